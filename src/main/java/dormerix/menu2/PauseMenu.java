/*
 * Portrait pause menu with four rotated buttons in one row; selection 0 to 3 stands for resume,
 * restart, options and exit. Hold keys move the selection with wrap-around and OK acts on it.
 * Touch selects a button on press and acts on it on release. Building the screen pauses the match
 * and, when present, the sound player; resuming clears the pause and returns to Match.screen.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.sim.Match;
import dormerix.system.OptionsScreen;

public final class PauseMenu
  extends BaseScreen
{
  private Image2[] buttonImages;
  private Image2 background;
  /**
   * Button ids 9 to 12 run in the same order as the selection indices, so id minus resumeId gives
   * the index.
   */
  private static int resumeId = 9;
  private static int restartId = 10;
  private static int optionsId = 11;
  private static int exitId = 12;
  /**
   * Index of the highlighted button: 0 resume, 1 restart, 2 options, 3 exit.
   */
  private int selection;
  
  public final void layout()
  {
    // The menu's bounds cover the whole screen.
    this.defaultHeight = GameEngine.screenHeight;
    this.left = 0;this.top = 0;this.width = GameEngine.screenWidth;this.height = this.defaultHeight;
  }
  
  public PauseMenu()
  {
    this.screenId = 1002;
    ImageLoader.clearCache();
    this.hasBackground = false;
    Match.paused = true;
    
    this.buttonImages = new Image2[2];
    this.buttonImages[0] = ImageLoader.loadImage("/button_grey_rot90.png");
    this.buttonImages[1] = ImageLoader.loadImage("/button_s_rot90.png");
    
    this.background = ImageLoader.loadImage("/menu_bg_rot90.png");
    this.selection = 0;
    
    // All buttons share one row, centred vertically.
    int itemY = GameEngine.screenHeight / 2 - this.buttonImages[0].getHeight() / 2;
    
    // Four buttons with 9 px gaps are placed left to right as exit, options, restart, resume. With
    // a 240 px screen and 40 px buttons, startX is 120 - 20 - 9 - 80 = 11, giving x 11, 60, 109
    // and 158.
    int startX = GameEngine.screenWidth / 2 - this.buttonImages[0].getWidth() / 2 - 9 - 2 * this.buttonImages[0].getWidth();
    
    MenuItem item = new MenuItem(startX, itemY, this.buttonImages[0], this.buttonImages[1], this.buttonImages[0], exitId);
    item.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
    item.setStyle(0);
    addWidget(item);
    
    item = new MenuItem(startX + 1 * (9 + this.buttonImages[0].getWidth()), itemY, this.buttonImages[0], this.buttonImages[1], this.buttonImages[0], optionsId);
    
    item.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
    item.setStyle(0);
    addWidget(item);
    
    item = new MenuItem(startX + 2 * (9 + this.buttonImages[0].getWidth()), itemY, this.buttonImages[0], this.buttonImages[1], this.buttonImages[0], restartId);
    
    item.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_RESTART"));
    item.setStyle(0);
    addWidget(item);
    
    item = new MenuItem(startX + 3 * (9 + this.buttonImages[0].getWidth()), itemY, this.buttonImages[0], this.buttonImages[1], this.buttonImages[0], resumeId);
    
    item.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_RESUME"));
    item.setStyle(0);
    addWidget(item);
    
    // The menu opens with resume highlighted.
    updateSelection();
    
    layoutSoftKeys(ImageLoader.loadImage("/sb_ok_rot90.png"), ImageLoader.loadImage("/sb_ok_s_rot90.png"), null, null);
    GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_PAUSE");
    // soundPlayer can be null here, so it is checked before pausing.
    if (GameEngine.soundPlayer != null) {
      GameEngine.soundPlayer.pause();
    }
  }
  
  private void updateSelection()
  {
    // Exactly one of the four buttons ends up selected; a selection outside 0 to 3 changes
    // nothing.
    if (this.selection == 0)
    {
      findWidget(resumeId).setSelected(true);
      findWidget(restartId).setSelected(false);
      findWidget(optionsId).setSelected(false);
      findWidget(exitId).setSelected(false);
    }
    else if (this.selection == 1)
    {
      findWidget(resumeId).setSelected(false);
      findWidget(restartId).setSelected(true);
      findWidget(optionsId).setSelected(false);
      findWidget(exitId).setSelected(false);
    }
    else if (this.selection == 2)
    {
      findWidget(resumeId).setSelected(false);
      findWidget(restartId).setSelected(false);
      findWidget(optionsId).setSelected(true);
      findWidget(exitId).setSelected(false);
    }
    else if (this.selection == 3)
    {
      findWidget(resumeId).setSelected(false);
      findWidget(restartId).setSelected(false);
      findWidget(optionsId).setSelected(false);
      findWidget(exitId).setSelected(true);
    }
  }
  
  public final void resetFocus()
  {
    super.resetFocus();
    // A focus reset puts the highlight back on resume.
    this.selection = 0;
    updateSelection();
  }
  
  private void onItemSelected(int index)
  {
    switch (index)
    {
    case 0: 
      Match.paused = false;
      GameEngine.resumeGame();
      Screen.setCurrent(Match.screen);
      break;
    case 1: 
      Screen.setCurrent(new RestartDialog());
      break;
    case 2: 
      Screen newScreen;
      
        // Options opens PauseMenu2 with this menu as its parent.
        newScreen = new PauseMenu2();
        newScreen.setParent(this);
      
      Screen.setCurrent(newScreen);
      break;
    case 3: 
      Screen.setCurrent(new QuitConfirmMenu());
    }
  }
  
  public final boolean activate(int id, boolean pressed)
  {
    if (pressed)
    {
      // On press, the selection follows the touched button so a later OK key acts on the same
      // item; the base class handles the press itself.
      deselectAll();
      if (id == resumeId)
      {
        clearHighlight();
        this.selection = 0;
      }
      else if (id == restartId)
      {
        clearHighlight();
        this.selection = 1;
      }
      if (id == optionsId)
      {
        clearHighlight();
        this.selection = 2;
      }
      else if (id == exitId)
      {
        clearHighlight();
        this.selection = 3;
      }
      return super.activate(id, pressed);
    }
    // On release, the id maps to an item index: restartId 10 minus 9 gives 1, the restart dialog.
    // An id outside 9 to 12 gives no matching case, yet true is still returned.
    onItemSelected(id - resumeId);
    return true;
  }
  
  public final boolean onLeftSoft()
  {
    onItemSelected(this.selection);
    return true;
  }
  
  public final boolean onLeftHold()
  {
    // Left hold moves the selection forward and right hold moves it backward, each wrapping: from
    // 3 left goes to 0, from 0 right goes to 3.
    this.selection += 1;
    if (this.selection > 3) {
      this.selection = 0;
    }
    updateSelection();
    return true;
  }
  
  public final boolean onRightHold()
  {
    this.selection -= 1;
    if (this.selection < 0) {
      this.selection = 3;
    }
    updateSelection();
    return true;
  }
  
  public final boolean onRight()
  {
    // Plain left and right return false and change nothing; the selection moves only in the hold
    // handlers.
    return false;
  }
  
  public final boolean onLeft()
  {
    return false;
  }
  
  public final boolean onEnter()
  {
    return onLeftSoft();
  }
  
  public final void paint()
  {
    // Only the background is drawn in this method.
    if (this.background != null) {
      GraphicsHelper.drawSprite(this.background, 0, 0, 20);
    }
  }
}
