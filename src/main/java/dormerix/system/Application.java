package dormerix.system;

/**
 * The running program.
 */
public abstract class Application
{
    public static Application instance;

    protected volatile boolean running = true;

    protected Application()
    {
        instance = this;
    }

    public boolean isRunning()
    {
        return running;
    }

    // Ends the frame loop, and with it the program
    public void exit()
    {
        running = false;
    }
}
