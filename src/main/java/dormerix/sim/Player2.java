/*
 * Simulates one side's basketball player: update advances per-tick timers, runs a decision tree
 * for the left-side instance, moves or flies the player, places the ball for shots, dunks and
 * steals, and handles loose-ball pickups, while draw renders the current animation frame. Two
 * instances work as a pair through the opponent reference, reading and writing each other's
 * hasBall, looseBallTimer, aiDelay and defenseCooldown. Both also share the static Match state,
 * the Match.ball object and the scratch vector Vec2.segNormal. loadAnimations must run before
 * update or draw, and opponent must be set before update, since both are dereferenced without
 * checks. A jump shot passes through jump, a 400 ms ground windup, a parabolic flight in update,
 * and shoot, which fires from releaseShot, from a saved release at 400 ms of flight, or on
 * landing.
 */
package dormerix.sim;

import dormerix.graphics.GraphicsHelper;
import dormerix.input.GameEngine;
import dormerix.input.RandomUtil;

/**
 * Player
 * Manages player state (moving, jumping, shooting, stealing, dunking), the AI logic
 * of the left-side player, and animation rendering.
 */
public final class Player2 {

    // ==========================
    // Animation state IDs
    // ==========================
    private static final int STATE_IDLE_WITH_BALL = 0;
    private static final int STATE_FORWARD_WITH_BALL = 1;
    private static final int STATE_RUNNING_WITH_BALL = 2;
    private static final int STATE_REVERSE_WITH_BALL = 3;
    private static final int STATE_SHOOTING_1 = 4;
    private static final int STATE_SHOOTING_2 = 5;
    private static final int STATE_IDLE_HOLDING = 6;
    private static final int STATE_IDLE_NO_BALL = 7;
    private static final int STATE_FORWARD_NO_BALL = 8;
    private static final int STATE_RUNNING_NO_BALL = 9;
    private static final int STATE_BACKWARD_NO_BALL = 10;
    private static final int STATE_JUMP_NO_BALL = 11;
    private static final int STATE_GRAB_BOTTOM = 12;
    private static final int STATE_GRAB_MIDDLE = 13;
    private static final int STATE_GRAB_AIR = 14;
    private static final int STATE_STEAL = 15;
    private static final int STATE_STEAL_LOW = 16;
    /**
     * Each value from 0 to 17 is also a column of animations[0]; update and draw index the frame
     * sets directly by state, so a new state needs a slot loaded in loadAnimations.
     */
    private static final int STATE_DUNKING = 17;

    // ==========================
    // Court movement bounds
    // ==========================
    public static double minX = 30.0;
    /**
     * Static, so both players share these bounds; update clamps each step to the range minX to 800
     * - marginX, which with the defaults is 30 to 770.
     */
    public static double marginX = 30.0;

    // ==========================
    // Position & animation
    // ==========================
    private double posX;
    /**
     * Court coordinates: draw scales them by Match.scale and adds the renderer offsets. posY is
     * the feet line, equal to Match.courtBaseY on the ground and smaller while airborne, because
     * the jump arc subtracts height from it.
     */
    private double posY;

    private int facing = 0;       // current visual facing direction: 1 draws the mirrored sprite
    public int moveDir = 0;       // current movement direction: -1=backward, 0=idle, 1=forward
    /**
     * Zero or below means grounded: loadAnimations leaves it at -1, landing resets it to 0 and
     * startJumpTimer sets 1 to begin the arc, after which update adds deltaMs each tick. The AI
     * also reads the opponent's value, treating more than 100 ms as being in the air.
     */
    private int jumpTime = 0;     // accumulated jump/flight time in ms
    /**
     * A release made in the first 400 ms of flight is stored here and fired by update once
     * jumpTime reaches 400; zero means nothing is pending, and startJumpTimer, shoot, the dunk and
     * a knocked-loose steal all clear it.
     */
    private int savedJumpTime = 0;
    /**
     * Besides the 800 ms grace, it is cleared by backward moves, every jump, every steal start,
     * shot and steal resolution, and held at 0 throughout a shot or jump.
     */
    private int cooldown = 0;       // stays positive for 800 ms after moving forward (allows a dunk)
    /**
     * startSteal sets 2000 or 2500 and update subtracts deltaMs each tick, so the value keeps
     * falling below zero. While positive, the opponent carrying the ball runs at full speed past
     * this player, and draw makes this player blink when it holds no ball.
     */
    private int defenseCooldown = 0;        // steal cooldown timer
    /**
     * shoot stores the distance from x to the rim column; the dunk stores -1000 instead.
     */
    public float basketDist = 0.0f;      // horizontal distance from player to basket at the last shot

    // Loose-ball detection state
    private int looseBallTimer = 0;    // ms since the ball was released

    // Animation frames, indexed [0][state]
    private ImageSet[][] animations;
    /**
     * Also the column of animations[0] that is drawn; exit transitions compare stateTime with the
     * frame count times 80 ms, while draw advances a frame every 85 ms.
     */
    private int state = 0;  // current animation state
    /**
     * Reset to 0 on most state changes; the steal windows, the dunk phases and the 400 ms and 160
     * ms take-off delays are all measured on it.
     */
    private int stateTime = 0;       // ms elapsed in current animation state

    // Dunk arc
    private float dunkStartX = 0f;        // X position when dunk initiated (for arc interpolation)

    /**
     * Set only by loadAnimations from the sign of its argument; it picks the sprite folder, the
     * rim and dunk coordinates, the sign of ground speed, the steal variant, and whether the
     * decision block in update runs.
     */
    private boolean leftSide = false; // true = left sprite set, shoots at the left basket, driven by the AI
    public String label = ""; // display label
    /**
     * When false, update only moves the player to x 1500 and returns, so no timer advances.
     */
    public boolean enabled = true; // disabled players are parked off-screen

    // Skill, used by the AI and for shot accuracy
    public int skill;
    /**
     * Set from the player's court position just before the decision block releases a shot; shoot
     * uses it in place of the jump time only for the left-side player.
     */
    private float jumpStrength;      // shot power chosen by the AI

    // Opponent reference (for AI target tracking)
    Player2 opponent;

    // ==========================
    // Shot / ball logic
    // ==========================
    public boolean hasBall = false;
    /**
     * Set only by releaseShot when a shot is called off on the ground after the player has moved
     * with the ball; update clears it on every tick the player has no ball, and while it is set a
     * grounded, stopped player with the ball shows the holding animation.
     */
    public boolean releaseReady = false; // while set, movement input is ignored
    private boolean shotFromAir = false; // jump was started as a shot

    /**
     * Cleared on every pickup, shot and successful steal; releaseShot only sets releaseReady when
     * this is true.
     */
    public boolean aiming = false; // set once the player has moved with the ball

    /**
     * Both count down only while Match.isResting() is false; the decision tree runs when aiDelay
     * reaches 0, and swatCooldown blocks a new dodge roll for 200 ms after a failed one.
     */
    private int aiDelay = 0;       // AI cooldown timer (ms)
    private int swatCooldown = 0;       // AI steal-dodge cooldown timer (ms)

