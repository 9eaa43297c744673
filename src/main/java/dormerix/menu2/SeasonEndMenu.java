/*
 * Shows the end-of-season result for the league selected by Match.mode. The screen displays the
 * final rank, a trophy for ranks 1 to 3 on screens wider than 128 pixels, and a message that
 * depends on the rank and the league. Constructing the screen has a side effect: a top-three
 * finish in league 0 or 1 unlocks the next league. The next soft key goes to SeasonMenu, and tick
 * only adds to the elapsed time.
 */
package dormerix.menu2;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;
import dormerix.menu.TextScreen;
import dormerix.menu.Screen;

public final class SeasonEndMenu extends BaseScreen {

    private String seasonTitle;

    private String leagueMessage;

    private TextScreen positionText;
    private TextScreen messageText;

    private dormerix.graphics.Image2 trophyImage;

    private int textY = 0;

    public final void reset() {
    }

    public SeasonEndMenu() {
        ImageLoader.clearCache();

        Display.menuBackground = ImageLoader.loadImage("/menu_bg.png");
        this.hasBackground = true;

        // Starts empty so the message is never null, even when the division is not finished.
        leagueMessage = "";

        // Display the results.
        Division div = Career.leagues[Match.mode];

        // All result text, the trophy and any unlock are handled only when the division reports it
        // is finished.
        if (div.isFinished()) {
            int pos = div.getRank();
            System.out.println("END LEAGUE POSITION: " + pos);

            seasonTitle = GameEngine.texts.getText(OptionsScreen.languageIndex,
                    "TID_END_OF_SEASON") + GameEngine.font.encode((": " + pos));

            // The trophy file is named after the rank, so rank 2 loads /trophy_2.png.
            if (pos <= 3 && GameEngine.screenWidth > 128)
                // Load the trophy image.
                trophyImage = ImageLoader.loadImage("/trophy_" + pos + ".png");

            // A horizontal margin of one twentieth of the width is used only on screens wider than
            // 128 pixels. A 240-wide screen gives x = 12 and w = 216, while a 128-wide one gives x
            // = 0 and w = 128.
            int x = 0;
            if (GameEngine.screenWidth > 128)
                x = GameEngine.screenWidth / 20;
            int y = GameEngine.font.getLineHeight();
            int w = GameEngine.screenWidth - 2 * x;
            int h = 2 * GameEngine.font.getLineHeight();
            positionText = new TextScreen(false, x, y, w, h);
            positionText.setText(seasonTitle);

            // With a 16-pixel line, the title box is at y = 16 with h = 32, so textY = 16 + 32 +
            // 32 = 80. The trophy is drawn at that height.
            textY = y + h + 2 * GameEngine.font.getLineHeight();

            // Add some text.
            if (Match.mode < 2) {
                if (pos <= 3) {
                    Career.unlockLeague(Match.mode + 1);
                    leagueMessage = GameEngine.texts.getText(OptionsScreen.languageIndex,
                            "TID_NEW_LEAGUE_UNLOCKED");
                } else {
                    leagueMessage = GameEngine.texts.getText(OptionsScreen.languageIndex,
                            "TID_UNLOCK_LEAGUE");
                }
            } else {
                if (pos <= 3) {
                    leagueMessage = GameEngine.texts.getText(OptionsScreen.languageIndex,
                            "TID_LEAGUE_CONGRATULATIONS");
                } else {
                    leagueMessage = GameEngine.texts.getText(OptionsScreen.languageIndex,
                            "TID_LEAGUE_TRY_AGAIN");
                }
            }

            // With a trophy, the three-line message sits just above the next key, for example 320
            // - 24 - 48 = 248. Without one, it starts at mid-screen.
            if (pos <= 3) {
                y = GameEngine.screenHeight - Display.nextImage.getHeight()
                        - 3 * GameEngine.font.getLineHeight();
            } else {
                y = GameEngine.screenHeight / 2;
            }
            h = 3 * GameEngine.font.getLineHeight();
            messageText = new TextScreen(false, x, y, w, h);
            messageText.setText(leagueMessage);
        }
        
        this.layoutSoftKeys(null, null,
                Display.nextImage,
                Display.nextSelImage);
    }

    public final void tick(int deltaTime) {
        // Only the elapsed time advances; the base tick is not called.
        elapsed += deltaTime;
    }

    public final void paint() {
        if (trophyImage != null)
            GraphicsHelper.drawSprite(trophyImage,
                    GameEngine.screenWidth / 2,
                    textY,
                    17);

        positionText.paint();
        messageText.paint();
    }

    public final boolean onRightSoft() {
        // Moving on always goes to SeasonMenu, whatever the result.
        Screen.setCurrent(new SeasonMenu());
        return true;
    }

    public final boolean onLeftSoft() {
        return false;
    }

    public final boolean onEnter() {
        return false;
    }

}
