/*
 * Builds the end-of-olympiad screen: a fixed header stage with the top menu and two bottom
 * buttons, and a scrollable body stage with the score label and a grid holding one green (correct)
 * or red (wrong) circle per question. Circles, the two buttons, the close button and the back key
 * switch screens through myBioAppGame.setScreen, sharing currentGame and its current question
 * index with the next screen. Input runs through one multiplexer in this order: gesture detector,
 * this screen, header stage, body stage. Pans move the body stage vertically within clamped
 * limits, and touchUp snaps it back towards a rest position. The constructor also records the
 * game's statistics once, through recordGame.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Zeigt die Ergebnisübersicht einer Olympiade mit allen beantworteten Fragen und der Punktzahl an.
 */
public class OlympiadeResultOverview implements Screen, GestureListener, InputProcessor, ScreenBackground {
	
	/**
	 * Header height; the score label is placed just below it.
	 */
	final float MNU_HEIGHT = Assets.headerHeight;
	/**
	 * Target x for body-stage move actions; nothing here assigns it, so moves keep x at 0.
	 */
	private float stagePositionX;
    /**
     * Accumulated vertical offset of the body stage, changed by moveStage and reset by
     * stageCorrecter.
     */
    private float stagePositionY;
	
	/**
	 * Set by touchUp so that the next clamp pass may snap the stage; cleared once the position
	 * lies strictly between the two limits.
	 */
	boolean isStageCorrect = false;
	
    /**
     * Scroll bounds as fractions of screen height; with a height of 1280 they give topBodyStart
     * 10, topBodyLimit -150, bottomBodyStart 51.78 and bottomBodyLimit 232.
     */
    private double topBodyStart = Assets.screenHeight * (0.0078125);
    private double topBodyLimit = Assets.screenHeight * (-0.1171875);
    private double bottomBodyStart = Assets.screenHeight * (0.040453125);
    private double bottomBodyLimit = Assets.screenHeight * (0.18125);
	
	private BioApp myBioAppGame = null;
	
	private OrthographicCamera camera;
	
	private Stage stageHeader;
	private Stage stageBody;

	ActorGestureListener myActorGestureListener;
	
	float lastTimeMoved;
	int animatorSpeed = 0;
	
	GestureDetector myGestureDetector;
	
	private InputMultiplexer myMultiplexer;
	
	private Skin mainSkin;
	
	private Label lblNbrAnswer;
	
	private TopMenu tm;
	
	/**
	 * True for the first half second; pan ignores gestures while it is set.
	 */
	private Boolean screenJustCreated;
	
