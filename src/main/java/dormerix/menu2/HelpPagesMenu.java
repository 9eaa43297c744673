/*
 * Shows a two-page help text in a rotated layout while a match is paused, and resumes the match
 * once the player has moved past the first page. The constructor pauses both GameState and Match,
 * builds the text and adds four arrow items. moveUp and moveDown, also reached from activate with
 * ids 101 and 100, wrap pageIndex and reload the text. updateText latches pageChanged after any
 * page other than the first has been shown, which installs the next soft key. From then on,
 * onLeftSoft or onEnter unpauses the match and returns to Match.screen.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.sim.Match;
import dormerix.state.GameState;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.menu.TextScreen;

public final class HelpPagesMenu extends BaseScreen {

    // The list of help text keys.
    private String[] pageKeys = {
        "TID_HELP_TEXT_1",
        "TID_HELP_TEXT_2_FORCE_TOUCH"
    };
    private String[] qwertyPageKeys = {
        "TID_HELP_TEXT_1",
        "TID_HELP_TEXT_2_FORCE_QWERTY"
    };

    private TextScreen pageImage;
    private int pageIndex = 0;
    /**
     * Only ever goes from false to true, so once set it stays set for this screen's lifetime.
     */
    private boolean pageChanged = false;

    public HelpPagesMenu() {
        String[] noTouchPageKeys = {
            "TID_HELP_TEXT_1",
            "TID_HELP_TEXT_2_FORCE_NO_TOUCH"
        };

        // Both pause flags are set together here and cleared together in onLeftSoft.
        GameState.isPaused = true;
        Match.paused = true;

        this.pageIndex = 0;
        this.hasBackground = false;

        // Create the text.
        updateText();

        int x, y;

        // Scroll buttons and arrows.
        x = (8 * GameEngine.screenWidth / 10);
        y = (GameEngine.screenHeight / 20);
        MenuItem menuRight = new MenuItem(x,
                y,
                Display.downArrowImage,
                Display.downArrowPressedImage,
                Display.downArrowImage,
                101);
        menuRight.setListener(this);
        this.addWidget(menuRight);
        x = 8 * GameEngine.screenWidth / 10;
        y = GameEngine.screenHeight - (GameEngine.screenHeight / 20)
                - Display.upArrowImage.getHeight();
        MenuItem menuLeft = new MenuItem(x, y,
                Display.upArrowImage,
                Display.upArrowPressedImage,
                Display.upArrowImage,
                100);
        menuLeft.setListener(this);
        this.addWidget(menuLeft);
        x = 0;
        // Items 102 and 103 sit at the left edge around mid-height, spaced by the arrow image
        // width. With a 32-pixel width they land at y = 160 - 32 - 16 = 112 and y = 160 + 32 - 16
        // = 176.
        y = GameEngine.screenHeight / 2
                - Display.leftArrowImage.getWidth()
                - (Display.leftArrowImage.getWidth() / 2);
        MenuItem arrowLeft = new MenuItem(x, y,
                Display.leftArrowImage,
                Display.leftArrowSelImage,
                Display.leftArrowImage,
                102);
        arrowLeft.setListener(this);
        this.addWidget(arrowLeft);
        x = 0;
        y = GameEngine.screenHeight / 2
                + Display.rightArrowImage.getWidth()
                - (Display.rightArrowImage.getWidth() / 2);
        MenuItem arrowRight = new MenuItem(x, y,
                Display.rightArrowImage,
                Display.rightArrowSelImage,
                Display.rightArrowImage,
                103);
        arrowRight.setListener(this);
        this.addWidget(arrowRight);

        // The screen starts with no soft keys, so it cannot be left until a page change installs
        // the next key.
        this.layoutSoftKeys(null, null,
                null,
                null);
    }

    /**
     * This overrides the base reset and does nothing.
     */
    public final void reset() {
    }

    private void updateText() {
        if (pageImage == null) {
            // The text box is inset by 1.1 up-arrow widths on the left and is three insets
            // narrower than the screen. A 32-pixel arrow gives an inset of 35, so x = 35 and the
            // width is 240 - 105 = 135.
            int w = 11 * Display.upArrowImage.getWidth() / 10;
            pageImage = new TextScreen(true, w, 0,
                    GameEngine.screenWidth - 3 * w, GameEngine.screenHeight);
        }
        pageImage.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, qwertyPageKeys[pageIndex]));

        // Show the next soft key once the user has left the first page.
        if (pageIndex > 0) {
            pageChanged = true;
        }
        // Once the flag is set, the soft keys are laid out again on every later page change,
        // including going back to page 0.
        if (pageChanged) {
            this.layoutSoftKeys(ImageLoader.loadImage("/sb_next_rot90.png"),
                    ImageLoader.loadImage("/sb_next_s_rot90.png"),
                    null, null);
        }
    }

    public final void tick(int deltaTime) {
        super.tick(deltaTime);

        pageImage.tick(deltaTime);

        // Validate the scroll.
        MenuItem menuRight = findWidget(103);
        MenuItem menuLeft = findWidget(102);
        if (menuRight != null) {
            menuRight.setVisible(pageImage.canScrollDown());
            if (menuRight.isEnabled()) {
                menuRight.setEnabled(GameEngine.isRightHeld());
            }
        }
        if (menuLeft != null) {
            menuLeft.setVisible(pageImage.canScrollUp());
            if (menuLeft.isEnabled()) {
                menuLeft.setEnabled(GameEngine.isLeftHeld());
            }
        }
    }

    public final void paint() {
        GraphicsHelper.drawSprite(ImageLoader.loadImage("/menu_bg_rot90.png"),
                GameEngine.screenWidth,
                GameEngine.screenHeight,
                40);

        // Headline
        Graphics2.drawStringRotated(GameEngine.font.encode((pageIndex + 1) + "/" + pageKeys.length),
                9 * GameEngine.screenWidth / 10,
                GameEngine.screenHeight / 2,
                3,
                0);

        // Body
        pageImage.paint();
    }

    public final boolean onLeftSoft() {
        // Before any page change this does nothing and leaves the key unhandled.
        if (pageChanged) {
            Match.paused = false;
            GameState.isPaused = false;
            Screen.setCurrent(Match.screen);
            return true;
        }
        return false;
    }

    public final boolean onRightSoft() {
        return false;
    }

    public final boolean moveUp() {
        pageIndex--;
        if (pageIndex < 0)
            pageIndex = pageKeys.length - 1;

        updateText();

        return true;
    }

    public final boolean moveDown() {
        pageIndex++;
        if (pageIndex >= pageKeys.length)
            pageIndex = 0;

        updateText();

        return true;
    }

    /**
     * Enter acts exactly like the left soft key.
     */
    public final boolean onEnter() {
        return this.onLeftSoft();
    }

    /**
     * pressDown marks item 100 enabled and pressUp marks item 101. Each reports false if the item
     * is missing.
     */
    public final boolean pressDown() {
        MenuItem menu = findWidget(100);
        if (menu != null) {
            menu.setEnabled(true);
            return true;
        }
        return false;
    }

    public final boolean pressUp() {
        MenuItem menu = findWidget(101);
        if (menu != null) {
            menu.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * The base class gets the first chance. After that, only unforced activations matter: id 100
     * moves down a page and id 101 moves up one.
     */
    public final boolean activate(int id, boolean forced) {
        if (super.activate(id, forced)) {
            return true;
        }
        if (!forced) {
            deselectAll();
            if (id == 100) {
                moveDown();
                return true;
            } else if (id == 101) {
                moveUp();
                return true;
            }
        }
        return false;
    }

}
