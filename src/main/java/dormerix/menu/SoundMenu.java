package dormerix.menu;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Application;
import dormerix.system.Assets;
import dormerix.system.Audio;
import dormerix.system.GameApplication;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class SoundMenu extends ButtonScreen {
  
  private Vector statusLines = new Vector();
  
  private Sprite soundIcon = null;
  
  public SoundMenu( final String title1, final String title2, 
      final int iconIdx, final String iconFileName, int iconCount, long txtColorScheme ) {
    super( title1, title2, iconIdx, iconFileName, 1 );
    
    ((GameApplication) Application.instance).soundEnabled = false;
    soundIcon = SpriteLoader.load("/menu/sound_ico_1.png");
    statusLines = TextRenderer.wrap( GameCore.strings.getText( OptionsScreen.language, "TID_ENABLE_SOUND" ), 
                                 "+", 
                                 GameCore.screenWidth, 
                                 0 );
  }
  
  public final boolean confirm() {
    GameCore.sound.play();
    // A muted volume is restored to the default, so turning sound on is audible.
    if ( Audio.volume == 0 ) {
      Audio.volume = Audio.defaultVolume;
    }
    ((GameApplication) Application.instance).soundEnabled = true;
    // Both answers continue to the splash screen.
    openSplashScreen();
    return true;
  }
  
  public final boolean cancel() {
    // Declining stops playback, forces volume to 0 and disables sound before moving on.
    GameCore.sound.stop();
    if ( Audio.volume != 0 ) {
      Audio.volume = 0;
    }
    ((GameApplication) Application.instance).soundEnabled = false;
    openSplashScreen();
    return true;
  }
  
  public final boolean onBackKey() {
    return handleBackKey();
  }
  
  public final boolean onSelectKey() {
    return cancel();
  }
  
  private static void openSplashScreen() {
    Screen.setScreen( new SplashScreen() );
  }
  
  public final void drawContent() {
    Renderer.setColor(0);
    Renderer.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    
    // Top
    if ( Assets.headerImages != null && 
         Assets.headerImages[0] != null ) {
      final int w = Assets.headerImages[0].getWidth();
      final int xMax = GameCore.screenWidth/w;
      
      for ( int i = 0; i <= xMax; i++ ) {
        Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
      }
    }
    
    // Grid
    final int w = Assets.backgroundTile.getWidth();
    final int h = Assets.backgroundTile.getHeight();
    final int xMax = GameCore.screenWidth/w;
    final int yMax = GameCore.screenHeight/h;
    
    // The loops run up to and including the maximum index, so the tiles cover the right and bottom
    // edges. A 240 px width with 32 px tiles gives xMax 7, so 8 tiles cover 256 px.
    for ( int x = 0; x <= xMax; x++ ) {
      for ( int y = 0; y <= yMax; y++ ) {
        Renderer.drawImage(Assets.backgroundTile, x*w, y*h, 20);
      }
    }
    
    if ( soundIcon != null ) {
      Renderer.drawImage(soundIcon, GameCore.screenWidth/2, GameCore.screenHeight/2, 3);
    }
    
    final int dy = GameCore.font.getHeight();
    
    for ( int i = 0; i < statusLines.size(); i++ ) {
      final String str = (String)statusLines.elementAt(i);
      // Text lines start one font line below the screen centre, below the centred icon. Line i
      // sits at centre + (i + 1) lines.
      TextRenderer.drawText(str, width>>1, GameCore.screenHeight/2 + dy*(i + 1), 17, 0);
    }
  }
}
