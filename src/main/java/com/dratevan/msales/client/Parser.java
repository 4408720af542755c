package com.dratevan.msales.client;

import com.dratevan.msales.client.sync.interfaces.ISync;

import org.json.me.JSONObject;

/**
 * Turns a server reply {"status":..,"message":..,"data":..} into a Response. A "success" status
 * gives the whole reply as data; a MINOR or MAJOR status gives the upgrade URL held in "data";
 * any other status gives no data. A reply that is not a JSON object is a network failure.
 */
public class Parser implements IParser {

	/**
	 * The parser that parsed the latest reply, read afterwards by screens that react to its status.
	 */
	private static IParser previousInstance;

	private Response response;
	private String responseStatus;

	public static IParser getNewInstance() {
		return new Parser();
	}

	public static IParser getPreviousInstance() {
		return previousInstance;
	}

	public static void setPreviousInstance(IParser parser) {
		previousInstance = parser;
	}

	/**
	 * The status and message are never null ("" when the reply has none).
	 */
	public Response parseResponse(String respString) {
		String status = "";
		Response result;
		try {
			JSONObject reply = new JSONObject(respString);
			status = getText(reply, ISync.FIELD_STATUS);
			String message = getText(reply, ISync.FIELD_MESSAGE);
			if (status.equalsIgnoreCase(ISync.STATUS_SUCCESS)) {
				result = new Response(true, message, reply);
			} else if (status.toUpperCase().indexOf("MINOR") != -1 || status.toUpperCase().indexOf("MAJOR") != -1) {
				result = new Response(false, message, getText(reply, ISync.FIELD_DATA));
			} else {
				result = new Response(false, message, null);
			}
		} catch (Exception e) {
			result = new Response(false, NETWORK_FAILED, null);
		}
		setResponseStatus(status);
		setResponse(result);
		previousInstance = this;
		return result;
	}

	private static String getText(JSONObject reply, String key) {
		Object value = reply.getValue(key);
		return value == null ? "" : value.toString();
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String status) {
		this.responseStatus = status;
	}
}
