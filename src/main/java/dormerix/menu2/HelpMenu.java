/*
 * Pages through localized help texts with left and right arrow buttons, shows the body in a
 * scrollable text box, and returns to OptionsScreen on the back soft key. Page changes go through
 * onLeft and onRight, which are also reached from activate with ids 100 and 101. They wrap
 * pageIndex and call updateText, which loads the new page into one shared TextScreen. Each tick
 * refreshes the scroll items 102 and 103 from the text's scroll state. paint draws the background,
 * a 1-based page counter and the text.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;
import dormerix.menu.Button;
import dormerix.menu.TextScreen;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;

public final class HelpMenu extends BaseScreen {

    // The list of help text keys.
    private String[] pageKeys = {
        "TID_HELP_TEXT_1",
        "TID_HELP_TEXT_2_FORCE_TOUCH",
        "TID_HELP_TEXT_3",
        "TID_HELP_TEXT_4",
        "TID_HELP_TEXT_5"
    };
    private String[] qwertyPageKeys = {
        "TID_HELP_TEXT_1",
        "TID_HELP_TEXT_2_FORCE_QWERTY",
        "TID_HELP_TEXT_3",
        "TID_HELP_TEXT_4",
        "TID_HELP_TEXT_5"
    };

    private TextScreen pageText;
    /**
     * Kept between 0 and pageKeys.length - 1 by the wrap checks in onLeft and onRight.
     */
    private int pageIndex = 0;

    private int textY = 0;

    public HelpMenu() {
        String[] noTouchPageKeys = {
            "TID_HELP_TEXT_1",
            "TID_HELP_TEXT_2_FORCE_NO_TOUCH",
            "TID_HELP_TEXT_3",
            "TID_HELP_TEXT_4",
            "TID_HELP_TEXT_5"
        };

        this.pageIndex = 0;
        this.hasBackground = false;

        // Arrows (left and right)
        int x = (9 * GameEngine.screenWidth / 10) - (Display.rightArrowImage.getWidth() / 2);
        int y = (GameEngine.screenHeight / 6) - (Display.rightArrowImage.getHeight() / 2);
        Button arrowRight = new Button(x,
                y,
                Display.rightArrowImage,
                Display.rightArrowSelImage,
                101);
        arrowRight.setListener(this);
        arrowRight.setDirection(1f);
        this.addWidget(arrowRight);
        x = (GameEngine.screenWidth / 10) - (Display.leftArrowImage.getWidth() / 2);
        Button arrowLeft = new Button(x, y,
                Display.leftArrowImage,
                Display.leftArrowSelImage,
                100);
        arrowLeft.setListener(this);
        arrowLeft.setDirection(-1f);
        this.addWidget(arrowLeft);

        // Bottom buttons.
        x = (GameEngine.screenWidth / 2)
                - Display.upArrowImage.getWidth()
                - (Display.upArrowImage.getWidth() / 2);
        MenuItem menuLeft = new MenuItem(x,
                GameEngine.screenHeight - Display.upArrowImage.getHeight(),
                Display.upArrowImage,
                Display.upArrowPressedImage,
                Display.upArrowImage,
                102);
        menuLeft.setListener(this);
        this.addWidget(menuLeft);
        x = (GameEngine.screenWidth / 2)
                + Display.downArrowImage.getWidth()
                - (Display.downArrowImage.getWidth() / 2);
        MenuItem menuRight = new MenuItem(x,
                GameEngine.screenHeight - Display.downArrowImage.getHeight(),
                Display.downArrowImage,
                Display.downArrowPressedImage,
                Display.downArrowImage,
                103);
        menuRight.setListener(this);
        this.addWidget(menuRight);

        // Set the text Y.
        textY = y + Display.leftArrowImage.getHeight() + GameEngine.font.getLineHeight();

        // Create the text.
        updateText();

        this.layoutSoftKeys(null, null,
                Display.backImage,
                Display.backSelImage);
    }

    public final void reset() {
        this.contentOffset = 0;
        this.viewHeight = this.height;
    }

    private void updateText() {
        // The box fills the space from textY down to the top of the back soft key image; for
        // example, 320 - 24 - 85 = 211 pixels.
        int h = GameEngine.screenHeight - Display.backImage.getHeight() - textY;
        // The TextScreen is created on the first call only; later page changes just replace its
        // text.
        if (pageText == null) {
            pageText = new TextScreen(true, 0, textY, GameEngine.screenWidth, h);
        }
        pageText.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, qwertyPageKeys[pageIndex]));
    }

    public final void tick(int deltaTime) {
        super.tick(deltaTime);

        pageText.tick(deltaTime);

        // Validate the scroll.
        MenuItem menuRight = this.findWidget(103);
        MenuItem menuLeft = this.findWidget(102);
        if (menuRight != null) {
            menuRight.setVisible(pageText.canScrollDown());
            if (menuRight.isEnabled()) {
                menuRight.setEnabled(GameEngine.isUpHeld());
            }
        }
        if (menuLeft != null) {
            menuLeft.setVisible(pageText.canScrollUp());
            if (menuLeft.isEnabled()) {
                menuLeft.setEnabled(GameEngine.isDownHeld());
            }
        }
    }

    public final void paint() {
        GraphicsHelper.drawSprite(ImageLoader.loadImage("/menu_bg.png"),
                GameEngine.screenWidth,
                GameEngine.screenHeight,
                40);

        // Headline
        Graphics2.drawString(GameEngine.font.encode((pageIndex + 1) + "/" + pageKeys.length),
                GameEngine.screenWidth / 2,
                GameEngine.screenHeight / 6,
                3,
                0);

        // Body
        pageText.paint();
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(new OptionsScreen());
        return true;
    }

    public final boolean onLeftSoft() {
        return false;
    }

    public final boolean onRight() {
        // Past the last page it wraps to page 0; onLeft wraps from 0 to the last page the same
        // way.
        pageIndex++;
        if (pageIndex >= pageKeys.length)
            pageIndex = 0;

        updateText();

        return true;
    }

    public final boolean onLeft() {
        pageIndex--;
        if (pageIndex < 0)
            pageIndex = pageKeys.length - 1;

        updateText();

        return true;
    }

    public final boolean onEnter() {
        return false;
    }

    /**
     * Marks arrow 100 enabled and reports the hold as handled; if no widget has that id, the hold
     * is left unhandled.
     */
    public final boolean onLeftHold() {
        MenuItem menu = this.findWidget(100);
        if (menu != null) {
            menu.setEnabled(true);
            return true;
        }
        return false;
    }

    public final boolean onRightHold() {
        MenuItem menu = this.findWidget(101);
        if (menu != null) {
            menu.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * The base class gets the first chance. After that, only unforced activations of ids 100 and
     * 101 clear the selection and turn the page. Forced activations and any other id return false.
     */
    public final boolean activate(int id, boolean forced) {
        if (super.activate(id, forced)) {
            return true;
        }
        if (!forced) {
            this.deselectAll();
            if (id == 100) {
                onLeft();
                return true;
            } else if (id == 101) {
                onRight();
                return true;
            }
        }
        return false;
    }

}
