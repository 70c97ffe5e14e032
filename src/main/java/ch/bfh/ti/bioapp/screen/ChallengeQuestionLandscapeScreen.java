/*
 * Runs one challenge question in landscape layout: the constructor takes the next question from
 * the current game and builds a fixed header stage (top menu with countdown, response cartridges,
 * source logo, joker bar, settings button) and a scrollable body stage (question text and optional
 * image). A repeating timer counts timeRemaining down and calls selectResponse with null once it
 * drops below zero. A cartridge tap or the skip joker cancels that timer and, after the exit
 * animations, switches to the next question, result or end-of-game screen. One multiplexer feeds
 * the gesture detector, this class's raw touch callbacks, then the header and body stages. The
 * currentEvent/lastEvent pair it records lets cartridges tell a tap from a drag, while drags move
 * the body stage and desktop wheel scrolling moves the camera.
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
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class ChallengeQuestionLandscapeScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    /**
     * Target position of the body stage; moveStage adds each drag to stagePositionY and animates
     * the stage there, while stagePositionX is only read, so the body moves vertically only.
     */
    private float stagePositionX, stagePositionY;
    /**
     * Set by touchUp so the next checkStageOutSection snaps the stage back toward
     * topBodyStart/bottomBodyStart; cleared once stagePositionY lies strictly between the two
     * limits.
     */
    boolean isStageCorrect = false;


    /**
     * Scroll bounds as fractions of screen height: drags are clamped to [topBodyLimit,
     * bottomBodyLimit] and a release pulls the stage back into [topBodyStart, bottomBodyStart].
     * With screenHeight 1280 these are 10, -150, about 51.8 and 232; the constructor raises the
     * bottom pair when content overflows.
     */
    private double topBodyStart = Assets.screenHeight * (1.0 / 128.0);
    private double topBodyLimit = Assets.screenHeight * (-15.0 / 128.0);
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * (23.2/128.0);

    /**
     * Camera y after the camera is attached to the body viewport; scrolled uses it to compute how
     * far down the camera may go.
     */
    private double cameraStartingPositionY;
    /**
     * Only set when a question image is present and the label is taller than 40% of the screen;
     * gates desktop wheel scrolling.
     */
    private boolean isScrollNeeded = false;



    /**
     * touchDown sets both to "touchDown", touchUp sets currentEvent to "touchUp", pan sets both to
     * "pan" and joker presses clear both. A cartridge accepts a selection only when it sees
     * touchUp right after touchDown, so any drag in between cancels it.
     */
    private String currentEvent;
    private String lastEvent;
    // to get the game
    BioApp myBioAppGame;

    // Camera: nothing fancy, just an orthographic camera.
    OrthographicCamera camera;

    // Stages for the fixed header and the scrollable body
    Stage stageHeader, stageBody;

    ActorGestureListener myActorGestureListener;

    float lastTimeMoved;
    // Speed used for move background/foreground.
    int animatorSpeed = 0;

    GestureDetector myGestureDetector;

    // Used to combine actor and gesture listeners.
    InputMultiplexer myMultiplexer;

    Image imgResponseSelected;

    // Game skin used to draw most of our buttons and menu.
    Skin mainSkin;

    // Displays level related information
    TopMenu tm;

    Texture myTexture;

    // The current question
    Question currentQuestion;
    /**
     * Lets anonymous listeners pass this screen on, since inside them "this" refers to the
     * listener.
     */
    ChallengeQuestionLandscapeScreen qs = this;
    /**
     * Guards the cartridge listeners so only the first completed tap selects a response.
     */
    boolean responseSelected = false;
    /**
     * Cartridges currently offered; fifty removes the hidden ones, and selection and skipping
     * iterate whatever remains.
     */
    final Array<Cartridge> cas = new Array<Cartridge>();

    /**
     * Seconds left to answer; starts at the question's response time, and each time joker adds one
     * more full response time.
     */
    int timeRemaining = 0;
    Timer.Task timerId;

    boolean questionSkipped = false;
    boolean jokerUsed = false;

    BioAppButton btnJokerTime;
    BioAppButton btnJokerFifty;
    BioAppButton btnJokerSkip;


    /**
     * True for the first 0.5 s after construction; pan ignores drags during that time.
     */
    Boolean screenJustCreated;

    // Sound effects
    private float volumeLevel = 1.0f;

    // Constructor, builds the question screen.
    public ChallengeQuestionLandscapeScreen(final BioApp bioAppGame) {

        myBioAppGame = bioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        // The camera spans the whole screen and is later set on the body stage's viewport, so
        // moving it scrolls only the body content.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stageHeader = new Stage();
        stageBody = new Stage();

        mainSkin = myBioAppGame.bioAppSkin;

        volumeLevel = myBioAppGame.gamer.getEffectVolume();
        // getNextQuestion can throw when the game has none left; the exception is only logged and
        // the screen then uses whatever getCurrentQuestion returns.
        try {
            // retrieve the next question
            currentQuestion = myBioAppGame.currentGame.getNextQuestion();
        } catch (Exception e) {
            Gdx.app.log("resources", "No more questions");
        }
        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
        timeRemaining = myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();

        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // set the topic logo of the question topic
        Topic questionTopic = Assets.topics.topics.first();
        for (Topic t: Assets.topics.topics){
            if (t.getId().equals(currentQuestion.getTopicId())) {
                questionTopic = t;
                break;
            }
        }

        Image imgTopicLogo = questionTopic.getIcon();
        // When the topic has no icon image, the skin drawable named by its resource field is used
        // instead.
        if(imgTopicLogo == null) imgTopicLogo =  new Image(mainSkin.getDrawable(questionTopic.resource));
        // creation of the listener of the options button.
        EventListener optionsListener = new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // The countdown is cancelled first so it cannot fire selectResponse while the
                // options screen is shown; qs hands this screen to OptionsScreen.
                timerId.cancel();
                dispose();
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));
            }
        };
        // The top menu is placed with its y at the screen's top edge; its getExceedPoint is the
        // reference from which the question label and the first cartridge are measured downward.
        tm = new TopMenu(myBioAppGame, this, imgTopicLogo.getDrawable(),mainSkin.getDrawable("timer"), timeRemaining, myBioAppGame.currentGame.getLife(), myBioAppGame.currentGame.getScore() );
        tm.setPosition(0, Assets.screenHeight);
        tm.replaceRightButtonListener(optionsListener);
        stageHeader.addActor(tm);

        // settings button in the bottom right corner
        TextButton.TextButtonStyle txtBtnStyleSettings = new TextButton.TextButtonStyle();
        txtBtnStyleSettings.font = Assets.font;
        txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");
        TextButton btnSettings = new TextButton("", txtBtnStyleSettings);
        btnSettings.setSize(Assets.screenHeight * 0.1f, Assets.screenHeight * 0.1f);
        // Square button of 10% screen height, inset a third of SCREEN_MARGIN_LEFT from the right
        // and bottom edges; the joker buttons are later aligned to it.
        btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT / 3.0f - btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3.0f);
        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));
            }
        });
        stageHeader.addActor(btnSettings);

        // count down the remaining time; when it runs out, no response is selected
        timerId = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                timeRemaining--;
                if (timeRemaining < 0) {
                    selectResponse(null, 0.4f);
                    return;
                }
                tm.changeTimeRemaining(timeRemaining);
            }
        }, 0.5f, 1.0f);

        String lbl;
        // A missing label is logged and shown as empty text instead of aborting the screen.
        try {
            lbl = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
            lbl = "";
        }
        Label lblQuestion = new Label(lbl,
                new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
       lblQuestion.setAlignment(Align.topLeft);
        // Wrapped to 44% of the screen width so the text stays in the left half, beside the
        // cartridges.
        lblQuestion.setWidth(Assets.screenWidth * 0.44f);
        lblQuestion.setWrap(true);
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
        lblQuestion.layout();

        // Y of the first cartridge, two header-to-question gaps below the top menu; each cartridge
        // lowers it by its own height plus 2% of the screen height.
        int nextCartridgePosition =(int)(tm.getExceedPoint() - 2 * Settings.SPACE_BETWEEN_HEADER_AND_QUESTION);

        // add the question image, if any
        if (currentQuestion.getImageId()!=null){
            // Area reserved for the image: 41% of each screen dimension.
            float screenSpaceHeight = Assets.screenHeight*.41f;
            float screenSpaceWidth = Assets.screenWidth*.41f;

            RoundedImageButton rImgBtn = null;
            Image shadowRight = null;
            Image shadowBottom = null;
            try {
                shadowRight = new Image(mainSkin.getDrawable("imgShadow"));
                shadowBottom = new Image(mainSkin.getDrawable("imgShadow"));

                // Loads the image named after the question's image id, stores pixel (1,1) as the
                // question's background colour and keeps a rounded-corner copy for the button.
                Pixmap p = new Pixmap(Assets.getQuestionImage(currentQuestion.getImageId() + ".png"));
                currentQuestion.imgBackgroundcolor = p.getPixel(1, 1);
                currentQuestion.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));
                rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());

                shadowRight.setSize(rImgBtn.getHeight(), rImgBtn.getHeight());
                shadowBottom.setSize(rImgBtn.getWidth(), rImgBtn.getWidth());

                // Centres the image vertically in the reserved area above the bottom margin.
                float calculateY = Settings.SCREEN_MARGIN_LEFT * 0.6f+ (screenSpaceHeight- rImgBtn.getHeight())/2;

                // A label taller than 40% of the screen pushes the image down by the overflow plus
                // half a gap, and both bottom scroll bounds shift by the same calculateY. Example:
                // screenHeight 1000 and label height 500 give an overflow of 100, so calculateY
                // drops by 100 plus half the gap.
                if (lblQuestion.getPrefHeight() > Assets.screenHeight*0.4f){
                    calculateY -= lblQuestion.getPrefHeight() - Assets.screenHeight*0.4f + Settings.SPACE_BETWEEN_HEADER_AND_QUESTION*0.5f;

                    bottomBodyStart = Assets.screenHeight*0.040453125 - calculateY;

                    bottomBodyLimit = Assets.screenHeight*(23.2/128.0)- calculateY;

                    isScrollNeeded = true;
                }

                rImgBtn.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, calculateY);

                shadowRight.setPosition(rImgBtn.getX() + 30 + (rImgBtn.getWidth() - rImgBtn.getHeight()),rImgBtn.getY() - 30);
                shadowBottom.setPosition(rImgBtn.getX() + 30,rImgBtn.getY() - 30);

                stageBody.addActor(rImgBtn);

            } catch (Exception e){
                e.printStackTrace();
            }

        }

        // Asks the question for up to four responses, chosen according to the current level and
        // the gamer's cheat-mode value.
        Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
        // Delay before each cartridge's entrance animation, growing 0.1 s per cartridge so they
        // arrive one after another.
        float nextAddTemporistion = 0.0f;
        for (Response response :  currentQuestionResponse){
            Cartridge cartridgeResponse;
            cartridgeResponse = new Cartridge(response.getId(),  nextCartridgePosition, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(), (Assets.isLandscapeFormat) ? Assets.fontSmall : Assets.fontTopicLevelCaption );
            cartridgeResponse.addAnimation(nextCartridgePosition, nextAddTemporistion);
            nextAddTemporistion += 0.1f;
            cartridgeResponse.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // Reacts only to a completed tap (see currentEvent/lastEvent); returning false
                    // leaves the event unhandled for other listeners.
                    if (currentEvent == "touchUp" && lastEvent == "touchDown"){
                        if (responseSelected) return false;
                        responseSelected = true;

                        //Reinitialize events
                        lastEvent = "";
                        currentEvent = "";

                        float nextRemoveTemporisation = 0.0f;
                        Response currentResponse = null;
                        // The tapped cartridge, found by matching actor names, is highlighted and
                        // its response kept; every other cartridge leaves with a 0.1 s staggered
                        // delay.
                        for (Cartridge myCartridge: cas){
                            if (myCartridge.getName() != event.getListenerActor().getName()) {
                                myCartridge.removeAnimation(nextRemoveTemporisation);

                            }
                            else {
                                currentResponse = myCartridge.getResponse();
                                myCartridge.selectCartridge();
                            }
                            nextRemoveTemporisation += 0.1f;
                        }
                        // The screen change waits for the last removal plus 0.4 s; with four
                        // cartridges that is 0.4 + 0.4 = 0.8 s.
                        selectResponse(currentResponse, nextRemoveTemporisation + 0.4f);
                    }


                    return false;
                }

            });
            cas.add(cartridgeResponse);
            // Cartridges sit on the header stage, so body scrolling never moves them.
            stageHeader.addActor(cartridgeResponse);
            nextCartridgePosition -= (int) (cartridgeResponse.getCartridgeHeight() + Assets.screenHeight * 0.02);
            // When the next slot falls below the screen's bottom edge, the bottom scroll bounds
            // are recomputed from the cartridge's y minus twice the now negative slot. Deeper
            // overflow therefore allows scrolling further, with 13% and 20% of the screen height
            // added on top.
            float newbottomBodystart = cartridgeResponse.getY() - nextCartridgePosition - nextCartridgePosition;
            if (nextCartridgePosition < 0) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight * 0.13f;
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
            }
        }

        // add source to the header-bar
        Image imgBottomBackground = new Image(Assets.bottomBarBackground);
        imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        imgBottomBackground.setPosition(0, 0);

        Image sourceLogo = null;
        // No break: if several sources match the question's source id, the last one's logo is
        // used.
        for (Source mySource : Assets.sources.sources) {

                if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
                    sourceLogo = mySource.getLogo();
                }
        }

        if (sourceLogo != null) {
            float height = sourceLogo.getHeight();
            float width = sourceLogo.getWidth();
            sourceLogo.setHeight(Assets.screenHeight * 0.04f);
            // Fixes the logo height at 4% of the screen and scales the width to keep the aspect
            // ratio; a 200×50 logo on a 1000-high screen becomes 160×40.
            sourceLogo.setWidth(width / height * (sourceLogo.getHeight()));
            // Centres the logo vertically in the header strip, slightly right of the left margin.
            sourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT * 1.3f, Assets.screenHeight - Assets.headerHeight * 0.50f - sourceLogo.getHeight() * 0.50f);
            // Same overflow rule as for cartridges, here triggered when the slot below the logo is
            // under 5% of the screen height.
            nextCartridgePosition = (int)(sourceLogo.getY() - Assets.screenHeight*0.02);
            float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;
            if (nextCartridgePosition < (Assets.screenHeight*0.05f)) {
                bottomBodyStart = newbottomBodystart + Assets.screenHeight * (0.13f);
                bottomBodyLimit = newbottomBodystart + Assets.screenHeight * 0.2f;
            }
            stageHeader.addActor(sourceLogo);
        }


        Label lblJokerPoint = new Label(myBioAppGame.gamer.getJokerPoint() + "",
                new Label.LabelStyle(Assets.fontTopicLevelCaption, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT));
        lblJokerPoint.setAlignment(Align.center);
        lblJokerPoint.setPosition(Assets.screenWidth * 0.5025f, Settings.SCREEN_MARGIN_LEFT / 3.0f + (Assets.screenHeight * 0.01f));

        float calculateImgJokerHeight;
        Image imgJoker = new Image(mainSkin.getDrawable("jokerHat"));
        imgJoker.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        // The joker hat fills 9% of the screen height minus the points label's height, as a square
        // centred above the label.
        calculateImgJokerHeight =  Assets.screenHeight * 0.09f - lblJokerPoint.getPrefHeight();
        imgJoker.setSize(calculateImgJokerHeight, calculateImgJokerHeight);
        imgJoker.setPosition(lblJokerPoint.getX() + ((lblJokerPoint.getPrefWidth() - calculateImgJokerHeight) * 0.5f), Settings.SCREEN_MARGIN_LEFT / 3.0f + lblJokerPoint.getPrefHeight());

        float spaceBetweenButton;
        // Free width between the points label and the settings button, minus three button widths
        // of 11% screen width each, split into four gaps. Example: width 2000, label right edge
        // 1010, settings x 1900 gives (890 - 660) / 4 = 57.5.
        spaceBetweenButton = ((btnSettings.getX() - (lblJokerPoint.getRight())) - (3 * (Assets.screenWidth * 0.11f)))/4;

        btnJokerTime = new BioAppButton(mainSkin, ButtonSize.small, "5", "iconJokerTimer");
        btnJokerTime.setPosition(lblJokerPoint.getRight() + spaceBetweenButton, btnSettings.getY() + (Assets.screenHeight * 0.1f - btnJokerTime.getHeight()) * 0.5f);

        // On iOS devices with a non-zero vertical safe-area inset, the hat is nudged down and the
        // time button left. The wider gap only affects the fifty and skip buttons, which are
        // positioned after this.
        if (Gdx.app.getType() == Application.ApplicationType.iOS && Assets.getIOSSafeAreaInsets().y > 0){
            imgJoker.moveBy(0,-(Assets.screenHeight * 0.005f));
            spaceBetweenButton+= Assets.screenWidth* 0.005f;

            btnJokerTime.moveBy(-Assets.screenWidth*0.03f,0);
        }
        btnJokerTime.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {

                // Acts on touchDown and clears the tap tracking, so a joker press cannot complete
                // a pending cartridge tap.
                if (event.toString() == "touchDown") {

                    //Reinitialize events
                    lastEvent = "";
                    currentEvent = "";

                    jokerUsed = true;
                    // Costs 5 points and adds another full response time; this button is only
                    // disabled by checkJokers, so it can be used again while points last.
                    myBioAppGame.gamer.removeJokerPoint(5);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    timeRemaining += myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();

                    checkJokers();
                    tm.animateTimer();
                    try {
                        // On iOS the jingle is played through a new Music instance, elsewhere
                        // through the preloaded sound; a playback failure is only logged.
                        if (Assets.osVersion.equals("ios")) {
                            Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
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

        btnJokerFifty = new BioAppButton(mainSkin, ButtonSize.small, "8", "iconJokerFifty");
        btnJokerFifty.setPosition(lblJokerPoint.getRight() + (2 * spaceBetweenButton) + btnJokerFifty.getWidth(), btnJokerTime.getY());
        btnJokerFifty.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {

                if (event.toString() == "touchDown") {

                    //Reinitialize events
                    lastEvent = "";
                    currentEvent = "";

                    jokerUsed = true;
                    // Costs 8 points; the button disables itself after one use, whatever points
                    // remain.
                    myBioAppGame.gamer.removeJokerPoint(8);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");

                    fifty();
                    btnJokerFifty.setDisabled(true);

                    checkJokers();

                    try {
                        if (Assets.osVersion.equals("ios")) {
                            Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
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

        btnJokerSkip = new BioAppButton(mainSkin, ButtonSize.small, "15", "iconJokerSkip");
        btnJokerSkip.setPosition(lblJokerPoint.getRight() + (3 * spaceBetweenButton) + (2 * btnJokerSkip.getWidth()), btnJokerTime.getY());
        btnJokerSkip.addListener(new EventListener() {
                                     @Override
                                     public boolean handle(Event event) {
                                         if (event.toString() == "touchDown") {
                                             // Made untouchable before anything else so a second
                                             // touchDown cannot charge the 15 points again.
                                             btnJokerSkip.setTouchable(Touchable.disabled);

                                             //Reinitialize events
                                             lastEvent = "";
                                             currentEvent = "";

                                             jokerUsed = true;
                                             myBioAppGame.gamer.removeJokerPoint(15);
                                             lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                                             skipQuestion();
                                             checkJokers();

                                             try {
                                                 if (Assets.osVersion.equals("ios")) {
                                                     Music jingle = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_JOKER));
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
        }

        );

        // Disables from the start any joker the gamer cannot afford.
        checkJokers();

        stageHeader.addActor(imgJoker);
        stageHeader.addActor(lblJokerPoint);
        stageHeader.addActor(btnJokerTime);
        stageHeader.addActor(btnJokerFifty);
        stageHeader.addActor(btnJokerSkip);

        stageBody.addActor(lblQuestion);

        /// Input gestures listener to make screen scrollable
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // The body stage draws through the scrollable camera, while the header stage keeps its own
        // fixed view.
        stageBody.getViewport().setCamera(camera);
        cameraStartingPositionY = camera.position.y;

    }

    /**
     * Thresholds equal the joker costs (15, 8, 5); buttons are only ever disabled here, never
     * re-enabled.
     */
    void checkJokers(){
        if (myBioAppGame.gamer.getJokerPoint() < 15) this.btnJokerSkip.setDisabled(true);
        if (myBioAppGame.gamer.getJokerPoint() < 8) this.btnJokerFifty.setDisabled(true);
        if (myBioAppGame.gamer.getJokerPoint() < 5) this.btnJokerTime.setDisabled(true);
    }

    /**
     * Tries to remove half of the offered cartridges, rounded down, from at most four: 4 gives 2
     * and 3 gives 1. A correct cartridge is never removed; meeting one raises the count so the
     * loop looks one place further.
     */
    protected void  fifty()
    {
        Array<Cartridge> casBis = new Array<Cartridge>();

        casBis = cas;
        casBis.shuffle();
        float nextRemoveTemporisation =0.0f;

        int nbrHiddenResponse = 4 > cas.size? cas.size:4;
        nbrHiddenResponse = nbrHiddenResponse/2;

        for (int i=0 ;i< nbrHiddenResponse;i++){
            Cartridge c =  casBis.get(i);
            if(!myBioAppGame.currentGame.getCurrentQuestion().isResponseCorrect(c.getResponse())) {
                for (Cartridge myCartridge : cas) {
                    if (myCartridge.getName() == c.getName()) {
                        myCartridge.removeAnimation(nextRemoveTemporisation);
                        nextRemoveTemporisation += 0.1f;
                        cas.removeValue(myCartridge, false);
                    }
                }
            } else {
                nbrHiddenResponse++;
            }
        }
    }

    /**
     * Ends the question without recording a response: stops the countdown, disables and animates
     * out every cartridge, then after the stagger plus 0.4 s opens a new question screen or the
     * end-game screen.
     */
    protected void skipQuestion(){
        float nextRemoveTemporisation =0.0f;
        timerId.cancel();
        for (Cartridge myCartridge : cas){
            myCartridge.setTouchable(Touchable.disabled);
            myCartridge.removeAnimation(nextRemoveTemporisation);
            nextRemoveTemporisation += 0.1f;

        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dispose();
                // With 10 questions, a new question screen follows while getNbrAnswer is at most
                // 8; at 9 the end-game screen is shown.
                myBioAppGame.setScreen(myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions() - 1 ?
                        new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeEndGameScreen(myBioAppGame));
            }
        }, nextRemoveTemporisation + 0.4f);
    }

    // Select the response and go the right screen
    void selectResponse(final Response response, final float temporisation){

        for (Cartridge myCartridge: cas){
            myCartridge.setTouchable(Touchable.disabled);
        }
        if (timerId != null) {

            timerId.cancel();
            // Save the state of this game
            if (response != null){
                response.setJokerUse(jokerUsed);
                response.setTimeRemain(timeRemaining);
                // The user selected one response
                myBioAppGame.currentGame.setResponse(response);

            } else {
                // The user did not selected any response.
                myBioAppGame.currentGame.setResponse(null);
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    dispose();
                    if (!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()){
                        // Wrong answer: show the result.
                        myBioAppGame.setScreen(new ChallengeResultScreen(myBioAppGame));
                    }
                    else if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions()-1) {
                        myBioAppGame.setScreen(new ChallengeQuestionLandscapeScreen(myBioAppGame));
                    } else {
                            // The user answered all the question.
                            PopupMessage msg = new PopupMessage(myBioAppGame, "Spielende", "Keine weiteren Fragen vorhanden!", "Weiter", false,  new ChallengeEndGameScreen(myBioAppGame));
                            Dialog dia = msg.getPopupMessage();
                            stageBody.addActor(dia);
                            dia.show(stageBody);
                        }
                    }
                }, temporisation);


        } else {
            timerId = null;
        }
    }

    @Override
    public void show() {
        
        // Moves the body stage to its resting top position almost at once when the screen is
        // shown.
        stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));

    }

    // Render the body stage and the header stage on top of it.
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();

        // The body is drawn first and the header on top, so cartridges and the joker bar cover
        // scrolled content.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();


        // Reassigned every frame, so input returns to this screen whenever it renders, even after
        // hide or dispose cleared the processor.
        Gdx.input.setInputProcessor(myMultiplexer);
    }


    private void moveStage(int touchX, int touchY) {

        // Screen y grows downward but stage y grows upward, so the drag is inverted; e.g. deltaY
        // 40 moves the stage target by -40, clamped, animated over one second.
        touchY = -touchY;

        touchY = checkStageOutSection(touchY);

        stagePositionY += touchY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /*
     * Check if stage is outside the topBodyLimit or the bottomBodyLimit defined previously
     * If allowed, then return the same touchY, otherwise we modify it in accordance with previous boundaries.
     */
    private int checkStageOutSection(int touchY) {
        // Clamps the step to the hard limits: at stagePositionY -120 a step of -50 would reach
        // -170, past -150, so it becomes -30.
        if (stagePositionY + touchY <= topBodyLimit) touchY = (int) (topBodyLimit - stagePositionY);
        if (stagePositionY + touchY >= bottomBodyLimit) touchY = (int) (bottomBodyLimit - stagePositionY);
        // Runs after a release, when touchUp calls moveStage(0,0), to pull the resting position
        // back into the start bounds.
        if (isStageCorrect) stageCorrecter(touchY);
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) isStageCorrect = false;
        return touchY;
    }

    /**
     * Projects five times the step; with the zero step of a release this is the current position.
     * At screenHeight 1280, a stage at -100 snaps to 10, one at 100 snaps to about 51.8, and
     * anything in between stays.
     */
    private void stageCorrecter(int touchY) {

        if ((stagePositionY + (touchY * 5)) < topBodyStart) stagePositionY = (float)topBodyStart;
        if ((stagePositionY + (touchY * 5)) > bottomBodyStart) stagePositionY = (float)bottomBodyStart;
    }



        @Override
    public void resize(int width, int height) {

        // Restarts the countdown (first tick after 0.5 s) when the task exists but is no longer
        // scheduled, such as after pause cancelled it.
        if (timerId != null && !timerId.isScheduled()) timerId = Timer.schedule(timerId, 0.5f, 1.0f);


    }

    @Override
    public void pause() {
        timerId.cancel();
    }

    @Override
    public void resume() {
        // Resuming counts the question as unanswered, submitting no response with a 0.4 s delay.
        selectResponse(null, 0.4f);

    }

    @Override
    public void hide() {

        // Stops the countdown and releases input when another screen takes over.
        if (timerId != null) timerId.cancel();
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {

        // when the method is called the game must not take input.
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
        // Scales fling velocity down by 30, e.g. 900 px/s becomes 30; pan resets it to 0.
        animatorSpeed = (int) (velocityY / 30f);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        // Drags are ignored during the first 0.5 s and on desktop, where wheel scrolling moves the
        // camera instead. Marking both events as "pan" stops a drag that began on a cartridge from
        // counting as a tap.
        if (!screenJustCreated && Gdx.app.getType() != Application.ApplicationType.Desktop) {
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
        currentEvent = "touchDown";
        lastEvent = "touchDown";
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        currentEvent = "touchUp";
        // Every release arms the snap-back and triggers it at once through a zero-length move.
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

        // Desktop only, and only for questions flagged as needing scroll: moves the camera rather
        // than the stage and returns true to consume the event. Scrolling up stops once the camera
        // is back at half the viewport height.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop && isScrollNeeded) {
            double limitUp = camera.viewportHeight / 2;
            if (amountY < 0 && camera.position.y >= limitUp) return false;

            // Lower camera bound. Example: start y 500 and bottomBodyLimit 481.25 give 500 -
            // (481.25 - 250) = 268.75, less BOTTOM_BODY_LIMIT_EXTENSION.
            double limitDown = (cameraStartingPositionY - (bottomBodyLimit - (cameraStartingPositionY / 2)));
            if (amountY > 0 && camera.position.y <= (limitDown - Assets.BOTTOM_BODY_LIMIT_EXTENSION)) return false;

            // macOS scroll amounts are scaled by 8 and others by 80, so one wheel step elsewhere
            // moves the camera down 80 units.
            if (System.getProperty("os.name").toLowerCase().contains("mac")) {
                camera.position.y += (-8 * amountY);
            } else {
                camera.position.y += (-80 * amountY);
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
        // This screen keeps no moving background, so every ScreenBackground query returns 0.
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
