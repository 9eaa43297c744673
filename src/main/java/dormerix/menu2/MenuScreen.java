/*
 * Base for list menus that paints the shared menu background before the list. The left soft key
 * selects the item under the cursor. The right soft key calls onBack, which by default does
 * nothing and returns false.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.menu.ListMenu;
import dormerix.system.Display;

// A list menu on the menu background; the left soft key selects, the right one goes back.
public abstract class MenuScreen extends ListMenu {
    protected boolean wrapItems = false;
    protected boolean titleVisible = true;
    protected boolean focusable = false;
    protected boolean centerItems = false;
    protected boolean showScrollbar = true;

    public void beforePaint() {
        GraphicsHelper.drawSprite(Display.menuBackground, 0, 0, 20);
    }

    public void afterPaint() {
    }

    /**
     * Empties the whole ImageLoader cache. Later loadImage calls for the same paths then return
     * new, unloaded Image2 objects.
     */
    public void releaseResources() {
        ImageLoader.clearCache();
    }

    public boolean onSelect() {
        onItemSelected(cursor);
        return true;
    }

    public boolean onBack() {
        return false;
    }

    public boolean onLeftSoft() {
        return onSelect();
    }

    public boolean onRightSoft() {
        return onBack();
    }
}
