/*
 * Shows a vertical list of text items with a cursor, one page of 18-pixel rows at a time, with
 * arrow buttons that appear when rows lie above or below the page. addItem makes one widget per
 * string with id 1000 plus its index, so a cursor index maps straight to a widget id. moveUp and
 * moveDown move the cursor and slide the window from firstVisible to lastVisible, wrapping at both
 * ends. tick then places, shows and highlights the rows, and onEnter hands the cursor index to the
 * subclass through onItemSelected.
 */
package dormerix.menu;

import dormerix.graphics.Image2;
import dormerix.input.GameEngine;
import dormerix.system.Display;
import java.util.Vector;

// Scrollable list of text items. Items use widget ids from 1000 up; 100 and 101 are the up and down arrows.
public abstract class ListMenu extends Screen
{

    /**
     * The page holds as many 18-pixel rows as fit in the height set by the base constructor's
     * layout; a height of 160 gives 160 / 18 = 8 rows. When the game is paused the cursor starts
     * at -1, so onEnter selects nothing until the cursor moves.
     */
    public ListMenu()
    {
        items = new Vector();
        cursor = 0;
        pageSize = 0;
        enabled = true;
        scrollable = false;
        viewHeight = height;
        firstVisible = 0;
        cursor = 0;
        if(GameEngine.paused)
            cursor = -1;
        lastVisible = viewHeight / 18;
        pageSize = lastVisible;
        initButtons();
    }

    public final void paint()
    {
    }

    public final void tick(int i)
    {
        super.tick(i);
        // Clearing every highlight first leaves at most the cursor's row highlighted; a cursor of
        // -1 looks up id 999, so no row is highlighted.
        clearHighlight();
        MenuItem menuitem;
        if((menuitem = findWidget(1000 + cursor)) != null)
            menuitem.setSelected(true);
        int j = items.size();
        for(int k = 0; k < j; k++)
            ((MenuItem)items.elementAt(k)).setVisible(false);

        // Center the visible rows; when the list is longer than the view, center only the current page.
        int l;
        if((l = viewHeight - items.size() * 18) < 0)
            l = viewHeight - (lastVisible - firstVisible) * 18;
        // For example, a view of 160 with 3 items leaves 160 - 54 = 106 spare pixels, so rows
        // start 53 pixels down; with 20 items and an 8-row page the spare is 160 - 144 = 16, so
        // rows start 8 pixels down.
        int i1 = l / 2;
        // Only rows inside the window are shown again, each placed by its offset from
        // firstVisible, so the first visible row sits at the top of the page.
        for(int j1 = firstVisible; j1 < lastVisible && j1 < items.size(); j1++)
        {
            int k1 = i1 + (top + contentOffset) + (j1 - firstVisible) * 18;
            MenuItem textwidget;
            (textwidget = (MenuItem)items.elementAt(j1)).setVisible(true);
            textwidget.setY(k1);
        }

        // The up arrow shows only while rows are hidden above the page, and the down arrow only
        // while rows lie at or past lastVisible.
        if(firstVisible == 0)
            findWidget(100).setVisible(false);
        else
            findWidget(100).setVisible(true);
        if(lastVisible >= items.size())
            findWidget(101).setVisible(false);
        else
            findWidget(101).setVisible(true);
    }

    public final void reset()
    {
        contentOffset = 0;
        viewHeight = height;
    }

    public boolean onLeftSoft()
    {
        return false;
    }

    public boolean onRightSoft()
    {
        return false;
    }

    public abstract void onItemSelected(int i);

    /**
     * Empties both the item list and the widgets with ids of 1000 and up, so the next addItem
     * starts again at id 1000, and returns the window to the first page.
     */
    public final void clearItems()
    {
        items.removeAllElements();
        removeItems(1000);
        firstVisible = 0;
        lastVisible = pageSize;
        cursor = 0;
    }

    public final void addItem(String s)
    {
        Image2 image = Display.itemImage;
        // The id is taken before the item is appended, so ids run 1000, 1001 and so on in item
        // order, and findWidget(1000 + cursor) finds the row at the cursor.
        int j = items.size() + 1000;
        int l = 0;
        // Items are centered by the item image width; with no image they sit at x 0. The y of 0 is
        // replaced on every tick.
        if(image != null)
            l = (GameEngine.screenWidth - image.getWidth()) / 2;
        MenuItem menuitem;
        (menuitem = new MenuItem(l, 0, image, Display.itemSelectedImage, image, j)).setText(s);
        menuitem.setStyle(0);
        menuitem.setEnabled(false);
        addWidget(menuitem);
        items.addElement(menuitem);
    }

