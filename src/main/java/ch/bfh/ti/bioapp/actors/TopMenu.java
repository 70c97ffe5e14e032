/*
 * Builds the header bar at the top of the app's screens as a scene2d Group, in one of four layouts
 * chosen by the constructor: a back button with a logo and title that slide in, a question index
 * with a level logo and score, a timer with hearts and score, or a question counter with an
 * Olympiade progress circle. Each constructor first asks isSaftyArea, then fills a one-row Table
 * with a bar background and buttons and places the other actors at offsets below the table's y. On
 * iOS with a top inset it also enlarges mnu_height, shifts the table down, adds a background image
 * and shrinks mnu_width to three quarters. The public methods then act on whichever actors that
 * constructor created: timer updates, button swaps, title text and the progress circle, which draw
 * paints after the group's children.
 */
package ch.bfh.ti.bioapp.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.screen.OptionsScreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Header bar group; most fields below are filled only by the constructor that needs them, so each
 * public method assumes the matching layout was built, for example lblTimer exists only after the
 * timer constructor.
 */
public class TopMenu extends Group {

	// #####################################################################
	//
	//
	// Settings Top Menu
	//
	//
	// #####################################################################

	float mnu_width = Assets.headerHeight;

	// Height of the menu bar
	float mnu_height = mnu_width;

	int animatorSpeed = 0;

	// Padding of the top menu elements
	float mnuCellPad = 0.2f;

	/**
	 * Set by every constructor from isSaftyArea(); later methods use it to pick the dark safe-area
	 * drawables and the enlarged background geometry.
	 */
	boolean isSaftyArea = false;
	/**
	 * Cleared when the title constructor gets a null logo, or by removeAnimation; the scheduled
	 * slide-in task rechecks it, so clearing it before the task fires skips the animation.
	 */
	boolean isLabelAnimated = true;

	// Image proportion are based on img original size 512 x512

	private final float IMG_LOGO_HEADER_SIZE = (float) (mnu_width * 0.5);

	// Rel. Size to the height of the menu bar
	float HEADER_ITEM_HIGHT = mnu_height * 0.55f;

	// Rel. Size to the height of the header items
	float BAR_EXTREM_WIDTH = HEADER_ITEM_HIGHT * 0.5859375f;
	/**
	 * Like the sizes above, these are computed by the field initialisers before any constructor
	 * body runs, so the later safe-area scaling of mnu_width and mnu_height never reaches them.
	 */
	float BAR_WIDTH = Assets.screenWidth * 0.2f;

	// #####################################################################
	//
	//
	// Fields
	//
	//
	// #####################################################################

	private Table mnuTbl;

	/**
	 * Taken from the game's bioAppSkin; every drawable name looked up below, such as topBar or
	 * heartEmpty, must exist in it.
	 */
	private Skin mainSkin;

	/**
	 * Created only by the title constructor; the other three layouts leave it null, so the
	 * left-button methods below apply only to that layout.
	 */
	private TextButton btnReturn;
	/**
	 * Options button; in landscape the question, timer and progress-circle layouts create it but
	 * never add it to the table.
	 */
	private TextButton btnMnu;
	/**
	 * Empty-text button whose up drawable is the bar artwork; it takes the table width left over
	 * by the icon buttons and so forms the bar background.
	 */
	private TextButton btnLblMenuBar;

	/**
	 * Created only on a safe-area device, sized to the enlarged mnu_height and placed just below
	 * the group's origin; getExceedPoint reads its height.
	 */
	private Image imgBackground;

	private Image imgTitleLogo;
	private Label lblTitleTopic;

	/**
	 * Shows the remaining seconds; changeTimeRemaining recolours its style and rewrites its text.
	 */
	private Label lblTimer;
	/**
	 * Scale actions in changeTimeRemaining go to this container rather than to the label;
	 * transform is turned on for it so its child is drawn scaled.
	 */
	private Container<Label> wrapper;

	/**
	 * Timer icon; hidden when no drawable is passed, and animateTimer pulses it.
	 */
	private Image imgTimer;

	/**
	 * Created empty by the progress-circle constructor; removeProgressCircle removes it and clears
	 * isProgressCircle in the same step.
	 */
	private Group progressGroup;

	// Progess Circle for the Olympic Game
	private ProgressCircle progressCircle;
	/**
	 * Decides whether draw paints progressCircle; set only by the progress-circle constructor and
	 * cleared by removeProgressCircle.
	 */
	private boolean isProgressCircle = false;

	/**
	 * Progress-bar pieces that removeProgressBar detaches from the group.
	 */
	private Image imgPbLeft;
	private ProgressBar pbQuestionIndex;
	private Image imgPbRight;

	// #####################################################################
	//
	//
	// Constructor = TopMenu with back button, animated title and logo
	//
	//
	// #####################################################################

