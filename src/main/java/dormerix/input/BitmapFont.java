package dormerix.input;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dormerix.system.Application;

// The game's font. There is no glyph art: it draws with the device font that font.txt names.
public final class BitmapFont
{
	private Font font = Font.getDefaultFont();
	private int colour = 0xFFFFFF;
	private int lineSpacing = 2;

	// Reads face, style, size, colour and spacing from a KEY=value resource.
	public final void load(String path)
	{
		TextTable settings = TextTable.load(path, TextTable.loadedLanguage);
		font = Font.getFont(Integer.parseInt(settings.getText(0, "face")), Integer.parseInt(settings.getText(0, "style")),
				Integer.parseInt(settings.getText(0, "size")));
		colour = Integer.parseInt(settings.getText(0, "colour"), 16);
		lineSpacing = Integer.parseInt(settings.getText(0, "spacing"));
	}

	public final int getStringWidth(String s)
	{
		return font.stringWidth(s);
	}

	public final int getLineHeight()
	{
		return font.getHeight() + lineSpacing;
	}

	public final int getLineSpacing()
	{
		return lineSpacing;
	}

	// The text as the font draws it: the device font draws every character as it is.
	public final String encode(String s)
	{
		return s;
	}

	public final void drawString(String s, int x, int y, int anchor)
	{
		Graphics g = Application.canvas.getBufferGraphics();
		g.setFont(font);
		g.setColor(colour);
		if ((anchor & Graphics.VCENTER) != 0)
		{
			// MIDP text takes no VCENTER anchor: center the line's height on y.
			y -= font.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		g.drawString(s, x, y, anchor);
	}

	// Draws the text turned 90 degrees clockwise, to be read from top to bottom.
	public final void drawStringRotated(String s, int x, int y, int anchor)
	{
		int width = Math.max(1, font.stringWidth(s));
		int height = font.getHeight();
		Image text = Image.createImage(width, height);
		Graphics tg = text.getGraphics();
		tg.setColor(~colour & 0xFFFFFF);
		tg.fillRect(0, 0, width, height);
		tg.setFont(font);
		tg.setColor(colour);
		tg.drawString(s, 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] pixels = new int[width * height];
		text.getRGB(pixels, 0, width, 0, 0, width, height);
		int background = pixels[0];
		for (int i = 0; i < pixels.length; i++)
		{
			pixels[i] = (pixels[i] == background) ? 0 : pixels[i];
		}
		Application.canvas.getBufferGraphics().drawRegion(Image.createRGBImage(pixels, width, height, true), 0, 0, width, height,
				javax.microedition.lcdui.game.Sprite.TRANS_ROT90, x, y, anchor);
	}
}
