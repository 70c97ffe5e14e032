/*
 * Exercises the data update, the statistics upload and the highscore upload of Assets,
 * StatisticManager and HighScoreSender against a local web service. That service is run as a
 * separate Java process from stubs/WebService.java, serving stubs/data and writing posted bodies
 * into target/stub-received-test. Each test starts from the bundled data, because @Before deletes
 * the external storage folder and reloads. `update` sets the URL, resets both statuses to pending,
 * runs the download with a stage that records the thread adding its actors, and waits until the
 * update ends. The failure cases use a free port with nothing listening, or an in-process
 * HttpServer that sends a crafted zip.
 */
package ch.bfh.ti.bioapp;

import static ch.bfh.ti.bioapp.GameHarness.*;
import static org.junit.Assert.*;

import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatSession;
import ch.bfh.ti.bioapp.statistics.StatisticManager;
import ch.bfh.ti.bioapp.utils.HighScoreSender;
import ch.bfh.ti.bioapp.utils.UpdateStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The data, statistics and highscore exchange against the stand-in in stubs/. */
public class WebServiceTest {
	/**
	 * The process is started once for the class and destroyed after it.
	 */
	private static Process stub;
	static String stubUrl;
	private static final File received = new File("target/stub-received-test");
	/**
	 * This field is written by whatever thread adds an actor and read by the test thread, so it is
	 * volatile.
	 */
	private static volatile Thread lastAdding;

