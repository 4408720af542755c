/*
 * Builds a request with type "login", empty entity and action, and login, password and circle code
 * as data, with no user block.
 */
package com.dratevan.msales.client;

public class LoginRequestBuilder extends UnauthenticatedRequestBuilder {

	public LoginRequestBuilder(String login, String password, String circleCode) {
		super(LOGIN, "", "");
		this.put(LOGIN, login);
		this.put(PASSWORD, password);
		this.put(CIRCLE_CODE, circleCode);
	}

}
