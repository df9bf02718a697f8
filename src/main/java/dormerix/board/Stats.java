package dormerix.board;

/**
 * The score and the moves of the level in play.
 */
public final class Stats {

    public static int score = 0;
    public static int moves = 0;

    public static void init() {
        score = 0;
        moves = 0;
    }
}
