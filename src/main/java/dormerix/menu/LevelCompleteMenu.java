package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.game.GameEngine;
import dormerix.board.Career;
import dormerix.board.Board;
import dormerix.game.Session;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

/**
 * Shown when a level is solved.
 */
public final class LevelCompleteMenu extends TiledScreen {
 
  private boolean gameComplete=false;
  private String titleText, levelText, hintText, movesText;
  private int stars=1;
  private Sprite[] starImages=new Sprite[3]; 
  private TextBox movesArea, hintArea;
  
  /**
   * starNr must be 1 to 3, because drawScreen draws starImages[stars - 1].
   */
  public LevelCompleteMenu(int starNr) {
   
    starImages[0]= SpriteLoader.load("/menu/stars1.png");
    starImages[1]= SpriteLoader.load("/menu/stars2.png");
    starImages[2]= SpriteLoader.load("/menu/stars3.png");
	GameEngine.resultShown =true;
	titleText=GameCore.strings.getText( OptionsScreen.language, "TID_SOLVED" );   
    levelText=GameCore.strings.getText( OptionsScreen.language, "TID_LEVEL" )
	+ GameCore.font.formatText(": "+(GameEngine.currentLevel+1)); 
    movesText=GameCore.strings.getText( OptionsScreen.language, "TID_MOVES_TAKEN" )
  	+ GameCore.font.formatText(": "+Board.shuffleCount);
    stars=starNr;
    // The hint exists only below 3 stars. drawScreen reads it under the same test.
    if (starNr<3)
    	hintText=GameCore.strings.getText( OptionsScreen.language, "TID_SOLVE_IN" )
	+ GameCore.font.formatText(" "+Board.movesFor3Stars+" ")+ GameCore.strings.getText( OptionsScreen.language, "TID_MOVES_FOR_3_STARS" );
		
	GameEngine.levelRunning= false;
	GameEngine.resultShown =true;
	// The hint box is three font lines tall and sits directly above the softkey icons.
	int y2=GameCore.screenHeight-Assets.okIcon.getHeight()-3*GameCore.getFont(0).getHeight();
	int y3=GameCore.screenHeight-Assets.okIcon.getHeight(); 
	int w=GameCore.screenWidth;
	hintArea = new TextBox(false,(GameCore.screenWidth-w)/2, y2, w, y3-y2);
	
	// The moves box is two font lines tall and starts one line below the screen centre.
	y2=GameCore.screenHeight/2+GameCore.getFont(0).getHeight(); 
	y3=GameCore.screenHeight/2+3*GameCore.getFont(0).getHeight(); 
	movesArea = new TextBox(false,(GameCore.screenWidth-w)/2, y2, w, y3-y2);
	
  	setSoftkeys(Assets.okIcon, Assets.okIconSelected, Assets.noIcon, Assets.noIconSelected);
  	// Confirm goes to level select and cancel plays the next level, matching these icons.
  	this.setSoftkeys(SpriteLoader.load("/menu/selectlevel.png"),SpriteLoader.load("/menu/selectlevel_s.png"),SpriteLoader.load("/menu/play.png"),SpriteLoader.load("/menu/play_s.png"));
  	// Career progress only moves forward, so replaying an earlier level never lowers it.
  	if (Career.getCurrentLevel()<GameEngine.currentLevel+1)Career.setCurrentLevel(GameEngine.currentLevel+1);
  	// Finishing level index 74 (shown as 75) marks the game complete. Cancel then opens the end
  	// screen instead of another level.
  	if (GameEngine.currentLevel+1>=75)gameComplete=true;
  }
  
  public final void drawScreen() {
    TiledScreen.drawGrid();
    int y=3*GameCore.getFont(0).getHeight()/2;
    TextRenderer.drawText(titleText, GameCore.screenWidth>>1, y, 17, 0);
    // The net effect of these two lines is one font line down.
    y+=3*GameCore.getFont(0).getHeight();
    y-=2*GameCore.getFont(0).getHeight();
    TextRenderer.drawText(levelText, GameCore.screenWidth>>1, y, 17, 0);
    movesArea.setText(movesText);
    movesArea.draw();
    if (stars<3)
    {
    hintArea.setText(hintText);
    hintArea.draw(); 
    }
	Renderer.drawImage(starImages[stars-1], GameCore.screenWidth/2, GameCore.screenHeight/2, 33);
    
  }

  // Events
  /////////
    public final boolean confirm() {
    // The level is stopped and the result flags cleared before level select opens.
    GameCore.stopLevel();
	GameEngine.resultShown=false;
	GameEngine.levelRunning=false;
    Screen.setScreen( null );
    GameCore.openLevelSelect();
    GameCore.refreshScreen();

    closing = true;
    return true;
  }
  
  public final boolean cancel() {
    Session.counter=0;
	  if (gameComplete)
	  {
		Screen.setMenu(new EndGameScreen());
	    Screen.getMenu().setReturnScreen( this );
	    closing = true;		  
	  }
	else{
		// Level file names count from 1: after the increment, currentLevel 5 loads
		// "/puzzle_level_6.lrs".
		GameEngine.currentLevel++;
		String levelFile=("/puzzle_level_"+(GameEngine.currentLevel+1)+".lrs");
		GameCore.getLevelLoader().clear();
		GameCore.getLevelLoader().add(levelFile);
		GameCore.getLevelLoader().add(levelFile);
		GameCore.getLevelLoader().add(levelFile);
		GameCore.getLevelLoader().add(levelFile);
		GameCore.getLevelLoader().start();
		GameCore.gameState=4;
		GameEngine.levelRunning=true;
		closing = true;		  
	}
    return true;
  }

  public final boolean onSelectKey() {
    return confirm();
  }
}
