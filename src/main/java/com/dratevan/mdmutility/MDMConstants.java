/*
 * Holds string keys for a user id, a start time and a repeat interval in seconds, plus a settings
 * file name.
 */
package com.dratevan.mdmutility;

public class MDMConstants {
	
	public static final String USER_ID  = "USER_ID";
	
	public static final String START_TIME_IN_SECONDS  = "START_IN_SEC";
	public static final String REPEAT_TIME_IN_SECONDS  = "REPEAT_AFTER_SEC";
	public static final String SETTINGS_FILE = "MDMConfigFile";
	
}
