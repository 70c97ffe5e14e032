/*
 * Shows the quiz levels of the current topic as rows that slide in over a scrolling two-layer
 * background. The constructor builds one Group per level, with a button, a logo, a bar and a
 * caption, plus a lock or a high score. It schedules each row to slide in a little after the
 * previous one. Every way out sets isLeaving, calls removeGuiElements to slide the rows out, and
 * uses the returned duration to delay dispose and the screen switch. The four background offsets
 * arrive from the previous screen and are handed to the next one, so the scrolling carries on
 * without a jump.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Implements InputProcessor itself so the BACK key reaches keyDown, and ScreenBackground so the
 * background offsets and the slide-out can be read from outside.
 */
public class QuizzLevelScreen implements Screen, InputProcessor, ScreenBackground {

	/**
	 * Vertical gap between rows is 3% of the screen height; for example, 800 px gives 24 px.
	 */
	private final float SPACE_BETWEEN_LEVEL = Assets.screenHeight * 0.03f;

	/**
	 * Added to the delay before each row slides in; it is added before use, so rows start at 0.7
	 * s, 0.9 s, 1.1 s and so on.
	 */
	private final float TIME_BETWEEM_LEVEL = 0.2f;
	/**
	 * Durations in seconds of the slide-in and slide-out moveTo actions.
	 */
	private final float LEVEL_ENTRANCE_SPEED = 0.7f;
	private final float LEVEL_DEPARTURE_SPEED = 0.5f;

	private TopMenu tm;
	private Image imgTitleLogo;

	private InputMultiplexer myMultiplexer = new InputMultiplexer();

	// Background properties
	long paralaxDelay;
	/**
	 * Two offsets per layer (base and parallax), because each layer is drawn twice, one copy
	 * stacked on the other.
	 */
	float backgroundPositionY;
	float backgroundParalaxPositionY;
	float backgroundPositionYCopy;
	float backgroundParalaxPositionYCopy;
	/**
	 * At least the screen size, so the repeated texture always covers the whole screen.
	 */
	float backgroundWidth = Assets.backgroundImage.getWidth() > Assets.screenWidth ? Assets.backgroundImage
			.getWidth() : Assets.screenWidth;
	float backgroundHeight = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage
			.getHeight() : Assets.screenHeight;

	// Game array containers
	private Array<Group> levelGroups;

	// Rendering properties
	private BioApp myBioAppGame;
	private OrthographicCamera camera;
	private Stage stage;
	/** Set by the first way out, so another tap or BACK during the exit starts no second switch. */
	private boolean isLeaving = false;
	private Skin mainSkin;

