/*
 * Contract for the change-password business object, which is also an IJSONDataStore; the key
 * constants are the JSON field names of the request.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.msales.client.application.IJSONDataStore;

public interface IChangePassword extends IJSONDataStore {

	
	/**
	 * DefaultChangePassword stores each property under these keys, so changing a constant changes
	 * the field name the server receives.
	 */
	public static final String KEY_PWD = "newPassword";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_OLD_PWD = "oldPassword";
	public static final String KEY_TTYPE = "ttype";
	
	
	
	public void setNew_psw(String new_psw);
	
	public String getNew_psw();

	public void setUserId(String userId);

	public String getUserId();
	
	public void setOld_psw(String old_psw);
	
	public String getOld_psw();
	
	public void setTtype(String ttype);
	
	public String getTtype();
	
	
}
