/*
 * Reads testskript.au3, inlines includes from the includeBaseDir property or a default directory,
 * drops unused functions and writes ergebnis.au3.
 */
package nortavan;

import java.io.File;

public class Test {
  public static void main(String[] args) throws InterruptedException  {
    StringBuilder s = util.readFileToString(new File("testskript.au3"));
    s = (StringBuilder)IncludeParser.parse(s, new File("testskript.au3"), System.getProperty("includeBaseDir", "C:\\Program Files\\AutoIt3\\Include\\") , false, false)[0]  ;
    UsageAnalyser.removeUnusedFuncs(s);
    util.saveToFile(s, new File("ergebnis.au3"));
  } 
}
