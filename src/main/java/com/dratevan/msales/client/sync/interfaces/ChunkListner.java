/*
 * Callback that turns one page's response into the next request, or null to stop.
 */
package com.dratevan.msales.client.sync.interfaces;

public interface ChunkListner {
	public String getNextChunk(String response, String request) throws Throwable;
}
