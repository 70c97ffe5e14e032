package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class for storing the preset playlists of playlist.json
 */
public class PlaylistPool {
	/**
	 * Starts empty rather than null, so a pool without presets iterates as nothing.
	 */
	public Array<Playlist> presets = new Array<Playlist>();
}
