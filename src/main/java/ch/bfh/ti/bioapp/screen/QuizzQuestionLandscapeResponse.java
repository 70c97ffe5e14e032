/*
 * Shows the review of the current quiz question in landscape layout. The question text and an
 * optional image sit in the left column on a scrollable body stage. The offered answers sit in the
 * right column on a fixed header stage. Each answer shows whether the gamer picked it (icon) and
 * whether it is correct (green or grey background), next to a source logo and a next button. The
 * constructor builds every actor and wires one InputMultiplexer, which render installs each frame.
 * Touch pans move the body stage within clamped limits, and on desktop the mouse wheel moves its
 * camera instead. The next button disposes both stages and switches to the next question or the
 * end screen.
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

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class QuizzQuestionLandscapeResponse implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    // Settings
    final float MNU_HEIGHT = Assets.headerHeight;
	float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
	float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
	
    // Zusaetzliche Klassen Variabeln
    private static float ELEMENT_SIZE = (Assets.screenHeight / 10f) * 0.6f; // Size of Items next to Items
    
    private float stagePositionX;
    /**
     * Target Y the body stage is animated to; it starts at 0 and is kept between topBodyLimit and
     * bottomBodyLimit by checkStageOutSection.
     */
    private float stagePositionY;

    /**
     * Set by touchUp so the next checkStageOutSection snaps the stage back to a start position;
     * cleared once the position lies strictly between the two limits.
     */
    boolean isStageCorrect = false;
    /**
     * Limits clamp how far a pan may move the body stage, and starts are the positions it snaps
     * back to. For a 1280 px high screen: topBodyStart 10, topBodyLimit -150, bottomBodyStart
     * about 51.8, bottomBodyLimit 232. The constructor may overwrite both bottom values.
     */
    private double topBodyStart = (Assets.screenHeight) * (0.0078125);
    private double topBodyLimit = (Assets.screenHeight) * (-0.1171875);
    private double bottomBodyStart = (Assets.screenHeight) * (0.040453125);
    private double bottomBodyLimit = (Assets.screenHeight) * (0.18125);
    /**
     * Recorded after the camera is set to ortho, so it equals half the screen height; scrolled
     * derives its lower bound from it.
     */
    private double cameraStartingPositionY;
    /**
     * Only becomes true when an image is shown and the question text overflows 40% of the screen
     * height; scrolled ignores the wheel otherwise.
     */
    private boolean isScrollNeeded = false;
    
    // Klassen Variabeln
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
     * Lets the screen pass itself to TopMenu from inside the constructor.
     */
    QuizzQuestionLandscapeResponse qs=this;
    boolean responseSelected = false;
    int timeRemain = 0;
    Timer.Task timerId;
    private TopMenu tm;
    /**
     * True for the first half second, during which pan gestures are ignored.
     */
    private Boolean screenJustCreated;

    public QuizzQuestionLandscapeResponse(final BioApp bioAppGame) {
        myBioAppGame = bioAppGame;

        myMultiplexer = new InputMultiplexer();
        // Sized to the screen with y pointing up; it is later made the body stage's camera, so
        // moving it scrolls only the body.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;
        // Captured once here, so every later lookup on this screen refers to this question.
        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
        screenJustCreated=true;
        // Clears screenJustCreated after 0.5 s; pan checks the flag.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                screenJustCreated=false;
            }
        }, 0.5f);

        // Create Topic Logo
        Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
        // Falls back to the skin drawable named by the topic resource when the topic has no icon.
        if (imgTopicLogo==null){
            imgTopicLogo = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
        }
        // Add TopMenu with Topic Logo, Solved Questions Dashboard, Level Icon, Score
        tm = new TopMenu(myBioAppGame, qs,imgTopicLogo.getDrawable(),myBioAppGame.currentGame.getNbrAnswer()+"/"+myBioAppGame.currentGame.getNumberOfQuestions(),mainSkin.getDrawable(myBioAppGame.currentLevel.resource), myBioAppGame.currentGame.getScore()+"");
        // TopMenu sits at the top edge, and its exceed point is the y below it that anchors the
        // question and the first answer row.
        tm.setPosition(0, Assets.screenHeight);
        stageHeader.addActor(tm);

        // Question Text Label lblQuestion
        String lbl;
        // A failing label lookup is logged and the question is shown with empty text.
        try {
            lbl = currentQuestion.getLabel();
        }catch(Exception e){
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
            lbl = "";
        }
        final Label lblQuestion = new com.badlogic.gdx.scenes.scene2d.ui.Label(
                lbl,
                new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        lblQuestion.setAlignment(Align.topLeft);
        lblQuestion.setWidth(Assets.screenWidth * 0.44f);
        lblQuestion.setWrap(true);
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f,
                tm.getExceedPoint()-Settings.SPACE_BETWEEN_HEADER_AND_QUESTION -lblQuestion.getHeight());
        lblQuestion.layout(); // Required to calculate the Height of the Label

        // Next Objekt will be displayed and they need to know about the position of the Question Text
        int nextCartridgePosition = (int) (tm.getExceedPoint()-Settings.SPACE_BETWEEN_HEADER_AND_QUESTION*1f);

        // Image, but only display when a Image Id is available at the Question
        if (currentQuestion.getImageId() != null){
            // The image gets the left column, 41% of the screen height by 44% of its width.
            float screenSpaceHeight = Assets.screenHeight * 0.41f; // Height of the space for the Screen
            float screenSpaceWidth = (Assets.screenWidth * 0.44f); // Width of the space for the Screen
            RoundedImageButton rImgBtn = null;
            Image shadowRight = null;
            Image shadowBottom = null;
            try {
                shadowRight = new Image(mainSkin.getDrawable("imgShadow"));
                shadowBottom = new Image(mainSkin.getDrawable("imgShadow"));
                rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());
                shadowRight.setSize(rImgBtn.getHeight(), rImgBtn.getHeight());
                shadowBottom.setSize(rImgBtn.getWidth(), rImgBtn.getWidth());

                // Centers the image vertically in that area, measured from a bottom inset of 0.6
                // of the left margin; on a 720 px screen a 200 px image gets y = inset + (295.2 -
                // 200) / 2 = inset + 47.6.
                float calculateY = Settings.SCREEN_MARGIN_LEFT * 0.6f + (screenSpaceHeight - rImgBtn.getHeight() ) /2;

                // When the wrapped question is taller than 40% of the screen, the image is pushed
                // down by the overflow plus half the header spacing. The bottom limits are shifted
                // by -calculateY and wheel scrolling is enabled. Example: height 720, pref height
                // 350 gives an overflow of 62.
                if ((lblQuestion.getPrefHeight() > Assets.screenHeight * 0.4f)) {
                    calculateY -= (lblQuestion.getPrefHeight() -  Assets.screenHeight * 0.4f) + (Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f);

                    bottomBodyStart = (Assets.screenHeight) * (0.040453125)-(calculateY);
                    bottomBodyLimit = (Assets.screenHeight) * (0.18125)- (calculateY);

                    isScrollNeeded = true; //enable desktop-scroll button usage
                }

                rImgBtn.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, calculateY);
                shadowRight.setPosition(rImgBtn.getX() + 30 +(rImgBtn.getWidth() - rImgBtn.getHeight()), rImgBtn.getY() - 30);
                shadowBottom.setPosition(rImgBtn.getX() + 30, rImgBtn.getY() - 30);
                stageBody.addActor(rImgBtn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Load Possible Answers
        for (final Response response : currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue())) {

            // Cartridge Answer
            Label lblAnswer = new Label(response.getLabel(), new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
            lblAnswer.setAlignment(Align.left);
            lblAnswer.setWidth(Assets.screenWidth * 0.37f);
            lblAnswer.setWrap(true);
            lblAnswer.layout(); // Required to calculate the Height of the Label
            // The label height is taken from the glyph layout after layout so the background can
            // wrap it: the row height is the text height plus 5% of the screen height.
            lblAnswer.setHeight(lblAnswer.getGlyphLayout().height);

            Image imgBgAnswer = new Image(mainSkin.getDrawable("lblResponseCenter"));
            imgBgAnswer.setAlign(Align.left);
            imgBgAnswer.setWidth(Assets.screenWidth);
            imgBgAnswer.setHeight(lblAnswer.getHeight() + Assets.screenHeight * 0.05f);

            // The row starts at 51% of the screen width and is a full screen wide, so it runs past
            // the right edge.
            imgBgAnswer.setPosition(Assets.screenWidth * 0.51f, nextCartridgePosition - imgBgAnswer.getHeight());
            // The text is centered vertically in the row and indented 2.3 ELEMENT_SIZE from the
            // row's left edge.
            lblAnswer.setPosition(Assets.screenWidth * 0.51f + ELEMENT_SIZE*2.3f, imgBgAnswer.getY() + imgBgAnswer.getHeight()/2 - lblAnswer.getHeight()/2);

            // Check Button - if selected
            Image imgIconAnswer = new Image();
            imgIconAnswer.setAlign(Align.left);
            imgIconAnswer.setSize(ELEMENT_SIZE*1.05f, ELEMENT_SIZE*1.05f);

            // Icon shows whether the gamer selected this answer
            if (currentQuestion.getGamerResponses().contains(response, false)) {
                imgIconAnswer.setDrawable(Assets.imgAnswerSelected);
            } else {
                imgIconAnswer.setDrawable(Assets.imgAnswerNotSelected);
            }

            // Background colour shows whether the answer is correct
            if (currentQuestion.isResponseCorrect(response)) {
                imgBgAnswer.setColor(Settings.BG_COLOR_GREEN);
            } else {
                imgBgAnswer.setColor(Settings.BG_COLOR_GREY);
            }

            // The icon's center is ELEMENT_SIZE to the right of the row's left edge and on the
            // row's vertical middle.
            imgIconAnswer.setPosition(imgBgAnswer.getX() + ELEMENT_SIZE - imgIconAnswer.getWidth()/2, nextCartridgePosition-imgBgAnswer.getHeight()/2-imgIconAnswer.getHeight()/2);

            // Add Actor to stage
            stageHeader.addActor(imgBgAnswer);
            stageHeader.addActor(imgIconAnswer);
            stageHeader.addActor(lblAnswer);

            // The next row begins 2% of the screen height below this one.
            nextCartridgePosition = (int) (imgBgAnswer.getY() - (Assets.screenHeight * 0.02f)); // padding between answernows
            // Once rows run below y = 0, both bottom limits are recomputed from lblAnswer.y - 2 *
            // next. Example: label y -20 and next -40 give 60, so bottomBodyStart = 60 + 0.15 *
            // height.
            float newbottomBodystart = lblAnswer.getY() - nextCartridgePosition-nextCartridgePosition;
            if(nextCartridgePosition<0) {
                bottomBodyStart = newbottomBodystart + ((Assets.screenHeight) * (0.15f));
                bottomBodyLimit = newbottomBodystart + ((Assets.screenHeight) * (0.20f));
            }
        }

        //add the logo of the source
        Image sourceLogo = null;
        // If several sources match, the last match's logo is used.
        for(Source mySource : Assets.sources.sources) {
            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
                sourceLogo = mySource.getLogo();
            }
        }

        if (sourceLogo != null) {
            //scale to a fixed height, keeping the aspect ratio
            float height = sourceLogo.getHeight();
            float width = sourceLogo.getWidth();
            sourceLogo.setHeight(Assets.screenHeight * 0.04f);
            sourceLogo.setWidth(width / height * sourceLogo.getHeight());

            // Centers the logo vertically on the middle of the header band, at the left inset.
            sourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, ((Assets.screenHeight - Assets.headerHeight * 0.5f) - sourceLogo.getHeight() *0.5f));
            nextCartridgePosition = (int) (sourceLogo.getY() - (Assets.screenHeight * 0.02)); // padding

            float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition-nextCartridgePosition;
            // Same bottom-limit recomputation as for the answer rows, triggered when the next
            // position falls below 5% of the screen height.
            if (nextCartridgePosition < Assets.screenHeight * 0.05f) {
                bottomBodyStart = newbottomBodystart + ((Assets.screenHeight) * (0.13f));
                bottomBodyLimit = newbottomBodystart + ((Assets.screenHeight) * (0.20f));
            }

            stageHeader.addActor(sourceLogo);
        }

        //btnNext
        BioAppButton btnNext = new BioAppButton(mainSkin, ButtonSize.middle,"Weiter", "iconNextButton");
        // Bottom-right corner, inset by a third of the left margin on both axes.
        btnNext.setPosition(Assets.screenWidth - btnNext.getWidth() - (Settings.SCREEN_MARGIN_LEFT / 3f), Settings.SCREEN_MARGIN_LEFT / 3f);
        btnNext.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString()=="touchDown") {
                    displayNextQuestion(); //Change Screen
                }

                // Returning false leaves the event unhandled, so other listeners still receive it.
                return false;
            }
        });

        stageHeader.addActor(btnNext);

        // Add actors to the stages (order of adding is rendering order)
        stageBody.addActor(lblQuestion);

        // The gesture detector comes first, then this screen (touchUp, scrolled), then the header
        // and body stages. Only scrolled ever returns true, so every processor sees touches.
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Make the Body stage 'true' scrollable
        stageBody.getViewport().setCamera(camera);
        // The wheel-scroll bounds in scrolled are measured against this initial camera Y.
        cameraStartingPositionY=camera.position.y;
    }

    /**
     * Dispose runs first, clearing input and freeing both stages. If fewer questions are answered
     * than the game holds, the next question is fetched and shown in landscape or portrait form as
     * Assets.isLandscapeFormat says; otherwise the end screen follows.
     */
    private void displayNextQuestion() {
        dispose();
        if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions()) {
            myBioAppGame.currentGame.getNextQuestion();
            myBioAppGame.setScreen((Assets.isLandscapeFormat) ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
        } else {
            myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // The batch gets the camera projection but draws nothing; the stages draw the content.
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // The body is drawn before the header, so answers and header actors overlay the scrolled
        // body.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is reinstalled every frame, so input only reaches this screen once it
        // renders.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Drag Y grows downward while stage Y grows upward, hence the negation. The clamped delta is
     * added to the target, and the stage root eases there over 1 s with swingOut. touchUp calls
     * this with zero deltas only to trigger snapping.
     */
    private void moveStage(int touchX, int touchY){
        touchY = -touchY;
        touchY = checkStageOutSection(touchY);
        stagePositionY =  stagePositionY + touchY;

        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
    }

    /**
     * Clamps the delta so the target stays within the limits: with stagePositionY 200,
     * bottomBodyLimit 232 and touchY 50, the result is 32. The snap step may change stagePositionY
     * before moveStage adds the delta.
     */
    private int checkStageOutSection(int touchY){

        if (stagePositionY + touchY <= topBodyLimit){
            touchY = (int)(topBodyLimit - stagePositionY);
        }
        //Bodywindow Border check - check if ScrollBox wants to go outside border
        if (stagePositionY + touchY >= bottomBodyLimit){
            touchY = (int)(bottomBodyLimit - stagePositionY);
        }

        //Snap to correct position
        if (isStageCorrect)
            stageCorrecter(touchY);

        //reset isStageCorrect
        if (stagePositionY  > topBodyLimit && stagePositionY < bottomBodyLimit){
            isStageCorrect = false;
        }

        return touchY;
    }

    /**
     * Projects the move five times over against start-based thresholds. With touchY 0 and the 1280
     * px values, a position at or below -20 snaps to 10, and one at or above about 81.8 snaps to
     * about 51.8; positions in between stay.
     */
    private void stageCorrecter(int touchY){
        //Snapback to normal Body Start
        if (stagePositionY + (touchY * 5) <= topBodyStart - 30){
            stagePositionY = (float) topBodyStart;
        }
        //Snapback to normal Body Limit
        if (stagePositionY + (touchY * 5) >= bottomBodyStart + 30){
            stagePositionY = (float)bottomBodyStart;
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
        // Releases input so a hidden screen receives no events.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // After this the stages are gone, so render must not run again on this instance.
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

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        // Ignored during the first half second and on desktop, where the mouse wheel scrolls
        // instead.
        if(!screenJustCreated) {
            if (Gdx.app.getType() != Application.ApplicationType.Desktop)
                moveStage((int) deltaX, (int) deltaY);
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
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {return false;}

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Finishing a touch arms snapping and issues a zero move, so a stage dragged past the
        // thresholds eases back to its start position.
        isStageCorrect = true;
        moveStage(0,0);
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

        // Acts only on desktop when scrolling was enabled. The upper bound is half the viewport
        // height, the initial camera Y, so the view never scrolls above its start. Example: start
        // 360 and bottomBodyLimit 300 give limitDown = 360 - (300 - 180) = 240, less the
        // extension. Each wheel unit moves the camera 80 px, or 8 px when the OS name contains
        // "mac". Returning true consumes the event.
        if((Gdx.app.getType()==Application.ApplicationType.Desktop) && isScrollNeeded) {
            double limitUp=camera.viewportHeight/2;
            // must stop scrolling up, position has hit the up limit
            if((amountY<0)&&(camera.position.y>=limitUp))return false;
            // must stop scrolling down, position has hit the down limit
            double limitDown=(cameraStartingPositionY-((bottomBodyLimit-cameraStartingPositionY/2)));
            if((amountY>0)&&(camera.position.y<=limitDown-Assets.BOTTOM_BODY_LIMIT_EXTENSION))return false;
            if (System.getProperty("os.name").toLowerCase().contains("mac")) {
                camera.position.y += amountY * -8;  // smaller step on mac to match the scrolling speed on windows
            } else {
                camera.position.y += amountY * -80;
            }
            camera.update();

            return true;
        }
        return false;
    }

    @Override
    public void pinchStop() {

    }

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
