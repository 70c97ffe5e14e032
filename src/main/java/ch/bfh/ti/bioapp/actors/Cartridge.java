/*
 * Draws one answer card that starts off screen to the right and slides in and out with a sound.
 * The constructor builds a frame of six images whose middle row grows with the wrapped text, puts
 * a selection marker on the seam between the left column and the body, and records the total
 * height. selectCartridge and unselectCartridge switch the marker between two drawables and keep
 * the selection flag. addAnimation stores the target row and schedules the slide-in, and
 * removeAnimation reuses that stored row for the slide-out, so it expects addAnimation to have run
 * first.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

/**
 * Class for the Cartridge animations
 */
public class Cartridge extends Group {
	
	private Image imgSolutionEmpty;
	private Drawable imgAnswerNotSelected;
	private Drawable imgAnswerSelected;
	
	/**
	 * Computed once when the class is initialised, so Assets.screenHeight must already be set;
	 * with screenHeight 1000 it is 60.
	 */
	private static float ELEMENT_SIZE = (Assets.screenHeight / 10f) * 0.6f;
	/**
	 * Set by addAnimation and read by both scheduled moves; it stays 0 until addAnimation is
	 * called.
	 */
	private int finalPositionY;
	private float height;
	
	private Label lblText; 
	private boolean isSeleted = false;
	private float volumeLevel = 1.0f;
	
	private Response response;
	/**
	 * On iOS each animation creates its own music object, which is disposed when it finishes
	 * playing.
	 */
	Music soundInIOS = null;
	Music soundOutIOS = null;

	public Cartridge(String id, int positionY, String cartridgeLabel, Response response, Drawable displayImage, Drawable selectedImage, 
			float _volumeLevel,
			BitmapFont lblStyleFont) throws FileNotFoundException{

		// The delegating constructor builds the whole card with the default drawables; the checks
		// after it reject a missing image, and the marker then switches to the supplied unselected
		// drawable.
		this(id, positionY, cartridgeLabel, response, _volumeLevel, lblStyleFont);
		
		if (displayImage == null) {
			throw new FileNotFoundException();
		}
		
		if (selectedImage == null) {
			throw new FileNotFoundException();
		}
		
		imgAnswerNotSelected = displayImage; 
		imgSolutionEmpty.setDrawable(displayImage);
		imgAnswerSelected = selectedImage;
	}
	
