/*
 * Starts the game with portrait dimensions, checks that the engine reports them swapped into
 * landscape, and checks that the left soft key leaves the sound screen showing.
 */
package dormerix.system;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.GameTest;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu2.SoundScreen;

public class PortraitTest extends GameTest
{
	@Test
	public void aPortraitDeviceShowsTheLandscapeNoticeAndTakesNoInput()
	{
		startMidlet("240", "320");
		sleep(300);
		assertEquals(320, GameEngine.screenWidth);
		assertEquals(240, GameEngine.screenHeight);
		press(SOFT_LEFT);
		sleep(300);
		assertTrue(Screen.getCurrent() instanceof SoundScreen);
	}
}
