/*
 * Prints each message to standard error after its level in brackets, as "[16] Missing texts".
 */
package dormerix.core;

/**
 * Error and trace messages.
 */
public final class DebugLog
{
    private DebugLog()
    {
    }

    public static void print(int level, String message)
    {
        System.err.println("[" + level + "] " + message);
    }
}