    /**
     * Loads all 18 animations for a player of the given side.
     * Builds ImageSet frames from sprite paths.
     */
    public final void loadAnimations(int dir) {
        // Any positive argument selects the left side and the mirrored facing; zero or negative
        // selects the right side.
        leftSide = dir > 0;
        facing = leftSide ? 1 : 0;
        String sub = leftSide ? "left" : "right";
        animations = new ImageSet[2][18]; // only row 0 is used, 18 states

        // Each pose is loaded into two consecutive slots, so at draw's 85 ms per frame a pose
        // stays on screen for 170 ms and the 8-slot loop lasts 680 ms.
        animations[0][STATE_IDLE_WITH_BALL] = new ImageSet(8);
        animations[0][STATE_IDLE_WITH_BALL].loadImage(0, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_0" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(1, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_0" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(2, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_2" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(3, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_2" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(4, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_5" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(5, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_5" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(6, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_6" + ".png");
        animations[0][STATE_IDLE_WITH_BALL].loadImage(7, "/gameplay/player/" + sub + "/with_ball/idle/Player-idle_with_ball_6" + ".png");

        // Ten slots holding two poses, five slots each, give an 850 ms loop.
        animations[0][STATE_IDLE_HOLDING] = new ImageSet(10);
        for (int k = 0; k < 5; ++k) animations[0][STATE_IDLE_HOLDING].loadImage(k, "/gameplay/player/" + sub + "/with_ball/idle_hold/Player-idle_holding_ball_0.png");
        for (int k = 5; k < 10; ++k) animations[0][STATE_IDLE_HOLDING].loadImage(k, "/gameplay/player/" + sub + "/with_ball/idle_hold/Player-idle_holding_ball_5.png");

        animations[0][STATE_FORWARD_WITH_BALL] = new ImageSet(8);
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(0, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_0" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(1, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_0" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(2, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_2" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(3, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_2" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(4, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_5" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(5, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_5" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(6, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_6" + ".png");
        animations[0][STATE_FORWARD_WITH_BALL].loadImage(7, "/gameplay/player/" + sub + "/with_ball/forward/Player-going_forward_with_ball_6" + ".png");

        animations[0][STATE_RUNNING_WITH_BALL] = new ImageSet(8);
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(0, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_0" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(1, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_0" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(2, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_2" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(3, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_2" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(4, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_4" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(5, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_4" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(6, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_6" + ".png");
        animations[0][STATE_RUNNING_WITH_BALL].loadImage(7, "/gameplay/player/" + sub + "/with_ball/running/Player-running_with_ball_6" + ".png");

        animations[0][STATE_REVERSE_WITH_BALL] = new ImageSet(8);
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(0, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_0" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(1, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_0" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(2, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_2" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(3, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_2" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(4, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_5" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(5, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_5" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(6, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_6" + ".png");
        animations[0][STATE_REVERSE_WITH_BALL].loadImage(7, "/gameplay/player/" + sub + "/with_ball/backward/Player-going_backwards_with_ball_6" + ".png");

        // Twenty slots, with the last pose repeated from slot 10 to 19, so most of the 1700 ms
        // cycle shows the final pose while the player winds up and flies.
        animations[0][STATE_SHOOTING_1] = new ImageSet(20);
        animations[0][STATE_SHOOTING_1].loadImage(0, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_1" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(1, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_1" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(2, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_2" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(3, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_2" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(4, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_4" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(5, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_4" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(6, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_7" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(7, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_7" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(8, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_8" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(9, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_8" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(10, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_12" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(11, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_12" + ".png");
        animations[0][STATE_SHOOTING_1].loadImage(12, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_12" + ".png");
        for (int k = 13; k < 20; ++k) animations[0][STATE_SHOOTING_1].loadImage(k, "/gameplay/player/" + sub + "/with_ball/shot_1/Player-shot_part_1_12.png");

        // Same layout as the first shot part: the final pose fills slots 11 to 19.
        animations[0][STATE_SHOOTING_2] = new ImageSet(20);
        animations[0][STATE_SHOOTING_2].loadImage(0, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_0" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(1, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_0" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(2, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_2" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(3, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_2" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(4, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_4" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(5, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_4" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(6, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_6" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(7, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_6" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(8, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_8" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(9, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_8" + ".png");
        animations[0][STATE_SHOOTING_2].loadImage(10, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_8" + ".png");
        for (int k = 11; k < 20; ++k) animations[0][STATE_SHOOTING_2].loadImage(k, "/gameplay/player/" + sub + "/with_ball/shot_2/Player-shot_part_2_10.png");

        // Same two-pose, 850 ms layout as the holding idle, but with the no-ball sprites.
        animations[0][STATE_IDLE_NO_BALL] = new ImageSet(10);
        for (int k = 0; k < 5; ++k) animations[0][STATE_IDLE_NO_BALL].loadImage(k, "/gameplay/player/" + sub + "/without_ball/idle/Player-idle_without_ball_0.png");
        for (int k = 5; k < 10; ++k) animations[0][STATE_IDLE_NO_BALL].loadImage(k, "/gameplay/player/" + sub + "/without_ball/idle/Player-idle_without_ball_5.png");

        animations[0][STATE_FORWARD_NO_BALL] = new ImageSet(8);
        animations[0][STATE_FORWARD_NO_BALL].loadImage(0, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_0" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(1, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_0" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(2, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_2" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(3, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_2" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(4, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_5" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(5, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_5" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(6, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_7" + ".png");
        animations[0][STATE_FORWARD_NO_BALL].loadImage(7, "/gameplay/player/" + sub + "/without_ball/forward/Player-defense_moving_7" + ".png");

        // The second pose is reused in the last pair, so the backward step loops through three
        // poses in four pairs.
        animations[0][STATE_BACKWARD_NO_BALL] = new ImageSet(8);
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(0, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_0" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(1, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_0" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(2, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_3" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(3, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_3" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(4, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_5" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(5, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_5" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(6, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_3" + ".png");
        animations[0][STATE_BACKWARD_NO_BALL].loadImage(7, "/gameplay/player/" + sub + "/without_ball/backward/Player-going_backwards_without_ball_3" + ".png");

        // The only 10-slot movement loop, so running without the ball cycles over 850 ms instead
        // of 680 ms.
        animations[0][STATE_RUNNING_NO_BALL] = new ImageSet(10);
        animations[0][STATE_RUNNING_NO_BALL].loadImage(0, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_1" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(1, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_1" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(2, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_3" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(3, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_3" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(4, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_5" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(5, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_5" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(6, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_7" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(7, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_7" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(8, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_9" + ".png");
        animations[0][STATE_RUNNING_NO_BALL].loadImage(9, "/gameplay/player/" + sub + "/without_ball/running/Player-running_without_ball_9" + ".png");

        // The take-off delay in update is 160 ms, which covers about the first two slots before
        // the jump arc starts.
        animations[0][STATE_JUMP_NO_BALL] = new ImageSet(20);
        animations[0][STATE_JUMP_NO_BALL].loadImage(0, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_1" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(1, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_2" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(2, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_2" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(3, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_3" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(4, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_3" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(5, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_5" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(6, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_5" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(7, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_5" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(8, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_8" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(9, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_8" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(10, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_8" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(11, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_10" + ".png");
        animations[0][STATE_JUMP_NO_BALL].loadImage(12, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_10" + ".png");
        for (int k = 13; k < 20; ++k) animations[0][STATE_JUMP_NO_BALL].loadImage(k, "/gameplay/player/" + sub + "/without_ball/jump/Player-defense_block_10.png");
        // draw adds scrollOffset to posY, so this animation is drawn 95 court units further along
        // y than the player's stored position.
        animations[0][STATE_JUMP_NO_BALL].setScrollOffset(95.0f);

        // Three slots: update ends a grab after 3 × 80 = 240 ms and switches to the holding
        // animation.
        animations[0][STATE_GRAB_BOTTOM] = new ImageSet(3);
        animations[0][STATE_GRAB_BOTTOM].loadImage(0, "/gameplay/player/" + sub + "/with_ball/grab_bottom/Player-grabing_bottom_0" + ".png");
        animations[0][STATE_GRAB_BOTTOM].loadImage(1, "/gameplay/player/" + sub + "/with_ball/grab_bottom/Player-grabing_bottom_2" + ".png");
        animations[0][STATE_GRAB_BOTTOM].loadImage(2, "/gameplay/player/" + sub + "/with_ball/grab_bottom/Player-grabing_bottom_3" + ".png");

        animations[0][STATE_GRAB_MIDDLE] = new ImageSet(3);
        animations[0][STATE_GRAB_MIDDLE].loadImage(0, "/gameplay/player/" + sub + "/with_ball/grab_middle/Player-grabing_side_0" + ".png");
        animations[0][STATE_GRAB_MIDDLE].loadImage(1, "/gameplay/player/" + sub + "/with_ball/grab_middle/Player-grabing_side_2" + ".png");
        animations[0][STATE_GRAB_MIDDLE].loadImage(2, "/gameplay/player/" + sub + "/with_ball/grab_middle/Player-grabing_side_3" + ".png");

        // Slots 6 to 19 all hold the same pose; unlike the ground grabs this state has no timed
        // exit and ends when the jump arc lands.
        animations[0][STATE_GRAB_AIR] = new ImageSet(20);
        animations[0][STATE_GRAB_AIR].loadImage(0, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_0" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(1, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_0" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(2, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_2" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(3, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_2" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(4, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_4" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(5, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_4" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(6, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_9" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(7, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_9" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(8, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_9" + ".png");
        animations[0][STATE_GRAB_AIR].loadImage(9, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_9" + ".png");
        for (int k = 10; k < 20; ++k) animations[0][STATE_GRAB_AIR].loadImage(k, "/gameplay/player/" + sub + "/with_ball/grab_air_middle/Player-grabing_in_air_middle3_9" + ".png");

        // Four slots give a 320 ms steal; update checks for contact between 160 and 320 ms.
        animations[0][STATE_STEAL] = new ImageSet(4);
        animations[0][STATE_STEAL].loadImage(0, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + ".png");
        animations[0][STATE_STEAL].loadImage(1, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + ".png");
        animations[0][STATE_STEAL].loadImage(2, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_4" + ".png");
        animations[0][STATE_STEAL].loadImage(3, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_5" + ".png");

        // Nine slots give a 720 ms steal; the first five repeat one low pose and contact is
        // checked from 560 ms.
        animations[0][STATE_STEAL_LOW] = new ImageSet(9);
        animations[0][STATE_STEAL_LOW].loadImage(0, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + "_bot.png");
        animations[0][STATE_STEAL_LOW].loadImage(1, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + "_bot.png");
        animations[0][STATE_STEAL_LOW].loadImage(2, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + "_bot.png");
        animations[0][STATE_STEAL_LOW].loadImage(3, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + "_bot.png");
        animations[0][STATE_STEAL_LOW].loadImage(4, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_3" + "_bot.png");
        animations[0][STATE_STEAL_LOW].loadImage(5, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_4" + ".png");
        animations[0][STATE_STEAL_LOW].loadImage(6, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_4" + ".png");
        animations[0][STATE_STEAL_LOW].loadImage(7, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_5" + ".png");
        animations[0][STATE_STEAL_LOW].loadImage(8, "/gameplay/player/" + sub + "/without_ball/stealing/Player-defense_stealing_5" + ".png");

        // Eighteen slots make the dunk last 18 × 80 = 1440 ms in update: slots 0 to 5 rise, 6 to
        // 10 sit at the rim and 11 onward fall.
        animations[0][STATE_DUNKING] = new ImageSet(18);
        animations[0][STATE_DUNKING].loadImage(0, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_1" + ".png");
        animations[0][STATE_DUNKING].loadImage(1, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_3" + ".png");
        animations[0][STATE_DUNKING].loadImage(2, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_4" + ".png");
        animations[0][STATE_DUNKING].loadImage(3, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_5" + ".png");
        animations[0][STATE_DUNKING].loadImage(4, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_6" + ".png");
        animations[0][STATE_DUNKING].loadImage(5, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_7" + ".png");
        animations[0][STATE_DUNKING].loadImage(6, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_9" + ".png");
        animations[0][STATE_DUNKING].loadImage(7, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_9" + ".png");
        animations[0][STATE_DUNKING].loadImage(8, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_9" + ".png");
        animations[0][STATE_DUNKING].loadImage(9, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_9" + ".png");
        animations[0][STATE_DUNKING].loadImage(10, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_9" + ".png");
        animations[0][STATE_DUNKING].loadImage(11, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_11" + ".png");
        animations[0][STATE_DUNKING].loadImage(12, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_11" + ".png");
        animations[0][STATE_DUNKING].loadImage(13, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_13" + ".png");
        animations[0][STATE_DUNKING].loadImage(14, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_13" + ".png");
        animations[0][STATE_DUNKING].loadImage(15, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_17" + ".png");
        animations[0][STATE_DUNKING].loadImage(16, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_17" + ".png");
        animations[0][STATE_DUNKING].loadImage(17, "/gameplay/player/" + sub + "/with_ball/dunk/Player-dunk_3_20" + ".png");

        // Resets ball and movement flags so a freshly loaded player starts grounded, idle and
        // without the ball.
        hasBall = false;
        aiming = false;
        moveDir = 0;
        // -1 rather than 0; both count as grounded for startJumpTimer and startSteal.
        jumpTime = -1;
        state = STATE_IDLE_NO_BALL;
    }

    /**
     * Tick: AI decisions, movement, jumps, ball pickup and animation update.
     */
    public final void update(int deltaMs) {
        // A disabled player is parked each tick before any timer changes, so its cooldowns and
        // state stay frozen until it is enabled again.
        if (!enabled) { posX = 1500.0; return; } // disabled player — keep off-screen

        // Stays positive for a while after moving forward
        if (moveDir > 0) {
            // Refreshed on every forward tick, so cooldown runs out only 800 ms after forward
            // movement stops; jump reads it to allow a dunk from a stop.
            cooldown = 800;
        } else {
            cooldown -= deltaMs;
        }

        if (!hasBall) {
            // The movement lock lifts as soon as the ball leaves the player.
            releaseReady = false;
        }

        // Tick down steal cooldown
        defenseCooldown -= deltaMs;

        // ==========================
        // AI decisions (left-side player only)
        // ==========================
        ai:
        if (!Match.isResting()) {
            // The labelled block lets each decision end with break ai, which skips the later
            // jump-shot, dodge, dunk and steal checks for this tick but not the facing, movement
            // and animation code below.
            aiDelay -= deltaMs;
            swatCooldown -= deltaMs;
            // Only the left-side instance makes decisions here; for the right side this block only
            // counts the two timers down.
            if (leftSide) {
                // mode 4 with level 8 selects the zone-based ball handling below, and mode 4 with
                // level 6 changes the default open-floor choice and forces every dunk roll; any
                // other combination uses the default logic.
                boolean highAi = Match.mode == 4 && Match.level == 8;
                boolean midAi = Match.mode == 4 && Match.level == 6;

                if (aiDelay <= 0) {
                    // Decisions with the ball are skipped during both shot states so a shot in
                    // progress is not overridden.
                    if (hasBall && state != STATE_SHOOTING_1 && state != STATE_SHOOTING_2) {
                        // Has ball — move, shoot or dunk
                        float opponentX = (float) opponent.posX;
                        // The left player attacks the rim at x 107, so setMoveDirection(1) lowers
                        // x and -1 raises it. Inside 107 + Match.threePointDistance it backs out;
                        // beyond 693 it advances; more than 100 units outside the line it advances
                        // when the opponent is behind, more than 130 units ahead, on steal
                        // cooldown or airborne, and otherwise keeps its current direction; in the
                        // 100-unit band just outside the line it either stops or shoots.
                        if (highAi) {
                            if (posX < 107.0f + Match.threePointDistance) {
                                setMoveDirection(-1);
                                aiDelay = 200;
                            } else if (posX > 693.0) {
                                setMoveDirection(1);
                                aiDelay = 100 + RandomUtil.nextInt(100);
                            } else if (posX > 107.0f + Match.threePointDistance + 100.0f) {
                                if (opponentX > posX || opponentX < posX - 130.0 || opponent.defenseCooldown > 0 || opponent.posY < Match.courtBaseY) {
                                    setMoveDirection(1);
                                }
                                aiDelay = 100;
                            } else {
                                int r = RandomUtil.nextInt(100);
                                // The stop branch needs the opponent on the ground, so an airborne
                                // opponent always draws a jump shot from this band.
                                if (r >= 50 && !(opponent.posY < Match.courtBaseY)) {
                                    setMoveDirection(0);
                                    aiDelay = 200 + RandomUtil.nextInt(300);
                                } else {
                                    MessageLog.push("AI Jump 2...");
                                    jump();
                                    aiDelay = 1200;
                                }
                            }
                        } else if (posX < opponentX) {
                            if (posX > 207.0) {
                                aiDelay = 200;
                                setMoveDirection(1);
                            } else if (posX < 127.0) {
                                aiDelay = 200;
                                setMoveDirection(-1);
                            } else {
                                MessageLog.push("AI Jump 1...");
                                jump();
                                aiDelay = 1200;
                            }
                        } else if (opponent.defenseCooldown > 0 && posX > 257.0 && posX < opponentX + 100.0f) {
                            setMoveDirection(1);
                            aiDelay = 500;
                        } else if (posX > opponentX + 100.0f) {
                            setMoveDirection(1);
                            aiDelay = 200;
                        } else if (posX < 127.0) {
                            // too far back → move back
                            aiDelay = 200;
                            setMoveDirection(-1);
                        } else if (midAi) {
                            // 50% forward, 50% stop
                            int r = RandomUtil.nextInt(100);
                            if (r < 50) {
                                setMoveDirection(1);
                                aiDelay = 500;
                            } else {
                                setMoveDirection(0);
                                aiDelay = 500;
                            }
                        } else {
                            // Default open-floor choice while the defender is close in front: the
                            // roll splits into advance, jump shot and stop.
                            int r = RandomUtil.nextInt(100);
                            if (r < 10) {
                                setMoveDirection(1);
                                aiDelay = 500;
                            } else if (r < 45) {
                                // 35% jump
                                MessageLog.push("AI Jump 2...");
                                jump();
                                aiDelay = 1200;
                            } else {
                                // 55% stop
                                setMoveDirection(0);
                                aiDelay = 500;
                            }
                        }
                    } else if (Match.ball.freezeTimer > 0) {
                        int freezeSpeed = 1;
                        if (highAi) {
                            freezeSpeed = 2;
                        }
                        if (posX < 200.0) {
                            setMoveDirection(-1);
                            aiDelay = 3000 / freezeSpeed;
                            break ai;
                        }
                        if (posX < 300.0) {
                            setMoveDirection(-1);
                            aiDelay = 1500 / freezeSpeed;
                            break ai;
                        }
                        if (posX < 400.0) {
                            setMoveDirection(-1);
                            aiDelay = 400 / freezeSpeed;
                        } else {
                            setMoveDirection(0);
                            aiDelay = 300;
                        }
                    } else if (Match.ball.boostTimer > 0) {
                        if (posX < 750.0) {
                            setMoveDirection(-1);
                            aiDelay = 250;
                        } else {
                            setMoveDirection(0);
                            aiDelay = 200;
                        }
                    } else if (Match.ball.isLaunched) {
                        float ballX = (float) Match.ball.position.x;
                        // Ball more than 30 units towards the left rim: the player jumps for it
                        // when within 100 units, the opponent released it under 100 ms ago and the
                        // skill roll passes, otherwise it runs towards it; with skill 70 the roll
                        // passes on a draw under 4900 out of 10000.
                        if (posX > ballX + 30.0f) {
                            // Ball is in front — chase it or jump for it
                            if (posX < ballX + 100.0f
                                    && opponent.looseBallTimer < 100
                                    && RandomUtil.nextInt(10000) < skill * skill) {
                                jump();
                                aiDelay = 700;
                                break ai;
                            }
                            setMoveDirection(1);
                            aiDelay = 100;
                            break ai;
                        }
                        // Ball at higher x than the player: more than 40 units away it moves back
                        // towards it, otherwise it stops and re-checks after 50 ms.
                        if (!(posX >= ballX)) {
                            if (posX < ballX - 40.0f) {
                                setMoveDirection(-1);
                                aiDelay = 100;
                                break ai;
                            }
                            setMoveDirection(0);
                            aiDelay = 50;
                            break ai;
                        }
                        // Here the ball is 0 to 30 units in front; the player jumps only when the
                        // ball is between 170 and 270 units above the court base. Otherwise no
                        // decision is made and aiDelay stays at or below 0, so the tree runs again
                        // next tick.
                        if (posX < ballX + 60.0f
                                && Match.ball.position.y < Match.courtBaseY - 170.0f
                                && Match.ball.position.y > Match.courtBaseY - 270.0f) {
                            jump();
                            aiDelay = 700;
                            break ai;
                        }
                    } else {
                        // Opponent has the ball — defend relative to the opponent
                        float startX = (float) opponent.posX + 150f;
                        // Two lines relative to the opponent: beyond 150 units the player
                        // advances, inside 75 units it tries to steal or backs off, and between
                        // them it reacts to the opponent. With the opponent at x 400, a player at
                        // 560 advances and one at 460 is inside the 475 danger line.
                        float dangerX = (float) opponent.posX + 75f;
                        if (posX > startX) {
                            setMoveDirection(1);
                            aiDelay = 250;
                            break ai;
                        }
                        if (posX < dangerX) {
                            // Close to opponent — try to steal unless the opponent is shooting
                            if (defenseCooldown <= 0 && RandomUtil.nextInt(100) > 5 && opponent.posY >= Match.courtBaseY && opponent.state != STATE_SHOOTING_1 && posX > opponent.posX + 30.0) {
                                startSteal();
                                // The 2300 ms pause covers the 720 ms low steal and most of the
                                // 2500 ms cooldown it starts.
                                aiDelay = 2300;
                                break ai;
                            }
                            setMoveDirection(-1);
                            aiDelay = 350;
                            break ai;
                        }
                        if (opponent.jumpTime > 100) {
                            // Opponent is in the air — jump to contest
                            jump();
                            aiDelay = 700;
                            break ai;
                        }
                        // Unless every condition allows an attack and the skill roll passes, the
                        // player holds its ground between the two lines; a passing roll makes it
                        // step in.
                        if (defenseCooldown > 0 || !(opponent.posY >= Match.courtBaseY) || opponent.state == STATE_SHOOTING_1
                                || RandomUtil.nextInt(10000) >= skill * skill) {
                            setMoveDirection(0);
                            aiDelay = 350;
                            break ai;
                        }
                        MessageLog.push("Attack...");
                        setMoveDirection(1);
                        aiDelay = 200;
                    }
                }  // end if (aiDelay <= 0)

                // Jump-shot release: checked every tick so the shot leaves once the jump is high enough
                if (hasBall && jumpTime > 0) {
                    // progress is 0 at the left rim x 107 and 1 at the right rim x 693, so the
                    // release comes earlier near the rim: at x 400 progress is 0.5 and the release
                    // fires once jumpTime reaches 350 ms, and past 400 ms it always fires. The
                    // same progress becomes the shot strength. releaseShot saves a release made
                    // before 400 ms, and the flight code later in this tick fires it once jumpTime
                    // reaches 400.
                    float progress = (float) (posX - 107.0) / 586.0f;
                    if (jumpTime > 400 || jumpTime >= 700.0f * progress) {
                        jumpStrength = progress;
                        releaseShot();
                        aiDelay = 1500;
                        break ai;
                    }
                }

                // Dodge an opponent's steal attempt
                if (swatCooldown <= 0
                        && hasBall
                        && posX - opponent.posX > 20.0 && posX - opponent.posX < 60.0
                        && opponent.state == STATE_STEAL && opponent.stateTime < 240) {
                    // Dodge when the right-side opponent began its steal under 240 ms ago and
                    // stands 20 to 60 units on the rim side of the player. A passed skill roll
                    // backs the player away; a failed one blocks further rolls for 200 ms.
                    if (RandomUtil.nextInt(10000) < skill * skill) {
                        setMoveDirection(-1);
                        aiDelay = 350;
                        break ai;
                    }
                    swatCooldown = 200;
                }

                // Dunk attempt near the basket; otherwise steal when close enough to the opponent
                boolean launchDunkAttempt = Match.mode == 4 && Match.level == 6 || RandomUtil.nextInt(100) > 90;
                if (launchDunkAttempt
                        && hasBall
                        && state == STATE_RUNNING_WITH_BALL
                        && posX <= 275.0 && posX >= 200.0) {
                    jump();
                    aiDelay = 1000;
                } else if (!hasBall
                        && !Match.ball.isLaunched
                        && defenseCooldown <= 0
                        && opponent.posY >= Match.courtBaseY
                        && posX > opponent.posX + 20.0
                        && posX < opponent.posX + 70.0) {
                    if (opponent.state != STATE_SHOOTING_1) {
                        startSteal();
                        // Set directly, so the releaseReady check in setMoveDirection is bypassed
                        // and the steal state is kept.
                        moveDir = 0;
                        aiDelay = 1700;
                    } else {
                        aiDelay = 50;
                    }
                }
            }
        }

        // ==========================
        // Facing direction
        // ==========================
        if (hasBall) {
            // Facing follows the carrier's own rim, then the ball in flight, then the opponent; 1
            // is used whenever the target lies at lower x.
            facing = leftSide ? 1 : 0;
        } else if (Match.ball.isLaunched) {
            if (Match.ball.position.x < posX) {
                facing = 1;
            } else {
                facing = 0;
            }
        } else if (opponent.posX < posX) {
            facing = 1;
        } else {
            facing = 0;
        }

        // ==========================
        // Animation update
        // ==========================
        double speed = 0.0;
        double posYOffset = 0.0;
        // Advanced before any branch, so the state code below sees the time including this tick.
        stateTime += deltaMs;

        // Shot and jump states move vertically in the else branch; the dunk follows its own
        // scripted path here, and every other state moves on the ground.
        if (state != STATE_SHOOTING_1 && state != STATE_SHOOTING_2 && state != STATE_JUMP_NO_BALL && state != STATE_GRAB_AIR) {
            if (state == STATE_DUNKING) {
                // Dunk rim columns: x 180 for the left player and 620 for the right; the phases
                // are timed in 80 ms frames.
                float targetX = leftSide ? 180.0f : 620.0f;
                int dunkFrame = stateTime / 80;
                if (dunkFrame < 6) {
                    // Rising towards the basket
                    float t = stateTime / 480.0f;
                    // Linear rise over 480 ms from the start x and the court base to the rim at y
                    // 300: with dunkStartX 250 on the left side, at 240 ms t is 0.5 and x is 215,
                    // halfway to 180.
                    posX = dunkStartX + t * (targetX - dunkStartX);
                    posY = Match.courtBaseY + t * (300.0f - Match.courtBaseY);
                } else if (dunkFrame >= 6 && dunkFrame <= 10) {
                    // At the rim: drop the ball into the basket
                    posX = targetX;
                    posY = 300.0;
                    // The hasBall check makes the ball drop only on the first tick of the rim
                    // phase.
                    if (hasBall) {
                        hasBall = false;
                        if (!leftSide) {
                            // The ball starts beside the rim with speed 600 along the normalised
                            // (±10, 40), mostly +y: (10, 40) normalises to about (0.243, 0.970), a
                            // velocity of about (146, 582).
                            Vec2.segNormal.x = 10.0;
                            Vec2.segNormal.y = 40.0;
                            Vec2.segNormal.normalize();
                            Match.ball.setPosition(683.0f, 148.0f);
                            Match.ball.setVelocity(600.0 * Vec2.segNormal.x, 600.0 * Vec2.segNormal.y);
                        } else {
                            Vec2.segNormal.x = -10.0;
                            Vec2.segNormal.y = 40.0;
                            Vec2.segNormal.normalize();
                            Match.ball.setPosition(117.0f, 148.0f);
                            Match.ball.setVelocity(600.0 * Vec2.segNormal.x, 600.0 * Vec2.segNormal.y);
                        }
                        // As after a shot, the dunker's loose-ball timer restarts, so it needs
                        // over 1000 ms of the ball in flight before it can pick the ball up again.
                        looseBallTimer = 1;
                        savedJumpTime = 0;
                        releaseReady = false;
                        shotFromAir = false;
                        basketDist = -1000.0f;
                    }
                } else {
                    // Falling back to the ground
                    float t = (stateTime - 880) / 560.0f;
                    // Falling phase from 880 ms: y moves from 300 towards 50 units below the court
                    // base over 560 ms, so it reaches the court base before the animation ends and
                    // is clamped there.
                    posX = targetX;
                    posY = 300.0f + t * (Match.courtBaseY + 50.0f - 300.0f);
                    if (posY > Match.courtBaseY) posY = Match.courtBaseY;
                }
                // The dunk ends after 18 × 80 = 1440 ms, back on the ground without the ball.
                if (stateTime >= animations[0][STATE_DUNKING].images.length * 80) {
                    posY = Match.courtBaseY;
                    state = STATE_IDLE_NO_BALL;
                    stateTime = 0;
                    hasBall = false;
                    releaseReady = false;
                }
            } else {
                // Grounded movement
                posY = Match.courtBaseY;
                // Grounded states are set to the court base each tick before moving; the direction
                // then picks the animation and a signed speed in units per second scaled by
                // deltaMs.
                if (moveDir > 0) {
                    // Right side: within 80 units behind the opponent while the opponent can
                    // steal, the carrier walks at 75 units/s, otherwise it runs at 225 units/s; at
                    // deltaMs 16 that is 1.2 or 3.6 units per tick. The left side mirrors this
                    // with negative speed.
                    if (hasBall) {
                        if (!leftSide) {
                            if (!(posX < opponent.posX - 80.0) && !(posX > opponent.posX) && opponent.defenseCooldown <= 0) {
                                state = STATE_FORWARD_WITH_BALL;
                                speed = 75.0 * deltaMs / 1000.0; // slow walk near the opponent
                            } else {
                                state = STATE_RUNNING_WITH_BALL;
                                speed = 225.0 * deltaMs / 1000.0;
                            }
                        } else if (!(posX > opponent.posX + 80.0) && !(posX < opponent.posX) && opponent.defenseCooldown <= 0) {
                            state = STATE_FORWARD_WITH_BALL;
                            speed = -75.0 * deltaMs / 1000.0;
                        } else {
                            state = STATE_RUNNING_WITH_BALL;
                            speed = -225.0 * deltaMs / 1000.0;
                        }
                        aiming = true;
                    } else if (!leftSide) {
                        if (facing == 0) {
                            state = STATE_RUNNING_NO_BALL;
                            speed = 225.0 * deltaMs / 1000.0;
                        } else {
                            state = STATE_BACKWARD_NO_BALL;
                            speed = 97.49999642372131 * deltaMs / 1000.0;
                        }
                    } else if (facing == 1) {
                        state = STATE_RUNNING_NO_BALL;
                        speed = -225.0 * deltaMs / 1000.0;
                        // A left player running after a launched ball stops rather than step past
                        // the ball's x.
                        if (Match.ball.isLaunched && posX + speed <= Match.ball.position.x) {
                            speed = 0.0;
                        }
                    } else {
                        state = STATE_BACKWARD_NO_BALL;
                        speed = -97.49999642372131 * deltaMs / 1000.0;
                    }
                } else if (moveDir < 0) {
                    if (hasBall) {
                        // Backing up with the ball is 135 units/s away from the player's rim:
                        // negative x for the right side, flipped to positive for the left.
                        state = STATE_REVERSE_WITH_BALL;
                        speed = -134.9999964237213 * deltaMs / 1000.0;
                        if (leftSide) {
                            speed = -speed;
                        }
                        aiming = true;
                    } else if (!leftSide) {
                        if (facing == 0) {
                            state = STATE_BACKWARD_NO_BALL;
                            speed = -97.49999642372131 * deltaMs / 1000.0;
                        } else {
                            state = STATE_RUNNING_NO_BALL;
                            speed = -225.0 * deltaMs / 1000.0;
                        }
                    } else if (facing == 1) {
                        state = STATE_BACKWARD_NO_BALL;
                        speed = 97.49999642372131 * deltaMs / 1000.0;
                    } else {
                        state = STATE_RUNNING_NO_BALL;
                        speed = 225.0 * deltaMs / 1000.0;
                    }
                } else if (hasBall) {
                    // With the ball and no direction the animation stays as it was, for example
                    // IDLE_WITH_BALL from setMoveDirection(0), unless a cancelled shot left
                    // releaseReady set.
                    if (releaseReady) {
                        state = STATE_IDLE_HOLDING;
                    }
                } else if (state != STATE_STEAL && state != STATE_STEAL_LOW && state != STATE_DUNKING) {
                    state = STATE_IDLE_NO_BALL;
                }
                // The step is shortened, not rejected, at the court bounds: with the defaults, x
                // 32 and a step of -3.6 becomes -2, landing on 30.
                if (posX + speed < minX) {
                    speed = minX - posX;
                } else if (posX + speed > 800.0 - marginX) {
                    speed = 800.0 - marginX - posX;
                }
                setPosition(posX + speed, posY + posYOffset);
            }
        } else {
            // Shot or jump in progress — no movement
            moveDir = 0;
            // Airborne and winding-up states cannot move horizontally and cannot keep the dunk
            // grace in cooldown.
            cooldown = 0;
            if (jumpTime > 0) {
                jumpTime += deltaMs;
                double t_s = jumpTime / 1000.0;
                // Height is 515t - 800t² for t in seconds: the peak is about 83 units at t ≈ 0.322
                // s, and the height returns to zero at t = 515/800 ≈ 0.644 s, so jumpTime ends
                // near 644 ms plus at most one tick.
                double arcY = Match.courtBaseY - (t_s * 515.0 - t_s * 800.0 * t_s); // gravity curve back to ground
                // On landing a shot still in its first part is fired with the full flight time;
                // without the ball the player idles, and any other state with the ball, such as an
                // air grab, becomes holding.
                if (arcY >= Match.courtBaseY) {
                    // Landing
                    arcY = Match.courtBaseY;
                    if (!hasBall) {
                        state = STATE_IDLE_NO_BALL;
                    } else if (state == STATE_SHOOTING_1) {
                        shoot(jumpTime);
                        state = STATE_IDLE_NO_BALL;
                        jumpTime = 0;
                    } else {
                        state = STATE_IDLE_HOLDING;
                    }
                    jumpTime = 0;
                    stateTime = 0;
                } else if (jumpTime >= 400 && savedJumpTime > 0) {
                    // Release saved before the apex fires now
                    shoot(savedJumpTime);
                    // After a saved release fires on the first tick with jumpTime at 400 or more,
                    // using the saved time rather than the current one, the player switches to the
                    // second shot part and its animation restarts.
                    state = STATE_SHOOTING_2;
                    stateTime = 0;
                }
                // The arc height is applied as an offset from the current y, leaving x unchanged.
                double yOff = arcY - posY;
                setPosition(posX + 0.0, posY + yOff);
            } else if (state == STATE_SHOOTING_1 && stateTime >= 400) {
                startJumpTimer();
            } else if (state == STATE_JUMP_NO_BALL && stateTime >= 160) {
                startJumpTimer();
            }
        }

        // ==========================
        // Loose ball pickup
        // ==========================
        if (!hasBall && Match.ball.isLaunched && state != STATE_DUNKING) {
            // This timer only grows while the player has no ball and the ball is in flight, so the
            // 1000 ms pickup threshold below counts flight time.
            looseBallTimer += deltaMs;

            // No pickup while the matching ball timer is running
            boolean stealEnabled = leftSide ? Match.ball.freezeTimer <= 0 : Match.ball.boostTimer <= 0;
            float stealDist;
            // The ball must be within 50 units horizontally and its vertical extent must touch the
            // band from the feet up to 120 units above them.
            if (looseBallTimer > 1000 && stealEnabled && (stealDist = (float) Math.abs(Match.ball.position.x - posX)) < 50.0f
                && Match.ball.position.y - Ball.radius <= posY
                && Match.ball.position.y + Ball.radius >= posY - 120.0) {
                // The catch animation depends on whether the player is airborne, and otherwise on
                // the ball's height: under 50 units above the court base is a bottom grab, up to
                // 150 units a side grab.
                if (jumpTime > 0) {
                    // Caught in the air
                    state = STATE_GRAB_AIR;
                    hasBall = true;
                    aiming = false;
                    opponent.hasBall = false;
                    // The right player's streak grows when it catches in the air within 500 ms of
                    // the opponent's release.
                    if (!leftSide && opponent.looseBallTimer < 500) Match.streak++;
                    // A pickup ends the boost timer and, for the right player, cuts any freeze
                    // timer above 2000 ms down to 2000.
                    Match.ball.boostTimer = -1;
                    if (!leftSide && Match.ball.freezeTimer > 2000) Match.ball.freezeTimer = 2000;
                } else if (Match.ball.position.y > Match.courtBaseY - 50.0f) {
                    // Ball low — grab at the bottom
                    state = STATE_GRAB_BOTTOM;
                    hasBall = true;
                    aiming = false;
                    opponent.hasBall = false;
                    Match.ball.boostTimer = -1;
                    if (!leftSide && Match.ball.freezeTimer > 2000) Match.ball.freezeTimer = 2000;
                } else if (Match.ball.position.y > Match.courtBaseY - 150.0f) {
                    // Ball at middle height — grab from the side
                    state = STATE_GRAB_MIDDLE;
                    hasBall = true;
                    aiming = false;
                    opponent.hasBall = false;
                    Match.ball.boostTimer = -1;
                    if (!leftSide && Match.ball.freezeTimer > 2000) Match.ball.freezeTimer = 2000;
                }
                // Restarting stateTime starts the grab animation at its first frame.
                stateTime = 0;
                releaseReady = false;
            }
        }

        // ==========================
        // State exit transitions
        // ==========================
        if (state == STATE_GRAB_BOTTOM) {
            // The wait is re-rolled on every grab tick, so the roll on the last tick sets whether
            // the decision tree resumes 100 or 600 ms after the grab ends; the grab itself ends
            // after 240 ms.
            if (RandomUtil.nextInt(100) > 50) aiDelay = 600;
            else aiDelay = 100;

            if (stateTime >= animations[0][STATE_GRAB_BOTTOM].images.length * 80) {
                state = STATE_IDLE_HOLDING;
                aiming = false;
                stateTime = 0;
            }
        } else if (state == STATE_GRAB_MIDDLE) {
            if (RandomUtil.nextInt(100) > 50) aiDelay = 600;
            else aiDelay = 100;
            if (stateTime >= animations[0][STATE_GRAB_MIDDLE].images.length * 80) {
                state = STATE_IDLE_HOLDING;
                aiming = false;
                stateTime = 0;
            }
        } else if (state == STATE_STEAL) {
            // At 80 ms a frame the steal lasts 320 ms; the exit is tested first, so contact counts
            // from 160 ms up to just before 320 ms.
            if (stateTime >= animations[0][STATE_STEAL].images.length * 80) {
                state = STATE_IDLE_NO_BALL;
                stateTime = 0;
            } else if (stateTime >= 160 && stateTime <= 320 && opponent.hasBall) {
                // steal success check
                float stealDist;
                // Contact needs the carrier within 80 units, not moving backward, and neither
                // winding up a shot nor dunking. The carrier loses the ball, its loose-ball timer
                // restarts so it needs over 1000 ms of flight to grab the ball back, and its
                // decision tree waits 500 ms.
                if ((stealDist = (float) Math.abs(opponent.posX - posX)) <= 80.0f && opponent.moveDir >= 0 && opponent.state != STATE_SHOOTING_1 && opponent.state != STATE_DUNKING) {
                    opponent.hasBall = false;
                    opponent.looseBallTimer = 1;
                    opponent.aiDelay = 500;
                    attemptSteal();
                    aiming = false;
                    MessageLog.push("Stealing dist OK...");
                    aiDelay = 200;
                    // Clearing the cooldown after a successful touch stops the blinking and allows
                    // another steal straight away.
                    defenseCooldown = 0;
                }
            }
        } else if (state == STATE_STEAL_LOW) {
            // The low steal lasts 9 × 80 = 720 ms and counts contact from 560 ms up to just before
            // 720 ms.
            if (stateTime >= animations[0][STATE_STEAL_LOW].images.length * 80) {
                state = STATE_IDLE_NO_BALL;
                stateTime = 0;
            } else if (stateTime >= 560 && stateTime <= 720 && opponent.hasBall) {
                // steal success check — same as STATE_STEAL with a later timing window
                float stealDist;
                if ((stealDist = (float) Math.abs(opponent.posX - posX)) <= 80.0f && opponent.moveDir >= 0 && opponent.state != STATE_SHOOTING_1 && opponent.state != STATE_DUNKING) {
                    opponent.hasBall = false;
                    opponent.looseBallTimer = 1;
                    opponent.aiDelay = 500;
                    attemptSteal();
                    aiming = false;
                    MessageLog.push("Stealing dist OK...");
                    aiDelay = 200;
                    defenseCooldown = 0;
                }
            }
        }
    }

    /**
     * Draw the player at current position/state/frame.
     * facing 1 draws the mirrored sprite; the player blinks during the steal cooldown.
     */
    public final void draw() {
        // The local copy keeps one state for the whole draw call.
        int state = this.state;
        float s = 1.0f * Match.scale;
        float syOff = (float) posY + animations[0][state].scrollOffset;
        // Frames advance every 85 ms and wrap with the modulo, while update times state exits at
        // 80 ms per frame; stateTime 700 in an 8-slot set gives frame 8 % 8 = 0.
        int frame = (stateTime / 85) % animations[0][state].images.length;
        float cx0 = CourtRenderer.offsetX + (float) posX * s;
        float cy0 = CourtRenderer.offsetY + syOff * s;
        // Blinking without the ball once the steal cooldown falls below 1700: the sprite is
        // skipped whenever the cooldown modulo 300 is under 80, so 80 ms of each 300 are hidden,
        // starting 300 ms after a 2000 ms steal begins.
        if (defenseCooldown > 0 && !hasBall && defenseCooldown < 1700 && defenseCooldown % 300 < 80) return;
        if (facing == 0) {
            // Landscape screens draw at the scaled court point; portrait screens swap the axes,
            // using court y for screen x measured back from the right edge and court x for screen
            // y.
            if (GameEngine.screenWidth >= GameEngine.screenHeight) {
                GraphicsHelper.drawSprite(animations[0][state].images[frame], (int) cx0, (int) cy0, 33);
            } else {
                GraphicsHelper.drawSprite(animations[0][state].images[frame], (int) (GameEngine.screenWidth - cy0), (int) cx0, 6);
            }
        } else {
            // facing 1 takes the transformed draw, which shows the mirrored sprite.
            if (GameEngine.screenWidth >= GameEngine.screenHeight) {
                GraphicsHelper.drawSpriteTransformed(animations[0][state].images[frame], (int) cx0, (int) cy0, 2, 33);
            } else {
                GraphicsHelper.drawSpriteTransformed(animations[0][state].images[frame], (int) (GameEngine.screenWidth - cy0), (int) cx0, 1, 6);
            }
        }
    }

    /**
     * Stores the point as given; update applies the court bounds before calling here.
     */
    public final void setPosition(double x, double y) {
        posX = x;
        posY = y;
    }

    /**
     * Sets the move direction. On stop, returns to the idle animation unless an action is running.
     */
    public final void setMoveDirection(int dir) {
        // While releaseReady is set, every request becomes a stop and the animation is left as it
        // is.
        if (!releaseReady) {
            moveDir = dir;
            // Moving backward drops the forward-move grace, so jump can no longer start a dunk
            // from it.
            if (moveDir < 0) cooldown = 0;
            // On a stop, actions with their own timing (grabs, dunk, shots, jumps, steals) keep
            // their state; every other state falls back to the idle animation that matches ball
            // possession.
            if (moveDir == 0) {
                if (hasBall) {
                    if (state != STATE_GRAB_BOTTOM && state != STATE_GRAB_MIDDLE && state != STATE_DUNKING
                            && state != STATE_SHOOTING_1 && state != STATE_SHOOTING_2 && state != STATE_JUMP_NO_BALL && state != STATE_GRAB_AIR) {
                        state = STATE_IDLE_WITH_BALL;
                    }
                } else if (state != STATE_STEAL && state != STATE_STEAL_LOW && state != STATE_JUMP_NO_BALL && state != STATE_DUNKING
                        && state != STATE_SHOOTING_2) {
                    state = STATE_IDLE_NO_BALL;
                }
            }
        } else {
            moveDir = 0;
        }
    }

    /**
     * Jump-shot / dunk.
     * With the ball close to the basket while running (or just after moving forward) → dunk,
     * otherwise → jump-shot. Without the ball → defensive jump.
     */
    public final void jump() {
        if (hasBall) {
            if (state == STATE_DUNKING || state == STATE_SHOOTING_1) {
                return;
            }
            // Dunk windows are x 525 to 600 for the right player and 200 to 275 for the left,
            // reached while running or within 800 ms of moving forward. A right player at x 560
            // who stopped 300 ms ago still has cooldown 500 and dunks.
            if ((state == STATE_RUNNING_WITH_BALL || cooldown > 0) && (!leftSide && posX >= 525.0 && posX <= 600.0 || leftSide && posX <= 275.0 && posX >= 200.0)) {
                state = STATE_DUNKING;
                stateTime = 0;
                // The start x feeds the rise interpolation of the dunk in update.
                dunkStartX = (float) posX;
                MessageLog.push("DUNK !!!");
                cooldown = 0;
                return;
            }
            // Jump shot
            cooldown = 0;
            // Entering the first shot part starts the 400 ms ground windup in update; shotFromAir
            // marks the jump as a shot so releaseShot may fire it in flight.
            if (state != STATE_SHOOTING_1) {
                state = STATE_SHOOTING_1;
                stateTime = 0;
                shotFromAir = true;
            }
        } else {
            // Without the ball the jump is a defensive leap whose flight update starts after 160
            // ms.
            cooldown = 0;
            if (state != STATE_JUMP_NO_BALL) {
                state = STATE_JUMP_NO_BALL;
                stateTime = 0;
                shotFromAir = false;
            }
        }
    }

    /**
     * Release the shot:
     * - before take-off (jumpTime <= 0): the shot is cancelled and the player holds the ball
     * - in the air: fires immediately after 400 ms, otherwise the jump time is saved and fired at 400 ms
     */
    public final void releaseShot() {
        // Only the first shot part reacts; in any other state a release does nothing.
        if (state == STATE_SHOOTING_1) {
            if (jumpTime <= 0) {
                state = STATE_IDLE_HOLDING;
                stateTime = 0;
                // The movement lock is set only for a player that has moved with the ball, and it
                // holds until the ball is lost.
                if (aiming) {
                    releaseReady = true;
                }
            } else if (shotFromAir) {
                // Past 400 ms of flight the shot fires at once with the current flight time.
                if (jumpTime > 400) {
                    shoot(jumpTime);
                    state = STATE_SHOOTING_2;
                    stateTime = 0;
                    releaseReady = false;
                    aiming = false;
                } else {
                    // Still rising — save for later
                    savedJumpTime = jumpTime;
                }
            }
        }
    }

    /**
     * Starts a steal attempt if the steal cooldown allows.
     */
    public final void startSteal() {
        // cooldown is cleared even when no steal starts. The right player gets the standing steal
        // with a 2000 ms cooldown and the left the low steal with 2500 ms; both need a spent
        // cooldown, no ball, ground contact and no dunk.
        cooldown = 0;
        if (!leftSide) {
            if (defenseCooldown <= 0 && !hasBall && state != STATE_STEAL && jumpTime <= 0 && state != STATE_DUNKING) {
                state = STATE_STEAL;
                stateTime = 0;
                defenseCooldown = 2000;
            }
        } else if (defenseCooldown <= 0 && !hasBall && state != STATE_STEAL_LOW && jumpTime <= 0 && state != STATE_DUNKING) {
            state = STATE_STEAL_LOW;
            stateTime = 0;
            defenseCooldown = 2500;
        }
    }

    // ==========================
    // Private helpers
    // ==========================

    private void startJumpTimer() {
        // Starts the flight at 1 ms only from the grounded value, so repeated calls during a
        // flight do nothing; any stale saved release is dropped.
        if (jumpTime <= 0) {
            jumpTime = 1;
            savedJumpTime = 0;
        }
    }

    /**
     * Launches the ball from the player towards its rim and hands it to the loose-ball logic: the
     * player loses the ball and its own pickup timer restarts.
     */
    private void shoot(int jumpTime) {
        cooldown = 0;
        hasBall = false;
        Match.ball.isLaunched = true;
        // A 450 ms flight gives 450/700 ≈ 0.643, a speed of 300 + 0.643 × 400 ≈ 557 units/s; 700
        // ms or more caps at 1.
        float vel = jumpTime / 700.0f; // longer jump = stronger shot
        if (vel > 1.0f) vel = 1.0f;
        // AI (left-side player) shot randomness, smaller with higher skill
        if (leftSide) {
            // The left player's strength is 85% of jumpStrength plus noise scaled by (100 -
            // skill)²/10000: with skill 80 and jumpStrength 0.5 the base is 0.425 and the offset
            // is (noise - 0.5) × 0.04 × 0.425 × 0.9 ≈ (noise - 0.5) × 0.0153; skill 100 adds no
            // noise.
            float base = jumpStrength * 0.85f;
            float noise = RandomUtil.nextInt(100) / 100.0f; // 0–1
            vel = base + (noise - 0.5f) * ((100 - skill) * (100 - skill) / 10000.0f) * base * 0.9f;
        }

        float shotstartX = (float) posX;
        // The ball leaves 100 units above the feet.
        float shotstartY = (float) (posY - 100.0);
        Match.ball.setPosition(shotstartX, shotstartY);

        float rimLocalX = 693.0f; // right basket
        if (leftSide) rimLocalX = 107.0f; // left basket
        // Rim columns are x 693 for the right player and 107 for the left.
        basketDist = (float) Math.abs(rimLocalX - posX);

        // Aim point: raised more for far shots so they arc higher
        float rimDx = rimLocalX - shotstartX;
        // Only the direction to this control point is used; it lies 40% of the way to the rim and
        // higher for longer shots or lower starts. From (493, 288) towards x 693, rimDx is 200,
        // the point is (573, 83) and the direction normalises to about (0.364, -0.932), mostly
        // upward.
        float controlX = shotstartX + 0.4f * rimDx;
        float controlY = 188.0f + 0.35f * (188.0f - shotstartY) - Math.abs(0.35f * rimDx);
        Vec2.segNormal.x = controlX - shotstartX;
        Vec2.segNormal.y = controlY - shotstartY;
        Vec2.segNormal.normalize();

        float normalizedSpeed = 300.0f + vel * 400.0f; // 300–700 px/s
        Match.ball.setVelocity(normalizedSpeed * Vec2.segNormal.x, normalizedSpeed * Vec2.segNormal.y);
        // The shooter's own timer restarts, so it needs over 1000 ms of flight before picking the
        // ball up again.
        looseBallTimer = 1;
        savedJumpTime = 0;
        releaseReady = false;
        shotFromAir = false;
    }

    /**
     * Resolves a successful steal touch: either the ball is knocked loose,
     * or this player takes the ball from the opponent.
     */
    private void attemptSteal() {
        cooldown = 0;
        // A roll above 60 knocks the ball loose; otherwise the stealer takes it outright.
        if (RandomUtil.nextInt(100) > 60) {
            // Ball knocked loose in front of this player
            hasBall = false;
            Match.ball.isLaunched = true;
            // The ball appears 100 units ahead of the stealer in its own attacking direction and
            // 50 above its feet, thrown at 450 units/s along (±70, 50): for the right player that
            // normalises to about (0.814, 0.581), a velocity of about (366, 262). The right
            // player's streak counts this knock-loose as well as a clean take.
            float bx = (float) (posX + 100.0);
            if (leftSide) bx = (float) (posX - 100.0);
            else Match.streak++;
            float by = (float) (posY - 50.0);
            Match.ball.setPosition(bx, by);
            float rimX = bx + 70.0f;
            if (leftSide) rimX = bx - 70.0f;
            float rimY = (float) posY;               // same height as player — flat throw downward
            Vec2.segNormal.x = rimX - bx;
            Vec2.segNormal.y = rimY - by;
            Vec2.segNormal.normalize();
            Match.ball.setVelocity(450.0 * Vec2.segNormal.x, 450.0 * Vec2.segNormal.y);
            // Starting at 500 lets the stealer reach the 1000 ms pickup threshold after only 500
            // ms of flight.
            looseBallTimer = 500;
            savedJumpTime = 0;
            releaseReady = false;
            shotFromAir = false;
            return;
        }
        // This player takes the ball
        if (!leftSide) Match.streak++;
        // The take path hands the ball to this player directly, with no flight.
        hasBall = true;
        opponent.hasBall = false;
        // When the right player takes the ball, the left opponent gets a 2000 ms steal cooldown,
        // which also makes it blink.
        if (!leftSide) opponent.defenseCooldown = 2000;
        Match.ball.isLaunched = false;
        releaseReady = false;
        // releaseReady is cleared first so this stop is applied; from either steal state it
        // switches the animation to idle with the ball.
        setMoveDirection(0);
    }
}
