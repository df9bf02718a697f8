package dormerix.menu;

public final class PauseMenu extends MenuBase
{
    public final void layoutItems()
    {
        // A 180 px strip across the full width, placed 22 px above the bottom; e.g. screen height
        // 320 gives y = 298 - 180 = 118.
        menuHeight = 180;
        x = 0;
        y = (dormerix.core.GameCore.screenHeight - 22) - menuHeight;
        width = dormerix.core.GameCore.screenWidth;
        height = menuHeight;
    }

    public PauseMenu()
    {
        this.showLogo = false;
        dormerix.game.GameEngine.paused = true;
        // Unlike ContinueScreen, this assumes the sound player exists.
        dormerix.core.GameCore.sound.stop();

        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_RESUME"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_RESTART"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_OPTIONS"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_HELP"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_QUIT"));

        setSoftkeys(dormerix.system.Assets.okIcon, dormerix.system.Assets.okIconSelected,
                null, null);

        header = dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_HEADER_PAUSE");
    }

    public final void onEnter()
    {
        super.onEnter();

        if (dormerix.core.GameCore.touchScreen)
            selectedIndex = -1;
        else
            selectedIndex = 0;
    }

    public final void activate(int option)
    {
        if (option == 0)
        {
            //Resume
            dormerix.core.GameCore.sound.stop();
            dormerix.core.GameCore.resetInput();
            
            // When the pause menu was opened without a return screen, a new GameHud becomes the
            // screen to go back to.
            if (getReturnScreen() == null) {
                setReturnScreen(new GameHud());
            }
            
            dormerix.ui.Screen.setMenu(null);
            closing = true;
            dormerix.game.GameEngine.paused = false;
            
        } else if (option == 1)
        {
            dormerix.core.GameCore.sound.stop();
            dormerix.core.GameCore.resetInput();
            dormerix.ui.Screen.setMenu(null);
            closing = true;
            dormerix.game.GameEngine.paused = false;
            
            // Levels are numbered from 1 in file names, so currentLevel 0 loads
            // /puzzle_level_1.lrs.
            String levelFile = "/puzzle_level_" + (dormerix.game.GameEngine.currentLevel + 1) + ".lrs";
            // Clearing first keeps files from an earlier load out of the queue.
            dormerix.core.GameCore.getLevelLoader().clear();
            dormerix.core.GameCore.getLevelLoader().add(levelFile);
            dormerix.core.GameCore.getLevelLoader().add(levelFile);
            dormerix.core.GameCore.getLevelLoader().add(levelFile);
            dormerix.core.GameCore.getLevelLoader().add(levelFile);
             
            dormerix.core.GameCore.getLevelLoader().start();
            dormerix.core.GameCore.gameState = 4;
            
            dormerix.game.GameEngine.restartRequested = true;            
        } else if (option == 2)
        {
            // Options
            dormerix.ui.Screen.setMenu(new dormerix.system.OptionsScreen());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == 3)
        {
            // Help
            dormerix.ui.Screen.setMenu(new TutorialScreen());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == 4)
        {
            // Quit
            dormerix.ui.Screen.setMenu(new QuitScreen());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        }
    }

    public final boolean handleCommand(int code, boolean pressed)
    {
        // Presses and codes under 1000 go to the base menu. Releases of 1000 and above pick item
        // code - 1000 (e.g. 1004 opens Quit) and always report handled.
        if (pressed || code < 1000)
        {
            return super.handleCommand(code, pressed);
        } else
        {
            activate(code - 1000);
        }
        
        return true;
    }
    
    public final boolean confirm()
    {
        // With a touch screen, selectedIndex is -1 after onEnter, which matches no option here.
        activate(selectedIndex);

        return true;
    }
    
}
