package dormerix.game;

/**
 * The board's selection images.
 */
public final class BoardData {

    public static void load() {
        dormerix.board.Board.loadSelectImages();
    }
}
