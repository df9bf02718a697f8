package dormerix.menu;

import dormerix.app.Game;
import dormerix.game.GameState;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.ui.Screen;

public final class GameModeMenu extends MenuBase {

	public GameModeMenu() {
    showLogo = true;
    addItem(Game.texts.get(Settings.language,"TID_STORY"));
    addItem(Game.texts.get(Settings.language,"TID_SURVIVAL"));
    addItem(Game.texts.get(Settings.language,"TID_SEQUENCE"));
    setSoftKeys(Assets.okIcon, Assets.okIconSelected,
      Assets.backIcon, Assets.backIconSelected);
	}

	public final void onEnter() {
  	super.onEnter();
  	
	if (Game.touchMode){
		selectedIndex = -1;
	}
  	else
  	selectedIndex = 0;
	}  
	private int storyOption=0, survivalOption=1, sequenceOption=2;

	public final void selectItem(int selectedMode) {
        
	  if ((selectedMode==storyOption))
	  {
         GameState.mode = 1;
         Screen.open(new WorldSelectMenu());
         Screen.current().setPrevious( this );
         closed = true;
	  }

	  if ((selectedMode==survivalOption))
      {	   		   
		GameState.mode = 2;   
	    GameState.mode = 3;  
        Screen.open(new SurvivalMenu());
        Screen.current().setPrevious( this );
        closed = true;
      }  
	  if ((selectedMode==sequenceOption))
      {	   		   
		GameState.mode = 3;
        Screen.open(new SequenceMenu());
        Screen.current().setPrevious( this );
        closed = true;
      }		
	  
   }

	  public final boolean handleInput( int code, boolean fromTouchScreen ) {
	        if ( fromTouchScreen ) {
	            return super.handleInput( code, fromTouchScreen );
	        } else {
	          if ( code >= 1000 ) {
	            selectItem(code-1000);
	            return true;
	          }
	          return super.handleInput( code, fromTouchScreen );
	        }
	        
	    } 

  public final boolean confirm(){ 
    selectItem(selectedIndex);
    return true;
    }


  public final boolean cancel() {  
    if ( nextScreen == null ) {
      nextScreen = new MainMenu();
    }  
    closed = true;
    return true;    
  }

}
