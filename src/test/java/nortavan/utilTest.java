/*
 * Checks util file I/O and range deletion. readFileToString wraps the file text in a leading and
 * trailing line break, and saveToFile strips them again. A missing file reads as a lone line
 * break.
 */
package nortavan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class utilTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsAndSavesWithoutOuterLineBreaks() throws Exception {
    File in = tmp.newFile("in.au3");
    Files.write(in.toPath(), "a\nb".getBytes(StandardCharsets.UTF_8));
    StringBuilder s = util.readFileToString(in);
    assertEquals("\na\nb\n", s.toString());
    File out = new File(tmp.getRoot(), "out.au3");
    util.saveToFile(s, out);
    assertEquals("a\nb", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void missingFileReadsAsLineBreak() {
    assertEquals("\n", util.readFileToString(new File(tmp.getRoot(), "fehlt.au3")).toString());
  }

  @Test
  public void deletesRanges() {
    StringBuilder s = new StringBuilder("abcdefghij");
    // Ranges are start/end pairs, end exclusive, in positions of the original text: [2,4) removes
    // "cd" and [6,8) removes "gh". Deleting "cd" first and then indices 6 to 8 of the shortened
    // text would give "abefgh", so the expected "abefij" shows that later ranges are not shifted.
    util.delete(s, new ArrayList<Integer>(Arrays.asList(2, 6)), new ArrayList<Integer>(Arrays.asList(4, 8)));
    assertEquals("abefij", s.toString());
  }
}
