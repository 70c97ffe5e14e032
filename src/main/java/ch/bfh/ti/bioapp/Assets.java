/*
 * Central static store for the app's fonts, sounds, textures, skin drawables, screen metrics,
 * content pools and update state, shared by all screens without any instance. Startup runs load():
 * sounds, then fonts sized from screenWidth, screenRatioFactor and isLandscapeFormat, so those
 * must be set first, then content.json and playlist.json, then a silent update. An update is a
 * chain of callbacks. downloadAndUpdateData starts the version request, the questions listener
 * unpacks Version.zip and posts a reload of the main data to the render thread, and that reload
 * starts the playlist download, which rewrites playlist.json and reparses it. Downloaded files
 * live in a per-OS folder under external storage on desktop and in local storage elsewhere, with
 * the bundled internal files as the fallback. The flags isUpdating, updateMainDataStatus,
 * updatePlaylistStatus and isLastUpdateSuccessful are written from the network listeners and from
 * the render thread.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.screen.ImpressumScreen;
import ch.bfh.ti.bioapp.utils.ButtonSize;
import ch.bfh.ti.bioapp.utils.UpdateStatus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Assets {

    /**
     * VERSION is sent as the appVersion parameter and joined with the dataset version for the
     * Impressum screen; BUILD is sent as the build parameter. Both stay empty unless assigned
     * before an update or a data load.
     */
    public static String VERSION ="";
    public static String BUILD ="";
    public final static String TERMS_VERSION ="1.0";

    //fonts
    private static final String CHAR_LIST = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789, .:;!?\u2014'(){}[]|/-+><\u2264\u2265\u00b1=~\u00d6\u00c4\u00dc\u00e9\u00e8\u00e0\u00f6\u00e4\u00ef\u00fc\u00f9\u00a3$\u20ac%^\"\u00a7\u00b0\u03b1\u03b2\u03b3\u0394\u03b4\u03b5\u03bb\u03bc\u00b5\u03c0\u03c1\u03c3\u03c4&\u03a9*#@\u00df\u00ae\u2194\u2192\u2190\u2070\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089\u207a\u207b\u207c\u207d\u207e\u208a\u208b\u208c\u208d\u208e\u1d2c\u1d2e\u1d30\u1d31\u1d33\u1d34\u1d35\u1d36\u1d37\u1d38\u1d39\u1d3a\u1d3c\u1d3e\u1d3f\u1d40\u1d41\u2c7d\u1d42\u1d43\u1d47\u1d9c\u1d48\u1d49\u1da0\u1d4d\u02b0\u2071\u02b2\u1d4f\u02e1\u1d50\u207f\u1d52\u1d56\u02b3\u02e2\u1d57\u1d58\u1d5b\u02b7\u02e3\u02b8\u1dbb\u2090\u2091\u1d62\u2c7c\u2092\u1d63\u1d64\u1d65\u2093\u1d5d\u1d5e\u1d5f\u1dbf\u1da5\u1d60\u1d61\u1d66\u1d67\u1d68\u1d69\u1d6a\u2966";
    /**
     * The three font files are opened as internal files by loadFonts, with one FreeType generator
     * per weight.
     */
    private static final String FONT_FILE_THIN = "FiraSans-Thin.otf";
    private static final String FONT_FILE_BOLD = "FiraSans-SemiBold.otf";
    private static final String FONT_FILE_BOOK = "FiraSans-Book.otf";

    /**
     * baseFileHandle, locale and myBundle are only filled by loadLanguage and stay null until it
     * runs.
     */
    public static FileHandle baseFileHandle;
    public static Locale locale;
    public static I18NBundle myBundle;

    /**
     * Holds -1 until loadMainDataFromJson reads the dataSetVersion of the file it chose. It is
     * sent as currentVersion so the server can answer 304 when nothing is newer; a full reload
     * sends -1 instead.
     */
    public static int currentDataSetVersion = -1;

    /**
     * Chooses the storage for downloaded data: the external folder from getDesktopStoragePath when
     * true, local storage otherwise.
     */
    public static boolean isDesktop = false;

    public static Texture backgroundImage, backgroundParalax;
    public static TextureAtlas txtAtlasMain, txtAtlasCartridge;
    /**
     * The skin starts empty. Skin.getDrawable throws when a name is missing, and
     * loadMainDataFromJson relies on that to drop topics and levels without an icon, so the skin
     * needs its regions before data is loaded or every level is removed.
     */
    public static Skin bioAppSkin = new Skin();
    public static Drawable imgAnswerNotSelected, imgAnswerSelected;
    public static Drawable drawCartridgeLeftTop, drawCartridgeLeftMiddle, drawCartridgeLeftBottom, drawCartridgeCenter, drawCartridgeRightTop, drawCartridgeRightBottom, bottomBarBackground;

    public static BitmapFont font, fontTitle, fontVersion, fontResultTitle, fontTopicLevelTitle, fontButtonSmall, fontTopicLevelCaption, fontQuestion, fontScore, fontNewLevel, fontTerms, fontSmall, fontMessageModalWindows, fontPlaylistCode;

    /**
     * Each pool is replaced by a new parse on every loadMainDataFromJson call, so references kept
     * from an earlier load point to stale data.
     */
    public static TopicPool topics;
    public static LevelPool levels;
    public static SourcePool sources;
    public static QuestionPool questions;
    public static PlaylistPool playlists;

    public static boolean showCompetition = false;

    //sounds
    public static Music backgroundMusicBasis, backgroundMusicLayerQuiz, backgroundMusicLayerChallenge, backgroundMusicLayerOlympiade;

    /**
     * The four music layers are loaded by loadSounds as separate Music streams.
     */
    private static final String SOUND_BACKGROUND_BASIS = "sounds/bio_app_layer1.mp3";
    private static final String SOUND_BACKGROUND_LAYER_QUIZ = "sounds/bio_app_layer2.mp3";
    private static final String SOUND_BACKGROUND_LAYER_CHALLENGE = "sounds/bio_app_layer3.mp3";
    private static final String SOUND_BACKGROUND_LAYER_OLYMPIADE = "sounds/bio_app_layer4.mp3";

    /**
     * SOUND_NEW_LEVEL and SOUND_NEW_HIGHSCORE point to the same file, so soundNewLevel and
     * soundNewHighscore are two Sound instances with the same content.
     */
    public final static String SOUND_ANSWER_CORRECT = "sounds/effects/richtig.wav";
    public final static String SOUND_ANSWER_INCORRECT = "sounds/effects/Falsch.wav";
    public final static String SOUND_RESPONSE_IN = "sounds/effects/Whoosh_1.wav";
    public final static String SOUND_RESPONSE_OUT = "sounds/effects/Whoosh_2.wav";
    public final static String SOUND_LIFE = "sounds/effects/Leben_weg_1.wav";
    public final static String SOUND_NEW_LEVEL = "sounds/effects/nachstesLevel_erreicht.wav";
    public final static String SOUND_NEW_HIGHSCORE = "sounds/effects/nachstesLevel_erreicht.wav";
    public final static String SOUND_PROGRESS = "sounds/effects/PunkteBalken_Riser_1und2.wav";
    public final static String SOUND_JOKER = "sounds/effects/Joker_Jingle.wav";

    /**
     * Effects stay null if their load fails; inside loadSounds a failure leaves every effect after
     * the failing one null as well.
     */
    public static Sound soundAnswerCorrect, soundAnswerIncorrect, soundResponseIn, soundResponseOut,
            soundLife, soundNewLevel, soundNewHighscore, soundProgress, soundJoker;

    //screen data
    public static float screenWidth, screenHeight, screenRatio, headerHeight, screenRatioFactor, screenReference, screenReferenceH;

    public static String osVersion;

    //DATA FILE / FOLDER
    //filenames
    private static final String DATA_JSON_FILE = "content.json";
    /**
     * playlist.json is the file loadPlaylistDataFromJson reads and the name the playlist unzip
     * writes to, whatever the entry inside the archive is called.
     */
    private static final String PLAYLIST_JSON_FILE = "playlist.json";
    private static final String BACKGROUND_IMAGE_FILE = "background.png";
    private static final String BACKGROUND_IMAGE_PARALAX_FILE = "backgroundParalax.png";
    private static final String ATLAS_MAIN_FILE = "bioappTextureUI.atlas";

    //message variables
    public static String jsonMessageTitle = null, jsonMessageText = null;
    /**
     * Filled from message.block in the chosen content.json, false when that key is absent; title
     * and text default to null.
     */
    public static boolean jsonMessageBlock = false;

    public static boolean jsonMessageDisplayed = false;

    //terms variables
    public static String TermsConditionsTitle = "AGB", TermsConditionsText ="Vor der Nutzung von BioApp müssen Sie den Nutzungsbedingungen zustimmen. Sie sind verfügbar unter https://www.quizterms.example/terms und blabla blabla";
    public static boolean TermsConditionsAccepted = false;

    /**
     * Chooses the landscape branch of every font-size formula and the landscape backgrounds and
     * positions of the three dialogs.
     */
    public static boolean isLandscapeFormat = false;

    // updateData variables
    public static UpdateStatus updateMainDataStatus = UpdateStatus.pending, updatePlaylistStatus = UpdateStatus.pending;
    /**
     * isUpdating is set when a download step starts and cleared when that step's listener
     * finishes; the cancelled callbacks leave it unchanged. isLastUpdateSuccessful starts false
     * and reflects the last question update only.
     */
    public static boolean isUpdating = false, isLastUpdateSuccessful;
    /**
     * User-facing German text set on question-update failures; a later successful update does not
     * clear it.
     */
    public static String lastUpdateError;


    // loading dialogs
    public static Dialog dlgInformation, dlgError, dlgSuccess;
    public static final String APP_ICON_32x32 = "bioapp_icon_32x32.png";
    /**
     * popUpWidth and popUpHeight are the preferred size of all three dialogs;
     * screenRatioFactorDialog divides the landscape x position of each.
     */
    public static float screenRatioFactorDialog, popUpWidth, popUpHeight;

    /**
     * Reset at the start of every version request and set when that request gets status -1; while
     * it is set the playlist listener returns without downloading.
     */
    private static boolean isVersionRequestFailed = false;
    /**
     * NO_CONNECTION_TRY_AGAIN is what lastUpdateError receives on HTTP errors, while NO_INTERNET
     * is the text shown in the error dialog for the same cases.
     */
    private static String NO_CONNECTION_TRY_AGAIN = "Der BioApp-Server ist momentan nicht ansprechbar. Bitte versuche es später noch einmal.";
    private static String NO_INTERNET = "Es gab Verbindungsprobleme mit dem Internet, prüfe deine Verbindung und versuche es erneut.";

    public static int BOTTOM_BODY_LIMIT_EXTENSION = 200;

    /**
     * Reads from the internal assets; the returned Texture holds GPU memory that its owner has to
     * dispose.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Loads the atlas and its page textures from the internal assets; the caller owns the result.
     */
    public static TextureAtlas loadTextureAtlas(String atlasFile) {
        return new TextureAtlas(Gdx.files.internal(atlasFile));
    }

    /**
     * Returns a path relative to the external storage root, always with a trailing separator so
     * file names can be appended directly. The OS name is lowercased first, so for example
     * "Windows 10" becomes "windows 10", contains "windows" and yields "AppData\\Local\\BioApp\\".
     * Systems matching neither check use "BioApp/".
     */
    public static String getDesktopStoragePath() {
        String osName = System.getProperty("os.name").toLowerCase();
        if(osName.contains("windows")) {
            return "AppData\\Local\\BioApp\\";
        }
        else if(osName.contains("mac os")) {
            return "Applications/BioApp/";
        }
        else {
            return "BioApp/";
        }
    }

    /**
     * java.io.File and the stream classes need an absolute path, so the external root is prefixed
     * here; the Gdx file handles use the relative form.
     */
    public static String getDesktopStoragePathFull() {
        return Gdx.files.getExternalStoragePath() + getDesktopStoragePath();
    }

    /**
     * The place a downloaded content.json would be, chosen by isDesktop; the file need not exist.
     */
    private static FileHandle getLocalOrExternalMainDataFile() {
        if (isDesktop) {
            return Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE);
        }
        else {
            return Gdx.files.local(DATA_JSON_FILE);
        }
    }

    /**
     * File.mkdir creates only the last folder of the path, so if a parent is missing nothing is
     * created and the success log is skipped.
     */
    private static void createDesktopStorageFolder() {
        File folder = new File(getDesktopStoragePathFull());
        folder.mkdir();

        if (Gdx.files.external(getDesktopStoragePath()).exists()) {
            Gdx.app.log("info", "EXTERNAL STORAGE folder created: " + getDesktopStoragePathFull());
        }
    }

    /**
     * Chooses which content.json to use by comparing dataSetVersion values and then rebuilds the
     * topic, level, source and question pools from it. A newer downloaded file wins; equal
     * versions use the bundled one; an older downloaded file is deleted together with the Images
     * contents and the downloaded playlist. For example internal 12 and local 15 loads local,
     * while internal 15 and local 12 deletes local and loads internal. The app message and
     * currentDataSetVersion are read from the same file before the pools are parsed.
     */
    public static void loadMainDataFromJson() {

        Json json = new Json();
        // No class tags are expected and unknown fields are skipped, which lets the same JSON text
        // be parsed four times into four pool classes, each picking only the fields it declares.
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        json.setOutputType(JsonWriter.OutputType.json);

        FileHandle jsonFileUsed;
        // Both start at 0 but are overwritten below; getDataSetVersion gives -1 for a missing
        // file.
        int jsonVersionInternal = 0, jsonVersionOther = 0;

        // On desktop the storage folder must exist before any download writes into it. The else
        // branch also runs on other platforms and only logs when such a folder happens to exist.
        if(isDesktop && !Gdx.files.external(getDesktopStoragePath()).exists()) {
            Gdx.app.log("info", "Need to create external storage folder for desktop version!");
            createDesktopStorageFolder();
        }
        else if (Gdx.files.external(getDesktopStoragePath()).exists()) {
            Gdx.app.log("info", "EXTERNAL STORAGE folder: " + getDesktopStoragePathFull());
        }

        // Any content.json read here must contain a dataSetVersion parseable as an int, or the
        // exception leaves this method before any pool is replaced.
        jsonVersionInternal = getDataSetVersion(Gdx.files.internal(DATA_JSON_FILE));

        if (isDesktop && Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE).exists()) {
            // jsonVersionOther stays 0 when no downloaded file exists, but that case never reaches
            // the version comparison below, because it needs both files.
            jsonVersionOther = getDataSetVersion(Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE));
        }
        else if (!isDesktop && Gdx.files.local(DATA_JSON_FILE).exists()) {
            jsonVersionOther = getDataSetVersion(Gdx.files.local(DATA_JSON_FILE));
        }

        // logics which json file to load and use
        if (Gdx.files.internal(DATA_JSON_FILE).exists() && getLocalOrExternalMainDataFile().exists()) {
            if(jsonVersionInternal > jsonVersionOther) {
                // The playlist data is deleted too, so the following loadPlaylistDataFromJson
                // falls back to the bundled playlist.json.
                Gdx.app.log("info", "Deleting local/external data because it is older than internal version.");
                //first, deletes old local data
                deleteLocalOrExternalQuestionData();
                deleteLocalOrExternalPlaylistData();

                //second, use internal storage
                Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from INTERNAL STORAGE, because it has a higher data set version. Internal: "
                        + jsonVersionInternal + ", Local: " + jsonVersionOther);
                jsonFileUsed = Gdx.files.internal(DATA_JSON_FILE);
            }
            else if (jsonVersionInternal == jsonVersionOther) {
                Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from INTERNAL STORAGE, because versions are same. Internal: "
                        + jsonVersionInternal + ", Local: " + jsonVersionOther);
                jsonFileUsed = Gdx.files.internal(DATA_JSON_FILE);
            }
            else {
                if (isDesktop) {
                    jsonFileUsed = Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE);
                    Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from EXTERNAL STORAGE, because it has a higher version. Internal: "
                            + jsonVersionInternal + ", External: " + jsonVersionOther);
                } else {
                    jsonFileUsed = Gdx.files.local(DATA_JSON_FILE);
                    Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from LOCAL STORAGE, because it has a higher version. Internal: "
                            + jsonVersionInternal + ", Local: " + jsonVersionOther);
                }
            }
        }
        else if (getLocalOrExternalMainDataFile().exists()) {
            if (isDesktop) {
                jsonFileUsed = Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE);
                Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from EXTERNAL STORAGE, because there is no internal.");
            } else {
                jsonFileUsed = Gdx.files.local(DATA_JSON_FILE);
                Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from LOCAL STORAGE, because there is no internal");
            }
        }
        else {
            jsonFileUsed = Gdx.files.internal(DATA_JSON_FILE);
            Gdx.app.log("info", "Loading " + DATA_JSON_FILE + " from INTERNAL STORAGE, because there is no local/external available.");
        }

        // check if we need to display an app message
        loadAppMessageFromJson(jsonFileUsed);

        // Read again from the chosen file rather than reusing the two versions above, so the
        // stored value always belongs to the file actually parsed.
        currentDataSetVersion = getDataSetVersion(jsonFileUsed);
        Gdx.app.log("info", "++++++++++++ Current data set version: " + currentDataSetVersion);

        // For example VERSION "2.1" and dataset 15 give "2.1.15".
        ImpressumScreen.SetVersion(VERSION + "." + String.valueOf(currentDataSetVersion));

        // The whole file is read once and the same string is parsed for each pool.
        String data = jsonFileUsed.readString("UTF-8");

        topics = json.fromJson(TopicPool.class, data);
        // Topics are ordered by ascending position; Integer.compareTo avoids the overflow a
        // subtraction could produce with extreme values.
        topics.topics.sort(new Comparator<Topic>() {
            @Override
            public int compare(Topic o1, Topic o2) {
                return Integer.valueOf(o1.position).compareTo(o2.position);
            }
        });
        for (final Topic myTopic : topics.topics) {
            // The drawable lookup is posted to the render thread and caught there; a topic whose
            // drawable is missing is removed from the pool.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Gdx.app.log("info","********************** My Topic "+myTopic.name);
                        // The skin is consulted only for topics whose getIcon returns null.
                        if(myTopic.getIcon() == null){
                            Gdx.app.log("warn", "++++++++++++++ CHECK TOPIC NULLL"+myTopic.name + "   " + myTopic.resource+" **** " + myTopic.getId());

                            Gdx.app.log("warn","++++++++++++++ CHECK TOPIC icon"+ myTopic.getIcon());
                            // An empty resource falls back to the topic id, so a topic with
                            // resource "" and id "t1" looks up the drawable "t1".
                            String drawableName = "".equals(myTopic.resource)?myTopic.getId(): myTopic.resource;
                            // The return value is unused; the call exists to throw when the name
                            // is missing, which sends the topic to the catch block.
                            bioAppSkin.getDrawable(drawableName);

                            Gdx.app.log("warn", "++++++++++++++ CHECKLOAD DRAWABLE SUCESSFULL");
                        }
                    }catch (Exception e){
                        Gdx.app.log("info", "no icon for topic " + myTopic.name + " available");
                        topics.topics.removeValue(myTopic,false);
                    }
                }
            });
        }

        levels = json.fromJson(LevelPool.class, data);
        // Levels use the same ascending position order as topics.
        levels.levels.sort(new Comparator<Level>() {
            @Override
            public int compare(Level o1, Level o2) {
                return Integer.valueOf(o1.position).compareTo(o2.position);
            }
        });
        // Levels whose resource names no drawable in the skin are dropped from the pool. A copy
        // is iterated, so a removal skips no level.
        for (final Level myLevel : new Array<Level>(levels.levels)) {
            try {
                // Checked synchronously, unlike the topics, so the level pool is final when this
                // method returns.
                bioAppSkin.getDrawable(myLevel.resource);
            }catch (Exception e){
                Gdx.app.log("info", "no icon for level " + myLevel.name + " available");
                levels.levels.removeValue(myLevel,false);
            }
        }

        // Sources and questions are taken as parsed, with no ordering or filtering.
        sources = json.fromJson(SourcePool.class, data);
        questions = json.fromJson(QuestionPool.class, data);

        Gdx.app.log("info", "++++++++++++ Finished loading data from " + DATA_JSON_FILE);

    }

    /**
     * Reparses the chosen file into a tree to read the optional message object. An exception while
     * reading its fields is logged and leaves already assigned fields in place; a failure of the
     * parse itself is not caught here.
     */
    private static void loadAppMessageFromJson(FileHandle jsonFileUsed) {
        JsonReader jr = new JsonReader();
        JsonValue jv = jr.parse(jsonFileUsed);
        if (jv != null && jv.get("message") != null) {
            try {
                jsonMessageTitle = jv.get("message").getString("title", null);
                jsonMessageText = jv.get("message").getString("text", null);
                jsonMessageBlock = jv.get("message").getBoolean("block", false);
            } catch (Exception e) {
                Gdx.app.log("ERROR", "++++++++++++ Message data inside " + DATA_JSON_FILE + " is corrupted.");
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the downloaded playlist.json for the current platform and falls back to the bundled
     * one. If none exists, playlists keeps its previous value, which is null on the first load.
     */
    private static void loadPlaylistDataFromJson() {
        Json json = new Json();
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        // Configured like the main data parser so the PlaylistPool fields bind the same way.
        json.setOutputType(JsonWriter.OutputType.json);

        FileHandle jsonFileUsed;
        String data = null;

        if (!isDesktop && Gdx.files.local(PLAYLIST_JSON_FILE).exists()) {
            jsonFileUsed = Gdx.files.local(PLAYLIST_JSON_FILE);
            Gdx.app.log("info", "Loading "+ PLAYLIST_JSON_FILE + " from LOCAL STORAGE.");
        }
        else if (isDesktop && Gdx.files.external(getDesktopStoragePath() + PLAYLIST_JSON_FILE).exists()) {
            jsonFileUsed = Gdx.files.external(getDesktopStoragePath() + PLAYLIST_JSON_FILE);
            Gdx.app.log("info", "Loading "+ PLAYLIST_JSON_FILE + " from EXTERNAL STORAGE.");
        }
        else {
            jsonFileUsed = Gdx.files.internal(PLAYLIST_JSON_FILE);
            Gdx.app.log("info", "Loading "+ PLAYLIST_JSON_FILE + " from INTERNAL STORAGE.");
        }

        if (jsonFileUsed.exists()) {
            data = jsonFileUsed.readString();
            playlists = json.fromJson(PlaylistPool.class, data);
        } else {
            Gdx.app.log("warning", "No playlist.json file found!");
        }
        Gdx.app.log("info", "++++++++++++ Finished loading data from " + PLAYLIST_JSON_FILE + "!");
    }

    /**
     * Main data must load first: when the bundled content is newer it deletes the downloaded
     * playlist, and the playlist load then reads the bundled file.
     */
    public static void loadDataFromJson() {
        loadMainDataFromJson();
        loadPlaylistDataFromJson();
    }

    /**
     * Needs screen metrics and isLandscapeFormat set beforehand, because loadFonts sizes from
     * them. The update runs with feedback off and a new Stage, so no dialog is ever added to it,
     * and failures only show up in the status fields.
     */
    public static void load() {

        loadSounds();
        loadFonts();

        loadDataFromJson();

        downloadAndUpdateData(false, new Stage(), false);
    }

    /**
     * Only the two textures and the main atlas are loaded from files; the nine drawables come from
     * bioAppSkin, which must already hold these names, otherwise getDrawable throws and the
     * remaining fields stay unset.
     */
    public static void loadDrawables() {

        backgroundImage = loadTexture(BACKGROUND_IMAGE_FILE);
        backgroundParalax = loadTexture(BACKGROUND_IMAGE_PARALAX_FILE);

        txtAtlasMain = loadTextureAtlas(ATLAS_MAIN_FILE);

        drawCartridgeLeftTop = Assets.bioAppSkin.getDrawable("lblResponseLeftTop");
        drawCartridgeLeftMiddle = Assets.bioAppSkin.getDrawable("lblResponseLeftMiddle");
        drawCartridgeLeftBottom = Assets.bioAppSkin.getDrawable("lblResponseLeftBottom");
        drawCartridgeCenter = Assets.bioAppSkin.getDrawable("lblResponseCenter");
        drawCartridgeRightTop = Assets.bioAppSkin.getDrawable("lblResponseRightTop");
        drawCartridgeRightBottom = Assets.bioAppSkin.getDrawable("lblResponseRightBottom");
        imgAnswerNotSelected = Assets.bioAppSkin.getDrawable("btnSolutionEmpty");
        imgAnswerSelected = Assets.bioAppSkin.getDrawable("btnResponseSelectedPoint");
        bottomBarBackground = Assets.bioAppSkin.getDrawable("bottomBarBackground");

    }

    /**
     * Every size is a fraction of screenWidth truncated to an int. Portrait uses a fixed divisor,
     * so with screenWidth 1080 the body font is 1080 / 11 = 98.18, truncated to 98. Landscape most
     * often divides by divisor times screenRatioFactor, so with screenWidth 1920 and factor 2 the
     * body font is 1920 / 56 = 34.28, truncated to 34. fontTitle ignores the orientation and is
     * screenWidth / 4.
     */
    private static void loadFonts() {

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE_THIN));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only the characters in CHAR_LIST are rasterized, so text using any other character has
        // no glyph in these fonts.
        parameter.characters = CHAR_LIST;

        parameter.size = (int) (screenWidth / 4);
        fontTitle = generator.generateFont(parameter);

        if(isLandscapeFormat){
            parameter.size = (int) (screenWidth / 26 * screenRatioFactor);
        }
        else{
            parameter.size = (int) (screenWidth / 12);
        }
        fontPlaylistCode = generator.generateFont(parameter);

        parameter.size = (int) (screenWidth / 18);
        fontVersion = generator.generateFont(parameter);

        // The semibold generator is reused with one parameter object whose size is changed before
        // each generateFont, so every assignment must precede the font it is meant for.
        FreeTypeFontGenerator generatorBold = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE_BOLD));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterBold = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterBold.characters = CHAR_LIST;

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (18 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 9);
        }
        fontResultTitle = generatorBold.generateFont(parameterBold);

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (28 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 11);
        }
        font = generatorBold.generateFont(parameterBold);

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (30 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 12);
        }
        fontScore = generatorBold.generateFont(parameterBold);

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (30 * screenRatioFactor));
        }
        else {
            parameterBold.size = (int) (screenWidth / 14);
        }
        fontTopicLevelTitle = generatorBold.generateFont(parameterBold);
        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (30 * screenRatioFactor));
        }
        else {
            parameterBold.size = (int) (screenWidth / 16);
        }
        fontButtonSmall = generatorBold.generateFont(parameterBold);

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (48 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 20);
        }
        fontTopicLevelCaption = generatorBold.generateFont(parameterBold);

        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (35 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 20);
        }
        fontNewLevel = generatorBold.generateFont(parameterBold);
        if(isLandscapeFormat){
            parameterBold.size = (int) (screenWidth / (58 * screenRatioFactor));
        }
        else{
            parameterBold.size = (int) (screenWidth / 28);
        }
        fontSmall = generatorBold.generateFont(parameterBold);


        // The book weight provides the terms, question and modal-window fonts.
        FreeTypeFontGenerator generatorBook = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE_BOOK));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterBook = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterBook.characters = CHAR_LIST;

        if(isLandscapeFormat){
            parameterBook.size = (int) (screenWidth / (45 * screenRatioFactor));
        }
        else{
            parameterBook.size = (int) (screenWidth / 20);
        }
        fontTerms = generatorBook.generateFont(parameterBook);

        if(isLandscapeFormat){
            parameterBook.size = (int) (screenWidth / (48 * screenRatioFactor));
        }
        else{
            parameterBook.size = (int) (screenWidth / 16);
        }
        fontQuestion = generatorBook.generateFont(parameterBook);
        // Markup lets question strings switch colours inline with bracket tags such as [RED].
        fontQuestion.getData().markupEnabled = true;

        if(isLandscapeFormat){
            parameterBook.size = (int) (screenWidth / (37 * screenRatioFactor));
        }
        else{
            parameterBook.size = (int) (screenWidth / 20);
        }
        fontMessageModalWindows = generatorBook.generateFont(parameterBook);

        // Fonts already generated keep their own textures, so disposing the generator does not
        // affect them.
        generatorBook.dispose();
    }

    /**
     * Music and effects are loaded in separate try blocks, so a failing music file does not stop
     * the effects from loading; inside each block everything after the failing file stays null.
     */
    private static void loadSounds() {

        try {
            //music
            backgroundMusicBasis = Gdx.audio.newMusic(Gdx.files.internal(SOUND_BACKGROUND_BASIS));
            backgroundMusicLayerQuiz = Gdx.audio.newMusic(Gdx.files.internal(SOUND_BACKGROUND_LAYER_QUIZ));
            backgroundMusicLayerChallenge = Gdx.audio.newMusic(Gdx.files.internal(SOUND_BACKGROUND_LAYER_CHALLENGE));
            backgroundMusicLayerOlympiade = Gdx.audio.newMusic(Gdx.files.internal(SOUND_BACKGROUND_LAYER_OLYMPIADE));
            }
            catch (Exception e) {
            Gdx.app.log("warning", "music NOT loaded");
            Gdx.app.log("warning", "" + e.getStackTrace());
        }

        try {
            //effects
            soundAnswerCorrect = Gdx.audio.newSound(Gdx.files.internal(SOUND_ANSWER_CORRECT));
            soundAnswerIncorrect = Gdx.audio.newSound(Gdx.files.internal(SOUND_ANSWER_INCORRECT));
            soundResponseIn = Gdx.audio.newSound(Gdx.files.internal(SOUND_RESPONSE_IN));
            soundResponseOut = Gdx.audio.newSound(Gdx.files.internal(SOUND_RESPONSE_OUT));
            soundLife = Gdx.audio.newSound(Gdx.files.internal(SOUND_LIFE));
            soundNewLevel = Gdx.audio.newSound(Gdx.files.internal(SOUND_NEW_LEVEL));
            soundNewHighscore = Gdx.audio.newSound(Gdx.files.internal(SOUND_NEW_HIGHSCORE));
            soundProgress = Gdx.audio.newSound(Gdx.files.internal(SOUND_PROGRESS));
            soundJoker =  Gdx.audio.newSound(Gdx.files.internal(SOUND_JOKER));
        }
        catch (Exception e) {
            Gdx.app.log("warning", "sounds NOT loaded");
            Gdx.app.log("warning", "" + e.getStackTrace());
        }

    }

    public void dispose() {

        font.dispose();
        fontTitle.dispose();

    }

    /**
     * Asks the server for content newer than currentDataSetVersion (or -1 on a full reload) and
     * acts on the status code. 304 marks noUpdate and goes straight to the playlist step; 302,
     * 404, 500 and a null body mark an error and stop the chain; -1 reruns this method with the
     * same arguments. Any other status treats the body as a zip that is written, unpacked into the
     * storage folder and deleted, after which the main data is reloaded on the render thread and
     * the playlist step follows.
     */
    private static void downloadAndUpdateQuestions(boolean feedback, Stage stage, boolean isFullReload) {
        isVersionRequestFailed = false;
        isUpdating = true;
        // The parameters are copied into finals so the anonymous listener and the posted runnable
        // can read them.
        final Boolean needFeedback = feedback;
        final Stage stageBody = stage;
        int dataSetVersion = 0;

        if (isFullReload) {
            // -1 tells the server the app has no data, so the full set is sent; for example
            // current version 15 with isFullReload true still sends currentVersion=-1.
            dataSetVersion = -1;
        } else {
            dataSetVersion = currentDataSetVersion;
        }

        // Besides the versions, the query carries the application type lowercased, for example
        // "android", and Gdx.app.getVersion().
        final String versionUrl = Settings.URL_WEBSERVICE + "Version?SecretKey=" + Settings.SECRET_KEY +
        "&currentVersion=" + dataSetVersion +
                "&OS=" + Gdx.app.getType().toString().toLowerCase() +
                "&OSVersion="+ Gdx.app.getVersion() +
                "&appVersion="+ VERSION +
                "&build="+ BUILD;
        // secret key is masked in the logged URL
        final String versionUrlLog = versionUrl.replaceAll("SecretKey=[^&]*", "SecretKey=***");

        Gdx.app.log("info", "Version.zip URL: " + versionUrlLog);

        Net.HttpRequest httpRequestVersion;
        httpRequestVersion = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequestVersion.setUrl(versionUrl);
        Gdx.net.sendHttpRequest(httpRequestVersion, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                System.out.println("HTTP RESPONSE Status Code Version.zip: " + httpResponse.getStatus().getStatusCode());
                // Not modified: the in-memory pools already match, so no reload is posted and only
                // the playlist step runs.
                if (httpResponse.getStatus().getStatusCode() == 304) { // No Update available, since its not modified
                    Gdx.app.log("info", "No update available Dataset up to date!!!!!!!!");
                    updateMainDataStatus = UpdateStatus.noUpdate;
                    isLastUpdateSuccessful = true;
                    isUpdating = false;
                    downloadAndUpdatePlaylists(isFullReload);
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 302) { // Http vs Https
                    Gdx.app.log("warn", "Https required: " + versionUrlLog);
                    updateMainDataStatus = UpdateStatus.error;
                    isLastUpdateSuccessful = false;
                    lastUpdateError = NO_CONNECTION_TRY_AGAIN;
                    isUpdating = false;
                    if(needFeedback){
                        displayErrorMessage(NO_INTERNET, stageBody);
                    }
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 404) { // Bad URL
                    Gdx.app.log("warn", "Bad URL: " + versionUrlLog);
                    updateMainDataStatus = UpdateStatus.error;
                    isLastUpdateSuccessful = false;
                    lastUpdateError = NO_CONNECTION_TRY_AGAIN;
                    isUpdating = false;
                    if(needFeedback){
                        displayErrorMessage(NO_INTERNET,stageBody);
                    }
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 500) { // Server internal error
                    Gdx.app.log("error", "internal server error: " + httpResponse.getResultAsString());
                    updateMainDataStatus = UpdateStatus.error;
                    isLastUpdateSuccessful = false;
                    isUpdating = false;
                    lastUpdateError = NO_CONNECTION_TRY_AGAIN;
                    if(needFeedback){
                        displayErrorMessage(NO_INTERNET,stageBody);
                    }
                    return;
                }
                else if(httpResponse.getStatus().getStatusCode() == -1){ // Connection error, because of timeout or closed connection
                    // No retry counter is kept: each -1 answer sends a new request with the same
                    // arguments.
                    isVersionRequestFailed = true;
                    System.out.println("We received -1. We try to call server again for Version.zip");
                    downloadAndUpdateQuestions(feedback, stage, isFullReload);
                    return;
                }

                InputStream is = httpResponse.getResultAsStream();
                if(is == null) {
                    Gdx.app.log("warn", "InputStream is null");
                    updateMainDataStatus = UpdateStatus.error;
                    isLastUpdateSuccessful = false;
                    isUpdating = false;
                    lastUpdateError = NO_CONNECTION_TRY_AGAIN;
                    if(needFeedback){
                        displayErrorMessage(NO_INTERNET, stageBody);
                    }
                    return;
                }

                // A full reload clears content.json and the Images contents only once a body has
                // arrived, so a failed request leaves the old data in place.
                if (isFullReload) {
                    deleteLocalOrExternalQuestionData();
                }

                // write(false) truncates any Version.zip left by an earlier run instead of
                // appending to it.
                OutputStream outputStream = null;
                if(Assets.isDesktop){
                    outputStream = Gdx.files.external(getDesktopStoragePath() + "Version.zip").write(false);
                }
                else{
                    outputStream = Gdx.files.local("Version.zip").write(false);
                }

                String file_name = "Version.zip";
                byte[] bytes = new byte[1024];
                int count = -1;
                try {
                    while((count = is.read(bytes, 0, bytes.length)) != -1) {
                        outputStream.write(bytes, 0, count);
                    }
                    // The writer is closed before the same file is reopened for reading, so every
                    // copied byte is on disk when the unzip starts.
                    outputStream.close();

                    Gdx.app.log("info", "Try to unzip " + file_name);
                    FileInputStream fileInputStream;
                    if(isDesktop) {
                        fileInputStream = new FileInputStream(getDesktopStoragePathFull() + file_name);
                    } else {
                        fileInputStream = new FileInputStream(Gdx.files.getLocalStoragePath() + file_name);
                    }

                    // The logged path is the desktop one on every platform; the stream above opens
                    // the platform's real location.
                    Gdx.app.log("info", "Path: " + getDesktopStoragePathFull() + file_name);
                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fileInputStream));
                    try {
                        ZipEntry entry;
                        int BUFFER = 2048;

                        // Entries are processed in archive order; an exception on any entry
                        // abandons the rest and marks the update as failed.
                        while ((entry = zis.getNextEntry()) != null) {
                            byte data[] = new byte[BUFFER];
                            String name = entry.getName();
                            String baseFolder = isDesktop ? getDesktopStoragePathFull() : Gdx.files.getLocalStoragePath();
                            // Both paths are canonicalized, so an entry name such as "../x.json"
                            // that resolves outside the storage folder aborts the unzip before
                            // anything of it is written.
                            if (!isInsideFolder(baseFolder, baseFolder + name)) {
                                throw new IOException("Invalid entry in Version.zip: " + name);
                            }

                            //generated just for excluded folder in zip
                            String dirPart = null;
                            // For "Images/abc.png" the folder part is "Images"; a name without a
                            // slash has none.
                            int s = name.lastIndexOf("/");
                            if(s == -1) {
                                dirPart = null;
                            }
                            else{
                                dirPart = name.substring(0, s);
                            }

                            // Directory entries only create the folder; no file is written for
                            // them.
                            if (entry.isDirectory()) {
                                File d;
                                if(isDesktop) {
                                    d = new File(getDesktopStoragePathFull(), name);
                                } else {
                                    d = new File(Gdx.files.getLocalStoragePath(), name);
                                }
                                if(!d.exists())
                                    d.mkdirs();
                                continue;
                            }

                            // Archives may list a file without its folder entry, so the parent is
                            // created here before the file is opened.
                            if(dirPart != null){
                                File d;
                                if(isDesktop) {
                                    d = new File(getDesktopStoragePathFull(), dirPart);
                                } else {
                                    d = new File(Gdx.files.getLocalStoragePath(), dirPart);
                                }
                                if(!d.exists())
                                    d.mkdirs();
                            }

                            // Entries without a dot are stored as PNG images, for example
                            // "Images/abc" becomes "Images/abc.png". The suffix only changes the
                            // file name, not its folder.
                            if (name.lastIndexOf(".") < 0) {
                                name = name + ".png";
                            }

                            FileOutputStream fileOutputStream;
                            if(isDesktop) {
                                fileOutputStream = new FileOutputStream(getDesktopStoragePathFull() + name);
                            } else {
                                fileOutputStream = new FileOutputStream(Gdx.files.getLocalStoragePath() + name);
                            }

                            // Closing the buffered stream also closes the underlying
                            // FileOutputStream.
                            BufferedOutputStream dest = new BufferedOutputStream(fileOutputStream, BUFFER);

                            int countZip;
                            while ((countZip = zis.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, countZip);
                            }

                            dest.flush();
                            dest.close();

                            //special for deleted.json
                            if(name.equals("Images/deleted.json")){
                                // Images/deleted.json lists image ids to remove; the match is
                                // exact, so a differently spelled path is extracted as an ordinary
                                // file. Each id becomes Images\id.png under the storage folder,
                                // and ids that resolve outside that folder are skipped.
                                JsonReader jr = new JsonReader();
                                JsonValue jv;
                                if(isDesktop) {
                                    jv = jr.parse(Gdx.files.external(getDesktopStoragePath() + name.replace("//","\\")));
                                }else{
                                    jv = jr.parse(Gdx.files.local(name.replace("//","\\")));
                                }
                                // The file must be a JSON array of strings; anything else throws
                                // and ends the unzip as a failure.
                                String[] filesToDelete = jv.asStringArray();
                                for(String fileToDelete: filesToDelete){
                                    String pathToDelete = baseFolder + "Images\\" + fileToDelete + ".png";
                                    if (!isInsideFolder(baseFolder, pathToDelete)) {
                                        continue;
                                    }
                                    if(isDesktop){
                                        new File(getDesktopStoragePathFull() + "Images\\" + fileToDelete + ".png").delete();
                                    }
                                    else{
                                        new File(Gdx.files.getLocalStoragePath() + "Images\\" + fileToDelete + ".png").delete();
                                    }
                                }
                            }

                        }
                        // Status becomes completed only after every entry has been written.
                        Gdx.app.log("info", "++++++++++++ Finished unzipping!");
                        updateMainDataStatus = UpdateStatus.completed;
                        isLastUpdateSuccessful = true;

                    } catch(Exception e) {
                        Gdx.app.log("Error", "Error while unzipping Version.zip.");
                        updateMainDataStatus = UpdateStatus.error;
                        isLastUpdateSuccessful = false;
                    }
                    finally {
                        // The finally block runs on success and failure alike, so the archive
                        // handles are released before the zip file is deleted below.
                        fileInputStream.close();
                        zis.close();
                    }
                    // Version.zip and deleted.json are removed whether or not the unzip succeeded;
                    // File.delete reports failure by returning false, so the catch only sees
                    // unexpected exceptions.
                    try{
                        if(isDesktop){
                            new File(getDesktopStoragePathFull() + "Version.zip").delete();
                            new File(getDesktopStoragePathFull() + "Images\\deleted.json").delete();
                        }
                        else{
                            new File(Gdx.files.getLocalStoragePath() + "Version.zip").delete();
                            new File(Gdx.files.getLocalStoragePath() + "Images\\deleted.json").delete();
                        }
                    }
                    catch (Exception e){
                        Gdx.app.log("warn", "Oups: error delete files");
                    }
                } catch (IOException e) {
                    Gdx.app.log("warn"," ERROR Oups: " + e.getMessage());
                    updateMainDataStatus = UpdateStatus.error;
                    isLastUpdateSuccessful = false;
                    lastUpdateError = "Du bist nicht mit dem Internet verbunden. Stelle sicher, dass du eine Internetverbindung hast!";
                    if(needFeedback){
                        displayErrorMessage("Es gab Verbindungsprobleme mit dem Internet, prüfe deine Verbindung und versuche es erneut.", stageBody);
                    }
                }
                // The main data is reloaded even after a failed download or unzip, so the
                // in-memory pools always reflect what is on disk. A failure here is only logged.
                // isUpdating is cleared and the playlist download follows either way. This runs on
                // the render thread, which reads the pools and the stage.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            loadMainDataFromJson();
                            // The success dialog needs both a requested feedback and a successful
                            // unzip; a 304 answer returns earlier and never shows it.
                            if(needFeedback && isLastUpdateSuccessful){
                                displaySuccessMessage("Dein Fragenset wurde erfolgreich aktualisiert!", stageBody);
                            }
                        } catch (Exception e){
                            Gdx.app.log("warn", "Oups: error loadDataFromJson");
                        }
                        isUpdating = false;
                        downloadAndUpdatePlaylists(isFullReload);
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("warn", "No connection!: " + t.toString());
                updateMainDataStatus = UpdateStatus.error;
                isLastUpdateSuccessful = false;
                lastUpdateError = "Du bist nicht mit dem Internet verbunden. Stelle sicher, dass du eine Internetverbindung hast!";
                if(needFeedback) {
                    displayErrorMessage("Es gab Verbindungsprobleme mit dem Internet, prüfe deine Verbindung und versuche es erneut.", stageBody);
                }
                isUpdating = false;
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Downloads the preset playlists without sending a version, writes the body to Playlist.zip
     * and extracts it into playlist.json, then reparses it on the render thread. Error statuses
     * and a null body only log and clear isUpdating; updatePlaylistStatus is changed only after a
     * body was received or on network failure.
     */
    private static void downloadAndUpdatePlaylists(boolean isFullReload) {
        isUpdating = true;

        final String playlistUrl = Settings.URL_WEBSERVICE + "preset?SecretKey=" + Settings.SECRET_KEY;
        // secret key is masked in the logged URL
        final String playlistUrlLog = playlistUrl.replaceAll("SecretKey=[^&]*", "SecretKey=***");
        Gdx.app.log("info", "Playlist.zip URL: " + playlistUrlLog);

        Net.HttpRequest httpRequestPlaylist;
        httpRequestPlaylist = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequestPlaylist.setUrl(playlistUrl);
        Gdx.net.sendHttpRequest(httpRequestPlaylist, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                System.out.println("HTTP RESPONSE Status Code Playlist.zip: " + httpResponse.getStatus().getStatusCode());
                if (httpResponse.getStatus().getStatusCode() == 304) { // No Update available, since its not modified
                    Gdx.app.log("info", "No update for preset data available");
                    isUpdating = false;
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 302) { // Http vs Https
                    Gdx.app.log("warn", "HTTPS required: " + playlistUrlLog);
                    isUpdating = false;
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 404) { // Bad URL
                    Gdx.app.log("warn", "Bad URL for preset data: " + playlistUrlLog);
                    isUpdating = false;
                    return;
                } else if (httpResponse.getStatus().getStatusCode() == 500) { // Server internal error
                    Gdx.app.log("error", "Internal server error for preset data: " + httpResponse.getResultAsString());
                    isUpdating = false;
                    return;
                }
                else if (httpResponse.getStatus().getStatusCode() == -1 || isVersionRequestFailed){ // Connection error, because of timeout or closed connection)
                    System.out.println("We don't try to reach server again for Playlist.zip.");
                    isUpdating = false;
                    return;
                }

                InputStream is = httpResponse.getResultAsStream();
                if(is == null) {
                    Gdx.app.log("warn", "InputStream is null from " + playlistUrlLog);
                    isUpdating = false;
                    return;
                }

                // The downloaded playlist.json is removed only after a body has arrived.
                if (isFullReload) {
                    deleteLocalOrExternalPlaylistData();
                }

                final String file_name = "Playlist.zip";

                OutputStream outputStream = null;
                if(Assets.isDesktop) {
                    outputStream = Gdx.files.external(getDesktopStoragePath() + file_name).write(false);
                } else {
                    outputStream = Gdx.files.local(file_name).write(false);
                }

                byte[] bytes = new byte[1024];
                int count = -1;
                try {
                    while ((count = is.read(bytes, 0, bytes.length)) != -1) {
                        outputStream.write(bytes, 0, count);
                    }
                    outputStream.close();

                    Gdx.app.log("info", "Try to unzip playlist file...");
                    FileInputStream fileInputStream;
                    if (isDesktop) {
                        fileInputStream = new FileInputStream(getDesktopStoragePathFull() + file_name);
                    } else {
                        fileInputStream = new FileInputStream(Gdx.files.getLocalStoragePath() + file_name);
                    }

                    Gdx.app.log("info", "Path: " + getDesktopStoragePathFull() + file_name);
                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fileInputStream));
                    try {
                        ZipEntry entry;
                        int BUFFER = 2048;

                        // Every entry, whatever its name, is written to playlist.json, so with
                        // several entries only the last one's content remains.
                        while ((entry = zis.getNextEntry()) != null) {
                            byte data[] = new byte[BUFFER];
                            String name = entry.getName();
                            Gdx.app.log("info", "Working on file: " + name);

                            FileOutputStream fileOutputStream;
                            if (isDesktop) {
                                fileOutputStream = new FileOutputStream(getDesktopStoragePathFull() + "playlist.json");
                            } else {
                                fileOutputStream = new FileOutputStream(Gdx.files.getLocalStoragePath() + "playlist.json");
                            }

                            BufferedOutputStream dest = new BufferedOutputStream(fileOutputStream, BUFFER);
                            int countZip;
                            while ((countZip = zis.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, countZip);
                            }
                            dest.flush();
                            dest.close();
                        }

                        // The playlists are reparsed right after extraction, on the render thread,
                        // which reads them, so the pool reflects the new file before the status
                        // turns completed. isUpdating is cleared there only after the reread, so
                        // a task that finds it cleared sees the new playlists.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadPlaylistDataFromJson();
                                    updatePlaylistStatus = UpdateStatus.completed;
                                } catch (Exception e) {
                                    Gdx.app.log("warn", "Oups: error reading playlist data");
                                    updatePlaylistStatus = UpdateStatus.error;
                                }
                                isUpdating = false;
                            }
                        });
                        // The finally block still runs before this return completes, so the
                        // streams are closed and the zip deleted while the posted reparse waits
                        // for the render thread; isUpdating is cleared by that runnable, not
                        // below.
                        return;
                    } catch (Exception e) {
                        Gdx.app.log("warn", "Oups: error unzip playlist data");
                        updatePlaylistStatus = UpdateStatus.error;

                    } finally {
                        fileInputStream.close();
                        zis.close();
                        (new File(getDesktopStoragePathFull() + file_name)).delete();
                    }
                } catch (IOException e) {
                    Gdx.app.log("warn", "Oups (by update preset data):" + e.getMessage());
                    updatePlaylistStatus = UpdateStatus.error;
                }
                // Reached only after an unzip or copy failure, since success returns earlier.
                isUpdating = false;
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("warn", "No connection for preset data download: " + t.toString());
                updatePlaylistStatus = UpdateStatus.error;
                isUpdating = false;
            }

            @Override
            public void cancelled() {
            }

        });
    }

    /**
     * Public entry of the update chain; isUpdating is raised before the first request so callers
     * see an update running at once.
     */
    public static void downloadAndUpdateData(boolean feedback, Stage stage, boolean isFullReload) {
        isUpdating = true;

        Gdx.app.log("info", "Version DataSet before update: " + currentDataSetVersion);

        downloadAndUpdateQuestions(feedback, stage, isFullReload);
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. A separator is appended to
     * the base so that a base ending in "app" does not accept a sibling such as "app2/x". An empty
     * base means the working directory. Throws IOException when a path cannot be canonicalized.
     */
    private static boolean isInsideFolder(String baseFolder, String path) throws IOException {
        String base = new File(baseFolder.isEmpty() ? "." : baseFolder).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base);
    }

    /**
     * Returns -1 for a null or missing file. dataSetVersion is read as a string and parsed, so a
     * quoted "15" or an integer 15 both give 15, while a missing key or a non-integer value
     * throws.
     */
    private static int getDataSetVersion(FileHandle file) {
        if (file != null && file.exists()) {

            JsonReader jr = new JsonReader();
            JsonValue jv = jr.parse(file);

            return Integer.parseInt(jv.getString("dataSetVersion"));
        }
        else {
            return -1;
        }

    }

    /**
     * The bundle is built from the internal files under language/MyBundle for the default locale;
     * I18NBundle uses the base file when no file for that locale exists.
     */
    public static void loadLanguage(){
        baseFileHandle = Gdx.files.internal("language/MyBundle");
        locale = Locale.getDefault();
        myBundle = I18NBundle.createBundle(baseFileHandle, locale);
    }

    /**
     * Removes the downloaded content.json and the files inside Images; emptyDirectory keeps the
     * Images folder itself.
     */
    private static void deleteLocalOrExternalQuestionData() {

        if (Assets.isDesktop) {
            if (Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE).exists()) {
                FileHandle file = Gdx.files.external(getDesktopStoragePath() + DATA_JSON_FILE);
                file.delete();
                Gdx.app.log("info", "++++++++++++ Deleted content.json in EXTERNAL storage.");
            }
            // delete files in directory
            if (Gdx.files.external(getDesktopStoragePath() + "Images").isDirectory()) {
                FileHandle dir = Gdx.files.external(getDesktopStoragePath() + "Images");
                dir.emptyDirectory();
                Gdx.app.log("info", "++++++++++++ Deleted files inside Images folder in EXTERNAL storage.");
            }
        }
        else { //android and ios
            if (Gdx.files.local(DATA_JSON_FILE).exists()) {
                FileHandle file = Gdx.files.local(DATA_JSON_FILE);
                file.delete();
                Gdx.app.log("info", "++++++++++++ Deleted content.json in LOCAL storage.");
            }
            //delete files in directory
            if (Gdx.files.local("Images").isDirectory()) {
                FileHandle dir = Gdx.files.local("Images");
                dir.emptyDirectory();
                Gdx.app.log("info", "++++++++++++ Deleted files inside Images folder in LOCAL storage.");
            }
        }

    }

    /**
     * Only playlist.json is removed; there is no playlist image folder to clear.
     */
    private static void deleteLocalOrExternalPlaylistData() {

        if (Assets.isDesktop) {
            if (Gdx.files.external(getDesktopStoragePath() + PLAYLIST_JSON_FILE).exists()) {
                FileHandle file = Gdx.files.external(getDesktopStoragePath() + PLAYLIST_JSON_FILE);
                file.delete();
                Gdx.app.log("info", "++++++++++++ Deleted playlist.json in EXTERNAL storage.");
            }
        }
        else { //android and ios
            if (Gdx.files.local(PLAYLIST_JSON_FILE).exists()) {
                FileHandle file = Gdx.files.local(PLAYLIST_JSON_FILE);
                file.delete();
                Gdx.app.log("info", "++++++++++++ Deleted playlist.json in LOCAL storage.");
            }

        }

    }

    /**
     * Builds a new modal dialog on each call, replaces dlgInformation and adds it to the given
     * stage, so it must run on the render thread. In portrait it sits at x = 4.5% of screenWidth,
     * for example 48.6 for 1080, and y = 55% of screenHeight; in landscape x is 0.2 × screenWidth
     * / screenRatioFactorDialog and y centers the dialog vertically.
     */
    public static void displayInformationMessage(Stage stage) {
        Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = fontTopicLevelCaption;
        ws.titleFontColor = Color.WHITE;
        ws.background = Assets.isLandscapeFormat ? Assets.bioAppSkin.getDrawable("windowsModalLandscape") : Assets.bioAppSkin.getDrawable("windowsModal");
        ws.stageBackground = Assets.bioAppSkin.getDrawable("windowsModal_background");

        // The size overrides make the layout use popUpWidth and popUpHeight whatever the content
        // measures.
        Assets.dlgInformation = new Dialog("", ws) {
            @Override
            public float getPrefWidth() {
                return popUpWidth;
            }
            @Override
            public float getPrefHeight() {
                return popUpHeight;
            }
        };
        Assets.dlgInformation.setModal(true);
        Assets.dlgInformation.setMovable(false);
        Assets.dlgInformation.setResizable(false);

        Label lblMessageCaption = new Label("Die Aktualisierung hat begonnen. Bitte habe einen Moment Geduld.",
                new Label.LabelStyle(fontMessageModalWindows, Settings.FONT_COLOR_GREEN_TITLE));
        lblMessageCaption.setWrap(true);
        lblMessageCaption.setAlignment(Align.center);

        Assets.dlgInformation.getTitleLabel().setText("Aktualisierung");
        Assets.dlgInformation.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
        Assets.dlgInformation.getTitleLabel().pack();
        Assets.dlgInformation.getTitleTable().pack();
        // The title padding scales with screen width and popup height so it lines up with the
        // background art at any resolution.
        Assets.dlgInformation.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(Assets.popUpHeight * 0.171f);

        Assets.dlgInformation.getContentTable().setWidth(Assets.popUpWidth);
        Assets.dlgInformation.getContentTable().padTop(Assets.screenHeight * 0.06f).add(lblMessageCaption).width(Assets.popUpWidth * 0.9f).center();

        stage.addActor(Assets.dlgInformation);

        float dlgPositionX = Assets.screenWidth * (Assets.isLandscapeFormat ? 0.2f / Assets.screenRatioFactorDialog : 0.045f);
        float dlgPositionY = Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f - Assets.dlgInformation.getPrefHeight() * 0.5f : Assets.screenHeight * 0.55f;
        Assets.dlgInformation.show(stage).setPosition(dlgPositionX, dlgPositionY);
    }

    /**
     * Requires dlgInformation to have been created by displayInformationMessage; hide, cancel and
     * remove detach it from its stage.
     */
    private static void closeInformationMessage() {
        Assets.dlgInformation.hide();
        Assets.dlgInformation.cancel();
        Assets.dlgInformation.remove();
    }

    /**
     * The HTTP listeners call this on the network thread, so the dialog is built on the render
     * thread, which draws the stage.
     */
    private static void displayErrorMessage(final String informationForUser, final Stage stage) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(informationForUser, stage);
            }
        });
    }

    /**
     * Closes the information dialog first, then builds and shows a modal error dialog with the
     * given text and a close button. Runs on the render thread through displayErrorMessage.
     */
    private static void showErrorMessage(String informationForUser, final Stage stage) {
        closeInformationMessage(); //make sure, information message is gone
        Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = fontTopicLevelCaption;
        ws.titleFontColor = Color.WHITE;
        ws.background = Assets.bioAppSkin.getDrawable(Assets.isLandscapeFormat ? "windowsModalLandscape_red" : "windowsModal_red");
        ws.stageBackground = Assets.bioAppSkin.getDrawable("windowsModal_background");

        Assets.dlgError = new Dialog("", ws) {
            @Override
            public float getPrefWidth() {
                return popUpWidth;
            }
            @Override
            public float getPrefHeight() {
                return popUpHeight;
            }
        };
        Assets.dlgError.setModal(true);
        Assets.dlgError.setMovable(false);
        Assets.dlgError.setResizable(false);

        BioAppButton btnClose = new BioAppButton(Assets.bioAppSkin, ButtonSize.middle, "Schliessen", "iconCross");
        // Returning true from touchDown marks the touch as handled, and the dialog is closed at
        // once on press.
        btnClose.addListener(new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                Assets.dlgError.hide();
                Assets.dlgError.cancel();
                Assets.dlgError.remove();
                return true;
            }
        });

        Label lblMessageCaption = new Label(informationForUser,
                new Label.LabelStyle(fontMessageModalWindows,Settings.FONT_COLOR_RED_SCORE));
        lblMessageCaption.setWrap(true);
        lblMessageCaption.setAlignment(Align.center);

        // Both tables are cleared so only the label and close button added below are shown.
        Assets.dlgError.getContentTable().clearChildren();
        Assets.dlgError.getButtonTable().clearChildren();

        Assets.dlgError.getTitleLabel().setText("Aktualisierung fehlgeschlagen");
        Assets.dlgError.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
        Assets.dlgError.getTitleLabel().pack();
        Assets.dlgError.getTitleTable().pack();
        Assets.dlgError.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(Assets.popUpHeight * 0.171f);

        Assets.dlgError.getContentTable().setWidth(Assets.popUpWidth);
        Assets.dlgError.getContentTable().padTop(Assets.screenHeight * 0.06f).add(lblMessageCaption).width(Assets.popUpWidth * 0.9f).center();

        Assets.dlgError.getButtonTable().add(btnClose).center().width(btnClose.getWidth()).padBottom(Assets.screenHeight * 0.015f);

        stage.addActor(Assets.dlgError);

        float dlgPositionX = Assets.screenWidth * (Assets.isLandscapeFormat ? 0.2f / Assets.screenRatioFactorDialog : 0.045f);
        float dlgPositionY = Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f - Assets.dlgError.getPrefHeight() * 0.5f : Assets.screenHeight * 0.55f;
        Assets.dlgError.show(stage).setPosition(dlgPositionX, dlgPositionY);
    }

    /**
     * Called from the posted reload runnable, so it already runs on the render thread; like the
     * error dialog it first closes the information dialog.
     */
    private static void displaySuccessMessage(String informationForUser, final Stage stage) {
        closeInformationMessage(); //make sure, information message is gone
        Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = fontTopicLevelCaption;
        ws.titleFontColor = Color.WHITE;
        // The same background as the information dialog, while the error dialog uses the red
        // variants.
        ws.background = Assets.bioAppSkin.getDrawable(Assets.isLandscapeFormat ? "windowsModalLandscape" : "windowsModal");
        ws.stageBackground = Assets.bioAppSkin.getDrawable("windowsModal_background");

        Assets.dlgSuccess = new Dialog("", ws) {
            @Override
            public float getPrefWidth() {
                return popUpWidth;
            }
            @Override
            public float getPrefHeight() {
                return popUpHeight;
            }
        };
        Assets.dlgSuccess.setModal(true);
        Assets.dlgSuccess.setMovable(false);
        Assets.dlgSuccess.setResizable(false);

        BioAppButton btnClose = new BioAppButton(Assets.bioAppSkin, ButtonSize.middle, "Schliessen", "iconCross");
        btnClose.addListener(new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                Assets.dlgSuccess.hide();
                Assets.dlgSuccess.cancel();
                Assets.dlgSuccess.remove();
                return true;
            }
        });

        Label lblMessageCaption = new Label(informationForUser,
                new Label.LabelStyle(fontMessageModalWindows, Settings.FONT_COLOR_GREEN_TITLE));
        lblMessageCaption.setWrap(true);
        lblMessageCaption.setAlignment(Align.center);

        Assets.dlgSuccess.getContentTable().clearChildren();
        Assets.dlgSuccess.getButtonTable().clearChildren();

        Assets.dlgSuccess.getTitleLabel().setText("Aktualisierung abgeschlossen");
        Assets.dlgSuccess.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
        Assets.dlgSuccess.getTitleLabel().pack();
        Assets.dlgSuccess.getTitleTable().pack();
        Assets.dlgSuccess.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(Assets.popUpHeight * 0.171f);

        Assets.dlgSuccess.getContentTable().setWidth(Assets.popUpWidth);
        Assets.dlgSuccess.getContentTable().padTop(Assets.screenHeight * 0.06f).add(lblMessageCaption).width(Assets.popUpWidth * 0.9f).center();

        Assets.dlgSuccess.getButtonTable().add(btnClose).center().width(btnClose.getWidth()).padBottom(Assets.screenHeight * 0.015f);

        stage.addActor(Assets.dlgSuccess);

        float dlgPositionX = Assets.screenWidth * (Assets.isLandscapeFormat ? 0.2f / Assets.screenRatioFactorDialog : 0.045f);
        float dlgPositionY = Assets.isLandscapeFormat ? Assets.screenHeight * 0.5f - Assets.dlgSuccess.getPrefHeight() * 0.5f : Assets.screenHeight * 0.55f;
        Assets.dlgSuccess.show(stage).setPosition(dlgPositionX, dlgPositionY);
    }

    /**
     * On iOS the insets come from a static getSafeAreaInsets method of the launcher class, found
     * by name, so this code compiles without that class present. On other platforms, or if the
     * reflective call fails, a zero vector is returned.
     */
    public static Vector2 getIOSSafeAreaInsets() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            try {
                Class<?> IOSLauncher = Class.forName("ch.bfh.ti.bioapp.IOSLauncher");
                return (Vector2)IOSLauncher.getDeclaredMethod("getSafeAreaInsets").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return new Vector2();
    }

    /**
     * Looks in the desktop storage (desktop only), then local storage, then the bundled assets,
     * and returns the first existing file. fileName must include its extension; a missing image
     * throws FileNotFoundException.
     */
    public static FileHandle getQuestionImage(String fileName) throws FileNotFoundException {

        if (isDesktop && Gdx.files.external(getDesktopStoragePath() + "Images/" + fileName).exists()) {
            return Gdx.files.external(getDesktopStoragePath() + "Images/" + fileName);
        }
        else if (Gdx.files.local("Images/" + fileName).exists()) {
            return Gdx.files.local("Images/" + fileName);
        }

        else if (Gdx.files.internal("Images/" + fileName).exists()) {
            return Gdx.files.internal("Images/" + fileName);
        }

        else {
            throw  new FileNotFoundException("Image " + fileName + " not found.");
        }
    }

    /**
     * null and the all-zero id both mean the question has no image.
     */
    public static boolean doesQuestionHaveImage(String imageId) {
        if (imageId != null && !imageId.equals("00000000-0000-0000-0000-000000000000")) {
            return true;
        }
        return false;
    }

    /**
     * Appends ".png" to the id and checks external, local and internal storage; the external check
     * does not depend on isDesktop, so it also runs on other platforms.
     */
    public static boolean doesQuestionImageExist(String imageId) {
        if (imageId != null && ((Gdx.files.external(getDesktopStoragePath() + "Images/" + imageId + ".png").exists()) ||
                (Gdx.files.local("Images/" + imageId + ".png").exists()) ||
                (Gdx.files.internal("Images/" + imageId + ".png").exists()))) {
            return true;
        }
        return false;
    }

}
