package dormerix.ui;

import dormerix.gfx.Sprite;

/**
 * A button that steps through a list, backwards (-1) or forwards (1).
 */
public class ArrowButton extends Button
{
    public float direction = 1.0f;

    public ArrowButton(int x, int y, Sprite image, Sprite selectedImage, int id)
    {
        super(x, y, image, selectedImage, id);
    }

    public void setDirection(float direction)
    {
        this.direction = direction;
    }
}
