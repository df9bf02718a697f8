package dormerix.board;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class LevelObjects {

    private static Vector objects = new Vector();

    static void clear() {
        objects.removeAllElements();
    }

    static LevelObject getObject(int index) {
        if (index >= 0 && index < objects.size()) {
            return (LevelObject) objects.elementAt(index);
        }
        return null;
    }

    public static int readObjects(DataInputStream stream) throws IOException {
        int tmpObjects = stream.readInt();
        System.out.println("TmpObjects = " + tmpObjects);

        for (int i = 0; i < tmpObjects; ++i) {
            // strings are stored as a length followed by one byte per character
            String str_name;
            int len1;
            if ((len1 = stream.readInt()) > 0) {
                char[] buf = new char[len1];
                for (int j = 0; j < len1; ++j) {
                    buf[j] = (char) stream.readByte();
                }
                str_name = new String(buf);
            } else {
                str_name = new String("");
            }
            String str_desc;
            int len2;
            if ((len2 = stream.readInt()) > 0) {
                char[] buf = new char[len2];
                for (int j = 0; j < len2; ++j) {
                    buf[j] = (char) stream.readByte();
                }
                str_desc = new String(buf);
            } else {
                str_desc = new String("");
            }
            LevelObject obj;
            (obj = new LevelObject()).name = new String(str_name);
            obj.description = new String(str_desc);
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
