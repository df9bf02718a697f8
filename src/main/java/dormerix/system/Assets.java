/*
 * Holds the images the menus share as static fields, filled once by load from fixed paths under
 * /menu. Screens read the fields directly, for example to pass their softkey icons, so load has to
 * run before those screens are built or they get null.
 */
package dormerix.system;

import dormerix.gfx.Sprite;
import dormerix.gfx.SpriteLoader;

/**
 * The images the menus share.
 */
public final class Assets
{
    /**
     * An array holding a single header image.
     */
    public static Sprite[] headerImages;
    public static Sprite backgroundTile;
    public static Sprite logo;
    public static Sprite okIcon;
    public static Sprite okIconSelected;
    public static Sprite backIcon;
    public static Sprite backIconSelected;
    public static Sprite noIcon;
    public static Sprite noIconSelected;
    public static Sprite pauseIcon;
    public static Sprite buttonImage;
    public static Sprite buttonImageSelected;
    public static Sprite arrowLeft;
    public static Sprite arrowLeftSelected;
    public static Sprite arrowRight;
    public static Sprite arrowRightSelected;

    private Assets()
    {
    }

    public static void load()
    {
        // An image missing from the class path is logged by SpriteLoader and leaves its field null
        // without stopping the load, so the rest still load. Each icon comes as a normal and a
        // selected image, and a button draws the selected one while it is selected.
        headerImages = new Sprite[] { SpriteLoader.load("/menu/header.png") };
        backgroundTile = SpriteLoader.load("/menu/bg_tile.png");
        logo = SpriteLoader.load("/menu/logo.png");
        okIcon = SpriteLoader.load("/menu/ok.png");
        okIconSelected = SpriteLoader.load("/menu/ok_s.png");
        backIcon = SpriteLoader.load("/menu/back.png");
        backIconSelected = SpriteLoader.load("/menu/back_s.png");
        noIcon = SpriteLoader.load("/menu/no.png");
        noIconSelected = SpriteLoader.load("/menu/no_s.png");
        pauseIcon = SpriteLoader.load("/menu/pause.png");
        buttonImage = SpriteLoader.load("/menu/button.png");
        buttonImageSelected = SpriteLoader.load("/menu/button_s.png");
        arrowLeft = SpriteLoader.load("/menu/arrow_left.png");
        arrowLeftSelected = SpriteLoader.load("/menu/arrow_left_s.png");
        arrowRight = SpriteLoader.load("/menu/arrow_right.png");
        arrowRightSelected = SpriteLoader.load("/menu/arrow_right_s.png");
    }
}
