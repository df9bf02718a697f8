package dormerix.menu;

public final class MainMenu extends MenuBase 
{
    /**
     * These index fields hold the default layout without trial or upsell items, and -1 means the
     * item is not added. The constructor shifts the later indices as items are inserted.
     */
    private int     demoIndex           = -1;
    private int     upsellIndex         = -1;
    
    private int     playIndex           = 0;
    private int     tutorialIndex       = 1;
    private int     optionsIndex        = 2;
    private int     exitIndex           = 3;
    
    public  static          boolean       menuActive  = false;

    public MainMenu() 
    {
        menuActive = true;

        this.showLogo = true;

        drawScreen();

        // With both trial and upsell on, the indices become demo 0, play 1, upsell 2, tutorial 3,
        // options 4, exit 5.
        if (dormerix.core.GameCore.trialMode) 
        {
            addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "ID_DEMO_VERSION"));
            demoIndex = 0;
            playIndex++;
            tutorialIndex++;
            optionsIndex++;
            exitIndex++;
        }
        
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, dormerix.core.GameCore.trialMode ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY"));
        
        if (dormerix.core.GameCore.upsellEnabled) 
        {
            addMarkedItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "ID_UPSELL_GAME"), true);
            upsellIndex     = playIndex + 1;
            tutorialIndex++;
            optionsIndex++;
            exitIndex++;
        }
        
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_HELP"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_OPTIONS"));
        addItem(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "TID_EXIT"));

        setSoftkeys(dormerix.system.Assets.okIcon, dormerix.system.Assets.okIconSelected, null, null);
    }
    
    public final void onEnter() 
    {
        super.onEnter();

        // On a touch screen nothing starts highlighted; with keys the first item does.
        if (dormerix.core.GameCore.touchScreen)
            selectedIndex = -1;
        else
            selectedIndex = 0;
    }

    public final void activate(int option) 
    {
        if (option == playIndex) 
        {
            // Game mode and stage are reset before the mode menu opens.
            dormerix.game.GameEngine.gameMode = 4;
            dormerix.game.GameEngine.gameStage = 0;
            
            dormerix.ui.Screen.setMenu(new GameModeMenu());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == tutorialIndex)
        {
            // Help
            dormerix.ui.Screen.setMenu(new TutorialScreen());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == optionsIndex)
        {
            // Options
            dormerix.ui.Screen.setMenu(new dormerix.system.OptionsScreen());
            dormerix.ui.Screen.getMenu().setReturnScreen(this);
            closing = true;
        } else if (option == exitIndex)
        {
            dormerix.ui.Screen.setScreen(new ExitScreen());
        } else if (option == demoIndex)
        {
            dormerix.ui.Screen.setScreen(new BuyFullVersionMenu());
        }
    }

    public final boolean handleCommand(int code, boolean pressed) 
    {
        if (pressed)
            return super.handleCommand(code, pressed);
        else if (code >= 1000) 
        {
                activate(code - 1000);
                return true;
        }

        return super.handleCommand(code, pressed);
    }

    public final boolean confirm() 
    {
        activate(selectedIndex);
        return true;
    }
}
