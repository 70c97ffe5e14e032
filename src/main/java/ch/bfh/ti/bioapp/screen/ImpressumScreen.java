package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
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
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ImpressumScreen scene.
 * This scene shows the imprint: publisher, contributors, contact,
 * the version of the app and the data set, and the partner logos.
 */

public class ImpressumScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    // vals
    private final float TEXT_WIDTH = Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f : Assets.screenWidth * 0.9f;
    private final float SPACE_BETWEEN_CONTENT = Assets.screenHeight * 0.01f;
    private final float SPACE_BETWEEN_PARAGRAPHS = Assets.screenHeight * 0.04f;
    /**
     * In landscape, width / height * height is just the width, so the gap is 8 percent of the
     * screen width.
     */
    private final float SPACE_BETWEEN_IMAGE = Assets.isLandscapeFormat ? Assets.screenWidth / Assets.screenHeight * Assets.screenHeight * 0.08f : Assets.screenHeight * 0.02f;
    /**
     * Width of each logo: the usable width minus five gaps, split into four. Example: a 1000-wide
     * portrait screen gives (900 - 5 * gap) / 4.
     */
    private final float LOGO_WIDTH = ((Assets.screenWidth * (Assets.isLandscapeFormat ? 1f : 0.9f)) - 5f * SPACE_BETWEEN_IMAGE) / 4f;
    private float stagePositionX;
    private float stagePositionY;
    boolean isStageCorrect = false;
    /**
     * These are the default scroll bounds in stage units. They scale with the screen height, and
     * the bottom pair can be overwritten in the constructor once the content height is known.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;

    // variables
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stageHeader;
    Stage stageBody;
    InputMultiplexer myMultiplexer;
    Skin mainSkin;
    private TopMenu tm;
    private Boolean screenJustCreated;
    int animatorSpeed = 0;
    private Screen previousScreen;//for return button
    private Map<String, List<String>> content = new LinkedHashMap<String, List<String>>();
    private Map<String, String> logos = new LinkedHashMap<String, String>();
    private static Label lblVersion;

    // constructor
    public ImpressumScreen(final BioApp bioAppGame, Screen previous, final Screen initialScreen) {

        // initiate de content that will form the structure of the screen
        content.put("Herausgeber", Arrays.asList(new String[]{"BioValley College Network (BCN)"}));
        content.put("Projektbegleitung", Arrays.asList(new String[]{"Interpharma"}));
        content.put("Ton", Arrays.asList(new String[]{"Jan Beispiel", "www.tonstudio.example"}));
        content.put("App", Arrays.asList(new String[]{"Berner Fachhochschule BFH", "Institut für Medizininformatik I4MI"}));
        content.put("Fragen & Grafiken", Arrays.asList(new String[]{"BioValley College Network (BCN)", "Verein ibo|suisse - Verband Schweizer\nWissenschafts-Olympiaden"}));
        content.put("Kontakt", Arrays.asList(new String[]{"App: tech@contact.example", "Fragen & Grafiken: redaktion@contact.example"}));

        // initiate logos
        logos.put("logoBFH","https://institute.example");
        logos.put("logoIBO","https://olympiad.example/");
        logos.put("logoBCN","https://college.example");
        logos.put("logoInterpharma","http://pharma.example");

        // no scrolling right after loading of the scene
        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // used for handling back button
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        this.myMultiplexer = new InputMultiplexer(); //collects all inputProcessors

        // initiate variables
        this.myBioAppGame = bioAppGame;
        this.previousScreen = previous;

        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        this.stageHeader = new Stage();
        this.stageBody = new Stage();

        this.mainSkin = myBioAppGame.bioAppSkin;

        // initiate clicked listener of the top menu (close Impressum screen)
        EventListener elLeft = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                ImpressumScreen.this.dispose();
                ImpressumScreen.this.myBioAppGame.setScreen(ImpressumScreen.this.previousScreen);

            }
        };

        // initiate clicked listener of the top menu (close Impressun screen and return to question)
        EventListener elRight = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Here we force to be in the correct question due the context (impressum inside question) :  we need to select an response for the current question
                if(myBioAppGame.currentGame instanceof Olympiade){
                    // Olympiad mode builds a new question screen.
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
                }else{
                    // In challenge mode with lives left, closing the screen first answers the
                    // current question with no selection, when initialScreen is a question screen.
                    if(myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife()>0){
                        if (Assets.isLandscapeFormat) {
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

        // initiate top menu
        this.tm = new TopMenu(myBioAppGame, this, "Impressum", null);
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        tm.addLeftButtonListener(elLeft);
        tm.replaceRightButtonListener(elRight);

        tm.setPosition(0f, Assets.screenHeight);

        stageHeader.addActor(tm);

        // initiate 2 label styles for rendering info
        Label.LabelStyle lblStyleSmallHeader = new Label.LabelStyle();
        lblStyleSmallHeader.font = Assets.fontTopicLevelCaption;
        lblStyleSmallHeader.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        Label.LabelStyle lblStyleContent = new Label.LabelStyle();
        lblStyleContent.font = Assets.fontTerms;
        lblStyleContent.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        // displays the versionnumber
        // add the version number of the data set
        int dbVersion = Assets.currentDataSetVersion;
        // -1 marks that no data set is present, and it is shown as data version 0.
        if(dbVersion == -1){
            dbVersion = 0;
        }

        // Static so that SetVersion can change the text while a screen exists. It keeps pointing
        // at the last screen that was built.
        lblVersion = new Label ("BioApp — Version "+Assets.VERSION+"."+dbVersion, lblStyleContent);
        lblVersion.setWrap(true);
        lblVersion.setWidth(TEXT_WIDTH);
        lblVersion.layout();
        lblVersion.setPosition(Settings.SCREEN_MARGIN_LEFT,tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblVersion.getHeight());
        stageBody.addActor(lblVersion);

        // ability to update the question data
        // initiate a button that downloads and updates the data
        BioAppButton btnUpdateQuestionList = new BioAppButton(mainSkin, Assets.isLandscapeFormat ? ButtonSize.smallMiddle : ButtonSize.wide, "Frageset aktualisieren", "iconDownload");
        // Returning true consumes the touch, so the update starts on press rather than on release.
        // Any exception is only logged.
        btnUpdateQuestionList.addListener(new InputListener() {
            // reacts on clicks on this button
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // try refreshing
                try {
                    //add info message : information message that the update is in progress.
                    Assets.displayInformationMessage(stageHeader);
                    // download the questions and reload the database in cache.
                    Assets.downloadAndUpdateData(true,stageHeader, true);
                }catch (Exception e) {
                    // if refresh not successful
                    Gdx.app.log("info", "Try to refresh the cache");
                }

                return true;
            }
        });
        btnUpdateQuestionList.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth - btnUpdateQuestionList.getWidth() - Settings.SCREEN_MARGIN_LEFT : 0.7f * Settings.SCREEN_MARGIN_LEFT , lblVersion.getY() - lblVersion.getHeight() - SPACE_BETWEEN_PARAGRAPHS);
        stageBody.addActor(btnUpdateQuestionList);

        // Sections start half a paragraph below the update button, and each header subtracts a
        // full paragraph gap in turn.
        float nextElementY = btnUpdateQuestionList.getY() - SPACE_BETWEEN_PARAGRAPHS * 0.5f;
        float nextElementX = Settings.SCREEN_MARGIN_LEFT;

        float fadeInTiming = 0f;

        // iterate over the contents, and display the topic and the corresponding items
        for (Map.Entry<String, List<String>> entry : content.entrySet()) {

            // get the topic and the data from the 'content' variable
            final String headerTxt = entry.getKey();
            List<String> elements = entry.getValue();

            // Header
            final Label lblHeader = new Label(headerTxt, lblStyleSmallHeader);
            lblHeader.setWrap(true);
            lblHeader.setWidth(TEXT_WIDTH);
            lblHeader.layout();
            lblHeader.setPosition(nextElementX,nextElementY - SPACE_BETWEEN_PARAGRAPHS);
            // Every label starts fully transparent, and its fade-in starts 0.1 s after the one
            // before it, in order of appearance.
            lblHeader.addAction(Actions.alpha(0));

            // The Topic appears slowly
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    lblHeader.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                };

            },fadeInTiming);

            stageBody.addActor(lblHeader);

            // Set the timing for the fade in of the next element
            fadeInTiming += 0.1f;

            // Where to position the next element
            nextElementY = lblHeader.getY();

            // Iterate over the items of th current topic
            for(final String elementTxt : elements ) {

                // initiate the label element
                final Label lblElement = new Label(elementTxt,lblStyleContent);
                lblElement.setWidth(TEXT_WIDTH);
                lblElement.setWrap(true);
                lblElement.setHeight(lblElement.getPrefHeight());
                lblElement.layout();
                lblElement.setPosition(nextElementX,nextElementY - lblElement.getHeight() - SPACE_BETWEEN_CONTENT);

                // the website is clickable thus the user gets redirected to a website when clicking on it
                if(elementTxt.contains("www")){
                    lblElement.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.net.openURI("http://" + elementTxt);
                        }
                    });
                }

                // the email opens up to send an email to the corresp. adress
                if(elementTxt.contains("@")){
                    lblElement.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Only the text after the last space becomes the address, so "label:
                            // address" entries must have no space inside the address.
                            Gdx.net.openURI("mailto:" + elementTxt.substring(elementTxt.lastIndexOf(" ") +1));
                        }
                    });
                }

                // set the elements initial opacity to zero
                lblElement.addAction(Actions.alpha(0));

                // the element appears slowly
                Timer.schedule(new Timer.Task() {

                    @Override
                    public void run() {
                        lblElement.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                    };

                },fadeInTiming);

                stageBody.addActor(lblElement);

                // Set the timing for the fade in of the next element
                fadeInTiming += 0.1f;

                // Where to position the next element
                nextElementY = lblElement.getY();
            }

            // format for portrait or landscape
            if(nextElementX > Settings.SCREEN_MARGIN_LEFT || !Assets.isLandscapeFormat) {
                nextElementX = Settings.SCREEN_MARGIN_LEFT;
                nextElementY -= lblStyleContent.font.getLineHeight();
            }else{
                nextElementX += Assets.screenWidth / 2;
                // Adding SPACE_BETWEEN_PARAGRAPHS back cancels the offset that the next header
                // subtracts, so both columns line up.
                nextElementY = lblHeader.getY() + SPACE_BETWEEN_PARAGRAPHS;
            }
        }

        // set the next element behind the last element by starting from the last position
        nextElementY -= (Assets.isLandscapeFormat ? SPACE_BETWEEN_PARAGRAPHS * 3.5f : SPACE_BETWEEN_PARAGRAPHS * 1.5f);
        nextElementX = Settings.SCREEN_MARGIN_LEFT;

        // initialise clickable logos
        for(Map.Entry<String, String> entry : logos.entrySet() ) {
            final String logo = entry.getKey();
            final String url = entry.getValue();
            Image imgLogo = new Image(mainSkin.getDrawable(logo));
            imgLogo.setWidth(LOGO_WIDTH);
            imgLogo.setScaling(Scaling.fit);
            imgLogo.setOrigin(Align.bottom);
            // Logos more than five times wider than tall would look too thin at the fixed width,
            // so their height is raised by 40 percent.
            float logoRatio =(imgLogo.getPrefWidth()/imgLogo.getPrefHeight()) > 5f ? 1.4f :1f;
            imgLogo.setHeight(imgLogo.getPrefHeight()*logoRatio);
            // The logo is lowered by only half its height, or by 1/2.5 of it in portrait, so part
            // of it sits above nextElementY.
            imgLogo.setPosition(nextElementX,(float) (nextElementY - imgLogo.getHeight()/(Assets.isLandscapeFormat ? 2 : 2.5)));
            imgLogo.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.net.openURI(url);
                }
            });
            stageBody.addActor(imgLogo);
            // Logos are laid out left to right on one row. LOGO_WIDTH leaves room for five gaps,
            // so four logos fit across the usable width.
            nextElementX = imgLogo.getRight() + SPACE_BETWEEN_IMAGE;
        }

        // set initial cartridges positions in order to have correct scrolling limits
        float nextCartridgePosition = nextElementY - Assets.screenHeight * 0.02f;
        // Moves the lower scroll bounds only when the logo row ends near or below the bottom edge.
        // Example: with nextElementY = -200 and a screen height of 1000, nextCartridgePosition is
        // -220, the new start is -200 + 440 = 240, and the new limit is 240 + 250 = 490.
        float newbottomBodystart = nextElementY - 2*nextCartridgePosition;
        if(nextCartridgePosition<Assets.screenHeight*0.05f) {
            this.bottomBodyStart = newbottomBodystart;
            this.bottomBodyLimit = newbottomBodystart + Assets.screenHeight / 4;
        }

        // gesturedetector is used for scrolling
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body stage uses the movable camera; the header stage keeps its own default
        // viewport, so the top menu stays fixed while the body scrolls.
        stageBody.getViewport().setCamera(camera);

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // clear screen
        Gdx.gl.glClearColor(0.956862745f, 0.945098039f, 0.941176471f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is set again on every frame, so this screen takes input back even after
        // hide or dispose has cleared it.
        Gdx.input.setInputProcessor(myMultiplexer);

    }

    private void moveStage(int touchX, int touchY) {
        // Pan deltas are in screen coordinates with y growing downwards, while the stage moves in
        // y-up coordinates, so the sign is flipped before clamping.
        touchY = -touchY;
        // The step is clamped before it is added, so stagePositionY never passes topBodyLimit or
        // bottomBodyLimit through a drag.
        touchY = checkStageOutSection ( touchY);
        stagePositionY = stagePositionY+ touchY;

        //when swiping vertically, animate stage smoothly
        stageBody.addAction(Actions.moveTo(stagePositionX,stagePositionY,1f, Interpolation.swingOut));
    }

    private int checkStageOutSection (int touchY) {
        //will check, if stage moved out of predefined edges... if yes, correct stage automatically

        //if stage moved out of upper bound
        if (stagePositionY+ (touchY) <= topBodyLimit) {
            // The step is clamped so that stagePositionY plus the step lands exactly on the limit;
            // the cast to int drops the fraction, so the stage can stop up to one unit short of
            // the bound.
            touchY = (int) (topBodyLimit - stagePositionY);
        }
        //if stage moved out of lower bound
        if (stagePositionY+ (touchY) >= bottomBodyLimit) {
            touchY = (int) (bottomBodyLimit - stagePositionY);
        }
        //snap the stage back after release
        if (isStageCorrect) {
            stageCorrecter(touchY);
        }
        //inside the upper and bottom border again, no more correction needed
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }
        return touchY;
    }

    private void stageCorrecter (int touchY) {
        //correct stage, if it went out of upper bound
        if (stagePositionY+ (touchY*5) <= topBodyStart -30) {
            stagePositionY = (float) topBodyStart;
        }
        //correct stage, if it went out of lower bound
        if (stagePositionY+ (touchY*5) >= bottomBodyStart +30 ) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    // sets the new version number of the data set in the screen
    public static void SetVersion(String newVersion ) {
        if (lblVersion != null) {
            // The new text takes the whole version string as given, unlike the constructor, which
            // joins the app version and the data set version itself.
            lblVersion.setText("BioApp — Version " + newVersion);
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
        // Clearing the processor stops this screen from reacting to input after it has been
        // replaced.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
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
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if(!screenJustCreated){
            moveStage((int) deltaX, (int) deltaY);
        }
        // Returning false lets the stages handle the same drag too.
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

    // back to the previous screen when pressing back on a android device
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {

            // Back returns to the screen that opened this one, just like the left menu button.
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

        // Releasing the finger arms the snap-back, and a zero-length move runs the clamp and the
        // correction once without any drag.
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
