/*
 * Tests quick matches and the rules of play. One test drives a whole match through the menus with
 * key presses. Another walks the pause menu's options, restart and exit with their confirmations.
 * The rest start a match with newMatch and call Match.update and Match.scorePoint on the test
 * thread to check scoring, dunks, serves, the end of a match and steals.
 */
package dormerix.sim;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import dormerix.GameTest;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu2.DifficultyMenu;
import dormerix.menu2.ExitConfirmMenu;
import dormerix.menu2.GameHud;
import dormerix.menu2.HelpTouchMenu;
import dormerix.menu2.InGameMenu;
import dormerix.menu2.LoadingScreen;
import dormerix.menu2.MainMenuScreen;
import dormerix.menu2.RestartConfirmMenu;
import dormerix.menu2.ResultScreen;
import dormerix.menu2.SoundScreen;
import dormerix.menu2.TitleMenu;
import dormerix.system.OptionsScreen;
import dormerix.system.Application;

public class QuickMatchTest extends GameTest
{
	@BeforeClass
	public static void start()
	{
		startAtTitleMenu();
	}

	@Test
	public void quickMatchIsPlayedToItsResultWithTheHelpShownOnceAndThePauseMenu()
	{
		// The help is not yet shown, so pressing 5 on the loading screen first opens
		// HelpTouchMenu; leaving it sets helpShown to 1.
		Career.helpShown = 0;
		Screen.setCurrent(new TitleMenu());
		press(SELECT);
		waitFor(MainMenuScreen.class, 1000);
		press(SELECT);
		waitFor(DifficultyMenu.class, 1000);
		// One row down picks difficulty 1.
		press(DOWN);
		press(SELECT);
		assertEquals(1, Match.difficulty);
		waitFor(LoadingScreen.class, 1000);
		sleep(1500);
		press(Canvas.KEY_NUM5);
		waitFor(HelpTouchMenu.class, 2000);
		press(RIGHT);
		press(SOFT_RIGHT);
		waitFor(GameHud.class, 1000);
		assertEquals(1, Career.helpShown);

		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		assertTrue(Match.paused);
		press(SELECT);
		waitFor(GameHud.class, 1000);
		assertFalse(Match.paused);

		// Waits 1.2 s, longer than the 1100 ms the rule tests run before play, so that the held
		// right key then sets moveDir to 1.
		sleep(1200);
		Application.canvas.keyPressed(RIGHT);
		sleep(200);
		assertEquals(1, Match.player.moveDir);
		Application.canvas.keyReleased(RIGHT);

		// Calls made while the ball waits to be served score nothing, so the loop keeps calling
		// scorePoint until the player has 12.
		while (Match.playerScore < 12)
		{
			Match.scorePoint(1);
			sleep(50);
		}
		waitFor(ResultScreen.class, 3000);
		assertTrue(Match.playerScore > Match.rivalScore);
		press(SOFT_LEFT);
		waitFor(MainMenuScreen.class, 1000);
	}

	@Test
	public void thePauseMenuRestartsOrEndsTheMatchOnlyAfterConfirming()
	{
		Career.helpShown = 1;
		Screen.setCurrent(new LoadingScreen());
		startMatchAfterLoading();
		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		// Two rows down is Options, one row is restart and three rows is exit. Each new InGameMenu
		// starts with the cursor on its first row, so the counts hold after coming back.
		press(DOWN);
		press(DOWN);
		press(SELECT);
		waitFor(OptionsScreen.class, 1000);
		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		press(DOWN);
		press(SELECT);
		waitFor(RestartConfirmMenu.class, 1000);
		// The right soft key cancels to a new InGameMenu; the left one confirms and goes through a
		// LoadingScreen to a new match.
		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		press(DOWN);
		press(SELECT);
		waitFor(RestartConfirmMenu.class, 1000);
		press(SOFT_LEFT);
		startMatchAfterLoading();
		assertFalse(Match.paused);

		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		waitFor(ExitConfirmMenu.class, 1000);
		press(SOFT_LEFT);
		waitFor(TitleMenu.class, 1000);
		assertFalse(Match.running);
		assertEquals(GameEngine.STATE_MENUS, GameEngine.gameState);
	}

	// The rules below are played on the test's thread while the game shows a menu.
	private static void newMatch(int mode, int level)
	{
		Screen.setCurrent(new SoundScreen());
		Career.helpShown = 1;
		Match.mode = mode;
		Match.level = level;
		Match.startMatch();
	}

