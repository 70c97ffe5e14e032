/*
 * Shows one quiz question during a challenge game: a question text, an optional question image, up
 * to four answer cartridges and three joker buttons, all set up in the constructor. The body stage
 * holds the question, image, source logo and cartridges and can be scrolled vertically within
 * computed bounds; the header stage holds the top menu, bottom bar and jokers and stays fixed. A
 * repeating one-second timer counts down the response time and submits a null response when it
 * runs out. Tapping a cartridge, using the skip joker, or timing out cancels that timer, animates
 * the cartridges away and, after a short delay, switches to the next question, the result screen
 * or the end-of-game screen. The screen's own touch callbacks record the last touch phase in
 * shared fields, and the cartridge listeners read those fields to tell a tap apart from a drag.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.PopupMessage;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

/**
 * Acts as the libGDX screen, the gesture listener and a raw input processor at once, so one object
 * receives the gesture callbacks, the raw touch callbacks and the scroll logic, and all of them
 * share the same fields.
 */
public class ChallengeQuestionScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    /**
     * stagePositionY is the body stage's target y, built up by each pan and clamped by
     * checkStageOutSection; stagePositionX is never changed here and stays 0.
     */
    private float stagePositionX, stagePositionY; //the position of the stage
    /**
     * Set on touchUp so that the next moveStage call snaps the body back to its rest position;
     * cleared once the position lies strictly between the two limits.
     */
    boolean isStageCorrect = false;
    /**
     * Scroll bounds as fractions of screen height. For a 1280 px tall screen the top rest position
     * is 10 and the top limit is -150, the bottom rest position is about 51.8 and the bottom limit
     * is 232; the constructor raises the bottom values when the content runs below the screen.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125; //if the logoTopScrool do not fill this start position it will be corrected with animation to fill the screen
    private double topBodyLimit = Assets.screenHeight * -0.1171875; //set the limit of the logoTopScroll 
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;
    /**
     * Touch-phase markers: touchDown sets both to "touchDown", touchUp sets currentEvent to
     * "touchUp", and pan sets both to "pan", so a cartridge only counts as tapped if no pan
     * happened between press and release.
     */
    private String currentEvent, lastEvent;

    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stageHeader, stageBody;
    ActorGestureListener myActorGestureListener;
    float lastTimeMoved;
    int animatorSpeed = 0;
    GestureDetector myGestureDetector;
    InputMultiplexer myMultiplexer;
    Image imgResponseSelected;
    Skin mainSkin;
    TopMenu tm;
    Texture myTexture;
    Question currentQuestion;
    /**
     * Reference to this screen for use inside the anonymous listeners, where this would refer to
     * the listener.
     */
    ChallengeQuestionScreen qs = this;
    /**
     * Guards against handling more than one cartridge selection for the same question.
     */
    boolean responseSelected = false;
    /**
     * Cartridges currently shown; the selection listener, fifty, skipQuestion and selectResponse
     * all loop over it, and fifty removes the cartridges it hides.
     */
    final Array<Cartridge> cas = new Array<Cartridge>();
    /**
     * Seconds left to answer; the timer task decrements it and the time joker adds a full response
     * time to it.
     */
    int timeRemaining = 0;
    /**
     * Handle of the countdown task; selectResponse, skipQuestion, pause, hide and the options
     * button cancel it, and resize schedules it again.
     */
    Timer.Task timerId;
    boolean questionSkipped = false;
    /**
     * Set by any joker button and stored on the submitted response.
     */
    boolean jokerUsed = false;
    BioAppButton btnJokerTime, btnJokerFifty, btnJokerSkip;
    /**
     * True for the first 0.5 s after construction so that pan does not scroll the body while the
     * screen is appearing.
     */
    Boolean screenJustCreated;
    private float volumeLevel = 1f;

    // Constructeur
    public ChallengeQuestionScreen(BioApp passedBioAppGame) {

        myBioAppGame = passedBioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        //set the camera 
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;
        volumeLevel = myBioAppGame.gamer.getEffectVolume();

        // Advances the game to the next question; if that throws, only a log entry is written and
        // the question read below is whatever the game still holds as current.
        try {
            currentQuestion = myBioAppGame.currentGame.getNextQuestion();
        } catch (Exception e) {
            Gdx.app.log("resources", "No more questions");
        }

        // The question and its response time are read from the game after the advance, so
        // timeRemaining starts at that question's full response time.
        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
        timeRemaining = myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();

        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        /* Get topic */
        Topic questionTopic = Assets.topics.topics.first();
        // Falls back to the first known topic when no topic id matches the question's topic id;
        // the topic supplies the logo in the top menu.
        for (Topic t : Assets.topics.topics) {
            if (t.getId().equals(currentQuestion.getTopicId())) {
                questionTopic = t;
                break;
            }
        }

        /* Create new top menu */
        Image imgTopicLogo = questionTopic.getIcon();
        // The topic icon is used when present; otherwise an image is built from the skin drawable
        // named by the topic's resource.
        if (imgTopicLogo == null) { // fall back to the skin drawable
            imgTopicLogo = new Image(mainSkin.getDrawable(questionTopic.resource));
        }

        // Replaces the top menu's right button: it cancels the countdown, releases input and opens
        // the options screen, passing this screen so the options screen can come back to it.
        final EventListener el = new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                //stop the timer
                timerId.cancel();
                dispose();
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));
            }
        };

        // The top menu shows the topic logo, the timer icon with the starting seconds, and the
        // game's current lives and score; it is placed at the screen top.
        tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(), mainSkin.getDrawable("timer"), timeRemaining, myBioAppGame.currentGame.getLife(), myBioAppGame.currentGame.getScore());
        tm.setPosition(0, Assets.screenHeight); // adjust the top menu to screen top
        tm.replaceRightButtonListener(el);
        stageHeader.addActor(tm); //add the top menu to the header stage

        /* Timer */
        timerId = Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                // Fires first after 0.5 s and then every second. With a response time of 20 the
                // display reaches 0 after 19.5 s, and the tick at 20.5 s makes the value -1, which
                // submits a null response as a timeout.
                timeRemaining--;
                if (timeRemaining < 0) {
                    //In case of end of time notify the model
                    selectResponse(null, 0.4f);
                } else {
                    tm.changeTimeRemaining(timeRemaining);
                }

            }

        }, 0.5f, 1);

        /* Question area */
        String lbl;
        // A question without a label gets an empty string, so the layout below still has a label
        // to measure.
        try {
            lbl = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
            lbl = "";
        }
        Label lblQuestion = new Label(lbl, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        lblQuestion.setAlignment(Align.topLeft);
        lblQuestion.setWidth((float) (Assets.screenWidth * 0.9));
        lblQuestion.setWrap(true);
        // The label hangs below the top menu's lower edge minus the header spacing; layout() is
        // then run so that the glyph height used for the cartridge position is current.
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());

        lblQuestion.layout();
        // First cartridge y is the text's bottom minus 10% of screen height; with a 1280 px screen
        // and text from y 1000 down to 800 this gives 800 - 128 = 672.
        int nextCartridgePosition = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1);

        // Only questions with an image id get the image block; its position overrides
        // nextCartridgePosition so that the cartridges start below the image.
        if (currentQuestion.getImageId() != null) {
            RoundedImageButton rImgBtn = null;
            Image shadow = null;
            final Image magnifier = new Image(mainSkin.getDrawable("magnifier"));
            try {

                shadow = new Image(mainSkin.getDrawable("imgShadow"));

                try {
                    // The image's pixel at (1, 1) is stored on the question as imgBackgroundcolor
                    // before the pixmap is rounded; a missing file only prints a stack trace.
                    Pixmap p = new Pixmap(Assets.getQuestionImage(currentQuestion.getImageId() + ".png"));
                    currentQuestion.imgBackgroundcolor = p.getPixel(1, 1);
                    currentQuestion.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));

                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }

                // Built from the question's stored pixmap, which the block above has just set when
                // the file was found.
                rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());

                shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
                // Without the side-by-side adjustment below, the image sits at 80% of the width
                // directly under the text, and the cartridges move down by its height.
                nextCartridgePosition = (int) (nextCartridgePosition - rImgBtn.getHeight());
                rImgBtn.setPosition((float) (Assets.screenWidth * 0.8), nextCartridgePosition);
                // Shadow is offset 4 px right and 4 px down; the magnifier is a third of the image
                // size, 5 px in from its bottom-left corner.
                shadow.setPosition(rImgBtn.getX() + 4, rImgBtn.getY() - 4);

                magnifier.setSize(rImgBtn.getWidth() / 3, rImgBtn.getHeight() / 3);
                magnifier.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() + 5);

                // Opens the full-screen image view when the event reports touchDown, passing this
                // screen so the viewer can return to it.
                rImgBtn.addListener(new EventListener() {

                    @Override
                    public boolean handle(Event event) {
                        if (event.toString() == "touchDown") {
                            dispose();
                            myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, currentQuestion.getImageId() + ".png",qs));

                        }
                        return false;
                    }
                });

                stageBody.addActor(shadow);
                stageBody.addActor(rImgBtn);
                stageBody.addActor(magnifier);
                // Leaves a 5% screen-height gap between the image and the first cartridge.
                nextCartridgePosition = (int) (nextCartridgePosition - Assets.screenHeight * 0.05);

                /* check if img is bigger than the question text and handel it*/
                if (lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3) {
                    // Short text (under 30% of screen height) is narrowed to 70% of the width and
                    // the image is top-aligned with it, so text and image sit side by side and the
                    // cartridges start 4% below the text.
                    lblQuestion.setWidth((float) (Assets.screenWidth * 0.7));
                    rImgBtn.setY(lblQuestion.getTop() - rImgBtn.getHeight());
                    shadow.setY(rImgBtn.getY() - 4);
                    magnifier.setY(rImgBtn.getY() + 5);
                    lblQuestion.layout();
                    nextCartridgePosition = (int) (lblQuestion.getY() + lblQuestion.getHeight() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.04);
                }
                // When the image is taller than the text, the cartridges start 4% below the image
                // instead, so they never overlap it.
                if (lblQuestion.getGlyphLayout().height < rImgBtn.getHeight()) {
                    nextCartridgePosition = (int) (rImgBtn.getY() - Assets.screenHeight * 0.04);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } // END IMAGE

        /* Response area */
        Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());

        /* Cartridge (reponse) area */
        float nextAddTemporistion = 0f;
        // Asks the question for up to 4 responses for the current level and cheat setting; one
        // cartridge is built per response.
        for (Response response : currentQuestionResponse) {
            Cartridge cartridgeResponse = new Cartridge(response.getId(), nextCartridgePosition, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(), Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption);
            // Entry animations are staggered by 0.1 s per cartridge: 0, 0.1, 0.2 and 0.3 s for
            // four answers.
            cartridgeResponse.addAnimation(nextCartridgePosition, nextAddTemporistion);
            nextAddTemporistion += 0.1f;
            // Tap handler: because the screen's own touchDown and touchUp sit before both stages
            // in the multiplexer and return false, the phase fields are already updated when this
            // listener sees the event.
            cartridgeResponse.addListener(new EventListener() {

                @Override
                public boolean handle(Event event) {
                    // A tap is a touchUp directly after a touchDown; a pan in between sets both
                    // fields to "pan" and this test fails, so dragging the list does not pick an
                    // answer.
                    if (currentEvent == "touchUp" && lastEvent == "touchDown") {

                        if (responseSelected) { // If we've already handeled a reponse selection don't select another one
                            return false;
                        }
                        
                        // Resetting both markers means further events from the same touch cannot
                        // pass the test again.
                        responseSelected = true;
                        lastEvent = "";
                        currentEvent = "";

                        float nextRemoveTemporisation = 0;
                        Response currentResponse = null;
                        
                        /* Start response animations */
                        for (Cartridge myCartridge : cas) {
                            // The cartridge matching the touched actor's name plays its selection
                            // animation and supplies the response; every other one leaves with a
                            // 0.1 s stagger.
                            if (myCartridge.getName() != event.getListenerActor().getName()) { // if this cartridge is not the cartridge selected load the way out animation
                                myCartridge.removeAnimation(nextRemoveTemporisation);
                                
                            } else { // this is the cartridge select do selection animation
                                currentResponse = myCartridge.getResponse();
                                myCartridge.selectCartridge();

                            }
                            nextRemoveTemporisation += 0.1f;
                        }

                        // With four cartridges the stagger ends at 0.4 s, so the screen changes
                        // 0.8 s after the tap.
                        selectResponse(currentResponse, nextRemoveTemporisation + 0.4f);
                    }
                    return false;
                }

            });

            // The cartridge joins cas so that the tap handler, the jokers and selectResponse can
            // reach it.
            cas.add(cartridgeResponse);
            stageBody.addActor(cartridgeResponse);
            // Each following cartridge sits lower by its own height plus 2% of screen height.
            nextCartridgePosition -= (int) (cartridgeResponse.getCartridgeHeight() + Assets.screenHeight * 0.02);

            // Once cartridges run below y 0, the bottom scroll bounds are raised to let the user
            // scroll them into view. Example with a 1280 px screen: a cartridge at y 100 and next
            // position -50 gives 200, so the rest position becomes 366.4 and the limit 456.
            float newbottomBodystart = cartridgeResponse.getY() - nextCartridgePosition - nextCartridgePosition;
            if (nextCartridgePosition < 0) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13F;
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2F;
            }

        } // END RESPONSE AREA

        /* Bottom bar and source logo */
        final Image imgBottomBackground = new Image(Assets.bottomBarBackground);
        // The bottom bar covers the lowest 13% of the screen and belongs to the header stage, so
        // the body content scrolls behind it.
        imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13F);
        imgBottomBackground.setPosition(0, 0);

        Image sourceLogo = null;

        // Every source is compared, so if several share the question's source id the last one
        // supplies the logo.
        for (Source mySource : Assets.sources.sources) {

            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
                sourceLogo = mySource.getLogo();

            }
        }

        if (sourceLogo != null) {
            float height = sourceLogo.getHeight();
            float width = sourceLogo.getWidth();
            // The logo is scaled to 3.5% of screen width in height, keeping its aspect ratio: a
            // 200 by 50 logo on a 720 px wide screen becomes about 100.8 by 25.2.
            sourceLogo.setHeight(Assets.screenWidth * 0.035F);
            sourceLogo.setWidth(width / height * sourceLogo.getHeight());

            // Centered just above the bottom bar when the cartridges end above it; otherwise
            // placed 5% of screen width below the last cartridge.
            if (nextCartridgePosition > imgBottomBackground.getTop()) {
                sourceLogo.setPosition((Assets.screenWidth * 0.5F - sourceLogo.getWidth() * 0.5f), imgBottomBackground.getTop());
            } else {
                sourceLogo.setPosition(Assets.screenWidth * 0.5F - (sourceLogo.getWidth() * 0.5f), nextCartridgePosition - Assets.screenWidth * 0.05F - sourceLogo.getHeight());
            }
            // The bottom scroll bounds are raised again as for the cartridges, here as soon as the
            // content ends within 5% of the screen bottom.
            nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight * 0.02);

            float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;
            if (nextCartridgePosition < Assets.screenHeight * 0.05F) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13F;
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2F;
            }
            stageBody.addActor(sourceLogo);
        }

        /* Joker area*/
        Label lblJoker = new Label("Joker", new Label.LabelStyle(Assets.fontTopicLevelCaption, Settings.FONT_COLOR_RED_SCORE));
        // The joker caption, hat icon and point count sit in the bottom bar; the three buttons are
        // laid out from 33% of the width, spaced 22% of the width apart.
        lblJoker.setPosition(Settings.SCREEN_MARGIN_LEFT, Assets.screenHeight * 0.06F);

        Image imgJoker = new Image(mainSkin.getDrawable("jokerHat"));
        imgJoker.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        imgJoker.setSize(Assets.screenWidth * 0.1F, Assets.screenWidth * 0.1F);

        imgJoker.setPosition(lblJoker.getX(), lblJoker.getY() - Assets.screenHeight * 0.05F);

        final Label lblJokerPoint = new Label(myBioAppGame.gamer.getJokerPoint() + "", new Label.LabelStyle(Assets.fontTopicLevelCaption, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT));
        lblJokerPoint.setPosition(imgJoker.getRight() + Assets.screenWidth * 0.03F, imgJoker.getY());

        float spaceBetweenButton = Assets.screenWidth * 0.22F;

        /* Joker Time box */
        btnJokerTime = new BioAppButton(mainSkin, ButtonSize.small, "5", "iconJokerTimer");
        // Button captions 5, 8 and 15 match the points that each handler removes and the
        // thresholds in checkJokers.
        btnJokerTime.setPosition(Assets.screenWidth * 0.33F, imgJoker.getY());

        /* Adjust UI on iOS devices with a safe area inset */
        if (Gdx.app.getType() == Application.ApplicationType.iOS && Assets.getIOSSafeAreaInsets().y > 0) {
            // Only on iOS devices with a safe-area inset: small shifts of the caption and hat and
            // wider button spacing.
            lblJoker.moveBy(0, Assets.screenHeight * 0.005F); // move only a bit
            imgJoker.moveBy(0, -(Assets.screenHeight * 0.005F)); // move only a bit
            spaceBetweenButton += Assets.screenWidth * 0.005F; // more space between button logo
            btnJokerTime.moveBy(-Assets.screenWidth * 0.03F, 0); // more space between button logo
        }

        // Time joker: adds another full response time, updates the point label and animates the
        // timer; it stays usable while the gamer still has at least 5 points.
        btnJokerTime.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {

                    lastEvent = "";
                    currentEvent = "";

                    // All joker handlers clear the touch markers so the touch that pressed the
                    // button cannot count as a cartridge tap.
                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(5);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    timeRemaining += myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();
                    checkJokers();
                    tm.animateTimer();

                    try {
                        // On iOS the jingle is played as a newly created Music object, elsewhere
                        // as the shared Sound; either uses the effect volume read in the
                        // constructor.
                        if (Assets.osVersion.equals("ios")) { // On iOS play the jingle as music
                            final Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
                            jingle.setVolume(volumeLevel);
                            jingle.play();
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }
                }
                return false;
            }
        });

        /* Joker Fifty box */
        btnJokerFifty = new BioAppButton(mainSkin, ButtonSize.small, "8", "iconJokerFifty");
        btnJokerFifty.setPosition(btnJokerTime.getRight() + spaceBetweenButton, btnJokerTime.getY());
        // Fifty-fifty joker: removes 8 points, hides wrong answers through fifty and then disables
        // itself, so it works once per question.
        btnJokerFifty.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    lastEvent = "";
                    currentEvent = "";
                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(8);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    fifty();
                    btnJokerFifty.setDisabled(true);
                    checkJokers();

                    try {
                        if (Assets.osVersion.equals("ios")) { // On iOS play the jingle as music
                            final Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
                            jingle.setVolume(volumeLevel);
                            jingle.play();
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }
                }
                return false;
            }
        });

        /* Joker Skip box */
        btnJokerSkip = new BioAppButton(mainSkin, ButtonSize.small, "15", "iconJokerSkip");
        btnJokerSkip.setPosition(btnJokerFifty.getRight() + spaceBetweenButton, btnJokerTime.getY());
        // Skip joker: becomes untouchable at once, removes 15 points and leaves the question
        // through skipQuestion without submitting a response.
        btnJokerSkip.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    btnJokerSkip.setTouchable(Touchable.disabled);

                    lastEvent = "";
                    currentEvent = "";

                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(15);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    skipQuestion();
                    checkJokers();

                    try {
                        if (Assets.osVersion.equals("ios")) { // On iOS play the jingle as music
                            final Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
                            jingle.setVolume(volumeLevel);
                            jingle.play();
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }

                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }

                }
                return false;
            }
        });

        // Run once at start so that jokers the gamer cannot afford are disabled before the first
        // draw.
        checkJokers();

        /* Add all element to stages */
        stageHeader.addActor(imgBottomBackground);
        stageHeader.addActor(lblJoker);
        stageHeader.addActor(imgJoker);
        stageHeader.addActor(lblJokerPoint);
        stageHeader.addActor(btnJokerTime);
        stageHeader.addActor(btnJokerFifty);
        stageHeader.addActor(btnJokerSkip);
        stageBody.addActor(lblQuestion);


        // Order matters: the gesture detector and this screen get each event before the header and
        // body stages, which lets the touch markers be set before any cartridge listener runs.
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        //set the Viewport of the stage to the camera
        stageBody.getViewport().setCamera(camera);
    }

    /**
     * Only disables buttons, never re-enables them; it is called after each joker use with the
     * updated point total.
     */
    void checkJokers() {
        /* Check Joker costs and disable them if the gamer has not enought point */
        if (myBioAppGame.gamer.getJokerPoint() < 15) {
            btnJokerSkip.setDisabled(true);
        }
        if (myBioAppGame.gamer.getJokerPoint() < 8) {
            btnJokerFifty.setDisabled(true);
        }
        if (myBioAppGame.gamer.getJokerPoint() < 5) {
            btnJokerTime.setDisabled(true);
        }
    }

    /**
     * Hides about half of the wrong answers: with 4 cartridges it tries to hide 2, with 3 it tries
     * 1, and more than 4 are treated as 4.
     */
    protected void fifty() {
        /* Hidde 50% of wrong answers */
        Array<Cartridge> casBis = new Array<Cartridge>();
        casBis = cas;
        // The cartridges are shuffled so that the hidden ones are picked at random from the shown
        // ones.
        casBis.shuffle();
        float nextRemoveTemporisation = 0f;
        int nbrHiddenResponse = 4 > cas.size ? cas.size : 4;
        nbrHiddenResponse /= 2;

        for (int i = 0; i < nbrHiddenResponse; i++) {
            Cartridge c = casBis.get(i);
            if (!myBioAppGame.currentGame.getCurrentQuestion().isResponseCorrect(c.getResponse())) {

                for (Cartridge myCartridge : cas) {
                    if (myCartridge.getName() == c.getName()) {
                        myCartridge.removeAnimation(nextRemoveTemporisation);
                        nextRemoveTemporisation += 0.1f;
                        cas.removeValue(myCartridge, false);
                    }
                }
            } else {
                // A correct answer is never hidden; raising the bound makes the loop draw one more
                // cartridge instead.
                nbrHiddenResponse++;
            }

        }
    }

    /**
     * Leaves the question without recording an answer: cancels the countdown, disables and removes
     * every cartridge with a 0.1 s stagger, then switches screens 0.4 s after the last removal
     * starts.
     */
    protected void skipQuestion() {
        /* Skip the question */
        float nextRemoveTemporisation = 0f;
        timerId.cancel();
        for (Cartridge myCartridge : cas) {
            myCartridge.setTouchable(Touchable.disabled); // disable cartridge
            myCartridge.removeAnimation(nextRemoveTemporisation);
            nextRemoveTemporisation += 0.1f;
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dispose();
                // Same rule as after a correct answer: another question screen while getNbrAnswer
                // is below getNumberOfQuestions - 1 (for example 7 of 10), otherwise the
                // end-of-game screen.
                myBioAppGame.setScreen(myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions() - 1 ?
                        new ChallengeQuestionScreen(myBioAppGame) : new ChallengeEndGameScreen(myBioAppGame)); //get the next question
            }

        }, nextRemoveTemporisation + 0.4f);
    }

    /**
     * Common exit for a tap (response set) and for a timeout or resume (response null);
     * temporisation lets the cartridge animations finish before the screen switch.
     */
    void selectResponse(Response response, float temporisation) {

        // Cartridges are disabled first so that no further tap can reach them during the exit
        // delay.
        for (Cartridge myCartridge : cas) {
            myCartridge.setTouchable(Touchable.disabled);
        }

        /* Manage the result and send the selected response to the model */
        if (timerId != null) {
            timerId.cancel();
            // The response carries whether any joker was used and the seconds left; a null
            // response is still passed to the game so that it can record the missed answer.
            if (response != null) {
                response.setJokerUse(jokerUsed);
                response.setTimeRemain(timeRemaining);
                myBioAppGame.currentGame.setResponse(response);
            } else {
                myBioAppGame.currentGame.setResponse(null);
            }

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    dispose();
                    // A wrong or missing answer leads to the result screen; a correct one leads to
                    // the next question, or to a popup when the last question has been answered.
                    if (!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()) {
                        myBioAppGame.setScreen(new ChallengeResultScreen(myBioAppGame));
                    } else {
                        /* Try to get the next question */
                        if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions() - 1) {
                            myBioAppGame.setScreen(new ChallengeQuestionScreen(myBioAppGame));
                        } else {
                            // At the last question a popup is shown on the body stage; its button
                            // leads to the end-of-game screen.
                            PopupMessage msg = new PopupMessage(myBioAppGame, "Spielende", "Keine weiteren Fragen vorhanden!", "Weiter", false, new ChallengeEndGameScreen(myBioAppGame));

                            Dialog dia = msg.getPopupMessage();
                            stageBody.addActor(dia);
                            dia.show(stageBody);
                        }

                    }
                }
            }, temporisation);
        } else {
            timerId = null;
        }
    }

    // Initialiser l'écran
    public void show() {
        // Moves the body stage to the top rest position almost instantly when the screen is shown.
        stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));
    }

    // Rafraichir l'écran
    public void render(float delta) {
        // Clears the frame with a fixed light colour; the body stage is drawn before the header
        // stage so the header, bottom bar and jokers appear on top of the scrolled content.
        Gdx.gl.glClearColor(0.956862745f, 0.945098039f, 0.941176471f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is set again every frame, so this screen holds input for as long as it
        // is being rendered.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /*
    This function sets the stage to be dragged and also some restrictions.
     */
    private void moveStage(int touchX, int touchY) {
        // Screen y grows downwards while stage y grows upwards, so the drag delta is negated
        // before it is clamped and added.
        touchY = -touchY;

        // The 1 s swing-out move animates toward the accumulated target, so quick successive pans
        // blend into one motion.
        touchY = checkStageOutSection(touchY);
        // the real moving 
        stagePositionY += touchY;

        // set the new position
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * Clamps the delta so that the target stays between topBodyLimit and bottomBodyLimit; for
     * example, at position 200 with a limit of 232, a delta of 50 is cut to 32.
     */
    private int checkStageOutSection(int touchY) {
        //if the section goes over the top limit stops the scroll down
        if (stagePositionY + touchY <= topBodyLimit) {
            touchY = (int) (topBodyLimit - stagePositionY);
        }
        //if the section goes under the bottom limit stops the scroll up
        if (stagePositionY + touchY >= bottomBodyLimit) {
            touchY = (int) ((bottomBodyLimit) - stagePositionY);
        }

        //if out of screen set isStageCorrect to true to make the animation 
        if (isStageCorrect) {
            // After a touchUp the target is snapped to a rest position instead of staying at the
            // dragged position.
            stageCorrecter(touchY);
        }

        // The snap request stays active until the target lies strictly inside the limits, so later
        // moves keep correcting until then.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }
        return touchY;
    }

    /**
     * On release the delta is 0: a target below topBodyStart snaps up to it, and one above
     * bottomBodyStart snaps down to it, so the view settles at a rest position rather than at a
     * limit.
     */
    private void stageCorrecter(int touchY) {
        // if the logoTopScroll is not fill the screen do the animation 
        if (stagePositionY + touchY * 5 < topBodyStart) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + touchY * 5 > bottomBodyStart) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    // Changer la taille de l'écran
    @Override
    public void resize(int width, int height) {
        // Restarts the countdown with the same task when it is no longer scheduled, for example
        // after pause has cancelled it.
        if (timerId != null && timerId.isScheduled() == false) {
            timerId = Timer.schedule(timerId, 0.5f, 1);
        }
    }

    @Override
    public void pause() {
        timerId.cancel();
    }

    @Override
    public void resume() {

        // Coming back to the app submits a null response, which ends the question as a timeout.
        selectResponse(null, 0.4f);
    }

    // Cacher l'écran
    public void hide() {
        // Stops the countdown and releases input when another screen replaces this one.
        if (timerId != null) {
            timerId.cancel();
        }
        Gdx.input.setInputProcessor(null);
    }

    // Méthode à appeler pour la suppression de l'écran
    public void dispose() {
        // Only releases input; the stages, textures and timer task are not disposed here.
        Gdx.input.setInputProcessor(null);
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
        // Stores a speed derived from the fling velocity, for example 900 px/s becomes 30; pan
        // resets it to 0.
        animatorSpeed = (int) (velocityY / 30);

        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Pans during the first 0.5 s are ignored; afterwards each pan marks the touch as a drag
        // and scrolls the body by the vertical delta.
        if (!screenJustCreated) {
            lastEvent = "pan";
            currentEvent = "pan";
            animatorSpeed = 0;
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Runs before the stages see the touch, because this screen precedes them in the
        // multiplexer, and marks the start of a possible tap.
        currentEvent = "touchDown";
        lastEvent = "touchDown";
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        currentEvent = "touchUp";
        isStageCorrect = true; // correct the position of the background stage if out of bounds
        // A zero move with isStageCorrect set snaps the body back to its rest position after each
        // release.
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

    // gets the top stage camera y position
    @Override
    public float getBackgroundPositionY() {

        // This screen reports fixed zero background positions, so any background using them does
        // not move with the scrolled body.
        return 0;
    }

    // gets the top stage camera y position for background parallax movement
    @Override
    public float getBackgroundParalaxPositionY() {

        return 0;
    }

    // for the double image for the animation
    @Override
    public float getBackgroundPositionYCopy() {

        return 0;
    }

    // for the double image for the background parallax animation
    @Override
    public float getBackgroundParalaxPositionYCopy() {

        return 0;
    }

    @Override
    public float removeGuiElements() {
        // Returns 0 and removes no elements on this screen.
        return 0;
    }
}
