/*
 * Checks each ScriptCleaner pass on a StringBuilder whose text starts and ends with a line break,
 * the shape util.readFileToString produces.
 */
package nortavan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScriptCleanerTest {

  @Test
  public void removesOneLineComments() {
    // A whole-line comment leaves an empty line, and the blank before an inline ";" is kept.
    assertEquals("\n\n$a = 1 \n",
        ScriptCleaner.removeOneLineComments(new StringBuilder("\n; ganze Zeile\n$a = 1 ; Rest\n")).toString());
  }

  @Test
  public void keepsSemicolonInsideStrings() {
    assertEquals("\nMsgBox(0, \"a;b\", 'c;d') \n",
        ScriptCleaner.removeOneLineComments(new StringBuilder("\nMsgBox(0, \"a;b\", 'c;d') ; weg\n")).toString());
  }

  @Test
  public void removesCommentBlocks() {
    // The markers and everything between them go, without leaving empty lines behind.
    assertEquals("\na\nb\n",
        ScriptCleaner.removeMultiLineComments(new StringBuilder("\na\n#cs\nx\n#ce\nb\n")).toString());
  }

  @Test
  public void removesBothMarkerPairsInAnyCase() {
    // Markers match regardless of case, and the short and long forms each pair up.
    assertEquals("\na\nb\nc\n", ScriptCleaner.removeMultiLineComments(new StringBuilder(
        "\na\n#CS\nx\n#Ce\nb\n#Comments-Start\ny\n#COMMENTS-END\nc\n")).toString());
  }

  @Test
  public void joinsContinuedLines() {
    // The trailing "_" and the line break after it go, so "1 + _" and "2" become "1 + 2".
    assertEquals("\na = 1 + 2\n", ScriptCleaner.concatMultiLineStrings(new StringBuilder("\na = 1 + _\n2\n")).toString());
  }

  @Test
  public void removesEmptyLines() {
    assertEquals("\na\nb\n", ScriptCleaner.removeEmptyLines(new StringBuilder("\n\na\n\n\nb\n")).toString());
  }

  @Test
  public void removesBlanksAroundLineBreaks() {
    // Spaces and tabs on either side of a line break are dropped, but the blanks inside "x = 1"
    // are kept.
    assertEquals("\nx = 1\ny\n",
        ScriptCleaner.removeAdditionalWhitespaces(new StringBuilder("\nx = 1  \n\ty \n")).toString());
  }
}
