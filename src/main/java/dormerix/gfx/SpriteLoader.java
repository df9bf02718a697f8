/*
 * Turns class path image files into Sprites, logging any that cannot be read, and flushes an
 * image's pixel buffers when a screen is done with it.
 */
package dormerix.gfx;

import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Loads menu images from the class path.
 */
public final class SpriteLoader
{
    private SpriteLoader()
    {
    }

    public static Sprite load(String path)
    {
        // A null stream is allowed in try-with-resources and is not closed, and a read failure
        // falls through to the log and the null result.
        try (InputStream in = dormerix.system.ResourceLoader.open(path))
        {
            if (in != null)
                return new Sprite(ImageIO.read(in));
        } catch (java.io.IOException e)
        {
        }
        dormerix.core.DebugLog.print(16, "Missing image " + path);
        return null;
    }

    public static void release(Sprite sprite)
    {
        if (sprite != null)
            sprite.image.flush();
    }
}
