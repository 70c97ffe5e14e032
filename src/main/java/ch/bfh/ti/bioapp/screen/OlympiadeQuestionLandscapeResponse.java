/*
 * Builds a landscape review screen for one already answered question of the current game, showing
 * its text, an optional image, a verdict label and the response rows: rows of correct answers get
 * a green background, and a marker shows which rows the gamer picked. Widgets sit on two stages:
 * stageBody holds the verdict, question text and image, and is drawn through its own camera, while
 * stageHeader holds everything that stays fixed. Input passes through a multiplexer in this order:
 * gesture detector, this screen, header stage, body stage. On touch devices a pan moves stageBody
 * up or down within bounds the constructor computes from the layout. On desktop the mouse wheel
 * moves the body camera instead. Navigation replaces the screen with a fresh instance after
 * changing the game's current question index, and the overview button opens a modal score dialog.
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
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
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
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**Landscape screen showing the evaluated answer of an Olympiade question.
 * 
 *
 */
public class OlympiadeQuestionLandscapeResponse implements Screen, GestureListener, InputProcessor, ScreenBackground {

	final float MNU_HEIGHT = Assets.headerHeight;

	// Private variables
	private float stagePositionX;
	private float stagePositionY;
	/**
	 * Set on touch release so the next moveStage snaps the body back; cleared once the position
	 * lies strictly between the two limits.
	 */
	boolean isStageCorrect = false;

	/**
	 * Drag bounds and snap targets in stage units. The limits clamp a drag and the start values
	 * are where an overshoot snaps back to. For example, a screen height of 1280 gives
	 * topBodyStart 10, topBodyLimit -150, bottomBodyStart about 51.8 and bottomBodyLimit 232. The
	 * constructor may replace both bottom values when the content is taller.
	 */
	private double topBodyStart = Assets.screenHeight * 0.0078125;
	private double topBodyLimit = Assets.screenHeight * -0.1171875;
	private double bottomBodyStart = Assets.screenHeight * 0.040453125;
	private double bottomBodyLimit = Assets.screenHeight * 0.18125;
	/**
	 * Camera y right after setToOrtho, which is half the screen height; the desktop scroll limits
	 * are measured from it.
	 */
	private double cameraStartingPositionY;
	/**
	 * Becomes true only when the question text is too tall to fit; desktop wheel scrolling is
	 * ignored while it is false.
	 */
	private boolean isScrollNeeded = false;
	
	/**
	 * Diameter of each per-question point in the overview dialog.
	 */
	float pointSize = Assets.screenWidth * 0.045f;

	// Objects
	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stageHeader;
	Stage stageBody;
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
	OlympiadeQuestionLandscapeResponse qs = this;
	boolean responseSelected = false;
	int timeRemain = 0;
	Task timerId;
	private Task settingsRotation;
	float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
	float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
	/**
	 * Fixed dialog size, returned by the dialog's getPrefWidth and getPrefHeight overrides.
	 */
	float popUpWidth;
	float popUpHeight;
	private Label lblNbrAnswer;
	private TextButton btnSettings;

	/**
	 * Cleared by a timer 0.5 s after construction; pan() ignores gestures until then.
	 */
	private Boolean screenJustCreated;

	/**
	 * Olympiade Screen 
	 * 
	 * @param bioAppGame
	 */
	public OlympiadeQuestionLandscapeResponse(BioApp bioAppGame) {

		// The current question is read once here, so the screen never updates in place: every
		// navigation builds a new instance.
		myBioAppGame = bioAppGame;
		myMultiplexer = new InputMultiplexer();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
		
		
		screenJustCreated = true;
		popUpWidth = Assets.screenWidth * 0.5f;
		// Height keeps a fixed ratio to width; with a screen width of 1920 the dialog is 960 wide
		// and about 892 high.
		popUpHeight = 0.9288256f * popUpWidth;
		
		// ignore pan gestures shortly after the screen was created
		Task timeToWait = new Timer.Task() {
			
			@Override
			public void run() {
				screenJustCreated = false;
			}
		};
		Timer.schedule(timeToWait, 0.5f);

		/*
		 * HEADER *
		 */

		// {@TopMenu}
		Topic questionTopic = Assets.topics.topics.first(); // default topic

		// Picks the topic whose id matches the question's topic id, stopping at the first match;
		// if none matches, the first topic stays.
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
		
		//	topic-title
		tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(), myBioAppGame.currentGame.getCurrentQuestionNumber(),
				myBioAppGame.currentGame.getNumberOfQuestions());
		// Anchored at the top edge of the screen, with progress bar and circle removed because
		// this screen only reviews answers.
		tm.setPosition(0, Assets.screenHeight);
		tm.removeProgressBar();
		tm.removeProgressCircle();
		stageHeader.addActor(tm);

