/*
 * An info panel for the sequence mode: confirm sets game mode 3, starts at level index 0 and loads
 * the first level file, while back only closes the panel.
 */
package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

/**
 * Sequence: the puzzle levels in order from the first.
 */
public final class SequenceMenu extends TiledPanel
{
    public SequenceMenu()
    {
        super(Layout.panelX, Layout.panelY, GameCore.screenWidth - 2 * Layout.panelX, Layout.panelHeight, true);
        setText(GameCore.strings.getText(OptionsScreen.language, "TID_INFO_SEQUENCE"));
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
    }

    public final boolean confirm()
    {
        GameEngine.gameMode = 3;
        // Index 0 pairs with file 1, the same plus-one naming the level select uses.
        GameEngine.currentLevel = 0;
        setScreen(null);
        GameCore.loadLevel("/puzzle_level_1.lrs");
        return true;
    }

    public final boolean cancel()
    {
        closing = true;
        return true;
    }
}
