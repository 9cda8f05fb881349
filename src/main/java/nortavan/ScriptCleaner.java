/*
 * Text passes over a script held in a StringBuilder: comment removal, joining of lines continued
 * with " _", and whitespace trimming. The comment removers collect match offsets first and hand
 * them to util.delete, while the other passes return a new builder from replaceAll.
 */
package nortavan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptCleaner
{
    
    public static StringBuilder removeOneLineComments(StringBuilder datei)
    {
          ArrayList<Integer> starts = new ArrayList<Integer>();
          ArrayList<Integer> ends = new ArrayList<Integer>();
          
          // A match starts at a newline and consumes whole quoted strings or runs free of quotes
          // and ';', so in MsgBox(0, "a;b") ; x only the ';' outside the quotes starts group 5,
          // which runs to line end; the newline that readFileToString prepends lets the first line
          // match.
          Pattern p = Pattern.compile("[\\n^]((\"[^\"\\n]*?\")|('[^'\\n]*?')|([^\"'\\n;]*+))*+(;[^\\n]*)", Pattern.DOTALL);

          Matcher m = p.matcher(datei.toString());
          while (m.find())
            {
                for (int i=1;i<=m.groupCount(); i++)
                {
                }
                starts.add(m.start(5));
                ends.add(m.end(5));
            }
          
        util.delete(datei, starts, ends);
          
        return datei;
    }
    
    public static StringBuilder removeMultiLineComments(StringBuilder datei)
    {
        datei = removeMultiLineCommentsSE(datei, "#cs", "#ce");
        datei = removeMultiLineCommentsSE(datei, "#comments-start", "#comments-end");
        return datei;
    }
    private static StringBuilder removeMultiLineCommentsSE(StringBuilder datei, String cs, String ce)
    {
      ArrayList<Integer> starts = new ArrayList<Integer>();
      ArrayList<Integer> ends = new ArrayList<Integer>();
      
      // Lazy matching pairs each start marker with the nearest end marker, and the match runs on
      // through the rest of that end marker's line and its newline.
      Pattern p = Pattern.compile(cs+".*?"+ce+"[^\\n]*\\n",Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
      Matcher m = p.matcher(datei);
      try
      {
      while (m.find())
      {
          starts.add(m.start(0));
          ends.add(m.end(0));
      };
      } catch(IllegalStateException e)
      {
          System.out.println("no match");
      };
      
      util.delete(datei, starts, ends);
      return datei;
    
    }
    
    public static StringBuilder concatMultiLineStrings(StringBuilder datei)
    {   
        // Wir suchen nach Zeilenumbrüchen, denen ein Unterstrich voransteht
    Pattern p = Pattern.compile(" _[ \\t]*\\n");
    Matcher m = p.matcher(datei);
    // Example: "x = 1 + _\n2" becomes "x = 1 + 2".
    datei = new StringBuilder(m.replaceAll(" ")) ;  

    return datei;
    }
    
    public static StringBuilder removeEmptyLines(StringBuilder datei)
    {
      Pattern p = Pattern.compile("(?:\\n){2,}");
      Matcher m = p.matcher(datei);
      return new StringBuilder(m.replaceAll("\n")) ;
    }
    
    public static StringBuilder removeAdditionalWhitespaces(StringBuilder datei)
    {
           Pattern p = Pattern.compile("[ \\t]*\\n[ \\t]*+");
           Matcher m = p.matcher(datei);
             datei = new StringBuilder(m.replaceAll("\n") );
             return datei;
    }
}
