/*
 * Tests challenge mode, which Match.mode 4 selects, both through the menus and by calling Match
 * directly. The first test reaches the challenge list with key presses, wins a challenge, and
 * checks the stage statuses. The other tests start a challenge by level, force scores, and check
 * the end condition, the win condition and the baskets that count for each level.
 */
package dormerix.sim;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.GameTest;
import dormerix.menu.Screen;
import dormerix.menu2.ChallengeSelectScreen;
import dormerix.menu2.MainMenuScreen;
import dormerix.menu2.ResultScreen;
import dormerix.menu2.SoundScreen;
import dormerix.menu2.TitleMenu;

public class ChallengeTest extends GameTest
{
	@BeforeClass
	public static void start()
	{
		startAtTitleMenu();
		// With the help marked as shown, starting a match does not stop at the help screen.
		Career.helpShown = 1;
	}

	@Test
	public void aChallengeWonIsMarkedDoneAndOpensTheNextOne()
	{
		Screen.setCurrent(new TitleMenu());
		press(SELECT);
		waitFor(MainMenuScreen.class, 1000);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		waitFor(ChallengeSelectScreen.class, 1000);
		// The stage statuses read here are 0 for a locked stage, then 2 for the finished first
		// stage and 1 for the stage it opens.
		assertEquals(0, Career.getStageStatus(1));
		press(SELECT);
		playMatchTo(10);
		waitFor(ResultScreen.class, 3000);
		assertTrue(Match.challengeWon);
		assertEquals(2, Career.getStageStatus(0));
		assertEquals(1, Career.getStageStatus(1));
		press(SOFT_RIGHT);
		waitFor(ChallengeSelectScreen.class, 1000);
	}

	// The rules below are played on the test's thread while the game shows a menu.
	private static void newChallenge(int level)
	{
		Screen.setCurrent(new SoundScreen());
		Match.mode = 4;
		Match.level = level;
		Match.startMatch();
		// One 1100 ms update takes the match past its opening wait before any score is forced.
		Match.update(1100);
	}

	private static void endWithScores(int player, int rival)
	{
		Match.playerScore = player;
		Match.rivalScore = rival;
		// A 30 ms update lets the match test its end condition against the forced scores.
		Match.update(30);
	}

	@Test
	public void eachKindOfChallengeHasItsGoal()
	{
		// Level 2 has no rival and five shots, and using all five ends the match even at 2-0.
		newChallenge(2);
		assertFalse(Match.rival.enabled);
		assertEquals(5, Match.maxShots);
		Match.playerShots = 5;
		endWithScores(2, 0);
		assertTrue(Match.ending);

		// Level 7 runs on a clock of more than 170 seconds, so 30 points do not end it.
		newChallenge(7);
		assertTrue(Match.timeLeft > 170000);
		endWithScores(30, 0);
		assertFalse(Match.ending);

		// Level 5 has a rival and a score target above 12 that 20 reaches.
		newChallenge(5);
		assertTrue(Match.rival.enabled);
		endWithScores(12, 0);
		assertFalse(Match.ending);
		endWithScores(20, 0);
		assertTrue(Match.ending);

		newChallenge(3);
		endWithScores(12, 0);
		assertTrue(Match.ending);
	}

	@Test
	public void aChallengeIsWonByItsOwnCondition()
	{
		newChallenge(3);
		endWithScores(10, 12);
		assertFalse(Match.challengeWon);

		// At level 4 a 12-0 result wins only if the streak is 3; a streak of 2 is not enough.
		newChallenge(4);
		Match.streak = 2;
		endWithScores(12, 0);
		assertFalse(Match.challengeWon);
		newChallenge(4);
		Match.streak = 3;
		endWithScores(12, 0);
		assertTrue(Match.challengeWon);

		newChallenge(7);
		// With 20 ms left, the 30 ms update runs out the clock: a 4-4 draw at the end is not a
		// win, while 6-4 is.
		Match.timeLeft = 20;
		endWithScores(4, 4);
		assertTrue(Match.ending);
		assertFalse(Match.challengeWon);
		newChallenge(7);
		Match.timeLeft = 20;
		endWithScores(6, 4);
		assertTrue(Match.challengeWon);
	}

	@Test
	public void theClockOfATimedChallengeRunsForAWholeLongFrame()
	{
		newChallenge(7);
		int before = Match.timeLeft;
		Match.update(60);
		assertEquals(before - 60, Match.timeLeft);
	}

	@Test
	public void someChallengesCountOnlyCertainBaskets()
	{
		newChallenge(1);
		// A basketDist of 100 is inside the three-point distance, so this is a two-point basket.
		Match.player.basketDist = 100.0f;
		Match.scorePoint(1);
		assertEquals("no two-pointers in challenge 2", 0, Match.playerScore);
		// Each 1600 ms update gets past any serve wait before the next basket is tried.
		Match.update(1600);
		Match.player.basketDist = Match.threePointDistance + 1.0f;
		Match.scorePoint(1);
		assertEquals(3, Match.playerScore);

		newChallenge(2);
		Match.player.basketDist = Match.threePointDistance + 1.0f;
		Match.scorePoint(1);
		Match.update(1600);
		Match.player.basketDist = 100.0f;
		Match.scorePoint(1);
		assertEquals("only dunks in challenge 3", 0, Match.playerScore);
		Match.update(1600);
		// A negative basketDist makes the basket a dunk, which scores 2, and the shot count is 1
		// after the three attempts.
		Match.player.basketDist = -1000.0f;
		Match.scorePoint(1);
		assertEquals(2, Match.playerScore);
		assertEquals(1, Match.playerShots);
	}
}
