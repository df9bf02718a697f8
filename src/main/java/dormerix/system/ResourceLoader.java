package dormerix.system;

import java.io.InputStream;

/**
 * Opens the game's files on the class path.
 */
public final class ResourceLoader
{
    private ResourceLoader()
    {
    }

    // null when the file is absent
    public static InputStream open(String name)
    {
        return ResourceLoader.class.getResourceAsStream(name);
    }
}
