/*
 * Drives a landscape start-up by accepting the sound prompt with the left soft key and waiting
 * through the splash into the title menu. It then moves down twice and selects, which stops the
 * game and leaves the career and configuration records openable for reading.
 */
package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.GameTest;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu2.SoundScreen;
import dormerix.menu2.SplashScreen;
import dormerix.menu2.TitleMenu;

public class StartTest extends GameTest
{
	@Test
	public void soundQuestionLeadsThroughTheSplashToTheTitleMenuWhoseExitEndsTheGame()
	{
		startMidlet("320", "240");
		assertEquals("Enable sound?", GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_ENABLESOUND"));
		press(SOFT_LEFT);
		assertTrue(OptionsScreen.soundOn);
		waitFor(SplashScreen.class, 1000);
		waitFor(TitleMenu.class, 5000);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		sleep(300);
		assertFalse(GameEngine.gameRunning);
		assertNotNull(SaveStore.openForRead("UserCareer"));
		assertNotNull(SaveStore.openForRead("Configuration"));
	}
}
