package nortavan;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsageAnalyser {
 
  /**
   * Entfernt Funktionen, die nicht aufgerufen werden
   * @param datei StringBuilderObjekt des Codes
   */
  public static StringBuilder removeUnusedFuncs(StringBuilder datei) {
    ArrayList<String> funcNames = new ArrayList<String>();
    Hashtable<String, Integer> usedFuncs = new Hashtable<String, Integer>();
    Pattern p;
    Matcher m;
    ArrayList<Integer> starts = new ArrayList<Integer>();
    ArrayList<Integer> ends = new ArrayList<Integer>();

    // Lazy, so each body ends at the first EndFunc. Names are lowercased so counting ignores case.
    p = Pattern.compile("Func[ \\t]+([A-Za-z0-9_]+).*?EndFunc", Pattern.CASE_INSENSITIVE
    | Pattern.DOTALL);
    m = p.matcher(datei);
    while (m.find()) {
      funcNames.add(m.group(1).toLowerCase());
      starts.add(m.start(0));
      ends.add(m.end(0));
    }
    // A call is an identifier after an operator, bracket, comma, blank, newline or '=' and before
    // '(', or a name in quotes (a hotkey or event handler). Nothing around the name is consumed,
    // so a call inside another call's brackets counts too.
    // Calls inside functions removed in this pass still count.
    p = Pattern.compile("(?<=[\\+\\-\\*/\\(\\[\\n\\t\\= ,&<>^\"'])([A-Za-z0-9_]++)(?=[\\t ]*\\(|[\"'])");
    m = p.matcher(datei);
    while (m.find()) {
      String vFunc = m.group(1).toLowerCase();
      if (usedFuncs.containsKey(vFunc)) {
        Integer times = usedFuncs.get(vFunc);
        usedFuncs.put(vFunc, times + 1);
      } else {
        usedFuncs.put(vFunc, 1);
      }
    }
    p = null;
    m = null;
    // Entfernen von Funktionen, die nicht aufgerufen weden - ggf. von hinten
    // anfangen
    for (int i = funcNames.size() - 1; i >= 0; i--) {
      // Back to front, so earlier offsets stay valid.
      if (usedFuncs.containsKey(funcNames.get(i))&&usedFuncs.get(funcNames.get(i)) >= 2) {
      } else
      {
        datei.delete(starts.get(i), ends.get(i));
      }
    }

    return datei;
  }
  public static StringBuilder removeUnusedConsts(StringBuilder datei) {
    ArrayList<String> defConsts = new ArrayList<String>();
    Hashtable<String, Integer> usedConsts = new Hashtable<String, Integer>();
    Pattern p;
    Matcher m;
    ArrayList<Integer> starts = new ArrayList<Integer>();
    ArrayList<Integer> ends = new ArrayList<Integer>();

    // Case-sensitive, with a single space only. The whole line, including its newline and the
    // lines it continues onto with " _", is removed.
    p = Pattern.compile("Global Const (\\$[A-Za-z0-9_]*+)(?:.* _[ \\t]*\\n)*.*?\\n");
    m = p.matcher(datei);
    while (m.find()) {
      defConsts.add(m.group(1).toUpperCase());
      starts.add(m.start(0));
      ends.add(m.end(0));
    }
    // Every $name counts, the declaration included, so two or more means one real use.
    p = Pattern.compile("\\$[A-Za-z0-9_]*+");
    m = p.matcher(datei);
    while (m.find()) {
      String vConst = m.group(0).toUpperCase();
      if (usedConsts.containsKey(vConst)) {
        Integer times = usedConsts.get(vConst);
        usedConsts.put(vConst, times + 1);
      } else {
        usedConsts.put(vConst, 1);
      }
    }
    p = null;
    m = null;
    // Entfernen von Konstanten, die nicht aufgerufen weden - ggf. von hinten
    // anfangen
    // A line that declares several constants stays while any of them is used.
    Pattern declared = Pattern.compile("(\\$[A-Za-z0-9_]*+)[ \\t]*=");
    for (int i = defConsts.size() - 1; i >= 0; i--) {
      boolean used = false;
      m = declared.matcher(datei.substring(starts.get(i), ends.get(i)));
      while (m.find()) {
        used = used || usedConsts.get(m.group(1).toUpperCase()) >= 2;
      }
      if (used || usedConsts.containsKey(defConsts.get(i))
          && usedConsts.get(defConsts.get(i)) >= 2) {
      } else {
        datei.delete(starts.get(i), ends.get(i));
      }
    }

    return datei;
  }
  /**
   * Removing a function can drop the last call to another, so each round may remove more. rounds
   * <= 0 returns datei unchanged.
   */
  public static StringBuilder removeUnusedFuncs(StringBuilder datei, int rounds) {
    for (int i = 0; i < rounds; i++) {
      datei = removeUnusedFuncs(datei);
    }
    return datei;
  }
  public static StringBuilder removeUnusedConsts(StringBuilder datei, int rounds) {
    for (int i = 0; i < rounds; i++) {
      datei = removeUnusedConsts(datei);
    }
    return datei;
  }
}
