package dormerix.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The texts of one language, read from a file of lines "ID, then a tab and the text in each language".
 */
public final class TextLoader
{
    public final int language;
    private final Hashtable<String, String> entries = new Hashtable<String, String>();

    private TextLoader(int language)
    {
        this.language = language;
    }

    public static TextLoader load(String path, int language)
    {
        TextLoader table = new TextLoader(language);
        InputStream in = dormerix.system.ResourceLoader.open(path);
        if (in == null)
        {
            dormerix.core.DebugLog.print(16, "Missing texts " + path);
            return table;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                String[] fields = line.split("\t");
                if (!line.startsWith("#") && fields.length > language + 1)
                    table.entries.put(fields[0], fields[language + 1]);
            }
        } catch (IOException e)
        {
            dormerix.core.DebugLog.print(16, "Cannot read texts " + path);
        }
        return table;
    }

    // The text of the id, or the id itself where the table lacks it
    public String getText(int lang, String id)
    {
        String text = entries.get(id);
        return text != null ? text : id;
    }
}
