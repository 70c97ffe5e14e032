/*
 * Builds and runs a landscape quiz question screen, with two stages. The header stage holds the
 * top menu, a spinning settings button, the answer cartridges and an optional source logo; the
 * body stage holds the question label and an optional rounded question image. The constructor
 * picks the current topic and level from the question's ids, lays actors out downward from the
 * menu's exceed point, and widens the scroll bounds when content overflows. Input passes through
 * one multiplexer: drags and touch release move the body stage within limits, and on desktop the
 * mouse wheel moves the body camera. The first cartridge tapped records the answer, the cartridges
 * animate, and after a delay the screen disposes itself and opens the result screen.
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

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.io.FileNotFoundException;

/**
 * Serves as the screen, the gesture listener and a raw input processor at once, so the same object
 * is fed to the multiplexer both directly and through a GestureDetector; every ScreenBackground
 * getter here returns 0.
 */
public class QuizzQuestionLandscapeScreen implements Screen, GestureListener, InputProcessor, ScreenBackground{
	/**
	 * Target position of the body stage; moveStage adds each clamped drag delta to stagePositionY,
	 * while stagePositionX stays 0.
	 */
	private float stagePositionX;
	private Task settingsRotation;
	private float stagePositionY;
	/**
	 * Set by touchUp so the next clamp also snaps the stage back to a start bound; cleared once
	 * the position lies strictly between the two limits.
	 */
	boolean isStageCorrect = false;

//	Margin body
	private double topBodyStart = Assets.screenHeight * 0.0078125;
	/**
	 * The *Limit values bound how far a drag may move the body stage, and the *Start values are
	 * where it settles after release; at a screen height of 720, y may range from -84.375 to
	 * 130.5.
	 */
	private double topBodyLimit = Assets.screenHeight * -0.1171875;

	// Default Margin body set for not scrolable activity
	private double bottomBodyStart = Assets.screenHeight * 0.040453125;
	/**
	 * The constructor replaces both bottom values when the image is pushed down or the cartridges
	 * or logo run past the bottom margin.
	 */
	private double bottomBodyLimit = Assets.screenHeight * 0.18125;
	// Save the cameraPosition at Start
	private double cameraStartingPositionY;
	// if there is an need to scroll this is set to true see position of
	// the stage
	private boolean isScrollNeeded = false;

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

	QuizzQuestionLandscapeScreen qs;

	boolean responseSelected = false;

	/**
	 * True for the first 0.5 s after construction, during which pan() ignores drags.
	 */
	private Boolean screenJustCreated = true;

	private TextButton btnSettings;