	/**
	 * Statistics recorded for this game, or null when they were already sent before this screen
	 * was built.
	 */
	public StatGame g;

	
	public OlympiadeResultOverview (BioApp bioAppGame) {
		
		// Catches the Android back key so that it reaches keyDown here instead of leaving the app.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		
		myBioAppGame = bioAppGame;
		
		camera = new OrthographicCamera();
		// Y-up camera the size of the screen, used by the body stage and for the batch projection.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		myMultiplexer = new InputMultiplexer();
		
		stageHeader = new Stage();
		stageBody = new Stage();
		
		// Haupt skin laden
		mainSkin = myBioAppGame.bioAppSkin;

		// Verschieben erst eine halbe Sekunde nach dem Erstellen des Bildschirms zulassen.
		screenJustCreated = true;
		// After 0.5 s the task clears screenJustCreated, which enables panning.
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		    	screenJustCreated = false;
		    }
		}, .5f);
		
		// Listener für den schliessen Button der Kopfzeile
		EventListener elLeft = new ClickListener () {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Disposes the stages and clears the game before leaving; the background offsets
				// passed on all come from getters that return 0.
				dispose();
				myBioAppGame.currentGame = null;
				myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(), getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
			}
		};

		
		// Top Menu
		tm = new TopMenu(myBioAppGame, this, "Spielende", mainSkin.getDrawable("olympiade"));
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(elLeft);
		// Home Knopf austricken zum Schliessknopf
		tm.replaceLeftImage(mainSkin.getDrawable("btnHome") , mainSkin.getDrawable("btnCloseDark"));
		tm.removeAnimation();
		stageHeader.addActor(tm);
		
		
		
		
		// Label für die Punkte
		LabelStyle lblStyleNbrAnswer = new LabelStyle();
		lblStyleNbrAnswer.font = Assets.fontTopicLevelCaption;
		lblStyleNbrAnswer.fontColor = Settings.FONT_COLOR_BRAUN;
		lblNbrAnswer = new Label("", lblStyleNbrAnswer);
		lblNbrAnswer.setAlignment(Align.left);
		// The label is at 8% of the width, below the header with a 5% margin; its height is taken
		// while its text is still empty.
		lblNbrAnswer.setPosition(Assets.screenWidth * 0.08f, Assets.screenHeight - MNU_HEIGHT - lblNbrAnswer.getHeight() - Assets.screenHeight * 0.05f);	
		
		// Circle size: 6% of the width in landscape, 10% in portrait, e.g. 72 px on a 720 px wide
		// portrait screen.
		float pointSize = Assets.screenWidth * (Assets.isLandscapeFormat ? 0.06f : 0.1f);
		
		// Zeigt alle beantworteten Fragen an
		Table tblAnswer = new Table();
		// Width minus a 7.5% margin on each side, e.g. 720 - 108 = 612.
		tblAnswer.setWidth(Assets.screenWidth - (Assets.screenWidth * 0.075f * 2 ));
		tblAnswer.align(Align.topLeft);
		tblAnswer.setPosition(Assets.screenWidth * 0.075f, lblNbrAnswer.getY() - (Assets.screenHeight * 0.05f));
		
		// Splits the width left after the circles into the gaps between them; with 612 px, 72 px
		// circles and five per row that is (612 - 360) / 4 = 63.
		float spaceBetweenPoints = (tblAnswer.getWidth() - (Settings.ITEMS_IN_A_ROW * pointSize)) / (Settings.ITEMS_IN_A_ROW - 1);
		// Row height is the circle plus a full gap in landscape or half a gap in portrait, e.g. 72
		// + 31.5 = 103.5.
		tblAnswer.row().height(pointSize + spaceBetweenPoints * (Assets.isLandscapeFormat ? 1f : 0.5f));
		
		// Each pass moves the game's current question to i, so after the loop it points at the
		// last question; the circle listeners set it again before they switch screens.
		for (int i = 0; i < myBioAppGame.currentGame.getNumberOfQuestions(); i++)
		{
			// Final copy so that each listener keeps its own question index.
			final int indexOfQuestion = i;

			myBioAppGame.currentGame.setCurrentQuestion(i);
			if (myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect())
			{
				ImageButton greenCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
				greenCircle.getImage().setFillParent(true);
				tblAnswer.add(greenCircle).width(pointSize).height(pointSize).align(Align.top);
				greenCircle.addListener(new ChangeListener() {
	    			public void changed (ChangeEvent event, Actor actor) {
	    				myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
	    				// Opens the response screen for the tapped question, in the landscape or
	    				// portrait layout.
	    				myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
	    			}
				});
			}
			else
			{
				ImageButton redCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestionFalse"));
				redCircle.getImage().setFillParent(true);
				redCircle.setSize(pointSize, pointSize);
				tblAnswer.add(redCircle).width(pointSize).height(pointSize).align(Align.top);
				redCircle.addListener(new ChangeListener() {
	    			public void changed (ChangeEvent event, Actor actor) {
	    				myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
	    				myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
	    			}
				});
			}
			
			// A spacer cell follows every circle, including the last one of a row, so a full row
			// has twice as many cells as circles.
			tblAnswer.add().width(spaceBetweenPoints); // Erstellt einen leeren Space
			
			// Starts a new row after every ITEMS_IN_A_ROW-th circle; with five per row that is
			// after i = 4, 9, 14 and so on.
			if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0) {
				tblAnswer.row().height(pointSize + (spaceBetweenPoints * (Assets.isLandscapeFormat ? 1f : 0.5f)));
			}
		}
		
		
		
		// Set after the loop; it shows the game's score against its maximum.
		lblNbrAnswer.setText("Punkte " + myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint());
		
		
		/**
		 *  Bottom Bar Background
		 */
	    Image imgBottomBackground = new Image(Assets.bottomBarBackground);
	    // Bottom bar 13% of the screen height tall, at the bottom edge.
	    imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
	    imgBottomBackground.setPosition(0, 0);
	    
	    /**
	     * Nochmal anschauen
	     */
	    BioAppButton txtBtnInfo = new BioAppButton(mainSkin, ButtonSize.middle, "Mehr Infos", "iconMoreInfos");
	    // Centred at a quarter of the width, and vertically at 40% of the bar height: bar height *
	    // 0.8 * 0.5 minus half the button height.
	    txtBtnInfo.setPosition((Assets.screenWidth*0.25f) - (txtBtnInfo.getWidth()*(0.5f)), imgBottomBackground.getHeight() * (0.8f) * (0.5f) - (txtBtnInfo.getHeight()*(0.5f)));
	    txtBtnInfo.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                // Acts on touch-down events and returns false, so the event is not marked handled.
                if(event.toString() == "touchDown"){
                	// Review starts at the first question.
                	myBioAppGame.currentGame.setCurrentQuestion(0);
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
                }
                return false;
            }
	       
	    });
	    
	    /**
	     * neues Spiel
	     */ 
	    BioAppButton txtBtnNewGame = new BioAppButton(mainSkin, ButtonSize.middle, "Neues Spiel", "iconNewGame");
	    txtBtnNewGame.setPosition((Assets.screenWidth*0.75f) - (txtBtnNewGame.getWidth()*(0.5f)), imgBottomBackground.getHeight() * (0.8f) * (0.5f) - (txtBtnNewGame.getHeight()*(0.5f)));
	    txtBtnNewGame.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if(event.toString() == "touchDown"){
                	dispose();
                	
                	// In code mode a fresh Olympiade is built from the same preset id and the beta
                	// setting. Any exception prints its trace and falls back to the main menu with
                	// zero background offsets.
                	if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
                		Olympiade o = ((Olympiade) myBioAppGame.currentGame);
                	
                	    try {
                	        Olympiade playlistGame = new Olympiade(o.getPresetId(), Boolean.valueOf(myBioAppGame.gamer
                	                .getBetaModeValue()));
                	        myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, playlistGame));
                	    } catch (Exception e) {
                	        e.printStackTrace();
                	        myBioAppGame.setScreen(new MainMenuScreen (myBioAppGame, 0, 0, 0, 0));
                	    }
                    } else {
                        myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));
                        // Cleared only after the intro screen has been built and set.
                        myBioAppGame.currentGame = null;
                    }

                }
                return false;
            }
	       
	    });
		
		stageHeader.addActor(tm);

		stageBody.addActor(lblNbrAnswer);
		stageBody.addActor(tblAnswer);
		
		
		
	    stageHeader.addActor(imgBottomBackground);
	    stageHeader.addActor(txtBtnInfo);
	    stageHeader.addActor(txtBtnNewGame);

		
		// This local detector is the one that is registered. The gesture and input callbacks here
		// return false, so events go on to the header and then the body stage.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		
		// Only the body stage uses the shared camera; the header stage keeps its own default
		// viewport.
		stageBody.getViewport().setCamera(camera);
		
		this.g = recordGame(myBioAppGame);
	}

	/**
	 * Records the current game's statistics once per game; null when they already are.
	 */
	public static StatGame recordGame(BioApp myBioAppGame) {
		// A game already marked as sent yields null, so g can be null.
		if (myBioAppGame.currentGame.isStatisticSent()) {
			return null;
		}
		StatGame g;
		// Code mode records no level id; other modes use the current level's id.
		if (myBioAppGame.currentGame.getModus() == BioAppMode.code) { 
			g = new StatGame (myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), null);
		} else {
			g = new StatGame (myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), myBioAppGame.currentLevel.id);
		}
		g.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
		// The score is passed in both the first and third positions.
		g.endGame(myBioAppGame.currentGame.getScore(), -1, myBioAppGame.currentGame.getScore(), myBioAppGame.currentGame.getNumberOfQuestions());
		// Marking the game makes any later call for the same game return null.
		myBioAppGame.currentGame.setStatisticSent(true);
		return g;
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds, e.g. 3725 becomes 01:02:05 (3725 / 3600 = 1,
	 * 125 / 60 = 2, 3725 % 60 = 5).
	 */
	public String formatTime(int timeInSeconds) {
		int totalSecs = timeInSeconds;
		int hours = totalSecs / 3600;
		int minutes = (totalSecs % 3600) / 60;
		int seconds = totalSecs % 60;

		String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		return timeString;
	}
	
	@Override
	public void show() {
	}
	
	@Override
	public void render(float delta) {
		// Clears to white before each frame.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		
		// The body is drawn first and the header stage over it, so scrolled content passes under
		// the top menu and the bottom bar.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();
		
		// Sets the multiplexer every frame, so it is active from the first render of this screen
		// onwards.
		Gdx.input.setInputProcessor(myMultiplexer);
		
		
	}
	
	/**
	 * methode zum verscheiben des view´s nach touchUp und pan.
	 * @param touchX horizontal
	 * @param touchY vertical
	 */
	private void moveStage(int touchX, int touchY) {
		
		// vertikale Richtung umkehren
		touchY = -touchY;
		

        //check if stage is in the body section
        touchY = checkStageOutSection(touchY);

        // Example: a pan with deltaY 20 (finger moving down) arrives as touchY -20 after
        // inversion, which lowers the y-up stage by 20, less any clamping.
        stagePositionY += touchY;
        // Animates the body stage over 1 s with swing-out easing towards the accumulated position.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));

	}
    
    /**
     * check if the stage is in the body section
     * @param touchY
     * @return corrected touchY
     */
    private int checkStageOutSection(int touchY) {
        
        //check if stage is in the body section
        if (stagePositionY + touchY <= topBodyLimit) {
            
            //set touchY to the border
            touchY = (int) (topBodyLimit - stagePositionY);
   
        }
        
        //check if stage is in the body section
        if (stagePositionY + touchY >= bottomBodyLimit) {
            
          //set touchY to the border
            touchY = (int) (bottomBodyLimit - stagePositionY);

        }
       
        
        //if not in section then return to body section if its close
        if (isStageCorrect) {
            // Runs only after touchUp; it may reset stagePositionY to a rest position before the
            // returned delta is added.
            stageCorrecter(touchY);
        }
       
       
        
        //corect the checker if is in the section
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            // Uses the position after any snap, so a snap into the range also clears the flag.
            isStageCorrect = false;
        }
        
        // Clamped delta; e.g. with a limit of 232, a position of 200 and a delta of 50, this
        // returns 32.
        return touchY;
        
        
        
        
    }
    
    /**
     * Called from touchUp with touchY 0, so it checks the position itself: at or below
     * topBodyStart - 30 it snaps to topBodyStart, at or above bottomBodyStart + 30 it snaps to
     * bottomBodyStart. At a height of 1280, -100 becomes 10 and 100 becomes 51.78.
     */
    private void stageCorrecter(int touchY) {
        if (stagePositionY + touchY * 5 <= topBodyStart-30) {
            stagePositionY = (float) (topBodyStart);
        }
        
        if (stagePositionY + touchY * 5 >= bottomBodyStart+30) {
            stagePositionY = (float) (bottomBodyStart);
        }
    }

	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Removes the input processor before disposing both stages; the screen-switching handlers
		// call this before setScreen.
		Gdx.input.setInputProcessor(null);
		stageHeader.dispose();
		stageBody.dispose();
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
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Pans during the first half second are ignored.
		if (!screenJustCreated) {
			// Deltas are cut to whole pixels before moving.
			moveStage((int)deltaX, (int)deltaY);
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
	public void pinchStop() {
		
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK)
		{
			dispose();
			// Back goes to the question screen in the landscape or portrait layout.
			myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) :new OlympiadeQuestionScreen(myBioAppGame));
		}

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
		// A release with no movement still runs the clamp and snap pass, which brings the stage
		// back into range.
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
	public float getBackgroundPositionY() {
		// Zero here means the main menu background starts at its origin when this screen hands
		// over its offsets.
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
