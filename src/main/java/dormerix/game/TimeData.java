package dormerix.game;

/**
 * The level clock the HUD shows, in seconds.
 */
public final class TimeData {

    public static int time = 0;

    public static void load() {
        time = 0;
    }
}
