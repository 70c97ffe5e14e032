package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class for storing the questions of content.json or of one game
 */
public class QuestionPool {
	/**
	 * Created with Question.class so that the backing items array is a Question[], not an
	 * Object[].
	 */
	public Array<Question> questions = new Array<Question>(Question.class);
}
