/*
 * Builds a review screen for the current question of the running game. It shows the topic icon,
 * whether the question was answered correctly, wrongly or not at all, the question text, an
 * optional image, each possible answer and the source logo. Answer rows are tinted green when the
 * answer is correct, and an icon marks the gamer's own picks. Content sits on a body stage that
 * scrolls vertically with pan gestures and snaps back on release. A fixed header stage holds the
 * top menu and a bottom bar with back, overview and next buttons. Each navigation button disposes
 * this screen and builds a fresh one for the new question index.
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
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Acts as a gesture listener, to receive pans, and as a raw input processor, to receive touchUp
 * for snapping; both reach it through the multiplexer built in the constructor.
 */
public class OlympiadeQuestionResponse implements Screen, GestureDetector.GestureListener,
// User interactions ...
		InputProcessor,
		// beyond, this is a ScreenBackground
		ScreenBackground {

	final float MNU_HEIGHT = Assets.headerHeight;
	/**
	 * Target offset of stageBody. Only moveStage changes the Y value, so X keeps its default of 0.
	 */
	private float stagePositionX;
	private float stagePositionY;

	// topBodyStart, topBodyLimit, bottomBodyStart, bottomBodyLimit
	boolean isStageCorrect = false;
	/**
	 * Scroll bounds as fractions of screen height. With a height of 1280, topBodyStart is 10,
	 * topBodyLimit is -150, bottomBodyStart is about 51.8 and bottomBodyLimit is 232. The answer
	 * and logo layout below may overwrite the two bottom values.
	 */
	private double topBodyStart = (Assets.screenHeight) * (0.0078125);
	private double topBodyLimit = (Assets.screenHeight) * (-0.1171875);
	private double bottomBodyStart = (Assets.screenHeight) * (0.040453125);
	private double bottomBodyLimit = (Assets.screenHeight) * (0.18125);

	// Some core-components
	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stageHeader;
	Stage stageBody;
	ActorGestureListener myActorGestureListener;
	float lastTimeMoved;
	int animatorSpeed = 0;

	// Ways to listen for keys or gestures
	GestureDetector myGestureDetector;
	InputMultiplexer myMultiplexer;

	Image imgResponseSelected;
	Skin mainSkin;
	TopMenu tm;
	Texture myTexture;
	Question currentQuestion;
	/**
	 * Lets the anonymous image listener pass this screen on as the screen to return to, since
	 * `this` inside the listener refers to the listener.
	 */
	OlympiadeQuestionResponse screen = this;

	boolean responseSelected = false;
	int timeRemain = 0;

	Timer.Task timerId;

	// Constants for GUI
	float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
	float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
	/**
	 * Stays true for 0.5 seconds after construction. During that time pan ignores movement, so a
	 * drag that carries over from the previous screen does not scroll this one.
	 */
	private Boolean screenJustCreated;

	/**
	 * Lays out the body from top to bottom. nextCartridgePosition acts as a cursor that each block
	 * moves down: result label, question, image, answers, then source logo.
	 */
	public OlympiadeQuestionResponse(final BioApp bioAppGame) {

		// Initializers ...
		this.myBioAppGame = bioAppGame;
		this.myMultiplexer = new InputMultiplexer();
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		this.stageHeader = new Stage();
		this.stageBody = new Stage();

		this.mainSkin = myBioAppGame.bioAppSkin;
		// The question is fixed for this instance. Moving to another question changes the game's
		// index and builds a new screen.
		this.currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		screenJustCreated = true;
		// let's start by blocking the "screen-just-created"
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				screenJustCreated = false;
			}

		}, 0.5f);

		// Topic icon added to the top menu
		Topic questionTopic = Assets.topics.topics.first();
		// Takes the first topic whose id matches the question's topic. If none matches, the first
		// topic in the list is kept.
		for (Topic t : Assets.topics.topics) {
			if (t.getId().equals(currentQuestion.getTopicId())) {
				questionTopic = t;
				break;
			}
		}
		Image imgTopicLogo = questionTopic.getIcon();
		// Topics without a ready icon fall back to the skin drawable named by their resource
		// field.
		if (imgTopicLogo == null) {
			imgTopicLogo = new Image(mainSkin.getDrawable(questionTopic.resource));
		}
		tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(), myBioAppGame.currentGame.getCurrentQuestionNumber(), myBioAppGame.currentGame.getNumberOfQuestions());
		// The menu is positioned at the top edge. Its progress bar and circle are removed because
		// this screen only reviews answers.
		tm.setPosition(0, Assets.screenHeight);
		tm.removeProgressBar();
		tm.removeProgressCircle();
		stageHeader.addActor(tm);

		// Result Header: tells the user, if he has answered the question right
		Label lblResult = new Label("Resultat", new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
		// Placed below the menu's lower edge, minus the header gap and the label's own height.
		lblResult.setPosition(Assets.screenWidth * 0.05f, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblResult.getHeight());

		// Question: Adding the question-label and arrange it on the display
		String lbl;
		// A failing label lookup is logged and replaced by an empty string, so the screen still
		// builds.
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
		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, lblResult.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
		lblQuestion.layout();

		// Keeps track where the last element was positioned
		int nextCartridgePosition = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - (0.1 * Assets.screenHeight));
		// Images, if needed
		if (currentQuestion.getImageId() != null) {
			// The image button, its shadow and the magnifier overlay are created together. If
			// anything in the try block throws, the stack trace is printed and the answers are
			// laid out from whatever cursor value had been reached.
			RoundedImageButton rImgBtn = null;
			Image shadow = null;
			Image magnifier = new Image(mainSkin.getDrawable("magnifier"));
			try {
				shadow = new Image(mainSkin.getDrawable("imgShadow"));
				rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());
				shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
				nextCartridgePosition = (int) (nextCartridgePosition - rImgBtn.getHeight());
				// The image sits at 80% of the screen width, right of the question text.
				rImgBtn.setPosition((float) (Assets.screenWidth * 0.8), (float) nextCartridgePosition);
				// The shadow is offset 5 pixels right and 5 down to give a drop effect.
				shadow.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() - 5);
				magnifier.setSize(rImgBtn.getWidth() / 3, rImgBtn.getHeight() / 3);
				magnifier.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() + 5);
				rImgBtn.addListener(new EventListener() {

					@Override
					public boolean handle(Event event) {
						if (event.toString() == "touchDown") {
							myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, currentQuestion.getImageId() + ".png", screen));
						}
						return false;
					}

				});
				stageBody.addActor(shadow);
				stageBody.addActor(rImgBtn);
				stageBody.addActor(magnifier);
				nextCartridgePosition = (int) (nextCartridgePosition - (Assets.screenHeight * 0.05));
				// When the question text is shorter than 30% of the screen height, the label
				// narrows to 70% of the width so it fits beside the image. The image top is
				// aligned with the label top, and the cursor is recomputed from the bottom of the
				// wrapped text.
				if (lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3) {
					lblQuestion.setWidth((float) (Assets.screenWidth * 0.7));
					rImgBtn.setY(lblQuestion.getTop() - rImgBtn.getHeight());
					shadow.setY(rImgBtn.getY() - 5);
					magnifier.setY(rImgBtn.getY() + 5);
					lblQuestion.layout();
					nextCartridgePosition = (int) (lblQuestion.getY() + lblQuestion.getHeight() - lblQuestion.getGlyphLayout().height - (Assets.screenHeight * 0.04));
				}
				// When the text is shorter than the image, the answers start below the image
				// instead.
				if (lblQuestion.getGlyphLayout().height < rImgBtn.getHeight()) {
					nextCartridgePosition = (int) (rImgBtn.getY() - (Assets.screenHeight * 0.04));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Checked in order: correct first, then unanswered, otherwise wrong. Only the correct case
		// uses the green title color.
		if (currentQuestion.isCurrentResponseCorrect()) {
			lblResult.setText("Frage richtig beantwortet");
			lblResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
		} else if (!currentQuestion.isAnswered()) {
			lblResult.setText("Frage nicht beantwortet");
			lblResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
		} else {
			lblResult.setText("Frage falsch beantwortet");
			lblResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
		}

		// Lays out one row per response returned for this level and cheat setting.
		for (Response response : currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue())) {
			Label lblAnswer = new Label(response.getLabel(), new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
			lblAnswer.setAlignment(Align.left);
			lblAnswer.setWidth(Assets.screenWidth * 0.78f);
			lblAnswer.setWrap(true);
			lblAnswer.layout();
			// The label height is set to the wrapped text height so the vertical centering below
			// uses the real text size.
			lblAnswer.setHeight(lblAnswer.getGlyphLayout().height);

			Image imgBgAnswer = new Image(mainSkin.getDrawable("lblResponseCenter"));
			imgBgAnswer.setAlign(Align.left);
			imgBgAnswer.setWidth(Assets.screenWidth);
			// The row background is the text height plus 5% of the screen height as padding. Its
			// top edge is placed at the cursor.
			imgBgAnswer.setHeight(lblAnswer.getHeight() + (Assets.screenHeight * 0.05f));
			imgBgAnswer.setPosition(0, nextCartridgePosition - imgBgAnswer.getHeight());
			// The text starts at 20% of the width and is centered vertically within the
			// background.
			lblAnswer.setPosition(Assets.screenWidth * 0.20f, imgBgAnswer.getY() + (imgBgAnswer.getHeight() / 2) - (lblAnswer.getHeight() / 2));

			Image imgIconAnswer = new Image();
			imgIconAnswer.setAlign(Align.left);
			// A square icon, 3% of the width in landscape or 10% in portrait.
			imgIconAnswer.setHeight(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.1f));
			imgIconAnswer.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.1f));
			// With identity set to false, libGDX Array.contains compares by equals. The filled
			// icon therefore marks responses the gamer chose.
			if (currentQuestion.getGamerResponses().contains(response, false) == true) {
				imgIconAnswer.setDrawable(Assets.imgAnswerSelected);
			} else {
				imgIconAnswer.setDrawable(Assets.imgAnswerNotSelected);
			}

			// The background shows correctness independently of the gamer's choice. A selected
			// grey row is a wrong pick, and an unselected green row is a missed answer.
			if (currentQuestion.isResponseCorrect(response)) {
				imgBgAnswer.setColor(Settings.BG_COLOR_GREEN);
			} else {
				imgBgAnswer.setColor(Settings.BG_COLOR_GREY);
			}
			// X centers the icon in the margin left of the text, at half the label's x. Y centers
			// it on the row, because the background's top is the cursor.
			imgIconAnswer.setPosition((lblAnswer.getX() / 2 - (imgIconAnswer.getWidth() / 2)), nextCartridgePosition - (imgBgAnswer.getHeight() / 2) - (imgIconAnswer.getHeight() / 2));

			stageBody.addActor(imgBgAnswer);
			stageBody.addActor(imgIconAnswer);
			stageBody.addActor(lblAnswer);
			// The next row starts 2% of the screen height below this row.
			nextCartridgePosition = (int) (imgBgAnswer.getY() - (Assets.screenHeight * 0.02f));
			float newbottomBodystart = lblAnswer.getY() - nextCartridgePosition - nextCartridgePosition;
			// Once the cursor drops below 0, the bottom scroll bounds are replaced by values
			// derived from this row's position. This changes how far moveStage lets the body rise.
			if (nextCartridgePosition < 0) {
				bottomBodyStart = newbottomBodystart + (Assets.screenHeight * 0.15f);
				bottomBodyLimit = newbottomBodystart + (Assets.screenHeight * 0.2f);
			}
		}

		// The bottom bar spans 13% of the screen height at y 0. It is added to the header stage,
		// so it never scrolls.
		Image imgBottomBackground = new Image(Assets.bottomBarBackground);
		imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
		imgBottomBackground.setPosition(0, 0);

		Image sourceLogo = null;
		// There is no break here, so if several sources share the id, the last match supplies the
		// logo.
		for (Source mySource : Assets.sources.sources) {
			if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
				sourceLogo = mySource.getLogo();
			}
		}
		if (sourceLogo != null) {
			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();
			// The logo is scaled to 7% of the screen width in height and keeps its aspect ratio.
			// For example, a 200×100 logo on a 720-wide screen becomes 50.4 high and 100.8 wide.
			sourceLogo.setHeight(Assets.screenWidth * 0.07f);
			sourceLogo.setWidth((width / height) * sourceLogo.getHeight());
			// While the cursor is still above the bar, the logo rests on the bar's top. Otherwise
			// it goes below the cursor with a gap of 5% of the width.
			if (nextCartridgePosition > imgBottomBackground.getTop()) {
				sourceLogo.setPosition((Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f), imgBottomBackground.getTop());
			} else {
				sourceLogo.setPosition((Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f), nextCartridgePosition - (Assets.screenWidth * 0.05f) - sourceLogo.getHeight());
			}
			nextCartridgePosition = (int) (sourceLogo.getY() - (Assets.screenHeight * 0.02));
			float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;
			// The same bound recalculation as for the answer rows, with a threshold of 5% of the
			// screen height instead of 0.
			if (nextCartridgePosition < (Assets.screenHeight * 0.05f)) {
				bottomBodyStart = newbottomBodystart + (Assets.screenHeight * 0.13f);
				bottomBodyLimit = newbottomBodystart + (Assets.screenHeight * 0.2f);
			}
			stageBody.addActor(sourceLogo);
		}

		// BackButton-Style
		Button.ButtonStyle btnSylePrevious = new Button.ButtonStyle();
		btnSylePrevious.up = mainSkin.getDrawable("btnPreviousQuestion");
		Button btnBack = new Button(btnSylePrevious);
		// The button is 55% of the bar's height. elementPosition centers it within the lower 80%
		// of the bar. With a bar of 166.4, the button is 91.52 and elementPosition is 66.56 -
		// 45.76 = 20.8.
		btnBack.setSize(imgBottomBackground.getHeight() * 0.55f, imgBottomBackground.getHeight() * 0.55f);
		float elementPosition = (imgBottomBackground.getHeight() * 0.8f) * 0.5f - btnBack.getHeight() * 0.5f;
		btnBack.setPosition(elementPosition, elementPosition);
		// Question numbers are zero-based, so index 0 hides the back button.
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) { // means the first question!
			btnBack.setDisabled(true);
			btnBack.setVisible(false);
		}
		btnBack.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The index changes before the new screen is built, because the constructor reads
				// the current question. dispose runs first to detach this screen's input
				// processor.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() - 1);
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionResponse(myBioAppGame));
			}

		});

		BioAppButton btnOverview = new BioAppButton(mainSkin, ButtonSize.middle, "Übersicht", "iconOverview");
		btnOverview.setPosition(Assets.screenWidth * 0.5f - btnOverview.getWidth() * 0.5f, (imgBottomBackground.getHeight() * 0.8f) * 0.5f - btnOverview.getHeight() * 0.5f);
		// On touchDown, this screen is detached and the result overview is shown.
		btnOverview.addListener(new EventListener() {

			@Override
			public boolean handle(Event event) {
				if (event.toString() == "touchDown") {
					dispose();
					myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
				}
				return false;
			}

		});

		// NextButton-Style
		Button.ButtonStyle btnSyleNext = new Button.ButtonStyle();
		btnSyleNext.up = mainSkin.getDrawable("btnNextQuestion");
		Button btnNext = new Button(btnSyleNext);
		btnNext.setSize(btnBack.getHeight(), btnBack.getWidth());
		// Mirrors the back button from the right edge, using the same inset.
		btnNext.setPosition(Assets.screenWidth - elementPosition - btnNext.getWidth(), elementPosition);
		// The last index is the question count minus one.
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1) { // means the last question!
			btnNext.setDisabled(true);
			btnNext.setVisible(false);
		}
		btnNext.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() + 1);
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionResponse(myBioAppGame));
			}

		});

		// Navigation controls go on the header stage so they stay fixed. The result and question
		// labels go on the scrolling body stage.
		stageHeader.addActor(imgBottomBackground);
		stageHeader.addActor(btnBack);
		stageHeader.addActor(btnOverview);
		stageHeader.addActor(btnNext);
		stageBody.addActor(lblResult);
		stageBody.addActor(lblQuestion);

		// Finally, tell the app which processors are "listeners" ...
		GestureDetector myGestureDetector = new GestureDetector(this);
		// The multiplexer offers each event to processors in this order until one returns true.
		// Because this screen's gesture and input callbacks return false, touches still reach both
		// stages' buttons.
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		// Only the body stage uses this screen's camera. The header stage keeps its own viewport
		// camera.
		stageBody.getViewport().setCamera(camera);
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		// Clears the frame to white each time, before anything is drawn.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		// Nothing to do
		myBioAppGame.batch.begin();
		// An empty begin/end pair that only applies the camera projection. No sprites are drawn
		// here.
		myBioAppGame.batch.end();

		// The body is drawn first so the header and bottom bar cover content that scrolls beneath
		// them.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();

		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Including the multiplexer, allows more than
		// 1 processors hence multiple ways to control
		// the screen.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/**
	 * Screen-space pan deltas grow downward while stage Y grows upward, so the delta is negated. A
	 * downward drag of 20 becomes -20, clamped, added to the offset, and then animated with a
	 * one-second swing-out move.
	 */
	private void moveStage(int touchX, int touchY) {
		touchY = -touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY += touchY;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
	}

	/**
	 * Clamps the step so the offset stays within the limits. At offset 200 with a bottom limit of
	 * 232, a step of 50 becomes 32.
	 */
	private int checkStageOutSection(int touchY) {
		if ((stagePositionY + touchY) <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}
		if ((stagePositionY + touchY) >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}
		// The flag is set only by touchUp, so snapping happens on release and not during a drag.
		if (isStageCorrect) {
			stageCorrecter(touchY);
		}

		// The flag is cleared once the offset lies strictly between the limits, so the snap
		// normally affects only the release call that set it.
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
			isStageCorrect = false;
		}

		return touchY;
	}

	/**
	 * Pulls the offset back toward the resting bounds when it has gone 30 pixels past them. On
	 * release the step is usually 0. With topBodyStart at 10, an offset of -50 is at or below -20
	 * and snaps to 10. With bottomBodyStart at 51.8, an offset of 90 snaps to 51.8.
	 */
	private void stageCorrecter(int touchY) {
		// following if-conditions should stabilize the stage in those areas (with a theoretical
		// magnet):
		if (stagePositionY + (touchY * 5) <= topBodyStart - 30) {
			stagePositionY = (float) topBodyStart;
		}

		if (stagePositionY + (touchY * 5) >= bottomBodyStart + 30) {
			stagePositionY = (float) bottomBodyStart;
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
		// make sure, there are no related gestureListener or inputProcessor remain
		// after deleting the screen!
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// The unused gesture callbacks return false so the multiplexer keeps passing events on to
		// the stages.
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
		// The float deltas are truncated to whole pixels before scrolling.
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
			Vector2 pointer2) {
		return false;
	}

	// ********************************************
	// Neither all of those keyboard-commands...
	// ... are at the moment in use
	// ********************************************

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
		// Marks the release so the following zero-step move applies the snap in stageCorrecter.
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

	// ********************************************
	// ScreenBackground related methods
	// ********************************************

	@Override
	public float getBackgroundPositionY() {
		// No background or parallax offsets are tracked here, so each of these ScreenBackground
		// methods reports 0.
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
