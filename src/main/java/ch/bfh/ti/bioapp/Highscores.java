package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * The challenge highscores of one gamer, posted to the web service.
 */
public class Highscores {
	/**
	 * Starts empty rather than null, so entries can be added straight away.
	 */
	public Array<Highscore> highscores = new Array<Highscore>();
}
