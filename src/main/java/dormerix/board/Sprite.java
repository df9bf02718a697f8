/*
 * Animates a level object by picking a frame from the time it has run.
 */
package dormerix.board;

/**
 * An animated object of the level: a sheet of frameColumns x frameRows frames.
 */
public final class Sprite {

    public dormerix.graphics.Texture[] images;
    public float x;
    public float y;
    public int width;
    public int height;
    public int frameCount;
    public int frame = 0;
    public int frameColumns;
    public int frameRows;
    public int flipMode = 0;
    private int speed;
    private int time = 0;

    Sprite(MapObject obj, LevelObject type) {
        // Takes its sheet from Tile.images, so Tile.loadImages must have run before objects are
        // read.
        images = new dormerix.graphics.Texture[] { Tile.images[obj.kind][0] };
        x = obj.x;
        y = obj.y;
        width = type.width;
        height = type.height;
        frameCount = type.frames;
        frameColumns = Math.max(1, type.cols);
        frameRows = Math.max(1, type.rows);
        flipMode = type.flags & 3;
        // At least 1, so animate never divides by zero.
        speed = Math.max(1, type.speed);
    }

    // One frame every speed milliseconds
    void animate(int deltaTime) {
        time += deltaTime;
        // With speed 100 and 4 frames, time 250 gives frame 2 and time 450 gives 4 % 4 = 0,
        // looping.
        frame = time / speed % frameCount;
    }
}
