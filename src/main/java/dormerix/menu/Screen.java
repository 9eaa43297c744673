/*
 * Base class for one screen of the menu system: it keeps a list of widgets looked up by id, turns
 * key and pointer events into calls to overridable handlers, and draws itself. One screen at a
 * time is current, set through setCurrent. render calls beforePaint, layout and paint, draws the
 * widgets and then afterPaint. Key-down events only show buttons as pressed, while key-up events
 * first clear every pressed state and then run the action, so subclasses put feedback in the press
 * methods and behavior in the move, enter and soft key methods.
 */
package dormerix.menu;

import javax.microedition.lcdui.Canvas;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.input.Event;
import dormerix.input.GameEngine;
import dormerix.input.KeyEvent;
import java.util.Vector;

public abstract class Screen
{

    /**
     * Clearing focus and running a zero-length tick lets the new screen place and highlight its
     * widgets before it is first drawn; null leaves no screen current.
     */
    public static void setCurrent(Screen screen)
    {
        current = screen;
        if(current != null)
        {
            current.resetFocus();
            current.tick(0);
        }
    }

    public static Screen getCurrent()
    {
        return current;
    }

    public final int getElapsed()
    {
        return elapsed;
    }

    public final boolean isHandled()
    {
        return handled;
    }

    protected final void addWidget(MenuItem menuitem)
    {
        widgets.addElement(menuitem);
    }

    /**
     * Returns the first widget with the id in insertion order, or null.
     */
    protected final MenuItem findWidget(int i)
    {
        int j = widgets.size();
        for(int k = 0; k < j; k++)
        {
            MenuItem menuitem;
            if((menuitem = (MenuItem)widgets.elementAt(k)).getId() == i)
                return menuitem;
        }

        return null;
    }

    /**
     * Only the first match is removed; the result tells whether one was found.
     */
    protected final boolean removeWidget(int i)
    {
        int j = widgets.size();
        for(int k = 0; k < j; k++)
        {
            MenuItem menuitem;
            if((menuitem = (MenuItem)widgets.elementAt(k)).getId() == i)
            {
                widgets.removeElementAt(k);
                return true;
            }
        }

        return false;
    }

    // Removes every widget with an id of 1000 or more; the argument is not used.
    protected final boolean removeItems(int i)
    {
        // Walking backwards keeps each removal from shifting widgets that are still to be checked.
        int j = widgets.size();
        for(int k = j - 1; k >= 0; k--)
        {
            MenuItem menuitem;
            if((menuitem = (MenuItem)widgets.elementAt(k)).getId() >= 1000)
                widgets.removeElementAt(k);
        }

        return true;
    }

    /**
     * Hit test: the first widget in insertion order whose area contains the point wins, or null.
     */
    protected final MenuItem widgetAt(int i, int j)
    {
        int k = widgets.size();
        for(int l = 0; l < k; l++)
        {
            MenuItem menuitem;
            if((menuitem = (MenuItem)widgets.elementAt(l)).contains(i, j))
                return menuitem;
        }

        return null;
    }

    /**
     * Clears pressed flags only; clearHighlight below clears selected flags.
     */
    protected final void deselectAll()
    {
        int i = widgets.size();
        for(int j = 0; j < i; j++)
            ((MenuItem)widgets.elementAt(j)).setPressed(false);

    }

    protected final void clearHighlight()
    {
        int i = widgets.size();
        for(int j = 0; j < i; j++)
            ((MenuItem)widgets.elementAt(j)).setSelected(false);

    }

    public final void setListener(Label label)
    {
        listener = label;
    }

    public final void setParent(Screen screen)
    {
        parent = screen;
    }

    public final Screen getParent()
    {
        return parent;
    }

    public final void setScrollable(boolean flag)
    {
        scrollable = flag;
    }

