package dormerix.framework;

/**
 * The game that GameCore runs: set up once, levels loaded a step at a time, then updated and drawn each frame.
 */
public abstract class GameModule {

    public abstract int initGame();

    public abstract int releaseGame();

    // 0 when the level cannot be loaded
    public abstract int loadLevel(String name);

    public abstract int startGame();

    public abstract void updateTime(long timeDelta);

    public abstract void renderFrame();

    public abstract void handleTouch(dormerix.core.TouchEvent input);
}
