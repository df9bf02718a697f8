/*
 * Represents one gem on the board and holds the image table shared by all gem types. setup() gives
 * a gem its type and position, and placeInGrid() records its destination row and stores it in the
 * board grid. Each frame, move() either lets it fall toward targetY or places it on the swap path
 * around the board's swap point, while update() runs the shine animation and hands the gem to the
 * renderer. Both methods treat a path coordinate of -1000 as unused.
 */
package dormerix.board;

public final class Jewel {

    /**
     * colorCount plain colours come first in the image table, then specialCount special rows; the
     * special indices are computed once from colorCount when the class loads, giving bomb 7,
     * colour 8, star 9, destroy 10 and rand 11.
     */
    public static int colorCount = 7;
    public static int specialCount = 13;
    public static int bombIndex = colorCount;
    public static int colorIndex = bombIndex + 1;
    public static int starIndex = colorIndex + 1;
    public static int destroyIndex = starIndex + 1;
    public static int randIndex = destroyIndex + 1;
    /**
     * Number of shine frames per gem type; it sizes the second image index and sets where the
     * shine animation wraps.
     */
    private static int columns = 16;
    public int type;
    public float x;
    public float y;
    public boolean selected;
    /**
     * Types at or above this value are skipped by update(), so they are neither animated nor
     * drawn.
     */
    public static int maxType = 100;
    public float animFrame;
    public boolean shining;
    private static float fallSpeed = 600.0F;
    public float screenX;
    public float screenY;
    public float pathX;
    public float pathY;
    public float targetY;
    public int state;
    static dormerix.graphics.Texture[][] images = null;

    public Jewel() {
        this.type = -1;
        this.animFrame = 0.0F;
        this.shining = true;
        this.selected = false;
        this.state = 0;
    }

    /**
     * Colour gems load one file per shade, and a shade whose file does not load reuses shade 0 of
     * the same colour, so animFrame can index any column. Each special row repeats a single file
     * in every column, so a shining special gem shows the same image on every frame.
     */
    public static void loadJewelImages() {
        images = new dormerix.graphics.Texture[colorCount + specialCount][columns];
        for (int color = 0; color < colorCount; ++color) {
            for (int shade = 0; shade < columns; ++shade) {
                images[color][shade] =
                        dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_" + (color + 1)
                        + "_" + (shade + 1) + ".png");
                if (images[color][shade] == null) {
                    images[color][shade] = images[color][0];
                }
            }
        }
        for (int shade = 0; shade < columns; ++shade) {
            images[colorCount][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 1][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_color.png");
            images[colorCount + 2][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_star.png");
            images[colorCount + 3][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_destroy.png");
            images[colorCount + 4][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_rand.png");
            images[colorCount + 5][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_destroy.png");
            images[colorCount + 6][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 7][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 8][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 9][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 10][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
            images[colorCount + 11][shade] =
                    dormerix.graphics.ImageLoader.tryLoad("/gameplay/jewel/jewel_bomb.png");
        }
    }

    public final void setup(int type, float x, float y) {
        this.x = x;
        this.y = y;
        this.type = type;
        // -1000 marks a path coordinate that is not in use
        this.pathX = -1000.0F;
        this.pathY = -1000.0F;
    }

    /**
     * The row is derived from targetY, so targetY must be stored before the grid slot is written;
     * the column comes from the current x.
     */
    public final void placeInGrid(float targetY) {
        this.targetY = targetY;
        Gameplay.board.grid[this.gridColumn()][this.gridRow()] = this;
    }

    public final void move(int deltaTime) {
        // While a path coordinate is set, the other axis of the offset is zeroed, the offset is
        // rotated by Board.animTimer and the result is added to Board.swapPosX and swapPosY to
        // give screenX and screenY. pathX wins if both are set, and the shared Vec2 objects are
        // read straight away.
        if (this.pathX != -1000.0F || this.pathY != -1000.0F) {
            if (this.pathX != -1000.0F) {
                dormerix.core.Vec2 p =
                        dormerix.core.Vec2.scratch;
                p.x = this.pathX;
                p.y = 0.0;
                dormerix.core.Vec2 res = dormerix.core.Vec2.result;
                dormerix.core.Vec2.rotate(p, Board.animTimer, res);
                this.screenX = Board.swapPosX + (float) res.x;
                this.screenY = Board.swapPosY + (float) res.y;
            } else if (this.pathY != -1000.0F) {
                dormerix.core.Vec2 p =
                        dormerix.core.Vec2.scratch;
                p.x = 0.0;
                p.y = this.pathY;
                dormerix.core.Vec2 res = dormerix.core.Vec2.result;
                dormerix.core.Vec2.rotate(p, Board.animTimer, res);
                this.screenX = Board.swapPosX + (float) res.x;
                this.screenY = Board.swapPosY + (float) res.y;
            }
        } else {
            // Falling covers 600 units per second, so a 16 ms frame moves the gem 9.6 units. An
            // overshoot clamps to targetY and resets the board's fallState; a gem already at
            // targetY does not move.
            float v = fallSpeed * deltaTime / 1000.0F;
            if (this.y < this.targetY) {
                this.y += v;
                if (this.y >= this.targetY) {
                    this.y = this.targetY;
                    Gameplay.board.fallState = 0;
                }
            } else if (this.y > this.targetY) {
                this.y -= v;
                if (this.y <= this.targetY) {
                    this.y = this.targetY;
                    Gameplay.board.fallState = 0;
                }
            }
        }
    }

    public final void update() {
        if (this.type >= maxType) {
            return;
        }
        if (this.pathX == -1000.0F && this.pathY == -1000.0F) {
            if (this.isSettled()) {
                if (!this.shining) {
                    // occasionally restart the shine animation
                    int t = dormerix.engine.Randomizer.next() % 2500;
                    // Only the remainders 101 to 104 restart it, four of 2500 values per call.
                    if (t > 100 && t < 105) {
                        this.shining = true;
                        this.animFrame = 0.0F;
                    }
                } else {
                    // At a frameTime of 33 the shine advances one frame per call; it stops on
                    // reaching column 15, so only columns 0 to 14 are shown.
                    this.animFrame += dormerix.core.GameCore.frameTime / 33.0F;
                    if (this.animFrame >= columns - 1) {
                        this.animFrame = 0.0F;
                        this.shining = false;
                    }
                }
            }
            Renderer.drawJewel(this);
        } else {
            Renderer.drawJewelAtTarget(this);
        }
    }

    /**
     * Integer tile index: an x of 130 with a tileSize of 64 gives column 2.
     */
    final int gridColumn() {
        return (int) this.x / (int) Board.tileSize;
    }

    final int gridRow() {
        return (int) this.targetY / (int) Board.tileSize;
    }

    /**
     * Only a gem whose y is still less than targetY is unsettled; a gem past its target counts as
     * settled.
     */
    final boolean isSettled() {
        if (this.y < this.targetY) {
            return false;
        }
        return true;
    }
}
