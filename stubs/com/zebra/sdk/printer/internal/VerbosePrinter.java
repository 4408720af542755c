/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members
 * ConnectionBuilderInternal calls.
 */
package com.zebra.sdk.printer.internal;

/**
 * Writes progress messages to standard output, or nothing when not verbose.
 */
public class VerbosePrinter {
	private final boolean verbose;

	public VerbosePrinter(boolean verbose) {
		this.verbose = verbose;
	}

	public void print(String message) {
		if (verbose) {
			System.out.print(message);
		}
	}

	public void println(String message) {
		if (verbose) {
			System.out.println(message);
		}
	}
}
