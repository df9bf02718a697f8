package dormerix.graphics;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Draws textures, or regions of them given in texture coordinates 0..1 (a region whose
 * first coordinate is larger than its second is drawn mirrored), on the frame.
 */
public final class Painter {

    public static void draw(Texture texture, int x, int y) {
        Graphics2D g = dormerix.gfx.Renderer.getGraphics();
        if (g != null && texture != null) {
            g.drawImage(texture.image, x, y, null);
        }
    }

    public static void drawRegion(Texture texture, float x, float y, float u0, float v0, float u1, float v1) {
        Graphics2D g = dormerix.gfx.Renderer.getGraphics();
        if (g == null || texture == null) {
            return;
        }
        int w = texture.getWidth();
        int h = texture.getHeight();
        int dx = Math.round(x);
        int dy = Math.round(y);
        int dw = Math.round(Math.abs(u1 - u0) * w);
        int dh = Math.round(Math.abs(v1 - v0) * h);
        g.drawImage(texture.image, dx, dy, dx + dw, dy + dh,
                Math.round(u0 * w), Math.round(v0 * h), Math.round(u1 * w), Math.round(v1 * h), null);
    }

    // The region turned by degrees about its top left corner
    public static void drawRegionRotated(Texture texture, float x, float y, float u0, float v0, float u1, float v1, float degrees) {
        Graphics2D g = dormerix.gfx.Renderer.getGraphics();
        if (g == null || texture == null) {
            return;
        }
        AffineTransform saved = g.getTransform();
        g.rotate(Math.toRadians(degrees), x, y);
        drawRegion(texture, x, y, u0, v0, u1, v1);
        g.setTransform(saved);
    }
}
