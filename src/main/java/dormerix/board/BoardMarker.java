/*
 * Moves a keypad cursor over the board's cells and turns two presses of the select key into a drag
 * selection held in Gameplay's shared fields. Each direction method goes through move; onSelect
 * opens the selection on the first press and starts a swap on the second; draw shows the cursor
 * only once any key has been used.
 */
package dormerix.board;

/**
 * The board cursor of the keypad: 2/4/6/8 move it, 5 starts a selection and 5 again ends it,
 * like a press and a release of the mouse.
 */
public final class BoardMarker {

    private int column = 0;
    private int row = 0;
    private boolean visible = false;
    private boolean selecting = false;

    private void move(int dx, int dy) {
        visible = true;
        // Clamping keeps the cursor on the board: at column 0, onLeft gives max(0, -1) = 0.
        column = Math.max(0, Math.min(Board.boardWidth - 1, column + dx));
        row = Math.max(0, Math.min(Board.boardHeight - 1, row + dy));
        if (selecting) {
            Gameplay.selectCurrentX = Board.cellCenterX(column);
            Gameplay.selectCurrentY = Board.cellCenterY(row);
        }
    }

    public void onUp() {
        move(0, -1);
    }

    public void onDown() {
        move(0, 1);
    }

    public void onLeft() {
        move(-1, 0);
    }

    public void onRight() {
        move(1, 0);
    }

    public void onSelect() {
        visible = true;
        if (!Gameplay.active || dormerix.game.GameEngine.paused) {
            return;
        }
        if (!selecting) {
            if (Gameplay.board.isIdle()) {
                Gameplay.selectStartX = Board.cellCenterX(column);
                Gameplay.selectStartY = Board.cellCenterY(row);
                Gameplay.selectCurrentX = Gameplay.selectStartX;
                Gameplay.selectCurrentY = Gameplay.selectStartY;
                selecting = true;
            }
        } else {
            // The swap starts only while the board is idle, but the selection is cleared and
            // selecting reset either way, so a press on a busy board drops the selection.
            if (Gameplay.board.isIdle()) {
                Gameplay.board.startSwap();
            }
            Gameplay.clearSelection();
            selecting = false;
        }
    }

    public void draw() {
        if (visible) {
            Renderer.drawMarker(Board.cellCenterX(column), Board.cellCenterY(row));
        }
    }
}
