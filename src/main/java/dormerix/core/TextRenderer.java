/*
 * Draws white text at an anchored point and splits texts into lines for a given width.
 */
package dormerix.core;

import java.util.Vector;

/**
 * Draws and wraps texts in the game's font.
 */
public final class TextRenderer
{
    private TextRenderer()
    {
    }

    public static void drawText(String text, int x, int y, int anchor, int fontIndex)
    {
        GameFont font = GameCore.getFont(fontIndex);
        java.awt.Graphics2D g = dormerix.gfx.Renderer.getGraphics();
        // Nothing is drawn until Renderer has a graphics target.
        if (g == null || text == null)
            return;

        int width = font.stringWidth(text);
        g.setFont(font.font);
        g.setColor(java.awt.Color.WHITE);
        g.drawString(text, dormerix.gfx.Renderer.anchorX(x, width, anchor),
                dormerix.gfx.Renderer.anchorY(y, font.getHeight(), anchor) + font.getAscent());
    }

    // Splits the text at each delimiter, then into lines that fit the width
    public static Vector wrap(String text, String delimiter, int width, int fontIndex)
    {
        GameFont font = GameCore.getFont(fontIndex);
        Vector<String> lines = new Vector<String>();
        int start = 0;
        // Using <= makes a text ending in the delimiter give a last empty line, and an empty text
        // give one empty line.
        while (start <= text.length())
        {
            int end = text.indexOf(delimiter, start);
            if (end < 0)
                end = text.length();

            String line = "";
            for (String word : text.substring(start, end).trim().split(" +"))
            {
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word wider than the width still gets its own line, since a word is never
                // split.
                if (line.length() > 0 && font.stringWidth(longer) > width)
                {
                    lines.addElement(line);
                    line = word;
                } else
                {
                    line = longer;
                }
            }
            lines.addElement(line);
            start = end + delimiter.length();
        }
        return lines;
    }
}
