/*
 * Validates the current, new and confirmation passwords entered for a change, returning a
 * Response.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.msales.client.Response;

public interface IChangePasswordValidationService {
	
	public Response validateChange_Password(String current_psw,String new_psw,String confirm_psw);

	
}
