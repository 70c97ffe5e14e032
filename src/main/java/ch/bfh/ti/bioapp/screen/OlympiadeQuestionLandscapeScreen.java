/*
 * Shows one quiz question in landscape layout and handles navigation, the countdown and the
 * end-of-game evaluation. A header stage holds the top menu, countdown label, settings button,
 * response cartridges, source logo and the back, overview and next buttons; a body stage holds the
 * question text and image and scrolls vertically, by clamped pan gestures on touch devices or by
 * moving the camera with the mouse wheel on desktop. A Timer task polls the game's remaining time
 * every second and, when time runs out, stops the game and opens a modal dialog leading to the
 * evaluation. The same dialog also serves the overview grid and the end-of-game score. Changing
 * questions sets the game's current index and replaces this screen with a fresh instance, so every
 * screen instance is tied to one question.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

/**
 * Acts both as the libGDX Screen and as its own raw input and gesture listener; the
 * ScreenBackground methods at the end all return 0.
 */
public class OlympiadeQuestionLandscapeScreen implements Screen, GestureListener, InputProcessor,ScreenBackground {

	final float MNU_HEIGHT = Assets.headerHeight;
	/**
	 * Derived once from the header height: a 100-pixel header gives 60.
	 */
	float HEADER_ITEM_HIGHT = MNU_HEIGHT *.6f;

	/**
	 * Target position for the body stage's moveTo actions; X keeps its default of 0 and Y
	 * accumulates clamped pan deltas in moveStage.
	 */
	private float stagePositionX,stagePositionY;
	/**
	 * Set on every touchUp so the next clamp also snaps the body back inside its start bounds;
	 * cleared once the position is strictly between topBodyLimit and bottomBodyLimit.
	 */
	boolean isStageCorrect = false;
	/**
	 * Scroll bounds as fractions of screen height; on a 1000-pixel-high screen they are 7.8,
	 * -117.2, 40.5 and 181.25. The constructor widens the bottom pair when the question text,
	 * cartridges or source logo extend too far down.
	 */
	private double topBodyStart = Assets.screenHeight*(0.00781250);
	private double topBodyLimit = Assets.screenHeight*(-0.117187500);
	private double bottomBodyStart = Assets.screenHeight*(0.04045312500);
	private double bottomBodyLimit = Assets.screenHeight*(0.18125);
	/**
	 * Camera y captured after the body stage is bound to the camera, used as the reference point
	 * for desktop wheel scrolling.
	 */
	private double cameraStartingPositionY;
	/**
	 * Only set when a question with an image has text taller than 40% of the screen; desktop wheel
	 * scrolling is ignored otherwise.
	 */
	private boolean isScrollNeeded = false;

	/**
	 * Used as width and height of each circle in the dialog grid and in its row height; a
	 * 1920-pixel-wide screen gives 86.4.
	 */
	float pointSize = Assets.screenWidth * 0.045f; //Size of point in questionBox is: screenWidth * 0.045f
	
	//GUI Elements
	private String currentEvent, lastEvent;

	
	//Main-Object
	BioApp myBioAppGame;
	/**
	 * Drives only the body stage's viewport and the batch projection, so wheel scrolling moves
	 * body content while the header stage stays fixed.
	 */
	OrthographicCamera camera;
	Stage stageHeader;
	Stage stageBody;
	ActorGestureListener myActorGestureListener;
	float lastTimeMoved;
	/**
	 * fling stores velocityY/30 here and pan resets it to 0.
	 */
	int animatorSpeed = 0;
	GestureDetector myGestureDetector;
	InputMultiplexer myMultiplexer;
		
	Image imgResponseSelected;
	Skin mainSkin;

	TopMenu tm;
	Texture myTexture;
	/**
	 * Read once in the constructor from the game's current index; showing another question always
	 * means building a new screen.
	 */
	Question currentQuestion;
	/**
	 * Lets anonymous listeners pass this screen, since inside them "this" refers to the listener.
	 */
	OlympiadeQuestionLandscapeScreen qs = this;

	/**
	 * Set whenever a cartridge is toggled by a tap.
	 */
	boolean responseSelected = false;
	/**
	 * Cartridges in the order the responses were returned; the tap listener scans it to find the
	 * touched cartridge by name.
	 */
	final Array<Cartridge> cas = new Array<Cartridge>();
	/**
	 * True for the first 0.5 seconds after construction so that pan gestures cannot scroll the
	 * body while the screen is still settling.
	 */
	private Boolean screenJustCreated;
		
	//Settings WindowsBox
	private TextButton btnSettings;
	//End Settings WindowsBox
	
	//Dialog
	private WindowStyle ws;
	/**
	 * One modal dialog reused for the time-up notice, the overview and the final score; its
	 * content and button tables are cleared or rebuilt before each new use.
	 */
	private Dialog dlgPreSet;
	private BioAppButton btnToEvaluation;
	private BioAppButton btnInfo;
	private BioAppButton btnNewGame;
	private BioAppButton btnOverview; //on this page can the user see answered and not answered questions
	private BioAppButton btnEvaluate;
	private BioAppButton btnBackToQuiz;
	private Label.LabelStyle lblStyleTitle, lblStyleTitleTime;
	private Label lblTimeUp,lblPoints, lblNbrAnswer;
	private Table tblAnswer;
	/**
	 * Computed in initDialogComponents from the table width so that ITEMS_IN_A_ROW circles plus
	 * gaps fill one row.
	 */
	private float spaceBetweenPoints; //this the space between the ponits which appear in the dialog ==> Observation of Answers
	float popUpWidth, popUpHeight;
	//End Dialog
	//Timer
	Timer.Task timer;
	private Timer.Task settingsRotation;
	/**
	 * Elapsed seconds, recomputed each tick as time limit minus remaining time.
	 */
	float countingDuration = 0; //TODO: Check if it can be removed;
	//End Timer
	
