/*
 * Rotated counterpart of the loading screen: the same counter, the same load steps at 3, 5, 6, 8
 * and 10 and the same prompt from 20, but the bar runs down the left side and the text is drawn
 * turned. Each tick adds one to progress; Enter or a pointer event finishes loading and starts the
 * match only once progress passes 20.
 */
package dormerix.menu2;

public final class RotatedLoadingScreen extends BaseScreen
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

	public RotatedLoadingScreen()
	{
		super();
		screenId = 1110;
		hasBackground = false;
		dormerix.input.GameEngine.soundPlayer.stopMusic();
		progress = 0;
		loadingText = dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_LOADING");

		// The prompt box is inset by a twentieth of the screen height at top and bottom; at 320
		// high that is 16 pixels each, leaving 288.
		int marginY = dormerix.input.GameEngine.screenHeight / 20;

		int captionHeight = 5 * dormerix.input.GameEngine.font.getLineHeight();
		// captionX is the box's right edge, clamped to at least two lines right of centre, and the
		// box extends captionHeight to its left. At 480 wide with a 40 pixel OK image and 16 pixel
		// lines it is 480 - 20 - 30 - 80 = 350, which passes the 272 limit.
		int captionX = dormerix.input.GameEngine.screenWidth - dormerix.system.Display.okImage.getWidth() / 2 - barHeight - 5 * dormerix.input.GameEngine.font.getLineHeight();
		if (captionX < dormerix.input.GameEngine.screenWidth / 2 + 2 * dormerix.input.GameEngine.font.getLineHeight())
		{
			captionX = dormerix.input.GameEngine.screenWidth / 2 + 2 * dormerix.input.GameEngine.font.getLineHeight();
		}

		if (progressBar == null)
		{
			progressBar = new dormerix.menu.TextScreen(true, captionX - captionHeight, marginY, captionHeight, dormerix.input.GameEngine.screenHeight - 2 * marginY);
		}
	}

	public final void paint()
	{
		int barX = dormerix.system.Display.okImage.getHeight() / 2;
		dormerix.graphics.GraphicsHelper.drawSprite(dormerix.graphics.ImageLoader.loadImage("/menu_bg_rot90.png"), dormerix.input.GameEngine.screenWidth, dormerix.input.GameEngine.screenHeight, 20 + 20);
		dormerix.graphics.GraphicsHelper.setColor(backgroundColor);
		// The outer strips are 4 pixels wide on either side of the 22 pixel inner column, and all
		// run the full screen height.
		dormerix.graphics.GraphicsHelper.fillRect(barX, 0, (barHeight - innerBarHeight) / 2, dormerix.input.GameEngine.screenHeight);
		dormerix.graphics.GraphicsHelper.fillRect(barX + barHeight - (barHeight - innerBarHeight) / 2, 0, (barHeight - innerBarHeight) / 2, dormerix.input.GameEngine.screenHeight);
		dormerix.graphics.GraphicsHelper.setColor(barColor);
		// The fill grows downward and reaches full height at 20 steps; at 320 high and progress 5
		// it is 80.
		dormerix.graphics.GraphicsHelper.fillRect(barX + (barHeight - innerBarHeight) / 2, 0, innerBarHeight, progress * dormerix.input.GameEngine.screenHeight / 20);
		
		dormerix.input.Graphics2.drawStringRotated(loadingText, barX + (barHeight - innerBarHeight) / 2 + innerBarHeight / 2, dormerix.input.GameEngine.screenHeight / 2, 3, 0);
		// The load steps test exact values inside paint, so each one runs only if a frame is
		// painted while progress holds that value.
		if (progress == 3)
		{
			dormerix.graphics.ImageLoader.clearCache();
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
