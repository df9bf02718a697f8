package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.game.GameEngine;
import dormerix.board.Career;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

public final class WorldSelectMenu extends TiledScreen {

	/**
	 * Static, so every instance shares it. The no-argument constructor resets it to 0.
	 */
	private static int currentWorld = 0;

	public final void onEnter() {
		super.onEnter();
		// cancel() releases the icons and sets them to null. They are reloaded here when the
		// screen is entered again.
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
		// this() builds the buttons and resets the world to 0. The requested world is then set and
		// refresh() runs again to show it.
		this();
		currentWorld=world;
		refresh();

	}

	private Sprite[] worldIcons = null;


	public WorldSelectMenu() {
		currentWorld = 0;
		active=true;
		showLogo = false;
		worldIcons=new Sprite[6];
		worldIcons[0]= SpriteLoader.load("/menu/ico_world_1.png");
		worldIcons[1]= SpriteLoader.load("/menu/ico_world_2.png");
		worldIcons[2]= SpriteLoader.load("/menu/ico_world_3.png");
		worldIcons[3]= SpriteLoader.load("/menu/ico_world_4.png");
		worldIcons[4]= SpriteLoader.load("/menu/ico_world_5.png");
		worldIcons[5]= SpriteLoader.load("/menu/ico_world_locked.png");
		unlocked=false;
		int y = GameCore.screenHeight/2 - worldIcons[0].getHeight()/2;
		int y2 = y - Assets.arrowLeft.getHeight()/2;
		int x = GameCore.screenWidth/2 - worldIcons[0].getWidth()/2;
		// The previous arrow is centred in the left margin and clamped to x 0.
		int prevPos = x/2 - Assets.arrowLeft.getWidth()/2;
		if ( prevPos < 0) prevPos = 0;

		int nextPos  = GameCore.screenWidth/2 + worldIcons[0].getWidth()/2;    
		// The next arrow is centred in the right margin and clamped to stay fully on screen. On a
		// 240 px screen with a 100 px icon, the margin starts at 170, so the arrow centre is at
		// 205.
		nextPos  += ((GameCore.screenWidth - nextPos)/2) - Assets.arrowLeft.getWidth()/2; 
		if ( nextPos > GameCore.screenWidth - Assets.arrowLeft.getWidth() ) {
			nextPos = GameCore.screenWidth - Assets.arrowLeft.getWidth();
		}
		final ArrowButton nextButton =
			new ArrowButton( nextPos,
				y2, 
				Assets.arrowRight,
				Assets.arrowRightSelected, 
				101);
		// Arrow IDs are 100 (previous) and 101 (next). handleCommand moves the world when they are
		// released.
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
		topY=GameCore.screenHeight/2;
		bottomY=GameCore.screenHeight-Assets.backIcon.getHeight();

		boxWidth=GameCore.screenWidth;
		descriptionArea = new TextBox( false,
			(GameCore.screenWidth - boxWidth)/2,
			topY, 
			boxWidth, 
			bottomY - topY );

		refresh();
	}


	public void refresh() {
		// The label counts from 1 out of 3, matching the world range 0 to 2 that nextWorld and
		// previousWorld keep.
		worldLabel=GameCore.getFont(0).formatText((currentWorld+1)+"/3");
		descriptionArea.setText( GameCore.strings.getText( OptionsScreen.language,
		unlockMessages[currentWorld]) );
    // The arrows are hidden at the ends of the range, so world 0 has no previous arrow and world 2
    // has no next arrow.
    getButton(100).setVisible((currentWorld>0));
    getButton(101).setVisible((currentWorld<2));
    // Worlds 2 and 3 stay locked until levels 15 and 30 are reached
    if ((Career.getCurrentLevel()<15)&&(currentWorld==1)||(Career.getCurrentLevel()<30)&&(currentWorld==2))
		setSoftkeys(null,null,Assets.backIcon, Assets.backIconSelected);
    else
    setSoftkeys(Assets.okIcon, Assets.okIconSelected,
      Assets.backIcon, Assets.backIconSelected);
	}

	public final void resetLayout() {

	}

	public final void drawContent() {
		int y = GameCore.screenHeight/2 - worldIcons[0].getHeight();
		int x = GameCore.screenWidth/2 - worldIcons[0].getWidth()/2;
		// This must match the lock test in refresh(), so the drawn icon agrees with the softkeys
		// shown.
		if ((Career.getCurrentLevel()<15)&&(currentWorld==1)||(Career.getCurrentLevel()<30)&&(currentWorld==2))
		{
			Renderer.drawImage(worldIcons[5], x, y, 20);
			// confirm() relies on this flag, so it follows the last drawn frame. It starts false
			// from the constructor, so confirm() before the first draw does nothing.
			unlocked=false;
			descriptionArea.draw();
		}
		else
		{
			Renderer.drawImage(worldIcons[currentWorld], x, y, 20);
			unlocked=true;
		}

	  TextRenderer.drawText(worldLabel, GameCore.screenWidth>>1, y - GameCore.getFont(0).getHeight(), 3, 0);

	}

	public final boolean cancel() {
		System.out.println(">>>1");
	    if ( worldIcons != null ) {
	        for ( int i = 0; i < worldIcons.length; i++ ) {
	            SpriteLoader.release( worldIcons[i] );
	            worldIcons[i] = null;
	        }
	    }
	   
		// Releasing the icons here means onEnter reloads them if this screen is shown again.
		worldIcons = null;
	
		if ( parentScreen != null ) {
			closing = true;
			System.out.println("<<<<1");
			return true;
		}
		// With no parent, closing returns to GameModeMenu.
		parentScreen = new GameModeMenu();
		closing = true;
		System.out.println("<<<<1");
		return true;
	}


	public final boolean confirm() {
		// A locked world returns false, so the key is left unhandled and level select does not
		// open.
		if (unlocked)
		{
			GameEngine.gameMode=1;
			GameEngine.world=currentWorld;
			Screen.setMenu(new LevelSelectMenu());
			Screen.getMenu().setReturnScreen( this );
			closing = true;
			return true;
		}
		return false;
	}

	public final boolean selectNextWorld() {
	  Button button = getButton( 101 );
	  if ( button != null ) {
	    // The key is routed through the arrow button, so key and touch take the same path.
	    button.activate( true );
	    return true;
	  }
	  return false;    
	}
	
	public final boolean selectPreviousWorld() {
	  Button button = getButton( 100 );
	  if ( button != null  ) {
	    button.activate( true );
	    return true;    
	  }
	  return false;
	}

	public final boolean nextWorld() {
	  currentWorld++;
	  // The world is clamped at 2, the last one.
	  if ( currentWorld >= 2 ) {
	    currentWorld = 2;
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
	
	public final boolean handleCommand( int code, boolean pressed ) {
	  
	  // The base handler goes first. Only releases of the arrow IDs it leaves unhandled change the
	  // world.
	  if ( super.handleCommand( code, pressed ) ) {
	    return true;    
	  }
	  
	  if ( !pressed ) {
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
			final int xMax = GameCore.screenWidth/w;

			for ( int i = 0; i <= xMax; i++ ) {
				Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
			}
		}
	}
}