	public OlympiadeQuestionLandscapeScreen(final BioApp bioAppGame){

		myBioAppGame =  bioAppGame;
		myMultiplexer = new InputMultiplexer();
		camera = new OrthographicCamera();
		// Camera spans the screen in pixels with y pointing up, matching the header stage
		// coordinates used for layout.
		camera.setToOrtho(false,Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		// Must run after myBioAppGame and mainSkin are set and before the timer and overview
		// button code below, which use dlgPreSet, btnOverview and the other dialog parts it
		// creates.
		initDialogComponents();
		
		screenJustCreated = true;
		// Ends the pan grace period after 0.5 seconds.
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				screenJustCreated =  false;
			}
		}, 0.5f);

		//------------------------------------------
		//Header
		//------------------------------------------
		
		//Load the top logo
		Topic questionTopic = null;
		// Falls back to the first topic when no topic id matches the question's topic id.
		Topic firstTopic = (Topic) Assets.topics.topics.first();
		questionTopic = firstTopic;
		
		//TODO: Save the current topic in the BioAppGame. Then only search topic in the list
		for (Topic t : Assets.topics.topics) {
			if(t.getId().equals(currentQuestion.getTopicId())){
				questionTopic = t;
				break;
			}
		}
		Image imgTopicLogo = questionTopic.getIcon();
		// Topics without a prepared icon get one built from the skin drawable named by their
		// resource.
		if(imgTopicLogo == null){
			imgTopicLogo = new Image(mainSkin.getDrawable(questionTopic.resource));
		}
		
		// Replaces the top menu's right-button behaviour: the countdown is cancelled and
		// OptionsScreen receives this screen as the one to return to.
		EventListener el = new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				timer.cancel();

				dispose();
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));        
			}
		};
		
		// The top menu shows the current question number and the total, and shows the progress
		// circle the timer task updates.
		tm = new TopMenu(myBioAppGame, qs, imgTopicLogo.getDrawable(), myBioAppGame.currentGame.getCurrentQuestionNumber(),myBioAppGame.currentGame.getNumberOfQuestions());
		tm.setPosition(0, Assets.screenHeight);
		tm.replaceRightButtonListener(el);
		
		stageHeader.addActor(tm);

		//------------------------------------------
		//Timer
		//------------------------------------------
		final Label lblTimerCountdown = new Label("", new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
		// Placed at 90% of the width, vertically centred in the header band.
		lblTimerCountdown.setPosition(Assets.screenWidth*0.9f, Assets.screenHeight - Assets.headerHeight/2);
		stageHeader.addActor(lblTimerCountdown);
		
		// Delay 0 and interval 1, so the first tick runs immediately and then once per second
		// until cancelled.
		timer =  Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				// Stops polling once the game has been cleared, for example after startNewGame in
				// non-code mode.
				if(myBioAppGame.currentGame == null){
					cancel();
					return;
				}

				// In code mode a game without a timer stops the task at once; in other modes the
				// countdown always runs.
				if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
					if(myBioAppGame.currentGame.isTimer()==false){
						cancel();
						return;
					}
				}

				float secondsToPlay = myBioAppGame.currentGame.getTimeLimit(); //Time for whole quiz
				float secondsRemaining = myBioAppGame.currentGame.getTimeRemaining();

				countingDuration = secondsToPlay - secondsRemaining;
				
				// Colour bands by elapsed percentage: with a 600-second limit and 150 seconds
				// left, 450 elapsed gives 75%, which is not above 75, so TIMER_COLOR_50 is used.
				if(countingDuration <= secondsToPlay){
					float percent = (countingDuration*100)/secondsToPlay;

					if(percent>75){
						tm.setProgressCircleColor(Settings.TIMER_COLOR_25);
						lblTimerCountdown.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_25));
					}else if(percent>50){
						tm.setProgressCircleColor(Settings.TIMER_COLOR_50);
						lblTimerCountdown.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_50));
					}else if(percent>25){
						tm.setProgressCircleColor(Settings.TIMER_COLOR_75);
						lblTimerCountdown.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_75));
					}else{
						tm.setProgressCircleColor(Settings.TIMER_COLOR_100);
						lblTimerCountdown.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_100));
					}
					
					tm.setProgressCirclePercentrage(percent);
					
				} 

				// Splits remaining seconds: 125.7 gives 125.7 % 60 = 5.7, truncated to 5, and
				// (125.7 - 5) / 60 = 2.01, truncated to 2, shown as "02:05".
				int secondCountdownDisplay = (int)((secondsRemaining)%60);
				int minuteCountdownDisplay = (int)((secondsRemaining-secondCountdownDisplay)/60);
				
				lblTimerCountdown.setText(String.format("%02d", minuteCountdownDisplay) + ":" + String.format("%02d", secondCountdownDisplay));
				
				//Time is up
				if (secondsRemaining < 1) {
					cancel();
					// Clears the global input processor, but render installs the multiplexer again
					// on the next frame, so the dialog still receives touches.
					dispose();
					myBioAppGame.currentGame.stopGame();
					
					//Time is up dialog 
					dlgPreSet.getContentTable().clearChildren(); 
					dlgPreSet.getButtonTable().clearChildren(); 
					dlgPreSet.getContentTable().add(lblTimeUp).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();	
					dlgPreSet.getButtonTable().add(btnToEvaluation).center().width(btnToEvaluation.getWidth()).padBottom(Assets.screenHeight*0.015f);
					
					btnToEvaluation.addListener(new EventListener() {
						@Override
						public boolean handle(Event event) {

							// Acts only when the event's string form equals "touchDown": records
							// the game, then swaps the dialog to the score, the correctness grid
							// and the info and new-game buttons.
							if (event.toString() == "touchDown") {
								OlympiadeResultOverview.recordGame(myBioAppGame);
								dlgPreSet.getContentTable().clearChildren(); 
								dlgPreSet.getButtonTable().clearChildren(); 
								dlgPreSet.getTitleLabel().setText("Spielende");
								lblPoints.setText("Punkte "+ myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint());
								dlgPreSet.getContentTable().add(lblPoints).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();		
								dlgPreSet.getContentTable().add(tblAnswer).width(Assets.screenWidth*0.45f).center().padTop(Assets.screenHeight*0.05f).row();		
								// Cleared before refilling so the circles are not appended after
								// older ones.
								tblAnswer.clearChildren();
							    // This call moves the game's current index through every question
							    // and leaves it on the last, which is why the info button resets
							    // it to 0.
							    createCirclesAfterEvaluation();
								dlgPreSet.getButtonTable().add(btnInfo).center().width(btnInfo.getWidth()).padBottom(Assets.screenHeight*0.015f);
								dlgPreSet.getButtonTable().add(btnNewGame).center().width(btnNewGame.getWidth()).padBottom(Assets.screenHeight*0.015f);
								
								//Add button handler
								btnInfo.addListener(new EventListener() {
									@Override
									public boolean handle(Event event) {

										if (event.toString() == "touchDown") {

											myBioAppGame.currentGame.setCurrentQuestion(0);
											dispose();
											myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));

										}
										return false;
									}
								});	
								
								btnNewGame.addListener(new EventListener() {
									@Override
									public boolean handle(Event event) {

										if (event.toString() == "touchDown") {
											startNewGame();
										}
										return false;
									}
								});		
							}
							return false;
						}
					});		

					stageHeader.addActor(dlgPreSet);
					// Centres the dialog from its fixed preferred size: on a 1920-pixel-wide
					// screen popUpWidth is 960, giving x = 960 - 480 = 480.
					float dlgPreSetPositionX = Assets.screenWidth*0.5f-dlgPreSet.getPrefWidth()*0.5f;
					float dlgPreSetPositionY = Assets.screenHeight*0.5f-dlgPreSet.getPrefHeight()*0.5f;
					dlgPreSet.show(stageHeader).setPosition(dlgPreSetPositionX,dlgPreSetPositionY);
				}
			}

		}, 0, 1); 
		//End of Timer
		
		//------------------------------------------
		//Settings Button
		//------------------------------------------
		
		TextButtonStyle txtBtnStyleSettings = new TextButtonStyle();
		txtBtnStyleSettings.font = Assets.font;
		txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");

		btnSettings = new TextButton("", txtBtnStyleSettings);	
		// Groups only apply rotation when transform is enabled, so without this the rotation
		// actions below would have no visible effect.
		btnSettings.setTransform(true);
		btnSettings.setSize(Assets.screenHeight*0.08f, Assets.screenHeight*0.08f);
		// A square of 8% of screen height in the bottom-right corner, inset by a third of
		// SCREEN_MARGIN_LEFT on both axes.
		btnSettings.setPosition(Assets.screenWidth-Settings.SCREEN_MARGIN_LEFT/3-btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT/3);
		btnSettings.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {			
				// Unlike the top-menu listener, this path leaves the countdown task running while
				// options are shown.
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));        
			}
		});
		
		// Centres the origin so the button spins in place instead of around its corner.
		btnSettings.setOrigin(btnSettings.getWidth()/2, btnSettings.getHeight()/2); 
		stageHeader.addActor(btnSettings);

		// Every 0.1 s the settings button is rotated by 1 degree, about its centre origin set
		// above, while the screen is shown: hide() cancels it and show() starts it again.
		settingsRotation = Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				btnSettings.addAction(Actions.rotateBy(1)); 
			}
		}, 0, 0.1f);

		//Settings Button -----------------------------------------------

		//--------------------------------------------------
		//Question box
		//--------------------------------------------------
		String lbl;
		// A question whose label cannot be read is shown with empty text and logged with its id.
		try {
			lbl = currentQuestion.getLabel();
		} catch (Exception e) {
			Gdx.app.log("resources","No Question-Label for Question: " + currentQuestion.getId());
			lbl = "";
		}

		Label lblQuestion = new Label(lbl, new LabelStyle(Assets.fontQuestion,Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		lblQuestion.setWidth(Assets.screenWidth*0.44f);
		lblQuestion.setWrap(true);
		// Anchored below the top menu's exceed point, one header spacing down, with its text
		// aligned to the top-left.
		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f,  tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
		lblQuestion.layout();
		
		// First cartridge starts two header spacings below the top menu; later cartridges move
		// down from here.
		int nextCartridgePosition = (int) (tm.getExceedPoint() -  2*Settings.SPACE_BETWEEN_HEADER_AND_QUESTION); 

		//Load question image if there is any
		if(currentQuestion.getImageId() != null) {
			float screenSpaceHeight = Assets.screenHeight*0.41f;
			float screenSpaceWidth = Assets.screenWidth*0.44f;
			RoundedImageButton rImgBtn = null;
			Image shadowRight = null;
			Image shadowBottom = null;
			try {			
				shadowRight = new Image(mainSkin.getDrawable("imgShadow"));
				shadowBottom = new Image(mainSkin.getDrawable("imgShadow"));
				Pixmap imagePixelmap = currentQuestion.getImagePixmap();
				// A cached rounded pixmap on the question is reused; otherwise the PNG named by
				// the image id is loaded and rounded here.
				if(imagePixelmap == null) {
					// When not generated yet
					try {				
						imagePixelmap = new Pixmap(Assets.getQuestionImage(currentQuestion.getImageId() + ".png"));
						imagePixelmap = RoundedImageButton.generateRoundPixMap(imagePixelmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} 
				}
				
				rImgBtn = new RoundedImageButton(imagePixelmap);		
				shadowRight.setSize(rImgBtn.getHeight(), rImgBtn.getHeight());
				shadowBottom.setSize(rImgBtn.getWidth(), rImgBtn.getWidth());
				// Centres the image vertically in a band of 41% of the screen height: with a
				// 1000-pixel screen and a 300-pixel image it sits 55 pixels above 0.6 ×
				// SCREEN_MARGIN_LEFT.
				float calculateY = Settings.SCREEN_MARGIN_LEFT*0.6f + (screenSpaceHeight - rImgBtn.getHeight())/2;	
				//The height of the question is getting to long.
				if(lblQuestion.getPrefHeight() > Assets.screenHeight*0.4f){
					calculateY -=lblQuestion.getPrefHeight() - Assets.screenHeight*0.4f  +  Settings.SPACE_BETWEEN_HEADER_AND_QUESTION*(0.5f);
					bottomBodyStart = Assets.screenHeight*(0.04045312500)-calculateY;
					bottomBodyLimit = Assets.screenHeight*(0.18125)-calculateY;
					isScrollNeeded = true;
				}
				rImgBtn.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f, calculateY);
				shadowRight.setPosition(rImgBtn.getX() + 30 + (rImgBtn.getWidth()-rImgBtn.getHeight()), rImgBtn.getY()-30);
				shadowBottom.setPosition(rImgBtn.getX()+30 , rImgBtn.getY()-30);
				stageBody.addActor(rImgBtn);	

			} catch (Exception e) {
				e.printStackTrace();
			}						 
		}
		//End Question box --------------------------------------------

		//-----------------------------------------
		//Cartridges for Responses
		//-----------------------------------------
		Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4,myBioAppGame.currentLevel,myBioAppGame.gamer.getCheatModeValue());
		for (Response response : currentQuestionResponse) {

			final Cartridge cartridgeResponse = new Cartridge(response.getId(), nextCartridgePosition, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(), Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption );
			
			//Has the user already answered the question?
			if(currentQuestion.getGamerResponses() != null){
				if(currentQuestion.getGamerResponses().contains(response, false)){
					cartridgeResponse.selectCartridge();	
				}	
			}

			cartridgeResponse.setPosition( Assets.screenWidth*0.51f,nextCartridgePosition);
			cartridgeResponse.addListener(new EventListener() {
				@Override
				public boolean handle(Event event) {
					// A tap is a touchDown followed by touchUp; clearing both fields afterwards
					// lets one tap toggle exactly once even though the listener sees many events.
					if ((currentEvent == "touchUp") && (lastEvent =="touchDown"))
 					{
						responseSelected = true;
						lastEvent =  ""; 
						currentEvent = "";			
						
						String responseId = "";
						// Toggles the cartridge whose name matches the touched actor's name and
						// keeps that name as the response id; the id stays empty when nothing
						// matches.
						for (Cartridge myCartridge :cas) {
							if (myCartridge.getName() == event.getListenerActor().getName()) {
								responseId = myCartridge.getName();
								if(myCartridge.isSelected()){
									myCartridge.unselectCartridge();
								}else{
									myCartridge.selectCartridge();
								}
							}
						}
						selectResponse(responseId);
					}
					return false;
				}
			});
			
			cas.add(cartridgeResponse);
			// Cartridges sit on the header stage, so they stay fixed while the body stage scrolls.
			stageHeader.addActor(cartridgeResponse);

			// Next y is the current top minus the cartridge height minus a 2%-of-screen gap.
			nextCartridgePosition = (int) (cartridgeResponse.getTop() - cartridgeResponse.getCartridgeHeight() - Assets.screenHeight*0.02); 
			float newbottomBodystart = cartridgeResponse.getY()-nextCartridgePosition-nextCartridgePosition;
			// Once a cartridge would start below the screen, the bottom bounds grow: y = 40 and
			// next = -30 give 40 + 60 = 100, then 100 + 0.13 × screen height.
			if(nextCartridgePosition<0){
				bottomBodyStart = newbottomBodystart+Assets.screenHeight * 0.13f;
				bottomBodyLimit = newbottomBodystart+Assets.screenHeight * 0.2f;
			}					
		}
		//-----------------------------------------
		//End Cartridges for Responses
		//-----------------------------------------

		//-----------------------------------------
		//Source Logo
		//-----------------------------------------
		
		Image sourceLogo=null;
		// No break, so the last source with a matching id supplies the logo.
		for(Source mySource : Assets.sources.sources){
			if(myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())){
				sourceLogo = mySource.getLogo();	
			}
		}

		if(sourceLogo!=null) {
			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();
			// Scales the logo to 5% of screen height keeping its aspect ratio: a 200×50 logo on a
			// 1000-pixel screen becomes 200×50, a 400×50 logo becomes 400×50.
			sourceLogo.setHeight(Assets.screenHeight*0.05f);
			sourceLogo.setWidth((width/height)*sourceLogo.getHeight());
			sourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f,  Assets.screenHeight- Assets.headerHeight+sourceLogo.getHeight()*0.30f);

			nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight*0.02); 
			float newbottomBodystart = sourceLogo.getY()-nextCartridgePosition-nextCartridgePosition;
			// Same bound widening as for cartridges, but triggered when the space under the logo
			// drops below 5% of the screen height.
			if(nextCartridgePosition<Assets.screenHeight*0.05f){
				bottomBodyStart = newbottomBodystart+Assets.screenHeight * 0.13f;
				bottomBodyLimit = newbottomBodystart+Assets.screenHeight * 0.2f;
			}
			
			stageHeader.addActor(sourceLogo);
		}
		//-----------------------------------------
		//End Source Logo
		//-----------------------------------------
		
		//-----------------------------------------
		//Bottom Buttons
		//-----------------------------------------
		//Back Button			
		
		ButtonStyle btnStylePrevious = new ButtonStyle();
		btnStylePrevious.up = mainSkin.getDrawable("btnPreviousQuestion");
		Button btnBack = new Button(btnStylePrevious);
		btnBack.setSize(Assets.screenHeight*(0.0715f), Assets.screenHeight*(0.0715f));
		btnBack.setPosition(Assets.screenWidth*0.51f, Settings.SCREEN_MARGIN_LEFT / 3);

		// The back button is hidden and disabled on the first question.
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) {
			btnBack.setDisabled(true);
			btnBack.setVisible(false);
		}
		btnBack.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				lastEvent =  ""; 
				currentEvent = "";
				// Wraps to the last question when the index is below 1; otherwise steps back one.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() < 1 ? myBioAppGame.currentGame.getNumberOfQuestions()-1 : myBioAppGame.currentGame.getCurrentQuestionNumber()-1);

				// Cancels this instance's countdown before a fresh screen for the new index takes
				// over.
				timer.cancel();
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));        
			}
		});	

		//Next Button-------------------------------------------
		ButtonStyle btnStyleNext = new ButtonStyle();
		btnStyleNext.up = mainSkin.getDrawable("btnNextQuestion");
		Button btnNext = new Button(btnStyleNext);
		btnNext.setSize(btnBack.getHeight(), btnBack.getWidth());
		// Placed just left of the settings button with the same third-margin gap.
		btnNext.setPosition(btnSettings.getX()-Settings.SCREEN_MARGIN_LEFT/3-btnNext.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3);
		// Add listener to component
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() >= myBioAppGame.currentGame.getNumberOfQuestions() -1) {
			btnNext.setDisabled(true);
			btnNext.setVisible(false);
		}
		btnNext.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {	
				lastEvent =  ""; 
				currentEvent = "";

				// Wraps to 0 past the last question; otherwise steps forward one.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber()+1 >= myBioAppGame.currentGame.getNumberOfQuestions() ? 0 : myBioAppGame.currentGame.getCurrentQuestionNumber()+1);
				timer.cancel();

				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));        
			}
		});	

		//Overview Button
		btnOverview.setPosition((btnNext.getWidth()+btnNext.getX()-btnBack.getX())/2 + btnBack.getX() -0.5f*btnOverview.getWidth(), Settings.SCREEN_MARGIN_LEFT /3);
		btnOverview.addListener(new EventListener() {
			@Override
			public boolean handle(Event event) {
				// Opens the overview: the answered count and a grid where each circle jumps to its
				// question, plus evaluate and back buttons.
				if(event.toString()=="touchDown"){
					dispose();
					// Disabled so the button stays inert while the dialog is open.
					btnOverview.setDisabled(true);
					dlgPreSet.getTitleLabel().setText("Übersicht");	
					dlgPreSet.getContentTable().setWidth(Assets.screenWidth*0.7f); 
					dlgPreSet.getContentTable().add(lblNbrAnswer).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();	
					dlgPreSet.getContentTable().add(tblAnswer).width(Assets.screenWidth*0.45f).center().padTop(Assets.screenHeight*0.05f).row();	
					lblNbrAnswer.setText("Beantwortete Fragen "+ myBioAppGame.currentGame.getNbrAnswer() +"/" + myBioAppGame.currentGame.getNumberOfQuestions());
					tblAnswer.clearChildren();
					createCirclesPriorEvaluation();

					//Buttons + Header for the overview
					TextButtonStyle txtBtnStyleWindows = new TextButtonStyle();
					txtBtnStyleWindows.up = myBioAppGame.bioAppSkin.getDrawable("btnCloseImage"); 
					txtBtnStyleWindows.font = Assets.fontTopicLevelCaption; 
					txtBtnStyleWindows.fontColor =  Settings.FONT_COLOR_BLACK_TEXT;
				
					dlgPreSet.getButtonTable().add(btnEvaluate).center().width(btnEvaluate.getWidth()).padBottom(Assets.screenHeight*0.015f);
					dlgPreSet.getButtonTable().add(btnBackToQuiz).center().width(btnBackToQuiz.getWidth()).padBottom(Assets.screenHeight*0.015f);
					// Evaluation ends the game: the countdown stops, the game is stopped and
					// recorded, and the dialog switches to the score and correctness grid.
					btnEvaluate.addListener(new EventListener() {
						@Override
						public boolean handle(Event event) {
							if(event.toString()=="touchDown"){
					
								timer.cancel();
								dispose();
								myBioAppGame.currentGame.stopGame();
								OlympiadeResultOverview.recordGame(myBioAppGame);
								
								dlgPreSet.getTitleLabel().setText("Spielende");	
								lblPoints.setText("Punkte "+ myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint());
								// The points take the place of the answered count.
								dlgPreSet.getContentTable().getCell(lblNbrAnswer).setActor(lblPoints);
								tblAnswer.clearChildren();
								createCirclesAfterEvaluation();
								dlgPreSet.getButtonTable().clearChildren();
								
								dlgPreSet.getButtonTable().add(btnInfo).center().width(btnInfo.getWidth()).padBottom(Assets.screenHeight*0.015f);
								dlgPreSet.getButtonTable().add(btnNewGame).center().width(btnNewGame.getWidth()).padBottom(Assets.screenHeight*0.015f);

								//Add button handler
								btnInfo.addListener(new EventListener() {
									@Override
									public boolean handle(Event event) {

										if (event.toString() == "touchDown") {

											myBioAppGame.currentGame.setCurrentQuestion(0);
											dispose();
											myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));

										}
										return false;
									}
								});
								
								btnNewGame.addListener(new EventListener() {
									@Override
									public boolean handle(Event event) {

										if (event.toString() == "touchDown") {
											startNewGame();
										}
										return false;
									}
								});
								
								
							}
							return false;
						}
					});
					
					// Rebuilds this screen for the same question, which closes the dialog.
					btnBackToQuiz.addListener(new EventListener() {
						@Override
						public boolean handle(Event event) {
							if(event.toString()=="touchDown"){
								dispose();
								myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));
							}
							return false;
						}
					});
								
					dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE); //--> if you want to change the Color for the title

					stageHeader.addActor(dlgPreSet);
					float dlgPreSetPositionX = Assets.screenWidth*0.5f-dlgPreSet.getPrefWidth()*0.5f;
					float dlgPreSetPositionY = Assets.screenHeight*0.5f-dlgPreSet.getPrefHeight()*0.5f;
					dlgPreSet.show(stageHeader).setPosition(dlgPreSetPositionX,dlgPreSetPositionY);
				}

				return false;
			}
		});
		//Dialog ----------------------------------------------------------

		//Add all the button to the viewport
		stageHeader.addActor(btnBack);
		stageHeader.addActor(btnOverview);
		stageHeader.addActor(btnNext);
		
		stageBody.addActor(lblQuestion);
		
		//--------------------------------------------------------------------------	
		//Input Multiplexer
		//--------------------------------------------------------------------------
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		
		// The body stage must use this camera before its start y is captured, so wheel scrolling
		// measures from the right origin.
		stageBody.getViewport().setCamera(camera); 
		cameraStartingPositionY = camera.position.y;
	}
	
	private void initDialogComponents(){
		//Popup
		popUpWidth = Assets.screenWidth*0.5f;
		// Height is a fixed ratio of the width: 960 wide gives about 891.7.
		popUpHeight = popUpWidth * 0.9288256f;
						
		ws = new WindowStyle();
		ws.titleFont = Assets.fontTopicLevelCaption; 
		ws.titleFontColor = Color.WHITE;
		ws.background = myBioAppGame.bioAppSkin.getDrawable("windowsModal");
		ws.stageBackground = myBioAppGame.bioAppSkin.getDrawable("windowsModal_background");

		// Fixed preferred size keeps the dialog the same size whatever it contains; the centring
		// code relies on it.
		dlgPreSet =  new Dialog("", ws) 
		{ 
			@Override
			public float getPrefWidth() {
				return popUpWidth;
			}
			@Override
			public float getPrefHeight() {
				return popUpHeight;
			}
		};

		// Modal and fixed, so touches outside the dialog do not reach the screen beneath while it
		// is open.
		dlgPreSet.setModal(true);
		dlgPreSet.setMovable(false);
		dlgPreSet.setResizable(false);	
		dlgPreSet.getContentTable().setWidth(Assets.screenWidth*0.7f);  
		dlgPreSet.getTitleLabel().pack();
		dlgPreSet.getTitleTable().pack();
		dlgPreSet.getTitleTable().padLeft(Assets.screenWidth*0.05f).padTop(popUpHeight*0.171f);  
		dlgPreSet.getContentTable().setWidth(Assets.screenWidth*0.7f); 
		dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE); 
		
		tblAnswer = new Table();	
		tblAnswer.setWidth(dlgPreSet.getPrefWidth()*0.90f);		//--> Observation of Answers
		tblAnswer.align(Align.topLeft);
		tblAnswer.row().height(pointSize + 0.5f * spaceBetweenPoints);
		// Spreads the leftover table width over the gaps: with a table 864 wide, pointSize 86.4
		// and 8 items a row, (864 − 691.2) / 7 ≈ 24.7.
		spaceBetweenPoints = (tblAnswer.getWidth() - Settings.ITEMS_IN_A_ROW * pointSize) / (Settings.ITEMS_IN_A_ROW - 1); //--> this the space between the ponits
		//End Popup properties

		btnToEvaluation = new BioAppButton(mainSkin,ButtonSize.smallMiddle,"Zur Auswertung","iconOverview");	
		btnInfo = new BioAppButton(mainSkin,ButtonSize.middle,"Mehr Infos","iconMoreInfos");	
		btnNewGame =  new BioAppButton(mainSkin,ButtonSize.middle,"Neues Spiel","iconNewGame");	
		btnOverview = new BioAppButton(mainSkin,ButtonSize.middle,"Übersicht","iconOverview");	
		btnEvaluate = new BioAppButton(mainSkin,ButtonSize.middle,"Auswerten","iconCheck"); 		
		btnBackToQuiz = new BioAppButton(mainSkin,ButtonSize.middle,"Zurück","iconCross");	

		lblStyleTitle = new LabelStyle();
		lblStyleTitle.font = Assets.fontTopicLevelCaption;
		lblStyleTitle.fontColor = Settings.FONT_COLOR_BRAUN;

		lblStyleTitleTime = new LabelStyle();
		lblStyleTitleTime.font = Assets.fontTopicLevelTitle;
		lblStyleTitleTime.fontColor = Settings.FONT_COLOR_BRAUN;	

		lblTimeUp = new Label ("Zeit abgelaufen!", lblStyleTitleTime);
		lblTimeUp.setAlignment(Align.center);

		// Texts are set again from the game right before each label is shown, so these initial
		// values only matter until then.
		lblPoints = new Label("Punkte "+ myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint(), lblStyleTitle);
		lblPoints.setAlignment(Align.center);
		
		lblNbrAnswer = new Label ("Beantwortete Fragen "+ myBioAppGame.currentGame.getNbrAnswer() +"/" + myBioAppGame.currentGame.getNumberOfQuestions(), lblStyleTitle);
		lblNbrAnswer.setAlignment(Align.center);
		
	}

	/**
	 * One circle per question, using the answered drawable when the question is answered and the
	 * unanswered drawable otherwise; tapping a circle opens a fresh screen on that question.
	 */
	private void createCirclesPriorEvaluation(){

		for (int i=0;i<myBioAppGame.currentGame.getNumberOfQuestions();i++) {
			
			// Final copy so each listener keeps its own index.
			final int indexOfQuestion = i;
			if(myBioAppGame.currentGame.getQuestion(i).isAnswered()){
				ImageButton greenCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
				greenCircle.getImage().setFillParent(true);
				tblAnswer.add(greenCircle).width(pointSize).height(pointSize).align(Align.top);
				
				greenCircle.addListener(new ChangeListener() {
					@Override
					public void changed (ChangeEvent event, Actor actor) {	
						myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
						dispose();
						myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));   
					}
				});
				
			}else{
				ImageButton greyCircle = new ImageButton(mainSkin.getDrawable("btnUnansweredQuestion"));						
				greyCircle.getImage().setFillParent(true);
				tblAnswer.add(greyCircle).width(pointSize).height(pointSize).align(Align.top);
				
				greyCircle.addListener(new ChangeListener() {
					@Override
					public void changed (ChangeEvent event, Actor actor) {				
						myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
						dispose();
						myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));   
					}
				});		
			}
			
			// A spacer cell after every circle, with a new row after each ITEMS_IN_A_ROW
			// questions, e.g. after index 9 when 10 fit in a row.
			tblAnswer.add().width(spaceBetweenPoints);	

			if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0)	
				tblAnswer.row().height(pointSize + 0.5f * spaceBetweenPoints);
		}
	}
	
	/**
	 * Builds the grid by correctness: each question is made current in turn to ask whether its
	 * response is correct, which leaves the game on the last question.
	 */
	private void createCirclesAfterEvaluation(){
		
		for (int i=0;i<myBioAppGame.currentGame.getNumberOfQuestions();i++) {
			final int indexOfQuestion = i;
			myBioAppGame.currentGame.setCurrentQuestion(i);
			if(myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()){
				ImageButton greenCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
				greenCircle.getImage().setFillParent(true);
				tblAnswer.add(greenCircle).width(pointSize).height(pointSize).align(Align.top);

				greenCircle.addListener(new ChangeListener() {
					@Override
					public void changed (ChangeEvent event, Actor actor) {			
						myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
						// Opens the response screen for the tapped question.
						myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
					}
				});
				
			}else{
				ImageButton redCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestionFalse"));
				redCircle.getImage().setFillParent(true);
				redCircle.setSize( pointSize, pointSize);
				tblAnswer.add(redCircle).width(pointSize).height(pointSize).align(Align.top);
		
				redCircle.addListener(new ChangeListener() {
					@Override
					public void changed (ChangeEvent event, Actor actor) {			
						myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
						myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
					}
				});		
			}
			
			tblAnswer.add().width(spaceBetweenPoints); //--> this is the space in between the contents

			if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0)
				tblAnswer.row().height(pointSize + 0.5f * spaceBetweenPoints);
		}
	}
	
	/**
	 * In code mode builds a new Olympiade from the same preset id and the beta mode value, falling
	 * back to the main menu if that fails; otherwise returns to the intro and clears the current
	 * game after switching screens.
	 */
	private void startNewGame(){
		dispose();

		if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
			Olympiade o = (Olympiade) myBioAppGame.currentGame;
			try {
				Olympiade playlistGame = new Olympiade(o.getPresetId(), myBioAppGame.gamer.getBetaModeValue());
				myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, playlistGame));     
			} catch (Exception e) {
				e.printStackTrace();
				myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame,0,0,0,0));			//TODO: Is the screenMatrix = 0,0,0,0 okay here?
			}      

		} else {
			myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));			
			myBioAppGame.currentGame = null;
		}	
	}
	
	/**
	 * Looks up the response by cartridge id and hands it to the game, which receives the id on
	 * both select and unselect.
	 */
	private void selectResponse(String name) {
		Response r = currentQuestion.getResponseById(name);
		myBioAppGame.currentGame.setResponse(r);
	}

	@Override
	public void show() {
		// Moves the body to its start position almost instantly and restarts the rotation task
		// that hide cancelled.
		stageBody.addAction(Actions.moveTo(stagePositionX, (float)topBodyStart, 0.01f, Interpolation.swingOut)); 
		if (!settingsRotation.isScheduled()) {
			Timer.schedule(settingsRotation, 0, 0.1f);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();    
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
    
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		// The body is drawn first so the header stage, with its buttons and dialog, covers
		// scrolled content.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Installed every frame, so a dispose call only removes input until the next render of
		// whichever screen is current.
		Gdx.input.setInputProcessor(myMultiplexer);
		
	}

	
	/**
	 * Only the y delta is used; it is negated because screen-space y grows downward while stage y
	 * grows upward, then clamped, added to the target and animated over one second.
	 */
	private void moveStage(int touchX, int touchY){
		touchY =-touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY = stagePositionY + touchY;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1.0f, Interpolation.swingOut)); 
	}
	/**
	 * it checks if some part of the Stage is off-screen. 
	 * @param  ScrollDeltaY
	 * @return 	ScrollDeltaY
	 */
	private int checkStageOutSection(int ScrollDeltaY){
		
		// Clamps the delta so the target stays within the limits: at 150 with a limit of 181.25, a
		// delta of 50 becomes (int) 31.25 = 31.
		if(stagePositionY+ScrollDeltaY<= topBodyLimit){
			ScrollDeltaY = (int) (topBodyLimit-stagePositionY);
		}
		
		if(stagePositionY+ScrollDeltaY>= bottomBodyLimit){
			ScrollDeltaY = (int) (bottomBodyLimit-stagePositionY);
		}	

		// After a touchUp the target also snaps back to the start bounds.
		if(isStageCorrect){
			stageCorrecter(ScrollDeltaY);
		}
		
		if(stagePositionY>topBodyLimit&&stagePositionY<bottomBodyLimit){
			isStageCorrect = false;
		}
		
		return ScrollDeltaY;
	}
	
	/**
	 * Corrects if Stage goes off-screen.
	 */
	private void stageCorrecter(int ScrollDeltaY){
		
		// Uses five times the delta as a lookahead; touchUp calls it with 0, so a target of -50
		// with topBodyStart 7.8 snaps to 7.8.
		if(stagePositionY+ScrollDeltaY*5<topBodyStart){
			stagePositionY = (float) (topBodyStart);
		}
		
		if(stagePositionY+ScrollDeltaY*5>bottomBodyStart){
			stagePositionY = (float) (bottomBodyStart);
		}	
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// Pause and resume forward to the game so its own time handling follows the app lifecycle.
		myBioAppGame.currentGame.pauseGame();
	}

	@Override
	public void resume() {
		myBioAppGame.currentGame.resumeGame();
	}

	@Override
	public void hide() {
		// Stops the settings rotation while the screen is not shown; show schedules it again.
		settingsRotation.cancel();
	}

	@Override
	public void dispose() {
		// Only clears the global input processor; render re-installs this screen's multiplexer on
		// its next frame.
		Gdx.input.setInputProcessor(null);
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
		// Stores a scaled fling speed: 900 pixels per second gives 30.
		animatorSpeed = (int) (velocityY/30);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Pan scrolling is skipped during the start-up grace period and on desktop, where the
		// mouse wheel moves the camera instead.
		if (!(screenJustCreated) && Gdx.app.getType() != ApplicationType.Desktop) {
			lastEvent = "pan";
			currentEvent = "pan";
			animatorSpeed = 0;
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
	  Vector2 pointer1, Vector2 pointer2) {
		return false;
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
		// Both fields are set so a following touchUp without a pan counts as a tap.
		currentEvent = "touchDown";
		lastEvent = "touchDown";
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Leaves lastEvent at "touchDown" so the cartridge listener can see a completed tap, then
		// snaps the body back within bounds.
		currentEvent = "touchUp";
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
		
		if (Gdx.app.getType() == ApplicationType.Desktop && isScrollNeeded) {
			
			// Camera centre after setToOrtho is half the viewport height; upward scrolling
			// (negative amount) stops at or above that.
			double limitUp = camera.viewportHeight/2;
			
			if (amountY < 0 && camera.position.y >= limitUp) {
				return false;  
			}
			
			// Downward limit: with a start y of 500 and bottomBodyLimit 300, it is 500 − (300 −
			// 250) = 450, minus BOTTOM_BODY_LIMIT_EXTENSION.
			double limitDown = cameraStartingPositionY-(bottomBodyLimit-cameraStartingPositionY/2);
			
			if (amountY > 0 && camera.position.y <= limitDown-Assets.BOTTOM_BODY_LIMIT_EXTENSION) {
				return false;  
			}

			// Steps are 8 pixels per wheel unit when the OS name contains "mac" and 80 otherwise;
			// the sign makes a positive amount move the camera down.
			if(System.getProperty("os.name").toLowerCase().contains("mac")){
				camera.position.y += amountY * -8;
			} else {
				camera.position.y += amountY * -80;
			}
			camera.update();

			// Returns true to consume the wheel event once the camera has moved.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void pinchStop() {
		
	}


	/**
	 * These ScreenBackground methods all return 0.
	 */
	@Override
	public float getBackgroundPositionY() {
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
