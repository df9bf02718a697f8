/*
 * Lists one world's levels as marked items and locks each level above the career's current level.
 * Confirm starts an unlocked level by loading its level file, and back returns to the world list.
 */
package dormerix.menu;

import dormerix.board.Career;
import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;

/**
 * The 15 levels of the chosen world; a level past the career's current level is locked.
 */
public final class LevelSelectMenu extends MenuBase
{
    private static final int levelsPerWorld = 15;

    public LevelSelectMenu()
    {
        for (int i = 0; i < levelsPerWorld; i++)
        {
            // Levels are numbered across worlds: in world 1, item 0 is level 15, labelled 16 and
            // loaded from /puzzle_level_16.lrs.
            int level = GameEngine.world * levelsPerWorld + i;
            String text = GameCore.strings.getText(OptionsScreen.language, "TID_LEVEL") + " " + (level + 1);
            boolean locked = level > Career.getCurrentLevel();
            if (locked)
                text += " - " + GameCore.strings.getText(OptionsScreen.language, "TID_LOCKED");
            addMarkedItem(text, locked);
        }
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
    }

    public final void activate(int option)
    {
        int level = GameEngine.world * levelsPerWorld + option;
        // A negative index or a locked level does nothing, so confirming a locked item leaves the
        // menu as it is.
        if (option < 0 || level > Career.getCurrentLevel())
            return;

        GameEngine.currentLevel = level;
        dormerix.ui.Screen.setScreen(null);
        GameCore.loadLevel("/puzzle_level_" + (level + 1) + ".lrs");
    }

    public final boolean confirm()
    {
        activate(selectedIndex);
        return true;
    }

    public final boolean cancel()
    {
        // When no parent was set, this builds the world list for the current world before marking
        // the menu to close.
        if (parentScreen == null)
            parentScreen = new WorldSelectMenu(GameEngine.world);
        closing = true;
        return true;
    }
}
