package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class GameModeMenu extends MenuBase {

	public GameModeMenu() {
    showLogo = true;
    addItem(GameCore.strings.getText(OptionsScreen.language,"TID_STORY"));
    addItem(GameCore.strings.getText(OptionsScreen.language,"TID_SURVIVAL"));
    addItem(GameCore.strings.getText(OptionsScreen.language,"TID_SEQUENCE"));
    setSoftkeys(Assets.okIcon, Assets.okIconSelected,
      Assets.backIcon, Assets.backIconSelected);
	}

	public final void onEnter() {
  	super.onEnter();
  	
	// On touch screens nothing starts selected. confirm() then calls activate(-1), which matches
	// no option and does nothing.
	if (GameCore.touchScreen){
		selectedIndex = -1;
	}
  	else
  	selectedIndex = 0;
	}  
	/**
	 * These indices follow the order of the addItem calls in the constructor.
	 */
	private int storyOption=0, survivalOption=1, sequenceOption=2;

	public final void activate(int selectedMode) {
        
	  // Each mode sets GameEngine.gameMode (1 story, 2 survival, 3 sequence) before opening its
	  // submenu. That submenu returns to this screen.
	  if ((selectedMode==storyOption))
	  {
         GameEngine.gameMode = 1;
         Screen.setMenu(new WorldSelectMenu());
         Screen.getMenu().setReturnScreen( this );
         closing = true;
	  }

	  if ((selectedMode==survivalOption))
      {	   		   
		GameEngine.gameMode = 2;   
        Screen.setMenu(new SurvivalMenu());
        Screen.getMenu().setReturnScreen( this );
        closing = true;
      }  
	  if ((selectedMode==sequenceOption))
      {	   		   
		GameEngine.gameMode = 3;
        Screen.setMenu(new SequenceMenu());
        Screen.getMenu().setReturnScreen( this );
        closing = true;
      }		
	  
   }

	  public final boolean handleCommand( int code, boolean pressed ) {
	        if ( pressed ) {
	            return super.handleCommand( code, pressed );
	        } else {
	          // Item releases arrive as 1000 + item index, so 1001 opens survival.
	          if ( code >= 1000 ) {
	            activate(code-1000);
	            return true;
	          }
	          return super.handleCommand( code, pressed );
	        }
	        
	    } 

  public final boolean confirm(){ 
    activate(selectedIndex);
    return true;
    }


  public final boolean cancel() {  
    // With no parent, closing returns to a new MainMenu.
    if ( parentScreen == null ) {
      parentScreen = new MainMenu();
    }  
    closing = true;
    return true;    
  }

}
