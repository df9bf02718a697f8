/*
 * Shows a yes/no question with two centred title lines on the first and second text rows. Below
 * them, from the fourth row, it draws one frame cut from a horizontal icon strip and centres it.
 * The back key is routed to cancel, and the logo is turned off for this screen.
 */
package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.gfx.Sprite;
import dormerix.system.Assets;

/**
 * A question: two titles, an icon (frame iconIdx of a strip of iconCount frames) and yes/no softkeys.
 */
public class ButtonScreen extends TiledScreen
{
    private final String title1, title2;
    private final Sprite icon;
    private final int iconIdx, iconCount;

    public ButtonScreen(String title1, String title2, int iconIdx, String iconFileName, int iconCount)
    {
        this.title1 = title1;
        this.title2 = title2;
        this.iconIdx = iconIdx;
        this.iconCount = iconCount;
        icon = dormerix.gfx.SpriteLoader.load(iconFileName);
        showLogo = false;
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.noIcon, Assets.noIconSelected);
    }

    public final boolean handleBackKey()
    {
        return cancel();
    }

    public void drawForeground()
    {
        int lineHeight = GameCore.font.getHeight();
        TextRenderer.drawText(title1, GameCore.screenWidth / 2, lineHeight, 17, 0);
        TextRenderer.drawText(title2, GameCore.screenWidth / 2, lineHeight * 2, 17, 0);
        java.awt.Graphics2D g = dormerix.gfx.Renderer.getGraphics();
        // A missing icon file leaves icon null, and then only the titles are drawn.
        if (icon != null && g != null)
        {
            // Frames are equal slices of the strip, so iconCount must be positive; e.g. a 300 px
            // strip with iconCount 5 gives 60 px frames, and iconIdx 2 copies source columns 120
            // to 180.
            int frameWidth = icon.getWidth() / iconCount;
            int left = (GameCore.screenWidth - frameWidth) / 2;
            int top = lineHeight * 4;
            g.drawImage(icon.image, left, top, left + frameWidth, top + icon.getHeight(),
                    iconIdx * frameWidth, 0, (iconIdx + 1) * frameWidth, icon.getHeight(), null);
        }
    }
}
