package dormerix.menu;

public class TiledScreen extends dormerix.ui.Screen 
{
    protected boolean clickable = true;
    protected boolean ready = true;
    protected boolean showLogo = true;

    public void drawScreen()
    {
        if (dormerix.system.Assets.headerImages != null && dormerix.system.Assets.headerImages[0] != null)
        {
            int tileWidth   = dormerix.system.Assets.headerImages[0].getWidth();
            int tileHeight  = dormerix.system.Assets.headerImages[0].getHeight();
            // The counts round down and the loops run to <= them; e.g. a 240 px screen with 64 px
            // tiles gets columns 3 and four tiles, covering the leftover 48 px.
            int columns     = dormerix.core.GameCore.screenWidth / tileWidth;
            int rows        = dormerix.core.GameCore.screenHeight / tileHeight;

            for (int col = 0; col <= columns; col++)
            {
                for (int row = 0; row <= rows; row++)
                {
                    dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.headerImages[0], col * tileWidth, row * tileHeight, 20);
                }
            }
        }

        if (showLogo)
        {
            if (dormerix.system.Assets.logo != null)
                dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.logo, dormerix.core.GameCore.screenWidth / 2, 4, 17);
        }
    }
    

    public static void drawGrid()
    {
        // backgroundTile is read without a null check, so it must be loaded before any caller
        // draws.
        int tileWidth   = dormerix.system.Assets.backgroundTile.getWidth();
        int tileHeight  = dormerix.system.Assets.backgroundTile.getHeight();
        int columns     = dormerix.core.GameCore.screenWidth / tileWidth;
        int rows        = dormerix.core.GameCore.screenHeight / tileHeight;

        for (int col = 0; col <= columns; col++) 
        {
            for (int row = 0; row <= rows; row++) 
            {
                dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.backgroundTile, col * tileWidth, row * tileHeight, 20);
            }
        }
    }
    
    public void drawForeground()
    {
        
    }
}