	/*
	 * Cartridge constructor
	 * @param positionY
	 * @param cartridgeLabel
	 * @param response
	 * @param _volumeLevel
	 */
	public Cartridge(String id, int positionY, String cartridgeLabel, Response response, float _volumeLevel,
			BitmapFont lblStyleFont){
		
		setName(id);
		
		this.response = response;
		this.imgAnswerNotSelected =  Assets.imgAnswerNotSelected;
		this.imgAnswerSelected = Assets.imgAnswerSelected;

		Label.LabelStyle lblStyleText = new Label.LabelStyle();
		lblStyleText.font = lblStyleFont;
		lblStyleText.fontColor = Color.BLACK;
		lblText = new Label(cartridgeLabel, lblStyleText);
		lblText.setAlignment(Align.left);
		// Only the portrait branch subtracts two element widths plus 1% of the screen: with width
		// 600 and element size 60 the label is 540 - 126 = 414 wide, while landscape uses 0.37 of
		// the width.
		lblText.setWidth((Assets.isLandscapeFormat) ? Assets.screenWidth * 0.37f : Assets.screenWidth * 0.9f - (ELEMENT_SIZE * 2f + Assets.screenWidth * 0.01f));
		lblText.setWrap(true);
		// Layout after enabling wrap yields the preferred height of the wrapped text, which
		// becomes the label height and drives the frame's middle row.
		lblText.layout();
		lblText.setHeight(lblText.getPrefHeight());
		Group cartridgeGroup = new Group();
		
		Image LeftTop = new Image(Assets.drawCartridgeLeftTop);
		Image RightTop = new Image(Assets.drawCartridgeRightTop);
		Image LeftMiddle = new Image(Assets.drawCartridgeLeftMiddle);
		Image RightMiddle = new Image(Assets.drawCartridgeCenter);
		Image LeftBottom = new Image(Assets.drawCartridgeLeftBottom);
		Image RightBottom = new Image(Assets.drawCartridgeRightBottom);
		
		LeftTop.setSize(ELEMENT_SIZE, ELEMENT_SIZE);
		LeftTop.setPosition(0f,0f);
		cartridgeGroup.addActor(LeftTop);
		
		// The body pieces are a full screen wide, so the frame reaches past the right edge
		// wherever the card stops.
		RightTop.setSize(Assets.screenWidth, ELEMENT_SIZE);
		RightTop.setPosition(ELEMENT_SIZE, 0f);
		cartridgeGroup.addActor(RightTop);

		float textHeight = lblText.getPrefHeight();
		// Text taller than two element sizes less 4% of the screen stretches the middle row: with
		// screenHeight 1000, element size 60 and text height 150 the threshold is 80 and the row
		// is 150 - 120 + 50 = 80 high; otherwise it is 1.
		if (textHeight > ELEMENT_SIZE * 2f - Assets.screenHeight * 0.04f) {
			LeftMiddle.setSize(ELEMENT_SIZE, lblText.getHeight() -ELEMENT_SIZE * 2f + Assets.screenHeight * 0.05f);
			RightMiddle.setSize(Assets.screenWidth, lblText.getHeight() -ELEMENT_SIZE * 2f + Assets.screenHeight * 0.05f);
		} else {
			LeftMiddle.setSize(ELEMENT_SIZE, 1f);
			RightMiddle.setSize(Assets.screenWidth, 1f);
		}
		
		// Each row is stacked directly below the one above it; the top row's y is 0, so the middle
		// and bottom rows lie in negative y.
		LeftMiddle.setPosition(0f, LeftTop.getTop() - LeftTop.getHeight()-LeftMiddle.getHeight());
		cartridgeGroup.addActor(LeftMiddle);
		
		RightMiddle.setPosition(ELEMENT_SIZE, LeftTop.getTop() - LeftTop.getHeight()-LeftMiddle.getHeight());
		cartridgeGroup.addActor(RightMiddle);
		
		LeftBottom.setSize(ELEMENT_SIZE, ELEMENT_SIZE);
		LeftBottom.setPosition(0f,LeftMiddle.getTop() - LeftMiddle.getHeight()-LeftBottom.getHeight());
		cartridgeGroup.addActor(LeftBottom);
		
		RightBottom.setSize(Assets.screenWidth, ELEMENT_SIZE);
		RightBottom.setPosition(ELEMENT_SIZE, LeftMiddle.getTop() - LeftMiddle.getHeight()-LeftBottom.getHeight());
		cartridgeGroup.addActor(RightBottom);
		
		// With the example above the card is 60 + 80 + 60 = 200 high.
		height = LeftTop.getHeight() + LeftMiddle.getHeight() + LeftBottom.getHeight();
		
		imgSolutionEmpty = new Image(imgAnswerNotSelected);
		imgSolutionEmpty.setSize(ELEMENT_SIZE * 1.05f, ELEMENT_SIZE * 1.05f);
		// The marker is centred horizontally on the element size, the seam between the left column
		// and the body, and vertically on the middle row.
		imgSolutionEmpty.setPosition(ELEMENT_SIZE - imgSolutionEmpty.getWidth() / 2f, LeftMiddle.getTop() - LeftMiddle.getHeight() * 0.5f -imgSolutionEmpty.getHeight() * 0.5f);
		
		// The text starts just right of two element widths and is centred vertically on the marker
		// using the preferred text height.
		lblText.setPosition((float) (ELEMENT_SIZE *2f + Assets.screenWidth * 0.01), imgSolutionEmpty.getTop() - imgSolutionEmpty.getHeight() * 0.5f - textHeight * 0.5f);
		
		addActor(cartridgeGroup);
		addActor(lblText);
		// Added last so the marker draws over the frame.
		addActor(imgSolutionEmpty);

		// The card's left edge starts at the screen's right edge, out of view until addAnimation
		// moves it.
		setPosition(Assets.screenWidth, positionY);
		
		volumeLevel = _volumeLevel;
	}
	
