/*
 * Connects the board code to the framework's game module callbacks. initGame() loads the career
 * and seeds the random source, loadLevel() opens and builds a level one step per call, and
 * startGame() switches to the HUD. Each frame, updateTime() advances Gameplay and renderFrame()
 * draws it. handleTouch() turns presses, drags and releases into board-relative selection points
 * and starts a swap on release, with -1E06 marking a touch or selection point as unset.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.InputStream;

import dormerix.board.*;

public final class GameEngine extends dormerix.framework.GameModule {

    // 1 story, 2 survival, 3 sequence, 4 chosen in the main menu
    public static int gameMode = 0;
    public static int currentLevel = 0;
    public static int world = 0;
    public static int gameStage = 0;
    public static boolean paused = false;
    public static boolean restartRequested = false;
    public static boolean levelRunning = false;
    public static boolean resultShown = false;
    public static BoardMarker boardMarker = new BoardMarker();

    public Level level = null;
    private DataInputStream levelStream = null;
    private int loadStep = 0;

    @Override
    public final int initGame() {
        Career.reset();
        Career.load();
        GameData.init();
        Stats.init();
        dormerix.engine.Randomizer.init();
        // The int cast binds before the remainder, so the seed falls between -999 and 999.
        dormerix.engine.Randomizer.seed((int) System.currentTimeMillis() % 1000);

        return 1;
    }

    @Override
    public final int releaseGame() {
        // Besides reloading the renderer and selection images and closing any open level stream,
        // this resets loadStep to 0 so the next loadLevel() call starts by opening a new stream.
        Renderer.loadImages();
        Board.loadSelectImages();

        if (levelStream != null) {
            try {
                levelStream.close();
            } catch (java.io.IOException e) {
            }
        }
        levelStream = null;
        loadStep = 0;

        return 1;
    }

    @Override
    public final int loadLevel(String name) {
        // Step 0 opens the resource, step 1 reads the Level, and steps 2 and 3 run
        // Gameplay.prepareLevel() and buildLevel(). After four successful calls loadStep stays at
        // 4, and further calls return 1 without doing anything. If the resource cannot be opened
        // the method returns 0 and stays at step 0; an exception returns 0 with loadStep
        // unchanged, so the next call repeats the failed step.
        try {
            // the level is loaded in several steps, one per call
            if (this.loadStep == 0) {
                InputStream levelDataStream = null;
                if ((levelDataStream = dormerix.system.ResourceLoader.open(name)) == null) {
                    System.out.println("ERROR WHILE READING LEVEL " + name + " !!!!");
                    return 0;
                } else {
                    this.levelStream = new DataInputStream(levelDataStream);
                    this.loadStep = 1;
                }
            } else if (this.loadStep == 1) {
                System.out.println("START READING LEVEL " + name + " 1");
                if (this.levelStream != null) {
                    this.level = new Level();
                    this.level.read(this.levelStream);
                    System.out.println("START READING LEVEL " + name + " 2");
                }
                this.loadStep = 2;
            } else if (this.loadStep == 2) {
                // Steps 2 and 3 still advance when no stream is open, skipping their Gameplay
                // call.
                if (this.levelStream != null) {
                    System.out.println("START READING LEVEL " + name + " Load1");
                    Gameplay.prepareLevel();
                }
                this.loadStep = 3;
            } else if (this.loadStep == 3) {
                if (this.levelStream != null) {
                    System.out.println("START READING LEVEL " + name + " Load1");
                    Gameplay.buildLevel();
                }
                this.loadStep = 4;
            }
            return 1;
        } catch (Exception err) {
            dormerix.core.DebugLog.print(16, "Engine " + name + " loading error!!!");
            return 0;
        }
    }

    @Override
    public final int startGame() {
        dormerix.ui.Screen.setScreen(new dormerix.menu.GameHud());

        dormerix.core.GameCore.gameState = 4;
        dormerix.core.GameCore.refreshScreen();

        // -1E06 records that no touch has been seen yet.
        Gameplay.lastTouchX = -1E06F;
        Gameplay.lastTouchY = -1E06F;

        return 1;
    }

    @Override
    public final void updateTime(long timeDelta) {
        Gameplay.update((int) timeDelta);
    }

    @Override
    public final void renderFrame() {
        // Background first, then the level's layers, then gameplay on top; this order decides what
        // covers what.
        Renderer.drawBackground();
        if (this.level != null) {
            this.level.render(1, 7, 0, 100);
        }
        Gameplay.draw();
    }

    @Override
    public final void handleTouch(dormerix.core.TouchEvent input) {
        // Touches are ignored unless gameplay is active and input is unlocked.
        if (Gameplay.active) {
            if (Gameplay.inputLocked) {
                return;
            }
            float sc = 1.0F * Gameplay.scale;
            if (input.type == 1 || input.type == 3) {
                // Inverse of the renderer's mapping: with scale 2, offsetX 10 and cameraX 5, a
                // touch at 110 gives world x (110 - 10 + 10) / 2 = 55.
                float touchX = (input.x - Renderer.offsetX + Gameplay.cameraX * sc) / sc;
                float touchY = (input.y - Renderer.offsetY + Gameplay.cameraY * sc) / sc;
                Gameplay.lastTouchX = touchX;
                Gameplay.lastTouchY = touchY;
                // While the board is busy, a press records the touch but cancels any selection.
                if (!Gameplay.board.isIdle()) {
                    Gameplay.selectStartX = -1E06F;
                    Gameplay.selectStartY = -1E06F;
                    return;
                }
                Gameplay.selectStartX = touchX - Board.x;
                Gameplay.selectStartY = touchY - Board.y;
                // a press outside the board starts no selection
                if (!(Gameplay.selectStartX > 0.0F) || !(Gameplay.selectStartX < Board.boardWidth * Board.tileSize)
                        || !(Gameplay.selectStartY > 0.0F) || !(Gameplay.selectStartY < Board.boardHeight * Board.tileSize)) {
                    Gameplay.selectStartX = -1E06F;
                    Gameplay.selectStartY = -1E06F;
                }
                // The current point starts at the start point, so a rejected press also leaves it
                // unset.
                Gameplay.selectCurrentX = Gameplay.selectStartX;
                Gameplay.selectCurrentY = Gameplay.selectStartY;

                System.out.println("Select start: touchX = " + Gameplay.selectStartX + "  touchY = " + Gameplay.selectStartY);
            } else if (input.type == 2) {
                float touchX = (input.x - Renderer.offsetX + Gameplay.cameraX * sc) / sc;
                float touchY = (input.y - Renderer.offsetY + Gameplay.cameraY * sc) / sc;
                float dx = touchX - Gameplay.lastTouchX;
                float dy = touchY - Gameplay.lastTouchY;

                System.out.println("Flick: DX = " + dx + "  DY =" + dy);

                Gameplay.lastTouchX = touchX;
                Gameplay.lastTouchY = touchY;
                // A drag moves the current point only when a selection started on the board, and
                // the unset value -1E06 fails this test; dx and dy are only logged.
                if (Gameplay.selectStartX > 0.0F && Gameplay.selectStartY > 0.0F) {
                    Gameplay.selectCurrentX = touchX - Board.x;
                    Gameplay.selectCurrentY = touchY - Board.y;

                    System.out.println("Select current: touchX = " + Gameplay.selectCurrentX + "  touchY = " + Gameplay.selectCurrentY);
                }
            } else {
                // Any other type is treated as a release: a swap starts only if the board is idle,
                // and the selection is cleared either way.
                System.out.println("Select CHANGEPOS!!!");
                if (Gameplay.board.isIdle()) {
                    Gameplay.board.startSwap();
                }
                Gameplay.selectStartX = -1E06F;
                Gameplay.selectStartY = -1E06F;
                Gameplay.selectCurrentX = -1E06F;
                Gameplay.selectCurrentY = -1E06F;
            }
        }
    }
}
