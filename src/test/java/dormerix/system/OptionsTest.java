/*
 * Tests options and saving in the RMS of a fresh headless device. The class setup checks that no
 * career or settings are saved before the first start and that only league 0 starts unlocked. The
 * tests toggle the sound, reset the career with and without confirming, save and reload career and
 * settings, and check that pausing the MIDlet saves the career and blocks input.
 */
package dormerix.system;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.GameTest;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu2.ResetConfirmScreen;
import dormerix.menu2.TitleMenu;
import dormerix.sim.Career;

public class OptionsTest extends GameTest
{
	@BeforeClass
	public static void start()
	{
		startMidlet("320", "240");
		assertNull("no career saved before the first start", SaveStore.openForRead("UserCareer"));
		assertFalse("no settings saved before the first start", OptionsScreen.loadSettings());
		press(SOFT_LEFT);
		waitFor(TitleMenu.class, 6000);
		assertEquals(1, Career.isUnlocked(0));
		assertEquals(0, Career.isUnlocked(1));
	}

	private static void openOptions()
	{
		Screen.setCurrent(new TitleMenu());
		// One row below the title menu's first entry is Options.
		press(DOWN);
		press(SELECT);
		waitFor(OptionsScreen.class, 1000);
	}

	@Test
	public void soundOptionTogglesTheMusic()
	{
		openOptions();
		boolean before = OptionsScreen.soundOn;
		press(SELECT);
		assertEquals(!before, OptionsScreen.soundOn);
		assertEquals(!before, GameEngine.soundPlayer.isEnabled());
		press(SELECT);
		assertEquals(before, OptionsScreen.soundOn);
		assertEquals(before, GameEngine.soundPlayer.isEnabled());
		press(SOFT_RIGHT);
		waitFor(TitleMenu.class, 1000);
	}

	@Test
	public void resetDataIsConfirmedAndSaved()
	{
		Career.unlockLeague(1);
		Career.completeStage(0);
		Career.leagues[0].advanceRound();
		openOptions();
		// Three rows down in Options is the reset entry. On the confirm screen the right soft key
		// cancels and the left one resets.
		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		waitFor(ResetConfirmScreen.class, 1000);
		press(SOFT_RIGHT);
		waitFor(OptionsScreen.class, 1000);
		assertEquals(1, Career.isUnlocked(1));

		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		waitFor(ResetConfirmScreen.class, 1000);
		press(SOFT_LEFT);
		waitFor(OptionsScreen.class, 1000);
		assertEquals(0, Career.isUnlocked(1));
		// Unlocking again in memory and then loading brings back the saved reset, so the reset was
		// written to the store.
		Career.unlockLeague(1);
		Career.load();
		assertEquals(0, Career.isUnlocked(1));
		assertEquals(1, Career.getStageStatus(0));
		assertEquals(0, Career.leagues[0].getRound());
	}

	@Test
	public void careerAndSettingsAreSavedAndReadBack()
	{
		Career.initLeagues();
		Career.unlockLeague(2);
		Career.completeStage(4);
		// Round 0 of league 1 is won 12-2 for 3 points before saving. initLeagues then clears
		// memory, so the checks read only what load restores.
		Career.leagues[1].playRound(0, 12, 2);
		Career.leagues[1].advanceRound();
		Career.save();
		Career.initLeagues();
		Career.load();
		assertEquals(1, Career.isUnlocked(2));
		assertEquals(2, Career.getStageStatus(4));
		assertEquals(1, Career.leagues[1].getRound());
		assertEquals(3, Career.leagues[1].getPoints(0));

		MusicPlayer.volume = 0;
		OptionsScreen.saveSettings();
		// The volume is changed after saving, so the 0 read back comes from the store, and
		// loadSettings returns true once settings exist.
		MusicPlayer.volume = 50;
		assertTrue(OptionsScreen.loadSettings());
		assertEquals(0, MusicPlayer.volume);
	}

	@Test
	public void pausingTheMidletSavesAndBlocksInputUntilItStartsAgain()
	{
		Career.initLeagues();
		Career.unlockLeague(1);
		// pauseApp saves the career: it is cleared and loaded again while paused, and league 1 is
		// still unlocked.
		Application.getInstance().pauseApp();
		assertTrue(GameEngine.inputBlocked);
		Career.initLeagues();
		Career.load();
		assertEquals(1, Career.isUnlocked(1));
		Application.getInstance().startApp();
		assertFalse(GameEngine.inputBlocked);
	}
}
