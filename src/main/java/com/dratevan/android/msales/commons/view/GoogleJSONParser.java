package com.dratevan.android.msales.commons.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the JSON text that a Google web service returns for a URL.
 */
public class GoogleJSONParser {

	/**
	 * The body of the GET reply to url.
	 */
	public String getJSONFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line).append('\n');
			}
			reader.close();
			return json.toString();
		} finally {
			connection.disconnect();
		}
	}
}
