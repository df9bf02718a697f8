package dormerix.menu;

import dormerix.core.GameCore;
import dormerix.gfx.Sprite;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;
import dormerix.ui.TextButton;

/**
 * Yes/No prompt built from two buttons: ID 200 is No, ID 201 is Yes. selectedOption is always 0 or
 * 1, and the selected button is 200 + selectedOption.
 */
public final class BuyFullVersionMenu extends TiledScreen {
    
    private int selectedOption = 0;
    private TextBox header = new TextBox( false, 0, GameCore.screenHeight/4, GameCore.screenWidth, GameCore.screenHeight/4 );
            
    public BuyFullVersionMenu() {
        setSoftkeys(Assets.okIcon, Assets.okIconSelected, 
          Assets.backIcon, Assets.backIconSelected);
        
        header.setText( GameCore.strings.getText( OptionsScreen.language, "ID_GET_FULL_VERSION_HEADER" ) );
            
        int x = GameCore.screenWidth/2 - Assets.buttonImage.getWidth()/2;
        int y = GameCore.screenHeight/2 + Assets.buttonImage.getHeight();
        TextButton button =
            new TextButton( x,
                                      y,
                                      Assets.buttonImage,
                                      Assets.buttonImageSelected,
                                      Assets.buttonImage,
                                      200 );
        button.setLabel( GameCore.strings.getText( OptionsScreen.language, "ID_NO" ) );
        addButton(button);
                
        x = GameCore.screenWidth/2 - Assets.buttonImage.getWidth()/2;
        // Integer math multiplies first, so this is 2 button heights below centre, where the No
        // button ends. With a 40 px button on a 320 px screen, No is at y 200 and Yes at y 240.
        y = GameCore.screenHeight/2 + Assets.buttonImage.getHeight()*4/2;
        button =
            new TextButton( x,
                                      y,
                                      Assets.buttonImage,
                                      Assets.buttonImageSelected,
                                      Assets.buttonImage,
                                      201 );
        button.setLabel( GameCore.strings.getText( OptionsScreen.language, "ID_YES" ) );
        addButton(button);
                
        // No starts selected, so an immediate confirm goes back to the main menu.
        selectedOption = 0;
        getButton(200).setSelected(true);    
    }
    
    public final void resetLayout() {
        scrollY    = 0;
        viewHeight = height;
    }
    
    public final void drawContent() {
        header.draw();
    }
    
    // Methods for keyboard shortcuts
    ////////////////////////////////////
    public final boolean cancel() {
        Screen.setScreen(new MainMenu());
        return true;
    }
        
    public final boolean confirm() {
        // Only option 0 (No) leaves the screen. True is returned either way, so the key counts as
        // handled.
        if ( selectedOption == 0 ){
            cancel();
        }
        return true;
    }
        
    public final boolean selectNext() {
        // With two options, 1 - n switches between 0 and 1, so next and previous do the same
        // thing.
        selectedOption = 1 - selectedOption;
        deselectAll();
        getButton(200 + selectedOption).setSelected(true);
        return true;
    }
        
    public final boolean selectPrevious() {
        selectedOption = 1 - selectedOption;
        deselectAll();
        getButton(200 + selectedOption).setSelected(true);
        return true;
    }
    
    public final boolean onSelectKey() {
        return confirm();
    }
      
    public final boolean handleCommand( int btID, boolean pressed ) {
        // Clears the selection on press so the base handler can mark only the button under the
        // press.
        if ( pressed ) {
            deselectAll();
        }
            
        // See if it is handled by buttons
        if ( super.handleCommand(btID, pressed) ) {
            // Keeps selectedOption in step with the button the base handler selected, so key
            // navigation continues from there.
            if ( getButton(200).isSelected() ) {
                selectedOption = 0;
            } else if ( getButton(201).isSelected() ) {
                selectedOption = 1;
            }
            return true;
        }
            
        // Manual handling
        if ( !pressed ) {
            hideCursor();
            // Releasing either button acts like the confirm key.
            if ( btID >= 200 && btID <= 201 ) {
                return confirm();
            }
        }
            
        return false;
        }    
}
