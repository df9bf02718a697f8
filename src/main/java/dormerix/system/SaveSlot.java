package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A saved record: a file in the folder that the system property dormerix.saves names
 * (default: .dormerix in the user's home).
 */
public final class SaveSlot
{
    private final File file;
    private DataInputStream in;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    private SaveSlot(File file)
    {
        this.file = file;
    }

    private static File fileOf(String name)
    {
        String folder = System.getProperty("dormerix.saves", System.getProperty("user.home") + File.separator + ".dormerix");
        return new File(folder, name);
    }

    // null when nothing was saved under the name
    public static SaveSlot openForRead(String name)
    {
        SaveSlot slot = new SaveSlot(fileOf(name));
        try
        {
            slot.in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(slot.file.toPath())));
            return slot;
        } catch (IOException e)
        {
            return null;
        }
    }

    public static SaveSlot openForWrite(String name)
    {
        SaveSlot slot = new SaveSlot(fileOf(name));
        slot.bytes = new ByteArrayOutputStream();
        slot.out = new DataOutputStream(slot.bytes);
        return slot;
    }

    public DataInputStream getInputStream()
    {
        return in;
    }

    public DataOutputStream getOutputStream()
    {
        return out;
    }

    // Writes what was written to the file
    public void close() throws IOException
    {
        if (out != null)
        {
            out.flush();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes.toByteArray());
        }
    }
}
