/*
 * Builds the main menu with three localized entries and sends the chosen entry to the next screen.
 * The constructor sets up the list, background image and soft keys. OK and item selection both go
 * through onItemSelected with the cursor position, and Back returns to the title menu. Quick match
 * and challenges also set the shared match mode before switching screens.
 */
package dormerix.menu2;

// Main menu screen (quick match, leagues, challenges)
public final class MainMenuScreen extends MenuScreen {
    /**
     * Item indices must match the order of the addItem calls in the constructor: quick match is
     * added first, so it is index 0.
     */
    private int itemQuickMatch = 0;
    private int itemLeagues = 1;
    private int itemChallenges = 2;

    public MainMenuScreen() {
        // The image cache is cleared before the background is loaded into the shared Display
        // field.
        dormerix.graphics.ImageLoader.clearCache();
        this.wrapItems = true;
        this.focusable = true;
        this.titleVisible = false;
        dormerix.system.Display.menuBackground = dormerix.graphics.ImageLoader.loadImage("/menu_bg.png");
        this.addItem(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_QUICKMATCH"));
        this.addItem(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_LEAGUES"));
        this.addItem(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_CHALLENGES"));
        this.initButtons();
        this.layoutSoftKeys(dormerix.system.Display.okImage, dormerix.system.Display.okSelImage,
                dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
        this.addWidget(new dormerix.menu.Label(dormerix.input.GameEngine.texts.getText(dormerix.system.OptionsScreen.languageIndex, "ID_MAIN_MENU")));
    }

    public final void releaseResources() {
        super.releaseResources();
    }

    // Handle menu item selection - Quick Match, Leagues, Challenges
    public final void onItemSelected(int selectedIndex) {
        if (selectedIndex == this.itemQuickMatch) {
            dormerix.sim.Match.mode = 3;
            dormerix.menu.Screen.setCurrent(new DifficultyMenu());
            return;
        }

        // Leagues leaves Match.mode unchanged, unlike the other two entries.
        if (selectedIndex == this.itemLeagues) {
            dormerix.menu.Screen.setCurrent(new LeagueSelectScreen());
            return;
        }

        if (selectedIndex == this.itemChallenges) {
            dormerix.sim.Match.mode = 4;
            dormerix.menu.Screen.setCurrent(new ChallengeSelectScreen());
            return;
        }
    }

    // Handle select/OK button
    public final boolean onSelect() {
        this.onItemSelected(this.cursor);
        return true;
    }

    // Handle back button
    public final boolean onBack() {
        dormerix.menu.Screen.setCurrent(new TitleMenu());
        return true;
    }
}
