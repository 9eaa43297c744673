/*
 * Rotated counterpart of ResultScreen, drawing with rot90 images and rotated text. Its constructor
 * commits the match the same way: it titles the result from Match scores, records the league round
 * for modes 0..2, and completes and unlocks challenge stages for mode 4. In league modes the keys
 * are swapped relative to the upright screen: the left key carries Next and leads to SeasonMenu or
 * SeasonEndMenu, while the right key returns false. Replays and the challenge list are reached
 * through the right key, and otherwise the left key goes to the main menu.
 */
package dormerix.menu2;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.menu.Screen;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.OptionsScreen;

final public class ResultScreenReplay extends BaseScreen {
    private String titleText;
    private String scoreText;
    private String hintText;
    /**
     * Snapshot of Match.challengeWon taken in the constructor and read by paint and onRightSoft.
     */
    private boolean isChallengeWon = false;
    private Image2 backgroundImage;

    public final void reset() {
        // do nothing
    }

    public ResultScreenReplay() {
        String title;
        String score;
        
        // The image cache is cleared before the rotated background loads; hasBackground is off
        // because paint draws that image.
        ImageLoader.clearCache();
        backgroundImage = ImageLoader.loadImage("/menu_bg_rot90.png");
        hasBackground = false;

        this.hintText = "";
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
        

        
        // Each construction records one round, and the league advances only while unfinished.
        // Finishing league 0 or 1 at rank 3 or better unlocks the next, so mode 0 finished at rank
        // 1 unlocks league 1.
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
        

        Image2 okImage;
        Image2 okSelImage;
        Image2 nextImage;
        Image2 nextSelImage;
        Image2 replayImage;
        Image2 replaySelImage;


        // League modes put Next on the left key and leave the right key empty.
        if(Match.mode>=0 && Match.mode<=2)
        {
            okImage = ImageLoader.loadImage("/sb_ok_rot90.png");
            okSelImage = ImageLoader.loadImage("/sb_ok_s_rot90.png");
            nextImage = ImageLoader.loadImage("/sb_next_rot90.png");
            nextSelImage = ImageLoader.loadImage("/sb_next_s_rot90.png");
            layoutSoftKeys(nextImage, nextSelImage, null, null);
        }
        else if(Match.mode==4)
        {
            // A win completes Match.level and unlocks the next stage before the keys are laid out,
            // then offers OK and Next; a loss offers OK and Replay.
            isChallengeWon = Match.challengeWon;

            if (isChallengeWon){
                    Career.completeStage(Match.level);
                    Career.unlockStage(Match.level+1);
                    okImage = ImageLoader.loadImage("/sb_ok_rot90.png");
                    okSelImage = ImageLoader.loadImage("/sb_ok_s_rot90.png");
                    nextImage = ImageLoader.loadImage("/sb_next_rot90.png");
                    nextSelImage = ImageLoader.loadImage("/sb_next_s_rot90.png");
                    layoutSoftKeys(okImage, okSelImage, nextImage, nextSelImage);
            }
            else{
                okImage = ImageLoader.loadImage("/sb_ok_rot90.png");
                okSelImage = ImageLoader.loadImage("/sb_ok_s_rot90.png");
                replayImage = ImageLoader.loadImage("/sb_replay_rot90.png");
                replaySelImage = ImageLoader.loadImage("/sb_replay_s_rot90.png");
                layoutSoftKeys(okImage, okSelImage,replayImage, replaySelImage);
            }
        }
        else
        {
            okImage = ImageLoader.loadImage("/sb_ok_rot90.png");
            okSelImage = ImageLoader.loadImage("/sb_ok_s_rot90.png");
            replayImage = ImageLoader.loadImage("/sb_replay_rot90.png");
            replaySelImage = ImageLoader.loadImage("/sb_replay_s_rot90.png");
            layoutSoftKeys(okImage, okSelImage,replayImage, replaySelImage);
        }
    }

    public final void tick(int time) {
        elapsed += time;
    }

    public final void paint() {
        if (backgroundImage != null)
            GraphicsHelper.drawSprite(backgroundImage, 0, 0 , Graphics.TOP | Graphics.LEFT);

        int x, y;

        // Coordinates are worked out in the rotated frame: x is half the height, y starts at half
        // the width plus two lines, and drawStringRotated receives them as (y, x). Each later row
        // moves to a smaller y; width 240 with line height 10 gives 140 for the title, 115 for the
        // score and 85 for the hint.
        x = GameEngine.screenHeight/2;
        y = GameEngine.screenWidth/2+(2)*GameEngine.font.getLineHeight();

        Graphics2.drawStringRotated(titleText, y, x, Graphics.HCENTER|Graphics.TOP, 0);

        y= y-(5)*GameEngine.font.getLineHeight()/2;
        Graphics2.drawStringRotated(scoreText, y, x, Graphics.HCENTER|Graphics.TOP, 0);

        if (Match.mode==4)
        {
            if (isChallengeWon){
                y-=3*GameEngine.font.getLineHeight();
                String hintText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_CHALLENGE_SUCCESS");
                Graphics2.drawStringRotated(hintText, y, x, Graphics.HCENTER|Graphics.TOP, 0);
            }else{
                y-=3*GameEngine.font.getLineHeight();
                String hintText = GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_CHALLENGE_FAILED");
                Graphics2.drawStringRotated(hintText, y, x, Graphics.HCENTER|Graphics.TOP, 0);
            }
        }
        else if(Match.mode>=0 && Match.mode<=2)
        {
            y-=3*GameEngine.font.getLineHeight();
            Graphics2.drawStringRotated(hintText, y, x, Graphics.HCENTER|Graphics.TOP, 0);
        }
    }

    public final boolean onRightSoft() 
    {   
        // In league modes the right key is empty, so this returns false.
        if(Match.mode>=0 && Match.mode<=2) return false;
    	else if(Match.mode==4)
        {
            // A won challenge returns to the challenge list; a loss, or any mode other than 0..2
            // and 4, replays through RotatedLoadingScreen.
            if (isChallengeWon)
            {
                    Screen.setCurrent(new ChallengeSelectScreen());
            }
            else
            {
                    Screen.setCurrent(new RotatedLoadingScreen());
            }
        }
        else
        {
                Screen.setCurrent(new RotatedLoadingScreen());
        }
        return true;
    }

    public final boolean onLeftSoft() {
        // League modes switch to menu state and show SeasonEndMenu once the league is finished, or
        // SeasonMenu otherwise.
        if(Match.mode>=0 && Match.mode<=2)
        {
            GameEngine.gameState = GameEngine.STATE_MENUS;
            Division r = Career.leagues[Match.mode];
            if(r.isFinished())
            	Screen.setCurrent(new SeasonEndMenu());
            else
            	Screen.setCurrent(new SeasonMenu());

            return true;
        }
        else
        {
            // Outside league modes the OK key returns to the main menu.
            GameEngine.gameState = GameEngine.STATE_MENUS;
            Screen.setCurrent(new MainMenuScreen());
        }

        return true;
    }

    /**
     * Enter acts as the left key, which is Next in league modes and OK otherwise.
     */
    public final boolean onEnter() {
        return onLeftSoft();
    }
}
