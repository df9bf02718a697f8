package dormerix.menu;

/**
 * Saves the career and ends the program.
 */
public final class ExitScreen extends TiledScreen
{
    public final void update(float delta)
    {
        dormerix.board.Career.save();
        dormerix.system.Application.instance.exit();
    }
}
