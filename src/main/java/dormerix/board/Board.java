package dormerix.board;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.game.GameEngine;
import dormerix.engine.Randomizer;
import dormerix.graphics.Texture;
import dormerix.graphics.ImageLoader;

public final class Board
{
	private static int dropThreshold = 500;
	private static int comboThreshold = 250;
	private static float comboMultiplier = 0.01f;
	private static int defaultBoardWidth = 8;
	private static int defaultBoardHeight = 8;

	public static float tileSize = 60;

	// 1 - normal; 2 - puzzle; 3 - grey slimes; 4 - captured items; 5 - all diamonds down; 6 - reach the score; 7 - prepare recipe; 8 - dig down; 9 - mushrooms;
	private static int boardType = 1;

	public static int movesFor3Stars = 100000;
	public static int movesFor2Stars = 100000;

	public static int shuffleCount = 0;

	private static int selectionStartX = -10;
	private static int selectionStartY = -10;
	
	private static int selectionEndX = -10;
	private static int selectionEndY = -10;
	
	static Texture[] selectImages = null;
	private static int refillCount = -1;
	private static int refillSpecialIndex = -1;
	private static int refillSpecialJewel = -1;
	private static boolean isLoaded = false;
	private static int matches = 1;
	
	public static float animTimer = 0;	
	public static float swapPosX = 0;
	public static float swapPosY = 0;
	
	private int sparkles = 0;
	
	private Vector jewels = null;
	
	public Jewel[][] grid = null;
	// set to 0 by a jewel that lands
	public int fallState = 0;
	private char[][] mushroomGrid = null;

	private static long stillTime = 0;
	
	public static int boardWidth = defaultBoardWidth;
	public static int boardHeight = defaultBoardHeight;
	private boolean padding = true;

	public static float x = 0;
	public static float y = 0;
	public static int jewelRange = 7;

	private int puzzleTimer = 0;
	private int dropTimer = 0;
	public int gaugeTimer = 0;
	 
	private boolean hasbomb = false;
	private boolean hasChangeToSugar = false;
	private boolean hasLightning = false;
	private boolean hasBigBomb = false;
	private boolean hasHalloweenBomb = false;

