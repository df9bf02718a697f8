/*
 * Runs a match-three board held as a column-major grid of Jewel objects, built from level map
 * layers or, when the level gives no usable size, as a random 8x8 board. Each update moves every
 * jewel, then scans settled jewels for horizontal and vertical runs of three or more. It marks
 * those runs plus the area effects of special jewels, removes the marked jewels, collapses columns
 * downward and refills empty top cells. The grid holds jewels by cell, while the jewels vector
 * holds every live jewel for moving and rendering, and removeJewel keeps the two in step. Board
 * size, origin, selection and swap animation are static, so all instances share them.
 */
package dormerix.board;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.engine.Randomizer;
import dormerix.graphics.Texture;
import dormerix.graphics.ImageLoader;

public final class Board
{
	/**
	 * Collapse and refill in update run only once dropTimer exceeds this, and checkPuzzleProgress
	 * waits until puzzleTimer reaches it; both timers count in the same units as deltaTime.
	 */
	private static int dropThreshold = 500;
	/**
	 * A match scan starts only when gaugeTimer exceeds this, and a finished swap resets
	 * gaugeTimer, so runs are scanned no sooner than this long after each move.
	 */
	private static int comboThreshold = 250;
	/**
	 * In game mode 2 each removed jewel adds this times pointsPerJewel to the gauge, capped at 1;
	 * with 10 points per jewel that is 0.1 per jewel, so ten removals fill it.
	 */
	private static float comboMultiplier = 0.01f;
	private static int defaultBoardWidth = 8;
	private static int defaultBoardHeight = 8;

	/**
	 * Edge of one cell in board coordinates; cell centres sit at (index + 0.5) * tileSize, so with
	 * 60 column 2 is centred at 150.
	 */
	public static float tileSize = 60;

	// 1 - normal; 2 - puzzle; 3 - grey slimes; 4 - captured items; 5 - all diamonds down; 6 - reach the score; 7 - prepare recipe; 8 - dig down; 9 - mushrooms;
	private static int boardType = 1;

	/**
	 * loadLevel sets this and movesFor2Stars to 0 and then reads them from the level properties;
	 * within this class they are only stored.
	 */
	public static int movesFor3Stars = 100000;
	public static int movesFor2Stars = 100000;

	/**
	 * Counts completed swap animations and goes back to 0 on each level load or board reset.
	 */
	public static int shuffleCount = 0;

	/**
	 * Selection bounds in cells. Any negative value means no selection, and update resets all four
	 * to -10 every frame before rebuilding them from the Gameplay drag coordinates.
	 */
	private static int selectionStartX = -10;
	private static int selectionStartY = -10;
	
	private static int selectionEndX = -10;
	private static int selectionEndY = -10;
	
	static Texture[] selectImages = null;
	/**
	 * refillCount counts jewels added since it was last reset, and addRandomJewel uses
	 * refillSpecialJewel when that count equals refillSpecialIndex; an index of -1 turns the
	 * override off.
	 */
	private static int refillCount = -1;
	private static int refillSpecialIndex = -1;
	private static int refillSpecialJewel = -1;
	private static boolean isLoaded = false;
	/**
	 * markAround selects a square of side 2 * bombRadius + 1 around its centre, so radius 1 gives
	 * 3x3.
	 */
	private static int bombRadius = 1;
	
	/**
	 * 0 means no swap is running. startSwap sets 1, update then adds 480 per 1000 time units and
	 * clamps at 180, and the next update at 180 finishes the move. With deltaTime 16 that is 7.68
	 * per frame, about 24 frames.
	 */
	public static float animTimer = 0;	
	/**
	 * Midpoint of the swapped span in board coordinates; each swapped jewel's path offset is
	 * measured from this point.
	 */
	public static float swapPosX = 0;
	public static float swapPosY = 0;
	
	/**
	 * Number of jewels removed by the most recent removal pass; a nonzero count restarts the drop
	 * and puzzle timers.
	 */
	private int sparkles = 0;
	
	/**
	 * Every live jewel in insertion order, moved in update and drawn in render. A grid cell must
	 * never be cleared without removeJewel, or its jewel keeps moving and drawing.
	 */
	private Vector jewels = null;
	
	/**
	 * Indexed [column][row], with row 0 at the top. New jewels start above the board, and
	 * collapseColumn moves jewels toward boardHeight - 1.
	 */
	public Jewel[][] grid = null;
	// set to 0 by a jewel that lands
	public int fallState = 0;
	/**
	 * A 1 marks a cell read from the mushroom layer; removing a jewel other than type 13 from that
	 * cell sets it back to 0.
	 */
	private char[][] mushroomGrid = null;

	/**
	 * Grows by deltaTime while the board is idle and returns to 0 whenever anything moves; it is
	 * only written in this class.
	 */
	private static long stillTime = 0;
	
	/**
	 * Static and shared; every loop bounds itself with these rather than the array lengths, so
	 * they must match grid after loadLevel or resetBoard.
	 */
	public static int boardWidth = defaultBoardWidth;
	public static int boardHeight = defaultBoardHeight;
	/**
	 * When true, cells on the refill layer get jewels and update refills empty top cells. When
	 * false, only the level's own jewels are placed and update never refills.
	 */
	private boolean padding = true;

	public static float x = 0;
	public static float y = 0;
	/**
	 * Number of colours that random jewels draw from; loadLevel can lower it through MaxColor. In
	 * the run scan, types from this value up to 11 are stepped over when they start a run.
	 */
	public static int jewelRange = Jewel.colorCount;

	/**
	 * Grows by GameCore.frameTime while a puzzle board is idle; a removal pass resets it to 0.
	 */
	private int puzzleTimer = 0;
	private int dropTimer = 0;
	public int gaugeTimer = 0;
	 
	/**
	 * Pending special-jewel awards. A refill in game mode 1 turns one of them into a special jewel
	 * and clears all five.
	 */
	private boolean hasBomb = false;
	private boolean hasStar = false;
	private boolean hasRand = false;
	private boolean hasColor = false;
	private boolean hasDestroy = false;

	// cell indices used when picking random jewels
	private static int[] randomCells = new int[defaultBoardWidth * defaultBoardHeight];

