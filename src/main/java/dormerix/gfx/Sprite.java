/*
 * Wraps a loaded BufferedImage for the menus and reports its pixel size straight from that image.
 */
package dormerix.gfx;

import java.awt.image.BufferedImage;

/**
 * A menu image.
 */
public final class Sprite
{
    public final BufferedImage image;

    public Sprite(BufferedImage image)
    {
        this.image = image;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }
}
