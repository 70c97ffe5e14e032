/*
 * Snapshot of one answered question, copied from a Question at construction so it can be
 * serialized without holding the live object.
 */
package ch.bfh.ti.bioapp.statistics;

import ch.bfh.ti.bioapp.Question;

import com.badlogic.gdx.utils.Array;

public class StatQuestion {
	private String questionId;
	private String levelId;
	private String topicId;
    private Array<String> answerIds = new Array<String>();
    private Array<String> selectedAnswers = new Array<String>();
    private boolean isResponseCorrect;
    private long startTime;
    private long endTime;
	
	public StatQuestion(Question ref) {
		super();
		this.questionId = ref.getId();
		this.levelId = ref.getLevelId();
		this.topicId = ref.getTopicId();
		this.answerIds = ref.getPossibleResponsesIds();
		this.startTime = ref.getStartTime();
		this.endTime = ref.getEndTime();
		// If reading the gamer's answers or checking them throws, the question is recorded with no
		// selected answers and counted as incorrect, so building the snapshot never fails on that
		// step.
		try {
			this.selectedAnswers = ref.getGamerResponsesIds();
			this.isResponseCorrect = ref.isCurrentResponseCorrect();
		} catch (Exception e) {
			this.selectedAnswers = new Array<String>();
			this.isResponseCorrect = false;
		}
	}
	
	public StatQuestion() {
		super();
	}
	
	/**
	 * Builds one snapshot for each question, keeping the input order; an empty input gives an
	 * empty array.
	 */
	public static Array<StatQuestion> createArrayFrom( Array<Question> ref ) {
		Array<StatQuestion> newArray = new Array<StatQuestion>();
		for(Question q : ref)
		{
			newArray.add(new StatQuestion(q));
		}
		return newArray;
	}
	
}
