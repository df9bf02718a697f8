/*
 * An info panel for survival: confirm sets game mode 2 with level index -1 and loads level file 0,
 * while back only closes the panel.
 */
package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

/**
 * Survival: an endless game on a random refilling board; the gauge empties with time and lines refill it.
 */
public final class SurvivalMenu extends TiledPanel
{
    public SurvivalMenu()
    {
        super(Layout.panelX, Layout.panelY, GameCore.screenWidth - 2 * Layout.panelX, Layout.panelHeight, true);
        setText(GameCore.strings.getText(OptionsScreen.language, "TID_INFO_SURVIVAL"));
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
    }

    public final boolean confirm()
    {
        GameEngine.gameMode = 2;
        // Index -1 lies below every index the level select sets, and file 0 lies below its 1-based
        // file names.
        GameEngine.currentLevel = -1;
        setScreen(null);
        GameCore.loadLevel("/puzzle_level_0.lrs");
        return true;
    }

    public final boolean cancel()
    {
        closing = true;
        return true;
    }
}