    // Places the soft key buttons in the bottom left and bottom right corners.
    public final void layoutSoftKeys(Image2 leftImage, Image2 leftPressedImage, Image2 rightImage, Image2 rightPressedImage)
    {
        // Any old soft key is removed first, so a second call replaces it, and a null image leaves
        // that side without a key. The left key sits at x 0, the right key at screen width minus
        // its width, both aligned to the screen bottom.
        removeWidget(LEFT_SOFT_ID);
        if(leftImage != null)
        {
            int k1 = GameEngine.screenHeight - leftImage.getHeight();
            addWidget(new MenuItem(0, k1, leftImage, leftPressedImage, leftImage, LEFT_SOFT_ID));
        }
        removeWidget(RIGHT_SOFT_ID);
        if(rightImage != null)
        {
            int j = rightImage.getWidth();
            int l = rightImage.getHeight();
            addWidget(new MenuItem(GameEngine.screenWidth - j, GameEngine.screenHeight - l, rightImage, rightPressedImage, rightImage, RIGHT_SOFT_ID));
        }
    }

    public abstract void paint();

    public abstract void beforePaint();

    public abstract void afterPaint();

    public void reset()
    {
    }

    /**
     * Places a full-width content area defaultHeight tall, ending 30 pixels above the screen
     * bottom: a screen height of 320 and the default of 160 give an area from y 130 to 290. render
     * calls this on every frame, so a subclass that sets its own area must override it.
     */
    public void layout()
    {
        int i = GameEngine.screenHeight - 30 - defaultHeight;
        left = 0;
        top = i;
        width = GameEngine.screenWidth;
        height = defaultHeight;
    }

    public void resetFocus()
    {
        deselectAll();
    }

