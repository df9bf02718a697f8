/*
 * Runs the game without a window: it starts the engine and GameCore, then advances time by calling
 * update and drawing into an off-screen 480 by 800 image. Input is posted to GameCore as key and
 * touch events, and each event is followed by a frame so the game acts on it. The static app and
 * engine fields and the frame image are shared by all the tests.
 */
package dormerix;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import dormerix.core.GameCore;
import dormerix.core.InputEvent;
import dormerix.core.TouchEvent;
import dormerix.game.GameEngine;
import dormerix.menu.LanguageMenu;
import dormerix.system.GameApplication;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

/** Drives the program as GameApplication does, without a window: frames, keys and mouse. */
public final class Harness {

    /**
     * Every frame is drawn into this image, so tests can read its pixels.
     */
    public static final BufferedImage frame = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
    public static GameApplication app;
    public static GameEngine engine;

    public static void start(Path saves) {
        // The saves property is set before the application and engine are created, which points
        // the save files at the test's temporary directory.
        System.setProperty("dormerix.saves", saves.toString());
        app = new GameApplication();
        // The flag is static and outlives earlier tests, so it is cleared to make the language
        // menu appear again.
        LanguageMenu.languageConfirmed = false;
        engine = new GameEngine();
        engine.initGame();
        GameCore.start(engine);
        frames(1);
    }

    /** Language (English), no sound, loading screen: on to the main menu. */
    public static void startToMainMenu(Path saves) {
        start(saves);
        key(GameCore.confirmKey);
        key(GameCore.cancelKey);
        frames(220);
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each frame advances the core by a fixed step of 20 and then draws, just as the real
            // loop would.
            GameCore.update(20);
            GameApplication.drawFrame(frame);
        }
    }

    public static void key(int code) {
        // Press and release each get their own frame, so the game sees the key held for one frame
        // and then let go.
        GameCore.post(new InputEvent(code, true));
        frames(1);
        GameCore.post(new InputEvent(code, false));
        frames(1);
    }

    public static void press(int type, int x, int y) {
        GameCore.post(new TouchEvent(type, x, y));
        frames(1);
    }

    public static void click(int x, int y) {
        // A click is a type 1 touch event followed by a type 0 event at the same point, each
        // handled in its own frame.
        press(1, x, y);
        press(0, x, y);
    }

    public static void clickItem(int index) {
        Menu menu = (Menu) Screen.getCurrent();
        // Items are laid out first so the menu's bounds are current. The height is then split
        // evenly among the items: with height 400 and 4 items each row is 100 high, and item 2 is
        // clicked at y + 250.
        menu.layoutItems();
        int rowHeight = menu.height / menu.getItemCount();
        click(menu.x + menu.width / 2, menu.y + index * rowHeight + rowHeight / 2);
    }

    public static void clickOk() {
        // The OK control sits in the bottom-left corner of the 480 by 800 frame and Back in the
        // bottom-right, so both clicks land 5 pixels above the bottom edge.
        click(10, 795);
    }

    public static void clickBack() {
        click(470, 795);
    }

    public static Screen current() {
        return Screen.getCurrent();
    }
}
