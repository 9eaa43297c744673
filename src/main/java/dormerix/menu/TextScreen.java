/*
 * Shows a block of wrapped text in a fixed area, centered when it fits and scrollable when it is
 * taller. setText wraps the string into lines and decides whether scrolling is needed; paint draws
 * the lines offset by scrollY, which is 0 at the top and grows more negative as the text moves up.
 * Scrolling is done in tick while an arrow button is held, not in the key move methods, and each
 * arrow shows only while the text can move its way.
 */
package dormerix.menu;

import dormerix.graphics.GraphicsHelper;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.system.Display;
import java.util.Vector;

public class TextScreen extends Screen
{
    private Vector lines;

    /**
     * Pixel height of all lines; when the text fits, the spacing after the last line is left out.
     */
    private int contentHeight;

    /**
     * Text offset in pixels, kept between maxScroll and 0 by tick.
     */
    private int scrollY;

    private boolean wantsScroll;

    private int lastIndex;

    private boolean dragging;

    /**
     * The area comes straight from the arguments, and layout is empty, so the base class's
     * per-frame layout does not move it. Arrow buttons are made only when scroll is true here.
     */
    public TextScreen(boolean scroll, int x, int y, int width, int height)
    {
        lines = new Vector();
        contentHeight = 0;
        scrollY = 0;
        lastIndex = 0;
        dragging = false;
        wantsScroll = scroll;
        setScrollable(wantsScroll);
        baseX = x;
        baseY = y;
        baseWidth = width;
        baseHeight = height;
        left = baseX;
        top = baseY;
        this.width = baseWidth;
        this.height = baseHeight;
        if(wantsScroll)
        {
            // Arrow buttons above and below the text area, hidden until scrolling is possible.
            int halfX = GameEngine.screenWidth / 2 - Display.upArrowImage.getWidth() / 2;
            // The arrow width serves as the gap: the up arrow ends a quarter width above the area
            // and the down arrow starts a quarter width below it.
            int upY = top - Display.upArrowImage.getWidth() - Display.upArrowImage.getWidth() / 4;
            Button upButton;
            (upButton = new Button(halfX, upY, Display.upArrowImage, Display.upArrowPressedImage, 100)).setListener(this);
            upButton.setDirection(1.0F);
            addWidget(upButton);
            upButton.setVisible(false);
            int downY = top + this.height + Display.upArrowImage.getWidth() / 4;
            Button downButton;
            (downButton = new Button(halfX, downY, Display.downArrowImage, Display.downArrowPressedImage, 101)).setListener(this);
            downButton.setDirection(-1.0F);
            addWidget(downButton);
            downButton.setVisible(false);
        }
    }

    public final void tick(int tickTime)
    {
        super.tick(tickTime);
        if(wantsScroll)
        {
            MenuItem upItem;
            // An arrow is shown again as soon as the text can move its way.
            if((upItem = findWidget(100)) != null && !upItem.visible && scrollY < 0)
                upItem.setVisible(true);
            if(upItem != null && upItem.active && upItem.visible && upItem.held)
                if(scrollY < 0)
                {
                    // Each tick moves the text tickTime / 10 pixels, so a tick of 50 moves it 5;
                    // it is clamped at 0, and once there the arrow is hidden and unpressed.
                    scrollY += tickTime / 10;
                    if(scrollY > 0)
                        scrollY = 0;
                } else
                {
                    upItem.setVisible(false);
                    upItem.setPressed(false);
                }
            // maxScroll is minus the height of the lines that do not fit: with 20-pixel lines, 15
            // lines and a height of 160, 8 lines fit and maxScroll is -140.
            int maxScroll = -GameEngine.getFont(0).getLineHeight() * (lines.size() - height / GameEngine.getFont(0).getLineHeight());
            MenuItem downItem;
            if((downItem = findWidget(101)) != null && !downItem.visible && scrollY > maxScroll)
                downItem.setVisible(true);
            if(downItem != null && downItem.active && downItem.visible && downItem.held)
                if(scrollY > maxScroll)
                {
                    scrollY -= tickTime / 10;
                    if(scrollY < maxScroll)
                    {
                        scrollY = maxScroll;
                        return;
                    }
                } else
                {
                    downItem.setVisible(false);
                    downItem.setPressed(false);
                }
        }
    }

