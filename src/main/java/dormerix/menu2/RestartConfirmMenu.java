/*
 * Asks whether to restart the match from the in-game menu. Confirming leaves the match for the
 * menus state and opens a LoadingScreen for a new match; cancelling goes back to a new InGameMenu.
 */
package dormerix.menu2;

import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

// Restart confirmation of the in-game menu (landscape twin of RestartDialog)
public final class RestartConfirmMenu extends Dialog {
    public RestartConfirmMenu() {
        // The box spans the full width and leaves one fifteenth of the screen height above and
        // below it: on a 240-pixel screen, y is 16 and the height is 240 - 32 = 208.
        super(0, GameEngine.screenHeight / 15, GameEngine.screenWidth, GameEngine.screenHeight - 2 * (GameEngine.screenHeight / 15), false);
        setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_SURE_RESTART"));
        layoutSoftKeys(Display.okImage, Display.okSelImage, Display.cancelImage, Display.cancelSelImage);
    }

    public final boolean onSelect() {
        Screen.setCurrent(null);
        GameEngine.gameState = GameEngine.STATE_MENUS;
        Screen.setCurrent(new LoadingScreen());
        return true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new InGameMenu());
        return true;
    }
}
