package dormerix.game;

/**
 * This session's play: counter is the number of tries at the current level.
 */
public final class Session {

    public static int counter = 0;
}
