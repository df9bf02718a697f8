/*
 * Keeps the player's career in static fields and moves it to and from the save slot named
 * "UserCareer". The career holds scores, stars and times for 75 levels, coins, booster and bonus
 * counts, unlock flags, achievements and settings. reset() builds the default arrays, load() calls
 * it and then overwrites them from the slot, and save() writes the same fields in the same order.
 * save() does nothing until load() has run once, so a career that has not been read yet is never
 * written back.
 */
package dormerix.board;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Career {

    private static boolean musicEnabled = true;
    private static boolean soundEnabled = false;
    private static boolean vibrationEnabled = true;
    private static boolean tutorialShown = true;
    private static boolean adsEnabled = true;
    private static int currentLevel = 0;
    /**
     * Per-level arrays are indexed by level number 0 to 74; the count 75 is repeated in reset(),
     * load() and save(), so all of them must change together.
     */
    private static int[] levelStars = new int[75];
    public static int[] levelTimes = new int[75];
    public static int coins = 0;
    public static int[] levelScores = new int[75];
    /**
     * These stay null until reset() allocates three entries for each; load() fills them in place
     * instead of allocating, so it depends on reset() having run first.
     */
    public static int[] boosterCounts;
    public static int[] bonusCounts;
    /**
     * In lockedBonuses, true means locked, and reset() locks all five; reset() sizes achievements
     * to five, and its length sets how many flags load() and save() handle.
     */
    private static boolean[] achievements;
    private static boolean[] lockedBonuses;
    private static boolean[] unlockedModes;
    private static boolean loaded = false;

    /**
     * Allocates fresh arrays for every field and restores the defaults: all levels zeroed, all
     * bonuses locked, both modes unlocked, and coins and all counts zero.
     */
    public static void reset() {
        currentLevel = 0;
        musicEnabled = true;
        soundEnabled = true;
        vibrationEnabled = true;
        tutorialShown = true;
        adsEnabled = true;
        levelStars = new int[75];
        levelTimes = new int[75];
        for (int i = 0; i < 75; ++i) {
            levelStars[i] = 0;
            levelTimes[i] = 0;
        }
        lockedBonuses = new boolean[5];
        for (int i = 0; i < 5; ++i) {
            lockedBonuses[i] = true;
        }
        unlockedModes = new boolean[2];
        for (int i = 0; i < 2; ++i) {
            unlockedModes[i] = true;
        }
        coins = 0;
        levelScores = new int[75];
        for (int i = 0; i < 75; ++i) {
            levelScores[i] = 0;
        }
        bonusCounts = new int[3];
        for (int i = 0; i < 3; ++i) {
            bonusCounts[i] = 0;
        }
        boosterCounts = new int[3];
        for (int i = 0; i < 3; ++i) {
            boosterCounts[i] = 0;
        }
        achievements = new boolean[5];
    }

    /**
     * Each of these five checks returns true when the matching lockedBonuses entry is false, so
     * after reset() all five report false until load() reads unlocked flags.
     */
    public static boolean hasFirstBonus() {
        if (!lockedBonuses[0]) {
            return true;
        }
        return false;
    }

    public static boolean hasSecondBonus() {
        if (!lockedBonuses[1]) {
            return true;
        }
        return false;
    }

    public static boolean hasThirdBonus() {
        if (!lockedBonuses[2]) {
            return true;
        }
        return false;
    }

    public static boolean hasFourthBonus() {
        if (!lockedBonuses[3]) {
            return true;
        }
        return false;
    }

    public static boolean hasFifthBonus() {
        if (!lockedBonuses[4]) {
            return true;
        }
        return false;
    }

    /**
     * Resets first, so every field keeps its default unless the slot supplies it, then marks the
     * career loaded before opening the slot, so later saves are allowed even when no slot exists.
     */
    public static void load() {
        reset();
        loaded = true;
        dormerix.system.SaveSlot slot = dormerix.system.SaveSlot.openForRead("UserCareer");
        if (slot == null) {
            return;
        }
        try {
            // the field order must match save()
            DataInputStream inputStream;
            // An absent or empty stream leaves the reset defaults in place.
            if ((inputStream = slot.getInputStream()) != null
                    && inputStream.available() > 0) {
                // The record is 233 ints and 17 booleans; with four-byte ints and one-byte
                // booleans that is 949 bytes, and a shorter slot ends in an exception.
                currentLevel = inputStream.readInt();
                levelScores = new int[75];
                for (int i = 0; i < 75; ++i) {
                    levelScores[i] = inputStream.readInt();
                }
                levelStars = new int[75];
                for (int i = 0; i < 75; ++i) {
                    levelStars[i] = inputStream.readInt();
                }
                levelTimes = new int[75];
                for (int i = 0; i < 75; ++i) {
                    levelTimes[i] = inputStream.readInt();
                }
                lockedBonuses = new boolean[5];
                for (int i = 0; i < 5; ++i) {
                    lockedBonuses[i] = inputStream.readBoolean();
                }
                unlockedModes = new boolean[2];
                for (int i = 0; i < 2; ++i) {
                    unlockedModes[i] =
                            inputStream.readBoolean();
                }
                coins = inputStream.readInt();
                for (int i = 0; i < 3; ++i) {
                    boosterCounts[i] = inputStream.readInt();
                }
                for (int i = 0; i < 3; ++i) {
                    bonusCounts[i] = inputStream.readInt();
                }
                for (int i = 0; i < achievements.length; ++i) {
                    achievements[i] = inputStream.readBoolean();
                }
                musicEnabled = inputStream.readBoolean();
                soundEnabled = inputStream.readBoolean();
                vibrationEnabled = inputStream.readBoolean();
                tutorialShown = inputStream.readBoolean();
                adsEnabled = inputStream.readBoolean();
            }
            slot.close();
        } catch (Exception e) {
            // A failure part-way through may leave some fields read and others at their defaults;
            // calling reset() again restores a complete default career.
            reset();
        }
    }

    /**
     * Writes nothing before load() has run or while the star or time arrays are null.
     */
    public static void save() {
        if (!loaded) {
            return;
        }
        if (levelStars == null) {
            return;
        }
        if (levelTimes == null) {
            return;
        }
        dormerix.system.SaveSlot slot = dormerix.system.SaveSlot.openForWrite("UserCareer");
        if (slot == null) {
            return;
        }
        try {
            DataOutputStream w = slot.getOutputStream();
            w.writeInt(currentLevel);
            for (int lvl = 0; lvl < 75; ++lvl) {
                w.writeInt(levelScores[lvl]);
            }
            for (int lvl = 0; lvl < 75; ++lvl) {
                w.writeInt(levelStars[lvl]);
            }
            for (int lvl = 0; lvl < 75; ++lvl) {
                w.writeInt(levelTimes[lvl]);
            }
            for (int i = 0; i < 5; ++i) {
                w.writeBoolean(lockedBonuses[i]);
            }
            for (int i = 0; i < 2; ++i) {
                w.writeBoolean(unlockedModes[i]);
            }
            w.writeInt(coins);
            for (int i = 0; i < 3; ++i) {
                w.writeInt(boosterCounts[i]);
            }
            for (int i = 0; i < 3; ++i) {
                w.writeInt(bonusCounts[i]);
            }
            for (int i = 0; i < achievements.length; ++i) {
                w.writeBoolean(achievements[i]);
            }
            w.writeBoolean(musicEnabled);
            w.writeBoolean(soundEnabled);
            w.writeBoolean(vibrationEnabled);
            w.writeBoolean(tutorialShown);
            w.writeBoolean(adsEnabled);
            slot.close();
        } catch (IOException e) {
        }
    }

    /**
     * Stores the level number with no range check; it is persisted only by the next save().
     */
    public static void setCurrentLevel(int current) {
        currentLevel = current;
    }

    public static int getCurrentLevel() {
        return currentLevel;
    }
}
