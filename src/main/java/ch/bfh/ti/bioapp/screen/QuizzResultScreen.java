/*
 * Builds the feedback screen shown after each quiz answer. The constructor lays out the verdict
 * headline, the points, bonus/combo and total score rows, and the continue and solution buttons,
 * and plays the matching sound. show() starts a 3-second timer; both that timer and a touch on the
 * continue button lead to displayNextQuestion. displayNextQuestion disposes the stage and opens
 * either the next question or the end-game screen, so show() must have run before it, hide() or
 * resume() are called. Pan and release gestures shift the stage vertically, clamped between limits
 * derived from the screen height.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class QuizzResultScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

	/**
	 * Target offset of the whole stage; only the Y part is ever changed, so the X part stays 0 and
	 * stage moves are purely vertical.
	 */
	private float stagePositionX;
	private float stagePositionY;


	/**
	 * Set on touch release so the next clamp pass also snaps the stage back to its start bounds;
	 * cleared once the offset lies strictly inside the outer limits.
	 */
	boolean isStageCorrect = false;


	/**
	 * Scroll bounds as fractions of screen height; for a 1280 px screen the start bounds are 10
	 * and about 51.8, and the hard limits are -150 and 232.
	 */
	private double topBodyStart = Assets.screenHeight * 0.0078125;
	private double topBodyLimit = Assets.screenHeight * -0.1171875;
	private double bottomBodyStart = Assets.screenHeight * 0.040453125;
	private double bottomBodyLimit = Assets.screenHeight * 0.18125;


	BioApp myBioAppGame;
	OrthographicCamera camera;
    Stage stage;
	Sound soundReponse;
	Timer timerNextQuestion;
	/** Set once the next screen is chosen. */
	private boolean isLeaving = false;
	Skin mainSkin;

	int animatorSpeed = 0;
    private float volumeLevel = 1f;

    /**
     * True for the first 0.5 s after construction, which makes pan() ignore drags during that
     * time.
     */
    private Boolean screenJustCreated;

	private TopMenu tm;
	
	public QuizzResultScreen(BioApp bioAppGame) {
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        volumeLevel = myBioAppGame.gamer.getEffectVolume();
        stage = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;
        screenJustCreated = true;
        // Clears screenJustCreated after half a second on the shared static Timer, independent of
        // timerNextQuestion.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);
        
     // Top Menu
    	Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
		// Falls back to the skin drawable named by the topic's resource when the topic has no icon
		// image of its own.
		if (imgTopicLogo == null) {
			imgTopicLogo = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}

	    // The top menu shows the topic icon, progress as "answered/total", the level drawable and
	    // the current score as text; its origin is put at the top edge of the screen.
	    tm = new TopMenu(myBioAppGame, this, 
	    		imgTopicLogo.getDrawable(), 
	    		myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
	    		mainSkin.getDrawable(myBioAppGame.currentLevel.resource), 
	    		myBioAppGame.currentGame.getScore() + "");
	    tm.setPosition(0, Assets.screenHeight);	    

	    stage.addActor(tm);

        // Result title
		Label lblResult = new Label( Assets.myBundle.get("resultCorrect_" + (int)(Math.random() * 7)) + "!",
						new LabelStyle(Assets.fontResultTitle, Settings.FONT_COLOR_GREEN_TITLE));
        
        // if response is incorrect
        if (!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect())
        {
        	lblResult.setText( Assets.myBundle.get("resultWrong_" + (int)(Math.random() * 7)) + "!" );
        	// SFX
        	try {
                // On "ios" a new Music is created from the internal file for each play; on other
                // platforms the preloaded Sound is played at the player's effect volume. Errors
                // are only logged, so a missing sound never stops the screen from being built.
                if (Assets.osVersion.equals("ios")) {
                    Music sound = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_ANSWER_INCORRECT));
                    sound.setVolume(volumeLevel);
                    sound.play();
                } else {
                	Assets.soundAnswerIncorrect.play(volumeLevel);
                }
            } catch (Exception e) {
                Gdx.app.log("info", e.getStackTrace() + "");
            }
        }
        else {
        	// SFX
        	try {
	            if (Assets.osVersion.equals("ios")) {
	                Music sound = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_ANSWER_CORRECT));
	                sound.setVolume(volumeLevel);
	                sound.play();
	            } else {
	            	Assets.soundAnswerCorrect.play(volumeLevel);
	            }
	        } catch (Exception e) {
	        	 Gdx.app.log("info", e.getStackTrace() + "");
	        }
        }
        
        lblResult.setAlignment(Align.center);
        lblResult.setWidth(Assets.screenWidth);
        lblResult.setPosition(0, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.70f : 0.78f));

        stage.addActor(lblResult);        		

        // Label & value - points        
        Image imgBackgroundPoints = new Image(mainSkin.getDrawable("lblResponseCenter"));               
        // Each row is 8% of screen height in portrait and 10% in landscape; the points row sits at
        // 65% or 50% of the height.
        imgBackgroundPoints.setSize(Assets.screenWidth, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.10f : 0.08f));
        imgBackgroundPoints.setPosition(0, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.50f : 0.65f));
        
        // Label & value color
        LabelStyle lblResultStyle = new LabelStyle(Assets.fontScore, Settings.FONT_COLOR_BRAUN);
        LabelStyle lblResultPointStyle = new LabelStyle(Assets.fontScore, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        
        // Label points
        Label lblLabelPoint = new Label(Assets.myBundle.get("resultPoints"), lblResultStyle);
        // Centers the label vertically inside the row background.
        float lblLabelPointPositionY = imgBackgroundPoints.getY() + imgBackgroundPoints.getHeight() / 2 - lblLabelPoint.getHeight() / 2;
        
        lblLabelPoint.setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.375f : 0.25f), lblLabelPointPositionY);
        
        String pointsString = "";
        
        // Reads the single most recent points entry; a positive value gets a "+" prefix, zero or
        // negative shows "0". Any exception leaves the string empty, so the value label then shows
        // nothing.
        try {
        	// Get last point result
        	int lastPointResult = myBioAppGame.currentGame.getPointsHistory(1)[0];        	
        	if(lastPointResult > 0) {
        		pointsString = "+" + lastPointResult;
        	} else {
        		pointsString = "0";
        	}
        } catch (Exception e) {}
        
        // Value points
        Label lblPoint = new Label(pointsString, lblResultPointStyle);        

        lblPoint.setWidth(Assets.screenWidth * 0.10f);
        // Mirrors the left label's inset from the right edge: in portrait at width 720 the label
        // is at x 180 and the value is 72 wide, so it is placed at 720 - 180 - 72 = 468 and ends
        // at 540.
        lblPoint.setPosition(Assets.screenWidth - lblLabelPoint.getX() - lblPoint.getWidth(),
        					lblLabelPoint.getY()); 
        lblPoint.setAlignment(Align.right);

        stage.addActor(imgBackgroundPoints);
        stage.addActor(lblLabelPoint);
        stage.addActor(lblPoint);        		
        
        
        // Label & value - bonus
        Image imgBackgroundBonus = new Image(mainSkin.getDrawable("lblResponseCenter"));
        imgBackgroundBonus.setSize(Assets.screenWidth, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.10f : 0.08f));
        // Places the bonus row one row height plus 2% of the screen below the points row; portrait
        // at 1280 px: 832 - 102.4 - 25.6 = 704.
        imgBackgroundBonus.setPosition(0, (float) (imgBackgroundPoints.getY()
				- imgBackgroundPoints.getHeight() - Assets.screenHeight * 0.02));

        // Label bonus       
        Label lblLabelBonus = new Label(Assets.myBundle.get("resultBonus"), lblResultStyle);
        lblLabelBonus.setPosition(lblLabelPoint.getX(), imgBackgroundBonus.getY() + imgBackgroundBonus.getHeight() / 2 - lblLabelBonus.getHeight() / 2);
        
        String bonusString = "";

        // Get last bonus
    	int lastBonusResult = myBioAppGame.currentGame.getLastBonus();        	
    	if(lastBonusResult > 0) {
    		bonusString = "+" + lastBonusResult;
    	} else {
    		bonusString = "0";
    	}        
        
        // Value bonus
        Label lblBonus = new Label(bonusString, lblResultPointStyle);
        lblBonus.setPosition(lblPoint.getX(), lblLabelBonus.getY());
        lblBonus.setAlignment(Align.right);
        lblBonus.setWidth(lblPoint.getWidth());

        // combo display
        // Nbr combo
        Label lblNbrCombo = new Label(myBioAppGame.currentGame.getCombo() + "x", 
        		new LabelStyle(Assets.font, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT));
        lblNbrCombo.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.30f : 0.20f));
        lblNbrCombo.setAlignment(Align.bottom, Align.center);
        // The combo count sits at the left margin, a third of the way up the bonus row.
        lblNbrCombo.setPosition(Assets.screenWidth * 0.01f, 
        						imgBackgroundBonus.getY() + imgBackgroundBonus.getHeight() / 3);

        // text combo
        Label lblCombo = new Label("COMBO", 
        		new LabelStyle(Assets.fontSmall, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT));
        lblCombo.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.30f : 0.20f));
        lblCombo.setAlignment(Align.top, Align.center);
        // Puts "COMBO" just below the count using the count's position before it is shifted down
        // on the next step, so the two statements must stay in this order.
        lblCombo.setPosition(lblNbrCombo.getX(), 
        					lblNbrCombo.getTop() - lblCombo.getHeight() - lblNbrCombo.getHeight() + Assets.screenHeight * 0.005f);
        
        lblNbrCombo.setY(lblNbrCombo.getY() - Assets.screenHeight * 0.01f);

        // if there is no bonus, display nothing
        if(lastBonusResult < 1) {
        	imgBackgroundBonus.setVisible(false);
        	lblLabelBonus.setVisible(false);
        	lblBonus.setVisible(false);
        	lblNbrCombo.setVisible(false);
        	lblCombo.setVisible(false);
        }
        
        stage.addActor(imgBackgroundBonus);
        stage.addActor(lblLabelBonus);
        stage.addActor(lblBonus);
        stage.addActor(lblNbrCombo);
        stage.addActor(lblCombo);        		

        // Background score
        Image imgBackgroundScore = new Image(mainSkin.getDrawable("lblResponseCenter"));        
        imgBackgroundScore.setSize(Assets.screenWidth, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.10f : 0.08f));
        imgBackgroundScore.setPosition(0, (float) (imgBackgroundBonus.getY() 
				- imgBackgroundBonus.getHeight() - Assets.screenHeight * 0.02));
        
        // Label score        
        Label lblLabelScore = new Label(Assets.myBundle.get("resultScore"), lblResultStyle);
        lblLabelScore.setPosition(lblLabelBonus.getX(), imgBackgroundScore.getY() +imgBackgroundScore.getHeight() / 2 - lblLabelScore.getHeight() / 2);     
        
        // Value score
        Label lblScore = new Label(myBioAppGame.currentGame.getScore() + "", lblResultPointStyle);
        lblScore.setPosition(lblBonus.getX(), lblLabelScore.getY());
        lblScore.setAlignment(Align.right);
        lblScore.setWidth(lblBonus.getWidth());
        
        stage.addActor(imgBackgroundScore);
        stage.addActor(lblLabelScore);
        stage.addActor(lblScore);

        // Without a bonus the score row moves up into the bonus row's slot, so no empty gap is
        // left between points and score.
        if(!imgBackgroundBonus.isVisible()) {
        	imgBackgroundScore.setY(imgBackgroundBonus.getY());
        	lblLabelScore.setY(lblLabelBonus.getY());
        	lblScore.setY(lblBonus.getY());
        }
        
        // Next question
		Cartridge cartridgeNextQuestion = null;
		try {
			// The continue button starts with the next-question text and is relabelled as the
			// end-game text once every question has been answered.
			cartridgeNextQuestion = new Cartridge("nextQuestion", -1, Assets.myBundle.get("resultNextQuestion"), null,
                    mainSkin.getDrawable("btnArrowFull"),
                    mainSkin.getDrawable("btnArrowFull"),
					myBioAppGame.gamer.getEffectVolume(),
					Assets.fontTopicLevelCaption);
            // change text if finished
			if(myBioAppGame.currentGame.getNbrAnswer() == myBioAppGame.currentGame.getNumberOfQuestions()) {
				cartridgeNextQuestion.setText(Assets.myBundle.get("resultEndGame"));
			}
			// Centers the button vertically on the configured bottom spacing.
			cartridgeNextQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - cartridgeNextQuestion.getCartridgeHeight() * 0.5f);

			// Acts on the touch-down event only; returning false leaves the event unhandled, so
			// other listeners still receive it.
			cartridgeNextQuestion.addListener(new EventListener() {
				@Override
				public boolean handle(Event event) {
					if(event.toString() == "touchDown") {
						displayNextQuestion();
					}
					return false;
				}
			});
			stage.addActor(cartridgeNextQuestion);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
        // Show result
        if(!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()) {        	
        	// Only a wrong answer offers the solution button, placed above the continue button.
        	Cartridge cartridgeShowResult = null;
    		try {
    			cartridgeShowResult = new Cartridge("iconMoreInfos", (int) (Assets.screenHeight * 0.15), "L\u00f6sung anzeigen", null,
    	                mainSkin.getDrawable("btnHelpQuestion2"),
    	                mainSkin.getDrawable("btnHelpQuestion2"), 
    	                myBioAppGame.gamer.getEffectVolume(),
    	                Assets.fontTopicLevelCaption);

    			cartridgeShowResult.setPosition(Settings.SCREEN_MARGIN_LEFT, cartridgeNextQuestion.getTop() + Settings.CARTRIDGE_BOTTOM_SPACE);

    			cartridgeShowResult.addListener(new EventListener() {
    				@Override
    				public boolean handle(Event event) {
    					if(event.toString() == "touchDown") {
	                        // Opens the response screen directly rather than through
	                        // displayNextQuestion, so isLeaving is not set and the stage is not
	                        // disposed here.
	                        myBioAppGame.setScreen(Assets.isLandscapeFormat ?
	                                new QuizzQuestionLandscapeResponse(myBioAppGame) : 
	                                new QuizzQuestionResponse(myBioAppGame));		    					
						}
    					return false;
    				}
    			});
    			
    			stage.addActor(cartridgeShowResult);
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		}       	
        }
	}

    /**
     * Display next Question or end game view depending on the number of answers
     * */
    private void displayNextQuestion() {
    	// A tap and the timer may both call this in one frame; only the first one goes on.
    	if (isLeaving) return;
    	isLeaving = true;
    	// Cancels the auto-advance task before the stage is disposed so it cannot run again
    	// against a disposed screen.
    	timerNextQuestion.clear();
	   	dispose();
        // While answers remain, the game advances to the next question before the question screen
        // is built, so that screen reads the new question; otherwise the end-game screen is shown.
        if(myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions()) {
            myBioAppGame.currentGame.getNextQuestion();
            myBioAppGame.setScreen(	Assets.isLandscapeFormat ?
                    new QuizzQuestionLandscapeScreen(myBioAppGame) : 
                    new QuizzQuestionScreen(myBioAppGame));		    					
        }
        else {
        	myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));		    					
        }
	}
	
	@Override
	public void show() {
        // Display next question
		timerNextQuestion = new Timer();
		timerNextQuestion.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				displayNextQuestion();
			}
		}, 3f);
	}

	@Override
	public void render(float delta) {
		// Clears to a fixed light background color each frame before the stage is drawn.
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();
		
		// Advances stage actions such as the swing-out move started by moveStage.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

        // Hands input to the stage every frame, so the button listeners receive touches while this
        // screen renders, even after other code set the processor to null.
        Gdx.input.setInputProcessor(stage);
		
	}
	
    private void moveStage(int touchX, int touchY) {
    	
    	// Negates the drag delta because screen Y grows downward while stage Y grows upward;
    	// touchX is not used.
    	touchY = -(touchY);

		touchY = checkStageOutSection(touchY);

		stagePositionY += touchY;
    	
		// Animates to the new offset over 1 s with a swing-out ease; a new drag adds another
		// moveTo action.
		stage.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Trims the delta so the offset stays within the hard limits: at 1280 px with offset 200 and
	 * delta 50, 250 passes 232, so the delta becomes 32.
	 */
	private int checkStageOutSection(int touchY) {
    	
		if(stagePositionY + touchY <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}
		if(stagePositionY + touchY >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}
		// After a release the offset may also be snapped to a start bound by stageCorrecter before
		// the trimmed delta is added.
		if(isStageCorrect) {
			stageCorrecter(touchY);
		}
		
		if(stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
			isStageCorrect = false;
		}
		
    	return touchY;
	}

	/**
	 * Looks five deltas ahead: if that projection falls below the lower start bound or above the
	 * upper one, the offset is set directly to that bound; with a zero delta, as sent on release,
	 * any offset outside 10 to 51.8 at 1280 px is pulled to the nearer bound.
	 */
	private void stageCorrecter(int touchY) {
		
		if(stagePositionY + touchY * 5 < topBodyStart) {
			stagePositionY = (float) topBodyStart;
		}
		if(stagePositionY + touchY * 5 > bottomBodyStart) {
			stagePositionY = (float) bottomBodyStart;
		}
		
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {
		timerNextQuestion.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				
			}
		}, 4.5f);
	}

	@Override
	public void hide() {
		// Cancels the pending auto-advance so it cannot fire after this screen is left, and stops
		// the timer, as show() makes a new one.
		timerNextQuestion.clear();
		timerNextQuestion.stop();
        soundReponse = null;
        // Releases input so this screen's stage no longer receives events after it is left.
        Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		// Disposes the stage and all its actors; displayNextQuestion calls this before switching,
		// so the screen cannot be shown again.
		Gdx.input.setInputProcessor(null);
		stage.dispose();
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
		}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    	// A release marks the stage for correction and runs a zero-delta move, which snaps the
    	// offset back to the start bounds and animates there.
    	isStageCorrect = true;
		moveStage(0, 0);		
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {		
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Scales fling speed down by 30, e.g. 900 px/s gives 30; pan() resets it to 0.
		animatorSpeed = (int) (velocityY / 30);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Drags are ignored during the first half second after construction; each accepted drag
		// moves the stage by its delta.
		if(!screenJustCreated) {
			animatorSpeed = 0;
			moveStage((int) deltaX, (int) deltaY);
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {}

	@Override
	public float getBackgroundPositionY() {
		// This screen has no scrolling background, so every background position and the GUI
		// removal value are reported as 0.
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionY() {
		return 0;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return 0;
	}

	@Override
	public float removeGuiElements() {
		return 0;
	}

}
