/*
 * Shows a full-screen canvas through an off-screen image the size of the screen. Code draws into
 * the image through getBufferGraphics and then calls repaintScreen, and paint copies the whole
 * image to the display. The held-key flags are public fields, also read through the is...Held
 * getters.
 */
package dormerix.system;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A full-screen canvas that draws into an off-screen buffer and shows it on repaintScreen().
public abstract class BaseApplication extends Canvas
{
	public boolean upHeld = false;
	public boolean downHeld = false;
	public boolean leftHeld = false;
	public boolean rightHeld = false;
	public boolean quitRequested = false;
	public boolean musicSuspended = false;
	public boolean fullVersion = false;
	private Image buffer = null;

	public BaseApplication()
	{
		setFullScreenMode(true);
		// The image is created after full-screen mode is set and is never resized.
		buffer = Image.createImage(getWidth(), getHeight());
	}

	public final Graphics getBufferGraphics()
	{
		return buffer.getGraphics();
	}

	public final void repaintScreen()
	{
		repaint();
		// serviceRepaints blocks until the requested paint has run, so the frame is on screen
		// before the caller draws the next one.
		serviceRepaints();
	}

	protected final void paint(Graphics g)
	{
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final boolean isLeftHeld()
	{
		return leftHeld;
	}

	public final boolean isRightHeld()
	{
		return rightHeld;
	}

	public final boolean isUpHeld()
	{
		return upHeld;
	}

	public final boolean isDownHeld()
	{
		return downHeld;
	}
}
