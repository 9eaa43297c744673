/*
 * Entry point of the program. The first startApp stores the instance, shows a MainCanvas and
 * starts a thread. That thread initializes GameEngine, runs gameLoop about every 33 ms while
 * gameRunning holds, then releases resources and ends the MIDlet. Later startApp calls rerun
 * GameEngine.init instead. The getters read application properties with defaults.
 */
package dormerix.system;

import javax.microedition.midlet.MIDlet;

import dormerix.input.GameEngine;
import dormerix.input.MainCanvas;

// The MIDlet: the start of the program. It runs the game loop on its own thread.
public final class Application extends MIDlet implements Runnable
{
	public static MainCanvas canvas = null;
	private static Application instance = null;

	public static Application getInstance()
	{
		return instance;
	}

	public final boolean getBoolean(String key, boolean defaultValue)
	{
		String value = getString(key, null);
		// Any value other than "true", ignoring case and surrounding spaces, yields false.
		return (value == null) ? defaultValue : value.trim().equalsIgnoreCase("true");
	}

	public final String getString(String key, String defaultValue)
	{
		String value = getAppProperty(key);
		return (value == null) ? defaultValue : value.trim();
	}

	public final int getInt(String key, int defaultValue)
	{
		try
		{
			// A missing key gives null, and parsing null throws. Both missing and malformed values
			// therefore return the default.
			return Integer.parseInt(getString(key, null));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	protected final void startApp()
	{
		if (canvas == null)
		{
			instance = this;
			canvas = new MainCanvas();
			javax.microedition.lcdui.Display.getDisplay(this).setCurrent(canvas);
			new Thread(this).start();
		}
		else
		{
			GameEngine.init();
		}
	}

	protected final void pauseApp()
	{
		GameEngine.pauseGame();
	}

	protected final void destroyApp(boolean unconditional)
	{
		GameEngine.releaseResources();
	}

	public final void run()
	{
		GameEngine.init();
		while (GameEngine.gameRunning)
		{
			long frameStart = System.currentTimeMillis();
			GameEngine.gameLoop();
			// Sleeps out the rest of a 33 ms frame, at least 1 ms. A 20 ms frame waits 13 ms, and
			// a 40 ms frame waits 1 ms.
			long wait = 33 - (System.currentTimeMillis() - frameStart);
			try
			{
				Thread.sleep(wait > 1 ? wait : 1);
			}
			catch (InterruptedException e)
			{
			}
		}
		GameEngine.releaseResources();
		notifyDestroyed();
	}
}
