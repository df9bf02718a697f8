package dormerix.core;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * The font of the texts.
 */
public final class GameFont
{
    public final Font font;
    private final FontMetrics metrics;

    public GameFont(Font font)
    {
        this.font = font;
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
    }

    public int getHeight()
    {
        return metrics.getHeight();
    }

    public int stringWidth(String text)
    {
        return metrics.stringWidth(text);
    }

    public int getAscent()
    {
        return metrics.getAscent();
    }

    // Numbers and signs are drawn with the same font as the texts
    public String formatText(String text)
    {
        return text;
    }
}
