package dormerix.board;

import java.util.Vector;

/**
 * The lines of one pass over the board, and the combos they make.
 */
public final class MatchTracker {

    // each line: orientation (1 horizontal, 0 vertical), row or column, first cell, last cell
    private static Vector lines = new Vector();

    public static void reset() {
        lines.removeAllElements();
    }

    public static void addMatch(int orientation, int line, int from, int to) {
        // a part of a line that is already known extends it
        for (int i = 0; i < lines.size(); ++i) {
            int[] m = (int[]) lines.elementAt(i);
            if (m[0] == orientation && m[1] == line && from <= m[3] && to >= m[2]) {
                m[2] = Math.min(m[2], from);
                m[3] = Math.max(m[3], to);
                return;
            }
        }
        lines.addElement(new int[] { orientation, line, from, to });
    }

    // two lines in one pass
    public static boolean hasFirstCombo() {
        return lines.size() >= 2;
    }

    // a line of five or more
    public static boolean hasSecondCombo() {
        for (int i = 0; i < lines.size(); ++i) {
            int[] m = (int[]) lines.elementAt(i);
            if (m[3] - m[2] >= 4) {
                return true;
            }
        }
        return false;
    }

    // three lines in one pass
    public static boolean hasThirdCombo() {
        return lines.size() >= 3;
    }

    // a horizontal and a vertical line that cross
    public static boolean hasFourthCombo() {
        for (int i = 0; i < lines.size(); ++i) {
            int[] h = (int[]) lines.elementAt(i);
            for (int j = 0; j < lines.size(); ++j) {
                int[] v = (int[]) lines.elementAt(j);
                if (h[0] == 1 && v[0] == 0 && v[1] >= h[2] && v[1] <= h[3] && h[1] >= v[2] && h[1] <= v[3]) {
                    return true;
                }
            }
        }
        return false;
    }

    // four lines in one pass
    public static boolean hasFifthCombo() {
        return lines.size() >= 4;
    }
}
