/*
 * A title item with no image and id -1, which never reports a hit.
 */
package dormerix.menu;

import dormerix.input.GameEngine;
import dormerix.input.Graphics2;

// A screen's title, drawn at the top.
public final class Label extends MenuItem
{

    public Label(String s)
    {
        super(0, 0, null, null, null, -1);
        setText(s);
    }

    public final boolean contains(int px, int py)
    {
        return false;
    }

    public final void draw()
    {
        // Anchor 17 is HCENTER|TOP. The text sits centered, half a line height below the top.
        Graphics2.drawString(text, GameEngine.screenWidth / 2, GameEngine.font.getLineHeight() / 2, 17, 0);
    }
}
