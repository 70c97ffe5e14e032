/*
 * Builds the in-game menu: a top bar whose right button closes the menu, a centred logo, and a
 * column of wide buttons leading to highscores, settings, help, terms and imprint screens, plus a
 * button that ends a running game. All layout and listeners are set up once in the constructor.
 * Most navigation paths call dispose(), which only clears the global input processor, and then
 * hand a new or stored screen to the game. previousScreen is kept so the close button, the back
 * key and the sub-screens can return to where the menu was opened.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Serves both as the screen and as its own InputProcessor; only keyDown acts, and every other
 * input callback returns false so events pass on to the stage.
 */
public class OptionsScreen implements Screen, InputProcessor, ScreenBackground{
	
	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stage;
	Skin mainSkin;
	/**
	 * Screen the menu was opened from; the back key and the close button show it again, and each
	 * sub-screen receives it.
	 */
	private Screen previousScreen;
	private TopMenu tm;
	/**
	 * Holds this screen ahead of the stage, so the Android back key reaches keyDown before any
	 * actor sees it.
	 */
	private InputMultiplexer myMultiplexer;

	public OptionsScreen(BioApp bioAppGame, final Screen _previousScreen){
		previousScreen = _previousScreen;
		myBioAppGame = bioAppGame;
		
		//handle "back" key in android
		Gdx.input.setCatchKey(Keys.BACK, true);
		
		myMultiplexer = new InputMultiplexer();
		
		camera = new OrthographicCamera();
		// Y-up orthographic projection sized to the logical screen dimensions from Assets.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stage = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;
		
		// In the olympiade modes the close button returns to the stored screen only if it was the
		// result overview. Otherwise it opens a fresh question screen rather than reusing
		// previousScreen.
		EventListener elRight = new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				if( myBioAppGame.currentGame instanceof Olympiade){
					if( _previousScreen instanceof OlympiadeResultOverview){
						myBioAppGame.setScreen(previousScreen);
					}else{
						// Chooses the landscape or portrait question screen from
						// Assets.isLandscapeFormat; this branch switches without calling
						// dispose().
						myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
					}
				}else
				{
					// A challenge game with lives left has selectResponse(null, 0.4f) called on
					// the question screen before control returns to it, when previousScreen is
					// one.
					if(myBioAppGame.currentGame!=null && myBioAppGame.currentGame.getModus()==BioAppMode.challenge  && myBioAppGame.currentGame.getLife()>0){
						if (Assets.isLandscapeFormat){
							if (previousScreen instanceof ChallengeQuestionLandscapeScreen) {
								(((ChallengeQuestionLandscapeScreen)previousScreen)).selectResponse(null,0.4f);
							}
						}
						else{
							if (_previousScreen instanceof ChallengeQuestionScreen){
								(((ChallengeQuestionScreen)previousScreen)).selectResponse(null, 0.4f);
							}
						}
					}
					
					// Clears the global input processor so this menu's multiplexer stops receiving
					// events before the previous screen is shown.
					dispose();
					myBioAppGame.setScreen(previousScreen);
				}
			}
		};
		
		//Settings for top menu bar.
		tm = new TopMenu(myBioAppGame, this, "Menü", null);
		
		// Replace the right listener and image, hide the left image.
		tm.replaceRightButtonListener(elRight);
		tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
		tm.hideLeftImage();
		
		// Position the bar on screen.
		tm.setPosition(0, Assets.screenHeight);
		
		// Add the top bar to the stage
		stage.addActor(tm);
		
		Image logoBioApp = new Image();
		logoBioApp.setDrawable(mainSkin.getDrawable("logo_color"));
		// Width is 35% (portrait) or 30% (landscape) of screenReferenceH, and the height divides
		// that by 3.0716; e.g. screenReferenceH 1000 in portrait gives 350 by about 113.9.
		float widthSizeLogo = Assets.screenReferenceH*(Assets.isLandscapeFormat?0.30f:0.35f);
		float heightSizeLogo = Assets.screenReferenceH*(Assets.isLandscapeFormat?0.30f:0.35f)/3.0716f;
		logoBioApp.setSize(widthSizeLogo,  heightSizeLogo);
		float xPosLogo = Assets.screenWidth*0.5f-logoBioApp.getWidth()*0.5f;
		// Subtracting the drawn image height places the logo's top edge at 70% (portrait) or 67.5%
		// (landscape) of screenHeight.
		float yPosLogo = Assets.screenHeight*(Assets.isLandscapeFormat?0.675f:0.70f)-logoBioApp.getImageHeight();
		logoBioApp.setPosition(xPosLogo, yPosLogo);
		stage.addActor(logoBioApp);
		
		BioAppButton btnExit = new BioAppButton(mainSkin,ButtonSize.wide,"Laufendes Spiel beenden","iconCross");
		float xPositionBtnLandscape = Assets.screenWidth*0.5f-btnExit.getWidth()*0.5f;
		// Leaves a gap of 7% (portrait) or 3% (landscape) of screenHeight between the logo's
		// bottom and the button's top.
		float yPositionBtnExit = logoBioApp.getY()-Assets.screenHeight*(Assets.isLandscapeFormat?0.03f:0.07f)-btnExit.getHeight();
		// Landscape centres the button horizontally; portrait aligns it to the left screen margin.
		btnExit.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnExit);
		// The exit button gets a listener and is added to the stage only while a game is running.
		if(myBioAppGame.currentGame!=null)
		{
			btnExit.addListener(new EventListener(){
	
				@Override
				public boolean handle(Event event) {
					// Acts only on events whose string form is touchDown, and returns false so the
					// event is not marked handled.
					if(event.toString()=="touchDown")
					{
						// Statistics are built only when the game has not already sent them.
						if(!myBioAppGame.currentGame.isStatisticSent()){
							switch(myBioAppGame.currentGame.getModus()){
								case challenge:
									// Challenge games record the level id and use getNbrAnswer as
									// the answer total.
									StatGame g = new StatGame(myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), myBioAppGame.currentLevel.id);
									g.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
									g.endGame(-1, -1, myBioAppGame.currentGame.getNumberCorrectAnswer(), myBioAppGame.currentGame.getNbrAnswer());
									break;
								case code:
								case olympiade:
								case olympiadeExpress:
								case quizz:
									// The remaining modes stop the game first and use
									// getNumberOfQuestions as the total; code mode records a null
									// level id.
									myBioAppGame.currentGame.stopGame();
									StatGame g_ = null;
									if( myBioAppGame.currentGame.getModus() == BioAppMode.code ){
										g_ = new StatGame(myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), null);
									}else{
										g_ = new StatGame(myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), myBioAppGame.currentLevel.id);
									}
									g_.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
									g_.endGame(-1, -1, myBioAppGame.currentGame.getNumberCorrectAnswer(), myBioAppGame.currentGame.getNumberOfQuestions());
									break;
								default: 
								break;
							}
						}
						// Clearing the game means a later menu shows no exit button, and the close
						// button skips the challenge branch.
						myBioAppGame.currentGame = null;				
						dispose();
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0,0,-Assets.screenHeight,-Assets.screenHeight));
					}
					return false;
				}		
			}); 
			stage.addActor(btnExit);
		}else{
			// With no game running, the exit button is not added to the stage; only its position
			// is kept as an anchor. In landscape the negative factor puts its top 3% above the
			// logo's bottom, in portrait 1.5% below, so the highscores button moves up into the
			// freed slot.
			yPositionBtnExit = logoBioApp.getY()-Assets.screenHeight*(Assets.isLandscapeFormat?-0.03f:0.015f)-btnExit.getHeight();
			btnExit.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnExit);
		}
		
		BioAppButton btnHighscores = new BioAppButton(mainSkin,ButtonSize.wide,"Highscores","iconCup");
		// Each following button sits 0.9% of screenHeight below the one above; e.g. screenHeight
		// 800 gives a 7.2-unit gap.
		float yPositionBtnHighscores = btnExit.getY()-Assets.screenHeight*0.009f-btnHighscores.getHeight();
		btnHighscores.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnHighscores);
		btnHighscores.addListener(new EventListener(){

			@Override
			public boolean handle(Event event) {
				if(event.toString()=="touchDown")
				{
					dispose();
					// Passes both this menu and previousScreen, so the highscore screen can return
					// to the menu or past it.
					myBioAppGame.setScreen(new HighscoreScreen(myBioAppGame, OptionsScreen.this, previousScreen));
				}
				return false;
			}		
		});
		stage.addActor(btnHighscores);
		
		BioAppButton btnSettings = new BioAppButton(mainSkin,ButtonSize.wide,"Einstellungen","iconSettings");
		float yPositionBtnSettings = btnHighscores.getY()-Assets.screenHeight*0.009f-btnHighscores.getHeight();
		btnSettings.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnSettings);
		btnSettings.addListener(new EventListener(){

			@Override
			public boolean handle(Event event) {
				if(event.toString()=="touchDown")
				{
					dispose();
					myBioAppGame.setScreen(new SettingsScreen(myBioAppGame, OptionsScreen.this, previousScreen));
				}
				return false;
			}		
		});
		stage.addActor(btnSettings);
		
		BioAppButton btnHelp = new BioAppButton(mainSkin,ButtonSize.wide,"Hilfe","iconMoreInfos");
		float yPositionBtnHelp = btnSettings.getY()-Assets.screenHeight*0.009f-btnHelp.getHeight();
		btnHelp.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnHelp);
		btnHelp.addListener(new EventListener(){

			@Override
			public boolean handle(Event event) {
				if(event.toString()=="touchDown")
				{
					dispose();
					myBioAppGame.setScreen(new HelpScreen(myBioAppGame,OptionsScreen.this, previousScreen));
				}
				return false;
			}		
		});
		stage.addActor(btnHelp);
		
		BioAppButton btnTermsConditions = new BioAppButton(mainSkin,ButtonSize.wide,"Erklärung","iconAGB");
		float yPositionbtnTermsConditions = btnHelp.getY()-Assets.screenHeight*0.009f-btnHelp.getHeight();
		btnTermsConditions.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionbtnTermsConditions);
		btnTermsConditions.addListener(new EventListener(){

			@Override
			public boolean handle(Event event) {
				if(event.toString()=="touchDown")
				{
					dispose();
					myBioAppGame.setScreen(new TermsScreen(myBioAppGame,false,OptionsScreen.this, previousScreen));
				}
				return false;
			}		
		});
		stage.addActor(btnTermsConditions);
		
		BioAppButton btnImpressum = new BioAppButton(mainSkin,ButtonSize.wide,"Impressum","iconImpressum");
		float yPositionBtnImpressum = btnTermsConditions.getY()-Assets.screenHeight*0.009f-btnTermsConditions.getHeight();
		btnImpressum.setPosition(Assets.isLandscapeFormat?xPositionBtnLandscape:Settings.SCREEN_MARGIN_LEFT, yPositionBtnImpressum);
		btnImpressum.addListener(new EventListener(){

			@Override
			public boolean handle(Event event) {
				if(event.toString()=="touchDown")
				{
					dispose();
					myBioAppGame.setScreen(new ImpressumScreen(myBioAppGame, OptionsScreen.this,previousScreen));
					
				}
				return false;
			}		
		});
		stage.addActor(btnImpressum);

		// Order matters here: this screen is first, so keyDown sees the back key before the stage
		// processes the event.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stage);
	}
	@Override
	public void show() {}

	@Override
	public void render(float delta) {
		// Clears the frame to a light, near-white background before the stage is drawn.
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The multiplexer is installed on every frame rather than in the constructor, so input
		// starts with the first rendered frame.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void hide() {}

	@Override
	public void dispose() {
		// Only detaches input; the navigation listeners call this before setScreen so this menu
		// stops receiving events.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean keyDown(int keycode) {
		/**** if the back key is pressed, return to the previous screen ****/
		if (keycode == Keys.BACK){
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
	public float getBackgroundPositionY() {
		// All background positions are zero, so this screen reports no scrolled background offset.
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
		// Returns zero and removes no actors.
		return 0;
	}
}
