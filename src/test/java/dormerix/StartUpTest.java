/*
 * Tests the start-up sequence: language menu, sound menu, splash screen and main menu. It also
 * checks that trial mode adds one main-menu item. The tests call start, or startToMainMenu, and
 * then read the chosen language index, the sound flag and the number of menu items.
 */
package dormerix;

import static dormerix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dormerix.core.GameCore;
import dormerix.menu.*;
import dormerix.system.OptionsScreen;
import dormerix.ui.Menu;

class StartUpTest {

    @TempDir
    Path saves;

    @AfterEach
    void english() {
        // The language index and the trial property are static, shared state, so they are reset
        // after each test to keep the next test in language 0 and in the full version.
        OptionsScreen.language = 0;
        System.clearProperty("dormerix.trial");
    }

    @Test
    void languageThenSoundThenLoadingThenMainMenuInTheChosenLanguage() {
        start(saves);
        assertInstanceOf(LanguageMenu.class, current());
        // Item 1 selects the second language, and the later string checks read text in that
        // language.
        clickItem(1);
        clickOk();
        assertInstanceOf(SoundMenu.class, current());
        assertEquals("Ton", GameCore.strings.getText(OptionsScreen.language, "TID_SOUND"));
        // OK on the sound menu turns sound on. startToMainMenu takes the cancel key instead.
        clickOk();
        assertTrue(app.soundEnabled);
        assertInstanceOf(SplashScreen.class, current());
        frames(220);
        assertInstanceOf(MainMenu.class, current());
        assertEquals("Spielen", GameCore.strings.getText(OptionsScreen.language, "TID_PLAY"));
    }

    @Test
    void languageChosenByKeys() {
        start(saves);
        // Two presses move the selection from language 0 to language 2.
        key(56);
        key(56);
        key(GameCore.confirmKey);
        assertEquals(2, OptionsScreen.language);
        assertInstanceOf(SoundMenu.class, current());
    }

    @Test
    void trialShowsTheDemoItemWhichSellsNothing() {
        // The trial property must be set before start-up, because the main menu is built during
        // start-up.
        System.setProperty("dormerix.trial", "true");
        startToMainMenu(saves);
        assertEquals(5, ((Menu) current()).getItemCount());
        clickItem(0);
        assertInstanceOf(BuyFullVersionMenu.class, current());
        // Rows are placed relative to the screen centre at y = 400. The row starting 100 below it
        // keeps the screen open, while the row starting 50 below it returns to the main menu.
        click(240, 400 + 100 + 25);
        assertInstanceOf(BuyFullVersionMenu.class, current());
        click(240, 400 + 50 + 25);
        assertInstanceOf(MainMenu.class, current());
    }

    @Test
    void fullVersionHasNoDemoItem() {
        startToMainMenu(saves);
        assertFalse(GameCore.trialMode);
        // The full version has one item fewer than the five in trial mode.
        assertEquals(4, ((Menu) current()).getItemCount());
    }
}
