package ch.bfh.ti.bioapp.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws the passage from the current screen to the next one; percent runs from 0 to 1.
 */
public interface ScreenTransition {
	/**
	 * Implementations must accept percent at exactly 0 and at exactly 1.
	 */
	void render(SpriteBatch batch, Texture currentScreenTexture, Texture nextScreenTexture, float percent);
}
