package dormerix.sim;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.GameTest;
import dormerix.menu.Screen;
import dormerix.menu2.DifficultyMenu;
import dormerix.menu2.GameHud;
import dormerix.menu2.HelpTouchMenu;
import dormerix.menu2.InGameMenu;
import dormerix.menu2.MainMenuScreen;
import dormerix.menu2.ResultScreen;
import dormerix.menu2.SoundScreen;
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
		Career.currentLeague = 0;
		Screen.setCurrent(new dormerix.menu2.TitleMenu());
		press(SELECT);
		waitFor(MainMenuScreen.class, 1000);
		press(SELECT);
		waitFor(DifficultyMenu.class, 1000);
		press(DOWN);
		press(SELECT);
		assertEquals(1, Match.difficulty);
		waitFor(dormerix.menu2.LoadingScreen.class, 1000);
		sleep(1500);
		press(53);
		waitFor(HelpTouchMenu.class, 2000);
		press(RIGHT);
		press(SOFT_RIGHT);
		waitFor(GameHud.class, 1000);
		assertEquals(1, Career.currentLeague);

		press(SOFT_RIGHT);
		waitFor(InGameMenu.class, 1000);
		assertTrue(Match.paused);
		press(SELECT);
		waitFor(GameHud.class, 1000);
		assertFalse(Match.paused);

		sleep(1200);
		Application.canvas.keyPressed(RIGHT);
		sleep(200);
		assertEquals(1, Match.player.moveDir);
		Application.canvas.keyReleased(RIGHT);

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

	// The rules below are played on the test's thread while the game shows a menu.
	private static void newMatch(int mode, int level)
	{
		Screen.setCurrent(new SoundScreen());
		Career.currentLeague = 1;
		Match.mode = mode;
		Match.level = level;
		Match.startMatch();
		Match.update(1100);
	}

	@Test
	public void basketsScoreTwoPointsAndThreeFromTheThreePointDistance()
	{
		newMatch(3, 0);
		Match.player.basketDist = 100.0f;
		Match.scorePoint(1);
		assertEquals(2, Match.playerScore);
		Match.scorePoint(1);
		assertEquals("no score while the ball waits to be served", 2, Match.playerScore);
		Match.update(1600);
		Match.player.basketDist = Match.rimHeight;
		Match.scorePoint(1);
		assertEquals(5, Match.playerScore);
		Match.update(1600);
		Match.rival.basketDist = Match.rimHeight + 10.0f;
		Match.scorePoint(0);
		assertEquals(3, Match.rivalScore);
	}

	@Test
	public void ballDroppedThroughTheRightBasketScoresForThePlayer()
	{
		newMatch(4, 0);
		Match.player.setPosition(300.0, Match.courtBaseY);
		Match.ball.setPosition(692.0f, 150.0f);
		Match.ball.setVelocity(0.0, 100.0);
		Match.update(300);
		assertEquals(2, Match.playerScore);
		assertEquals(1, Match.playerShots);
	}

	@Test
	public void theBallIsServedFromTheSideOfTheTeamThatScored()
	{
		newMatch(3, 0);
		Match.player.hasBall = false;
		Match.rival.hasBall = false;
		Match.scorePoint(1);
		Match.update(1530);
		assertTrue(Match.ball.position.x > 700.0);
		Match.player.hasBall = false;
		Match.rival.hasBall = false;
		Match.scorePoint(0);
		Match.update(1530);
		assertTrue(Match.ball.position.x < 100.0);
	}

	@Test
	public void theMatchEndsAtTheScoreTargetAndShowsTheResult()
	{
		newMatch(3, 0);
		Match.rivalScore = 12;
		Match.update(30);
		assertTrue(Match.isResting());
		assertTrue(Match.ending);
		Match.update(1600);
		assertTrue(Screen.getCurrent() instanceof ResultScreen);
		assertFalse(Match.matchOver);
	}

	@Test
	public void aStealTakesTheBallFromTheRival()
	{
		newMatch(3, 0);
		Match.player.setPosition(400.0, Match.courtBaseY);
		Match.rival.setPosition(440.0, Match.courtBaseY);
		Match.rival.hasBall = true;
		Match.player.hasBall = false;
		Match.ball.isLaunched = false;
		Match.player.startSteal();
		Match.update(330);
		assertFalse(Match.rival.hasBall);
		assertTrue(Match.player.hasBall || Match.ball.isLaunched);
	}
}
