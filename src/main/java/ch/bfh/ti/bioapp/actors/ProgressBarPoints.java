/*
 * A scene2d group draws an animated points bar with these pieces: a left cap, a bar that fills up
 * to the target value pointsBeforeJoker, a second bar for points past that target, and a right
 * cap. Labels, a target marker, a crown and a sliding highscore label sit on top. The constructor
 * lays the pieces out in a Table and places the overlays relative to the second bar. animate()
 * then starts a libGDX Timer task that advances one point per tick, updating bars and labels and
 * playing sounds. Callers poll getStatus(), which is null before animate(), RUNNING while ticking
 * and COMPLETED after the last tick.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class ProgressBarPoints  extends Group{
	Skin mainSkin;
	final float GOOD_ANSWER_BAR_HEIGTH = Settings.PROGRESSBAR_HEIGTH;
	final float END_OF_BAR_WIDTH = Settings.END_OF_BAR_WIDTH;
	/**
	 * In landscape the margin between the marker and its label and crown is half the usual
	 * Settings.MARGIN.
	 */
	final float MARGIN = Assets.isLandscapeFormat ? Settings.MARGIN*0.5f : Settings.MARGIN;
	/**
	 * The target bar takes this share of the inner width, e.g. width 400 with caps of 20 leaves
	 * 360, split into 270 and 90.
	 */
	final float targetRatio = 0.75f;
	Image imgPbLeft;
	ProgressBar pbPointsBeforeJoker;
	ProgressBar pbPointsAfterJoker;
	Image imgPbRight;
	Label lblPointsBeforeJoker;
	Label lblPointsAfterJoker;
	
	int pointsBeforeJoker;
	int pointsReached;
	int maxPoints;
	
	Label lblTargetLabel;
    Image imgCrown;
    Label lblNewHighscoreLabel;
    
    private ProgressBarStatus status = null;
    private Music soundProgressPointsIOS;
    private Music soundNewHighscoreIOS;
	private float volumeLevel = 1f;
	
	public ProgressBarPoints(Skin bioAppSkin, float progressBarWidth, int pointsBeforeJoker, int pointsReached, int maxPoints,  float volumeLevel)
	{
		this.mainSkin = bioAppSkin;
		this.pointsBeforeJoker = pointsBeforeJoker;
		this.pointsReached = pointsReached;
		this.maxPoints = maxPoints;
		this.volumeLevel = volumeLevel;

		try {
			// On iOS the constructor creates its own Music instances; every other platform plays
			// the shared Assets sounds in animate().
			if(Assets.osVersion.equals("ios"))
			{
				soundProgressPointsIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_PROGRESS));
				soundNewHighscoreIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_NEW_HIGHSCORE));
			}
		} catch (Exception e) {
			Gdx.app.log( "info"  ,  "" + e.getStackTrace() );
		}
		ProgressBar.ProgressBarStyle pbStyleBeforeJoker = new ProgressBar.ProgressBarStyle();
		pbStyleBeforeJoker.background = mainSkin.getDrawable("barMiddleEmpty");
		pbStyleBeforeJoker.knobBefore = mainSkin.getDrawable("barMiddleEmpty");
		pbStyleBeforeJoker.background.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
		pbStyleBeforeJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
		
		ProgressBar.ProgressBarStyle pbStyleAfterJoker = new ProgressBar.ProgressBarStyle();
		pbStyleAfterJoker.background = mainSkin.getDrawable("barMiddleEmpty");
		pbStyleAfterJoker.knobBefore = mainSkin.getDrawable("barMiddleEmpty");
		pbStyleAfterJoker.background.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
		pbStyleAfterJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
				

		imgPbLeft = new Image(mainSkin.getDrawable("barLeftEmpty"));
		// Both bars step by 1: the first spans 0..pointsBeforeJoker and the second continues from
		// pointsBeforeJoker to maxPoints, so one value i can drive either bar.
		pbPointsBeforeJoker = new ProgressBar(0, pointsBeforeJoker, 1f, false, pbStyleBeforeJoker);
		pbPointsAfterJoker = new ProgressBar(pointsBeforeJoker, maxPoints, 1f, false, pbStyleAfterJoker);
		
		imgPbRight = new Image(mainSkin.getDrawable("barRightEmpty"));
		
		pbPointsBeforeJoker.setHeight(GOOD_ANSWER_BAR_HEIGTH);
		pbPointsAfterJoker.setHeight(GOOD_ANSWER_BAR_HEIGTH);
		
		Table mnuTbl = new Table();
		mnuTbl.add(imgPbLeft).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
		mnuTbl.setPosition(0, 0);
		// When the target is already at or above maxPoints, no second bar is laid out and the
		// first bar takes the whole inner width.
		if(pointsBeforeJoker < maxPoints)
		{
			mnuTbl.add(pbPointsBeforeJoker).width((progressBarWidth - 2*END_OF_BAR_WIDTH) * targetRatio ).height(GOOD_ANSWER_BAR_HEIGTH);
			mnuTbl.add(pbPointsAfterJoker).width((progressBarWidth - 2*END_OF_BAR_WIDTH) * (1 - targetRatio)).height(GOOD_ANSWER_BAR_HEIGTH);
		}
		else
		{
			mnuTbl.add(pbPointsBeforeJoker).width((progressBarWidth - 2*END_OF_BAR_WIDTH) ).height(GOOD_ANSWER_BAR_HEIGTH);
		}
		// The negative left pad overlaps the right cap one pixel onto the bar before it.
		mnuTbl.add(imgPbRight).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH).padLeft(-1f);
		// pack() sizes and positions the cells so that the second bar's coordinates read below are
		// already laid out.
		mnuTbl.pack();

		addActor(mnuTbl);
		
		lblPointsBeforeJoker = new Label("0" , new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GREEN_TITLE));
		// The label starts one and a half cap widths from the left and is centred vertically on
		// the bar.
		lblPointsBeforeJoker.setPosition(imgPbLeft.getWidth()*1.5f, GOOD_ANSWER_BAR_HEIGTH*0.5f- lblPointsBeforeJoker.getHeight()*0.5f);
		addActor(lblPointsBeforeJoker);
		
		lblPointsAfterJoker = new Label("0" , new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_RED_SCORE));
		// The bonus label sits at the start of the second bar plus half a cap width and stays
		// hidden until the score passes the target.
		lblPointsAfterJoker.setPosition(this.pbPointsAfterJoker.localToStageCoordinates(new Vector2(0.0f, 0.0f)).x + imgPbLeft.getWidth()*0.5f, GOOD_ANSWER_BAR_HEIGTH*0.5f- lblPointsBeforeJoker.getHeight()*0.5f);
		lblPointsAfterJoker.setVisible(false);
		addActor(lblPointsAfterJoker);		
		
		// Target Bar and Points
		if(pointsBeforeJoker < maxPoints)
		{
			// The marker's top is aligned with the top of the second bar, 1 px left of its start,
			// and generateTargetBar hangs it downward from there.
			Image imgTargetBar = generateTargetBar(this.pbPointsAfterJoker.localToStageCoordinates(new Vector2(0.0f, 0.0f)).x -1f, this.pbPointsAfterJoker.localToStageCoordinates(new Vector2(0.0f, 0.0f)).y +  this.pbPointsAfterJoker.getHeight());
			addActor(imgTargetBar);
			// generateTargetLabel subtracts the label width, so the label's right edge ends MARGIN
			// left of the marker.
			lblTargetLabel = generateTargetLabel("" + pointsBeforeJoker, imgTargetBar.getX() - MARGIN, imgTargetBar.getY());
			addActor(lblTargetLabel);

			// The crown is a square as tall as the target label, MARGIN right of the marker and
			// raised by a quarter of the label height.
			imgCrown = generateCrownImage(lblTargetLabel.getHeight(), lblTargetLabel.getHeight(), imgTargetBar.getX()+MARGIN, imgTargetBar.getY() + lblTargetLabel.getHeight()/4f);
			addActor(imgCrown);
			
			// The label starts far off screen, at -4 screen widths in landscape or 2 in portrait,
			// and the highscore branch of animate() slides it in.
			lblNewHighscoreLabel = generateNewHighscoreLabel(Assets.isLandscapeFormat ? "Neuer Highscore erreicht!" : "Neuer High-\nscore erreicht!", Assets.isLandscapeFormat ?  Assets.screenWidth * (-4) : Assets.screenWidth * 2, Assets.isLandscapeFormat ? imgTargetBar.getY() : imgTargetBar.getY() - MARGIN);
			addActor(lblNewHighscoreLabel);
		}
	}
	
	public void animate()
	{
		// The interval shrinks as the score grows: 600 points gives 0.004 s per tick, about 2.4 s
		// in total; up to 100 points keeps 0.01 s.
		float speed = 0.01f;
		status = ProgressBarStatus.RUNNING;
		
		// A score below 1 schedules no task, so the status stays RUNNING and no sound plays.
		if(pointsReached < 1)
		{
			return;
		}
		else 
		if(pointsReached > 1000) speed = 0.002f;
		else
		if(pointsReached > 500) speed = 0.004f;		
		else
		if(pointsReached > 100) speed = 0.008f;
		
		
		// The task runs once at delay 0 and then repeats pointsReached - 1 times, so i covers
		// 1..pointsReached.
		Timer.schedule(new Timer.Task() 
		{
            int i = 1;

			@Override
			public void run() 
			{
				// This is evaluated before i++, so the sound stops and the status completes on
				// exactly the final tick.
				boolean stopSound = (i == pointsReached);
				// The first tick also swaps the left cap and the fill drawables to their full
				// versions and starts the sound.
				if (i == 1)
				{
					//animazione quadratino verde iniziale
					            	
	            	imgPbLeft.setDrawable(mainSkin.getDrawable("barLeftFull"));
	            	
	    			// The existing style is changed and then passed back through setStyle so the
	    			// bar picks up the full fill drawable.
	    			ProgressBar.ProgressBarStyle pbStyleBeforeJoker = pbPointsBeforeJoker.getStyle();
	            	pbStyleBeforeJoker.knobBefore = mainSkin.getDrawable("barPointsFull");
	            	pbStyleBeforeJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
	            	pbPointsBeforeJoker.setStyle(pbStyleBeforeJoker);
	            	
	            	if(Assets.osVersion.equals("ios"))
	                {
	            		soundProgressPointsIOS.setVolume(volumeLevel);
	            		soundProgressPointsIOS.play();
	               }
	            	else
	            	{
	            		Assets.soundProgress.play(volumeLevel);
	            	}
				}
				if(i <= pointsBeforeJoker)
				{
	            	// progress bar until 'Points before Joker' is reached
	            	pbPointsBeforeJoker.setValue(i);
	            	lblPointsBeforeJoker.setText("" + i);
	            	if (i == pointsBeforeJoker ) 
	            	{
	            		// When the target equals maxPoints there is no second bar, so the right
	            		// cap is filled here instead.
	            		if(i == maxPoints)
	            		{
	            			imgPbRight.setDrawable(mainSkin.getDrawable("barRightFull"));
	            		}
	            		else
	            		{
	            			// The highscore effects fire once, on the tick that reaches the
	            			// target, and only if the score goes beyond it.
	            			if(pointsReached > pointsBeforeJoker)
	            			{
		                    	//animazione bonus punti (solo se bonus e supera il livello)
		                    	ProgressBar.ProgressBarStyle pbStyleAfterJoker = pbPointsAfterJoker.getStyle();
		                    	pbStyleAfterJoker.knobBefore = mainSkin.getDrawable("barBonusFull");
		                    	pbStyleAfterJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
		                    	pbPointsAfterJoker.setStyle(pbStyleAfterJoker);
		                    	
		                    	lblPointsAfterJoker.setVisible(true);
		                    	
		                    	lblTargetLabel.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
		                    	imgCrown.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
		                    	// Over 4 s with elasticOut, the label moves to the target label's
		                    	// x, shifted left by 0.34 screen widths in landscape.
		                    	lblNewHighscoreLabel.addAction(Actions.moveTo(lblTargetLabel.getX() - (Assets.isLandscapeFormat? Assets.screenWidth * 0.34f : 0), lblNewHighscoreLabel.getY(), 4, Interpolation.elasticOut));
		                    	imgCrown.setOrigin(Align.center);
		                    	// With the origin centred, the crown grows to 5x in 0.3 s and
		                    	// shrinks back to 1x over 1.5 s.
		                    	imgCrown.addAction(Actions.sequence(Actions.scaleTo(5,5,0.3f),Actions.scaleTo(1,1,1.5f)));
		                    	
		                    	if(Assets.osVersion.equals("ios"))
		                    	{
		                    		soundNewHighscoreIOS.setVolume(volumeLevel);
		                    		soundNewHighscoreIOS.play();
		                    	}
		                    	else
		                    	{
		                    		Assets.soundNewHighscore.play(volumeLevel);
		                    	}
	            			}
	            		}
	            	}
	            }
				else if (i > pointsBeforeJoker && i < maxPoints )
				{
		            //animazione joker
	            	pbPointsAfterJoker.setValue(i);
	            	// The label shows only the points above the target: with a target of 80 and i
	            	// = 95 it reads "+15".
	            	lblPointsAfterJoker.setText("+" + (i-pointsBeforeJoker));
				}
				else if (i == maxPoints)
		            {
		            	//animazione se target points sono al massimo
		            	imgPbRight.setDrawable(mainSkin.getDrawable("barRightFullOrange"));
		            	// When maxPoints is reached, the right cap turns orange. Ticks with i
		            	// above maxPoints match no branch and only handle the final sound stop.
		            	lblPointsAfterJoker.setText("+" + (i-pointsBeforeJoker));
	            }
				
				if(stopSound)
				{
					if(Assets.osVersion.equals("ios"))
					{
						soundProgressPointsIOS.stop();
					}
					else
					{
						Assets.soundProgress.stop();
					}
					status = ProgressBarStatus.COMPLETED;
				}
				i++;
            }
        }, 0, speed, pointsReached - 1);
	}
	
	public float getXForMovingPoints()
	{
		// This is computed when called, so it reflects wherever the group and the bonus label
		// currently sit on the stage.
		return this.lblPointsAfterJoker.localToStageCoordinates(new Vector2(0.0f, 0.0f)).x;
	}
	public float getYForMovingPoints()
	{
		return this.lblPointsAfterJoker.localToStageCoordinates(new Vector2(0.0f, 0.0f)).y;
	}
	
	private Image generateTargetBar(float x, float y)
	{
		Image imgTargetBar = new Image(mainSkin.getDrawable("barTargetNextLevel"));
		// The marker is 2 px wide and 2.1 (landscape) or 2.5 times the bar height, e.g. 20 becomes
		// 50, reaching below the bar.
		imgTargetBar.setSize(2, GOOD_ANSWER_BAR_HEIGTH*(Assets.isLandscapeFormat ? 2.1f : 2.5f));
		imgTargetBar.setPosition(x, y - imgTargetBar.getHeight());
		return imgTargetBar;
	}
	
	private Label generateTargetLabel(String text, float x, float y)
	{
		Label lblTargetLabel = new Label(text , new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT));
		lblTargetLabel.setPosition(x - lblTargetLabel.getWidth(), y);
		return lblTargetLabel;
	}
	
	private Image generateCrownImage(float width, float height, float x, float y)
	{
		Image imgCrown = new Image(mainSkin.getDrawable("king"));
		imgCrown.setSize(width, height);
		imgCrown.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
		imgCrown.setPosition(x,y);
		return imgCrown;
	}
	
	private Label generateNewHighscoreLabel(String text, float x, float y)
	{
		Label lblNewHighscoreLabel = new Label(text, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_BRAUN));
		// In portrait the label is lowered by its own height, so the two-line text ends at y
		// instead of starting there.
		lblNewHighscoreLabel.setPosition(x, Assets.isLandscapeFormat ? y : y - lblNewHighscoreLabel.getHeight());
		return lblNewHighscoreLabel;
	}

	public ProgressBarStatus getStatus() 
	{
		return status;
	}

}
