/*
 * Checks how Quizz picks its questions from the loaded content: by topic and level, only questions
 * with three wrong answers, leaving out landscape-only questions in portrait, and failing for a
 * topic without questions. `topic` finds a loaded topic by name, and `quiz` builds a Quizz with
 * the landscape flag forced to a given value.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Which questions a quiz takes, and in what form. */
public class QuizRulesTest {

	@BeforeClass
	public static void started() throws Exception {
		// Starts the harness once for the whole class.
		game();
	}

	static Topic topic(String name) {
		for (Topic topic : Assets.topics.topics) {
			if (topic.name.equals(name)) {
				return topic;
			}
		}
		// An unknown name fails the test with that name as the message.
		throw new AssertionError(name);
	}

	static Quizz quiz(final Topic topic, final Level level, final boolean landscape) throws Exception {
		return on(() -> {
			// The flag is a global that the Quizz constructor reads, and the finally block puts it
			// back even if the constructor throws, so that later tests see the original format.
			boolean wasLandscape = Assets.isLandscapeFormat;
			Assets.isLandscapeFormat = landscape;
			try {
				return new Quizz(100, topic, level, false);
			} finally {
				Assets.isLandscapeFormat = wasLandscape;
			}
		});
	}

	@Test
	public void aQuizTakesTheTopicsAndLevelsQuestionsThatHaveThreeWrongAnswers() throws Exception {
		Topic genetics = topic("Genetik");
		Level master = Assets.levels.getMasterLevel();
		int usable = 0, tooFewWrong = 0;
		// Counts the raw content.json questions of the topic at master level: those with at least
		// three incorrect responses are expected in the quiz, and the rest are not.
		for (JsonValue q : new JsonReader().parse(Gdx.files.internal("content.json")).get("questions")) {
			if (q.getString("topicId").equals(genetics.id) && q.getString("levelId").equals(master.id)) {
				if (q.get("incorrectResponses").size >= 3) {
					usable++;
				} else {
					tooFewWrong++;
				}
			}
		}
		// Without some questions that must be dropped, the count check below would prove nothing
		// about the filter.
		assertTrue(tooFewWrong > 0);

		Quizz quiz = quiz(genetics, master, true);
		assertEquals(usable, quiz.getNumberOfQuestions());
		for (int i = 0; i < quiz.getNumberOfQuestions(); i++) {
			Question question = quiz.getQuestion(i);
			assertEquals(genetics.id, question.getTopicId());
			assertEquals(master.id, question.getLevelId());
			// Each question is expected with one correct and exactly three incorrect responses.
			assertEquals(1, question.getCorrectResponses().size);
			assertEquals(3, question.getIncorrectResponses().size);
		}
	}

	@Test
	public void landscapeOnlyQuestionsAreLeftOutInPortrait() throws Exception {
		Topic cell = topic("Zellbiologie");
		Level student = Assets.levels.getFirstLevel();
		Quizz landscape = quiz(cell, student, true);
		Quizz portrait = quiz(cell, student, false);
		// This topic and level hold exactly one landscape-only question, so portrait has one
		// question fewer and none of them is landscape-only.
		assertEquals(landscape.getNumberOfQuestions() - 1, portrait.getNumberOfQuestions());
		for (int i = 0; i < portrait.getNumberOfQuestions(); i++) {
			assertFalse(portrait.getQuestion(i).getBigScreenOnly());
		}
	}

	/**
	 * A topic id that matches no question makes the Quizz constructor throw.
	 */
	@Test(expected = Exception.class)
	public void aTopicWithoutQuestionsCannotBePlayed() throws Exception {
		Topic empty = new Topic();
		empty.id = "no-such-topic";
		quiz(empty, Assets.levels.getFirstLevel(), true);
	}
}
