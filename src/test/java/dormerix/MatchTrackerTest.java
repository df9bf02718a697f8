/*
 * Tests how MatchTracker counts the lines found in one pass and maps them to combo levels. Two
 * lines give the first combo, three the third and four the fifth. A long enough line gives the
 * second combo, and the third of the calls in the crossing test gives the fourth. Adding the same
 * line twice counts it once, and reset clears all counts.
 */
package dormerix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dormerix.board.MatchTracker;

class MatchTrackerTest {

    @BeforeEach
    void reset() {
        // The tracker holds static state, so every test starts from a reset.
        MatchTracker.reset();
    }

    @Test
    void oneLineSeenFromTwoStartsIsOneLine() {
        // a line of four is found from its first and its second cell
        MatchTracker.addMatch(1, 2, 0, 3);
        MatchTracker.addMatch(1, 2, 1, 3);
        // If the second call counted as a new line, these two calls would give the first combo.
        assertFalse(MatchTracker.hasFirstCombo());
        assertFalse(MatchTracker.hasSecondCombo());
    }

    @Test
    void lineOfFiveIsTheSecondCombo() {
        MatchTracker.addMatch(0, 4, 2, 6);
        // One line counts as the second combo here, even though there is only one line.
        assertTrue(MatchTracker.hasSecondCombo());
        assertFalse(MatchTracker.hasFirstCombo());
    }

    @Test
    void combosCountTheLinesOfOnePass() {
        MatchTracker.addMatch(1, 0, 0, 2);
        MatchTracker.addMatch(1, 5, 0, 2);
        // Two separate lines in one pass give the first combo but not the third.
        assertTrue(MatchTracker.hasFirstCombo());
        assertFalse(MatchTracker.hasThirdCombo());
        MatchTracker.addMatch(0, 7, 3, 5);
        assertTrue(MatchTracker.hasThirdCombo());
        assertFalse(MatchTracker.hasFifthCombo());
        MatchTracker.addMatch(0, 6, 3, 5);
        // A fourth line raises the count to the fifth combo.
        assertTrue(MatchTracker.hasFifthCombo());
        MatchTracker.reset();
        // reset clears the combos that were reached earlier.
        assertFalse(MatchTracker.hasFirstCombo());
    }

    @Test
    void crossingLinesAreTheFourthCombo() {
        MatchTracker.addMatch(1, 3, 2, 4);
        MatchTracker.addMatch(0, 6, 1, 3);
        // Two lines that do not meet give no fourth combo. The third call, which the test treats
        // as a crossing, does.
        assertFalse(MatchTracker.hasFourthCombo());
        MatchTracker.addMatch(0, 3, 1, 3);
        assertTrue(MatchTracker.hasFourthCombo());
    }
}
