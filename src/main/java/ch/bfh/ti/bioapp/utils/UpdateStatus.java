package ch.bfh.ti.bioapp.utils;

/**
 * State of the last data or playlist download.
 */
public enum UpdateStatus {
	/**
	 * A download stays pending until it ends in one of the other three states.
	 */
	pending,
	noUpdate,
	completed,
	error
}
