package dormerix.system;

/**
 * Where the text panels sit: below the logo, above the softkeys.
 */
public final class Layout
{
    public static final int panelX = 20;
    public static final int panelY = 130;
    public static final int panelHeight = 600;

    private Layout()
    {
    }
}
