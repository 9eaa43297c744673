/*
 * Runs one basketball match in static state. startMatch reads the scale and CourtRenderer offsets
 * that updateLayout sets, so layout must come first; it then builds the ball, a scene of walls,
 * the player and rival, and the goals for the current mode and level. update advances the tip-off
 * wait and cuts the frame time into step calls. step moves the players and ball, runs the net,
 * re-serve and ending timers, and checks the end conditions. scorePoint adds points and arms the
 * re-serve timer that later calls resetBall, and render draws everything through CourtRenderer.
 */
package dormerix.sim;

import dormerix.input.GameEngine;
import dormerix.input.RandomUtil;
import dormerix.menu.Screen;
import dormerix.menu2.HelpPagesMenu;
import dormerix.menu2.HelpTouchMenu;
import dormerix.menu2.ResultScreen;
import dormerix.menu2.ResultScreenReplay;

public final class Match
{
    /**
     * Delays in milliseconds: endDelay loads endTimer, serveDelay loads resetTimer after a score,
     * and tipOffDelay is the wait in state 0 before the first serve.
     */
    private static int endDelay;
    private static int serveDelay;
    private static int tipOffDelay;

    /**
     * Compared with a shooter's basketDist in scorePoint; startMatch overwrites it for the screen
     * sizes it lists, and any other size keeps the value already held.
     */
    public static float threePointDistance;
    /**
     * The floor's top edge and the y at which both players are placed in startMatch.
     */
    public static float courtBaseY;

    // Position the ball is served from at tip-off
    private static float startX;
    private static float startY;

    /**
     * Modes 0 to 2 take the rival from Career.leagues[mode]; mode 3 picks a random rival whose
     * skill depends on difficulty; mode 4 sets goals and rival skill from level.
     */
    public static int mode;
    /**
     * Read only when mode is 3; any value above 1 takes the highest skill branch.
     */
    public static int difficulty;
    public static int level;

    /**
     * Set to 0, 1 or 3 by this class; stateTime is the milliseconds since the last change and is
     * reset with it.
     */
    private static int state;
    private static int stateTime;

    private static int frameCount;

    // Milliseconds until the ball is served again after a score
    private static int resetTimer;

    /**
     * Set by startMatch; update and render do nothing while it is false.
     */
    public static boolean running;

    public static float cameraX;
    public static float cameraY;

    /**
     * 0 means idle; otherwise the milliseconds since the trigger plus 1. It is reset on reaching
     * 450, so CourtRenderer's leftAnim / 50 stays in 0 to 8, matching its 9 net frames; for
     * example 449 gives frame 8.
     */
    public static int leftAnim;
    public static int rightAnim;

    /**
     * Holds all 14 walls built in startMatch; a wall built but not added here would not be part of
     * the scene.
     */
    public static WallTracer scene;

    /**
     * Each wall gets its own surfaceType code in startMatch: 150/151 for the rims, 250 to 253 for
     * the end boxes, 160/161 for the hitboxes and 254/255 for the hands, so left and right parts
     * can be told apart.
     */
    private static Wall floor;
    private static Wall ceiling;
    private static Wall leftWall;
    private static Wall rightWall;
    private static Wall leftRim;
    private static Wall rightRim;
    private static Wall leftHoop;
    private static Wall leftRimTip;
    private static Wall rightHoop;
    private static Wall rightRimTip;
    private static Wall leftHitbox;
    private static Wall rightHitbox;
    private static Wall leftHand;
    private static Wall rightHand;

    public static Ball ball;
    public static Player2 player;
    public static Player2 rival;

    public static int playerScore;
    // Baskets made by the player, compared against maxShots
    public static int playerShots;
    public static int rivalScore;

    /**
     * 0 for tip-off, -1 after a rival score, 1 after a player score; resetBall picks the serve
     * spot from it.
     */
    private static int lastScorer;

    /**
     * render draws only while this is the current Screen.
     */
    public static Screen screen;

    public static boolean challengeWon;
    public static int maxShots;
    /**
     * startMatch sets it to 12 or 20 for most modes and leaves 20000 where no score goal applies.
     */
    private static int scoreTarget;
    // Match time limit in milliseconds, counted down to 0
    public static int timeLeft;
    /**
     * Reset in startMatch; in mode 4, level 4, the player's win counts as challengeWon only when
     * it is at least 3.
     */
    public static int streak;