    /**
     * Key-down feedback for the left soft key; returns false when the screen has no such key.
     */
    public final boolean pressLeftSoft()
    {
        MenuItem menuitem = findWidget(LEFT_SOFT_ID);
        deselectAll();
        if(menuitem != null)
        {
            menuitem.setPressed(true);
            menuitem.setSelected(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean pressRightSoft()
    {
        MenuItem menuitem = findWidget(RIGHT_SOFT_ID);
        deselectAll();
        if(menuitem != null)
        {
            menuitem.setPressed(true);
            menuitem.setSelected(true);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Holding key 5 shows the left soft key as pressed, matching onEnter, which by default runs
     * onLeftSoft.
     */
    public boolean onEnterHeld()
    {
        return pressLeftSoft();
    }

    public boolean onLeftHold()
    {
        return false;
    }

    public boolean onRightHold()
    {
        return false;
    }

    public boolean onLeft()
    {
        return false;
    }

    public boolean onRight()
    {
        return false;
    }

    public boolean onLeftSoft()
    {
        return false;
    }

    public boolean onRightSoft()
    {
        return false;
    }

    /**
     * A press marks the widget pressed and selected; a release does nothing here and reports
     * unhandled.
     */
    public boolean activate(int id, boolean fPress)
    {
        if(fPress)
        {
            MenuItem menuitem = findWidget(id);
            deselectAll();
            menuitem.setPressed(true);
            menuitem.setSelected(true);
            return true;
        } else
        {
            return false;
        }
    }

    public boolean moveUp()
    {
        return false;
    }

    public boolean moveDown()
    {
        return false;
    }

    public boolean pressUp()
    {
        return false;
    }

    public boolean pressDown()
    {
        return false;
    }

    public boolean onEnter()
    {
        return onLeftSoft();
    }

    /**
     * Key-up clears every pressed state and then runs the action for the key: soft keys, 5 to
     * enter, 2 and 8 to move, 4 and 6 sideways. Key-down runs only the press feedback methods.
     * Returns whether the key was handled; other keys give false.
     */
    public boolean dispatchKey(Event keyevent)
    {
        if(!keyevent.pressed)
        {
            deselectAll();
            if(keyevent.keyCode == GameEngine.keySoftLeft)
                return onLeftSoft();
            if(keyevent.keyCode == GameEngine.keySoftRight)
                return onRightSoft();
            if(keyevent.keyCode == Canvas.KEY_NUM5)
                return onEnter();
            if(keyevent.keyCode == Canvas.KEY_NUM2)
                return moveUp();
            if(keyevent.keyCode == Canvas.KEY_NUM8)
                return moveDown();
            if(keyevent.keyCode == Canvas.KEY_NUM4)
                return onLeft();
            if(keyevent.keyCode == Canvas.KEY_NUM6)
                return onRight();
        } else
        {
            if(keyevent.keyCode == GameEngine.keySoftLeft)
                return pressLeftSoft();
            if(keyevent.keyCode == GameEngine.keySoftRight)
                return pressRightSoft();
            if(keyevent.keyCode == Canvas.KEY_NUM5)
                return onEnterHeld();
            if(keyevent.keyCode == Canvas.KEY_NUM4)
                return onLeftHold();
            if(keyevent.keyCode == Canvas.KEY_NUM6)
                return onRightHold();
            if(keyevent.keyCode == Canvas.KEY_NUM8)
                return pressDown();
            if(keyevent.keyCode == Canvas.KEY_NUM2)
                return pressUp();
        }
        return false;
    }

    public boolean dispatchPointer(KeyEvent pointer)
    {
        // Type 1 is handled as a press on the widget under the point.
        if(pointer.type == 1)
        {
            MenuItem menuitem;
            if((menuitem = widgetAt(pointer.x, pointer.y)) != null)
            {
                activate(menuitem.getId(), true);
                return true;
            }
        } else
        if(pointer.type == 0)
        {
            // Type 0 is handled as a release and acts only when the widget under the point is
            // pressed or selected, so a drag that ends on another widget does nothing. Soft keys
            // go to their handlers, other ids to activate as a release.
            MenuItem menuitem1;
            if((menuitem1 = widgetAt(pointer.x, pointer.y)) != null)
                if(menuitem1.isPressed() || menuitem1.isSelected())
                {
                    deselectAll();
                    int j;
                    if((j = menuitem1.getId()) == LEFT_SOFT_ID)
                        return onLeftSoft();
                    if(j == RIGHT_SOFT_ID)
                        return onRightSoft();
                    else
                        return activate(j, false);
                }
        }
        return false;
    }

    public void refresh(int r)
    {
    }

    public final void render()
    {
        // layout runs before paint on every frame, so area changes are in place before anything is
        // drawn.
        beforePaint();
        layout();
        paint();
        int i;
        if(current == this)
        {
            GraphicsHelper.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
            i = widgets.size();
            for(int j = 0; j < i; j++)
            {
                MenuItem menuitem;
                (menuitem = (MenuItem)widgets.elementAt(j)).draw();
            }
        } else
        {
            // A screen that is not current does not draw its soft keys.
            GraphicsHelper.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
            i = widgets.size();
            for(int k = 0; k < i; k++)
            {
                MenuItem menuitem1;
                if((menuitem1 = (MenuItem)widgets.elementAt(k)) != null && menuitem1.getId() != LEFT_SOFT_ID && menuitem1.getId() != RIGHT_SOFT_ID)
                    menuitem1.draw();
            }
        }
        afterPaint();
    }

    public void tick(int i)
    {
        // Adds each tick's time to the running total returned by getElapsed.
        elapsed += i;
    }

    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected int contentOffset;
    protected int viewHeight;
    protected int baseX;
    protected int baseY;
    protected int baseWidth;
    protected int baseHeight;
    protected boolean scrollable;
    /**
     * Screen this one was opened from; TextScreen reports its soft keys as handled only when this
     * is set.
     */
    protected Screen parent;
    private Vector widgets;
    public int defaultHeight;
    private boolean visible;
    public int screenId;
    /**
     * Ids of the soft key widgets made by layoutSoftKeys; the list and text screens use 100 and
     * 101 for arrows and 1000 and up for items.
     */
    public static int LEFT_SOFT_ID = 1;
    public static int RIGHT_SOFT_ID = 2;
    protected int elapsed;
    /**
     * Set by a subclass when a soft key was handled and read through isHandled.
     */
    protected boolean handled;
    private Label listener;
    /**
     * The screen drawn with its soft keys; render skips them on every other screen.
     */
    private static Screen current = null;

    /**
     * widgets must exist and defaultHeight must be set before layout runs at the end, since layout
     * reads defaultHeight. layout is overridable, so a subclass's version runs here before that
     * subclass's own constructor body.
     */
    public Screen()
    {
        elapsed = 0;
        handled = false;
        scrollable = false;
        parent = null;
        widgets = null;
        visible = false;
        screenId = -1;
        defaultHeight = 160;
        handled = false;
        parent = null;
        widgets = new Vector();
        layout();
    }
}
