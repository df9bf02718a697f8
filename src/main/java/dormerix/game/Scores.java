package dormerix.game;

/**
 * The levels' best scores, kept in the career.
 */
public final class Scores {

    public static void clear() {
        java.util.Arrays.fill(dormerix.board.Career.levelScores, 0);
        dormerix.board.Career.save();
    }
}
