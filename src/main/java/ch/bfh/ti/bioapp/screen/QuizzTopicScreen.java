/*
 * Shows the quiz topics as rows that slide in from the right one after another, and lets the
 * player pick one. When a topic is picked, the rows slide back out and the app switches to the
 * level screen. The back button and the BACK key do the same but return to the main menu. The
 * constructor builds one actor group per topic on the body stage and schedules the entrance tasks.
 * Each frame, render draws a four-layer scrolling background, then both stages, then updates the
 * touch scroll and the background offsets. The isLeaving flag and removeGuiElements are shared by
 * every way out, and the background offsets are passed on to the next screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * Acts as the screen, the gesture listener and the raw input processor at once. Through
 * ScreenBackground it also provides removeGuiElements and the four background offset getters that
 * other screens use.
 */
public class QuizzTopicScreen implements Screen, GestureListener, InputProcessor, ScreenBackground{

    // WIDTH AND HEIGH CONSTANT
    private final float SPACE_BETWEEN_TOPIC = Assets.screenHeight * 0.02f;
    /**
     * Stagger in seconds between rows, used both for the slide-in delays and for the slide-out
     * delays.
     */
    private final float TIME_BETWEEM_TOPIC = 0.2f;
    private final float TOPIC_ENTRANCE_TIME = 0.7f;
    /**
     * Duration of each row's slide-out in removeGuiElements.
     */
    private final float TOPIC_DEPARTURE_TIME = 0.5f;

    /**
     * Base size of a topic's icon button: a tenth of screenReference in landscape, a fifth in
     * portrait, e.g. 80 or 160 for a reference of 800.
     */
    private final float IMG_BTN_CAT_EMPTY_SIZE = Assets.isLandscapeFormat ? Assets.screenReference / 10 : Assets.screenReference / 5;
    /**
     * The topic logo is 62.5% of the icon button base size, e.g. 160 gives 100.
     */
    private final float IMG_LOGO_TOPIC_SIZE = IMG_BTN_CAT_EMPTY_SIZE * 0.625f;

    // ANIMATION MEMBER
    long paralaxDelay;

    // BACKGROUND ELEMENT
    float backgroundPositionY;
    /**
     * The two layers and their copies start at the offsets handed over by the previous screen and
     * are returned through the getters, so the scrolling carries on across screen switches.
     */
    float backgroundParalaxPositionY;
    float backgroundPositionYCopy;
    float backgroundParalaxPositionYCopy;
    /**
     * Each layer is drawn over the larger of texture size and screen size, so the repeat-wrapped
     * texture always fills the screen.
     */
    float backgroundWidth;
    float backgroundHeight;


    /**
     * stagePositionY is the accumulated touch-scroll target of the body stage, and stagePositionX
     * stays at its default of 0.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * Set on touchUp to ask for the snap-back in checkStageOutSection, and cleared once the
     * position lies strictly inside the limits.
     */
    boolean isStageCorrect = false;
    /**
     * The top snap position and the lowest allowed position, e.g. 7 and -117 for a 1000 px high
     * screen.
     */
    private double topBodyStart = Assets.screenHeight * 0.007;
    private double topBodyLimit = Assets.screenHeight * -0.117;
    /**
     * Both are recomputed in the constructor from the number of topic rows.
     */
    private double bottomBodyStart = 0;
    private double bottomBodyLimit = 0;


    // ELEMENTS MEMBERS
    private TopMenu tm;
    /**
     * The camera's y position right after setup, used by scrolled to place the lower scroll stop.
     */
    private double cameraStartingPositionY;
    int animatorSpeed = 0;
    float volumeLevel = 1f;

    // OBJECT MEMBER
    private BioApp myBioAppGame;
    /**
     * Shared by the background batch and the body stage viewport, so wheel scrolling moves both
     * together, while the header stage keeps its own camera.
     */
    private OrthographicCamera myCamera;
    /**
     * The header stage holds the top menu, and the body stage holds only the topic groups.
     */
    private Stage stageHeader, stageBody;
    /** Set by the first way out, so another tap or BACK during the exit starts no second switch. */
    private boolean isLeaving = false;
    /**
     * Feeds input to the gesture detector, this screen, the header stage and the body stage, in
     * that order.
     */
    private InputMultiplexer myMultiplexer;
    private Skin mainSkin;

