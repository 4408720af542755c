package com.dratevan.mLocation.json;

import java.io.Writer;

/**
 * Base of the JSON text writers: the writer that receives the text and the mode of the text
 * being written ('i' before it is begun, 'd' once it is done).
 */
public class JSONWriter {

	/**
	 * The current mode: 'i' (initial), 'a' (array), 'o' (object), 'k' (key) or 'd' (done).
	 */
	protected char mode;

	/**
	 * The writer that receives the output.
	 */
	protected Writer writer;

	/**
	 * Make a fresh JSONWriter that writes to w.
	 */
	public JSONWriter(Writer w) {
		this.mode = 'i';
		this.writer = w;
	}
}
