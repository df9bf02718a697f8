package dormerix.board;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * A level file (.lrs): its properties, the object table and the layers of map objects.
 * properties stays null where the file has none.
 */
public final class Level {

    public Properties properties = null;
    private Vector layers = new Vector();

    // a length, then one byte a character, as LevelObjects reads them
    static String readString(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        char[] buf = new char[Math.max(0, length)];
        for (int i = 0; i < buf.length; ++i) {
            buf[i] = (char) stream.readByte();
        }
        return new String(buf);
    }

    public void read(DataInputStream stream) throws IOException {
        int count = stream.readInt();
        for (int i = 0; i < count; ++i) {
            if (properties == null) {
                properties = new Properties();
            }
            properties.setProperty(readString(stream), readString(stream));
        }
        LevelObjects.clear();
        LevelObjects.readObjects(stream);
        Tile.loadImages();
        int layerCount = stream.readInt();
        for (int i = 0; i < layerCount; ++i) {
            MapLayer layer = new MapLayer(stream.readInt());
            int objects = stream.readInt();
            for (int j = 0; j < objects; ++j) {
                layer.objects.addElement(MapObject.read(stream));
            }
            layers.addElement(layer);
        }
    }

    public MapLayer getLayer(int id) {
        for (int i = 0; i < layers.size(); ++i) {
            MapLayer layer = (MapLayer) layers.elementAt(i);
            if (layer.id == id) {
                return layer;
            }
        }
        return null;
    }

    // The first map object of the object table's entry kind, on any layer
    public MapObject getObject(int kind) {
        for (int i = 0; i < layers.size(); ++i) {
            Vector objects = ((MapLayer) layers.elementAt(i)).objects;
            for (int j = 0; j < objects.size(); ++j) {
                if (((MapObject) objects.elementAt(j)).kind == kind) {
                    return (MapObject) objects.elementAt(j);
                }
            }
        }
        return null;
    }

    // Draws the layers firstLayer up to lastLayer (not included), of the objects firstKind up to lastKind
    public void render(int firstLayer, int lastLayer, int firstKind, int lastKind) {
        for (int i = 0; i < layers.size(); ++i) {
            MapLayer layer = (MapLayer) layers.elementAt(i);
            if (layer.id < firstLayer || layer.id >= lastLayer) {
                continue;
            }
            for (int j = 0; j < layer.objects.size(); ++j) {
                MapObject obj = (MapObject) layer.objects.elementAt(j);
                if (obj.kind < firstKind || obj.kind >= lastKind) {
                    continue;
                }
                if (obj.sprite != null) {
                    obj.sprite.animate(dormerix.core.GameCore.frameTime);
                    Renderer.drawAnimatedSprite(obj.sprite);
                } else if (obj.tile != null) {
                    Renderer.drawTile(obj.tile, obj.x, obj.y);
                }
            }
        }
    }
}
