package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.board.Career;
import dormerix.game.Scores;
import dormerix.gfx.Renderer;
import dormerix.system.Assets;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class ResetGameMenu extends TiledPanel {
  
  public ResetGameMenu() {
    super( Layout.panelX,
         Layout.panelY,
         GameCore.screenWidth - 2*Layout.panelX,
         Layout.panelHeight,
         false );
    
    active = false;
    // The layout is computed while the panel is inactive. The panel becomes active only
    // afterwards.
    resetLayout();
    active = true;
    
        // Get the string to display
    ////////////////////////////////
    setText( GameCore.strings.getText( OptionsScreen.language, "TID_SURE_RESETGAME" ) );

    setSoftkeys(Assets.okIcon, Assets.okIconSelected, 
      Assets.noIcon, Assets.noIconSelected);
  }
  
  public final boolean cancel() {
    // The screen closes only when it was opened from another screen. Otherwise false leaves the
    // key unhandled.
    if ( parentScreen != null ) {
      closing = true;
      return true;
    }
    return false;      
  }
  
  public final boolean confirm() {
    
      // Options, career progress and scores are wiped together. The reset cannot be undone from
      // this screen.
      OptionsScreen.reset();
      Career.reset();
      Scores.clear();    
        
        if ( parentScreen != null ) {
          closing = true;
          return true;
        }
    return false;
  }
  
  public final void drawScreen() {
    if ( Assets.headerImages != null &&
       Assets.headerImages[0] != null ) {
      final int w = Assets.headerImages[0].getWidth();
      final int xMax = GameCore.screenWidth/w;
      
      // i runs up to and including xMax, so the header covers the last partial tile. A 240 px
      // screen with 100 px tiles draws tiles at 0, 100 and 200.
      for ( int i = 0; i <= xMax; i++ ) {
        Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
      }
    }
    
    super.drawScreen();
  }
}