    /**
     * A press shows the widget as pressed and moves the cursor onto a tapped item. A release acts
     * only on the arrows, scrolling one row; a release on an item returns false, so selection goes
     * through onEnter.
     */
    public boolean activate(int i, boolean flag)
    {
        if(flag)
        {
            MenuItem menuitem = findWidget(i);
            deselectAll();
            menuitem.setPressed(true);
            if(i >= 1000)
                cursor = i - 1000;
            return true;
        }
        if(GameEngine.paused)
            cursor = -1;
        if(i == 100)
        {
            moveUp();
            return true;
        }
        if(i == 101)
        {
            moveDown();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Key-down only shows the arrow as pressed; the cursor moves on key release through moveUp.
     */
    public final boolean pressUp()
    {
        MenuItem menuitem;
        if((menuitem = findWidget(100)) != null)
            menuitem.setPressed(true);
        return true;
    }

    public final boolean pressDown()
    {
        MenuItem menuitem;
        if((menuitem = findWidget(101)) != null)
            menuitem.setPressed(true);
        return true;
    }

    public final boolean moveUp()
    {
        if(enabled)
        {
            // Stepping above the window slides it up one row so the cursor stays on the page.
            if(cursor > 0)
            {
                cursor--;
                if(cursor < firstVisible)
                {
                    firstVisible--;
                    lastVisible--;
                    if(firstVisible < 0)
                    {
                        lastVisible += -1 * firstVisible;
                        firstVisible = 0;
                    }
                }
            } else
            {
                // Wrap around to the last item.
                cursor = items.size() - 1;
                // The window ends at the last item: with 20 items and a page of 8, cursor 19 shows
                // rows 12 to 19. When the list is shorter than a page the start goes negative and
                // is clamped to a window of 0 to pageSize. A cursor of -1 also lands in this
                // branch.
                lastVisible = cursor + 1;
                firstVisible = lastVisible - pageSize;
                if(firstVisible < 0)
                {
                    firstVisible = 0;
                    lastVisible = pageSize;
                }
            }
        }
        return true;
    }

    public final boolean moveDown()
    {
        if(enabled)
        {
            int i = items.size();
            if(cursor < i - 1)
            {
                cursor++;
                // The window slides down one row once the cursor passes its last row; the wrap
                // below returns to the first page.
                if(cursor >= lastVisible)
                {
                    firstVisible++;
                    lastVisible++;
                }
            } else
            {
                // Wrap around to the first item.
                firstVisible = 0;
                cursor = 0;
                lastVisible = pageSize;
            }
        }
        return true;
    }

    public final boolean onEnter()
    {
        // A cursor of -1 means no row is chosen, so Enter does nothing.
        if(enabled)
            if(cursor != -1)
                onItemSelected(cursor);
        return true;
    }

    /**
     * The up arrow sits one row above the list area and the down arrow just below its bottom edge,
     * both centered by the up arrow's width. Removing ids 100 and 101 first keeps a second call
     * from adding duplicates.
     */
    protected final void initButtons()
    {
        int l = top - 18;
        int l1 = top + height - 9 + 1;
        removeWidget(100);
        removeWidget(101);
        int i1 = GameEngine.screenWidth / 2 - Display.upArrowImage.getWidth() / 2;
        Button buttonwidget;
        (buttonwidget = new Button(i1, l, Display.upArrowImage, Display.upArrowPressedImage, 100)).setListener(this);
        buttonwidget.setDirection(1.0F);
        addWidget(buttonwidget);
        buttonwidget.setVisible(true);
        Button buttonwidget1;
        (buttonwidget1 = new Button(i1, l1, Display.downArrowImage, Display.downArrowPressedImage, 101)).setListener(this);
        buttonwidget1.setDirection(-1.0F);
        addWidget(buttonwidget1);
        buttonwidget1.setVisible(true);
    }

    /**
     * Item widgets in id order; each is also in the screen's widget list.
     */
    private Vector items;

    /**
     * firstVisible is the first shown index and lastVisible is one past the last shown index.
     */
    private int firstVisible;
    private int lastVisible;

    private boolean enabled;

    /**
     * Index of the chosen row, or -1 when none is chosen.
     */
    protected int cursor;
    private int pageSize;
}
