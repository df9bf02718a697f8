/*
 * Rotates a vector by an angle in degrees, from the x axis toward the y axis: (1, 0) by 90 gives
 * about (0, 1).
 */
package dormerix.core;

/**
 * A 2D vector; rotate turns it by degrees.
 */
public final class Vec2
{
    public static final Vec2 scratch = new Vec2();
    public static final Vec2 result = new Vec2();

    public double x;
    public double y;

    public static void rotate(Vec2 v, float degrees, Vec2 out)
    {
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // x is kept in a local before out.y is written, so out may be the same object as v.
        double x = v.x * cos - v.y * sin;
        out.y = v.x * sin + v.y * cos;
        out.x = x;
    }
}
