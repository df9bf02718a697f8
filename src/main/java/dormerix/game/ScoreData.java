package dormerix.game;

/**
 * The saved career: levels reached, scores and times.
 */
public final class ScoreData {

    public static void load() {
        dormerix.board.Career.load();
    }
}
