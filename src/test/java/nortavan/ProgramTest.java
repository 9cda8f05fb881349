/*
 * Runs nortavan.Test end to end in a child JVM, with the temp folder as working directory and
 * includeBaseDir set to inc, then reads the ergebnis.au3 it wrote. The assertions require each
 * included function to appear once and the unreferenced one to be dropped. After the last
 * function, only the Hello() call may remain.
 */
package nortavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesInlinedScriptWithoutUnusedFunctions() throws Exception {
    File dir = tmp.getRoot();
    IncludeParserTest.write(new File(dir, "inc/Math.au3"),
        "#include-once\nFunc Twice($x)\nReturn $x * 2\nEndFunc\nFunc Unused()\nEndFunc\n");
    IncludeParserTest.write(new File(dir, "local.au3"), "Func Hello()\nMsgBox(0, \"\", Twice(21))\nEndFunc\n");
    IncludeParserTest.write(new File(dir, "testskript.au3"),
        "#include <Math.au3>\n#include \"local.au3\"\n#include <Math.au3>\nHello()\n");
    // The child reuses this JVM's class path, and inheritIO shows its output in the test log. Exit
    // code 0 is required before the file is read.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DincludeBaseDir=inc",
        "-cp", System.getProperty("java.class.path"), "nortavan.Test")
        .directory(dir).inheritIO().start();
    assertEquals(0, p.waitFor());
    String out = new String(Files.readAllBytes(new File(dir, "ergebnis.au3").toPath()), StandardCharsets.UTF_8);
    // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
    // number of occurrences: two pieces means exactly one match.
    assertEquals(1, out.split("Func Twice", -1).length - 1);
    assertEquals(1, out.split("Func Hello", -1).length - 1);
    assertFalse(out.contains("Unused"));
    // 7 is the length of "EndFunc". Collapsing newline runs makes the check indifferent to how
    // many blank lines the tool leaves.
    assertEquals("\nHello()", out.substring(out.lastIndexOf("EndFunc") + 7).replaceAll("\n+", "\n"));
  }
}
