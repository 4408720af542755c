/*
 * Passes its four arguments unchanged to HeaderRequestBuilder and fixes
 * shouldAddAuthorizationDetails to true; the override is final, so no subclass can turn it off.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class AuthenticatedRequestBuilder extends HeaderRequestBuilder {

	public AuthenticatedRequestBuilder(final String transactionType, final String entity, final String user,
			final JSONObject userJson) {
		super(transactionType, entity, user, userJson);
	}
	
	@Override
	public final boolean shouldAddAuthorizationDetails() {
		return true;
	}
}
