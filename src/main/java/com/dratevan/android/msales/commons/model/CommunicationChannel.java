/*
 * HTTP helpers whose static parserInstance is used by ApplicationCommunication. sendRequest posts
 * text with Apache's DefaultHttpClient, without a connectivity check and whatever the status code
 * is. sendImageData posts raw bytes through HttpURLConnection and returns text only on HTTP 200.
 * sendImageRequest posts text and returns the raw reply bytes on 200, or null otherwise. The
 * client, request and response fields belong to the instance and are overwritten by each call.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class CommunicationChannel {

	private HttpClient client;
	private HttpPost request;
	private HttpResponse httpresponse;
	BufferedReader in = null;
	/**
	 * Created when the class loads and replaced with a new instance on each sendRequest, and on
	 * each sendImageData that finds a network.
	 */
	protected static IParser parserInstance = Parser.getNewInstance();

	/**
	 * Reads the body for any status code, so an error page's text is returned like a normal reply.
	 */
	public String sendRequest(String postUrl, String postData) {

		StringBuffer sb = new StringBuffer("");
		String feedback = "";
		parserInstance = Parser.getNewInstance();
		// Appended as-is, so postUrl must already carry a query string.
		postUrl = postUrl + "&client=android";
		DratevanLogger.verbose("communication channel", postUrl);
		DratevanLogger.verbose("communication channel", postData);
		try {
			client = new DefaultHttpClient();
			request = new HttpPost(postUrl);
			request.addHeader("connection", "keep-alive");
			request.addHeader("keep-alive", "300");
			request.setEntity(new StringEntity(postData));
			httpresponse = client.execute(request);
			DratevanLogger.debug("CommunicationChannel", postUrl + " " + postData);
			in = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent()));
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			in.close();
		} catch (UnsupportedEncodingException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendRequest()");
		} catch (ClientProtocolException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendRequest()");
		} catch (IllegalStateException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendRequest()");
		} catch (IOException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendRequest()");
		}

		// After one of the four caught exceptions this returns whatever was read so far, often an
		// empty string; other runtime exceptions propagate to the caller.
		feedback = sb.toString();
		DratevanLogger.debug("response from server", feedback);
		return feedback;
	}

	/**
	 * Empty string when there is no network, the status is not 200 or anything throws.
	 */
	public String sendImageData(String postUrl, byte[] postData) {
		String feedback = "";
		postUrl = postUrl + "&client=android";
		URL url;
		HttpURLConnection urlConnection = null;
		if (checkNetworkConnectivity()) {
			try {
				parserInstance = Parser.getNewInstance();
				url = new URL(postUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setReadTimeout(200000 /* milliseconds */);
				urlConnection.setConnectTimeout(200000 /* milliseconds */);
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
					urlConnection.setRequestProperty("Connection", "keep-alive");
				} else {
					urlConnection.setRequestProperty("Connection", "close");
				}
				urlConnection.setRequestProperty("Keep-Alive", "" + 60000);
				urlConnection.setRequestProperty("Content-Length", "" + postData.length);
				// Overrides the 200-second connect timeout set above, leaving it at 60 seconds.
				urlConnection.setConnectTimeout(60000);
				OutputStream outputStream = urlConnection.getOutputStream();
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
	 * Unlike the other senders, this does not append "&client=android", does not check
	 * connectivity and does not touch parserInstance.
	 */
	public byte[] sendImageRequest(String postUrl, String postData) {
		byte[] imageBytes = null;
		try {
			client = new DefaultHttpClient();
			request = new HttpPost(postUrl);
			request.setEntity(new StringEntity(postData));
			httpresponse = client.execute(request);
			int status = httpresponse.getStatusLine().getStatusCode();
			DratevanLogger.debug("URL : ", postUrl + " DATA : " + postData);
			DratevanLogger.debug("CommunicationChannel", "STATUS CODE: " + status);
			// Only 200 fills imageBytes; every other status leaves it null.
			switch (status) {
			case HttpURLConnection.HTTP_OK:
				InputStream in = httpresponse.getEntity().getContent();
				// Starts with room for 50 bytes and grows as bytes are appended.
				ByteArrayBuffer baf = new ByteArrayBuffer(50);

				int current = 0;
				// read returns -1 at end of stream; each other value is a single byte from 0 to
				// 255, narrowed to byte.
				while ((current = in.read()) != -1) {
					baf.append((byte) current);
				}
				in.close();
				imageBytes = baf.toByteArray();

				break;
			}

		} catch (UnsupportedEncodingException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendImageRequest()");
		} catch (ClientProtocolException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendImageRequest()");
		} catch (IllegalStateException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendImageRequest()");
		} catch (IOException e) {
			DratevanLogger.error(e, "CommunicationChannel", "sendImageRequest()");
		}
		return imageBytes;
	}
}
