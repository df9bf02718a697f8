/*
 * Holds the one current screen and a pending menu in statics shared by all screens. updateCurrent
 * runs the current screen's update and, once that screen has set closing, switches to the pending
 * menu if any, else to its parentScreen. The switch goes through show, which clears closing and
 * calls onEnter. Keys and pointer events reach the current screen first, and a pointer event it
 * does not take goes on to the game module. Softkeys work in two steps: a press only marks the key
 * held so its pressed image is drawn, and the release calls confirm or cancel, which subclasses
 * override along with the other empty hooks.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameCore;
import dormerix.core.InputEvent;
import dormerix.core.TouchEvent;
import dormerix.gfx.Renderer;
import dormerix.gfx.Sprite;

/**
 * A screen: one is current at a time. A screen that sets closing gives way to the menu
 * set by setMenu or, without one, to its parentScreen. The left softkey confirms, the right one cancels.
 */
public class Screen
{
    private static Screen current;
    /**
     * Used once: it is taken and cleared when the current screen closes, and setScreen drops it.
     */
    private static Screen menu;

    public boolean closing = false;
    public Screen parentScreen = null;
    // false: input reaches the game under the screen
    protected boolean blocking = true;
    protected boolean active = true;

    public int x = 0;
    public int y = 0;
    /**
     * The screen size is read from GameCore when the screen is built.
     */
    public int width = GameCore.screenWidth;
    public int height = GameCore.screenHeight;
    protected int scrollY = 0;
    protected int viewHeight = GameCore.screenHeight;

    private Sprite leftKey, leftKeyPressed, rightKey, rightKeyPressed;
    private boolean leftHeld, rightHeld;
    private final Vector<Button> buttons = new Vector<Button>();

    public static void setScreen(Screen screen)
    {
        menu = null;
        show(screen);
    }

    public static void setMenu(Screen screen)
    {
        menu = screen;
    }

    public static Screen getMenu()
    {
        return menu;
    }

    public static Screen getCurrent()
    {
        return current;
    }

    private static void show(Screen screen)
    {
        current = screen;
        if (screen != null)
        {
            // Without this reset, a screen shown again would close on its next update.
            screen.closing = false;
            screen.onEnter();
        }
    }

    public static void updateCurrent(float delta)
    {
        if (current == null)
            return;
        current.update(delta);
        // current is read again because update may have replaced it through setScreen.
        if (current != null && current.closing)
        {
            // If neither a menu nor a parentScreen is set, current becomes null, and later
            // updates, draws and keys do nothing.
            Screen next = menu != null ? menu : current.parentScreen;
            menu = null;
            show(next);
        }
    }

    public static void drawCurrent()
    {
        if (current != null)
            current.draw();
    }

    public static void dispatchKey(InputEvent event)
    {
        if (current != null)
            current.handleInput(event);
    }

    public static void dispatchPointer(TouchEvent event)
    {
        if (current == null || !current.handlePointer(event.type, event.x, event.y))
        {
            // Input goes to the game only when the screen did not take it, the screen does not
            // block, and the game is in state 4.
            if ((current == null || !current.blocking) && GameCore.gameState == 4)
                GameCore.module.handleTouch(event);
        }
    }

    public void setReturnScreen(Screen screen)
    {
        parentScreen = screen;
    }

    public Screen getReturnScreen()
    {
        return parentScreen;
    }

    public void setSoftkeys(Sprite normalImage, Sprite selectedImage, Sprite backImage, Sprite backSelectedImage)
    {
        leftKey = normalImage;
        leftKeyPressed = selectedImage;
        rightKey = backImage;
        rightKeyPressed = backSelectedImage;
    }

    public void addButton(Button button)
    {
        button.setListener(this);
        buttons.addElement(button);
    }

    public Button getButton(int id)
    {
        // With duplicate ids, the first button added wins.
        for (Button button : buttons)
        {
            if (button.id == id)
                return button;
        }
        return null;
    }

    public void deselectAll()
    {
        for (Button button : buttons)
            button.setSelected(false);
    }

    // Keys took over from the mouse: no button stays marked
    public void hideCursor()
    {
        deselectAll();
    }

    private void releaseSoftkeys()
    {
        leftHeld = false;
        rightHeld = false;
    }

