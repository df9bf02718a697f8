/*
 * Plays the one-move first level through the harness, using drags, keys and frame stepping. The
 * tests check how matches clear, stars, career saving, what follows a solved level and the
 * loader's steps. Each test loads level 1 in mode 1 and waits until the board is idle. The helpers
 * read the bottom row of cells and turn cell indexes into screen positions. The star rating is
 * read back from the pixels of the drawn frame.
 */
package dormerix;

import static dormerix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dormerix.board.Board;
import dormerix.board.Career;
import dormerix.board.Gameplay;
import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.menu.*;
import dormerix.system.ResourceLoader;

/**
 * Level 1 is 4 x 2 cells at (120, 220), walls marked #:
 *   # 0 0 #
 *   1 0 1 1
 * Reversing cells 1..3 of row 1 lines up three 1s; they vanish, the 0s above fall onto the last 0
 * and that line vanishes too: solved in one move (3 stars), 2 stars up to three moves.
 */
class LevelPlayTest {

    @TempDir
    Path saves;

    @BeforeEach
    void levelOne() {
        startToMainMenu(saves);
        // Mode and level are set before loading, because after a win the game uses them to choose
        // the next screen.
        GameEngine.gameMode = 1;
        GameEngine.currentLevel = 0;
        GameCore.loadLevel("/puzzle_level_1.lrs");
        frames(6);
        assertInstanceOf(GameHud.class, current());
        // After the six loading frames, another 110 frames let the board settle so that drags are
        // accepted.
        frames(110);
        assertTrue(Gameplay.board.isIdle());
    }

    static int type(int x, int y) {
        // Cells are indexed grid[x][y], and an empty cell reads as -1.
        return Gameplay.board.grid[x][y] == null ? -1 : Gameplay.board.grid[x][y].type;
    }

    static int[] row1() {
        return new int[] { type(0, 1), type(1, 1), type(2, 1), type(3, 1) };
    }

    static void drag(int fromCell, int toCell) {
        // Cells are 60 pixels wide and start at x = 120, so the centre of cell c is at 150 + 60c.
        // Row 1 spans y 280 to 340, and its centre is 310. For example, cell 3 is at (330, 310).
        press(1, 150 + 60 * fromCell, 310);
        press(2, 150 + 60 * toCell, 310);
        press(0, 150 + 60 * toCell, 310);
    }

    static void framesUntil(java.util.function.BooleanSupplier done) {
        // The wait is capped at 200 frames, and the assertion after the loop fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    static int starsShown() throws Exception {
        // the stars image is drawn with its bottom centre at the screen's centre
        int shown = frame.getRGB(130, 330);
        for (int stars = 1; stars <= 3; stars++) {
            BufferedImage image = ImageIO.read(ResourceLoader.open("/menu/stars" + stars + ".png"));
            // A star count is recognised when the sampled pixel equals the top-left pixel of that
            // count's image, and 0 means none of the three matched.
            if (image.getRGB(0, 0) == shown) {
                return stars;
            }
        }
        return 0;
    }

    @Test
    void reversedRunMakesALineThatVanishesAndTheJewelsAboveFall() {
        assertArrayEquals(new int[] { 1, 0, 1, 1 }, row1());
        drag(1, 3);
        // Reversing cells 1 to 3 turns 0,1,1 into 1,1,0, which gives 1,1,1,0.
        assertArrayEquals(new int[] { 1, 1, 1, 0 }, row1());
        framesUntil(() -> type(0, 1) < 0);
        assertEquals(-1, type(1, 1));
        // Just after the line clears, the 0 above cell 1 has not fallen yet.
        assertEquals(0, type(1, 0));
        framesUntil(() -> type(1, 0) < 0 && type(1, 1) == 0);
        // shuffleCount counts moves, and the one drag counts as one.
        assertEquals(1, Board.shuffleCount);
    }

