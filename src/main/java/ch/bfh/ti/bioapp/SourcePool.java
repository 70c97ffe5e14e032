package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class for storing the question sources of content.json
 */
public class SourcePool {
	/**
	 * Starts empty rather than null, so a pool without sources iterates as nothing.
	 */
	public Array<Source> sources = new Array<Source>();
}
