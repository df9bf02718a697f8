package dormerix.menu;

import dormerix.system.Application;

public final class SplashScreen extends dormerix.ui.Screen
{

    private dormerix.gfx.Sprite splashImage = null;
    private float elapsed = 0;
    private int frames = 0;
    
    public final void drawScreen()
    {

    }

    public final void drawForeground()
    {
        if (splashImage != null)
        {
            dormerix.gfx.Renderer.drawImage(splashImage, dormerix.core.GameCore.screenWidth / 2, dormerix.core.GameCore.screenHeight / 2, 3);
        }
        
        int fontHeight = dormerix.core.GameCore.font.getHeight();
        
        dormerix.core.TextRenderer.drawText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_LOADING"), width >> 1, dormerix.core.GameCore.screenHeight - fontHeight * 3 / 2, 17, 0);

        //TRIAL SPECIFIC
        if (dormerix.core.GameCore.trialMode)
        {
          dormerix.core.TextRenderer.drawText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "ID_FREE_TRIAL"), width >> 1,  fontHeight * 5, 17, 0);
        }
        
        // Counting frames here ties loading to rendering: the first frame shows the loading text
        // before the loads run on the second.
        frames++;
        
        if (frames == 2) {
            
            //Load databases
            dormerix.core.GameCore.loadResources();            
            dormerix.game.TimeData.load();
            dormerix.game.LevelData.load();
            dormerix.game.JewelData.load();
            dormerix.game.BoardData.load();
            dormerix.game.ScoreData.load();
            
        }
    }

    public final void update(float delta)
    {
        elapsed += delta;
        
        // The frames > 2 check makes sure the loads ran and one more frame was drawn before
        // leaving, however fast the time passes.
        if (elapsed > 4 && frames > 2)
        {
            dormerix.ui.Screen.setScreen(null);
            
            // Application.instance must be a GameApplication for this cast to succeed.
            if (! ((dormerix.system.GameApplication) Application.instance).soundEnabled)
            {
                dormerix.core.GameCore.sound.mute();                
            } else
            {
                if (dormerix.system.OptionsScreen.musicEnabled)
                {
                    if (dormerix.core.GameCore.isInMenu())
                        dormerix.core.GameCore.sound.play("/mainmenu.mid");
                    else
                        dormerix.core.GameCore.sound.play("/galaxy_3.mid");
                }
            }
            
            dormerix.core.GameCore.openMainMenu();
        }
    }

    public SplashScreen()
    {
        splashImage = dormerix.gfx.SpriteLoader.load("/menu/splash.png");

        elapsed = 0;
    }
}
