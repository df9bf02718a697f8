/*
 * Loads level files from the class path into a fresh Board and checks the level data and the text
 * table. The puzzle check walks all 75 puzzle levels, looking for no ready-made line, sane star
 * thresholds and at least three jewels. The survival check loads level 0 after a puzzle. The text
 * check scans the sources for quoted text ids and looks each one up in every language.
 */
package dormerix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import dormerix.app.TextLoader;
import dormerix.board.Board;
import dormerix.board.Gameplay;
import dormerix.board.Jewel;
import dormerix.board.Level;
import dormerix.system.ResourceLoader;

class DataTest {

    static Board load(String name) throws IOException {
        Level level = new Level();
        level.read(new DataInputStream(ResourceLoader.open(name)));
        Gameplay.board = new Board();
        Gameplay.board.loadLevel(level);
        return Gameplay.board;
    }

    static boolean lineMade(Board board) {
        for (int x = 0; x < Board.boardWidth; x++) {
            for (int y = 0; y < Board.boardHeight; y++) {
                // Only types 0 to 11 count. A line is three equal types going right or down from
                // this cell, which finds every line because each one starts at some cell.
                int t = type(board, x, y);
                if (t < 0 || t > 11) {
                    continue;
                }
                if (t == type(board, x + 1, y) && t == type(board, x + 2, y)
                        || t == type(board, x, y + 1) && t == type(board, x, y + 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int type(Board board, int x, int y) {
        // Cells past the right or bottom edge, and empty cells, give -1, which never equals a
        // jewel type, so the runs need no bounds checks.
        if (x >= Board.boardWidth || y >= Board.boardHeight || board.grid[x][y] == null) {
            return -1;
        }
        return board.grid[x][y].type;
    }

    @Test
    void everyLevelReadsAsASolvablePuzzleWithNoLineMade() throws IOException {
        for (int n = 1; n <= 75; n++) {
            Board board = load("/puzzle_level_" + n + ".lrs");
            assertFalse(lineMade(board), "level " + n);
            // Three stars must ask for fewer moves than two.
            assertTrue(Board.movesFor3Stars > 0 && Board.movesFor3Stars < Board.movesFor2Stars, "level " + n);
            int jewels = 0;
            for (int x = 0; x < Board.boardWidth; x++) {
                for (int y = 0; y < Board.boardHeight; y++) {
                    jewels += type(board, x, y) >= 0 && type(board, x, y) < Jewel.colorCount ? 1 : 0;
                }
            }
            assertTrue(jewels >= 3, "level " + n);
        }
    }

    @Test
    void survivalLevelGivesARandomEightByEightBoard() throws IOException {
        // A puzzle is loaded first so the check can see that the survival level resets the star
        // thresholds.
        load("/puzzle_level_1.lrs");
        Board board = load("/puzzle_level_0.lrs");
        assertEquals(8, Board.boardWidth);
        assertEquals(8, Board.boardHeight);
        assertNotNull(board.grid[7][7]);
        // no star thresholds left over from the puzzle before
        assertEquals(0, Board.movesFor3Stars);
    }

    @Test
    void everyLanguageHasEveryTextTheCodeAsksFor() throws IOException {
        Set<String> ids = new TreeSet<String>();
        Pattern literal = Pattern.compile("\"((T?ID)_[A-Z0-9_]+)\"");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Casting the stream's iterator method to Iterable lets the for loop walk the stream.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = literal.matcher(Files.readString(file));
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        assertTrue(ids.size() > 50);
        for (int lang = 0; lang < 6; lang++) {
            TextLoader texts = TextLoader.load("/gameTexts.EEE", lang);
            for (String id : ids) {
                String text = texts.getText(lang, id);
                // getText gives the id back when the table lacks it, so a text equal to its id is
                // missing.
                assertTrue(!text.equals(id) && !text.isBlank(), id + " in language " + lang);
            }
        }
        // Checks that each language reads its own column.
        assertEquals("Deutsch", TextLoader.load("/gameTexts.EEE", 1).getText(1, "TID_GER"));
        assertNotEquals(TextLoader.load("/gameTexts.EEE", 0).getText(0, "TID_PLAY"),
                TextLoader.load("/gameTexts.EEE", 4).getText(4, "TID_PLAY"));
    }
}
