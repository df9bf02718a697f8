package dormerix.graphics;

import java.awt.image.BufferedImage;

/**
 * An image of the board and the level.
 */
public final class Texture {

    public final BufferedImage image;

    public Texture(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
