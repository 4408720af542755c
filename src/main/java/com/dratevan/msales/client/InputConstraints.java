/*
 * Holds string keys naming validation kinds; each constant's value equals its own name.
 */
package com.dratevan.msales.client;

/**
 * Validation constraint types.
 */

public class InputConstraints {
	public static final String NON_EMPTY = "NON_EMPTY" ;
	public static final String LENGTH = "LENGTH" ;
}
