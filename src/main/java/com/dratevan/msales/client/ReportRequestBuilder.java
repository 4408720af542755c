/*
 * Builds requests with type "report" and a caller-chosen entity and action, passing the user JSON
 * on to AuthenticatedRequestBuilder.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class ReportRequestBuilder extends AuthenticatedRequestBuilder
{
	private static final String REPORT = "report";

	public ReportRequestBuilder( String entity, String action, JSONObject userJson )
	{
		super( REPORT, entity, action, userJson );
	}
}
