/*
 * Drives the main menu's code dialog against a stub web service and checks which preset, timer and
 * questions a code starts. Before each test the game restarts, and once the start-up update is
 * over the stored data directory is deleted and the bundled data reloaded. A code is thus matched
 * against the bundled presets first; an unknown one goes to the stub, which either supplies a
 * newer data set or knows it neither.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.actors.UppersTextField;
import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.OlympiadeIntroScreen;
import ch.bfh.ti.bioapp.screen.OlympiadeQuestionLandscapeScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Preset playlists entered as a code in the main menu. */
public class CodeModeTest {

	@BeforeClass
	public static void startStub() throws Exception {
		// One stub server, shared with WebServiceTest, serves the whole class.
		WebServiceTest.startStub();
	}

	@AfterClass
	public static void stopStub() {
		WebServiceTest.stopStub();
	}

	@Before
	public void bundledData() throws Exception {
		// Set before the game starts, so its start-up update and code lookups reach the stub.
		Settings.URL_WEBSERVICE = WebServiceTest.stubUrl;
		startGame();
		// The stored data are deleted and the bundled data reloaded only after the start-up update
		// is over.
		waitFor(() -> !Assets.isUpdating);
		on(() -> {
			Gdx.files.external(Assets.getDesktopStoragePath()).deleteDirectory();
			Assets.loadDataFromJson();
			return null;
		});
	}

	static void enterCode(final BioApp game, String code) throws Exception {
		on(() -> {
			game.setScreen(new MainMenuScreen(game, 0, 0, 0, 0));
			return null;
		});
		frames(2);
		// btnPlaylistCode is a private field of the main menu screen, found by reflection.
		clickField("btnPlaylistCode");
		// The dialog is open once its Spielen label can be found.
		waitFor(() -> on(() -> find("Spielen")) != null);
		type(code);
		// the field has the keyboard focus once the dialog is shown and writes in upper case
		assertEquals(code.toUpperCase(), on(() -> first(UppersTextField.class).getText()));
		click("Spielen");
	}

	@Test
	public void aKnownCodeTypedInAnyCasePlaysItsPreset() throws Exception {
		final BioApp game = GameHarness.game;
		enterCode(game, "biolog1");
		waitFor(() -> game.getScreen() instanceof OlympiadeIntroScreen);
		clickUntil("Starten", () -> game.getScreen() instanceof OlympiadeQuestionLandscapeScreen);

		Olympiade olympiade = (Olympiade) game.currentGame;
		assertEquals(BioAppMode.code, olympiade.getModus());
		// The code was typed in lower case; the field upper-cased it, and the preset id carries
		// that form.
		assertEquals("BIOLOG1", olympiade.getPresetId());
		assertTrue(olympiade.isTimer());
		// Five minutes, with three seconds of tolerance for the time the start took.
		assertEquals(5 * 60, olympiade.getTimeRemaining(), 3);
		// The typed code is expected to name the first bundled preset.
		Playlist preset = Assets.playlists.presets.get(0);
		QuestionPool questions = preset.getQuestionPool();
		assertEquals(10, olympiade.getNumberOfQuestions());
		for (int i = 0; i < 10; i++) {
			// The game keeps the preset's question order.
			assertEquals(questions.questions.get(i).getId(), olympiade.getQuestion(i).getId());
			assertEquals(1, olympiade.getQuestion(i).getCorrectResponses().size);
			assertEquals(3, olympiade.getQuestion(i).getIncorrectResponses().size);
		}
	}

	@Test
	public void aPresetWithoutDurationHasNoTimer() throws Exception {
		// Built directly, without the menu, from a mixed-case code.
		Olympiade olympiade = on(() -> new Olympiade("Oeko22", false));
		assertFalse(olympiade.isTimer());
		assertEquals(8, olympiade.getNumberOfQuestions());
	}

	@Test
	public void anUnknownCodeIsLookedUpOnTheServer() throws Exception {
		final BioApp game = GameHarness.game;
		enterCode(game, "neu2026");
		waitFor(() -> game.getScreen() instanceof OlympiadeIntroScreen);
		// The server's answer loaded a data set of version 11.
		assertEquals(11, Assets.currentDataSetVersion);
	}

	@Test
	public void aCodeTheServerDoesNotKnowEitherIsReported() throws Exception {
		final BioApp game = GameHarness.game;
		enterCode(game, "zzzzzz");
		// The message shows the code in the upper case the field wrote.
		waitFor(() -> on(() -> find("Der eingegebene Code ZZZZZZ ist unbekannt. Hast du den richtigen Code eingetippt?")) != null);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}
}
