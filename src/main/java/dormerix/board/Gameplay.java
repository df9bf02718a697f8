/*
 * Holds the level in play as shared static state and runs it. prepareLevel resets everything and
 * leaves the level inactive, buildLevel loads the board and turns it on, then update and draw run
 * each frame. update advances the clock, board and effects, and in game mode 2 drains a survival
 * gauge that ends the level with a continue screen. completeLevel grades the solved level in stars
 * by Board.shuffleCount, keeps the best score and time in Career and shows the completion menu.
 */
package dormerix.board;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;

/**
 * The level in play: the board, camera, selection, clock and HUD.
 */
public final class Gameplay {

    public static Board board = new Board();
    public static float scale = 1.0F;
    public static float cameraX = 0.0F;
    public static float cameraY = 0.0F;
    public static float hudX = 0.0F;
    public static float hudY = 0.0F;

    // the selection in board coordinates; -1E06 where there is none
    public static float selectStartX = -1E06F;
    public static float selectStartY = -1E06F;
    public static float selectCurrentX = -1E06F;
    public static float selectCurrentY = -1E06F;
    public static float lastTouchX = -1E06F;
    public static float lastTouchY = -1E06F;

    public static boolean active = false;
    public static boolean inputLocked = false;
    public static int elapsedTime = 0;
    public static int movesLeft = 0;
    public static int pointsPerJewel = 10;
    public static float gauge = 1.0F;
    // milliseconds that a full survival gauge lasts
    public static int gaugeTime = 60000;

    public static void clearSelection() {
        selectStartX = -1E06F;
        selectStartY = -1E06F;
        selectCurrentX = -1E06F;
        selectCurrentY = -1E06F;
    }

    /**
     * Leaves active false, so update and completeLevel do nothing until buildLevel runs.
     */
    public static void prepareLevel() {
        active = false;
        inputLocked = false;
        board = new Board();
        cameraX = 0.0F;
        cameraY = 0.0F;
        scale = 1.0F;
        hudX = 10.0F;
        hudY = 60.0F;
        elapsedTime = 0;
        gauge = 1.0F;
        clearSelection();
        Stats.init();
        Effects.clear();
        dormerix.game.TimeData.load();
        dormerix.game.Session.counter++;
        GameEngine.restartRequested = false;
        GameEngine.boardMarker = new BoardMarker();
    }

    public static void buildLevel() {
        board.loadLevel(((GameEngine) GameCore.module).level);
        // The moves count starts at the two-star limit of the loaded level.
        movesLeft = Board.movesFor2Stars;
        GameEngine.paused = false;
        active = true;
    }

    public static void update(int deltaTime) {
        if (!active || GameEngine.paused) {
            return;
        }
        elapsedTime += deltaTime;
        dormerix.game.TimeData.time = elapsedTime / 1000;
        board.update(deltaTime);
        Effects.update(deltaTime);
        // active is tested again because board.update may have solved the level, and completeLevel
        // sets active to false.
        if (GameEngine.gameMode == 2 && active) {
            // With deltaTime 20 and gaugeTime 60000, each frame takes 20 / 60000 ≈ 0.00033 off, so
            // a full gauge lasts 60 seconds of unpaused play.
            gauge -= (float) deltaTime / gaugeTime;
            if (gauge <= 0.0F) {
                gauge = 0.0F;
                active = false;
                GameCore.stopLevel();
                dormerix.ui.Screen.setScreen(new dormerix.menu.ContinueScreen());
            }
        }
    }

    public static void draw() {
        if (board.grid == null) {
            return;
        }
        board.render();
        Effects.draw();
        GameEngine.boardMarker.draw();
        String text = GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_MOVES") + ": " + Board.shuffleCount;
        // Mode 2 shows the score instead of the shuffle count, plus a 200-pixel bar 30 pixels
        // below the text, filled in proportion to gauge: 0.5 fills 100 pixels.
        if (GameEngine.gameMode == 2) {
            text = GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_SCORE") + ": " + Stats.score;
            dormerix.gfx.Renderer.setColor(0x404040);
            dormerix.gfx.Renderer.fillRect((int) hudX, (int) hudY + 30, 200, 12);
            dormerix.gfx.Renderer.setColor(0x40c040);
            dormerix.gfx.Renderer.fillRect((int) hudX, (int) hudY + 30, (int) (200 * gauge), 12);
        }
        dormerix.core.TextRenderer.drawText(text, (int) hudX, (int) hudY, 20, 0);
    }

    // Called by Board once the puzzle is solved
    public static void completeLevel() {
        // The guard makes any later call do nothing, so stars and career are written once.
        if (!active) {
            return;
        }
        active = false;
        // With limits 10 for three stars and 15 for two, 8 shuffles give 3 stars, 12 give 2 and 20
        // give 1.
        int stars = 1;
        if (Board.shuffleCount <= Board.movesFor3Stars) {
            stars = 3;
        } else if (Board.shuffleCount <= Board.movesFor2Stars) {
            stars = 2;
        }
        int level = GameEngine.currentLevel;
        Career.levelScores[level] = Math.max(Career.levelScores[level], Stats.score);
        // A stored time of 0 counts as none, so the first finish always sets it; after that only a
        // faster time replaces it.
        if (Career.levelTimes[level] == 0 || dormerix.game.TimeData.time < Career.levelTimes[level]) {
            Career.levelTimes[level] = dormerix.game.TimeData.time;
        }
        dormerix.ui.Screen.setScreen(new dormerix.menu.LevelCompleteMenu(stars));
        Career.save();
    }
}
