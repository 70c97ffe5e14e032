/*
 * Shows one olympiad question and lets the player pick answers while a countdown runs. The
 * constructor builds everything: a fixed header stage with the top menu, a bottom bar and
 * navigation buttons, and a scrollable body stage with the question text, an optional image, the
 * answer cartridges and the source logo. A repeating timer task fills the menu's progress circle
 * and switches to the end-time screen once less than one second remains. Input passes through a
 * multiplexer to the gesture detector, this screen's raw input handlers and both stages. Pans move
 * the body vertically within computed limits, and touch-event strings decide whether a touch on a
 * cartridge counts as a tap. Apart from the image tap, every navigation handler cancels the timer
 * and calls dispose before setting the next screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

/*
 * Dieser Screen zeigt dem Benutzer die Fragen und Antworten der Olympiade mit den jeweiligen weiteren Informationen zu der Frage an.
 */

public class OlympiadeQuestionScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

	final float MNU_HEIGHT = Assets.headerHeight;
	float HEADER_ITEM_HIGHT = MNU_HEIGHT * 0.60f;

	/**
	 * stagePositionX keeps its default 0, so the body only moves vertically; stagePositionY
	 * accumulates the target Y offset of the body stage across pans.
	 */
	private float stagePositionX;
	private float stagePositionY;
	/**
	 * Set by touchUp so that the next clamp pass snaps the body back through stageCorrecter, and
	 * cleared once the position lies strictly between the two limits.
	 */
	boolean isStageCorrect = false;
	
	/**
	 * Scroll bounds as fractions of screen height: the limits clamp every move and the start
	 * values are snap-back targets. With a height of 1280 they are 10, -150, about 51.8 and 232;
	 * the constructor raises both bottom values when content runs below the screen.
	 */
	private double topBodyStart=Assets.screenHeight*0.0078125;
	private double topBodyLimit=Assets.screenHeight*-0.1171875;
	private double bottomBodyStart=Assets.screenHeight*0.040453125;
	private double bottomBodyLimit=Assets.screenHeight*0.18125;

	/**
	 * Written by the raw touch handlers and by pan; a cartridge reacts only to touchUp following
	 * touchDown, so a pan in between, which sets both to "pan", cancels the tap.
	 */
	private String currentEvent;
	private String lastEvent;

	BioApp myBioAppGame;
	OrthographicCamera camera;
	
	/**
	 * The header stage holds the elements that stay fixed; only the body stage is moved and drawn
	 * through the camera.
	 */
	Stage stageHeader, stageBody;
	ActorGestureListener myActorGestureListener;
	float lastTimeMoved;
	int animatorSpeed = 0;

	GestureDetector myGestureDetector;
	InputMultiplexer myMultiplexer;
	Image imgResponseSelected;

	Skin mainSkin;
	TopMenu tm;

	Texture myTexture;
	Question currentQuestion;

	/**
	 * Lets the anonymous listeners pass this screen on as the return target for the options and
	 * full-screen image screens.
	 */
	OlympiadeQuestionScreen qs = this;
	boolean responseSelected = false;

	/**
	 * Every answer cartridge, searched by the cartridge listener to find and toggle the touched
	 * one.
	 */
	final Array<Cartridge> cas = new Array<Cartridge>();

	/**
	 * True for the first half second after construction; pan ignores gestures during that time.
	 */
	private Boolean screenJustCreated;

	/**
	 * The repeating countdown task; countingDuration holds the elapsed seconds it last computed.
	 */
	Timer.Task timer;
	float countingDuration = 0;

	public OlympiadeQuestionScreen(BioApp bioAppGame) {

		myBioAppGame = bioAppGame;
		myMultiplexer = new InputMultiplexer();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		stageHeader = new Stage();
		stageBody = new Stage();
		
		mainSkin=myBioAppGame.bioAppSkin;
		
		/*Berechnet die benötigten Inhalte der jeweiligen aktuellen Frage*/
		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
		// A one-shot task clears the flag 0.5 seconds later.
		screenJustCreated = true;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, 0.5f);

		// Frage + Bild
		Topic questionTopic = Assets.topics.topics.first();
		// Picks the topic whose id matches the question's topic id and otherwise keeps the first
		// topic.
		for (Topic t : Assets.topics.topics) {
			if (t.getId().equals(currentQuestion.getTopicId())) {
				questionTopic = t;
				break;
			}
		}
		// Without an icon on the topic, the logo is taken from the skin by the topic's resource
		// name.
		Image imgTopicLogo = questionTopic.getIcon();
		if (imgTopicLogo == null)
			imgTopicLogo = new Image(mainSkin.getDrawable(questionTopic.resource));

		//Listener für den Button 'options'
		EventListener optionsListener = new ClickListener() {
			// Stops the countdown and hands control to the options screen, passing this screen so
			// it can return.
			public void clicked(InputEvent event, float x, float y) {
				timer.cancel();
				dispose();
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));
			}
		};
		// The menu shows the topic logo and the current question number out of the total.
		tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(), myBioAppGame.currentGame.getCurrentQuestionNumber(), myBioAppGame.currentGame.getNumberOfQuestions());
		tm.setPosition(0, Assets.screenHeight);
		tm.replaceRightButtonListener(optionsListener);
		stageHeader.addActor(tm);

		/*Timer für Olympiade*/
		timer = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// Scheduled with delay 0 and interval 1, so this runs at once and then every
				// second; it stops itself when there is no game, or in code mode without a timer.
				if(myBioAppGame.currentGame == null)
				{
					cancel();
					return;
				}
				if(myBioAppGame.currentGame.getModus() == BioAppMode.code && !myBioAppGame.currentGame.isTimer()){
					cancel();
					return;
				}
				float secondsToPlay = myBioAppGame.currentGame.getTimeLimit();
				float secondsRemaining = myBioAppGame.currentGame.getTimeRemaining();
				// Example: a limit of 600 and 420 remaining give 180 elapsed, 30 percent, which
				// falls into the branch above 25 and sets TIMER_COLOR_75.
				countingDuration = secondsToPlay - secondsRemaining;
				// Skips the circle update when the remaining time is negative, which would make
				// the elapsed time exceed the limit.
				if (countingDuration <= secondsToPlay) {
					/*Zeigt Timer mit passender Farbe an*/
					float percent = countingDuration*100/secondsToPlay;
					if(percent > 75)
						tm.setProgressCircleColor(Settings.TIMER_COLOR_25);
					else if(percent>50)
						tm.setProgressCircleColor(Settings.TIMER_COLOR_50);
					else if(percent >25)
						tm.setProgressCircleColor(Settings.TIMER_COLOR_75);
					else
						tm.setProgressCircleColor(Settings.TIMER_COLOR_100);

					tm.setProgressCirclePercentrage(percent);
				}

				// Below one second remaining the task cancels itself, leaves the screen and then
				// stops the game.
				if (secondsRemaining < 1) {
					cancel();
					dispose();
					myBioAppGame.setScreen(new OlympiadeEndTimeScreen(myBioAppGame));
					myBioAppGame.currentGame.stopGame();
				}
			}
		}, 0, 1);

		//Zeigt die Frageblase mit dem Fragetext
		String lbl;
		// A question whose label cannot be read is logged and shown with empty text.
		try {
			lbl = currentQuestion.getLabel();
		} catch (Exception e) {
			Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
			lbl = "";
		}

		Label lblQuestion = new Label(lbl, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		lblQuestion.setWidth((float) (Assets.screenWidth * 0.9));
		lblQuestion.setWrap(true);

		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
		// Laying out computes the wrapped glyph height, from which the start Y for the content
		// below is derived: label top minus text height minus 10% of screen height.
		lblQuestion.layout();
		
		/*
		 * Starting Y-position for the elements below the question text.
		 */
		
		int nextCartridgePosition = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1);

		//Darstellung des Bildes bei der Frage
		if (currentQuestion.getImageId() != null) {

			RoundedImageButton rImgBtn = null;
			Image shadow = null;
			Image magnifier = new Image(mainSkin.getDrawable("magnifier"));

			try {
				shadow = new Image(mainSkin.getDrawable("imgShadow"));
				// Uses the pixmap cached on the question; otherwise loads the PNG named by the
				// image id and rounds it. A missing file is printed and leaves the pixmap null.
				Pixmap imagePixelmap = currentQuestion.getImagePixmap();
				if (imagePixelmap == null) {
					try {
						imagePixelmap = new Pixmap(Assets.getQuestionImage(currentQuestion.getImageId() + ".png"));
						imagePixelmap = RoundedImageButton.generateRoundPixMap(imagePixelmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				rImgBtn = new RoundedImageButton(imagePixelmap);
				shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
				shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
				// The image sits at 80% of screen width, lowering the next position by its height;
				// the shadow is offset 5 pixels right and down, and the magnifier is a third of
				// its size at its lower-left corner.
				nextCartridgePosition -= rImgBtn.getHeight();
				rImgBtn.setPosition((float) (Assets.screenWidth * 0.8), nextCartridgePosition + Assets.screenHeight * 0.05f);
				shadow.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() - 5);
				magnifier.setSize(rImgBtn.getWidth() / 3, rImgBtn.getHeight() / 3);
				magnifier.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() + 5);
				
				/*Zeigt das Bild im Vollbildmodus wenn auf das Bild geklickt wurde*/
				rImgBtn.addListener(new EventListener() {
					public boolean handle(Event event) {
						// A touchDown opens the image full screen with this screen as return
						// target; the countdown keeps running.
						if (event.toString() == "touchDown") {
							myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, currentQuestion.getImageId() + ".png", qs));
						}
						// Returning false leaves the event unhandled for other listeners.
						return false;
					}
				});

				stageBody.addActor(shadow);
				stageBody.addActor(rImgBtn);
				stageBody.addActor(magnifier);

				/*
				 * A short question text is narrowed to sit beside the image; if the text is lower than the image,
				 * the Y-Position is reset to below the image.
				 */
				nextCartridgePosition -= Assets.screenHeight * 0.05;
				// A question text under 30% of screen height is narrowed to 70% width so the image
				// fits beside it; the image is aligned with the label's top and the position is
				// recomputed from the re-laid-out text.
				if(lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3)
				{
					lblQuestion.setWidth(Assets.screenWidth * 0.7f);
					rImgBtn.setY(lblQuestion.getTop() - rImgBtn.getHeight());
					shadow.setY(rImgBtn.getY() - 5);
					magnifier.setY(rImgBtn.getY() + 5);

					lblQuestion.layout();

					nextCartridgePosition = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1);
				}
				
				// When the text is still shorter than the image, the answers start 10% of screen
				// height below the image.
				if(lblQuestion.getGlyphLayout().height < rImgBtn.getHeight())
				{
					nextCartridgePosition = (int) (rImgBtn.getY() - Assets.screenHeight * 0.1);
				}

			} catch (Exception e) {
				// Any failure while building the image is printed and construction continues with
				// the positions computed so far.
				e.printStackTrace();
			}
		} 

		// Antwortblasen
		Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
		for (Response response : currentQuestionResponse) {
			Cartridge cartridgeResponse = new Cartridge(response.getId(), nextCartridgePosition, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(), Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption);
			// libGDX Array.contains with identity false compares by equals, so an answer already
			// given by the player is shown preselected.
			if (currentQuestion.getGamerResponses() != null && currentQuestion.getGamerResponses().contains(response, false)) {
				cartridgeResponse.selectCartridge();
			}
			cartridgeResponse.setPosition(Settings.SCREEN_MARGIN_LEFT, nextCartridgePosition);
			cartridgeResponse.addListener(new EventListener() {
				public boolean handle(Event event) {
					// A tap clears both event strings so it toggles at most once, flips the
					// cartridge whose name matches the touched actor, and sends that id, or an
					// empty id if none matched, to the game.
					if (currentEvent == "touchUp" && lastEvent == "touchDown") {
						responseSelected = true;
						lastEvent = "";
						currentEvent = "";
						String responseId = "";
						for (Cartridge myCartridge : cas) {
							//Markiert die gewählte Antwort bzw. hebt die Markierung wieder auf
							if (myCartridge.getName() == event.getListenerActor().getName()) {
								responseId = myCartridge.getName();
								if (myCartridge.isSelected())
									myCartridge.unselectCartridge();
								else
									myCartridge.selectCartridge();
							}
						}
						//Sendet Antwort an GameLogik
						selectResponse(responseId);
					}
					// Returning false lets the event go on to other listeners.
					return false;
				}
			});

			cas.add(cartridgeResponse);
			stageBody.addActor(cartridgeResponse);
			// The next cartridge starts below this one's height plus a gap of 2% of screen height.
			nextCartridgePosition = (int) (cartridgeResponse.getTop() - cartridgeResponse.getCartridgeHeight() - Assets.screenHeight * 0.02);
			
			/*
			 * Changes the scrollpane-boundaries whenever the next cartridge position goes below zero on the y-axis.
			 */
			
			float newbottomBodystart = cartridgeResponse.getY() - nextCartridgePosition - nextCartridgePosition;

			// Content below the screen raises the bottom bounds to allow more scrolling. Example:
			// cartridge Y 40 and next position -60 give 160; at height 1280 bottomBodyStart
			// becomes 326.4 and bottomBodyLimit 416.
			if (nextCartridgePosition < 0)
			{
				bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13f;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
			}
		}

		// Quelle
		Image imgBottomBackground = new Image(Assets.bottomBarBackground);
		// The bottom bar covers the lowest 13% of the screen; it goes on the header stage, so it
		// does not scroll.
		imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
		imgBottomBackground.setPosition(0, 0);


		/*Zeigt das Icon der Quelle an*/
		Image sourceLogo = null;
		// Without a break, the last source whose id matches the question's source id provides the
		// logo.
		for (Source mySource : Assets.sources.sources) {
			if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
				sourceLogo = mySource.getLogo();
			}
		}
		if (sourceLogo != null) {
			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();

			// Height is 7% of screen width and width keeps the aspect ratio: a 200 by 100 logo on
			// a screen 1000 wide becomes 140 by 70.
			sourceLogo.setHeight(Assets.screenWidth * 0.07f);
			sourceLogo.setWidth(width / height * sourceLogo.getHeight());

			// The logo rests on top of the bar when the content ends above it, and otherwise
			// directly below the last cartridge.
			if (nextCartridgePosition > imgBottomBackground.getTop()) {
				sourceLogo.setPosition(Assets.screenWidth * 0.5f - sourceLogo.getWidth() * 0.5f, imgBottomBackground.getTop());
			} else {
				sourceLogo.setPosition(Assets.screenWidth * 0.5f - sourceLogo.getWidth() * 0.5f, nextCartridgePosition - sourceLogo.getHeight());
			}

			nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight * 0.02);

			float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;

			// Uses the same bound formula as the cartridges, triggered when the logo leaves less
			// than 5% of screen height below it.
			if (nextCartridgePosition < Assets.screenHeight * 0.05f)
			{
				bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13f;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
			}

			stageBody.addActor(sourceLogo);
		}

		//Darstellung des Zurück Buttons
		Button.ButtonStyle btnSylePrevious = new Button.ButtonStyle();
		btnSylePrevious.up = mainSkin.getDrawable("btnPreviousQuestion");

		Button btnBack = new Button(btnSylePrevious);
		// Buttons are 55% of the bar height, and elementPosition centres them in the lower 80% of
		// the bar: a bar 166.4 high gives 91.52 and an offset of 20.8, used for both x and y.
		btnBack.setSize(imgBottomBackground.getHeight() * 0.55f, imgBottomBackground.getHeight() * 0.55f);
		float elementPosition = imgBottomBackground.getHeight() * 0.8f * 0.5f - btnBack.getHeight() * 0.5f;
		btnBack.setPosition(elementPosition, elementPosition);
		/*Befindet man sich auf der ersten Frage wird der Button nicht angezeigt*/
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) {
			btnBack.setDisabled(true);
			btnBack.setVisible(false);
		}
		/*Wechselt zur vorherigen Frage*/
		btnBack.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				lastEvent = "";
				currentEvent = "";
				// The event strings are cleared, the game moves to the previous question and a
				// fresh screen is built for it.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() - 1);
				timer.cancel();
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionScreen(myBioAppGame));
			}

		});

		//Wechsel zur Übersicht
		BioAppButton btnOverview = new BioAppButton(mainSkin, ButtonSize.middle, "\u00dcbersicht", "iconOverview");
		// Centred horizontally and vertically centred in the same way as the arrow buttons.
		btnOverview.setPosition(Assets.screenWidth * 0.5f - btnOverview.getWidth() * 0.5f, imgBottomBackground.getHeight() * 0.8f * 0.5f - btnOverview.getHeight() * 0.5f);

		btnOverview.addListener(new EventListener() {
			public boolean handle(Event event) {
				// A touchDown stops the countdown and switches to the question overview.
				if (event.toString() == "touchDown") {
					timer.cancel();
					dispose();
					myBioAppGame.setScreen(new OlympiadeQuestionOverview(myBioAppGame));
				}
				return false;
			}
		});

		//Nächste Frage
		Button.ButtonStyle btnSyleNext = new Button.ButtonStyle();
		btnSyleNext.up = mainSkin.getDrawable("btnNextQuestion");

		Button btnNext = new Button(btnSyleNext);
		// Same square size as the back button, mirrored to the right edge.
		btnNext.setSize(btnBack.getHeight(), btnBack.getWidth());

		btnNext.setPosition(Assets.screenWidth - elementPosition - btnNext.getWidth(), elementPosition);
		/*Befindet man sich auf der letzten Frage wird der Button nicht angezeigt*/
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() + 1 >= myBioAppGame.currentGame.getNumberOfQuestions()) {
			btnNext.setDisabled(true);
			btnNext.setVisible(false);
		}
		/*Wechselt zur nächsten Frage*/
		btnNext.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				lastEvent = "";
				currentEvent = "";
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() + 1);
				timer.cancel();
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionScreen(myBioAppGame));
			}

		});

		// The header stage is drawn after the body, so the bar and buttons cover scrolled content.
		stageHeader.addActor(imgBottomBackground);
		stageHeader.addActor(btnBack);
		stageHeader.addActor(btnOverview);
		stageHeader.addActor(btnNext);

		stageBody.addActor(lblQuestion);

		/*Gestendetektion, Stageintialisierung*/
		GestureDetector myGestureDetector = new GestureDetector(this);
		// The callbacks in this class return false, so the multiplexer passes each event on to the
		// header and body stages.
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		// Only the body stage uses the screen camera; the header keeps its default viewport
		// camera.
		stageBody.getViewport().setCamera(camera);
	}

	/**
	 * Called after each toggle, whether it selected or unselected, passing the game the response
	 * found for the id.
	 */
	private void selectResponse(String responseId) {
		Response r = currentQuestion.getResponseById(responseId);
		myBioAppGame.currentGame.setResponse(r);
	}

	@Override
	public void show() {
		// Puts the body at topBodyStart almost instantly when the screen becomes visible.
		stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));
	}

	@Override
	public void render(float delta) {
		// Clears to a light grey; the batch begin and end draw nothing.
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();

		myBioAppGame.batch.end();

		// Stages are updated and drawn body first, so the header stays on top.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();

		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Setting the multiplexer every frame restores input after dispose has set it to null.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/**
	 * Screen pan deltas grow downward while stage Y grows upward, hence the negation; the clamped
	 * delta is added and the body glides there over one second.
	 */
	private void moveStage(int touchX, int touchY) {
		touchY = -touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY = stagePositionY + touchY;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Shrinks the delta so position plus delta stays within topBodyLimit and bottomBodyLimit: at
	 * 200 with delta 50 and limit 232 the delta becomes 32. After a release the correction pass
	 * may reset the position first.
	 */
	private int checkStageOutSection(int touchY) {
		if (stagePositionY + touchY <= topBodyLimit)
			touchY = (int) (topBodyLimit - stagePositionY);
		if (stagePositionY + touchY >= bottomBodyLimit)
			touchY = (int) (bottomBodyLimit - stagePositionY);
		if (isStageCorrect)
			stageCorrecter(touchY);

		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
			isStageCorrect = false;
		return touchY;
	}

	/**
	 * With a zero delta from touchUp, a position below topBodyStart snaps to it and one above
	 * bottomBodyStart snaps to that, so a release returns the body to its start band.
	 */
	private void stageCorrecter(int touchY) {
		if (stagePositionY + touchY * 5 < topBodyStart)
			stagePositionY = (float) topBodyStart;
		if (stagePositionY + touchY * 5 > bottomBodyStart)
			stagePositionY = (float) bottomBodyStart;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

		// Pausing and resuming the screen pause and resume the running game.
		myBioAppGame.currentGame.pauseGame();
	}

	@Override
	public void resume() {

		myBioAppGame.currentGame.resumeGame();
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Only detaches input; render reattaches the multiplexer if this screen is drawn again.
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
		// Stores a speed scaled from vertical fling velocity; pan resets it to 0.
		animatorSpeed = (int) (velocityY / 30);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Pans are ignored during the first half second; afterwards both event strings become
		// "pan", cancelling a pending tap, and the body moves by the vertical delta.
		if(!screenJustCreated) {
			lastEvent = "pan";
			currentEvent = "pan";
			animatorSpeed = 0;
			moveStage((int) deltaX, (int) deltaY);

			return false;
		}
		else return false;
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
		// Both strings are set so that a following touchUp counts as a tap.
		currentEvent = "touchDown";
		lastEvent = "touchDown";
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A release enables the snap-back pass, and moveStage with zero delta runs it immediately.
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
		return false;
	}

	@Override
	public void pinchStop() {
	}

	/**
	 * This screen reports no background offset: every background position method returns 0.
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
