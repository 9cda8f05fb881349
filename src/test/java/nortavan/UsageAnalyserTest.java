/*
 * Checks that UsageAnalyser drops functions and Global Const declarations that nothing else
 * references, comparing names regardless of case. The overloads taking a number limit the passes.
 * They show that something referenced only from removed code goes one pass later.
 */
package nortavan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UsageAnalyserTest {

  @Test
  public void removesUnusedFunctions() {
    StringBuilder s = new StringBuilder("\nFunc Used()\nEndFunc\nFunc Unused()\nEndFunc\nused()\n");
    // used() keeps Used alive despite the case difference, and the Unused block shrinks to one
    // empty line.
    assertEquals("\nFunc Used()\nEndFunc\n\nused()\n", UsageAnalyser.removeUnusedFuncs(s).toString());
  }

  @Test
  public void countsCallsInsideCallsAndHandlersNamedInQuotes() {
    String script = "\nFoo(Inner())\nMsgBox(0,\"\",Other())\nHotKeySet(\"{ESC}\", \"Quit\")\n"
        + "Func Inner()\nEndFunc\nFunc Other()\nEndFunc\nFunc Quit()\nEndFunc\n";
    // Nothing may change here. Inner is called inside an argument list, Other inside MsgBox
    // arguments, and Quit appears only as a quoted handler name.
    assertEquals(script, UsageAnalyser.removeUnusedFuncs(new StringBuilder(script)).toString());
  }

  @Test
  public void functionCalledOnlyFromRemovedFunctionGoesInSecondRound() {
    String script = "\nFunc Outer()\nInner()\nEndFunc\nFunc Inner()\nEndFunc\n";
    // In pass one Inner is still called from Outer's body, so only Outer goes. Pass two then
    // removes Inner, leaving only line breaks.
    assertEquals("\n\nFunc Inner()\nEndFunc\n",
        UsageAnalyser.removeUnusedFuncs(new StringBuilder(script), 1).toString());
    assertEquals("\n\n\n", UsageAnalyser.removeUnusedFuncs(new StringBuilder(script), 2).toString());
  }

  @Test
  public void removesConstantsUsedOnlyByTheirDeclaration() {
    StringBuilder s = new StringBuilder("\nGlobal Const $USED = 1\nGlobal Const $UNUSED = 2\nMsgBox(0, \"\", $used)\n");
    // $used matches $USED case-insensitively, while $UNUSED appears only in its own declaration.
    assertEquals("\nGlobal Const $USED = 1\nMsgBox(0, \"\", $used)\n",
        UsageAnalyser.removeUnusedConsts(s).toString());
  }

  @Test
  public void constantUsedOnlyByRemovedConstantGoesInSecondRound() {
    String script = "\nGlobal Const $A = 1\nGlobal Const $B = $A\n";
    // As with functions, $A counts as used while $B still refers to it, so $A disappears only in
    // pass two.
    assertEquals("\nGlobal Const $A = 1\n", UsageAnalyser.removeUnusedConsts(new StringBuilder(script), 1).toString());
    assertEquals("\n", UsageAnalyser.removeUnusedConsts(new StringBuilder(script), 2).toString());
  }

  @Test
  public void keepsLineWhileAnyOfItsConstantsIsUsedAndRemovesContinuedLines() {
    StringBuilder s = new StringBuilder("\nGlobal Const $A = 1, $B = 2\nGlobal Const $S = \"x\" & _\n    \"y\"\nMsgBox(0, \"\", $B)\n");
    // The line declaring $A and $B stays because $B is used. $S is unused, so its declaration goes
    // together with the continued line after "_".
    assertEquals("\nGlobal Const $A = 1, $B = 2\nMsgBox(0, \"\", $B)\n", UsageAnalyser.removeUnusedConsts(s).toString());
  }
}
