/*
 * A button holds a position, a normal and a selected image, and a visible flag. A hit test uses
 * the normal image's size. activate passes the button's id and the pressed state to the listening
 * screen's handleCommand.
 */
package dormerix.ui;

import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;

/**
 * A clickable image; a press and a release go to its screen as handleCommand(id, pressed).
 */
public class Button
{
    public final int id;
    protected final int x, y;
    private final Sprite image, selectedImage;
    private boolean selected = false;
    private boolean visible = true;
    private Screen listener;

    public Button(int x, int y, Sprite image, Sprite selectedImage, int id)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        this.selectedImage = selectedImage;
        this.id = id;
    }

    public void setListener(Screen screen)
    {
        listener = screen;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean contains(int px, int py)
    {
        // A hidden button never matches, and the hit box is always the normal image's size,
        // including when the button is selected.
        return visible && px >= x && px < x + image.getWidth() && py >= y && py < y + image.getHeight();
    }

    public void activate(boolean pressed)
    {
        // setListener must have been called before this, because the listener is used without a
        // null check.
        listener.handleCommand(id, pressed);
    }

    public void draw()
    {
        // A hidden button draws nothing, but it keeps its selected state.
        if (visible)
            Renderer.drawImage(selected ? selectedImage : image, x, y, 20);
    }
}
