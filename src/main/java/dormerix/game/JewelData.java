/*
 * Loads the jewel images through Jewel.loadJewelImages.
 */
package dormerix.game;

/**
 * The jewels' images.
 */
public final class JewelData {

    public static void load() {
        dormerix.board.Jewel.loadJewelImages();
    }
}
