/*
 * Checks the start of the app: a first start shows the terms, and the top bar takes no clicks
 * there. Scrolling down and dragging the accept slider, then clicking "Starten", opens the main
 * menu and stores the accepted terms version. A later start goes straight to the menu unless
 * another version was accepted. A second test checks that the screen renders exactly once per
 * frame.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.TermsScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartShowsTheTermsAndAcceptingThemOpensTheMainMenu() throws Exception {
		on(() -> {
			// Clearing the gamer preferences makes this run count as a first start.
			Gdx.app.getPreferences("gamer").clear();
			Gdx.app.getPreferences("gamer").flush();
			return null;
		});
		BioApp game = startGame();
		assertTrue(game.getScreen() instanceof TermsScreen);
		// the hidden top-bar buttons take no clicks: there is no screen to go back to
		clickTopMenu(true);
		clickTopMenu(false);
		assertTrue(game.getScreen() instanceof TermsScreen);

		frames(0.6f);
		press(on(() -> {
			// Sixty scroll steps move the terms down before the accept slider is read and dragged
			// to its right end.
			for (int i = 0; i < 60; i++) {
				Gdx.input.getInputProcessor().scrolled(0, 1);
			}
			Slider accept = first(Slider.class);
			return screenPoint(accept, accept.getWidth() - 1, accept.getHeight() / 2);
		}));
		click("Starten");
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		// Accepting stores the terms version "1.0".
		assertEquals("1.0", game.gamer.getAcceptedConditionsVersion());

		assertTrue(startGame().getScreen() instanceof MainMenuScreen);

		// Terms accepted in another version are shown again.
		on(() -> {
			GameHarness.game.gamer.setConditionsAccepted(true, "0.9");
			return null;
		});
		assertTrue(startGame().getScreen() instanceof TermsScreen);
	}

	@Test
	public void theScreenIsRenderedOncePerFrame() throws Exception {
		BioApp game = game();
		// A one-element array lets the anonymous screen count renders from inside its method.
		int[] renders = {0};
		on(() -> {
			game.setScreen(new ScreenAdapter() {
				public void render(float delta) {
					renders[0]++;
				}
			});
			return null;
		});
		// The frame id and the render count are read together in one `on` call, so they belong to
		// the same moment.
		long[] first = on(() -> new long[] {Gdx.graphics.getFrameId(), renders[0]});
		frames(0.5f);
		long[] last = on(() -> new long[] {Gdx.graphics.getFrameId(), renders[0]});
		// Over 0.5 s, the number of frames that pass must equal the number of renders.
		assertEquals(last[0] - first[0], last[1] - first[1]);
		// A fresh start replaces the counting screen for the tests that follow.
		startGame();
	}
}
