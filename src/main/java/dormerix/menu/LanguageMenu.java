package dormerix.menu;

import dormerix.app.Game;
import dormerix.app.TextLoader;
import dormerix.gfx.Renderer;
import dormerix.system.Assets;
import dormerix.system.Settings;

public final class LanguageMenu extends MenuBase  {

	public final void layoutItems()
	{
		itemHeight=180;
		layoutY = Game.screenHeight - 22 - itemHeight;
		layoutHeight = itemHeight;
		layoutX = 0;
		layoutWidth = Game.screenWidth;
	}

	public static boolean languageConfirmed=false;

	public LanguageMenu() {
		showLogo = false;
		drawScreen();
		addItem(Game.texts.get( Settings.language, "TID_ENG" ));
		addItem(Game.texts.get( Settings.language, "TID_GER" ));
		addItem(Game.texts.get( Settings.language, "TID_SPA" ));
		addItem(Game.texts.get( Settings.language, "TID_ITA" ));
		addItem(Game.texts.get( Settings.language, "TID_FRA" ));
		addItem(Game.texts.get( Settings.language, "TID_POR" ));
		setSoftKeys(Assets.okIcon, Assets.okIconSelected,
			null,null);

		Game.texts.get( Settings.language, "ID_SELECT_LANGUAGE" );

		selectItem(0);

	}

	public final void drawScreen() {
		if ( Assets.headerImages != null &&
			Assets.headerImages[0] != null ) {
			final int w = Assets.headerImages[0].getWidth();
			final int xMax = Game.screenWidth/w;

			for ( int i = 0; i <= xMax; i++ ) {
				Renderer.drawImage(Assets.headerImages[0], i*w, 0, 20);
			}
		}
	}

	public final void selectItem(int lanCode) {
		if (lanCode!=0)
			// Load the texts of the chosen language
			////////////////////////
			Game.texts =
			TextLoader.load( "/gameTexts.EEE", lanCode );
		// Set the new language
		Settings.language= lanCode;
		Game.applyLanguage();
	}

	public final boolean handleInput( int code, boolean fromTouchScreen ) {
		if ( code >= 1000 ) {
			selectItem(code - 1000);
			return true;
		} else {
			return super.handleInput( code, fromTouchScreen );
		}
	}

	public final boolean cancel() {
		return false;
	}

	public final boolean confirm() {
		languageConfirmed=true;
		selectItem(selectedIndex);
		return true;
	}
}
