/*
 * Lets the player cycle through the three leagues with the arrows or keys. It shows a star, an n/3
 * counter and either the league's name or an unlock hint. Each move of leagueIndex calls
 * refreshDescription, which reads the Career unlock state and the league's finish and rank to pick
 * the star and decide whether OK is offered. Confirming an unlocked league stores it in Match.mode
 * and opens SeasonMenu, and Back returns to the main menu.
 */
package dormerix.menu2;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GraphicsHelper;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.input.GameEngine;
import dormerix.input.Graphics2;
import dormerix.menu.Button;
import dormerix.menu.TextScreen;
import dormerix.menu.MenuItem;
import dormerix.menu.Screen;
import dormerix.sim.Career;
import dormerix.sim.Division;
import dormerix.sim.Match;
import dormerix.system.Display;
import dormerix.system.OptionsScreen;

public final class LeagueSelectScreen extends BaseScreen {
	private TextScreen descriptionBox;
    /**
     * League under the cursor, kept in 0..2 and wrapping both ways; unlike the challenge list it
     * always starts at 0.
     */
    private int leagueIndex = 0;
    private Image2 starImage = null;

    public LeagueSelectScreen() {
        Button leftArrow;
        Button rightArrow;

        leagueIndex = 0;
        hasBackground = true;

        // Called before paint so that descriptionBox and starImage exist.
        refreshDescription();
        // Arrow ids 101 and 100 tie these buttons to activate and the hold handlers.
        rightArrow = new Button(9*GameEngine.screenWidth/10-Display.rightArrowImage.getWidth()/2, GameEngine.screenHeight/6-Display.rightArrowImage.getHeight()/2, Display.rightArrowImage, Display.rightArrowSelImage, 101);
        rightArrow.setListener(this);
        rightArrow.setDirection(1.0f);
        addWidget(rightArrow);

        leftArrow = new Button(GameEngine.screenWidth/10-Display.leftArrowImage.getWidth()/2, GameEngine.screenHeight/6-Display.rightArrowImage.getHeight()/2, Display.leftArrowImage, Display.leftArrowSelImage, 100);
        leftArrow.setListener(this);
        leftArrow.setDirection(-1.0f);
        addWidget(leftArrow);

        layoutSoftKeys(Display.okImage, Display.okSelImage, Display.backImage, Display.backSelImage);
    }

    public final void reset() {
        int w;

        w = width;
        contentOffset = 0;
        viewHeight = height;
    }


    private void refreshDescription()
    {
        // Created once; this box sits five pixels higher than the challenge one and is six lines
        // tall.
        if(descriptionBox == null)
        	descriptionBox = new TextScreen(true,0,GameEngine.screenHeight/2+GameEngine.font.getLineHeight()-5,
                    GameEngine.screenWidth,6*GameEngine.font.getLineHeight());

        // A positive isUnlocked result offers OK. A finished league at rank 3 or better shows the
        // full star: finishing at rank 2 gives the full star, while rank 4 or an unfinished league
        // gives the enabled star.
        if(Career.isUnlocked(leagueIndex)>0)
        {
            Division r = Career.leagues[leagueIndex];
            if(r.isFinished() && r.getRank()<=3)
            {
                starImage = ImageLoader.loadImage("/menu_star_full.png");
            }
            else
            {
                starImage = ImageLoader.loadImage("/menu_star_enable.png");
            }

            descriptionBox.setText(Career.leagues[leagueIndex].getName());
            layoutSoftKeys(Display.okImage, Display.okSelImage, Display.backImage, Display.backSelImage);
        }
        else
        {
            // A locked league shows the empty star and the unlock hint, with only Back offered.
            starImage = ImageLoader.loadImage("/menu_star_empty.png");
            descriptionBox.setText(GameEngine.texts.getText(OptionsScreen.languageIndex, "TID_UNLOCK_LEAGUE"));
            layoutSoftKeys(null, null, Display.backImage, Display.backSelImage);
        }
    }

    public final void tick(int time) {
        super.tick(time);
    }

    public final void paint() {
        GraphicsHelper.drawSprite(starImage, GameEngine.screenWidth/2, GameEngine.screenHeight/3, Graphics.HCENTER | Graphics.VCENTER);

        int x, y;
        String s;
        x = GameEngine.screenWidth/2;
        y = GameEngine.screenHeight/6 - (GameEngine.screenHeight/15);
        s = "";
        s += (leagueIndex+1);
        s += "/";
        // The total is fixed at 3 to match the wrap limits in onLeft and onRight.
        s += 3;
        s = GameEngine.font.encode(s);
        Graphics2.drawString(s, x, y, Graphics.HCENTER|Graphics.VCENTER, 0);

        descriptionBox.paint();
    }

    public final boolean onRightSoft() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }
    
    /**
     * Refuses locked leagues with the same check refreshDescription uses to hide OK.
     */
    public final boolean onLeftSoft() {
        if(Career.isUnlocked(leagueIndex)>0)
        {
            Match.mode = leagueIndex;
            Screen.setCurrent(new SeasonMenu());
            return true;
        }
        return false;
    }

    /**
     * Wraps from 2 to 0.
     */
    public final boolean onRight() {
        leagueIndex++;
        if(leagueIndex>2)
        {                
            leagueIndex = 0;
        }

        refreshDescription();

        return true;
    }

    /**
     * Wraps from 0 to 2.
     */
    public final boolean onLeft() {
        leagueIndex--;
         if(leagueIndex<0)
         {                
             leagueIndex = 2;
         }

        refreshDescription();

        return true;
    }

    /**
     * Enter acts as OK.
     */
    public final boolean onEnter() {
        return onLeftSoft();
    }

    /**
     * Only highlights arrow 100; the step itself comes through activate.
     */
    public final boolean onLeftHold() {
        MenuItem b = findWidget(100);
        if (b != null) {
            b.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRightHold() {
        MenuItem b = findWidget(101);
        if (b != null) {
            b.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * After the base class declines, a non-pointer activation of an arrow clears the selection and
     * steps once.
     */
    public final boolean activate(int id, boolean byPointer) {
        if (super.activate(id, byPointer)) return true;
        if (!byPointer) {
        	deselectAll();
            if (id == 100) onLeft();
            else if (id == 101) onRight();
            else return false;
            return true;
        }
        return false;
    }
}
