package dormerix.board;

/**
 * A still image of the level, one of the object table's entries.
 */
public final class Tile {

    // images[kind][frame], loaded from the names of the object table
    static dormerix.graphics.Texture[][] images = new dormerix.graphics.Texture[0][0];

    public int kind;
    public int frame = 0;

    Tile(int kind) {
        this.kind = kind;
    }

    static void loadImages() {
        int count = 0;
        while (LevelObjects.getObject(count) != null) {
            ++count;
        }
        images = new dormerix.graphics.Texture[count][1];
        for (int i = 0; i < count; ++i) {
            images[i][0] = dormerix.graphics.ImageLoader.tryLoad(LevelObjects.getObject(i).name);
        }
    }
}
