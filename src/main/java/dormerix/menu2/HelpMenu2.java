/*
 * Shows five pages of help text in the rotated menu style, with buttons to turn pages and arrows
 * to scroll the current page. helpIndex picks the page key, and updateHelpText loads that page
 * into a TextScreen built on first use. tick keeps the scroll arrows in step with how far the text
 * can still move, and back or Enter opens PauseMenu2.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.menu.TextScreen;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

public final class HelpMenu2
  extends BaseScreen
{
  private String[] defaultHelpTexts = new String[] { "TID_HELP_TEXT_1", "TID_HELP_TEXT_2_FORCE_TOUCH", "TID_HELP_TEXT_3", "TID_HELP_TEXT_4", "TID_HELP_TEXT_5" };
  private String[] qwertyHelpTexts = new String[] { "TID_HELP_TEXT_1", "TID_HELP_TEXT_2_FORCE_QWERTY", "TID_HELP_TEXT_3", "TID_HELP_TEXT_4", "TID_HELP_TEXT_5" };
  private TextScreen helpText;
  /**
   * Holds the current page, 0 to 4; moveUp and moveDown wrap it at both ends.
   */
  private int helpIndex = 0;
  
  public HelpMenu2()
  {
    String[] noTouchHelpTexts = { "TID_HELP_TEXT_1", "TID_HELP_TEXT_2_FORCE_NO_TOUCH", "TID_HELP_TEXT_3", "TID_HELP_TEXT_4", "TID_HELP_TEXT_5" };
    this.helpIndex = 0;
    this.hasBackground = false;
    updateHelpText();
    // Page buttons sit at x = 8/10 of the screen width: 101 (previous page) near the top and 100
    // (next page) near the bottom, each 1/20 of the height from its edge.
    int itemWidth = 8 * GameEngine.screenWidth / 10;
    int upY = GameEngine.screenHeight / 20;
    
    MenuItem upButton = new MenuItem(itemWidth, upY, Display.upArrowImage, Display.upArrowPressedImage, Display.upArrowImage, 101);
    upButton.setListener(this);
    addWidget(upButton);
    
    upY = GameEngine.screenHeight - GameEngine.screenHeight / 20 - Display.downArrowImage.getHeight();
    
    MenuItem downButton = new MenuItem(itemWidth, upY, Display.downArrowImage, Display.downArrowPressedImage, Display.downArrowImage, 100);
    downButton.setListener(this);
    addWidget(downButton);
    
    // Scroll arrows 102 and 103 sit at the left edge around mid-height; with height 320 and arrow
    // width 20 they land at y 130 and 170.
    int scrollUpY = GameEngine.screenHeight / 2 - Display.upArrowImage.getWidth() - Display.upArrowImage.getWidth() / 2;
    MenuItem scrollUpButton = new MenuItem(0, scrollUpY, Display.upArrowImage, Display.upArrowPressedImage, Display.upArrowImage, 102);
    scrollUpButton.setListener(this);
    addWidget(scrollUpButton);
    
    int scrollDownY = GameEngine.screenHeight / 2 + Display.downArrowImage.getWidth() - Display.downArrowImage.getWidth() / 2;
    MenuItem scrollDownButton = new MenuItem(0, scrollDownY, Display.downArrowImage, Display.downArrowPressedImage, Display.downArrowImage, 103);
    scrollDownButton.setListener(this);
    addWidget(scrollDownButton);
    
    layoutSoftKeys(ImageLoader.loadImage("/sb_back_rot90.png"), ImageLoader.loadImage("/sb_back_s_rot90.png"), null, null);
  }
  
  public final void reset() {}
  
  private void updateHelpText()
  {
    if (this.helpText == null)
    {
      // The text column starts 11/10 of an arrow width in and leaves three such widths free. A 20
      // px arrow gives x 22 and width screenWidth - 66.
      int width = 11 * Display.downArrowImage.getWidth() / 10;
      this.helpText = new TextScreen(true, width, 0, GameEngine.screenWidth - 3 * width, GameEngine.screenHeight);
    }
    // Page keys are read from qwertyHelpTexts, so page two shows its QWERTY variant.
    this.helpText.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, this.qwertyHelpTexts[this.helpIndex]));
  }
  
  public final void tick(int delta)
  {
    super.tick(delta);
    this.helpText.tick(delta);
    
    MenuItem scrollDownButton = findWidget(103);
    MenuItem scrollUpButton = findWidget(102);
    if (scrollDownButton != null)
    {
      // Each scroll arrow shows only when the text can move that way. While visible it looks
      // pressed as long as the right key (down arrow) or left key (up arrow) is held.
      scrollDownButton.setVisible(this.helpText.canScrollDown());
      if (scrollDownButton.isVisible()) {
        scrollDownButton.setPressed(GameEngine.isRightHeld());
      }
    }
    if (scrollUpButton != null)
    {
      scrollUpButton.setVisible(this.helpText.canScrollUp());
      if (scrollUpButton.isVisible()) {
        scrollUpButton.setPressed(GameEngine.isLeftHeld());
      }
    }
  }
  
  public final void paint()
  {
    GraphicsHelper.drawSprite(ImageLoader.loadImage("/menu_bg_rot90.png"), GameEngine.screenWidth, GameEngine.screenHeight, 40);
    
    // The page counter is one-based, such as 2/5, and is drawn rotated near the right edge at
    // mid-height.
    Graphics2.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(this.helpIndex + 1).append("/").append(this.defaultHelpTexts.length).toString()), 9 * GameEngine.screenWidth / 10, GameEngine.screenHeight / 2, 3, 0);
    
    this.helpText.paint();
  }
  
  public final boolean onLeftSoft()
  {
    // Back always builds a new PauseMenu2 instead of returning to a parent.
    Screen.setCurrent(new PauseMenu2());
    return true;
  }
  
  public final boolean onRightSoft()
  {
    return false;
  }
  
  public final boolean moveUp()
  {
    // Wraps from the first page to the last, so index 0 becomes 4.
    this.helpIndex -= 1;
    if (this.helpIndex < 0) {
      this.helpIndex = (this.defaultHelpTexts.length - 1);
    }
    updateHelpText();
    return true;
  }
  
  public final boolean moveDown()
  {
    this.helpIndex += 1;
    if (this.helpIndex >= this.defaultHelpTexts.length) {
      this.helpIndex = 0;
    }
    updateHelpText();
    return true;
  }
  
  public final boolean onEnter()
  {
    return onLeftSoft();
  }
  
  public final boolean pressDown()
  {
    // This gives press feedback only; the page change happens on release in activate.
    MenuItem item = findWidget(100);
    if (item != null)
    {
      item.setPressed(true);
      return true;
    }
    return false;
  }
  
  public final boolean pressUp()
  {
    MenuItem item = findWidget(101);
    if (item != null)
    {
      item.setPressed(true);
      return true;
    }
    return false;
  }
  
  public final boolean activate(int id, boolean flag)
  {
    if (super.activate(id, flag)) {
      return true;
    }
    // Page buttons act on release, after deselecting: 100 advances, 101 goes back, and any other
    // id returns false.
    if (!flag)
    {
      deselectAll();
      if (id == 100)
      {
        moveDown();
        return true;
      }
      if (id == 101)
      {
        moveUp();
        return true;
      }
    }
    return false;
  }
}
