/*
 * Stand-in for org.json.me.JSONException (the J2ME JSON library, which no registry serves): the checked
 * exception that the org.json.me stand-in's readers and parsers throw.
 */
package org.json.me;

public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
