/*
 * A widget holding a position, three images, an id and state flags. draw chooses the image from
 * the flags and places any text over it. contains tests a point against the normal image's bounds.
 * Label overrides contains because it passes no image.
 */
package dormerix.menu;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.input.Graphics2;

// A widget of a screen: an image that can be pressed and focused, with an optional text on it.
public class MenuItem
{

    public MenuItem(int x, int y, Image2 image, Image2 pressedImage, Image2 disabledImage, int id)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        this.pressedImage = pressedImage;
        this.disabledImage = disabledImage;
        this.id = id;
    }

    public final int getId()
    {
        return id;
    }

    public boolean contains(int px, int py)
    {
        // A hidden item never hits. The bounds always come from the normal image, whichever image
        // is currently shown.
        return visible && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
    }

    public void draw()
    {
        if(!visible)
            return;
        // A held or focused item shows pressedImage even when disabled. Otherwise it shows image
        // when active and disabledImage when not.
        Image2 shown = held || focused ? pressedImage : active ? image : disabledImage;
        GraphicsHelper.drawSprite(shown, x, y, 20);
        if(text != null)
        {
            // Style 0 centers the text horizontally: an item at x 10 with a width of 80 draws it
            // at x 50. Any other style starts the text at x.
            int textX = style == 0 ? x + shown.getWidth() / 2 : x;
            // Anchor 3 is HCENTER|VCENTER and 6 is VCENTER|LEFT. The font turns VCENTER into TOP
            // after moving y up by half its height, so the text centers on the item's middle row.
            Graphics2.drawString(text, textX, y + shown.getHeight() / 2, style == 0 ? 3 : 6, 0);
        }
    }

    public final void setPressed(boolean flag)
    {
        held = flag;
    }

    public final boolean isPressed()
    {
        return held;
    }

    public final void setSelected(boolean flag)
    {
        focused = flag;
    }

    public final boolean isSelected()
    {
        return focused;
    }

    public final void setVisible(boolean flag)
    {
        visible = flag;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setEnabled(boolean flag)
    {
        active = flag;
    }

    public final boolean isEnabled()
    {
        return active;
    }

    public final void setText(String s)
    {
        text = s;
    }

    // 0 centers the text on the item, any other value puts it at the left edge.
    public final void setStyle(int i)
    {
        style = i;
    }

    public final void setY(int i)
    {
        y = i;
    }

    public final void setListener(Screen screen)
    {
        listener = screen;
    }

    protected int x;
    protected int y;
    private Image2 image;
    private Image2 pressedImage;
    private Image2 disabledImage;
    private int id;
    /**
     * held, visible and active are package-visible, so other classes in this package can read or
     * set them directly.
     */
    boolean held = false;
    private boolean focused = false;
    boolean visible = true;
    boolean active = true;
    protected String text = null;
    private int style = 0;
    protected Screen listener = null;
}
