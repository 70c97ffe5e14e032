package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Text field whose typed letters are written in upper case, as the preset codes are.
 */
public class UppersTextField extends TextField {

	public UppersTextField(String text, TextFieldStyle style) {
		super(text, style);
	}

	@Override
	protected InputListener createInputListener() {
		return new TextFieldClickListener() {
			@Override
			public boolean keyTyped(InputEvent event, char character) {
				// The character is upper-cased before the base listener sees it, so the stored
				// text is upper case as well.
				return super.keyTyped(event, Character.toUpperCase(character));
			}
		};
	}
}
