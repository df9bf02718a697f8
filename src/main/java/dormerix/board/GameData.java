package dormerix.board;

/**
 * The game's fixed data: the effect images and the points a removed jewel gives.
 */
public final class GameData {

    public static void init() {
        Effect.images = new dormerix.graphics.Texture[] {
                dormerix.graphics.ImageLoader.load("/gameplay/effect.png") };
        Gameplay.pointsPerJewel = 10;
    }
}
