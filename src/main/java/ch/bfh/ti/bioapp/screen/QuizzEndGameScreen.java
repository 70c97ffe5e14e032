package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ProgressBarPoints;
import ch.bfh.ti.bioapp.actors.ProgressBarQuestions;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class QuizzEndGameScreen implements Screen, ScreenBackground {

	final float PROGRESS_BAR_WIDTH = Settings.PROGRESSBAR_WIDTH;
	final float MARGIN = Settings.MARGIN;
	final float MARGIN_LEFT = Assets.screenWidth * 0.13f;
	float INITIAL_PERCENT_FOR_JOKER_POINT = 0.60f;

	Level nextLevel = null;
	boolean isNextLevelEnabled = false;
	/**
	 * Number of questions needed to enabled next level
	 */
	int targetQuestions = 0;
	/**
	 * Number of correct answers the player has given
	 */
	int nbrCorrectAnswers = 0;
	/**
	 * Number of points the user had before starting the quizz
	 */
	int currentHighScore = 0;

	int maximumPoints = 0;
	/**
	 * Number of points of the current quizz
	 */
	int currentPoints = 0;
	/**
	 * Number of points from which on joker points are given
	 */
	int targetPoints = 0;
	/**
	 * Number of joker points for this quizz
	 */
	int jokerPoints = 0;
	/**
	 * Number of points the player has before playing a new level
	 */
	int pointsBeforeJoker = 0;

	private float volumeLevel = 1.0f;

	// Statistics
	public StatGame g;

	// Objects
	BioApp myBioAppGame;
	OrthographicCamera camera;
	Skin mainSkin;
	Stage stage;
	private TopMenu tm;

	/**
	 * Label for the points of the player
	 */
	Label lblPoint;

	/**
	 * Progress bar of the points
	 */
	ProgressBarPoints pbPoints;

	/* ------------------------- Initialisation ----------------------------- */
	public QuizzEndGameScreen(BioApp bioAppGame) {

		// Initialize
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stage = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		volumeLevel = myBioAppGame.gamer.getEffectVolume();
		
		// Add top menu
		Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
		if(imgTopicLogo == null) {
			imgTopicLogo = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}
		
		EventListener elLeft = new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				dispose();
				myBioAppGame.currentGame = null;
				myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(),
						getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
			}
		};
		
		tm = new TopMenu(myBioAppGame, this, "Spielende", imgTopicLogo.getDrawable());
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(elLeft);
		
		tm.replaceLeftImage(mainSkin.getDrawable("btnHome"),mainSkin.getDrawable("btnHomeDark"));
		tm.removeAnimation();
		stage.addActor(tm);
		
		// Determine if player has earned a next level
		nextLevel = Assets.levels.getNextLevel(myBioAppGame.currentLevel);
		final Level levelPlayed = myBioAppGame.currentLevel;

		// Number of Correct answer
		nbrCorrectAnswers = myBioAppGame.currentGame.getNumberCorrectAnswer();
		targetQuestions = Settings.NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL;

		// Calculate new joker points to be given
		currentHighScore = myBioAppGame.gamer.getBestScoreQuiz(myBioAppGame.currentTopic, myBioAppGame.currentLevel);
		maximumPoints = myBioAppGame.currentGame.getMaximumPoint();
		currentPoints = myBioAppGame.currentGame.getScore();
        // 60 % of the maximum, truncated to int; with a maximum of 100 points joker points only
        // start above 60.
        targetPoints = (int) (myBioAppGame.currentGame.getMaximumPoint() * INITIAL_PERCENT_FOR_JOKER_POINT);
      
        // We set the score before Joker but only if the HighScore is lower than the Joker's target points.
    	pointsBeforeJoker = currentHighScore<targetPoints?targetPoints:currentHighScore;
    	
    	// If the difference is positive, jokerPoint = new HighScore - previous HighScore or targetPoints
        jokerPoints = currentPoints - pointsBeforeJoker > 0 ? currentPoints - pointsBeforeJoker : 0;

        // Adjust player statistics
		myBioAppGame.gamer.setScore(BioAppMode.quizz, myBioAppGame.currentLevel, myBioAppGame.currentTopic, myBioAppGame.currentGame.getScore());
		myBioAppGame.gamer.addJokerPoint(jokerPoints);

		// Information for the player
		Label lblNbrCorrectAnswer = new Label("Anzahl Richtige", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE));
		lblNbrCorrectAnswer.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT : Assets.screenWidth * 0.13f,
				Assets.isLandscapeFormat ? Assets.screenHeight * 0.72f : Assets.screenHeight * 0.78f);
		stage.addActor(lblNbrCorrectAnswer);

		
		// The question count passed here matches the one used when a new Quizz is created in
		// playAgain.
		final ProgressBarQuestions pbQuestions = new ProgressBarQuestions(mainSkin, PROGRESS_BAR_WIDTH, targetQuestions,
				myBioAppGame.currentGame.getNumberCorrectAnswer(), Settings.NBR_QUESTION_QUIZZ, nextLevel, isNextLevelEnabled(), volumeLevel);
		pbQuestions.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.28f + MARGIN_LEFT : Assets.screenWidth * 0.1f,
				Assets.isLandscapeFormat ? Assets.screenHeight * 0.73f : lblNbrCorrectAnswer.getY()
						- (Settings.PROGRESSBAR_HEIGTH + Settings.MARGIN));
		stage.addActor(pbQuestions);

		Label lblYourPoints = new Label("Deine Punkte", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE));
		lblYourPoints.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT : Assets.screenWidth * 0.13f, Assets.screenHeight * 0.50f);
		stage.addActor(lblYourPoints);

    	// Define where the progress bar should start. This value is the HighScore if it is higher than targetPoints. If not, it will be targetPoints.
    	
		pbPoints = new ProgressBarPoints(mainSkin, PROGRESS_BAR_WIDTH, 
										pointsBeforeJoker, 
										currentPoints, 
										maximumPoints, volumeLevel);
		pbPoints.setPosition(Assets.isLandscapeFormat?Assets.screenWidth * 0.28f + MARGIN_LEFT:Assets.screenWidth * .1f,
				Assets.isLandscapeFormat?Assets.screenHeight * 0.51f:lblYourPoints.getY() - (Settings.PROGRESSBAR_HEIGTH + MARGIN));
		stage.addActor(pbPoints);

		
		// Run the animation for progress bars
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		       pbQuestions.animate();
		    }
		}, 0f);
		
		// Polls once per second and starts the points bar only after the question bar has
		// finished, so the two animations run one after the other; cancel() stops the polling
		// after the first match.
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		       if(pbQuestions.getStatus() == ProgressBarStatus.COMPLETED){
		    	   pbPoints.animate();
		    	   cancel();
		       }
		    }
		}, 0f, 1f);
				

		// Points statistic summary of the player
		Image imgBackgroundPoints = new Image(mainSkin.getDrawable("lblResponseCenter"));
		imgBackgroundPoints.setSize(Assets.screenWidth, Assets.screenHeight * .08f);
		imgBackgroundPoints.setPosition(0, Assets.screenHeight * 0.2f);
		stage.addActor(imgBackgroundPoints);

		// Text and number of joker points the player has
		Label.LabelStyle lblStyleTotalJokerPoint = new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_BRAUN);
		Label.LabelStyle lblStyleJokerPoint = new Label.LabelStyle(Assets.fontScore, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);

		Label lblJokerPoint = new Label("Total Jokerpunkte", lblStyleTotalJokerPoint);
		lblJokerPoint.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT : (MARGIN_LEFT - (Assets.screenWidth * 0.08f)),
				imgBackgroundPoints.getY() + imgBackgroundPoints.getHeight() * 0.5f - lblJokerPoint.getHeight() * 0.5f);
		stage.addActor(lblJokerPoint);

		// Label with the total joker points of the player before this game, right aligned; the
		// flying joker points count it up to the stored total.
		lblPoint = new Label((myBioAppGame.gamer.getJokerPoint() - jokerPoints) + "", lblStyleJokerPoint);
		lblPoint.setAlignment(Align.right);
		lblPoint.setWidth(Assets.screenWidth * 0.15f);
		lblPoint.setPosition(
				Assets.screenWidth - Assets.screenWidth * 0.20f - lblPoint.getGlyphLayout().width,
				imgBackgroundPoints.getY() + imgBackgroundPoints.getHeight() * 0.5f - lblPoint.getHeight() * 0.5f);
		stage.addActor(lblPoint);

		// jokerHat image next to the points
		Image imgJokerHat = new Image(mainSkin.getDrawable("jokerHat"));
		imgJokerHat.setSize(lblPoint.getHeight(), lblPoint.getHeight());
		imgJokerHat.setPosition((lblPoint.getX() + (Assets.isLandscapeFormat?(MARGIN * 2.3f):(MARGIN * -2.0f))) - (imgJokerHat.getWidth()),
				imgBackgroundPoints.getY() + imgBackgroundPoints.getHeight() * 0.5f - imgJokerHat.getHeight() * 0.5f);
		imgJokerHat.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
		stage.addActor(imgJokerHat);

		//Activate the joker points when PB is completed
		if(jokerPoints > 0) {
			// Same once-per-second polling as above: the joker flight starts only after the points
			// bar animation has completed.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (pbPoints.getStatus() == ProgressBarStatus.COMPLETED) {
						flyingJokerpoints();
						cancel();
					}
				}
			}, 0f, 1f);
		}


		// Cartridge with the button to play again
		try {
			String txtPlayNext = "Nochmal spielen";

			// Changing currentLevel here makes the play-again button, through playAgain, start the
			// next level instead of repeating this one.
			if(isAnyNextLevelToPlay()){
				txtPlayNext = "N\u00e4chstes Level spielen";
				myBioAppGame.currentLevel = nextLevel;
			}

			Cartridge cartridgePlayAgain = new Cartridge("playAgain", -1, txtPlayNext, null,
					mainSkin.getDrawable("btnPlayAgain"), mainSkin.getDrawable("btnPlayAgain"), myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
			cartridgePlayAgain.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - cartridgePlayAgain.getCartridgeHeight() * 0.5f);
			cartridgePlayAgain.addListener(new EventListener() {
				
				@Override
				public boolean handle(Event event) {
					if(event.toString() == "touchDown") {						
						dispose();
						myBioAppGame.currentGame = null;
						playAgain();	
					}
					return false;
				}
			});
			stage.addActor(cartridgePlayAgain);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		//Check if the new level is finally unlocked
		if(nbrCorrectAnswers >= targetQuestions) {
			myBioAppGame.gamer.enableLevel(myBioAppGame.currentTopic, nextLevel);
		}

		// Save data
		g = new StatGame(myBioAppGame.currentGame.getStartTime(), BioAppMode.quizz.getValue(), levelPlayed.id);
		g.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
		g.endGame(myBioAppGame.currentGame.getScore(), jokerPoints, myBioAppGame.currentGame.getNumberCorrectAnswer(), myBioAppGame.currentGame.getNumberOfQuestions());

		// Marks the game so its statistics are flagged as sent.
		myBioAppGame.currentGame.setStatisticSent(true);
	}

	/**
	 * Moves a "+N" label from the points bar to the joker total, fades it out and only then counts
	 * the label up.
	 */
	private void flyingJokerpoints() {
		Action incrementJokerCounter = new Action() {

			@Override
			public boolean act(float delta) {
				// The first run fires at once and then repeats jokerPoints - 1 more times, 0.01 s
				// apart. That gives exactly jokerPoints increments, e.g. 15 steps for 15 jokers.
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {
						// Relies on the label text always being a plain integer, as set on lines
						// 222 and 305.
						String s = lblPoint.getText().toString();
						int i = Integer.parseInt(s) + 1;
						lblPoint.setText(String.valueOf(i));
					}
				}, 0, 0.01f, jokerPoints - 1);

				// Returning true ends the action after one call, so the counter task is scheduled
				// only once.
				return true;
			}
		};
		
		Label lblJokerPointsMoving = new Label("+" + jokerPoints, new Label.LabelStyle(Assets.fontNewLevel, Color.WHITE));
		lblJokerPointsMoving.setColor(Settings.FONT_COLOR_RED_SCORE);
		lblJokerPointsMoving.setPosition(pbPoints.getXForMovingPoints(), pbPoints.getYForMovingPoints());
		stage.addActor(lblJokerPointsMoving);

		// The move to the counter takes 2 s and the fade 0.2 s. The count-up starts only after
		// both have finished.
		lblJokerPointsMoving.addAction(Actions.sequence(
				Actions.moveTo(lblPoint.getX() + lblPoint.getWidth()/2 - lblJokerPointsMoving.getWidth()/2, lblPoint.getY() + lblPoint.getHeight()/2 , 2f),
				Actions.fadeOut(0.2f), 
				incrementJokerCounter));
	}

	/* ------------------------ Specific methods ---------------------------- */
	/**
	 * If there is a higher level to play
	 * @return true if so
	 */
	private boolean isAnyNextLevel(){
		// getNextLevel gives the level played back when it is the last one.
		return nextLevel != myBioAppGame.currentLevel;
	}


	/**
	 *
	 * @return true if there is any new level to play
	 */
	private boolean isAnyNextLevelToPlay() {
		// Requires the same number of correct answers as targetQuestions.
		return isAnyNextLevel()
				&& (myBioAppGame.currentGame.getNumberCorrectAnswer() >= Settings.NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL);
	}

	/**
	 * If the next level is unlocked
	 * @return true if so
	 */
	private boolean isNextLevelEnabled() {
		return myBioAppGame.gamer.isLevelEnabled(myBioAppGame.currentTopic, nextLevel);
	}

	/**
	 * Screen to play again
	 */
	protected void playAgain() {
		dispose();
		try {
			// Any failure while building the new quiz or its screen falls back to the main menu.
			myBioAppGame.currentGame = new Quizz(Settings.NBR_QUESTION_QUIZZ, myBioAppGame.currentTopic, myBioAppGame.currentLevel, myBioAppGame.gamer.getBetaModeValue());
			myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
		} catch (Exception e) {
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -Assets.screenHeight,-Assets.screenHeight));
		}
	}

	/* ---------------------------- Methods --------------------------------- */

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		// Clears to a fixed light background color every frame before the stage is drawn.
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// > Camera
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		// the display table
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// Make the stage consume events
		Gdx.input.setInputProcessor(stage);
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


	@Override
	public void dispose() {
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
