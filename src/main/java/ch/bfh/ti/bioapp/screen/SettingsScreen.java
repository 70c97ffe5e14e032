/*
 * Builds a libGDX settings screen whose rows are stacked downward from a top menu, and keeps the
 * gamer's settings in step with the controls. The music and effect volume rows are added to the
 * stage. Highscore, Verlosung, nickname and email controls are also built and wired to the gamer.
 * The music slider sets the volume of four background music tracks while it moves, and the effect
 * slider writes to the gamer and flags a change. The touch handlers use that flag to play a sample
 * once per touch. Input runs through a multiplexer with this screen ahead of the stage; render
 * installs the multiplexer and dispose removes it.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingsScreen implements Screen, InputProcessor, ScreenBackground {
	/**
	 * Vertical gap in pixels between rows, and between the top menu and the first row.
	 */
	final int SPACE_BETWEEN_ELEMENTS = 5;
	/**
	 * Base row height, 8% of Assets.screenReference; for example, 1000 gives 80 px.
	 */
	final float ELEMENT_SIZE = Assets.screenReference * 0.08f;
	final float BAR_EXTREM_WIDTH = (float) (Assets.screenWidth * 0.03);

	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stage;
	Skin mainSkin;
	private TopMenu tm;
	Slider volumenSlider;
	Slider effectSlider;
	Slider verlosungSlider;
	Slider highscoreSlider;
	Slider cheatmodeSlider;
	Slider betamodeSlider;
	Label txtEmail;
	Label txtNickname;
	/**
	 * When true, render reloads the email and nickname texts from the gamer once and then clears
	 * the flag.
	 */
	boolean dataChanged;
	int i = 0;
	private InputMultiplexer myMultiplexer;
	private Screen previousScreen;
	
	/**
	 * Set by the effect slider's change listener and cleared on every touchDown, so touchUp plays
	 * the sample only for a touch that moved that slider.
	 */
	boolean isEffectVolumeChanged;
	/**
	 * Loaded only when Assets.osVersion is "ios"; on other platforms touchUp plays
	 * Assets.soundAnswerCorrect instead.
	 */
	Music correctSound;


	/**
	 * The left top-menu button and the BACK key return to _previousScreen, while the right (close)
	 * button returns to initialScreen or opens a new olympiade question screen.
	 */
	public SettingsScreen(final BioApp _myBioAppGame, Screen _previousScreen, final Screen initialScreen) {
		previousScreen = _previousScreen;
		isEffectVolumeChanged = false;
		
		
		// A failed load is only logged, and construction goes on with correctSound left unset.
		try {
		    if (Assets.osVersion.equals("ios")) {
		    	correctSound = Gdx.audio.newMusic(Gdx.files
						.internal(Assets.SOUND_ANSWER_CORRECT));
		    }
		} catch (Exception e) {
		    Gdx.app.log("info", "" + e.getStackTrace());
		}
		
		myBioAppGame = _myBioAppGame;

		// Catching BACK sends the Android back key to keyDown here instead of letting the system
		// handle it.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		// Filled at the end of the constructor and installed in render.
		myMultiplexer = new InputMultiplexer();

		camera = new OrthographicCamera();
		// A y-up camera spanning the full screen, with its origin at the bottom-left corner.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		stage = new Stage();

		mainSkin = myBioAppGame.bioAppSkin;

		// Saves both slider values to the gamer before leaving; dispose detaches input first, so
		// this screen stops getting events once previousScreen is shown.
		EventListener elLeft = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());
				
				dispose();
				myBioAppGame.setScreen(previousScreen);
			}
		};

		// Saves both volumes, then picks the target: a fresh olympiade question screen when the
		// current game is an Olympiade, otherwise initialScreen, with the challenge case handled
		// first.
		EventListener elRight = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());

				// In the olympiade modes a new question screen is created; initialScreen is not reused.
				if (myBioAppGame.currentGame instanceof Olympiade) {
					// Assets.isLandscapeFormat chooses between the landscape and portrait variants
					// of the question screen.
					myBioAppGame.setScreen((Assets.isLandscapeFormat) ? new OlympiadeQuestionLandscapeScreen(
							myBioAppGame) : new OlympiadeQuestionScreen(
							myBioAppGame));
				} else if (myBioAppGame.currentGame != null
						&& myBioAppGame.currentGame.getModus() == BioAppMode.challenge
						&& myBioAppGame.currentGame.getLife() > 0) {
					
					// In challenge mode with lives left, selectResponse(null, 0.4f) is called on
					// initialScreen before switching back, when it is a question screen.
					if(Assets.isLandscapeFormat) {
						if (initialScreen instanceof ChallengeQuestionLandscapeScreen) {
							((ChallengeQuestionLandscapeScreen)initialScreen).selectResponse(null, 0.4f);
						}
					} else {
						if (initialScreen instanceof ChallengeQuestionScreen) {
							((ChallengeQuestionScreen)initialScreen).selectResponse(null, 0.4f);
						}
					}
					
					dispose();
					myBioAppGame.setScreen(initialScreen);
				} else {
					dispose();
					myBioAppGame.setScreen(initialScreen);
				}
				dispose();
			}
		};

		// TopMenu
		tm = new TopMenu(myBioAppGame, this, "Einstellungen",
				null);
		// The menu is anchored at the top edge, and getExceedPoint gives the y where content below
		// it may start.
		tm.setPosition(0, Assets.screenHeight);
		tm.replaceLeftButtonListener(elLeft);
		tm.replaceRightButtonListener(elRight);
		tm.replaceRightImage(mainSkin.getDrawable("btnClose"),
				mainSkin.getDrawable("btnCloseDark"));
		stage.addActor(tm);

		// Running top edge for the rows, lowered by ELEMENT_SIZE + 5 per row; with ELEMENT_SIZE 80
		// each step is 85 px.
		float nextItemY = tm.getExceedPoint() - SPACE_BETWEEN_ELEMENTS;

		// LabelStyle
		Label.LabelStyle lblElementStyle = new Label.LabelStyle(Assets.fontMessageModalWindows,
				Settings.FONT_COLOR_BRAUN);

		// MusikVolumen
		Image imgBackgroundMusicLevel = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		// In portrait the music row is 1.2 times taller; with ELEMENT_SIZE 80 that is 96 px
		// instead of 80.
		imgBackgroundMusicLevel.setSize(Assets.screenWidth, ELEMENT_SIZE
				* ((Assets.isLandscapeFormat)?1.0f:1.2f));
		// The row's bottom sits two row heights below nextItemY.
		imgBackgroundMusicLevel.setPosition(0, nextItemY
				- imgBackgroundMusicLevel.getHeight() * 2);

		Label lblElementMusic = new Label("Musik", lblElementStyle);
		// Centres the label vertically in its row, for example y 400, row 96 and label 30 gives
		// 400 + 48 - 15 = 433.
		float lblElementMusicPositionY = imgBackgroundMusicLevel.getY()
				+ imgBackgroundMusicLevel.getHeight() / 2 - lblElementMusic.getHeight()
				/ 2;
		lblElementMusic.setPosition(Assets.screenWidth * ((Assets.isLandscapeFormat)? 0.3f : 0.1f),
				lblElementMusicPositionY);

		// SliderStyle
		Slider.SliderStyle sliderStyleLarge = new Slider.SliderStyle();
		sliderStyleLarge.background = mainSkin.getDrawable("sliderBackground");
		// The background and knob take the label's height as their minimum height, so the slider
		// fills the same band as its label.
		sliderStyleLarge.background.setMinHeight(lblElementMusic.getHeight());
		sliderStyleLarge.background.setMinWidth(Assets.screenWidth * 0.4f);
		sliderStyleLarge.knob = mainSkin.getDrawable("knobSlider");
		sliderStyleLarge.knob.setMinHeight(lblElementMusic.getHeight());
		sliderStyleLarge.knob.setMinWidth(lblElementMusic.getHeight());

		// SmallSliderStyle
		Slider.SliderStyle sliderStyleSmall = new Slider.SliderStyle();
		sliderStyleSmall.background = mainSkin
				.getDrawable("sliderBackground_small");
		sliderStyleSmall.background.setMinHeight(lblElementMusic.getHeight());
		sliderStyleSmall.background.setMinWidth(Assets.screenWidth * 0.4f);
		sliderStyleSmall.knob = mainSkin.getDrawable("knobSlider_small");
		sliderStyleSmall.knob.setMinHeight(lblElementMusic.getHeight());
		// The small knob is wider than tall; a label height of 30 gives a knob 40 px wide.
		sliderStyleSmall.knob
				.setMinWidth(lblElementMusic.getHeight() / 0.75f);

		float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
		// A stored -1 is replaced by 1, so the slider then starts at full volume.
		if (gamerMusicVolume == -1) {
			gamerMusicVolume = 1f;
		}
		// Range 0 to 1 in steps of 0.05, which gives 21 positions.
		volumenSlider = new Slider(0f, 1f, 0.05f, false, sliderStyleLarge);
		volumenSlider.setValue(gamerMusicVolume);
		volumenSlider.setWidth(Assets.screenReference * ((Assets.isLandscapeFormat)? 0.2f : 0.3f));
		// In landscape the slider's right edge sits at 70% of the width, for example 1000 px width
		// and 120 px slider gives x = 580; in portrait its left edge sits at 60%.
		volumenSlider.setPosition((Assets.isLandscapeFormat)?(Assets.screenWidth * 0.7f) - volumenSlider.getWidth() : (Assets.screenWidth * 0.6f),
				lblElementMusic.getY());
		// Applies the value at once to all four music tracks; the gamer only receives it when the
		// screen is left through a top-menu button or BACK.
		volumenSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Assets.backgroundMusicBasis.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerQuiz.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerChallenge.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerOlympiade.setVolume(volumenSlider.getValue());
			}
		});
		
		// Add Elements
		stage.addActor(imgBackgroundMusicLevel);
		stage.addActor(lblElementMusic);
		stage.addActor(volumenSlider);

		// Steps down one row height plus the gap before the effects row.
		nextItemY -= ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS;

		// EffectsVolumen
		Image imgBackgroundEffectsLevel = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundEffectsLevel.setSize(Assets.screenWidth, ELEMENT_SIZE
				* ((Assets.isLandscapeFormat)?1.0f:1.2f));
		// The offset uses the music row's height, 2 or 2.2 times it; in portrait with a 96 px row
		// the bottom lies 211.2 px below the lowered nextItemY.
		imgBackgroundEffectsLevel.setPosition(0, nextItemY
				- imgBackgroundMusicLevel.getHeight() * ((Assets.isLandscapeFormat)? 2 : 2.2f));

		Label lblElementEffects = new Label("Sound-Effekte", lblElementStyle);
		float lblElementEffectsPositionY = imgBackgroundEffectsLevel.getY()
				+ imgBackgroundEffectsLevel.getHeight() / 2 - lblElementEffects.getHeight()
				/ 2;
		lblElementEffects.setPosition(
				Assets.screenWidth * ((Assets.isLandscapeFormat)? 0.3f : 0.1f),
				lblElementEffectsPositionY);
		
		// As with music, a stored -1 becomes 1.
		float gamerEffectsVolume = myBioAppGame.gamer.getEffectVolume();
		if (gamerEffectsVolume == -1) {
			gamerEffectsVolume = 1f;
		}
		effectSlider = new Slider(0f, 1f, 0.05f, false, sliderStyleLarge);
		effectSlider.setValue(gamerEffectsVolume);
		effectSlider.setWidth(Assets.screenReference * ((Assets.isLandscapeFormat)? 0.2f : 0.3f));
		// The x is computed from volumenSlider's width; both sliders are equally wide, so their
		// columns line up.
		effectSlider.setPosition((Assets.isLandscapeFormat)?(Assets.screenWidth * 0.7f) - volumenSlider.getWidth() : (Assets.screenWidth * 0.6f),
				lblElementEffects.getY());
		// Writes to the gamer on every change, which is why BACK saves only the music volume, and
		// marks the change for touchUp.
		effectSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				isEffectVolumeChanged = true;
			}
		});

		// Add Elements
		stage.addActor(imgBackgroundEffectsLevel);
		stage.addActor(lblElementEffects);
		stage.addActor(effectSlider);
		
		// Highscore
		Image imgBackgroundHighscore = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundHighscore.setSize(Assets.screenWidth, ELEMENT_SIZE);
		imgBackgroundHighscore.setPosition(0, nextItemY
				- imgBackgroundHighscore.getHeight());

		Label lblElementHighscore = new Label("Highscore teilnehmen",
				lblElementStyle);
		lblElementHighscore.setPosition(
				(float) (Assets.screenWidth * 0.1),
				imgBackgroundHighscore.getY() + imgBackgroundHighscore.getHeight() / 2
						- lblElementHighscore.getHeight() / 2);

		// A stored -1 becomes 0, so the option starts off.
		float highscoreValue = myBioAppGame.gamer.getHighscoreValue();
		if (highscoreValue == -1) {
			highscoreValue = 0f;
		}
		// Step 1 on 0 to 1 leaves only two positions, so the slider acts as an on/off switch.
		highscoreSlider = new Slider(0f, 1f, 1f, false, sliderStyleSmall);
		highscoreSlider.setValue(highscoreValue);
		highscoreSlider.setWidth(Assets.screenWidth * 0.18f);
		highscoreSlider.setPosition(volumenSlider.getRight()
				- highscoreSlider.getWidth(), lblElementHighscore.getY());

		// Uses the same "on" background that the change listener applies, so the starting look
		// matches the stored value.
		if (highscoreValue == 1) {
			highscoreSlider.getStyle().background = mainSkin
					.getDrawable("sliderFull_small");
			highscoreSlider.getStyle().background
					.setMinHeight(highscoreSlider.getStyle().knob
							.getMinHeight());
			highscoreSlider.getStyle().background
					.setMinWidth(Assets.screenWidth * 0.4f);
		}

		highscoreSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Swaps the background drawable by value, then sets its minimum sizes again
				// because the newly fetched drawable has its own; the new value is saved last.
				Slider s = (Slider) actor;
				if (s.getValue() == 1) {
					s.getStyle().background = mainSkin
							.getDrawable("sliderFull_small");
					s.getStyle().background.setMinHeight(s.getStyle().knob
							.getMinHeight());
					s.getStyle().background
							.setMinWidth(Assets.screenWidth * 0.4f);
				} else {
					s.getStyle().background = mainSkin
							.getDrawable("sliderBackground_small");
					s.getStyle().background.setMinHeight(s.getStyle().knob
							.getMinHeight());
					s.getStyle().background
							.setMinWidth(Assets.screenWidth * 0.4f);
				}
				// Stores 0 or 1, the only values the step allows.
				myBioAppGame.gamer.setHighscoreValue(highscoreSlider.getValue());
			}
		});

		nextItemY -= ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS;

		// Nickname
		Image imgBackgroundNickname = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundNickname.setSize(Assets.screenWidth, ELEMENT_SIZE);
		imgBackgroundNickname.setPosition(0, nextItemY
				- imgBackgroundNickname.getHeight());

		Label lblElementNickname = new Label("Nickname",
				lblElementStyle);
		lblElementNickname.setPosition(
				(float) (Assets.screenWidth * 0.1),
				imgBackgroundNickname.getY() + imgBackgroundNickname.getHeight() / 2
						- lblElementNickname.getHeight() / 2);

		Label.LabelStyle txtNicknameStyle = new Label.LabelStyle();
		txtNicknameStyle.font = Assets.font;
		txtNicknameStyle.background = mainSkin.getDrawable("katBar");
		txtNickname = new Label(
				myBioAppGame.gamer.getNickname(), lblElementStyle);
		// Lines the text up with the left edge of the volume slider column.
		txtNickname.setPosition(volumenSlider.getX(), lblElementNickname.getY());

		nextItemY -= ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS;

		// Verlosung
		Image imgBackgroundVerlosung = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundVerlosung.setSize(Assets.screenWidth, ELEMENT_SIZE);
		imgBackgroundVerlosung.setPosition(0, nextItemY
				- imgBackgroundVerlosung.getHeight());

		Label lblElementVerlosung = new Label("Verlosung teilnehmen",
				lblElementStyle);
		lblElementVerlosung.setPosition(
				(float) (Assets.screenWidth * 0.1),
				imgBackgroundVerlosung.getY() + imgBackgroundVerlosung.getHeight() / 2
						- lblElementVerlosung.getHeight() / 2);

		// A stored -1 becomes 0, so the option starts off.
		float verlosungValue = myBioAppGame.gamer.getVerlosungValue();
		if (verlosungValue == -1) {
			verlosungValue = 0f;
		}
		verlosungSlider = new Slider(0f, 1f, 1f, false, sliderStyleSmall);
		verlosungSlider.setValue(verlosungValue);
		verlosungSlider.setWidth(Assets.screenWidth * 0.18f);
		verlosungSlider.setPosition(volumenSlider.getRight()
				- verlosungSlider.getWidth(), lblElementVerlosung.getY());

		// As in the highscore row, the starting background follows the stored value.
		if (verlosungValue == 1) {
			verlosungSlider.getStyle().background = mainSkin
					.getDrawable("sliderFull_small");
			verlosungSlider.getStyle().background
					.setMinHeight(verlosungSlider.getStyle().knob
							.getMinHeight());
			verlosungSlider.getStyle().background
					.setMinWidth(Assets.screenWidth * 0.4f);
		}

		// Same switch behaviour as the highscore slider, except the value is stored with
		// setVerlosungValue.
		verlosungSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Slider s = (Slider) actor;
				if (s.getValue() == 1) {
					s.getStyle().background = mainSkin
							.getDrawable("sliderFull_small");
					s.getStyle().background.setMinHeight(s.getStyle().knob
							.getMinHeight());
					s.getStyle().background
							.setMinWidth(Assets.screenWidth * 0.4f);
				} else {
					s.getStyle().background = mainSkin
							.getDrawable("sliderBackground_small");
					s.getStyle().background.setMinHeight(s.getStyle().knob
							.getMinHeight());
					s.getStyle().background
							.setMinWidth(Assets.screenWidth * 0.4f);
				}
				myBioAppGame.gamer.setVerlosungValue(verlosungSlider.getValue());
			}
		});

		nextItemY -= ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS;

		// Email
		Image imgBackgroundEmail = new Image(
				mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundEmail.setSize(Assets.screenWidth, ELEMENT_SIZE);
		imgBackgroundEmail.setPosition(0,
				nextItemY - imgBackgroundEmail.getHeight());

		Label lblElementEmail = new Label("Email", lblElementStyle);
		lblElementEmail.setPosition(
				(float) (Assets.screenWidth * 0.1),
				imgBackgroundEmail.getY() + imgBackgroundEmail.getHeight() / 2 - lblElementEmail.getHeight()
						/ 2);

		txtNicknameStyle = new Label.LabelStyle();
		txtNicknameStyle.font = Assets.font;
		txtNicknameStyle.background = mainSkin.getDrawable("katBar");
		// Starts empty and is filled by the text input callback or by render when dataChanged is
		// set; the explicit width and height give the empty label an area that can receive clicks.
		txtEmail = new Label("", lblElementStyle);
		txtEmail.setWidth(lblElementEmail.getWidth());
		txtEmail.setHeight(verlosungSlider.getHeight());
		txtEmail.setPosition(volumenSlider.getX(), lblElementEmail.getY());

		txtEmail.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				// Stores the entered text and then shows whatever the gamer returns, not the raw
				// input; canceled leaves everything unchanged.
				Input.TextInputListener listener = new Input.TextInputListener() {
					@Override
					public void input(String text) {
						myBioAppGame.gamer.setEmail(text);
						txtEmail.setText(myBioAppGame.gamer
								.getEmail());
					}

					@Override
					public void canceled() {
					}
				};
				String title = "E-mail";
				String text = "";
				// libGDX opens the platform dialog and calls the listener later; the text field
				// starts empty, and the current email is passed as the hint.
				Gdx.input.getTextInput(listener, title, text, myBioAppGame.gamer
						.getEmail().toString());
			}
		});

		txtNickname.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				// Same flow as the email field, but for the nickname.
				Input.TextInputListener listener = new Input.TextInputListener() {
					@Override
					public void input(String text) {
						myBioAppGame.gamer.setNickname(text);
						txtNickname.setText(myBioAppGame.gamer
								.getNickname());
					}

					@Override
					public void canceled() {
					}
				};
				String title = "Nickname";
				String text = "";
				// Passes the current nickname as the hint, with an empty starting text.
				Gdx.input.getTextInput(listener, title, text, myBioAppGame.gamer
						.getNickname().toString());
			}
		});
		
		// InputMultiplex
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stage);
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		// Reloads both texts from the gamer once per raised flag.
		if (dataChanged) {
			txtEmail.setText(myBioAppGame.gamer.getEmail());
			txtNickname.setText(myBioAppGame.gamer.getNickname());
			dataChanged = false;
		}

		// clear the screen with a light beige color
		Gdx.gl.glClearColor(244f / 255, 241f / 255, 240f / 255, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Installing the multiplexer on every frame restores input whenever this screen renders,
		// even after dispose has set the processor to null.
		Gdx.input.setInputProcessor(myMultiplexer);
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

	/**
	 * Only detaches input; the navigation paths call it around setScreen so this screen stops
	 * handling events.
	 */
	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Only the music volume needs saving here, because the effect listener already writes its
		// value on each change.
		if (keycode == Input.Keys.BACK) {
			myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());
			myBioAppGame.setScreen(previousScreen);
			dispose();
		}
		// Returning false lets the stage also receive the key.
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
		// Runs before the stage handles the same touch, so the flag is cleared before a slider
		// change can set it again.
		isEffectVolumeChanged = false;
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A tap or drag on the effect slider changed the value during this touch, so the sample
		// plays once at the new volume: through the Music instance on iOS, otherwise through
		// Sound.play with that volume.
		if(isEffectVolumeChanged) {
			if(Assets.osVersion.equals("ios")) {
		    	correctSound.setVolume(myBioAppGame.gamer.getEffectVolume());
				correctSound.play();
		    } else {
		    	Assets.soundAnswerCorrect.play(myBioAppGame.gamer.getEffectVolume());
		    }
		}
		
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

	/**
	 * This screen has no scrolling background, so all four background positions are reported as 0.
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

	/**
	 * Does nothing and reports 0.
	 */
	@Override
	public float removeGuiElements() {
		return 0;
	}
}
