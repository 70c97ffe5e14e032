/*
 * Plays the quiz mode through its screens with the GameHarness helpers. The first test clears the
 * score preferences and games.json, picks a topic and level, answers 20 questions with wrong
 * answers at indices 3 and 8, and checks the score, combo, best score, level unlock, joker points
 * and the recorded game. After each screen change it checks that the left screen's stages were
 * freed. The second test sends double back presses and double level taps, and checks that each
 * starts only one transition.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.QuizzEndGameScreen;
import ch.bfh.ti.bioapp.screen.QuizzLevelScreen;
import ch.bfh.ti.bioapp.screen.QuizzQuestionLandscapeScreen;
import ch.bfh.ti.bioapp.screen.QuizzQuestionScreen;
import ch.bfh.ti.bioapp.screen.QuizzResultScreen;
import ch.bfh.ti.bioapp.screen.QuizzTopicScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QuizTest {

	/**
	 * Landscape and portrait use different question screen classes, and either one counts.
	 */
	static boolean onQuestion(BioApp game) {
		return game.getScreen() instanceof QuizzQuestionLandscapeScreen || game.getScreen() instanceof QuizzQuestionScreen;
	}

	@Test
	public void aQuizIsPlayedFromItsTopicToItsEndScreen() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			// Clearing the saved scores and games.json makes this run's best score and record the
			// only ones.
			Gdx.app.getPreferences("score").clear();
			Gdx.app.getPreferences("score").flush();
			Gdx.files.external(Assets.getDesktopStoragePath() + "games.json").delete();
			game.setScreen(new QuizzTopicScreen(game, 0, 0, 0, 0));
			return null;
		});
		final int jokersBefore = game.gamer.getJokerPoint();
		Screen topicScreen = game.getScreen();
		clickUntil("Zellbiologie", () -> game.getScreen() instanceof QuizzLevelScreen);
		assertStagesFreed(topicScreen);
		Screen levelScreen = game.getScreen();
		clickUntil("Student", () -> onQuestion(game));
		assertStagesFreed(levelScreen);
		final Level student = game.currentLevel;
		final Topic topic = game.currentTopic;

		List<Integer> wrong = Arrays.asList(3, 8);
		for (int i = 0; i < 20; i++) {
			final int answered = i + 1;
			Question question = on(() -> game.currentGame.getCurrentQuestion());
			// Answers at indices 3 and 8 take the first incorrect response, all others the first
			// correct one.
			Response response = wrong.contains(i) ? question.getIncorrectResponses().first() : question.getCorrectResponses().first();
			Screen questionScreen = game.getScreen();
			clickUntil(response.getLabel(), () -> game.getScreen() instanceof QuizzResultScreen || game.getScreen() instanceof QuizzEndGameScreen);
			assertStagesFreed(questionScreen);
			if (questionScreen instanceof QuizzQuestionLandscapeScreen) {
				// The left landscape question screen's settings rotation must be stopped.
				assertFalse(OlympiadeTest.turning(questionScreen));
			}
			// The 20th answer leads to the end screen, which has no "Nächste Frage" button.
			if (i < 19) {
				Screen resultScreen = game.getScreen();
				clickUntil("N\u00e4chste Frage", () -> onQuestion(game)
						&& game.currentGame.getNbrAnswer() == answered + 1);
				assertStagesFreed(resultScreen);
			}
		}
		waitFor(() -> game.getScreen() instanceof QuizzEndGameScreen);

		// 18 correct answers of 20 points; a bonus of 10 for each third or later correct answer in
		// a row: 1 in the first run of 3, 2 in the run of 4, 9 in the run of 11.
		assertEquals(18 * 20 + 12 * 10, game.currentGame.getScore());
		// The longest run is answers 10 to 20, all 11 correct.
		assertEquals(11, game.currentGame.getCombo());
		// 480 is 18 × 20 plus 12 × 10.
		assertEquals(480, game.gamer.getBestScoreQuiz(topic, student));
		// Passing the level unlocks the next one.
		assertTrue(game.gamer.isLevelEnabled(topic, Assets.levels.getNextLevel(student)));
		// joker points for what lies above 60 % of the 580 points possible, added once
		int earned = 480 - 348;
		assertEquals(jokersBefore + earned, game.gamer.getJokerPoint());
		// the label counts up to the total once the earned points have flown to it
		waitFor(() -> on(() -> find("+" + earned)) != null);
		// Five seconds let the count-up reach the total.
		frames(5);
		assertNotNull(on(() -> find(String.valueOf(jokersBefore + earned))));
		assertNotNull(on(() -> find("N\u00e4chstes Level spielen")));

		JsonValue games = new JsonReader().parse(Gdx.files.external(Assets.getDesktopStoragePath() + "games.json"));
		JsonValue recorded = games.get("games").get(0);
		assertEquals(student.id, recorded.getString("levelId"));
		assertEquals(18, recorded.getInt("nbrCorrectAnswer"));

		// a lower score is not kept
		game.gamer.setScore(BioAppMode.quizz, student, topic, 100);
		assertEquals(480, game.gamer.getBestScoreQuiz(topic, student));

		// The top menu's back button leads to the main menu and clears the game.
		clickTopMenu(true);
		waitFor(() -> game.getScreen() instanceof MainMenuScreen);
		assertNull(game.currentGame);
	}

	@Test
	public void aSecondBackOrLevelTapDuringTheExitStartsNoSecondScreen() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			game.setScreen(new QuizzTopicScreen(game, 0, 0, 0, 0));
			return null;
		});
		clickUntil("Zellbiologie", () -> game.getScreen() instanceof QuizzLevelScreen);
		Screen levelScreen = game.getScreen();
		frames(1);
		// The non-short-circuit `|` makes both BACK key events go through in one call.
		on(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK) | Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
		waitFor(() -> game.getScreen() instanceof QuizzTopicScreen);
		assertStagesFreed(levelScreen);

		clickUntil("Zellbiologie", () -> game.getScreen() instanceof QuizzLevelScreen);
		frames(1);
		// A point one pixel inside the "Student" button is pressed twice in a row.
		Vector2 student = on(() -> screenPoint(find("Student"), 1, 1));
		press(student);
		press(student);
		waitFor(() -> onQuestion(game));
		Screen question = game.getScreen();
		GameSession quiz = game.currentGame;
		frames(1.5f);
		// After 1.5 s the first question screen and game must still be current, so the second tap
		// started nothing.
		assertSame(question, game.getScreen());
		assertSame(quiz, game.currentGame);
	}
}