    public final void draw()
    {
        // The order sets what covers what: the foreground is drawn last, over the buttons and
        // softkeys.
        drawScreen();
        drawContent();
        drawItems();
        for (Button button : buttons)
            button.draw();
        Sprite left = leftHeld && leftKeyPressed != null ? leftKeyPressed : leftKey;
        Sprite right = rightHeld && rightKeyPressed != null ? rightKeyPressed : rightKey;
        if (left != null)
            Renderer.drawImage(left, 0, GameCore.screenHeight - left.getHeight(), 20);
        if (right != null)
            Renderer.drawImage(right, GameCore.screenWidth - right.getWidth(), GameCore.screenHeight - right.getHeight(), 20);
        drawForeground();
    }

    private static boolean inside(Sprite key, int px, int py, boolean left)
    {
        if (key == null)
            return false;
        int kx = left ? 0 : GameCore.screenWidth - key.getWidth();
        // The hit area uses the unpressed image's size and reaches down to the screen's bottom
        // edge.
        return px >= kx && px < kx + key.getWidth() && py >= GameCore.screenHeight - key.getHeight();
    }

    // Mouse press (1), drag (2) and release (0); false when it did not hit the screen's controls
    protected boolean handlePointer(int type, int px, int py)
    {
        if (inside(leftKey, px, py, true))
        {
            // A press marks the key held, a drag over it clears the held look and is taken, and
            // the release runs confirm.
            if (type == 1)
                return confirmPressed();
            releaseSoftkeys();
            return type == 0 ? confirm() : true;
        }
        if (inside(rightKey, px, py, false))
        {
            if (type == 1)
                return cancelPressed();
            releaseSoftkeys();
            return type == 0 ? cancel() : true;
        }
        // A pointer anywhere else drops any held softkey.
        releaseSoftkeys();
        // Buttons are drawn in the order added, so searching from the last one finds the button on
        // top; a drag over a button is taken without activating it.
        for (int i = buttons.size() - 1; i >= 0; i--)
        {
            Button button = buttons.elementAt(i);
            if (button.contains(px, py))
            {
                if (type != 2)
                    button.activate(type == 1);
                return true;
            }
        }
        return false;
    }

    // Keys: Enter confirms, Escape cancels, 5 selects, 2/4 and 6/8 move the choice
    public boolean handleInput(InputEvent event)
    {
        if (event.pressed)
        {
            // Confirm and cancel act on release, and a press only marks the softkey held. Other
            // presses go to handleCommand, which selects a button whose id equals the key code.
            if (event.keyCode == GameCore.confirmKey)
                return confirmPressed();
            if (event.keyCode == GameCore.cancelKey)
                return cancelPressed();
            return handleCommand(event.keyCode, true);
        }
        releaseSoftkeys();
        // Confirm and cancel keys are tested before the keypad codes, so they win if they share a
        // code.
        if (event.keyCode == GameCore.confirmKey)
            return confirm();
        if (event.keyCode == GameCore.cancelKey)
            return onBackKey();
        if (event.keyCode == 53)
            return onSelectKey();
        if (event.keyCode == 50 || event.keyCode == 52)
            return selectPrevious();
        if (event.keyCode == 56 || event.keyCode == 54)
            return selectNext();
        return handleCommand(event.keyCode, false);
    }

    // A button press selects it
    public boolean handleCommand(int code, boolean pressed)
    {
        Button button = getButton(code);
        // Releases fall through as false, so a key release never deselects a button.
        if (button != null && pressed)
        {
            deselectAll();
            button.setSelected(true);
            return true;
        }
        return false;
    }

    public boolean confirmPressed()
    {
        leftHeld = true;
        return true;
    }

    public boolean cancelPressed()
    {
        rightHeld = true;
        return true;
    }

    /**
     * False marks the key or click as not handled; subclasses return true when they act.
     */
    public boolean confirm()
    {
        return false;
    }

    public boolean cancel()
    {
        return false;
    }

    public boolean onSelectKey()
    {
        return confirm();
    }

    public boolean onBackKey()
    {
        return cancel();
    }

    public boolean selectNext()
    {
        return false;
    }

    public boolean selectPrevious()
    {
        return false;
    }

    /**
     * Runs each time show makes this screen current.
     */
    public void onEnter()
    {
        refresh();
    }

    public void refresh()
    {
    }

    public void resetLayout()
    {
        scrollY = 0;
        viewHeight = height;
    }

    public void update(float delta)
    {
    }

    public void drawScreen()
    {
    }

    public void drawContent()
    {
    }

    protected void drawItems()
    {
    }

    public void drawForeground()
    {
    }
}
