/*
 * Holds one flash's image index, board position, draw size and the milliseconds it has left, which
 * Effects counts down.
 */
package dormerix.board;

/**
 * A short flash where a jewel vanished.
 */
public final class Effect {

    static dormerix.graphics.Texture[] images = new dormerix.graphics.Texture[1];

    public int imageIndex;
    public float x;
    public float y;
    public float size = 0.5F;
    int timeLeft;

    Effect(int imageIndex, float x, float y, int duration) {
        this.imageIndex = imageIndex;
        this.x = x;
        this.y = y;
        this.timeLeft = duration;
    }
}
