/*
 * The options menu with three items: the music toggle, reset game and credits. It also keeps the
 * language and music settings as static fields, which other screens read. reset can turn the music
 * back on while this screen exists, so onEnter rebuilds the music item's text each time the screen
 * is entered.
 */
package dormerix.system;

import dormerix.core.GameCore;

/**
 * The options: music on or off, reset game, credits. Also holds the settings.
 */
public final class OptionsScreen extends dormerix.menu.MenuBase
{
    /**
     * Index of the language passed to every strings.getText call.
     */
    public static int language = 0;
    public static boolean musicEnabled = true;

    public static void reset()
    {
        // The screen is refreshed only when the setting actually changes.
        if (!musicEnabled)
        {
            musicEnabled = true;
            GameCore.refreshScreen();
        }
    }

    public OptionsScreen()
    {
        addItem(musicText());
        addItem(GameCore.strings.getText(language, "TID_RESET_GAME"));
        addItem(GameCore.strings.getText(language, "TID_CREDITS"));
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
    }

    // The item follows the setting, which a reset may have changed
    public final void onEnter()
    {
        setItem(0, musicText());
    }

    private static String musicText()
    {
        return GameCore.strings.getText(language, musicEnabled ? "TID_MUSIC_ON" : "TID_MUSIC_OFF");
    }

    public final void activate(int option)
    {
        if (option == 0)
        {
            // Flips the setting and rewrites item 0 at once, so the label always matches the
            // setting.
            musicEnabled = !musicEnabled;
            setItem(0, musicText());
            GameCore.refreshScreen();
        } else if (option == 1)
        {
            // The reset menu gets this screen as its return screen, and the options are marked to
            // close.
            dormerix.ui.Screen.setMenu(new dormerix.menu.ResetGameMenu());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == 2)
        {
            dormerix.ui.Screen.setMenu(new dormerix.menu.CreditsScreen(false, 0, false, this));
            closing = true;
        }
    }

    public final boolean confirm()
    {
        activate(selectedIndex);
        return true;
    }

    public final boolean cancel()
    {
        // Without a parent the menu stays open and still reports the key as handled.
        if (parentScreen != null)
            closing = true;
        return true;
    }
}
