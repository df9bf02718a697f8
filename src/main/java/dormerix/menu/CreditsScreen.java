package dormerix.menu;

public final class CreditsScreen extends TiledPanel
{
    public final boolean cancel()
    {
        // Without a parent there is nothing to return to, so the key is left unhandled.
        if (parentScreen != null)
        {
            closing = true;
            return true;
        }
        return false;
    }

    public final boolean confirm() { return false; }

    public final void drawScreen()
    {
        if (dormerix.system.Assets.headerImages != null && dormerix.system.Assets.headerImages[0] != null)
        {
            int tileWidth = dormerix.system.Assets.headerImages[0].getWidth();
            int columns = dormerix.core.GameCore.screenWidth / tileWidth;
            // Using <= draws one extra tile to cover the remainder; e.g. width 240 and tile 64
            // give columns 3 and four tiles spanning 256 px.
            for (int col = 0; col <= columns; col++)
                dormerix.gfx.Renderer.drawImage(dormerix.system.Assets.headerImages[0], col * tileWidth, 0, 20);
        }

        super.drawScreen();
    }

    public CreditsScreen(boolean scrolling, int spacing, boolean looping, dormerix.ui.Screen parent)
    {
        super(dormerix.system.Layout.panelX, dormerix.system.Layout.panelY,
                dormerix.core.GameCore.screenWidth - 2 * dormerix.system.Layout.panelX,
                dormerix.system.Layout.panelHeight, true, 0, false, parent);

        resetLayout();
        setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_CREDITS_TEXT"));
        setSoftkeys(null, null, dormerix.system.Assets.backIcon, dormerix.system.Assets.backIconSelected);
    }
}
