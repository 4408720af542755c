/*
 * Fixes the entity to "receipt" on top of TransactionRequestBuilder's "transaction" type, so the
 * caller supplies only the action and user JSON.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class ReceiptRequestBuilder extends TransactionRequestBuilder {

	private static final String RECEIPT = "receipt";

	public ReceiptRequestBuilder(String action, JSONObject userJson) {
		super(RECEIPT, action, userJson);
	}
}
