package ch.bfh.ti.bioapp;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game in one real LWJGL3 window (under Xvfb in CI) for all tests, as DesktopLauncher
 * does, and runs test code on its render thread. Clicks go through the input processor that the
 * current screen set, as a mouse click does.
 */
public class GameHarness {
	/**
	 * Filled by test threads and drained at the start of each render frame, on the render thread.
	 */
	private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private static CompletableFuture<Void> started;
	public static BioApp game;

	/**
	 * synchronized so that concurrent first calls open only one window.
	 */
	private static synchronized void start() throws Exception {
		if (started == null) {
			started = new CompletableFuture<Void>();
			// The pom points user.home at target/test-home: every test run starts without data.
			if (System.getProperty("user.home").endsWith("test-home")) {
				new com.badlogic.gdx.files.FileHandle(System.getProperty("user.home")).deleteDirectory();
			}
			// The application's loop blocks its thread until the window closes, so it gets a
			// thread of its own. As a daemon, that thread does not keep the JVM alive after the
			// tests.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
					// landscape as a 1280x800 monitor gives; -Dbioapp.test.window=480x800 for portrait
					String[] size = System.getProperty("bioapp.test.window", "896x560").split("x");
					config.setWindowedMode(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
					config.setResizable(false);
					new Lwjgl3Application(new ApplicationAdapter() {
						public void create() {
							started.complete(null);
						}

						public void render() {
							Runnable task;
							// Tasks run before game.render, so the state they set is drawn in the
							// same frame.
							while ((task = tasks.poll()) != null) {
								task.run();
							}
							// game stays null until startGame, and a new game has no screen until
							// one is set.
							if (game != null && game.getScreen() != null) {
								try {
									game.render();
								} catch (RuntimeException e) {
									// The failure is printed rather than rethrown, so one failing
									// frame does not end the loop that every later test needs.
									e.printStackTrace();
								}
							}
						}
					}, config);
				}
			});
			thread.setDaemon(true);
			thread.start();
		}
		// Returns at once after the first start. The first start waits up to 60 s for create.
		started.get(60, TimeUnit.SECONDS);
	}

	/** Runs the code on the render thread and returns its result or throws its exception. */
	public static <T> T on(final Callable<T> code) throws Exception {
		start();
		final CompletableFuture<T> result = new CompletableFuture<T>();
		tasks.add(new Runnable() {
			public void run() {
				try {
					result.complete(code.call());
				} catch (Throwable t) {
					result.completeExceptionally(t);
				}
			}
		});
		try {
			return result.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			// An Exception cause is rethrown unwrapped. An Error such as AssertionError stays
			// inside the ExecutionException.
			throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
		}
	}

	/** Starts the game as the launcher does, with the preferences and files left by earlier starts. */
	public static BioApp startGame() throws Exception {
		on(new Callable<BioApp>() {
			public BioApp call() {
				// the screens of a game left by a failed test count down no more
				com.badlogic.gdx.utils.Timer.instance().clear();
				game = new BioApp();
				game.create();
				return game;
			}
		});
		// Returns after at least one render pass, so create's first screen has been drawn.
		frames(0);
		return game;
	}

	/** Starts the game unless an earlier test did. */
	public static BioApp game() throws Exception {
		return game != null ? game : startGame();
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits, rendering, until the condition holds; fails after 30 seconds. */
	public static void waitFor(Condition condition) throws Exception {
		waitFor(condition, 30);
	}

	/** Waits, rendering, until the condition holds; fails after the given seconds. */
	public static void waitFor(Condition condition, int seconds) throws Exception {
		// Checks every 0.1 s, ten times a second, and once more after the last wait.
		for (int i = 0; i < seconds * 10 && !condition.holds(); i++) {
			frames(0.1f);
		}
		if (!condition.holds()) {
			throw new AssertionError("Waited " + seconds + " s in vain");
		}
	}

	/** Lets the game render for the given time. */
	public static void frames(float seconds) throws Exception {
		// Sleeps, then waits for one task round trip, which ends only at the start of a render
		// frame. frames(0) therefore waits for the next frame.
		Thread.sleep((long) (seconds * 1000));
		on(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}

	/** Clicks the centre of the first visible actor showing this text. */
	public static void click(final String text) throws Exception {
		frames(0.1f);
		press(on(new Callable<Vector2>() {
			public Vector2 call() {
				Actor actor = find(text);
				if (actor == null) {
					throw new AssertionError("Nothing shows \"" + text + "\" on " + game.getScreen());
				}
				// A label on a button is clicked where its button is.
				if (actor.getParent() instanceof TextButton || actor.getParent() instanceof ch.bfh.ti.bioapp.actors.BioAppButton) {
					actor = actor.getParent();
				}
				return screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
			}
		}));
	}

	/** Clicks the centre of the actor that the screen keeps in this field. */
	public static void clickField(final String name) throws Exception {
		frames(0.1f);
		press(on(new Callable<Vector2>() {
			public Vector2 call() throws Exception {
				java.lang.reflect.Field field = game.getScreen().getClass().getDeclaredField(name);
				field.setAccessible(true);
				Actor actor = (Actor) field.get(game.getScreen());
				return screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
			}
		}));
	}

	/** Types the text into the actor that has the keyboard focus, a key at a time. */
	public static void type(final String text) throws Exception {
		for (final char key : text.toCharArray()) {
			// Only keyTyped is sent, with no keyDown or keyUp, which is what a text field reads as
			// typing.
			send(input -> input.keyTyped(key));
		}
	}

	/** Presses the mouse button at the screen point and releases it a frame later, as a hand does. */
	public static void press(final Vector2 point) throws Exception {
		// Both halves read the processor current at that moment, since a press may change the
		// screen.
		send(input -> input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT));
		frames(0.05f);
		on(new Callable<Object>() {
			public Object call() {
				// a screen that left on the press has cleared the processor
				if (Gdx.input.getInputProcessor() != null) {
					Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
				}
				return null;
			}
		});
	}

	/** Sends the event once the current screen has taken the input, waiting five seconds at most. */
	private static void send(final java.util.function.Consumer<InputProcessor> event) throws Exception {
		// 50 tries 0.1 s apart give the five seconds.
		for (int i = 0; i < 50; i++) {
			// a screen takes the input in its first render, and the one it follows clears it
			if (on(() -> {
				InputProcessor input = Gdx.input.getInputProcessor();
				if (input != null) {
					event.accept(input);
				}
				return input != null;
			})) {
				return;
			}
			frames(0.1f);
		}
		throw new AssertionError("The input was not taken by " + on(() -> game.getScreen()));
	}

	/** Fails unless every stage that the screen keeps has been disposed, which empties it. */
	public static void assertStagesFreed(Screen screen) throws Exception {
		for (java.lang.reflect.Field field : screen.getClass().getDeclaredFields()) {
			if (field.getType() == Stage.class) {
				field.setAccessible(true);
				// The check relies on dispose having emptied the stage.
				if (((Stage) field.get(screen)).getActors().size > 0) {
					throw new AssertionError(field.getName() + " of " + screen + " is not freed");
				}
			}
		}
	}

	/** The screen point of the actor's local point. */
	public static Vector2 screenPoint(Actor actor, float x, float y) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
		// Screen coordinates have y growing downward, as the input events expect.
		return actor.getStage().stageToScreenCoordinates(point);
	}

	/** Clicks the text once it is shown, again every 8 seconds, until the condition holds. */
	public static void clickUntil(final String text, Condition done) throws Exception {
		// At most 10 clicks, each followed by up to 80 × 0.1 = 8 s of waiting.
		for (int i = 0; i < 10 && !done.holds(); i++) {
			waitFor(() -> on(() -> find(text)) != null);
			click(text);
			for (int j = 0; j < 80 && !done.holds(); j++) {
				frames(0.1f);
			}
		}
		if (!done.holds()) {
			throw new AssertionError("Clicking \"" + text + "\" led nowhere on " + game.getScreen());
		}
	}

	/** Clicks the left (home, back) or right (menu, close) button of the screen's top menu. */
	public static void clickTopMenu(final boolean left) throws Exception {
		frames(0.1f);
		press(on(new Callable<Vector2>() {
			public Vector2 call() {
				com.badlogic.gdx.scenes.scene2d.ui.Table buttons = null;
				// The last Table child of the top menu holds the buttons. If it has none, buttons
				// stays null and the lookup fails.
				for (Actor child : first(ch.bfh.ti.bioapp.actors.TopMenu.class).getChildren()) {
					if (child instanceof com.badlogic.gdx.scenes.scene2d.ui.Table) {
						buttons = (com.badlogic.gdx.scenes.scene2d.ui.Table) child;
					}
				}
				// The first child is the left button and the last is the right one.
				Actor button = left ? buttons.getChildren().first() : buttons.getChildren().peek();
				return screenPoint(button, button.getWidth() / 2, button.getHeight() / 2);
			}
		}));
		frames(0.5f);
	}

	/** The first visible actor of the current screen's stages whose text is the given one. */
	public static Actor find(String text) {
		return find((Object) text);
	}

	/** The first visible actor of the current screen's stages of the given type. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T first(Class<T> type) {
		return (T) find((Object) type);
	}

	private static Actor find(Object textOrType) {
		InputProcessor input = Gdx.input.getInputProcessor();
		InputProcessor[] processors = input instanceof InputMultiplexer
				? ((InputMultiplexer) input).getProcessors().toArray(InputProcessor.class) : new InputProcessor[] {input};
		// the body stage, added last, before the header
		for (int i = processors.length - 1; i >= 0; i--) {
			InputProcessor processor = processors[i];
			if (processor instanceof Stage) {
				Actor found = find(((Stage) processor).getRoot(), textOrType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Actor find(Actor actor, Object textOrType) {
		// An invisible actor also hides its children from the search.
		if (!actor.isVisible()) {
			return null;
		}
		// A Class matches any actor of that type. Text matches only a Label with exactly that
		// text.
		if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(actor)
				: actor instanceof Label && ((Label) actor).getText().toString().equals(textOrType)) {
			return actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, textOrType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
