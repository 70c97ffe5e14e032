/*
 * Builds the result screen shown when a challenge game ends, all inside its constructor. It first
 * reads the player's previous best for the level and then stores the new score. It lays out a
 * points progress bar and, for a new best, a highscore banner. It adds two buttons: one replays
 * the level, the other opens the highscore list. Last, it turns the finished game into a
 * statistics record and sends the highscores. Every way off the screen calls dispose first, which
 * drops the input processor, and render reassigns it on each frame.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Challenge;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ProgressBarPoints;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.HighScoreSender;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class ChallengeEndGameScreen implements Screen, ScreenBackground{

	final float 	PROGRESS_BAR_WIDTH				=	Settings.PROGRESSBAR_WIDTH;
	/**
	 * Left margin at 13% of screen width, used only in portrait layout.
	 */
	final float 	MARGIN_LEFT						=	Assets.screenWidth*0.13f;
	final float		INITIAL_PERCENT_FOR_JOKER_POINT	= 	0.6f;
	
	BioApp 					myBioAppGame;
	OrthographicCamera 		camera;
	Stage 					stage;
	
	Skin 					mainSkin;
	Sound 					soundNewLevel			=	null;
	
	/**
	 * The previous best, the score just reached, the progress bar's upper end, and the mark on the
	 * bar that shows the previous best.
	 */
	int currentHighScore 							= 0;
	int currentPoints 								= 0;
	int maximumPoints 								= 0;
	int pointsBeforeJoker 							= 0;
	
	final ProgressBarPoints pbPoints;
	TopMenu 				tm;
	
	/**
	 * Statistics record of the finished game, filled at the end of the constructor.
	 */
	public StatGame g;
	
	public ChallengeEndGameScreen(final BioApp bioAppGame) {
		myBioAppGame = bioAppGame;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stage = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		
		// The best score is read before setScore below stores this game's score, so
		// currentHighScore is the previous best and the new-highscore test later compares against
		// it. A negative value is clamped to 0.
		currentHighScore = myBioAppGame.gamer.getHighscoreChallenge(myBioAppGame.currentLevel);
		currentHighScore = currentHighScore < 0 ? 0 : currentHighScore;
		
		// add current score to local highscore list
		myBioAppGame.gamer.setScore(BioAppMode.challenge, myBioAppGame.currentLevel, new Topic(), myBioAppGame.currentGame.getScore());
		
		final float volumeLevel = myBioAppGame.gamer.getEffectVolume();
		
		// The home button starts a 0.3-second transition and defers the screen switch to a timer
		// task, so disposing and replacing the screen happen outside the click handler.
		EventListener homeListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myBioAppGame.setTransition(null, 0.3f);
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {
						// The larger of the background image height and the screen height, passed
						// negated to the main menu.
						int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
						dispose();
						myBioAppGame.currentGame = null;
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -height, - height));
					}
				},0);
			}
		};
		
		tm = new TopMenu(myBioAppGame, this, "Spielende", mainSkin.getDrawable("timer"));
		tm.setPosition(0, Assets.screenHeight );
		tm.replaceLeftImage(mainSkin.getDrawable("btnHome"), mainSkin.getDrawable("btnHomeDark"));
		tm.replaceLeftButtonListener(homeListener);
		stage.addActor(tm);
		
		Label lblYourPoints = new Label("Deine Punkte", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE)); 
		// In landscape the label sits at the left screen margin at 65% of the height; in portrait
		// it sits at 13% of the width and 80% of the height.
		lblYourPoints.setPosition(	(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT 								: MARGIN_LEFT), 
									(Assets.isLandscapeFormat ? Assets.screenHeight*0.65f 		: Assets.screenHeight*0.80f));
		stage.addActor(lblYourPoints);
			
		currentPoints  = myBioAppGame.currentGame.getScore();
		maximumPoints = myBioAppGame.currentGame.getMaximumPoint();
		// Progress bar range. If there is no previous best, the bar ends at the current score.
		// Otherwise it ends 25% above the higher of the previous best and the current score, with
		// the previous best marked. For example, best 80 and score 60 give a range of 100 with the
		// mark at 80, while score 120 gives 150 with the mark at 80.
		if(currentHighScore <= 0)
		{
			//First level run
			maximumPoints 		= currentPoints;
			pointsBeforeJoker 	= maximumPoints ;
		}
		else
		{
			if(currentPoints <= currentHighScore)
			{
				maximumPoints = (int)(currentHighScore * 1.25f) ;
				pointsBeforeJoker = currentHighScore ;
			}
			else if(currentPoints > currentHighScore)
			{
				maximumPoints = (int)(currentPoints * 1.25f);
				pointsBeforeJoker = currentHighScore ;
			}
			else if(currentPoints == maximumPoints)
			{
				pointsBeforeJoker = currentHighScore ;
			}
		}	
		pbPoints = new ProgressBarPoints(mainSkin, PROGRESS_BAR_WIDTH, pointsBeforeJoker, currentPoints, maximumPoints, volumeLevel);
		// In landscape the bar sits to the right of the label on the same line; in portrait it
		// sits below the label.
		pbPoints.setPosition(	(Assets.isLandscapeFormat ? 2 * Settings.SCREEN_MARGIN_LEFT + lblYourPoints.getWidth() 	: (Assets.screenWidth * 0.1f)), 
								(Assets.isLandscapeFormat ? lblYourPoints.getY() 										: lblYourPoints.getY() - Settings.PROGRESSBAR_HEIGTH -  Settings.MARGIN));
		stage.addActor(pbPoints);
		pbPoints.animate();
		
		// The banner is added only for the level whose name matches the current level, and only
		// when the score is positive and beats the previous best.
		for (Level level : Assets.levels.levels) {
			if (level.name.equals(myBioAppGame.currentLevel.name)){
				if (myBioAppGame.currentGame.getScore() > 0 && myBioAppGame.currentGame.getScore() > currentHighScore){
					Image imgNewHighscore = new Image(mainSkin.getDrawable("lblResponseCenter"));
					imgNewHighscore.setSize(Assets.screenWidth, Assets.screenHeight*0.08f);
					imgNewHighscore.setPosition(0,  (Assets.isLandscapeFormat ? Assets.screenHeight*0.40f  : Assets.screenHeight*0.50f ));
					LabelStyle lblStyleTotalJokerPoint =  new LabelStyle(Assets.fontScore,Settings.FONT_COLOR_BRAUN);
					LabelStyle lblStyleJokerPoint =  new LabelStyle(Assets.fontScore,Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
					
					Label lblLabelNewHighscore = new Label("Neuer Highscore",lblStyleTotalJokerPoint);
					lblLabelNewHighscore.setPosition(lblYourPoints.getX(),imgNewHighscore.getY()+imgNewHighscore.getHeight()/2-lblLabelNewHighscore.getHeight()/2);
					Label lblNewHighscore = new Label(myBioAppGame.currentGame.getScore()+"",lblStyleJokerPoint);
					lblNewHighscore.setAlignment(Align.right);
					lblNewHighscore.setWidth(Assets.screenWidth*0.15f);
					lblNewHighscore.setPosition(Assets.screenWidth*0.9f-lblNewHighscore.getWidth(), lblLabelNewHighscore.getY());
					
					stage.addActor(imgNewHighscore);
					stage.addActor(lblLabelNewHighscore);
					stage.addActor(lblNewHighscore);
				}
			}
		}
		

		// If a cartridge fails to build with FileNotFoundException, the trace is printed, neither
		// cartridge is added, and the statistics code below still runs.
		try {
			String txtPlayNext = "Nochmal spielen"; 
			Cartridge cartridgePlayAgain = new Cartridge("playAgain", -1, txtPlayNext, null, mainSkin.getDrawable("btnPlayAgain"),mainSkin.getDrawable("btnPlayAgain"),  myBioAppGame.gamer.getEffectVolume(),Assets.fontTopicLevelCaption);
			// The replay cartridge is centred vertically on the bottom spacing, and the highscore
			// cartridge sits one spacing above it.
			cartridgePlayAgain.setPosition(Settings.SCREEN_MARGIN_LEFT, (Settings.CARTRIDGE_BOTTOM_SPACE - cartridgePlayAgain.getCartridgeHeight()*0.5f));
			cartridgePlayAgain.addListener(new EventListener() {
				
				@Override
				public boolean handle(Event event) {
					// The listener returns false, so the event is never marked as handled.
					if (event.toString() == "touchDown"){ 
						myBioAppGame.currentGame = null;
						playAgain();
	
					}
					return false;
				}
			});
			
			String txtGoToHighscore = "Highscore ansehen";
			Cartridge cartridgeHighscore = new Cartridge("iconCup", -1, txtGoToHighscore, null, mainSkin.getDrawable("btnHighScoreNoShadow"),mainSkin.getDrawable("btnHighScoreNoShadow"),  myBioAppGame.gamer.getEffectVolume(),Assets.fontTopicLevelCaption);
			cartridgeHighscore.setPosition(Settings.SCREEN_MARGIN_LEFT, (cartridgePlayAgain.getTop() + Settings.CARTRIDGE_BOTTOM_SPACE));
			cartridgeHighscore.addListener(new EventListener() {
				
				@Override
				public boolean handle(Event event) {
					if (event.toString() == "touchDown"){
						dispose();
						// The highscore screen receives this screen twice, as the screen to come
						// back to and as the background source.
						myBioAppGame.setScreen( new HighscoreScreen(myBioAppGame,ChallengeEndGameScreen.this, ChallengeEndGameScreen.this));
					}
					return false;
				}
			});
			
			
			
			stage.addActor(cartridgePlayAgain);
			stage.addActor(cartridgeHighscore);
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// The question answered last moves to the answered list, so it is counted and recorded.
		myBioAppGame.currentGame.getNextQuestion();
		// Create new StatGame from current game
		g = new StatGame(
				myBioAppGame.currentGame.getStartTime(),
				myBioAppGame.currentGame.getModus().getValue(),
				myBioAppGame.currentLevel.id);
		// The game's answered questions are converted into statistics entries before endGame
		// records the score and the answer counts.
		g.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
		
		g.endGame(
				myBioAppGame.currentGame.getScore(), 
				-1, 
				myBioAppGame.currentGame.getNumberCorrectAnswer(),
				myBioAppGame.currentGame.getNbrAnswer());
		
		// Highscores are sent after the local score is stored, and the game is then flagged as
		// having its statistics sent.
		HighScoreSender.sendHighScore(myBioAppGame.gamer);
		myBioAppGame.currentGame.setStatisticSent(true);
	}

	/**
	 * Starts a new challenge with the same topics, level and cheat-mode value, in the layout that
	 * fits the screen orientation. If creating it throws, the player goes to the main menu
	 * instead.
	 */
	protected void playAgain()  
	{
		dispose();
		try {
			myBioAppGame.currentGame =  new Challenge(myBioAppGame.currentTopics,myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
			myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
		} catch (Exception e) {
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -Assets.screenHeight, -Assets.screenHeight));
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.95686274509804f, 0.94509803921569f, 0.94117647058824f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();

		myBioAppGame.batch.end();

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The stage is set as input processor on every frame, so it takes input from the first
		// frame drawn until dispose clears it.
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
		// Only input is released here. The stage and its actors stay allocated.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public float getBackgroundPositionY() {
		// This screen has no scrolling background, so all background positions and
		// removeGuiElements return 0.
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
