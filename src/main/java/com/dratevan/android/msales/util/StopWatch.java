package com.dratevan.android.msales.util;

/**
 * Measures the time passed since start().
 */
public class StopWatch {

	private long startTime = 0;
	private boolean running = false;

	public void start() {
		this.startTime = System.currentTimeMillis();
		this.running = true;
	}

	/**
	 * Whole seconds since start(), 0 while the watch is not started.
	 */
	public long getElapsedTimeSecs() {
		if (!running) {
			return 0;
		}
		return (System.currentTimeMillis() - startTime) / 1000;
	}
}
