package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.app.TextLoader;
import dormerix.gfx.Renderer;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;

public final class LanguageMenu extends MenuBase  {

	public final void layoutItems()
	{
		// The menu is a fixed 180 px tall and ends 22 px above the bottom edge. On a 320 px screen
		// that puts y at 118.
		menuHeight=180;
		y = GameCore.screenHeight - 22 - menuHeight;
		height = menuHeight;
		x = 0;
		width = GameCore.screenWidth;
	}

	public static boolean languageConfirmed=false;

	public LanguageMenu() {
		showLogo = false;
		drawScreen();
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_ENG" ));
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_GER" ));
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_SPA" ));
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_ITA" ));
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_FRA" ));
		addItem(GameCore.strings.getText( OptionsScreen.language, "TID_POR" ));
		setSoftkeys(Assets.okIcon, Assets.okIconSelected,
			null,null);

		GameCore.strings.getText( OptionsScreen.language, "ID_SELECT_LANGUAGE" );

		// Language 0 is applied at once, so the texts are set before any choice is made.
		activate(0);

	}

	public final void drawScreen() {
		if ( Assets.headerImages != null &&
			Assets.headerImages[0] != null ) {
			final int w = Assets.headerImages[0].getWidth();
			final int xMax = GameCore.screenWidth/w;

			for ( int i = 0; i <= xMax; i++ ) {
				Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
			}
		}
	}

	public final void activate(int lanCode) {
		// Language codes are the item indices. Only codes other than 0 reload the text file; code
		// 0 keeps the strings already loaded.
		if (lanCode!=0)
			// Load the texts of the chosen language
			////////////////////////
			GameCore.strings =
			TextLoader.load( "/gameTexts.EEE", lanCode );
		// Set the new language
		OptionsScreen.language= lanCode;
		GameCore.applyLanguage();
	}

	public final boolean handleCommand( int code, boolean pressed ) {
		// Commands 1000 and up switch language at once but leave languageConfirmed unset. Only
		// confirm() sets it.
		if ( code >= 1000 ) {
			activate(code - 1000);
			return true;
		} else {
			return super.handleCommand( code, pressed );
		}
	}

	public final boolean cancel() {
		// Back is not handled, so a language has to be confirmed.
		return false;
	}

	public final boolean confirm() {
		languageConfirmed=true;
		activate(selectedIndex);
		return true;
	}
}
