/*
 * Shows an overview of a running quiz. It has a grid with one button per question, each drawn with
 * an answered or unanswered drawable, an optional header with a countdown and progress circle, and
 * a bottom bar to evaluate or go back. The constructor builds two stages: a header stage that is
 * never moved, and a body stage that the user drags vertically. Both stages are joined with a
 * gesture detector and this screen into one input multiplexer. A task repeating every second
 * refreshes the countdown and circle, and switches to the end-time screen when time runs out. Each
 * way off the screen cancels that task, calls dispose() and then sets the next screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ProgressCircle;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import static ch.bfh.ti.bioapp.Assets.bottomBarBackground;
import static ch.bfh.ti.bioapp.Assets.fontTopicLevelCaption;
import static ch.bfh.ti.bioapp.Assets.getIOSSafeAreaInsets;
import static ch.bfh.ti.bioapp.Assets.headerHeight;
import static ch.bfh.ti.bioapp.Assets.isLandscapeFormat;
import static ch.bfh.ti.bioapp.Assets.screenHeight;
import static ch.bfh.ti.bioapp.Assets.screenWidth;
import static ch.bfh.ti.bioapp.Assets.txtAtlasMain;
import static ch.bfh.ti.bioapp.Settings.TIMER_COLOR_100;
import static ch.bfh.ti.bioapp.Settings.TIMER_COLOR_25;
import static ch.bfh.ti.bioapp.Settings.TIMER_COLOR_50;
import static ch.bfh.ti.bioapp.Settings.TIMER_COLOR_75;

/**
 * Serves both as the GestureDetector's listener, for pan scrolling, and as a plain InputProcessor,
 * for the back key and touch release; both are fed from the same multiplexer.
 */
public class OlympiadeQuestionOverview implements Screen, GestureDetector.GestureListener, InputProcessor {

    final float MNU_HEIGHT = headerHeight;
    /**
     * Size of the progress circle and its background: 60% of the header height, so a 100 px header
     * gives 60 px.
     */
    float HEADER_ITEM_HIGHT = MNU_HEIGHT*0.60f;
    float BAR_EXTREM_WIDTH = HEADER_ITEM_HIGHT * 0.58593750f;
    float BAR_WIDTH = screenWidth*0.2f;


    //movement of stage
    private float stagePositionX, stagePositionY;
    /**
     * Set by touchUp so the next moveStage call may snap the body back to a rest position.
     * checkStageOutSection clears it once the offset lies strictly between the two limits.
     */
    boolean isStageCorrect=false;
    /**
     * Vertical bounds for the body offset, all scaled by screen height. The limits clamp dragging
     * and the starts are snap targets after release. On a 1280 px screen: topBodyLimit -150,
     * topBodyStart 10, bottomBodyStart about 51.8, bottomBodyLimit 232.
     */
    private double topBodyStart = screenHeight * 0.0078125;
    private double topBodyLimit = screenHeight * -0.1171875;
    private double bottomBodyStart = screenHeight * 0.040453125;
    private double bottomBodyLimit = screenHeight * 0.18125;


    private BioApp myBioAppGame;
    private OrthographicCamera camera;
    private Stage stageHeader,stageBody;
    ActorGestureListener myActorGestureListener;
    float lastTimeMoved;
    int animatorSpeed= 0;
    GestureDetector myGestureDetector;
    private InputMultiplexer myMultiplexer;
    private Skin mainSkin;
    private Label lblTitleRemainingTime, lblRemainingTime,  lblNbrAnswer;
    /**
     * True for the first half second after construction; pan() ignores drags while it is set.
     */
    private Boolean screenJustCreated;
    /**
     * Repeating countdown task; cancelled on each exit path before dispose().
     */
    Timer.Task timer;
    PolygonSpriteBatch pbatch;
    ProgressCircle progressCircle;
    /**
     * Seconds elapsed, recomputed on every tick as the limit minus the remaining time.
     */
    float countingDuration = 0;