	public TopMenu(final BioApp bioAppGame, final ScreenBackground screen, String title, Drawable drwLogo) {

		// Evaluated once here; the layout below and all later drawable swaps follow this result.
		isSaftyArea = isSaftyArea();

		myBioAppGame = bioAppGame;
		mainSkin = myBioAppGame.bioAppSkin;

		// Buttons style
		txtBtnStyleReturn = new TextButtonStyle();
		txtBtnStyleReturn.font = Assets.font;
		txtBtnStyleReturn.up = mainSkin.getDrawable("btnBack");
		txtBtnStyleReturn.down = mainSkin.getDrawable("btnBack_down");

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.fontTopicLevelCaption;
		txtBtnStyleMenuBar.fontColor = new Color(0.4f, 52.941f / 100, 22.745f / 100, 1.0f);
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		// Return Button
		btnReturn = new TextButton("", txtBtnStyleReturn);
		// Back pressed: start the screen transition, then let the screen remove its GUI; the value
		// removeGuiElements returns is used as a delay in seconds, and the logo and title are sent
		// up off the top 0.1 s before it ends.
		btnReturn.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setTransition(null, 0.3f);
				// Without the animation (no logo, or removeAnimation called) the screen elements
				// are removed at once and the title stays where it is.
				if (isLabelAnimated)
					Timer.schedule(new Task() {

						@Override
						public void run() {

							// Target y of screenHeight + 25 is the same parked position the title
							// starts from, and swingIn makes a short pull back before the move.
							imgTitleLogo.addAction(moveTo(imgTitleLogo.getX(), Assets.screenHeight + 25, 0.8f,
									Interpolation.swingIn));
							lblTitleTopic.addAction(moveTo(lblTitleTopic.getX(), Assets.screenHeight + 25, 0.8f,
									Interpolation.swingIn));

						}
					}, screen.removeGuiElements() - 0.1f);
				else
					screen.removeGuiElements();
			}
		});
		// Option Button
		btnMnu = new TextButton("", txtBtnStyleMenu);
		// Opens the options screen and passes the current screen to it; the other layouts attach
		// the same listener.
		btnMnu.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		// Title Topic Label
		Label.LabelStyle lblStyleTitle = new Label.LabelStyle();
		lblStyleTitle.font = Assets.fontTopicLevelTitle;
		lblStyleTitle.fontColor = new Color(0.4f, 52.941f / 100, 22.745f / 100, 1.0f);
		lblTitleTopic = new Label(title, lblStyleTitle);
		lblTitleTopic.setAlignment(Align.center);
		// Centred horizontally and parked above the top at screenHeight + 25; the logo branch
		// below may shift it sideways and the scheduled task slides it down into the bar.
		lblTitleTopic.setPosition((Assets.screenWidth / 2 - lblTitleTopic.getWidth() / 2), Assets.screenHeight + 25);

		// Create TopMenu
		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.top | Align.left);
		// The table sits at the group origin, and every other actor in these constructors is
		// positioned at mnuTbl.getY() minus an offset, so the whole bar lies below the group's
		// origin.
		mnuTbl.setPosition(0, 0);
		// Row height uses the unscaled mnu_height, read before the safe-area branch enlarges it.
		mnuTbl.row().height(mnu_height);

		if (isSaftyArea) {

			// Example: headerHeight 150 and a 100 px inset give mnu_height 150 + 60 = 210, while
			// the table moves down by 50.
			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;

			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			// Create the required back ground effect wiht color
			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			// The background spans from y = -mnu_height up to the origin, covering the enlarged
			// height behind the buttons.
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// Buttons drawable Style to the Save Area display
			txtBtnStyleReturn.up = mainSkin.getDrawable("backDark");
			txtBtnStyleReturn.down = mainSkin.getDrawable("backDark");

			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			// From here mnu_width is three quarters of the header height; every later position in
			// this constructor, the scheduled task and removeAnimation use the reduced value.
			mnu_width = mnu_width * 0.75f;
			mnuTbl.add(btnReturn).width(mnu_width).height(mnu_width).pad(mnu_width * mnuCellPad).padBottom(0.0f);
			// Bar width is the screen width minus both square buttons and four pad widths of
			// mnuCellPad × mnu_width.
			mnuTbl.add(btnLblMenuBar)
			.width(Assets.screenWidth - mnu_width * 2 - 4 * mnu_width * mnuCellPad);
			mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0.0f);

		} else {

			// Create Menu Buttons
			mnuTbl.add(btnReturn).width(mnu_width).height(mnu_width);
			mnuTbl.add(btnLblMenuBar).width((Assets.screenWidth - mnu_width * 1.9f));
			// The negative pad of 10 % on each side lets the menu button overlap its neighbours
			// instead of adding spacing.
			mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * -0.10f);
		}
		mnuTbl.row();
		addActor(mnuTbl);

		// create Logo
		imgTitleLogo = new Image(drwLogo);
		// Logo is half the unscaled header height, placed left of the title with
		// SPACE_LOGO_TITLE_HEADER between them, at the same parked y.
		imgTitleLogo.setSize(IMG_LOGO_HEADER_SIZE, IMG_LOGO_HEADER_SIZE);
		imgTitleLogo.setPosition(
				lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER,
				Assets.screenHeight + 25);

		// Required follwing actions are hack
		// Positioning depends on the drawable and images

		if (drwLogo == null) {

			// Without a logo there is nothing to slide in, so the animation is turned off and the
			// title is placed directly in the bar further down.
			isLabelAnimated = false;
			imgTitleLogo.setVisible(false);
		} else {
			imgTitleLogo.setSize(IMG_LOGO_HEADER_SIZE, IMG_LOGO_HEADER_SIZE);
			imgTitleLogo.setPosition(
					lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER,
					Assets.screenHeight + 25);
			// Re-centres logo plus title as one unit. Example: screen 1000, title 200, logo 60,
			// spacing 20: leftPartWidth = 200 - (200 + 80) / 2 = 60, so the title starts at 440
			// and the logo at 360, and the pair spanning 360–640 is centred on 500.
			float leftPartWidth = lblTitleTopic.getWidth() - (lblTitleTopic.getRight() - imgTitleLogo.getX()) / 2;
			lblTitleTopic.setX(Assets.screenWidth / 2 - leftPartWidth);
			imgTitleLogo.setX(lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER);
		}

		// The slide-in starts 0.2 s after construction; each target y centres the actor vertically
		// inside the first mnu_width below the table's y, and the safe-area case drops a further
		// half inset.
		if (isLabelAnimated)
			Timer.schedule(new Task() {

				@Override
				public void run() {

					// removeAnimation may already have run and placed the actors, so the task then
					// does nothing.
					if (!isLabelAnimated)
						return;
					if (isSaftyArea) {

						imgTitleLogo.addAction(moveTo(imgTitleLogo.getX(),
								mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2)
								- Assets.getIOSSafeAreaInsets().y / 2, 0.8f, Interpolation.swingOut));

						lblTitleTopic.addAction(moveTo(lblTitleTopic.getX(),
								mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2)
								- Assets.getIOSSafeAreaInsets().y / 2, 0.8f, Interpolation.swingOut));

					} else {

						imgTitleLogo.addAction(moveTo(imgTitleLogo.getX(),
								mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2), 0.8f,
								Interpolation.swingOut));
						lblTitleTopic.addAction(moveTo(lblTitleTopic.getX(),
								mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2), 0.8f,
								Interpolation.swingOut));

					}
				}

			}, 0.2f);
		else if (isSaftyArea) {

			// Non-animated case: the same end positions as the task's targets are set directly.
			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2)
					- Assets.getIOSSafeAreaInsets().y / 2);
			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2)
					- Assets.getIOSSafeAreaInsets().y / 2);
		} else {
			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2));
			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2));
		}
		addActor(imgTitleLogo);
		addActor(lblTitleTopic);

	}


	// #####################################################################
	//
	//
	// Constructor = TopMenu with question index, level and score
	//
	//
	// #####################################################################

	public TopMenu(final BioApp bioAppGame, final ScreenBackground screen, Drawable topicDrw,
			String strNbrQuestion, Drawable levelDrw, String strScrore) {

		isSaftyArea = isSaftyArea();

		// Make the game class accessable to the sub task
		myBioAppGame = bioAppGame;
		mainSkin = myBioAppGame.bioAppSkin;

		// Buttons style

		TextButtonStyle txtBtnStyleMenu;
		// The styles, and btnLblMenuBar below, are kept in local variables in this constructor.
		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		TextButtonStyle txtBtnStyleMenuBar;
		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		// Option Button
		btnMnu = new TextButton("", txtBtnStyleMenu);
		btnMnu.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		// Menu bar background button
		TextButton btnLblMenuBar;
		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		// Create TopMenu
		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.top | Align.left);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		// create Topic Logo
		Image imgTopicLogo;
		imgTopicLogo = new Image(topicDrw);

		// Question Index Label
		Label.LabelStyle lblStyleQuestionIndex = new Label.LabelStyle(Assets.fontTopicLevelTitle,
				Settings.FONT_COLOR_GREEN_TITLE);

		final Label lblQuestionIndex = new Label(strNbrQuestion, lblStyleQuestionIndex);
		// Landscape centres the index text in its box; portrait right-aligns it so it sits against
		// the level logo.
		lblQuestionIndex.setAlignment(Assets.isLandscapeFormat ? Align.center : Align.right);

		// create Level Logo
		Image imgLevelLogo;
		imgLevelLogo = new Image(levelDrw);

		// Score Label
		Label.LabelStyle lblStyleScore = new Label.LabelStyle(Assets.fontTopicLevelTitle,
				Settings.FONT_COLOR_RED_SCORE);
		final Label lblCurrentScore = new Label(strScrore, lblStyleScore);
		lblCurrentScore.setAlignment(Align.right);

		if (isSaftyArea) {

			// Same safe-area adjustment as the title layout: taller background, table moved down
			// by half the inset, dark menu button, mnu_width cut to 75 %.
			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;

			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			// Create the required back ground effect wiht color
			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// Buttons drawable Style to the Save Area display
			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;

			// Portrait leaves room for the menu button and two pads; landscape has no menu button,
			// so the bar takes the full screen width.
			mnuTbl.add(btnLblMenuBar)
			.width(!Assets.isLandscapeFormat ? (Assets.screenWidth - mnu_width - 2 * mnu_width * mnuCellPad)
					: Assets.screenWidth);
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0.0f);

			float HEADER_ICON_SIZE = mnu_width * 0.85f;
			imgTopicLogo.setSize(HEADER_ICON_SIZE, HEADER_ICON_SIZE);
			imgTopicLogo.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f - imgTopicLogo.getWidth()
					: mnu_width * 0.2f, mnuTbl.getY() - Assets.getIOSSafeAreaInsets().y / 2
					- mnu_width * 0.4f - imgTopicLogo.getHeight() * 0.5f);

			// Index box width is 9 % of the screen in landscape and 18 % in portrait; e.g. a 1000
			// px portrait screen gives 180 px.
			lblQuestionIndex.setSize(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.09f : 0.18f),
					lblQuestionIndex.getHeight());

			// Landscape centres the box on the screen; portrait puts it 2 % of the screen width
			// right of the topic icon.
			lblQuestionIndex.setPosition(
					Assets.isLandscapeFormat ? (Assets.screenWidth - lblQuestionIndex.getWidth()) / 2
							: (imgTopicLogo.getRight() + Assets.screenWidth * 0.02f), mnuTbl.getY()
							- Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f - imgTopicLogo.getHeight() * 0.5f);

			HEADER_ICON_SIZE = mnu_width * 0.5f;
			imgLevelLogo.setSize(HEADER_ICON_SIZE, HEADER_ICON_SIZE);
			// In landscape 54.5 % is the right edge of the centred 9 % index box (45.5 %–54.5 %),
			// so the level logo follows it directly; portrait chains it after the index box.
			imgLevelLogo.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.545f)
					: (lblQuestionIndex.getRight() + mnu_height * 0.2f), mnuTbl.getY()
					- Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f - imgLevelLogo.getHeight() * 0.5f);

			lblCurrentScore.setWidth(mnu_width);
			// Score box is one mnu_width wide; its right edge is one menu-button width plus 4 % of
			// the screen from the right in portrait, while the negative factor in landscape moves
			// it 1.5 % further right, into the space with no menu button.
			lblCurrentScore.setPosition(
					(Assets.screenWidth - mnu_width - lblCurrentScore.getWidth() - Assets.screenWidth
							* (Assets.isLandscapeFormat ? -0.015f : 0.04f)),
							mnuTbl.getY() - Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f
							- lblCurrentScore.getHeight() * 0.5f);

		} else {
			// Without an inset the icons keep the unscaled mnu_width and centre on the row's
			// middle line, half a width below the table.
			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth
					: Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);

			imgTopicLogo.setSize(mnu_width * 0.65f, mnu_width * 0.65f);
			imgTopicLogo.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f - imgTopicLogo.getWidth()
					: mnu_width * 0.2f, mnuTbl.getY() - mnu_width * 0.5f - imgTopicLogo.getHeight() * 0.5f);

			// Same index box widths and horizontal rules as the safe-area branch, only centred on
			// the unshifted row.
			lblQuestionIndex.setSize(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.09f : 0.18f),
					lblQuestionIndex.getHeight());
			lblQuestionIndex.setPosition(
					Assets.isLandscapeFormat ? (Assets.screenWidth - lblQuestionIndex.getWidth()) / 2
							: (imgTopicLogo.getRight() + Assets.screenWidth * 0.02f), mnuTbl.getY() - mnu_width
							* 0.5f - lblQuestionIndex.getHeight() * 0.5f);

			imgLevelLogo.setSize(mnu_width * 0.5f, mnu_width * 0.5f);
			imgLevelLogo.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.545f) : (lblQuestionIndex
					.getRight() + mnu_width * 0.2f), mnuTbl.getY() - mnu_width * 0.5f
					- imgLevelLogo.getHeight() * 0.5f);

			lblCurrentScore.setWidth(mnu_width);
			// Right edge lies one mnu_width plus 2 % of the screen from the right in portrait, and
			// 1 % further right than that width in landscape.
			lblCurrentScore.setPosition((Assets.screenWidth - mnu_width - lblCurrentScore.getWidth()
					- Assets.screenWidth * (Assets.isLandscapeFormat ? -0.01f : 0.02f)),
					mnuTbl.getY() - mnu_width * 0.5f - lblCurrentScore.getHeight() * 0.5f);
		}

		mnuTbl.row();
		addActor(mnuTbl);

		// Topic logo, question index, level logo and score
		addActor(imgTopicLogo);
		addActor(lblQuestionIndex);
		addActor(imgLevelLogo);
		addActor(lblCurrentScore);

	}

	// #####################################################################
	//
	//
	// Constructor = TopMenu with timer, lives and score
	//
	//
	// #####################################################################
	public TopMenu(final BioApp bioAppGame, final ScreenBackground screen, Drawable topicDrw,
			Drawable timerDrw, int timeRemaining, int life, int score) {

		isSaftyArea = isSaftyArea();

		// Make the game class accessable to the sub task
		myBioAppGame = bioAppGame;
		mainSkin = myBioAppGame.bioAppSkin;

		// Buttons style

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		// Option Button
		btnMnu = new TextButton("", txtBtnStyleMenu);
		btnMnu.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		// Menu bar background button
		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		// Create TopMenu
		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.top | Align.left);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		// create Topic Logo
		Image imgTopicLogo;
		imgTopicLogo = new Image(topicDrw);
		// Positions set here use the unscaled mnu_height; the safe-area branch below recomputes
		// them, while the other branch keeps them.
		imgTopicLogo.setSize(mnu_height * 0.65f, mnu_height * 0.65f);

		imgTopicLogo.setPosition(mnu_height * 0.2f,
				mnuTbl.getY() - mnu_height * 0.5f - imgTopicLogo.getHeight() * 0.5f);

		imgTimer = new Image(timerDrw);
		// A null drawable still yields an Image, only hidden, so the layout code and animateTimer
		// work on imgTimer without null checks.
		if (timerDrw == null)
			imgTimer.setVisible(false);

		// Timer image
		imgTimer.setSize(mnu_height * 0.55f, mnu_height * 0.55f);
		// Landscape puts the icon 1.5 header heights left of centre, leaving the space right of
		// centre for the hearts; portrait chains it 3 % after the topic logo.
		imgTimer.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.5f - mnu_height * 1.5f)
				: (imgTopicLogo.getRight() + Assets.screenWidth * 0.03f), mnuTbl.getY() - mnu_height * 0.5f
				- imgTimer.getHeight() * 0.5f);

		// Timer Label
		Label.LabelStyle lblStyleTimer = new Label.LabelStyle(Assets.fontTopicLevelTitle,
				Settings.FONT_COLOR_GREEN_TITLE);

		// The number becomes the label text; -1 means no timer and hides the label while keeping
		// it in the group.
		lblTimer = new Label(timeRemaining + "", lblStyleTimer);
		lblTimer.setAlignment(Assets.isLandscapeFormat ? Align.center : Align.left);
		lblTimer.setWidth(mnu_height * 0.35f);

		if (timeRemaining == -1)
			lblTimer.setVisible(false);

		// Container so the timer label can be scaled
		wrapper = new Container<Label>(lblTimer);
		// Transform is turned on so the scale actions added by changeTimeRemaining are applied
		// when the label is drawn.
		wrapper.setTransform(true);
		wrapper.setOrigin(wrapper.getWidth() / 2, wrapper.getHeight() / 2);
		wrapper.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.5f - lblTimer.getPrefWidth()
				* 0.5f - mnu_height * 0.2f) : (imgTimer.getRight() + Assets.screenWidth * 0.045f), mnuTbl.getY()
				- mnu_height * 0.5f - imgTopicLogo.getHeight() * 0.5f + lblTimer.getHeight() / 2);

		// Score Label
		Label.LabelStyle lblStyleScore = new Label.LabelStyle(Assets.fontTopicLevelTitle,
				Settings.FONT_COLOR_RED_SCORE);
		final Label lblCurrentScore = new Label(score + "", lblStyleScore);
		lblCurrentScore.setAlignment(Align.right);

		// -1 hides the score label while keeping it in the group.
		if (score == -1)
			lblCurrentScore.setVisible(false);

		lblCurrentScore.setWidth(mnu_height);
		lblCurrentScore.setPosition((Assets.isLandscapeFormat ? (Assets.screenWidth * 0.985f - lblCurrentScore
				.getWidth()) : (Assets.screenWidth - mnu_height - lblCurrentScore.getWidth() - Assets.screenWidth * 0.02f)),
				mnuTbl.getY() - mnu_height * 0.5f - lblCurrentScore.getHeight() * 0.5f);

		if (isSaftyArea) {

			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;

			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			// Create the required back ground effect wiht color
			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// Buttons drawable Style to the Save Area display

			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;
			mnuTbl.add(btnLblMenuBar).width(Assets.screenWidth);
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0.0f);

			float HEADER_ICON_SIZE = mnu_width * 0.85f;
			imgTopicLogo.setSize(HEADER_ICON_SIZE, HEADER_ICON_SIZE);
			imgTopicLogo.setPosition(mnu_width * 0.2f,
					mnuTbl.getY() - Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f
					- imgTopicLogo.getHeight() * 0.5f);

			// Timer icon gets the same 85 % size as the topic icon and sits 2 % of the screen
			// right of it; the label wrapper follows 5 % after the icon.
			HEADER_ICON_SIZE = mnu_width * 0.85f;
			imgTimer.setSize(HEADER_ICON_SIZE, HEADER_ICON_SIZE);
			imgTimer.setPosition(imgTopicLogo.getRight() + Assets.screenWidth * 0.02f, mnuTbl.getY()
					- Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f - imgTopicLogo.getHeight() * 0.5f);
			wrapper.setPosition(imgTimer.getRight() + Assets.screenWidth * 0.05f, mnuTbl.getY()
					- Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f - imgTopicLogo.getHeight() * 0.5f
					+ lblTimer.getHeight() / 2);

			// Score box one reduced mnu_width wide, ending one mnu_width plus 4 % of the screen
			// from the right.
			lblCurrentScore.setWidth(mnu_width);
			lblCurrentScore.setPosition(
					(Assets.screenWidth - mnu_width - lblCurrentScore.getWidth() - Assets.screenWidth * 0.04f),
					mnuTbl.getY() - Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f
					- lblCurrentScore.getHeight() * 0.5f);

		} else {
			mnuTbl.add(btnLblMenuBar).width(
					Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);

		}

		addActor(mnuTbl);

		// Topic logo
		addActor(imgTopicLogo);

		// create Timer Index
		addActor(imgTimer);
		addActor(wrapper);
		addActor(lblCurrentScore);

		// Three hearts, the lost lives are shown empty
		if (life > -1)
			for (int i = 0; i < Settings.INI_LIFE_CHALLENGE; i++) {

				Image imgHeart;

				imgHeart = new Image(mainSkin.getDrawable("heart"));

				if (life <= i) {

					imgHeart.setDrawable(mainSkin.getDrawable("heartEmpty"));
					imgHeart.setColor(Settings.FONT_COLOR_GREEN_DISABLE_ELEMENT);
				}

				// Height is 0.8683 of the width, keeping the heart artwork's proportions; width
				// follows mnu_width while spacing and y follow mnu_height.
				imgHeart.setSize(mnu_width * 0.47f, mnu_width * 0.47f * 0.8683f);

				float spaceBetweenHearts = mnu_height * 0.05f;

				// Portrait centres a run of three hearts: x = centre − 1.5 × (width + spacing);
				// e.g. screen 1000, heart 40, spacing 5 gives x = 432.5 and hearts at 432.5, 477.5
				// and 522.5. Landscape starts just right of centre, after the timer.
				float x = Assets.isLandscapeFormat ? (Assets.screenWidth * 0.5f + mnu_height * 0.2f) : (Assets.screenWidth
						* 0.5f - (imgHeart
								.getWidth() + (spaceBetweenHearts)) * 3 / 2);

				// Each heart is offset from x by i times width plus spacing and centred on the
				// row's middle line.
				imgHeart.setPosition(x + imgHeart.getWidth() * i + spaceBetweenHearts * i, mnuTbl.getY()
						- mnu_height * 0.5f - imgHeart.getHeight() * 0.5f);
				addActor(imgHeart);
			}
	}

	// #####################################################################
	//
	//
	// Constructor = TopMenu with question counter and progress circle
	//
	//
	// #####################################################################

	public TopMenu(final BioApp bioAppGame, final ScreenBackground screen, Drawable topicDrw,
			int currentQuestionNumber, int numberOfQuestions) {

		isSaftyArea = isSaftyArea();

		// Make the game class accessable to the sub task
		myBioAppGame = bioAppGame;
		mainSkin = myBioAppGame.bioAppSkin;

		// Buttons style

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		// Option Button
		btnMnu = new TextButton("", txtBtnStyleMenu);
		btnMnu.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		// Menu bar background button
		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		// Create TopMenu
		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.top | Align.left);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		// create Topic Logo
		Image imgTopicLogo;
		imgTopicLogo = new Image(topicDrw);
		imgTopicLogo.setSize(mnu_height * 0.65f, mnu_height * 0.65f);

		imgTopicLogo.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f - imgTopicLogo.getWidth()
				: mnu_height * 0.2f, mnuTbl.getY() - mnu_height * 0.5f - imgTopicLogo.getHeight() * 0.5f);

		Label.LabelStyle lblStyleTitle = new Label.LabelStyle();
		lblStyleTitle.font = Assets.fontTopicLevelTitle;
		lblStyleTitle.fontColor = new Color(0.4f, 52.941f / 100, 22.745f / 100, 1.0f);

		// currentQuestionNumber is zero-based, so 0 of 10 shows "Frage 1/10" in portrait and
		// "1/10" in landscape, where the label is narrow and right-aligned.
		lblTitleTopic = new Label((Assets.isLandscapeFormat ? "" : "Frage ") + (currentQuestionNumber + 1) + "/"
				+ numberOfQuestions, lblStyleTitle);
		lblTitleTopic.setAlignment(Assets.isLandscapeFormat ? Align.right : Align.left);
		lblTitleTopic.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.07f : 0.35f));
		// Uses the topic logo's current y; the safe-area branch resizes the logo and copies its
		// new y again.
		lblTitleTopic.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.465f : imgTopicLogo.getRight()
				+ imgTopicLogo.getWidth() * 0.4f, imgTopicLogo.getY());

		progressGroup = new Group();
		// Lets draw paint the circle; the isTimer check at the end may clear it again.
		isProgressCircle = true;

		// This layout requires the running game to be an Olympiade; any other currentGame type
		// fails the cast with a ClassCastException.
		Olympiade oly = (Olympiade) myBioAppGame.currentGame;
		progressCircle = oly.getProgressCircle();
		// The circle gets a new PolygonSpriteBatch each time a menu of this kind is built.
		progressCircle.setBatch(new PolygonSpriteBatch());

		if (isSaftyArea) {

			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;

			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			// Create the required back ground effect wiht color
			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// Buttons drawable Style to the Save Areadisplay
			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;
			mnuTbl.add(btnLblMenuBar).width(
					Assets.isLandscapeFormat ? Assets.screenWidth : (Assets.screenWidth - mnu_width - 2 * mnu_width
							* mnuCellPad));
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0.0f);

			float HEADER_ICON_SIZE = mnu_width * 0.85f;
			imgTopicLogo.setSize(HEADER_ICON_SIZE, HEADER_ICON_SIZE);
			imgTopicLogo.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.46f - imgTopicLogo.getWidth()
					: mnu_width * 0.2f, mnuTbl.getY() - Assets.getIOSSafeAreaInsets().y / 2 - mnu_width * 0.4f
					- imgTopicLogo.getHeight() * 0.5f);

			// The counter was placed from the larger unscaled icon, so in portrait it is pulled
			// left by 42 % of the new icon width.
			if (!Assets.isLandscapeFormat)
				lblTitleTopic.moveBy(-(imgTopicLogo.getWidth() * 0.42f), 0);

			lblTitleTopic.setY(imgTopicLogo.getY());

			// The circle is not added as a child; draw paints it directly, so it is placed in
			// screen coordinates near the top right, below the enlarged header top.
			progressCircle.setPosition(Assets.screenWidth - mnu_width - (Assets.screenWidth * 0.13f),
					Assets.screenHeight - mnu_height * 0.85f);

		} else {
			mnuTbl.add(btnLblMenuBar).width(
					Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat)
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);

			imgTopicLogo.setSize(mnu_width * 0.65f, mnu_width * 0.65f);
			imgTopicLogo.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.44f - imgTopicLogo.getWidth()
					: mnu_width * 0.2f, mnuTbl.getY() - mnu_width * 0.5f - imgTopicLogo.getHeight() * 0.5f);

			progressCircle
			.setPosition(Assets.screenWidth - mnu_width - (Assets.screenWidth * 0.1f), Assets.screenHeight
					- mnu_height * 0.78f);
		}

		addActor(mnuTbl);

		// Topic logo and question counter
		addActor(imgTopicLogo);

		addActor(lblTitleTopic);

		// Games without a timer drop the circle right after building it.
		if (!oly.isTimer())
			removeProgressCircle();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Children first, so the circle is painted on top of them.
		super.draw(batch, parentAlpha);

		if (isProgressCircle) {

			// A failure in the circle's drawing is printed and swallowed so the rest of the frame
			// still draws.
			try {

				progressCircle.draw(batch, parentAlpha);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		// Ending and restarting the batch flushes everything queued so far; the batch must already
		// be begun when draw is called, as scene2d does for its actors.
		batch.end();
		batch.begin();

	}

	/**
	 * Disabled buttons no longer fire ChangeEvents, so neither back nor options reacts to taps.
	 */
	public void disableMenu() {

		// The question, timer and progress-circle menus have no return button.
		if (btnReturn != null) {
			btnReturn.setDisabled(true);
		}
		btnMnu.setDisabled(true);

	}

	public void setTitle(String title) {

		// Replaces the title or question-counter text; only the title and progress-circle layouts
		// create this label, and its width and position are not recomputed.
		lblTitleTopic.setText(title);
	}

	public void replaceLeftButtonListener(EventListener listener) {

		// clearListeners also removes the click listener that Button installs itself, so the
		// button stops firing ChangeEvents and the new listener receives the raw input events
		// instead.
		btnReturn.clearListeners();
		btnReturn.addListener(listener);
	}

	public void addLeftButtonListener(EventListener listener) {

		// Added next to the existing ChangeListener, so the default back behaviour and the new
		// listener both run.
		btnReturn.addListener(listener);
	}

	/**
	 * Chooses the drawable matching the layout the constructor built, the normal one or the dark
	 * safe-area one, and writes it into the button's style for both states.
	 */
	public void replaceLeftImage(Drawable drawable, Drawable drawableSafe) {

		if (!isSaftyArea) {

			btnReturn.getStyle().down = drawable;
			btnReturn.getStyle().up = drawable;
		} else {

			btnReturn.getStyle().down = drawableSafe;
			btnReturn.getStyle().up = drawableSafe;
		}
	}

	public void replaceRightButtonListener(EventListener listener) {

		// As with the left button, this also drops the button's own click handling along with the
		// options listener.
		btnMnu.clearListeners();
		btnMnu.addListener(listener);
	}

	/**
	 * Same choice as replaceLeftImage, applied to the options button's style.
	 */
	public void replaceRightImage(Drawable drawable, Drawable drawableSafe) {

		if (!isSaftyArea) {

			btnMnu.getStyle().down = drawable;
			btnMnu.getStyle().up = drawable;
		} else {

			btnMnu.getStyle().down = drawableSafe;
			btnMnu.getStyle().up = drawableSafe;
		}

	}

	/**
	 * Hides the button by drawing the bar artwork in its place and makes it ignore touches, while
	 * it keeps its cell in the table.
	 */
	public void hideLeftImage() {

		btnReturn.setDisabled(true);
		btnReturn.setTouchable(Touchable.disabled);
		btnReturn.getStyle().up = mainSkin.getDrawable("topBar");
		btnReturn.getStyle().down = mainSkin.getDrawable("topBar");

	}
	/**
	 * Same as hideLeftImage for the options button.
	 */
	public void hideRightImage() {

		btnMnu.setDisabled(true);
		btnMnu.setTouchable(Touchable.disabled);
		btnMnu.getStyle().up = mainSkin.getDrawable("topBar");
		btnMnu.getStyle().down = mainSkin.getDrawable("topBar");

	}

	/**
	 * Returns the screen y of the header's lower edge: screen height minus the background height
	 * on safe-area devices, else minus headerHeight. Example: height 2000, header 150, inset 100
	 * gives 2000 − 210 = 1790 instead of 1850.
	 */
	public float getExceedPoint() {

		if (isSaftyArea)
			Gdx.app.log("Exceed", "Value: " + imgBackground.getY());
		return isSaftyArea ? (Assets.screenHeight - imgBackground.getHeight())
				: Assets.screenHeight - Assets.headerHeight;
	}

	/**
	 * Stops the title animation: the cleared flag makes a pending slide-in task return early, and
	 * the logo and title are put at their final y at once. Applies only to the title layout, which
	 * creates imgTitleLogo.
	 */
	public void removeAnimation() {

		isLabelAnimated = false;
		if (isSaftyArea) {

			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2)
					- Assets.getIOSSafeAreaInsets().y / 2);
			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2)
					- Assets.getIOSSafeAreaInsets().y / 2);
		} else {
			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2));
			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2));
		}
	}

	/**
	 * Below 10 the wrapper grows to 1 + (10 − t)/10 and shrinks back over 1.5 s; below 4 the text
	 * turns orange; at 0 it turns red and stays enlarged. Colours are written into the label's
	 * style, and this method never sets them back to green.
	 */
	public void changeTimeRemaining(final int timeRemaining) {

		if (timeRemaining < 10) {

			if (timeRemaining < 4)
				this.lblTimer.getStyle().fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;

			// Float division because of 10f: t = 7 gives 1.3, t = 3 gives 1.7, t = 0 gives 2.0.
			float scalFactor = 1 + (10 - timeRemaining) / 10f;
			if (timeRemaining == 0) {

				this.lblTimer.getStyle().fontColor = Settings.FONT_COLOR_RED_SCORE;
				wrapper.addAction(Actions.scaleTo(scalFactor, scalFactor, 0.5f));
			} else
				wrapper.addAction(Actions.sequence(Actions.scaleTo(scalFactor, scalFactor, 0.5f), Actions
						.scaleTo(1, 1, 1.5f)));
		}
		lblTimer.setText(timeRemaining + "");
	}

	public void animateTimer() {

		// A centred origin makes the icon grow about its middle: up to 3.5 times in 0.3 s, back to
		// normal size over 1.5 s.
		imgTimer.setOrigin(imgTimer.getWidth() / 2, imgTimer.getHeight() / 2);
		imgTimer.addAction(Actions.sequence(Actions.scaleTo(3.5f, 3.5f, 0.3f),
				Actions.scaleTo(1f, 1f, 1.5f)));
	}

	public void setProgressCircleColor(Color timerColor) {

		// Valid only after the progress-circle constructor; the other layouts leave progressCircle
		// null.
		progressCircle.setColor(timerColor);
	}

	public void setProgressCirclePercentrage(float percent) {

		progressCircle.setPercentage(percent);
	}

	/**
	 * True only on iOS with a positive top safe-area inset; every constructor calls it once.
	 */
	public static boolean isSaftyArea() {

		if (Gdx.app.getType() == Application.ApplicationType.iOS
				&& Assets.getIOSSafeAreaInsets().y > 0)
			return true;

		return false;
	}

	// Remove the ProgressBar
	public void removeProgressBar() {

		// Detaches the three progress-bar pieces; any exception is printed rather than thrown.
		try {

			removeActor(imgPbLeft);
			removeActor(pbQuestionIndex);
			removeActor(imgPbRight);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// Remove the progress circle
	public void removeProgressCircle() {

		try {

			// Removing progressGroup and clearing the flag is what stops draw from painting the
			// circle, since the circle is drawn directly rather than as a child.
			removeActor(progressGroup);
			isProgressCircle = false;

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Game object the button listeners use to change screens; each constructor assigns it before
	 * creating any listener.
	 */
	private BioApp myBioAppGame;

	/**
	 * Styles the constructors build; the safe-area branches change their drawables after the
	 * buttons have been created from them.
	 */
	TextButtonStyle txtBtnStyleReturn;
	TextButtonStyle txtBtnStyleMenu;
	TextButtonStyle txtBtnStyleMenuBar;
}
