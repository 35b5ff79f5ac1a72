package com.cyrinix.book.util;

/**
 * Constant values and keys
 */
public class Constants {

	/**
	 * Screen wake
	 */
	public static final int SCREEN_WAKE_LOCK = 1;

	/**
	 * Screen Unlock
	 */
	public static final int SCREEN_WAKE_UNLOCK = 0;

	/**
	 * Day mode
	 */
	public static final int SHOW_MODE_DAY = 0;

	/**
	 * Night mode
	 */
	public static final int SHOW_MODE_NIGHT = 1;

	/**
	 * Author title key
	 */
	public static final String AUTHOR_TITLE_KEY = "author_title";

	/**
	 * Author content key
	 */
	public static final String AUTHOR_CONTENT_KEY = "author_content";

	/**
	 * Show book range
	 */
	public static final float SHOW_BOOK_RANGE = 0.96f;

}
