package com.dratevan.msales.client.sync.implementation;

import com.dratevan.msales.client.AuthenticatedRequestBuilder;

import org.json.me.JSONObject;

public class SyncRequestBuilder extends AuthenticatedRequestBuilder
{
	/**
	 * Fixes the type as "sync". The entity and the sync state (sent as the action) come from the
	 * caller.
	 */
	private static final String SYNC = "sync";

	public SyncRequestBuilder( String entity, String state, JSONObject usrJson )
	{
		super( SYNC, entity, state, usrJson );
	}
}
