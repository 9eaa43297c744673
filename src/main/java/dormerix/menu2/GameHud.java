/*
 * Draws the in-match score bar over the game and turns key and touch input into player actions.
 * afterPaint reads Match's shared static state each frame (scores, labels, timer or shot count)
 * and places it around the HUD image. It uses a horizontal layout when the screen is at least as
 * wide as it is tall, and a rotated layout along the right edge otherwise. Soft keys go to the
 * pause menus, and widget ids 20 to 23 go through activate, which drives Match.player; each
 * release ends what its press started.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.Event;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.input.KeyEvent;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

public final class GameHud
  extends Screen
{
  private int hudTime;
  private Image2 hudImage;
  
  public GameHud()
  {
    this.screenId = 1001;
    this.hudImage = ImageLoader.loadImage("/gameplay/hud_1.png");
    // The left soft images are null and the right ones are the pause images; the right soft key is
    // the one onRightSoft turns into a pause menu.
    layoutSoftKeys(null, null, Display.pauseImage, Display.pauseSelectedImage);
  }
  
  public final void beforePaint() {}
  
  public final void afterPaint()
  {
    // The landscape branch also covers a square screen; the portrait branch draws everything
    // rotated along the right edge.
    if (GameEngine.screenWidth >= GameEngine.screenHeight)
    {
      GraphicsHelper.drawSprite(this.hudImage, GameEngine.screenWidth / 2, 0, 17);
      
      // Every position scales with the HUD image: the text row sits 12/50 of its height down, so a
      // 50 px tall image gives rowY 12.
      int rowY = (int)(this.hudImage.getHeight() * 12.0F / 50.0F);
      // Scores sit 32/200 of the image width either side of centre and labels 68/200. With a 200
      // px image on a 320 px screen the player score is at x 128 and its label at 92, and the
      // rival's are at 192 and 228.
      int leftX = GameEngine.screenWidth / 2 - 32 * this.hudImage.getWidth() / 200;
      
      Graphics2.drawString(GameEngine.font.encode(new StringBuffer().append(Match.playerScore).toString()), leftX, rowY, 3, 0);
      // The rival score and label are drawn only when the rival is enabled, so a match without one
      // shows a single side.
      if (Match.rival.enabled)
      {
        int rivalScoreX = GameEngine.screenWidth / 2 + 32 * this.hudImage.getWidth() / 200;
        Graphics2.drawString(GameEngine.font.encode(new StringBuffer().append(Match.rivalScore).toString()), rivalScoreX, rowY, 3, 0);
      }
      leftX = GameEngine.screenWidth / 2 - 68 * this.hudImage.getWidth() / 200;
      Graphics2.drawString(Match.player.label, leftX, rowY, 3, 0);
      if (Match.rival.enabled)
      {
        int rivalNameX = GameEngine.screenWidth / 2 + 68 * this.hudImage.getWidth() / 200;
        Graphics2.drawString(Match.rival.label, rivalNameX, rowY, 3, 0);
      }
      // The centre slot shows at most one item. A running timer shows whole seconds (45999 ms
      // shows 45). Otherwise a shot count such as 3/10 appears when maxShots is below 100,
      // otherwise a streak out of 3 only in mode 4 level 4; in any other case the slot stays
      // empty.
      if (Match.timeLeft >= 0)
      {
        int centerX = GameEngine.screenWidth / 2;
        Graphics2.drawString(GameEngine.font.encode(new StringBuffer().append(Match.timeLeft / 1000).toString()), centerX, rowY, 3, 0);
      }
      else
      {
        if (Match.maxShots < 100)
        {
          int centerX = GameEngine.screenWidth / 2;
          GameEngine.font.drawString(GameEngine.font.encode(new StringBuffer().append(Match.playerShots).append("/").append(Match.maxShots).toString()), centerX, rowY, 3);
        }
        else if (Match.mode == 4)
        {
          if (Match.level == 4)
          {
            int centerX = GameEngine.screenWidth / 2;
            GameEngine.font.drawString(GameEngine.font.encode(new StringBuffer().append(Match.streak).append("/3").toString()), centerX, rowY, 3);
          }
        }
      }
    }
    else
    {
      // This is the same layout turned on its side. The image hugs the right edge at mid-height,
      // and text runs down a column 12/50 of the image width in from the right. The 32/200 and
      // 68/200 offsets now apply to the image height.
      GraphicsHelper.drawSprite(this.hudImage, GameEngine.screenWidth, GameEngine.screenHeight / 2, 10);
      
      int rightX = GameEngine.screenWidth - (int)(this.hudImage.getWidth() * 12.0F / 50.0F);
      int scoreY = GameEngine.screenHeight / 2 - 32 * this.hudImage.getHeight() / 200;
      
      GameEngine.font.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(Match.playerScore).toString()), rightX, scoreY, 3);
      if (Match.rival.enabled)
      {
        int rivalY = GameEngine.screenHeight / 2 + 32 * this.hudImage.getHeight() / 200;
        GameEngine.font.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(Match.rivalScore).toString()), rightX, rivalY, 3);
      }
      scoreY = GameEngine.screenHeight / 2 - 68 * this.hudImage.getHeight() / 200;
      GameEngine.font.drawStringRotated(Match.player.label, rightX, scoreY, 3);
      if (Match.rival.enabled)
      {
        int rivalNameY = GameEngine.screenHeight / 2 + 68 * this.hudImage.getHeight() / 200;
        // On screens 200 px wide or less, the rival's label is replaced by the localized AI player
        // text, looked up each frame in the current language.
        if (GameEngine.screenWidth > 200) {
          Graphics2.drawStringRotated(Match.rival.label, rightX, rivalNameY, 3, 0);
        } else {
          Graphics2.drawStringRotated(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_PLAYER_AI"), rightX, rivalNameY, 3, 0);
        }
      }
      // This uses the same priority as the landscape centre slot: timer first, then shot count,
      // then the mode 4 level 4 streak.
      if (Match.timeLeft >= 0)
      {
        int midY = GameEngine.screenHeight / 2;
        GameEngine.font.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(Match.timeLeft / 1000).toString()), rightX, midY, 3);
      }
      else
      {
        if (Match.maxShots < 100)
        {
          int midY = GameEngine.screenHeight / 2;
          GameEngine.font.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(Match.playerShots).append("/").append(Match.maxShots).toString()), rightX, midY, 3);
        }
        else if (Match.mode == 4)
        {
          if (Match.level == 4)
          {
            int midY = GameEngine.screenHeight / 2;
            GameEngine.font.drawStringRotated(GameEngine.font.encode(new StringBuffer().append(Match.streak).append("/3").toString()), rightX, midY, 3);
          }
        }
      }
    }
  }
  
  public final void tick(int delta)
  {
    // Only the two clocks advance here; nothing is drawn or moved.
    this.elapsed += delta;
    this.hudTime += delta;
  }
  
  public final void paint() {}
  
  public final boolean onLeftSoft()
  {
    return false;
  }
  
  public final boolean onRightSoft()
  {
    Screen newScreen;
    // The pause menu follows the orientation: InGameMenu for landscape or square screens, the
    // rotated PauseMenu for portrait. Both constructors set Match.paused, and the HUD becomes the
    // parent before the switch.
    if (GameEngine.screenWidth >= GameEngine.screenHeight)
    {
      newScreen = new InGameMenu();
      newScreen.setParent(this);
    }
    else
    {
      newScreen = new PauseMenu();
      newScreen.setParent(this);
    }
    setCurrent(newScreen);
    
    return true;
  }
  
  public final boolean dispatchKey(Event event)
  {
    // Soft-key actions fire on release, after every widget is deselected; a press only gives
    // pressed feedback through pressLeftSoft or pressRightSoft. Any other key returns false so the
    // caller can handle it.
    if (!event.pressed)
    {
      deselectAll();
      if (event.keyCode == GameEngine.keySoftLeft) {
        return onLeftSoft();
      }
      if (event.keyCode == GameEngine.keySoftRight) {
        return onRightSoft();
      }
    }
    else
    {
      if (event.keyCode == GameEngine.keySoftLeft) {
        return pressLeftSoft();
      }
      if (event.keyCode == GameEngine.keySoftRight) {
        return pressRightSoft();
      }
    }
    return false;
  }
  
  public final boolean activate(int id, boolean pressed)
  {
    // On press, the touched widget becomes the only pressed and selected one, so it draws as held.
    if (pressed)
    {
      MenuItem item = findWidget(id);
      deselectAll();
      item.setPressed(true);
      item.setSelected(true);
    }
    if (pressed)
    {
      // Ids 20 and 21 steer left and right, 22 jumps and 23 starts a steal; presses are ignored
      // while Match.isResting() holds. Jump and steal zero moveDir first so the player stops
      // drifting sideways.
      if (id == 20) {
        if (!Match.isResting()) {
          Match.player.setMoveDirection(-1);
        }
      } else if (id == 21) {
        if (!Match.isResting()) {
          Match.player.setMoveDirection(1);
        }
      } else if (id == 22) {
        if (!Match.isResting())
        {
          Match.player.moveDir = 0;
          Match.player.jump();
        }
      } else if (id == 23) {
        if (!Match.isResting())
        {
          Match.player.moveDir = 0;
          Match.player.startSteal();
        }
      }
    }
    else if (id == 20)
    {
      // Releases skip the resting check. Letting go of either direction stops movement, and
      // releasing 22 calls releaseShot, so holding that button spans from jump() to releaseShot().
      Match.player.setMoveDirection(0);
    }
    else if (id == 21)
    {
      Match.player.setMoveDirection(0);
    }
    else if (id == 22)
    {
      Match.player.releaseShot();
    }
    // This always returns false, whichever id was handled.
    return false;
  }
  
  public final boolean dispatchPointer(KeyEvent pointer)
  {
    // Type 1 is handled as a press: a widget under the pointer is activated with pressed true and
    // the event is consumed. Touching empty space zeroes moveDir so the player stops.
    if (pointer.type == 1)
    {
      MenuItem item;
      if ((item = widgetAt(pointer.x, pointer.y)) != null)
      {
        activate(item.getId(), true);
        return true;
      }
      Match.player.moveDir = 0;
    }
    else if (pointer.type == 0)
    {
      // Type 0 is handled as a release and counts only over a widget still pressed or selected, so
      // sliding off a button before letting go does not fire it. Soft-key ids go to their
      // handlers, and all other ids go to activate with pressed false.
      MenuItem item;
      if ((item = widgetAt(pointer.x, pointer.y)) != null) {
        if ((item.isPressed()) || (item.isSelected()))
        {
          deselectAll();
          int buttonId;
          if ((buttonId = item.getId()) == Screen.LEFT_SOFT_ID) {
            return onLeftSoft();
          }
          if (buttonId == Screen.RIGHT_SOFT_ID) {
            return onRightSoft();
          }
          return activate(buttonId, false);
        }
      }
      // Any other release, on empty space or over an unpressed widget, stops horizontal movement
      // so a held direction cannot stay stuck on.
      Match.player.setMoveDirection(0);
    }
    // Pointer types other than 0 and 1 are ignored.
    return false;
  }
  
  public final void refresh(int delta) {}
}
