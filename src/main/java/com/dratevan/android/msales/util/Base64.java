package com.dratevan.android.msales.util;

/**
 * Base64 text of a byte range, with padding and no line breaks.
 */
public final class Base64 {

	/**
	 * to prevent someone from creating an instance of the class
	 */
	private Base64() {
	}

	public static String encode(byte[] data, int offset, int length) {
		return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
	}
}
