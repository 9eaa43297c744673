package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.menu.TextScreen;
import dormerix.system.Display;

// A text box shown as a screen on the menu background; the left soft key selects, the right one goes back.
public class Dialog extends TextScreen {
    public Dialog(int x, int y, int width, int height, boolean scroll) {
        super(scroll, x, y, width, height);
    }

    public void beforePaint() {
        GraphicsHelper.drawSprite(Display.menuBackground, 0, 0, 20);
    }

    public boolean onSelect() {
        return false;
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
