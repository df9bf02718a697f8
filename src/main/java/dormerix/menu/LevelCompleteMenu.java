package dormerix.menu;

import dormerix.app.Game;
import dormerix.app.TextUtil;
import dormerix.game.GameState;
import dormerix.game.Progress;
import dormerix.game.Puzzle;
import dormerix.game.Session;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

/**
 * Shown when a level is solved.
 */
public final class LevelCompleteMenu extends TiledScreen {
 
  private boolean perfect=false;
  private String titleText, levelText, hintText, movesText;
  private int stars=1;
  private Sprite[] starImages=new Sprite[3]; 
  private TextBox movesArea, hintArea;
  
  public LevelCompleteMenu(int starNr) {
   
    starImages[0]= SpriteLoader.load("/menu/stars1.png");
    starImages[1]= SpriteLoader.load("/menu/stars2.png");
    starImages[2]= SpriteLoader.load("/menu/stars3.png");
	GameState.resultShown =true;
	titleText=Game.texts.get( Settings.language, "TID_SOLVED" );   
    levelText=Game.texts.get( Settings.language, "TID_LEVEL" )
	+ Game.defaultFont.convert(": "+(GameState.level+1)); 
    movesText=Game.texts.get( Settings.language, "TID_MOVES_TAKEN" )
  	+ Game.defaultFont.convert(": "+Puzzle.shuffleCount);
    stars=starNr;
    if (starNr<3)
    	hintText=Game.texts.get( Settings.language, "TID_SOLVE_IN" )
	+ Game.defaultFont.convert(" "+Puzzle.movesFor3Stars+" ")+ Game.texts.get( Settings.language, "TID_MOVES_FOR_3_STARS" );
		
	GameState.levelRunning= false;
	GameState.resultShown =true;
	int y2=Game.screenHeight-Assets.okIcon.getHeight()-3*Game.getFont(0).getHeight();
	int y3=Game.screenHeight-Assets.okIcon.getHeight(); 
	int w=Game.screenWidth;
	hintArea = new TextBox(false,(Game.screenWidth-w)/2, y2, w, y3-y2);
	
	y2=Game.screenHeight/2+Game.getFont(0).getHeight(); 
	y3=Game.screenHeight/2+3*Game.getFont(0).getHeight(); 
	movesArea = new TextBox(false,(Game.screenWidth-w)/2, y2, w, y3-y2);
	
  	setSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.noIcon, Assets.noIconSelected);
  	this.setSoftKeys(SpriteLoader.load("/menu/selectlevel.png"),SpriteLoader.load("/menu/selectlevel_s.png"),SpriteLoader.load("/menu/play.png"),SpriteLoader.load("/menu/play_s.png"));
  	if (Progress.getCurrentLevel()<GameState.level+1)Progress.setCurrentLevel(GameState.level+1);
  	if (GameState.level+1>=75)perfect=true;
  }
  
  public final void drawScreen() {
    TiledScreen.drawGrid();
    int y=3*Game.getFont(0).getHeight()/2;
    TextUtil.draw(titleText, Game.screenWidth>>1, y, 17, 0);
    y+=3*Game.getFont(0).getHeight();
    y-=2*Game.getFont(0).getHeight();
    TextUtil.draw(levelText, Game.screenWidth>>1, y, 17, 0);
    movesArea.setText(movesText);
    movesArea.draw();
    if (stars<3)
    {
    hintArea.setText(hintText);
    hintArea.draw(); 
    }
	Renderer.drawImage(starImages[stars-1], Game.screenWidth/2, Game.screenHeight/2, 33);
    
  }

  // Events
  /////////
    public final boolean confirm() {
    Game.stopLevel();
	GameState.resultShown=false;
	GameState.levelRunning=false;
    Screen.replace( null );
    Game.openLevelSelect();
    Game.refreshScreen();

    closed = true;
    return true;
  }
  
  public final boolean cancel() {
    Session.counter=0;
	  if (perfect)
	  {
		Screen.open(new EndGameScreen());
	    Screen.current().setPrevious( this );
	    closed = true;		  
	  }
	else{
		GameState.level++;
		String s=("/puzzle_level_"+(GameState.level+1)+".lrs");
		Game.getLoader().begin();
		Game.getLoader().add(s);
		Game.getLoader().add(s);
		Game.getLoader().add(s);
		Game.getLoader().add(s);
		Game.getLoader().finish();
		Game.state=4;
		GameState.levelRunning=true;
		closed = true;		  
	}
    return true;
  }

  public final boolean onSelectKey() {
    return confirm();
  }
}