	@Test
	public void basketsScoreTwoPointsAndThreeFromTheThreePointDistance()
	{
		newMatch(3, 0);
		Match.update(1100);
		// A basketDist of 100 is inside the three-point line and scores 2.
		Match.player.basketDist = 100.0f;
		Match.scorePoint(1);
		assertEquals(2, Match.playerScore);
		Match.scorePoint(1);
		assertEquals("no score while the ball waits to be served", 2, Match.playerScore);
		Match.update(1600);
		// A basket at exactly threePointDistance already counts 3, so the boundary belongs to the
		// three-pointer: 2 + 3 = 5.
		Match.player.basketDist = Match.threePointDistance;
		Match.scorePoint(1);
		assertEquals(5, Match.playerScore);
		Match.update(1600);
		Match.rival.basketDist = Match.threePointDistance + 10.0f;
		// scorePoint(0) scores for the rival, here from beyond the line for 3.
		Match.scorePoint(0);
		assertEquals(3, Match.rivalScore);
	}

	@Test
	public void ballDroppedThroughTheRightBasketScoresForThePlayer()
	{
		newMatch(4, 0);
		Match.update(1100);
		Match.player.setPosition(300.0, Match.courtBaseY);
		// The ball starts above the right basket and falls at 100 px/s. Within 300 ms it drops
		// through and counts as the player's basket and shot.
		Match.ball.setPosition(692.0f, 150.0f);
		Match.ball.setVelocity(0.0, 100.0);
		Match.update(300);
		assertEquals(2, Match.playerScore);
		assertEquals(1, Match.playerShots);
	}

	@Test
	public void aDunkReleasesTheBallAtTheRimAt600PixelsASecond()
	{
		newMatch(3, 0);
		Match.update(1100);
		Match.rival.setPosition(100.0, Match.courtBaseY);
		Match.player.setPosition(560.0, Match.courtBaseY);
		Match.rival.hasBall = false;
		Match.player.hasBall = true;
		// The player runs right from x 560 with the ball, then jumps for a dunk. The loop runs at
		// most 40 × 30 ms = 1.2 s, until the ball leaves the player's hands.
		Match.player.setMoveDirection(1);
		Match.update(30);
		Match.player.jump();
		for (int step = 0; step < 40 && Match.player.hasBall; step++)
		{
			Match.update(30);
		}
		assertFalse("the dunk lets the ball go at the rim", Match.player.hasBall);
		Match.update(30);
		// One 30 ms step at 600 px/s moves the ball 18 px, so 25 px leaves room for gravity.
		double dx = Match.ball.position.x - 683.0;
		double dy = Match.ball.position.y - 148.0;
		assertTrue("one 30 ms step at 600 px/s, with gravity", Math.sqrt(dx * dx + dy * dy) < 25.0);
	}

	@Test
	public void theBallIsServedFromTheSideOfTheTeamThatScored()
	{
		newMatch(3, 0);
		Match.update(1100);
		Match.scorePoint(1);
		serveWithTheBallLoose();
		assertTrue(Match.ball.position.x > 700.0);
		Match.update(1600);
		Match.scorePoint(0);
		serveWithTheBallLoose();
		assertTrue(Match.ball.position.x < 100.0);
	}

	// Lets the serve wait pass in 30 ms steps, with the ball loose at the last one.
	private static void serveWithTheBallLoose()
	{
		// 49 steps of 30 ms and the final one make 1500 ms. Both possession flags are cleared just
		// before the last step, so the ball is loose when it is served.
		for (int step = 0; step < 49; step++)
		{
			Match.update(30);
		}
		Match.player.hasBall = false;
		Match.rival.hasBall = false;
		Match.update(30);
	}

	@Test
	public void theMatchEndsAtTheScoreTargetAndShowsTheResult()
	{
		newMatch(3, 0);
		Match.update(1100);
		Match.rivalScore = 12;
		// One update with the rival on 12 puts the match into its resting, ending phase; the 1600
		// ms update then brings up ResultScreen.
		Match.update(30);
		assertTrue(Match.isResting());
		assertTrue(Match.ending);
		Match.update(1600);
		assertTrue(Screen.getCurrent() instanceof ResultScreen);
		assertFalse(Match.challengeWon);
	}

	@Test
	public void aStealTakesTheBallFromTheRival()
	{
		// Before the tip-off the rival's AI waits, so it neither shoots nor dodges.
		newMatch(3, 0);
		Match.player.setPosition(400.0, Match.courtBaseY);
		Match.rival.setPosition(440.0, Match.courtBaseY);
		Match.rival.hasBall = true;
		Match.player.hasBall = false;
		Match.ball.isLaunched = false;
		// The player stands 40 px left of the rival. After startSteal and 330 ms of play the rival
		// has lost the ball, which is either in the player's hands or in flight.
		Match.player.startSteal();
		Match.update(330);
		assertFalse(Match.rival.hasBall);
		assertTrue(Match.player.hasBall || Match.ball.isLaunched);
	}
}