    /**
     * Converts court units (800 by 480) to pixels.
     */
    public static float scale;
    // Whether the match is paused
    public static boolean paused;
    // Whether the match is ending (waiting for the result screen)
    public static boolean ending;
    // Milliseconds remaining before the result screen is shown
    private static int endTimer;
    private static int lastDelta;
    private static int totalDelta;

    static
    {
        // --- INITIALIZE SIMULATION DIMENSIONS ---
        endDelay = 1500;
        serveDelay = 1500;
        tipOffDelay = 1000;

        // Shots taken from at least this distance score three points
        threePointDistance = 430.0F;
        // Y coordinate of the court floor
        courtBaseY = 385.0F;

        // The serve spot at tip-off: the horizontal center of the 800-unit court.
        startX = 400.0F;
        startY = 200.0F;

        mode = 3;
        difficulty = 0;
        level = 0;

        state = 0;
        stateTime = 0;

        frameCount = 0;
        resetTimer = 0;
        running = false;

        cameraX = 0.0F;
        cameraY = 0.0F;

        leftAnim = 0;
        rightAnim = 0;

        scene = null;
        floor = null;
        ceiling = null;
        leftWall = null;
        rightWall = null;
        leftRim = null;
        rightRim = null;
        leftHoop = null;
        leftRimTip = null;
        rightHoop = null;
        rightRimTip = null;
        leftHitbox = null;
        rightHitbox = null;
        leftHand = null;
        rightHand = null;

        ball = null;
        player = null;
        rival = null;

        playerScore = 0;
        playerShots = 0;
        rivalScore = 0;

        lastScorer = 0;

        screen = null;

        challengeWon = false;

        // startMatch replaces this with -100000 unless the match is timed; a value at or below 0
        // means no clock.
        timeLeft = 180000;
        streak = 0;

        scale = 1.0F;
        paused = false;
        ending = false;
        endTimer = 0;
        lastDelta = 0;
        totalDelta = 0;
    }

    // Centers the court on screen; in portrait the screen axes are swapped.
    public static void updateLayout()
    {
        // Fits the 800 by 480 court to the screen; an 800 by 480 screen gives 1.0 on both axes.
        float scaleX = GameEngine.screenWidth / 800.0F;
        float scaleY = GameEngine.screenHeight / 480.0F;
        if (scaleX < scaleY)
        {
            scale = scaleX;
        }
        else
        {
            scale = scaleY;
        }
        // The fitted scale is overridden by a fixed one
        scale = 0.4F;

        // With scale 0.4 the court is 320 by 192 pixels; on an 800 by 480 screen this gives
        // offsets (240, 144). In portrait the width and height swap roles because CourtRenderer
        // draws at (screenWidth - y, x).
        if (GameEngine.screenWidth >= GameEngine.screenHeight)
        {
            CourtRenderer.offsetX = (GameEngine.screenWidth - 800.0F * scale) / 2.0F;
            CourtRenderer.offsetY = (GameEngine.screenHeight - 480.0F * scale) / 2.0F;
        }
        else
        {
            CourtRenderer.offsetX = (GameEngine.screenHeight - 800.0F * scale) / 2.0F;
            CourtRenderer.offsetY = (GameEngine.screenWidth - 480.0F * scale) / 2.0F;
        }
    }

