/*
 * Composes a horizontally stretchable button from three skin images (left cap, middle piece, right
 * cap) laid out in a table, with a text label and a tinted icon drawn over them. The constructor
 * derives the width and height from the screen size and the requested size, then splits the width
 * among the three pieces. It also places the label and icon relative to those pieces. isPressed,
 * setDisabled, setImage and setText later swap drawables, colours and positions, using the piece
 * widths, table height and drawable name stored at construction.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Button Class for BioApp
 */
public class BioAppButton extends Group{
	
	Skin mainSkin;
	private Table mnuTbl;
	
	private Image imgLeftElement;
	private Image imgCenterElement;
	private Image imgRightElement;
	private Image imgBtn;
	
	private float height;
	private float width;
	private float btnWidth;
	private float btnHeight;
	private float leftElementWidth;
	private float middleElementWidth;
	private float rightElementWidth;

	private Label lblbtn;
	private BitmapFont fontSize;
	/**
	 * Colour of the normal state; only the small size replaces the black default, and the released
	 * and enabled branches restore it after grey was applied.
	 */
	private Color fontColor = Settings.FONT_COLOR_BLACK_TEXT;
	/**
	 * Kept so that setImage and re-enabling can put the current icon back.
	 */
	private String drawableName;
	

	TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
	
	/**
	 * BioAppbutton constructor
	 * @param btnSize enum value
	 * @param btnText Button text
	 */
	public BioAppButton (Skin bioAppSkin, ButtonSize btnSize, String btnText, String btnImage) {
		
		mainSkin = bioAppSkin;
		drawableName = btnImage;
		imgLeftElement = new Image (mainSkin.getDrawable("btnElementLeft"));
		imgCenterElement = new Image (mainSkin.getDrawable("btnElementCenter"));
		imgRightElement = new Image (mainSkin.getDrawable("btnElementRight"));
		
		// Sizes are fractions of the screen; for example a middle button in portrait with
		// screenReference 800 and screenHeight 1000 is 360 wide and 75 high.
		switch (btnSize) {
		case small:
			btnWidth = (Assets.isLandscapeFormat) ? Assets.screenWidth  * 0.11f :  Assets.screenWidth  * 0.23f;
			btnHeight = (Assets.isLandscapeFormat) ? Assets.screenHeight  * 0.09f :  Assets.screenHeight  * 0.075f;
			fontSize = Assets.fontButtonSmall;
			fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;
			break;
		case middle:
			btnWidth = (Assets.isLandscapeFormat) ? Assets.screenReference *0.30f : Assets.screenReference *0.45f;
			btnHeight = Assets.screenHeight  * 0.075f;
			fontSize = Assets.fontTopicLevelCaption;
			break;
		case wide:
			btnWidth = (Assets.isLandscapeFormat) ? Assets.screenReferenceH * 0.55f : Assets.screenReference * 0.9f;
			btnHeight = (Assets.isLandscapeFormat) ? Assets.screenReference  * 0.09f :  Assets.screenReference  * 0.13f;
			fontSize = Assets.fontTopicLevelCaption;
			break;
		case smallMiddle:
			btnWidth = Assets.screenWidth * 0.30f;
			btnHeight = Assets.screenHeight * 0.075f;
			fontSize = Assets.fontTopicLevelCaption;
			break;
		default:
			btnWidth = Assets.screenWidth * 0.45f;
			btnHeight = Assets.screenHeight  * 0.075f;
			fontSize = Assets.fontTopicLevelCaption;
			break;
		}
		// The caps scale with the height and the middle piece takes the rest: with height 75 and
		// width 360 the left cap is 73.125, the right cap 41.25 and the middle 245.625.
		leftElementWidth =  btnHeight * 0.975f;
		rightElementWidth =  btnHeight * 0.550f;
		middleElementWidth = btnWidth -leftElementWidth-rightElementWidth;
		
		mnuTbl = new Table();
		mnuTbl.add(imgLeftElement).height(btnHeight).width(leftElementWidth);
		mnuTbl.add(imgCenterElement).height(btnHeight).width(middleElementWidth);
		mnuTbl.add(imgRightElement).height(btnHeight).width(rightElementWidth);
		// Packing first gives the table its height, which placeLabel reads just below.
		mnuTbl.pack();
		
		lblbtn = new Label(btnText, new Label.LabelStyle(fontSize, fontColor));
		placeLabel(0f);
		
		imgBtn = new Image (mainSkin.getDrawable(drawableName));
		// The icon is sized before placeIcon runs because placeIcon centres it using its own width
		// and height.
		imgBtn.setSize(btnHeight * 0.45f, btnHeight * 0.45f);
		imgBtn.setColor(Settings.FONT_COLOR_GREEN_TITLE);
		placeIcon(0f);

		addActor(mnuTbl);
		addActor(lblbtn);
		addActor(imgBtn);

		// getHeight and getWidth return these stored values instead of the group's own size, which
		// is never set here; PopupMessage sizes its button cell from getWidth.
		height = mnuTbl.getHeight();
		width = leftElementWidth + middleElementWidth + rightElementWidth;
	}