    public OlympiadeQuestionOverview(BioApp bioAppGame) {
        // Catching BACK lets the key reach keyDown instead of being handled by the system.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        myBioAppGame = bioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, screenWidth, screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               screenJustCreated = false;
                           }
                       }
                , 0.5f);

        Image bgHeader = new Image(mainSkin.getDrawable("lblResponseCenter"));
        bgHeader.setAlign(Align.left);
        bgHeader.setWidth(screenWidth);
        bgHeader.setHeight(MNU_HEIGHT);
        bgHeader.setPosition(0, screenHeight - bgHeader.getHeight());
        bgHeader.setColor(Settings.BG_COLOR_GREY);



        //Progress Circle init

        pbatch = new PolygonSpriteBatch();
        Image progressCircleBackground = new Image(txtAtlasMain.findRegion("timerProgress"));
        progressCircleBackground.setSize(HEADER_ITEM_HIGHT,HEADER_ITEM_HIGHT);
        progressCircleBackground.setPosition(Settings.SCREEN_MARGIN_LEFT,screenHeight-(MNU_HEIGHT*0.5f)-(progressCircleBackground.getHeight()*0.5f));

        // The cast assumes the current game is an Olympiade; any other type throws
        // ClassCastException here. The circle taken from the game is given this screen's polygon
        // batch and placed over its background image.
        Olympiade oly = (Olympiade)myBioAppGame.currentGame;
        progressCircle = oly.getProgressCircle();
        progressCircle.setBatch(pbatch);
        progressCircle.setPosition(progressCircleBackground.getX(),progressCircleBackground.getY());


        //Labels

        Label.LabelStyle lblStyleTitle = new Label.LabelStyle();
        lblStyleTitle.font = fontTopicLevelCaption;
        lblStyleTitle.fontColor = Settings.FONT_COLOR_BRAUN;
        lblTitleRemainingTime = new Label("Verbleibende Zeit ",lblStyleTitle);

        // Shows the time before the first tick. The int cast truncates, so 59.9 s shows 00:00:59.
        lblRemainingTime = new Label(formatTime((int) myBioAppGame.currentGame.getTimeRemaining()),lblStyleTitle);
        lblRemainingTime.setAlignment(Align.left);

        // With a safe-area inset, the header grows by 60% of the top inset and the circle, its
        // background and both labels move down by the same amount. For example, a 50 px inset
        // makes the header 30 px taller and the items 30 px lower.
        if(!TopMenu.isSaftyArea()) {
            lblTitleRemainingTime.setPosition(progressCircleBackground.getRight() + screenWidth * 0.03f, screenHeight - MNU_HEIGHT / 2 - (lblTitleRemainingTime.getHeight()) / 2);
            lblRemainingTime.setPosition(lblTitleRemainingTime.getX() + lblTitleRemainingTime.getWidth() + screenWidth*0.01f, lblTitleRemainingTime.getY());
        }else{
            bgHeader.setHeight(MNU_HEIGHT + getIOSSafeAreaInsets().y*0.60f);
            bgHeader.setPosition(0, screenHeight - bgHeader.getHeight());
            progressCircleBackground.moveBy(0,-getIOSSafeAreaInsets().y*0.60f);
            progressCircle.moveBy(0,-getIOSSafeAreaInsets().y*0.60f);
            lblTitleRemainingTime.setPosition(progressCircleBackground.getRight() + screenWidth * 0.03f, (screenHeight - MNU_HEIGHT / 2 - (lblTitleRemainingTime.getHeight()) / 2)-getIOSSafeAreaInsets().y*0.60f);
            lblRemainingTime.setPosition(lblTitleRemainingTime.getX() + lblTitleRemainingTime.getWidth() + screenWidth*0.01f, lblTitleRemainingTime.getY());
        }

        // Reads, for example, "Beantwortete Fragen 3/20" when 3 of 20 questions are answered.
        lblNbrAnswer = new Label("Beantwortete Fragen " + myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(), lblStyleTitle);

        lblNbrAnswer.setAlignment(Align.center);
        lblNbrAnswer.setPosition(screenWidth * 0.08f, bgHeader.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblNbrAnswer.getHeight());

        // Point diameter: 6% of screen width in landscape, 10% in portrait.
        float pointSize = screenWidth * (Assets.isLandscapeFormat ? 0.06f : 0.1f);

        Table tblAnswer = new Table();
        tblAnswer.setWidth(screenWidth - (screenWidth * 0.075f * 2));
        tblAnswer.align(Align.topLeft);
        tblAnswer.setPosition(screenWidth * 0.075f, lblNbrAnswer.getY() - screenHeight * 0.05f);

        // Gap chosen so that ITEMS_IN_A_ROW points plus one fewer gaps fill the table width. For a
        // table 850 wide with 5 points of 100 this gives (850-500)/4 = 87.5. Each row's height
        // adds the full gap in landscape or half of it in portrait.
        float spaceBetweenPoints = (tblAnswer.getWidth() - Settings.ITEMS_IN_A_ROW * pointSize) / (Settings.ITEMS_IN_A_ROW - 1);
        tblAnswer.row().height(pointSize + (Assets.isLandscapeFormat ? 1 : 0.5f)*spaceBetweenPoints);

        // Each question adds a button cell followed by a spacer of the gap width, so every row
        // ends with a spacer. After every ITEMS_IN_A_ROW questions a new row starts: with 5 per
        // row, questions 0 to 4 fill the first row and question 5 opens the second.
        for (int i = 0; i < myBioAppGame.currentGame.getNumberOfQuestions(); i++) {
            // Final copy so each listener keeps its own index rather than the loop variable.
            final int indexOfQuestion = i;
            if (myBioAppGame.currentGame.getQuestion(i).isAnswered() == true) {
                ImageButton greenCircle = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
                greenCircle.getImage().setFillParent(true);
                tblAnswer.add(greenCircle).width(pointSize).height(pointSize).align(Align.top);
                greenCircle.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // Selects the tapped question before the question screen is built.
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        timer.cancel();
                        // dispose() detaches the global input processor and frees the stages;
                        // pbatch is freed when the next screen hands the circle its own batch.
                        dispose();
                        // Picks the landscape or portrait question screen from the global layout
                        // flag.
                        myBioAppGame.setScreen(isLandscapeFormat?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
                    }
                });

            } else {

                // Same behaviour as the answered branch; only the drawable differs.
                ImageButton greyCircle = new ImageButton(mainSkin.getDrawable("btnUnansweredQuestion"));
                greyCircle.getImage().setFillParent(true);
                tblAnswer.add(greyCircle).width(pointSize).height(pointSize).align(Align.top);
                greyCircle.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        timer.cancel();
                        dispose();
                        myBioAppGame.setScreen(isLandscapeFormat?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
                    }
                });
            }
            tblAnswer.add().width(spaceBetweenPoints);
            if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0) tblAnswer.row().height(pointSize + (Assets.isLandscapeFormat ? 1 : 0.5f)*spaceBetweenPoints);
        }

        //Bottom bar with evaluate and back buttons
        Image imgBottomBackground = new Image(bottomBarBackground);
        imgBottomBackground.setSize(screenWidth, screenHeight * 0.13f);
        imgBottomBackground.setPosition(0, 0);


        BioAppButton txtBtnEvaluate = new BioAppButton(mainSkin, ButtonSize.middle, "Auswerten", "iconCheck");
        // Centred horizontally at a quarter of the width and vertically at 40% of the bar height.
        // A 166 px bar puts the button centre at about 66 px.
        txtBtnEvaluate.setPosition(screenWidth * 0.25f - txtBtnEvaluate.getWidth() * 0.5f, imgBottomBackground.getHeight() * 0.8f*0.5f - txtBtnEvaluate.getHeight() * 0.5f);
        txtBtnEvaluate.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Acts on touch down rather than on a click; returning false leaves the event
                // unhandled for other listeners.
                if (event.toString() == "touchDown") {
                    timer.cancel();
                    dispose();
                    // The result screen is set first and the game is stopped afterwards.
                    myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
                    myBioAppGame.currentGame.stopGame();
                }
                return false;
            }
        });

        BioAppButton txtBtnClose = new BioAppButton(mainSkin, ButtonSize.middle, "Zur\u00fcck", "iconCross");
        // Mirrors the evaluate button at three quarters of the width. It returns to the question
        // screen without stopping the game.
        txtBtnClose.setPosition(screenWidth * 0.75f - txtBtnClose.getWidth() * 0.5f, imgBottomBackground.getHeight() * 0.8f*0.5f - txtBtnClose.getHeight() * 0.5f);
        txtBtnClose.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    timer.cancel();
                    dispose();
                    myBioAppGame.setScreen(isLandscapeFormat?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
                }
                return false;
            }
        });

        // Without a timer the header items are never added to a stage, and the count label and
        // grid move up 50 px into the freed space.
        if (oly.isTimer()) {
            stageHeader.addActor(bgHeader);
            stageHeader.addActor(progressCircleBackground);
            stageHeader.addActor(progressCircle);
            stageHeader.addActor(lblTitleRemainingTime);
            stageHeader.addActor(lblRemainingTime);
        }else{
            lblNbrAnswer.moveBy(0,50);
            tblAnswer.moveBy(0,50);
        }

        // The bottom bar sits on the header stage, which keeps its default camera and is never
        // moved, so it stays put while the body scrolls.
        stageHeader.addActor(imgBottomBackground);
        stageHeader.addActor(txtBtnEvaluate);
        stageHeader.addActor(txtBtnClose);
        stageBody.addActor(lblNbrAnswer);
        stageBody.addActor(tblAnswer);

        // Processor order: gesture detector, this screen, header, body. The listener methods here
        // return false, so events go on down the chain and the buttons still receive touches.
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);
        // Only the body stage uses the screen-sized orthographic camera.
        stageBody.getViewport().setCamera(camera);

        //*********************Scheduler***************************

        timer = Timer.schedule(
                new Timer.Task() {
                    @Override
                    public void run() {

                        if(myBioAppGame.currentGame != null) {

                            // In code mode without a timer there is nothing to count, so the task
                            // stops itself.
                            if(myBioAppGame.currentGame.getModus() ==  BioAppMode.code && !myBioAppGame.currentGame.isTimer()){
                                cancel();
                            }else{

                                //Progress Circle
                                float secondsToPlay = myBioAppGame.currentGame.getTimeLimit();
                                float secondsRemaining = myBioAppGame.currentGame.getTimeRemaining();

                                lblRemainingTime.setText(formatTime((int) secondsRemaining));
                                countingDuration = secondsToPlay - secondsRemaining;

                                // Skipped when the remaining time is negative, since elapsed time
                                // would then exceed the limit.
                                if (countingDuration <= secondsToPlay) {
                                    float percent = countingDuration * 100f / secondsToPlay;

                                    // Colour steps by elapsed share. For example, a limit of 600
                                    // with 120 remaining gives 480 elapsed and 80 percent, which
                                    // selects TIMER_COLOR_25; 100 elapsed gives about 16.7 percent
                                    // and TIMER_COLOR_100.
                                    if (percent > 75) {
                                        progressCircle.setColor(TIMER_COLOR_25);
                                    } else if (percent > 50) {
                                        progressCircle.setColor(TIMER_COLOR_50);
                                    } else if (percent > 25) {
                                        progressCircle.setColor(TIMER_COLOR_75);
                                    } else {
                                        progressCircle.setColor(TIMER_COLOR_100);
                                    }
                                    progressCircle.setPercentage(percent);
                                }

                                // Under one second left, the task cancels itself, disposes the
                                // screen, shows the end-time screen and only then stops the game.
                                if (secondsRemaining < 1) {
                                    cancel();
                                    dispose();
                                    myBioAppGame.setScreen(new OlympiadeEndTimeScreen(myBioAppGame));
                                    myBioAppGame.currentGame.stopGame();
                                }
                            }
                        }
                    }
                }
                , 0, 1);
    }

    /**
     * Splits seconds into hours, minutes and seconds with integer division. For example, 3725
     * gives 1 h, 125 % 3600 / 60 = 2 min and 5 s, so "01:02:05". Hours do not wrap: 90000 gives
     * "25:00:00". A negative input carries its sign, so -5 gives "00:00:-5".
     */
    public String formatTime(int timeInSeconds){

        int totalSecs = timeInSeconds;
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;

        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        return timeString;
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
        Gdx.gl.glClearColor(1, 1, 1, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.update();
        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // The body is drawn before the header, so the header and bottom bar cover scrolled
        // content.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Installs the multiplexer on every frame. dispose() resets the processor to null, and
        // each render call sets it back.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Negates deltaY because the pan delta grows downward while stage y grows upward. It then
     * clamps the step, adds it to the stored offset, and adds a new 1 s swingOut moveTo of the
     * body root toward that offset.
     */
    private void moveStage(int touchX, int touchY) {
        touchY = -touchY;
        touchY = checkStageOutSection(touchY);
        stagePositionY += touchY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * Trims the step so the offset lands exactly on a limit. For example, with offset 200, bottom
     * limit 232 and step 50, the result 250 is too far, so the step becomes 32.
     */
    private int checkStageOutSection(int touchY) {
        if(stagePositionY+touchY<=topBodyLimit){
            touchY = (int)(topBodyLimit-stagePositionY);
        }
        if(stagePositionY+touchY>=bottomBodyLimit){
            touchY = (int)(bottomBodyLimit-stagePositionY);
        }
        if(isStageCorrect) stageCorrecter(touchY);
        if(stagePositionY>topBodyLimit &&stagePositionY<bottomBodyLimit) {
            isStageCorrect = false;
        }
        return touchY;
    }

    /**
     * Snap test against the start positions with a 30 px margin, with the step weighted fivefold.
     * On release the step is 0, so with a 1280 px screen an offset of -100 (at most -20) snaps to
     * 10, and an offset of 120 (at least about 81.8) snaps to about 51.8.
     */
    private void stageCorrecter(int touchY){
        if(stagePositionY+(touchY*5)<=topBodyStart-30){
            stagePositionY = (float)topBodyStart;
        }
        if(stagePositionY+(touchY*5)>=bottomBodyStart+30){
            stagePositionY = (float)bottomBodyStart;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
       // Pauses and resumes the game's own clock together with the app lifecycle.
       myBioAppGame.currentGame.pauseGame();
    }

    @Override
    public void resume() {
       myBioAppGame.currentGame.resumeGame();
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {

        // Same exit as the back button; the return value is false either way.
        if(keycode == Input.Keys.BACK){
            timer.cancel();
            dispose();
            myBioAppGame.setScreen(isLandscapeFormat?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
        }

        return false;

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

        // Deltas are cast to int, so sub-pixel pan steps are dropped.
        if(!screenJustCreated){
            moveStage((int) deltaX, (int) (deltaY));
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
        // Any release, including a button tap, arms snapping. moveStage(0, 0) then clamps and
        // snaps without adding movement.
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


}
