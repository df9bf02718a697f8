package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

/**
 * Asks whether to leave the level: yes opens the main menu, no goes back to the pause menu.
 */
public final class QuitScreen extends TiledPanel
{
    public QuitScreen()
    {
        super(Layout.panelX, Layout.panelY, GameCore.screenWidth - 2 * Layout.panelX, Layout.panelHeight, false);
        setText(GameCore.strings.getText(OptionsScreen.language, "TID_SURE_QUIT"));
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.noIcon, Assets.noIconSelected);
    }

    public final boolean confirm()
    {
        GameEngine.paused = false;
        GameCore.openMainMenu();
        GameCore.refreshScreen();
        return true;
    }

    public final boolean cancel()
    {
        closing = true;
        return true;
    }
}
