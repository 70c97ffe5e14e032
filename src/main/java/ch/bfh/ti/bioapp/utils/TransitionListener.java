/*
 * Callbacks an implementer receives when a transition starts and when it finishes.
 */
package ch.bfh.ti.bioapp.utils;

public interface TransitionListener {
	void onTransitionStart();
	
	void onTransitionFinished();
}
