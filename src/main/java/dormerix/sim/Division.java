/*
 * Models one eight-team league playing a seven-round schedule in which team 0 is the user's team.
 * The constructor fixes pairings and team names, and reset zeroes the table. Each round, playRound
 * scores the user's game from the given goals and the other three games at random; advanceRound
 * then moves the counter, which isFinished compares against seven. Career reads and writes the
 * package-private standings arrays and round directly when saving and loading.
 */
package dormerix.sim;

import dormerix.input.GameEngine;
import dormerix.input.RandomUtil;
import dormerix.system.OptionsScreen;

public final class Division {
    public static final int PLAYER_COUNT = 8;
    public static final int ROUND_COUNT = 7;
    private Matchup[][] matches;
    int[] points;
    int[] wins;
    int[] draws;
    int[] losses;
    private String name;
    private String[] teamNames;
    int round = 0;

    public final String getName() {
        return this.name;
    }

    public final void reset() {
        this.round = 0;
        for (int i = 0; i < PLAYER_COUNT; i++) {
            this.points[i] = 0;
            this.wins[i] = 0;
            this.draws[i] = 0;
            this.losses[i] = 0;
        }
    }

    /**
     * These getters return -1 for a team outside 0..7 instead of throwing.
     */
    public final int getPoints(int team) {
        if (team < 0 || team >= PLAYER_COUNT) {
            return -1;
        }
        return this.points[team];
    }

    public final int getWins(int team) {
        if (team < 0 || team >= PLAYER_COUNT) {
            return -1;
        }
        return this.wins[team];
    }

    public final int getDraws(int team) {
        if (team < 0 || team >= PLAYER_COUNT) {
            return -1;
        }
        return this.draws[team];
    }

    public final int getLosses(int team) {
        if (team < 0 || team >= PLAYER_COUNT) {
            return -1;
        }
        return this.losses[team];
    }

    public final String getTeamName(int index) {
        if (index < 0 || index >= PLAYER_COUNT) {
            return "no_name";
        }
        return this.teamNames[index];
    }

    public final int getRound() {
        return this.round;
    }

    // The other matches of the round get random results; the user's team is team 0.
    public final void playRound(int round, int player1Goals, int player2Goals) {
        int game;
        if (round >= 0 && round < ROUND_COUNT) {
            // Game 0 of each round is the user's, so only games 1 to 3 are simulated. Result 0
            // gives from the win, 1 is a draw, 2 gives to the win; a win is worth 3 points and a
            // draw 1 point to each side.
            for (game = 1; game < 4; ++game) {
                if (this.matches[round][game].from < 8 && this.matches[round][game].to < 8) {
                    int result = RandomUtil.nextInt(3);
                    if (result == 0) {
                        this.points[this.matches[round][game].from] += 3;
                        ++this.wins[this.matches[round][game].from];
                        this.points[this.matches[round][game].to] += 0;
                        ++this.losses[this.matches[round][game].to];
                    } else if (result == 1) {
                        ++this.points[this.matches[round][game].from];
                        ++this.draws[this.matches[round][game].from];
                        ++this.points[this.matches[round][game].to];
                        ++this.draws[this.matches[round][game].to];
                    }

                    if (result == 2) {
                        this.points[this.matches[round][game].from] += 0;
                        ++this.losses[this.matches[round][game].from];
                        this.points[this.matches[round][game].to] += 3;
                        ++this.wins[this.matches[round][game].to];
                    }
                }
            }
        }

        // The user's game is scored when either goal count is nonnegative, so passing -1 for both
        // skips it. Example: round 1 with goals 2 and 1 gives team 0 three points and a win, and
        // its opponent getOpponent(1), team 1, a loss. The round counter is not advanced here;
        // advanceRound does that.
        if (player1Goals >= 0 || player2Goals >= 0) {
            if (player1Goals > player2Goals) {
                this.points[0] += 3;
                ++this.wins[0];
                this.points[this.getOpponent(round)] += 0;
                ++this.losses[this.getOpponent(round)];
            } else if (player1Goals < player2Goals) {
                this.points[0] += 0;
                ++this.losses[0];
                this.points[this.getOpponent(round)] += 3;
                ++this.wins[this.getOpponent(round)];
            } else {
                ++this.points[0];
                ++this.draws[0];
                ++this.points[this.getOpponent(round)];
                ++this.draws[this.getOpponent(round)];
            }
        }

    }

