/*
 * Drives the application from static state: init loads the font, settings, texts and launch
 * properties on its first call and picks the first screen, and gameLoop runs one frame per call.
 * Each frame measures elapsed time and advances and draws the match and the current Screen. It
 * then counts down the music and demo timers and drains the key and pointer queues that MainCanvas
 * fills, so input takes effect on the following frame. The current screen sees each event first,
 * and the match data can only receive what the screen declines. Static flags such as inputBlocked
 * and gameState decide what a frame does.
 */
package dormerix.input;

import java.util.Random;
import java.util.Vector;

import dormerix.graphics.GraphicsHelper;
import dormerix.menu2.InGameMenu;
import dormerix.menu2.LoadingScreen;
import dormerix.menu2.PauseMenu;
import dormerix.menu2.SoundScreen;
import dormerix.menu2.SplashScreen;
import dormerix.menu2.TitleMenu;
import dormerix.sim.AchievementPopup;
import dormerix.graphics.ImageLoader;
import dormerix.sim.Career;
import dormerix.sim.MatchState;
import dormerix.sim.MessageLog;
import dormerix.sim.Settings;
import dormerix.state.GameState;
import dormerix.system.Application;
import dormerix.system.Display;
import dormerix.system.MusicPlayer;
import dormerix.system.OptionsScreen;
import dormerix.menu.Screen;