    /**
     * Requires updateLayout to have run and Career.leagues to be filled; resets all per-match
     * state, so it can be called again for a new match.
     */
    public static void startMatch()
    {
        Cursor.current = 0;

        paused = false;
        totalDelta = 0;
        ending = false;
        endTimer = 0;
        lastDelta = 0;

        running = true;
        // Defaults: no time limit, effectively unlimited score target and shots
        timeLeft = -100000;
        scoreTarget = 20000;
        maxShots = 1000000;

        // Modes 0 to 3 all play to 12 points. In mode 4 a level not listed below keeps the
        // defaults and has no goal of its own.
        if (mode == 0 || mode == 1 || mode == 2)
        {
            // 12 points to win
            scoreTarget = 12;
        }
        else if (mode == 3)
        {
            // 12 points to win
            scoreTarget = 12;
        }
        else if (mode == 4)
        {
            // Per-level goals of mode 4
            if (level == 0 || level == 1 || level == 2)
            {
                // 5 baskets
                maxShots = 5;
            }
            else if (level == 7)
            {
                // Timed level
                timeLeft = 180999;
            }
            else if (level == 5)
            {
                // 20 points needed
                scoreTarget = 20;
            }
            else if (level == 3 || level == 4 || level == 6 || level == 8)
            {
                // 12 points needed
                scoreTarget = 12;
            }
        }

        running = true;
        frameCount = 0;

        ball = new Ball();
        ball.setPosition(startX, startY);

        // -- Floor: the playing surface at courtBaseY, running beyond the court edges --
        // -- Ceiling: wall far above the play area --
        // -- LeftWall / RightWall: collision walls at the visible screen edges --
        // -- LeftRim / RightRim: the rim bars at each basket --
        // -- LeftHoop / LeftRimTip / RightHoop / RightRimTip: small boxes at the ends of each rim --
        // -- LeftHitbox / RightHitbox: trigger zones inside each basket --
        // -- LeftHand / RightHand: smaller trigger zones inside each basket --

        floor = new Wall();
        // Floor box from x -100 to 900 and y 385 to 485, wider than the court on both sides.
        floor.addPoint(-100.0F, courtBaseY);
        floor.addPoint(900.0F, courtBaseY);
        floor.addPoint(900.0F, courtBaseY + 100.0F);
        floor.addPoint(-100.0F, courtBaseY + 100.0F);
        floor.buildOutline();

        ceiling = new Wall();
        // Ceiling box from y -115 to -95 (negative y is above the floor), far above the baskets.
        ceiling.addPoint(-200.0F, courtBaseY - 500.0F);
        ceiling.addPoint(1000.0F, courtBaseY - 500.0F);
        ceiling.addPoint(1000.0F, courtBaseY - 480.0F);
        ceiling.addPoint(-200.0F, courtBaseY - 480.0F);
        ceiling.buildOutline();

        // Recompute derived court boundary geometry from the actual screen size
        float screenLeft = -CourtRenderer.offsetX / scale;
        Player2.minX = screenLeft + 40.0F;
        Player2.marginX = screenLeft + 40.0F;
        Ball.minX = screenLeft - 1.0F;
        Ball.maxX = 800.0F - Ball.minX;

        // leftWall and rightWall span y -200 to the floor, with their inner edges at screenLeft
        // and 800 - screenLeft.
        leftWall = new Wall();
        leftWall.addPoint(-200.0F, -200.0F);
        leftWall.addPoint(screenLeft, -200.0F);
        leftWall.addPoint(screenLeft, courtBaseY);
        leftWall.addPoint(-200.0F, courtBaseY);
        leftWall.buildOutline();

        rightWall = new Wall();
        rightWall.addPoint(800.0F - screenLeft, -200.0F);
        rightWall.addPoint(1000.0F, -200.0F);
        rightWall.addPoint(1000.0F, courtBaseY);
        rightWall.addPoint(800.0F - screenLeft, courtBaseY);
        rightWall.buildOutline();

        // Every right-side wall mirrors its left-side wall about x = 400 (right x = 800 - left x,
        // for example 55..80 becomes 720..745), so an edit on one side needs the mirrored edit on
        // the other.
        leftRim = new Wall();
        leftRim.addPoint(55.0F, 75.0F);
        leftRim.addPoint(80.0F, 75.0F);
        leftRim.addPoint(80.0F, 210.0F);
        leftRim.addPoint(55.0F, 210.0F);
        leftRim.bounceFactor = 0.7F;
        leftRim.surfaceType = 150;
        leftRim.buildOutline();

        rightRim = new Wall();
        rightRim.addPoint(720.0F, 75.0F);
        rightRim.addPoint(745.0F, 75.0F);
        rightRim.addPoint(745.0F, 210.0F);
        rightRim.addPoint(720.0F, 210.0F);
        rightRim.bounceFactor = 0.7F;
        rightRim.surfaceType = 151;
        rightRim.buildOutline();

        // Small 9 by 5 and 6 by 5 boxes at y 185 to 190, on each side of the gap between the rim
        // bar and the rim tip.
        leftHoop = new Wall();
        leftHoop.addPoint(80.0F, 185.0F);
        leftHoop.addPoint(89.0F, 185.0F);
        leftHoop.addPoint(89.0F, 190.0F);
        leftHoop.addPoint(80.0F, 190.0F);
        leftHoop.surfaceType = 250;
        leftHoop.buildOutline();

        leftRimTip = new Wall();
        leftRimTip.addPoint(125.0F, 185.0F);
        leftRimTip.addPoint(131.0F, 185.0F);
        leftRimTip.addPoint(131.0F, 190.0F);
        leftRimTip.addPoint(125.0F, 190.0F);
        leftRimTip.surfaceType = 252;
        leftRimTip.buildOutline();

        rightHoop = new Wall();
        rightHoop.addPoint(711.0F, 185.0F);
        rightHoop.addPoint(720.0F, 185.0F);
        rightHoop.addPoint(720.0F, 190.0F);
        rightHoop.addPoint(711.0F, 190.0F);
        rightHoop.surfaceType = 251;
        rightHoop.buildOutline();

        rightRimTip = new Wall();
        rightRimTip.addPoint(669.0F, 185.0F);
        rightRimTip.addPoint(675.0F, 185.0F);
        rightRimTip.addPoint(675.0F, 190.0F);
        rightRimTip.addPoint(669.0F, 190.0F);
        rightRimTip.surfaceType = 253;
        rightRimTip.buildOutline();

        // Trigger zones inside the baskets
        leftHitbox = new Wall();
        leftHitbox.addPoint(93.0F, 193.0F);
        leftHitbox.addPoint(124.0F, 193.0F);
        leftHitbox.addPoint(124.0F, 221.0F);
        leftHitbox.addPoint(93.0F, 221.0F);
        leftHitbox.bounceFactor = 0.8F;
        leftHitbox.surfaceType = 160;
        leftHitbox.isTrigger = true;
        leftHitbox.buildOutline();

        rightHitbox = new Wall();
        rightHitbox.addPoint(676.0F, 193.0F);
        rightHitbox.addPoint(707.0F, 193.0F);
        rightHitbox.addPoint(707.0F, 221.0F);
        rightHitbox.addPoint(676.0F, 221.0F);
        rightHitbox.bounceFactor = 0.8F;
        rightHitbox.surfaceType = 161;
        rightHitbox.isTrigger = true;
        rightHitbox.buildOutline();

        // A smaller zone (12 by 9) inside each hitbox, also flagged as a trigger.
        leftHand = new Wall();
        leftHand.addPoint(102.0F, 197.0F);
        leftHand.addPoint(114.0F, 197.0F);
        leftHand.addPoint(114.0F, 206.0F);
        leftHand.addPoint(102.0F, 206.0F);
        leftHand.bounceFactor = 1.0F;
        leftHand.surfaceType = 254;
        leftHand.isTrigger = true;
        leftHand.buildOutline();

        rightHand = new Wall();
        rightHand.addPoint(686.0F, 197.0F);
        rightHand.addPoint(698.0F, 197.0F);
        rightHand.addPoint(698.0F, 206.0F);
        rightHand.addPoint(686.0F, 206.0F);
        rightHand.bounceFactor = 1.0F;
        rightHand.surfaceType = 255;
        rightHand.isTrigger = true;
        rightHand.buildOutline();

        scene = new WallTracer();
        scene.addWall(floor);
        scene.addWall(ceiling);
        scene.addWall(leftWall);
        scene.addWall(rightWall);
        scene.addWall(leftRim);
        scene.addWall(rightRim);
        scene.addWall(leftHoop);
        scene.addWall(rightHoop);
        scene.addWall(leftRimTip);
        scene.addWall(rightRimTip);
        scene.addWall(leftHitbox);
        scene.addWall(rightHitbox);
        scene.addWall(leftHand);
        scene.addWall(rightHand);

        // -- Player / Rival --
        // The player is always team 0; modes 3 and 4 pick a random rival team 1-7,
        // the other modes take the next opponent of the current division.
        player = new Player2();
        player.loadAnimations(0);
        player.label = Career.leagues[0].getTeamName(0);

        rival = new Player2();
        if (mode == 3)
        {
            // Rival skill starts at 5, 36 or 71 for difficulties 0, 1 and 2 or more; each branch
            // adds a random amount on top.
            int rivalTeam = 1 + RandomUtil.nextInt(7);
            rival.loadAnimations(rivalTeam);
            rival.label = Career.leagues[0].getTeamName(rivalTeam);
            // Rival skill range by difficulty
            if (difficulty == 0)
            {
                rival.skill = 5 + RandomUtil.nextInt(31);
            }
            else if (difficulty == 1)
            {
                rival.skill = 36 + RandomUtil.nextInt(35);
            }
            else
            {
                rival.skill = 71 + RandomUtil.nextInt(29);
            }
        }
        else if (mode == 4)
        {
            // Random rival team 1-7, skill grows with level
            int rivalTeam = 1 + RandomUtil.nextInt(7);
            rival.loadAnimations(rivalTeam);
            rival.label = Career.leagues[0].getTeamName(rivalTeam);
            // Skill rises by 10 per level: level 0 gives 19, level 8 gives 99.
            rival.skill = 19 + level * 10;
        }
        else
        {
            // Any mode other than 3 or 4 reaches this branch and uses the division's current round
            // to pick the opponent; mode 0, 1 and the rest get the same three skill bases as the
            // difficulties above.
            Division division = Career.leagues[mode];
            int rivalTeam = division.getOpponent(division.round);
            rival.loadAnimations(rivalTeam);
            rival.label = division.getTeamName(rivalTeam);

            if (mode == 0)
            {
                rival.skill = 5 + RandomUtil.nextInt(31);
            }
            else if (mode == 1)
            {
                rival.skill = 36 + RandomUtil.nextInt(35);
            }
            else
            {
                rival.skill = 71 + RandomUtil.nextInt(29);
            }
        }

        // Each player keeps a link to the other.
        player.opponent = rival;
        rival.opponent = player;

        // Levels 0-2 of mode 4 are played without an active rival
        if (mode == 4 && level >= 0 && level <= 2)
        {
            // A disabled rival also stops resetBall, so in these levels the ball is never
            // re-served and stays where startMatch placed it.
            rival.enabled = false;
        }

        // -- Scores and shot counter reset --
        playerScore = 0;
        rivalScore = 0;
        lastScorer = 0;

        leftAnim = 0;
        rightAnim = 0;
        lastScorer = 0;
        resetTimer = 0;
        streak = 0;
        playerShots = 0;
        challengeWon = false;

        // Both players start on the floor, 100 units on each side of the center.
        player.setPosition(300.0, courtBaseY);
        rival.setPosition(500.0, courtBaseY);

        // Three-point distance per device resolution
        if (GameEngine.screenWidth == 128 && GameEngine.screenHeight == 160)
        {
            threePointDistance = 367.0F;
        }
        else if (GameEngine.screenWidth == 176 && GameEngine.screenHeight == 208)
        {
            threePointDistance = 363.0F;
        }
        else if (GameEngine.screenWidth == 176 && GameEngine.screenHeight == 220)
        {
            threePointDistance = 367.0F;
        }
        else if (GameEngine.screenWidth == 240 && GameEngine.screenHeight == 320)
        {
            threePointDistance = 411.0F;
        }
        else if (GameEngine.screenWidth == 240 && GameEngine.screenHeight == 400)
        {
            threePointDistance = 414.0F;
        }
        else if (GameEngine.screenWidth == 320 && GameEngine.screenHeight == 240)
        {
            threePointDistance = 390.0F;
        }
        else if (GameEngine.screenWidth == 360 && GameEngine.screenHeight == 640)
        {
            threePointDistance = 360.0F;
        }

        // Starts the tipOffDelay wait that update counts.
        setState(0);
    }

