/*
 * Operations the change-password flow uses: get the business object to fill, submit it, and save
 * the new password into offline login data.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IChangePasswordFacade {

	public IChangePassword getCurrent_ChangePasswordBO();

	public Response submit_changePassword();
	
	public JSONObject savePassword(IChangePassword currentChangePwdBo);

}
