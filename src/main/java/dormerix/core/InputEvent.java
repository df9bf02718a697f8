package dormerix.core;

/**
 * A key going down or up, with the keypad code the screens test.
 */
public final class InputEvent
{
    public final int keyCode;
    public final boolean pressed;

    public InputEvent(int keyCode, boolean pressed)
    {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