	public void selectCartridge() {
		isSeleted = true;
		imgSolutionEmpty.setDrawable(imgAnswerSelected);
	}
	
	public void unselectCartridge() {
		isSeleted = false;
		imgSolutionEmpty.setDrawable(imgAnswerNotSelected);
	}
	
	/*
	 * Cartridge animation
	 * @param finalPositionY vertical position the cartridge flies in to
	 * @param temporisation delay in seconds before the animation starts
	 */
	public void addAnimation(int finalPositionY, float temporisation) {
		this.finalPositionY = finalPositionY;
		// Both the sound and the move wait for the timer to fire after temporisation seconds; an
		// exception from the sound is logged and the move still starts.
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		    	
		    	// ------ flying Sound for cartridge in 
		    	try {
		    		if (Assets.osVersion.equals("ios")) {
		        		soundInIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_RESPONSE_IN));
		        		soundInIOS.setVolume(volumeLevel);
		        		soundInIOS.play();
		        		soundInIOS.setOnCompletionListener(new Music.OnCompletionListener() {
		        			@Override
		        			public void onCompletion(Music soundInIOS) {
		        				soundInIOS.dispose();
		        			}
		        		});
		        	} else {
		        		Assets.soundResponseIn.play(volumeLevel);
		        	}
		    	} catch (Exception e){
		    		Gdx.app.log("info", ""+ e.getStackTrace());
		    	}
		    
		    	// Landscape cards stop at 51% of the screen width and portrait cards at the left
		    	// margin, over 0.7 seconds with an overshooting ease.
		    	addAction(
	    			Actions.moveTo((Assets.isLandscapeFormat) ? Assets.screenWidth * 0.51f : Settings.SCREEN_MARGIN_LEFT, Cartridge.this.finalPositionY, 0.7f, Interpolation.swingOut));
		    }
		}, temporisation);
    }
	
	/*
	 * Cartridge animation
	 */
	public void removeAnimation(float temporisation) {
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		    	// -------- flying sound for cartridge out
		    	try {
		    		if (Assets.osVersion.equals("ios")) {
		        		soundOutIOS = Gdx.audio.newMusic(Gdx.files.internal(Assets.SOUND_RESPONSE_OUT));    	
		        		soundOutIOS.setVolume(volumeLevel);
		        		soundOutIOS.play();
		        		soundOutIOS.setOnCompletionListener(new Music.OnCompletionListener() {
		        			@Override
		        			public void onCompletion(Music soundOutIOS) {
		        				soundOutIOS.dispose();
		        			}
		        		});
		        	} else {
		        		Assets.soundResponseOut.play(volumeLevel);
		        	}
		    	}  catch (Exception e){
		    		Gdx.app.log("info", ""+ e.getStackTrace());
		    	}
		    	
		    	// Sends the card back to x equal to the screen width at the row stored by
		    	// addAnimation.
		    	addAction(
		    			Actions.moveTo(Assets.screenWidth, Cartridge.this.finalPositionY, 0.7f, Interpolation.swingIn));
		    }
		}, temporisation);		
    }
	
	public float getCartridgeHeight() {
		return height;
	}
	
	public void setText(String s) {
		this.lblText.setText(s);
	}
	
	public Response getResponse() {
		return this.response;
	}
	
	public boolean isSelected() {
		return isSeleted;
	}
}
