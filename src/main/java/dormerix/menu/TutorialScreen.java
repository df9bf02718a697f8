package dormerix.menu;

public final class TutorialScreen extends TiledScreen
{
    /**
     * topText and bottomText serve steps 1 and 2. extraText serves only step 3 and is left in
     * place when going back.
     */
    private dormerix.ui.TextBox topText;
    private dormerix.ui.TextBox bottomText;

    private dormerix.ui.TextBox extraText;

    private dormerix.gfx.Sprite image;
    private int step = 1;

    private void showStepOne()
    {
        step = 1;

        setSoftkeys(dormerix.gfx.SpriteLoader.load("/menu/next.png"),
                dormerix.gfx.SpriteLoader.load("/menu/next_s.png"), dormerix.system.Assets.backIcon,
                dormerix.system.Assets.backIconSelected);

        image = dormerix.gfx.SpriteLoader.load("/menu/tut1_1a.png");

        // The bottom box runs from 6 px below 60% of the height to four font lines past that
        // point; e.g. height 320 and font 16 give y1 192 and y2 256, a box at 198 that is 58 px
        // tall.
        int y1 = (int) (dormerix.core.GameCore.screenHeight * 0.6f);
        int y2 = y1 + (4 * dormerix.core.GameCore.getFont(0).getHeight());
        // The text width is the full screen, so the centring term (screenWidth - textWidth) / 2 is
        // 0.
        int textWidth = dormerix.core.GameCore.screenWidth;

        bottomText = new dormerix.ui.TextBox(false,
                (dormerix.core.GameCore.screenWidth - textWidth) / 2, y1 + 6, textWidth, y2
                        - (y1 + 6));
        bottomText.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language,
                "TID_TUTORIAL1_INFO2"));
        bottomText.setScrollable(false);

        // The top box starts at y 5 and is four font lines plus 5 px tall, e.g. 69 px for a 16 px
        // font.
        y1 = 5 + (4 * dormerix.core.GameCore.getFont(0).getHeight()) + 5;

        topText = new dormerix.ui.TextBox(false,
                (dormerix.core.GameCore.screenWidth - textWidth) / 2, 5, textWidth, y1 - 5);
        topText.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language,
                "TID_TUTORIAL1_INFO1"));
        topText.setScrollable(false);
    }

    private void showStepTwo()
    {
        step = 2;

        setSoftkeys(dormerix.gfx.SpriteLoader.load("/menu/next.png"),
                dormerix.gfx.SpriteLoader.load("/menu/next_s.png"), dormerix.system.Assets.backIcon,
                dormerix.system.Assets.backIconSelected);

        image = dormerix.gfx.SpriteLoader.load("/menu/jewel_destroy.png");

        // The top box sits one font line down and is three lines tall, e.g. y 16 and 48 px for a
        // 16 px font.
        int y1 = dormerix.core.GameCore.getFont(0).getHeight();
        int y2 = y1 + (3 * dormerix.core.GameCore.getFont(0).getHeight());
        int textWidth = dormerix.core.GameCore.screenWidth;

        topText = new dormerix.ui.TextBox(false,
                (dormerix.core.GameCore.screenWidth - textWidth) / 2, y1, textWidth, y2 - y1);
        topText.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language,
                "TID_TUTORIAL2_INFO1"));
        topText.setScrollable(false);

        // The bottom box starts at 40% of the height less half the image plus half a line and 5
        // px, and ends 5 px below the space left above the back icon and one line. For example,
        // height 320, image 100, font 16 and icon 20 give y1 91 and y2 289.
        y1 = ((int) (dormerix.core.GameCore.screenHeight * 0.4f))
                - (image.getHeight() / 2) + (dormerix.core.GameCore.getFont(0).getHeight() / 2);
        y1 += 5;
        y2 = dormerix.core.GameCore.screenHeight - dormerix.system.Assets.backIcon.getHeight()
                - dormerix.core.GameCore.getFont(0).getHeight();
        y2 += 5;

        bottomText = new dormerix.ui.TextBox(false,
                (dormerix.core.GameCore.screenWidth - textWidth) / 2, y1, textWidth, y2 - y1);
        bottomText.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language,
                "TID_TUTORIAL2_INFO2"));
        bottomText.setScrollable(false);
    }

    public final void drawScreen()
    {
        super.drawScreen();

        TiledScreen.drawGrid();

        if (step == 1)
        {
            if (topText != null)
                topText.draw();

            if (bottomText != null)
                bottomText.draw();

            if (image != null)
            {

                // The step 1 image y is 55% of the height less half the image plus one and a half
                // lines, e.g. 176 - 50 + 24 = 150 for height 320, image 100 and font 16.
                int y1 = ((int) (dormerix.core.GameCore.screenHeight * 0.55f))
                        - (image.getHeight() / 2);
                y1 += 3 * dormerix.core.GameCore.getFont(0).getHeight() / 2;

                dormerix.gfx.Renderer.drawImage(image, dormerix.core.GameCore.screenWidth / 2, y1, 3);
            }
        } else if (step == 2)
        {
            // In steps 2 and 3 the text boxes are drawn only when the image loaded.
            if (image != null)
            {
                dormerix.gfx.Renderer.drawImage(image,
                        (dormerix.core.GameCore.screenWidth / 2),
                        (int) (dormerix.core.GameCore.screenHeight * 0.4f) - (image.getHeight() / 2),
                        17);

                if (topText != null)
                    topText.draw();

                if (bottomText != null)
                    bottomText.draw();
            }
        } else if (step == 3)
        {
            if (image != null)
            {
                dormerix.gfx.Renderer.drawImage(image,
                        (dormerix.core.GameCore.screenWidth / 2),
                        (int) (dormerix.core.GameCore.screenHeight * 0.4f) - (image.getHeight() / 2),
                        17);

                if (extraText != null)
                    extraText.draw();
            }
        }
    }

    public final boolean confirm()
    {
        if (step == 1)
        {
            showStepTwo();
            return true;
        } else if (step == 2)
        {
            // Step 3 is built inline with no next softkey, since there is no further step.
            step = 3;

            setSoftkeys(null, null,
                    dormerix.system.Assets.backIcon, dormerix.system.Assets.backIconSelected);

            image = dormerix.gfx.SpriteLoader.load("/menu/stars2.png");

            int textWidth = dormerix.core.GameCore.screenWidth;

            // Same top edge as the step 2 bottom box without the extra 5 px, ending above the back
            // icon and one font line.
            int y1 = (int) (dormerix.core.GameCore.screenHeight * 0.4f)
                    - image.getHeight() / 2
                    + dormerix.core.GameCore.getFont(0).getHeight() / 2;

            int y2 = (dormerix.core.GameCore.screenHeight - dormerix.system.Assets.backIcon.getHeight() - dormerix.core.GameCore.getFont(0).getHeight());

            extraText = new dormerix.ui.TextBox(false,
                    (dormerix.core.GameCore.screenWidth - textWidth) / 2, y1, textWidth, y2
                            - y1);
            extraText.setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language,
                    "TID_TUTORIAL2_INFO3"));
            extraText.setScrollable(false);

            return true;
        }

        // At step 3, confirm is left unhandled.
        return false;
    }

    public final boolean cancel()
    {
        if (step == 1)
        {
            if (parentScreen != null)
            {
                closing = true;
            }
        } else if (step == 2)
        {
            showStepOne();
        } else if (step == 3)
        {
            showStepTwo();
        }

        // Back is always reported handled, even at step 1 without a parent, where nothing changes.
        return true;
    }

    public final void onEnter()
    {
        super.onEnter();
    }

    public TutorialScreen()
    {
        clickable = false;
        showLogo = false;

        // Drawn once before showStepOne while the text boxes and image are still null, which the
        // null checks in drawScreen allow.
        drawScreen();

        showStepOne();
    }
}
