/*
 * Builds and runs a scrollable help page: a header with back and close buttons sits over a body of
 * four icon-and-text rows. The rows are laid out once in the constructor, with icons centred above
 * their text in portrait, or icons in a left column with text beside them in landscape. All input
 * goes through one multiplexer that render installs each frame, in this order: the gesture
 * detector, this class's raw input callbacks, the header stage, then the body stage. Every handler
 * here returns false, so each event reaches all four. Vertical pans shift the body stage within
 * clamped limits, and lifting the finger snaps it back to a rest position once it has drifted past
 * one. Each way out (back button, back key or close button) disposes the stages first and then
 * hands a screen to the game.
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * The HelpScreen explains the available modes and the joker functionality.
 */
public class HelpScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
    /**
     * Header height is the base unit for icon size, so icons scale with the header rather than
     * directly with the screen.
     */
    final float MNU_HEIGHT = Assets.headerHeight;
    private final float SPACE_IMAGE_TEXT = Assets.screenHeight * 0.02f ; // space between an icon and the following text
    private final float SPACE_TEXT_IMAGE = Assets.isLandscapeFormat?Assets.screenHeight * 0.03f:Assets.screenHeight * 0.04f ; // space between a text and the following icon
    /**
     * With an 80 px header the icon is 180 px square in landscape (2.25 header heights) and 104 px
     * in portrait (1.3).
     */
    private final float IMAGE_SIZE = Assets.isLandscapeFormat?MNU_HEIGHT * 2.25f:MNU_HEIGHT * 1.3f; // size of an icon (height and width)
    /**
     * Left edge that centres a full-size icon horizontally, e.g. 1600 / 2 - 180 / 2 = 710 on a
     * 1600 px wide landscape screen.
     */
    private final float IMAGE_X_POSITION = Assets.screenWidth / 2.0f - IMAGE_SIZE / 2.0f; // position of the icon
    private final float TEXT_WIDTH = Assets.isLandscapeFormat?Assets.screenWidth * 0.6f:Assets.screenWidth * 0.9f; // width of the text
    /**
     * Left margin of the icon column in landscape and of the text block in portrait.
     */
    private final float SCREEN_MARGIN_LEFT = Assets.isLandscapeFormat?Assets.screenWidth * 0.1f:Assets.screenWidth * 0.05f;
    int sourceY = 0;
    int sourceParalaxY = 0;
    /**
     * Target position of the body stage; the y part accumulates clamped pan deltas in moveStage.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * Set by touchUp so the next moveStage may snap the body back to a rest position; cleared once
     * the position lies strictly inside the scroll limits.
     */
    boolean isStageCorrect = false;
    /**
     * Pans keep the body y between topBodyLimit and bottomBodyLimit, and a release snaps it to
     * topBodyStart or bottomBodyStart; with a 1000 px screen the limits are -60 and 700 and the
     * rest points are 0 and 600.
     */
    private double topBodyStart = 0;
    private double topBodyLimit = Assets.screenHeight * -0.06d;
    private double bottomBodyStart = Assets.screenHeight * 0.6f;
    private double bottomBodyLimit = Assets.screenHeight * 0.7f;

    private BioApp myBioAppGame; // This is our main game, which manage screens and more
    private OrthographicCamera camera;
    private Stage stageHeader; // This scene-graph (scene2D tool) holds the header (Menu, Navigation)
    private Stage stageBody; // This scene-graph (scene2D tool) holds the body (Text, Questions,Answers,images)
    private Skin mainSkin;
    private TopMenu tm;
    /**
     * True for the first half second after construction; pan ignores gestures while it is set.
     */
    private Boolean screenJustCreated;
    /**
     * Screen shown by the back button and the back key; it is only shown again here, never
     * disposed.
     */
    private Screen previousScreen;
    private InputMultiplexer myMultiplexer;

    ///////////////////////////////////////////////////////////////////////
    //  Constructor of class
    ///
    ////////////////////////////////////////////////////////////////////////
    public HelpScreen(BioApp _bioAppGame, Screen _previousScreen, Screen initialScreen) {
        // The layout is built eagerly here. initialScreen is kept only by the close listener, as
        // the screen to return to outside the olympiade mode.
        previousScreen = _previousScreen;

        // disable  AndroidBackKey function for this function is handle manually
        Gdx.input.setCatchKey(Keys.BACK, true);


        // input multiplexer
        myMultiplexer = new InputMultiplexer();

        myBioAppGame = _bioAppGame;
        camera = new OrthographicCamera();
        // The camera is y-up with its origin at the bottom-left, which is why each row below is
        // placed at a smaller y than the one above it.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();

        // get skin
        mainSkin = myBioAppGame.bioAppSkin;

        // ignore pan gestures shortly after the screen is created
        screenJustCreated = true;
        // After 0.5 seconds the task clears screenJustCreated, and pan starts moving the body from
        // then on.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // add listener to left button, returns to the previous screen
        EventListener elLeft = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // dispose clears the input processor, so the screen switch that follows
                // installs the next screen's input, and frees the stages.
                dispose();
                // The previous screen is shown as it was; this screen's stages are already
                // disposed, so it must not be rendered again.
                myBioAppGame.setScreen(previousScreen);
            }
        };

        // add listener to close button
        EventListener elRight = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // In the olympiade modes a fresh question screen is created instead of returning to
                // initialScreen.
                if (myBioAppGame.currentGame instanceof Olympiade) {
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat?
                            new OlympiadeQuestionLandscapeScreen((myBioAppGame)):
                                    new OlympiadeQuestionScreen(myBioAppGame));
                }else {
                    // if user has lives left in challenge mode, a response is selected to continue
                    if (myBioAppGame.currentGame!=null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge &&
                            myBioAppGame.currentGame.getLife()>0){
                        // The response is only selected while at least one life is left, and
                        // only when initialScreen is a challenge question screen.
                        if (Assets.isLandscapeFormat) {
                            // Screens of other types skip the selection but are still shown below.
                            if (initialScreen instanceof ChallengeQuestionLandscapeScreen) {
                                ((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4f);
                            }
                        }else{
                            if (initialScreen instanceof ChallengeQuestionScreen) {
                                ((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4f);
                            }
                        }
                    }
                    dispose();
                    // Both challenge branches fall through to here, so initialScreen is shown
                    // whether or not a response was selected.
                    myBioAppGame.setScreen(initialScreen);
                }
            }
        };

        // create header
        tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("helpTitle"), null);
        // The right header button gets the close icon; its handler is swapped in below with
        // replaceRightButtonListener, while the left button only gets an extra listener.
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(elLeft);
        tm.replaceRightButtonListener(elRight);
        stageHeader.addActor(tm);

        // calculate y position of first question image
        float yPosQuizImgLandscape = tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_TEXT_HELP - IMAGE_SIZE;
        float yPosQuizImgPortrait = tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION- IMAGE_SIZE;

        // add image of quiz icon
        Image imgQuiz = new Image(mainSkin.getDrawable("btnQuizz"));
        imgQuiz.setSize(IMAGE_SIZE, IMAGE_SIZE);
        // Landscape puts the icon in the left column, portrait centres it.
        imgQuiz.setPosition (
                Assets.isLandscapeFormat?SCREEN_MARGIN_LEFT:IMAGE_X_POSITION ,
                Assets.isLandscapeFormat?yPosQuizImgLandscape:yPosQuizImgPortrait
                );
        stageBody.addActor(imgQuiz);

        // label-style in a variable
        Label.LabelStyle lblStyleHelpTxt = new Label.LabelStyle();
        // One style object is shared by all four labels.
        lblStyleHelpTxt.font = Assets.fontTerms;
        lblStyleHelpTxt.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        // create quiz help text
        Label lblHelpQuiz = new Label (Assets.myBundle.get("helpTextQuiz"),lblStyleHelpTxt);
        lblHelpQuiz.setAlignment(Align.center);
        lblHelpQuiz.setWrap(true);
        // The width must be set before getPrefHeight is read, because a wrapping label's preferred
        // height depends on its width.
        lblHelpQuiz.setWidth(TEXT_WIDTH);
        // This call replaces the alignment set just above: text is left-aligned beside the icon in
        // landscape and centred under it in portrait.
        lblHelpQuiz.setAlignment(Assets.isLandscapeFormat?Align.left:Align.center);
        lblHelpQuiz.setHeight(lblHelpQuiz.getPrefHeight());
        // Portrait: the label's top sits SPACE_IMAGE_TEXT below the icon's bottom edge.
        float yPosQuizTextPortrait = imgQuiz.getY() - lblHelpQuiz.getHeight() - SPACE_IMAGE_TEXT ;
        // Landscape: the label is centred vertically on the icon, e.g. a 180 px icon and a 60 px
        // label give y = icon y + 60.
        float yPosQuizTextLandscape = yPosQuizImgLandscape + (imgQuiz.getHeight()-lblHelpQuiz.getHeight())/2 ;
        // Landscape text starts at 0.6 of the centred icon x; on a 1600 px wide screen with 180 px
        // icons that is 426, while the icon column ends at 160 + 180 = 340, leaving an 86 px gap.
        lblHelpQuiz.setPosition(
                Assets.isLandscapeFormat?IMAGE_X_POSITION * 0.60f:SCREEN_MARGIN_LEFT,
                Assets.isLandscapeFormat?yPosQuizTextLandscape:yPosQuizTextPortrait
        );

        stageBody.addActor(lblHelpQuiz);

        // calculate y position of first challenge image
        float yPosChallImgLandscape = imgQuiz.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        float yPosChallImgPortrait = lblHelpQuiz.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;

        // add image of challenge icon
        Image imgChallenge = new Image(mainSkin.getDrawable("btnChallenge"));
        imgChallenge.setSize(IMAGE_SIZE, IMAGE_SIZE);
        imgChallenge.setPosition(
                Assets.isLandscapeFormat?SCREEN_MARGIN_LEFT:IMAGE_X_POSITION,
                Assets.isLandscapeFormat?yPosChallImgLandscape:yPosChallImgPortrait
        );
        stageBody.addActor(imgChallenge);

        // create challenge help text
        Label lblHelpChallenge = new Label (Assets.myBundle.get("helpTextChallenge"),lblStyleHelpTxt);
        lblHelpChallenge.setAlignment(Align.center);
        lblHelpChallenge.setWrap(true);
        lblHelpChallenge.setWidth(TEXT_WIDTH);
        lblHelpChallenge.setAlignment(Assets.isLandscapeFormat?Align.left:Align.center);
        lblHelpChallenge.setHeight(lblHelpChallenge.getPrefHeight());
        float yPosChallTextPortrait = imgChallenge.getY() - lblHelpChallenge.getHeight() - SPACE_IMAGE_TEXT;
        float yPosChallTextLandscape = yPosChallImgLandscape + (imgChallenge.getHeight()-lblHelpChallenge.getHeight())/2 ;
        lblHelpChallenge.setPosition(
                Assets.isLandscapeFormat?IMAGE_X_POSITION * 0.60f:SCREEN_MARGIN_LEFT,
                Assets.isLandscapeFormat?yPosChallTextLandscape:yPosChallTextPortrait
        );
        stageBody.addActor(lblHelpChallenge);

        // calculate y position of first olympiade image
        float yPosOlympImgLandscape = imgChallenge.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        float yPosOlympImgPortrait = lblHelpChallenge.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;

        // add image of olympiade icon
        Image imgOlympiade = new Image(mainSkin.getDrawable("btnOlympiade"));
        // The olympiade icon is drawn at 0.946 of the full icon size.
        imgOlympiade.setSize(IMAGE_SIZE*0.946f, IMAGE_SIZE*0.946f);
        // In landscape the 0.027 offset is (1 - 0.946) / 2, which centres the smaller icon in the
        // full-size column.
        imgOlympiade.setPosition(
                Assets.isLandscapeFormat?SCREEN_MARGIN_LEFT+IMAGE_SIZE*0.027f:IMAGE_X_POSITION ,
                Assets.isLandscapeFormat?yPosOlympImgLandscape:yPosOlympImgPortrait);
        stageBody.addActor(imgOlympiade);

        // create olympiade help text
        Label lblHelpOlympiade = new Label (Assets.myBundle.get("helpTextOlympiade"),lblStyleHelpTxt);
        lblHelpOlympiade.setAlignment(Align.center);
        lblHelpOlympiade.setWrap(true);
        lblHelpOlympiade.setWidth(TEXT_WIDTH);
        lblHelpOlympiade.setAlignment(Assets.isLandscapeFormat?Align.left:Align.center);
        lblHelpOlympiade.setHeight(lblHelpOlympiade.getPrefHeight());
        float yPosOlympTextLandscape = yPosOlympImgLandscape + (imgOlympiade.getHeight()-lblHelpOlympiade.getHeight())/2;
        float yPosOlympTextPortrait = imgOlympiade.getY() - lblHelpOlympiade.getHeight() - SPACE_IMAGE_TEXT;
        lblHelpOlympiade.setPosition(
                Assets.isLandscapeFormat?IMAGE_X_POSITION * 0.60f:SCREEN_MARGIN_LEFT,
                Assets.isLandscapeFormat?yPosOlympTextLandscape:yPosOlympTextPortrait
        );
        stageBody.addActor(lblHelpOlympiade);

        // calculate y position of joker image
        float yPosJokerImgLandscape = imgOlympiade.getY() - IMAGE_SIZE*0.60f * 1.34f - SPACE_TEXT_IMAGE;
        float yPosJokerImgPortrait = lblHelpOlympiade.getY() - IMAGE_SIZE *0.60f * 1.34f - SPACE_TEXT_IMAGE;

        // add image of joker icon
        Image imgJoker = new Image(mainSkin.getDrawable("jokerHat"));
        // The drawable is tinted with the orange active-element colour.
        imgJoker.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        imgJoker.setSize(IMAGE_SIZE*0.60f, IMAGE_SIZE*0.60f);
        // The landscape offset of 0.20 is (1 - 0.6) / 2, centring the joker in the column;
        // portrait shifts it right by 0.15 icon sizes.
        imgJoker.setPosition(
                Assets.isLandscapeFormat?SCREEN_MARGIN_LEFT+IMAGE_SIZE*0.20f:IMAGE_X_POSITION +IMAGE_SIZE*0.15f,
                Assets.isLandscapeFormat?yPosJokerImgLandscape:yPosJokerImgPortrait);

        stageBody.addActor(imgJoker);

        // create joker help text
        Label lblHelpJoker = new Label (Assets.myBundle.get("helpTextJoker"),lblStyleHelpTxt);
        lblHelpJoker.setAlignment(Align.center);
        lblHelpJoker.setWrap(true);
        lblHelpJoker.setWidth(TEXT_WIDTH);
        lblHelpJoker.setAlignment(Assets.isLandscapeFormat?Align.left:Align.center);
        lblHelpJoker.setHeight(lblHelpJoker.getPrefHeight());
        // Centring uses the joker's own, smaller height rather than IMAGE_SIZE.
        float yPosJokerTextLandscape = yPosJokerImgLandscape + (imgJoker.getHeight()-lblHelpJoker.getHeight())/2 ;
        float yPosJokerTextPortrait = imgJoker.getY() - lblHelpJoker.getHeight() - SPACE_IMAGE_TEXT;
        lblHelpJoker.setPosition(
                Assets.isLandscapeFormat?IMAGE_X_POSITION * 0.60f:SCREEN_MARGIN_LEFT,
                Assets.isLandscapeFormat?yPosJokerTextLandscape:yPosJokerTextPortrait
        );
        stageBody.addActor(lblHelpJoker);


        // add my body as gesture listener
        GestureDetector myGestureDetector = new GestureDetector(this);

        // Gestures come first, then this class's raw callbacks (touchUp triggers the snap-back),
        // then the header, then the body; because all handlers return false, the stage buttons
        // still receive their clicks.
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // The body starts at the upper rest position.
        stagePositionY = (float) topBodyStart;
    }

    ///////////////////////////////////////////////////////////////////////
    // The function is called when the Screen is set as the current screen of the BioApp-Game-Class
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void show() {

    }

    ///////////////////////////////////////////////////////////////////////
    // The function renders this screen.
    // The delta is the time in seconds since the last render.
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void render(float delta) {
        // Clears to a fixed opaque background colour each frame.
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();

        // render
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();
        // show does nothing and hide and dispose clear the processor, so this per-frame call is
        // what gives the screen its input once rendering starts.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    ///////////////////////////////////////////////////////////////////////
    // Move the body stage within its scroll limits
    ///
    ////////////////////////////////////////////////////////////////////////
    private void moveStage(int touchX, int touchY) {
        // Gesture deltaY grows downward on screen while stage y grows upward: dragging up 20 px
        // gives deltaY -20 and adds +20 to the stage y.
        touchY = -touchY;
        touchY = checkStageOutSection(touchY);
        stagePositionY += touchY;
        // In landscape the body is always moved to the origin, so it does not scroll there even
        // though stagePositionY still changes. Each move eases over one second with an
        // overshooting swing.
        stageBody.addAction(Actions.moveTo(
                Assets.isLandscapeFormat?0:stagePositionX,
                Assets.isLandscapeFormat?0:stagePositionY,
                1,
                Interpolation.swingOut)
        );
    }

    /**
     * Clamps a pan delta so the position plus the delta stays within the limits. E.g. with a 1000
     * px screen, position 680 and delta 50 would reach 730 ≥ 700, so the delta becomes 20. The int
     * cast truncates fractional limits. When a release is pending it then lets stageCorrecter snap
     * the position.
     */
    private int checkStageOutSection(int touchY) {
        if (stagePositionY + touchY<=topBodyLimit)
            touchY=(int)(topBodyLimit-stagePositionY);
        if (stagePositionY + touchY>=bottomBodyLimit)
            touchY=(int)(bottomBodyLimit-stagePositionY);
        if (isStageCorrect)
            stageCorrecter(touchY);
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
            isStageCorrect = false;
        return touchY;
    }

    /**
     * Snaps the position to a rest point once it lies 30 px past one. Trace: release at -50 calls
     * moveStage(0, 0); -50 is inside the clamp, -50 ≤ -30 sets the position to 0, the flag clears,
     * and the body swings to 0. The delta is scaled by 5, so a nonzero delta triggers the snap
     * earlier.
     */
    private void stageCorrecter(int touchY) {
        if (stagePositionY + touchY*5 <= topBodyStart-30)
            stagePositionY=(float)topBodyStart;
        if (stagePositionY + touchY*5 >= bottomBodyStart+30)
            stagePositionY=(float)bottomBodyStart;
    }

    // all method must exist:
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    ///////////////////////////////////////////////////////////////////////
    // This method is called if the actual screen is exchanged.
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void hide() {
        // Stops this screen's multiplexer from receiving input after another screen replaces it.
        Gdx.input.setInputProcessor(null);
    }

    ///////////////////////////////////////////////////////////////////////
    // all method must exist:
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void dispose() {
        // The input processor is cleared before the stages are freed, so no queued event reaches a
        // disposed stage through this screen's multiplexer.
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
    }

    // all method must exist inside a gesture listener class:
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
        // Pans are ignored for the first half second; the truncated deltas then drive moveStage.
        // Returning false leaves the touch to the later processors.
        if (!screenJustCreated)
            moveStage((int) deltaX, (int) deltaY);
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

    ///////////////////////////////////////////////////////////////////////
    // Switch to previous screen if the back key is pressed.
    ////////////////////////////////////////////////////////////////////////
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            // The back key behaves like the left header button; the constructor's setCatchKey
            // keeps the system from handling it as well.
            dispose();
            myBioAppGame.setScreen(previousScreen);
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
        // Every finger release requests a snap check and re-runs moveStage with no movement, so a
        // body left past a rest point swings back.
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

    @Override
    public float getBackgroundPositionY() {
        // The body and background do not scroll through these values here: every background
        // position getter and removeGuiElements report 0.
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
