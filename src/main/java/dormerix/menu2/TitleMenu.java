/*
 * Builds the three-entry start menu from translated texts and switches screen on selection.
 */
package dormerix.menu2;

import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

// Title menu (Play, Options, Exit)
public final class TitleMenu extends MenuScreen {
    public TitleMenu() {
        addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_PLAY"));
        addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
        addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
        // Only a left OK soft key is laid out. Back keeps MenuScreen's default, which does
        // nothing.
        layoutSoftKeys(Display.okImage, Display.okSelImage, null, null);
    }

    /**
     * Index 0 opens MainMenuScreen and 1 opens OptionsScreen. Any other index, including 2 for
     * Exit, stops the game loop.
     */
    public final void onItemSelected(int selectedIndex) {
        if (selectedIndex == 0) {
            Screen.setCurrent(new MainMenuScreen());
        } else if (selectedIndex == 1) {
            Screen.setCurrent(new OptionsScreen());
        } else {
            GameEngine.stopGameLoop();
        }
    }
}
