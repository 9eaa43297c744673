package dormerix.input;

import java.util.Vector;

// Text drawing with the game's fonts, and segment geometry.
public final class Graphics2
{
	public static void drawString(String s, int x, int y, int anchor, int font)
	{
		GameEngine.getFont(font).drawString(s, x, y, anchor);
	}

	public static void drawStringRotated(String s, int x, int y, int anchor, int font)
	{
		GameEngine.getFont(font).drawStringRotated(s, x, y, anchor);
	}

	// The lines of a text: the break mark starts a new line, and words wrap at the width.
	public static Vector wrapText(String text, String breakMark, int width, int font)
	{
		BitmapFont bitmapFont = GameEngine.getFont(font);
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf(breakMark, start);
			if (end < 0)
			{
				end = text.length();
			}
			String line = "";
			int wordStart = start;
			while (wordStart < end)
			{
				int wordEnd = text.indexOf(' ', wordStart);
				if (wordEnd < 0 || wordEnd > end)
				{
					wordEnd = end;
				}
				String word = text.substring(wordStart, wordEnd);
				String joined = (line.length() == 0) ? word : line + " " + word;
				if (line.length() > 0 && bitmapFont.getStringWidth(joined) > width)
				{
					lines.addElement(line);
					joined = word;
				}
				line = joined;
				wordStart = wordEnd + 1;
			}
			lines.addElement(line);
			start = end + breakMark.length();
		}
		return lines;
	}

	// Where segment a-b crosses segment c-d, as a fraction of a-b; negative where they do not cross.
	public static double intersectSegments(double ax, double ay, double bx, double by, double cx, double cy, double dx, double dy)
	{
		double rx = bx - ax;
		double ry = by - ay;
		double sx = dx - cx;
		double sy = dy - cy;
		double denominator = rx * sy - ry * sx;
		if (denominator == 0.0)
		{
			return -1.0;
		}
		double t = ((cx - ax) * sy - (cy - ay) * sx) / denominator;
		double u = ((cx - ax) * ry - (cy - ay) * rx) / denominator;
		if (t < 0.0 || t > 1.0 || u < 0.0 || u > 1.0)
		{
			return -1.0;
		}
		return t;
	}
}