    /**
     * Groups are kept for the slide-out, and entrance tasks are kept so that the ones still
     * pending can be cancelled.
     */
    private Array<Group> alParallaxGroup;
    private Array<Timer.Task> alParallaxTask;

    /**
     * Takes the four background offsets from the previous screen so the animated background
     * continues without a jump.
     */
    public QuizzTopicScreen(final BioApp myBioAppGame, float pBackgroundPositionY, float pBackgroundParalaxPositionY, float pBackgroundPositionYCopy, float pBackgroundParalaxPositionYCopy){
        this.alParallaxTask = new Array<Timer.Task>();
        // Takes the larger of texture and screen width; the height on the next line is chosen the
        // same way.
        this.backgroundWidth = Assets.backgroundImage.getWidth() > Assets.screenWidth ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
        this.backgroundHeight = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;

        // Catching BACK keeps it from leaving the app, so keyDown can run the animated exit
        // instead.
        Gdx.input.setCatchKey(Keys.BACK, true);
        // Get the background variables
        this.backgroundPositionY = pBackgroundPositionY;
        this.backgroundParalaxPositionY = pBackgroundParalaxPositionY;
        this.backgroundPositionYCopy = pBackgroundPositionYCopy;
        this.backgroundParalaxPositionYCopy = pBackgroundParalaxPositionYCopy;

        this.alParallaxGroup = new Array<Group>();
        this.myMultiplexer = new InputMultiplexer();
        this.myBioAppGame = myBioAppGame;
        this.volumeLevel = this.myBioAppGame.gamer.getEffectVolume();

        // Create camera sized to screen
        this.myCamera = new OrthographicCamera();
        // Sets a y-up camera exactly one screen in size, centred at half width and half height.
        this.myCamera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        this.stageHeader = new Stage();
        this.stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        // GENERATE THE TOPIC PARALLAX
        float nextItemPositionY = Assets.screenHeight * 0.76f;
        // Incremented before each use, so the first row starts sliding at 0.7 s, the next at 0.9
        // s, then 1.1 s.
        float temporisationNextTopic = 0.5f;
        for (final Topic myTopic : Assets.topics.topics){
            boolean isTopicEnabled = true;
            // Outside beta mode, a topic whose possibleLevels lacks the first level's id (compared
            // with equals) is left out of the list entirely. In beta mode every topic is listed.
            if (!myBioAppGame.gamer.getBetaModeValue() && !(myTopic.possibleLevels.contains(Assets.levels.levels.first().id, false))){
                isTopicEnabled = false;
                continue;
            }

            final Group topicGroup = new Group();
            // Starts 25 px past the right edge, so the scheduled moveTo slides it in.
            topicGroup.setPosition(Assets.screenWidth + 25, nextItemPositionY);
            // Width is 40% of screenReference in landscape, otherwise screenReference minus the
            // left margin.
            topicGroup.setWidth(Assets.isLandscapeFormat ? Assets.screenReference * 0.4f : Assets.screenReference - Settings.SCREEN_MARGIN_LEFT);

            ImageButtonStyle imgBtnStyleTopic = new ImageButtonStyle();
            imgBtnStyleTopic.up = mainSkin.getDrawable("btnTopicEmpty");
            imgBtnStyleTopic.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
            ImageButton imgBtnTopic = new ImageButton(imgBtnStyleTopic);
            // The factors fit the button drawable's shape, e.g. a portrait base of 160 gives 169.2
            // x 160, a landscape base of 80 gives about 93.0 x 88.
            imgBtnTopic.setSize(IMG_BTN_CAT_EMPTY_SIZE * (Assets.isLandscapeFormat ? 1.16303f :1.0573f), IMG_BTN_CAT_EMPTY_SIZE *  (Assets.isLandscapeFormat ? 1.1f : 1));
            imgBtnTopic.setPosition(0, 0);
            // Every piece of the row gets the same listener calling setTopic, so a tap anywhere on
            // the row picks the topic.
            imgBtnTopic.addListener(new ChangeListener(){
                public void changed(ChangeEvent event, Actor actor) {
                    setTopic(myTopic);
                }
            });


            ImageButtonStyle imgBtnStyleTopicLogo = new ImageButtonStyle();
            // Uses the topic's own icon when it has one, otherwise the skin drawable named by the
            // topic's resource.
            Image imgTopicLogo = myTopic.getIcon();
            if (imgTopicLogo == null){
                imgTopicLogo = new Image(mainSkin.getDrawable(myTopic.resource));
            }
            imgBtnStyleTopicLogo.up = imgTopicLogo.getDrawable();
            ImageButton imgBtnTopicLogo = new ImageButton(imgBtnStyleTopicLogo);
            imgBtnTopicLogo.setSize(IMG_LOGO_TOPIC_SIZE, IMG_LOGO_TOPIC_SIZE);
            // Puts the logo's bottom 45% of its height below the button centre, so it sits
            // slightly high, e.g. 80 - 45 = 35 for a button height of 160 and a logo of 100.
            float topicLogoPositionY = (float) (imgBtnTopic.getY() + imgBtnTopic.getHeight() / 2 - imgBtnTopicLogo.getHeight() * 0.45);
            // Skips the button's first 5.73% and centres the logo in the rest; the button is at x
            // 0, so getRight is its width. For a width of 169.2 and a logo of 100: 9.69 + 79.75 -
            // 50 ≈ 39.45.
            imgBtnTopicLogo.setPosition((float) (imgBtnTopic.getRight() * 0.0573 + (imgBtnTopic.getWidth() - imgBtnTopic.getWidth() * 0.0573) * 0.5 - imgBtnTopicLogo.getWidth() * 0.5), topicLogoPositionY);
            imgBtnTopicLogo.addListener(new ChangeListener(){
                public void changed(ChangeEvent event, Actor actor) {
                    setTopic(myTopic);
                }
            });

            ImageButtonStyle imgBarStyleTopic = new ImageButtonStyle();
            imgBarStyleTopic.up = mainSkin.getDrawable("katBar");
            ImageButton imgBarTopic = new ImageButton(imgBarStyleTopic);
            // The round end cap is 3.5% taller than the icon button.
            float perfectHeightRoundCorner = imgBtnTopic.getHeight() * 1.035f;
            // In landscape the bar is 35% of the screen width minus 45% of the cap height. In
            // portrait it is 110% of the screen width and runs past the right edge.
            imgBarTopic.setSize(Assets.isLandscapeFormat ? Assets.screenWidth * 0.35f - perfectHeightRoundCorner * 0.45f : Assets.screenWidth * 1.1f, imgBtnTopic.getHeight());
            imgBarTopic.setPosition(imgBtnTopic.getRight(), imgBtnTopic.getY());
            imgBarTopic.addListener(new ChangeListener(){
                public void changed(ChangeEvent event, Actor actor) {
                    setTopic(myTopic);
                }
            });

            ImageButton imgBarTopicRightRoundCorner = new ImageButton(mainSkin.getDrawable("katRoundEdge"));
            imgBarTopicRightRoundCorner.setSize(perfectHeightRoundCorner * 0.55058f, perfectHeightRoundCorner);
            // The cap overlaps the bar's end by 4.1% of its height and is centred vertically on
            // the shorter button.
            imgBarTopicRightRoundCorner.setPosition(imgBarTopic.getRight() - perfectHeightRoundCorner * 0.041f, imgBtnTopic.getY() - (perfectHeightRoundCorner - imgBtnTopic.getHeight()) / 2);
            imgBarTopicRightRoundCorner.addListener(new ChangeListener(){
                public void changed(ChangeEvent event, Actor actor) {
                    setTopic(myTopic);
                }
            });

            TextButtonStyle txtBtnStyleTopic = new TextButtonStyle();
            txtBtnStyleTopic.font = Assets.fontTopicLevelCaption;
            txtBtnStyleTopic.fontColor = Settings.FONT_COLOR_BRAUN;
            TextButton txtBtnTopic = new TextButton(myTopic.name, txtBtnStyleTopic);
            // The label is left aligned and wraps inside the width set next, so long topic names
            // break into lines.
            txtBtnTopic.getLabel().setAlignment(Align.left);
            txtBtnTopic.setWidth(Assets.isLandscapeFormat ? Assets.screenWidth * 0.25f : Assets.screenWidth* 0.515f);
            txtBtnTopic.getLabel().setWrap(true);
            txtBtnTopic.addListener(new ChangeListener(){
                public void changed(ChangeEvent event, Actor actor) {
                    setTopic(myTopic);
                }
            });
            // Uses the height after setWidth to centre the text vertically on the bar, starting
            // 10% of the button width into the bar.
            txtBtnTopic.setPosition(imgBarTopic.getX() + imgBtnTopic.getWidth() * 0.1f, imgBarTopic.getY() + imgBarTopic.getHeight() * 0.5f- txtBtnTopic.getHeight() * 0.5f);

            Image imgDisabled = new Image();
            if (!myBioAppGame.gamer.getBetaModeValue()){
                if (!isTopicEnabled){
                    txtBtnStyleTopic.fontColor=Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT;
                    imgBtnTopic.setDisabled(true);
                    imgBtnTopicLogo.setDisabled(true);
                    imgBarTopic.setDisabled(true);
                    imgBarTopicRightRoundCorner.setDisabled(true);
                    txtBtnTopic.setDisabled(true);

                    imgDisabled = new Image(mainSkin.getDrawable("disabled"));
                    imgDisabled.setHeight(imgBtnTopicLogo.getWidth() / 2.7f);
                    imgDisabled.setWidth(imgDisabled.getHeight());
                    imgDisabled.setPosition(imgBtnTopicLogo.getRight() - Assets.screenWidth * 0.02f, imgBtnTopicLogo.getY() - imgDisabled.getHeight() * 0.1f);
                }
            } else {
                if (!isTopicEnabled){
                    imgDisabled = new Image(mainSkin.getDrawable("btnCloseImage"));
                    imgDisabled.setHeight(imgBtnTopicLogo.getWidth() / 2.7f);
                    imgDisabled.setWidth(imgDisabled.getHeight());
                    imgDisabled.setPosition(imgBtnTopicLogo.getRight() - Assets.screenWidth * 0.02f, imgBtnTopicLogo.getY() - imgDisabled.getHeight() * 0.1f);
                }
            }


            // Actors draw in the order they are added: the cap goes first so the bar covers the
            // overlapped sliver, and the text comes after the bar.
            topicGroup.addActor(imgBarTopicRightRoundCorner);
            topicGroup.addActor(imgBtnTopic);
            topicGroup.addActor(imgBtnTopicLogo);
            topicGroup.addActor(imgBarTopic);
            topicGroup.addActor(txtBtnTopic);
            topicGroup.addActor(imgDisabled);

            // Walks the levels in order, skipping levels that are not enabled except the first.
            // The last level with a non-negative best score wins, so this is the furthest level
            // played, not the highest score. E.g. scores 12 and 30 on levels one and two give
            // level two and 30; if level two's score is negative, level one stays.
            int highscore = 0;
            String bestLevelResourceName = "";
            for (Level l: Assets.levels.levels){
                if (!(myBioAppGame.gamer.isLevelEnabled(myTopic, l)) && !Assets.levels.isFirstLevel(l)){
                    continue;
                }
                if (!(myBioAppGame.gamer.getBestScoreQuiz(myTopic, l) < 0)){
                    highscore = myBioAppGame.gamer.getBestScoreQuiz(myTopic, l);
                    bestLevelResourceName = l.resource;
                }
            }

            // The badge and score are only built once the loop has replaced the initial empty
            // literal with a level's resource.
            if (bestLevelResourceName != ""){
                TextButtonStyle txtBtnStyleImgBestLevel = new TextButtonStyle();
                txtBtnStyleImgBestLevel.font = Assets.font;
                txtBtnStyleImgBestLevel.up = mainSkin.getDrawable(bestLevelResourceName);
                TextButton imgBestLevel = new TextButton("", txtBtnStyleImgBestLevel);
                // Tints the level badge orange; the score text below uses the same colour.
                imgBestLevel.setColor(new Color(1, 0.50588f, 0.17255f, 1));
                imgBestLevel.setWidth((float) (Assets.isLandscapeFormat ? Assets.screenWidth * 0.03 : Assets.screenWidth * 0.08));
                imgBestLevel.setHeight(imgBestLevel.getWidth());
                // The badge is at 38% (landscape) or 85% (portrait) of the screen width and
                // centred vertically on the topic text.
                imgBestLevel.setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.38f : 0.85f), txtBtnTopic.getY() + (txtBtnTopic.getHeight() / 2 - imgBestLevel.getHeight() / 2));
                imgBestLevel.addListener(new ChangeListener(){
                    public void changed(ChangeEvent event, Actor actor) {
                        setTopic(myTopic);
                    }
                });

                TextButtonStyle lblHighScorePointStyle = new TextButtonStyle();
                lblHighScorePointStyle.font = Assets.fontTopicLevelCaption;
                lblHighScorePointStyle.fontColor = new Color(1, 0.50588f, 0.17255f, 1);
                TextButton lblHighScorePoints = new TextButton(highscore + "", lblHighScorePointStyle);
                lblHighScorePoints.getLabel().setAlignment(Align.right);
                // The score is right-aligned and ends just left of the badge, with a small gap.
                lblHighScorePoints.setPosition(imgBestLevel.getX() - (Assets.isLandscapeFormat ? Assets.screenWidth * 0.003f : Assets.screenWidth * 0.02f) - lblHighScorePoints.getWidth(), txtBtnTopic.getY());
                lblHighScorePoints.addListener(new ChangeListener(){
                    public void changed(ChangeEvent event, Actor actor) {
                        setTopic(myTopic);
                    }
                });

                // Adds the score and badge only to rows of enabled topics.
                if (!imgBtnTopicLogo.isDisabled() || myBioAppGame.gamer.getBetaModeValue()){
                    if (isTopicEnabled){
                        topicGroup.addActor(lblHighScorePoints);
                        topicGroup.addActor(imgBestLevel);
                    }
                }
            }

