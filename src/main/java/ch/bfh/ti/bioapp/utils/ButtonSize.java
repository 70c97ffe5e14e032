package ch.bfh.ti.bioapp.utils;

/**
 * Size classes of a BioAppButton; BioAppButton derives the pixel size from the screen.
 */
public enum ButtonSize {
	/**
	 * Enum valueOf matches these lower-case names exactly, case included.
	 */
	small,
	smallMiddle,
	middle,
	wide
}
