/*
 * Builds challenges on the topics Zellbiologie and Genetik in the shared harness game and checks
 * their question lists. A bachelor challenge opens with a run of student questions, then holds
 * every bachelor question of both topics. A student challenge holds only student questions. Each
 * challenge is constructed through the harness's render thread.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.Test;

/** Which questions a challenge takes, and in what order. */
public class ChallengeRulesTest {

	@BeforeClass
	public static void started() throws Exception {
		// Starts the game once for the class, or reuses the one an earlier test class started.
		game();
	}

	static Challenge challenge(Level level) throws Exception {
		final Array<Topic> topics = new Array<Topic>();
		topics.add(QuizRulesTest.topic("Zellbiologie"));
		topics.add(QuizRulesTest.topic("Genetik"));
		return on(() -> new Challenge(topics, level, false));
	}

	@Test
	public void aBachelorChallengeWarmsUpWithStudentQuestionsOfItsTwoTopics() throws Exception {
		Level student = Assets.levels.getStudentLevel(), bachelor = Assets.levels.getBachelorLevel();
		Challenge challenge = challenge(bachelor);
		String cell = QuizRulesTest.topic("Zellbiologie").id, genetics = QuizRulesTest.topic("Genetik").id;
		int warmUp = 0;
		// Counts the leading student questions; the first question of another level ends the
		// warm-up.
		while (challenge.getQuestion(warmUp).getLevelId().equals(student.id)) {
			warmUp++;
		}
		assertTrue(warmUp >= 3 && warmUp <= 12);
		// every bachelor question of the two topics follows, each with one correct and three wrong answers
		assertEquals(warmUp + 44, challenge.getNumberOfQuestions());
		for (int i = 0; i < challenge.getNumberOfQuestions(); i++) {
			Question question = challenge.getQuestion(i);
			assertEquals(i < warmUp ? student.id : bachelor.id, question.getLevelId());
			assertTrue(question.getTopicId().equals(cell) || question.getTopicId().equals(genetics));
			assertEquals(1, question.getCorrectResponses().size);
			assertEquals(3, question.getIncorrectResponses().size);
		}
	}

	@Test
	public void aStudentChallengeHasNoWarmUpAndNoMasterQuestion() throws Exception {
		Challenge challenge = challenge(Assets.levels.getStudentLevel());
		// The same 44 as the bachelor part, with no warm-up in front.
		assertEquals(44, challenge.getNumberOfQuestions());
		for (int i = 0; i < challenge.getNumberOfQuestions(); i++) {
			assertEquals(Assets.levels.getStudentLevel().id, challenge.getQuestion(i).getLevelId());
		}
	}
}