    // States: 0 = waiting for tip-off, 1 = playing, 3 = match finished
    private static void setState(int newState)
    {
        // A value other than 0 to 3 leaves state and stateTime as they were.
        if (newState == 0)
        {
            state = 0;
            stateTime = 0;
        }
        else if (newState == 1)
        {
            state = 1;
            stateTime = 0;
        }
        else if (newState == 2)
        {
            state = 2;
            stateTime = 0;
        }
        else if (newState == 3)
        {
            state = 3;
            stateTime = 0;
        }

    }

    public static boolean isIdle()
    {
        // State 0 = waiting for tip-off
        if (state == 0)
        {
            return true;
        }
        return false;
    }

    // True while waiting for tip-off or after the match has finished
    public static boolean isResting()
    {
        if (state == 0 || state == 3)
        {
            return true;
        }
        return false;
    }

    // Starts the left net animation (runs 450 ms)
    public static void triggerLeftAnim()
    {
        // Calls during a running animation are ignored, so a new basket does not restart the net.
        if (leftAnim == 0)
        {
            leftAnim = 1;
        }
    }

    // Starts the right net animation (runs 450 ms)
    public static void triggerRightAnim()
    {
        if (rightAnim == 0)
        {
            rightAnim = 1;
        }
    }

    // Updates the layout and returns 1
    public static int reload()
    {
        updateLayout();
        return 1;
    }

