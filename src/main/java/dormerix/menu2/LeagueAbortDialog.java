/*
 * Confirmation dialog for restarting the current league. OK resets Career.leagues[Match.mode],
 * asks the parent screen to refresh with 2000 and returns to it, while Cancel returns to the
 * parent with the league unchanged.
 */
package dormerix.menu2;

import dormerix.input.GameEngine;
import dormerix.menu.Label;
import dormerix.menu.Screen;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class LeagueAbortDialog extends Dialog {

    
    public LeagueAbortDialog() {
        // Spans the screen width minus one margin on each side.
        super(Layout.margin, 0,
                GameEngine.screenWidth - 2 * Layout.margin,
                Layout.dialogHeight, false);

        reset();
        addWidget(new Label(GameEngine.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
        setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_SURE_RESTART_LEAGUE"));
        layoutSoftKeys(Display.okImage, Display.okSelImage, Display.cancelImage, Display.cancelSelImage);
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(getParent());
        return true;
    }

    public final boolean onLeftSoft() {
        // Match.mode indexes Career.leagues here, so it must hold a league index.
        Division r = Career.leagues[Match.mode];
        r.reset(); 
        getParent().refresh(2000);
        Screen.setCurrent(getParent());
        return true;
    }


}
