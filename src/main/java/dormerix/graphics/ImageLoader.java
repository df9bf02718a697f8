/*
 * Reads board images from the class path into Textures; load is built on tryLoad and adds a log
 * line when the image is missing, while tryLoad returns null quietly.
 */
package dormerix.graphics;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Loads board images from the class path.
 */
public final class ImageLoader {

    public static Texture load(String path) {
        Texture texture = tryLoad(path);
        if (texture == null) {
            dormerix.core.DebugLog.print(16, "Missing image " + path);
        }
        return texture;
    }

    // null when the image is absent
    public static Texture tryLoad(String path) {
        // A missing file yields a null stream and an IOException is swallowed, so both cases end
        // in the null return.
        try (InputStream in = dormerix.system.ResourceLoader.open(path)) {
            if (in != null) {
                return new Texture(ImageIO.read(in));
            }
        } catch (IOException e) {
        }
        return null;
    }
}
