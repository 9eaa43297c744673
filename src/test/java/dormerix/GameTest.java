package dormerix;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

import dormerix.menu.Screen;
import dormerix.menu2.GameHud;
import dormerix.menu2.LoadingScreen;
import dormerix.menu2.SoundScreen;
import dormerix.menu2.TitleMenu;
import dormerix.sim.Match;
import dormerix.system.Application;

// Starts the MIDlet in MicroEmulator's headless device (in-memory RMS) and drives it with keys.
public abstract class GameTest
{
	protected static final int SOFT_LEFT = -6;
	protected static final int SOFT_RIGHT = -7;
	protected static final int SELECT = -5;
	protected static final int DOWN = -2;
	protected static final int LEFT = -3;
	protected static final int RIGHT = -4;

	protected static void startMidlet(String width, String height)
	{
		// Width and height are strings because they are passed as emulator arguments. The last
		// argument names the MIDlet class.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", width, height, "--propertiesjad", "dormerix.jad",
				"dormerix.system.Application" });
		// The sound question is the first screen, so seeing it means the MIDlet has started.
		waitFor(SoundScreen.class, 10000);
	}

	// Starts the game in a 320x240 device, answers the sound question and waits for the title menu.
	protected static void startAtTitleMenu()
	{
		startMidlet("320", "240");
		press(SOFT_LEFT);
		waitFor(TitleMenu.class, 6000);
	}

	/**
	 * Polls every 20 ms. Past the timeout it throws, naming the current screen, so a test fails
	 * instead of hanging.
	 */
	protected static Screen waitFor(Class screenClass, long timeout)
	{
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end)
		{
			if (screenClass.isInstance(Screen.getCurrent()))
			{
				return Screen.getCurrent();
			}
			sleep(20);
		}
		throw new AssertionError("No " + screenClass.getName() + " after " + timeout + " ms; current: " + Screen.getCurrent());
	}

	// Presses and releases a key on the device's canvas, then lets the game loop handle it.
	protected static void press(int keyCode)
	{
		Application.canvas.keyPressed(keyCode);
		// The key stays down for 100 ms so the game loop sees it pressed. The 150 ms after the
		// release gives the game time to act on it.
		sleep(100);
		Application.canvas.keyReleased(keyCode);
		sleep(150);
	}

	// From the loading screen: waits for "press 5" and starts the match.
	protected static void startMatchAfterLoading()
	{
		waitFor(LoadingScreen.class, 1000);
		// Lets the loading finish before 5 is pressed.
		sleep(1500);
		press(Canvas.KEY_NUM5);
		waitFor(GameHud.class, 1000);
	}

	// Starts the match and scores baskets until the player has the points.
	protected static void playMatchTo(int points)
	{
		startMatchAfterLoading();
		while (Match.playerScore < points)
		{
			Match.scorePoint(1);
			// The pause gives the game thread a turn between baskets.
			sleep(50);
		}
	}

	protected static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}
}
