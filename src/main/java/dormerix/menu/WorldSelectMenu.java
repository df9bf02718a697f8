package dormerix.menu;

import dormerix.app.Game;
import dormerix.app.TextUtil;
import dormerix.game.GameState;
import dormerix.game.Progress;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Assets;
import dormerix.system.Settings;
import dormerix.ui.ArrowButton;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

public final class WorldSelectMenu extends TiledScreen {

	private static int currentWorld = 0;

	public final void onEnter() {
		super.onEnter();
		if (worldIcons==null)
		{
			worldIcons=new Sprite[6];
			worldIcons[0]= SpriteLoader.load("/menu/ico_world_1.png");
			worldIcons[1]= SpriteLoader.load("/menu/ico_world_2.png");
			worldIcons[2]= SpriteLoader.load("/menu/ico_world_3.png");
			worldIcons[3]= SpriteLoader.load("/menu/ico_world_4.png");
			worldIcons[4]= SpriteLoader.load("/menu/ico_world_5.png");
			worldIcons[5]= SpriteLoader.load("/menu/ico_world_locked.png");
		}

	}

	private TextBox descriptionArea;
	private String worldLabel;

	private String unlockMessages[] =
	{	"", "TID_INFO_STORY_W2_UNLOCK","TID_INFO_STORY_W3_UNLOCK",
		"TID_INFO_STORY_W4_UNLOCK","TID_INFO_STORY_W5_UNLOCK"};
	private boolean unlocked = true;

	private int topY=0, bottomY=0, boxWidth=0;

	public WorldSelectMenu(int world) {
		this();
		currentWorld=world;
		refresh();

	}

	private Sprite[] worldIcons = null;


	public WorldSelectMenu() {
		currentWorld = 0;
		active=true;
		showTitle = false;
		worldIcons=new Sprite[6];
		worldIcons[0]= SpriteLoader.load("/menu/ico_world_1.png");
		worldIcons[1]= SpriteLoader.load("/menu/ico_world_2.png");
		worldIcons[2]= SpriteLoader.load("/menu/ico_world_3.png");
		worldIcons[3]= SpriteLoader.load("/menu/ico_world_4.png");
		worldIcons[4]= SpriteLoader.load("/menu/ico_world_5.png");
		worldIcons[5]= SpriteLoader.load("/menu/ico_world_locked.png");
		unlocked=false;
		worldIcons[0].getWidth();
		int y = Game.screenHeight/2 - worldIcons[0].getHeight()/2;
		int y2 = y - Assets.arrowLeft.getHeight()/2;
		int x = Game.screenWidth/2 - worldIcons[0].getWidth()/2;
		int prevPos = x/2 - Assets.arrowLeft.getWidth()/2;
		if ( prevPos < 0) prevPos = 0;

		int nextPos  = Game.screenWidth/2 + worldIcons[0].getWidth()/2;    
		nextPos  += ((Game.screenWidth - nextPos)/2) - Assets.arrowLeft.getWidth()/2; 
		if ( nextPos > Game.screenWidth - Assets.arrowLeft.getWidth() ) {
			nextPos = Game.screenWidth - Assets.arrowLeft.getWidth();
		}
		final ArrowButton nextButton =
			new ArrowButton( nextPos,
				y2, 
				Assets.arrowRight,
				Assets.arrowRightSelected, 
				101);
		nextButton.setListener( this );
		nextButton.setDirection( 1.0f );    
		addButton( nextButton );
		final ArrowButton previousButton =
			new ArrowButton( prevPos, 
				y2, 
				Assets.arrowLeft,
				Assets.arrowLeftSelected, 
				100 );
		previousButton.setListener( this );
		previousButton.setDirection( -1.0f );    
		addButton( previousButton );	  
		topY=Game.screenHeight/2;
		bottomY=Game.screenHeight-Assets.backIcon.getHeight();

		boxWidth=Game.screenWidth;
		descriptionArea = new TextBox( false,
			(Game.screenWidth - boxWidth)/2,
			topY, 
			boxWidth, 
			bottomY - topY );

		refresh();
	}


