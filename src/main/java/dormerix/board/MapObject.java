/*
 * Reads one placed object from a level stream in a fixed order: kind, x, y, five values, a
 * parameter count and that many strings. Its size comes from the object table entry for kind. An
 * entry with more than one frame gets a Sprite, any other entry a Tile, and a kind missing from
 * the table keeps zero size and neither.
 */
package dormerix.board;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An object placed on a layer: its entry in the object table, position, values and parameters.
 */
public final class MapObject {

    public int kind;
    public float x;
    public float y;
    public int width;
    public int height;
    public float[] values = new float[5];
    public String[] parameters;
    Tile tile;
    Sprite sprite;

    static MapObject read(DataInputStream stream) throws IOException {
        MapObject obj = new MapObject();
        obj.kind = stream.readInt();
        obj.x = stream.readFloat();
        obj.y = stream.readFloat();
        for (int i = 0; i < 5; ++i) {
            obj.values[i] = stream.readFloat();
        }
        obj.parameters = new String[stream.readInt()];
        for (int i = 0; i < obj.parameters.length; ++i) {
            obj.parameters[i] = Level.readString(stream);
        }
        LevelObject type = LevelObjects.getObject(obj.kind);
        if (type != null) {
            obj.width = type.width;
            obj.height = type.height;
            if (type.frames > 1) {
                obj.sprite = new Sprite(obj, type);
            } else {
                obj.tile = new Tile(obj.kind);
            }
        }
        return obj;
    }
}
