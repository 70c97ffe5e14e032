/*
 * Record of one played game, filled in two steps: the constructor sets the start time, mode and
 * level, and endGame stamps the end time, copies in the results and hands the object to
 * StatisticManager.saveGame, which appends it to the stored game list.
 */
package ch.bfh.ti.bioapp.statistics;

import com.badlogic.gdx.utils.Array;

import java.util.Date;

public class StatGame {

	public int modus;
	public long startTime;
	public long endTime;
	public String language;
	public String levelId;

	public int score;
	public int collectedJokerPoint;
	public int nbrCorrectAnswer;
	public int nbrTotalQuestion;

	public Array<StatQuestion> questions = new Array<StatQuestion>();
	
	public StatGame() {
		super();
		// A value of -1 here and in modus marks a game whose start and mode were never set.
		this.startTime = -1;
		this.modus = -1;
		this.language = "de";		
		this.levelId = null;
	}

	public StatGame(long _startedTime, int _modus, String _levelId) {
		super();
		this.startTime = _startedTime;
		this.modus = _modus;
		this.language = "de";
		this.levelId = _levelId;
	}

	/**
	 * Call once per game, since each call appends another copy of this record to storage.
	 */
	public void endGame(int _score, int _collectedJokerPoint, int _nbrCorrectAnswer, int _nbrTotalQuestion) {
		System.out.println("A game was ended.");
		this.endTime = new Date().getTime();

		this.score = _score;
		this.collectedJokerPoint = _collectedJokerPoint;
		this.nbrCorrectAnswer = _nbrCorrectAnswer;
		this.nbrTotalQuestion = _nbrTotalQuestion;
		
		StatisticManager.saveGame(this);
	}

}
