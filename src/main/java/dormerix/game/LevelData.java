package dormerix.game;

/**
 * The level's images: background and cursor.
 */
public final class LevelData {

    public static void load() {
        dormerix.board.Renderer.loadImages();
    }
}
