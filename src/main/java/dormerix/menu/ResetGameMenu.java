package dormerix.menu;

import dormerix.app.Game;
import dormerix.game.Progress;
import dormerix.game.Scores;
import dormerix.gfx.Renderer;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.Settings;

public final class ResetGameMenu extends TiledPanel {
  
  public ResetGameMenu() {
    super( Layout.panelX,
         Layout.panelY,
         Game.screenWidth - 2*Layout.panelX,
         Layout.panelHeight,
         false );
    
    active = false;
    resetLayout();
    active = true;
    
        // Get the string to display
    ////////////////////////////////
    Game.texts.get( Settings.language, "TID_SURE_RESETGAME" );
    
    setMessage( Game.texts.get( Settings.language, "TID_SURE_RESETGAME" ) );

    setSoftKeys(Assets.okIcon, Assets.okIconSelected, 
      Assets.noIcon, Assets.noIconSelected);
  }
  
  public final boolean cancel() {
    if ( nextScreen != null ) {
      closed = true;
      return true;
    }
    return false;      
  }
  
  public final boolean confirm() {
    
      Settings.reset();
      Progress.reset();
      Scores.clear();    
        
        if ( nextScreen != null ) {
          closed = true;
          return true;
        }
    return false;
  }
  
  public final void drawScreen() {
    if ( Assets.headerImages != null &&
       Assets.headerImages[0] != null ) {
      final int w = Assets.headerImages[0].getWidth();
      final int xMax = Game.screenWidth/w;
      
      for ( int i = 0; i <= xMax; i++ ) {
        Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
      }
    }
    
    super.drawScreen();
  }
}
