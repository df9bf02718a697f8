/*
 * Holds the level object definitions read from a level stream in one static list, where each
 * object's index is its position in read order.
 */
package dormerix.board;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class LevelObjects {

    private static Vector objects = new Vector();

    static void clear() {
        objects.removeAllElements();
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    static LevelObject getObject(int index) {
        if (index >= 0 && index < objects.size()) {
            return (LevelObject) objects.elementAt(index);
        }
        return null;
    }

    /**
     * Reads a count and then that many records, appending them to the list without clearing it, so
     * clear() must run first for indices to start at 0. Each record has two length-prefixed
     * strings followed by 69 bytes of fixed fields; height is a single signed byte. The method
     * always returns 1, and a stream that ends early throws, keeping the records already added.
     */
    public static int readObjects(DataInputStream stream) throws IOException {
        int count = stream.readInt();
        System.out.println("TmpObjects = " + count);

        for (int i = 0; i < count; ++i) {
            // strings are stored as a length followed by one byte per character
            String name;
            int nameLength;
            // A length of zero or less reads no bytes and gives an empty string.
            if ((nameLength = stream.readInt()) > 0) {
                char[] buf = new char[nameLength];
                for (int j = 0; j < nameLength; ++j) {
                    buf[j] = (char) stream.readByte();
                }
                name = new String(buf);
            } else {
                name = "";
            }
            String description;
            int descriptionLength;
            if ((descriptionLength = stream.readInt()) > 0) {
                char[] buf = new char[descriptionLength];
                for (int j = 0; j < descriptionLength; ++j) {
                    buf[j] = (char) stream.readByte();
                }
                description = new String(buf);
            } else {
                description = "";
            }
            LevelObject obj = new LevelObject();
            obj.name = name;
            obj.description = description;
            obj.width = stream.readInt();
            obj.category = stream.readInt();
            obj.height = stream.readByte();
            obj.cols = stream.readInt();
            obj.rows = stream.readInt();
            obj.frames = stream.readInt();
            obj.speed = stream.readInt();
            obj.offsetX = stream.readInt();
            obj.offsetY = stream.readInt();
            obj.scale = stream.readFloat();
            obj.parentId = stream.readInt();
            obj.group = stream.readInt();
            obj.flags = stream.readInt();
            for (int j = 0; j < 5; ++j) {
                obj.params[j] = stream.readFloat();
            }
            objects.addElement(obj);
        }
        return 1;
    }
}
