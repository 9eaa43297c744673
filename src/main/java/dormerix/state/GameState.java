package dormerix.state;

import dormerix.input.Event;
import dormerix.input.KeyEvent;

/**
 * Base state; all methods do nothing by default.
 */
public class GameState {
  
  public static boolean isPaused = false;
  public static boolean isMuted = false;
  
  public static boolean isLoaded = false;

  public static boolean isRunning = false;
  
  public static boolean isDirty = false;
  
  public void handleInput(KeyEvent event) {
  
  }

  public void handleEvent(Event event) {
  }

  public int getLevel() {
    return 0;
  }
  
  public int getLives() {
    return 0;
  }

  public int countItems(String itemName) {
    return 0;
  }

  public int getCoins() {
	  return 0;
  }

  public void advanceTime(long ms) {
  
  }
  
  public void reset() {
  }
}
