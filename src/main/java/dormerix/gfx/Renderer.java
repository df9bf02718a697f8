/*
 * Draws images and filled rectangles on the frame's graphics set by setGraphics, doing nothing
 * before one is set.
 */
package dormerix.gfx;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws menu images and shapes on the frame, placed by the anchors 20 (top left),
 * 17 (top centre), 3 (centre) and 33 (bottom centre).
 */
public final class Renderer
{
    private static Graphics2D graphics;

    private Renderer()
    {
    }

    public static void setGraphics(Graphics2D g)
    {
        graphics = g;
    }

    public static Graphics2D getGraphics()
    {
        return graphics;
    }

    /**
     * Anchor bits: 1 centres and 8 right-aligns horizontally; 2 centres and 32 bottom-aligns
     * vertically, and other bits leave the point at top left. Anchor 17 with width 100 at x 240
     * gives 190, and 33 with height 40 at y 700 gives 660.
     */
    public static int anchorX(int x, int width, int anchor)
    {
        if ((anchor & 1) != 0)
            return x - width / 2;
        if ((anchor & 8) != 0)
            return x - width;
        return x;
    }

    public static int anchorY(int y, int height, int anchor)
    {
        if ((anchor & 2) != 0)
            return y - height / 2;
        if ((anchor & 32) != 0)
            return y - height;
        return y;
    }

    public static void drawImage(Sprite sprite, int x, int y, int anchor)
    {
        if (graphics == null || sprite == null)
            return;
        graphics.drawImage(sprite.image, anchorX(x, sprite.getWidth(), anchor), anchorY(y, sprite.getHeight(), anchor), null);
    }

    public static void setColor(int rgb)
    {
        if (graphics != null)
            graphics.setColor(new Color(rgb));
    }

    public static void fillRect(int x, int y, int width, int height)
    {
        if (graphics != null)
            graphics.fillRect(x, y, width, height);
    }
}
