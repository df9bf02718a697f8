/*
 * Draws the background, board tiles, effects, gems, selection markers, popups and sprites through
 * Painter. Most methods map a world position to the screen as offset + (position - camera) *
 * Gameplay.scale. The board-based ones also add Board.x and Board.y and subtract half a tile,
 * which turns a tile-centre coordinate into the image's top-left corner. loadImages() must run
 * before drawBackground() or drawMarker().
 */
package dormerix.board;

public final class Renderer {

    /**
     * Screen-space shift added after scaling in the draw calls here, and removed again when
     * GameEngine turns touches into world coordinates.
     */
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;
    public static dormerix.graphics.Texture backgroundImage = null;
    private static dormerix.graphics.Texture markerImage = null;

    public static void loadImages() {
        backgroundImage = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/BG1/lvl1_bg.png");
        markerImage = dormerix.graphics.ImageLoader.load("/gameplay/marker.png");
    }

    public static void drawBackground() {
        dormerix.graphics.Painter.drawRegion(backgroundImage, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    public static void drawTile(Tile tile, float x, float y) {
        dormerix.graphics.Texture image;
        if ((image = Tile.images[tile.kind][tile.frame]) != null) {
            // A tile with no image is skipped; the 0.5 added before the int cast rounds a positive
            // position to the nearest pixel, so 10.6 becomes 11.
            dormerix.graphics.Painter.draw(image, (int) (0.5F + x * Gameplay.scale + offsetX - Gameplay.cameraX), (int) (0.5F + y * Gameplay.scale + offsetY - Gameplay.cameraY));
        }
    }

    public static void drawEffect(Effect effect) {
        dormerix.graphics.Texture image;
        if ((image = Effect.images[effect.imageIndex]) == null) {
            return;
        }
        float sc = 1.0F * Gameplay.scale;
        float x = effect.x - Gameplay.cameraX;
        float y = effect.y - Gameplay.cameraY;
        // Shifts the image up and left by 96 * size units before scaling, so a size of 0.5 moves
        // it 48 units each way.
        float r = 96.0F * effect.size;
        dormerix.graphics.Painter.drawRegion(image, offsetX + (x - r) * sc, offsetY + (y - r) * sc, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    public static void drawMarker(float x, float y) {
        float sc = 1.0F * Gameplay.scale;
        dormerix.graphics.Painter.drawRegion(markerImage, offsetX + (Board.x + x - Board.tileSize / 2.0F - Gameplay.cameraX) * sc, offsetY + (Board.y + y - Board.tileSize / 2.0F - Gameplay.cameraY) * sc, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    public static void drawPopup(float x, float y, int length, boolean horizontal) {
        float sc = 1.0F * Gameplay.scale;
        float screenX = offsetX + (Board.x + x - Board.tileSize / 2.0F - Gameplay.cameraX) * sc;
        float screenY = offsetY + (Board.y + y - Board.tileSize / 2.0F - Gameplay.cameraY) * sc;
        // Horizontal runs, and any length of zero or less, use index length; a vertical run of 3
        // uses index 10, so Board.selectImages needs entries up to the longest vertical length
        // plus 7.
        int idx = length;
        // vertical runs use the icons 7 places further on
        if (length <= 0 || !horizontal) {
            if (length > 0 && !horizontal) {
                idx = length + 7;
            }
        }
        dormerix.graphics.Painter.drawRegionRotated(Board.selectImages[idx], screenX, screenY, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
    }

    public static void drawJewel(Jewel jw) {
        float sc = 1.0F * Gameplay.scale;
        // Only types 0 to 18 are drawn and any other type returns without drawing; a shining gem
        // uses its current animFrame column and a resting one uses column 0.
        if (jw.type >= 0 && jw.type < 19) {
            if (jw.shining) {
                dormerix.graphics.Painter.drawRegion(Jewel.images[jw.type][(int) jw.animFrame],
                        offsetX + (Board.x + jw.x - Board.tileSize / 2.0F - Gameplay.cameraX) * sc,
                        offsetY + (Board.y + jw.y - Board.tileSize / 2.0F - Gameplay.cameraY) * sc,
                        0.0F, 0.0F, 1.0F, 1.0F);
            } else {
                dormerix.graphics.Painter.drawRegion(Jewel.images[jw.type][0],
                        offsetX + (Board.x + jw.x - Board.tileSize / 2.0F - Gameplay.cameraX) * sc,
                        offsetY + (Board.y + jw.y - Board.tileSize / 2.0F - Gameplay.cameraY) * sc,
                        0.0F, 0.0F, 1.0F, 1.0F);
            }
            return;
        }
    }

    /**
     * Draws at the screenX and screenY set by Jewel.move() on the swap path, without subtracting
     * the camera, always using frame 0.
     */
    public static void drawJewelAtTarget(Jewel jw) {
        float sc = 1.0F * Gameplay.scale;
        dormerix.graphics.Painter.drawRegion(Jewel.images[jw.type][0],
                offsetX + (Board.x + jw.screenX - Board.tileSize / 2.0F) * sc,
                offsetY + (Board.y + jw.screenY - Board.tileSize / 2.0F) * sc,
                0.0F, 0.0F, 1.0F, 1.0F);
    }

    public static void drawAnimatedSprite(Sprite sprite) {
        dormerix.graphics.Texture image;
        if ((image = sprite.images[0]) == null) {
            return;
        }
        float sc = 1.0F * Gameplay.scale;
        float x = sprite.x - Gameplay.cameraX;
        float y = sprite.y - Gameplay.cameraY;
        // skip sprites that lie entirely off screen
        float sx = offsetX + x * sc;
        // Each test compares one edge with the screen, so a sprite that overlaps the screen by any
        // amount is still drawn.
        if (sx > dormerix.core.GameCore.screenWidth) {
            return;
        }
        float ex = offsetX + (x + sprite.width) * sc;
        if (ex < 0.0F) {
            return;
        }
        float sy = offsetY + y * sc;
        if (sy > dormerix.core.GameCore.screenHeight) {
            return;
        }
        float ey = offsetY + (y + sprite.height) * sc;
        if (ey < 0.0F) {
            return;
        }
        float u1 = 1.0F;
        float v1 = 1.0F;
        // Single-frame sprites use the whole texture; flipMode 1 swaps the u bounds, 2 swaps the v
        // bounds, 3 swaps both, and any other value draws unflipped.
        if (sprite.frameCount <= 1) {
            if (sprite.flipMode == 1) {
                dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, 1.0F, 0.0F, 0.0F, 1.0F);
                return;
            }
            if (sprite.flipMode == 2) {
                dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, 0.0F, 1.0F, 1.0F, 0.0F);
                return;
            }
            if (sprite.flipMode == 3) {
                dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, 1.0F, 1.0F, 0.0F, 0.0F);
            } else {
                dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, 0.0F, 0.0F, 1.0F, 1.0F);
            }
            return;
        }
        int frame = 0;
        float column = 0.0F;
        float u = 0.0F;
        float row = 1.0F;
        float v = 1.0F;
        if (sprite.frameCount > 1) {
            // texture coordinates of the current frame within the sheet
            frame = sprite.frame;
            column = frame % sprite.frameColumns;
            row = frame / sprite.frameColumns;
            // With frameColumns 4 and frameRows 2, frame 4 lies at column 0, row 1, giving u from
            // 0 to 0.25 and v from 0.5 to 1.
            u = column / sprite.frameColumns;
            v = row / sprite.frameRows;
            u1 = u + 1.0F / sprite.frameColumns;
            v1 = v + 1.0F / sprite.frameRows;
        }
        // The same flip rules then swap the bounds of the frame instead of the whole texture.
        if (sprite.flipMode == 1) {
            dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, u1, v, u, v1);
            return;
        }
        if (sprite.flipMode == 2) {
            dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, u, v1, u1, v);
            return;
        }
        if (sprite.flipMode == 3) {
            dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, u1, v1, u, v);
        } else {
            dormerix.graphics.Painter.drawRegion(image, offsetX + x * sc, offsetY + y * sc, u, v, u1, v1);
        }
    }
}