            // The body stage holds only topic groups, so each group's z-index equals its position
            // in the list; the entrance task and the row spacing rely on this.
            stageBody.addActor(topicGroup);
            alParallaxGroup.add(topicGroup);
            // Schedules this row's 0.7 s swing-out slide-in at the staggered delay and keeps the
            // task so removeGuiElements can cancel it.
            alParallaxTask.add(Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    if (Assets.isLandscapeFormat){
                        // In landscape the rows form two columns: even indexes go to the left
                        // margin, odd ones to the right side.
                        if (topicGroup.getZIndex()%2 ==0){
                            topicGroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), 0.7f, Interpolation.swingOut));
                        }else{
                            topicGroup.addAction(Actions.moveTo(Assets.screenWidth -imgBtnTopic.getWidth() - Assets.screenWidth * 0.35f - Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), 0.7f, Interpolation.swingOut));
                        }

                    } else {
                        // In portrait the group slides until its right edge meets the screen edge.
                        topicGroup.addAction(Actions.moveTo(Assets.screenWidth - topicGroup.getWidth(), topicGroup.getY(), 0.7f, Interpolation.swingOut));
                    }
                }
            },temporisationNextTopic+=TIME_BETWEEM_TOPIC));

            // Landscape moves down only after an odd (right column) row, so rows share a line in
            // pairs. Portrait moves down every row, e.g. 760, 580, 400 for a button height of 160
            // and a gap of 20.
            if (!Assets.isLandscapeFormat || (Assets.isLandscapeFormat && topicGroup.getZIndex()%2 > 0)){
                nextItemPositionY -= imgBtnTopic.getHeight() + SPACE_BETWEEN_TOPIC;
            }
        }

        // CREATE TOP MENU WITH BASIC SCREEN ACTION
        EventListener elLeft = new ClickListener() {
            // The top menu's left button: ignores repeated clicks, slides the rows out, then waits
            // an extra 0.5 s beyond removeGuiElements' delay before disposing and opening the main
            // menu with the current background offsets.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLeaving) return;
                isLeaving = true;
                Timer.schedule(new Timer.Task() {

                    @Override
                    public void run() {
                        dispose();
                        myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(), getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
                    }
                },removeGuiElements()+0.5f);
            }
        };

        // Placed with its origin at the top screen edge.
        this.tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("topicTitle"), mainSkin.getDrawable("titleLogo"));
        this.tm.setPosition(0, Assets.screenHeight);
        this.tm.addLeftButtonListener(elLeft);

        this.stageHeader.addActor(this.tm);

        // CREATE STAGE ELEMENT
        this.bottomBodyStart = Assets.screenHeight * (Assets.isLandscapeFormat ? ((stageBody.getActors().size * 0.5f) * 0.04) : (stageBody.getActors().size * 0.098));
        this.bottomBodyLimit = Assets.screenHeight * ((stageBody.getActors().size * (Assets.isLandscapeFormat ? 0.5f : 1)) * 0.14);

        // Only scrolled can consume an event here, because every other handler in this class
        // returns false, so input reaches the stages after it.
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(this.stageHeader);
        myMultiplexer.addProcessor(this.stageBody);
        // The body stage draws through the scrollable camera. The starting y is read only after
        // that, for the scroll stops.
        stageBody.getViewport().setCamera(myCamera);
        this.cameraStartingPositionY = this.myCamera.position.y;
    }

    /**
     * Runs once per screen: marks the exit, locks the top menu, stores the chosen topic in the
     * game, and switches to QuizzLevelScreen after the slide-out delay returned by
     * removeGuiElements.
     */
    protected void setTopic(final Topic topic){
        if (isLeaving) return;
        isLeaving = true;
        // DISABLE THE INTERECTION WITH THE MENU.
        this.tm.disableMenu();

        // SET ACTUAL TOPIC TO BIOAPPGAME
        myBioAppGame.currentTopic = topic;

        // LOAD THE NEXT SCREEN
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                dispose();
                myBioAppGame.setScreen(new QuizzLevelScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
            }
        },removeGuiElements());
    }

    @Override
    public float removeGuiElements(){
        float temporisation = 0f;
        for(Timer.Task entranceTask : this.alParallaxTask){
            entranceTask.cancel();
        }
        for(final Group myGroup: this.alParallaxGroup){
            if (myGroup.getX() < Assets.screenWidth){
                Timer.schedule(new Timer.Task() {

                    @Override
                    public void run() {
                        myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, myGroup.getY(), TOPIC_DEPARTURE_TIME, Interpolation.swingIn));

                    }
                }, temporisation);
                temporisation += TIME_BETWEEM_TOPIC;
            }
        }

        return temporisation+0.3f;
    }


    @Override
    public void show() {
        // START BACKGROUND LAYER MUSIC
        float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
        // -1 means no stored music volume, which is treated as full volume.
        if (gamerMusicVolume == -1) gamerMusicVolume = 1;
        // Only tracks that are not already playing are started, so music carried over from the
        // previous screen isn't restarted.
        if (!Assets.backgroundMusicBasis.isPlaying()) {Assets.backgroundMusicBasis.setVolume(gamerMusicVolume); Assets.backgroundMusicBasis.play();}
        if (!Assets.backgroundMusicLayerQuiz.isPlaying()) {Assets.backgroundMusicLayerQuiz.setVolume(gamerMusicVolume); Assets.backgroundMusicLayerQuiz.play();}
    }

    @Override
    public void render(float delta) {
        // Set the background color
        Gdx.gl.glClearColor(0.85f, 0.82f, 0.80f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Update the camera
        myCamera.update();

        // draw background
        myBioAppGame.batch.setProjectionMatrix(myCamera.combined);
        myBioAppGame.batch.begin();

        // Repeat wrap lets the draws below use a source region larger than the texture, which
        // tiles it.
        Assets.backgroundImage.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
        Assets.backgroundParalax.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        // Draws each layer over a source region of the chosen size at its own offset; the base
        // layer comes before the overlay layer, each twice.
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int) this.backgroundWidth, (int) this.backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) this.backgroundWidth, (int) this.backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int) this.backgroundWidth, (int) this.backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int) this.backgroundWidth, (int) this.backgroundHeight);

        myBioAppGame.batch.end();

        // draw topics item parallax
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        // draw header
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Set every frame, so this screen's multiplexer takes input as soon as it renders.
        Gdx.input.setInputProcessor(myMultiplexer);
        // Updates the touch scroll with zero movement every frame, so clamping and snap-back apply
        // without touch input.
        stageAnimator();
        backgroundMover();
    }

    /**
     * Runs at most once per 20,000,000 ns (20 ms). Base layers move 1 px per step and overlay
     * layers 2 px (h/h and h/(h/2)). A layer passing the height wraps to minus the height, e.g.
     * 1201 becomes -1200 for a height of 1200.
     */
    private void backgroundMover() {
        if (TimeUtils.timeSinceNanos(paralaxDelay) > 20000000) {
            float heigth = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
            backgroundPositionY += heigth/heigth;
            this.backgroundParalaxPositionY += heigth/(heigth/2);
            this.backgroundPositionYCopy += heigth/heigth;
            this.backgroundParalaxPositionYCopy += heigth/(heigth/2);

            if (this.backgroundPositionY > heigth) this.backgroundPositionY = -heigth;
            if (this.backgroundPositionYCopy > heigth) this.backgroundPositionYCopy = -heigth;
            if (this.backgroundParalaxPositionY > heigth) this.backgroundParalaxPositionY = -heigth;
            if (this.backgroundParalaxPositionYCopy > heigth) this.backgroundParalaxPositionYCopy = -heigth;

            paralaxDelay = TimeUtils.nanoTime();
        }
    }

    private void stageAnimator() {
        moveStage(0, 0);
    }

    /**
     * Input y grows downward, so the delta is negated, then clamped. The stage eases toward the
     * new target over 1 s with a new moveTo action on each call.
     */
    private void moveStage(int touchX, int touchY) {
        touchY = -touchY;
        touchY = this.checkStageOutSection(touchY);

        this.stagePositionY += touchY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * Clamps the delta so the target stays within topBodyLimit and bottomBodyLimit, e.g. a
     * position of -100 and a delta of -50 with a limit of -117 give -17. After a release it may
     * snap back, and it clears the flag once strictly inside.
     */
    private int checkStageOutSection(int touchY) {
        if (stagePositionY + touchY <= this.topBodyLimit) touchY = (int) ( this.topBodyLimit - stagePositionY);
        if (stagePositionY + touchY >= this.bottomBodyLimit) touchY = (int) (this.bottomBodyLimit - stagePositionY);

        if (isStageCorrect) {
            stageCorrecter(touchY);
        }

        if (stagePositionY > this.topBodyLimit && stagePositionY < this.bottomBodyLimit) isStageCorrect = false;
        return touchY;
    }

    /**
     * Jumps to topBodyStart when position plus five times the delta is 30 below it or lower, and
     * to bottomBodyStart when 30 above it or higher. E.g. -117 with delta 0 and a start of 7 snaps
     * to 7.
     */
    private void stageCorrecter(int touchY) {
        if (stagePositionY + (touchY * 5) <= this.topBodyStart - 30) stagePositionY = (float) this.topBodyStart;
        if (stagePositionY + (touchY * 5) >= this.bottomBodyStart + 30) stagePositionY = (float) this.bottomBodyStart;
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
     * Stops only the quiz layer; the base music is left running for the next screen.
     */
    @Override
    public void dispose() {
        // stop the quiz music layer, release the input and free the stages
        if (Assets.backgroundMusicLayerQuiz.isPlaying()) Assets.backgroundMusicLayerQuiz.stop();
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
        animatorSpeed = (int) (velocityY / 30f);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Touch panning runs only off desktop, at half speed: a 40 px drag becomes a 20 px stage
        // move.
        if (Gdx.app.getType() != ApplicationType.Desktop){
            deltaY = (float) (deltaY * 0.5);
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
        // BACK starts the exit at most once: it sets the transition, slides the rows out, then
        // disposes and opens the main menu. Unlike the menu button, it adds no extra 0.5 s wait.
        if (keycode == Keys.BACK && !isLeaving){
            isLeaving = true;
            // START SCREEN TRANSITION
            myBioAppGame.setTransition(null, 0.3f);

            // LOAD THE NEXT SCREEN
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    dispose();
                    myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
                }
            },removeGuiElements());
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
        // A release requests the snap-back and applies it at once with zero movement.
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

    /**
     * Desktop wheel scrolling moves the camera, 8 px per unit on macOS and 80 elsewhere. The
     * limits are checked before moving, so one step can overshoot them. Upward stops at half the
     * viewport height (the start). Downward stops at start - (bottomBodyLimit - start/2), e.g. 500
     * - (840 - 250) = -90.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (Gdx.app.getType() != ApplicationType.Desktop) return false;
        final double limitUp = this.myCamera.viewportHeight/2;
        if (amountY < 0 && this.myCamera.position.y >= limitUp) return false;

        final double limitDown = this.cameraStartingPositionY - (this.bottomBodyLimit - (this.cameraStartingPositionY/2));
        if (amountY > 0 && this.myCamera.position.y <= limitDown) return false;

        if (System.getProperty("os.name").toLowerCase().contains("mac")){
            this.myCamera.position.y += amountY * -8;
        } else {
            this.myCamera.position.y += amountY * -80;
        }
        this.myCamera.update();
        return true;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * The four getters hand the current background offsets to the next screen.
     */
    @Override
    public float getBackgroundPositionY() {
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
