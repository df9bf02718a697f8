package dormerix.menu;

public final class EndGameScreen extends TiledScreen
{
    private dormerix.ui.TextBox message;
    private dormerix.gfx.Sprite image;
    
    public final void update(float delta)
    {
        super.update(delta);
    }

    public final void drawScreen()
    {
        super.drawScreen();

        TiledScreen.drawGrid();
        
        if (image != null)
        {
            dormerix.gfx.Renderer.drawImage(image, dormerix.core.GameCore.screenWidth / 2, image.getHeight() / 2, 3);
        }
        
        message.draw();
    }

    public final boolean confirm()
    {
        dormerix.core.GameCore.resetProgress();
        dormerix.game.GameEngine.paused = false;
        dormerix.game.GameEngine.restartRequested = false;
        dormerix.core.GameCore.openMainMenu();
        closing = true;
        return true;
    }

    public final boolean cancel()
    {
        return false;
    }

    public final boolean onSelectKey()
    {
        return confirm();
    }
    
    public EndGameScreen()
    {
        dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_HEADER_CREDITS");

        resetLayout();
        
        clickable = false;
        showLogo = false;
        // The engine stays paused until confirm clears the flag again.
        dormerix.game.GameEngine.paused = true;
        dormerix.game.GameEngine.restartRequested = false;
        
        image = dormerix.gfx.SpriteLoader.load("/menu/congratulation.png");
        
        // The message starts half a font line below the image's height and runs to the screen
        // bottom; e.g. a 120 px image and a 16 px font give y 128.
        int messageY = image.getHeight() + dormerix.core.GameCore.getFont(0).getHeight() / 2;
        int messageHeight = dormerix.core.GameCore.screenHeight;
        int messageWidth = dormerix.core.GameCore.screenWidth;
        
        message = new dormerix.ui.TextBox(false, (dormerix.core.GameCore.screenWidth - messageWidth) / 2, messageY, messageWidth, messageHeight - messageY);
        message.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_ENDGAME"));
        
        setSoftkeys(dormerix.system.Assets.okIcon, dormerix.system.Assets.okIconSelected, null, null);
    }
}
