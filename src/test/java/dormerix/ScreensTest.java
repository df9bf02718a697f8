/*
 * Tests the main menu's items and the screens they open: help pages, options (music, reset,
 * credits) and exit. Each test starts at the main menu with an empty save directory. Some tests
 * save or reload the career to check what reaches disk. Item 1 opens the help pages, item 2
 * options and item 3 exit.
 */
package dormerix;

import static dormerix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dormerix.board.Career;
import dormerix.core.GameCore;
import dormerix.menu.*;
import dormerix.system.OptionsScreen;
import dormerix.ui.Menu;

class ScreensTest {

    @TempDir
    Path saves;

    @Test
    void menuItemsAreChosenByIndexWithMouseOrKeys() {
        startToMainMenu(saves);
        clickItem(2);
        assertInstanceOf(OptionsScreen.class, current());
        clickBack();
        assertInstanceOf(MainMenu.class, current());
        key(56);
        // One press of key 56 moves the selection from the first item to the next, and confirming
        // opens the help item.
        key(GameCore.confirmKey);
        assertInstanceOf(TutorialScreen.class, current());
    }

    @Test
    void helpPagesStepOnAndBack() {
        startToMainMenu(saves);
        MainMenu main = (MainMenu) current();
        clickItem(1);
        clickOk();
        clickOk();
        assertInstanceOf(TutorialScreen.class, current());
        clickBack();
        // The two Back clicks step back through the pages, so the first page is still a
        // TutorialScreen. A third Back returns the same MainMenu instance.
        clickBack();
        assertInstanceOf(TutorialScreen.class, current());
        clickBack();
        assertSame(main, current());
    }

    @Test
    void optionsTurnMusicOffAndOn() {
        startToMainMenu(saves);
        clickItem(2);
        clickItem(0);
        assertFalse(OptionsScreen.musicEnabled);
        clickItem(0);
        assertTrue(OptionsScreen.musicEnabled);
    }

    @Test
    void resetGameClearsTheSavedCareerAndReturnsToOptions() throws Exception {
        startToMainMenu(saves);
        // A career saved at level 12 lets the test show that Back on the reset prompt keeps it,
        // while OK clears it.
        Career.setCurrentLevel(12);
        Career.save();
        clickItem(2);
        OptionsScreen options = (OptionsScreen) current();
        // Music is switched off first, so the label check below shows that the reset also reset
        // the music item's label.
        clickItem(0);
        assertFalse(OptionsScreen.musicEnabled);
        clickItem(1);
        assertInstanceOf(ResetGameMenu.class, current());
        clickBack();
        assertSame(options, current());
        assertEquals(12, Career.getCurrentLevel());
        clickItem(1);
        clickOk();
        assertSame(options, current());
        // The item labels live in a private field of Menu, so reflection is used to read them.
        Field items = Menu.class.getDeclaredField("items");
        items.setAccessible(true);
        // The text is fetched in language 0, the one setUp selects.
        assertEquals(GameCore.strings.getText(0, "TID_MUSIC_ON"), ((List<?>) items.get(options)).get(0));
        Career.load();
        assertEquals(0, Career.getCurrentLevel());
    }

    @Test
    void creditsCloseBackToOptions() {
        startToMainMenu(saves);
        clickItem(2);
        OptionsScreen options = (OptionsScreen) current();
        clickItem(2);
        assertInstanceOf(CreditsScreen.class, current());
        clickBack();
        assertSame(options, current());
    }

    @Test
    void exitSavesTheCareerAndEndsTheProgram() {
        startToMainMenu(saves);
        // The level is set but not saved, so it can only reach disk through the exit item.
        Career.setCurrentLevel(5);
        clickItem(3);
        frames(1);
        assertFalse(app.isRunning());
        // Clearing the in-memory career before loading means the value 5 must come from the file.
        Career.reset();
        Career.load();
        assertEquals(5, Career.getCurrentLevel());
    }
}
