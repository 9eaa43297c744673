/*
 * Landscape pause menu opened from the HUD. Building it pauses the match and the sound, and
 * choosing an entry resumes, restarts, opens options or exits.
 */
package dormerix.menu2;

import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

public final class InGameMenu
  extends MenuScreen
{
  public InGameMenu()
  {
    this.screenId = 1002;
    ImageLoader.clearCache();
    Display.menuBackground = ImageLoader.loadImage("/menu_bg.png");
    Match.paused = true;
    
    // Item order fixes the indices onItemSelected uses: 0 resume, 1 restart, 2 options, 3 exit.
    addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_RESUME"));
    addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_RESTART"));
    addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
    addItem(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
    
    initButtons();
    layoutSoftKeys(Display.okImage, Display.okSelImage, null, null);
    GameEngine.soundPlayer.pause();
  }
  
  public final void onItemSelected(int index)
  {
    switch (index)
    {
    case 0: 
      // Resuming clears the pause flag before returning to the match screen kept in Match.screen.
      Match.paused = false;
      GameEngine.resumeGame();
      Screen.setCurrent(Match.screen);
      break;
    case 1: 
      Screen.setCurrent(new RestartConfirmMenu());
      break;
    case 2: 
      setCurrent(new OptionsScreen());
      break;
    case 3: 
      Screen.setCurrent(new ExitConfirmMenu());
    }
  }
  
  public final boolean onLeftSoft()
  {
    // The OK soft key acts on the item under the cursor.
    onItemSelected(this.cursor);
    return true;
  }
  
  public final boolean onRightSoft()
  {
    return false;
  }
}