	public QuizzLevelScreen(BioApp bioAppGame, float pBackgroundPositionY, float pBackgroundParalaxPositionY,
			float pBackgroundPositionYCopy, float pBackgroundParalaxPositionYCopy) {

		// Catching BACK keeps the platform from handling it, so keyDown can run the animated exit
		// instead.
		Gdx.input.setCatchKey(Keys.BACK, true);

		// Set backgrounds properties value
		backgroundPositionY = pBackgroundPositionY;
		backgroundParalaxPositionY = pBackgroundParalaxPositionY;
		backgroundPositionYCopy = pBackgroundPositionYCopy;
		backgroundParalaxPositionYCopy = pBackgroundParalaxPositionYCopy;

		// Row button edge is a tenth of the reference size in landscape and a fifth in portrait.
		final float btnCatEmptySize = Assets.isLandscapeFormat ? (Assets.screenReference / 10.0f)
				: (Assets.screenReference / 5.0f);

		// Init vars
		levelGroups = new Array<Group>();

		// Prepare rendering objects
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stage = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;

		// Draw level buttons
		float nextItemPositionY = (float) (Assets.screenHeight * 0.725);
		float temporisationNextTopic = 0.5f;

		for (final Level myLevel : Assets.levels.levels) {

			// Ignore the last level
			if (myLevel.equals(Assets.levels.getLastLevel())) {
				continue;
			}

			// Stop when level not available for the topic and no developer mode
			if (!myBioAppGame.currentTopic.possibleLevels.contains(myLevel.getId(), false)
					&& !myBioAppGame.gamer.getBetaModeValue()) {
				break;
			}

			// Init a group container for each level (for movement feature)
			final Group levelgroup = new Group();
			// Each row starts 25 px past the right edge and is later moved to SCREEN_MARGIN_LEFT.
			levelgroup.setPosition(Assets.screenWidth + 25, nextItemPositionY);

			// Draw background level button
			ImageButtonStyle imgBtnStyleLevel = new ImageButtonStyle();
			imgBtnStyleLevel.up = mainSkin.getDrawable("btnTopicEmpty");
			imgBtnStyleLevel.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
			final ImageButton imgBtnLevel = new ImageButton(imgBtnStyleLevel);

			// The button is 1.0573 times as wide as it is high. The logo below is centred in the
			// part right of the first 0.0573 of that width: for width w, its centre lands at
			// 0.0573w + 0.9427w/2 ≈ 0.529w.
			imgBtnLevel.setSize(btnCatEmptySize * 1.0573f, btnCatEmptySize);
			imgBtnLevel.setPosition(0, 0);
			// Every actor in the row gets the same listener, so tapping any part of the row starts
			// this level.
			imgBtnLevel.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					launchQuizz(myLevel);
				}
			});

			// Draw level logo
			ImageButtonStyle imgBtnStyleLevelLogo = new ImageButtonStyle();
			imgBtnStyleLevelLogo.up = mainSkin.getDrawable(myLevel.resource);
			final ImageButton imgBtnLevelLogo = new ImageButton(imgBtnStyleLevelLogo);
			imgBtnLevelLogo.setSize((float) (btnCatEmptySize * 0.65), (float) (btnCatEmptySize * 0.65));
			final float topicLogoPositionY = imgBtnLevel.getY() + imgBtnLevel.getHeight() / 2
					- imgBtnLevelLogo.getHeight() / 2;
			imgBtnLevelLogo.setPosition((float) (imgBtnLevel.getX() + imgBtnLevel.getWidth() * 0.0573
					+ (imgBtnLevel.getWidth() - imgBtnLevel.getWidth() * 0.0573) * 0.5 - imgBtnLevelLogo.getWidth()
					* 0.5), topicLogoPositionY);
			imgBtnLevelLogo.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					launchQuizz(myLevel);
				}
			});

			// Draw level tape container
			ImageButtonStyle imgBarStyleLevel = new ImageButtonStyle();
			imgBarStyleLevel.up = mainSkin.getDrawable("katBar");
			final ImageButton imgBarLevel = new ImageButton(imgBarStyleLevel);
			// Set to the screen height only for now; it is widened after being added to the group.
			imgBarLevel.setSize(Assets.screenHeight, imgBtnLevel.getHeight());
			imgBarLevel.setPosition(imgBtnLevel.getX() + imgBtnLevel.getWidth(), imgBtnLevel.getY());
			imgBarLevel.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					launchQuizz(myLevel);
				}
			});

			// Draw caption
			TextButtonStyle txtBtnStyleTopic = new TextButtonStyle();
			txtBtnStyleTopic.font = Assets.fontTopicLevelCaption;
			txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_BRAUN;
			final TextButton txtBtnTopic = new TextButton(myLevel.name, txtBtnStyleTopic);
			txtBtnTopic.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					launchQuizz(myLevel);
				}
			});
			// Centres the caption vertically on the bar, offset right by 15% of the button width.
			final float labelPositionY = (float) (imgBarLevel.getY() + imgBarLevel.getHeight() * 0.5 - txtBtnTopic
					.getHeight() * 0.5);
			txtBtnTopic.setPosition((float) (imgBarLevel.getX() + imgBtnLevel.getWidth() * 0.15), labelPositionY);

			// Add logo, background and label to group
			levelgroup.addActor(imgBtnLevel);
			levelgroup.addActor(imgBtnLevelLogo);
			levelgroup.addActor(imgBarLevel);
			levelgroup.addActor(txtBtnTopic);

			// Normalize the width of the group
			imgBarLevel.setWidth(Assets.screenWidth * 1.1f);
			levelgroup.setWidth(Assets.screenWidth * 1.5f);

			// Add group to main stage
			stage.addActor(levelgroup);

			// Add group to array
			levelGroups.add(levelgroup);

			// Execute slide in animation with delay parameter to avoid enter
			// all button at the same time
			Timer.schedule(new Task() {
				@Override
				public void run() {
					levelgroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, levelgroup.getY(),
							LEVEL_ENTRANCE_SPEED, Interpolation.swingOut));
				}

			}, temporisationNextTopic += TIME_BETWEEM_LEVEL);

			// Prepare completed and current score label
			final int highScore = myBioAppGame.gamer.getBestScoreQuiz(myBioAppGame.currentTopic, myLevel);
			boolean isLevelActiv = myBioAppGame.gamer.isLevelEnabled(myBioAppGame.currentTopic, myLevel);
			// Locks the row unless the level is enabled for this topic, is the first level, or
			// beta mode is on. Disabled buttons fire no ChangeEvent, so a locked row cannot start
			// a quiz.
			if (!isLevelActiv && !Assets.levels.isFirstLevel(myLevel) && !myBioAppGame.gamer.getBetaModeValue()) {
				// Level not available status
				txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT;
				imgBtnLevel.setDisabled(true);
				imgBtnLevelLogo.setDisabled(true);
				txtBtnTopic.setDisabled(true);
				imgBarLevel.setDisabled(true);
				// Draw lock image
				final Image imgLock = new Image(mainSkin.getDrawable("lock"));
				// Lock is half the logo width high and 0.77777 of that wide, set at the logo's
				// right edge and slightly below it.
				imgLock.setHeight(imgBtnLevelLogo.getWidth() / 2);
				imgLock.setWidth(imgLock.getHeight() * 0.77777f);
				imgLock.setPosition(imgBtnLevelLogo.getRight() - Assets.screenWidth * 0.01f, imgBtnLevelLogo.getY()
						- imgLock.getHeight() * 0.13f);
				levelgroup.addActor(imgLock);
			} else if (highScore > 0) {
				// Show high score
				TextButtonStyle lblHighScoreStyle = new TextButtonStyle();
				lblHighScoreStyle.font = Assets.fontTopicLevelCaption;
				lblHighScoreStyle.fontColor = Settings.FONT_COLOR_BRAUN;
				final TextButton lblHighScore = new TextButton("Highscore: ", lblHighScoreStyle);
				lblHighScore.getLabel().setAlignment(Align.right);
				lblHighScore.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});
				TextButtonStyle lblHighScorePointStyle = new TextButtonStyle();
				lblHighScorePointStyle.font = Assets.fontTopicLevelCaption;
				lblHighScorePointStyle.fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;
				final TextButton lblHighScorePoints = new TextButton(highScore + "", lblHighScorePointStyle);
				// Points sit at 85% of the screen width. The right-aligned "Highscore: " label
				// ends 2.5% of the width to their left, on the caption's baseline.
				lblHighScorePoints.setWidth((float) (Assets.screenWidth * 0.06));
				lblHighScorePoints.setPosition((float) (Assets.screenWidth * 0.85), txtBtnTopic.getY());
				lblHighScorePoints.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});
				lblHighScore.setPosition((float) (lblHighScorePoints.getX() - lblHighScore.getWidth() - Assets.screenWidth * 0.025), txtBtnTopic.getY());
				levelgroup.addActor(lblHighScore);
				levelgroup.addActor(lblHighScorePoints);
			}

			// Move down for next level
			nextItemPositionY -= imgBtnLevel.getHeight() + SPACE_BETWEEN_LEVEL;

		}

		// Prepare title logo
		imgTitleLogo = myBioAppGame.currentTopic.getIcon();
		if (imgTitleLogo == null) {
			imgTitleLogo = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}

		// Register exit button from top menu
		EventListener el = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignores taps once any exit has begun, so no second slide-out or screen switch is
				// scheduled.
				if (isLeaving) return;
				isLeaving = true;
				Timer.schedule(new Task() {
					@Override
					public void run() {
						dispose();
						// The getters run when the task fires, so the offsets passed on include
						// the scrolling done during the exit.
						myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame, getBackgroundPositionY(),
								getBackgroundParalaxPositionY(), getBackgroundPositionYCopy(),
								getBackgroundParalaxPositionYCopy()));
					}
				}, removeGuiElements() + 0.5f);
			}
		};

		// Prepare top menu with title logo
		tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("levelTitle"), imgTitleLogo.getDrawable());
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(el);
		stage.addActor(tm);

		// This screen is registered before the stage so it sees keys first. keyDown returns false,
		// so the stage still gets every event.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stage);

	}

	/**
	 * Called from every row actor. It records the level, builds the Quizz and switches to the
	 * question screen that matches the orientation once the rows have left.
	 */
	protected void launchQuizz(final Level myLevel) {
		if (isLeaving) return;
		isLeaving = true;

		// Stop background music
		Assets.backgroundMusicBasis.stop();
		Assets.backgroundMusicLayerQuiz.stop();

		// Set before the Quizz is built, so the question screen can read the chosen level.
		myBioAppGame.currentLevel = myLevel;

		tm.disableMenu();

		// Launch first question with fade_out transition
		myBioAppGame.setTransition(null, 0.3f);
		// If building the Quizz throws, the exception is logged and the app goes straight to the
		// main menu with the current background offsets, without the slide-out delay.
		try {
			myBioAppGame.currentGame = new Quizz(
					Settings.NBR_QUESTION_QUIZZ,
					myBioAppGame.currentTopic,
					myLevel,
					myBioAppGame.gamer.getBetaModeValue());

			// Delay game entrance for transition
			Timer.schedule(new Task() {
				@Override
				public void run() {
					dispose();
					myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeScreen(myBioAppGame)
							: new QuizzQuestionScreen(myBioAppGame));
				}
			}, removeGuiElements());

		} catch (Exception e) {
			Gdx.app.log("info", e.toString());
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY,
					backgroundPositionYCopy, backgroundParalaxPositionYCopy));
		}
	}

	@Override
	public void show() {
		// Play background music
		// Get music volume and define the default volume
		float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
		// -1 means no stored volume, so full volume is used.
		if (gamerMusicVolume == -1) {
			gamerMusicVolume = 1.0f;
		}

		// Starts each track only if it is not already playing, so music from the previous screen
		// carries on without restarting.
		if (!Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
			Assets.backgroundMusicBasis.play();
		}

		if (!Assets.backgroundMusicLayerQuiz.isPlaying()) {
			Assets.backgroundMusicLayerQuiz.setVolume(gamerMusicVolume);
			Assets.backgroundMusicLayerQuiz.play();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.85f, 0.82f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();

		// Game world's texture scrolling
		Assets.backgroundImage.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		Assets.backgroundParalax.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		// Each layer is drawn twice, at its own offset and at its copy's offset, so one copy fills
		// in as the other scrolls off.
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int) backgroundWidth,
				(int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) backgroundWidth,
				(int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int) backgroundWidth,
				(int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0,
				(int) backgroundWidth, (int) backgroundHeight);

		// Render screen
		myBioAppGame.batch.end();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// Reinstalled every frame, so this screen regains input after another processor was set;
		// dispose clears it to null.
		Gdx.input.setInputProcessor(myMultiplexer);

		// Call background mover method
		backgroundMover();

	}

	@Override
	public float removeGuiElements() {

		float temporisation = 0;

		// Levels
		for (final Group myGroup : levelGroups) {
			// Each row leaves 0.1 s after the previous one, the first at 0.1 s.
			Timer.schedule(new Task() {
				@Override
				public void run() {
					myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, myGroup.getY(), LEVEL_DEPARTURE_SPEED,
							Interpolation.swingIn));
				}
			}, temporisation += 0.1f);
		}

		// Returns the last row's start plus 0.3 s; for example, four rows start at 0.1 to 0.4 s,
		// so this returns 0.7.
		return temporisation + 0.3f;
	}

	private void backgroundMover() {

		// 2E07 ns is 20 ms, so the background steps at most about 50 times a second, whatever the
		// frame rate. paralaxDelay starts at 0, so the first call always steps.
		if (TimeUtils.timeSinceNanos(paralaxDelay) > 2E07) {

			float heigth = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight()
					: Assets.screenHeight;

			// Move the backgrounds
			backgroundPositionY += heigth / heigth;
			backgroundParalaxPositionY += heigth / (heigth / 2.0f);
			backgroundPositionYCopy += heigth / heigth;
			backgroundParalaxPositionYCopy += heigth / (heigth / 2.0f);

			// Check if background go out of screen, if yes then back to initial
			// position
			if (backgroundPositionY > heigth) {
				backgroundPositionY = -heigth;
			}
			if (backgroundPositionYCopy > heigth) {
				backgroundPositionYCopy = -heigth;
			}
			if (backgroundParalaxPositionY > heigth) {
				backgroundParalaxPositionY = -heigth;
			}
			if (backgroundParalaxPositionYCopy > heigth) {
				backgroundParalaxPositionYCopy = -heigth;
			}

			// Reset timer
			paralaxDelay = TimeUtils.nanoTime();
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
		// Clears input first, so no event reaches the stage after it is disposed.
		Gdx.input.setInputProcessor(null);
		myBioAppGame.setTransition(null, 0.3f);
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK starts the exit only once; repeated presses while leaving are ignored.
		if (keycode == Keys.BACK && !isLeaving) {
			isLeaving = true;
			// Execute GUI element removing method once and get the duration
			float temporisation = removeGuiElements();

			// Launch topic screen with fade_out transition
			myBioAppGame.setTransition(null, 0.3f);

			// Delay screen change for transition
			Timer.schedule(new Task() {
				@Override
				public void run() {
					dispose();
					// Fields are read when the task fires, so the next screen gets the offsets as
					// they stand after the slide-out.
					myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame, backgroundPositionY,
							backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
				}
			}, temporisation);
		}
		// Returning false lets the stage receive the key as well.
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
