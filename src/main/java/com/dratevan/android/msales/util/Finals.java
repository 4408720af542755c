/*
 * Declares login, data and network status constants, each with the value 0. The protected ones are
 * visible only within this package and subclasses.
 */
package com.dratevan.android.msales.util;

public class Finals {
	
	public final static short SUBMIT_LOGIN = 0;
	protected static final int LOGIN_FAIL = 0;
	protected static final int LOGIN_SUCCESS = 0;
	protected static final int NO_DATA = 0;
	public static final int NETWORK_CONNECTION_FAILURE = 0;
}
