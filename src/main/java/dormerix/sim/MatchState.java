/*
 * Runs a match as a game state: loadApp prepares the popup background, seeds the random generator
 * and reloads the match, loadScene performs one loading step per call, and finishLoading shows the
 * HUD, switches the engine into the match state and starts music. Once running, advanceTime steps
 * the match and turns held direction keys into the player's move direction, while handleKey maps
 * presses to jump and steal and a release to a shot. Left/right and keys 2/8 apply in landscape,
 * up/down and keys 6/4 in portrait.
 */
package dormerix.sim;

import dormerix.graphics.ImageLoader;
import dormerix.input.DebugLog;
import dormerix.input.KeyEvent;
import dormerix.input.RandomUtil;
import dormerix.input.Event;
import dormerix.menu.Screen;
import dormerix.menu2.GameHud;
import dormerix.state.GameState;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

public final class MatchState extends GameState {

    private DataInputStream stream = null;
    /**
     * Next step for loadScene, 0 to 4; clearLoaded sets it back to 0.
     */
    private int loadStep = 0;

    public final int loadApp() {
        AchievementPopup.loadBackground();
        RandomUtil.init();
        // The cast binds before %, so the clock is truncated to int first; the seed can be
        // negative and lies in -999..999.
        RandomUtil.setSeed((int) System.currentTimeMillis() % 1000);
        return Match.reload();
    }

    public final int loadScene(String name) {
        try {
            // One step per call spreads loading over several frames: images, an empty step,
            // layout, then match start. Every call returns 1, including calls after step 4, which
            // do nothing; only an exception returns 0.
            if (this.loadStep == 0) {
                CourtRenderer.loadImages();
                this.loadStep = 1;
            } else if (this.loadStep == 1) {
                this.loadStep = 2;
            } else if (this.loadStep == 2) {
                Match.updateLayout();
                this.loadStep = 3;
            } else if (this.loadStep == 3) {
                Match.startMatch();
                this.loadStep = 4;
            }

            return 1;
        } catch (Exception ex) {
            DebugLog.log(16, new StringBuffer("Engine ").append(name).append(" loading error!!!").toString());
            return 0;
        }
    }

    public final int clearLoaded() {
        ImageLoader.clearCache();
        this.stream = null;
        // Resetting the step lets the loading sequence start again from the images.
        this.loadStep = 0;
        return 1;
    }

    public final int finishLoading() {
        Screen.setCurrent(Match.screen = new GameHud());
        dormerix.input.GameEngine.gameState = dormerix.input.GameEngine.STATE_MATCH;
        dormerix.input.GameEngine.playMusic();
        return 1;
    }

    public final void advanceTime(long deltaMillis) {
        Match.update((int) deltaMillis);
        // Landscape when width >= height, with left taking precedence over right. While resting a
        // held key leaves the direction unchanged, but with no key held the direction is set to 0
        // even while resting.
        if (dormerix.input.GameEngine.screenWidth >= dormerix.input.GameEngine.screenHeight) {
            if (dormerix.input.GameEngine.isLeftHeld()) {
                if (!Match.isResting()) {
                    Match.player.setMoveDirection(-1);
                }
            } else if (!dormerix.input.GameEngine.isRightHeld()) {
                Match.player.setMoveDirection(0);
            } else if (!Match.isResting()) {
                Match.player.setMoveDirection(1);
            }

        } else if (dormerix.input.GameEngine.isUpHeld()) {
            if (!Match.isResting()) {
                Match.player.setMoveDirection(-1);
            }

        } else if (dormerix.input.GameEngine.isDownHeld()) {
            if (!Match.isResting()) {
                Match.player.setMoveDirection(1);
            }

        } else {
            Match.player.setMoveDirection(0);
        }
    }

    public final void render() {
        Match.render();
    }

    public final void handlePointer(KeyEvent event) {
        if (Match.running) {
            if (Match.ending) {
                return;
            }

            if (event.type == 1 || event.type == 3) {
                return;
            }
        }

    }

    public final void handleKey(Event event) {
        if (event.pressed) {
            // The jump key (2 in landscape, 6 in portrait) and the steal key (8 or 4) act only
            // when not resting, and clear moveDir first.
            if (dormerix.input.GameEngine.screenWidth >= dormerix.input.GameEngine.screenHeight) {
                if (event.keyCode == Canvas.KEY_NUM2) {
                    if (!Match.isResting()) {
                        Match.player.moveDir = 0;
                        Match.player.jump();
                    }

                    return;
                }

                if (event.keyCode == Canvas.KEY_NUM8 && !Match.isResting()) {
                    Match.player.moveDir = 0;
                    Match.player.startSteal();
                }
            } else if (event.keyCode == Canvas.KEY_NUM6) {
                if (!Match.isResting()) {
                    Match.player.moveDir = 0;
                    Match.player.jump();
                }

                return;
            } else if (event.keyCode == Canvas.KEY_NUM4 && !Match.isResting()) {
                Match.player.moveDir = 0;
                Match.player.startSteal();
            }

        } else if (dormerix.input.GameEngine.screenWidth >= dormerix.input.GameEngine.screenHeight) {
            if (event.keyCode == Canvas.KEY_NUM2) {
                Match.player.releaseShot();
                return;
            }
        } else if (event.keyCode == Canvas.KEY_NUM6) {
            Match.player.releaseShot();
        }

    }
}
