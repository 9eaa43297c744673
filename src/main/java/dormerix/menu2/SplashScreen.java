/*
 * Shows the splash image and a loading line, with a free-trial banner in demo mode, and loads the
 * application data during its second paint. After more than 3000 units of tick time have built up,
 * it clears the current screen, starts music, opens the title menu and, in demo mode, sets up the
 * time and game limits.
 */
package dormerix.menu2;

import dormerix.system.Application;

public final class SplashScreen extends dormerix.menu.Screen
{
	private dormerix.graphics.Image2 splashImage = null;
	private int elapsed2 = 0;
	private int frameCount = 0;

	public SplashScreen()
	{
		splashImage = dormerix.graphics.ImageLoader.loadImage("/splash.png");
		elapsed2 = 0;
	}

	public final void beforePaint()
	{
	}

	public final void afterPaint()
	{
	}

	public final void paint()
	{
		dormerix.graphics.GraphicsHelper.setColor(0);
		dormerix.graphics.GraphicsHelper.fillRect(0, 0, dormerix.input.GameEngine.screenWidth, dormerix.input.GameEngine.screenHeight);
		if (splashImage != null)
		{
			dormerix.graphics.GraphicsHelper.drawSprite(splashImage, dormerix.input.GameEngine.screenWidth / 2, dormerix.input.GameEngine.screenHeight / 2, 3);
		}
		int fontHeight = dormerix.input.GameEngine.font.getLineHeight();
		dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_LOADING"), dormerix.input.GameEngine.screenWidth / 2, dormerix.input.GameEngine.screenHeight - 3 * fontHeight / 2, 17, 0);
		dormerix.input.GameEngine.loadUpsellSettings();
		if (dormerix.input.GameEngine.demoEnabled)
		{
			dormerix.graphics.GraphicsHelper.setColor(-1);
			dormerix.graphics.GraphicsHelper.fillRect(0, dormerix.input.GameEngine.screenHeight / 2, dormerix.input.GameEngine.screenWidth, fontHeight);
			dormerix.input.Graphics2.drawString(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "ID_FREE_TRIAL"), dormerix.input.GameEngine.screenWidth / 2, dormerix.input.GameEngine.screenHeight / 2, 17, 0);
		}
		// The load waits for the second paint, so the first frame is painted before loading
		// begins.
		frameCount++;
		if (frameCount == 2)
		{
			dormerix.input.GameEngine.loadAppData();
		}
	}

	public final void tick(int time)
	{
		elapsed2 += time;
		if (elapsed2 > 3000)
		{
			setCurrent(null);
			dormerix.input.GameEngine.playMusic();
			dormerix.input.GameEngine.showTitleMenu();

			if (!((dormerix.system.BaseApplication) Application.canvas).fullVersion)
			{
				dormerix.input.GameEngine.soundPlayer.stop2();
			}

			if (dormerix.input.GameEngine.demoEnabled)
			{
				// -1 means the limit has not been read yet. A read value of -1 leaves the timer
				// off; any other value is scaled by 1000 (60 becomes 60000) and switched on.
				if (dormerix.input.GameEngine.demoTimer == -1)
				{
					dormerix.input.GameEngine.demoTimer = Application.getInstance().getInt("DemoTimeLimit", -1);
					if (dormerix.input.GameEngine.demoTimer != -1)
					{
						dormerix.input.GameEngine.demoTimerActive = true;
						dormerix.input.GameEngine.demoTimer *= 1000;
					}
				}
				else
				{
					// A timer that is already set is simply switched on again.
					dormerix.input.GameEngine.demoTimerActive = true;
				}

				// The game count follows the same rule but is used as read, without scaling.
				if (dormerix.input.GameEngine.demoCounter == -1)
				{
					dormerix.input.GameEngine.demoCounter = Application.getInstance().getInt("DemoGameLimit", -1);
					if (dormerix.input.GameEngine.demoCounter != -1)
					{
						dormerix.input.GameEngine.demoCountActive = true;
					}
				}
				else
				{
					dormerix.input.GameEngine.demoCountActive = true;
				}
			}
		}

	}
}
