/*
 * Builds and runs the screen shown when a round's time has run out. The constructor puts a top
 * menu and one cartridge on a scene2d stage, and render draws that stage each frame. Touching the
 * cartridge disposes this screen and switches the game to OlympiadeResultOverview. All
 * ScreenBackground queries answer a fixed zero.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

/**
 * screen, that gets shown when time is over and let the user check out the result for the last
 * round
 *
 */
public class OlympiadeEndTimeScreen implements Screen, ScreenBackground {

  final float MNU_HEIGHT = Assets.headerHeight;

  BioApp myBioAppGame;
  OrthographicCamera camera;

  Stage stage;

  Sound soundReponse;
  Timer timerNextQuestion;
  Skin mainSkin;
  TopMenu tm;

  public OlympiadeEndTimeScreen(final BioApp bioAppGame) {
    // create screen
    this.myBioAppGame = bioAppGame;
    // create a camera and asign the width and height to the screen
    this.camera = new OrthographicCamera();
    // With y-down false the origin is bottom-left and y grows upward; the viewport takes its size
    // from Assets, not from the actual window.
    this.camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
    // create a stage to place the menu
    this.stage = new Stage();
    // create styles
    mainSkin = myBioAppGame.bioAppSkin;

    TextButton.TextButtonStyle txtBtnStyleMenu =
        new TextButton.TextButtonStyle();
    txtBtnStyleMenu.font = Assets.font;
    txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");

    TextButton.TextButtonStyle txtBtnStyleMenuBar = new TextButton.TextButtonStyle();
    txtBtnStyleMenuBar.font = Assets.font;
    txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

    TextButton btnMnu = new TextButton("", txtBtnStyleMenu);
    btnMnu.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
        OlympiadeEndTimeScreen.this.timerNextQuestion.clear();
        OlympiadeEndTimeScreen.this.dispose();
        OlympiadeEndTimeScreen.this.myBioAppGame.setScreen(
            new OptionsScreen(OlympiadeEndTimeScreen.this.myBioAppGame, OlympiadeEndTimeScreen.this));
      }
    });

    tm = new TopMenu(bioAppGame, this, "Zeit abgelaufen", null);
    // The top menu's y is the full screen height, so its position is measured from the top edge of
    // the view.
    tm.setPosition(0, Assets.screenHeight);
    // Both side images are hidden, so the bar shows only its caption.
    tm.hideLeftImage();
    tm.hideRightImage();
    stage.addActor(tm);

    // button leading to the result overview
    try {
      // The cartridge height is a quarter of the screen height, truncated to int; for example, a
      // height of 800 gives 200.
      Cartridge cartridgeGoToResult = new Cartridge("toResult", (int) (Assets.screenHeight*0.25), Assets.myBundle.get("resultNextQuestion"),
          null, mainSkin.getDrawable("btnArrowFull"), mainSkin.getDrawable("btnArrowFull"),
          myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
      cartridgeGoToResult.setText("Zur Auswertung");
      // Subtracting half the cartridge height centres it vertically on the CARTRIDGE_BOTTOM_SPACE
      // line rather than resting its bottom there.
      cartridgeGoToResult.setPosition(Settings.SCREEN_MARGIN_LEFT,
          Settings.CARTRIDGE_BOTTOM_SPACE - cartridgeGoToResult.getCartridgeHeight() * 0.5f);
      cartridgeGoToResult.addListener(new EventListener() {
        @Override
        public boolean handle(Event event) {
          // Only an event whose string form is "touchDown" triggers the switch, so other events on
          // the cartridge pass without effect.
          if (event.toString() == "touchDown") {
            // go to result overview
            OlympiadeEndTimeScreen.this.dispose();
            // dispose runs first so the input processor is cleared before the new screen takes
            // over.
            OlympiadeEndTimeScreen.this.myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
          }
          // Returning false leaves the event unhandled, so other listeners still receive it.
          return false;
        }
      });
      stage.addActor(cartridgeGoToResult);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void render(float delta) {
    // The clear colour is RGB 244/241/240 scaled to about 0.957, 0.945 and 0.941, which is an
    // opaque, slightly warm off-white.
    Gdx.gl.glClearColor(244 / 255.0f, 241 / 255.0f, 240 / 255.0f, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    camera.update();
    myBioAppGame.batch.setProjectionMatrix(camera.combined);
    myBioAppGame.batch.begin();
    myBioAppGame.batch.end();
    stage.act(Gdx.graphics.getDeltaTime());
    stage.draw();
    // The stage is re-registered as the input processor on every frame, so it receives input even
    // though show() is empty.
    Gdx.input.setInputProcessor(stage);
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
    // Clearing the input processor stops this stage from receiving further input once the screen
    // is left; the stage is freed.
    Gdx.input.setInputProcessor(null);
    stage.dispose();
  }

  @Override
  public void show() {}

  @Override
  public float getBackgroundPositionY() {
    // This screen does not scroll, so each background offset, including the copies and the
    // parallax layers, is reported as zero.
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
    // This returns zero and changes nothing on the stage.
    return 0;
  }

}