	/**
	 * Expects a current question whose topic and level ids match loaded entries; each lookup keeps
	 * the previous value when nothing matches.
	 */
	public QuizzQuestionLandscapeScreen(BioApp bioAppGame) {

		qs = this;

//		Short time after this screen is created we set screenJustCreated to false so it is possible to pan the scene again (Drag)
		Timer.schedule(new Task(){
		    @Override
		    public void run() {
		        screenJustCreated = false;
		    }
		}, 0.5f);


		myBioAppGame = bioAppGame;
		myMultiplexer = new InputMultiplexer();

		// create the camera
		camera = new OrthographicCamera();
		// y-up projection the size of the screen, centred at half width and half height; only the
		// body stage and the batch use this camera.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		stageHeader = new Stage();
		stageBody = new Stage();

		mainSkin = myBioAppGame.bioAppSkin;

		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		//check if currentTopic is set and set it again only if the id does not match the current question
        if(myBioAppGame.currentTopic == null || !myBioAppGame.currentTopic.getId().equals(currentQuestion.getTopicId())){
            // The first topic with a matching id wins; the list is searched only when no topic is
            // set or its id differs.
            for(Topic t : Assets.topics.topics){
            	if(t.getId().equals(currentQuestion.getTopicId())){
            		myBioAppGame.currentTopic = t;
            		break;
            	}
            }
        }
        //check if currentLevel is set and set it again only if the id does not match the current question
        if(myBioAppGame.currentLevel == null || !myBioAppGame.currentLevel.getId().equals(currentQuestion.getLevelId())){
            for(Level l : Assets.levels.levels){
            	if(l.getId().equals(currentQuestion.getLevelId())){
            		myBioAppGame.currentLevel = l;
            		break;
            	}
            }
        }

        // Uses the topic's own icon if it has one, else the skin drawable named by the topic's
        // resource.
        Image imgTopicLogo = myBioAppGame.currentTopic.getIcon();
		if(imgTopicLogo == null){
			imgTopicLogo = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}

		// The counter is shown as answered over total, e.g. "3/10", and the score as a string.
		tm = new TopMenu(myBioAppGame,
		this,
		imgTopicLogo.getDrawable(),
		myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
		mainSkin.getDrawable(myBioAppGame.currentLevel.resource),
		myBioAppGame.currentGame.getScore() + "");

		tm.setPosition(0, Assets.screenHeight);
		stageHeader.addActor(tm);

		//settingsbutton
		TextButtonStyle txtBtnStyleSettings = new TextButtonStyle();
		txtBtnStyleSettings.font = Assets.font;
		txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");
		btnSettings = new TextButton("", txtBtnStyleSettings);
		btnSettings.setTransform(true);
		btnSettings.setSize(Assets.screenHeight*0.1f, Assets.screenHeight*0.1f);
		// A square button 10% of the screen height (72 px at 720), placed in the bottom-right
		// corner, inset by a third of the left margin.
		btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT/3f - btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT/3f);
		// Hands the options screen whatever screen is currently set, which is this one while it is
		// shown.
		btnSettings.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				//On click change Screen to the options
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));
			}
		});

		// Rotating about the centre makes the button spin in place; setTransform(true) above is
		// what lets the rotation be drawn.
		btnSettings.setOrigin(btnSettings.getWidth()/2, btnSettings.getHeight()/2);
		stageHeader.addActor(btnSettings);

		// Rotates the settings button by 1 degree every 0.1 s, that is 10 degrees per second, while
		// the screen is shown: hide() cancels it and show() starts it again.
		settingsRotation = Timer.schedule(new Task() {
		@Override
		public void run() {
			 btnSettings.addAction(Actions.rotateBy(1));
		}
		}, 0, 0.1f);


		String lbl;
		// If reading the label throws, the failure is logged and an empty label is shown.
		try {
			lbl = currentQuestion.getLabel();
		}catch (Exception e){
			Gdx.app.log("resources", "No Question-Label for Question: "+currentQuestion.getId());
			lbl="";
		}
		Label lblQuestion = new Label(lbl, new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		// Fixed at 44% of the screen width with wrapping, so a longer text raises the label's
		// preferred height instead of its width.
		lblQuestion.setWidth(Assets.screenWidth*0.44f);
		lblQuestion.setWrap(true);

		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f,
		tm.getExceedPoint()-Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());

		//this command is needed to set the new position of the label quickly it is the only way i found.
		lblQuestion.layout();

		// The cartridge stack starts two header-to-question spacings below the menu's exceed
		// point, truncated to an int.
		int nextCartridgePosition = (int) ((tm.getExceedPoint()-2f*Settings.SPACE_BETWEEN_HEADER_AND_QUESTION));

		if (currentQuestion.getImageId() != null) {
			// Area reserved for the image: 41% of the height and 44% of the width, in the lower
			// left.
			float screenSpaceHeight = Assets.screenHeight * 0.41f;
			float screenSpaceWidth = Assets.screenWidth * 0.44f;


			RoundedImageButton rImgBtn = null;
			Image shadowRight = null;
			Image shadowBottom = null;

			try {
				shadowRight = new Image(mainSkin.getDrawable("imgShadow"));
				shadowBottom = new Image(mainSkin.getDrawable("imgShadow"));

				try {
					// The pixel at (1,1) is kept as the image's background colour; if the file is
					// not found the trace is printed and the button is built from whatever pixmap
					// the question already holds.
					Pixmap p = new Pixmap(Assets.getQuestionImage(currentQuestion.getImageId() + ".png"));
					currentQuestion.imgBackgroundcolor = p.getPixel(1, 1);
					currentQuestion.setImagePixmap(RoundedImageButton.generateRoundPixMap(p));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				rImgBtn = new RoundedImageButton(currentQuestion.getImagePixmap());

				shadowRight.setSize(rImgBtn.getHeight(), rImgBtn.getHeight());
				shadowBottom.setSize(rImgBtn.getWidth(), rImgBtn.getWidth());

				// Centres the image vertically in the reserved area above the margin; at height
				// 720 with a 200 px image that is 0.6 × margin + 47.6.
				float calculateY = Settings.SCREEN_MARGIN_LEFT * 0.6f + (screenSpaceHeight - rImgBtn.getHeight()) / 2;

				// A label taller than 40% of the screen (288 px at 720) pushes the image down by
				// the excess plus half a spacing. Both bottom bounds are recomputed from their
				// defaults minus the new y, and desktop wheel scrolling is switched on.
				if (lblQuestion.getPrefHeight() > Assets.screenHeight * 0.4f) {

					calculateY -= lblQuestion.getPrefHeight() - Assets.screenHeight * 0.4f + Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f;
					bottomBodyStart = Assets.screenHeight * 0.040453125 - calculateY;
					bottomBodyLimit = Assets.screenHeight * 0.18125 - calculateY;
					isScrollNeeded = true;
				}

				rImgBtn.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, calculateY);

				shadowRight.setPosition(rImgBtn.getX() + 30 + (rImgBtn.getWidth() - rImgBtn.getHeight()), rImgBtn.getY() - 30);

				shadowBottom.setPosition(rImgBtn.getX() + 30, rImgBtn.getY() - 30);

				stageBody.addActor(rImgBtn);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// Get 4 possible responses depending on the user's level
		Array<Response> currentQuestionResponse = currentQuestion.getPossibleResponses(4, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
		final Array<Cartridge> cas = new Array<Cartridge>();
		// Entrance delays grow by 0.1 s per cartridge: 0, 0.1, 0.2, 0.3.
		float nextAddTemporistion = 0f;
		for (Response res : currentQuestionResponse) {

			// Landscape format uses the small font; otherwise the topic/level caption font.
			Cartridge cartridgeResponse = new Cartridge(res.getId(), nextCartridgePosition, res.getLabel(), res, myBioAppGame.gamer.getEffectVolume(), (Assets.isLandscapeFormat) ? Assets.fontSmall : Assets.fontTopicLevelCaption);

			cartridgeResponse.addAnimation(nextCartridgePosition, nextAddTemporistion);
			nextAddTemporistion += 0.1f; // the next element will be introduced a bit later

			// Add ClickListener to each response
			cartridgeResponse.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Only the first click on any cartridge counts; later clicks return at once.
					if(responseSelected) return; else responseSelected = true;

					// Save the choice of the user
					// remove all other cartridges animated then disappear
					Response r = null;
					float nextRemoveTemporisation = 0f;
					for(Cartridge myCartridge : cas){
						// The clicked cartridge is identified by comparing names with != (by
						// reference), and its response is kept.
						if(myCartridge.getName() != event.getListenerActor().getName()){
							myCartridge.removeAnimation(nextRemoveTemporisation);
						}else{
							r = myCartridge.getResponse();
							myCartridge.selectCartridge();
						}
						// The delay grows for every cartridge, the selected one included, so with
						// four cartridges the result screen follows 0.4 + 0.4 = 0.8 s after the
						// click.
						nextRemoveTemporisation += 0.1f;
					}

					// delay the selectResponse and move to next screen
					selectResponse(r, nextRemoveTemporisation + 0.4f);
				}
			});

			//Add the new cartridge to the array list to keep the reference
			cas.add(cartridgeResponse);
			stageHeader.addActor(cartridgeResponse);

			// Set the next position for the next Cartridge.
			nextCartridgePosition -= (int) (cartridgeResponse.getCartridgeHeight() + Assets.screenHeight * 0.01);

			// Because nextCartridgePosition is negative once it is used, subtracting it twice adds
			// to y: for y 50 and next -57 the start is 164 and the limit 164 + 180 at height 720.
			float newbottomBodystart = cartridgeResponse.getY() - nextCartridgePosition - nextCartridgePosition;
			//if the next Cartridge is lowe than the margin we need to scroll the page
			if (nextCartridgePosition < 0) {
				bottomBodyStart = newbottomBodystart;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight / 4f;
			}

		}

		// The label goes to the body stage, so it moves with drags and the camera, while the
		// cartridges stay on the header stage.
		stageBody.addActor(lblQuestion);


		// Add the logo of the source of the question at the top
		Image sourceLogo = null;
		// No break: the last source with a matching id wins, and the logo stays null if none
		// matches.
		for(Source mySource: Assets.sources.sources){
			if(myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())){
				sourceLogo = mySource.getLogo();
			}
		}

		if(sourceLogo != null){

			float height = sourceLogo.getHeight();
			float width = sourceLogo.getWidth();

			sourceLogo.setHeight(Assets.screenHeight*0.04f);
			// Height is set to 4% of the screen and width scaled to keep the aspect ratio: a
			// 200×50 logo at height 720 becomes 115.2×28.8.
			sourceLogo.setWidth(width / height * sourceLogo.getHeight());

			// Vertically centred in the header band at the top of the screen.
			sourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f, Assets.screenHeight-Assets.headerHeight*0.5f-sourceLogo.getHeight()*0.5f);

			// nextCartridgePosition is reused here only to decide whether the bottom bounds must
			// move, against a threshold of 5% of the screen height.
			nextCartridgePosition = (int) (sourceLogo.getY() - Assets.screenHeight * 0.01);

			float newbottomBodystart = sourceLogo.getY() - nextCartridgePosition - nextCartridgePosition;
			//if the next Cartridge is lowe than the margin we need to scroll the page

			//TODO check if this is right !!!
			if (nextCartridgePosition < Assets.screenHeight * 0.05f) {
				bottomBodyStart = newbottomBodystart;
				bottomBodyLimit = newbottomBodystart + Assets.screenHeight / 4f;
			}

			stageHeader.addActor(sourceLogo);
		}

		// The gesture detector comes first so drags reach pan(); because the handlers here return
		// false except a desktop wheel scroll, events still go on to both stages.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);

		// Only the body stage gets this camera, so wheel scrolling moves the body while the header
		// stays fixed in its own viewport.
		stageBody.getViewport().setCamera(camera);

		// Half the screen height, as set by setToOrtho; scrolled() uses it as the upper stop and
		// to derive the lower one.
		cameraStartingPositionY = camera.position.y;

	}

	/**
	 * Stores the response at once and switches screens after the given delay; Game.setScreen then
	 * calls hide(), which cancels the spin task.
	 */
	private void selectResponse(Response response, float temporisation) {
		myBioAppGame.currentGame.setResponse(response);
		Timer.schedule(new Task(){
		    @Override
		    public void run() {
		    	// dispose() clears input and frees the stages.
		    	dispose();
				myBioAppGame.setScreen(new QuizzResultScreen(myBioAppGame));
		    }
		}, temporisation);
	}

	@Override
	public void show() {
		// The spin task is rescheduled only after hide() cancelled it, since the libgdx Timer
		// rejects scheduling a task that is already scheduled.
		if (!settingsRotation.isScheduled()) {
			Timer.schedule(settingsRotation, 0, 0.1f);
		}
		// TODO Set stage smoothly in the middle of the list.
		stagePositionX = 0;
		stagePositionY = 0;
		// Moves the body to topBodyStart over 0.01 s, while the tracked stagePositionY is reset to
		// 0.
		stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, .01f, Interpolation.swingOut));

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0xf4 / 255.0f, 0xf1 / 255.0f, 0xf0 / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();

		myBioAppGame.batch.end();

		// The body is drawn first so header actors (menu, cartridges, button) paint over it.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Reinstalling the multiplexer every frame restores input after hide() or dispose()
		// cleared it.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/**
	 * Screen drags grow y downward while the stage's y grows upward, so the delta is negated
	 * before it is clamped and a 1 s swing-out move to the new target is queued.
	 */
	private void moveStage(int touchX, int touchY) {

		touchY = -touchY;

		touchY = checkStageOutSection(touchY);

		stagePositionY += touchY;

		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));

	}

	/**
	 * Clamps the delta so the target stays within [topBodyLimit, bottomBodyLimit]; at 120 with
	 * limit 130.5, a delta of 20 becomes 10. When isStageCorrect is set, the position may first be
	 * snapped to a start bound.
	 */
	private int checkStageOutSection(int touchY) {

		if (stagePositionY + touchY <= topBodyLimit) {
			touchY = (int) (topBodyLimit - stagePositionY);
		}
		if (stagePositionY + touchY >= bottomBodyLimit) {
			touchY = (int) (bottomBodyLimit - stagePositionY);
		}

		if (isStageCorrect) {
			stageCorrecter(touchY);

		}

		// Tested after any snap, so the flag clears only once the position lies strictly inside
		// the limits.
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
			isStageCorrect = false;
		}
		return touchY;
	}

	/**
	 * Projects five times the delta ahead: below topBodyStart snaps to it, above bottomBodyStart
	 * snaps to that; after touchUp (delta 0), a position of 100 with bottomBodyStart 29.1 becomes
	 * 29.1.
	 */
	private void stageCorrecter(int touchY) {
		if (stagePositionY + touchY * 5 < topBodyStart) {
			stagePositionY = (float) topBodyStart;
		}
		if (stagePositionY + touchY * 5 > bottomBodyStart) {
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
		// Stops the stages from receiving input while another screen is shown, and halts the spin.
		Gdx.input.setInputProcessor(null);
		settingsRotation.cancel();
	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		stageHeader.dispose();
		stageBody.dispose();
	}

/* <=================> <=================> <=================>
 * 	metode InputProcessor and GestureListner
 * <=================> <=================> <=================>*/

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
		// Stores a speed from the vertical velocity, e.g. 900 gives 30; pan resets it to 0.
		animatorSpeed = (int) (velocityY / 30);

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		// Drags are ignored during the first half second and always on desktop, where the mouse
		// wheel is used instead.
		if (screenJustCreated || Gdx.app.getType() == ApplicationType.Desktop)
			return false;

		deltaY *= 0.5;

		animatorSpeed = 0;
		// *.5 => user feets in charge of the dragging
		moveStage((int) deltaX, (int) deltaY);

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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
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
		// Releasing a touch requests a zero-length move, which with isStageCorrect set snaps the
		// body back between its start bounds.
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

		// Active only on desktop and only after a tall label pushed the image down. Scrolling up
		// stops once the camera is at or above its start; scrolling down stops at start −
		// (bottomBodyLimit − start/2) minus the extension. With start 360 and limit 200 that is
		// 340 minus the extension. The limits are checked before each step, so the camera can pass
		// one by up to a step.
		if (Gdx.app.getType() == ApplicationType.Desktop && isScrollNeeded) {

			double limitUp = camera.viewportHeight / 2;

			if (amountY < 0 && camera.position.y >= limitUp) {
				return false;
			}

			double limitDown = cameraStartingPositionY - (bottomBodyLimit - cameraStartingPositionY / 2f);

			if (amountY > 0 && camera.position.y <= limitDown - Assets.BOTTOM_BODY_LIMIT_EXTENSION) {
				return false;
			}

			// Moves 8 units per wheel step on macOS and 80 elsewhere; the minus sign makes a
			// positive amount lower the camera.
			if (System.getProperty("os.name").toLowerCase().contains("mac")) {
				camera.position.y += amountY * -8;
			} else {
				camera.position.y += amountY * -80;
			}

			camera.update();
			// Returning true consumes the wheel event so the stages after this processor do not
			// get it.
			return true;

		}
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