	@BeforeClass
	public static void startStub() throws Exception {
		int port;
		// Binding port 0 gives a free port, and closing the socket leaves the port for the child
		// process to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The child runs the single-file source with the current JDK's java binary, with the port,
		// the data folder and the folder for posted bodies as arguments.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebService.java",
				String.valueOf(port), "stubs/data", received.getPath()).redirectErrorStream(true).start();
		// The child prints one line once its server has started, so blocking on that line waits
		// until the service is ready.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		stubUrl = "http://127.0.0.1:" + port + "/api/App/";
		game();
		// the background update of the start is over before the tests begin
		waitFor(() -> !Assets.isUpdating);
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
	}

	@Before
	public void bundledData() throws Exception {
		on(() -> {
			// Deleting the external folder removes any downloaded data and statistics, and the
			// reload goes back to the bundled content.
			Gdx.files.external(Assets.getDesktopStoragePath()).deleteDirectory();
			Assets.loadDataFromJson();
			return null;
		});
	}

	/** Updates as the imprint's button does, with its messages on the returned stage. */
	private static Stage update(String url, boolean fullReload) throws Exception {
		Settings.URL_WEBSERVICE = url;
		// With both statuses set to pending, the wait below can end only after the update has set
		// a new main status.
		Assets.updateMainDataStatus = UpdateStatus.pending;
		Assets.updatePlaylistStatus = UpdateStatus.pending;
		// Recording the thread in `addActor` shows which thread added the update's messages and
		// dialogs.
		Stage stage = on(() -> new Stage() {
			@Override
			public void addActor(Actor actor) {
				lastAdding = Thread.currentThread();
				super.addActor(actor);
			}
		});
		on(() -> {
			Assets.displayInformationMessage(stage);
			Assets.downloadAndUpdateData(true, stage, fullReload);
			return null;
		});
		waitFor(() -> !Assets.isUpdating && Assets.updateMainDataStatus != UpdateStatus.pending);
		// Half a second lets the messages queued by the update reach the stage.
		frames(0.5f);
		return stage;
	}

	@Test
	public void fullReloadTakesTheServersDataSet() throws Exception {
		int questions = Assets.questions.questions.size;
		update(stubUrl, true);
		assertEquals(UpdateStatus.completed, Assets.updateMainDataStatus);
		assertEquals(UpdateStatus.completed, Assets.updatePlaylistStatus);
		// The served data set is version 11, one above the bundled version 10, so a full reload
		// adds its one new question, its image and a new preset.
		assertEquals(11, Assets.currentDataSetVersion);
		assertEquals(questions + 1, Assets.questions.questions.size);
		// The added question is the last in the list, and its image must have been unpacked.
		Question added = Assets.questions.questions.peek();
		assertTrue(Assets.getQuestionImage(added.getImageId() + ".png").exists());
		boolean newPreset = false;
		for (Playlist preset : Assets.playlists.presets) {
			newPreset |= preset.getId().equals("NEU2026");
		}
		assertTrue(newPreset);
	}

	@Test
	public void currentDataIsLeftAsItIs() throws Exception {
		update(stubUrl, false);
		assertEquals(11, Assets.currentDataSetVersion);
		int questions = Assets.questions.questions.size;
		// Once the data is at version 11, the service answers 304 to the second request, which
		// gives `noUpdate` and leaves the question count unchanged.
		update(stubUrl, false);
		assertEquals(UpdateStatus.noUpdate, Assets.updateMainDataStatus);
		assertEquals(11, Assets.currentDataSetVersion);
		assertEquals(questions, Assets.questions.questions.size);
	}

	@Test
	public void anUnreachableServerReportsAnErrorAndKeepsTheData() throws Exception {
		int questions = Assets.questions.questions.size;
		int port;
		// The port is free but nothing listens on it, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Stage stage = update("http://127.0.0.1:" + port + "/api/App/", true);
		assertEquals(UpdateStatus.error, Assets.updateMainDataStatus);
		assertFalse(Assets.isLastUpdateSuccessful);
		// the error dialog is added on the render thread, which draws the stage
		assertTrue(stage.getActors().contains(Assets.dlgError, true));
		// The dialog must have been added on the same thread that `on` runs its work on.
		assertSame(on(() -> Thread.currentThread()), lastAdding);
		// The failed update keeps the bundled version 10 and its questions.
		assertEquals(10, Assets.currentDataSetVersion);
		assertEquals(questions, Assets.questions.questions.size);
	}

	@Test
	public void aZipEntryOutsideTheStorageFolderAbortsTheUnzip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The archive has a single entry whose path climbs one folder above the unzip target.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("../escaped.json"));
			zip.write("{}".getBytes());
			zip.closeEntry();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every request, whatever its path, gets the crafted zip with a 200 status.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, bytes.size());
			exchange.getResponseBody().write(bytes.toByteArray());
			exchange.close();
		});
		server.start();
		Stage stage;
		try {
			stage = update("http://127.0.0.1:" + server.getAddress().getPort() + "/api/App/", false);
		} finally {
			server.stop(0);
		}
		assertEquals(UpdateStatus.error, Assets.updateMainDataStatus);
		assertFalse(stage.getActors().contains(Assets.dlgSuccess, true));
		// The unzip must stop with an error, show no success dialog and write no file outside the
		// storage folder.
		assertFalse(new File(Assets.getDesktopStoragePathFull() + "../escaped.json").exists());
	}

	@Test
	public void aTopicWithoutDrawableAndAnUnplayableQuestionAreLeftOut() throws Exception {
		JsonValue data = new JsonReader().parse(Gdx.files.internal("content.json"));
		// Writing version 11, with the first topic pointing at a drawable that does not exist,
		// into external storage makes the load take this copy, and that topic is then dropped.
		data.get("dataSetVersion").set("11");
		data.get("topics").child.get("resource").set("noSuchDrawable");
		FileHandle content = Gdx.files.external(Assets.getDesktopStoragePath() + "content.json");
		content.writeString(data.toJson(JsonWriter.OutputType.json), false, "UTF-8");
		try {
			on(() -> {
				Assets.loadDataFromJson();
				return null;
			});
			frames(0.2f);
			assertEquals(data.get("topics").size - 1, Assets.topics.topics.size);
			on(() -> {
				// a master question with five wrong answers and no right one
				for (Question question : Assets.questions.questions) {
					if (question.getLevelId().equals(Assets.levels.getLastLevel().id) && question.getIncorrectResponses().size == 4) {
						question.getIncorrectResponses().addAll(question.getCorrectResponses());
						question.getCorrectResponses().clear();
						break;
					}
				}
				// Building and stopping a full Olympiade must not fail even though one master
				// question cannot be played.
				new Olympiade(40, 60, false).stopGame();
				return null;
			});
		} finally {
			// The external copy is deleted and the data reloaded so that later tests see the
			// bundled content.
			content.delete();
			on(() -> {
				Assets.loadDataFromJson();
				return null;
			});
		}
	}

	@Test
	public void statisticsAreDeletedOnlyOnceTheServerHasThem() throws Exception {
		FileHandle sessions = Gdx.files.external(Assets.getDesktopStoragePath() + "sessions.json");
		FileHandle games = Gdx.files.external(Assets.getDesktopStoragePath() + "games.json");
		on(() -> {
			// Ending a session and a game writes sessions.json and games.json.
			new StatSession().endSession();
			new StatGame(1, 10, Assets.levels.getFirstLevel().id).endGame(100, 2, 5, 20);
			return null;
		});
		assertTrue(sessions.exists() && games.exists());

		// With nothing listening on this port the upload fails, and both files must still exist
		// after two seconds.
		Settings.URL_WEBSERVICE = "http://127.0.0.1:" + new ServerSocket(0).getLocalPort() + "/api/App/";
		StatisticManager.sendStatistics("stat-id", false);
		frames(2);
		assertTrue(sessions.exists() && games.exists());

		Settings.URL_WEBSERVICE = stubUrl;
		// Against the service, the upload succeeds and both files are deleted.
		StatisticManager.sendStatistics("stat-id", false);
		waitFor(() -> !sessions.exists() && !games.exists());
		File[] posted = received.listFiles((dir, name) -> name.startsWith("statistic-"));
		String body = new String(Files.readAllBytes(posted[posted.length - 1].toPath()));
		// The stored body must carry the given statistics id and the game's count of correct
		// answers.
		assertTrue(body.contains("\"statID\":\"stat-id\"") && body.contains("\"nbrCorrectAnswer\":5"));
	}

	@Test
	public void theHighscoresOfEveryLevelReachTheServer() throws Exception {
		Settings.URL_WEBSERVICE = stubUrl;
		Gamer gamer = game().gamer;
		on(() -> {
			// A challenge score of 140 at the first level is stored, with no topic, before the
			// highscores are sent.
			gamer.setScore(ch.bfh.ti.bioapp.utils.BioAppMode.challenge, Assets.levels.getFirstLevel(), null, 140);
			HighScoreSender.sendHighScore(gamer);
			return null;
		});
		// The service names each stored body after the gamer id taken from the request path.
		File posted = new File(received, "highscore-" + gamer.getUuid() + ".json");
		waitFor(posted::exists);
		// `Files.write` can create the file before all of its bytes are in, so the body is read
		// only after a short wait.
		frames(0.5f);
		String body = new String(Files.readAllBytes(Paths.get(posted.getPath())));
		// The body must hold an entry for each loaded level, not just for the level that was
		// scored.
		for (Level level : Assets.levels.levels) {
			assertTrue(body, body.contains("\"level\":\"" + level.id + "\""));
		}
		assertTrue(body, body.contains("\"score\":140"));
	}
}
