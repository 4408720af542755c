/*
 * Unchecked exception that HeaderRequestBuilder throws in place of JSONException, carrying only a
 * message.
 */
package com.dratevan.msales.client;

public class RequestBuilderException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public RequestBuilderException(String string)
	{
		super(string);
	}
}