public final class GameEngine
{
	/**
	 * Values of gameState: showTitleMenu and loadAppData set STATE_MENUS, and gameLoop advances
	 * and draws the match only in STATE_MATCH.
	 */
	public static final int STATE_MENUS = 3;
	public static final int STATE_MATCH = 4;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean paused = false;
	public static BitmapFont font = null;
	private static BitmapFont altFont = null;
	public static TextTable texts = null;
	public static MusicPlayer soundPlayer = new MusicPlayer();
	/**
	 * Soft-key codes that MainCanvas passes to the input queue unchanged.
	 */
	public static int keySoftLeft = -6;
	public static int keySoftRight = -7;
	private static boolean unusedFlag = false;
	private static long lastUpdateTime = 0L;
	private static boolean upsellEnabled = false;
	private static String upsellUrl = null;
	public static boolean demoEnabled = false;
	private static boolean demoTimeUp = false;
	public static boolean demoTimerActive = false;
	public static boolean demoCountActive = false;
	private static String demoUrl = null;
	/**
	 * Demo time left in milliseconds, reduced by each frame's delta while demoTimerActive;
	 * reaching zero sets demoTimeUp, after which gameLoop checks neither demo value again.
	 */
	public static int demoTimer = -1;
	/**
	 * Checked but not decremented in gameLoop; a value at or below zero while demoCountActive ends
	 * the demo.
	 */
	public static int demoCounter = -1;
	private static boolean useDefaultLocale = false;
	private static boolean firstRun = true;
	public static boolean inputBlocked = false;
	private static Random random = new Random();
	private static boolean firstFrame = true;
	public static boolean gameRunning = false;
	/**
	 * Stays null until loadAppData; the input handlers check it for null, while the frame code
	 * uses it only when gameState is STATE_MATCH.
	 */
	public static GameState appData = null;
	private static long lastFrameTime = 0L;
	private static long elapsedTime = 0L;
	/**
	 * Milliseconds left before music restarts after a resume, counted down by the frame delta in
	 * gameLoop.
	 */
	private static int pauseTimer = 0;
	public static int gameState = STATE_MENUS;
	private static long fpsTimer = 0L;
	private static int frameCount = 0;
	public static int fps = 0;
	private static long frameStartTime = 0;
	private static Vector textLines = new Vector();
	public static long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}
	public static boolean isInMenus()
	{
		return gameState == STATE_MENUS;
	}
	/**
	 * Indexes 0 and 1 give the same font, because init assigns the loaded font to altFont; any
	 * other index gives null.
	 */
	public static BitmapFont getFont(int index)
	{
		switch (index)
		{
		case 0:
			return font;
		case 1:
			return altFont;
		default:
			return null;
		}
	}
	public static boolean isPortrait()
	{
		// True only when width is less than height; e.g. 240 by 320 gives 80 * -80 = -6400, so
		// portrait, while a square screen is not portrait.
		return 80 * (screenWidth - screenHeight) < 0;
	}
	public static void showPauseMenu()
	{
		Screen menu;
		// A square or wider screen gets InGameMenu and a taller one PauseMenu; with a null parent,
		// gameLoop leaves no current screen once the menu reports itself handled.
		if(screenWidth >= screenHeight)
		{
			menu = new InGameMenu();
		}
		else
		{
			menu = new PauseMenu();
		}
		menu.setParent(null);
		Screen.setCurrent(menu);
	}
	public static void showTitleMenu()
	{
		gameState = STATE_MENUS;
		Screen.setCurrent(new TitleMenu());
	}
	public static void showSoundScreen()
	{
		Screen.setCurrent(new SoundScreen());
	}
	public static void showSplash()
	{
		Screen.setCurrent(new SplashScreen());
	}
	public static void loadUpsellSettings()
	{
		upsellEnabled = Application.getInstance().getBoolean("UpsellEnabled", false);
		// The assignment inside the condition stores the URL, and a missing URL switches the
		// feature back off, so after this method an enabled flag comes with a non-null URL.
		if (upsellEnabled && (upsellUrl = Application.getInstance().getString("UpsellURL", null)) == null)
		{
			upsellEnabled = false;
		}
		demoEnabled = Application.getInstance().getBoolean("DemoEnabled", false);
		if (demoEnabled && (demoUrl = Application.getInstance().getString("DemoURL", null)) == null)
		{
			demoEnabled = false;
		}
	}
	public static void init()
	{
		// The first call loads resources and chooses the first screen; later calls only raise the
		// canvas's quitRequested flag and resume sound.
		if(firstRun)
		{
			(GameEngine.font = new BitmapFont()).load("/font.txt");
			GameEngine.altFont = GameEngine.font;
			// The fixed seed makes the random sequence repeat on every launch.
			random.setSeed(10000000L);
			OptionsScreen.noop();
			OptionsScreen.loadSettings();
			soundPlayer.supportsMixing();
			// The literal NULL default marks an absent property; languageIndex is then left as it
			// is and LoadingScreen comes first, otherwise the locale picks the index and the sound
			// screen comes first.
			String locale = Application.getInstance().getString("Glu-Locale", "NULL");
			if (locale.compareTo("NULL") == 0)
			{
				useDefaultLocale = true;
			}
			else
			{
				useDefaultLocale = false;
				// Unrecognised locale codes stay at index 0, and each matching test below
				// overrides it; e.g. "pt" gives 5.
				OptionsScreen.languageIndex = 0;
				if (locale.compareTo("en") == 0)
				{
					OptionsScreen.languageIndex = 0;
				}
				if (locale.compareTo("fr") == 0)
				{
					OptionsScreen.languageIndex = 1;
				}
				if (locale.compareTo("de") == 0)
				{
					OptionsScreen.languageIndex = 2;
				}
				if (locale.compareTo("it") == 0)
				{
					OptionsScreen.languageIndex = 3;
				}
				if (locale.compareTo("es") == 0)
				{
					OptionsScreen.languageIndex = 4;
				}
				if (locale.compareTo("pt") == 0)
				{
					OptionsScreen.languageIndex = 5;
				}
			}
			// Loaded after the language index is settled, so the table matches the chosen
			// language.
			texts = TextTable.load("/gameTexts.EEE", OptionsScreen.languageIndex);
			upsellEnabled = Application.getInstance().getBoolean("Glu-Upsell-Enabled", false);
			if (upsellEnabled && (upsellUrl = Application.getInstance().getString("Glu-Upsell-URL", null)) == null)
			{
				upsellEnabled = false;
			}
			demoEnabled = Application.getInstance().getBoolean("Glu-Demo-Enabled", false);
			if (demoEnabled && (demoUrl = Application.getInstance().getString("Glu-Demo-URL", null)) == null)
			{
				demoEnabled = false;
			}
			Display.refresh();
			lastFrameTime = System.currentTimeMillis();
			elapsedTime = 0L;
			gameRunning = true;
			firstRun = false;
			if (useDefaultLocale)
			{
				Screen.setCurrent(new LoadingScreen());
			}
			else
			{
				showSoundScreen();
			}
		}
		else
		{
			Application.canvas.quitRequested = true;
			// Music resumes unless the canvas marked it suspended, and the flag is cleared in
			// either case.
			if ((GameEngine.soundPlayer != null) && (!Application.canvas.musicSuspended))
			{
				GameEngine.soundPlayer.resume();
			}
			Application.canvas.musicSuspended = false;
		}
		inputBlocked = false;
	}
	public static int loadAppData()
	{
		appData = new MatchState();
		int result;
		// A non-zero result from loadApp counts as success; the method then returns 1 and puts the
		// engine back into the menus state.
		if (appData.loadApp() != 0)
		{
			System.out.println("ApplicationData.loadApp()... OK");
			result = 1;
			gameState = STATE_MENUS;
		}
		else
		{
			result = 0;
		}
		return result;
	}
	public static boolean isLeftHeld()
	{
		return Application.canvas.isLeftHeld();
	}
	public static boolean isRightHeld()
	{
		return Application.canvas.isRightHeld();
	}
	public static boolean isUpHeld()
	{
		return Application.canvas.isUpHeld();
	}
	public static boolean isDownHeld()
	{
		return Application.canvas.isDownHeld();
	}
	public static void pauseGame()
	{
		// While inputBlocked is set, gameLoop neither updates nor draws until resumeGame clears
		// it.
		inputBlocked = true;
		Career.save();
	}
	public static void playMusic()
	{
		if (OptionsScreen.soundOn)
		{
			// No music is started while the current screen's id is 1110.
			if (Screen.getCurrent() != null && Screen.getCurrent().screenId == 1110)
			{
				return;
			}
			if (isInMenus())
			{
				soundPlayer.play("/mainmenu.mid");
			}
			else
			{
				soundPlayer.play("/galaxy_3.mid");
			}
		}
	}
	public static void resumeGame()
	{
		inputBlocked = false;
		// Skipped on the first run and while the screen with id 1002 is current; otherwise music
		// restarts after 1500 ms of frame time, e.g. at least fifteen frames at the 100 ms delta
		// cap.
		if (!firstRun && (Screen.getCurrent() == null || Screen.getCurrent().screenId != 1002))
		{
			pauseTimer = 1500;
		}
	}
	public static void releaseResources()
	{
		OptionsScreen.saveSettings();
		Career.save();
		ImageLoader.clearCache();
		if (soundPlayer != null)
		{
			soundPlayer.stopAll();
		}
	}
	public static void stopGameLoop()
	{
		gameRunning = false;
	}
	private static void processKeyEvents()
	{
		Event e;
		// Each event is removed only after both handlers have had it; keys reach appData only when
		// the screen did not handle them and the current screen's id is 1001.
		while ((e = InputQueue.pollKey(false)) != null)
		{
			boolean isKeyHandled = false;
			if (Screen.getCurrent() != null)
			{
				isKeyHandled = Screen.getCurrent().dispatchKey(e);
			}
			if (!isKeyHandled && appData != null && (Screen.getCurrent() != null && Screen.getCurrent().screenId == 1001))
			{
				appData.handleKey(e);
			}
			InputQueue.removeKey();
		}
		InputQueue.clearKeys();
	}
	private static void processPointerEvents()
	{
		KeyEvent pointer;
		while ((pointer = InputQueue.pollPointer(false)) != null)
		{
			boolean isPointerHandled = false;
			if (Screen.getCurrent() != null)
			{
				isPointerHandled = Screen.getCurrent().dispatchPointer(pointer);
			}
			// Unlike keys, unhandled pointer events reach appData whichever screen is current.
			if (!isPointerHandled && appData != null)
			{
				appData.handlePointer(pointer);
			}
			InputQueue.removePointer();
		}
		InputQueue.clearPointers();
	}
	public static void gameLoop()
	{
		// The size is read every frame so a rotation is noticed on the next frame.
		screenWidth = Application.canvas.getWidth();
		screenHeight = Application.canvas.getHeight();
		if (GameEngine.isPortrait())
		{
			// Portrait orientation is not supported: show a rotated notice instead of the game.
			InputQueue.clearKeys();
			InputQueue.clearPointers();
			// Width and height are swapped so the notice can be drawn with the landscape names;
			// outside the menus, a current screen with id 1001 is replaced by the pause menu.
			screenHeight = Application.canvas.getWidth();
			screenWidth = Application.canvas.getHeight();
			if (gameState != STATE_MENUS && (Screen.getCurrent() != null && Screen.getCurrent().screenId == 1001))
			{
				GameEngine.showPauseMenu();
			}
			GraphicsHelper.setColor(0);
			GraphicsHelper.setClip(0, 0, GameEngine.screenHeight, GameEngine.screenWidth);
			GraphicsHelper.fillRect(0, 0, GameEngine.screenHeight, GameEngine.screenWidth);
			String portraitText = GameEngine.texts.getText(OptionsScreen.languageIndex, "ID_NO_LANDSCAPE");
			// The text is split at '+' and to the screen width, and the lines are drawn downward
			// from the centre, one font line height apart.
			textLines = Graphics2.wrapText(portraitText, "+", GameEngine.screenHeight, 0);
			int lineX = GameEngine.screenHeight / 2;
			int lineY = GameEngine.screenWidth / 2;
			int lineHeight = GameEngine.font.getLineHeight();
			for (int i = 0; i < textLines.size(); i++)
			{
				Graphics2.drawString((String)textLines.elementAt(i), lineX, lineHeight * i + lineY, 17, 0);
			}
			GraphicsHelper.present();
		}
		else
		{
			++frameCount;
			// Frames are counted and reported once a second; e.g. 27 frames in the last second
			// sets fps to 27 and pushes "FPS: 27" to the message log.
			if (System.currentTimeMillis() - fpsTimer >= 1000)
			{
				fps = frameCount;
				MessageLog.push(new StringBuffer().append("FPS: ").append(fps).toString());
				fpsTimer = System.currentTimeMillis();
				frameCount = 0;
			}
			long currentTime;
			long deltaTime;
			if ((firstFrame))
			{
				// The first frame sets both timestamps to now, so its delta is zero.
				firstFrame = false;
				deltaTime = 0L;
				GameEngine.elapsedTime = deltaTime;
				long now = System.currentTimeMillis();
				GameEngine.lastFrameTime = now;
				currentTime = (GameEngine.frameStartTime = now);
				deltaTime = currentTime - GameEngine.lastFrameTime;
			}
			else if (0L == 0L)
			{
				GameEngine.frameStartTime = System.currentTimeMillis();
				deltaTime = GameEngine.frameStartTime - GameEngine.lastFrameTime;
				// The delta is capped so that a 400 ms stall advances the game by only 100 ms.
				if ((deltaTime > 100))
				{
					deltaTime = 100L;
				}
			}
			else
			{
				deltaTime = 0L;
				GameEngine.frameStartTime = GameEngine.lastFrameTime;
			}
			GameEngine.elapsedTime += deltaTime;
			GameEngine.lastFrameTime = GameEngine.frameStartTime;
			if (!inputBlocked)
			{
				if (!GameEngine.inputBlocked)
				{
					// The match advances before the screen ticks and renders before the screen, so
					// the screen draws on top of it.
					if (gameState == STATE_MATCH && Screen.getCurrent() != null && Screen.getCurrent().screenId == 1001)
					{
						appData.advanceTime((int)deltaTime);
					}
					if (Screen.getCurrent() != null)
					{
						Screen.getCurrent().layout();
						Screen.getCurrent().reset();
						Screen.getCurrent().tick((int)deltaTime);
					}
					if (gameState == STATE_MATCH && Screen.getCurrent() != null && Screen.getCurrent().screenId == 1001)
					{
						appData.render();
					}
					if (Screen.getCurrent() != null)
					{
						Screen.getCurrent().render();
					}
					// Counts down the value that resumeGame sets; playMusic runs once, on the
					// frame where the timer reaches zero or below.
					if (pauseTimer > 0 && (pauseTimer -= (int)deltaTime) <= 0)
					{
						GameEngine.playMusic();
					}
					AchievementPopup.update();
					Settings.init();
					GraphicsHelper.present();
				}
				else
				{
					GameEngine.frameStartTime = (GameEngine.lastFrameTime = System.currentTimeMillis());
					GameEngine.elapsedTime = 0L;
					if (Screen.getCurrent() != null)
					{
						Screen.getCurrent().layout();
						Screen.getCurrent().reset();
						Screen.getCurrent().tick((int)deltaTime);
					}
					if (Screen.getCurrent() != null)
					{
						Screen.getCurrent().render();
					}
					GraphicsHelper.present();
				}
			}
			else
			{
				// Resetting both timestamps each blocked frame keeps the whole pause out of the
				// first delta after input is unblocked.
				GameEngine.frameStartTime = (GameEngine.lastFrameTime = System.currentTimeMillis());
				GameEngine.elapsedTime = 0L;
			}
			// Once demoTimeUp is set, neither demo check runs again.
			if (demoEnabled && !demoTimeUp)
			{
				if (demoTimerActive)
				{
					demoTimer -= (int)deltaTime;
					if (demoTimer <= 0)
					{
						demoTimer = 0;
						demoTimeUp = true;
					}
				}
				if (demoCountActive && demoCounter <= 0)
				{
					demoCounter = 0;
					demoTimeUp = true;
				}
			}
			// Input is handled after drawing, so its effects first show on the next frame.
			processKeyEvents();
			processPointerEvents();
			// A screen that reports itself handled is replaced by its parent; a null parent leaves
			// no current screen, and every screen use in this loop checks for that.
			if (Screen.getCurrent() != null && Screen.getCurrent().isHandled())
			{
				Screen prev = Screen.getCurrent().getParent();
				Screen.setCurrent(prev);
				if (prev != null)
				{
					prev.resetFocus();
				}
			}
		}
	}
}
