/*
 * Builds and runs the main menu: a logo, five buttons that slide in from off-screen one after
 * another, and a two-layer background that scrolls without stopping. The constructor creates every
 * actor and schedules the entrance animations on the libGDX Timer. render draws the scrolling
 * background with the game's shared batch, draws the stage on top, and then calls backgroundMover
 * to advance the offsets. The four background offsets come in through the constructor and are
 * handed on to the quiz and challenge screens, so the scroll carries on across those screen
 * changes. One button opens a dialog where a code is typed in; it starts an Olympiade screen and,
 * if the first attempt throws, refreshes the cached data and retries once the refresh ends. A
 * pending server message is shown in a dialog until it is closed.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.UppersTextField;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class MainMenuScreen implements Screen{
    /**
     * Shared game object: it supplies the skin, the sprite batch, the gamer's settings and
     * setScreen for every screen change made here.
     */
    BioApp myBioAppGame;
    /**
     * Used only for the background batch; the stage keeps its own default viewport.
     */
    OrthographicCamera camera;
    /**
     * Holds every actor of the menu, including the dialogs opened later; render acts and draws it
     * each frame and makes it the input processor.
     */
    Stage stage;

    /**
     * Starts at 0, so on the first frame the time since it is very large and the first scroll step
     * runs at once.
     */
    long paralaxDelay;        // time of the last paralax scroll step
    /**
     * Vertical offsets of the two background layers and of their second copies. backgroundMover
     * adds 1 per step to the base layer and 2 to the paralax layer, and wraps each one to minus
     * the height once it passes the height.
     */
    float backgroundPositionY;
    float backgroundParalaxPositionY;
    float backgroundPositionYCopy;
    float backgroundParalaxPositionYCopy;
    /**
     * The larger of texture size and screen size, so the repeated texture drawn at this size
     * always spans at least the whole screen.
     */
    float backgroundWidth;
    float backgroundHeight;

    /**
     * 0.9 when width divided by height is above 1.4, otherwise 1. It shrinks the landscape pop-ups
     * and shifts their x position from 0.2 of the width to 0.2/0.9, about 0.222.
     */
    float screenRatioFactor;
    /**
     * Size shared by every dialog here; the playlist and error dialogs return it from getPrefWidth
     * and getPrefHeight, and the message dialog is set to it directly.
     */
    float popUpWidth;
    float popUpHeight;

    private TextButton btnQuiz;
    private ImageButton btnCompetition;
    private TextButton btnChallenge;
    private TextButton btnOlympiade;
    private TextButton btnSettings;
    private BioAppButton btnPlayPlaylist;
    private BioAppButton btnClosePlaylist;
    private TextButton btnPlaylistCode;
    /**
     * Created anew each time the playlist dialog opens; the key listener and the play listener
     * read whichever field is current.
     */
    private UppersTextField txtPlaylistCode;
    /**
     * Kept as a field, unlike the other button styles, though it is only used in the constructor.
     */
    private TextButton.TextButtonStyle txtBtnStylePlaylist;

    private float volumeLevel = 1.0f;

    private float btnSize;
    /**
     * Handle on the repeating rotation task, so hide can cancel it and show can schedule the same
     * task again.
     */
    private Task settingsRotation;

    /**
     * The four float parameters are the background offsets the previous screen ended with, so the
     * scroll goes on from where it was instead of jumping back.
     */
    public MainMenuScreen(final BioApp bioAppGame, float pBackgroundPositionY, float pBackgroundParalaxPositionY, float pBackgroundPositionYCopy, float pBackgroundParalaxPositionYCopy) {

        // For example, a 1024 px wide texture on a 1080 px wide screen gives a width of 1080; the
        // texture repeats to fill the extra 56 px.
        backgroundWidth = Assets.backgroundImage.getWidth()> Assets.screenWidth? Assets.backgroundImage.getWidth() : Assets.screenWidth;
        backgroundHeight = Assets.backgroundImage.getHeight()> Assets.screenHeight? Assets.backgroundImage.getHeight() : Assets.screenHeight;
        screenRatioFactor = Assets.screenWidth / Assets.screenHeight > 1.4 ? 0.9f : 1f;
        // Landscape: a fraction of the width, with the height derived from that width; portrait:
        // 91% of the width and 35% of the height. Example in landscape with factor 0.9 and a width
        // of 1920: 1920 × 0.54 = 1036.8 wide and 1036.8 × 0.45 = 466.56 high.
        popUpWidth = Assets.isLandscapeFormat?  Assets.screenWidth * (0.6f*screenRatioFactor): Assets.screenWidth * 0.91f ;
        popUpHeight = Assets.isLandscapeFormat ? popUpWidth * (0.5f*screenRatioFactor): Assets.screenHeight * 0.35f;

        // Average of half the height and the width over 3.5. Portrait 1080 × 1920 gives (960 +
        // 308.57) / 2 ≈ 634.3; the three big buttons use 80% of it (≈ 507) and the two small ones
        // 30% (≈ 190).
        float btnWidth = Assets.screenHeight / 2f;
        float btnHeight = Assets.screenWidth / 3.5f;
        float btnSize = (btnWidth+btnHeight)/2f;

        backgroundPositionY = pBackgroundPositionY;
        backgroundParalaxPositionY = pBackgroundParalaxPositionY;
        backgroundPositionYCopy = pBackgroundPositionYCopy;
        backgroundParalaxPositionYCopy = pBackgroundParalaxPositionYCopy;

        myBioAppGame = bioAppGame;
        camera = new OrthographicCamera();
        // The first argument makes y grow downward, so the background offsets count from the top
        // of the screen, and a rising offset moves the layers down.
        camera.setToOrtho(true, Assets.screenWidth, Assets.screenHeight);

        stage = new Stage();

        Skin mainSkin = myBioAppGame.bioAppSkin;

        /***********
         *  Logo
         ***********/
        Image logoBioApp = new Image();
        logoBioApp.setDrawable(mainSkin.getDrawable("logo_color"));
        // Height is width divided by 3.0716, so the logo keeps that width-to-height ratio whatever
        // the screen size.
        logoBioApp.setSize(Assets.screenReference*0.6f,Assets.screenReference*0.6f/3.0716f);
        // Centred horizontally by subtracting half the logo width; set higher in portrait (82% of
        // the height) than in landscape (75%).
        logoBioApp.setPosition(Assets.screenWidth*0.5f-(logoBioApp.getWidth()/2) ,Assets.screenHeight*(Assets.isLandscapeFormat?0.75f:0.82f));
        stage.addActor(logoBioApp);

        /************
         *  Buttons style settings
         ***  ********
         */

        TextButton.TextButtonStyle txtBtnStyleQuiz = new TextButton.TextButtonStyle();
        // Each menu button is a TextButton with empty text; its look comes only from the up
        // drawable taken from the skin.
        txtBtnStyleQuiz.font = Assets.font;
        txtBtnStyleQuiz.up = mainSkin.getDrawable("btnQuizz");

        TextButton.TextButtonStyle txtBtnStyleChallenge = new TextButton.TextButtonStyle();
        txtBtnStyleChallenge.font = Assets.font;
        txtBtnStyleChallenge.up = mainSkin.getDrawable("btnChallenge");

        TextButton.TextButtonStyle txtBtnStyleOlympiade = new TextButton.TextButtonStyle();
        txtBtnStyleOlympiade.font = Assets.font;
        txtBtnStyleOlympiade.up = mainSkin.getDrawable("btnOlympiade");

        TextButton.TextButtonStyle txtBtnStyleSettings = new TextButton.TextButtonStyle();
        txtBtnStyleSettings.font = Assets.font;
        txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");

        txtBtnStylePlaylist = new TextButton.TextButtonStyle();
        txtBtnStylePlaylist.font = Assets.font;
        txtBtnStylePlaylist.up = mainSkin.getDrawable("btnPreset");

        /*************
         *  Buttons
         ************/
        btnQuiz = new TextButton("", txtBtnStyleQuiz);
        // Starts below the bottom edge (y is twice the height below zero in stage coordinates), so
        // the timer action further down can slide it up into view.
        btnQuiz.setSize(btnSize*0.8f, btnSize*0.8f);
        btnQuiz.setPosition(Assets.screenWidth*0.5f, - btnQuiz.getHeight()*2f);
        btnQuiz.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Releases input before the next screen is set; the current background offsets go
                // along so the new screen keeps scrolling from the same place.
                dispose();
                myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame,backgroundPositionY,backgroundParalaxPositionY,backgroundPositionYCopy,backgroundParalaxPositionYCopy
                ));
            }
        });

        btnChallenge = new TextButton("", txtBtnStyleChallenge);
        btnChallenge.setSize(btnSize*0.8f, btnSize*0.8f);
        btnChallenge.setPosition(Assets.screenWidth*0.5f, - btnChallenge.getHeight()*2f);
        btnChallenge.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("btnChallenge was clicked");
                // The topic selection is cleared before the challenge screen opens, so that screen
                // starts with no topics chosen.
                myBioAppGame.currentTopics=null;
                dispose();
                myBioAppGame.setScreen(new ChallengeTopicScreen(myBioAppGame,backgroundPositionY,backgroundParalaxPositionY,backgroundPositionYCopy,backgroundParalaxPositionYCopy));

            }
        });

        btnOlympiade = new TextButton("", txtBtnStyleOlympiade);
        btnOlympiade.setSize(btnSize*0.8f, btnSize*0.8f);
        // Starts slightly left of the other two and below the screen, at the same x it keeps when
        // it slides up.
        btnOlympiade.setPosition((float)(Assets.screenWidth*0.45), - btnOlympiade.getHeight()*2f);
        btnOlympiade.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                // Unlike the quiz and challenge paths, only the game is passed; no background
                // offsets go to this screen.
                myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));
            }
        });

        btnSettings = new TextButton("", txtBtnStyleSettings);
        // Transform must be on for a group such as a TextButton to draw its rotation; without it
        // the rotation task below would have no visible effect.
        btnSettings.setTransform(true);
        btnSettings.setSize(btnSize * 0.3f, btnSize * 0.3f);
        // Starts fully outside the bottom-left corner, since the position is minus its own size on
        // both axes.
        btnSettings.setPosition(0F - btnSettings.getWidth(), 0F - btnSettings.getHeight());
        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                // This screen instance is handed over to the options screen.
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame,MainMenuScreen.this));

            }
        });

        // Set after setSize, so the origin is the centre of the final size and the button turns in
        // place rather than around its corner.
        btnSettings.setOrigin(btnSettings.getWidth()/2f, btnSettings.getHeight()/2f);


        btnPlaylistCode = new TextButton("", txtBtnStylePlaylist);
        // Built like the settings button: transform on, off-screen in the bottom-left corner, and
        // an origin at its centre set once the listener is added.
        btnPlaylistCode.setTransform(true);
        btnPlaylistCode.setSize(btnSize * 0.3f, btnSize * 0.3f);
        btnPlaylistCode.setPosition(0F - btnPlaylistCode.getWidth(), 0F - btnPlaylistCode.getHeight());
        btnPlaylistCode.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Clears the input processor, but render sets the stage as processor again on the
                // next frame, so the dialog opened below still gets touches.
                dispose();

                WindowStyle ws = new WindowStyle();
                ws.titleFont = Assets.fontTopicLevelCaption;
                ws.titleFontColor = Color.WHITE;
                // Uses the wider landscape frame when the device is in landscape; the stage
                // background is drawn over the rest of the stage while the dialog is shown.
                ws.background = Assets.isLandscapeFormat? myBioAppGame.bioAppSkin.getDrawable("windowsModalLandscape"):myBioAppGame.bioAppSkin.getDrawable("windowsModal");
                ws.stageBackground = myBioAppGame.bioAppSkin.getDrawable("windowsModal_background");

                // Dialog.show packs the dialog to its preferred size, so these overrides are what
                // fix its size to the shared pop-up size.
                final Dialog dlgPreSet = new Dialog("", ws) {
                    @Override
                    public float getPrefWidth () {
                        return popUpWidth ;    // Set width
                    }
                    @Override
                    public float getPrefHeight () {
                        return popUpHeight;    // Set Height
                    }
                };
                // Modal, fixed in place and not resizable, so touches outside it do not reach the
                // menu behind.
                dlgPreSet.setModal(true);
                dlgPreSet.setMovable(false);
                dlgPreSet.setResizable(false);

                TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle();
                textStyle.font = Assets.fontPlaylistCode;
                textStyle.fontColor = Color.BLACK;

                // UppersTextField with no text at the start; the message text is shown as a hint
                // while the field is empty.
                txtPlaylistCode = new UppersTextField("",textStyle);
                txtPlaylistCode.setAlignment(Align.center);
                txtPlaylistCode.setMessageText("Code eingeben");
                txtPlaylistCode.setMaxLength(Settings.PRESET_CODE_MAX_LENGHT);
                txtPlaylistCode.addListener(new InputListener() {
                    @Override
                    public boolean keyTyped(InputEvent e, char character ) {
                        // Runs after each typed key and enables play only from six characters on.
                        // For example, after typing "ABC12" (5) play stays disabled, and the sixth
                        // character enables it.
                        btnPlayPlaylist.setDisabled(txtPlaylistCode.getText().length() < 6);
                        return true;
                    }
                });

                //Styling
                TextButton.TextButtonStyle txtBtnStyleWindows = new TextButton.TextButtonStyle();
                txtBtnStyleWindows.up = myBioAppGame.bioAppSkin.getDrawable("btnCloseImage");
                txtBtnStyleWindows.font = Assets.fontTopicLevelCaption;
                txtBtnStyleWindows.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

                //Close PopUp Button
                btnClosePlaylist = new BioAppButton(myBioAppGame.bioAppSkin, ButtonSize.middle,"Schliessen","iconCross");
                btnClosePlaylist.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Hides the on-screen keyboard first, so it does not stay open once the
                        // dialog is gone.
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        // hide starts the fade-out, and remove takes the dialog off the stage at
                        // once, so it is gone before that fade finishes.
                        dlgPreSet.hide();
                        dlgPreSet.cancel();
                        dlgPreSet.remove();
                        return true;
                    }
                });

                // Starts disabled and is enabled only by the key listener above, once enough
                // characters are typed.
                btnPlayPlaylist = new BioAppButton(myBioAppGame.bioAppSkin, ButtonSize.middle,"Spielen","iconNextButton");
                btnPlayPlaylist.setDisabled(true); // Disables so that the code is necessarily filled out
                btnPlayPlaylist.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Disabled as soon as it is pressed, so repeated taps do not start several
                        // attempts while one runs.
                        btnPlayPlaylist.setDisabled(true);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        try {
                            dispose();
                            // The Olympiade is built from the typed code and the gamer's beta
                            // flag; any exception from it jumps to the catch block, and the dialog
                            // and music are left as they were.
                            final Olympiade playlistGame = new Olympiade(txtPlaylistCode.getText(),Boolean.valueOf(myBioAppGame.gamer.getBetaModeValue()));

                            dlgPreSet.hide();
                            dlgPreSet.cancel();
                            dlgPreSet.remove();

                            // The quiz layer and the base music are stopped before the Olympiade
                            // intro screen is set.
                            Assets.backgroundMusicBasis.stop();
                            Assets.backgroundMusicLayerQuiz.stop();

                            myBioAppGame.setTransition(null, 0.3f);
                            myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame,playlistGame));
                        } catch(Exception e) {
                          Gdx.app.log("info","Try to refresh the cache");
                          // When building failed, a data refresh is started, and the task below
                          // waits until that refresh reports it is done.
                          Assets.downloadAndUpdateData(false,stage,false);

                            // Waits 0.1 s, then runs once a second, with the repeat count of 60
                            // bounding how long it polls. While Assets.isUpdating is true a run
                            // does nothing; the first run after the update ends decides the
                            // outcome and cancels the task.
                            Timer.schedule(new Task(){
                                public void run() {

                                    if (!Assets.isUpdating ) {

                                        // After a successful refresh, the same code is tried once
                                        // more with the same steps as the first attempt.
                                        if (Assets.isLastUpdateSuccessful) {

                                            try {
                                                final Olympiade playlistGame = new Olympiade(txtPlaylistCode.getText(), Boolean.valueOf(myBioAppGame.gamer.getBetaModeValue()));

                                                dlgPreSet.hide();
                                                dlgPreSet.cancel();
                                                dlgPreSet.remove();

                                                Assets.backgroundMusicBasis.stop();
                                                Assets.backgroundMusicLayerQuiz.stop();

                                                myBioAppGame.setTransition(null, 0.3f);
                                                myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, playlistGame));
                                                // Cancelling inside run stops the polling, so the
                                                // screen is switched only once.
                                                this.cancel();
                                            } catch(Exception e) {
                                                // The retry failed as well: polling stops and a red
                                                // error dialog is shown.
                                                this.cancel();

                                                WindowStyle ws = new WindowStyle();
                                                ws.titleFont = Assets.fontTopicLevelCaption;
                                                ws.titleFontColor = Color.WHITE;
                                                ws.background = Assets.isLandscapeFormat ? mainSkin.getDrawable("windowsModalLandscape_red") : mainSkin.getDrawable("windowsModal_red");
                                                ws.stageBackground = mainSkin.getDrawable("windowsModal_background");

                                                final Dialog dlgError = new Dialog("", ws) {
                                                    @Override
                                                    public float getPrefWidth() {
                                                        return popUpWidth;    // Set width
                                                    }

                                                    @Override
                                                    public float getPrefHeight() {
                                                        return popUpHeight;    // Set Height
                                                    }
                                                };

                                                TextButton.TextButtonStyle txtBtnStyleWindows = new TextButton.TextButtonStyle();
                                                txtBtnStyleWindows.up = mainSkin.getDrawable("btnCloseImage");
                                                txtBtnStyleWindows.font = Assets.fontTopicLevelCaption;
                                                txtBtnStyleWindows.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

                                                //Close PopUp Button
                                                final BioAppButton btnClose = new BioAppButton(mainSkin, ButtonSize.middle, "Schliessen", "iconCross");
                                                btnClose.addListener(new InputListener() {
                                                    @Override
                                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                        dlgError.hide();
                                                        dlgError.cancel();
                                                        dlgError.remove();
                                                        return true;
                                                    }
                                                });

                                                // The text shown is the exception message from the
                                                // failed retry; the title is a fixed "unknown code"
                                                // text.
                                                Label lblMessageCaption = new Label(e.getMessage(), new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_RED_SCORE));
                                                lblMessageCaption.setWrap(true);
                                                lblMessageCaption.setAlignment(Align.center);
                                                dlgError.getTitleLabel().setText("Unbekannter Code");
                                                dlgError.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                                                dlgError.getTitleLabel().pack();
                                                dlgError.getTitleTable().pack();
                                                // Title is pushed right by 5% of the screen width
                                                // and down by 17.1% of the pop-up height, to sit
                                                // inside the frame drawing.
                                                dlgError.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(popUpHeight * (0.171f));
                                                dlgError.getContentTable().setWidth(popUpWidth);
                                                // The label wraps to 90% of the pop-up width and
                                                // sits 6% of the screen height below the title.
                                                dlgError.getContentTable().padTop(Assets.screenHeight * 0.06f).add(lblMessageCaption).width(popUpWidth * 0.9f).center();

                                                dlgError.getButtonTable().add(btnClose).center().width(btnClose.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                                                stage.addActor(dlgError);

                                                // show packs the dialog and returns it, and
                                                // setPosition then replaces the centred position.
                                                // Example in portrait with a 1080 × 1920 screen: x =
                                                // 48.6 and y = 1056.
                                                dlgError.show(stage).setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? (0.2f / screenRatioFactor) : (0.045f)), Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f : Assets.screenHeight * 0.55f);

                                                // Play is enabled again so the user can correct the
                                                // code and try once more.
                                                btnPlayPlaylist.setDisabled(false);
                                            }

                                        } else {

                                                // The refresh itself failed, so the code is not
                                                // tried again.
                                                this.cancel();

                                                WindowStyle ws = new WindowStyle();
                                                ws.titleFont = Assets.fontTopicLevelCaption;
                                                ws.titleFontColor = Color.WHITE;
                                                ws.background = Assets.isLandscapeFormat ? mainSkin.getDrawable("windowsModalLandscape_red") : mainSkin.getDrawable("windowsModal_red");
                                                ws.stageBackground = mainSkin.getDrawable("windowsModal_background");

                                                final Dialog dlgError = new Dialog("", ws) {
                                                    @Override
                                                    public float getPrefWidth() {
                                                        return popUpWidth;    // Set width
                                                    }

                                                    @Override
                                                    public float getPrefHeight() {
                                                        return popUpHeight;    // Set Height
                                                    }
                                                };

                                                TextButton.TextButtonStyle txtBtnStyleWindows = new TextButton.TextButtonStyle();
                                                txtBtnStyleWindows.up = mainSkin.getDrawable("btnCloseImage");
                                                txtBtnStyleWindows.font = Assets.fontTopicLevelCaption;
                                                txtBtnStyleWindows.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

                                                //Close PopUp Button
                                                final BioAppButton btnClose = new BioAppButton(mainSkin, ButtonSize.middle, "Schliessen", "iconCross");
                                                btnClose.addListener(new InputListener() {
                                                    @Override
                                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                        dlgError.hide();
                                                        dlgError.cancel();
                                                        dlgError.remove();
                                                        return true;
                                                    }
                                                });

                                                // Shows the error text the failed update left in
                                                // Assets instead of an exception message.
                                                Label lblMessageCaption = new Label(Assets.lastUpdateError, new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_RED_SCORE));
                                                lblMessageCaption.setWrap(true);
                                                lblMessageCaption.setAlignment(Align.center);
                                                dlgError.getTitleLabel().setText("Unbekannter Code");
                                                dlgError.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                                                dlgError.getTitleLabel().pack();
                                                dlgError.getTitleTable().pack();
                                                dlgError.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(popUpHeight * (0.171f));
                                                dlgError.getContentTable().setWidth(popUpWidth);
                                                dlgError.getContentTable().padTop(Assets.screenHeight * 0.06f).add(lblMessageCaption).width(popUpWidth * 0.9f).center();

                                                dlgError.getButtonTable().add(btnClose).center().width(btnClose.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                                                stage.addActor(dlgError);

                                                dlgError.show(stage).setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? (0.2f / screenRatioFactor) : (0.045f)), Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f : Assets.screenHeight * 0.55f);

                                                // Play is enabled again here too, after the error
                                                // dialog is shown.
                                                btnPlayPlaylist.setDisabled(false);

                                        }


                                    }
                                }
                            }, 0.1f, 1f, 60); //Execute task every second for a minute.

                        }



                        // Returning true claims the touch, so later events of that touch go to
                        // this listener.
                        return true;
                    }
                });

                // The caption holds an explicit line break, so it always shows on two lines.
                String introtext = "Den Code erhältst du \nvon deiner Lehrperson";
                final Label lblCodeCaption = new Label(introtext, new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE));
                lblCodeCaption.setWidth(dlgPreSet.getWidth() * 0.7f);
                lblCodeCaption.setAlignment(Align.center);
                dlgPreSet.getTitleLabel().setText("Übungsserie");
                dlgPreSet.getTitleLabel().pack();
                dlgPreSet.getTitleTable().pack();
                dlgPreSet.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(popUpHeight * (0.171f));
                dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);
                // row ends the caption row, so the code field added next goes on its own line
                // beneath it.
                dlgPreSet.getContentTable().add(lblCodeCaption).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();

                // On iOS the code field is made wider, 85% of the screen width instead of 65%.
                if (!Assets.osVersion.equals("ios")) {
                    dlgPreSet.getContentTable().add(txtPlaylistCode).width(Assets.screenWidth * 0.65f).center().padBottom(Assets.screenHeight * 0.015f);
                } else {
                    dlgPreSet.getContentTable().add(txtPlaylistCode).width(Assets.screenWidth * 0.85f).center().padBottom(Assets.screenHeight * 0.015f);
                }

                // Both dialog buttons get the same fixed height of 51.75 and keep their own width,
                // placed side by side.
                dlgPreSet.getButtonTable().add(btnClosePlaylist).center().height(51.75f).width(btnClosePlaylist.getWidth()).padBottom(Assets.screenHeight * 0.01f);
                dlgPreSet.getButtonTable().add(btnPlayPlaylist).center().height(51.75f).width(btnPlayPlaylist.getWidth()).padBottom(Assets.screenHeight * 0.01f);
                dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
                lblCodeCaption.setColor(Settings.FONT_COLOR_GREEN_TITLE);
                stage.addActor(dlgPreSet);
                // Placed like the error dialogs: shown and packed first, then moved to the same
                // fixed spot.
                dlgPreSet.show(stage).setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? (0.2f / screenRatioFactor) : (0.045f)), Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f : Assets.screenHeight * 0.55f);
                // Keyboard focus is given once the dialog is shown, so typing reaches the field
                // without tapping it first; the keyboard opens together with the dialog.
                stage.setKeyboardFocus(txtPlaylistCode);
                Gdx.input.setOnscreenKeyboardVisible(true);

            }
        });

        // Set once the button is sized, so the origin is its centre.
        btnPlaylistCode.setOrigin(btnPlaylistCode.getWidth()/2f, btnPlaylistCode.getHeight()/2f);




        // Actors added later are drawn on top; the buttons come after the logo, and any dialog
        // added later covers them all.
        stage.addActor(btnQuiz);
        stage.addActor(btnChallenge);
        stage.addActor(btnOlympiade);
        stage.addActor(btnSettings);
        stage.addActor(btnPlaylistCode);

        // Each button starts 0.4 s after the previous one: quiz at 0.4 s, challenge at 0.8,
        // Olympiade at 1.2, playlist at 1.6 and settings at 2.0, because tempo += 0.4f yields the
        // new value.
        float tempo = 0.4f;

        Timer.schedule(new Task(){
            @Override
            public void run() {
                // Quiz slides for 1.8 s with swingOut, so it overshoots a little and settles; it
                // ends lower and further right in landscape than in portrait.
                btnQuiz.addAction(Actions.moveTo(Assets.screenWidth*(Assets.isLandscapeFormat?0.55f:0.5f), Assets.screenHeight*(Assets.isLandscapeFormat?0.38f:0.5f), 1.8f, Interpolation.swingOut));
            }
        }, tempo);

        Timer.schedule(new Task(){
            @Override
            public void run() {
                // Challenge moves to the left side; in portrait it ends at 10% of the width.
                btnChallenge.addAction(Actions.moveTo(Assets.screenWidth*(Assets.isLandscapeFormat?0.22f:0.1f), Assets.screenHeight*(Assets.isLandscapeFormat?0.3f:0.35f), 0.8f, Interpolation.swingOut));
            }
        }, tempo += 0.4f);

        Timer.schedule(new Task(){
            @Override
            public void run() {
                // Olympiade only moves vertically, since its start x already equals its target x.
                btnOlympiade.addAction(Actions.moveTo(Assets.screenWidth*0.45f, Assets.screenHeight*(Assets.isLandscapeFormat?0.07f:0.15f), 0.8f, Interpolation.swingOut));
            }
        }, tempo += 0.4f);

        Timer.schedule(new Task(){
            @Override
            public void run() {
                // Playlist and settings share the same x; the playlist button sits above settings
                // because its y is screenReference/4 or /4.5 rather than /14.
                btnPlaylistCode.addAction(Actions.moveTo(Assets.screenReference/14f, Assets.screenReference/(Assets.isLandscapeFormat?4.5f:4f), 0.8f, Interpolation.fade));
            }
        }, tempo += 0.4f);

        Timer.schedule(new Task(){
            @Override
            public void run() {
                // Settings lands in the bottom-left corner, screenReference/14 in from both edges.
                btnSettings.addAction(Actions.moveTo(Assets.screenReference/14f, Assets.screenReference/14f, 0.8f, Interpolation.fade));
            }
        }, tempo += 0.4f);

        // Timer.schedule returns the task, which is kept in the field so hide and show can cancel
        // and restart it.
        settingsRotation = Timer.schedule(new Task(){
            @Override
            public void run() {
                // Repeats endlessly: 1 degree every 0.1 s is 10 degrees per second. It keeps
                // running while the screen is shown: hide() cancels it and show() starts it again.
                btnSettings.addAction(Actions.rotateBy(1f));
            }
        }, 0f, 0.1f);



        // Shown only when a message text exists and has not yet been closed; since that flag lives
        // in Assets, a closed message is not shown again on later menu screens.
        if (Assets.jsonMessageText != null && !Assets.jsonMessageDisplayed) {

            //Styling

            WindowStyle ws = new WindowStyle();
            ws.titleFont = Assets.fontTopicLevelCaption;
            ws.titleFontColor = Color.WHITE;
            ws.background = Assets.isLandscapeFormat? mainSkin.getDrawable("windowsModalLandscape"): mainSkin.getDrawable("windowsModal");
            ws.stageBackground = mainSkin.getDrawable("windowsModal_background");

            // The size is set directly here, and the title padding below reads this width before
            // show packs the dialog.
            final Dialog dlgMessage = new Dialog("", ws);
            dlgMessage.setSize(popUpWidth, popUpHeight);

            //Styling
            TextButton.TextButtonStyle txtBtnStyleWindows = new TextButton.TextButtonStyle();
            txtBtnStyleWindows.up = mainSkin.getDrawable("btnCloseImage");
            txtBtnStyleWindows.font = Assets.fontTopicLevelCaption;
            txtBtnStyleWindows.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

            // In blocking mode this button's text becomes "Exit" further down, and pressing it
            // ends the app.
            final BioAppButton btnExit = new BioAppButton(mainSkin, ButtonSize.middle, "schliessen", "iconCross");
            btnExit.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                    //View update info only once by app start
                    if (Assets.jsonMessageBlock) {
                        // A blocking message cannot be closed: the only way out is to quit the
                        // app.
                        Gdx.app.exit();
                    }else {
                        // The flag is set before the dialog goes away, so the message stays hidden
                        // on any later menu screen.
                        Assets.jsonMessageDisplayed = true;
                        dlgMessage.hide();
                        dlgMessage.cancel();
                        dlgMessage.remove();
                    }
                    return true;
                }
            });


            /***********
             *  Caption
             ************/
            Label lblMessageCaption = new Label(Assets.jsonMessageText, new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE));
            lblMessageCaption.setWrap(true);
            // Falls back to a fixed title when the message comes without one.
            if (Assets.jsonMessageTitle!=null){
                dlgMessage.getTitleLabel().setText(Assets.jsonMessageTitle);
            } else {
                dlgMessage.getTitleLabel().setText("New message");
            }
            dlgMessage.getTitleLabel().pack();
            // Centres the title by padding half the dialog width minus half the title width. For
            // example, 1036.8 wide with a 200 px title gives a left pad of 418.4.
            dlgMessage.getTitleTable().padLeft(dlgMessage.getWidth()/2f - dlgMessage.getTitleLabel().getWidth()/2f).padTop(44f);
            // The label wraps to 90% of the dialog width, with 5% padding around it and none
            // below.
            dlgMessage.getContentTable().add(lblMessageCaption).pad(dlgMessage.getWidth()*0.05f).width(dlgMessage.getWidth()*0.9f).padBottom(0f); // Leaving 5% blank either side
            dlgMessage.getButtonTable().add(btnExit).center().height(51.75f).width(btnExit.getWidth()).padBottom(15f);
            // Blocking messages use the red frame and red text; others use green text on the
            // normal frame.
            if (Assets.jsonMessageBlock) {
                btnExit.setText("Exit");
                dlgMessage.background(Assets.isLandscapeFormat? mainSkin.getDrawable("windowsModalLandscape_red"): mainSkin.getDrawable("windowsModal_red"));
                dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                lblMessageCaption.setColor(Settings.FONT_COLOR_RED_SCORE);
            } else {
                dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
                lblMessageCaption.setColor(Settings.FONT_COLOR_GREEN_TITLE);
            }
            stage.addActor(dlgMessage);
            // Shown without a fixed position, so it stays where show places it.
            dlgMessage.show(stage);

        }

    }

    @Override
    public void show() {
        // The task is cancelled in hide; it is scheduled again here only if it is not already
        // running, so the same task is never scheduled twice.
        if (!settingsRotation.isScheduled()) {
            Timer.schedule(settingsRotation, 0f, 0.1f);
        }

        float gamerMusicVolume = myBioAppGame.gamer.getMusicVolume();
        // -1 marks a volume that was never stored, and it is treated as full volume.
        if (gamerMusicVolume == -1) gamerMusicVolume = 1f; // In case the value is not filled

        // Only when the base track is silent is it started, and the quiz, challenge and Olympiade
        // layers are stopped with it; if it is already playing, nothing changes.
        if (!Assets.backgroundMusicBasis.isPlaying()){
            Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
            Assets.backgroundMusicBasis.play();

            if (Assets.backgroundMusicLayerQuiz.isPlaying()) Assets.backgroundMusicLayerQuiz.stop();
            if (Assets.backgroundMusicLayerChallenge.isPlaying()) Assets.backgroundMusicLayerChallenge.stop();
            if (Assets.backgroundMusicLayerOlympiade.isPlaying()) Assets.backgroundMusicLayerOlympiade.stop();

        }
    }

    @Override
    public void render(float delta) {

        // The clear colour only shows where the background textures do not cover the screen.
        Gdx.gl.glClearColor(0.85f, 0.82f, 0.8f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();

        // draw 2 backgrounds and off set them to make moving bkg
        Assets.backgroundImage.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // Repeat wrapping lets the draw calls below ask for a region larger than the texture,
        // which is then tiled.
        Assets.backgroundParalax.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // This draw call uses a source region of backgroundWidth × backgroundHeight from texel 0,0
        // and draws it at the current offset with the same size.
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int)backgroundWidth, (int)backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int)backgroundWidth, (int)backgroundHeight);

        // Each layer is drawn a second time at its copy offset, to fill the gap the first one
        // leaves as it scrolls.
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int)backgroundWidth, (int)backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int)backgroundWidth, (int)backgroundHeight);

        myBioAppGame.batch.end();

        // The stage is acted and drawn after the batch ends, so all actors appear above the
        // background.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // Set again on every frame, which undoes a dispose() call made while this screen is still
        // shown.
        Gdx.input.setInputProcessor(stage);

        // Called after drawing, so the new offsets appear on the next frame.
        backgroundMover();
    }

    /**
     * Moves at most one step per rendered frame, and only when more than 20 ms have passed since
     * the last step. At 60 frames per second that is about every second frame, so roughly 30 px/s
     * for the base layer and 60 px/s for the paralax layer.
     */
    private void backgroundMover() {
        // logic: if paralax delay > assigned speed (nano) move background y by 1 pixel and paralax by 2 pixels, reset delay
        // (current delay = 20 milliseconds)
        if(TimeUtils.timeSinceNanos(paralaxDelay) > 20000000) {
            // Same value as backgroundHeight, computed again here from the texture and screen
            // height.
            float heigth = Assets.backgroundImage.getHeight()> Assets.screenHeight? Assets.backgroundImage.getHeight() : Assets.screenHeight;
            // heigth/heigth is 1 and heigth/(heigth/2) is 2, so the step does not depend on the
            // height. For example, with a height of 1920 each step adds 1 to the base offsets and
            // 2 to the paralax offsets.
            backgroundPositionY += heigth/heigth;
            backgroundParalaxPositionY += heigth/(heigth/2f);
            backgroundPositionYCopy += heigth/heigth;
            backgroundParalaxPositionYCopy += heigth/(heigth/2f);

            // Once an offset passes the height it jumps to minus the height. With a height of
            // 1920, 1921 becomes -1920, and the layer drawn at the other offset covers the screen
            // meanwhile.
            if(backgroundPositionY > heigth) { backgroundPositionY = -heigth; }
            if(backgroundPositionYCopy > heigth) { backgroundPositionYCopy = -heigth; }

            if(backgroundParalaxPositionY > heigth) { backgroundParalaxPositionY = -heigth; }
            if(backgroundParalaxPositionYCopy > heigth) { backgroundParalaxPositionYCopy = -heigth; }
            // The timestamp is reset only when a step was taken, so the 20 ms count starts again
            // from this step.
            paralaxDelay = TimeUtils.nanoTime();
        }
    }

    /**
     * All sizes and positions are worked out once in the constructor from the screen size in
     * Assets; nothing is recomputed here.
     */
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Same music handling as show, except that the volume is not set again.
        if (!Assets.backgroundMusicBasis.isPlaying()){
            Assets.backgroundMusicBasis.play();

            if (Assets.backgroundMusicLayerQuiz.isPlaying()) Assets.backgroundMusicLayerQuiz.stop();
            if (Assets.backgroundMusicLayerChallenge.isPlaying()) Assets.backgroundMusicLayerChallenge.stop();
            if (Assets.backgroundMusicLayerOlympiade.isPlaying()) Assets.backgroundMusicLayerOlympiade.stop();
        }
    }

    @Override
    public void hide() {
        // Stops the rotation while another screen is shown; show schedules the same task again.
        settingsRotation.cancel();
    }

    @Override
    public void dispose() {
        // Only detaches input; render attaches the stage again on every frame this screen is
        // drawn.
        Gdx.input.setInputProcessor(null);
    }

}