	public float getHeight() {
		return this.height;
	}

	public float getWidth() {
		return this.width;
	}
	
	public void isPressed(boolean pressed) {

		if (pressed) {
			lblbtn.getStyle().fontColor = Settings.FONT_COLOR_GRAY_DISABLED;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeftPressed"));
			imgCenterElement.setDrawable(mainSkin.getDrawable("btnElementCenterPressed"));
			imgRightElement.setDrawable(mainSkin.getDrawable("btnElementRightPressed"));

			// The pressed state shifts the icon and label down by 3.5% of the table height; the
			// released branch puts them back.
			placeIcon(mnuTbl.getHeight() * 0.035f);
			placeLabel(mnuTbl.getHeight() * 0.035f);

		} else {
			lblbtn.getStyle().fontColor = fontColor;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeft"));
			imgCenterElement.setDrawable(mainSkin.getDrawable("btnElementCenter"));
			imgRightElement.setDrawable(mainSkin.getDrawable("btnElementRight"));
			placeIcon(0f);
			placeLabel(0f);
		}
	}

	/**
	 * Disabling swaps in the disabled pieces, greys the label and icon and stops touch events
	 * reaching the group; enabling restores the normal pieces, reloads the icon from drawableName
	 * and turns touch back on.
	 */
	public void setDisabled(boolean disabled) {

		if (disabled) {
			lblbtn.getStyle().fontColor = Settings.FONT_COLOR_GRAY_DISABLED;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeftDisabled"));
			imgCenterElement.setDrawable(mainSkin.getDrawable("btnElementCenterDisabled"));
			imgRightElement.setDrawable(mainSkin.getDrawable("btnElementRightDisabled"));
			imgBtn.getColor().sub(Settings.FONT_COLOR_GREEN_TITLE);
			imgBtn.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
			setTouchable(Touchable.disabled);
		} else {
			lblbtn.getStyle().fontColor = fontColor;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeft"));
			imgCenterElement.setDrawable(mainSkin.getDrawable("btnElementCenter"));
			imgRightElement.setDrawable(mainSkin.getDrawable("btnElementRight"));
			imgBtn.setDrawable(mainSkin.getDrawable(drawableName));
			imgBtn.setColor(Settings.FONT_COLOR_GREEN_TITLE);
			setTouchable(Touchable.enabled);
		}
	}

	public void setImage(String btnImage) {
		drawableName =  btnImage;
		imgBtn.setDrawable(mainSkin.getDrawable(drawableName));
	}
	
	/**
	 * Packing resizes the label to the new text so placeLabel centres it by its new width; it is
	 * placed unshifted whatever state the button is in.
	 */
	public void setText(String btnText) {
		lblbtn.setText(btnText);
		lblbtn.pack();
		lblbtn.validate();
		placeLabel(0f);
	}

	/**
	 * Centres the label over the middle piece plus half of the right cap, not over the whole
	 * button, lowered by shiftDown.
	 */
	private void placeLabel(float shiftDown) {
		// With caps 73.125 and 41.25 and middle 245.625 the centre lies at 73.125 + (245.625 +
		// 20.625) / 2 = 206.25, and the label's left edge is that minus half its width.
		lblbtn.setPosition(leftElementWidth + (middleElementWidth + rightElementWidth * 0.5f) * 0.5f-lblbtn.getWidth() * 0.5f, mnuTbl.getHeight() * 0.5f -shiftDown -lblbtn.getHeight() * 0.5f);
	}

	/**
	 * Centres the icon on the left cap, 0.4875 being half of the 0.975 cap width relative to
	 * height, lowered by shiftDown.
	 */
	private void placeIcon(float shiftDown) {
		// With height 75 and a 33.75 icon, the unshifted icon sits at x = 36.5625 - 16.875 =
		// 19.6875 and y = 37.5 - 16.875 = 20.625.
		imgBtn.setPosition(btnHeight *0.4875f-imgBtn.getWidth() * 0.5f, btnHeight* 0.5f -shiftDown -imgBtn.getHeight() * 0.5f);
	}
}
