/*
 * Keeps each item's text and its marked flag in two vectors at the same index, and places the list
 * as one block centred vertically in the panel area. Pointer hits and command codes both end in
 * handleCommand, so mouse and keys share one path. A press only moves selectedIndex, and a release
 * calls activate, which subclasses override to act on the item.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.gfx.Renderer;
import dormerix.system.Layout;

/**
 * A screen with a list of items. A click on item i sends handleCommand(1000 + i, ...):
 * the press selects it, the release activates it. Up and down move the selection.
 */
public class Menu extends Screen
{
    private final Vector<String> items = new Vector<String>();
    private final Vector<Boolean> marked = new Vector<Boolean>();
    public int selectedIndex = 0;
    public int menuHeight = 0;

    public void addItem(String text)
    {
        addMarkedItem(text, false);
    }

    public void addMarkedItem(String text, boolean mark)
    {
        items.addElement(text);
        marked.addElement(mark);
    }

    public void setItem(int index, String text)
    {
        items.setElementAt(text, index);
    }

    public int getItemCount()
    {
        return items.size();
    }

    // Places the items: menuHeight, x, y, width, height
    public void layoutItems()
    {
        // Rows are at most 60 pixels and shrink to fit the 600-pixel panel. For example, 5 items
        // give rows of 60 and a menu 300 high at y = 130 + 150 = 280, while 20 items give rows of
        // 30 and fill the panel. With no items the divisor stays 1 and menuHeight is 0.
        int rowHeight = Math.min(60, Layout.panelHeight / Math.max(1, items.size()));
        menuHeight = rowHeight * items.size();
        x = 0;
        y = Layout.panelY + (Layout.panelHeight - menuHeight) / 2;
        width = GameCore.screenWidth;
        height = menuHeight;
    }

    private int itemAt(int px, int py)
    {
        // Layout is redone here so that a hit also counts items added since the last draw.
        layoutItems();
        if (items.size() == 0 || px < x || px >= x + width || py < y || py >= y + height)
            return -1;
        // Since height is rowHeight times the count, this is the row under the point: with 5 items
        // at y 280 and height 300, a point at 400 gives 120 * 5 / 300 = 2.
        return Math.min(items.size() - 1, (py - y) * items.size() / height);
    }

    protected void drawItems()
    {
        layoutItems();
        int rowHeight = height / Math.max(1, items.size());
        for (int i = 0; i < items.size(); i++)
        {
            int top = y + i * rowHeight;
            if (i == selectedIndex)
            {
                Renderer.setColor(0x3050a0);
                Renderer.fillRect(x, top + 2, width, rowHeight - 4);
            } else if (marked.elementAt(i))
            {
                Renderer.setColor(0x505050);
                Renderer.fillRect(x, top + 2, width, rowHeight - 4);
            }
            TextRenderer.drawText(items.elementAt(i), x + width / 2, top + rowHeight / 2, 3, 0);
        }
    }

    protected boolean handlePointer(int type, int px, int py)
    {
        if (super.handlePointer(type, px, py))
            return true;
        int item = itemAt(px, py);
        // A drag over an item is taken without changing anything, and a miss returns false so the
        // event can reach the game.
        if (item < 0 || type == 2)
            return item >= 0;
        if (type == 1)
            selectedIndex = item;
        return handleCommand(1000 + item, type == 1);
    }

    public boolean handleCommand(int code, boolean pressed)
    {
        int item = code - 1000;
        if (item >= 0 && item < items.size())
        {
            if (pressed)
                selectedIndex = item;
            else
                activate(item);
            return true;
        }
        return super.handleCommand(code, pressed);
    }

    public void activate(int item)
    {
    }

    public boolean selectNext()
    {
        // Wraps both ways: with 4 items, 3 steps to 0 and 0 steps back to 3; with no items the
        // modulus is 1 and the index stays 0, since -1 % 1 is 0 in Java.
        selectedIndex = (selectedIndex + 1) % Math.max(1, items.size());
        return true;
    }

    public boolean selectPrevious()
    {
        selectedIndex = (selectedIndex + items.size() - 1) % Math.max(1, items.size());
        return true;
    }
}