    public static void update(int delta)
    {
        // A paused or stopped match keeps stateTime and all timers frozen.
        if (!running || paused)
        {
            return;
        }

        stateTime += delta;

        if (state == 0)
        {
            // The help screen is shown once, 100 ms into the first wait
            if (Career.helpShown == 0 && stateTime - delta < 100 && stateTime >= 100)
            {
                if (GameEngine.screenWidth > GameEngine.screenHeight)
                {
                    Screen.setCurrent(new HelpTouchMenu());
                }
                else
                {
                    Screen.setCurrent(new HelpPagesMenu());
                }
                Career.helpShown = 1;
            }
            else if (stateTime >= tipOffDelay)
            {
                // After the wait, serve the ball from the center and start playing
                state = 1;
                stateTime = 0;
                lastScorer = 0;
                resetBall();
            }
        }
        else if (state == 1)
        {
            // State 1: ball is in play
        }

        // Splits physics into 30 ms sub-steps on long frames
        lastDelta = delta;
        totalDelta += lastDelta;
        if (lastDelta <= 30)
        {
            step(lastDelta);
        }
        else
        {
            for (int i = 30; i <= lastDelta; i += 30)
            {
                step(30);
            }

            int remainder = lastDelta % 30;
            if (remainder > 0)
            {
                step(remainder);
            }
        }
    }

