/*
 * Plays challenges through the real screens by clicking labels and jokers, then checks scoring,
 * jokers, lives, highscores and the record in games.json. Helpers read private screen fields by
 * reflection (stageHeader, timeRemaining, cas), so renaming those fields in the screens breaks
 * these tests. startChallenge resets the score preferences, the joker points and games.json, then
 * picks the two topics and the student level. answer clicks a response until the next question or
 * the end screen shows.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.screen.ChallengeEndGameScreen;
import ch.bfh.ti.bioapp.screen.ChallengeLevelScreen;
import ch.bfh.ti.bioapp.screen.ChallengeQuestionLandscapeScreen;
import ch.bfh.ti.bioapp.screen.ChallengeQuestionScreen;
import ch.bfh.ti.bioapp.screen.ChallengeTopicScreen;
import ch.bfh.ti.bioapp.screen.HighscoreScreen;
import ch.bfh.ti.bioapp.screen.MainMenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.lang.reflect.Field;

import org.junit.Test;

public class ChallengeTest {

	/**
	 * Either question screen counts; which one appears depends on the window format, as the choice
	 * made at the end of the second test shows.
	 */
	static boolean onQuestion(BioApp game) {
		return game.getScreen() instanceof ChallengeQuestionLandscapeScreen || game.getScreen() instanceof ChallengeQuestionScreen;
	}

	/**
	 * getDeclaredField searches only the screen's own class, so a field inherited from a base
	 * screen is not found here.
	 */
	static Object field(Object screen, String name) throws Exception {
		Field field = screen.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(screen);
	}

	/** The joker button with this price. */
	static BioAppButton joker(String price) throws Exception {
		// Relies on the price label being the second child of the joker button in the header
		// stage.
		return on(() -> {
			for (Actor button : ((Stage) field(GameHarness.game.getScreen(), "stageHeader")).getActors()) {
				if (button instanceof BioAppButton && ((BioAppButton) button).getChildren().get(1) instanceof Label
						&& ((Label) ((BioAppButton) button).getChildren().get(1)).getText().toString().equals(price)) {
					return (BioAppButton) button;
				}
			}
			throw new AssertionError("no joker " + price);
		});
	}

	static void useJoker(String price) throws Exception {
		BioAppButton button = joker(price);
		// The screen point is computed on the render thread; the press itself goes through the
		// screen's input processor.
		press(on(() -> screenPoint(button, button.getWidth() / 2, button.getHeight() / 2)));
		// Half a second lets the joker's effect show before the test reads any state.
		frames(0.5f);
	}

	static void startChallenge(final BioApp game, int jokerPoints) throws Exception {
		on(() -> {
			// Clearing and flushing the score preferences drops earlier highscores, so this game's
			// score becomes the challenge highscore checked later.
			Gdx.app.getPreferences("score").clear();
			Gdx.app.getPreferences("score").flush();
			// Adds the difference so the gamer ends with exactly jokerPoints; with 20 held and 13
			// wanted it adds -7.
			game.gamer.addJokerPoint(jokerPoints - game.gamer.getJokerPoint());
			// Deleting games.json leaves in it only the games played from here on.
			Gdx.files.external(Assets.getDesktopStoragePath() + "games.json").delete();
			game.setScreen(new ChallengeTopicScreen(game, 0, 0, 0, 0));
			return null;
		});
		frames(1);
		click("Zellbiologie");
		click("Genetik");
		// clickUntil clicks again every 8 seconds, up to ten times, until the level screen shows.
		clickUntil("Starten", () -> game.getScreen() instanceof ChallengeLevelScreen);
		clickUntil("Student", () -> onQuestion(game));
	}

	static void answer(final BioApp game, Response response) throws Exception {
		// The question is taken before the click, so a change of current question marks the answer
		// as handled.
		final Question question = game.currentGame.getCurrentQuestion();
		// The end screen also counts, since an answer that costs the last life shows no further
		// question.
		clickUntil(response.getLabel(), () -> game.getScreen() instanceof ChallengeEndGameScreen
				|| onQuestion(game) && game.currentGame.getCurrentQuestion() != question);
	}

	@Test
	public void aChallengeIsPlayedUntilItsLivesRunOut() throws Exception {
		final BioApp game = startGame();
		startChallenge(game, 13);
		// 13 points cover the 8- and 5-point jokers but not the 15-point one; using 5 and then 8
		// spends exactly 13, which the checks at 0 points depend on.
		assertFalse(joker("15").isTouchable());
		assertTrue(joker("8").isTouchable());
		assertTrue(joker("5").isTouchable());

		// a correct answer: 20 points and the share of time left as bonus
		Question first = game.currentGame.getCurrentQuestion();
		Response correct = first.getCorrectResponses().first();
		answer(game, correct);
		// The whole sum is cut to an int: with 30 of 40 seconds left, 20 + 0.75 * 20 = 35.
		int score = (int) (20 + (float) correct.getTimeRemain() / first.getResponseTime() * 20);
		assertTrue(score > 20);
		assertEquals(score, game.currentGame.getScore());

		// the time joker adds one response time; after a joker no bonus is given
		Question second = game.currentGame.getCurrentQuestion();
		// timeRemaining is read through on because the screen's timer changes it on the render
		// thread.
		int before = (Integer) on(() -> field(game.getScreen(), "timeRemaining"));
		useJoker("5");
		// 13 - 5 = 8 points left.
		assertEquals(8, game.gamer.getJokerPoint());
		// The minus one allows for a second that ticks away between the two reads.
		assertTrue((Integer) on(() -> field(game.getScreen(), "timeRemaining")) >= before + second.getResponseTime() - 1);
		answer(game, second.getCorrectResponses().first());
		// Only the 20 base points, since no bonus follows a joker.
		score += 20;
		assertEquals(score, game.currentGame.getScore());

		// the fifty-fifty joker takes two wrong answers away; a wrong answer costs a life
		Question third = game.currentGame.getCurrentQuestion();
		useJoker("8");
		// 8 - 8 = 0, which also makes the 5-point joker unaffordable.
		assertEquals(0, game.gamer.getJokerPoint());
		// cas holds the cartridges still shown; after fifty-fifty two remain.
		assertEquals(2, on(() -> ((Array<?>) field(game.getScreen(), "cas")).size).intValue());
		assertFalse(joker("5").isTouchable());
		Response left = null;
		for (Object cartridge : (Array<?>) field(game.getScreen(), "cas")) {
			Response shown = ((ch.bfh.ti.bioapp.actors.Cartridge) cartridge).getResponse();
			// Keeps the response among the two shown that is not correct.
			left = third.isResponseCorrect(shown) ? left : shown;
		}
		answer(game, left);
		// The wrong answer took one of the three starting lives and added no points.
		assertEquals(2, game.currentGame.getLife());
		assertEquals(score, game.currentGame.getScore());

		// a time-out costs a life
		Question fourth = game.currentGame.getCurrentQuestion();
		// Waits up to 60 seconds, without answering, for the timer to move on to the next
		// question.
		waitFor(() -> game.currentGame.getCurrentQuestion() != fourth, 60);
		assertEquals(1, game.currentGame.getLife());

		// The third lost life ends the game.
		answer(game, game.currentGame.getCurrentQuestion().getIncorrectResponses().first());
		waitFor(() -> game.getScreen() instanceof ChallengeEndGameScreen);
		assertEquals(0, game.currentGame.getLife());
		// The highscore equals the score because startChallenge cleared the score preferences.
		assertEquals(score, game.gamer.getHighscoreChallenge(game.currentLevel));
		// The games array may hold several entries; this game's entry is found by its start time.
		JsonValue recorded = new JsonReader().parse(Gdx.files.external(Assets.getDesktopStoragePath() + "games.json")).get("games").child;
		while (recorded.getLong("startTime") != game.currentGame.getStartTime()) {
			recorded = recorded.next;
		}
		// Two correct answers: the first one and the one after the time joker.
		assertEquals(2, recorded.getInt("nbrCorrectAnswer"));
		assertEquals(score, recorded.getInt("score"));

		// a lower score does not replace the highscore
		game.gamer.setScore(ch.bfh.ti.bioapp.utils.BioAppMode.challenge, game.currentLevel, null, score - 1);
		assertEquals(score, game.gamer.getHighscoreChallenge(game.currentLevel));

		// Leaving with the left top-menu button ends the game: currentGame is null once the main
		// menu shows.
		clickTopMenu(true);
		waitFor(() -> game.getScreen() instanceof MainMenuScreen);
		assertNull(game.currentGame);
	}

	@Test
	public void theChallengeEndsAfterItsLastQuestion() throws Exception {
		final BioApp game = startGame();
		// 20 points afford the 15-point joker used below.
		startChallenge(game, 20);
		// the screens ask the game for its questions until the last one
		on(() -> {
			// Stops when nbrAnswer reaches the question count minus two; the new screen's own
			// request then makes the last question current, as assertSame checks.
			while (game.currentGame.getNbrAnswer() < game.currentGame.getNumberOfQuestions() - 2) {
				game.currentGame.getNextQuestion();
			}
			// A fresh question screen fitting the window format takes its question from the game.
			game.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(game) : new ChallengeQuestionScreen(game));
			return null;
		});
		Question last = game.currentGame.getQuestion(game.currentGame.getNumberOfQuestions() - 1);
		assertSame(last, game.currentGame.getCurrentQuestion());
		// skipping the last question ends the game
		useJoker("15");
		waitFor(() -> game.getScreen() instanceof ChallengeEndGameScreen);
		assertEquals(3, game.currentGame.getLife());

		// the highscore screen opens and closes back to the end screen while lives are left
		clickUntil("Highscore ansehen", () -> game.getScreen() instanceof HighscoreScreen);
		// The right top-menu button closes the highscore screen back to the end screen.
		clickTopMenu(false);
		waitFor(() -> game.getScreen() instanceof ChallengeEndGameScreen);
	}
}
