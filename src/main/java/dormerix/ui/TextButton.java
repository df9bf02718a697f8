/*
 * A Button that also draws a text label centred on its normal image.
 */
package dormerix.ui;

import dormerix.gfx.Sprite;

/**
 * A button with a text on it.
 */
public class TextButton extends Button
{
    private final Sprite image;
    private String label = "";

    public TextButton(int x, int y, Sprite image, Sprite selectedImage, Sprite disabledImage, int id)
    {
        super(x, y, image, selectedImage, id);
        this.image = image;
    }

    public void setLabel(String text)
    {
        label = text;
    }

    public void draw()
    {
        super.draw();
        // The label is centred on the normal image's size whether or not the button is selected,
        // and an empty label is drawn until setLabel is called.
        dormerix.core.TextRenderer.drawText(label, x + image.getWidth() / 2, y + image.getHeight() / 2, 3, 0);
    }
}