    private static void step(int delta)
    {
        if (paused)
        {
            return;
        }

        // Ball is loose only when neither player holds it
        ball.isLaunched = !player.hasBall && !rival.hasBall;
        frameCount++;

        // Grows by the step time until it reaches 450 and then goes back to idle.
        if (leftAnim > 0)
        {
            leftAnim += delta;
            if (leftAnim >= 450)
            {
                leftAnim = 0;
            }
        }

        if (rightAnim > 0)
        {
            rightAnim += delta;
            if (rightAnim >= 450)
            {
                rightAnim = 0;
            }
        }

        // Players move before the ball, so the ball is updated after their changes in the same
        // step.
        player.update(delta);
        rival.update(delta);
        ball.update(delta);

        // Handle ending state: count down the end timer then show result screen
        if (running && ending)
        {
            // The result screen depends on orientation: ResultScreen in landscape,
            // ResultScreenReplay otherwise.
            if (endTimer > 0)
            {
                endTimer -= delta;
                if (endTimer <= 0)
                {
                    endTimer = 0;
                    if (GameEngine.screenWidth > GameEngine.screenHeight)
                    {
                        Screen.setCurrent(new ResultScreen());
                    }
                    else
                    {
                        Screen.setCurrent(new ResultScreenReplay());
                    }
                }
            }
        }

        // Re-serves once the serveDelay set by scorePoint has run out; resetBall may still decline
        // to serve.
        if (resetTimer > 0)
        {
            resetTimer -= delta;
            if (resetTimer <= 0)
            {
                resetTimer = 0;
                resetBall();
            }
        }

        // Once ending is set, the end checks below never run again, so the outcome is decided only
        // once.
        if (ending)
        {
            return;
        }

        // Goals are checked in this order: the clock if it is running, then the score target, then
        // the shot count. Only the first that applies is checked, and each calls setState(3) and
        // one end method.
        if (timeLeft > 0)
        {
            timeLeft -= delta;
            if (timeLeft <= 0)
            {
                setState(3);
                // When the clock runs out, a lead by the player sets challengeWon in every mode.
                if (playerScore > rivalScore)
                {
                    challengeWon = true;
                    endWithPlayerWin();
                }
                else if (playerScore < rivalScore)
                {
                    endWithRivalWin();
                }
                else
                {
                    endInDraw();
                }
            }
        }
        else if (playerScore >= scoreTarget || rivalScore >= scoreTarget)
        {
            setState(3);
            if (playerScore > rivalScore)
            {
                // Outside mode 4 challengeWon stays false even when the player wins; in mode 4,
                // level 4 also needs a streak of 3.
                if (mode == 4 && (level != 4 || streak >= 3))
                {
                    challengeWon = true;
                }
                endWithPlayerWin();
            }
            else if (playerScore < rivalScore)
            {
                endWithRivalWin();
            }
            else
            {
                endInDraw();
            }
        }
        else if (playerShots >= maxShots)
        {
            setState(3);
            if (playerScore > rivalScore)
            {
                if (mode == 4)
                {
                    challengeWon = true;
                }
                endWithPlayerWin();
            }
            else if (playerScore < rivalScore)
            {
                endWithRivalWin();
            }
            else
            {
                endInDraw();
            }
        }
    }

