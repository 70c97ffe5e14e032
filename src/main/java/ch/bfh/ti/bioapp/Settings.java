/*
 * Shared game constants: layout sizes scaled from the screen size in Assets, animation timings,
 * preference keys, web service addresses, question counts and colors. The static finals are
 * computed once, when Settings is first used, so Assets.screenWidth, screenHeight and
 * isLandscapeFormat must already hold their values by then; a later resize or rotation does not
 * change them.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Color;

public class Settings {
    /**
     * Mutable shared counter; with URL_WEBSERVICE, the only non-final field here.
     */
    public static int cheatModeClick=0;

    /**
     * Layout values are fractions of the screen; on a screen 1000 px high this is 150 px.
     */
    public static final float CARTRIDGE_BOTTOM_SPACE = Assets.screenHeight * 0.15f;
    /**
     * 6% of the screen height in landscape, 2% in portrait.
     */
    public static final float SPACE_BETWEEN_HEADER_AND_QUESTION = Assets.isLandscapeFormat?Assets.screenHeight*0.06f:Assets.screenHeight*0.02f;
    public static final float SCREEN_MARGIN_LEFT = Assets.screenWidth*0.05f;
    public static final float SPACE_BETWEEN_HEADER_AND_TEXT_HELP = Assets.isLandscapeFormat?Assets.screenHeight*0.045f:Assets.screenHeight*0.020f;
    public static final float PROGRESSBAR_WIDTH = Assets.isLandscapeFormat? Assets.screenWidth*0.55f:Assets.screenWidth*0.8f;
    /**
     * Kept at one twelfth of the bar width: in portrait on a screen 600 px wide the bar is 480 px
     * wide and 40 px high.
     */
    public static final float PROGRESSBAR_HEIGTH =  PROGRESSBAR_WIDTH/12.0f;
    public static final float END_OF_BAR_WIDTH = Assets.isLandscapeFormat ? Assets.screenWidth*0.025f : Assets.screenWidth*0.030f;
    /**
     * A fixed pixel count, not scaled with the screen.
     */
    public static final int PROGRESSBAR_QUESTIONS_SEPARATOR_WIDTH = 2;
    public static final float MARGIN = Assets.screenWidth*0.02f;
    public static final float TIME_BEFORE_DISPLAY_NEXT_QUESTION = 0.0f;
    public static final float SPEED_CARTRIDGE_MENU = 0.0f;
    public static final float SPEED_CARTRIDGE_RESPONSE = 0.0f;
    public static final float SCROLL_DELAY = 0.5f;
    public static final float TIME_NEXT_CARTRIDGE_DISPLAY_MENU = 0.0f;
    public static final float TIME_NEXT_CARTRIDGE_DISPLAY_RESPONSE = 0.0f;
    public static final String IMAGE_EXTENTION = ".png";
    //Preference
    public static final String PREFERENCE_SCORE = "score";
    public static final String PREFERENCE_GAMER = "gamer";
    //Url web service
    public static final String URL_PROD_HTTP = "http://editor.quizapp.example/ws/api/App/";
    /**
     * URL_WEBSERVICE falls back to this address when the bioapp.webservice system property is not
     * set.
     */
    public static final String URL_PROD_HTTPS= "https://editor.quizapp.example/ws/api/App/";
    public static final String URL_TEST_HTTP= "http://test.quizapp.example/TestWebServices/api/App/";
    /**
     * Not final: can be changed at runtime to another web service URL. The system property
     * bioapp.webservice points it at another server, such as the stand-in in stubs/.
     */
    public static String URL_WEBSERVICE = System.getProperty("bioapp.webservice", URL_PROD_HTTPS);
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final int NBR_QUESTION_QUIZZ = 20;
    public static final int NBR_QUESTION_OLYMPIADE = 40;
    public static final float OLYMPIADE_MINUTES_TO_PLAY = 60;
    public static final float OLYMPIADE_EXRESS_FACTOR = 0.5f;
    /**
     * 10 items per row in landscape, 5 in portrait.
     */
    public static final int ITEMS_IN_A_ROW = Assets.isLandscapeFormat ? 10 : 5;
    /**
     * Equals one correct plus three incorrect responses, the set Quizz keeps for each question.
     */
    public static final int NBR_DISPLAYED_RESPONSES = 4;
    public static final int NBR_DISPLAYED_CORRECT_RESPONSE_IN_PLAYLIST = 1;
    public static final int INI_LIFE_CHALLENGE= 3;
    public static final int NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL = 15;
    public static final int NBR_TOPIC_CHALLENGE = 2;
    /**
     * The cast is needed because 0.02 is a double literal; the value equals MARGIN, 2% of the
     * screen width.
     */
    public static final float SPACE_LOGO_TITLE_HEADER = (float)(Assets.screenWidth * 0.02);

    //Colors for fonts
    public static final Color COLOR_RED_CROSS = new Color(0.89803f,0.27451f,0.17255f,1);
    /**
     * Components are red, green, blue and alpha in the range 0 to 1; each alpha written here is 1,
     * fully opaque.
     */
    public static final Color FONT_COLOR_GREEN_TITLE = new Color(0.40000f,0.52941f,0.22745f,1);
    public static final Color FONT_COLOR_BRAUN = new Color(0.40000f,0.34510f,0.28627f,1);
    public static final Color FONT_COLOR_GRAY_DISABLE_ELEMENT = new Color(0.70196f,0.70196f,0.70196f,1);
    public static final Color FONT_COLOR_GRAY_DISABLED = new Color(0.42745f,0.42745f,0.42745f,1);
    public static final Color FONT_COLOR_GREEN_DISABLE_ELEMENT = new Color(0.513725f,0.607843f,0.28627f,1);
    public static final Color FONT_COLOR_ORANGE_ACTIV_ELEMENT = new Color(1.00000f,0.50588f,0.17255f,1);
    public static final Color FONT_COLOR_RED_SCORE = new Color(0.69800f,0.26660f,0.07840f,1);
    public static final Color FONT_COLOR_BLACK_TEXT = Color.BLACK;
    //Colors for backgrounds
    public static final Color BG_COLOR_RED = new Color(0.98040f,0.85490f,0.83530f,1);
    /**
     * Same component order; the background colors are light tints of the font colors' red and
     * green hues.
     */
    public static final Color BG_COLOR_GREEN = new Color(0.79210f,0.87450f,0.60780f,1);
    public static final Color BG_COLOR_GREY = new Color(0.95686275f,0.94509804f,0.9411765f,1.0f);
    //Colors for timer
    public static final Color TIMER_COLOR_100 = new Color(0.4392157f,0.6862745f,0.078431375f,1);
    public static final Color TIMER_COLOR_75 = new Color(0.5921569f,0.6862745f,0.11764706f,1);
    public static final Color TIMER_COLOR_50 = new Color(0.92941177f,0.40392157f,0.14117648f,1);
    public static final Color TIMER_COLOR_25 = new Color(0.8980392f,0.27450982f,0.17254902f,1);


    public static final double PARALAX_SPEED = 2e7;
    public static final float DELAY_DISPLAY_CORRECT_ANSWER_BLOCK = 0.1f;
    public static final float SPEED_DISPLAY_CORRECT_ANWSER_BLOCK = 0.25f;
    public static final float SPEED_PROGRESSBAR_JOKER = 0.005f;
    public static final int PRESET_CODE_MAX_LENGHT=8;
}
