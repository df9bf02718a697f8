/*
 * Plain record for one level object definition; LevelObjects.readObjects() fills it field by
 * field, so these defaults apply only to objects built elsewhere.
 */
package dormerix.board;

public final class LevelObject {

    public String name;
    public String description;
    public int category;
    public int width;
    public int height;
    public int cols = 1;
    public int rows = 1;
    public int frames = 1;
    public int speed = 40;
    public int offsetX = 0;
    public int offsetY = 0;
    public int parentId = -1;
    public int flags = 0;
    public int group = 0;
    public float scale = 0.0F;
    public float[] params = new float[5];
}
