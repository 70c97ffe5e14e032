/*
 * Lists two challenge levels as rows that slide in from the right, one after another, over a
 * scrolling two-layer background. Tapping any part of a row starts a Challenge for that level and
 * moves to a question screen. The menu's left button or the BACK key slides the rows out and
 * returns to the topic screen. The four background positions arrive through the constructor and
 * are handed to the next screen, so the scroll carries on across screens. One isLeaving flag is
 * shared by all three exits, so only the first exit schedules a screen switch. Each exit runs
 * removeGuiElements first and uses its returned delay before disposing this screen and setting the
 * next one.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Challenge;
import ch.bfh.ti.bioapp.Level;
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class ChallengeLevelScreen implements Screen, InputProcessor, ScreenBackground {
    
    /**
     * Gap between two level rows, 3% of the screen height; with a height of 800 this is 24.
     */
    private final float SPACE_BETWEEN_LEVEL = Assets.screenHeight * 0.03f;
    /**
     * Added to the entrance delay before each row, so the student row enters at 0.7 s and the
     * bachelor row at 0.9 s.
     */
    private final float TIME_BETWEEM_LEVEL = 0.2f;
    /**
     * Durations in seconds of the moveTo actions that bring a row in and take it out.
     */
    private final float LEVEL_ENTRANCE_SPEED = 1.1f;
    private final float LEVEL_DEPARTURE_SPEED = 0.7f;

    private InputMultiplexer myMultiplexer;
    
    /**
     * Nano time of the last background step; it starts at 0, so the first render steps at once.
     */
    long paralaxDelay;
    float backgroundPositionY;
    float backgroundParalaxPositionY;
    float backgroundPositionYCopy;
    float backgroundParalaxPositionYCopy;
    /**
     * At least as wide and high as the screen, so the repeated texture always covers it.
     */
    float backgroundWidth = (Assets.backgroundImage.getWidth() > Assets.screenWidth) ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
    float backgroundHeight = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage.getHeight() : Assets.screenHeight;

    private BioApp myBioAppGame;
    private OrthographicCamera camera;
    private Stage stage;
    /** Set by the first way out, so another tap or BACK during the exit starts no second switch. */
    private boolean isLeaving = false;
    private Skin mainSkin;

    private TopMenu tm;

    /**
     * Every row group, kept so removeGuiElements can slide each of them out.
     */
    private Array<Group> levelGroups;

    /**
     * Standart constructor
     */
    public ChallengeLevelScreen(BioApp bioAppGame, float pBackgroundPositionY, float pBackgroundParalaxPositionY, float pBackgroundPositionYCopy,
            float pBackgroundParalaxPositionYCopy) {
        // Lets keyDown receive BACK instead of the system handling the key.
        Gdx.input.setCatchKey(Keys.BACK, true); // Reagiere auf Backtaste (Handyhardware)

        myMultiplexer = new InputMultiplexer();

        // Background positions
        this.backgroundPositionY = pBackgroundPositionY;
        this.backgroundParalaxPositionY = pBackgroundParalaxPositionY;
        this.backgroundPositionYCopy = pBackgroundPositionYCopy;
        this.backgroundParalaxPositionYCopy = pBackgroundParalaxPositionYCopy;

        // Init Level Groups
        levelGroups = new Array<Group>();

        this.myBioAppGame = bioAppGame;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stage = new Stage();

        mainSkin = myBioAppGame.bioAppSkin;

        // If building a row throws, the error is only logged and the screen shows whatever rows
        // were added before it.
        try {
            // Levels initialisieren
            float nextItemPositionY = (float) (Assets.screenHeight * 0.725);
            float temporisationNextTopic = 0.5f;
            nextItemPositionY = insertLevelScreen(Assets.levels.getStudentLevel(), nextItemPositionY, (temporisationNextTopic += TIME_BETWEEM_LEVEL));
            nextItemPositionY = insertLevelScreen(Assets.levels.getBachelorLevel(), nextItemPositionY, (temporisationNextTopic += TIME_BETWEEM_LEVEL));
        } catch (Exception ex) {
            Gdx.app.log("error", ex.getMessage());
        }

        // ---- Zurück Button ----
        EventListener elLeft = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A second tap during the exit delay is ignored here.
                if (isLeaving) return;
                isLeaving = true;
                // The delay is the slide-out time plus 0.5 s; with two rows that is 0.5 + 0.5 =
                // 1.0 s.
                Timer.schedule(new Task() {
                    @Override
                    public void run() {
                        // Dispose runs before the switch, so the input processor is cleared and
                        // the stage is freed first.
                        dispose();
                        // The current background positions go to the next screen, so its scroll
                        // starts where this one stopped.
                        myBioAppGame.setScreen(new ChallengeTopicScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(),
                                getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
                    }
                }, (removeGuiElements() + 0.5f));
            }
        };

        // The menu is placed with its y at the top edge of the screen and receives this screen
        // itself.
        tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("levelTitle"), mainSkin.getDrawable("timer"));
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(elLeft);
        stage.addActor(tm);

        myMultiplexer.addProcessor(this);
        // This screen comes before the stage, so keyDown sees BACK first; keyDown returns false,
        // so the stage still gets the key.
        myMultiplexer.addProcessor(stage);
    }

    /**
     * Set the level and start the game
     * @param levelSelected Selected level
     */
    protected void launchChallenge(Level levelSelected) {
        // Uses the same guard as the back paths, so two fast taps on rows create only one
        // Challenge.
        if (isLeaving) return;
        isLeaving = true;
        // Stops both tracks that show() starts before the question screen opens.
        Assets.backgroundMusicBasis.stop();
        Assets.backgroundMusicLayerChallenge.stop();
        tm.disableMenu();
        myBioAppGame.setTransition(null, 0.3f);
        try {
            // The level is stored on the game before the Challenge is built from the current
            // topics, that level and the gamer's cheat-mode value.
            myBioAppGame.currentLevel = levelSelected;
            // Spielinstanz erzeugen
            myBioAppGame.currentGame = new Challenge(myBioAppGame.currentTopics, levelSelected, myBioAppGame.gamer.getCheatModeValue());
            // Sprung in den Screen
            Timer.schedule(new Task() {
                @Override
                public void run() {
                    dispose();
                    // The landscape flag picks which question screen is created.
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(
                            myBioAppGame));
                }
            }, (removeGuiElements()));
        } catch (Exception e) {
            // If creating the Challenge fails, the screen is disposed at once and the main menu
            // opens with the current background positions.
            System.out.println(e.toString());
            e.printStackTrace();
            dispose();
            myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy,
                    backgroundParalaxPositionYCopy));
        }
    }

    @Override
    public void show() {
        float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
        // A stored volume of -1 is replaced by full volume 1.0.
        if (gamerMusicVolume == -1)
            gamerMusicVolume = 1.0f;
        // Each track is started only when it is not already playing, so coming back from another
        // screen does not restart it.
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
        // Mehrfacher Background schreiben...
        Assets.backgroundImage.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
        Assets.backgroundParalax.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
        // Each layer is drawn twice, at its own position and at its copy position, so one tile
        // covers the screen while the other wraps.
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // The multiplexer is installed on every frame; dispose sets the input processor to null
        // again.
        Gdx.input.setInputProcessor(myMultiplexer);

        // Positions change after drawing, so the new values show on the next frame.
        backgroundMover();
    }

    /**
     * Entferne alle Elemente des Menüs für den Übergang
     * 
     * @return Verzögerungszeit bis alle Aktionen ausgeführt sind
     */
    @Override
    public float removeGuiElements() {
        // -------Elemente von Buttons--------------
        float temporisation = 0.0f;
        for (final Group levelGroup : levelGroups) {
            Timer.schedule(new Task() {
                @Override
                public void run() {
                    // Moves the row back to screenWidth + 25, the same off-screen x where
                    // insertLevelScreen places it.
                    levelGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, levelGroup.getY(), LEVEL_DEPARTURE_SPEED, Interpolation.swingIn));
                }
            }, (temporisation += 0.1f));
        }
        return temporisation + 0.3f;
    }

    private void backgroundMover() {
        // 2E07 ns is 20 ms, so the background steps at most 50 times a second, whatever the frame
        // rate.
        if (TimeUtils.timeSinceNanos(paralaxDelay) > 2E07) {
            float heigth = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
            // heigth / heigth is 1 and heigth / (heigth / 2) is 2, so the parallax layer moves two
            // units per step and the main layer one; with a height of 1024 this is 1024 / 512 = 2.
            backgroundPositionY += heigth / heigth;
            backgroundParalaxPositionY += heigth / (heigth / 2.0f);
            backgroundPositionYCopy += heigth / heigth;
            backgroundParalaxPositionYCopy += heigth / (heigth / 2.0f);

            // Once a layer passes the height it jumps to -height, below the screen, and scrolls up
            // again.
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
        // Clearing the input processor keeps events away from the stage, which is disposed just
        // after.
        Gdx.input.setInputProcessor(null);
        myBioAppGame.setTransition(null, 0.3f);
        stage.dispose();
    }

    /** Implement InputProcessor **/

    @Override
    public boolean keyDown(int keycode) {
        // BACK leads to the same screen as the left button, but its delay has no extra 0.5 s.
        if (keycode == Keys.BACK && !isLeaving) {
            isLeaving = true;
            // The back key leads to the challenge topic screen, as the menu's left button does.
            float temporisation = removeGuiElements();
            myBioAppGame.setTransition(null, 0.3f);
            Timer.schedule(new Task() {
                @Override
                public void run() {
                    dispose();
                    myBioAppGame.setScreen(new ChallengeTopicScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy,
                            backgroundParalaxPositionYCopy));
                }
            }, temporisation);
        }
        // Returning false passes the key on to the stage.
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

    /**
     * Fügt einen Eintrag für einen Level in das Menü ein
     * 
     * @param level
     *            Level, der eingefügt wird
     * @param nextItemPositionY
     * @param temporisationNextTopic
     * @return Position Y für den nächsten Eintrag
     */
    private float insertLevelScreen(final Level level, float nextItemPositionY, float temporisationNextTopic) {
        // The base button size is a tenth of screenReference in landscape and a fifth in portrait.
        float btnCatEmptySize = Assets.isLandscapeFormat ? (Assets.screenReference / 10.0f) : (Assets.screenReference / 5.0f);

        // Group erstellen
        final Group levelgroup = new Group();
        // Each row starts off the right edge and only becomes visible through the scheduled
        // entrance action.
        levelgroup.setPosition(Assets.screenWidth + 25, nextItemPositionY);

        // Background Bild
        ImageButtonStyle imgBtnStyleLevel = new ImageButtonStyle();
        imgBtnStyleLevel.up = mainSkin.getDrawable("btnTopicEmpty");
        imgBtnStyleLevel.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
        ImageButton imgBtnLevel = new ImageButton(imgBtnStyleLevel);
        // The button is 1.0573 times as wide as it is high.
        imgBtnLevel.setSize((float) (btnCatEmptySize * 1.0573), btnCatEmptySize);
        imgBtnLevel.setPosition(0, 0);
        // The button, logo, bar and name each launch the same level; the isLeaving guard keeps
        // only the first launch.
        imgBtnLevel.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        // Logo
        ImageButtonStyle imgBtnStyleLevelLogo = new ImageButtonStyle();
        // The logo drawable is looked up in the skin by the level's resource name.
        imgBtnStyleLevelLogo.up = mainSkin.getDrawable(level.resource);
        ImageButton imgBtnLevelLogo = new ImageButton(imgBtnStyleLevelLogo);
        imgBtnLevelLogo.setSize((float) (btnCatEmptySize * 0.65), (float) (btnCatEmptySize * 0.65));
        // Centres the logo vertically on the button.
        float topicLogoPositionY = imgBtnLevel.getY() + (imgBtnLevel.getHeight() / 2) - (imgBtnLevelLogo.getHeight() / 2);
        // Centres the logo in the part of the button right of its first 5.73%; with a size of 100
        // the width is 105.73, so x = 6.06 + 49.84 - 32.5 ≈ 23.4.
        imgBtnLevelLogo.setPosition((float) (imgBtnLevel.getX() + imgBtnLevel.getWidth() * 0.0573 + (imgBtnLevel.getWidth() - imgBtnLevel.getWidth()
                * 0.0573)
                * 0.5 - imgBtnLevelLogo.getWidth() * 0.5), topicLogoPositionY);
        imgBtnLevelLogo.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        // Bar Bild
        ImageButtonStyle imgBarStyleLevel = new ImageButtonStyle();
        imgBarStyleLevel.up = mainSkin.getDrawable("katBar");
        ImageButton imgBarLevel = new ImageButton(imgBarStyleLevel);
        // The bar starts right of the button and is as high as the button; its width is set again
        // further down.
        imgBarLevel.setSize(Assets.screenHeight, imgBtnLevel.getHeight());
        imgBarLevel.setPosition(imgBtnLevel.getX() + imgBtnLevel.getWidth(), imgBtnLevel.getY());
        imgBarLevel.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        // Level Name
        TextButtonStyle txtBtnStyleTopic = new TextButtonStyle();
        txtBtnStyleTopic.font = Assets.fontTopicLevelCaption;
        txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_BRAUN;
        TextButton txtBtnTopic = new TextButton(level.name, txtBtnStyleTopic);
        txtBtnTopic.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });
        // The name is centred vertically on the bar and starts 15% of the button width past the
        // bar's left edge.
        float labelPositionY = (float) (imgBarLevel.getY() + imgBarLevel.getHeight() * 0.5 - txtBtnTopic.getHeight() * 0.5);
        txtBtnTopic.setPosition((float) (imgBarLevel.getX() + imgBtnLevel.getWidth() * 0.15), labelPositionY);

        // Elemente in Background einfügen
        levelgroup.addActor(imgBtnLevel);
        levelgroup.addActor(imgBtnLevelLogo);
        levelgroup.addActor(imgBarLevel);
        levelgroup.addActor(txtBtnTopic);

        // The group goes on the stage and into levelGroups, so removeGuiElements can reach it
        // later.
        stage.addActor(levelgroup);

        // Übergebe das Objekt
        levelGroups.add(levelgroup);

        // The bar is widened to 1.1 times the screen width and the group to 1.5 times, so the bar
        // runs past the right edge once the row is in place.
        imgBarLevel.setWidth(Assets.screenWidth * 1.1f);
        levelgroup.setWidth(Assets.screenWidth * 1.5f);
        // The entrance starts after temporisationNextTopic seconds and ends at SCREEN_MARGIN_LEFT.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                levelgroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, levelgroup.getY(), LEVEL_ENTRANCE_SPEED, Interpolation.swingOut));
            }
        }, temporisationNextTopic);
        // Example: with a screen height of 800 and a button height of 100, the first row is at 580
        // and the next at 580 - 100 - 24 = 456.
        nextItemPositionY -= (imgBtnLevel.getHeight() + (SPACE_BETWEEN_LEVEL));
        return nextItemPositionY;
    }

    /** Implement ScreenBackground **/

    @Override
    public float getBackgroundPositionY() {
        // Returns the live position, which backgroundMover changes every 20 ms; the back button's
        // task reads it when it runs.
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
