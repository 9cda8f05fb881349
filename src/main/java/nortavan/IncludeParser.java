package nortavan;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncludeParser
{
    
    
  /**
   * Inlines every #include into datei and returns {expanded text, Long count of inserted
   * characters}. includeBaseDir must not be empty.
   */
  public static Object[] parse(StringBuilder datei, File file, String includeBaseDir, boolean removeOneLine, boolean removeMultiLine)
    {
 
        long includeSize = 0;
        ArrayList<String> included = new ArrayList<String>();
        // if the path didn't end with a separator (a backslash on Windows)
        String includeBaseDirWithSeparator;
        // Ensures "<name>" resolves under the base dir, e.g. "C:\Inc" with <File.au3> gives
        // "C:\Inc\File.au3".
        if (includeBaseDir.charAt(includeBaseDir.length()-1)!=File.separatorChar)
        {
            includeBaseDirWithSeparator = includeBaseDir+File.separator;
        } else
        { 
            includeBaseDirWithSeparator = includeBaseDir;
        };
    	
          Pattern p = Pattern.compile("(#include ((?:\".*?\")|(?:<.*?>)))", Pattern.CASE_INSENSITIVE);
          Matcher m = p.matcher(datei);
          while (m.find())
          { 
              
              if (m.group(1)!=null && m.group(2)!=null)
              {
                  String s = m.group(2);
                  // Drops the closing delimiter; the opening one is then replaced by the base dir
                  // ("<") or by the including file's directory ("\"").
                  String s2 = s.substring(0, s.length()-1);
                  //<...> einbinden aus der Standardbibliothek
                  s2 = s2.replace("<", includeBaseDirWithSeparator);
                  // A nested "..." path was made absolute below and is taken as it is.
                  s2 = s2.replace("\"", new File(s2.substring(1)).isAbsolute() ? "" : file.getAbsoluteFile().getParentFile().getAbsolutePath()+File.separator);
                  StringBuilder sb = util.readFileToString(new File(s2));
                  datei = datei.delete(m.start(1), m.end(1));
                  Pattern p2 = Pattern.compile("#include-once",Pattern.CASE_INSENSITIVE);
                  Matcher m2 = p2.matcher(sb);
                  boolean once = false;
                  if (m2.find())
                  { 
                      once = true;
                      sb.replace(m2.start(), m2.end(), "");
                  };
                  
                  // Files without #include-once are inserted every time. The duplicate key is the
                  // lowercased absolute path, so <a.au3> and "a.au3" that name one file count as one.
                  String key = new File(s2).getAbsolutePath().toLowerCase();
                  if (!once || !(included.contains(key)))
                  {
                  //entfernen:
                  if (removeMultiLine)
                  {
                     sb = ScriptCleaner.removeMultiLineComments(sb);
                  }
                  if (removeOneLine)
                  {
                      sb = ScriptCleaner.removeOneLineComments(sb);
                  }
                  // Its own "..." includes lie beside this file, not beside the script.
                  sb = new StringBuilder(Pattern.compile("(#include \")", Pattern.CASE_INSENSITIVE).matcher(sb)
                      .replaceAll("$1" + Matcher.quoteReplacement(new File(s2).getAbsoluteFile().getParent() + File.separator)));
                  
                  // The directive was deleted first, so the text lands in its place. Matching then
                  // restarts just before this point, so includes inside the inserted text are
                  // expanded too.
                  datei = datei.insert(m.start(1), sb.toString());
                  included.add(key);
                  // Counts characters after comment removal.
                  includeSize += sb.length();
                  }
                  //Das Ende wird auf das Ende des gerade geänderten Strings gesetzt        
                  m.region(m.start(1)-1, datei.length());
              }
          }
          
          

        Object[] o = {datei, includeSize};
        return o;
    
    }
    
    
}
