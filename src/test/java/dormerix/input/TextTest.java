/*
 * Checks in a started MIDlet that a missing key comes back as itself, and that wrapText breaks a
 * line at each '+' mark and wraps words once a line would grow wider than the width.
 */
package dormerix.input;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import dormerix.GameTest;
import dormerix.system.OptionsScreen;

public class TextTest extends GameTest
{
	@Test
	public void textsAreReadByKeyAndWrappedAtTheBreakMarkAndTheWidth()
	{
		startMidlet("320", "240");
		String help = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_HELP_TEXT_1");
		assertEquals("TID_NO_SUCH_TEXT", GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_NO_SUCH_TEXT"));
		Vector lines = Graphics2.wrapText(help, "+", 320, 0);
		assertEquals(help.split("\\+").length, lines.size());
		assertEquals(help.substring(0, help.indexOf('+')), lines.elementAt(0));
		// The width fits "three four" exactly, so the test expects the first line to break before
		// "three".
		lines = Graphics2.wrapText("one two three four", "+", GameEngine.font.getStringWidth("three four"), 0);
		assertEquals(2, lines.size());
		assertEquals("one two", lines.elementAt(0));
		assertEquals("three four", lines.elementAt(1));
	}
}
