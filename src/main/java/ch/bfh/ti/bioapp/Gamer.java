/*
 * Keeps one player's persistent data in two libGDX Preferences stores. The gamer store holds the
 * identifiers, joker points, settings, flags, contact details and acceptance of the conditions;
 * the score store holds best scores and unlocked levels. The constructor loads these keys or
 * creates them, so an instance can only be built once Gdx.app is available. Each setter writes its
 * key and flushes at once, and most getters read straight from the stores, so values survive
 * restarts without a separate save step.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Date;
import java.util.UUID;

public class Gamer {
	private String uuidGamer = null;	// a unique identifier resulting from an uuid generation
	private String uuidStats = null;	// a unique identifier resulting from an uuid generation
	private int jokerPoint;
	private Preferences prefGamer;
	private Preferences prefScores;

	/**
	 * Mirrors the last value passed to setConditionsAccepted; areConditionsAccepted reads the
	 * stored preference, not this field.
	 */
	private boolean acceptedConditions = false;

	public Gamer() {
		prefGamer = Gdx.app.getPreferences(Settings.PREFERENCE_GAMER);
		prefScores = Gdx.app.getPreferences(Settings.PREFERENCE_SCORE);
		
		// On first run each missing key is created and flushed at once, so later instances read
		// the same identifiers instead of generating new ones.
		if(!prefGamer.contains("gamerId")){
			uuidGamer = UUID.randomUUID().toString();
			prefGamer.putString("gamerId", uuidGamer);
			prefGamer.flush();
		}else{
			uuidGamer = prefGamer.getString("gamerId");
		}

		if(!prefGamer.contains("statId")){
			uuidStats = UUID.randomUUID().toString();
			prefGamer.putString("statId", uuidStats);
			prefGamer.flush();
		}else{
			uuidStats = prefGamer.getString("statId");
		}
		
		if(!prefGamer.contains("jokerPoint")){
			// A new player starts with 20 joker points.
			jokerPoint = 20;
			prefGamer.putInteger("jokerPoint", jokerPoint);
			prefGamer.flush();
		}else{
			jokerPoint = prefGamer.getInteger("jokerPoint");
		}
	}

	public String getUuid() {
		return uuidGamer;
	}
	
	public String getStatId() {
		return uuidStats;
	}

	public int getJokerPoint() {
		return jokerPoint;
	}

	/**
	 * Updates the cached count and the stored key together, so getJokerPoint and later instances
	 * agree.
	 */
	private void setJokerPoint(int jokerPoint) {
		this.jokerPoint = jokerPoint;
		prefGamer.putInteger("jokerPoint", jokerPoint);
		prefGamer.flush();
	} 

	public int addJokerPoint(int jokerPointToAdd) {
		setJokerPoint(jokerPoint + jokerPointToAdd);
		return jokerPoint;
	}
	
	/**
	 * Returns the new total; for example, 20 minus 3 gives 17.
	 */
	public int removeJokerPoint(int jokerPointToRemove) {
		setJokerPoint(jokerPoint - jokerPointToRemove);
		return jokerPoint;
	}

	public void setTestServer(boolean useTestServer) {
		prefGamer.putBoolean("testServer", useTestServer);
		prefGamer.flush();
	}


	public boolean useTestServer() {
		return prefGamer.getBoolean("testServer");
	}

	
	public void setEffectVolume(float volume){
		prefGamer.putFloat("effectsVolume", volume);
		prefGamer.flush();
	}
	
	/**
	 * Returns -1 when no volume was ever stored, so callers can tell an unset value from a stored
	 * 0; the other float getters use the same marker.
	 */
	public float getEffectVolume(){
		if(!prefGamer.contains("effectsVolume")){
			return -1;
		}
		
		return prefGamer.getFloat("effectsVolume");
	}
	
	public void setMusicVolume(float volume){
		prefGamer.putFloat("musicVolume", volume);
		prefGamer.flush();
	}
	
	public float getMusicVolume(){
		if(!prefGamer.contains("musicVolume")){
			return -1;
		}
		
		return prefGamer.getFloat("musicVolume");
	}
	
	public boolean getCheatModeValue(){
		if(!prefGamer.contains("cheatModeValue")){
			return false;
		} else {
			return prefGamer.getBoolean("cheatModeValue", false);
		}
	}

	public void setCheatModeValue(boolean value) {
		prefGamer.putBoolean("cheatModeValue", value);
		prefGamer.flush();
	}
	
	public boolean getBetaModeValue(){
		if(!prefGamer.contains("betaModeValue")){
			return false;
		} else {
			return prefGamer.getBoolean("betaModeValue", false);
		}
	}

	public void setBetaModeValue(boolean value) {
		prefGamer.putBoolean("betaModeValue", value);
		prefGamer.flush();
	}
	
	public float getVerlosungValue(){
		if(!prefGamer.contains("verlosungValue")){
			return -1;
		} else {
			return prefGamer.getFloat("verlosungValue");
		}
	}

	public void setVerlosungValue(float value) {
		prefGamer.putFloat("verlosungValue", value);
		prefGamer.flush();
	}
	
	public float getHighscoreValue(){
		if(!prefGamer.contains("highscoreValue")){
			return -1;
		} else {
			return prefGamer.getFloat("highscoreValue");
		}
	}

	public void setHighscoreValue(float value) {
		prefGamer.putFloat("highscoreValue", value);
		prefGamer.flush();
	}
	
	public boolean getOlympiadeExpressModusValue(){
		if(!prefGamer.contains("olympiadeExpressModusValue")){
			return false;
		} else {
			return prefGamer.getBoolean("olympiadeExpressModusValue", false);
		}
	}

	public void setOlympiadeExpressModusValue(boolean value) {
		prefGamer.putBoolean("olympiadeExpressModusValue", value);
		prefGamer.flush();
	}

	/**
	 * An empty string stands for no nickname stored.
	 */
	public CharSequence getNickname() {
		if(!prefGamer.contains("nickname")){
			return "";
		} else {
			return prefGamer.getString("nickname");
		}
	}

	public void setNickname(String text) {
		prefGamer.putString("nickname", text);
		prefGamer.flush();
	}
	
	public CharSequence getEmail() {
		if(!prefGamer.contains("email")){
			return "";
		} else {
			return prefGamer.getString("email");
		}
	}

	public void setEmail(String text) {
		prefGamer.putString("email", text);
		prefGamer.flush();
	}
	
	/**
	 * Reads the key that setScore writes in challenge mode; -1 means no score yet.
	 */
	public int getHighscoreChallenge(Level l){
		String preferenceChallengeString = "challenge-" + l.id;
		return prefScores.getInteger(preferenceChallengeString, -1);
	}
	
	/**
	 * Only the quizz and challenge modes store anything. Each key keeps the highest score seen, so
	 * a lower score leaves it unchanged.
	 */
	public void setScore(BioAppMode mode, Level l, Topic t, int score){
		if (mode.equals(BioAppMode.quizz)){
			String preferenceTopicLevelString = t.id + "-" + l.id;
			// Without a default, an absent key reads as 0, so a first score of 0 is not written
			// and getBestScoreQuiz keeps returning -1.
			if(prefScores.getInteger(preferenceTopicLevelString) < score){
				prefScores.putInteger(preferenceTopicLevelString, score);
				prefScores.flush();
			}
		}

		if (mode.equals(BioAppMode.challenge)){
			String preferenceChallengeString = "challenge-" + l.id;
			// With -1 as the default, any first score of 0 or more is stored.
			if(prefScores.getInteger(preferenceChallengeString, -1) < score){
				prefScores.putInteger(preferenceChallengeString, score);
				prefScores.flush();
			}
		}
	}
	
	public int getBestScoreQuiz(Topic t, Level l){
		return prefScores.getInteger(t.id + "-" + l.id, -1);
	}
	
	/**
	 * Unlock flags use the key topic id, -lvl-, level id, which differs from the score keys; an
	 * absent flag reads as locked.
	 */
	public Boolean isLevelEnabled(Topic t, Level l){
		return prefScores.getBoolean(t.id + "-lvl-" + l.id, false);
	}
	
	public void enableLevel(Topic t, Level l){
		prefScores.putBoolean(t.id + "-lvl-" + l.id, true);
		prefScores.flush();
	}
	
	public boolean areConditionsAccepted() {
	    return prefGamer.getBoolean("acceptedConditions", false);
    }

	public String getAcceptedConditionsVersion() {
		return prefGamer.getString("acceptedConditionsVersion", "");
	}

	/**
	 * Stores the flag, the acceptance time as Date.toString text and the version in one flush;
	 * getAcceptedConditionsVersion returns an empty string until this runs.
	 */
	public void setConditionsAccepted(boolean acceptedConditions, String conditionsVersion) {
		this.acceptedConditions = acceptedConditions;
		prefGamer.putBoolean("acceptedConditions", this.acceptedConditions);
		prefGamer.putString("acceptedConditionsDate", new Date().toString());
		prefGamer.putString("acceptedConditionsVersion", conditionsVersion);
		prefGamer.flush();
	}
}
