package dormerix.core;

/**
 * A mouse press (type 1), drag (2) or release (0) at a screen point.
 */
public final class TouchEvent
{
    public final int type;
    public final int x;
    public final int y;

    public TouchEvent(int type, int x, int y)
    {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
