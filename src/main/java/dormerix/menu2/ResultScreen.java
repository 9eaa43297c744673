/*
 * Shows the outcome of a finished match and commits it to the career. The constructor compares
 * Match scores to choose a win, loss or draw title. When Match.mode is 0..2 it records the round
 * into the league, for mode 4 it marks challenge stages, and it picks soft keys per mode. paint
 * and the soft-key handlers branch on the same Match.mode ranges. The right key leads to the
 * season menus, the challenge list or a new LoadingScreen, and the left key returns to the main
 * menu outside league modes.
 */
package dormerix.menu2;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.menu.Screen;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

final public class ResultScreen extends BaseScreen {

    private String titleText;
    private String scoreText;
    private String hintText;
    /**
     * Copied from Match.challengeWon at construction, so paint and onRightSoft use one snapshot.
     */
    private boolean isChallengeWon = false;

    public final void reset() {
        // do nothing
    }

    public ResultScreen() {
    	
    	// The image cache is cleared and the menu background is reloaded into Display before the
    	// menus are drawn again.
    	ImageLoader.clearCache();
        String title;
        String score;
        
        Display.menuBackground = ImageLoader.loadImage("/menu_bg.png");
        hasBackground = true;

        hintText = "";
        // The title comes from comparing the two scores; for example, 2 : 2 gives the draw text.
        if (Match.playerScore > Match.rivalScore) {
            title = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_YOU_WIN");
        } else if (Match.playerScore < Match.rivalScore) {
            title = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_YOU_LOSE");
        } else {
            title = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_ITS_DRAW");
        }
        titleText = title;
        
        score = GameEngine.font.encode(Match.playerScore +" : "+ Match.rivalScore);
        scoreText = score;

        // Every construction records one round, so building this screen is what commits the match
        // to the league. The round advances only while the league is unfinished. Finishing league
        // 0 or 1 at rank 3 or better unlocks the next league, so mode 1 at rank 2 unlocks league
        // 2.
        if (Match.mode >= 0 && Match.mode <= 2)
        {
        	Division r = Career.leagues[Match.mode];
            r.playRound(r.getRound(), Match.playerScore, Match.rivalScore);
            if(!r.isFinished())
            	r.advanceRound();

            if(r.isFinished() && Match.mode<2){
                if(r.getRank()<=3) Career.unlockLeague(Match.mode+1);
            }
        }

        if(Match.mode>=0 && Match.mode<=2)
        {
            // League modes offer only the right key, which shows Next.
            layoutSoftKeys(null, null, Display.nextImage, Display.nextSelImage);
        }
        else if(Match.mode==4)
        {
            // A won challenge completes its stage and unlocks the next one, so level 4 unlocks 5.
            isChallengeWon = Match.challengeWon;
            if(isChallengeWon)
            {
                Career.completeStage(Match.level);
                Career.unlockStage(Match.level+1);
                layoutSoftKeys(Display.okImage, Display.okSelImage, Display.nextImage, Display.nextSelImage);
            }
            else
                layoutSoftKeys(Display.okImage, Display.okSelImage, Display.replayImage, Display.replaySelImage);
        }
        else
        {
            layoutSoftKeys(Display.okImage, Display.okSelImage,Display.replayImage, Display.replaySelImage);
        }
    }

    public final void tick(int time) {
        elapsed += time;
    }

    public final void paint() {
        int x, y;

        x = GameEngine.screenWidth/2;
        // The title sits three lines above centre, the score 2.5 lines lower and the hint 3 lines
        // below that; height 320 with line height 10 gives 130, 155 and 185.
        y = GameEngine.screenHeight/2-(3)*GameEngine.font.getLineHeight();
        Graphics2.drawString(titleText, x, y, Graphics.HCENTER|Graphics.TOP, 0);

        y= y+(5)*GameEngine.font.getLineHeight()/2;
        Graphics2.drawString(scoreText, x, y, Graphics.HCENTER|Graphics.TOP, 0);

        if (Match.mode==4)
        {
            if (isChallengeWon){
                y+=3*GameEngine.font.getLineHeight();
                String hintText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_CHALLENGE_SUCCESS");
                Graphics2.drawString(hintText, x, y, Graphics.HCENTER|Graphics.TOP, 0);
            }else{
                y+=3*GameEngine.font.getLineHeight();
                String hintText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_CHALLENGE_FAILED");
                Graphics2.drawString(hintText, x, y, Graphics.HCENTER|Graphics.TOP, 0);
            }
        }
        else if(Match.mode>=0 && Match.mode<=2)
        {
            y+=3*GameEngine.font.getLineHeight();
            Graphics2.drawString(hintText, x, y, Graphics.HCENTER|Graphics.TOP, 0);
        }
    }

    public final boolean onRightSoft() 
    {   
        // The game state returns to menus before any branch is taken.
        GameEngine.gameState = GameEngine.STATE_MENUS;
        if(Match.mode>=0 && Match.mode<=2)
        {
            Division r = Career.leagues[Match.mode];
            if(r.isFinished())
                Screen.setCurrent(new SeasonEndMenu());
            else
                Screen.setCurrent(new SeasonMenu());
        }
    	else if(Match.mode==4)
        {
            // A win goes back to the challenge list; a loss replays through LoadingScreen with
            // Match.level left as it was.
            if (isChallengeWon)
            {
                    Screen.setCurrent(new ChallengeSelectScreen()); 
            }
            else
            {
                    Screen.setCurrent(new LoadingScreen());
            }
        }
        else
        {
                Screen.setCurrent(new LoadingScreen());
        }
        return true;
    }

    public final boolean onLeftSoft() {
        // League modes have no left key, so this returns false and does nothing.
        if(Match.mode>=0 && Match.mode<=2) return false;

        GameEngine.gameState = GameEngine.STATE_MENUS;
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    /**
     * Enter follows the left key, so in league modes it also does nothing.
     */
    public final boolean onEnter() {
        return onLeftSoft();
    }
}
