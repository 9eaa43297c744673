/*
 * Pre-match screen for the league of the current mode, Career.leagues[Match.mode]. It shows the
 * league name, the matchweek and the next fixture, or an end-of-season note. updateTexts and
 * updateButtons derive the texts and soft keys from that league and run again on refresh. The left
 * soft key leads to a loading screen, or asks to reset the league once it is finished; the table
 * button and Enter open LeagueScreen.
 */
package dormerix.menu2;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

public final class SeasonMenu
  extends BaseScreen
{
  private String headerText;
  private String versusText;
  private String matchweekText;
  
  public final void reset() {}
  
  public SeasonMenu()
  {
    ImageLoader.clearCache();
    Display.menuBackground = ImageLoader.loadImage("/menu_bg.png");
    this.hasBackground = true;
    
    updateTexts();
    
    // The table button, id 10, is centred on the bottom edge.
    Image2 nImage = ImageLoader.loadImage(new StringBuffer().append("/sb_table").append(".png").toString());
    Image2 sImage = ImageLoader.loadImage(new StringBuffer().append("/sb_table_s").append(".png").toString());
    int tableX = GameEngine.screenWidth / 2 - nImage.getWidth() / 2;
    int tableY = GameEngine.screenHeight - nImage.getHeight();
    MenuItem item = new MenuItem(tableX, tableY, nImage, sImage, nImage, 10);
    item.setListener(this);
    addWidget(item);
    
    updateButtons();
  }
  
  public final void refresh(int delta)
  {
    updateTexts();
    updateButtons();
  }
  
  private void updateButtons()
  {
    // A finished league swaps the OK key for a reset-league key, and back stays on the right.
    if (Career.leagues[Match.mode].isFinished()) {
      layoutSoftKeys(ImageLoader.loadImage("/sb_reset_league.png"), ImageLoader.loadImage("/sb_reset_league_s.png"), Display.backImage, Display.backSelImage);
    } else {
      layoutSoftKeys(Display.okImage, Display.okSelImage, Display.backImage, Display.backSelImage);
    }
  }
  
  private void updateTexts()
  {
    Division division = Career.leagues[Match.mode];
    
    this.headerText = division.getName();
    if (!division.isFinished())
    {
      // The fixture pairs the team at index 0 with this round's opponent. The matchweek is
      // one-based out of 7, so round 2 reads ": 3 / 7".
      int opponent = division.getOpponent(division.getRound());
      this.versusText = (new StringBuffer().append(division.getTeamName(0)).append(GameEngine.font.encode(" ")).append(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_VERSUS")).append(GameEngine.font.encode(" ")).append(division.getTeamName(opponent)).toString());
      
      this.matchweekText = (new StringBuffer().append(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_MATCHWEEK")).append(GameEngine.font.encode(new StringBuffer().append(": ").append(division.getRound() + 1).append(" / 7").toString())).toString());
    }
    else
    {
      // Once the league is finished there is no fixture, so the centre line draws empty.
      this.versusText = "";
      this.matchweekText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_END_OF_SEASON");
    }
  }
  
  public final void tick(int deltaTime)
  {
    this.elapsed += deltaTime;
  }
  
  public final void paint()
  {
    // The header goes one line height from the top, the matchweek two lines below it and the
    // fixture at screen centre.
    int centerX = GameEngine.screenWidth / 2;
    int y = GameEngine.font.getLineHeight();
    Graphics2.drawString(this.headerText, centerX, y, 17, 0);
    
    y += 2 * GameEngine.font.getLineHeight();
    Graphics2.drawString(this.matchweekText, centerX, y, 17, 0);
    
    y = GameEngine.screenHeight / 2;
    Graphics2.drawString(this.versusText, centerX, y, 3, 0);
  }
  
  public final boolean onRightSoft()
  {
    Screen.setCurrent(new LeagueSelectScreen());
    return true;
  }
  
  public final boolean onLeftSoft()
  {
    Division division = Career.leagues[Match.mode];
    // A finished league opens LeagueAbortDialog with this screen as parent. Otherwise
    // LoadingScreen is used only when the screen is strictly wider than tall, so a square screen
    // gets RotatedLoadingScreen.
    if (division.isFinished())
    {
      Screen newScreen = new LeagueAbortDialog();
      newScreen.setParent(this);
      Screen.setCurrent(newScreen);
    }
    else if (GameEngine.screenWidth > GameEngine.screenHeight)
    {
      Screen.setCurrent(new LoadingScreen());
    }
    else
    {
      Screen.setCurrent(new RotatedLoadingScreen());
    }
    return true;
  }
  
  public final boolean onEnter()
  {
    openNextMenu();
    return true;
  }
  
  public final boolean onEnterHeld()
  {
    // Holding Enter only shows press feedback on the table button; Enter itself opens
    // LeagueScreen.
    if (findWidget(10) != null) {
      findWidget(10).setPressed(true);
    }
    return true;
  }
  
  public final boolean activate(int id, boolean pressed)
  {
    if (super.activate(id, pressed)) {
      return true;
    }
    // The table button acts on release; other ids return false.
    if (!pressed)
    {
      deselectAll();
      if (id == 10)
      {
        openNextMenu();
        return true;
      }
    }
    return false;
  }
  
  private static void openNextMenu()
  {
    setCurrent(new LeagueScreen());
  }
}
