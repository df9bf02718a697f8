package dormerix.menu;

import java.util.Vector;

import dormerix.app.Game;
import dormerix.app.TextUtil;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Assets;
import dormerix.system.Audio;
import dormerix.system.Settings;
import dormerix.ui.Screen;

public final class SoundMenu extends ButtonScreen {
  
  private Vector statusLines = new Vector();
  
  private Sprite soundIcon = null;
  
  public SoundMenu( final String title1, final String title2, 
      final int iconIdx, final String iconFileName, int iconCount, long txtColorScheme ) {
    super( title1, title2, iconIdx, iconFileName, 1 );
    
    Settings.soundEnabled = false;
    soundIcon = SpriteLoader.load("/menu/sound_ico_1.png");
    statusLines = TextUtil.wrap( Game.texts.get( Settings.language, "TID_ENABLE_SOUND" ), 
                                 "+", 
                                 Game.screenWidth, 
                                 0 );
  }
  
  public final boolean confirm() {
    Game.soundPlayer.play();
    if ( Audio.volume == 0 ) {
      Audio.volume = Audio.defaultVolume;
    }
    Settings.soundEnabled = true;
    returnToMenu();
    return true;
  }
  
  public final boolean cancel() {
    Game.soundPlayer.stop();
    if ( Audio.volume != 0 ) {
      Audio.volume = 0;
    }
    Settings.soundEnabled = false;
    returnToMenu();
    return true;
  }
  
  public final boolean onBackKey() {
    return handleBackKey();
  }
  
  public final boolean onSelectKey() {
    return cancel();
  }
  
  private static void returnToMenu() {
    Screen.replace( new IntroScreen() );
  }
  
  public final void drawContent() {
    Renderer.setColor(0);
    Renderer.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
    
    // Top
    if ( Assets.headerImages != null && 
         Assets.headerImages[0] != null ) {
      final int w = Assets.headerImages[0].getWidth();
      final int xMax = Game.screenWidth/w;
      
      for ( int i = 0; i <= xMax; i++ ) {
        Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
      }
    }
    
    // Grid
    final int w = Assets.backgroundTile.getWidth();
    final int h = Assets.backgroundTile.getHeight();
    final int xMax = Game.screenWidth/w;
    final int yMax = Game.screenHeight/h;
    
    for ( int x = 0; x <= xMax; x++ ) {
      for ( int y = 0; y <= yMax; y++ ) {
        Renderer.drawImage(Assets.backgroundTile, x*w, y*h, 20);
      }
    }
    
    if ( soundIcon != null ) {
      Renderer.drawImage(soundIcon, Game.screenWidth/2, Game.screenHeight/2, 3);
    }
    
    final int dy = Game.defaultFont.getHeight();
    
    for ( int i = 0; i < statusLines.size(); i++ ) {
      final String str = (String)statusLines.elementAt(i);
      TextUtil.draw(str, layoutWidth>>1, Game.screenHeight/2 + dy*(i + 1), 17, 0);
    }
  }
}
