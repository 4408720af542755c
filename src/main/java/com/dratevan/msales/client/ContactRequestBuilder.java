/*
 * Adds nothing to the base builder; it only passes entity, user and sageUserId up.
 */
package com.dratevan.msales.client;

public class ContactRequestBuilder extends ContactsHeaderRequestBuilder {

	public ContactRequestBuilder(final String entity, final String user,String sageUserId){
		super(entity, user, sageUserId);
	}
}
