package com.dratevan.mLocation.json;

import java.io.Writer;

/**
 * A Writer that collects its output in memory; toString() returns the text written so far.
 */
public class StringWriter extends Writer {

	private StringBuffer buf;

	public StringWriter() {
		this.buf = new StringBuffer();
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		buf.append(cbuf, off, len);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return buf.toString();
	}
}