    public final boolean isFinished() {
        return this.round >= 7;
    }

    /**
     * Stops at 7, so the counter never passes ROUND_COUNT and isFinished stays true once reached.
     */
    public final void advanceRound() {
        if (this.round < 7) {
            ++this.round;
        }

    }

    public Division(int index, String name) {
        this.name = name;
        this.round = 0;
        this.points = new int[8];
        this.wins = new int[8];
        this.draws = new int[8];
        this.losses = new int[8];
        this.teamNames = new String[8];

        for (int i = 0; i < 8; i++) {
            // Names come from text ids built from league and team index, e.g. league 1, team 3
            // gives TID_PLAYER_1_3.
            this.teamNames[i] = GameEngine.texts.getText(OptionsScreen.languageIndex, new StringBuffer("TID_PLAYER_").append(index).append("_").append(i).toString());
        }

        // Seven rounds of four games: every team plays once per round and each of the 28 team
        // pairs meets exactly once. Team 0 always sits in game 0 as from, facing 7, 1, 2, 3, 4, 5,
        // 6 in turn.
        this.matches = new Matchup[7][4];
        this.matches[0][0] = new Matchup(this, 0, 7);
        this.matches[0][1] = new Matchup(this, 1, 6);
        this.matches[0][2] = new Matchup(this, 2, 5);
        this.matches[0][3] = new Matchup(this, 3, 4);
        this.matches[1][0] = new Matchup(this, 0, 1);
        this.matches[1][1] = new Matchup(this, 4, 7);
        this.matches[1][2] = new Matchup(this, 3, 5);
        this.matches[1][3] = new Matchup(this, 2, 6);
        this.matches[2][0] = new Matchup(this, 0, 2);
        this.matches[2][1] = new Matchup(this, 1, 7);
        this.matches[2][2] = new Matchup(this, 3, 6);
        this.matches[2][3] = new Matchup(this, 4, 5);
        this.matches[3][0] = new Matchup(this, 0, 3);
        this.matches[3][1] = new Matchup(this, 5, 7);
        this.matches[3][2] = new Matchup(this, 4, 6);
        this.matches[3][3] = new Matchup(this, 1, 2);
        this.matches[4][0] = new Matchup(this, 0, 4);
        this.matches[4][1] = new Matchup(this, 2, 7);
        this.matches[4][2] = new Matchup(this, 1, 3);
        this.matches[4][3] = new Matchup(this, 5, 6);
        this.matches[5][0] = new Matchup(this, 0, 5);
        this.matches[5][1] = new Matchup(this, 6, 7);
        this.matches[5][2] = new Matchup(this, 1, 4);
        this.matches[5][3] = new Matchup(this, 2, 3);
        this.matches[6][0] = new Matchup(this, 0, 6);
        this.matches[6][1] = new Matchup(this, 3, 7);
        this.matches[6][2] = new Matchup(this, 2, 4);
        this.matches[6][3] = new Matchup(this, 1, 5);
        this.reset();
    }

    /**
     * The user's opponent is the to side of game 0; round is not bounds-checked.
     */
    public final int getOpponent(int round) {
        return this.matches[round][0].to;
    }

    // 1-based standing of team 0 by points, or 100 if it is not ranked.
    public final int getRank() {
        // Works on a copy so the real standings are not disturbed.
        int[] rank = new int[8];
        int[] points = new int[8];

        for (int i = 0; i < 8; i++) {
            points[i] = this.getPoints(i);
        }

        // Selection sort by descending points: each pass picks the highest remaining team and
        // marks it -1. The strict > keeps the lower index on ties, so with points 4, 7, 4 for
        // teams 0, 1, 2 the order starts 1, 0, 2 and team 0 ranks 2.
        for (int i = 0; i < 8; i++) {
            int best = -1;
            int pos = -1;

            for (int j = 0; j < 8; j++) {
                if (points[j] > best) {
                    best = points[j];
                    pos = j;
                }
            }

            if (pos >= 0) {
                rank[i] = pos;
                points[pos] = -1;
            }
        }

        for (int i = 0; i < 8; i++) {
            if (rank[i] == 0) {
                return i + 1;
            }
        }
        return 100;
    }
}
