/*
 * Runs a level load spread over frames, one step for each update call while step is 0 or more.
 * With four names, step 0 releases the game, steps 1 to 4 load, and step 5 starts the game and
 * ends loading, six frames in all.
 */
package dormerix.core;

import java.util.Vector;

/**
 * Loads a level a frame at a time: releaseGame, one loadLevel call per added name, then startGame.
 */
public final class LevelLoader
{
    private final Vector<String> names = new Vector<String>();
    private int step = -1;

    public void clear()
    {
        names.removeAllElements();
        step = -1;
    }

    public void add(String name)
    {
        names.addElement(name);
    }

    public void start()
    {
        step = 0;
    }

    public boolean isLoading()
    {
        return step >= 0;
    }

    public void update(dormerix.framework.GameModule module)
    {
        if (step < 0)
            return;

        if (step == 0)
        {
            module.releaseGame();
        } else if (step <= names.size())
        {
            // A result of 0 ends loading at once through clear and opens the main menu, skipping
            // startGame.
            if (module.loadLevel(names.elementAt(step - 1)) == 0)
            {
                clear();
                GameCore.openMainMenu();
                return;
            }
        } else
        {
            step = -1;
            module.startGame();
            return;
        }
        step++;
    }
}
