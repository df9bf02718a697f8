/*
 * A screen that shows a TextBox and moves its scrollY. It scrolls by one font line for next or
 * previous, or by the finger's movement while dragging. Scrolling stops at either end, or wraps
 * around when looping is set. When the text is taller than the panel, a scroll bar is drawn along
 * its right edge.
 */
package dormerix.ui;

import dormerix.core.GameCore;

/**
 * A panel of text that scrolls with the keys 2 and 8 or by dragging.
 */
public class ScrollPanel extends Screen
{
    private final TextBox box;
    private final boolean visible;
    private final boolean looping;
    private int dragY;

    public ScrollPanel(int x1, int y1, int w1, int h1, boolean visible, int spacingGap, boolean looping, Screen parentScreen)
    {
        x = x1;
        // The gap is taken off the top of the panel, so the box begins lower and is shorter by the
        // same amount.
        y = y1 + spacingGap;
        width = w1;
        height = h1 - spacingGap;
        this.visible = visible;
        this.looping = looping;
        this.parentScreen = parentScreen;
        box = new TextBox(true, x, y, width, height);
    }

    public ScrollPanel(int x1, int y1, int w1, int h1, boolean visible)
    {
        this(x1, y1, w1, h1, visible, 0, false, null);
    }

    public void setText(String text)
    {
        box.setText(text);
        resetLayout();
    }

    public void resetLayout()
    {
        super.resetLayout();
        box.scrollY = 0;
    }

    private boolean scrollBy(int dy)
    {
        // Scrolling is clamped between 0 and the overflow. With 900 px of text in a 600 px panel
        // the limit is 300, so 290 plus 20 stops at 300, or wraps to 0 when looping. Going below 0
        // jumps to 300 when looping.
        int most = Math.max(0, box.getTextHeight() - height);
        box.scrollY += dy;
        if (box.scrollY > most)
            box.scrollY = looping ? 0 : most;
        if (box.scrollY < 0)
            box.scrollY = looping ? most : 0;
        return true;
    }

    public boolean selectNext()
    {
        return scrollBy(GameCore.getFont(0).getHeight());
    }

    public boolean selectPrevious()
    {
        return scrollBy(-GameCore.getFont(0).getHeight());
    }

    protected boolean handlePointer(int type, int px, int py)
    {
        if (super.handlePointer(type, px, py))
            return true;
        // Moving the finger up 30 px scrolls the text down 30 px. dragY is updated on every event,
        // so a press sets the starting point for the drag.
        if (type == 2)
            scrollBy(dragY - py);
        dragY = py;
        return true;
    }

    public void drawContent()
    {
        box.draw();
        // the scroll bar, where the text is longer than the panel
        int textHeight = box.getTextHeight();
        if (visible && textHeight > height)
        {
            dormerix.gfx.Renderer.setColor(0x8090c0);
            // The thumb is scaled to the visible share of the text. With a height of 600 and 1200
            // px of text it is 300 px long, and at scrollY 600 it runs from y+300 to y+600.
            dormerix.gfx.Renderer.fillRect(x + width - 4, y + box.scrollY * height / textHeight, 4, height * height / textHeight);
        }
    }
}
