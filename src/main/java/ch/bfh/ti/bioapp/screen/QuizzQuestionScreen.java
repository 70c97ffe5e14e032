/*
 * Builds and runs the screen for one quiz question. The constructor stores the question's topic
 * and level on the shared game object. It lays out a header stage with the top menu and a body
 * stage with the question text, an optional image, the answer cartridges and a source logo,
 * stacking them downward from a running y cursor. Vertical pans scroll the body stage within
 * limits, and each release snaps it back. Tapping a cartridge animates the others away, stores the
 * chosen response on the current game, then disposes this screen and switches to the result
 * screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class QuizzQuestionScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

	/**
	 * Target offset of the body stage: moveStage adds to it and animates the stage toward it,
	 * while stagePositionX stays 0.
	 */
	private float stagePositionX;
	private float stagePositionY;
	/**
	 * Set on every touch release so the next clamp also snaps the stage back, and cleared once the
	 * position lies strictly between the two limits.
	 */
	boolean       isStageCorrect = false;
	/**
	 * Scroll bounds as fractions of screen height: a release snaps back to the Start values, and a
	 * drag is clamped to the Limit values. For a 1280 px tall screen they are 10, -150, about 51.8
	 * and 232. The layout replaces the bottom pair when content runs below the screen.
	 */
	private double topBodyStart  = Assets.screenHeight * 0.0078125;
	private double topBodyLimit  = Assets.screenHeight * -0.1171875;
	private double bottomBodyStart = Assets.screenHeight * 0.040453125;
	private double bottomBodyLimit = Assets.screenHeight * 0.18125;
	
	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stageHeader;
	Stage stageBody;

	ActorGestureListener myActorGestureListener;
	float lastTimeMoved;
	int animatorSpeed = 0;
	InputMultiplexer myMultiplexer;
	Image imgResponseSelected;
	Skin mainSkin;
	private TopMenu tm;
	Texture myTexture;
	Question currentQuestion;
	/**
	 * Lets the anonymous listeners refer to this screen, where this would mean the listener.
	 */
	QuizzQuestionScreen qs = this;
	/**
	 * Once set, further cartridge clicks are ignored, so only the first answer counts.
	 */
	boolean responseSelected = false;
	/**
	 * Pans are ignored until the constructor's timer clears this, half a second after creation.
	 */
	private Boolean screenJustCreated = true;
	
	
	public QuizzQuestionScreen(BioApp bioAppGame) {

		// Demmarrage de la temporisation avant reaction d'une pression du doigt
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, .5f);
		
		
		myBioAppGame = bioAppGame; 	
		myMultiplexer = new InputMultiplexer();
		camera = new OrthographicCamera();
	    camera.setToOrtho(false, Assets.screenWidth,Assets.screenHeight);
	    stageHeader = new Stage();
	    stageBody = new Stage();
	    mainSkin = myBioAppGame.bioAppSkin;
	    currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		// Getting Top Bar value
		extract:
		{	
			// Keeps the shared topic when it already matches the question; otherwise stores the
			// first topic with the same id. If none matches, the previous value stays and the top
			// menu is built from it.
			if (myBioAppGame.currentTopic != null && myBioAppGame.currentTopic.getId().equals(currentQuestion.getTopicId())) break extract;
			for (Topic t : Assets.topics.topics)
			if (t.getId().equals(currentQuestion.getTopicId())) {
				myBioAppGame.currentTopic = t;
				break extract;
			}			
		}

		// Getting Level Value
		extract:
		{
			// Same lookup for the level, whose resource names the level drawable in the header.
			if (myBioAppGame.currentLevel != null && myBioAppGame.currentLevel.getId().equals(currentQuestion.getLevelId())) break extract;
			for (Level l : Assets.levels.levels)
			if (l.getId().equals(currentQuestion.getLevelId())) {
				myBioAppGame.currentLevel = l;
				break extract;
			}
		}

		// Top Menu creation
		Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
		// When the topic has no icon, the skin drawable named by the topic's resource is used
		// instead.
		if (imgTopicLogo == null) imgTopicLogo  = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		// The header shows answered over total, e.g. 3/10, then the level drawable and the score.
		tm = new TopMenu(
			myBioAppGame, 
			this,
			imgTopicLogo.getDrawable(),
			(myBioAppGame.currentGame.getNbrAnswer()) + "/" + (myBioAppGame.currentGame.getNumberOfQuestions()), 
			mainSkin.getDrawable(myBioAppGame.currentLevel.resource), 
			(myBioAppGame.currentGame.getScore()) + "");

		// Positionner le Top Menu à la position zeo (coin sup gauche)
		tm.setPosition(0, Assets.screenHeight);
		stageHeader.addActor(tm);

		// Label creation
		String lbl;
		// If the label lookup throws, the failure is logged and an empty label is used so the
		// screen is still built.
		try {
			lbl = currentQuestion.getLabel();
		} catch (Exception e) {
			Gdx.app.log("resources","No Question-Label for Question: " + currentQuestion.getId());
			lbl = ""; 
		}
		Label lblQuestion = new Label(lbl,new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		lblQuestion.setWidth(Assets.screenWidth * 0.9f);
		lblQuestion.setWrap(true);

		// Position du lable 
		lblQuestion.setPosition(
				Settings.SCREEN_MARGIN_LEFT, 
				tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());

		// layout fills the glyph layout, and the positions below are computed from its height.
		lblQuestion.layout();

		// QuizzQuestionScreen Cartridge
		int nextCartridgePosition = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1);

		RoundedImageButton rImgBtn = null;

		// Question avec IMAGE
		if (currentQuestion.getImageId() != null) {

			Image shadow = null;
			Image magnifier = new Image(mainSkin.getDrawable("magnifier"));

			// If anything in this block throws, the trace is printed and layout goes on with the
			// cursor as it stands.
			try {
				shadow  = new Image(mainSkin.getDrawable("imgShadow"));
				
				rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());
				
				// Shadow
				shadow.setSize(rImgBtn.getWidth(), rImgBtn.getHeight());
				
				// Image
				nextCartridgePosition -= rImgBtn.getHeight();
				// The image sits at 80% of the screen width with its top at the cursor. The shadow
				// is offset 4 px right and down, and the magnifier is a third of the image's size,
				// inset 5 px.
				rImgBtn.setPosition((float)(Assets.screenWidth * 0.8), nextCartridgePosition);
				shadow.setPosition(rImgBtn.getX() + 4, rImgBtn.getY() - 4);
				
				// Magnifier
				magnifier.setSize(rImgBtn.getWidth() / 3, rImgBtn.getHeight() / 3);
				magnifier.setPosition(rImgBtn.getX() + 5, rImgBtn.getY() + 5);

				rImgBtn.addListener(new EventListener() {
					public boolean handle(Event e) {
						// Opens the full-screen image named by the image id plus .png, passing
						// this screen along as qs.
						if (e.toString() == "touchDown") {
							myBioAppGame.setScreen(new FullScreenImageScreen(
									myBioAppGame,
									currentQuestion.getImageId() + ".png",
									qs));
						}
						return false;
					}
				});
				stageBody.addActor(shadow);
				stageBody.addActor(rImgBtn);
				stageBody.addActor(magnifier);
				nextCartridgePosition -= Assets.screenHeight * 0.05;

				// For short questions, with text under 30% of the screen height, the label narrows
				// to 70% width and the image is top-aligned beside it. The cursor then restarts 4%
				// of the screen height below the re-wrapped text instead of below the image.
				if (lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3){
					lblQuestion.setWidth((float)(Assets.screenWidth * 0.7));
					rImgBtn.setY(lblQuestion.getTop() - rImgBtn.getHeight());
					shadow.setY(rImgBtn.getY() - 4);
					magnifier.setY(rImgBtn.getY() + 5);
					lblQuestion.layout();
					nextCartridgePosition = (int)(lblQuestion.getY() - lblQuestion.getGlyphLayout().height - (Assets.screenHeight * 0.04));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Requests four responses, chosen from the current level and the gamer's cheat mode value.
		Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
		Array<Cartridge> cas = new Array<Cartridge>();
		float nextAddTemporistion = 0;
		for (Response response : currentQuestionResponse) {
			Cartridge cartridgeResponse = new Cartridge(
					response.getId(),
					nextCartridgePosition,
					response.getLabel(),
					response,
					myBioAppGame.gamer.getEffectVolume(),
					Assets.isLandscapeFormat?Assets.fontSmall:Assets.fontTopicLevelCaption);
			// Each cartridge's entry animation starts 0.1 s after the previous one.
			cartridgeResponse.addAnimation(nextCartridgePosition, nextAddTemporistion);
			nextAddTemporistion += 0.1f;
			
			cartridgeResponse.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

					if (responseSelected) return;
					responseSelected = true;
					float nextRemoveTemporisation = 0f;
					Response r = null;
					// Cartridges that were not clicked leave with a delay that grows by 0.1 s per
					// cartridge in list order, and the clicked one is marked. The result screen is
					// scheduled 0.4 s after the final delay: with four cartridges the counter ends
					// at 0.4, so the switch comes after 0.8 s.
					for (Cartridge myCartridge : cas) {

						if (myCartridge.getName() != (event.getListenerActor().getName())) {

							myCartridge.removeAnimation(nextRemoveTemporisation);
							
						} else {

							r = myCartridge.getResponse();
							myCartridge.selectCartridge();
						}	
							
						nextRemoveTemporisation += 0.1f;
					}
					
					selectResponse(r, nextRemoveTemporisation + 0.4f);
				}
			});
			cas.add(cartridgeResponse);

			stageBody.addActor(cartridgeResponse);

			// Moves the cursor down by the cartridge height plus 2% of the screen height.
			nextCartridgePosition -= (int) (cartridgeResponse.getCartridgeHeight() + (Assets.screenHeight * 0.02));
			// Once the cursor drops below zero, the content overflows the screen. The snap point
			// becomes the cartridge y minus twice the cursor, and the hard limit sits a quarter
			// screen height beyond it. Since the cursor is negative, both grow with each further
			// cartridge.
			float newbottomBodystart = cartridgeResponse.getY() - nextCartridgePosition - nextCartridgePosition;
			if (nextCartridgePosition < 0) {
				bottomBodyStart = newbottomBodystart;
				bottomBodyLimit = newbottomBodystart + (Assets.screenHeight / 4f);
			}
		}

		// The label is added after the cartridges, so it draws on top of them.
		stageBody.addActor(lblQuestion);

		// Ajout du logo de la source
		Image sourceLogo = null;
		// The loop has no break, so the last source whose id matches supplies the logo.
		for(Source mySource : Assets.sources.sources) {
			if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())) {
				sourceLogo = mySource.getLogo();
			}
		}
		if (sourceLogo != null) {
			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();
			// The height becomes 3.5% of the screen width and the width keeps the aspect ratio.
			// For example, a 200×50 logo on a 720 px wide screen becomes about 25.2 high and 100.8
			// wide.
			sourceLogo.setHeight(Assets.screenWidth * 0.035f);
			sourceLogo.setWidth(width/height * sourceLogo.getHeight());
			// If there is still room, the logo sits near the bottom at 5% of the screen width;
			// otherwise it goes that gap below the cursor.
			if (nextCartridgePosition > 0) {
				sourceLogo.setPosition(
						(Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f), 
						(Assets.screenWidth * 0.05f));
			} else {
				sourceLogo.setPosition(
						(Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f),
					nextCartridgePosition - (Assets.screenWidth * 0.05f) - sourceLogo.getHeight());
			}
			nextCartridgePosition = (int) (sourceLogo.getY() - (Assets.screenHeight * 0.02));
			float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;
			// Widens the bottom bounds as the cartridges do, here once the cursor falls under 5%
			// of the screen height.
			if (nextCartridgePosition < (Assets.screenHeight * 0.05f)) {
				bottomBodyStart = newbottomBodystart;
				bottomBodyLimit = newbottomBodystart + (Assets.screenHeight / 4f);
			}
			
			stageBody.addActor(sourceLogo);
		}
		
		// The gesture detector and this screen come before both stages, and every handler here
		// returns false, so touches still reach the cartridges and the top menu.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector); 
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		// Only the body stage uses this camera; the header keeps its own viewport's camera.
		stageBody.getViewport().setCamera(camera);
	}

	private void selectResponse(final Response response, float temporisation) {

		// The response is stored at once, while the screen switch waits until the cartridge
		// animations have run.
		this.myBioAppGame.currentGame.setResponse(response);
		
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				// dispose runs first, so the stages are released and input is detached before the
				// result screen is created.
				dispose();
				myBioAppGame.setScreen(new QuizzResultScreen(myBioAppGame));
			}
		}, temporisation);
	}
	
	@Override
	public void show() {
		// Resets the scroll target on each show and moves the body to the top snap point almost
		// instantly.
		stagePositionX = 0;
		stagePositionY = 0;
	    stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));
	}

	@Override
	public void render(float delta) {
		// clear the screen with a color
		Gdx.gl.glClearColor(0.956862745f, 0.945098039f, 0.941176471f, 1); // #F4F1F0
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	    // tell the camera to update its matrices.
	    camera.update();

	    // tell the SpriteBatch to render in the
	    // coordinate system specified by the camera.
	    myBioAppGame.batch.setProjectionMatrix(camera.combined);

	    // Nothing is drawn between begin and end; each stage draws with its own batch.
	    myBioAppGame.batch.begin();
	    myBioAppGame.batch.end();

	    // The body draws before the header, so the top menu covers body content scrolled under it.
	    stageBody.act(Gdx.graphics.getDeltaTime());
    	stageBody.draw();

	    stageHeader.act(Gdx.graphics.getDeltaTime());
	    stageHeader.draw();

	   // Input is reassigned every frame, so a null set by hide is overwritten as soon as this
	   // screen renders again.
	   Gdx.input.setInputProcessor(myMultiplexer);
	   
	}
	
	private void moveStage(int touchX, int touchY) {
		// Drag y grows downward while stage y grows upward, hence the sign flip; the x delta is
		// not used.
		touchY = -touchY;
		touchY = checkStageOutSection(touchY);
		stagePositionY += touchY;
	    // Each move animates over one second, starting from wherever the stage currently is.
	    stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}
	
	private int checkStageOutSection(int touchY) {
		// Shrinks the step so the target stays within the two limits. With a 1280 px screen, a
		// position of -100 and a step of -80 would reach -180, so the step becomes -50.
		if (stagePositionY + touchY <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}

		if (stagePositionY + touchY >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}
		// After a release, stageCorrecter may overwrite the position before the step is added.
		if (isStageCorrect) stageCorrecter(touchY);
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) isStageCorrect = false; 
		return touchY; 
	}
	
	private void stageCorrecter(int touchY) {
		// On release the step is 0, so a position below topBodyStart snaps to it and one above
		// bottomBodyStart snaps to that. For example, 200 on a 1280 px screen becomes about 51.8.
		if(stagePositionY + (touchY * 5) < topBodyStart) {
			stagePositionY = (float) topBodyStart;
		}

		if(stagePositionY + (touchY * 5) > bottomBodyStart) {
			stagePositionY = (float) bottomBodyStart;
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
		// Detaches input while the screen is hidden.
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
		// Stores the fling speed scaled down by 30, e.g. 900 gives 30; any pan resets it to 0.
		animatorSpeed = (int) (velocityY/30);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// After the start-up delay, the vertical delta is halved, so the body scrolls at half the
		// finger's speed.
		if (!screenJustCreated) {
			deltaY *=0.5;
			animatorSpeed = 0;
			moveStage((int)deltaX, (int)deltaY);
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
		// Every release runs a snap-back pass through checkStageOutSection with a zero step.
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
		// These ScreenBackground getters report fixed positions of 0.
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
