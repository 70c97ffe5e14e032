package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.TermsScreen;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.statistics.StatSession;
import ch.bfh.ti.bioapp.statistics.StatisticManager;
import ch.bfh.ti.bioapp.utils.ScreenTransition;
import ch.bfh.ti.bioapp.utils.TransitionListener;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Main game class.
 * <p>
 * This class represents the main game from libGDX and overrides Game.
 * All the first launching operation are in Game create()
 */
public class BioApp extends Game {
    private final Array<TransitionListener> listeners;
    protected FrameBuffer currentScreenFBO;
    protected FrameBuffer nextScreenFBO;
    protected Screen nextScreen;
    private float transitionDuration;
    private float currentTransitionTime;
    private boolean transitionRunning;
    private ScreenTransition screenTransition;

    public SpriteBatch batch;   //Responsabil for drawn

    public Topic currentTopic;
    public Array<Topic> currentTopics;
    public Level currentLevel;
    public GameSession currentGame;
    public Gamer gamer;
    public StatSession statSession = new StatSession();

    public BioApp() {
        listeners = new Array<TransitionListener>();
    }

    public Skin bioAppSkin;

    @Override
    public void create() {
        String locRoot = Gdx.files.getLocalStoragePath();
        System.out.println("LOCAL STORAGE PATH: " + locRoot);
        String externalRoot = Gdx.files.getExternalStoragePath();
        System.out.println("EXTERNAL STORAGE PATH: " + externalRoot);

        setAppInfo();

        setUpScreenStuff();

        // The platform type in lower case, for example "android" or "desktop".
        Assets.osVersion = Gdx.app.getType().toString().toLowerCase();

        CheckIfRunningOnDesktop();

        bioAppSkin = new Skin();
        bioAppSkin.addRegions(new TextureAtlas(Gdx.files.internal("bioappTextureUI.atlas")));

        Assets.bioAppSkin = bioAppSkin;
        Assets.loadLanguage();
        Assets.load();
        Assets.loadDrawables();

        readGamerSettings();
        float gamerMusicVolume = gamer.getMusicVolume();
        // A stored volume of -1 means no volume was ever chosen, so full volume (1) is used.
        if (gamerMusicVolume == -1) {
            gamerMusicVolume = 1;   // If it is -1 it was use as null
        }

        Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
        Assets.backgroundMusicBasis.setLooping(true);
        Assets.backgroundMusicBasis.play();

        // Cheat and beta mode are switched off on every start, so neither carries over from an
        // earlier run.
        if (gamer.getCheatModeValue()) {
            gamer.setCheatModeValue(!gamer.getCheatModeValue());
        }

        if (gamer.getBetaModeValue()) {
            gamer.setBetaModeValue(!gamer.getBetaModeValue());
        }

        // The main menu is given the larger of the background image height and the screen height,
        // negated, as its starting offsets.
        int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
        if (!gamer.areConditionsAccepted()) {
            // Terms are shown when the conditions were never accepted or were accepted in a
            // version other than TERMS_VERSION; only that version goes straight to the main menu.
            setScreen(new TermsScreen(this, true, null, null));
        } else if (gamer.getAcceptedConditionsVersion().equals(Assets.TERMS_VERSION)) {
            setScreen(new MainMenuScreen(this, 0, 0, -height, -height));
        } else {
            setScreen(new TermsScreen(this, true, null, null));
        }

        // The batch is created after setScreen, so a screen must not use game.batch in its
        // constructor or show().
        batch = new SpriteBatch(); //Dessiner les images à l'écran
        // Statistics are sent once, 3 seconds after startup, on the timer thread, so gamer must
        // already be set here.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                StatisticManager.sendStatistics(gamer.getStatId(), false);
            }
        }, 3);

        // Both buffers are sized to the current window; resize() rebuilds them, so the transition
        // always renders into buffers matching the screen.
        currentScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        nextScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }

    /**
     * Set the app information from gradle to Assets (version and build)
     */
    private void setAppInfo() {
        Properties properties = new Properties();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        System.out.println("******* Reading app info from gradle properties *******");
        try (InputStream stream = loader.getResourceAsStream("properties/app.properties")) {
            properties.load(stream);
        } catch (IOException | NullPointerException e) {
            Assets.VERSION = "Error reading version";
            Assets.BUILD = "Error reading version code";
            System.out.println("ERROR caught: ");
            e.printStackTrace();
            return;
        }

        String appVersion = properties.getProperty("appVersion");
        Assets.VERSION = appVersion;
        System.out.println("APP VERSION: " + appVersion);

        String versionCode = properties.getProperty("appVersionCode");
        Assets.BUILD = versionCode;
        System.out.println("VERSION CODE: " + versionCode);
        System.out.println("*******************************************************");
    }

    /**
     * set up all the screen dimension and ratio infos
     */
    private void setUpScreenStuff() {
        Assets.screenWidth = Gdx.graphics.getWidth(); //La taille du jeu dans Pixel
        Assets.screenHeight = Gdx.graphics.getHeight();
        // Width and height are divided as they are stored in Assets; a 1920x1080 screen gives a
        // ratio of about 1.78.
        Assets.screenRatio = Assets.screenWidth / Assets.screenHeight;
        Assets.headerHeight = Assets.screenHeight * 0.08f;

        // Only ratios wider than 1.34 scale up: 1.78 / 1.34 gives a factor of about 1.33, while
        // anything at or below 1.34 gives 1.
        Assets.screenRatioFactor = Assets.screenRatio > 1.34 ? Assets.screenRatio / 1.34f : 1;
        // A square screen counts as landscape.
        Assets.isLandscapeFormat = Assets.screenHeight > Assets.screenWidth ? false : true;
        System.out.println("Assets isLandscapeFormat: " + Assets.isLandscapeFormat);
        // screenReference is the shorter side and screenReferenceH the longer, whatever the
        // orientation.
        Assets.screenReference = Assets.screenHeight > Assets.screenWidth ? Assets.screenWidth : Assets.screenHeight;
        Assets.screenReferenceH = Assets.screenHeight > Assets.screenWidth ? Assets.screenHeight : Assets.screenWidth;


        Assets.screenRatioFactorDialog = Assets.screenRatio > 1.34 ? 0.90f : 1;

        // In landscape at ratio 1.78, the popup is 0.6 * 0.9 = 54% of the width and its height is
        // 45% of that width; in portrait it is 91% of the width and 35% of the height.
        Assets.popUpWidth = Assets.isLandscapeFormat ? Assets.screenWidth * (0.6f * Assets.screenRatioFactorDialog) : Assets.screenWidth * 0.91f;
        Assets.popUpHeight = Assets.isLandscapeFormat ? Assets.popUpWidth * (0.5f * Assets.screenRatioFactorDialog) : Assets.screenHeight * 0.35f;
    }

    /**
     * Check al the possibility of a desktop version.
     */
    private void CheckIfRunningOnDesktop() {
        String osName = System.getProperty("os.name").toLowerCase();

        Gdx.app.log("info", "++++++++++++ OS NAME: " + osName);

        // Desktop needs both the libGDX desktop backend and one of the listed OS names.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop
                && (osName.contains("windows") || osName.contains("linux") || osName.contains("mac os")
                || osName.contains("sunos") || osName.contains("freebsd"))) {

            Assets.isDesktop = true;
            Gdx.app.log("info", "++++++++++++ We are running a desktop version.");
        }
    }

    /**
     * Read the gamer setting.
     */
    private void readGamerSettings() {
        gamer = new Gamer();
        if (gamer.useTestServer()) {
            Settings.URL_WEBSERVICE = "http://testserver.example/TestWebServices/api/App/";
        }
    }

    /**
     * Called every frame to render the current screen or the running transition.
     * This override the Game (com.badlogic.gdx.Game)
     */
    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();

        if (nextScreen == null) {
            screen.render(delta);
        } else {
            // The transition ends on the first frame after its time runs out: the old screen is
            // hidden, the new one resumed and listeners told.
            if (transitionRunning && currentTransitionTime >= transitionDuration) {
                screen.hide();
                screen = nextScreen;
                screen.resume();
                transitionRunning = false;
                nextScreen = null;
                notifyFinished();
                screen.render(delta); // Just to be sure there is at least one frame with a non-transitioned screen
            } else {
                if (screenTransition == null) { // should not happen as nextScreen is only set when transition is not null but just in case
                    return;
                }


                // Each screen is drawn into its own buffer, so the transition can blend both
                // textures.
                currentScreenFBO.begin();
                screen.render(delta);
                currentScreenFBO.end();


                nextScreenFBO.begin();
                nextScreen.render(delta);
                nextScreenFBO.end();


                // percent runs from 0 up to about 1; time is added after drawing, so the first
                // frame is drawn at 0.
                float percent = currentTransitionTime / transitionDuration;

                screenTransition.render(batch, currentScreenFBO.getColorBufferTexture(), nextScreenFBO.getColorBufferTexture(), percent);
                currentTransitionTime += delta;

            }
        }
    }

    /**
     * Called when the Application is destroyed.
     * This preceded by a call to pause().
     */
    @Override
    public void dispose() {
        System.out.println("Dispose was called = someone told the app to close.");


        // dispose of all the native resources
        batch.dispose();

        // A game still running at shutdown is closed and its statistics recorded, unless its end
        // screen recorded them; challenge counts answers given, the other modes the planned number
        // of questions.
        if (currentGame != null && !currentGame.isStatisticSent()) {
            switch (currentGame.getModus()) {
                case quizz:
                case olympiade:
                case olympiadeExpress:
                    currentGame.stopGame();
                    // currentLevel must be set for these modes, or this line throws while the app
                    // closes.
                    StatGame g = new StatGame(currentGame.getStartTime(), currentGame.getModus().getValue(), currentLevel.id);
                    g.questions = StatQuestion.createArrayFrom(currentGame.getAllAnsweredQuestions());
                    g.endGame(-1, -1, currentGame.getNumberCorrectAnswer(), currentGame.getNumberOfQuestions());
                    break;
                case code:
                    currentGame.stopGame();
                    // Code mode relies on currentGame being an Olympiade.
                    Olympiade oly = (Olympiade) currentGame;
                    g = new StatGame(currentGame.getStartTime(), currentGame.getModus().getValue(), oly.getPresetId());
                    g.questions = StatQuestion.createArrayFrom(currentGame.getAllAnsweredQuestions());
                    g.endGame(-1, -1, currentGame.getNumberCorrectAnswer(), currentGame.getNumberOfQuestions());
                    break;
                case challenge:
                    g = new StatGame(currentGame.getStartTime(), currentGame.getModus().getValue(), currentLevel.id);
                    g.questions = StatQuestion.createArrayFrom(currentGame.getAllAnsweredQuestions());
                    g.endGame(-1, -1, currentGame.getNumberCorrectAnswer(), currentGame.getNbrAnswer());
                    break;
            }
        }
        if (screen != null) {
            screen.hide();
        }
        if (nextScreen != null) {
            nextScreen.hide();
        }
        currentScreenFBO.dispose();
        nextScreenFBO.dispose();
        if (Assets.backgroundMusicBasis.isPlaying()) {
            Assets.backgroundMusicBasis.stop();
        }
        if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
            Assets.backgroundMusicLayerQuiz.stop();
        }

        if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
            Assets.backgroundMusicLayerChallenge.stop();
        }

        if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
            Assets.backgroundMusicLayerOlympiade.stop();
        }
    }

    /**
     * Called when the Application is paused, usually when it's not active or visible on screen.
     */
    @Override
    public void pause() {
        if (screen != null) {
            screen.pause();
        }
        if (nextScreen != null) {
            nextScreen.pause();
        }
        if (Assets.backgroundMusicBasis.isPlaying()) {
            Assets.backgroundMusicBasis.pause();
        }
        if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
            Assets.backgroundMusicLayerQuiz.pause();
        }

        if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
            Assets.backgroundMusicLayerChallenge.pause();
        }

        if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
            Assets.backgroundMusicLayerOlympiade.pause();
        }

        // Each pause ends the statistics session, and resume starts a new one.
        statSession.endSession();
    }

    /**
     * Called when the Application is a resumed from a paused state, usually when it regains focus.
     */
    @Override
    public void resume() {
        if (screen != null) {
            screen.resume();
        }
        if (nextScreen != null) {
            nextScreen.resume();
        }
        statSession = new StatSession();
        // Background music is restarted only outside a game, so each game's own music layers are
        // left as they were.
        if (currentGame == null) {
            float gamerMusicVolume = gamer.getMusicVolume();
            if (gamerMusicVolume == -1) {
                gamerMusicVolume = 1;   // If it is -1 it was use as null 
            }

            Assets.backgroundMusicBasis.setVolume(gamerMusicVolume);
            Assets.backgroundMusicBasis.play();
        }
    }

    /**
     * Called when the screen resized.
     */
    @Override
    public void resize(int width, int height) {
        if (screen != null) {
            screen.resize(width, height);
        }
        if (nextScreen != null) {
            nextScreen.resize(width, height);
        }
        // For a zero size, for example a minimised window, the old buffers are kept, as no new
        // ones can be created.
        if (width < 1 || height < 1) {
            return;
        }
        currentScreenFBO.dispose();
        nextScreenFBO.dispose();
        currentScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        nextScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
    }

    /**
     * Sets the desired screen transition and duration in seconds
     *
     * @param screenTransition screen transition being used
     * @param duration         duration of the transition effect
     */
    public boolean setTransition(ScreenTransition screenTransition, float duration) {
        // A running transition cannot be cleared with null, but it can be replaced with another
        // transition.
        if (transitionRunning && screenTransition == null) {
            return false; // don't allow to blow up old transition while running
        }
        this.screenTransition = screenTransition;
        transitionDuration = duration;
        return true;
    }

    /*
     * Getters and setters
     * */
    @Override
    public Screen getScreen() {
        return screen;
    }

    /**
     * Sets the current screen. {@link Screen#show()} is called on the new screen. Without a transition
     * {@link Screen#hide()} is called on the old screen, otherwise both screens are paused and the transition starts.
     *
     * @param screen the new screen
     */
    @Override
    public void setScreen(Screen screen) {
        // show() runs before the switch, even while another transition is still running.
        screen.show();

        if (transitionRunning) {
            Gdx.app.log(BioApp.class.getSimpleName(), "Changed Screen while transition in progress");
        }

        if (this.screen == null) {
            this.screen = screen;
        } else {
            if (screenTransition == null) {
                // No transitions
                this.screen.hide();
                this.screen = screen;
            } else {
                // With a transition, the new screen waits in nextScreen and render() swaps it in
                // once the time runs out; both screens stay paused until then.
                nextScreen = screen;

                this.screen.pause();
                nextScreen.pause();
                currentTransitionTime = 0;
                transitionRunning = true;
                notifyStarted();
            }
        }

        // Whichever screen is current after the switch is resized; during a transition this is
        // still the old screen.
        this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public Screen getNextScreen() {
        return nextScreen;
    }

    public void addTransitionListener(TransitionListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears the transition and stops it; the listeners stay registered.
     */
    public boolean clearTransition() {
        screenTransition = null;
        transitionRunning = false;
        return true;
    }

    public void clearTransitionListeners() {
        listeners.clear();
    }

    private void notifyFinished() {
        for (TransitionListener transitionListener : listeners) {
            transitionListener.onTransitionFinished();
        }
    }

    private void notifyStarted() {
        for (TransitionListener transitionListener : listeners) {
            transitionListener.onTransitionStart();
        }
    }
}
