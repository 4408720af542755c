/*
 * Fixes the request type to "transaction" and lets callers choose the entity, action and user
 * JSON; ReceiptRequestBuilder narrows the entity to "receipt".
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class TransactionRequestBuilder extends AuthenticatedRequestBuilder
{
	private final static String TRANSACTION = "transaction";

	public TransactionRequestBuilder( String entity, String action, JSONObject userJson )
	{
		super( TRANSACTION, entity, action, userJson );
	}
}
