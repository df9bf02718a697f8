/*
 * Keeps the live flashes in one shared list: update takes the frame's milliseconds off each and
 * removes those at zero or below, and draw passes the rest to Renderer.
 */
package dormerix.board;

import java.util.Vector;

/**
 * The effects on screen.
 */
public final class Effects {

    private static Vector effects = new Vector();

    public static void spawn(int imageIndex, float x, float y, int duration) {
        effects.addElement(new Effect(imageIndex, x, y, duration));
    }

    public static void clear() {
        effects.removeAllElements();
    }

    public static void update(int deltaTime) {
        // Walking backwards lets removeElementAt run without skipping the element that slides into
        // the freed slot.
        for (int i = effects.size() - 1; i >= 0; --i) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.timeLeft -= deltaTime;
            if (effect.timeLeft <= 0) {
                effects.removeElementAt(i);
            }
        }
    }

    public static void draw() {
        for (int i = 0; i < effects.size(); ++i) {
            Renderer.drawEffect((Effect) effects.elementAt(i));
        }
    }
}
