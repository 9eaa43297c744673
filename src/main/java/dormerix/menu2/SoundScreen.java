/*
 * Asks whether to enable sound: the left soft key or Enter turns sound on, and the right soft key
 * turns it off and sets the volume to zero. Either path then loads the career and opens the splash
 * screen.
 */
package dormerix.menu2;

import java.util.Vector;

public final class SoundScreen extends BaseScreen
{
	private Vector labels = new Vector();

	public SoundScreen()
	{
		hasBackground = true;
		layoutSoftKeys(dormerix.system.Display.okImage, dormerix.system.Display.okSelImage, dormerix.system.Display.cancelImage, dormerix.system.Display.cancelSelImage);
		labels = dormerix.input.Graphics2.wrapText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_ENABLESOUND"), "+", dormerix.input.GameEngine.screenWidth, 0);
	}

	public final void paint()
	{
		int fontHeight = dormerix.input.GameEngine.font.getLineHeight();
		for (int i = 0; i < labels.size(); i++)
		{
			// Lines start at mid-screen and step down one line height each, centred on half of
			// width.
			dormerix.input.Graphics2.drawString((String) labels.elementAt(i), width >> 1, dormerix.input.GameEngine.screenHeight / 2 + i * fontHeight, 3, 0);
		}
	}

	public final boolean onLeftSoft()
	{
		dormerix.input.GameEngine.soundPlayer.enable();
		// Enabling with the volume at zero restores it to the maximum.
		if (dormerix.system.MusicPlayer.volume == 0)
		{
			dormerix.system.MusicPlayer.volume = dormerix.system.MusicPlayer.maxVolume;
		}
		dormerix.system.OptionsScreen.soundOn = true;

		startGame();

		return true;
	}

	public final boolean onRightSoft()
	{
		dormerix.input.GameEngine.soundPlayer.disable();
		if (dormerix.system.MusicPlayer.volume != 0)
		{
			dormerix.system.MusicPlayer.volume = 0;
		}
		dormerix.system.OptionsScreen.soundOn = false;

		startGame();

		return true;
	}

	public final boolean onEnterHeld()
	{
		return pressLeftSoft();
	}

	public final boolean onEnter()
	{
		return onLeftSoft();
	}

	private static void startGame()
	{
		dormerix.sim.Career.load();
		dormerix.menu.Screen.setCurrent(new SplashScreen());
	}
}
