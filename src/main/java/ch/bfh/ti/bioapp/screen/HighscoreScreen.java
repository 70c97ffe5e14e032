/*
 * Shows the player's challenge high score for each level and offers two ways to leave. The
 * constructor builds the whole layout once on a Stage: a top menu, a logo, a "Challenge" heading,
 * and a two-column score table over a background strip. show() sends the gamer's scores through
 * HighScoreSender. render() clears the screen, draws the stage and installs an input multiplexer
 * that gives this screen key events before the stage. Each way out disposes the stage first and
 * then switches screen through setScreen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.HighScoreSender;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class HighscoreScreen implements Screen, InputProcessor, ScreenBackground {

    final int SPACE_BETWEEN_ELEMENTS = 5;
    final float ELEMENT_SIZE = Assets.screenHeight * 0.08f;

    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stage;
    Skin mainSkin;
    private TopMenu tm;

    Slider volumenSlider;
    Slider effectSlider;
    Slider serverSlider;
    Slider verlosungSlider;
    Slider highscoreSlider;
    Label txtEmail;
    Label txtNickname;

    /**
     * When true, render copies the gamer's email and nickname into txtEmail and txtNickname once,
     * then clears the flag.
     */
    boolean dataChanged;

    int i = 0;

    private InputMultiplexer myMultiplexer;
    /**
     * Screen that the back key and the left top-menu button return to.
     */
    private Screen previousScreen;

    /**
     * previousScreen is where "back" leads, and initialScreen is where "close" leads outside
     * Olympiade games. When both are the same object, the left button image is hidden because it
     * would lead to the same place as close.
     */
    public HighscoreScreen(final BioApp bioAppGame, final Screen _previousScreen, final Screen initialScreen) {
        myBioAppGame = bioAppGame;
        // Catching BACK makes the Android back key arrive in keyDown instead of being handled by
        // the system.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        myMultiplexer = new InputMultiplexer();
        previousScreen = _previousScreen;
        /**
         * Instanzieren der Camera und setzen der Auflösung
         */
        camera = new OrthographicCamera();
        // The y-up projection matches Assets' screen size, so all positions below are in those
        // units.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        /**
         * Instanzieren des Stage auf welchem alles dargestellt wird.
         */
        stage = new Stage();

        // The skin belongs to the game; dispose() releases only the stage, so the skin stays
        // usable for other screens.
        mainSkin = myBioAppGame.bioAppSkin;

        /*
            Listener Definition
         */
        EventListener elLeft = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Disposing first also clears the input processor, so the old stage gets no more
                // events before the next screen takes over.
                dispose();
                myBioAppGame.setScreen(previousScreen);
            }
        };

        EventListener elRight = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // This is checked before the challenge case, so an Olympiade game always gets a
                // new question screen for the current orientation.
                if( myBioAppGame.currentGame instanceof Olympiade ){
                    // In the olympiade modes, close opens a fresh question screen for the current
                    // orientation and does not return to initialScreen.
                    dispose();
                    myBioAppGame.setScreen( Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame) );
                } else {
                    // In a running challenge with lives left, selectResponse(null, 0.4f) is called
                    // on the initial question screen before returning to it. The call happens only
                    // if that screen's type matches the current orientation; otherwise the screen
                    // is shown unchanged.
                    if( myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife() > 0 ){
                        if( Assets.isLandscapeFormat ) {
                            if (initialScreen instanceof ChallengeQuestionLandscapeScreen) {
                                ((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4f);
                            }
                        } else {
                            if (initialScreen instanceof ChallengeQuestionScreen) {
                                ((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4f);
                            }
                        }
                    }
                    dispose();
                    myBioAppGame.setScreen(initialScreen);
                }
            }
        };

        tm = new TopMenu(bioAppGame, this,"Highscores",null);
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(elLeft);
        tm.replaceRightButtonListener(elRight);
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        // This is a reference comparison: only the identical screen object counts as the same.
        if( _previousScreen == initialScreen ) tm.hideLeftImage();
        stage.addActor(tm);

        /*
            HighScore Logo
         */
        float circleSize = Assets.screenHeight * 0.1f;
        Image imgBtnHighscore = new Image(mainSkin.getDrawable("btnHighScoreNoShadow"));
        imgBtnHighscore.setSize(circleSize, circleSize);
        imgBtnHighscore.setAlign(Align.center);
        // The logo is centred horizontally, and its top sits 5% of the screen height below the
        // menu's exceed point. With a screen height of 1000, the logo is 100 square and its y is
        // exceedPoint - 50 - 100.
        imgBtnHighscore.setPosition(Assets.screenWidth / 2f - imgBtnHighscore.getWidth() / 2, tm.getExceedPoint() - Assets.screenHeight * 0.05f - imgBtnHighscore.getHeight() );
        stage.addActor(imgBtnHighscore);

        /*
            Challenge
         */
        Label.LabelStyle lblElementStyle = new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN );
        Label lblModus = new Label("Challenge", lblElementStyle );
        // The heading is centred on the logo's midline and placed just below it.
        lblModus.setPosition(imgBtnHighscore.getX() + imgBtnHighscore.getWidth() * 0.5f - lblModus.getWidth() * 0.5f, imgBtnHighscore.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblModus.getHeight() );
        stage.addActor(lblModus);

        /*
            Tabelle für Scores
         */
        Table tblScores = new Table( );
        // Width and x are paired so the table is centred on the screen: 0.35 + 0.30/2 = 0.5 in
        // landscape, and 0.25 + 0.50/2 = 0.5 in portrait.
        tblScores.setWidth( Assets.isLandscapeFormat ? Assets.screenWidth * 0.3f : Assets.screenWidth * 0.5f );
        tblScores.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.35f : Assets.screenWidth * 0.25f, imgBtnHighscore.getY() - imgBtnHighscore.getHeight() - Assets.screenHeight * 0.15f - lblModus.getHeight() );
        for (Level l : Assets.levels.levels) {
            // The last level is skipped by reference comparison, so it never gets a row.
            if (l != Assets.levels.getLastLevel() ) {
                int levelHighScore = myBioAppGame.gamer.getHighscoreChallenge(l);
                tblScores.row();
                // The name column takes 70% and the score column 30% of the table width set above,
                // before pack() runs.
                tblScores.add(new Label(l.name, new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN))).width(tblScores.getWidth() * 0.7f);

                Label lbl = new Label("", new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN));
                lbl.setAlignment(Align.right);
                // A negative stored high score is shown as "-" instead of a number.
                if (levelHighScore < 0) {
                    lbl.setText("-");
                    tblScores.add(lbl).width(tblScores.getWidth() * 0.3f);
                } else {
                    lbl.setText(levelHighScore + "");
                    tblScores.add(lbl).width(tblScores.getWidth() * 0.3f);
                }
            }
        }
        // pack() sizes the table to its rows, so the background below can use the final height.
        tblScores.pack();

        Image imgBgTable = new Image(mainSkin.getDrawable("lblResponseCenter"));
        imgBgTable.setAlign(Align.left);
        imgBgTable.setWidth(Assets.screenWidth);
        // The strip spans the full width and is 5% of the screen height taller than the table. Its
        // start 2.5% below the table leaves equal margins; with a height of 1000 that is 25 above
        // and 25 below.
        imgBgTable.setHeight(tblScores.getHeight() + Assets.screenHeight * 0.05f);
        imgBgTable.setPosition(0, tblScores.getY() - Assets.screenHeight * 0.025f);
        stage.addActor(imgBgTable);
        // The table is added after the background, so it is drawn on top of it.
        stage.addActor(tblScores);

        /*
            Add Multiplexer
         */
        myMultiplexer.addProcessor(this);
        // This screen is registered before the stage, so keyDown sees BACK before any stage actor.
        myMultiplexer.addProcessor(stage);
    }

    @Override
    public void show() {
        // The scores are sent every time the screen becomes visible, not only when it is first
        // built.
        HighScoreSender.sendHighScore( myBioAppGame.gamer );
    }

    @Override
    public void render(float delta) {
        if( dataChanged ){
            txtEmail.setText(myBioAppGame.gamer.getEmail());
            txtNickname.setText(myBioAppGame.gamer.getNickname());
            dataChanged = false;
        }
        /**
         * Bildschirm löschen
         */
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        /**
         * Kammera wird mit neuen Matrix ausgestattet
         */
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();


        myBioAppGame.batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // The multiplexer is set again on every frame, so it is in place whenever this screen is
        // rendering.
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

    @Override
    public void dispose() {
        // Clearing the processor stops the multiplexer from sending events to a disposed stage.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK does the same as the left top-menu button.
        if (keycode == Input.Keys.BACK) {
            dispose();
            myBioAppGame.setScreen(previousScreen);
        }
        // It returns false even when BACK was handled, so the multiplexer keeps passing the event
        // on.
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
        // Pointer, key-up, typed and scroll callbacks all return false, so the multiplexer
        // forwards them to the stage, where the top-menu clicks are handled.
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
        // This screen keeps no background offsets, so each ScreenBackground getter reports 0.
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
        // Returns 0 and removes nothing; the stage's actors are released only in dispose().
        return 0;
    }
}