    // Awards a basket; scorer: 0 = rival scored, otherwise the player scored.
    // Ignored while the previous score is still waiting for the re-serve.
    public static void scorePoint(int scorer)
    {
        if (resetTimer > 0)
        {
            return;
        }

        player.aiming = false;
        player.releaseReady = false;
        rival.aiming = false;
        rival.releaseReady = false;

        resetTimer = serveDelay;

        if (scorer == 0)
        {
            // basketDist >= threePointDistance is a three-pointer, otherwise two points;
            // some levels of mode 4 award no points for certain shots
            if (rival.basketDist >= threePointDistance)
            {
                if (mode != 4 || level != 2 && level != 6)
                {
                    rivalScore += 3;
                }
            }
            else if ((mode != 4 || level != 8 && level != 1)
                    && (mode != 4 || level != 2 && level != 6 || rival.basketDist == -1000.0F))
            {
                rivalScore += 2;
            }
            lastScorer = -1;
            return;
        }

        // playerShots goes up only when points are added, so a basket worth nothing does not count
        // toward maxShots.
        if (player.basketDist >= threePointDistance)
        {
            if (mode != 4 || level != 2 && level != 6)
            {
                playerScore += 3;
                playerShots++;
            }
        }
        else if ((mode != 4 || level != 8 && level != 1) && (mode != 4 || level != 2 && level != 6 || player.basketDist == -1000.0F))
        {
            playerScore += 2;
            playerShots++;
        }
        lastScorer = 1;
    }

    // Serves the ball again; where it comes from depends on lastScorer
    private static void resetBall()
    {
        // Only serves while the ball is loose and the rival is active
        if (!ball.isLaunched || !rival.enabled)
        {
            return;
        }

        if (lastScorer == 0)
        {
            // Tip-off: ball thrown straight up from the serve position
            ball.setPosition(startX, startY);
            // Negative y points up (the floor is at 385), so this throws the ball straight up from
            // the center.
            ball.setVelocity(0.0D, -320.0D);
        }
        else if (lastScorer < 0)
        {
            // After a rival score the ball comes in from the left edge
            ball.setPosition(0.0F, 280.0F);
            ball.setVelocity(100.0D, 0.0D);
        }
        else
        {
            // After a player score the ball comes in from the right edge
            ball.setPosition(800.0F, 280.0F);
            ball.setVelocity(-100.0D, 0.0D);
        }

    }

    /**
     * The three end methods do the same thing; the result is held in the scores and challengeWon.
     * The ending guard keeps a second call from restarting endTimer.
     */
    private static void endWithPlayerWin()
    {
        if (ending)
        {
            return;
        }
        ending = true;
        endTimer = endDelay;
    }

    private static void endWithRivalWin()
    {
        if (ending)
        {
            return;
        }
        ending = true;
        endTimer = endDelay;
    }

    private static void endInDraw()
    {
        if (ending)
        {
            return;
        }
        ending = true;
        endTimer = endDelay;
    }

    /**
     * Camera values are reset every frame even when nothing is drawn.
     */
    public static void render()
    {
        cameraX = 0.0F;
        cameraY = 0.0F;

        if (!running || Screen.getCurrent() != screen)
        {
            return;
        }

        CourtRenderer.drawCourt();

        // The player holding the ball is drawn second, on top of the other.
        if (player.hasBall)
        {
            player.draw();
            rival.draw();
        }
        else
        {
            rival.draw();
            player.draw();
        }
        CourtRenderer.drawBall(ball);
        // Nets and front rims are drawn after the ball, so they cover it as it passes through a
        // basket.
        CourtRenderer.drawRims();

        MessageLog.reset();

        AchievementPopup.update();
    }
}
