/*
 * Lets the player pick easy, medium or hard, stores the choice in Match.difficulty as 0, 1 or 2,
 * and moves on to a loading screen. The three items are added in the same order as the indexes
 * easyIndex, mediumIndex and hardIndex, so an item's position is its difficulty. The left soft key
 * confirms the item under the cursor, and the right soft key goes back to MainMenuScreen.
 */
package dormerix.menu2;

import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;
import dormerix.menu.Label;
import dormerix.menu.Screen;

public final class DifficultyMenu extends MenuScreen {

    // The difficulty indexes.
    private int easyIndex = 0,
            mediumIndex, hardIndex;

    public DifficultyMenu() {
        // The indexes are derived from easyIndex, so they stay 0, 1 and 2 in the order the items
        // are added below. Reordering the addItem calls means changing these as well.
        mediumIndex = easyIndex + 1;
        hardIndex = mediumIndex + 1;

        ImageLoader.clearCache();

        wrapItems = centerItems = true;

        showScrollbar = false;

        // Menu background.
        Display.menuBackground = ImageLoader.loadImage("/menu_bg.png");

        this.addItem(GameEngine.texts.getText(
                OptionsScreen.languageIndex,
                "TID_EASY"));
        this.addItem(GameEngine.texts.getText(
                OptionsScreen.languageIndex,
                "TID_MEDIUM"));
        this.addItem(GameEngine.texts.getText(
                OptionsScreen.languageIndex,
                "TID_HARD"));

        this.initButtons();

        this.layoutSoftKeys(
                Display.okImage,
                Display.okSelImage,
                Display.backImage,
                Display.backSelImage);

        // Add the header label.
        addWidget(new Label(GameEngine.texts.getText(
                OptionsScreen.languageIndex,
                "ID_MAIN_MENU")));
    }

    public final void beforePaint() {
        super.beforePaint();
    }

    /**
     * Each branch picks the loading screen from the screen shape. A landscape or square screen,
     * such as 320x240 where width >= height, gets LoadingScreen. A portrait screen, such as
     * 240x320, gets RotatedLoadingScreen. An index outside the three known ones changes nothing
     * and stays on this menu.
     */
    public final void onItemSelected(int index) {
        if (index == easyIndex) {
            Match.difficulty = 0;
            
            if (GameEngine.screenWidth >= GameEngine.screenHeight)               
                Screen.setCurrent(new LoadingScreen());
            else
                Screen.setCurrent(new RotatedLoadingScreen());
        } else if (index == mediumIndex) {
            Match.difficulty = 1;
            
            if (GameEngine.screenWidth >= GameEngine.screenHeight)            
                Screen.setCurrent(new LoadingScreen());
            else
                Screen.setCurrent(new RotatedLoadingScreen());
        } else if (index == hardIndex) {
            Match.difficulty = 2;
            
            if (GameEngine.screenWidth >= GameEngine.screenHeight)               
                Screen.setCurrent(new LoadingScreen());
            else
                Screen.setCurrent(new RotatedLoadingScreen());
        }
    }

    public final boolean onLeftSoft() {
        // Confirming goes through the same path as selecting an item, using the current cursor
        // position.
        onItemSelected(cursor);
        return true;
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }
    
}
