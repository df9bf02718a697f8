/*
 * Holds a layer's id and its map objects in read order.
 */
package dormerix.board;

import java.util.Vector;

/**
 * A layer of map objects.
 */
public final class MapLayer {

    public final int id;
    Vector objects = new Vector();

    MapLayer(int id) {
        this.id = id;
    }

    // The object whose centre lies in the rectangle
    public MapObject findObjectAt(float x, float y, float width, float height) {
        for (int i = 0; i < objects.size(); ++i) {
            MapObject obj = (MapObject) objects.elementAt(i);
            float cx = obj.x + obj.width / 2.0F;
            float cy = obj.y + obj.height / 2.0F;
            // Left and top edges count as inside, right and bottom as outside: a 32x32 object at
            // (0,0) has centre (16,16), found by (16,16,1,1) but not by (0,0,16,16).
            if (cx >= x && cx < x + width && cy >= y && cy < y + height) {
                return obj;
            }
        }
        return null;
    }
}
