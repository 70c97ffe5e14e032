/*
 * Builds a scrollable terms-and-privacy screen. The constructor lays out a version label, then a
 * heading and a body label for each entry of an ordered map, placing them down stageBody from a
 * running y cursor and fading each one in with a growing delay. stageHeader holds the top menu
 * and, when acceptance is required, a fixed bottom bar whose "Starten" button the two-position
 * slider enables. On touch devices, pans move stageBody through animated moveTo actions clamped
 * between scroll limits, and each touch release snaps it back toward a start position. On desktop,
 * the mouse wheel moves the camera that only stageBody uses, and the lower limit for both comes
 * from where the layout ended. render installs the input multiplexer on every frame, and each way
 * out disposes both stages and clears input right before setScreen.
 */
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

import com.badlogic.gdx.Application;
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One object serves as the Screen, the listener of its own GestureDetector, a raw InputProcessor
 * and a ScreenBackground, so pans, touch releases, wheel scrolls and the back key all arrive here.
 */
public class TermsScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
    /**
     * Height of the row that holds the "Akzeptieren" label and slider, 8% of the screen height.
     */
    final float            ELEMENT_SIZE                = Assets.screenHeight * 0.08f;
    /**
     * Width that every heading and body label wraps to; the list item columns take fractions of
     * it.
     */
    private final float    TEXT_WIDTH          = Assets.screenWidth * 0.9f;
    private final float    SPACE_BETWEEN_CONTENT       = Assets.screenHeight * 0.03f;
    private final float    SPACE_BETWEEN_PARAGRAPHS    = Assets.screenHeight * 0.02f;
    /**
     * stagePositionX is never assigned, so it stays 0 and each moveTo only changes vertical
     * position; stagePositionY is the target y of stageBody that every pan adds to.
     */
    private              float     stagePositionX;
    private              float     stagePositionY;
    /**
     * Set by touchUp so the next checkStageOutSection call runs stageCorrecter; cleared again once
     * stagePositionY lies strictly between the two limits.
     */
    boolean                     isStageCorrect      = false;
    /**
     * The start values are where a released stage snaps to, and the limits bound stagePositionY;
     * on a 1280-pixel-high screen they come to 10, -150, about 51.8 and 232 pixels, and the
     * constructor may replace the bottom pair.
     */
    private      double         topBodyStart  = Assets.screenHeight * 0.0078125;
    private      double         topBodyLimit  = Assets.screenHeight * -0.1171875;
    private      double         bottomBodyStart  = Assets.screenHeight * 0.040453125;
    private      double         bottomBodyLimit  = Assets.screenHeight * 0.18125;
    /**
     * Camera y right after setToOrtho, which is half the screen height; scrolled measures its
     * lower stop from this value.
     */
    private      double         cameraStartingPositionY;

    BioApp                      myBioAppGame;
    OrthographicCamera          camera;
    Stage stageHeader;
    Stage stageBody;
    InputMultiplexer            myMultiplexer;
    Skin                        mainSkin;

    private TopMenu             tm;
    /**
     * True for the first half second after construction; pan ignores drags until the timer clears
     * it.
     */
    private Boolean             screenJustCreated;
    int                         animatorSpeed = 0;
    private Screen              previousScreen;
    Timer.Task                  timer;

    /**
     * LinkedHashMap keeps insertion order, so sections are laid out in the order they are put.
     * Keys are shown as headings and values as body text.
     */
    private Map<String,String> content     = new LinkedHashMap<>();
    /**
     * Items drawn as dash-prefixed lines after the body of the section whose key is "4.
     * Statistiken"; nothing is added for other sections.
     */
    private Array<String>      contentList = new Array<>();
    

    // ----------------------------------------------------------------------------------------------------
    public TermsScreen(BioApp bioAppGame, boolean mustAccept, Screen previous, final Screen initialScreen) {

        // Keys double as the displayed headings, and one of them is matched against a literal in
        // the layout loop, so renaming that key changes which section gets the list items.
        content.put("1. Herausgeberin", "Herausgeberin des «BioApps» ist der Verein Muster Lernverbund, Musterstrasse 1, 0000 Musterstadt (nachfolgend «MLV»). Sie ist für die Inhalte des BioApps verantwortlich.");
        content.put("2. Bereitstellung","Das BioApp als solches wird von MLV kostenlos zur Verfügung gestellt. Damit du das BioApp downloaden kannst, musst du dich beim jeweiligen Marktplatz (für iOS-Geräte im App-Store, betrieben von Apple Inc., Cupertino, USA, und für Android-Geräte bei Google Play, betrieben durch Google LLC, Mountain View, USA) zu den dort geltenden Bedingungen registrieren.");
        content.put("3. Registrierung  / Anmeldung" ,"Wenn du das BioApp nach dem Download öffnest, kannst du sämtliche angebotenen Funktionalitäten nutzen, ohne dich bei uns registrieren / anmelden zu müssen. Du musst uns somit keine personenbezogenen Daten bekanntgeben. Bei Öffnung des BioApps werden vielmehr einerseits eine Device-ID und andererseits eine Session-ID generiert.\n\nDie Device-ID identifiziert dein Gerät, damit du beispielsweise Zwischenstände der angebotenen Spiele lokal auf deinem Gerät abspeichern kannst. Diese Device-ID bleibt bis zur Löschung / Deinstallation des BioApps auf deinem Gerät bestehen.\n\nDie Session-ID endet, wenn du das BioApp schliesst. Im Zeitpunkt einer erneuten Öffnung des BioApps wird eine neue Session-ID generiert.");
        content.put("4. Statistiken", "Aus den Server-Logfiles könnten grundsätzlich durch einen sehr kleinen Personenkreis (ausschliesslich ausgewählte Mitarbeitende unseres Technologiepartners, der Beispielhochschule), Rückschlüsse darauf gezogen werden, von welcher IP-Adresse aus welche Fragen aufgerufen wurden. Die Beispielhochschule bearbeitet jedoch die Daten ausschliesslich nach unseren Vorgaben und zum Zwecke der Aufrechterhaltung und Weiterentwicklung der Funktionalitäten. Es liegt nicht in unserem Interesse, Rückschlüsse auf Einzelpersonen zu ziehen; ein solches Vorgehen ist auch nicht geplant. Wir werten lediglich die folgenden Statistiken, die ebenfalls in den Server-Logfiles ersichtlich sind, zum Zwecke der Aufrechterhaltung der Funktionalitäten und zur Weiterentwicklung des BioApps aus: nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zur Nutzung der App (Anzahl Verwendungen pro Tag, Dauer der Verwendung in Sekunden pro Tag, Anzahl Spieler pro Tag), nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zu den Spielen (durchschnittliche Spieldauer in Sekunden pro Tag, Anzahl Spiele pro Tag, durchschnittliche Anzahl Spiele pro User pro Tag) sowie nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zu den Fragen (beantwortete Fragen nach Level und Themengebiet).");
        content.put("5. Aktualisierung" , "Die Fragen in den Spielen werden laufend aktualisiert und beim erneuten Öffnen des BioApps ergänzt. Auch in diesem Zusammenhang werden keine personenbezogenen Daten ausgewertet.");
        content.put("6. Code" , "Eine Lehrperson hat die Möglichkeit, Fragen gezielt für einen Personenkreis auszuwählen und mit einem Code zu versehen. Wenn du einen solchen Frageblock bearbeiten möchtest, benötigst du den Code, welcher dir von der Lehrperson zur Verfügung gestellt wird. Der Lehrperson werden jedoch ebenfalls keine personenbezogenen Rückmeldungen zur Verfügung gestellt; es ist mithin für die Lehrperson nicht ersichtlich, wer und gegebenenfalls wie lange die Person gespielt hat, resp. wer welche Antworten gegeben hat.");
        content.put("7. Hosting" , "Die Daten werden bei unserem Hostingpartner in der Schweiz gehostet, welcher nicht auf die Inhaltsdaten zugreift. Die Beispielhochschule ist in unserem Auftrag tätig. Eine Weitergabe der Daten an Dritte erfolgt nicht.");
        content.put("8. Kontakt" , "Bei Fragen kannst du dich an info@app.example wenden.");
        content.put("9. Versionsnummer der Erklärung" , "1.0");

        // The flag starts true and a Timer task clears it 0.5 seconds later, which keeps a drag
        // that began on the previous screen from scrolling this one.
        screenJustCreated = true;
        previousScreen = previous;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // Catch the back key so that keyDown can handle it
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        Gdx.input.setCatchKey(Input.Keys.BACK,true);
        // The multiplexer is filled at the end of the constructor but only installed by render, so
        // input reaches this screen from its first frame on.
        myMultiplexer = new InputMultiplexer();
        myBioAppGame = bioAppGame;
        // setToOrtho centres the camera at half the width and height. Only stageBody is given this
        // camera, so wheel scrolling moves the body while stageHeader keeps its own fixed view.
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        EventListener elLeft;

        // The left menu button goes back to previousScreen, the same thing keyDown does for the
        // back key.
        elLeft = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // dispose() here clears the input processor, so previousScreen can take over
                // input when shown, and frees the stages.
                dispose();
                myBioAppGame.setScreen(previousScreen);
            }
        };

        final EventListener elRight;
        elRight = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // In the olympiade modes a fresh question screen is created. Otherwise control
                // returns to initialScreen.
                if (myBioAppGame.currentGame instanceof Olympiade) {
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
                } else {
                    if (myBioAppGame.currentGame != null) {
                        // In challenge mode with lives left, a challenge question screen to return
                        // to gets selectResponse(null, 0.4f) first.
                        if (myBioAppGame.currentGame.getModus() == BioAppMode.challenge &&
                                myBioAppGame.currentGame.getLife() > 0) {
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

                    }
                    dispose();
                    myBioAppGame.setScreen(initialScreen);
                }
            }


        };

        // The top menu gets a close icon on the right, and elRight replaces its default listener,
        // so closing follows the game-mode rules above.
        tm = new TopMenu(myBioAppGame, this, "Erklärung", null);
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        tm.addLeftButtonListener(elLeft);
        tm.replaceRightButtonListener(elRight);
        tm.setPosition(0, Assets.screenHeight);
        // When acceptance is required, both menu images are hidden, so the slider and "Starten"
        // are the visible way on; the back key is still handled in keyDown.
        if (mustAccept) {
            tm.hideLeftImage();
            tm.hideRightImage();

        }
        stageHeader.addActor(tm);

        ///////////////// Label, Label Style etc.

        Label.LabelStyle lblStyleSmallHeader = new Label.LabelStyle();
        lblStyleSmallHeader.font = Assets.fontTopicLevelCaption;
        lblStyleSmallHeader.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        Label.LabelStyle lblStyleContent = new Label.LabelStyle();
        lblStyleContent.font = Assets.fontTerms;
        lblStyleContent.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        //////////////////Add Version Label

        int dbVersion =  Assets.currentDataSetVersion;

        // Show an unknown data set version (-1) as 0
        if (dbVersion == -1) dbVersion = 0;



        // The text joins Assets.VERSION and the data set version with a dot; for example, VERSION
        // "2.1" with data set 7 shows "Version 2.1.7".
        Label lblVersion = new Label("BioApp — Version " + Assets.VERSION + "." + dbVersion, lblStyleContent);
        lblVersion.setWrap(true);
        lblVersion.setWidth(TEXT_WIDTH);
        lblVersion.layout();

        // Label positions are bottom-left corners, so subtracting the label's own height puts its
        // top a fixed header gap below tm.getExceedPoint().
        lblVersion.setPosition(Settings.SCREEN_MARGIN_LEFT,
                tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblVersion.getHeight());

        stageBody.addActor(lblVersion);

        ///////////////////////////////////////////////////////////////////
        /////////////////////// Main body, scroll  region
        ///////////////////////////////////////////////////////////////////

        float nextElementY = lblVersion.getY() - lblVersion.getHeight() - SPACE_BETWEEN_PARAGRAPHS * 0.5f;
        // Delay before each fade-in starts. It grows by 0.1 seconds per heading, per body and per
        // list item pair, so nine sections without list items start their eighteen labels at 0,
        // 0.1, …, 1.7 seconds.
        float fadeInTiming = 0f;
        // nextElementY acts as a cursor that walks down the page. It is updated after each
        // heading, body and list item, and lowered by one font line height at the end of every
        // section.
        for(Map.Entry<String,String> entry : content.entrySet() ){
            String headerTxt = entry.getKey();
            String elementTxt = entry.getValue();
            // Header Label
            final Label lblHeader = new Label(headerTxt, lblStyleSmallHeader);
            lblHeader.setWrap(true);
            lblHeader.setWidth(TEXT_WIDTH);
            lblHeader.layout();
            // The heading's bottom edge sits one paragraph gap below the cursor.
            lblHeader.setPosition(Settings.SCREEN_MARGIN_LEFT, nextElementY - SPACE_BETWEEN_PARAGRAPHS);
            // Alpha 0 is applied at once so the label stays invisible until its scheduled
            // three-second swingIn fade runs.
            lblHeader.addAction(Actions.alpha(0));

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    lblHeader.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                }
            }, fadeInTiming);
            stageBody.addActor(lblHeader);
            fadeInTiming+=0.1f;
            
            // The cursor moves to the heading's bottom edge, and the body is placed relative to
            // it.
            nextElementY = lblHeader.getY();


            {
                // Body Label
                final Label lblElement = new Label(elementTxt, lblStyleContent);
                lblElement.setWidth(TEXT_WIDTH);
                lblElement.setWrap(true);
                lblElement.layout();


                // Shift the label down by half a line for each line break in the text
                int start = 0;
                // The body's bottom edge goes half its preferred height plus SPACE_BETWEEN_CONTENT
                // below the heading; for a text with two line breaks, the loop below lowers it by
                // one more full line height.
                lblElement.setPosition(Settings.SCREEN_MARGIN_LEFT, nextElementY - lblElement.getPrefHeight() * 0.5f - SPACE_BETWEEN_CONTENT);
                // Each pass finds the next '\n' at or after start and continues just past it;
                // because of the > 0 test, a line break at index 0 ends the loop without being
                // counted.
                while (elementTxt.indexOf('\n', start) > 0) {
                    start = elementTxt.indexOf('\n', start) + 1;

                    lblElement.moveBy(0,-lblStyleContent.font.getLineHeight() * 0.5f);
                }

                lblElement.addAction(Actions.alpha(0));
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        lblElement.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                    }
                }, fadeInTiming);
                stageBody.addActor(lblElement);
                fadeInTiming+=0.1f;
                

                // The cursor drops half the body's glyph height below the body's bottom edge. The
                // loop then adds half a line height per line break, because subtracting a negative
                // value raises it.
                nextElementY = lblElement.getY() - (lblElement.getGlyphLayout().height * 0.5f);
                start = 0;
                while (elementTxt.indexOf('\n', start) > 0) {
                    start = elementTxt.indexOf('\n', start) + 1;

                    nextElementY-= -lblStyleContent.font.getLineHeight() * 0.5f;
                }



            }




            // If there are any, add elements of a list



            {
                // Only this section gets the dash list, one symbol and content label pair per
                // contentList entry.
                if (headerTxt == "4. Statistiken"){ //TODO not compatible with other languages or subject to change
                    for(int i = 0; i < contentList.size; i++) {
                        // Before each item the cursor is raised by three quarters of a line
                        // height; the doubled minus makes this an addition.
                        nextElementY-= -lblStyleContent.font.getLineHeight() * 0.75f;

                        //// Adding list elements

                        // A list symbol
                        String elementSymbol = "-";
                        // A element requested from the list
                        String elementContent = contentList.get(i);

                        final Label lblElementListSymbol = new Label(elementSymbol, lblStyleContent);
                        final Label lblElementListContent = new Label(elementContent, lblStyleContent);

                        

                        // The symbol column is 4.7% of TEXT_WIDTH and the item text 90%. The item
                        // text starts at the symbol's right edge, and the symbol is indented 3% of
                        // TEXT_WIDTH from the left margin.
                        lblElementListSymbol.setWidth(TEXT_WIDTH * (0.047f));
                        lblElementListSymbol.layout();

                        lblElementListContent.setWidth(TEXT_WIDTH * (0.9f));
                        lblElementListContent.setWrap(true);
                        lblElementListContent.layout();


                        // Both labels hang half their glyph height below the cursor, so symbol and
                        // text line up on the same y.
                        lblElementListSymbol.setPosition(Settings.SCREEN_MARGIN_LEFT + TEXT_WIDTH*(0.03f)
                                , nextElementY - (lblElementListSymbol.getGlyphLayout().height * 0.5f));
                        lblElementListContent.setPosition(lblElementListSymbol.getRight()
                                , nextElementY - (lblElementListContent.getGlyphLayout().height * 0.5f));

                        // Shift the content down by half a line for each line break in the text
                        int startList = 0;
                        // Like the body, the item text is lowered half a line for each line break
                        // after index 0.
                        while (elementContent.indexOf('\n', startList) > 0) {
                            startList = elementContent.indexOf('\n', startList) + 1;

                            lblElementListContent.moveBy(0,-lblStyleContent.font.getLineHeight() * 0.5f);
                        }

                        lblElementListSymbol.addAction(Actions.alpha(0));
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                lblElementListSymbol.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                            }
                        }, fadeInTiming);


                        lblElementListContent.addAction(Actions.alpha(0));
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                lblElementListContent.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                            }
                        }, fadeInTiming);
                        
                        stageBody.addActor(lblElementListSymbol);
                        stageBody.addActor(lblElementListContent);
                        fadeInTiming+=0.1f;
                        
                        // The cursor is updated the same way as after a body: half the glyph
                        // height down, then half a line up per line break.
                        nextElementY = lblElementListContent.getY() - (lblElementListContent.getGlyphLayout().height * 0.5f);
                        startList = 0;
                        while (elementContent.indexOf('\n', startList) > 0) {
                            startList = elementContent.indexOf('\n', startList) + 1;

                            nextElementY-= -lblStyleContent.font.getLineHeight() * 0.5f;
                        }


                    } // for(int i = 0; i < contentList.size; i++)
                }

            }

            //Y position of the next element
            nextElementY -=  lblStyleContent.font.getLineHeight() ;
            
        } // foreach element

        // After the last section the cursor drops 3.5 paragraph gaps; this y becomes the bottom of
        // the slider row and the basis for the lower scroll limit.
        nextElementY -= SPACE_BETWEEN_PARAGRAPHS*3.5f;

        /////////////////// Adding the slider user data confirmation switch

        if (mustAccept) {

            Label.LabelStyle lblElementStyle = new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BRAUN);
            final Image imgBottomBackground = new Image(Assets.bottomBarBackground);
            // The bottom bar spans the full width and 13% of the screen height at y 0. It goes on
            // stageHeader together with the button, so it stays put while the text scrolls.
            imgBottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
            imgBottomBackground.setPosition(0f, 0f);

            Image imgBackgroundUserSlider = new Image(mainSkin.getDrawable("lblResponseCenter"));
            imgBackgroundUserSlider.setSize(Assets.screenWidth, ELEMENT_SIZE);
            // The row background, label and slider go on stageBody, so the accept row scrolls with
            // the text right after the last section.
            imgBackgroundUserSlider.setPosition(0, nextElementY);
            Label lblElementUserSlider = new Label("Akzeptieren", lblElementStyle);

            //Creating the actual slider
            final Slider.SliderStyle sliderStyleSmallAGB = new Slider.SliderStyle(); //SliderStyle
            sliderStyleSmallAGB.background = mainSkin.getDrawable("sliderBackground_small");
            // Background and knob take the label's height as their minimum, so the slider is as
            // tall as the "Akzeptieren" text.
            sliderStyleSmallAGB.background.setMinHeight(lblElementUserSlider.getHeight());
            sliderStyleSmallAGB.background.setMinWidth(Assets.screenWidth * 0.4f);
            sliderStyleSmallAGB.knob = mainSkin.getDrawable("knobSlider");
            sliderStyleSmallAGB.knob.setMinHeight(lblElementUserSlider.getHeight());
            sliderStyleSmallAGB.knob.setMinWidth(lblElementUserSlider.getHeight());
            // A range of 0 to 1 with step 1 leaves only two positions, off and accepted.
            final Slider acceptSlider = new Slider(0, 1, 1, false, sliderStyleSmallAGB);
            // In landscape the slider is half as wide: 9% instead of 18% of
            // Assets.screenReference.
            acceptSlider.setWidth(Assets.isLandscapeFormat ? Assets.screenReference * 0.09f: Assets.screenReference * 0.18f);

        // Aligning the slider on the last screen
            acceptSlider.setPosition(Assets.screenWidth * 0.985f - acceptSlider.getWidth() - Settings.SCREEN_MARGIN_LEFT
                    , imgBackgroundUserSlider.getY()+ imgBackgroundUserSlider.getHeight() / 2 - acceptSlider.getHeight() /2);

        // Aligning the "Akzeptieren" label in the last screen
            float calculateXPositionTextLabel = Assets.isLandscapeFormat?  acceptSlider.getX() - 1.5f*lblElementUserSlider.getWidth() :  Settings.SCREEN_MARGIN_LEFT ;
            // In landscape the label sits 1.5 of its own widths left of the slider; in portrait it
            // starts at the left margin. In both cases it is centred vertically on the row
            // background.
            lblElementUserSlider.setPosition(calculateXPositionTextLabel,
                    imgBackgroundUserSlider.getY()+ imgBackgroundUserSlider.getHeight() / 2 - lblElementUserSlider.getHeight()  /2);


            final BioAppButton txtBtnAccept = new BioAppButton(mainSkin, ButtonSize.middle, "Starten",
                    "iconArrow");
            txtBtnAccept.setDisabled(true);

            // Positioning the "Starten" button
            float calculateXPositionBtnAccept = Assets.screenWidth - txtBtnAccept.getWidth() * (Assets.isLandscapeFormat ? 1f :0.985f)- Settings.SCREEN_MARGIN_LEFT;
            // The button is centred at 40% of the bottom bar's height; with a 130-pixel bar its
            // centre lands at y 52.
            txtBtnAccept.setPosition(calculateXPositionBtnAccept, imgBottomBackground.getHeight()*0.8f*0.5f - txtBtnAccept.getHeight()*0.5f);

            // A raw EventListener that acts only when the event's string form equals "touchDown",
            // and returns false so the event is not marked handled.
            txtBtnAccept.addListener(new EventListener() {
                public boolean handle(Event event) {
                    if (event.toString() == "touchDown") {
                        // height is the larger of the background image height and the screen
                        // height, and MainMenuScreen gets its negative for two of its arguments.
                        int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ?
                                            Assets.backgroundImage.getHeight() :
                                            Assets.screenHeight);
                        // Stores acceptance together with TERMS_VERSION, the same value shown under
                        // section 9.
                        myBioAppGame.gamer.setConditionsAccepted(true,Assets.TERMS_VERSION);
                        // As in the menu listeners, dispose clears the input processor and frees
                        // both stages before the next screen is set.
                        dispose();
                        myBioAppGame.setScreen(
                                new MainMenuScreen(myBioAppGame, 0f, 0f, -height, -height));
                    }
                    return false;
                }
            });


            // Keeps the track drawable and the button state in step with the value: 1 shows the
            // full track and enables "Starten", and sliding back to 0 restores the empty track and
            // disables it again.
            acceptSlider.addListener(new ChangeListener() {
                public void changed(ChangeEvent event, Actor actor) {
                    Slider s = (Slider) actor;
                    if ( s.getValue() == 1) {
                        s.getStyle().background = mainSkin.getDrawable("sliderFull_small");
                        // A drawable swapped in from the skin gets the knob's minimum height and
                        // 40% of the screen width, the same minimum size the style started with.
                        s.getStyle().background.setMinHeight(s.getStyle().knob.getMinHeight());
                        s.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
                        txtBtnAccept.setDisabled(false);
                    } else {
                        s.getStyle().background = mainSkin.getDrawable("sliderBackground_small");
                        s.getStyle().background.setMinHeight(s.getStyle().knob.getMinHeight());
                        s.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
                        txtBtnAccept.setDisabled(true);
                    }
                }
            });

            //Adds the whole switch section
            stageHeader.addActor(imgBottomBackground);
            stageHeader.addActor(txtBtnAccept);
            stageBody.addActor(imgBackgroundUserSlider);
            stageBody.addActor(lblElementUserSlider);
            stageBody.addActor(acceptSlider);

        }



        // nextCartridgePosition is the final cursor moved down another 2% of the screen height,
        // and it decides whether the lower scroll bound is widened.
        float nextCartridgePosition = nextElementY - Assets.screenHeight*0.02f ;
        // Example in portrait on a 1280-pixel-high screen with the cursor at -500:
        // nextCartridgePosition is -525.6, so newbottomBodystart is -500 + 2.02 × 525.6 ≈ 561.7
        // and the limit becomes ≈ 881.7, letting longer text be pulled further up.
        float newbottomBodystart = nextElementY -  (Assets.isLandscapeFormat? 2.05f:2.02f) * nextCartridgePosition ;
        // Content that ends at or above 5% of the screen height keeps the default bottom start and
        // limit.
        if (nextCartridgePosition < Assets.screenHeight*0.05f ){ //if the bottom description box is quite low.
            bottomBodyStart  = newbottomBodystart;
            bottomBodyLimit  = newbottomBodystart + Assets.screenHeight/4;
        }


        ///////////////////////////////////////////////////////////////////
        /////////////////////// Multiplexer etc.
        ///////////////////////////////////////////////////////////////////

        GestureDetector myGestureDetector = new GestureDetector(this);
        // Events reach the gesture detector first, then this screen's raw handlers, then
        // stageHeader and then stageBody. Almost every handler here returns false, so the stages
        // still receive touches for their buttons and slider.
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        stageBody.getViewport().setCamera(camera);

    // This is read after setToOrtho, so it holds half the screen height for scrolled's limit.
    cameraStartingPositionY = camera.position.y;
            

    }

        @Override
    public void show() {
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.956862745f, 0.945098039f, 0.94117647f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // Update stage
        stageBody.act(Gdx.graphics.getDeltaTime());
        // The body is drawn before the header, so the top menu and bottom bar cover text scrolled
        // beneath them.
        stageBody.draw();
        // Update stage
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();
        // Reinstalled on every frame; hide and dispose set the processor to null so the screen
        // shown next can install its own.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Pan deltaY grows downward on screen while stage y grows upward, so the sign is flipped
     * before clamping. The clamped step is then added to stagePositionY and animated over one
     * second with swingOut; touchX is not used.
     */
    private void moveStage(int touchX,int touchY){
            touchY = -touchY;
            touchY = checkStageOutSection(touchY);

            stagePositionY += touchY;
            stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f,Interpolation.swingOut));

    }




    /**
     * Clamps touchY so that stagePositionY + touchY stays within topBodyLimit and bottomBodyLimit.
     * With the 1280-pixel values, a stage at 200 pulled up 50 gets 32, because 250 passes 232; a
     * stage at -140 pulled down 20 gets -10.
     */
    private int checkStageOutSection(int touchY) {
            if (stagePositionY + touchY <= topBodyLimit)
                touchY = (int) (topBodyLimit - stagePositionY) ;


            if (stagePositionY + touchY >= bottomBodyLimit)
                touchY = (int) (bottomBodyLimit - stagePositionY);

            // The snap runs only after a touch release. It may overwrite stagePositionY, and
            // moveStage still adds the clamped touchY afterwards.
            if (isStageCorrect){
                stageCorrecter(touchY);
            }
            //Determine if the view is still out of the bounds.
            if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit ){
                // Only a position strictly inside the limits ends the correction, so a stage
                // resting exactly on a limit keeps isStageCorrect set.
                isStageCorrect=false;
            }

        return touchY;
    }




    /**
     * On a release touchY is 0, so with the default 1280-pixel values a stage at or below -20
     * snaps to 10, one at or above about 81.8 snaps to about 51.8, and anything between stays.
     * During a later pan the 30-pixel margins are compared against five times the step.
     */
    private void stageCorrecter(int touchY) {
            //Snap back to the top start position when pulled past it
            if (stagePositionY + touchY*5 <= topBodyStart - 30 )
                stagePositionY =  (float)topBodyStart;



            //Snap back to the bottom start position when pulled past it
            if (stagePositionY + touchY*5 >= (bottomBodyStart + 30))
                stagePositionY = (float) bottomBodyStart ;


    }


    // ----------------------------------------------------------------------------------------------------

    @Override
    public void resize(int width, int height) {

    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public void pause() {

    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public void resume() {

    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public void hide() {
        // called when current screen changes from this to a different screen
        Gdx.input.setInputProcessor(null);
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public void dispose() {
        // never called automatically
        Gdx.input.setInputProcessor(null);
        // Every way out of this screen (both menu buttons, the back key and "Starten") calls this
        // directly before setScreen.
        stageHeader.dispose();
        stageBody.dispose();

    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Gesture callbacks return false, leaving events unhandled so later processors in the
        // multiplexer still see them.
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Pans scroll only on non-desktop devices and only after the half-second start-up delay;
        // on desktop, scrolled does the scrolling instead.
        if(!screenJustCreated && Gdx.app.getType() != Application.ApplicationType.Desktop)
            moveStage((int) deltaX, (int) deltaY);
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean keyDown(int keycode) {
        // The back key acts like the left menu button, even when mustAccept has hidden that
        // button.
        if (keycode == Input.Keys.BACK){

            dispose();
            myBioAppGame.setScreen(previousScreen);


        }
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------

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
        // Each release arms the snap correction and runs moveStage with a zero step, so the stage
        // settles back inside its limits without a new drag.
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
        // Wheel input moves the camera of stageBody rather than the stage, and only on desktop,
        // where pan is ignored.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop){


            // limitUp equals the camera's starting y from setToOrtho, so the view cannot scroll
            // above its start. Both checks run before the move, so one step can carry the camera
            // past a stop.
            double limitUp =  camera.viewportHeight/2;
            if(amountY < 0 && camera.position.y >= limitUp)return false;

            double limitDown ;
                // Example with a 1280-pixel screen (start 640) and the widened bottomBodyLimit of
                // 881.7: limitDown = 640 - (881.7 - 320) ≈ 78.3, so wheel-down stops once the
                // camera reaches about y 78.
                limitDown =  cameraStartingPositionY - (bottomBodyLimit - cameraStartingPositionY / 2);


            if(amountY > 0 && camera.position.y <= limitDown)return false;
            // The step per wheel unit is 8 pixels when os.name contains "mac" and 80 otherwise; a
            // positive amountY moves the camera down.
            if(System.getProperty("os.name").toLowerCase().contains("mac"))
            {
                camera.position.y += amountY * -8f;}
            else{
                camera.position.y += amountY * -80f;
            }


            camera.update();
            // Returning true marks the wheel event handled, so the stages after this screen in the
            // multiplexer do not receive it.
            return true;
        }
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public float getBackgroundPositionY() {
        // Every ScreenBackground getter here returns 0, and removeGuiElements returns 0 without
        // removing anything.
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
