/*
 * Base for game states whose input, loading, timing and render hooks do nothing and whose loading
 * steps return 0, so subclasses override only what they need. The static flags are shared by every
 * state, not held per instance.
 */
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
  
  public void handlePointer(KeyEvent event) {
  
  }

  public void handleKey(Event event) {
  }

  public int loadApp() {
    return 0;
  }
  
  public int clearLoaded() {
    return 0;
  }

  public int loadScene(String sceneName) {
    return 0;
  }

  public int finishLoading() {
	  return 0;
  }

  public void advanceTime(long ms) {
  
  }
  
  public void render() {
  }
}
