/*
 * Saves a career into a temporary folder, clears it from memory, loads it again and checks that
 * the level and a score come back.
 */
package dormerix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dormerix.board.Career;

class CareerSaveTest {

    @TempDir
    Path saves;

    @Test
    void careerSurvivesARestartInTheSavesFolder() {
        // Points the saves at the temporary folder before anything is read or written.
        System.setProperty("dormerix.saves", saves.toString());
        Career.load();
        assertEquals(0, Career.getCurrentLevel());
        Career.setCurrentLevel(9);
        Career.levelScores[3] = 120;
        Career.save();
        assertTrue(Files.exists(saves.resolve("UserCareer")));

        Career.reset();
        Career.load();
        assertEquals(9, Career.getCurrentLevel());
        assertEquals(120, Career.levelScores[3]);
    }
}
