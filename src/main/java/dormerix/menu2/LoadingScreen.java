/*
 * Drives scene loading from its own progress counter: each tick adds one, and paint fills a bar in
 * proportion and runs load steps when the counter reaches set values. At 3 it clears cached images
 * and loaded data, at 5, 6, 8 and 10 it loads the scene, and from 20 on it shows a prompt box.
 * Only once the counter passes 20 do Enter or a pointer event finish loading and switch the engine
 * to the match state.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;

public final class LoadingScreen extends BaseScreen
{
	private int backgroundColor = 1454379;
	private int barHeight = 30;
	private int barColor = 27062;
	private int innerBarHeight = 22;
	private dormerix.menu.TextScreen progressBar;
	private String loadingText;

	private int progress = 0;
	private int offset = 0;

	public final void layout()
	{
	}

	public LoadingScreen()
	{
		super();
		screenId = 1110;
		hasBackground = false;
		dormerix.input.GameEngine.soundPlayer.stopMusic();
		progress = 0;
		loadingText = dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_LOADING");

		int captionHeight = 5 * dormerix.input.GameEngine.font.getLineHeight();
		// The caption box sits above the bar but is clamped to start no lower than two lines above
		// mid-screen. At 320 high, with a 40 pixel OK image and 16 pixel lines, it would be 190
		// and is moved up to 128.
		int captionY = dormerix.input.GameEngine.screenHeight - dormerix.system.Display.okImage.getHeight() / 2 - barHeight - 5 * dormerix.input.GameEngine.font.getLineHeight();
		if (captionY > dormerix.input.GameEngine.screenHeight / 2 - 2 * dormerix.input.GameEngine.font.getLineHeight())
		{
			captionY = dormerix.input.GameEngine.screenHeight / 2 - 2 * dormerix.input.GameEngine.font.getLineHeight();
		}

		if (progressBar == null)
		{
			progressBar = new dormerix.menu.TextScreen(true, 2, captionY, dormerix.input.GameEngine.screenWidth - 4, captionHeight);
		}
	}

	public final void paint()
	{
		int barX = 0;
		int barY = dormerix.input.GameEngine.screenHeight - dormerix.system.Display.okImage.getHeight() / 2 - barHeight;
		GraphicsHelper.drawSprite(ImageLoader.loadImage("/menu_bg.png"), dormerix.input.GameEngine.screenWidth, dormerix.input.GameEngine.screenHeight, 20 + 20);
		GraphicsHelper.setColor(backgroundColor);
		// The outer strips are (30 - 22) / 2 = 4 pixels each, above and below the 22 pixel inner
		// fill.
		GraphicsHelper.fillRect(barX, barY, dormerix.input.GameEngine.screenWidth, (barHeight - innerBarHeight) / 2);
		GraphicsHelper.fillRect(barX, barY + barHeight - (barHeight - innerBarHeight) / 2, dormerix.input.GameEngine.screenWidth, (barHeight - innerBarHeight) / 2);
		GraphicsHelper.setColor(barColor);
		// The fill reaches full width at 20 steps; at 240 wide and progress 10 it is 120.
		GraphicsHelper.fillRect(barX, barY + (barHeight - innerBarHeight) / 2, progress * dormerix.input.GameEngine.screenWidth / 20, innerBarHeight);
		
		dormerix.input.Graphics2.drawString(loadingText, dormerix.input.GameEngine.screenWidth / 2, barY + (barHeight - innerBarHeight) / 2 + innerBarHeight / 2, 3, 0);
		// The steps test exact values inside paint, so each one runs only if a frame is painted
		// while progress holds that value.
		if (progress == 3)
		{
			ImageLoader.clearCache();
			dormerix.input.GameEngine.appData.clearLoaded();
		}
		if (progress == 5)
		{
			dormerix.input.GameEngine.appData.loadScene("/map.lrs");
		}
		if (progress == 6)
		{
			dormerix.input.GameEngine.appData.loadScene("/map.lrs");
		}
		if (progress == 8)
		{
			dormerix.input.GameEngine.appData.loadScene("/map.lrs");
		}
		if (progress == 10)
		{
			dormerix.input.GameEngine.appData.loadScene("/map.lrs");
		}

		if (progress == 20)
		{
			// The text is set once at 20; later frames only render it again.
			progressBar.setText(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PRESS_5"));
			progressBar.render();
		}
		if (progress > 20)
		{
			progressBar.render();
		} 
	}

	public final void afterPaint()
	{
	}

	public final void tick(int time)
	{
		progress++;
	}

	public final boolean onEnter()
	{
		if (progress > 20)
		{
			dormerix.input.GameEngine.appData.finishLoading();
			dormerix.input.GameEngine.gameState = dormerix.input.GameEngine.STATE_MATCH;

			handled = true;
			return true;
		}
		return false;
	}

	public final boolean dispatchPointer(dormerix.input.KeyEvent event)
	{
		if (progress > 20)
		{
			dormerix.input.GameEngine.appData.finishLoading();
			dormerix.input.GameEngine.gameState = dormerix.input.GameEngine.STATE_MATCH;

			handled = true;
			return true;
		}
		return false; 
	}
}
