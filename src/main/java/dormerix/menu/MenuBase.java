package dormerix.menu;

public class MenuBase extends dormerix.ui.Menu {
    private boolean firstFrame = true;
    protected boolean   showLogo    = true;
    protected String    header      = null;

public void drawScreen() 
{
    firstFrame = false;

    if (dormerix.system.Assets.headerImages != null &&  dormerix.system.Assets.headerImages[0] != null) 
    {
        int tileWidth   = dormerix.system.Assets.headerImages[0].getWidth();
        int columns     = dormerix.core.GameCore.screenWidth / tileWidth;

        for (int col = 0; col <= columns; col++) 
        {
            dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.headerImages[0], col * tileWidth, 0, 20);
        }
    }
    
    // Unlike the header image, backgroundTile is not null-checked, so it must be loaded before any
    // menu draws.
    int tileWidth   = dormerix.system.Assets.backgroundTile.getWidth();
    int tileHeight  = dormerix.system.Assets.backgroundTile.getHeight();
    // The counts round down and the loops run to <= the count, which covers a partial last column
    // and row.
    int columns     = dormerix.core.GameCore.screenWidth / tileWidth;
    int rows        = dormerix.core.GameCore.screenHeight / tileHeight;
    
    for (int col = 0; col <= columns; col++) 
    {
        for (int row = 0; row <= rows; row++) 
        {
            dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.backgroundTile, col * tileWidth, row * tileHeight, 20);
        }
    }
    
    if (showLogo)
    {
        if (dormerix.system.Assets.logo != null)
            dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.logo, dormerix.core.GameCore.screenWidth / 2, 4, 17);
    }

    if (header != null)
        dormerix.core.TextRenderer.drawText(header, dormerix.core.GameCore.screenWidth / 2, dormerix.core.GameCore.font.getHeight(), 17, 0);
}

public final void setSoftkeys(dormerix.gfx.Sprite normalImage, dormerix.gfx.Sprite selectedImage, dormerix.gfx.Sprite backImage,
            dormerix.gfx.Sprite backSelectedImage) 
{
        if (!dormerix.core.GameCore.touchScreen) {
            super.setSoftkeys(normalImage, selectedImage, backImage, backSelectedImage);
        } else {
            super.setSoftkeys(null, null, backImage, backSelectedImage);
        }
}

    public void activate(int option)
    {
    }
}
