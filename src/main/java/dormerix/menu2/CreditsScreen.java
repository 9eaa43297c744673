/*
 * Shows the credits text in a dialog with only a back soft key. Back, or the right soft key,
 * replaces it with a new OptionsScreen.
 */
package dormerix.menu2;

import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

// Credits of the options menu (landscape twin of CreditsMenu)
public final class CreditsScreen extends Dialog {
    public CreditsScreen() {
        // Full width, with a fifteenth of the screen height left above and below. For example, a
        // height of 240 gives y 16 and a box height of 208.
        super(0, GameEngine.screenHeight / 15, GameEngine.screenWidth, GameEngine.screenHeight - 2 * (GameEngine.screenHeight / 15), false);
        setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_CREDITS_TEXT_JAVA"));
        layoutSoftKeys(null, null, Display.backImage, Display.backSelImage);
    }

    public final boolean onBack() {
        Screen.setCurrent(new OptionsScreen());
        return true;
    }
}
