/*
 * Collects the gamer's challenge highscore for every level and posts them as one JSON list to the
 * web service, under a URL that contains the gamer's UUID. The reply is only logged, and a failed
 * or cancelled request is ignored, so nothing is retried.
 */
package ch.bfh.ti.bioapp.utils;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Gamer;
import ch.bfh.ti.bioapp.Highscore;
import ch.bfh.ti.bioapp.Highscores;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class HighScoreSender {

	public static void sendHighScore(Gamer currentGamer) {
		Json json = new Json(JsonWriter.OutputType.json);
		Highscores myhighScores = new Highscores();
		
		// One entry for each level in the order of Assets.levels, pairing the level id with the
		// gamer's challenge highscore for that level.
		for (Level myLevel : Assets.levels.levels) {
			myhighScores.highscores.add(new Highscore(myLevel.id,
						currentGamer.getHighscoreChallenge(myLevel)));
		}

		Net.HttpRequest httpPost = new Net.HttpRequest("POST");
		httpPost.setUrl(Settings.URL_WEBSERVICE + "highscore/"
				+ currentGamer.getUuid() + "?SecretKey=" + "SECRET_KEY");
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setContent(json.toJson(myhighScores));
		Gdx.app.log("highscore communication", Settings.URL_WEBSERVICE + "highscore/"
				+ currentGamer.getUuid() + " -> "
				+ httpPost.getContent());

		// The send is asynchronous; the listener only logs the response body and does nothing on
		// failure or cancellation.
		Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				Gdx.app.log("highscore communication",
						httpResponse.getResultAsString());
			}

			@Override
			public void failed(Throwable t) {
			}

			@Override
			public void cancelled() {
			}
		});
	}

}
