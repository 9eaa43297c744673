/*
 * Tests league mode. One test plays a round through the menus; the others call Division directly
 * for points, fixtures, rank and the end of the season. A Division holds eight teams, with team 0
 * as the user's. playRound(round, userScore, opponentScore) records the user's game of that round,
 * and the totals checked in the first test show that the other teams' games are played too.
 */
package dormerix.sim;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.GameTest;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu2.LeagueSelectScreen;
import dormerix.menu2.MainMenuScreen;
import dormerix.menu2.ResultScreen;
import dormerix.menu2.SeasonEndMenu;
import dormerix.menu2.SeasonMenu;
import dormerix.menu2.TitleMenu;

public class LeagueTest extends GameTest
{
	@BeforeClass
	public static void start()
	{
		startAtTitleMenu();
	}

	@Test
	public void aLeagueRoundPlayedChangesTheTableAndTheRound()
	{
		Career.initLeagues();
		Career.helpShown = 1;
		Screen.setCurrent(new TitleMenu());
		press(SELECT);
		waitFor(MainMenuScreen.class, 1000);
		press(DOWN);
		press(SELECT);
		waitFor(LeagueSelectScreen.class, 1000);
		press(SELECT);
		waitFor(SeasonMenu.class, 1000);
		press(SOFT_LEFT);
		playMatchTo(12);
		waitFor(ResultScreen.class, 3000);
		press(SOFT_RIGHT);
		waitFor(SeasonMenu.class, 1000);
		assertEquals("back in the menus", GameEngine.STATE_MENUS, GameEngine.gameState);
		Division league = Career.leagues[0];
		assertEquals(1, league.getRound());
		assertEquals(3, league.getPoints(0));
		assertEquals(1, league.getLosses(7));
		int total = 0;
		for (int team = 0; team < 8; team++)
		{
			assertEquals(1, league.getWins(team) + league.getDraws(team) + league.getLosses(team));
			total += league.getPoints(team);
		}
		// A round is four games, each worth 3 points to the winner or 1 to each side in a draw, so
		// a round gives 8 to 12 points. With the user's win the total is at least 3 + 3 × 2 = 9.
		assertTrue(total >= 9 && total <= 12);
	}

	@Test
	public void winsDrawsAndLossesGivePointsToBothTeams()
	{
		Division league = new Division(0, "League");
		// Round 0 pairs the user with team 7, so the 12-4 win gives 3 points to team 0 and a loss
		// to team 7.
		league.playRound(0, 12, 4);
		assertEquals(3, league.getPoints(0));
		assertEquals(0, league.getPoints(7));
		assertEquals(1, league.getLosses(7));
		int opponentPoints = league.getPoints(1);
		// The 6-6 draw gives 1 point each to the user and team 1, the opponent in round 1.
		league.playRound(1, 6, 6);
		assertEquals(4, league.getPoints(0));
		assertEquals(opponentPoints + 1, league.getPoints(1));
		opponentPoints = league.getPoints(2);
		// The 2-12 loss gives all 3 points to team 2, the opponent in round 2.
		league.playRound(2, 2, 12);
		assertEquals(4, league.getPoints(0));
		assertEquals(1, league.getLosses(0));
		assertEquals(opponentPoints + 3, league.getPoints(2));
	}

	@Test
	public void theUserMeetsEachOtherTeamOnceInTheSevenRounds()
	{
		Division league = new Division(1, "League");
		boolean[] met = new boolean[8];
		for (int round = 0; round < 7; round++)
		{
			// Team 0 is the user, so it never appears as an opponent.
			met[league.getOpponent(round)] = true;
		}
		assertFalse(met[0]);
		for (int team = 1; team < 8; team++)
		{
			assertTrue(met[team]);
		}
	}

	@Test
	public void theRankOfTheUsersTeamComesFromThePoints()
	{
		Division league = new Division(0, "League");
		league.points[3] = 9;
		league.points[5] = 7;
		league.points[0] = 6;
		// The rank comes from the teams ahead on points. On 6 the user is behind 9 and 7, which
		// makes third place; on 10 the user is first.
		assertEquals(3, league.getRank());
		league.points[0] = 10;
		assertEquals(1, league.getRank());
	}

	@Test
	public void theSeasonEndsAfterSevenRoundsAndATopThreePlaceUnlocksTheNextLeague()
	{
		Career.initLeagues();
		Division league = Career.leagues[0];
		// Six advances bring the season to its last round, which is not yet finished.
		for (int round = 0; round < 6; round++)
		{
			league.advanceRound();
		}
		assertFalse(league.isFinished());
		Match.mode = 0;
		Match.playerScore = 4;
		Match.rivalScore = 12;
		league.points[0] = 0;
		for (int team = 1; team < 8; team++)
		{
			league.points[team] = 10;
		}
		// A 4-12 loss in the last round, with every other team on 10, leaves the user out of the
		// top three. The result's right soft key then shows SeasonEndMenu, and league 1 stays
		// locked.
		new ResultScreen().onRightSoft();
		assertTrue(Screen.getCurrent() instanceof SeasonEndMenu);
		assertTrue(league.isFinished());
		// Another advance after the season has ended still reads round 7.
		league.advanceRound();
		assertEquals(7, league.getRound());
		assertEquals(0, Career.isUnlocked(1));

		league.reset();
		for (int round = 0; round < 6; round++)
		{
			league.advanceRound();
		}
		Match.playerScore = 12;
		Match.rivalScore = 4;
		// Only building the ResultScreen, with no key pressed, unlocks league 1 after a 12-4 win
		// in the last round.
		new ResultScreen();
		assertEquals(1, Career.isUnlocked(1));
	}
}
