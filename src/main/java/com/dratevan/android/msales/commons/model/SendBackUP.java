/*
 * Uploads a zip file from a fixed external-storage path to a given URL as a chunked binary POST
 * and wraps the outcome in a Response. sendBackUp first reads the login name from the stored user
 * details, which it gets from the IOC container's persistence bean. It sends that login as a
 * request header next to fixed type headers, streams the file body, and reads the reply only on
 * HTTP 200. The method is static and uses no state from the singleton that getInstance returns.
 */
package com.dratevan.android.msales.commons.model;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationPersistence;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * <strong>This is concrete class for HTTPRequest</strong>
 * 
 */
public class SendBackUP extends Communication
{

	private static final String TAG = "HTTPNetworkService";
	/**
	 * Created on the first getInstance call; sendBackUp never reads it.
	 */
	private static SendBackUP instance;
	private HttpClient client;
	private HttpResponse httpresponse;
	private HttpPost request;
	private static String serverUrl;
	/**
	 * Static, so it keeps the login from the last successful parse across calls; if the user
	 * details fail to parse, the header goes out with whatever value it already held (null on the
	 * first call).
	 */
	private static String loginname;
	private static String password;

	private SendBackUP()
	{

	}

	public static SendBackUP getInstance()
	{
		if (instance == null)
		{
			instance = new SendBackUP();
		}
		return instance;
	}

	/**
	 * Returns success with the body text only on HTTP 200, and a failed Response with empty
	 * strings on any other code. Any exception while connecting, sending or reading gives a failed
	 * Response carrying the exception text, while an IOException from the closes in finally
	 * propagates to the caller.
	 */
	public static Response sendBackUp(String url, Context ctx) throws IOException
	{
		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		BufferedReader reader = null;

		// 1048576 * 1000 = 1,048,576,000 bytes, the upper limit on one read buffer.
		int maxBufferSize = 1048576 * 1000;
		String urlServer = url;

		IApplicationPersistence applicationPersistanceService = (IApplicationPersistence) IOCContainer.getInstance().getBean("ApplicationPersistanceService");
		DratevanLogger.debug("", "UserDetails:" + applicationPersistanceService.getUserDetail());
		String jsonString = applicationPersistanceService.getUserDetail();
		System.out.println("user details:" + jsonString);
		JSONParser instance = null;

		try
		{
			instance = JSONParser.getInstance();
			instance.setJson(jsonString);
			JSONObject json = new JSONObject(jsonString);
			// The stored details hold a "userDetail" value that is itself JSON text, so it is
			// parsed a second time to reach "login".
			JSONObject userDetail = new JSONObject(instance.getValue("userDetail"));
			loginname = (String) userDetail.get("login");
			DratevanLogger.debug("", "UserDetails :" + loginname);
		}
		catch (JSONException e1)
		{
			android.util.Log.e("HTTPNetworkService", "JSONException:" + e1.toString());
		}

		try
		{
			URL urlToRequest = new URL(urlServer.trim());
			connection = (HttpURLConnection) urlToRequest.openConnection();

			// Allow Inputs & Outputs
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// 5 * 60 * 1000 = 300000 ms, five minutes for both connect and read.
			connection.setConnectTimeout(5 * 60 * 1000);
			connection.setReadTimeout(5 * 60 * 1000);

			connection.setRequestMethod("POST");

			connection.setRequestProperty("Content-Type", "binary/octet-stream");
			// Chunked mode streams the body out in 300-byte chunks without knowing its total
			// length first.
			connection.setChunkedStreamingMode(300);

			connection.setRequestProperty("type", "mail");
			connection.setRequestProperty("entity", "backup");
			connection.setRequestProperty("file_type", "jk");
			connection.setRequestProperty("login", loginname);
			
			
			// API level 14 and above keep the connection alive; older versions ask the server to
			// close it.
			if(android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13)
				 connection.setRequestProperty("Connection","keep-alive");
			else
				connection.setRequestProperty("Connection","close");

			outputStream = new DataOutputStream(connection.getOutputStream());

			FileInputStream fileInputStream = new FileInputStream(new File("/mnt/sdcard/Sage.zip"));
			Log.v("sendDataJordan()", "fileInputStream: " + fileInputStream);

			// create a buffer of maximum size
			int bytesAvailable = fileInputStream.available();

			// The buffer is sized to what the stream reports as available, capped by
			// maxBufferSize, so a 3 MB file is read in one 3 MB read.
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];

			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

			// Stops when a read returns 0 or -1, which includes the case where available()
			// reported 0 and the buffer is empty.
			while (bytesRead > 0)
			{
				outputStream.write(buffer, 0, bytesRead);
				outputStream.flush();
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				buffer = new byte[bufferSize];

				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			buffer = new byte[5 * 1024];
			int len = 0;
			while ((len = fileInputStream.read(buffer)) > 0)
			{
				outputStream.write(buffer, 0, len);
			}
			// The body is closed before getResponseCode, which completes the request and waits for
			// the reply.
			outputStream.close();

			connection.connect();

			// Get Response

			int responseCode = connection.getResponseCode();

			DratevanLogger.debug(TAG, "responseCode: " + responseCode);
			if (responseCode != HttpURLConnection.HTTP_OK)
			{
				return new Response(false, "", "");
			}

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			StringBuilder stringBuilder = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null)
			{
				stringBuilder.append(line);
			}

			return new Response(true, "", stringBuilder.toString());

		}
		catch (Exception ex)
		{
			return new Response(false, "Connect: Exception: " + ex.toString(), null);
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
			if (reader != null)
				reader.close();
			if (outputStream != null)
				outputStream.close();
		}
	}
}