	private void refresh() {
		worldLabel=Game.getFont(0).convert((currentWorld+1)+"/3");
		descriptionArea.setText( Game.texts.get( Settings.language,
		unlockMessages[currentWorld]) );
    getButton(100).setVisible((currentWorld>0));
    getButton(101).setVisible((currentWorld<2));
    // Worlds 2 and 3 stay locked until levels 15 and 30 are reached
    if ((Progress.getCurrentLevel()<15)&&(currentWorld==1)||(Progress.getCurrentLevel()<30)&&(currentWorld==2))
		setSoftKeys(null,null,Assets.backIcon, Assets.backIconSelected);
    else
    setSoftKeys(Assets.okIcon, Assets.okIconSelected,
      Assets.backIcon, Assets.backIconSelected);
	}

	public final void resetLayout() {

	}

	public final void drawContent() {
		int y = Game.screenHeight/2 - worldIcons[0].getHeight();
		int x = Game.screenWidth/2 - worldIcons[0].getWidth()/2;
		if ((Progress.getCurrentLevel()<15)&&(currentWorld==1)||(Progress.getCurrentLevel()<30)&&(currentWorld==2))
		{
			Renderer.drawImage(worldIcons[3], x, y, 20);
			unlocked=false;
			descriptionArea.draw();
		}
		else
		{
			Renderer.drawImage(worldIcons[currentWorld], x, y, 20);
			unlocked=true;
		}

	  TextUtil.draw(worldLabel, Game.screenWidth>>1, y - Game.getFont(0).getHeight(), 3, 0);

	}

	public final boolean cancel() {
		System.out.println(">>>1");
		WorldSelectMenu worldSelect = this;
	    if ( worldSelect.worldIcons != null ) {
	        for ( int i = 0; i < 4; i++ ) {
	            SpriteLoader.release( worldSelect.worldIcons[i] );
	            worldSelect.worldIcons[i] = null;
	        }
	    }
	   
		worldSelect.worldIcons = null;
	
		if ( nextScreen != null ) {
			closed = true;
			System.out.println("<<<<1");
			return true;
		}
		nextScreen = new GameModeMenu();
		closed = true;
		System.out.println("<<<<1");
		return true;
	}


	public final boolean confirm() {
		if (unlocked)
		{
			GameState.mode=1;
			GameState.world=currentWorld;
			Screen.open(new LevelSelectMenu());
			Screen.current().setPrevious( this );
			closed = true;
			return true;
		}
		return false;
	}

	public final boolean selectNextWorld() {
	  Button bc = getButton( 100 );
	  if ( bc != null ) {
	    bc.activate( true );
	    return true;
	  }
	  return false;    
	}
	
	public final boolean selectPreviousWorld() {
	  Button bc = getButton( 101 );
	  if ( bc != null  ) {
	    bc.activate( true );
	    return true;    
	  }
	  return false;
	}

	public final boolean nextWorld() {
	  currentWorld++;
	  if ( currentWorld >= 4 ) {
	    currentWorld = 4;
	  }
	  refresh();
	  return true;
	}
	
	public final boolean previousWorld() {
	  currentWorld--;
	  if ( currentWorld < 0 ) {
	    currentWorld = 0;
	  }
	  refresh();
	  return true;
	}
	
	public final boolean onSelectKey() {
	  return confirm();
	}
	
	public final boolean handleInput( int code, boolean fromTouchScreen ) {
	  
	  if ( super.handleInput( code, fromTouchScreen ) ) {
	    return true;    
	  }
	  
	  if ( !fromTouchScreen ) {
	    hideCursor();
	    if ( code == 100 ) {
	      previousWorld();
	      return true;    
	    }

	    if ( code == 101 ) {
	      nextWorld();
	      return true;
	    }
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
	}
}