	/**
	 * Loads fifteen textures named select_1 to select_15 in order. It also sets the default board
	 * origin: with width 8 and tileSize 60, x = 240 - 240 = 0 and y = 180.
	 */
	public static void loadSelectImages()
	{
		ImageLoader.load("/gameplay/select.png");
		
		selectImages = new Texture[15];
		for ( int c = 0; c < selectImages.length; c++ )
		{			
			selectImages[c] = ImageLoader.load( "/gameplay/select_" + ( c + 1 ) + ".png" );
		}
		x = 240 - 0.5f * defaultBoardWidth * tileSize;
		y = 180;
		
	}


	
	/**
	 * Rebuilds the board from level data. Missing data, or a size of zero or less, falls back to
	 * resetBoard. Otherwise it reads the type, star thresholds, colour range, size and padding
	 * flag, allocates fresh arrays and places jewels cell by cell from the map layers. BoardSizeX,
	 * BoardSizeY and BoardTopUp must be integer text, because Integer.parseInt throws
	 * NumberFormatException on null or non-numeric strings.
	 */
	public void loadLevel( Level levelData )
	{
		jewelRange = Jewel.colorCount;
		// Defaults are set before parsing so a key missing from this level cannot keep the
		// previous level's value.
		boardType = 1;
		movesFor3Stars = 0;
		movesFor2Stars = 0;

		// Both early-exit paths still leave jewelRange and boardType at their defaults.
		if ( ( levelData == null ) || ( levelData.properties == null ) )
		{
			resetBoard();
			return;
		}
		
		// Names are compared case-insensitively, and an unrecognised name leaves boardType at 1.
		String typeName;
		if ( ( typeName = levelData.properties.getProperty( "BoardType" ) ) != null )
		{
			if ( typeName.equalsIgnoreCase("Normal"))
			{
				boardType = 1;
			}
			else if ( typeName.equalsIgnoreCase(  "Puzzle" ) )
			{
				boardType = 2;
			}
			else if ( typeName.equalsIgnoreCase( "GreySlimes" ) )
			{
				boardType = 3;
			}
			else if ( typeName.equalsIgnoreCase( "CapturedItem" ) )
			{
				boardType = 4;
			}
			else if ( typeName.equalsIgnoreCase(  "AllDiamondsDown" ) )
			{
				boardType = 5;
			}
			else if ( typeName.equalsIgnoreCase(  "ReachTheScore" ) )
			{
				boardType = 6;
			}
			else if ( typeName.equalsIgnoreCase( "PrepareRecipe" ) )
			{
				boardType = 7;
			}
			else if ( typeName.equalsIgnoreCase( "DigDown" ) )
			{
				boardType = 8;
			}
			else if ( typeName.equalsIgnoreCase( "Mushrooms" ) )
			{
				boardType = 9;
			}
		}
			

        // get board sizes and padding
        String strSizeX = levelData.properties.getProperty( "BoardSizeX" );
        String strSizeY = levelData.properties.getProperty( "BoardSizeY" );
        String strPadding = levelData.properties.getProperty( "BoardTopUp" );
		
		String value;
		// Empty values are skipped, so the 0 set above stays in place.
		if ( ( value = levelData.properties.getProperty( "MovesFor3Stars" ) ) != null )
		{
			if ( value.length() > 0 )
				movesFor3Stars = Integer.parseInt( value );
		}

		if ( ( value = levelData.properties.getProperty( "MovesFor2Stars" ) ) != null )
		{
			if ( value.length() > 0 )
				movesFor2Stars = Integer.parseInt( value );
		}

		if ( ( value = levelData.properties.getProperty( "MovesFor1Star" ) ) != null )
		{
			if ( value.length() > 0 )
				Integer.parseInt( value );
		}

		// MaxColor replaces the colour range used by every later random jewel, including refills
		// in update.
		if ( ( value = levelData.properties.getProperty( "MaxColor" ) ) != null )
		{
			if ( value.length() > 0 )
				jewelRange = Integer.parseInt( value );
		}

        // A size of zero or less discards the level layout and builds the default random board
        // instead.
        int boardSizeX = Integer.parseInt( strSizeX );
        if ( boardSizeX <= 0 )
        {
        	resetBoard();
            return;
        }	        
        int boardSizeY = Integer.parseInt( strSizeY );
        if ( boardSizeY <= 0 )
        {
        	resetBoard();
            return;
        }	        
        // Any BoardTopUp value above 0 turns padding on.
        boolean bBoardPadding = false;
        if ( Integer.parseInt( strPadding ) > 0 )
        {
        	bBoardPadding = true;
        }	        

        boardWidth = boardSizeX;
        boardHeight = boardSizeY;
        padding = bBoardPadding;
        
        // Arrays are sized from the level, so randomCells always has one slot per cell for
        // markRandomJewels.
        grid = new Jewel[boardWidth][boardHeight];
        mushroomGrid = new char[boardWidth][boardHeight];
        randomCells = new int[boardWidth * boardHeight];
        
		for ( int column = 0; column < boardWidth; ++column )
			for ( int row = 0; row < boardHeight; ++row )
			{
				grid[column][row] = null;
				mushroomGrid[column][row] = 0;
			}
     
        // A new vector drops every jewel from the previous level, so none of them is moved or
        // drawn again.
        jewels = new Vector();
        
        MapObject boardObject = null;
        MapObject hudObject = null;
        // Map object 1 sets the board origin and object 2 the HUD position; without object 1 the
        // origin is the same default that loadSelectImages sets.
        if ( ( boardObject = levelData.getObject( 1 ) ) != null )
        {
        	x = boardObject.x;
        	y = boardObject.y;
        }
        else
        {
            x = 240 - 0.5f * defaultBoardWidth * tileSize;
            y = 180;
        }
        if ( ( hudObject = levelData.getObject( 2 ) ) != null )
        {
        	Gameplay.hudX = hudObject.x;
        	Gameplay.hudY = hudObject.y;
        }
        else
        {
        	Gameplay.hudX = 0;
        	Gameplay.hudY = 0;
        }
        
        // Layer 8 supplies mushroom flags, layer 7 decides which cells take jewels on padded
        // boards, and layer 9 gives preplaced jewels.
        MapLayer mushLayer = levelData.getLayer( 8 );
        MapLayer refillLayer = levelData.getLayer( 7 );
        MapLayer jewelLayer = levelData.getLayer( 9 );
        
        // Without padding, every cell gets either the layer's jewel or type 19, so no random jewel
        // is ever created here.
        if ( !padding )
        {
	    	for ( int row = 0; row < boardHeight; ++row )
			{
	            for ( int column = 0; column < boardWidth; ++column )
				{
	            	// The probe point is one unit inside the cell's top-left corner in level
	            	// coordinates; with origin (0, 180) and tileSize 60, column 2 row 1 probes
	            	// (121, 241).
	            	float posX = x + column * tileSize + 1;
	            	float posY = y + row * tileSize + 1;

					MapObject mushObj = null;

					if ( ( mushObj = mushLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						if ( mushObj.values[4] == 1 )
						{
							mushroomGrid[column][row] = 1;
						}
					}
					
					MapObject jewel = null;
					if ( ( jewel = jewelLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						int state = 0;
						// An empty first parameter means state 0. A positive state lets a jewel
						// absorb hits in the run scan before it can be selected.
						if ( jewel.parameters[0].length() > 0 )
						{
							state = Integer.parseInt( jewel.parameters[0] );
						}
						
						// The map object's values[4] minus one becomes the jewel type.
						addJewelAt( column, row, (int) jewel.values[4] - 1, state );
						
						System.out.println( "NEW JEWEL X=" + column + "  Y=" + row );
					}
					else
						// leaving empty spaces
					{
						addJewelAt( column, row, 19, 0 );
						System.out.println( "NEW EMPTY X=" + column + "  Y=" + row );
					}
			    }        
			}
        }
        
        // A padded cell on the refill layer takes the preplaced jewel if there is one, otherwise a
        // random jewel; cells off that layer get type 19.
        if ( padding )
        {
			// create up to border
			for ( int row = 0; row < boardHeight; ++row )
			{
        		for ( int column = 0; column < boardWidth; ++column )
                {

                	float posX = x + column * tileSize + 1;
                	float posY = y + row * tileSize + 1;

                	MapObject tile = null;
                    MapObject jewel = null;
                	
                	if ( ( tile = refillLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
            		{
        				if ( ( jewel = jewelLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
        				{
        					int state = 0;
    						if ( jewel.parameters[0].length() > 0 )
    						{
    							state = Integer.parseInt( jewel.parameters[0] );
    						}
        					
                            addJewelAt( column, row, (int) jewel.values[4] - 1, state );
        				}
        				else
	            		{
		                    addRandomJewel( column, row );
		        		}
                	}
					
                	// leaving empty spaces
                	else
					{
						addJewelAt( column, row, 19, 0 );
					}

	            	MapObject mushObj = null;

					if ( ( mushObj = mushLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						if ( mushObj.values[4] == 1 )
						{
							mushroomGrid[column][row] = 1;
						}
					}
                } 
       		}

        }

		// Clears the move counter, swap animation and selection so the new level starts with no
		// running swap.
		shuffleCount = 0;
		animTimer = 0;
		selectionStartX = -10;
		selectionStartY = -10;
		selectionEndX = -10;
		selectionEndY = -10;
	}

	// Reset the board, adds random not matching jewels
	private void resetBoard()
	{
		// Fills the default 8x8 board row by row from the top, left to right, so each random
		// jewel's left and upper neighbours already exist when addRandomJewel compares them.
		boardWidth = defaultBoardWidth;
		boardHeight = defaultBoardHeight;
		padding = true;
		
		grid = new Jewel[boardWidth][boardHeight];    
        mushroomGrid = new char[boardWidth][boardHeight];
        randomCells = new int[boardWidth * boardHeight];
        
		for ( int column = 0; column < boardWidth; ++column )
		{
			for ( int row = 0; row < boardHeight; ++row )
			{
				grid[column][row] = null;
				mushroomGrid[column][row] = 0;
			}
		}
        jewels = new Vector();
				
		for ( int row = 0; row < boardHeight; ++row )
		{
			for ( int column = 0; column < boardWidth; ++column )
			{
				addRandomJewel( column, row );
			}
		}
		animTimer = 0;
		shuffleCount = 0;
	}
	
	/**
	 * Creates a random jewel for cell (x, y) and adds it to the jewels vector. It starts above the
	 * board and is sent to its cell centre through placeInGrid, the only step here that ties the
	 * jewel to a grid cell.
	 */
	private void addRandomJewel( int x, int y )
	{
		float centerX = x * tileSize + tileSize / 2;
		float centerY = y * tileSize + tileSize / 2;
	
		Jewel jewel = new Jewel();
		// Higher rows start farther up: row 0 starts 8 tiles above its centre (30 - 480 = -450
		// with tileSize 60), row 3 starts at 210 - 390 = -180, and rows 4 and below start 6 tiles
		// up.
		float dropDist = 6;
		if ( y == 3 )
			dropDist = 6.5f;
		else if ( y == 2 )
			dropDist = 7;
		else if ( y == 1 )
			dropDist = 7.5f;
		else if ( y == 0 )
			dropDist = 8;

		int type = Randomizer.nextInt( jewelRange );
		
		// Cell (0, 0) always starts from type 0, before the refill override and neighbour rerolls.
		if ( ( x == 0 ) && ( y == 0 ) )
		{
			type = 0;
		}

		// During a refill that awards a special, the jewel whose refillCount equals
		// refillSpecialIndex takes refillSpecialJewel instead of a random colour.
		if ( refillSpecialIndex >= 0 )
		{
			if ( ( refillSpecialJewel > 0 ) && ( refillCount == refillSpecialIndex ) )
			{
				type = refillSpecialJewel;
			}
		}

		jewel.setup( type, centerX, centerY - dropDist * tileSize );
		
		jewel.placeInGrid( centerY );
		
        // move if to close to another element
        int candidateX = jewel.gridColumn();
        // The neighbour checks use the cell that the jewel reports after placeInGrid.
        int candidateY = jewel.gridRow();

        // Each of the four neighbour tests rerolls the type until it differs from that single
        // neighbour; empty neighbours are skipped.
        if ( candidateX - 1 >= 0 && candidateX - 1 < boardWidth - 1 )
        {
        	if ( grid[candidateX - 1][candidateY] != null )
            {
            	if ( grid[candidateX - 1][candidateY].type == jewel.type )
                {
                    while ( grid[candidateX - 1][candidateY].type == jewel.type )
                    {
                        jewel.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateY - 1 >= 0 && candidateY - 1 < boardHeight - 1 )
        {
        	if ( grid[candidateX][candidateY - 1] != null )
            {
            	if ( grid[candidateX][candidateY - 1].type == jewel.type )
                {
                    while ( grid[candidateX][candidateY - 1].type == jewel.type )
                    {
                        jewel.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateX + 1 > 0 && candidateX + 1 < boardWidth )
        {
        	if ( grid[candidateX + 1][candidateY] != null )
            {
            	if ( grid[candidateX + 1][candidateY].type == jewel.type )
                {
                    while ( grid[candidateX + 1][candidateY].type == jewel.type )
                    {
                        jewel.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateY + 1 > 0 && candidateY + 1 < boardHeight )
        {
        	if ( grid[candidateX][candidateY + 1] != null )
            {
            	if ( grid[candidateX][candidateY + 1].type == jewel.type )
                {
                    while ( grid[candidateX][candidateY + 1].type == jewel.type )
                    {
                        jewel.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        // refillCount goes up once per created jewel, so the special index points at a position in
        // creation order.
        jewels.addElement( jewel );
		++refillCount;
	}

	/**
	 * Like addRandomJewel but with a fixed type and initial state and no rerolls. It also advances
	 * refillCount, so type-19 placeholders count toward the refill position as well.
	 */
	private void addJewelAt( int x, int y, int type, int state )
	{
		float centerX = x * tileSize + tileSize / 2;
		float centerY = y * tileSize + tileSize / 2;
	
		Jewel jewel = new Jewel();
		float dropDist = 6;
		if ( y == 3 )
			dropDist = 6.5f;
		else if ( y == 2 )
			dropDist = 7;
		else if ( y == 1 )
			dropDist = 7.5f;
		else if ( y == 0 )
			dropDist = 8;

		jewel.setup( type, centerX, centerY - dropDist * tileSize );

		jewel.placeInGrid( centerY );
		// State is set after setup, so it stays as given whatever setup assigns.
		jewel.state = state;

        jewels.addElement( jewel );
		++refillCount;
	}
	
	// This method drops jewels, finds matches, drops jewels, finds matches, drops jewels...
    // and creates new from top, if board is padded
	public final void update( int deltaTime )
	{
		// Both timers grow every frame. dropTimer goes back to 0 only when a removal pass removes
		// something, and gaugeTimer only when a swap finishes.
		dropTimer += deltaTime;
		gaugeTimer += deltaTime;
		
		// The swap animation runs from 1 to 180, and the move is counted on the first update after
		// it reaches 180.
		if ( animTimer > 0 )
		{
			if ( animTimer < 180 )
			{
				animTimer += 480.0f * deltaTime / 1000.0f;
				if ( animTimer >= 180 )
				{
					animTimer = 180;
				}
			}
			else
			{
				// Setting paths to -1000 ends the swap offsets; render also uses this value to
				// decide update order.
				for ( int y = 0; y < boardHeight; ++y )
					for ( int x = 0; x < boardWidth; ++x )
					{
						if ( grid[x][y] != null )
						{
							grid[x][y].pathX = -1000;
							grid[x][y].pathY = -1000;
						}
					}

				// One move is consumed and movesLeft is clamped at 0. gaugeTimer is reset so the
				// scan for the new layout waits comboThreshold.
				--Gameplay.movesLeft;
				if ( Gameplay.movesLeft < 0 )
				{
					Gameplay.movesLeft = 0;
				}
				++shuffleCount;
				gaugeTimer = 0;
				Stats.moves++;
				animTimer = 0;
			}
		}

		// Every jewel moves before any scan, so isIdle and colorAt see this frame's positions.
		int jc = jewels.size();		
		for ( int i = 0; i < jc; ++i )
		{	
			Jewel jewel = (Jewel)jewels.elementAt( i );
			jewel.move(deltaTime);
		}
		
		// Scans only when nothing is moving and comboThreshold has passed since the last swap;
		// MatchTracker is reset so it holds only this scan's matches.
		if ( ( isIdle() ) && ( gaugeTimer > comboThreshold ) )
		{
			MatchTracker.reset();

			if ( isIdle() ) 
			{
				// unselect
				for ( int y = 0; y < boardHeight; ++y )
				{
	                // Clears earlier selections, but types 13 to 18 keep theirs, so a mark they
	                // got in a previous pass still removes them in this one.
	                for ( int x = 0; x < boardWidth; ++x )
	                {
                		if ( grid[x][y] != null )
		                {
                			int t = grid[x][y].type;
	                        if (   ( t != 13 ) 
	                			&& ( t != 14 ) 
	                			&& ( t != 15 )
	                			&& ( t != 16 )
	                			&& ( t != 17 )
	                			&& ( t != 18 ) )
	                        {
        						grid[x][y].selected = false;
	                        }
		                }
	                }
				}
				
				// Every cell is tried as the start of a run. A run of four starting at column 0
				// gives lenX 3 there and is found again from column 1 with lenX 2, so its cells
				// are marked and state-reduced twice.
				for ( int y = 0; y < boardHeight; ++y )
				{
	                for ( int x = 0; x < boardWidth; ++x )
	                {
	            		int colorHor = colorAt( x, y );
	            		
	            		if ( isNormalJewel( colorHor ) == true )
	            		{
			            	int lenX = 0;

				            int bombx = -1;
				        	int bomby = -1;
				            int starx = -1;
				        	int stary = -1;
				            int randx = -1;
				        	int randy = -1;
				        	int colorTile = -1;
				        	
							int destroyHor = -1;

							// skip special jewels at the start of the line
				        	if ( colorHor >= jewelRange && colorHor < 12 )
				        	{
				        		// For example, with jewelRange 6, a type-7 cell followed by two
				        		// type-0 cells takes colour 0, and the loop below counts both,
				        		// giving lenX 2 and a run of three that includes the special.
				        		colorHor = colorAt( x + 1, y );

				            	if ( colorHor >= jewelRange && colorHor < 12 )
				            	{
				            		colorHor = colorAt( x + 2, y );
				            	}
				        	}
				        	
							// A negative colour means the next cells were outside the board, empty
							// or still falling, so no run starts here.
							if ( colorHor >= 0 )
							{
				            	// Looks at most nine cells past the start; lenX counts cells after
				            	// the start, so a run of n cells gives lenX n - 1.
				            	for ( int i = 1; i < 10; ++i )
				            	{
				            		int currHor = colorAt( x + i, y );
				            		
				            		if ( ( currHor == colorHor ) && ( isNormalJewel( currHor ) == true ) )
				            		{
										lenX += 1;
									}
				            		else
				            		{
				            			break;
				            		}
				            	}
				            	
				            	// lenX 2 or more means at least three cells in line.
				            	if ( lenX >= 2 )
			                	{
				            		// Five or more in line, with the second bonus, awards a star
				            		// and cancels a bomb; exactly four, with the first bonus,
				            		// awards a bomb.
				            		if ( ( lenX >= 4 ) & Career.hasSecondBonus() )
							    	{
							        	hasStar = true;
							        	hasBomb = false;
							        }
							        else if ( ( lenX == 3 ) & Career.hasFirstBonus() )
							        {
							        	hasBomb = true;
							        }

			                    	// Horizontal runs are recorded with 1 and the row first;
			                    	// vertical runs use 0 with the column first.
			                    	MatchTracker.addMatch( 1, y, x, x + lenX );
			                        for ( int i = 0; i <= lenX; ++i )
			                        {
			                        	// A cell with positive state is not selected. Its state
			                        	// drops by lenX and stops at 0, so state 5 hit by a
			                        	// three-cell run (lenX 2) becomes 3 and needs more hits.
			                        	if ( grid[x + i][y].state <= 0 )
			                        	{
	    				            		grid[x + i][y].selected = true;
			                        	}
			                        	else
			                        	{
			                        		grid[x + i][y].state -= lenX;
			                        		
			                        		if ( grid[x + i][y].state < 0 )
			                        		{
			                        			grid[x + i][y].state = 0;
			                        		}
			                        	}
	    				            			
										// If a run has several specials of one kind, the last
										// position found is used.
										if ( grid[x + i][y].type == Jewel.bombIndex )
										{
											bombx = x + i;
											bomby = y;
										}
										else if ( grid[x + i][y].type == Jewel.starIndex )
										{
											starx = x + i;
											stary = y;
										}
										else if ( grid[x + i][y].type == Jewel.randIndex )
										{
											randx = x + i;
											randy = y;
										}
										else if ( grid[x + i][y].type == Jewel.colorIndex )
										{
											// A colour special takes the type of its right
											// neighbour, or its left neighbour at the right edge
											// or when the right cell is empty; in the middle of a
											// run that is the run's own colour.
											if ( ( x + i < ( boardWidth - 1 ) ) && ( grid[x + i + 1][y] != null ) )
											{
												colorTile = grid[x + i + 1][y].type;
											}
											else if ( ( x + i - 1 >= 0 ) && ( grid[x + i - 1][y] != null ) )
											{
												colorTile = grid[x + i - 1][y].type;		
											}
										}
										else if ( grid[x + i][y].type == Jewel.destroyIndex )
										{
											// Only the sign matters: any value of 0 or more
											// triggers markRandomJewels after the run.
											destroyHor = 7;
				                        }
									}
			                    }
			               }
	            		
							// Effects are applied after the whole run is marked, so each triggered
							// special selects its own area on top of the run.
							if ( bombx >= 0 && bomby >= 0 )
							{
								markAround( bombx, bomby );
							}
							if ( starx >= 0 && stary >= 0 )
							{
								markRowCol( starx, stary );
							}
							if ( randx >= 0 && randy >= 0 )
							{
								markDiagonals( randx, randy );
							}
							if ( colorTile >= 0 )
							{
								markColor( colorTile );
							}
							if ( destroyHor  >= 0 )
							{
								markRandomJewels();
		                    }
	            		}

		            	// The vertical pass rereads the start cell, because the horizontal pass
		            	// may have replaced colorHor with a later cell's colour.
		            	int lenY = 0;

	            		int bombAx = -1;
			        	int bombAy = -1;
			            int starAx = -1;
			        	int starAy = -1;
			            int randAx = -1;
			        	int randAy = -1;
			        	int colorTileA = -1;

						int destroyVert = -1;

	            		int colorVert = colorAt( x, y );

	            		if ( isNormalJewel( colorVert ) )
	            		{
			            	// Special jewels at the top of a column are stepped over the same way,
			            	// down to two cells.
			            	if ( colorVert >= jewelRange && colorVert < 12 )
			            	{
			            		colorVert = colorAt( x, y + 1 );

				            	if ( colorVert >= jewelRange && colorVert < 12 )
				            	{
				            		colorVert = colorAt( x, y + 2 );
				            	}
			            	}

		    				if ( colorVert >= 0 )
				            {
				            	for ( int i = 1; i < 10; ++i )
				            	{
				            		int currVert = colorAt( x, y + i );

				            		if ( ( currVert == colorVert ) && ( isNormalJewel( currVert ) ) )							            			
				            		{
										lenY += 1;
									}
				            		else
				            		{
				            			break;
				            		}
				            	}
				            	
				            	// Same awards and state handling as the horizontal pass, using
				            	// lenY.
				            	if ( lenY >= 2 )
				            	{
				            		if ( ( lenY >= 4 ) & Career.hasSecondBonus() )
							    	{
							        	hasStar = true;
							        	hasBomb = false;
							        }
							        else if ( ( lenY == 3 ) & Career.hasFirstBonus() )
							        {
							        	hasBomb = true;
							        }

									MatchTracker.addMatch( 0, x, y, y + lenY );

					                for ( int i = 0; i <= lenY; ++i )
			                        {
			                        	if ( grid[x][y + i].state <= 0 )
			                        	{
			                        		grid[x][y + i].selected = true;
			                        	}
			                        	else
			                        	{
			                        		grid[x][y + i].state -= lenY;
			                        		
			                        		if ( grid[x][y + i].state < 0 )
			                        		{
			                        			grid[x][y + i].state = 0;
			                        		}
			                        	}

										if ( grid[x][y + i].type == Jewel.bombIndex )
										{
											bombAx = x;
											bombAy = y + i;
										}
										else if ( grid[x][y + i].type == Jewel.starIndex )
										{
											starAx = x;
											starAy = y + i;
										}
										else if ( grid[x][y + i].type == Jewel.randIndex )
										{
											randAx = x;
											randAy = y + i;
										}
										else if ( grid[x][y + i].type == Jewel.colorIndex )
										{
											if ( ( y + i < ( boardHeight - 1 ) ) && ( grid[x][y + i + 1] != null ) )
											{
												colorTileA = grid[x][y + i + 1].type;
											}
											else if ( ( y + i - 1 >= 0 ) && ( grid[x][y + i - 1] != null ) )
											{
												colorTileA = grid[x][y + i - 1].type;		
											}
										}
										else if ( grid[x][y + i].type == Jewel.destroyIndex )
										{
											destroyVert = 7;
										}
									}
				            	}
				            }

							if ( bombAx >= 0 && bombAy >= 0 )
							{
								markAround( bombAx, bombAy );
							}
							if ( starAx >= 0 && starAy >= 0 )
							{
								markRowCol( starAx, starAy );
							}
							if ( randAx >= 0 && randAy >= 0 )
							{
								markDiagonals( randAx, randAy );
							}
							if ( colorTileA >= 0 )
							{
								markColor( colorTileA );
							}
							if ( destroyVert  >= 0 )
							{
								markRandomJewels();
		                    }
	            		}
				    }
				}

				// Jewels of types 14 to 18 that reach the bottom row are marked and leave the
				// board in the removal pass below.
				if ( isIdle() ) 
				{
	                for ( int x = 0; x < boardWidth; ++x )
	                {
	                	if ( grid[x][boardHeight - 1] != null )
	                	{
	                		if ( ( grid[x][boardHeight - 1].type >= 14 ) && ( grid[x][boardHeight - 1].type <= 18 ) )
	                		{
	                			grid[x][boardHeight - 1].selected = true;
	                		}
	                    }
	                }
				} 

				// Check for the board and remove jewels
    			sparkles = 0;

				// Removal runs top to bottom and left to right across the whole grid.
				int type;
				
				// Remove selected jewels
				for ( int y = 0; y < boardHeight; ++y )
				{
                    for ( int x = 0; x < boardWidth; ++x )
                    {
                		if ( grid[x][y] != null && grid[x][y].selected == true )
		                {
                			// Effects are spawned at the cell centre offset by the board origin,
                			// because cellCenterX and cellCenterY are board-local.
                			Effects.spawn( 0, cellCenterX( x ) + Board.x, cellCenterY( y ) + Board.y, 300 );

                			type = grid[x][y].type;
                			
		                    // removeJewel finds the jewel by reference, so it must run before the
		                    // grid cell is set to null.
		                    removeJewel( grid[x][y] );
		                    grid[x][y] = null;

		                    // Type-13 jewels give no score and do not spread marks; every other
		                    // removal scores, feeds the gauge in game mode 2 and marks type-13
		                    // jewels in the surrounding 3x3.
		                    if ( type != 13 )
		                    {


					            Stats.score += Gameplay.pointsPerJewel;


					            if ( GameEngine.gameMode == 2 )
					            {
					            	Gameplay.gauge += comboMultiplier * Gameplay.pointsPerJewel;

                                    if ( Gameplay.gauge > 1 )
                                    {
                                        Gameplay.gauge = 1;
                                    }
                				}

                                // A type-13 jewel marked right of or below the current cell is
                                // removed later in this same pass. One marked above or to the left
                                // keeps its mark through the next unselect step and goes in the
                                // next pass.
                                for ( int i = x - 1; i <= x + 1; i++)
                                	for( int j = y - 1; j <= y + 1; j++)
	                                {
	                                    if ( i < 0 || j < 0 || 
	                                            i >= boardWidth || j >= boardHeight ) continue;
	                                    
	                                    if ( grid[i][j] != null && grid[i][j].type == 13 )
	                                    {
	                                        grid[i][j].selected = true;
	                                    }
	                                }

                                // A mushroom flag is cleared only when a jewel other than type 13
                                // is removed from its cell.
                                if (mushroomGrid[x][y] == 1)
                                {
                                    mushroomGrid[x][y] = 0;
                                }
		                    }

		                    sparkles++;
		                }
                    }
				}
				
				if ( sparkles > 0 )
				{
					Randomizer.nextInt( 3 );

        			// Any removal restarts both timers, so collapse and the puzzle check wait
        			// another dropThreshold first.
        			puzzleTimer = 0;
        			dropTimer = 0;
				}
			}

    		// Combos recorded by MatchTracker can also award specials; a flag already set by a run
    		// is kept.
    		if ( !hasBomb )
        	{
    			hasBomb = MatchTracker.hasFirstCombo() & ( !MatchTracker.hasSecondCombo() & Career.hasFirstBonus() );
        	}
    		
    		if ( !hasStar )
        	{
    			hasStar = MatchTracker.hasSecondCombo() & Career.hasSecondBonus();
        	}
    		
    		if ( !hasRand )
        	{
    			hasRand = MatchTracker.hasThirdCombo() & Career.hasThirdBonus();
        	}
    		
    		if ( !hasColor )
        	{
    			hasColor = MatchTracker.hasFourthCombo() & Career.hasFourthBonus();
        	}
    		
    		if ( !hasDestroy )
        	{
    			hasDestroy = MatchTracker.hasFifthCombo() & Career.hasFifthBonus();
        	}

    		// A pending random, colour or destroy award overrides bomb and star.
    		if ( hasRand | hasColor | hasDestroy )
    		{
    			hasBomb = false;
    			hasStar = false;
    		}
		}

		// stillTime grows only while isIdle holds and is cleared on any movement.
		int idle = ( !isIdle() ? 0 : 1 );
		
		// Delay update when jewels moves
		if (idle == 0)
			stillTime = 0;
		else
			stillTime += deltaTime;

		// Drop jewels down the tray, and refill empty cells
		if ( ( dropThreshold < dropTimer ) )
		{
			// Runs every frame while dropTimer exceeds dropThreshold, because the timer is reset
			// only by a removal.
			for ( int x = 0; x < boardWidth; ++x )
	            collapseColumn( x );
		
			if ( isIdle() )
			{
				// Refill waits until all falling jewels have settled, and only padded boards
				// refill.
				if ( this.padding )
				{
					// Special jewels are handed out only in game mode 1; in other modes the flags
					// stay set and plain refills run.
					if (     ( hasBomb 
							|| hasStar 
							|| hasRand 
							|| hasColor 
							|| hasDestroy )
						 && ( GameEngine.gameMode == 1 ) )
					{
			        	// The refill position of the special is picked at random among the empty
			        	// top cells of all columns.
			        	int needJewels = 0;
			        	for ( int i = 0; i < boardWidth; ++i )
			        	{
			        		needJewels += countEmptyTop( i );
			        	}
			        	
			        	if ( needJewels > 0 )
				        {
			        		refillSpecialIndex = Randomizer.nextInt( needJewels );
	
			        		refillSpecialJewel = Jewel.bombIndex + Randomizer.nextInt( 5 );
	
			        		// Priority is star, bomb, random, colour, destroy; one flag is always
			        		// set here, so this chain picks refillSpecialJewel.
			        		if ( hasStar )
			        		{
			        			refillSpecialJewel = Jewel.starIndex;
			        		}
			        		else if ( hasBomb )
				            {
			        			refillSpecialJewel = Jewel.bombIndex;
				            }
			    	        else if ( hasRand )
				            {
			    	        	refillSpecialJewel = Jewel.randIndex;
				            }
				            else if ( hasColor )
				            {
				            	refillSpecialJewel = Jewel.colorIndex;
				            }
				            else if ( hasDestroy )
				            {
				            	refillSpecialJewel = Jewel.destroyIndex;
				            }
	
			        		// refillCount starts at 0 so refillSpecialIndex counts only jewels
			        		// added by this refill; each column is refilled until refillColumn
			        		// adds nothing.
			        		refillCount = 0;
					        for ( int x = 0; x < boardWidth; ++x )
					        {
								// Refill empty tiles... 
								while( refillColumn( x ) != 0 )
								{
								}
					        }

	        		        // Flags are cleared only when there were empty cells; otherwise the
	        		        // award waits for a later refill.
	        		        hasBomb = false;
	        		        hasStar = false;
	        		        hasRand = false;
	        		        hasColor = false;
	        		        hasDestroy = false;
				        }
			        }
			        else
			        {
		        		// Turning the override off keeps an earlier award's index from turning a
		        		// plain refill jewel into a special.
		        		refillSpecialIndex = -1;
		        		refillSpecialJewel = -1;
			
		        		// Refill empty tiles... from top			
		        		refillCount = 0;
				        for ( int x = 0; x < boardWidth; ++x )
				        {
	            			// Refill empty tiles... 
							while( refillColumn( x ) != 0 )
							{
							}
				        }
			        }
				}
			}
		}

		// Selection is rebuilt every frame, so it disappears as soon as the drag coordinates are
		// no longer positive.
		selectionStartX = -10;
		selectionStartY = -10;
		
		selectionEndX = -10;
		selectionEndY = -10;

        if (Gameplay.selectStartX > 0 && Gameplay.selectStartY > 0)
        {
        	// Integer division gives the cell, so with tileSize 60 a start of (70, 130) is cell
        	// (1, 2); a current point from -59 to -1 truncates to cell 0.
        	int sx = (int)Gameplay.selectStartX / (int)tileSize;
            int sy = (int)Gameplay.selectStartY / (int)tileSize;
            int ex = (int)Gameplay.selectCurrentX / (int)tileSize;
            int ey = (int)Gameplay.selectCurrentY / (int)tileSize;
            
        	// The axis with the larger cell distance wins and ties go horizontal; dragging from
        	// (70, 130) to (200, 140) gives columns 1 to 3 on row 2.
        	if (Math.abs(ex - sx) < Math.abs(ey - sy))
        	{
        		 // Vertical
                if ( sy > ey )
                {
                    // Swap from/to
                    int t = sy;
                    sy = ey;
                    ey = t;
                }
                
                // The ends are put in order and clamped to the board, but the fixed coordinate is
                // used as computed.
                selectionStartX = sx;
                selectionStartY = sy;
                if ( sy < 0 )
                {
                	selectionStartY = 0;
                }
                                        
                selectionEndX = sx;
                selectionEndY = ey;
                if ( ey > ( boardHeight - 1 ) )
                {
                	selectionEndY = boardHeight - 1;
                }
        	}
        	else 
        	{
	           // Horizontal
                if (sx > ex)
                {
                    // Swap from/to
                    int t = sx;
                    sx = ex;
                    ex = t;
                }

                selectionStartX = sx;
                if ( sx < 0 )
                {
                	selectionStartX = 0;
                }

                selectionStartY = sy;

                selectionEndX = ex;
                if ( ex > ( boardWidth - 1 ) )
                {
                	selectionEndX = boardWidth - 1;
                }

                selectionEndY = sy;
            }

        }

		// Both checks run every frame and return at once unless the board type and idle state
		// apply.
		applyDigDown( 4 );
		
		checkPuzzleProgress();
	
	}

	/**
	 * Board-local centre of a column; add Board.x for screen coordinates. With tileSize 60, column
	 * 3 gives 210.
	 */
	public static float cellCenterX( int column )
	{
		return ( column + 0.5f ) * tileSize;
	}

	public static float cellCenterY( int row )
	{
		return ( row + 0.5f ) * tileSize;
	}
	
	// Get color tile type for generic movement check, return -3 if outside the board, -2 if no tile, or -1 if falling
	private int colorAt( int x, int y )
	{
		// All three sentinel values are negative, so callers reject them with a check for 0 or
		// more; falling jewels return -1 and cannot join a run.
		if ( ( x < 0 ) || ( x > ( boardWidth - 1 ) ) )
		{
			return -3;
		}
		if ( ( y < 0 ) || ( y > ( boardHeight - 1 ) ) )
		{
			return -3;
		}
		
		if ( grid[x][y] == null )
		{
			return -2;
		}
		
		if ( !grid[x][y].isSettled() )
		{
			return -1;
		}
		
		return grid[x][y].type;
	}
	
	/**
	 * Selects every occupied cell of the square around (x, y), centre included, except type 19 and
	 * cells outside the board.
	 */
	private void markAround( int x, int y )
	{
		for ( int sx = x - bombRadius; sx <= x + bombRadius; sx++ )
		{
			for( int sy = y - bombRadius; sy <= y + bombRadius; sy++ )
			{
            	if ( ( sx < 0 ) || ( sy < 0 ) || ( sx >= boardWidth ) || ( sy >= boardHeight ) )
                {
                	continue;
                }
                
                if ( ( grid[sx][sy] != null ) && ( grid[sx][sy].type != 19 ) )
                {
                	grid[sx][sy].selected = true;
                }
			}
		}
	}

	/**
	 * Selects the whole row y and the whole column x, skipping empty cells and type 19.
	 */
	private void markRowCol(int x, int y)
    {
        for (int i = 0; i < boardWidth; ++i)
        {
            if (grid[i][y] != null)
            {
            	if ( grid[i][y].type != 19 )
            	{
            		grid[i][y].selected = true;
            	}
            }
        }

        for (int i = 0; i < boardHeight; ++i)
        {
            if (grid[x][i] != null)
            {
            	if ( grid[x][i].type != 19 )
				{
            		grid[x][i].selected = true;
				}
            }
        }
    }

	/**
	 * Selects up to five cells in each of the four diagonal directions, centre excluded; the empty
	 * branches skip positions outside the board.
	 */
	private void markDiagonals(int x, int y)
    {
        int i = 1;
        while( i < 6 )
        {
	        if ( ( x - i < 0 ) || ( y - i < 0 ) )
	        {
	        }
	        else
	        {
	        	if ( ( grid[x - i][y - i] != null ) && ( grid[x - i][y - i].type != 19 ) )
	        	{
	        		grid[x - i][y - i].selected = true;
	        	}
	        }

	        if ( ( x - i < 0 ) || ( y + i >= boardHeight ) )
	        {            
	        }
	        else
	        {
	        	if ( ( grid[x - i][y + i] != null ) && ( grid[x - i][y + i].type != 19 ) )
	        	{
	        		grid[x - i][y + i].selected = true;
	        	}
	        }

	        if ( ( x + i >= boardWidth ) || ( y - i < 0 ) )
	        {            
	        }
	        else
	        {
	        	if ( ( grid[x + i][y - i] != null ) && ( grid[x + i][y - i].type != 19 ) )
	        	{
	        		grid[x + i][y - i].selected = true;
	        	}
	        }

	        if ( ( x + i >= boardWidth ) || ( y + i >= boardHeight ) )
	        {            
	        }
	        else
	        {
	        	if ( ( grid[x + i][y + i] != null ) && ( grid[x + i][y + i].type != 19 ) )
	        	{
	        		grid[x + i][y + i].selected = true;
	        	}
	        }

	        ++i;
        }
    }

    /**
     * Selects every jewel of the given type anywhere on the board; asking for type 19 selects
     * nothing.
     */
    private void markColor(int color)
    {
    	for ( int x = 0; x < boardWidth; ++x )
            for ( int y = 0; y < boardHeight; ++y )
            {
                if ( ( grid[x][y] != null ) && ( grid[x][y].type == color ) && ( grid[x][y].type != 19 ) )
                {
                    grid[x][y].selected = true;
                }
            }
    }

    // Marks up to seven random not yet selected jewels
    private void markRandomJewels()
    {
    	// Each of the seven rounds rebuilds the list of unselected, non-19 jewels, so no cell is
    	// picked twice and the loop stops early once none are left.
    	System.out.println( "RANDOMER!: " + 7 );
    	for ( int n = 0; n < 7; ++n )
    	{
    		int count = 0;
    		for ( int x = 0; x < boardWidth; ++x )
    		{
    			for ( int y = 0; y < boardHeight; ++y )
    			{
    				if ( ( grid[x][y] != null ) && ( !grid[x][y].selected ) && ( grid[x][y].type != 19 ) )
    				{
    					// Cells are packed as y * boardWidth + x; with width 8, cell (3, 2)
    					// becomes 19 and decodes back as 19 % 8 = 3 and 19 / 8 = 2.
    					randomCells[count] = y * boardWidth + x;
    					count++;
    				}
    			}
    		}

    		if ( count <= 0 )
    		{
    			break;
    		}

    		int pick = Randomizer.nextInt( count );
    		int px = randomCells[pick] % boardWidth;
    		int py = randomCells[pick] / boardWidth;
    		grid[px][py].selected = true;
    	}
    }

    /**
     * On dig-down boards, and only when idle, the board scrolls up one row once the checked row
     * holds no type-13 jewel. The top row's jewels are removed, other jewels move up to the
     * nearest empty cell above them, and a new type-13 jewel is placed at the bottom of every
     * column.
     */
    private void applyDigDown( int rowToCheck )
    {
    	if ( boardType != 8 )
    	{
    		return;
    	}
    	
    	if ( !isIdle() )
    	{
    		return;
    	}
    	
        // With 8 rows and rowToCheck 4, the checked row is row 4.
        boolean canBreak = true;

    	for ( int x = 0; x < boardWidth; ++x )
        {
            if ( ( grid[x][boardHeight - rowToCheck] != null ) 
            		&& ( grid[x][boardHeight - rowToCheck].type == 13 ) )
	        {
            	canBreak = false;
            	break;
            }
        }

        if ( canBreak == true )
        {
                                   
            // Type-19 cells are neither removed nor moved, so they stay where they are while other
            // jewels move past them.
            for ( int x = 0; x < boardWidth; ++x )
            {
            	if ( ( grid[x][0] != null ) 
            			&& ( grid[x][0].type != 19 ) )
            	{
            	    removeJewel( grid[x][0] );
	                grid[x][0] = null;
            	}
            }

            // Rows are handled top down, and each moved jewel's old cell is set to null, so the
            // jewel below finds that cell next and the column shifts up by one.
            for ( int y = 1; y < boardHeight; ++y )
            {
	            for ( int x = 0; x < boardWidth; ++x )
				{
			        if ( ( grid[x][y] != null ) 
			        		&& ( grid[x][y].type != 19 ) )
			        {
	                    // The upward search starts at the jewel's own cell, which is occupied, so
	                    // it really begins one row higher.
	                    int placeToDrop = y;

	                    int row = placeToDrop;
	                    
	                    for ( ; ; --row )
	                    {
	                        if (row < 0)
	                        {
	                        	placeToDrop = -1;
	                            break;
	                        }

	                        if ( grid[x][row] == null )
	                        {
	                        	placeToDrop = row;
	                            break;
	                        }
	                    }
	                    
	                    // A jewel with no empty cell anywhere above it is removed instead of
	                    // moved.
	                    if (placeToDrop < 0)
                        {
	                        removeJewel( grid[x][y] );
		                    grid[x][y] = null;
                        }
                        else
                        {
                            Jewel jewel = grid[x][y];
                            grid[x][y] = null;
                            jewel.placeInGrid( placeToDrop * tileSize + tileSize / 2 );
                        }
			        }
            	}     
            }
            
            // New bottom jewels are created at their cell centre with no drop distance, so they
            // start in place.
            for ( int x = 0; x < boardWidth; ++x )
            {
            	int y = boardHeight - 1;
            	
                float px = x * tileSize + tileSize / 2;
                float py = y * tileSize + tileSize / 2;
        
                Jewel jewel = new Jewel();
                jewel.setup( 13, px, py );

				jewel.placeInGrid( py );
	            
                jewel.state = 0;

                jewels.addElement( jewel );

                ++refillCount;
            }
		}
    }
	
    /**
     * Pulls jewels down into empty cells of one column, scanning from the bottom row up to row 1.
     * On most boards type-19 and type-13 cells are passed over without blocking. On puzzle boards
     * a type-19 cell blocks the search, while type-13 cells are still passed over.
     */
    private void collapseColumn( int column )
	{
		boolean move;
		do
		{
			move = false;
            
			// Row 0 is never a target, because nothing above it could fall into it.
			for( int y = boardHeight - 1; y > 0; --y )			
			{
				if( grid[column][y] == null )
				{
					move = true;
                    
                    int dropTo = -1;

                    // For example, with height 4 and the column [A, null, B, null] from the top, B
                    // at row 2 is sent to row 3, then A at row 0 is sent to row 2.
                    if ( boardType != 2 )
                    {
                    	for ( int c = y ; c >= 0 ; c-- )
                        {
	                        if ( ( grid[column][c] != null ) && ( grid[column][c].type != 19 ) && ( grid[column][c].type != 13 ) )
	                        {
	                            dropTo = c;
	                            break;
	                        }
	                        if ( ( grid[column][c] != null ) && ( grid[column][c].type != 19 ) && ( grid[column][c].type != 13 ) )
	                        {
	                        	if ( grid[column][c].type == 19 )
	                        	{
	                        		break;
	                        	}
	                        	if  ( grid[column][c].type != 13 )
                            	{
                            		dropTo = c;
                            		break;
	                        	}
                            }
                        }
                    }
                    else
                    {
	                    for ( int c = y ; c >= 0; c--)
                        {
	                        if ( grid[column][c] != null )
	                        {
		                        if ( grid[column][c].type == 19 )
	                        	{
	                        		break;
	                        	}
		                        else if ( grid[column][c].type != 13 )
                            	{
                            		dropTo = c;
                            		break;
	                        	}
	                        }
                        }
                    }
                        
                    // Any pass that meets an empty cell sets move, so the method ends through this
                    // return once an empty cell has nothing above it.
                    if ( dropTo < 0 )
                    	return;
	                
	                // The source cell is cleared and placeInGrid gets the target row's centre, so
	                // the cleared cell can be filled from higher up in the same pass.
	                Jewel jewel = grid[column][dropTo];
                    grid[column][dropTo] = null;
			        jewel.placeInGrid( y * tileSize + tileSize / 2 );
				}
			}
		}
		while ( ( move != false ) );
	}
	
	// Drop new jewels into empty tiles
	private int refillColumn( int column )
	{
        // Skips leading type-19 and type-13 cells from the top, then fills the run of empty cells
        // right below them with random jewels and returns how many were added; 0 means nothing to
        // fill.
        int i = 0;
        for (i = 0; i < boardHeight && ( grid[column][i] != null ) && 
                ( ( grid[column][i].type == 19 ) 
                		|| ( grid[column][i].type == 13 ) ); ++i);
        if ( i >= boardHeight ) 
        {
        	return 0;
        }
        
        int result = 0;

        // Filling stops at the first occupied cell, so empty cells lower in the column are left
        // for collapseColumn.
        for ( int y = i; y < boardHeight && grid[column][y] == null; ++y )
        {
            result++;

            addRandomJewel( column, y );
        }

        return result;
    }

    // Count new jewels that will be available in top
    private int countEmptyTop( int column )
    {
        // Skips leading type-19 cells, then counts the following cells that are empty or type 19;
        // a column made only of type-19 cells counts 0.
        int i = 0;
        for ( ; i < boardHeight && ( grid[column][i] != null ) && 
                ( grid[column][i].type == 19 ); ++i);
        if ( i >= boardHeight ) 
        {
        	return 0;
        }

        int result = 0;

        for ( int y = i; y < boardHeight && 
                ( ( grid[column][y] == null ) 
                	|| ( grid[column][y].type == 19 ) ); ++y, result++ );

        return result;
    }

    /**
     * Linear search by reference that removes only the first match; a jewel not in the vector is
     * ignored.
     */
    private void removeJewel( Jewel jewel )
	{
		int n = jewels.size();		
		for ( int i = 0; i < n; ++i )
		{	
			Jewel j = (Jewel)jewels.elementAt( i );
			if ( j == jewel )
			{
				jewels.removeElementAt( i );
                    
        		return;
			}
		}
	}
	
	/**
	 * Finishes a puzzle board. Once the board has been idle for dropThreshold since the last
	 * removal, and every remaining cell other than type 19 holds type 12, all of them are removed
	 * and the level completes. A board with no such cells passes the check too.
	 */
	private void checkPuzzleProgress()
    {
		if  (   isIdle() == false 
			 || ( boardType != 2 ) ) 
		{
			return;
		}

       // Returns while waiting so the check never runs in the same frame the timer crosses the
       // threshold.
       if ( puzzleTimer < dropThreshold )
       {
           puzzleTimer += GameCore.frameTime;
           return;
       }

       {
           // Check if all diamonds are on the bottom
           boolean diamondsDown = true;

            // Both loops stop at the first non-19 jewel that is not type 12.
            for( int y = 0; ( y < boardHeight ) && ( diamondsDown == true ); y++)
            {
                for ( int x = 0; ( x < boardWidth ) && ( diamondsDown == true ); x++)
                {
                    if ( grid[x][y] != null && grid[x][y].type != 19 )
                	{
                    	if ( grid[x][y].type != 12 )
                    	{
                            diamondsDown = false;
                    	}
                	}
                }
            }

           // Collect all non-empty fields
           if (diamondsDown)
           {
                // Marks every remaining jewel other than type 19 and removes it with the same
                // effect and vector cleanup as the removal pass in update.
                for (int y = 0; y < boardHeight; ++y)
                {
                    for (int x = 0; x < boardWidth; ++x)
                    {
                        if (grid[x][y] != null && grid[x][y].type != 19)
                        	grid[x][y].selected = true;
                    }
                }

				int removed = 0;
				
                for (int y = 0; y < boardHeight; ++y)
                {
			        for (int x = 0; x < boardWidth; ++x)
			        {
			        	if ( grid[x][y] != null )
			        	{
			        		if ( grid[x][y].selected )
			        		{
                        		Effects.spawn( 0, cellCenterX( x ) + Board.x, cellCenterY( y ) + Board.y, 300 );

	                    		removeJewel( grid[x][y] );
                        	
	                    		grid[x][y] = null;

	                    		removed++;
	                    	}
			        	}
			        }
                }
                
                if ( removed > 0 )
                {
                    Randomizer.nextInt( 3 );
                }

                // Called whenever the check passes, whether or not anything was removed.
                Gameplay.completeLevel();
           }
       }
    }
	
	/**
	 * Updates jewels in two passes, then draws a popup over a valid selection.
	 */
	public final void render() 
	{
		int n = jewels.size();
		for ( int i = 0; i < n; ++i )
		{
			Jewel j = (Jewel)jewels.elementAt( i );

			// Jewels without a swap path are updated first, and those in a running swap come later
			// in the same frame.
			if ( ( j.pathX == -1000 ) && ( j.pathY == -1000 ) )
	        {
	        	j.update();
	        }
		}

		for ( int i = 0; i < n; ++i )
		{
			Jewel j = (Jewel) jewels.elementAt( i );

			if ( ( j.pathX != -1000 ) || ( j.pathY != -1000 ) )
	        {
	        	j.update();
	        }
		}		
		
		boolean valid = true;
		{
	        if ( isSelectionValid() == false )
	        {
	        	valid = false;
	        }
		}

		// The popup is anchored at the start cell's centre with a length in cells; columns 1 to 3
		// on one row give length 2 and the horizontal flag.
		if ( ( valid )
				&& ( selectionStartX >= 0 )
				 && ( selectionStartY >= 0 )
				  && ( selectionEndX >= 0 )
				   && ( selectionEndY >= 0 ) )
		{
			
			// Equal columns mean a vertical span, so a single-cell selection is treated as
			// vertical.
			if ( selectionStartX == selectionEndX )
			{
				Renderer.drawPopup 
				( 
					cellCenterX( selectionStartX ),
						cellCenterY( selectionStartY ),
							Math.abs( selectionStartY - selectionEndY ),
								false
				);
			}
			else
			{
				Renderer.drawPopup
				( 
						cellCenterX( selectionStartX ),
							cellCenterY( selectionStartY ), 
								Math.abs( selectionEndX - selectionStartX ), 
									true 
				);
			}
		}
	}
	
	/**
	 * Valid only when all four bounds are set and every cell in the span holds a jewel whose type
	 * is not maxType, 19, or 13 to 18. The scanned axis is chosen by comparing the columns.
	 */
	private boolean isSelectionValid()
    {
		if (   ( ( selectionStartX < 0 )
				|| ( selectionStartY < 0 ) )
					||
		     ( ( selectionEndX < 0 )
		    		 || ( selectionEndY < 0 ) ) )
	    {
			return false;
		}
		
		if ( selectionStartX == selectionEndX )
        {
            // scan vertical
            for ( int y = selectionStartY; y <= selectionEndY; ++y )
			{
		        if (   ( grid[selectionStartX][y] == null ) 
		    		|| ( grid[selectionStartX][y].type == Jewel.maxType )
		        	|| ( grid[selectionStartX][y].type == 19 )
		        	|| ( grid[selectionStartX][y].type == 13 )
		        
		        	|| ( grid[selectionStartX][y].type == 14 )
						|| ( grid[selectionStartX][y].type == 15 )
							|| ( grid[selectionStartX][y].type == 16 )
								|| ( grid[selectionStartX][y].type == 17 )
									|| ( grid[selectionStartX][y].type == 18 ) )	
		        {
		        	return false;
		        }
			}
		}
		else
		{
			// scan horizontal
			for ( int x = selectionStartX; x <= selectionEndX; ++x )
			{
		        if (   ( grid[x][selectionStartY] == null ) 
		        	|| ( grid[x][selectionStartY].type == Jewel.maxType )
					|| ( grid[x][selectionStartY].type == 19 )
					|| ( grid[x][selectionStartY].type == 13 )
					
					|| ( grid[x][selectionStartY].type == 14 )
					|| ( grid[x][selectionStartY].type == 15 )
					|| ( grid[x][selectionStartY].type == 16 )
					|| ( grid[x][selectionStartY].type == 17 )
					|| ( grid[x][selectionStartY].type == 18 ) )  
		        {
		        	return false;
		        }
			}
        
		}
		System.out.println( "SX=" + selectionStartX + " EX=" + selectionEndX + "   SY=" + selectionStartY + " EY=" + selectionEndY );
        return true;
	}    

	/**
	 * Reverses the jewels of the selected span by swapping pairs from the outside in; an odd span
	 * leaves its middle jewel in place. Spans shorter than three cells do nothing. Grid cells and
	 * positions change at once, while the path offsets and animTimer = 1 let update run the
	 * animation.
	 */
	public final void startSwap()
	{
        if ( !isSelectionValid() )
        {
            return;
        }

		{        
	        if ( selectionStartX < 0
	        		|| selectionStartY < 0 
	        		|| selectionEndX < 0 
	        		|| selectionEndY < 0 )
	        {
	            return;
	        }
			
	        // Vertical when both columns match. A horizontal span must also share one row, which
	        // update always gives it.
	        if (selectionStartX == selectionEndX)
	        {
	            // Vertical
	            if (selectionEndY - selectionStartY < 2) return;
	
	            swapPosX = cellCenterX( selectionStartX );
	            swapPosY = ( cellCenterY( selectionStartY ) + cellCenterY( selectionEndY ) ) / 2;
	            
	            animTimer = 1;
	
	            // size / 2 swaps: five cells give two swaps and leave the third cell alone.
	            int size = selectionEndY - selectionStartY + 1;
	            int swaps = size / 2;
	            for ( int destY = 0; destY < swaps; ++destY )
	            {
                    Jewel objTo = grid[selectionStartX][selectionStartY + destY];
                    Jewel objFrom = grid[selectionStartX][selectionStartY + size - destY - 1];

                    // Each path offset is the jewel's old centre relative to the span midpoint;
                    // for the horizontal case, columns 1 to 3 with tileSize 60 give midpoint 150,
                    // so the jewels from columns 1 and 3 get -60 and 60.
                    objTo.pathY = ( selectionStartY + destY ) * tileSize + tileSize / 2 - swapPosY;
                    objFrom.pathY = ( selectionStartY + size - destY - 1 ) * tileSize + tileSize / 2 - swapPosY;
	
					// Grid and x, y and targetY are written directly without placeInGrid, so the
					// jewels count as settled at their new cells once their movement reports it.
					grid[selectionStartX][selectionStartY + destY] = objFrom;

	                objFrom.x = selectionStartX * tileSize + tileSize / 2;
	                objFrom.y = ( selectionStartY + destY ) * tileSize + tileSize / 2;
	                objFrom.targetY = objFrom.y;

                    grid[selectionStartX][selectionStartY + size - destY - 1] = objTo;

	                objTo.x = selectionStartX * tileSize + tileSize / 2;
	                objTo.y = ( selectionStartY + size - destY - 1 ) * tileSize + tileSize / 2;
	                objTo.targetY = objTo.y;
	            }
	        }
	        else if ( selectionStartY == selectionEndY )
	        {
	            // Horizontal
	            if (selectionEndX - selectionStartX < 2) return;
	
	            swapPosX = ( cellCenterX( selectionStartX ) + cellCenterX( selectionEndX ) ) / 2;
	            swapPosY = cellCenterY( selectionStartY );
	            
	            animTimer = 1;
	
	            int size = selectionEndX - selectionStartX + 1;
	            int swaps = size / 2;

				for ( int destX = 0; destX < swaps; ++destX )
	            {
                    Jewel objTo = grid[selectionStartX + destX][selectionStartY];
                    Jewel objFrom = grid[selectionStartX + size - destX - 1][selectionStartY];
	
					objTo.pathX = ( selectionStartX + destX ) * tileSize + tileSize / 2 - swapPosX;
					objFrom.pathX = ( selectionStartX + size - destX - 1 ) * tileSize + tileSize / 2 - swapPosX;
	
					grid[selectionStartX + destX][selectionStartY] = objFrom;
	                objFrom.x = ( selectionStartX + destX ) * tileSize + tileSize / 2;
	                objFrom.y = selectionStartY * tileSize + tileSize / 2;
	                objFrom.targetY = objFrom.y;

					grid[selectionStartX + size - destX - 1][selectionStartY] = objTo;
	                objTo.x = ( selectionStartX + size - destX - 1 ) * tileSize + tileSize / 2;
	                objTo.y = selectionStartY * tileSize + tileSize / 2;
	                objTo.targetY = objTo.y;
	            }
        	}
		}
	}

	/**
	 * Not idle during the first 2000 of Gameplay.elapsedTime, while a swap animation runs, or
	 * while any jewel in the grid has not settled; jewels in the vector but not in the grid are
	 * not checked.
	 */
	public final boolean isIdle()
	{
		if ( Gameplay.elapsedTime < 2000 )
		{
			return false;
		}
		
		if ( animTimer > 0 )
		{
			return false;
		}
		
		for ( int y = 0; y < boardHeight; ++y )
		{
			for ( int x = 0; x < boardWidth; ++x )
			{
				if ( ( grid[x][y] != null ) && ( !grid[x][y].isSettled() ) )
				{
					return false;
				}
			}
		}

		return true;
	}
	
	/**
	 * True for every value except 12, 13, 14 to 18 and 19, including the negative sentinels from
	 * colorAt, so callers still test for 0 or more.
	 */
	private static boolean isNormalJewel( int type )
	{
		return ( type != 12 
					&& type != 13 
						&& ( type < 14 || type > 18 )
							&& type != 19 ) ? true : false;
	}

}
