/*
 * File reading and writing plus range deletion for the script passes. Reading prepends a newline
 * and writing drops the first and last character, so a file read and then written unchanged comes
 * back with its lines but no final line break.
 */
package nortavan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class util {

  public static StringBuilder readFileToString(File file) {
    BufferedReader br = null;
    String line;
    // Starting with a newline lets the line-anchored patterns in the other passes match the first
    // line; readLine drops line terminators, so "a\r\nb" is stored as "\na\nb\n".
    StringBuilder s = new StringBuilder("\n");
    try {
      if (file == null) {
        return s;
      }

      br = new BufferedReader(new FileReader(file));

      while ((line = br.readLine()) != null) {
        s.append(line + "\n");
      }
      br.close();
    } catch (FileNotFoundException ex) {
      Logger.getLogger(ScriptCleaner.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(ScriptCleaner.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      try {
        if (br != null) {
          br.close();
        }
      } catch (IOException ex) {
        Logger.getLogger(ScriptCleaner.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    // A null file or a read error still returns the text gathered so far, at least the leading
    // newline.
    return s;

  }

  public static void saveToFile(StringBuilder datei, File f) {
    BufferedWriter br = null;
    if (datei == null) {
      return;
    };
    try {
      br = new BufferedWriter(new FileWriter(f));
      if (f == null) {
        return;
      }
      // leading and trailing line break are skipped
      br.write(datei.toString(), 1, datei.length() - 2);

    } catch (IOException ex) {
      Logger.getLogger(ScriptCleaner.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
      try {
        if (br != null) {
          br.close();
        }
      } catch (IOException ex) {
        Logger.getLogger(ScriptCleaner.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }

  /**
   * starts and ends are parallel lists of ascending, non-overlapping ranges, as the regex scans
   * that fill them produce; ends are exclusive, as StringBuilder.delete takes them.
   */
  public static void delete(StringBuilder datei, ArrayList<Integer> starts, ArrayList<Integer> ends) {
    // Bestimmte, unerwünschte Bereiche löschen - so muss sich das Array nicht
    // auch um Verschiebungen kümmern, ehe es zu spät ist
    for (int j = starts.size() - 1; j >= 0; j--) {
      datei = datei.delete(starts.get(j), ends.get(j));
    }

  }
}
