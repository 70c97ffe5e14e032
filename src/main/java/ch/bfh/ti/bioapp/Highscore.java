/*
 * Holds a level identifier with a score; neither is exposed.
 */
package ch.bfh.ti.bioapp;

public class Highscore {

	private String level;
	private int score;
	
	public Highscore(String id, int score) {
		this.level = id;
		this.score = score;
	}

}
