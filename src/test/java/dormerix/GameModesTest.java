/*
 * Tests the game-mode menu that item 0 of the main menu opens, driving it through the headless
 * harness. Each test starts at that menu and picks one mode: level select (item 0), survival (item
 * 1) or sequence (item 2). Each test then checks the screens, the static GameEngine and Gameplay
 * state, and the board it ends on. Every test gets a new save directory, so only the first world
 * and first level start unlocked.
 */
package dormerix;

import static dormerix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dormerix.board.Board;
import dormerix.board.Gameplay;
import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.menu.*;

class GameModesTest {

    @TempDir
    Path saves;

    @BeforeEach
    void mainMenu() {
        // The save directory is empty, so the career starts at its first level and only level 0 of
        // world 0 can be played.
        startToMainMenu(saves);
        clickItem(0);
        assertInstanceOf(GameModeMenu.class, current());
    }

    @Test
    void levelSelectStartsOnlyUnlockedLevelsAndGoesBack() {
        clickItem(0);
        WorldSelectMenu worlds = (WorldSelectMenu) current();
        clickOk();
        assertInstanceOf(LevelSelectMenu.class, current());
        // Item 1 is the second level, which is still locked, so the click leaves the same kind of
        // screen in place.
        clickItem(1);
        assertInstanceOf(LevelSelectMenu.class, current());
        clickBack();
        // Back returns the same WorldSelectMenu instance rather than building a new one.
        assertSame(worlds, current());
        clickOk();
        clickItem(0);
        // Six frames give the level loader time to finish, as LevelPlayTest traces step by step.
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(0, GameEngine.currentLevel);
        // Choosing a level from the level select sets mode 1.
        assertEquals(1, GameEngine.gameMode);
        assertTrue(Gameplay.active);
    }

    @Test
    void nextWorldStopsAtTheThirdWhichStaysLocked() {
        clickItem(0);
        WorldSelectMenu worlds = (WorldSelectMenu) current();
        for (int i = 0; i < 3; i++) {
            // Three commands are sent so the test also checks that the world index does not go
            // past the third world.
            worlds.handleCommand(101, false);
        }
        clickOk();
        // The third world is locked, so OK does not leave the world select.
        assertSame(worlds, current());
    }

    @Test
    void quitAsksAndLeavesTheLevelForTheMainMenu() {
        // Item 2 opens the sequence menu, and its OK starts a level, giving a quick way into play.
        clickItem(2);
        clickOk();
        frames(6);
        GameHud hud = (GameHud) current();
        key(GameCore.cancelKey);
        assertInstanceOf(PauseMenu.class, current());
        // The cancel key pauses the engine as well as opening the pause menu.
        assertTrue(GameEngine.paused);
        clickItem(4);
        assertInstanceOf(QuitScreen.class, current());
        clickBack();
        assertInstanceOf(PauseMenu.class, current());
        clickItem(0);
        // Resume (item 0) brings back the same HUD instance and clears the paused flag.
        assertSame(hud, current());
        assertFalse(GameEngine.paused);
        key(GameCore.cancelKey);
        clickItem(4);
        clickOk();
        assertInstanceOf(MainMenu.class, current());
        // Confirming the quit screen returns to the main menu and puts the core back in menu
        // state.
        assertTrue(GameCore.isInMenu());
    }

    @Test
    void sequencePlaysTheLevelsFromTheFirst() throws Exception {
        clickItem(2);
        assertInstanceOf(SequenceMenu.class, current());
        clickOk();
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(3, GameEngine.gameMode);
        assertEquals(0, GameEngine.currentLevel);
        // These values come from the board the sequence loaded. They are compared with those left
        // by loading the first puzzle file, which shows that a sequence begins at level 1.
        int width = Board.boardWidth, moves = Board.movesFor3Stars;
        DataTest.load("/puzzle_level_1.lrs");
        assertEquals(width, Board.boardWidth);
        assertEquals(moves, Board.movesFor3Stars);
    }

    @Test
    void survivalRunsOnARefillingBoardUntilTheGaugeIsEmpty() {
        clickItem(1);
        assertInstanceOf(SurvivalMenu.class, current());
        clickOk();
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(2, GameEngine.gameMode);
        assertEquals(8, Board.boardWidth);
        key(GameCore.cancelKey);
        // Pause item 1 restarts survival, and the new board is still 8 by 8.
        clickItem(1);
        frames(6);
        assertInstanceOf(GameHud.class, current());
        assertEquals(8, Board.boardWidth);
        assertEquals(8, Board.boardHeight);
        frames(150);
        float gauge = Gameplay.gauge;
        // After 150 frames the gauge has drained from full to somewhere between 0.9 and 1.0, so it
        // drains slowly but steadily.
        assertTrue(gauge < 1.0F && gauge > 0.9F);
        // The gauge is forced nearly empty so the run ends within 40 frames instead of after a
        // long wait.
        Gameplay.gauge = 0.01F;
        frames(40);
        assertInstanceOf(ContinueScreen.class, current());
        clickOk();
        assertInstanceOf(MainMenu.class, current());
    }
}