	// cell indices used when picking random jewels
	private static int[] randomCells = new int[defaultBoardWidth * defaultBoardHeight];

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


	
	public void loadLevel( Level levelData )
	{
		jewelRange = 7;
	

		if ( ( levelData == null ) || ( levelData.properties == null ) )
		{
			boardType = 1;
			movesFor3Stars = 0;
			movesFor2Stars = 0;
			resetBoard();
			return;
		}
		
		boardType = 1;
		String q;
		if ( ( q = levelData.properties.getProperty( "BoardType" ) ) != null )
		{
			if ( q.equalsIgnoreCase("Normal"))
			{
				boardType = 1;
			}
			else if ( q.equalsIgnoreCase(  "Puzzle" ) )
			{
				boardType = 2;
			}
			else if ( q.equalsIgnoreCase( "GreySlimes" ) )
			{
				boardType = 3;
			}
			else if ( q.equalsIgnoreCase( "CapturedItem" ) )
			{
				boardType = 4;
			}
			else if ( q.equalsIgnoreCase(  "AllDiamondsDown" ) )
			{
				boardType = 5;
			}
			else if ( q.equalsIgnoreCase(  "ReachTheScore" ) )
			{
				boardType = 6;
			}
			else if ( q.equalsIgnoreCase( "PrepareRecipe" ) )
			{
				boardType = 7;
			}
			else if ( q.equalsIgnoreCase( "DigDown" ) )
			{
				boardType = 8;
			}
			else if ( q.equalsIgnoreCase( "Mushrooms" ) )
			{
				boardType = 9;
			}
		}
			

        // get board sizes and padding
        String strSizeX = levelData.properties.getProperty( "BoardSizeX" );
        String strSizeY = levelData.properties.getProperty( "BoardSizeY" );
        String strPadding = levelData.properties.getProperty( "BoardTopUp" );
		
		movesFor3Stars = 0;
		movesFor2Stars = 0;
		String square;
		if ( ( square = levelData.properties.getProperty( "MovesFor3Stars" ) ) != null )
		{
			if ( square.length() > 0 )
				movesFor3Stars = Integer.parseInt( square );
		}

		if ( ( square = levelData.properties.getProperty( "MovesFor2Stars" ) ) != null )
		{
			if ( square.length() > 0 )
				movesFor2Stars = Integer.parseInt( square );
		}

		if ( ( square = levelData.properties.getProperty( "MovesFor1Star" ) ) != null )
		{
			if ( square.length() > 0 )
				Integer.parseInt( square );
		}

		if ( ( square = levelData.properties.getProperty( "MaxColor" ) ) != null )
		{
			if ( square.length() > 0 )
				jewelRange = Integer.parseInt( square );
		}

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
        boolean bBoardPadding = false;
        if ( Integer.parseInt( strPadding ) > 0 )
        {
        	bBoardPadding = true;
        }	        

        boardWidth = boardSizeX;
        boardHeight = boardSizeY;
        padding = bBoardPadding;
        
        grid = new Jewel[boardWidth][boardHeight];
        mushroomGrid = new char[boardWidth][boardHeight];
        randomCells = new int[boardWidth * boardHeight];
        
		for ( int fillX = 0; fillX < boardWidth; ++fillX )
			for ( int pixelY = 0; pixelY < boardHeight; ++pixelY )
			{
				grid[fillX][pixelY] = null;
				mushroomGrid[fillX][pixelY] = 0;
			}
     
        jewels = new Vector();
        
        MapObject group = null;
        MapObject pos = null;
        if ( ( group = levelData.getObject( 1 ) ) != null )
        {
        	x = group.x;
        	y = group.y;
        }
        else
        {
            x = 240 - 0.5f * defaultBoardWidth * tileSize;
            y = 180;
        }
        if ( ( pos = levelData.getObject( 2 ) ) != null )
        {
        	Gameplay.hudX = pos.x;
        	Gameplay.hudY = pos.y;
        }
        else
        {
        	Gameplay.hudX = 0;
        	Gameplay.hudY = 0;
        }
        
        MapLayer mushLayer = levelData.getLayer( 8 );
        MapLayer gemsLayer = levelData.getLayer( 7 );
        MapLayer objLayer = levelData.getLayer( 9 );
        
        if ( !padding )
        {
	    	for ( int pixelY = 0; pixelY < boardHeight; ++pixelY )
			{
	            for ( int fillX = 0; fillX < boardWidth; ++fillX )
				{
	            	float posX = x + fillX * tileSize + 1;
	            	float posY = y + pixelY * tileSize + 1;

					MapObject mushObj = null;

					if ( ( mushObj = mushLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						if ( mushObj.values[4] == 1 )
						{
							mushroomGrid[fillX][pixelY] = 1;
						}
					}
					
					MapObject jewel = null;
					if ( ( jewel = objLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						int state = 0;
						if ( jewel.parameters[0].length() > 0 )
						{
							state = Integer.parseInt( jewel.parameters[0] );
						}
						
						addJewelAt( fillX, pixelY, (int) jewel.values[4] - 1, state );
						
						System.out.println( "NEW JEWEL X=" + fillX + "  Y=" + pixelY );
					}
					else
						// leaving empty spaces
					{
						addJewelAt( fillX, pixelY, 19, 0 );
						System.out.println( "NEW EMPTY X=" + fillX + "  Y=" + pixelY );
					}
			    }        
			}
        }
        
        if ( padding )
        {
			// create up to border
			for ( int pixelY = 0; pixelY < boardHeight; ++pixelY )
			{
        		for ( int fillX = 0; fillX < boardWidth; ++fillX )
                {

                	float posX = x + fillX * tileSize + 1;
                	float posY = y + pixelY * tileSize + 1;

                	MapObject tile = null;
                    MapObject jewel = null;
                	
                	if ( ( tile = gemsLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
            		{
        				if ( ( jewel = objLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
        				{
        					int state = 0;
    						if ( jewel.parameters[0].length() > 0 )
    						{
    							state = Integer.parseInt( jewel.parameters[0] );
    						}
        					
                            addJewelAt( fillX, pixelY, (int) jewel.values[4] - 1, state );
        				}
        				else
	            		{
		                    addRandomJewel( fillX, pixelY );
		        		}
                	}
					
                	// leaving empty spaces
                	else
					{
						addJewelAt( fillX, pixelY, 19, 0 );
					}

	            	MapObject mushObj = null;

					if ( ( mushObj = mushLayer.findObjectAt( posX, posY, tileSize, tileSize ) ) != null )
					{
						if ( mushObj.values[4] == 1 )
						{
							mushroomGrid[fillX][pixelY] = 1;
						}
					}
                } 
       		}

        }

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
		boardWidth = defaultBoardWidth;
		boardHeight = defaultBoardHeight;
		padding = true;
		
		grid = new Jewel[boardWidth][boardHeight];    
        mushroomGrid = new char[boardWidth][boardHeight];
        randomCells = new int[boardWidth * boardHeight];
        
		for ( int fillX = 0; fillX < boardWidth; ++fillX )
		{
			for ( int pixelY = 0; pixelY < boardHeight; ++pixelY )
			{
				grid[fillX][pixelY] = null;
				mushroomGrid[fillX][pixelY] = 0;
			}
		}
        jewels = new Vector();
				
		for ( int pixelY = 0; pixelY < boardHeight; ++pixelY )
		{
			for ( int fillX = 0; fillX < boardWidth; ++fillX )
			{
				addRandomJewel( fillX, pixelY );
			}
		}
		animTimer = 0;
		shuffleCount = 0;
	}
	
	private void addRandomJewel( int x, int y )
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

		int type = Randomizer.nextInt( jewelRange );
		
		if ( ( x == 0 ) && ( y == 0 ) )
		{
			type = 0;
		}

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
		Jewel candidate = jewel;
        Board board = this;
        int candidateX = candidate.gridColumn();
        int candidateY = candidate.gridRow();

        if ( candidateX - 1 >= 0 && candidateX - 1 < boardWidth - 1 )
        {
        	if ( board.grid[candidateX - 1][candidateY] != null )
            {
            	if ( board.grid[candidateX - 1][candidateY].type == candidate.type )
                {
                    while ( board.grid[candidateX - 1][candidateY].type == candidate.type )
                    {
                        candidate.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateY - 1 >= 0 && candidateY - 1 < boardHeight - 1 )
        {
        	if ( board.grid[candidateX][candidateY - 1] != null )
            {
            	if ( board.grid[candidateX][candidateY - 1].type == candidate.type )
                {
                    while ( board.grid[candidateX][candidateY - 1].type == candidate.type )
                    {
                        candidate.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateX + 1 > 0 && candidateX + 1 < boardWidth )
        {
        	if ( board.grid[candidateX + 1][candidateY] != null )
            {
            	if ( board.grid[candidateX + 1][candidateY].type == candidate.type )
                {
                    while ( board.grid[candidateX + 1][candidateY].type == candidate.type )
                    {
                        candidate.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        if ( candidateY + 1 > 0 && candidateY + 1 < boardHeight )
        {
        	if ( board.grid[candidateX][candidateY + 1] != null )
            {
            	if ( board.grid[candidateX][candidateY + 1].type == candidate.type )
                {
                    while ( board.grid[candidateX][candidateY + 1].type == candidate.type )
                    {
                        candidate.type = Randomizer.nextInt( jewelRange );
                    }
                }
            }
		}

        jewels.addElement( jewel );
		++refillCount;
	}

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
		jewel.state = state;

        jewels.addElement( jewel );
		++refillCount;
	}
	
	// This method drops jewels, finds matches, drops jewels, finds matches, drops jewels...
    // and creates new from top, if board is padded
	public final void update( int deltaTime )
	{
		dropTimer += deltaTime;
		gaugeTimer += deltaTime;
		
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
				Board self = this;
				for ( int y = 0; y < boardHeight; ++y )
					for ( int x = 0; x < boardWidth; ++x )
					{
						if ( self.grid[x][y] != null )
						{
							self.grid[x][y].pathX = -1000;
							self.grid[x][y].pathY = -1000;
						}
					}

				--Gameplay.movesLeft;
				if ( Gameplay.movesLeft < 0 )
				{
					Gameplay.movesLeft = 0;
				}
				++shuffleCount;
				self.gaugeTimer = 0;
				Stats.moves++;
				animTimer = 0;
			}
		}

		int jc = jewels.size();		
		for ( int i = 0; i < jc; ++i )
		{	
			Jewel jewel = (Jewel)jewels.elementAt( i );
			jewel.move(deltaTime);
		}
		
		if ( ( isIdle() ) && ( gaugeTimer > comboThreshold ) )
		{
			MatchTracker.reset();
			Board self = this;

			if ( self.isIdle() ) 
			{
				// unselect
				for ( int y = 0; y < boardHeight; ++y )
				{
	                for ( int x = 0; x < boardWidth; ++x )
	                {
                		if ( self.grid[x][y] != null )
		                {
                			int t = 0;
	                        t = self.grid[x][y].type;
	                        if (   ( t != 13 ) 
	                			&& ( t != 14 ) 
	                			&& ( t != 15 )
	                			&& ( t != 16 )
	                			&& ( t != 17 )
	                			&& ( t != 18 ) )
	                        {
        						self.grid[x][y].selected = false;
	                        }
		                }
	                }
				}
				
				for ( int y = 0; y < boardHeight; ++y )
				{
	                for ( int x = 0; x < boardWidth; ++x )
	                {
	            		int colorHor = self.colorAt( x, y );
	            		
	            		if ( isNormalJewel( colorHor ) == true )
	            		{
			            	int lenX = 0;

				            int clrx = -1;
				        	int clry = -1;
				            int starx = -1;
				        	int stary = -1;
				            int randx = -1;
				        	int randy = -1;
				        	int colorTile = -1;
				        	
							int destroyHor = -1;

							// skip special jewels at the start of the line
				        	if ( colorHor >= jewelRange && colorHor < 12 )
				        	{
				        		colorHor = self.colorAt( x + 1, y );

				            	if ( colorHor >= jewelRange && colorHor < 12 )
				            	{
				            		colorHor = self.colorAt( x + 2, y );
				            	}
				        	}
				        	
							if ( colorHor >= 0 )
							{
				            	for ( int i = 1; i < 10; ++i )
				            	{
				            		int currHor = self.colorAt( x + i, y );
				            		
				            		if ( ( currHor == colorHor ) && ( isNormalJewel( currHor ) == true ) )
				            		{
										lenX += 1;
									}
				            		else
				            		{
				            			break;
				            		}
				            	}
				            	
				            	if ( lenX >= 2 )
			                	{
				            		if ( ( lenX >= 4 ) & Career.hasSecondBonus() )
							    	{
							        	self.hasChangeToSugar = true;
							        	self.hasbomb = false;
							        }
							        else if ( ( lenX == 3 ) & Career.hasFirstBonus() )
							        {
							        	self.hasbomb = true;
							        }

			                    	MatchTracker.addMatch( 1, y, x, x + lenX );
			                        for ( int i = 0; i <= lenX; ++i )
			                        {
			                        	if ( self.grid[x + i][y].state <= 0 )
			                        	{
	    				            		self.grid[x + i][y].selected = true;
			                        	}
			                        	else
			                        	{
			                        		self.grid[x + i][y].state -= lenX;
			                        		
			                        		if ( self.grid[x + i][y].state < 0 )
			                        		{
			                        			self.grid[x + i][y].state = 0;
			                        		}
			                        	}
	    				            			
										if ( self.grid[x + i][y].type == Jewel.bombIndex )
										{
											clrx = x + i;
											clry = y;
										}
										else if ( self.grid[x + i][y].type == Jewel.starIndex )
										{
											starx = x + i;
											stary = y;
										}
										else if ( self.grid[x + i][y].type == Jewel.randIndex )
										{
											randx = x + i;
											randy = y;
										}
										else if ( self.grid[x + i][y].type == Jewel.colorIndex )
										{
											if ( ( x + i < ( boardWidth - 1 ) ) && ( self.grid[x + i + 1][y] != null ) )
											{
												colorTile = self.grid[x + i + 1][y].type;
											}
											else if ( ( x + i - 1 >= 0 ) && ( self.grid[x + i - 1][y] != null ) )
											{
												colorTile = self.grid[x + i - 1][y].type;		
											}
										}
										else if ( self.grid[x + i][y].type == Jewel.destroyIndex )
										{
											destroyHor = 7;
				                        }
									}
			                    }
			               }
	            		
							if ( clrx >= 0 && clry >= 0 )
							{
								self.markAround( clrx, clry );
							}
							if ( starx >= 0 && stary >= 0 )
							{
								self.markRowCol( starx, stary );
							}
							if ( randx >= 0 && randy >= 0 )
							{
								self.markDiagonals( randx, randy );
							}
							if ( colorTile >= 0 )
							{
								self.markColor( colorTile );
							}
							if ( destroyHor  >= 0 )
							{
								self.markRandomJewels();
		                    }
	            		}

		            	int lenY = 0;

	            		int clrAx = -1;
			        	int clrAy = -1;
			            int starAx = -1;
			        	int starAy = -1;
			            int randAx = -1;
			        	int randAy = -1;
			        	int colorTileA = -1;

						int destroyVert = -1;

	            		int colorVert = self.colorAt( x, y );

	            		if ( isNormalJewel( colorVert ) )
	            		{
			            	if ( colorVert >= jewelRange && colorVert < 12 )
			            	{
			            		colorVert = self.colorAt( x, y + 1 );

				            	if ( colorVert >= jewelRange && colorVert < 12 )
				            	{
				            		colorVert = self.colorAt( x, y + 2 );
				            	}
			            	}

		    				if ( colorVert >= 0 )
				            {
				            	for ( int i = 1; i < 10; ++i )
				            	{
				            		int currVert = self.colorAt( x, y + i );

				            		if ( ( currVert == colorVert ) && ( isNormalJewel( currVert ) ) )							            			
				            		{
										lenY += 1;
									}
				            		else
				            		{
				            			break;
				            		}
				            	}
				            	
				            	if ( lenY >= 2 )
				            	{
				            		if ( ( lenY >= 4 ) & Career.hasSecondBonus() )
							    	{
							        	self.hasChangeToSugar = true;
							        	self.hasbomb = false;
							        }
							        else if ( ( lenY == 3 ) & Career.hasFirstBonus() )
							        {
							        	self.hasbomb = true;
							        }

									MatchTracker.addMatch( 0, x, y, y + lenY );

					                for ( int i = 0; i <= lenY; ++i )
			                        {
			                        	if ( self.grid[x][y + i].state <= 0 )
			                        	{
			                        		self.grid[x][y + i].selected = true;
			                        	}
			                        	else
			                        	{
			                        		self.grid[x][y + i].state -= lenY;
			                        		
			                        		if ( self.grid[x][y + i].state < 0 )
			                        		{
			                        			self.grid[x][y + i].state = 0;
			                        		}
			                        	}

										if ( self.grid[x][y + i].type == Jewel.bombIndex )
										{
											clrAx = x;
											clrAy = y + i;
										}
										else if ( self.grid[x][y + i].type == Jewel.starIndex )
										{
											starAx = x;
											starAy = y + i;
										}
										else if ( self.grid[x][y + i].type == Jewel.randIndex )
										{
											randAx = x;
											randAy = y + i;
										}
										else if ( self.grid[x][y + i].type == Jewel.colorIndex )
										{
											if ( ( y + i < ( boardHeight - 1 ) ) && ( self.grid[x][y + i + 1] != null ) )
											{
												colorTileA = self.grid[x][y + i + 1].type;
											}
											else if ( ( y + i - 1 >= 0 ) && ( self.grid[x][y + i - 1] != null ) )
											{
												colorTileA = self.grid[x][y + i - 1].type;		
											}
										}
										else if ( self.grid[x][y + i].type == Jewel.destroyIndex )
										{
											destroyVert = 7;
										}
									}
				            	}
				            }

							if ( clrAx >= 0 && clrAy >= 0 )
							{
								self.markAround( clrAx, clrAy );
							}
							if ( starAx >= 0 && starAy >= 0 )
							{
								self.markRowCol( starAx, starAy );
							}
							if ( randAx >= 0 && randAy >= 0 )
							{
								self.markDiagonals( randAx, randAy );
							}
							if ( colorTileA >= 0 )
							{
								self.markColor( colorTileA );
							}
							if ( destroyVert  >= 0 )
							{
								self.markRandomJewels();
		                    }
	            		}
				    }
				}

				if ( self.isIdle() ) 
				{
	                for ( int x = 0; x < boardWidth; ++x )
	                {
	                	if ( self.grid[x][boardHeight - 1] != null )
	                	{
	                		if ( ( self.grid[x][boardHeight - 1].type >= 14 ) && ( self.grid[x][boardHeight - 1].type <= 18 ) )
	                		{
	                			self.grid[x][boardHeight - 1].selected = true;
	                		}
	                    }
	                }
				} 

				// Check for the board and remove jewels
    			self.sparkles = 0;

				int ct,
					score;
				
				// Remove selected jewels
				for ( int y = 0; y < boardHeight; ++y )
				{
                    for ( int x = 0; x < boardWidth; ++x )
                    {
                		if ( self.grid[x][y] != null && self.grid[x][y].selected == true )
		                {
                			Effects.spawn( 0, cellCenterX( x ) + Board.x, cellCenterY( y ) + Board.y, 300 );

                			ct = self.grid[x][y].type;
                			
		                    self.removeJewel( self.grid[x][y] );
		                    self.grid[x][y] = null;

		                    if ( ct != 13 )
		                    {
                				int aL = y;
                				int aK = x;

                				Board ab = self;

					            score = Gameplay.pointsPerJewel;

					            Stats.score += score;

					            new StringBuffer().append( "" ).append( Stats.score ).toString();

					            if ( GameEngine.gameMode == 2 )
					            {
					            	Gameplay.gauge += comboMultiplier * Gameplay.pointsPerJewel;

                                    if ( Gameplay.gauge > 1 )
                                    {
                                        Gameplay.gauge = 1;
                                    }
                				}

                                for ( int i = aK - 1; i <= aK + 1; i++)
                                	for( int iP = aL - 1; iP <= aL + 1; iP++)
	                                {
	                                    if ( i < 0 || iP < 0 || 
	                                            i >= ab.boardWidth || iP >= ab.boardHeight ) continue;
	                                    
	                                    if ( ab.grid[i][iP] != null && ab.grid[i][iP].type == 13 )
	                                    {
	                                        ab.grid[i][iP].selected = true;
	                                    }
	                                }

                                if (ab.mushroomGrid[aK][aL] == 1)
                                {
                                    ab.mushroomGrid[aK][aL] = 0;
                                }
		                    }

		                    self.sparkles++;
		                }
                    }
				}
				
				if ( self.sparkles > 0 )
				{
					Randomizer.nextInt( 3 );

        			self.puzzleTimer = 0;
        			self.dropTimer = 0;
				}
			}

    		if ( !hasbomb )
        	{
    			hasbomb = MatchTracker.hasFirstCombo() & ( !MatchTracker.hasSecondCombo() & Career.hasFirstBonus() );
        	}
    		
    		if ( !hasChangeToSugar )
        	{
    			hasChangeToSugar = MatchTracker.hasSecondCombo() & Career.hasSecondBonus();
        	}
    		
    		if ( !hasLightning )
        	{
    			hasLightning = MatchTracker.hasThirdCombo() & Career.hasThirdBonus();
        	}
    		
    		if ( !hasBigBomb )
        	{
    			hasBigBomb = MatchTracker.hasFourthCombo() & Career.hasFourthBonus();
        	}
    		
    		if ( !hasHalloweenBomb )
        	{
    			hasHalloweenBomb = MatchTracker.hasFifthCombo() & Career.hasFifthBonus();
        	}

    		if ( hasLightning | hasBigBomb | hasHalloweenBomb )
    		{
    			hasbomb = false;
    			hasChangeToSugar = false;
    		}
		}

		Board self = this;
		int empty = ( !self.isIdle() ? 0 : 1 );
		
		// Delay update when jewels moves
		if (empty == 0)
			stillTime = 0;
		else
			stillTime += (long)deltaTime;

		// Drop jewels down the tray, and refill empty cells
		if ( ( dropThreshold < dropTimer ) )
		{
			for ( int x = 0; x < boardWidth; ++x )
	            collapseColumn( x );
		
			if ( isIdle() )
			{
				if ( this.padding )
				{
					if (     ( hasbomb 
							|| hasChangeToSugar 
							|| hasLightning 
							|| hasBigBomb 
							|| hasHalloweenBomb )
						 && ( GameEngine.gameMode == 1 ) )
					{
			        	int needJewels = 0;
			        	for ( int i = 0; i < boardWidth; ++i )
			        	{
			        		needJewels += countEmptyTop( i );
			        	}
			        	
			        	if ( needJewels > 0 )
				        {
			        		refillSpecialIndex = Randomizer.nextInt( needJewels );
	
			        		refillSpecialJewel = 7 + Randomizer.nextInt( 5 );
	
			        		if ( hasChangeToSugar )
			        		{
			        			refillSpecialJewel = Jewel.starIndex;
			        		}
			        		else if ( hasbomb )
				            {
			        			refillSpecialJewel = Jewel.bombIndex;
				            }
			    	        else if ( hasLightning )
				            {
			    	        	refillSpecialJewel = Jewel.randIndex;
				            }
				            else if ( hasBigBomb )
				            {
				            	refillSpecialJewel = Jewel.colorIndex;
				            }
				            else if ( hasHalloweenBomb )
				            {
				            	refillSpecialJewel = Jewel.destroyIndex;
				            }
	
			        		refillCount = 0;
					        for ( int x = 0; x < boardWidth; ++x )
					        {
								// Refill empty tiles... 
								while( refillColumn( x ) != 0 )
								{
								}
					        }

	        		        hasbomb = false;
	        		        hasChangeToSugar = false;
	        		        hasLightning = false;
	        		        hasBigBomb = false;
	        		        hasHalloweenBomb = false;
				        }
			        }
			        else
			        {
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

		selectionStartX = -10;
		selectionStartY = -10;
		
		selectionEndX = -10;
		selectionEndY = -10;

        if (Gameplay.selectStartX > 0 && Gameplay.selectStartY > 0)
        {
        	int sx = (int)Gameplay.selectStartX / (int)tileSize;
            int sy = (int)Gameplay.selectStartY / (int)tileSize;
            int ex = (int)Gameplay.selectCurrentX / (int)tileSize;
            int ey = (int)Gameplay.selectCurrentY / (int)tileSize;
            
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

		applyDigDown( 4 );
		
		checkPuzzleProgress();
	
	}

	public static float cellCenterX( int _i )
	{
		return ( _i + 0.5f ) * tileSize;
	}

	public static float cellCenterY( int _i )
	{
		return ( _i + 0.5f ) * tileSize;
	}
	
	// Get color tile type for generic movement check, return -3 if outside the board, -2 if no tile, or -1 if falling
	private int colorAt( int x, int y )
	{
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
	
	private void markAround( int x, int y )
	{
		for ( int sx = x - matches; sx <= x + matches; sx++ )
		{
			for( int sy = y - matches; sy <= y + matches; sy++ )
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
        	Board self = this;
                                   
            for ( int x = 0; x < self.boardWidth; ++x )
            {
            	if ( ( self.grid[x][0] != null ) 
            			&& ( self.grid[x][0].type != 19 ) )
            	{
            	    self.removeJewel( self.grid[x][0] );
	                self.grid[x][0] = null;
            	}
            }

            for ( int y = 1; y < self.boardHeight; ++y )
            {
	            for ( int x = 0; x < self.boardWidth; ++x )
				{
			        if ( ( self.grid[x][y] != null ) 
			        		&& ( self.grid[x][y].type != 19 ) )
			        {
	                    int placeToDrop = y;

	                    Board b = self;
	                    int yb = placeToDrop;
	                    int xb = x;
	                    
	                    for ( ; ; --yb )
	                    {
	                        if (yb < 0)
	                        {
	                        	placeToDrop = -1;
	                            break;
	                        }

	                        if ( b.grid[xb][yb] == null )
	                        {
	                        	placeToDrop = yb;
	                            break;
	                        }
	                    }
	                    
	                    if (placeToDrop < 0)
                        {
	                        self.removeJewel( self.grid[x][y] );
		                    self.grid[x][y] = null;
                        }
                        else
                        {
                            Jewel jewel = self.grid[x][y];
                            self.grid[x][y] = null;
                            jewel.placeInGrid( placeToDrop * tileSize + tileSize / 2 );
                        }
			        }
            	}     
            }
            
            for ( int x = 0; x < boardWidth; ++x )
            {
            	int y = boardHeight - 1;
            	
                float px = x * tileSize + tileSize / 2;
                float py = y * tileSize + tileSize / 2;
        
                Jewel jewel = new Jewel();
                int t = 13;
                jewel.setup( t, px, py );

				jewel.placeInGrid( py );
	            
                jewel.state = 0;

                self.jewels.addElement( jewel );

                ++refillCount;
            }
		}
    }
	
    private void collapseColumn( int column )
	{
		boolean move;
		do
		{
			move = false;
            
			for( int y = boardHeight - 1; y > 0; --y )			
			{
				if( grid[column][y] == null )
				{
					move = true;
                    
                    int dropTo = -1;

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
                        
                    if ( dropTo < 0 )
                    	return;
	                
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
        int i = 0;
        for (i = 0; i < boardHeight && ( grid[column][i] != null ) && 
                ( ( grid[column][i].type == 19 ) 
                		|| ( grid[column][i].type == 13 ) ); ++i);
        if ( i >= boardHeight ) 
        {
        	return 0;
        }
        
        int result = 0;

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
	
	private void checkPuzzleProgress()
    {
		if  (   isIdle() == false 
			 || ( boardType != 2 ) ) 
		{
			return;
		}

       if ( puzzleTimer < dropThreshold )
       {
           puzzleTimer += GameCore.frameTime;
           return;
       }

       {
           // Check if all diamonds are on the bottom
           boolean diamondsDown = true;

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
                for (int y = 0; y < boardHeight; ++y)
                {
                    for (int x = 0; x < boardWidth; ++x)
                    {
                        if (grid[x][y] != null && grid[x][y].type != 19)
                        	grid[x][y].selected = true;
                    }
                }

				int nn = 0;
				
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

	                    		nn++;
	                    	}
			        	}
			        }
                }
                
                if ( nn > 0 )
                {
                    Randomizer.nextInt( 3 );
                }

                Gameplay.completeLevel();
           }
       }
    }
	
	public final void render() 
	{
		int n = jewels.size();
		for ( int i = 0; i < n; ++i )
		{
			Jewel j = (Jewel)jewels.elementAt( i );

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

		if ( ( valid )
				&& ( selectionStartX >= 0 )
				 && ( selectionStartY >= 0 )
				  && ( selectionEndX >= 0 )
				   && ( selectionEndY >= 0 ) )
		{
			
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
			
	        if (selectionStartX == selectionEndX)
	        {
	            // Vertical
	            if (selectionEndY - selectionStartY < 2) return;
	
	            swapPosX = cellCenterX( selectionStartX );
	            swapPosY = ( cellCenterY( selectionStartY ) + cellCenterY( selectionEndY ) ) / 2;
	            
	            animTimer = 1;
	
	            int size = selectionEndY - selectionStartY + 1;
	            int swaps = size / 2;
	            for ( int destY = 0; destY < swaps; ++destY )
	            {
                    Jewel objTo = grid[selectionStartX][selectionStartY + destY];
                    Jewel objFrom = grid[selectionStartX][selectionStartY + size - destY - 1];

                    objTo.pathY = ( selectionStartY + destY ) * tileSize + tileSize / 2 - swapPosY;
                    objFrom.pathY = ( selectionStartY + size - destY - 1 ) * tileSize + tileSize / 2 - swapPosY;
	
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
		
		for ( int x = 0; x < boardHeight; ++x )
		{
			for ( int y = 0; y < boardWidth; ++y )
			{
				if ( ( grid[y][x] != null ) && ( !grid[y][x].isSettled() ) )
				{
					return false;
				}
			}
		}

		return true;
	}
	
	private static boolean isNormalJewel( int _t )
	{
		return ( _t != 12 
					&& _t != 13 
						&& ( _t < 14 || _t > 18 )
							&& _t != 19 ) ? true : false;
	}

}
