/*
 * Shows the intro page before an olympiad quiz and starts the quiz. It uses two stages: a header
 * stage for the top menu, the bottom bar and the start button, and a scrolling body stage for the
 * intro text and, in the first constructor only, the express slider. Each frame, render draws the
 * body and then the header, installs the input multiplexer and eases the body toward
 * stagePositionY through moveStage. Every way off the screen (back button, back key, start)
 * disposes both stages and then hands a new screen to the game, so nothing may touch the stages
 * after dispose.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class	OlympiadeIntroScreen
implements		Screen,
				GestureDetector.GestureListener,
				InputProcessor,
				ScreenBackground
{
    /**
     * Height of the express row background, 8% of the screen height.
     */
    final float ELEMENT_SIZE = Assets.screenHeight * 0.08f;
    final int SPACE_BETWEEN_ELEMENTS = 5;
	private int 				nbrOfQuestions;
	private float 				timePlaying;
	private 	BioApp 			myBioAppGame;
	private OrthographicCamera 	camera;
	private Stage 				stageHeader, stageBody;
	/** Set by the back button or key, so a second one starts no second switch. */
	private boolean isLeaving = false;
	private InputMultiplexer	myMultiplexer;
	private Skin				mainSkin;
	private TopMenu        		tm;
	Slider 						expressSlider;
	
	/**
	 * Target position of the body stage; moveStage adds scroll steps to the Y value, while X keeps
	 * its default of 0.
	 */
	private float 				stagePositionX, stagePositionY;
	/**
	 * Set by touchUp so the next clamp may snap the body back; cleared once the target lies
	 * strictly inside both limits.
	 */
	boolean 					isStageCorrect = false;
	/**
	 * Scroll bounds relative to screen height: with a height of 1280 the snap-back start is 10 and
	 * the top limit is -150.
	 */
	private double 				topBodyStart = Assets.screenHeight * 0.0078125;
	private double 				topBodyLimit = Assets.screenHeight * -0.1171875;
	private final float 		SCREEN_MARGIN_LEFT = Assets.isLandscapeFormat ? Assets.screenWidth * 0.10f : Assets.screenWidth * 0.05f;
	/**
	 * Zero here; each constructor sets these from the number of body actors.
	 */
	private double 				bottomBodyStart = 0d;
	private double 				bottomBodyLimit = 0d;
	/**
	 * Only portrait scrolls; in landscape checkNeedScroll pins the target every frame.
	 */
	private boolean				needScroll = false;
	/**
	 * True for the first half second, during which pan is ignored.
	 */
	Boolean 					screenJustCreated;


	/**
	 * Constructor for new Olympiade
	 * 
	 * @param bioAppGame main Game
	 */
	public OlympiadeIntroScreen(BioApp bioAppGame) {
		// Keeps the Android back key from leaving the app so keyDown can handle it.
		Gdx.input.setCatchKey(Keys.BACK,true);
		myMultiplexer = new InputMultiplexer();
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		screenJustCreated = true;
        // Clears screenJustCreated after 0.5 s so a drag carried over from the previous screen
        // does not scroll this one.
        Timer.schedule(new Task(){
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, 0.5f);

		// Top menu left button: the isLeaving flag, shared with keyDown, lets only the first press
		// switch screens. The switch runs in a zero-delay Timer task rather than directly in the
		// click callback, so the stages are disposed outside this click handling.
		EventListener el = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isLeaving) return;
				isLeaving = true;
				myBioAppGame.setTransition(null, 0.3f);
                Timer.schedule(new Task() {
					@Override
					public void run() {
						// The larger of background image height and screen height, passed negated
						// to the main menu; e.g. an image of 1500 on a 1280 screen gives -1500.
						int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);                       	
						dispose();
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -height, -height));
					}
				}, 0f);
			}
		};
		// The top menu's getExceedPoint is the reference below which the intro label is placed.
		tm = new TopMenu(bioAppGame, this, "Olympiade", mainSkin.getDrawable("olympiade"));
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(el);
		stageHeader.addActor(tm);

		Label lblIntro = new Label(
							"Teste\u0020dein\u0020Biologie\u0020Wissen,\u0020" +
							"als würdest\u0020du\u0020an der\u0020offiziellen\u0020Bio-Olympiade\u0020teilnehmen.\n" +
							"\n" +
							"Du\u0020musst\u0020in 60\u0020Minuten\u0020alle\u002040\u0020Fragen\u0020beantworten.\u0020Teile\u0020dir\u0020die\u0020Zeit\u0020gut\u0020ein.\u0020Falls\u0020du\u0020die\u0020Antwort\u0020auf\u0020eine\u0020Frage\u0020nicht\u0020weisst,\u0020überspringe\u0020sie.\u0020Du\u0020kannst\u0020zwischen\u0020den\u0020Fragen\u0020navigieren.\n" +
							"\n" +
							"Es\u0020können\u0020mehrere\u0020Antworten\u0020richtig\u0020sein!" +
							"\n" +
							"\n" +
							"Viel\u0020Glück!" +
							"\n" +
							"\n" +
							"Express-Modus:\u0020Die\u0020Hälfte\u0020der\u0020Fragen\u0020in\u0020der\u0020Hälfte\u0020der\u0020Zeit",
				new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT)
			);
		lblIntro.setAlignment(Align.topLeft);
		lblIntro.setWidth(
			Assets.isLandscapeFormat ? Assets.screenWidth * 0.8f : Assets.screenReference * 0.9f
		);
		lblIntro.setWrap(true);
		// Landscape leaves a gap of 8% of screenReference under the header, portrait 2%.
		if (Assets.isLandscapeFormat)
			lblIntro.setPosition(SCREEN_MARGIN_LEFT, tm.getExceedPoint() - (Assets.screenReference * 0.08f) - lblIntro.getHeight());
		else
			lblIntro.setPosition(SCREEN_MARGIN_LEFT, tm.getExceedPoint() - (Assets.screenReference * 0.02f) - lblIntro.getHeight());
		// Lays the wrapped text out to the width set above.
		lblIntro.layout();	
		stageBody.addActor(lblIntro);


		Image imgBottomBackground = new Image(Assets.bottomBarBackground);
        imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        imgBottomBackground.setPosition(0, 0);

        nbrOfQuestions = 0;
        timePlaying = 0;
        Label.LabelStyle lblElementStyle = new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BRAUN);

        /* EXPRESS-MODUS */

        // background
        Image imgBackgroundExpress = new Image(mainSkin.getDrawable("lblResponseCenter"));
        // The express row sits 10% of the reference height below the bottom of the label text (top
        // minus minimum height).
        imgBackgroundExpress.setSize(Assets.screenWidth, ELEMENT_SIZE);
        imgBackgroundExpress
                .setPosition(0,
                			 lblIntro.getTop() - lblIntro.getMinHeight() - (Assets.screenReferenceH * 0.1f)); // 10% out of screen reference height

        // text
        Label lblElementExpress = new Label("Express", lblElementStyle);
        // Centres the label vertically in the row: row y plus half the row height minus half the
        // label height.
        lblElementExpress.setPosition((float) (Assets.screenWidth * 0.10),
                imgBackgroundExpress.getY() + (imgBackgroundExpress.getHeight() / 2) - (lblElementExpress.getHeight()/2)
        );

        // slider
            Slider.SliderStyle sliderStyleSmallExpress = new Slider.SliderStyle();
            // Track and knob take the label height as their minimum height, so the slider fits the
            // row.
            sliderStyleSmallExpress.background = mainSkin.getDrawable("sliderBackground_small");
            // Setup size
            sliderStyleSmallExpress.background.setMinHeight(lblElementExpress.getHeight()); // same height of the besieged label
            sliderStyleSmallExpress.background.setMinWidth(Assets.screenWidth * 0.40f);
            // Setup pins
            sliderStyleSmallExpress.knob = mainSkin.getDrawable("knobSlider");
            sliderStyleSmallExpress.knob.setMinHeight(lblElementExpress.getHeight()); // same height of the besieged label
            sliderStyleSmallExpress.knob.setMinWidth(lblElementExpress.getHeight());

        // Restores the gamer's saved express choice; it decides the slider's starting value and
        // the initial question count and time.
        boolean olympiadeModusValue = myBioAppGame.gamer.getOlympiadeExpressModusValue();
        // Range 0 to 1 with step 1, so only two positions exist: 0 is the full olympiad, 1 is
        // express.
        expressSlider = new Slider(0, 1, 1, false, sliderStyleSmallExpress);
        expressSlider.setValue(olympiadeModusValue ? 1 : 0);

        expressSlider.setWidth(Assets.isLandscapeFormat ? Assets.screenReference * 0.09f : Assets.screenReference * 0.18f);
		if (Assets.isLandscapeFormat)
			expressSlider.setPosition(Assets.screenWidth * 0.9f - expressSlider.getWidth(), lblElementExpress.getY());
		else
			expressSlider.setPosition(Assets.screenWidth * 0.95f - expressSlider.getWidth(), lblElementExpress.getY());

		// Mirrors the listener's value-1 branch for the start state: full track drawable and 20
		// questions in 30 minutes; otherwise the Settings values are used.
		if (olympiadeModusValue) {
            expressSlider.getStyle().background = mainSkin.getDrawable("sliderFull_small");
            // re-size because dynamic so that slider size match with inital xml skin
            expressSlider.getStyle().background.setMinHeight(expressSlider.getStyle().knob.getMinHeight());
            expressSlider.getStyle().background.setMinWidth(Assets.screenWidth * 0.40f);

            nbrOfQuestions = 20;
            timePlaying = 30;
        }
        else {
            nbrOfQuestions = Settings.NBR_QUESTION_OLYMPIADE;
            timePlaying = Settings.OLYMPIADE_MINUTES_TO_PLAY;
        }
        // On each change, swaps the track drawable, resets its minimum size, sets the question
        // count and minutes to match, and saves the choice to the gamer so the next visit starts
        // the same way.
        expressSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider s = (Slider) actor;
                if (s.getValue() == 1) {
                    // change background LIKE XML
                    s.getStyle().background = mainSkin.getDrawable("sliderFull_small");
                    // re-size because dynamic so that slider size match with inital xml skin
                    s.getStyle().background.setMinHeight(s.getStyle().knob.getMinHeight());
                    s.getStyle().background.setMinWidth(Assets.screenWidth * 0.40f);

                    nbrOfQuestions = 20;
                    timePlaying = 30;
                }
                else {
                    // change background LIKE XML
                    s.getStyle().background = mainSkin.getDrawable("sliderBackground_small");
                    // re-size because dynamic so that slider size match with inital xml skin
                    s.getStyle().background.setMinHeight(s.getStyle().knob.getMinHeight());
                    s.getStyle().background.setMinWidth(Assets.screenWidth * 0.40f);

                    nbrOfQuestions = Settings.NBR_QUESTION_OLYMPIADE;
                    timePlaying = Settings.OLYMPIADE_MINUTES_TO_PLAY;
                }
                // save the value of slider
                myBioAppGame.gamer.setOlympiadeExpressModusValue(expressSlider.getValue() == 1);
            }
        });

		// add start button in the bottomBackground...
		BioAppButton txtBtnStart = new BioAppButton(
				mainSkin,
				ButtonSize.middle,
				"Starten",
				"iconArrow"
		);

		// Landscape puts the button's right edge at 0.9 of the width plus 5% of its own width;
		// portrait centres it at 0.75 of the width. Vertically it is centred at 40% of the bar
		// height, e.g. 0.13 × 1280 = 166.4, so the centre is at 66.56.
		if(Assets.isLandscapeFormat)
			txtBtnStart.setPosition(Assets.screenWidth * 0.9f - (txtBtnStart.getWidth() * 0.95f), (imgBottomBackground.getHeight() * 0.8f * 0.5f) - (txtBtnStart.getHeight() * 0.5f));
		else
				txtBtnStart.setPosition(Assets.screenWidth * 0.75f - (txtBtnStart.getWidth() * 0.5f), (imgBottomBackground.getHeight() * 0.8f * 0.5f) - (txtBtnStart.getHeight() * 0.5f));

		// The libGDX InputEvent string is its type name, so this fires on touch-down. Null makes
		// launchOlympiade build a new game from the slider values. Returning false leaves the
		// event unhandled.
		txtBtnStart.addListener(new EventListener()	{
			@Override
			public boolean handle(Event event)	{
				if ((event.toString()).equals("touchDown")) {
					launchOlympiade(null);
				}
				return false;
			}
		});



		// Bar and button go on the header stage so they stay fixed while the body scrolls.
		stageHeader.addActor(imgBottomBackground);
		stageHeader.addActor(txtBtnStart);

		stageBody.addActor(imgBackgroundExpress);
        stageBody.addActor(lblElementExpress);
		stageBody.addActor(expressSlider);

		System.out.println("get stage height ---+++" +stageBody.getActors().size);
		System.out.println("get stagebody actors item4 ---+++ "+stageBody.getActors().items[3].getX());
		// Limits scale with the body actor count; with 4 actors and a height of 1280, start is
		// 307.2 and the limit is 460.8.
		bottomBodyStart = (Assets.screenHeight * stageBody.getActors().size * 0.06);
		bottomBodyLimit = (Assets.screenHeight * stageBody.getActors().size  * 0.09);

		needScroll = !Assets.isLandscapeFormat;

		// Processor order: the gesture detector sees input first, then this screen's key and touch
		// handlers, then the header, then the body.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		
		// Only the body stage gets this camera; the header keeps its own viewport camera.
		stageBody.getViewport().setCamera(camera);
	}
	

	/**
	 * Open intro screen for a given Olympiade game
	 * 
	 * @param bioAppGame main Game
	 * @param codeOlympiadeGame the Olympiade game to start
	 * @throws Exception if codeOlympiadeGame is null
	 */
	public OlympiadeIntroScreen(BioApp bioAppGame, final Olympiade codeOlympiadeGame) throws Exception {
		// A null game has nothing to start, so construction fails.
		if(codeOlympiadeGame == null)	{
			throw new Exception("Not a valid Olympiade game given as argument.");
		}
		Gdx.input.setCatchKey(Keys.BACK,true);
		myMultiplexer = new InputMultiplexer();
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		screenJustCreated = true;
        Timer.schedule(new Task(){
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, 0.5f);

		// Switches to the main menu at once, inside the click callback.
		EventListener elLeft = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myBioAppGame.setTransition(null, 0.3f);
				int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);						
				dispose();
				myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -height, -height));
			}
		};

		tm = new TopMenu(bioAppGame, this, "Übungsserie" , mainSkin.getDrawable("olympiade"));
		tm.setPosition(0, Assets.screenHeight);
        // Shows the top menu without its animation.
        tm.removeAnimation();
		tm.addLeftButtonListener(elLeft);
		stageHeader.addActor(tm);

		Label lblIntro = new Label(
						 "Beantworte\u0020alle\u0020Fragen\u0020dieser\u0020Serie.\u0020" +
							"Teile\u0020dir\u0020deine\u0020Zeit\u0020gut\u0020ein.\n" +
							"\n" +
							"Überspringe\u0020eine\u0020Frage,\u0020wenn\u0020du\u0020die\u0020Antwort\u0020nicht\u0020weisst.\u0020" +
							"Während\u0020der\u0020Übung\u0020kannst\u0020du\u0020deine\u0020Antworten\u0020bearbeiten.\n" +
							"\n" +
							"Viel\u0020Glück!\n" +
							"Deine\u0020Lehrperson",
			new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT)
		);

		// A game description, when present, is placed above the standard text with a blank line
		// between them.
		if(codeOlympiadeGame.getDescription() != null) {
			lblIntro.setText(codeOlympiadeGame.getDescription() + "\n\n" + lblIntro.getText());
		}
			
		lblIntro.setAlignment(Align.topLeft);
		// Width is 80% of the screen in both orientations here.
		lblIntro.setWidth(Assets.screenWidth * 0.8f);
		lblIntro.setWrap(true);
		lblIntro.setPosition(
				SCREEN_MARGIN_LEFT,
				tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblIntro.getHeight()
		);
		lblIntro.layout();		
		stageBody.addActor(lblIntro);

		Image imgBottomBackground = new Image(Assets.bottomBarBackground);
        imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        imgBottomBackground.setPosition(0, 0);
		
		// Button "Starten"
		BioAppButton txtBtnStart = new BioAppButton(
			mainSkin,
			ButtonSize.middle,
			"Starten",
			"iconArrow"
		);

		if(Assets.isLandscapeFormat)
			txtBtnStart.setPosition(Assets.screenWidth * 0.9f - (txtBtnStart.getWidth() * 0.95f), (imgBottomBackground.getHeight() * 0.8f * 0.5f) - (txtBtnStart.getHeight() * 0.5f));
		else
				txtBtnStart.setPosition(Assets.screenWidth * 0.75f - (txtBtnStart.getWidth() * 0.5f), (imgBottomBackground.getHeight() * 0.8f * 0.5f) - (txtBtnStart.getHeight() * 0.5f));

		txtBtnStart.addListener(new EventListener()	{
			@Override
			public boolean handle(Event e) {
				if((e.toString()).equals("touchDown")) {
					launchOlympiade(codeOlympiadeGame);
				}

				return false;
			}
		});
		stageHeader.addActor(imgBottomBackground);
		stageHeader.addActor(txtBtnStart);

		// Only the label is on the body stage, so the count is 1; with a height of 1280, start is
		// 125.44 and the limit is 179.2.
		bottomBodyStart = (Assets.screenHeight * stageBody.getActors().size * 0.098);
		bottomBodyLimit = (Assets.screenHeight * stageBody.getActors().size * 0.14);

		needScroll = !Assets.isLandscapeFormat;

		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		
		stageBody.getViewport().setCamera(camera);
	}

	/**
	 * Stops both music tracks and disables the menu before the transition.
	 */
	protected void launchOlympiade(Olympiade codeOlympiadeGame) {
		Assets.backgroundMusicBasis.stop();
		Assets.backgroundMusicLayerOlympiade.stop();
		tm.disableMenu();
		myBioAppGame.setTransition(null, 0.3f);

		try	{
			// Null means a free olympiad: the last level becomes current and a new game uses the
			// slider's question count and minutes plus the gamer's cheat setting. Otherwise the
			// given game's timer starts and it becomes current.
			if(codeOlympiadeGame == null) {
				myBioAppGame.currentLevel = Assets.levels.getLastLevel();
				myBioAppGame.currentGame = new Olympiade(nbrOfQuestions, timePlaying, myBioAppGame.gamer.getCheatModeValue());
			} else {
				codeOlympiadeGame.startTimer();
				myBioAppGame.currentGame = codeOlympiadeGame;
			}
		} catch(Exception e) {
			int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
			dispose();
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -height, -height));
			return;
		}

		// Stages are disposed before the switch; the question screen type follows the orientation.
		dispose();
		myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
	}
	
	@Override
	public void show() {
    	// A stored volume of -1 is played at full volume.
    	float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
    	// -1: fall back to full volume
    	if(gamerMusicVolume == -1) gamerMusicVolume = 1;
    	
		// Each track starts only if it is not already playing, so coming back from another screen
		// does not restart the music.
		if (!Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
			Assets.backgroundMusicBasis.play();
		}

		if (!Assets.backgroundMusicLayerOlympiade.isPlaying()) {
			Assets.backgroundMusicLayerOlympiade.setVolume(gamerMusicVolume);
			Assets.backgroundMusicLayerOlympiade.play();
		}
	}
	
	@Override
	public void render(float delta) {
		// Body is drawn first, so the header bar and button cover any scrolled text.
		Gdx.gl.glClearColor(0.95686274509f, 0.94509803921f, 0.94117647058f, 1f);	// #F4F1F0
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();
		
		// Reinstalls the multiplexer every frame, so input returns here even after something else
		// replaced the processor.
		Gdx.input.setInputProcessor(myMultiplexer);
		checkNeedScroll();
		stageAnimator();
	}

	/**
	 * Calls moveStage with no step each frame, which reapplies the limits and any pending
	 * snap-back to the current target.
	 */
	private void stageAnimator() {
		moveStage(0, 0);
	}

	/**
	 * When scrolling is off, pins the target at -1 each frame; -1 lies inside the limits, so the
	 * body settles there.
	 */
	private void checkNeedScroll() {
		if (!needScroll) {
			stagePositionY = - 1;
		}
	}

	/**
	 * Gesture deltaY grows downward on screen while stage Y grows upward, so it is negated before
	 * clamping. Each call queues a one-second swing-out move to the new target.
	 */
	private void moveStage(int touchX, int touchY) {
		touchY = -touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY = stagePositionY + touchY;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
	}

	// clamps the scroll step so the body stays between its top and bottom limits
	private int checkStageOutSection(int touchY) {
		// Shortens the step so the target lands exactly on a limit: at 400 with a limit of 460.8,
		// a step of 100 becomes (int) 60.8 = 60, giving 460.
		if (stagePositionY + touchY <= topBodyLimit){
			touchY =(int) (topBodyLimit - stagePositionY);
		}

		if (stagePositionY + touchY >= bottomBodyLimit){
			touchY =(int) (bottomBodyLimit - stagePositionY);
		}

		// The snap-back runs only after a release and may change stagePositionY before the
		// returned step is added.
		if(isStageCorrect){
			stageCorrecter(touchY);
		}
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit){
			isStageCorrect = false;
		}
		return touchY;
	}


	// snaps the body back to its start position when it was pulled too far
	private void stageCorrecter(int touchY) {
		// The step counts five times here. After a release (step 0) with topBodyStart 10, a target
		// of -100 is below -20 and snaps to 10; a target of 460 is above 307.2 + 30 and snaps to
		// 307.2.
		if((stagePositionY + touchY * 5) <  (topBodyStart - 30)){
			stagePositionY= (float) topBodyStart;
		}
		if ((stagePositionY + touchY * 5) > (bottomBodyStart + 30)){
			stagePositionY= (float) bottomBodyStart;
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
		// Stops input from reaching this screen once another screen is shown.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		// Stops only the olympiad layer; the base music keeps playing on the main menu, and
		// launchOlympiade stops it itself.
		if(Assets.backgroundMusicLayerOlympiade.isPlaying()) {
			Assets.backgroundMusicLayerOlympiade.stop();
		}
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
		// A drag scrolls the body only after the first half second; returning false lets the
		// stages still receive the touch.
		if (!screenJustCreated) {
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
	public boolean keyDown(int keycode) {
		// The back key follows the same path as the top-menu button and shares its isLeaving
		// guard, but switches at once.
		if(keycode == Keys.BACK && !isLeaving) {
			isLeaving = true;
			myBioAppGame.setTransition(null, 0.3f);
			int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
			dispose();
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -height, -height));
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
		// A finger lift arms the snap-back and reapplies it at once with no step.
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
	public void pinchStop() {
	}

	/**
	 * These ScreenBackground values are all 0: this screen has no background offset or parallax of
	 * its own.
	 */
	@Override
	public float getBackgroundPositionY() {
		return 0f;
	}

	@Override
	public float getBackgroundParalaxPositionY() {
		return 0f;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return 0f;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return 0f;
	}

	@Override
	public float removeGuiElements() {
		// Returns 0 and removes nothing.
		return 0;
	}
}
