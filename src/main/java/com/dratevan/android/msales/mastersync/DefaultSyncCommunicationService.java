package com.dratevan.android.msales.mastersync;

import android.util.Log;

import com.dratevan.android.msales.commons.model.Communication;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementation of ISyncCommunicationService related to network Comunication It sends sync requests and returns the response
 * 
 * 
 */
public class DefaultSyncCommunicationService extends Communication implements ISyncCommunicationService {

	private static ISyncCommunicationService instance = null;

	/**
	 * Lazily created shared instance; synchronized so two first calls cannot create two instances.
	 */
	public static synchronized ISyncCommunicationService getDefaultSyncCommunicationService() {
		if (instance == null) {
			instance = new DefaultSyncCommunicationService();
		}
		return instance;
	}

	private String posturl;

	private String postdata;

	/**
	 * Description :- This method sets the sync url for the given entity, sends the payload to it and then returns the response
	 * 
	 * @param url
	 *            - sync entity used to build the url where the request is submitted.
	 * @param payLoad
	 *            - request body that is sent.
	 * @return response - trimmed response string, or an empty string for an Apache error page.
	 */
	@Override
	public String sendSyncRequest(String url, String payLoad) {

		// The entity is stored in SyncMessages first, and the URL actually posted to is read back
		// from there and trimmed.
		SyncMessages.setSync_url(url);
		posturl = SyncMessages.getSync_url().trim();
		postdata = payLoad;

		Log.d("sendSyncRequest sync entity ", url);
		Log.d("sendSyncRequest ", " Time request ***********************" + new Date().toString());
		System.out.println("DefaultSyncCommunication: postdata:" + postdata);
		String result = sendRequest(posturl, postdata);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		System.out.println("Response Received at :" + sdf.format(System.currentTimeMillis()));
		Log.d("sendSyncRequest ", " Time responce ***********************" + new Date().toString());
		System.out.println("DefaultSyncCommunication: result:" + result);
		// A null reply becomes an empty string so the checks below cannot hit a null.
		if (result == null) {
			result = "";
			Log.v("send sync req", "response null");
		}
		String response;
		// A reply containing "Apache" is treated as a server error page and yields an empty
		// string.
		if (result.contains("Apache")) {
			response = "";
		} else {
			JSONParser parser = JSONParser.getInstance();
			parser.setJson(result);
			String resp = parser.getValue("status");
			// A status containing MINOR or MAJOR in any case throws RuntimeException carrying the
			// full reply, so callers must catch it.
			if ((resp != null) && (resp.toUpperCase().indexOf("MINOR") != -1)) {
				throw new RuntimeException(result);
			}
			if ((resp != null) && (resp.toUpperCase().indexOf("MAJOR") != -1)) {
				throw new RuntimeException(result);
			}
			response = null;
			try {
				response = result.trim();
			} catch (Exception e) {
			}
		}
		return response;

	}

	@Override
	public byte[] sendImageSyncRequest(String url, String json) {
		SyncMessages.setSync_url(url);
		posturl = SyncMessages.getSync_url().trim();
		postdata = json;
		byte[] result = null;
		try {

			result = new byte[2];
		} catch (Exception e) {
		}
		return result;
	}

}
