/*
 * Builds and runs the challenge topic picker, where the player ticks exactly
 * Settings.NBR_TOPIC_CHALLENGE topics before the start button unlocks. The constructor lays out
 * the fixed header stage, with the start button, highscore button and top menu, and one topic
 * group per topic on a scrollable body stage, then schedules each group to slide in from the
 * right. Every tap on a topic part goes through setTopic, which toggles the topic in topicSelected
 * and refreshes the start button and title. Each way of leaving calls removeGuiElements first and
 * uses its returned delay to switch screens after the slide-out. The four background offsets
 * scroll on every frame and are passed to whichever screen opens next.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * Acts as screen, gesture listener, raw input processor and ScreenBackground at once, so the same
 * object can be put into its own InputMultiplexer and handed to other screens as the background
 * source.
 */
public class ChallengeTopicScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
	/**
	 * Header height taken from Assets; it is read at construction, so later changes to Assets do
	 * not reach this field.
	 */
	final float MNU_HEIGHT = Assets.headerHeight;
	/**
	 * Vertical gap between topic rows, 2% of the screen height.
	 */
	private final float SPACE_BETWEEN_TOPIC = Assets.screenHeight * 0.02f;
	/**
	 * Stagger in seconds between topic animations, used both for the slide-in delays and the
	 * slide-out delays.
	 */
	private final float TIME_BETWEEM_TOPIC = 0.2f;
	private final float TOPIC_ENTRANCE_TIME = 1f;
	private final float TOPIC_DEPARTURE_TIME = 0.7f;
	/**
	 * Base size of a topic tile: a tenth of screenReference in landscape and a fifth in portrait,
	 * since landscape lays topics out in two columns.
	 */
	private final float IMG_BTN_CAT_EMPTY_SIZE = Assets.isLandscapeFormat ? Assets.screenReference / 10 : Assets.screenReference / 5;
	private final float IMG_LOGO_TOPIC_SIZE = IMG_BTN_CAT_EMPTY_SIZE * 0.625f;

	/**
	 * Nano timestamp of the last background step; it starts at 0, so the first frame already moves
	 * the background.
	 */
	long paralaxDelay;

	/**
	 * The four offsets hold two layers, each drawn twice (original plus copy) so one copy fills
	 * the gap while the other wraps.
	 */
	float backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy, backgroundWidth, backgroundHeight;

	private BioApp myBioAppGame;
	private OrthographicCamera camera;
	private Stage stageHeader, stageBody;
	private InputMultiplexer myMultiplexer;
	private Skin mainSkin;
	private Array<Group> topicGUIElements;
	private Array<Topic> topicSelected;
	private Array<Timer.Task> entranceTasks = new Array<Timer.Task>();
	private BioAppButton txtBtnStart;
	private TopMenu tm;

	private float stagePositionX, stagePositionY;

	/**
	 * Set on every touch release and cleared once the stage sits strictly between its limits;
	 * while set, each stage move may snap the stage back.
	 */
	boolean isStageCorrect = false;

	/**
	 * The top values are fixed fractions of the screen height; the bottom values are recomputed at
	 * the end of the constructor from the number of topics.
	 */
	private double topBodyStart = Assets.screenHeight * 0.0078125;
	private double topBodyLimit = Assets.screenHeight * -0.1171875;

	private double bottomBodyStart = Assets.screenHeight * 0.14453125;
	private double bottomBodyLimit = Assets.screenHeight * 0.28125;

	/**
	 * Camera y right after setToOrtho, that is half the screen height; scrolled measures its lower
	 * bound from it.
	 */
	private double cameraStartingPositionY;

	public ChallengeTopicScreen(BioApp bioAppGame, float pBackgroundPositionY, float pBackgroundParalaxPositionY, float pBackgroundPositionYCopy,
			float pBackgroundParalaxPositionYCopy) {
		// Background is drawn at least screen-sized; a larger texture keeps its own size, and the
		// Repeat wrap set in render tiles a smaller one.
		backgroundWidth = Assets.backgroundImage.getWidth() > Assets.screenWidth ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
		backgroundHeight = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
		Gdx.input.setCatchKey(Keys.BACK, true); // gestion for mobile
		backgroundPositionY = pBackgroundPositionY;
		backgroundParalaxPositionY = pBackgroundParalaxPositionY;
		backgroundPositionYCopy = pBackgroundPositionYCopy;
		backgroundParalaxPositionYCopy = pBackgroundParalaxPositionYCopy;
		// topicSelected starts empty on every visit; previously chosen topics are re-ticked later
		// through setTopic.
		this.topicGUIElements = new Array<Group>();
		this.topicSelected = new Array<Topic>();
		myMultiplexer = new InputMultiplexer();
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage(); // for the Game
		// Body stage gets the scrolling camera at the end of the constructor, while the header
		// stage keeps its default viewport and stays fixed.
		mainSkin = myBioAppGame.bioAppSkin;

		// displays a box behind the start button
		Image imgBottomBackground = new Image(Assets.bottomBarBackground);
		// Bottom bar is 13% of the screen height; the start and highscore buttons are centred
		// within its lower 80%.
		imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
		imgBottomBackground.setPosition(0, 0);

		Button.ButtonStyle btnStyleHighscore = new Button.ButtonStyle();
		btnStyleHighscore.up = mainSkin.getDrawable("btnHighScore");

		txtBtnStart = new BioAppButton(mainSkin, ButtonSize.middle, "Starten", "iconArrow");
		// Disabled until setTopic sees the full number of topics selected.
		txtBtnStart.setDisabled(true);
		// Landscape puts the start button flush right inside the margin; portrait centres it on
		// three quarters of the screen width.
		float txtBtnStartLandscapeXPosition = Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT - txtBtnStart.getWidth();
		float txtBtnStartPortraitXPosition = Assets.screenWidth * 0.75f - (txtBtnStart.getWidth() * 0.5f);
		// Example with a 1000-pixel-high screen: the bar is 130 high, 80% of it is 104, so a
		// 60-high button gets y = 52 - 30 = 22.
		float txtBtnStartYPosition = ((imgBottomBackground.getHeight() * 0.8f) * 0.5f) - (txtBtnStart.getHeight() * 0.5f);
		txtBtnStart.setPosition(Assets.isLandscapeFormat ? txtBtnStartLandscapeXPosition : txtBtnStartPortraitXPosition, txtBtnStartYPosition);
		txtBtnStart.addListener(new EventListener() {
			@Override
			public boolean handle(Event event) {
				if (event.toString() == "touchDown") {
					// (Re)add the selected Topics to the BioAppGame.
					try {
						// The shared currentTopics now refers to this screen's selection array, so
						// the level screen reads what was ticked here.
						myBioAppGame.currentTopics = topicSelected;
						// then start the ChallengeLevelScreen.
						Timer.schedule(new Timer.Task() {
							@Override
							public void run() {
								// The switch waits for the delay returned by removeGuiElements so
								// the topic groups finish sliding out before the new screen
								// replaces this one.
								dispose();
								myBioAppGame.setScreen(new ChallengeLevelScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY,
										backgroundPositionYCopy, backgroundParalaxPositionYCopy));
							}
						}, removeGuiElements());
					} catch (Exception e) {
						// on failure show the MainMenuScreen.
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy,
								backgroundParalaxPositionYCopy));
					}
				}
				return false;
			}
		});

		Button btnHighscore = new Button(btnStyleHighscore);
		// Highscore button is a square of 55% of the bar height and uses the same vertical
		// centring as the start button; in portrait its x equals its y, so it sits as far from the
		// left edge as from the bottom.
		btnHighscore.setSize(imgBottomBackground.getHeight() * 0.55f, imgBottomBackground.getHeight() * 0.55f);
		float elementPosition = ((imgBottomBackground.getHeight() * 0.8f) * 0.5f) - (btnHighscore.getHeight() * 0.5f);
		btnHighscore.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT * 1.05f : elementPosition, elementPosition);
		btnHighscore.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				dispose();
				// This screen is passed twice to HighscoreScreen, once as a screen and once as the
				// ScreenBackground that supplies the current offsets.
				myBioAppGame.setScreen(new HighscoreScreen(myBioAppGame, ChallengeTopicScreen.this, ChallengeTopicScreen.this));
			}
		});

		stageHeader.addActor(imgBottomBackground);
		stageHeader.addActor(txtBtnStart);
		stageHeader.addActor(btnHighscore);

		// First topic row starts at 76% of the screen height; each later row is placed one tile
		// height plus SPACE_BETWEEN_TOPIC lower.
		float nextItemPositionY = Assets.screenHeight * 0.76f;
		// Slide-in delay; it is increased by TIME_BETWEEM_TOPIC before each use, so the groups
		// start at 0.7 s, 0.9 s, 1.1 s and so on.
		float temporisationNextTopic = 0.5f;

		// Initialisation of the "corner" menu top-left and put in on the stage
		EventListener elLeft = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Going back to the main menu waits half a second longer than the slide-out delay.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						dispose();
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(),
								getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
					}
				}, removeGuiElements() + 0.5f);
			}
		};

		tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("topicTitle") + " 0/" + 2, mainSkin.getDrawable("timer"));

		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(elLeft);
		stageHeader.addActor(tm);

		// create the topic group for each topic
		for (final Topic myTopic : Assets.topics.topics) {
			// In beta mode every topic counts as enabled; otherwise a topic is enabled only if its
			// possibleLevels contain the id of the first level in Assets.levels.
			final boolean isTopicEnabled = myBioAppGame.gamer.getBetaModeValue() ? true : myTopic.possibleLevels.contains(Assets.levels.levels.first().id,
					false);
			if (isTopicEnabled || myBioAppGame.gamer.getBetaModeValue())

			{
				ImageButton.ImageButtonStyle imgBtnSelectStyle = new ImageButton.ImageButtonStyle();
				imgBtnSelectStyle.up = mainSkin.getDrawable("btnSolutionEmpty");
				imgBtnSelectStyle.disabled = mainSkin.getDrawable("btnSolutionEmptyDisable");
				// imgBtnSelect is declared first because every other part of the group passes it
				// to setTopic, so a tap anywhere on the row toggles the same tick box.
				final ImageButton imgBtnSelect = new ImageButton(imgBtnSelectStyle);

				// create new Group to display GUIElements
				final Group topicGroup = new Group();
				// Each group starts 25 pixels past the right edge and slides in later through its
				// scheduled task.
				topicGroup.setPosition(Assets.screenWidth + 25, nextItemPositionY);

				// Create the background of the topic (big rectangle with round
				// corners
				ImageButton.ImageButtonStyle imgBtnStyleTopic = new ImageButton.ImageButtonStyle();
				imgBtnStyleTopic.up = mainSkin.getDrawable("btnTopicEmpty");
				imgBtnStyleTopic.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
				final ImageButton imgBtnTopic = new ImageButton(imgBtnStyleTopic);
				// Tile is slightly wider than tall, by factor 1.16303 in landscape or 1.0573 in
				// portrait, and 10% taller than the base size in landscape.
				imgBtnTopic.setSize(IMG_BTN_CAT_EMPTY_SIZE * (Assets.isLandscapeFormat ? 1.16303f : 1.0573f), IMG_BTN_CAT_EMPTY_SIZE
						* (Assets.isLandscapeFormat ? 1.1f : 1f));
				imgBtnTopic.setPosition(0, 0);
				imgBtnTopic.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic, imgBtnSelect);
					}
				});

				// get a new icon image
				ImageButton.ImageButtonStyle imgBtnStyleTopicLogo = new ImageButton.ImageButtonStyle();
				// Falls back to a skin drawable named by the topic's resource when the topic has
				// no icon image.
				Image imgTopicLogo = myTopic.getIcon();
				if (imgTopicLogo == null) {
					imgTopicLogo = new Image(mainSkin.getDrawable(myTopic.resource));
				}
				imgBtnStyleTopicLogo.up = imgTopicLogo.getDrawable();
				final ImageButton imgBtnTopicLogo = new ImageButton(imgBtnStyleTopicLogo);
				imgBtnTopicLogo.setSize(IMG_LOGO_TOPIC_SIZE, IMG_LOGO_TOPIC_SIZE);

				// Logo bottom sits 0.45 of its height below the tile centre, so its own centre is
				// 5% of its height above the tile centre.
				float topicLogoPositionY = (float) (imgBtnTopic.getY() + (imgBtnTopic.getHeight() / 2) - (imgBtnTopicLogo.getHeight() * 0.45));
				// With the tile at x 0, getRight equals the tile width w, so x = 0.0573w + (w -
				// 0.0573w) / 2 - logoWidth / 2, centring the logo in the tile minus a 5.73% left
				// strip.
				imgBtnTopicLogo.setPosition(
						(float) (((imgBtnTopic.getRight() * 0.0573 + (imgBtnTopic.getWidth() - imgBtnTopic.getWidth() * 0.0573) * 0.5) - imgBtnTopicLogo
								.getWidth() * 0.5)), topicLogoPositionY);
				imgBtnTopicLogo.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic, imgBtnSelect);
					}
				});

				ImageButton.ImageButtonStyle imgBarStyleTopic = new ImageButton.ImageButtonStyle();
				imgBarStyleTopic.up = mainSkin.getDrawable("katBar");
				ImageButton imgBarTopic = new ImageButton(imgBarStyleTopic);

				// Round cap is 3.5% taller than the tile; the y offset below subtracts half the
				// extra height so the cap stays vertically centred on the bar.
				float perfectHeightRoundCorner = imgBtnTopic.getHeight() * 1.035f;

				// Landscape bar fills 35% of the screen width less part of the cap; portrait bar
				// is 110% of the screen width and runs off the right edge.
				imgBarTopic.setSize(Assets.isLandscapeFormat ? Assets.screenWidth * 0.35f - perfectHeightRoundCorner * 0.45f : Assets.screenWidth * 1.1f,
						imgBtnTopic.getHeight());
				imgBarTopic.setPosition(imgBtnTopic.getRight(), imgBtnTopic.getY());
				imgBarTopic.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic, imgBtnSelect);
					}
				});

				ImageButton imgBarTopicRightRoundCorner = new ImageButton(mainSkin.getDrawable("katRoundEdge"));
				imgBarTopicRightRoundCorner.setSize(perfectHeightRoundCorner * 0.55058f, perfectHeightRoundCorner);
				// Cap starts 4.1% of its height before the bar's right end so the two images
				// overlap without a seam.
				imgBarTopicRightRoundCorner.setPosition(imgBarTopic.getRight() - perfectHeightRoundCorner * 0.041f, imgBtnTopic.getY()
						- ((perfectHeightRoundCorner - imgBtnTopic.getHeight()) / 2));
				imgBarTopicRightRoundCorner.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic, imgBtnSelect);
					}
				});

				// topicCaption
				TextButton.TextButtonStyle txtBtnStyleTopic = new TextButton.TextButtonStyle();
				txtBtnStyleTopic.font = Assets.fontTopicLevelCaption;
				txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_BRAUN;
				TextButton txtBtnTopic = new TextButton(myTopic.name, txtBtnStyleTopic);
				txtBtnTopic.getLabel().setAlignment(Align.left);
				// Caption wraps within 25% of the screen width in landscape or 51.5% in portrait,
				// and starts a tenth of a tile width into the bar.
				txtBtnTopic.setWidth(Assets.isLandscapeFormat ? Assets.screenWidth * 0.25f : Assets.screenWidth * 0.515f);
				txtBtnTopic.getLabel().setWrap(true);
				txtBtnTopic.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic, imgBtnSelect);
					}
				});

				txtBtnTopic.setPosition((float) (imgBarTopic.getX() + (imgBtnTopic.getWidth() * 0.1)),
						(float) (imgBarTopic.getY() + imgBarTopic.getHeight() * 0.5 - txtBtnTopic.getHeight() * 0.5));

				// Tick box is a square of 60% of the logo height.
				imgBtnSelect.setSize(imgBtnTopicLogo.getHeight() * 0.6f, imgBtnTopicLogo.getHeight() * 0.6f);
				// Portrait takes the visible bar width as screenReference minus the tile width and
				// margin; the tick box then sits one and a half of its widths before that right
				// end.
				float calculateDisplayedImgBarTopicWidth = Assets.isLandscapeFormat ? imgBarTopic.getWidth() + imgBtnTopic.getHeight() * 0.4f : Assets.screenReference
						- imgBtnTopic.getWidth() - Settings.SCREEN_MARGIN_LEFT;
				imgBtnSelect.setPosition(imgBarTopic.getX() + calculateDisplayedImgBarTopicWidth - imgBtnSelect.getWidth() * 1.5f,
						imgBtnTopic.getY() + (imgBtnTopic.getHeight() / 2) - imgBtnSelect.getHeight() * 0.45f);

				imgBtnSelect.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						// actor here is imgBtnSelect itself, the same button the other parts pass
						// in.
						setTopic(myTopic, (ImageButton) actor);
					}
				});

				// An empty Image is still added to the group when no badge is needed.
				Image imgDisabled = new Image();

				// the if-statement separate the condition to be admin or gamer.
				if (myBioAppGame.gamer.getBetaModeValue()) {
					if (!isTopicEnabled) { // is the topic disabled? show the
											// "close" button (x) only in admin
											// mode
						imgDisabled = new Image(mainSkin.getDrawable("btnCloseImage"));
						imgDisabled.setHeight(imgBtnTopicLogo.getWidth() / 2.7f);
						imgDisabled.setWidth(imgDisabled.getHeight());
						imgDisabled.setPosition(imgBtnTopicLogo.getRight() - Assets.screenWidth * 0.02f,
								imgBtnTopicLogo.getY() - imgDisabled.getHeight() * 0.1f);
					}
				} else {
					// Player mode only: a topic whose levels do not include the first level is
					// greyed out, every part is disabled so setTopic cannot be reached from it,
					// and a "disabled" badge overlaps the logo's lower right corner.
					if (!isTopicEnabled) {
						// the topic is not available to the gamer, so we
						// "close" the interface
						txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT;
						imgBtnTopic.setDisabled(true);
						imgBtnTopicLogo.setDisabled(true);
						imgBarTopic.setDisabled(true);
						imgBarTopicRightRoundCorner.setDisabled(true);
						txtBtnTopic.setDisabled(true);
						imgBtnSelect.setDisabled(true);

						// init of the caption "disable"
						imgDisabled = new Image(mainSkin.getDrawable("disabled"));
						imgDisabled.setHeight(imgBtnTopicLogo.getWidth() / 2.7f);
						imgDisabled.setWidth(imgDisabled.getHeight());
						imgDisabled.setPosition(imgBtnTopicLogo.getRight() - Assets.screenWidth * 0.02f, imgBtnTopicLogo.getY() - imgDisabled.getHeight()
								* 0.1f);
					}
				}

				// Order of addActor sets drawing order: the cap goes under the tile, and the badge
				// and tick box end up on top of everything else.
				topicGroup.addActor(imgBarTopicRightRoundCorner);
				topicGroup.addActor(imgBtnTopic);
				topicGroup.addActor(imgBtnTopicLogo);
				topicGroup.addActor(imgBarTopic);
				topicGroup.addActor(txtBtnTopic);
				topicGroup.addActor(imgDisabled);
				topicGroup.addActor(imgBtnSelect);
				// Only topic groups are added to stageBody, so its actor count below equals the
				// number of shown topics.
				stageBody.addActor(topicGroup);
				topicGUIElements.add(topicGroup);

				// animated the GUIElements
				entranceTasks.add(Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if (Assets.isLandscapeFormat) {
							// getZIndex is the group's index in stageBody: even indices slide to
							// the left column, odd ones to a column ending near 65% of the screen
							// width.
							if (topicGroup.getZIndex() % 2 == 0) {
								topicGroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), TOPIC_ENTRANCE_TIME,
										Interpolation.swingOut));
							} else {
								topicGroup.addAction(Actions.moveTo(Assets.screenWidth * 0.65f - (Settings.SCREEN_MARGIN_LEFT + 1.2211815f
										* IMG_BTN_CAT_EMPTY_SIZE), topicGroup.getY(), TOPIC_ENTRANCE_TIME, Interpolation.swingOut));
							}
						} else {
							topicGroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), TOPIC_ENTRANCE_TIME,
									Interpolation.swingOut));
						}
					}
				}, temporisationNextTopic += TIME_BETWEEM_TOPIC));

				// Restores ticks from an earlier visit; contains with identity true matches only
				// the same Topic instances from Assets.topics.
				boolean mustShowIfTopicWasChecked = myBioAppGame.currentTopics != null ? myBioAppGame.currentTopics.contains(myTopic, true) : false;
				if (mustShowIfTopicWasChecked) {
					setTopic(myTopic, imgBtnSelect);
				}

				// Portrait moves down after every topic; landscape moves down only after an odd
				// index, so two topics share a row.
				if (!Assets.isLandscapeFormat || (Assets.isLandscapeFormat && topicGroup.getZIndex() % 2 > 0)) {
					nextItemPositionY -= imgBtnTopic.getHeight() + SPACE_BETWEEN_TOPIC;
				}
			}
		}

		// Scroll bounds grow with the topic count; for 6 topics in portrait the snap point is
		// 0.588 and the hard limit 0.84 of the screen height, in landscape 0.15 and 0.42.
		bottomBodyStart = Assets.screenHeight
				* (Assets.isLandscapeFormat ? (stageBody.getActors().size * 0.5f * 0.05) : (stageBody.getActors().size * 0.098));
		bottomBodyLimit = Assets.screenHeight * (stageBody.getActors().size * (Assets.isLandscapeFormat ? 0.5f : 1)) * 0.14;

		// Processors are asked in this order: gestures, this screen's key and touch handlers,
		// header, then body; since most handlers here return false, events still reach the stages.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this); // Allow to use the keys (board)
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		stageBody.getViewport().setCamera(camera);
		this.cameraStartingPositionY = camera.position.y;

	}

	/**
	 * Toggles a topic and swaps the tick box image; this works per row because each tick box owns
	 * its own style object. When the limit is already reached, a new topic is ignored but the
	 * title and start button are still refreshed.
	 */
	protected void setTopic(Topic topic, ImageButton actor) {
		if (topicSelected.contains(topic, false)) {
			topicSelected.removeValue(topic, false);
			// Topics are compared with equals, not identity, when removing.
			actor.getStyle().up = mainSkin.getDrawable("btnSolutionEmpty");
		} else {
			if (topicSelected.size < Settings.NBR_TOPIC_CHALLENGE) {
				topicSelected.add(topic);
				actor.getStyle().up = mainSkin.getDrawable("btnResponseSelected");
			}
		}
		// The start button becomes enabled only once the selection holds exactly
		// NBR_TOPIC_CHALLENGE topics, since adding stops at that count.
		txtBtnStart.setDisabled(topicSelected.size < Settings.NBR_TOPIC_CHALLENGE);
		tm.setTitle(Assets.myBundle.get("topicTitle") + " " + topicSelected.size + "/" + Settings.NBR_TOPIC_CHALLENGE);
	}

	@Override
	public float removeGuiElements() {
		float temporisation = 0f;

		// Pending slide-ins are cancelled so no group moves back in after the slide-out started.
		for (Timer.Task entranceTask : entranceTasks) {
			entranceTask.cancel();
		}

		for (final Group myGroup : topicGUIElements) {
			// Only groups that have already entered the screen get a departure, so groups still
			// outside the right edge add no delay.
			if (myGroup.getX() < Assets.screenWidth) {
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, myGroup.getY(), TOPIC_DEPARTURE_TIME, Interpolation.swingIn));
					}
				}, temporisation);
				temporisation += TIME_BETWEEM_TOPIC;
			}
		}

		// Example with three visible groups: departures at 0, 0.2 and 0.4 s, temporisation ends at
		// 0.6 and 0.9 is returned; with none visible 0.3 is returned.
		return temporisation + 0.3f;
	}

	@Override
	public void show() {
		float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
		// A stored volume of -1 is treated as full volume.
		if (gamerMusicVolume == -1) {
			gamerMusicVolume = 1f;
		}
		// Each music layer is started only if not already playing, so arriving from another screen
		// does not restart the base track.
		if (!Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
			Assets.backgroundMusicBasis.play();
		}
		if (!Assets.backgroundMusicLayerChallenge.isPlaying()) {
			Assets.backgroundMusicLayerChallenge.setVolume(gamerMusicVolume);
			Assets.backgroundMusicLayerChallenge.play();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.85f, 0.82f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();

		// Repeat wrap lets the draw regions below, which may be larger than the textures, tile the
		// image.
		Assets.backgroundImage.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		Assets.backgroundParalax.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// Background goes through the scrolling camera's projection, so desktop scrolling moves it
		// together with the body stage.
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);

		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);

		myBioAppGame.batch.end();

		stageBody.act(Gdx.graphics.getDeltaTime());
		// Body is drawn before the header so the bottom bar and top menu cover topics scrolled
		// under them.
		stageBody.draw();

		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// The multiplexer is installed again every frame, after hide or dispose may have cleared
		// it.
		Gdx.input.setInputProcessor(myMultiplexer); // Put all stages in InputMultiplexer including GestureDetector.

		// Pulls the stage back within its limits on every frame through a zero move.
		stageAnimator();

		backgroundMover();
	}

	private void backgroundMover() {
		// Steps at most once every 20 ms (20,000,000 ns), so the scroll speed depends on elapsed
		// time rather than only on frame rate.
		if ((TimeUtils.timeSinceNanos(paralaxDelay) > 20000000)) {
			float heigth = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
			// heigth / heigth is 1 and heigth / (heigth / 2) is 2, so the parallax layer rises
			// twice as fast as the base layer.
			backgroundPositionY += heigth / heigth;
			backgroundParalaxPositionY += heigth / (heigth / 2);
			backgroundPositionYCopy += heigth / heigth;
			backgroundParalaxPositionYCopy += heigth / (heigth / 2);

			// Example with a height of 1000: once an offset passes 1000 it jumps to -1000 and
			// climbs again, while its copy keeps the screen covered.
			if (backgroundPositionY > heigth)
				backgroundPositionY = -heigth;
			if (backgroundPositionYCopy > heigth)
				backgroundPositionYCopy = -heigth;
			if (backgroundParalaxPositionY > heigth)
				backgroundParalaxPositionY = -heigth;
			if (backgroundParalaxPositionYCopy > heigth)
				backgroundParalaxPositionYCopy = -heigth;

			paralaxDelay = TimeUtils.nanoTime();
		}
	}

	private void stageAnimator() {
		moveStage(0, 0);
	}

	/**
	 * Only the vertical delta is used; the x position stays at stagePositionX.
	 */
	private void moveStage(int touchX, int touchY) {
		touchY = -touchY; // Revers the scroll direction, an up movement shown
							// as a negative touchY So we change it
		touchY = checkStageOutSection(touchY);

		stagePositionY += touchY;
		// Smooth Interaction of stage.
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Clamps a move so the stage stays between topBodyLimit and bottomBodyLimit; example with a
	 * 1000-high screen: the top limit is -117.19, so at y -100 a move of -40 is cut to (int)
	 * -17.19 = -17.
	 */
	private int checkStageOutSection(int touchY) {
		if ((stagePositionY + touchY) <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}

		if ((stagePositionY + touchY) >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}

		// After a release, the snap check runs before the flag is cleared, so a stage resting at a
		// limit snaps back toward its start value.
		if (isStageCorrect)
			stageCorrecter(touchY);

		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
			isStageCorrect = false;
		return touchY;
	}

	/**
	 * Snaps only when the stage is at least 30 pixels past a start value, counting the move five
	 * times over; with a zero move, a stage at -100 and topBodyStart 7.8 snaps to 7.8.
	 */
	private void stageCorrecter(int touchY) {
		if ((stagePositionY + touchY * 5) <= topBodyStart - 30)
			stagePositionY = (float) topBodyStart;

		if ((stagePositionY + touchY * 5) >= bottomBodyStart + 30)
			stagePositionY = (float) bottomBodyStart;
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
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
			Assets.backgroundMusicLayerChallenge.stop();
		}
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
		// Touch dragging scrolls only on non-desktop builds and at half the finger's vertical
		// speed; desktop scrolls through scrolled instead.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			deltaY *= 0.5;
			this.moveStage((int) deltaX, (int) deltaY);
		}
		// Returning false lets the drag also reach the stages, so buttons under the finger still
		// get their events.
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
		// Back key does the same slide-out and return to the main menu as the top-left menu
		// button, with a 0.3 s transition set first.
		if (keycode == Keys.BACK) {
			myBioAppGame.setTransition(null, 0.3f);
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					dispose();
					myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy,
							backgroundParalaxPositionYCopy));
				}
			}, removeGuiElements());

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
		// Marks that the next correction may snap the stage, then runs it at once with a zero
		// move.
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
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// Upper bound is the camera's starting centre, half the viewport height, so the list
			// cannot scroll above its first row.
			double limitUp = (double) (camera.viewportHeight / 2F);
			if (amountY < 0 && camera.position.y >= limitUp)
				return false;
			// Lower bound example with a 1000-high portrait screen and 6 topics: 500 - (840 - 250)
			// gives -90.
			double limitDown = cameraStartingPositionY - (bottomBodyLimit - (cameraStartingPositionY / 2));
			if (amountY > 0 && camera.position.y <= limitDown)
				return false;

			// A wheel notch moves the camera 80 pixels, but only 8 when the system property
			// os.name contains "mac"; negative amounts move it up.
			if (System.getProperty("os.name").toLowerCase().contains("mac"))
				camera.position.y += amountY * -8;
			else
				camera.position.y += amountY * -80;

			camera.update();
			return true;
		}
		return false;
	}

	/**
	 * Offsets are read by the next screen so the background continues from where it is now.
	 */
	@Override
	public float getBackgroundPositionY() {
		return backgroundPositionY;
	}

	@Override
	public float getBackgroundParalaxPositionY() {
		return backgroundParalaxPositionY;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return backgroundPositionYCopy;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return backgroundParalaxPositionYCopy;
	}
}
