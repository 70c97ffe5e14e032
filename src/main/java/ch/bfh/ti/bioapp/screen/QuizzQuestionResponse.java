/*
 * Builds a scrollable review of the question just answered. A fixed header stage holds the top
 * menu, the bottom bar and the next button. A body stage holds the question, an optional image and
 * one row per answer: green if the answer is correct, with an icon showing whether the gamer
 * picked it. Layout runs top-down through the running y cursor nextCartridgePosition. Pan gestures
 * move the body stage vertically between limits, and a touch-up can snap it back. The next button
 * disposes this screen and opens either the next question screen or the end screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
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
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * As a ScreenBackground this screen reports zero for every background position (see the getters at
 * the end), so render clears to plain white and no background is drawn.
 */
public class QuizzQuestionResponse implements Screen, GestureListener,
        InputProcessor, ScreenBackground {
    // screen shown after a question has been answered: marks the correct
    // answers and the answers the gamer selected

    final float MNU_HEIGHT = Assets.headerHeight;
    float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
    float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
    /**
     * stagePositionX is never changed and stays 0. stagePositionY is the accumulated target y that
     * moveStage animates the body stage's root to.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * Set by touchUp so the next clamp pass may snap the stage back. Cleared once the position
     * lies strictly between topBodyLimit and bottomBodyLimit.
     */
    boolean isStageCorrect = false;

    /**
     * topBodyLimit and bottomBodyLimit bound the body's y offset, and the two Start values are the
     * snap targets. For a 1280 px high screen: limits -150 and 232, starts 10 and about 51.8. The
     * answer and source-logo loops raise the bottom pair when content runs off the bottom.
     */
    private double topBodyStart = Assets.screenHeight * (1.0 / 128.0);
    private double topBodyLimit = Assets.screenHeight * (-(15.0 / 128.0));
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;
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
    Texture myTexture;
    Question currentQuestion;
    /**
     * Kept so the anonymous image listener can pass this screen to FullScreenImageScreen, because
     * inside that listener "this" is the listener itself.
     */
    QuizzQuestionResponse qs = this;
    boolean responseSelected = false;
    int timeRemain = 0;
    Task timerId;
    private TopMenu tm;
    /**
     * Stays true for the first 0.5 s after construction. During that time pan ignores drags.
     */
    private Boolean screenJustCreated;

    public QuizzQuestionResponse(final BioApp bioAppGame) {
        myBioAppGame = bioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        // THE QUESTION
        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

        // ignore panning during the first half second
        screenJustCreated = true;
        // Runs once, 0.5 s after scheduling, on libGDX's timer thread.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // TOP MENU
        Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
        // When the topic has no icon, the skin drawable named by the topic's resource is used
        // instead.
        if (imgTopicLogo == null) {
            imgTopicLogo = new Image(mainSkin
                    .getDrawable(myBioAppGame.currentTopic.resource));
        }
        // The menu receives progress as "answered/total", for example "3/10", the level drawable,
        // and the score as text.
        tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(),
                myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
                mainSkin.getDrawable(myBioAppGame.currentLevel.resource),
                myBioAppGame.currentGame.getScore() + "");
        tm.setPosition(0, Assets.screenHeight);
        stageHeader.addActor(tm);
        String lbl;
        // A question whose label can't be read is shown with an empty label, and its id is logged.
        try {
            lbl = currentQuestion.getLabel();
        } catch (Exception e) {
            lbl = "";
            Gdx.app.log("resources",
                    "No Question-Label for Question: "
                            + currentQuestion.getId());
        }
        Label lblQuestion = new Label(lbl, new LabelStyle(
                Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));

        lblQuestion.setAlignment(Align.topLeft);
        lblQuestion.setWidth((float) (Assets.screenWidth * 0.9));
        lblQuestion.setWrap(true);
        // The label sits below the menu's exceed point minus the fixed header spacing. layout()
        // must run before getGlyphLayout gives the wrapped text height.
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT,
                      tm.getExceedPoint()- Settings.SPACE_BETWEEN_HEADER_AND_QUESTION- lblQuestion.getHeight());
        lblQuestion.layout();
        // The cursor starts at the label top minus the wrapped text height minus 10% of screen
        // height. Each later element is placed below it and moves it down.
        int nextCartridgePosition = (int) (lblQuestion.getTop()- lblQuestion.getGlyphLayout().height
                - Assets.screenHeight * 0.1);

        if (currentQuestion.getImageId() != null) {
            RoundedImageButton rImgBtn = null;
            Image shadow = null;
            Image magnifier = new Image(mainSkin.getDrawable("magnifier"));
            try {
                shadow = new Image(mainSkin.getDrawable("imgShadow"));
                rImgBtn = new RoundedImageButton(
                        currentQuestion.getImagePixmap());
                shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
                nextCartridgePosition = (int) (nextCartridgePosition - rImgBtn
                        .getHeight());
                // The image is pinned at 80% of screen width. The shadow is offset 5 px right and
                // down, and the magnifier is a third of the image size in its lower-left corner.
                rImgBtn.setPosition((float) (Assets.screenWidth * 0.8), nextCartridgePosition);
                shadow.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() - 5);
                magnifier.setSize(rImgBtn.getWidth() / 3,
                        rImgBtn.getHeight() / 3);
                magnifier.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() + 5);
                // open the image in full screen when touched
                rImgBtn.addListener(new EventListener() {
                    public boolean handle(Event event) {
                        // On touch-down, the current screen is replaced by a full-screen view of
                        // "<imageId>.png", and this screen instance is passed along.
                        if (event.toString() == "touchDown")
                            myBioAppGame
                                    .setScreen(new FullScreenImageScreen(
                                            myBioAppGame,
                                            currentQuestion.getImageId()
                                                    + ".png", qs));
                        return false;
                    }
                });
                stageBody.addActor(shadow);
                stageBody.addActor(rImgBtn);
                stageBody.addActor(magnifier);
                nextCartridgePosition = (int) (nextCartridgePosition - Assets.screenHeight
                        * 0.05);
                // If the text is shorter than 30% of screen height, the label is narrowed to 70%
                // so the image fits beside it, top-aligned with the text. The cursor then goes 4%
                // below the text.
                if (lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3) {
                    // short question: place the image beside the text
                    lblQuestion.setWidth((float) (Assets.screenWidth * 0.7));
                    rImgBtn.setY(lblQuestion.getTop() - rImgBtn.getHeight());
                    shadow.setY(rImgBtn.getY() - 5);
                    magnifier.setY(rImgBtn.getY() + 5);
                    lblQuestion.layout();
                    nextCartridgePosition = (int) (lblQuestion.getY()
                            + lblQuestion.getHeight()
                            - lblQuestion.getGlyphLayout().height - Assets.screenHeight
                            * 0.04);
                }
                // If the image is taller than the text, the cursor goes 4% below the image
                // instead. This way answers start under whichever of the two ends lower.
                if (lblQuestion.getGlyphLayout().height < rImgBtn.getHeight())
                    nextCartridgePosition = (int) (rImgBtn.getY() - Assets.screenHeight
                            * 0.04);
            } catch (Exception e) {
                // A failure while building the image (drawable or pixmap) is only printed. Layout
                // continues with the cursor as far as it had moved.
                e.printStackTrace();
            }
        }

        // ANSWERS
        for (Response response : currentQuestion.getPossibleResponses(4,
                myBioAppGame.currentLevel, myBioAppGame.gamer
                        .getCheatModeValue())) {
            // Rows come from getPossibleResponses(4, level, cheat mode value), in the order
            // returned.
            Label lblAnswer = new Label(response.getLabel(), new LabelStyle(
                    Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));

            lblAnswer.setAlignment(Align.left);
            lblAnswer.setWidth(Assets.screenWidth * 0.78F);
            lblAnswer.setWrap(true);
            lblAnswer.layout();
            // The label height is set to the wrapped text height, so the row background can be the
            // text plus 5% of screen height.
            lblAnswer.setHeight(lblAnswer.getGlyphLayout().height);
            Image imgBgAnswer = new Image(
                    mainSkin.getDrawable("lblResponseCenter"));
            imgBgAnswer.setAlign(Align.left);
            imgBgAnswer.setWidth(Assets.screenWidth);
            imgBgAnswer
                    .setHeight(lblAnswer.getHeight() + Assets.screenHeight * 0.05f);
            // Each row background spans the full width and hangs directly below the cursor.
            imgBgAnswer.setPosition(0, nextCartridgePosition
                    - imgBgAnswer.getHeight());

            // The answer text starts at 20% of the width and is centred vertically in its row.
            lblAnswer.setPosition(Assets.screenWidth * 0.2F, imgBgAnswer
                    .getY() + imgBgAnswer.getHeight() /2 - lblAnswer.getHeight()/2);

            Image imgIconAnswer = new Image();
            imgIconAnswer.setAlign(Align.left);
            // The icon is square: 3% of screen width in landscape, 10% otherwise.
            imgIconAnswer.setHeight(Assets.screenWidth
                    * (Assets.isLandscapeFormat ? 0.03F : 0.1F));
            imgIconAnswer.setWidth(Assets.screenWidth
                    * (Assets.isLandscapeFormat ? 0.03F : 0.1F));

            // icon shows whether the gamer selected this answer
            if (currentQuestion.getGamerResponses().contains(response, false))
                imgIconAnswer.setDrawable(Assets.imgAnswerSelected);
            else
                imgIconAnswer.setDrawable(Assets.imgAnswerNotSelected);

            // background shows whether the answer is correct
            if (currentQuestion.isResponseCorrect(response))
                imgBgAnswer.setColor(Settings.BG_COLOR_GREEN);
            else
                imgBgAnswer.setColor(Settings.BG_COLOR_GREY);

            // The icon is centred in the strip left of the text (lblAnswer.getX()/2). With a 720
            // px width the text is at 144 and the icon is 72 wide, so its x is 72 − 36 = 36.
            imgIconAnswer.setPosition(lblAnswer.getX() / 2
                    - imgIconAnswer.getWidth() / 2, nextCartridgePosition
                    - imgBgAnswer.getHeight() / 2
                    - imgIconAnswer.getHeight() / 2);

            stageBody.addActor(imgBgAnswer);
            stageBody.addActor(imgIconAnswer);
            stageBody.addActor(lblAnswer);
            // The next row starts 2% of screen height below this one.
            nextCartridgePosition = (int) (imgBgAnswer.getY() - Assets.screenHeight
                    * 0.02f);


            // The result is the label y minus twice the cursor. With a negative cursor this grows
            // as content goes deeper. For example, label y 20 and cursor -30 give 80.
            float newbottomBodystart = lblAnswer.getY()
                    - nextCartridgePosition - nextCartridgePosition;

            // Only when content has gone below the screen bottom are the bottom scroll bounds
            // raised, so the user can drag further up to reveal it.
            if (nextCartridgePosition < 0) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight
                        * 0.15f;
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight
                        * 0.20f;
            }
        }

        // bottom bar
        Image imgBottomBackground = new Image(Assets.bottomBarBackground);
        // The bottom bar is 13% of screen height at y 0. It goes into the header stage, which
        // never moves, so it stays fixed while the body scrolls.
        imgBottomBackground.setSize(Assets.screenWidth,
                Assets.screenHeight * 0.13F);
        imgBottomBackground.setPosition(0, 0);

        Image sourceLogo = null;

        // logo of the question's source
        for (Source mySource : Assets.sources.sources) {

            // Sources are matched by id. If several match, the last one wins.
            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
                sourceLogo = mySource.getLogo();
            }
        }

        if (sourceLogo != null) {
            float height = sourceLogo.getHeight();
            float width = sourceLogo.getWidth();
            // The logo height becomes 3.5% of screen width, and its width is scaled to keep the
            // aspect ratio. A 200×50 logo on a 720 px width becomes about 100.8×25.2.
            sourceLogo.setHeight(Assets.screenWidth * 0.035F);
            sourceLogo.setWidth(width / height * sourceLogo.getHeight());

            // With room left above y 0, the logo sits at a fixed height of 5% of the width.
            // Otherwise it goes below the last answer.
            if (nextCartridgePosition > 0)
                sourceLogo.setPosition(Assets.screenWidth * 0.5F - sourceLogo.getWidth() * 0.5f, Assets.screenWidth * 0.05F);
            else {
                sourceLogo.setPosition(
                        Assets.screenWidth * 0.5F - sourceLogo.getWidth() * 0.5f,
                        nextCartridgePosition - Assets.screenWidth * 0.05F - sourceLogo.getHeight());
            }

            nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight
                    * 0.02);


            float newbottomBodystart = sourceLogo.getY()
                    - nextCartridgePosition - nextCartridgePosition;

            // The threshold here is 5% of screen height rather than 0, so a logo near the bottom
            // also widens the bottom scroll bounds.
            if (nextCartridgePosition < Assets.screenHeight * 0.05F) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight
                        * 0.13F;
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight
                        * 0.20f;
            }

            stageBody.addActor(sourceLogo);
        }

        // Weiter Button
        BioAppButton btnNext = new BioAppButton(mainSkin, ButtonSize.middle,
                "Weiter", "iconNextButton");
        // The button is centred horizontally and centred vertically in the lower 80% of the bottom
        // bar (bar height × 0.4 minus half the button).
        btnNext.setPosition(Assets.screenWidth * 0.5F - btnNext.getWidth()
                * 0.5f, imgBottomBackground.getHeight() * 0.8f * 0.5F
                - btnNext.getHeight() * 0.5f);
        btnNext.addListener(new EventListener() {
            public boolean handle(Event event) {
                if (event.toString() == "touchDown")
                    displayNextQuestion();
                return false;
            }
        });

        stageHeader.addActor(imgBottomBackground);
        stageHeader.addActor(btnNext);
        stageBody.addActor(lblQuestion);

        // add gesture listener
        GestureDetector myGestureDetector = new GestureDetector(this);
        // Processor order: gestures first, then this screen (touchUp snapping), then the header
        // stage (next button), then the body stage (image). Every handler here returns false, so
        // each touch reaches all of them.
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // The body stage draws through the same camera used for the batch projection. Scrolling
        // moves the stage's root via actions, not this camera.
        stageBody.getViewport().setCamera(camera);
    }

    private void displayNextQuestion() {
        // dispose clears the input processor, which stops further touches from reaching this
        // screen while the next screen is built, and frees the stages.
        dispose();
        // getNextQuestion is called before the next question screen is constructed, so it is in
        // place when that screen is built.
        if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame
                .getNumberOfQuestions()) {
            // questions remain, show question screen for next question
            myBioAppGame.currentGame.getNextQuestion();
            myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeScreen(
                    myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
        } else {
            // all questions answered, display end of game
            myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // clear the screen with white. The
        // arguments to glClearColor are the red, green
        // blue and alpha component in the range [0,1]
        // of the color to be used to clear the screen.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.update();

        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is re-installed every frame because hide and dispose clear the input
        // processor. This also restores input when returning from the full-screen image.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * touchX is ignored. Drag delta y is negated because screen y grows downward while stage y
     * grows upward. Each call adds a 1 s swingOut move action toward the updated target.
     */
    private void moveStage(int touchX, int touchY) {
        touchY = -touchY;
        touchY = checkStageOutSection(touchY);
        stagePositionY += touchY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f,
                Interpolation.swingOut));
    }

    /**
     * Shrinks the delta so the target stays within [topBodyLimit, bottomBodyLimit]. For example,
     * at -140 with delta -20 and limit -150, the delta becomes -10.
     */
    private int checkStageOutSection(int touchY) {
        if (stagePositionY + touchY <= topBodyLimit)
            touchY = (int) (topBodyLimit - stagePositionY);
        if (stagePositionY + touchY >= bottomBodyLimit)
            touchY = (int) (bottomBodyLimit - stagePositionY);
        // After a touch-up, a position far past a snap target is reset before the delta is
        // returned and added.
        if (isStageCorrect)
            stageCorrecter(touchY);
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
            isStageCorrect = false;
        return touchY;
    }

    /**
     * The delta is weighted ×5, with a 30 px margin. On touch-up the delta is 0, so with a 1280 px
     * screen a position of -100 (≤ -20) snaps to topBodyStart, which is 10.
     */
    private void stageCorrecter(int touchY) {
        if (stagePositionY + touchY * 5 <= topBodyStart - 30)
            stagePositionY = (float) topBodyStart;
        if (stagePositionY + touchY * 5 >= bottomBodyStart + 30)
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
        // Clears input so touches stop reaching this screen while another one is shown. render
        // restores it.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // The stages are disposed here but not the camera or skin. The skin belongs to BioApp.
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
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
        animatorSpeed = (int) (velocityY / 30);
        return false;
    }

    /**
     * Drag deltas move the body stage once the initial 0.5 s has passed. Returning false lets
     * later processors see the event too.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // usually when player is dragging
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
        // Every release arms the snap check and runs moveStage with a zero delta, so an
        // overscrolled body springs back toward a start position.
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

    /**
     * All background positions are reported as 0, and removeGuiElements returns 0 as well.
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

    @Override
    public float removeGuiElements() {
        return 0;
    }

}
