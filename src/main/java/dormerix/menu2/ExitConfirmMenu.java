/*
 * Asks the player to confirm quitting. OK, or the left soft key, ends the match through
 * QuitConfirmMenu.endMatch. Cancel, or the right soft key, returns to a new InGameMenu.
 */
package dormerix.menu2;

import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

// Exit confirmation of the in-game menu (landscape twin of QuitConfirmMenu)
public final class ExitConfirmMenu extends Dialog {
    public ExitConfirmMenu() {
        // Same box as the credits dialog: full width, with a margin of screenHeight/15 at the top
        // and bottom.
        super(0, GameEngine.screenHeight / 15, GameEngine.screenWidth, GameEngine.screenHeight - 2 * (GameEngine.screenHeight / 15), false);
        setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_SURE_QUIT"));
        layoutSoftKeys(Display.okImage, Display.okSelImage, Display.cancelImage, Display.cancelSelImage);
    }

    public final boolean onSelect() {
        QuitConfirmMenu.endMatch();
        return true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new InGameMenu());
        return true;
    }
}
