/*
 * Checks how IncludeParser.parse inlines #include directives into a script. Angle-bracket names
 * resolve under the inc folder, quoted names resolve beside the including file, and a file marked
 * #include-once is inserted only the first time. Each test builds a temporary tree, passes the
 * script text to parse and compares the text returned in slot 0. The first test also checks slot 1
 * against the number of characters inserted.
 */
package nortavan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IncludeParserTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File inc;
  private File script;

  static void write(File f, String text) throws Exception {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Runs before every test, so each test gets fresh copies of Math.au3 under inc and local.au3
   * next to the script. The script file itself is never written; only its location is passed on.
   */
  @Before
  public void files() throws Exception {
    inc = new File(tmp.getRoot(), "inc");
    write(new File(inc, "Math.au3"), "#include-once\nFunc Twice($x) ; doppelt\n#cs\nBlock\n#ce\nEndFunc\n");
    script = new File(tmp.getRoot(), "testskript.au3");
    write(new File(tmp.getRoot(), "local.au3"), "Func Hello()\nEndFunc\n");
  }

  private Object[] parse(String text, boolean removeOneLine, boolean removeMultiLine) {
    return IncludeParser.parse(new StringBuilder(text), script, inc.getPath(), removeOneLine, removeMultiLine);
  }

  @Test
  public void inlinesBothKindsAndIncludeOnceFilesOnce() {
    Object[] o = parse("\n#include <Math.au3>\n#include \"local.au3\"\n#include <Math.au3>\nHello()\n", false, false);
    String math = "\n\nFunc Twice($x) ; doppelt\n#cs\nBlock\n#ce\nEndFunc\n";
    String local = "\nFunc Hello()\nEndFunc\n";
    // The third directive line is left empty because Math.au3 was already included. The count is
    // the summed length of the two inserted texts, so the repeated Math.au3 adds nothing.
    assertEquals("\n" + math + "\n" + local + "\n\nHello()\n", o[0].toString());
    assertEquals((long) (math.length() + local.length()), o[1]);
  }

  @Test
  public void nestedQuotedIncludeLiesBesideItsFileAndCountsOnce() throws Exception {
    // "Math.au3" is quoted inside Lib.au3, so it is found in inc beside Lib rather than in the
    // temp root. The later <Math.au3> then inserts nothing.
    write(new File(inc, "Lib.au3"), "#include-once\n#include \"Math.au3\"\nFunc Lib()\nEndFunc\n");
    Object[] o = parse("\n#include <Lib.au3>\n#include <Math.au3>\n", false, false);
    assertEquals("\n\n\n\n\nFunc Twice($x) ; doppelt\n#cs\nBlock\n#ce\nEndFunc\n\nFunc Lib()\nEndFunc\n\n\n", o[0].toString());
  }

  @Test
  public void stripsCommentsOfInsertedFilesOnly() {
    Object[] o = parse("\n#include <Math.au3> ; eigener\n", true, true);
    // Both comment kinds vanish from the inserted Math.au3, yet the script's own " ; eigener"
    // survives after the inserted text.
    assertEquals("\n\n\nFunc Twice($x) \nEndFunc\n ; eigener\n", o[0].toString());
  }

  @Test
  public void missingIncludeLeavesEmptyLineAndGoesOn() {
    Object[] o = parse("\n#include \"fehlt.au3\"\n#include \"local.au3\"\n", false, false);
    // fehlt.au3 does not exist, so its line becomes empty and local.au3 is still inlined.
    assertEquals("\n\n\n\nFunc Hello()\nEndFunc\n\n", o[0].toString());
  }
}