    public final void setText(String s)
    {
        // Wraps at the area width with font 0; the height without the final spacing decides
        // whether scrolling is on, and when it is, the text is wrapped again and the full height
        // kept. Arrows exist only if the constructor made them, and tick skips missing ones.
        lines = Graphics2.wrapText(s, "+", width, 0);
        contentHeight = lines.size() * GameEngine.getFont(0).getLineHeight() - GameEngine.getFont(0).getLineSpacing();
        wantsScroll = contentHeight > height;
        scrollable = wantsScroll;
        if(wantsScroll)
        {
            lines = Graphics2.wrapText(s, "+", width, 0);
            contentHeight = lines.size() * GameEngine.getFont(0).getLineHeight();
        }
    }

    public void beforePaint()
    {
    }

    public void afterPaint()
    {
    }

    public final void layout()
    {
    }

    public final void paint()
    {
        int val = GameEngine.getFont(0).getLineHeight();
        int y = 0;
        // Text that fits is centered vertically: 3 lines of 20 pixels in a height of 160 start 50
        // pixels down.
        if(!wantsScroll)
            y = (height - val * lines.size()) / 2;
        // Clipping to the area hides lines scrolled past its edges; the full-screen clip is
        // restored afterwards for the widgets.
        GraphicsHelper.setClip(left, top, width, height);
        for(int i = 0; i < lines.size(); i++)
        {
            int val1;
            if((val1 = top + val * i + scrollY + y) >= 0 && val1 <= GameEngine.screenHeight)
            {
                // Anchor 17 is HCENTER plus TOP, so each line is centered on the middle of the
                // area.
                Graphics2.drawString((String)lines.elementAt(i), left + width / 2, val1, 17, 0);
            }
        }

        GraphicsHelper.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    }

    public boolean onRightSoft()
    {
        // Only a screen with a parent and a right soft key reports the key, by setting handled for
        // the caller to read; nothing else happens here.
        if(findWidget(RIGHT_SOFT_ID) != null && parent != null)
        {
            handled = true;
            return true;
        } else
        {
            return false;
        }
    }

    public boolean onLeftSoft()
    {
        if(findWidget(LEFT_SOFT_ID) != null && parent != null)
        {
            handled = true;
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onEnter()
    {
        return onLeftSoft();
    }

    /**
     * Key-down marks the down arrow pressed; the scrolling itself is done in tick.
     */
    public final boolean pressDown()
    {
        if(wantsScroll)
        {
            MenuItem menuitem;
            if((menuitem = findWidget(101)) != null)
                menuitem.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean canScrollUp()
    {
        return wantsScroll && scrollY < 0;
    }

    public final boolean canScrollDown()
    {
        // Uses the same bound as maxScroll in tick.
        return wantsScroll && scrollY > -GameEngine.getFont(0).getLineHeight() * (lines.size() - height / GameEngine.getFont(0).getLineHeight());
    }

    /**
     * Only reports whether the key was used; scrollY is not changed here.
     */
    public final boolean moveDown()
    {
        if(wantsScroll)
            return true;
        else
            return false;
    }

    public final boolean pressUp()
    {
        if(wantsScroll)
        {
            MenuItem menuitem;
            if((menuitem = findWidget(100)) != null)
                menuitem.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean moveUp()
    {
        if(wantsScroll)
            return true;
        else
            return false;
    }

    /**
     * Does nothing, so the scroll position and area are kept.
     */
    public final void reset()
    {
    }

    public final void resetFocus()
    {
        super.resetFocus();
    }
}
