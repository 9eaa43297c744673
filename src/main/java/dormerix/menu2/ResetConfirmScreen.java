/*
 * Asks the player to confirm wiping career data in a dialog one item high that spans the screen
 * width minus a margin on each side. Confirming rebuilds and saves the leagues and reloads texts.
 * Either choice returns to a new options screen.
 */
package dormerix.menu2;

// Reset Game Data confirmation dialog
public final class ResetConfirmScreen extends Dialog {
    public ResetConfirmScreen() {
        // Width is screenWidth minus twice the margin, e.g. a screen 240 wide with margin 10 gives
        // a dialog 220 wide starting at x 10.
        super(dormerix.system.Layout.margin, 0,
                dormerix.input.GameEngine.screenWidth - 2 * dormerix.system.Layout.margin,
                dormerix.system.Layout.itemHeight, false);
        this.reset();
        this.addWidget(new dormerix.menu.Label(dormerix.input.GameEngine.texts.getText(
                dormerix.system.OptionsScreen.languageIndex, "TID_SURE_RESETGAME")));
        this.setText(dormerix.input.GameEngine.texts.getText(
                dormerix.system.OptionsScreen.languageIndex, "TID_SURE_RESETGAME"));
        this.layoutSoftKeys(dormerix.system.Display.okImage, dormerix.system.Display.okSelImage,
                dormerix.system.Display.backImage, dormerix.system.Display.backSelImage);
    }

    // Handle back button - cancel reset
    public final boolean onBack() {
        dormerix.menu.Screen.setCurrent(new dormerix.system.OptionsScreen());
        return true;
    }

    // Handle select - confirm reset, clear all data and return to the options menu
    public final boolean onSelect() {
        // Leagues are reset before saving, so the stored career is the fresh one; reloadTexts then
        // saves and reinitializes again.
        dormerix.sim.Career.initLeagues();
        dormerix.sim.Career.save();
        dormerix.system.OptionsScreen.reloadTexts();
        dormerix.menu.Screen.setCurrent(new dormerix.system.OptionsScreen());
        return true;
    }
}
