/*
 * POST helpers built on HttpURLConnection, one for a text body and one for raw bytes. Each appends
 * "&client=android" to the URL and checks for an active connection through the IOCContainer
 * context. With a connection, it stores a new Parser instance in a static field, sends the body
 * and reads the reply line by line, but only on HTTP 200. Both return an empty string when there
 * is no network, the status is not 200 or any exception occurs, and the lines are joined without
 * separators.
 */
package com.dratevan.android.msales.commons.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.msales.client.IParser;
import com.dratevan.msales.client.Parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Communication {

	private static final String TAG = "Communication";

	/**
	 * Static and protected, so subclasses and later callers see the parser made by the most recent
	 * send that found a network.
	 */
	protected static IParser parserInstance;

	public String sendRequest(String postUrl, String postData) {
		String feedback = "";
		
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		// Prints the send time as HH:mm:ss to standard output.
		System.out.println("Request sent at :" + dateFormat.format(System.currentTimeMillis()));
		
		// Appended as-is, so the URL must already contain a query; for example "x?a=1" becomes
		// "x?a=1&client=android".
		postUrl = postUrl + "&client=android";
		DratevanLogger.debug(TAG, "sendRequest " + postUrl + "postData" + postData);

		if (checkNetworkConnectivity()) {
			try {
				parserInstance = Parser.getNewInstance();
				URL url = new URL(postUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setReadTimeout(200000 /* milliseconds */);
				urlConnection.setConnectTimeout(200000 /* milliseconds */);
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				urlConnection.setRequestProperty("Keep-Alive", "" + 60000);
				// Declares the byte length of postData as the body size.
				urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
                // This later call wins, so the connect timeout in effect is 60 seconds, while the
                // read timeout stays at 200 seconds.
                urlConnection.setConnectTimeout(60000);

				OutputStream outputStream = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				writer.write(postData);
				// Closing the writer flushes the body before the response is requested.
				writer.close();
				int responseCode = 1;
				urlConnection.connect();
				responseCode = urlConnection.getResponseCode();
				DratevanLogger.debug(TAG, "responseCode: " + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {

					// Get the response from the server.
					BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					StringBuffer buf = new StringBuffer("");
					String tempStr = null;
					// readLine strips line ends, so a multi-line reply comes back as a single
					// line.
					while ((tempStr = br.readLine()) != null) {
						buf.append(tempStr);
					}
					feedback = buf.toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			DratevanLogger.debug("Communication response from server ", feedback);
		}
		return feedback;
	}

	public String sendImageData(String postUrl, byte[] postData) {
		String feedback = "";
		postUrl = postUrl + "&client=android";
		DratevanLogger.debug(TAG, "sendRequest " + postUrl);

		if (checkNetworkConnectivity()) {
			try {
				parserInstance = Parser.getNewInstance();
				URL url = new URL(postUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setReadTimeout(200000 /* milliseconds */);
				urlConnection.setConnectTimeout(200000 /* milliseconds */);
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				// Requests keep-alive on API levels above 13 and asks the server to close the
				// connection on older ones.
				if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
					urlConnection.setRequestProperty("Connection", "keep-alive");
				} else {
					urlConnection.setRequestProperty("Connection", "close");
				}
				urlConnection.setRequestProperty("Keep-Alive", "" + 60000);
				urlConnection.setRequestProperty("Content-Length", "" + postData.length);
				urlConnection.setConnectTimeout(60000);
				OutputStream outputStream = urlConnection.getOutputStream();
				// The bytes are sent unchanged, with no character encoding.
				outputStream.write(postData, 0, postData.length);
				urlConnection.connect();

				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

					// Get the response from the server.
					BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					StringBuffer buf = new StringBuffer("");
					String tempStr = null;
					while ((tempStr = br.readLine()) != null) {
						buf.append(tempStr);
					}
					feedback = buf.toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return feedback;
	}

	protected boolean checkNetworkConnectivity() {
		ConnectivityManager connectivityManager = (ConnectivityManager) IOCContainer.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetInfo != null && activeNetInfo.isConnected());
	}

	/**
	 * Static twin of checkNetworkConnectivity for callers that have no instance; it returns false
	 * when no network is active.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) IOCContainer.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetInfo != null && activeNetInfo.isConnected());
	}

}
