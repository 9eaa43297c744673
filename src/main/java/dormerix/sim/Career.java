/*
 * Keeps career progress as static state: three league unlock flags, nine stage status values, a
 * help counter and the three Division tables. initLeagues allocates all of it, so it must run
 * before any accessor; load calls it first and then overlays whatever the "UserCareer" record
 * holds. save writes the same fields in the same order as load reads them, so the two must change
 * together. save does nothing until load has run once, which keeps fresh defaults from replacing a
 * stored career that was never read.
 */
package dormerix.sim;

import dormerix.input.GameEngine;
import dormerix.system.OptionsScreen;
import dormerix.system.SaveStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Career manager. Tracks league unlocks, stage status.
 */
public final class Career {

    private static int[] unlocked;
    /**
     * Per stage: 0 as allocated, 1 after unlockStage, 2 after completeStage.
     */
    private static int[] stageStatus;
    protected static int helpShown;
    private static boolean loaded;
    public static Division[] leagues;

    static {
        loaded = false;
    }

    /**
     * Resets to a fresh career with only league 0 and stage 0 open, all standings zeroed by the
     * Division constructor, and league names read in the current language.
     */
    public static void initLeagues() {
        unlocked = new int[3];
        stageStatus = new int[9];
        unlocked[0] = 1;
        stageStatus[0] = 1;
        leagues = new Division[3];
        leagues[0] = new Division(0, GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_LEAGUE_NAME_0"));
        leagues[1] = new Division(1, GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_LEAGUE_NAME_1"));
        leagues[2] = new Division(2, GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_LEAGUE_NAME_2"));
        helpShown = 0;
    }

    public static void load() {
        initLeagues();
        loaded = true;
        SaveStore store;
        // With no stored record the fresh defaults stay in place and loaded is still true, so a
        // later save creates the record.
        if ((store = SaveStore.openForRead("UserCareer")) == null) {
            return;
        }

        // Restore unlock and stage flags.
        try {
            DataInputStream stream;
            // Record order: 3 unlock ints, 9 stage ints, then per league 8 teams of (points, wins,
            // draws, losses) plus the round, then helpShown, so 3 + 9 + 3 × 33 + 1 = 112 ints, 448
            // bytes. An empty stream keeps the defaults.
            if ((stream = store.getInputStream()) != null && stream.available() > 0) {
                for (int i = 0; i < 3; i++) {
                    unlocked[i] = stream.readInt();
                }

                for (int i = 0; i < 9; i++) {
                    stageStatus[i] = stream.readInt();
                }

                for (int i = 0; i < 3; i++) {
                    Division league = leagues[i];

                    // A failure inside one league is caught here and reading goes on with the next
                    // league; only the outer catch resets the career.
                    try {
                        for (int teamIndex = 0; teamIndex < 8; teamIndex++) {
                            league.points[teamIndex] = stream.readInt();
                            league.wins[teamIndex] = stream.readInt();
                            league.draws[teamIndex] = stream.readInt();
                            league.losses[teamIndex] = stream.readInt();
                        }

                        league.round = stream.readInt();
                    } catch (Exception ex) {
                    }
                }

                helpShown = stream.readInt();
            }

            store.close();
        } catch (Exception ex) {
            // Drops any values already read and falls back to the fresh career.
            initLeagues();
            return;
        }

        System.out.println("CGUSerCareer Load OK!!!!!");
    }

    /**
     * Persists unlock flags, stage status, and standings.
     */
    public static void save() {
        if (!loaded) {
            return;
        }

        SaveStore store;
        if ((store = SaveStore.openForWrite("UserCareer")) == null) {
            return;
        }

        try {
            DataOutputStream stream = store.getOutputStream();

            // Must mirror the read order in load field for field.
            for (int i = 0; i < 3; i++) {
                stream.writeInt(unlocked[i]);
            }

            for (int i = 0; i < 9; i++) {
                stream.writeInt(stageStatus[i]);
            }

            for (int i = 0; i < 3; i++) {
                Division league = leagues[i];

                try {
                    for (int teamIndex = 0; teamIndex < 8; teamIndex++) {
                        stream.writeInt(league.points[teamIndex]);
                        stream.writeInt(league.wins[teamIndex]);
                        stream.writeInt(league.draws[teamIndex]);
                        stream.writeInt(league.losses[teamIndex]);
                    }

                    stream.writeInt(league.round);
                } catch (Exception ex) {
                }
            }

            stream.writeInt(helpShown);
            store.close();
        } catch (Exception ex) {
            return;
        }

        System.out.println("CGUSerCareer Save OK!!!!!");
    }

    /**
     * No bounds check: an index outside 0..2 throws ArrayIndexOutOfBoundsException, unlike the
     * stage setters below.
     */
    public static void unlockLeague(int index) {
        unlocked[index] = 1;
    }

    public static int isUnlocked(int index) {
        return unlocked[index];
    }

    /**
     * Out-of-range ids are ignored. This sets 1 unconditionally, so calling it on a completed
     * stage moves it back to 1.
     */
    public static void unlockStage(int stageId) {
        if (stageId >= 0 && stageId < 9) {
            stageStatus[stageId] = 1;
        }

    }

    public static void completeStage(int stageId) {
        if (stageId >= 0 && stageId < 9) {
            stageStatus[stageId] = 2;
        }

    }

    /**
     * Unlike the setters, an id outside 0..8 throws instead of being ignored.
     */
    public static int getStageStatus(int stageId) {
        return stageStatus[stageId];
    }
}
