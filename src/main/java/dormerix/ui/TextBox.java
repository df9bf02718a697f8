/*
 * Wraps a text into lines the width of the box, less 8 px, and draws each line centred. A
 * scrolling box shifts the lines by scrollY and draws every line that touches the box. A fixed box
 * ignores scrollY and draws only lines that end inside it.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;

/**
 * A text wrapped to a box, its lines centred. A box that does not scroll shows only the lines that fit.
 */
public class TextBox
{
    private final int x, y, width, height;
    private boolean scrollable;
    private String text = "";
    private Vector lines = new Vector();
    public int scrollY = 0;

    public TextBox(boolean scrollable, int x, int y, int width, int height)
    {
        this.scrollable = scrollable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String newText)
    {
        // Null or unchanged text keeps the current lines, so setting the same text each frame does
        // not wrap it again.
        if (newText != null && !newText.equals(text))
        {
            text = newText;
            lines = TextRenderer.wrap(text, "+", width - 8, 0);
        }
    }

    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    public int getTextHeight()
    {
        return lines.size() * GameCore.getFont(0).getHeight();
    }

    public void draw()
    {
        int lineHeight = GameCore.getFont(0).getHeight();
        for (int i = 0; i < lines.size(); i++)
        {
            int top = y + i * lineHeight - (scrollable ? scrollY : 0);
            if (scrollable ? top + lineHeight > y && top < y + height : top + lineHeight <= y + height)
                TextRenderer.drawText((String) lines.elementAt(i), x + width / 2, top, 17, 0);
        }
    }
}
