/*
 * Shows the result after a challenge answer that cost a life: a result title, a row of hearts in
 * which the heart at index getLife() blinks and then turns empty, and a button that moves on.
 * show() plays the lost-heart sound and starts a 5 s Timer. The screen is left by that timer, by a
 * touch on the button, or by the top menu's right button, which opens the options screen. The
 * timer and the button both go through displayNextQuestion(), which is guarded by isLeaving and
 * chooses between the end-game screen and the next question screen for the current orientation.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class ChallengeResultScreen implements Screen, ScreenBackground {

    /******************************************************************************
     * Variables
     *****************************************************************************/
    final float MNU_HEIGHT = Assets.headerHeight;
    /**
     * Seconds from show() until displayNextQuestion() runs on its own; the heart animation below
     * takes 3.5 s, so it ends before the switch.
     */
    private static final float TIME_NEXT_QUESTION = 5.0f;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stage;
    Timer timerNextQuestion;
    /** Set once the next screen is chosen. */
    private boolean isLeaving = false;
    Skin mainSkin;
    TopMenu tm;
    /**
     * Effect volume read once in the constructor and used by show() for the lost-heart sound.
     */
    private float volumeLevel = 1.0f;

    /******************************************************************************
     * Constructor
     *****************************************************************************/
    public ChallengeResultScreen(BioApp bioAppGame) {
        myBioAppGame = bioAppGame;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stage = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;
        volumeLevel = myBioAppGame.gamer.getEffectVolume();

        // The options button cancels the pending switch before leaving, so the timer cannot
        // replace the options screen; this screen is passed along as the screen to come back to.
        EventListener optionsListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stop the timer
                timerNextQuestion.clear();

                // Call the options screen
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, ChallengeResultScreen.this));
            }
        };

        // Find the topic of the current question, falling back to the first topic
        Topic questionTopic = Assets.topics.topics.first();
        // The loop stops at the first topic whose id equals the current question's topic id; with
        // no match, the first topic set above is kept.
        for (Topic t : Assets.topics.topics) {
            if (t.getId().equals(myBioAppGame.currentGame.getCurrentQuestion().getTopicId())) {
                questionTopic = t;
                break;
            }
        }

        // Get logo image
        Image imgTopicLogo = questionTopic.getIcon();
        // Without an icon, the skin drawable named by the topic's resource field is used instead.
        if (imgTopicLogo == null) {
            imgTopicLogo = new Image(mainSkin.getDrawable(questionTopic.resource));
        }

        // Add top menu
        tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(), null, -1, -1, myBioAppGame.currentGame.getScore());
        tm.setPosition(0, Assets.screenHeight);
        tm.replaceRightButtonListener(optionsListener);
        stage.addActor(tm);

        // Result label
        final Label lblResult = new Label(Assets.myBundle.get("resultWrong"), new Label.LabelStyle(Assets.fontResultTitle, Settings.FONT_COLOR_GREEN_TITLE));
        lblResult.setAlignment(Align.center);
        lblResult.setWidth(Assets.screenWidth);
        lblResult.setPosition(0, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.7f : 0.78f));
        stage.addActor(lblResult);

        // Hearts game field
        Table tblHeart = new Table();
        // Each of the INI_LIFE_CHALLENGE hearts is left full, animated or drawn empty by comparing
        // its index with getLife(). Example with 3 hearts and getLife() of 1: heart 0 stays full,
        // heart 1 blinks and empties, heart 2 is empty at once.
        for (int i = 0; i < Settings.INI_LIFE_CHALLENGE; i++) {
            final Image imgHeart = new Image(mainSkin.getDrawable("heart"));
            // Test if the shown heart has to be lost
            if (myBioAppGame.currentGame.getLife() == i) {
                // This is the moment the heart has to be removed, delayed action
                Runnable changeImgHeart = new Runnable() {
                    @Override
                    public void run() {
                        imgHeart.setDrawable(mainSkin.getDrawable("heartEmpty"));
                        imgHeart.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
                    }
                };
                // Three fade-out/fade-in pairs of 0.5 s each and a last fade-out, then the swap to
                // the gray empty drawable and an instant fade-in so it is visible again: 3.5 s in
                // all.
                imgHeart.addAction(Actions.sequence(
                        Actions.repeat(3, Actions.sequence(
                                Actions.fadeOut(0.5f),
                                Actions.fadeIn(0.5f))),
                        Actions.fadeOut(0.5f),
                        Actions.run(changeImgHeart),
                        Actions.fadeIn(0.0f)));
            }
            // Test if the shown heart is already lost
            if (myBioAppGame.currentGame.getLife() < i) {
                // Set disable heart
                imgHeart.setDrawable(mainSkin.getDrawable("heartEmpty"));
                imgHeart.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
            }
            // The height is 0.8683 times the width, and both sides scale with the header height.
            imgHeart.setSize(Assets.headerHeight * 0.65f * 1.4f, Assets.headerHeight * 0.65f * 1.4f * 0.8683f);
            tblHeart.add(imgHeart).width(imgHeart.getWidth()).height(imgHeart.getHeight());
            // A spacer of 2% of the screen width follows every heart, the last one included.
            tblHeart.add().width(Assets.screenWidth * 0.02f);
        }
        tblHeart.setPosition(Assets.screenWidth * 0.5f - tblHeart.getWidth() * 0.5f, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.6f : 0.65f));
        stage.addActor(tblHeart);

        // Next question caption (display question after timer finished)
        try {
            final Cartridge cartridgeNextQuestion = new Cartridge("nextQuestion", -1, Assets.myBundle.get("resultNextQuestion"),
                    null, mainSkin.getDrawable("btnArrowFull"), mainSkin.getDrawable("btnArrowFull"),
                    myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
            // With no life left, the button text announces the end of the game, matching the
            // end-game branch of displayNextQuestion().
            if (myBioAppGame.currentGame.getLife() == 0)
                cartridgeNextQuestion.setText(Assets.myBundle.get("resultEndGame"));
            // Subtracting half the cartridge height puts the button's vertical centre at
            // CARTRIDGE_BOTTOM_SPACE.
            cartridgeNextQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - cartridgeNextQuestion.getCartridgeHeight() * 0.5f);
            // Returning false leaves the event unhandled, so other listeners on the button still
            // receive it.
            cartridgeNextQuestion.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // Only react to the touch down event
                    if (event.toString() == "touchDown") {
                        displayNextQuestion();
                    }
                    return false;
                }
            });
            stage.addActor(cartridgeNextQuestion);
        } catch (FileNotFoundException e) {
            // If the button cannot be built, the screen shows no button, but the timer started in
            // show() still moves on after 5 s.
            e.printStackTrace();
        }
    }

    /******************************************************************************
     * Functions
     *****************************************************************************/
    private void displayNextQuestion() {
        // A tap and the timer may both call this in one frame; only the first one goes on.
        if (isLeaving) return;
        // The stage is disposed and the input processor cleared before the next screen is set. The
        // game ends when getLife() is below 1 or getNbrAnswer() has reached getNumberOfQuestions()
        // - 1; with 10 questions, for example, it ends once getNbrAnswer() is 9.
        isLeaving = true;
        // Stop the timer
        timerNextQuestion.clear();

        // Dispose this screen
        dispose();

        // Test if game is finished (player has no more life or no more question)
        if (myBioAppGame.currentGame.getLife() < 1
                || myBioAppGame.currentGame.getNbrAnswer() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1) {
            // Display endgame screen
            myBioAppGame.setScreen(new ChallengeEndGameScreen(myBioAppGame));
        } else {
            // Display next question screen
            myBioAppGame.setScreen(Assets.isLandscapeFormat ?
                    new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
        }
    }

    @Override
    public void show() {
        // Lost heart effect
        try {
            // On "ios" a new Music is streamed from the SOUND_LIFE file on each show(); elsewhere
            // the shared Assets.soundLife is played. Any exception is only logged, so a sound
            // failure does not keep the timer below from starting.
            if (Assets.osVersion.equals("ios")) {
                Music sound = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_LIFE));
                sound.setVolume(volumeLevel);
                sound.play();
            } else {
                Assets.soundLife.play(volumeLevel);
            }
        } catch (Exception e) {
            Gdx.app.log("sounds", "" + e.getStackTrace());
        }

        // Start timer
        timerNextQuestion = new Timer();
        // The task fires once, TIME_NEXT_QUESTION seconds after show(), through the same guarded
        // exit as the button.
        timerNextQuestion.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                displayNextQuestion();
            }
        }, TIME_NEXT_QUESTION);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // Delta time for the stage
        stage.act(Gdx.graphics.getDeltaTime());
        // Drawing follows stage.act, which advances the heart animation by the frame's delta time.
        stage.draw();
        // The stage becomes the input processor on every frame, so touches reach it only once the
        // screen renders.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Schedule an empty task on the timer
        timerNextQuestion.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
            }
        }, TIME_NEXT_QUESTION - 1.5f);
    }

    @Override
    public void hide() {
        // hide() stops the pending automatic switch when another screen takes over, and the timer
        // itself, as show() makes a new one.
        timerNextQuestion.clear();
        timerNextQuestion.stop();
    }

    @Override
    public void dispose() {
        // Clearing the input processor first means the disposed stage gets no further input
        // events.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
    }

    /******************************************************************************
     * Implementation of the ScreenBackground interface
     *****************************************************************************/
    @Override
    public float getBackgroundPositionY() {
        // Every ScreenBackground getter here returns 0, so this screen reports no background
        // offset and removeGuiElements() only returns 0.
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
