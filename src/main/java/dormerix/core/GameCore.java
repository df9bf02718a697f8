/*
 * Runs the program's frame from shared static state. start sets up the font, texts, sound and
 * assets and shows the language menu. Each update hands queued key and pointer events to the
 * current screen, then advances the level loader and the screen. The game module is updated and
 * drawn only while gameState is 4 and no load is under way. loadLevel queues a level for the
 * loader, and stopLevel and the menu openers return to the menus.
 */
package dormerix.core;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The program's shared state and its frame: screens, the level loader and the game module.
 */
public final class GameCore
{
    public static final int screenWidth = 480;
    public static final int screenHeight = 800;

    public static final int confirmKey = -5;
    public static final int cancelKey = -7;

    public static GameFont font;
    public static dormerix.app.TextLoader strings;
    public static dormerix.system.Audio sound;
    public static dormerix.framework.GameModule module;

    public static boolean touchScreen = false;
    public static boolean trialMode = false;
    public static boolean upsellEnabled = false;

    // 4 while a level is loaded or played, 0 in the menus
    public static int gameState = 0;
    public static int frameTime = 20;

    private static final String texts = "/gameTexts.EEE";
    private static final LevelLoader loader = new LevelLoader();
    /**
     * A concurrent queue, so post can add events while update drains them.
     */
    private static final ConcurrentLinkedQueue<Object> input = new ConcurrentLinkedQueue<Object>();

    private GameCore()
    {
    }

    public static void start(dormerix.framework.GameModule gameModule)
    {
        module = gameModule;
        // Boolean.getBoolean is true only when the system property dormerix.trial is set to
        // "true".
        trialMode = Boolean.getBoolean("dormerix.trial");
        font = new GameFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 18));
        strings = dormerix.app.TextLoader.load(texts, dormerix.system.OptionsScreen.language);
        sound = new dormerix.system.Audio();
        gameState = 0;
        loadResources();
        dormerix.ui.Screen.setScreen(new dormerix.menu.LanguageMenu());
    }

    public static GameFont getFont(int index)
    {
        // The index is ignored; every caller gets the one font.
        return font;
    }

    public static void loadResources()
    {
        dormerix.system.Assets.load();
    }

    public static LevelLoader getLevelLoader()
    {
        return loader;
    }

    // Loads a level through the loader: GameEngine reads it in four steps
    public static void loadLevel(String name)
    {
        loader.clear();
        // The same name is added four times, so the loader calls module.loadLevel with it on four
        // successive frames.
        for (int step = 0; step < 4; step++)
            loader.add(name);
        loader.start();
        // gameState becomes 4 at once, but update and draw leave the module alone until the loader
        // has finished.
        gameState = 4;
        dormerix.game.GameEngine.levelRunning = true;
    }

    public static void openMainMenu()
    {
        stopLevel();
        dormerix.ui.Screen.setScreen(new dormerix.menu.MainMenu());
    }

    public static void openLevelSelect()
    {
        dormerix.ui.Screen.setScreen(new dormerix.menu.LevelSelectMenu());
    }

    public static void stopLevel()
    {
        gameState = 0;
        dormerix.game.GameEngine.levelRunning = false;
    }

    // The run in play starts again from the first level
    public static void resetProgress()
    {
        dormerix.game.GameEngine.currentLevel = 0;
        dormerix.board.Stats.init();
    }

    public static boolean isInMenu()
    {
        return gameState != 4;
    }

    public static void resetInput()
    {
        input.clear();
        dormerix.board.Gameplay.clearSelection();
    }

    // The loaded texts follow the chosen language
    public static void applyLanguage()
    {
        // Reloads only when the language has changed, keeping the current table otherwise.
        if (strings.language != dormerix.system.OptionsScreen.language)
            strings = dormerix.app.TextLoader.load(texts, dormerix.system.OptionsScreen.language);
    }

    // The music follows the state: menu music in the menus, the level's music in a level
    public static void refreshScreen()
    {
        // Plays the menu music while isInMenu is true and the level music otherwise; sound off in
        // the application or options stops it.
        if (((dormerix.system.GameApplication) dormerix.system.Application.instance).soundEnabled
                && dormerix.system.OptionsScreen.musicEnabled)
            sound.play(isInMenu() ? "/mainmenu.mid" : "/galaxy_3.mid");
        else
            sound.stop();
    }

    public static void post(Object event)
    {
        input.add(event);
    }

    // One frame of the program, delta in milliseconds
    public static void update(int delta)
    {
        frameTime = delta;
        Object event;
        // Drains every queued event before the screen updates; any event that is not an InputEvent
        // is cast to TouchEvent.
        while ((event = input.poll()) != null)
        {
            if (event instanceof InputEvent)
                dormerix.ui.Screen.dispatchKey((InputEvent) event);
            else
                dormerix.ui.Screen.dispatchPointer((TouchEvent) event);
        }

        // Once the language is confirmed and the language menu is still current, the sound menu
        // replaces it.
        if (dormerix.menu.LanguageMenu.languageConfirmed && dormerix.ui.Screen.getCurrent() instanceof dormerix.menu.LanguageMenu)
            dormerix.ui.Screen.setScreen(new dormerix.menu.SoundMenu(strings.getText(dormerix.system.OptionsScreen.language, "TID_SOUND"),
                    "", 0, "/menu/sound_ico_1.png", 1, 0));

        loader.update(module);
        // Screens take seconds: a delta of 20 ms becomes 0.02.
        dormerix.ui.Screen.updateCurrent(delta / 1000.0f);
        if (gameState == 4 && !loader.isLoading())
            module.updateTime(delta);
    }

    public static void draw()
    {
        if (gameState == 4 && !loader.isLoading())
            module.renderFrame();
        dormerix.ui.Screen.drawCurrent();
    }
}
