package ch.bfh.ti.bioapp.utils;

/**
 * State of a progress bar animation.
 */
public enum ProgressBarStatus {
	/**
	 * COMPLETED is the state once the animation has finished.
	 */
	RUNNING,
	COMPLETED
}
