package dormerix.menu;

public class TiledPanel extends dormerix.ui.ScrollPanel
{
    private boolean tiled = true;
	protected boolean active = true;
    
    public void drawScreen()
    {
        // The guard checks the header images but the loop draws backgroundTile, so nothing is
        // drawn until a header image is loaded.
        if (dormerix.system.Assets.headerImages != null && dormerix.system.Assets.headerImages[0] != null)
        {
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
    }

    public TiledPanel(int x1, int y1, int w1, int h1, boolean visible, int spacingGap, boolean looping, dormerix.ui.Screen parentScreen)
	{
		super(x1, y1, w1, h1, visible, spacingGap, looping, parentScreen);
	}
    
    public TiledPanel(int x1, int y1, int w1, int h1, boolean visible)
	{
		super(x1, y1, w1, h1, visible);
	}
}