    @Test
    void solvedInOneMoveShowsThreeStarsOnceAndSavesTheCareer() throws Exception {
        drag(1, 3);
        framesUntil(() -> current() instanceof LevelCompleteMenu);
        Object shown = current();
        frames(60);
        // Sixty more frames keep the same screen, which shows the completion screen is not shown a
        // second time.
        assertSame(shown, current());
        assertEquals(3, starsShown());
        assertEquals(1, Career.getCurrentLevel());
        Career.load();
        // Reloading from disk gives the same level, so the win was saved.
        assertEquals(1, Career.getCurrentLevel());
        assertTrue(Career.levelTimes[0] >= 2);
    }

    @Test
    void moreMovesGiveFewerStars() throws Exception {
        // Reversing the whole row twice gives 1,1,0,1 and then 1,0,1,1 again. That uses two moves
        // without solving, and the 40 frames let each reversal settle.
        drag(0, 3);
        frames(40);
        drag(0, 3);
        frames(40);
        drag(1, 3);
        framesUntil(() -> current() instanceof LevelCompleteMenu);
        // One frame draws the completion screen into the frame image before its pixels are
        // sampled.
        frames(1);
        assertEquals(3, Board.shuffleCount);
        // Three moves are still within the two-star limit.
        assertEquals(2, starsShown());
    }

    @Test
    void keypadCursorReversesTheSameRunAsADrag() {
        key(54);
        key(56);
        key(53);
        key(54);
        key(54);
        key(53);
        // Six key presses leave the row exactly as drag(1, 3) does.
        assertArrayEquals(new int[] { 1, 1, 1, 0 }, row1());
    }

    @Test
    void solvedLevelLeadsToTheNextLevelOrTheLevelSelect() {
        drag(1, 3);
        framesUntil(() -> current() instanceof LevelCompleteMenu);
        // Back on the completion screen starts the next level, so currentLevel becomes 1.
        clickBack();
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(1, GameEngine.currentLevel);
        key(GameCore.cancelKey);
        // Restarting from the pause menu replays the same level index instead of moving on.
        clickItem(1);
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(1, GameEngine.currentLevel);
        GameCore.loadLevel("/puzzle_level_1.lrs");
        // 116 frames are the six loading frames plus the 110 settle frames used in setUp.
        frames(116);
        drag(1, 3);
        framesUntil(() -> current() instanceof LevelCompleteMenu);
        clickOk();
        // OK on the completion screen returns to the level select.
        assertInstanceOf(LevelSelectMenu.class, current());
        assertTrue(GameCore.isInMenu());
    }

    @Test
    void lastLevelSolvedEndsTheGame() {
        // Level index 74 is treated as the last level, so winning leads to the end screen instead
        // of a next level.
        GameEngine.currentLevel = 74;
        drag(1, 3);
        framesUntil(() -> current() instanceof LevelCompleteMenu);
        clickBack();
        frames(1);
        assertInstanceOf(EndGameScreen.class, current());
        clickOk();
        assertInstanceOf(MainMenu.class, current());
        // Finishing the game sets the level index back to 0.
        assertEquals(0, GameEngine.currentLevel);
    }

    @Test
    void loaderReleasesThenReadsTheLevelInFourStepsThenStarts() {
        GameEngine engine = (GameEngine) GameCore.module;
        Object oldLevel = engine.level, oldBoard = Gameplay.board, oldHud = current();
        GameCore.loadLevel("/puzzle_level_3.lrs");
        // Each frame advances the loader by one step. After two frames the old level is still in
        // place.
        frames(2);
        assertSame(oldLevel, engine.level);
        frames(1);
        assertNotSame(oldLevel, engine.level);
        assertSame(oldBoard, Gameplay.board);
        frames(1);
        assertNotSame(oldBoard, Gameplay.board);
        // The new board starts without a grid, and the next frame fills it.
        assertNull(Gameplay.board.grid);
        frames(1);
        assertNotNull(Gameplay.board.grid);
        assertSame(oldHud, current());
        frames(1);
        // The HUD is replaced only on the sixth frame, and by then the loader reports that it is
        // done.
        assertNotSame(oldHud, current());
        assertInstanceOf(GameHud.class, current());
        assertFalse(GameCore.getLevelLoader().isLoading());
    }
}
