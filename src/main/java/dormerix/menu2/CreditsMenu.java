/*
 * Shows the localized credits text over a rotated background image, with a single back soft key
 * that returns to PauseMenu2. The constructor loads the text and all images once; paint only draws
 * them.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.system.OptionsScreen;
import dormerix.menu.Screen;
import dormerix.menu.TextScreen;

public final class CreditsMenu extends BaseScreen {

    private TextScreen creditsText;

    private dormerix.graphics.Image2 background;

    public CreditsMenu() {
        this.reset();

        hasBackground = false;

        String cr = "\u00ff" + GameEngine.texts.getText(
                OptionsScreen.languageIndex, "TID_CREDITS_TEXT_JAVA");
        // The text box keeps a margin of one fifteenth of the screen height at top and bottom; on
        // a 320-pixel-high screen that is 21 pixels each side, leaving a box 278 pixels high.
        creditsText = new TextScreen(false, 0, GameEngine.screenHeight / 15,
                GameEngine.screenWidth, GameEngine.screenHeight - 2 * (GameEngine.screenHeight / 15));
        creditsText.setText(cr);

        dormerix.graphics.Image2 softKeyBack =
                ImageLoader.loadImage("/sb_back_rot90.png");
        dormerix.graphics.Image2 softKeyBackPressed =
                ImageLoader.loadImage("/sb_back_s_rot90.png");

        background = ImageLoader.loadImage("/menu_bg_rot90.png");

        this.layoutSoftKeys(softKeyBack, softKeyBackPressed,
                null, null);
    }

    public final void beforePaint() {
        super.beforePaint();
    }

    /**
     * The background is skipped if its image failed to load, but the text is always drawn.
     */
    public final void paint() {
        // Draw the rotated background
        if (background != null)
            GraphicsHelper.drawSprite(background, 0, 0, 20);

        creditsText.paint();
    }

    public final boolean onLeftSoft() {
        Screen.setCurrent(new PauseMenu2());
        return true;
    }

    /**
     * The right soft key is not used here, so it reports the key as unhandled.
     */
    public final boolean onRightSoft() {
        return false;
    }
    

}
