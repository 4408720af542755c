/*
 * Declares turning a reply string into a Response and keeping that Response and a status string;
 * its two constants are short status values.
 */
package com.dratevan.msales.client;

public interface IParser {
	
	static final String AUTHENTICATION_FAILURE = "failure";
	static final String NETWORK_FAILED = "Network Failed";
	
	Response getResponse();
	
	void setResponse(Response response);

	Response parseResponse(String respString);

	String getResponseStatus();
	
	void setResponseStatus(String status);
}
