/*
 * Holds fixed settings: a list of connection URLs, a delay of 600000, a page size of 10, and start
 * and stop hours on a 24-hour clock.
 */
package com.dratevan.mLocation.utility;

public final class Constants {

	/**
	 * Neither the field nor the array is final, so any code can replace the array or change its
	 * entries at run time.
	 */
	public static String[] CONNECTION_URL = {
			"http://203.0.113.10:8080/location-tracker-server/api/post/location/",
			};

	public static final int DELAY_TIME = 1000 * 60 * 10;

	public static final int PAGE_LIMIT = 10;

	/* In 24 hr format */
	public static final int START_TIME = 8;
	public static final int STOP_TIME = 22;
	
	// Private Constructor
	private Constants() {

	}

}
