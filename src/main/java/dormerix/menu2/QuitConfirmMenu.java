/*
 * Asks the player to confirm quitting the current match, over a rotated background. The ok key on
 * the left ends the match through endMatch, and the cancel key on the right goes back to
 * PauseMenu.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.sim.Match;
import dormerix.system.OptionsScreen;
import dormerix.menu.Screen;
import dormerix.menu.TextScreen;

public final class QuitConfirmMenu extends BaseScreen {

    private TextScreen quitText;

    private dormerix.graphics.Image2 background;

    public QuitConfirmMenu() {
        this.reset();

        hasBackground = false;

        background = ImageLoader.loadImage("/menu_bg_rot90.png");

        // The text box uses a margin of one fifteenth of the screen height at top and bottom.
        quitText = new TextScreen(false, 0, GameEngine.screenHeight / 15,
                GameEngine.screenWidth, GameEngine.screenHeight - 2 * (GameEngine.screenHeight / 15));
        quitText.setText(GameEngine.texts.getText(
                OptionsScreen.languageIndex,
                "TID_SURE_QUIT"));

        this.layoutSoftKeys(ImageLoader.loadImage("/sb_ok_rot90.png"),
                ImageLoader.loadImage("/sb_ok_s_rot90.png"),
                ImageLoader.loadImage("/sb_cancel_rot90.png"),
                ImageLoader.loadImage("/sb_cancel_s_rot90.png"));
    }

    public final void beforePaint() {
        super.beforePaint();
    }

    /**
     * The background is drawn only if its image loaded; the question text is always drawn.
     */
    public final void paint() {
        // Draw the rotated background
        if (background != null) {
            GraphicsHelper.drawSprite(background, 0, 0, 20);
        }

        quitText.paint();
    }

    public final boolean onLeftSoft() {
        endMatch();
        return true;
    }

    // Ends the match and shows the title menu with its music.
    static void endMatch() {
        Screen.setCurrent(null);
        GameEngine.gameState = GameEngine.STATE_MENUS;
        GameEngine.playMusic();

        Match.paused = true;
        Match.running = false;

        GameEngine.showTitleMenu();
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(new PauseMenu());
        return true;
    }
    
}
