/*
 * A full-width text panel that stops any playing sound and shows the ID_CONTINUE2 text with only
 * an OK softkey. Confirming clears input and replaces the current screen with a new MainMenu,
 * while cancelling reports the key handled and changes nothing.
 */
package dormerix.menu;

public final class ContinueScreen extends TiledPanel
{
    public final boolean cancel()
    {
        return true;
    }

    public final boolean confirm()
    {
        dormerix.core.GameCore.resetInput();
        dormerix.ui.Screen.setScreen(new MainMenu());
        return true;
    }

    public ContinueScreen()
    {
        super(dormerix.system.Layout.panelX, dormerix.system.Layout.panelY,
                dormerix.core.GameCore.screenWidth - 2 * dormerix.system.Layout.panelX,
                dormerix.system.Layout.panelHeight, true);
        resetLayout();
        
        // The sound player may not exist yet, hence the null check.
        if (dormerix.core.GameCore.sound != null)
            dormerix.core.GameCore.sound.stop();
        
        setSoftkeys(dormerix.system.Assets.okIcon, dormerix.system.Assets.okIconSelected, null, null);
        setText(dormerix.core.GameCore.strings.getText(dormerix.system.OptionsScreen.language, "ID_CONTINUE2"));
    }
}
