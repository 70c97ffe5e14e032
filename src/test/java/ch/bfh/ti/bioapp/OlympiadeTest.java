/*
 * Drives the Olympiade mode end to end through the GameHarness helpers. `start` resets the express
 * setting and games.json, opens the intro screen, optionally drags the slider to express, and
 * clicks "Starten" until a question screen shows. The tests then answer with `answerCorrectly`,
 * move on to the evaluation, and read `recordedGames` to check that each finished game is written
 * to games.json once. Other tests put a fresh Olympiade into `game.currentGame` and build screens
 * directly to check panning (`assertPans`), the settings rotation task (`turning`), freed stages
 * and the pause-time subtraction.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.screen.OlympiadeEndTimeScreen;
import ch.bfh.ti.bioapp.screen.OlympiadeIntroScreen;
import ch.bfh.ti.bioapp.screen.OlympiadeQuestionLandscapeResponse;
import ch.bfh.ti.bioapp.screen.OlympiadeQuestionOverview;
import ch.bfh.ti.bioapp.screen.OlympiadeQuestionLandscapeScreen;
import ch.bfh.ti.bioapp.screen.OlympiadeResultOverview;
import ch.bfh.ti.bioapp.screen.OptionsScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Field;

import org.junit.Test;

public class OlympiadeTest {

	static Olympiade start(final BioApp game, final boolean express) throws Exception {
		on(() -> {
			// Express is switched off first so that only the slider drag below can turn it on, and
			// games.json is deleted so that the record count starts at zero.
			game.gamer.setOlympiadeExpressModusValue(false);
			Gdx.files.external(Assets.getDesktopStoragePath() + "games.json").delete();
			game.setScreen(new OlympiadeIntroScreen(game));
			return null;
		});
		// One frame lets the intro screen lay out, so the slider's position can be read.
		frames(1);
		if (express) {
			press(on(() -> {
				Slider slider = first(Slider.class);
				// A point one pixel inside the slider's right end, at half its height, moves it to
				// its highest value.
				return screenPoint(slider, slider.getWidth() - 1, slider.getHeight() / 2);
			}));
			assertTrue(game.gamer.getOlympiadeExpressModusValue());
		}
		clickUntil("Starten", () -> game.getScreen() instanceof OlympiadeQuestionLandscapeScreen);
		return (Olympiade) game.currentGame;
	}

	static void answerCorrectly(final BioApp game) throws Exception {
		Question question = game.currentGame.getCurrentQuestion();
		// A question may have several correct responses, and each one is clicked, 0.3 s apart,
		// before the answer is checked.
		Response[] correct = on(() -> question.getCorrectResponses().toArray(Response.class));
		for (Response response : correct) {
			click(response.getLabel());
			frames(0.3f);
		}
		assertTrue(question.isCurrentResponseCorrect());
	}

	static JsonValue recordedGames() {
		// Because `start` deletes the file, the size of this array counts only the games recorded
		// during the current test.
		return new JsonReader().parse(Gdx.files.external(Assets.getDesktopStoragePath() + "games.json")).get("games");
	}

	@Test
	public void aFullOlympiadeIsAnsweredEvaluatedAndRecordedOnce() throws Exception {
		final BioApp game = startGame();
		Olympiade olympiade = start(game, false);
		assertEquals(40, olympiade.getNumberOfQuestions());
		assertEquals(BioAppMode.olympiade, olympiade.getModus());
		// 3600 seconds are allowed, with 3 seconds of tolerance for the time that has passed since
		// the start.
		assertEquals(3600, olympiade.getTimeRemaining(), 3);
		for (int i = 0; i < 40; i++) {
			Question question = olympiade.getQuestion(i);
			assertEquals(Assets.levels.getMasterLevel().id, question.getLevelId());
			// Each question must offer at least one correct and one incorrect response, and at
			// most four responses in all.
			assertTrue(question.getCorrectResponses().size >= 1 && question.getIncorrectResponses().size >= 1);
			assertTrue(question.getCorrectResponses().size + question.getIncorrectResponses().size <= 4);
		}

		answerCorrectly(game);
		assertEquals(1, olympiade.getScore());
		clickUntil("\u00dcbersicht", () -> on(() -> find("Auswerten")) != null);
		clickUntil("Auswerten", () -> on(() -> find("Neues Spiel")) != null);
		assertNotNull(on(() -> find("Punkte 1/40")));
		// After one answer only the score line shows, with no line for the count of answered
		// questions.
		assertNull(on(() -> find("Beantwortete Fragen 1/40")));
		JsonValue games = recordedGames();
		assertEquals(1, games.size);
		assertEquals(40, games.get(0).getInt("nbrTotalQuestion"));
		assertEquals(1, games.get(0).getInt("nbrCorrectAnswer"));

		// Starting a new game clears `currentGame` and must not add a second record.
		clickUntil("Neues Spiel", () -> game.getScreen() instanceof OlympiadeIntroScreen);
		assertNull(game.currentGame);
		assertEquals(1, recordedGames().size);
	}

	@Test
	public void anExpressOlympiadeGoesOnThroughTheOptionsAndRunsOutOfTime() throws Exception {
		final BioApp game = startGame();
		Olympiade olympiade = start(game, true);
		assertEquals(20, olympiade.getNumberOfQuestions());
		assertEquals(BioAppMode.olympiadeExpress, olympiade.getModus());
		// Express halves the normal run: 20 questions and 1800 seconds.
		assertEquals(1800, olympiade.getTimeRemaining(), 3);

		// the options close onto a running question screen
		final Screen questions = game.getScreen();
		clickField("btnSettings");
		waitFor(() -> game.getScreen() instanceof OptionsScreen);
		clickTopMenu(false);
		// Closing the options must build a new question screen, and the old screen's settings
		// rotation must no longer be scheduled.
		waitFor(() -> game.getScreen() instanceof OlympiadeQuestionLandscapeScreen && game.getScreen() != questions);
		assertFalse(turning(questions));

		answerCorrectly(game);
		// Setting the private countdown to 2 seconds by reflection makes the time run out almost
		// at once, and "Zur Auswertung" appears on the end screen.
		Field secondsRemaining = Olympiade.class.getDeclaredField("secondsRemaining");
		secondsRemaining.setAccessible(true);
		secondsRemaining.set(olympiade, 2f);
		clickUntil("Zur Auswertung", () -> on(() -> find("Punkte 1/20")) != null);
		JsonValue games = recordedGames();
		assertEquals(1, games.size);
		assertEquals(20, games.get(0).getInt("nbrTotalQuestion"));

		// closing the window on the end screen records the game no second time
		on(() -> {
			// Disposing the game while the end screen shows runs its shutdown, and the record
			// count read afterwards must still be 1.
			game.dispose();
			GameHarness.game = null;
			return null;
		});
		assertEquals(1, recordedGames().size);
	}

	@Test
	public void theResultOverviewRecordsAGameOnceWithItsQuestionCount() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			Gdx.files.external(Assets.getDesktopStoragePath() + "games.json").delete();
			game.gamer.setOlympiadeExpressModusValue(true);
			// With express on, this constructor's game is expected to be recorded with 10
			// questions.
			game.currentGame = new Olympiade("BIOLOG1", false);
			// the review's "Übersicht" builds the overview again
			game.setScreen(new OlympiadeResultOverview(game));
			game.setScreen(new OlympiadeResultOverview(game));
			return null;
		});
		JsonValue games = recordedGames();
		assertEquals(1, games.size);
		assertEquals(10, games.get(0).getInt("nbrTotalQuestion"));
		frames(0.6f);
		// After 0.6 s the overview must take a pan, and the top menu's back button must end the
		// game and clear `currentGame`.
		assertPans(game.getScreen());
		clickTopMenu(true);
		assertNull(game.currentGame);
	}

	static boolean turning(Screen screen) throws Exception {
		// Reads the screen's private `settingsRotation` Timer.Task and reports whether it is still
		// scheduled.
		return ((Timer.Task) ChallengeTest.field(screen, "settingsRotation")).isScheduled();
	}

	/** A drag upwards moves the body up. */
	static void assertPans(Screen screen) throws Exception {
		// A pan with a y delta of -40 is an upward drag, and 1.2 s later the body stage's root
		// must sit above 0.
		on(() -> ((GestureDetector.GestureListener) screen).pan(0, 0, 0, -40));
		frames(1.2f);
		assertTrue(((Stage) ChallengeTest.field(screen, "stageBody")).getRoot().getY() > 0);
	}

	@Test
	public void theQuestionOverviewScrollsTheTimeUpScreenIsFreedAndTheReviewTurnsOnlyWhileShown() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			game.currentGame = new Olympiade("BIOLOG1", false);
			game.setScreen(new OlympiadeQuestionOverview(game));
			return null;
		});
		frames(0.6f);
		assertPans(game.getScreen());
		Screen endTime = on(() -> {
			game.setScreen(new OlympiadeEndTimeScreen(game));
			return game.getScreen();
		});
		clickUntil("Zur Auswertung", () -> game.getScreen() instanceof OlympiadeResultOverview);
		// Leaving the time-up screen through its button must free its stages.
		assertStagesFreed(endTime);
		Screen review = on(() -> {
			// The game is stopped before the review screen is built.
			game.currentGame.stopGame();
			game.setScreen(new OlympiadeQuestionLandscapeResponse(game));
			return game.getScreen();
		});
		// The review's rotation runs while that review is shown, and stops once another review
		// screen replaces it.
		assertTrue(turning(review));
		on(() -> {
			game.setScreen(new OlympiadeQuestionLandscapeResponse(game));
			return null;
		});
		assertFalse(turning(review));
		on(() -> {
			// Clearing `currentGame` keeps this test's game out of the later tests.
			game.currentGame = null;
			return null;
		});
	}

	@Test
	public void timeSpentInPauseIsSubtractedOnResume() throws Exception {
		startGame();
		// The remaining time is read after the game is stopped, and after a pause of 2.1 s it is
		// expected to be exactly 2 lower, within 0.01.
		Olympiade olympiade = on(() -> new Olympiade(20, 30, false));
		olympiade.stopGame();
		float before = olympiade.getTimeRemaining();
		olympiade.pauseGame();
		Thread.sleep(2100);
		olympiade.resumeGame();
		assertEquals(before - 2, olympiade.getTimeRemaining(), 0.01);
	}
}
