/*
 * Builds a modal dialog with a title, a wrapped message and one BioAppButton but never shows it;
 * callers take the dialog from getPopupMessage. A blocking message turns the button into an exit
 * control and colours the dialog red. Otherwise the button closes the dialog and switches the game
 * to nextScreen.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Customized popup message for BioApp 
 */
public class PopupMessage {
	
	BioApp myBioAppGame;
	Skin mainSkin;
	
	final Dialog dlgMessage;
	String messageText;
	String messageTitle;
	
	Screen nextScreen;

	/**
	 * Constructor
	 * @param bioAppGame
	 * @param messageTitle
	 * @param messageText
	 * @param buttonText
	 * @param blockingMessage
	 * @param nextScreen
	 */
	public PopupMessage(BioApp bioAppGame, String messageTitle, String messageText, String buttonText, final boolean blockingMessage, final Screen nextScreen){

		myBioAppGame = bioAppGame;
		this.messageText = messageText;
		this.messageTitle = messageTitle;
		
		mainSkin = myBioAppGame.bioAppSkin;
		
		Window.WindowStyle ws = new Window.WindowStyle();
        ws.titleFont = Assets.fontTopicLevelCaption;
        ws.titleFontColor = Color.WHITE;
        ws.background = mainSkin.getDrawable("windowsModal");
        ws.stageBackground = mainSkin.getDrawable("windowsModal_background");
		
		dlgMessage = new Dialog ("", ws);
		// Both sides use the screen width, so the dialog is square; with width 800 it is 600 by
		// 600.
		dlgMessage.setSize(Assets.screenWidth * 0.75f, Assets.screenWidth * 0.75f);

		TextButton.TextButtonStyle txtBtnStyleWindows = new TextButton.TextButtonStyle();
		txtBtnStyleWindows.up = mainSkin.getDrawable("btnCloseImage");
		txtBtnStyleWindows.font = Assets.fontTopicLevelCaption;
		txtBtnStyleWindows.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

		// Close window
		BioAppButton btnExit = new BioAppButton(mainSkin, ButtonSize.middle, buttonText,"iconCross");
		// Returning true claims the touch; the non-blocking path hides, cancels and removes the
		// dialog before switching to nextScreen.
		btnExit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (blockingMessage) {
					Gdx.app.exit();
				} else {
					dlgMessage.hide();
					dlgMessage.cancel();
					dlgMessage.remove();
					myBioAppGame.setScreen(nextScreen);
				}
				return true;
			}
		});

		Label lblMessageCaption = new Label (this.messageText, new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE));
		lblMessageCaption.setWrap(true);

		// A null title falls back to a fixed caption.
		if (messageTitle != null) {
			dlgMessage.getTitleLabel().setText(messageTitle);
		} else {
			dlgMessage.getTitleLabel().setText("New message");
		}

		// Packing measures the title so the left pad can centre it: a 600-wide dialog with a
		// 200-wide title gets a pad of 300 - 100 = 200.
		dlgMessage.getTitleLabel().pack();
		dlgMessage.getTitleTable().padLeft(dlgMessage.getWidth() * 0.5f - dlgMessage.getTitleLabel().getWidth() * 0.5f).padTop(44f);
		dlgMessage.getContentTable().add(lblMessageCaption).pad(dlgMessage.getWidth() * 0.05f).width(dlgMessage.getWidth() * 0.9f).padBottom(0f);
		// The cell takes the width BioAppButton computed itself and a fixed height.
		dlgMessage.getButtonTable().add(btnExit).center().height(51.75f).width(btnExit.getWidth()).padBottom(15);

		// The blocking branch overwrites the button text the caller passed.
		if (blockingMessage) {
			btnExit.setText("Exit");
			dlgMessage.background(mainSkin.getDrawable("windowsModal_red"));
			dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
			lblMessageCaption.setColor(Settings.FONT_COLOR_RED_SCORE);
		}
		else {
			dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
			lblMessageCaption.setColor(Settings.FONT_COLOR_GREEN_TITLE);
		}
	}

	
	public Dialog getPopupMessage() {
		return dlgMessage;
	}
}
