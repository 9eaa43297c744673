/*
 * Receives device key and pointer callbacks and turns them into events on the input queue that
 * GameEngine drains each frame. Key codes are reduced to a small set: the soft keys plus the
 * digit, star and pound codes. The four direction codes also set the inherited held flags.
 */
package dormerix.input;

import dormerix.graphics.GraphicsHelper;
import dormerix.system.BaseApplication;

public final class MainCanvas extends BaseApplication
{
	/**
	 * Device codes for the direction pad and select; they are translated to digit codes and never
	 * queued themselves.
	 */
	private static final int KEY_UP = -1;
	private static final int KEY_DOWN = -2;
	private static final int KEY_LEFT = -3;
	private static final int KEY_RIGHT = -4;
	private static final int KEY_SELECT = -5;
	/**
	 * Character codes of the keypad keys '0' to '9', '*' and '#', which serve as the engine's key
	 * codes.
	 */
	private static final int KEY_0 = 48;
	private static final int KEY_1 = 49;
	private static final int KEY_2 = 50;
	private static final int KEY_3 = 51;
	private static final int KEY_4 = 52;
	private static final int KEY_5 = 53;
	private static final int KEY_6 = 54;
	private static final int KEY_7 = 55;
	private static final int KEY_8 = 56;
	private static final int KEY_9 = 57;
	private static final int KEY_STAR = 42;
	private static final int KEY_POUND = 35;
	public MainCanvas() {
		// Records the initial size for the engine and gives GraphicsHelper the buffer graphics
		// before any frame draws.
		GameEngine.screenHeight = this.getHeight();
		GameEngine.screenWidth = this.getWidth();
		GraphicsHelper.setGraphics(super.getBufferGraphics());
		this.setFullScreenMode(true);
	}
	public final void keyReleased(int keyCode)
	{
		this.handleKey(keyCode, false);
	}
	public final void keyPressed(int keyCode)
	{
		this.handleKey(keyCode, true);
	}
	// Letter keys of QWERTY devices are mapped onto the keypad digits.
	private void handleKey(int keyCode,boolean pressed)
	{
		// While the engine is paused, presses and releases alike are dropped.
		if(GameEngine.paused)
		{
			return;
		}
		if ((keyCode == GameEngine.keySoftRight))
		{
			InputQueue.queueKey(GameEngine.keySoftRight, pressed);
			return;
		}
		if ((keyCode == GameEngine.keySoftLeft))
		{
			InputQueue.queueKey(GameEngine.keySoftLeft, pressed);
			return;
		}
		// Each branch queues one digit code, so e.g. 'T', 't', '2' and the up key all arrive as
		// 50; only 2, 8, 4 and 6 update held flags, and codes that match no branch are never
		// queued.
		if (((keyCode == 'T')||keyCode == 't')||keyCode == MainCanvas.KEY_2)
		{
			InputQueue.queueKey(MainCanvas.KEY_2, pressed);
			this.upHeld = pressed;
			return;
		}
		if (((keyCode == 'B')||keyCode == 'b')||keyCode == MainCanvas.KEY_8)
		{
			InputQueue.queueKey(MainCanvas.KEY_8, pressed);
			this.downHeld = pressed;
			return;
		}
		if (((keyCode == 'F')||keyCode == 'f')||keyCode == MainCanvas.KEY_4)
		{
			InputQueue.queueKey(MainCanvas.KEY_4, pressed);
			this.leftHeld = pressed;
			return;
		}
		if (((keyCode == 'H')||keyCode == 'h')||keyCode == MainCanvas.KEY_6)
		{
			InputQueue.queueKey(MainCanvas.KEY_6, pressed);
			this.rightHeld = pressed;
			return;
		}
		if (((keyCode == 'G')||keyCode == 'g')||keyCode == MainCanvas.KEY_5)
		{
			InputQueue.queueKey(MainCanvas.KEY_5, pressed);
			return;
		}
		if (((keyCode == 'M')||keyCode == 'm')||keyCode == MainCanvas.KEY_0)
		{
			InputQueue.queueKey(MainCanvas.KEY_0, pressed);
			return;
		}
		if (((keyCode == 'R')||keyCode == 'r')||keyCode == MainCanvas.KEY_1)
		{
			InputQueue.queueKey(MainCanvas.KEY_1, pressed);
			return;
		}
		if (((keyCode == 'Y')||keyCode == 'y')||keyCode == MainCanvas.KEY_3)
		{
			InputQueue.queueKey(MainCanvas.KEY_3, pressed);
			return;
		}
		if (((keyCode == 'V')||keyCode == 'v')||keyCode == MainCanvas.KEY_7)
		{
			InputQueue.queueKey(MainCanvas.KEY_7, pressed);
			return;
		}
		if (((keyCode == 'N')||keyCode == 'n')||keyCode == MainCanvas.KEY_9)
		{
			InputQueue.queueKey(MainCanvas.KEY_9, pressed);
			return;
		}
		if (((keyCode == 'U')||keyCode == 'u')||keyCode == MainCanvas.KEY_STAR)
		{
			InputQueue.queueKey(MainCanvas.KEY_STAR, pressed);
			return;
		}
		if (((keyCode == 'J')||keyCode == 'j')||keyCode == MainCanvas.KEY_POUND)
		{
			InputQueue.queueKey(MainCanvas.KEY_POUND, pressed);
			return;
		}
		if ((keyCode == MainCanvas.KEY_DOWN))
		{
			InputQueue.queueKey(MainCanvas.KEY_8, pressed);
			this.downHeld = pressed;
			return;
		}
		if ((keyCode == MainCanvas.KEY_UP))
		{
			InputQueue.queueKey(MainCanvas.KEY_2, pressed);
			this.upHeld = pressed;
			return;
		}
		if ((keyCode == MainCanvas.KEY_LEFT))
		{
			InputQueue.queueKey(MainCanvas.KEY_4, pressed);
			this.leftHeld = pressed;
			return;
		}
		if ((keyCode == MainCanvas.KEY_RIGHT))
		{
			InputQueue.queueKey(MainCanvas.KEY_6, pressed);
			this.rightHeld = pressed;
			return;
		}
		if ((keyCode == MainCanvas.KEY_SELECT))
		{
			InputQueue.queueKey(MainCanvas.KEY_5, pressed);
			return;
		}
	}
	protected final void pointerPressed(int x, int y)
	{
		// Pointer input is ignored in portrait, when gameLoop draws the rotated notice; press and
		// drag queue state 1 and release queues 0.
		if (!GameEngine.isPortrait())
		{
			InputQueue.queuePointer(x, y, 1);
		}
	}
	protected final void pointerDragged(int x, int y)
	{
		if (!GameEngine.isPortrait())
		{
			InputQueue.queuePointer(x, y, 1);
		}
	}
	protected final void pointerReleased(int x, int y)
	{
		if (!GameEngine.isPortrait())
		{
			InputQueue.queuePointer(x, y, 0);
		}
	}
}
