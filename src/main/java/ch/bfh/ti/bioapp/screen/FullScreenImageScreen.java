/*
 * Shows one question image scaled to 90% of the screen along the side that limits it, centred over
 * a clear color taken from one of the image's own pixels. A full-stage background actor, the image
 * and a close icon each dispose this screen and hand control back to backScreen, which is reused
 * rather than rebuilt. The stage becomes the input processor on each render and loses it again in
 * dispose().
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.io.FileNotFoundException;

public class FullScreenImageScreen implements Screen {
    /*******************************************************************************
     * Variables
     ******************************************************************************/
    private SpriteBatch batch;
    private OrthographicCamera camera = new OrthographicCamera();
    private Stage stage;
    private Texture texture;
    /**
     * RGBA8888 value of the image's pixel at (1, 1), used as the clear color; it stays 0 if the
     * image could not be read.
     */
    private int bgColor;
    private Skin mainSkin;

    /*******************************************************************************
     * Constructor
     ******************************************************************************/
    public FullScreenImageScreen(final BioApp myBioAppGame, String imageName, final Screen backScreen) {
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        batch = new SpriteBatch();
        stage = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        // Added first, so it lies beneath the image and the close icon and only catches touches
        // outside them.
        Actor bgActor = new Actor();
        bgActor.setPosition(0, 0);
        bgActor.setSize(stage.getWidth(), stage.getHeight());
        bgActor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dispose();
                myBioAppGame.setScreen(backScreen);
                // The superclass result is false, so the touch is not kept for later drag or up
                // events.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(bgActor);

        ImageButton.ImageButtonStyle imgBtnStyle = new ImageButton.ImageButtonStyle();
        try {
            // The image file is read twice: once as a texture for drawing, and once as a Pixmap
            // only to sample the background color, which is disposed right after.
            texture = new Texture(Assets.getQuestionImage(imageName), Pixmap.Format.RGBA8888, false);
            imgBtnStyle.up = new SpriteDrawable(new Sprite(texture));
            Pixmap pixmap = new Pixmap(Assets.getQuestionImage(imageName));
            bgColor = pixmap.getPixel(1, 1);
            pixmap.dispose();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A 0 pixel, or a failed load, gives opaque white instead.
        if (bgColor == 0) bgColor = 0xffffffff;
        ImageButton img = new ImageButton(imgBtnStyle);
        // These are the button's preferred size, taken from the sprite, so the image's pixel size
        // before any resizing.
        float height = img.getHeight();
        float width = img.getWidth();

        // This fits the longer side first and then checks the other side, keeping the aspect
        // ratio. Example: a 300x600 image on an 800x480 screen gets a height of 432 and a width of
        // 216, which already fits.
        if (img.getHeight() > img.getWidth()) {
            float ratio = width / height;

            // image resize to fit fullscreen
            img.setHeight((Assets.screenHeight * 0.9f));
            img.setWidth(img.getHeight() * ratio);
            img.setPosition(Assets.screenWidth / 2 - img.getWidth() / 2, Assets.screenHeight / 2 - img.getHeight() / 2);

            if (img.getWidth() > Assets.screenWidth) {
                ratio = height / width;
                img.setWidth(Assets.screenWidth * 0.9f);
                img.setHeight(img.getWidth() * ratio);
                img.setPosition(Assets.screenWidth / 2 - img.getWidth() / 2, Assets.screenHeight / 2 - img.getHeight() / 2);
            }
        } else {
            // Wider or square image: for example 1000x300 on an 800x480 screen gets a width of 720
            // and a height of 216.
            float ratio = height / width;

            // image resize to fit fullscreen
            img.setWidth(Assets.screenWidth * 0.9f);
            img.setHeight(img.getWidth() * ratio);
            img.setPosition(Assets.screenWidth / 2 - img.getWidth() / 2, Assets.screenHeight / 2 - img.getHeight() / 2);

            // This check compares with the full screen height, not 90% of it. Example: a 400x390
            // image on an 800x480 screen first gets 720x702, then a height of 432 and a width of
            // about 443.
            if (img.getHeight() > Assets.screenHeight) {
                ratio = width / height;
                img.setHeight(Assets.screenHeight * 0.9f);
                img.setWidth(img.getHeight() * ratio);
                img.setPosition(Assets.screenWidth / 2 - img.getWidth() / 2, Assets.screenHeight / 2 - img.getHeight() / 2);
            }
        }

        // The image lies over the background actor, so touches on it go to this listener.
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(backScreen);
            }
        });
        stage.addActor(img);

        Image imgClose = new Image(mainSkin.getDrawable("btnCloseImage"));
        // The close icon is square, a tenth of the screen width, inset from the top-right corner
        // by 2% of the screen width on both sides.
        imgClose.setWidth(Assets.screenWidth / 10);
        imgClose.setHeight(imgClose.getWidth());
        imgClose.setPosition(Assets.screenWidth - imgClose.getWidth() - Assets.screenWidth * 0.02f, Assets.screenHeight - imgClose.getHeight() - Assets.screenWidth * 0.02f);
        imgClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(backScreen);
            }
        });
        stage.addActor(imgClose);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // A new Color is built from bgColor on every frame.
        Color c = new Color(bgColor);
        Gdx.gl.glClearColor(c.r, c.g, c.b, c.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.end();
        stage.draw();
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
        Gdx.input.setInputProcessor(null);
        batch.dispose();
        stage.dispose();
        // texture stays null when loading failed, so it is disposed only when it exists.
        if (texture != null) {
            texture.dispose();
        }
    }
}
