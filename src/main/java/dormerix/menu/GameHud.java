package dormerix.menu;

public final class GameHud extends dormerix.ui.Screen 
{

    private dormerix.gfx.Sprite timeIcon = null;
    private int timer = 0;

    public final void drawScreen()
    {
        dormerix.gfx.Renderer.drawImage(timeIcon, 0, 0, 20);
    }

    public final void drawForeground() 
    {
        String text;
        
        text = dormerix.core.GameCore.font.formatText(""+dormerix.game.TimeData.time);
        
        // The text is placed at 70% of the icon width and half its height, so it overlaps the
        // icon's right part; e.g. a 40 px wide, 30 px tall icon puts it at (28, 15).
        dormerix.core.TextRenderer.drawText(text, (int)(timeIcon.getWidth() * 0.7f), timeIcon.getHeight() / 2, 3, 0);
    }

    public final void close()
    {
        // Same effect as cancel, without a return value.
        dormerix.ui.Screen.setMenu(new PauseMenu());
        dormerix.ui.Screen.getMenu().setReturnScreen(this);
        closing = true;
    }

    public final boolean cancel()
    {
        dormerix.ui.Screen.setMenu(new PauseMenu());
        dormerix.ui.Screen.getMenu().setReturnScreen(this);
        closing = true;
        return true;
    }

    public final boolean select()
    {
        System.out.println("CGEngine.m_BoardMarker.onSelect();");
        dormerix.game.GameEngine.boardMarker.onSelect();
        return true;
    }

    /**
     * Release events refresh and then finish confirm, cancel and the 5 key. Press events start
     * confirm and cancel, trigger select on 5, and send every other key to handleKey, so the 5 key
     * acts both on press and on release.
     */
    public final boolean handleInput(dormerix.core.InputEvent event)
    {
        // 53 is the keypad 5 key
        if (! event.pressed)
        {
            refresh();

            if (event.keyCode == dormerix.core.GameCore.confirmKey)
                return confirm();
            else if (event.keyCode == dormerix.core.GameCore.cancelKey)
                return cancel();
            else if (event.keyCode == 53)
                return onSelectKey();
            else
                return false;
        } else if (event.keyCode == dormerix.core.GameCore.confirmKey)
            return confirmPressed();
        else if (event.keyCode == dormerix.core.GameCore.cancelKey)
            return cancelPressed();
        else if (event.keyCode == 53)
            return select();
        else
            return handleKey(event.keyCode);
    }

    /**
     * Returns true for any key, so every pressed key that reaches here counts as handled even when
     * nothing moves. The codes are the character values of the digits.
     */
    public final boolean handleKey(int key)
    {
        // keypad codes: 2 up, 8 down, 4 left, 6 right, 5 select
        if (key == 50)
        {
            System.out.println("CGEngine.m_BoardMarker.onUp();");
            dormerix.game.GameEngine.boardMarker.onUp();
        } else if (key == 56)
        {
            System.out.println("CGEngine.m_BoardMarker.onDown();");
            dormerix.game.GameEngine.boardMarker.onDown();
        } else if (key == 52)
        {
            System.out.println("CGEngine.m_BoardMarker.onLeft();");
            dormerix.game.GameEngine.boardMarker.onLeft();
        } else if (key == 54)
        {
            System.out.println("CGEngine.m_BoardMarker.onRight();");
            dormerix.game.GameEngine.boardMarker.onRight();
        } else if (key == 53)
        {
            System.out.println("CGEngine.m_BoardMarker.onSelect();");
            dormerix.game.GameEngine.boardMarker.onSelect();
        }

        return true;
    }

    public final boolean handleCommand(int code, boolean pressed)
    {
        if (super.handleCommand(code, pressed))
            return true;

        return false;
    }

    public final void update(float delta)
    {
        timer += 20;

        if (timer > 1000)
        {
            timer = 0;
        }
    }

    public GameHud()
    {
        blocking = false;
        
        timeIcon = dormerix.gfx.SpriteLoader.load("/menu/hud_time_ico.png");
        
        setSoftkeys(null, null, dormerix.system.Assets.pauseIcon, dormerix.system.Assets.pauseIcon);
    }
}
