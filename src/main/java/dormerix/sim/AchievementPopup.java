/*
 * Shows queued achievement messages one at a time in a banner at the bottom of the screen. update
 * runs each frame, both advancing the timing and drawing. A lastShownTime of 0 means nothing is
 * showing, and loadBackground resets it while loading the banner.
 */
package dormerix.sim;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.system.OptionsScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AchievementPopup {

  private static Vector achievements = new Vector();
  private static long lastShownTime = 0;
  
  private static Image2 popupBackground = null; 

  private static String currentText = new String();

  public static void loadBackground() {
    lastShownTime = 0;
    popupBackground = ImageLoader.loadImage("/achi_popup_bg.png");
    if (popupBackground != null) {
      popupBackground.load();
      popupBackground.getHeight();
    }
  }

  public static void update() {
    if (lastShownTime > 0) {
      long ticks = GameEngine.currentTimeMillis() - lastShownTime;
      // Once a queued entry starts, nothing is drawn that frame.
      if (ticks > 2000) { // display time is over
        if (achievements.size() > 0) { // show the next queued achievement
          int idx = ((Cursor) achievements.elementAt(0)).index;
          achievements.removeElementAt(0);
          lastShownTime = GameEngine.currentTimeMillis();
          if (idx < 100) {
            // Index 4 looks up key TID_ACHIEVEMENT_5; for index 100 or more the previous text
            // stays.
            currentText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENT_" + (idx + 1));
          }
        } else {
          lastShownTime = 0;
        }
        return;
      }
      long alpha = 0;
      // 4096 means fully opaque, so at 150 ms alpha is 2048.
      if (ticks <= 300) { // fade in
        alpha = (4096 * ticks) / 300;
      } else if (ticks <= 1500) { // full
        alpha = 4096;
      } else if (ticks <= 1800) { // fade out
        alpha = 4096 - ((4096 * (ticks - 1500)) / 300);
      } else if (ticks <= 2000) {
        alpha = 0;
      }
      // only drawn while fully visible
      if (alpha == 4096) {
        int y = GameEngine.screenHeight;
        GraphicsHelper.drawSprite(popupBackground, GameEngine.screenWidth / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
        // The banner is bottom-anchored, so half its height above the screen bottom is its middle,
        // where the text is centred.
        y -= popupBackground.getHeight() / 2;
        Graphics2.drawString(currentText, GameEngine.screenWidth / 2, y, Graphics.HCENTER | Graphics.VCENTER, 0);
      }
    }
  }
}
