/*
 * Full-screen restart confirmation built from rotated assets. OK clears the current screen,
 * switches the engine to STATE_MENUS and opens RotatedLoadingScreen, while Cancel goes back to a
 * new PauseMenu.
 */
package dormerix.menu2;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.menu.Screen;
import dormerix.menu.TextScreen;
import dormerix.system.OptionsScreen;

public final class RestartDialog extends BaseScreen {
	private TextScreen messageBox;
    private Image2 backgroundImage;
    
    public RestartDialog() {
        GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_CREDITS");

        reset();
        // The base background is turned off because paint draws the rotated background image
        // itself.
        hasBackground = false;
        // The message box leaves h/15 at the top and bottom; a height of 300 gives y 20 and a box
        // 260 pixels tall.
        this.messageBox = new TextScreen(false,0, GameEngine.screenHeight/15,
        		GameEngine.screenWidth, GameEngine.screenHeight-2*GameEngine.screenHeight/15);
        this.messageBox.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_SURE_RESTART"));
        
        // Rotated soft-key images are used instead of the shared Display ones that the upright
        // screens use.
        Image2 okImage = ImageLoader.loadImage("/sb_ok_rot90.png");
        Image2 okSelImage = ImageLoader.loadImage("/sb_ok_s_rot90.png");
        Image2 cancelImage = ImageLoader.loadImage("/sb_cancel_rot90.png");
        Image2 cancelSelImage = ImageLoader.loadImage("/sb_cancel_s_rot90.png");

        backgroundImage = ImageLoader.loadImage("/menu_bg_rot90.png");
        layoutSoftKeys(okImage, okSelImage, cancelImage, cancelSelImage);
    }
    
    public final void beforePaint() {
    	super.beforePaint();
    }
    
    public final boolean onLeftSoft() {
        Screen.setCurrent(null);
        GameEngine.gameState = GameEngine.STATE_MENUS;
        Screen.setCurrent(new RotatedLoadingScreen());
        return true;
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(new PauseMenu());
        return true;
    }
    public final void paint() {
    	// The background is drawn only when the image loaded in the constructor is present, and
    	// the message is painted over it.
    	if (backgroundImage != null)
            GraphicsHelper.drawSprite(backgroundImage, 0, 0 , Graphics.TOP | Graphics.LEFT);

        messageBox.paint();
    }
}