		Label lblResult = new Label("Resultat", new LabelStyle(Assets.fontTopicLevelTitle,
				Settings.FONT_COLOR_GREEN_TITLE));
		// Placed just below the top menu's exceed point; its y later seeds nextCartridgePosition,
		// the shared top edge for the question text and the first response row.
		lblResult.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, tm.getExceedPoint()
				- Settings.SCREEN_MARGIN_LEFT * 0.3f - lblResult.getHeight());

		// Settings Button
		
		TextButtonStyle txtBtnStyleSettings = new TextButtonStyle();
		txtBtnStyleSettings.font = Assets.font;
		txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");
		btnSettings = new TextButton("", txtBtnStyleSettings);
		// Transform must be enabled for scene2d to render the rotation actions added by the task
		// below.
		btnSettings.setTransform(true);
		btnSettings.setSize(Assets.screenHeight * 0.08f, Assets.screenHeight * 0.08f);
		btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT / 3f
				- btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3f);
		btnSettings.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Passes this screen to the options screen; it is not disposed here.
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));
			}
		});

		btnSettings.setOrigin(btnSettings.getWidth() / 2, btnSettings.getHeight() / 2);
		stageHeader.addActor(btnSettings);
		// This task repeats every 0.1 s while the screen is shown, turning the settings button 1
		// degree each time, which is 10 degrees per second: hide() cancels it and show() starts it
		// again. The origin was set to the centre first so the button spins in place.
		settingsRotation = Timer.schedule(new Task() {

			@Override
			public void run() {
				btnSettings.addAction(Actions.rotateBy(1));
			}

		}, 0, 0.1f);

		/*
		 * BODY *
		 */

		// {@Question-Label}
		String lbl = "";
		// A failing getLabel leaves the text empty and logs the question id instead of aborting
		// construction.
		try {			
			lbl = currentQuestion.getLabel();			
		} catch(Exception e) {
			Gdx.app.log("resources", "No Question-Label for Question: "+currentQuestion.getId());
		}
		Label lblQuestion = new Label(lbl, new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		// The width is fixed before wrapping so the wrapped preferred height can be read later for
		// the overflow check.
		lblQuestion.setWidth(Assets.screenWidth * 0.44f);
		lblQuestion.setWrap(true);
		// The question text starts in the left column and the response rows in the right half,
		// both from this same y.
		int nextCartridgePosition = (int) (lblResult.getY() - Settings.SCREEN_MARGIN_LEFT * 0.2);
		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f,
				nextCartridgePosition - lblQuestion.getHeight());
		lblQuestion.layout();

		// {@Image}
		if (currentQuestion.getImageId() != null) {
			// The image gets an area 41 % of the screen high and 44 % wide in the left column.
			float screenSpaceHeight = Assets.screenHeight * 0.41f;
			float screenSpaceWidth = Assets.screenWidth * 0.44f;

			RoundedImageButton rImgBtn = null;
			Image shadowRight = null;
			Image shadowBottom = null;
			try {
				shadowRight = new Image(mainSkin.getDrawable("imgShadow"));
				shadowBottom = new Image(mainSkin.getDrawable("imgShadow"));
				rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());
				shadowRight.setSize(rImgBtn.getHeight(), rImgBtn.getHeight());
				shadowBottom.setSize(rImgBtn.getWidth(), rImgBtn.getWidth());

				// Centres the image vertically in its area above the bottom margin.
				float calculateY = Settings.SCREEN_MARGIN_LEFT * 0.6f
						+ (screenSpaceHeight - rImgBtn.getHeight()) / 2;

				// Kontrolle Questiontext zu lang
				if (lblQuestion.getPrefHeight() > Assets.screenHeight * 0.35f) {

					// When the text is taller than 35 % of the screen, the image is pushed down by
					// the overflow, which can make calculateY negative. Subtracting calculateY
					// from the bottom bounds then widens the drag range by the same amount, and
					// scrolling becomes enabled. For example, with a height of 1000 and a
					// preferred text height of 500, calculateY drops by 100 plus half the header
					// spacing.
					calculateY = (calculateY - (lblQuestion.getPrefHeight()
							- Assets.screenHeight * 0.4f + Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f));

					bottomBodyStart = Assets.screenHeight * 0.040453125 - (double) calculateY;
					bottomBodyLimit = Assets.screenHeight * 0.18125 - (double) calculateY;
					isScrollNeeded = true;
				}

				rImgBtn.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f,
						calculateY);
				shadowRight.setPosition(rImgBtn.getX() + 30
						+ (rImgBtn.getWidth() - rImgBtn.getHeight()), rImgBtn.getY() - 30);
				shadowBottom.setPosition(rImgBtn.getX() + 30, rImgBtn.getY() - 30);
				stageBody.addActor(rImgBtn);
			} catch (Exception e) {
				// Any failure while building the image only prints the stack trace; the rest of
				// the layout continues without the image.
				e.printStackTrace();
			}
		}

		// {@Label}
		if (currentQuestion.isCurrentResponseCorrect()) {
			lblResult.setText("Frage richtig beantwortet");
			lblResult.setStyle(new LabelStyle(Assets.fontTopicLevelTitle,
					Settings.FONT_COLOR_GREEN_TITLE));
		} else if (!currentQuestion.isAnswered()) {
			lblResult.setText("Frage nicht beantwortet");
			lblResult.setStyle(new LabelStyle(Assets.fontTopicLevelTitle,
					Settings.FONT_COLOR_RED_SCORE));
		} else {
			lblResult.setText("Frage falsch beantwortet");
			lblResult.setStyle(new LabelStyle(Assets.fontTopicLevelTitle,
					Settings.FONT_COLOR_RED_SCORE));
		}

		// {@Label} Response Cartridges

		for (Response response : currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel,
				myBioAppGame.gamer.getCheatModeValue())) {
			Label lblAnswer = new Label(response.getLabel(), new LabelStyle(
					Assets.fontSmall, Settings.FONT_COLOR_BLACK_TEXT));
			lblAnswer.setAlignment(Align.left);
			lblAnswer.setWidth(Assets.screenWidth * 0.4f);
			lblAnswer.setWrap(true);
			lblAnswer.layout();
			// The height is taken from the glyph layout so the background below can fit the
			// wrapped text.
			lblAnswer.setHeight(lblAnswer.getGlyphLayout().height);

			Image imgBgAnswer = new Image(mainSkin.getDrawable("lblResponseCenter"));
			imgBgAnswer.setAlign(Align.left);

			imgBgAnswer.setWidth(Assets.screenWidth * 0.5f);
			// Background height is the text height plus 5 % of the screen height, leaving padding
			// around the centred label.
			imgBgAnswer.setHeight(lblAnswer.getHeight() + Assets.screenHeight * 0.05f);

			imgBgAnswer.setPosition(Assets.screenWidth * 0.5f, nextCartridgePosition
					- imgBgAnswer.getHeight());

			// Centres the label vertically inside its background.
			lblAnswer.setPosition(Assets.screenWidth * 0.565f,
					imgBgAnswer.getY() + imgBgAnswer.getHeight() / 2 - lblAnswer.getHeight()
							/ 2);

			// Response-Icon(check/begin)
			Image imgIconAnswer = new Image();
			imgIconAnswer.setAlign(Align.left);
			imgIconAnswer.setHeight(Assets.screenWidth * 0.04f);
			imgIconAnswer.setWidth(Assets.screenWidth * 0.04f);
			// Array.contains with identity false compares with equals, so a marker shows any
			// response equal to one the gamer chose.
			if (currentQuestion.getGamerResponses().contains(response, false)) {
				imgIconAnswer.setDrawable(Assets.imgAnswerSelected);
			} else {
				imgIconAnswer.setDrawable(Assets.imgAnswerNotSelected);
			}

			// Background colour marks correctness independently of the marker, so a picked wrong
			// answer shows a selected marker on grey.
			if (currentQuestion.isResponseCorrect(response)) {
				imgBgAnswer.setColor(Settings.BG_COLOR_GREEN);
			} else {
				imgBgAnswer.setColor(Settings.BG_COLOR_GREY);
			}

			// The marker sits 1.35 of its widths left of the text and is centred on the row's
			// height.
			imgIconAnswer.setPosition(lblAnswer.getX() - 1.35f * imgIconAnswer.getWidth(),
					nextCartridgePosition - imgBgAnswer.getHeight() / 2
							- imgIconAnswer.getHeight() / 2);

			// Rows go on stageHeader, so body panning and desktop scrolling do not move them.
			stageHeader.addActor(imgBgAnswer);
			stageHeader.addActor(imgIconAnswer);
			stageHeader.addActor(lblAnswer);
			
			// The next row starts 2 % of the screen height below this background.
			nextCartridgePosition = (int) (imgBgAnswer.getY() - Assets.screenHeight
					* 0.02f);

			// When rows run below the screen bottom, the bottom bounds grow with the overflow. For
			// example, a label at y -20 with nextCartridgePosition -60 gives -20 + 60 + 60 = 100,
			// so bottomBodyStart becomes 100 plus 15 % of the screen height.
			float newbottomBodystart = lblAnswer.getY() - nextCartridgePosition
					- nextCartridgePosition;
			if (nextCartridgePosition < 0) {
				bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.15f;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
			}
		}

		// {@Image} Source Logo
		Image sourceLogo = null;
		// The loop has no break, so if several sources share the id, the last one wins.
		for (Source mySource : Assets.sources.sources) {
			if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId()
					.equals(mySource.getId())) {
				sourceLogo = mySource.getLogo();
			}
		}

		if (sourceLogo != null) {
			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();
			sourceLogo.setHeight(Assets.screenHeight * 0.05f);
			// Scales the logo to 5 % of the screen height while keeping its aspect ratio: a
			// 200×100 logo on a 1000-high screen becomes 100×50.
			sourceLogo.setWidth(width / height * sourceLogo.getHeight());
			sourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f,
					Assets.screenHeight - Assets.headerHeight + sourceLogo.getHeight()
							* 0.3f);

			// Same bottom-bound widening as for the rows, triggered when the logo leaves less than
			// 5 % of the screen height below it.
			nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight * 0.02);
			float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition
					- nextCartridgePosition;
			if (nextCartridgePosition < Assets.screenHeight * 0.05f) {
				bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13f;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
			}

			stageHeader.addActor(sourceLogo);
		}

		// {@Button} Back & Forth
		ButtonStyle btnStylePrevious = new ButtonStyle();
		btnStylePrevious.up = mainSkin.getDrawable("btnPreviousQuestion");
		Button btnBack = new Button(btnStylePrevious);
		btnBack.setSize(Assets.screenHeight * 0.0715f, Assets.screenHeight * 0.0715f);
		btnBack.setPosition(Assets.screenWidth * 0.51f, Settings.SCREEN_MARGIN_LEFT / 3f);
		// Question numbers are zero-based here: back is hidden at index 0 and next at count minus
		// 1.
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) {
			btnBack.setDisabled(true);
			btnBack.setVisible(false);
		}
		btnBack.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// dispose() only clears the global input processor; the new screen's render sets
				// its own multiplexer again.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame
						.getCurrentQuestionNumber() - 1);
				dispose();
				myBioAppGame
						.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
			}
		});

		ButtonStyle btnStyleNext = new ButtonStyle();
		btnStyleNext.up = mainSkin.getDrawable("btnNextQuestion");
		Button btnNext = new Button(btnStyleNext);
		// Uses back's height and width, which are equal, so next is the same square.
		btnNext.setSize(btnBack.getHeight(), btnBack.getWidth());
		btnNext.setPosition(
				btnSettings.getX() - Settings.SCREEN_MARGIN_LEFT / 3f - btnNext.getWidth(),
				Settings.SCREEN_MARGIN_LEFT / 3f);
		if (myBioAppGame.currentGame.getCurrentQuestionNumber() >= myBioAppGame.currentGame
				.getNumberOfQuestions() - 1) {
			btnNext.setDisabled(true);
			btnNext.setVisible(false);
		}
		btnNext.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame
						.getCurrentQuestionNumber() + 1);
				dispose();
				myBioAppGame
						.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
			}
		});

		BioAppButton btnOverview = new BioAppButton(mainSkin, ButtonSize.middle,
				"Übersicht", "iconOverview");
		// Centres the overview button between back's left edge and next's right edge. For example,
		// back at x 100 and next at x 900 with width 50 give a centre of 525, minus half the
		// button width.
		btnOverview.setPosition((btnNext.getWidth() + btnNext.getX() - btnBack.getX())
				/ 2 + btnBack.getX() - 0.5f * btnOverview.getWidth(),
				Settings.SCREEN_MARGIN_LEFT / 3f);
		btnOverview.addListener(new EventListener() {

			@Override
			public boolean handle(Event event) {
				// Acts only on events whose string form equals touchDown; returning false lets the
				// event continue to other listeners.
				if (event.toString() == "touchDown") {
					// The input processor cleared here is restored by the next render call, so the
					// dialog still receives touches.
					dispose();
					WindowStyle ws = new Window.WindowStyle();
					ws.titleFont = Assets.fontTopicLevelCaption;
					ws.titleFontColor = Color.WHITE;
					ws.background = myBioAppGame.bioAppSkin.getDrawable("windowsModal");
					ws.stageBackground = myBioAppGame.bioAppSkin
							.getDrawable("windowsModal_background");
					Dialog dlgPreSet = new Dialog("", ws) {

						@Override
						public float getPrefWidth() {
							return popUpWidth;
						}

						@Override
						public float getPrefHeight() {
							return popUpHeight;
						}
					};
					dlgPreSet.setModal(true);
					dlgPreSet.setMovable(false);
					dlgPreSet.setResizable(false);

					dlgPreSet.getTitleLabel().setText("Spielende");
					
					LabelStyle lblStyleTitle = new LabelStyle();

					lblStyleTitle.font = Assets.fontTopicLevelCaption;
					lblStyleTitle.fontColor = Settings.FONT_COLOR_BRAUN;
					lblNbrAnswer = new Label("Punkte "
							+ myBioAppGame.currentGame.getScore()
							+ "/"
							+ myBioAppGame.currentGame.getMaximumPoint(),
							lblStyleTitle);
					lblNbrAnswer.setAlignment(Align.center);
					
					dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);
					dlgPreSet.getContentTable().add(lblNbrAnswer)
							.width(Assets.screenWidth * 0.7f).center()
							.padTop(Assets.screenHeight * 0.05f).row();

					
					Table tblAnswer = new Table();
					tblAnswer.setWidth(dlgPreSet.getPrefWidth() * 0.9f);
					tblAnswer.align(Align.topLeft);
					
					dlgPreSet.getContentTable().add(tblAnswer)
					.width(Assets.screenWidth * 0.45f).center()
					.padTop(Assets.screenHeight * 0.05f).row();

					// Spreads ITEMS_IN_A_ROW points across the table width with equal gaps. For
					// example, a table 450 wide, a point size of 45 and five per row give (450 -
					// 225) / 4 = 56.25.
					float spaceBetweenPoints = (tblAnswer.getWidth() - Settings.ITEMS_IN_A_ROW * pointSize) / (Settings.ITEMS_IN_A_ROW - 1);
					tblAnswer.row().height(pointSize + .5f * spaceBetweenPoints);					

					// true-Points
					for ( int i = 0; i < myBioAppGame.currentGame.getNumberOfQuestions(); i++ ) {
						// Copied into a final local so each point's listener keeps its own index.
						final int indexOfQuestion = i;
						myBioAppGame.currentGame.setCurrentQuestion(i);
						if (myBioAppGame.currentGame.getCurrentQuestion()
								.isCurrentResponseCorrect()) {
							ImageButton greenCircle = new ImageButton(mainSkin.getDrawable(
									"btnAnsweredQuestion"));
							greenCircle.getImage().setFillParent(true);
							tblAnswer.add(greenCircle).width(pointSize).height(pointSize).align(Align.top);

							greenCircle.addListener(new ChangeListener() {

								@Override
								public void changed(ChangeEvent event, Actor actor) {
									// Tapping a point opens the review of that question; this
									// instance is not disposed on that path.
									myBioAppGame.currentGame
											.setCurrentQuestion(indexOfQuestion);
									myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(
											myBioAppGame));
								}
							});
						} else {
							// false-Points
							ImageButton redCircle = new ImageButton(mainSkin.getDrawable(
									"btnAnsweredQuestionFalse"));
							redCircle.getImage().setFillParent(true);
							redCircle.setSize(pointSize,
									pointSize);
							tblAnswer.add(redCircle).width(pointSize).height(pointSize).align(Align.top);

							redCircle.addListener(new ChangeListener() {

								@Override
								public void changed(ChangeEvent event, Actor actor) {
									myBioAppGame.currentGame
											.setCurrentQuestion(indexOfQuestion);
									myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(
											myBioAppGame));
								}
							});
						}
						// A spacer cell follows every point, and a new row starts after each
						// ITEMS_IN_A_ROW points.
						tblAnswer.add().width(spaceBetweenPoints);
						if ( (i + 1) % Settings.ITEMS_IN_A_ROW == 0 ) tblAnswer.row().height(pointSize + .5f * spaceBetweenPoints);
					}

					BioAppButton btnInfo = new BioAppButton(mainSkin, ButtonSize.middle,
							"Mehr Infos", "iconMoreInfos");

					BioAppButton btnNewGame = new BioAppButton(mainSkin,
							ButtonSize.middle, "Neues Spiel", "iconNewGame");
					dlgPreSet.getButtonTable().add(btnInfo).center()
							.width(btnInfo.getWidth())
							.padBottom(Assets.screenHeight * 0.015f);
					dlgPreSet.getButtonTable().add(btnNewGame).center()
							.width(btnNewGame.getWidth())
							.padBottom(Assets.screenHeight * 0.015f);

					btnInfo.addListener(new EventListener() {

						@Override
						public boolean handle(Event event) {
							if (event.toString() == "touchDown") {
								// Restarts the review at the first question.
								myBioAppGame.currentGame.setCurrentQuestion(0);
								dispose();
								myBioAppGame
										.setScreen(new OlympiadeQuestionLandscapeResponse(
												myBioAppGame));
							}
							return false;
						}
					});

					btnNewGame.addListener(new EventListener() {

						@Override
						public boolean handle(Event event) {
							if (event.toString() == "touchDown") {
								dispose();
								// In code mode a fresh game is built from the same preset id and
								// beta mode; if that throws, the main menu is shown instead. In
								// other modes currentGame is cleared only after the intro screen
								// has been set.
								if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
									Olympiade o = (Olympiade) myBioAppGame.currentGame;
									try {
										Olympiade playlistGame = new Olympiade(
												o.getPresetId(),
												myBioAppGame.gamer.getBetaModeValue());
										myBioAppGame.setScreen(new OlympiadeIntroScreen(
												myBioAppGame, playlistGame));
									} catch (Exception e) {
										e.printStackTrace();
										myBioAppGame.setScreen(new MainMenuScreen(
												myBioAppGame, 0, 0, 0, 0));
									}

								} else {
									myBioAppGame
									.setScreen(new OlympiadeIntroScreen(
											myBioAppGame));
									
									myBioAppGame.currentGame = null;
								}
							}
							return false;
						}
					});

					dlgPreSet.getTitleLabel().pack();
					dlgPreSet.getTitleTable().pack();
					// Title padding is scaled to the dialog height so the title lines up with the
					// window background.
					dlgPreSet.getTitleTable().padLeft(Assets.screenWidth * 0.05f)
							.padTop(popUpHeight * 0.171f);
					dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);

					dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);

					stageHeader.addActor(dlgPreSet);

					float dlgPreSetPositionX = Assets.screenWidth * 0.5f - dlgPreSet.getPrefWidth()
							* 0.5f;
					float dlgPreSetPositionY = Assets.screenHeight * 0.5f - dlgPreSet.getPrefHeight()
							* 0.5f;

					// show() adds the dialog to the stage with its own placement, so the position
					// is set on its result, centring the dialog on the screen.
					dlgPreSet.show(stageHeader).setPosition(dlgPreSetPositionX,
							dlgPreSetPositionY);
				}
				return false;
			}
		});

		stageHeader.addActor(btnBack);
		stageHeader.addActor(btnOverview);
		stageHeader.addActor(btnNext);

		stageBody.addActor(lblResult);

		stageBody.addActor(lblQuestion);

		/*
		 * SCREEN *
		 */

		GestureDetector myGestureDetector = new GestureDetector(this);
		// Every handler in this screen returns false, so input the gesture detector and this
		// screen do not consume also reaches both stages.
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		// Only the body stage uses this camera, so moving it on desktop scrolls the body while the
		// header stays put.
		stageBody.getViewport().setCamera(camera);
		cameraStartingPositionY = camera.position.y;

	}

	@Override
	public void show() {
		// The constructor has already scheduled the task, so it is rescheduled only after hide()
		// cancelled it.
		if (!settingsRotation.isScheduled()) {
			Timer.schedule(settingsRotation, 0, 0.1f);
		}
	}

	@Override
	public void render(float delta) {
		// Clear the screen
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();
		// Set every frame, which restores input after dispose() cleared it.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	private void moveStage(int touchX, int touchY) {
		// Screen y grows downward and stage y grows upward, so the delta is negated.
		touchY = -touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY += touchY;
		// Each call animates toward the updated target over one second with a swing-out ease.
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1.0f,
				Interpolation.swingOut));
	}

	private int checkStageOutSection(int touchY) {
		// Clamps the step so the target stays within the limits. For example, at -140 a step of
		// -20 with a top limit of -150 is cut to -10.
		if (stagePositionY + touchY <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}
		if (stagePositionY + touchY >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}
		if (isStageCorrect) {
			stageCorrecter(touchY);
		}
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
			isStageCorrect = false;
		}
		return touchY;
	}

	private void stageCorrecter(int touchY) {
		// Uses a fivefold step as the overshoot test; touchUp passes 0, so on release a position
		// more than 30 beyond a start value snaps straight to that start, such as -50 snapping to
		// 10 when topBodyStart is 10.
		if (stagePositionY + touchY * 5 <= topBodyStart - 30) {
			stagePositionY = (float) topBodyStart;
		}
		if (stagePositionY + touchY * 5 >= bottomBodyStart + 30) {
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
		// Stops the rotation while another screen is shown; show() starts it again.
		settingsRotation.cancel();
	}

	@Override
	public void dispose() {
		// Only clears the global input processor.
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
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Pans are ignored during the first half second and on desktop, where the mouse wheel
		// scrolls instead.
		if ( !screenJustCreated ) {
			 if (Gdx.app.getType() != ApplicationType.Desktop) moveStage((int) deltaX, (int) deltaY);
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
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Each release requests a snap-back through a zero move.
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
		// Wheel scrolling applies only on desktop and only when the text overflowed.
		if (Gdx.app.getType() == ApplicationType.Desktop && isScrollNeeded ) {
			// if we wouldn't scroll out of the limits
			
			double limitUp = camera.viewportHeight / 2;
			// limitUp equals the camera's starting y, so scrolling up stops once the camera is
			// back at its starting position.
			if ((amountY < 0) && (camera.position.y >= limitUp)) {
				// we reached the limit, do nothing				
			} else {				
				// The lower stop moves down as bottomBodyLimit grows. For example, a starting y of
				// 500 and a limit of 400 give 500 - (400 - 250) = 350, and the stop is that minus
				// the extension.
				double limitDown = cameraStartingPositionY - (bottomBodyLimit - (cameraStartingPositionY / 2));
				if((amountY > 0) && (camera.position.y <= limitDown-Assets.BOTTOM_BODY_LIMIT_EXTENSION)) {
					// we reached the lower limit, do nothing
				} else {
					// On macOS each wheel unit moves the camera 8 units, elsewhere 80.
					if (System.getProperty("os.name").toLowerCase ().contains("mac")) {
						camera.position.y += amountY * -8;
					} else {
						camera.position.y += amountY * -80;
					}					
					camera.update();
					// Returning true consumes the scroll so later processors do not see it.
					return true;
				}
			}
		} else {
			return false;	
		}
		return false;
	}

	@Override
	public void pinchStop() {

	}

	@Override
	public float getBackgroundPositionY() {
		// This screen draws no scrolling background, so every background position is reported as
		// 0.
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
