/*
 * Checks that the settings sliders store volumes a new Gamer reads back, that leaving each options
 * screen returns to the menu it was given and empties its stages, the per-level highscore list,
 * and the message carried by a data set. After each test the stored data are deleted and the
 * bundled data reloaded, with the message text cleared.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.screen.FullScreenImageScreen;
import ch.bfh.ti.bioapp.screen.HelpScreen;
import ch.bfh.ti.bioapp.screen.HighscoreScreen;
import ch.bfh.ti.bioapp.screen.ImpressumScreen;
import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.SettingsScreen;
import ch.bfh.ti.bioapp.screen.TermsScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/** The options and the main menu's data-set message. */
public class MenuTest {

	@After
	public void bundledData() throws Exception {
		on(() -> {
			Gdx.files.external(Assets.getDesktopStoragePath()).deleteDirectory();
			Assets.loadDataFromJson();
			// a data set without a message keeps the last one
			Assets.jsonMessageText = null;
			return null;
		});
	}

	static Slider slider(String name) throws Exception {
		// The screen shown must be a SettingsScreen, or field.get rejects it.
		Field field = SettingsScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Slider) field.get(GameHarness.game.getScreen());
	}

	@Test
	public void theVolumesAreKeptForTheNextStart() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			Screen menu = new MainMenuScreen(game, 0, 0, 0, 0);
			// The same menu is passed as both screens the settings screen is given to return to.
			game.setScreen(new SettingsScreen(game, menu, menu));
			return null;
		});
		frames(1);
		// Pressing 2 pixels in from the left end sets the music volume to its minimum, 0.
		press(on(() -> screenPoint(slider("volumenSlider"), 2, slider("volumenSlider").getHeight() / 2)));
		assertEquals(0, slider("volumenSlider").getValue(), 0);
		// A press in the middle gives an effect volume strictly between 0 and 1.
		press(on(() -> screenPoint(slider("effectSlider"), slider("effectSlider").getWidth() / 2, slider("effectSlider").getHeight() / 2)));
		float effect = slider("effectSlider").getValue();
		assertTrue(effect > 0 && effect < 1);
		// Leaving through the right top-menu button must store both volumes.
		clickTopMenu(false);
		waitFor(() -> game.getScreen() instanceof MainMenuScreen);
		// A fresh Gamer reads the stored preferences, as on the next start.
		Gamer next = on(() -> new Gamer());
		assertEquals(0, next.getMusicVolume(), 0);
		assertEquals(effect, next.getEffectVolume(), 0);

		// the back key keeps the music volume too
		on(() -> {
			// The main menu now shown is the screen the settings return to.
			game.setScreen(new SettingsScreen(game, game.getScreen(), game.getScreen()));
			return null;
		});
		frames(1);
		// Pressing 2 pixels in from the right end gives a music volume above 0.
		press(on(() -> screenPoint(slider("volumenSlider"), slider("volumenSlider").getWidth() - 2, slider("volumenSlider").getHeight() / 2)));
		float music = slider("volumenSlider").getValue();
		assertTrue(music > 0);
		// The back key goes straight to the screen's input processor on the render thread.
		on(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
		assertEquals(music, on(() -> new Gamer()).getMusicVolume(), 0);
	}

	@Test
	public void theOptionsScreensFreeTheirStagesWhenLeft() throws Exception {
		final BioApp game = startGame();
		Screen menu = on(() -> new MainMenuScreen(game, 0, 0, 0, 0));
		// Each screen is created on the render thread and then shown and left in turn.
		for (Screen screen : on(() -> new Screen[] {new HighscoreScreen(game, menu, menu), new HelpScreen(game, menu, menu),
				new ImpressumScreen(game, menu, menu), new TermsScreen(game, false, menu, menu)})) {
			on(() -> {
				game.setScreen(screen);
				return null;
			});
			frames(0.3f);
			// Back must return to the menu passed in and leave every stage the screen keeps empty.
			on(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
			assertSame(menu, game.getScreen());
			assertStagesFreed(screen);
		}
		// Uses the image of the first bundled question.
		Screen image = on(() -> new FullScreenImageScreen(game, Assets.questions.questions.first().getImageId() + ".png", menu));
		on(() -> {
			game.setScreen(image);
			return null;
		});
		frames(0.3f);
		// A press in the window's middle leaves the full-screen image.
		press(new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2));
		assertSame(menu, game.getScreen());
		assertStagesFreed(image);
	}

	@Test
	public void theHighscoresAreShownPerLevel() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			// Only the first level gets a score after the preferences are cleared.
			Gdx.app.getPreferences("score").clear();
			game.gamer.setScore(BioAppMode.challenge, Assets.levels.getFirstLevel(), null, 140);
			Screen menu = new MainMenuScreen(game, 0, 0, 0, 0);
			game.setScreen(new HighscoreScreen(game, menu, menu));
			return null;
		});
		frames(0.5f);
		assertNotNull(on(() -> find("140")));
		// A level without a score is expected to show a dash.
		assertNotNull(on(() -> find("-")));
		// The last level's name must not be listed.
		assertNull(on(() -> find(Assets.levels.getLastLevel().name)));
	}

	/**
	 * Writes the bundled content.json to storage with version 10 raised to 99 and a message object
	 * added; replaceFirst needs the exact text with one space after the colon, or the file is
	 * written unchanged.
	 */
	static void newerDataSet(String message) {
		FileHandle content = Gdx.files.external(Assets.getDesktopStoragePath() + "content.json");
		content.writeString(Gdx.files.internal("content.json").readString("UTF-8")
				.replaceFirst("\"dataSetVersion\": \"10\"", "\"dataSetVersion\": \"99\",\n \"message\": " + message), false, "UTF-8");
	}

	@Test
	public void theDataSetsMessageIsShownInTheMainMenu() throws Exception {
		final BioApp game = startGame();
		on(() -> {
			newerDataSet("{\"title\": \"Hinweis\", \"text\": \"Bitte aktualisieren\", \"block\": true}");
			// Reads the stored content.json with its newer version.
			Assets.loadMainDataFromJson();
			// Resetting the flag lets the main menu show the message again.
			Assets.jsonMessageDisplayed = false;
			game.setScreen(new MainMenuScreen(game, 0, 0, 0, 0));
			return null;
		});
		assertEquals(99, Assets.currentDataSetVersion);
		assertEquals("Hinweis", Assets.jsonMessageTitle);
		assertTrue(Assets.jsonMessageBlock);
		frames(0.5f);
		assertNotNull(on(() -> find("Bitte aktualisieren")));
		// A blocking message shows an Exit button.
		assertNotNull(on(() -> find("Exit")));

		// absent keys: no title, not blocking
		on(() -> {
			newerDataSet("{\"text\": \"Neue Fragen\"}");
			// The second message has neither title nor block key.
			Assets.loadMainDataFromJson();
			return null;
		});
		assertNull(Assets.jsonMessageTitle);
		assertEquals("Neue Fragen", Assets.jsonMessageText);
		assertFalse(Assets.jsonMessageBlock);
	}
}
