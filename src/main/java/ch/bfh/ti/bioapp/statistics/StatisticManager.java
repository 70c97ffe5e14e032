/*
 * Keeps finished sessions and games in two JSON files and uploads them. saveSession and saveGame
 * each read the whole file if it exists, append one record and rewrite the file. sendStatistics
 * reads both files into one Statistic, posts it as JSON, and deletes both files only after an HTTP
 * 200 reply, so records stay on disk until the server has accepted them. On desktop the files live
 * under the external desktop storage path; elsewhere they are in local storage.
 */
package ch.bfh.ti.bioapp.statistics;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class StatisticManager {
	/**
	 * Read-modify-write: each call parses every stored session, so the cost grows with the file,
	 * and writing with append=false replaces the old content.
	 */
	public static void saveSession(StatSession _recordedSession){
		Json json = new Json(JsonWriter.OutputType.json);
		FileHandle statsSessionFile; 
		if ( Assets.isDesktop ) 
		{
			statsSessionFile = Gdx.files.external(Assets.getDesktopStoragePath() + "sessions.json");
		}
		else 
		{
			statsSessionFile = Gdx.files.local("sessions.json");
		}
		
		if(statsSessionFile.exists())
		{
			String currentData = statsSessionFile.readString();
			StatSessions pastSessions = json.fromJson(StatSessions.class, currentData);
			pastSessions.sessions.add(_recordedSession);
			statsSessionFile.writeString(json.prettyPrint(pastSessions), false);
		} 
		else 
		{
			StatSessions currentSessions = new StatSessions();
			currentSessions.sessions.add(_recordedSession);
			statsSessionFile.writeString(json.prettyPrint(currentSessions), false);
		}
	}
	
	/**
	 * Same flow as saveSession, but the output is compact JSON from toJson rather than
	 * pretty-printed.
	 */
	public static void saveGame(StatGame _recordedGame) {
		Json json = new Json(JsonWriter.OutputType.json);
		FileHandle statsGameFile;
		if ( Assets.isDesktop ) 
		{
			statsGameFile = Gdx.files.external(Assets.getDesktopStoragePath() + "games.json");
		}
		else 
		{
			statsGameFile = Gdx.files.local("games.json");
		}
		
		if(statsGameFile.exists())
		{
			String currentData = statsGameFile.readString();
			StatGames pastGames = json.fromJson(StatGames.class, currentData);
			pastGames.games.add(_recordedGame);
			statsGameFile.writeString(json.toJson(pastGames), false);
		} 
		else 
		{
			StatGames currentGames = new StatGames();
			currentGames.games.add(_recordedGame);
			statsGameFile.writeString(json.toJson(currentGames), false);
		}		
	}
	
	/**
	 * The request is asynchronous, so the method returns before any reply, and the files are
	 * deleted later from the response callback.
	 */
	public static void sendStatistics(String _statID, Boolean _isRegistered) {
		
		final Statistic currentStatistic = new Statistic();
		currentStatistic.statID = _statID;
		// The version field joins the two constants with a semicolon, for example "2;15".
		currentStatistic.versionInfo = Assets.VERSION + ";" + Assets.BUILD;
		currentStatistic.isRegistered = _isRegistered;
		
		Json json = new Json(JsonWriter.OutputType.json);
		final FileHandle statsSessionFile; 
		final FileHandle statsGameFile; 
		if ( Assets.isDesktop ) 
		{
			statsSessionFile = Gdx.files.external(Assets.getDesktopStoragePath() + "sessions.json");
			statsGameFile = Gdx.files.external(Assets.getDesktopStoragePath() + "games.json");
		}
		else 
		{
			statsSessionFile = Gdx.files.local("sessions.json");
			statsGameFile = Gdx.files.local("games.json");
		}
		
		// Nothing is sent unless both files exist, so a device that has saved sessions but no
		// games yet uploads nothing.
		if( ! (statsSessionFile.exists() && statsGameFile.exists() )) return;
		
		if(statsSessionFile.exists())
		{
			String currentData = statsSessionFile.readString();
			currentStatistic.sessions = json.fromJson(StatSessions.class, currentData).sessions;
		} 

		if(statsGameFile.exists())
		{
			String currentData = statsGameFile.readString();
			currentStatistic.games = json.fromJson(StatGames.class, currentData).games;
		} 		
		
		// This overwrites the shared static Settings.URL_WEBSERVICE, so every later request that
		// reads it, such as the highscore upload, also goes to this address.
		if (Assets.osVersion.equals("ios")) 
		{
			Settings.URL_WEBSERVICE = "https://editorial.example/ws/api/App/";
		}
		
		Net.HttpRequest httpPost = new Net.HttpRequest("POST");
		httpPost.setUrl(Settings.URL_WEBSERVICE + "Statistic?SecretKey=" + "SECRET_KEY");
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setContent(json.toJson(currentStatistic));
		Gdx.app.log("stats communication - content", Settings.URL_WEBSERVICE + "Statistic" + " -> " + httpPost.getContent());
		
		Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() 
		{
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) 
			{
				Gdx.app.log("stats communication - result", httpResponse.getResultAsString());
				Gdx.app.log("BioApp-http-StatusCode", httpResponse.getStatus().getStatusCode() + "");
				
				// Only a 200 reply clears local data; any other status, and also failure or
				// cancellation, leaves both files in place for the next upload.
				if (httpResponse.getStatus().getStatusCode() == 200) {
					statsSessionFile.delete(); //to avoid repeating the same statistics!
					statsGameFile.delete();
				}
				if (httpResponse.getStatus().getStatusCode() == 500) {
					Gdx.app.log("error", "Server internal error: " + httpResponse.getResultAsString());
				}
			}

			@Override
			public void failed(Throwable t) {}

			@Override
			public void cancelled() {}
		});		
	}
}
