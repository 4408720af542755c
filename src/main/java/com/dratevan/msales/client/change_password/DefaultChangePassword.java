/*
 * Keeps the fields of a password change in a single JSONObject, keyed by the IChangePassword
 * constants, so the object can be submitted as it is. Setters write through
 * JSONUtil.setJSONProperty, and getters read the value back with a String cast. reset swaps in a
 * fresh empty object, which drops every field set so far. toJSON hands out the live object, not a
 * copy.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONObject;

public class DefaultChangePassword implements IChangePassword {
	
	/**
	 * Backing store for every field; init replaces it rather than clearing it.
	 */
	private JSONObject changePasswordJson;
	
	

	/**
	 * Method : DefaultChangePassword() Constructor
	 * 
	 */
	public DefaultChangePassword() {

		init();

	}

	/**
	 * Method : init()
	 * 
	 */
	private void init() {
		changePasswordJson = new JSONObject();
	}
	
	/**
	 * Method : reset()
	 * 
	 */
	public void reset() {
		// Replaces the backing object instead of emptying it, so a JSONObject already obtained
		// through toJSON keeps the old values.
		init();
	}

	/**
	 * Method : toJSON()
	 */
	public Object toJSON() {
		// Returns the live object, so later setter calls change what a caller already holds; the
		// facade parses a copy of it before submitting.
		return changePasswordJson;
	}

	/**
	 * Method : setNew_psw()
	 * 
	 * @param new_psw
	 */
	public void setNew_psw(String new_psw) {

		JSONUtil.setJSONProperty(changePasswordJson, KEY_PWD, new_psw);

	}

	/**
	 * Method : getNew_psw()
	 * 
	 */

	public String getNew_psw() {

		// The cast assumes the value stored under this key is a String; any other type throws
		// ClassCastException here.
		return (String) JSONUtil.getJSONProperty(changePasswordJson, KEY_PWD);
	}

	/**
	 * Method : setUserId()
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {

		JSONUtil.setJSONProperty(changePasswordJson, KEY_USER_ID, userId);

	}

	/**
	 * Method : getUserId()
	 * 
	 */
	public String getUserId() {
		
		
		return (String) JSONUtil.getJSONProperty(changePasswordJson, KEY_USER_ID);
	}
	
	/**
	 * Method : setOld_psw()
	 * 
	 * @param old_psw
	 */
	public void setOld_psw(String old_psw) {
		JSONUtil.setJSONProperty(changePasswordJson, KEY_OLD_PWD, old_psw);

	}

	/**
	 * Method : getOld_psw()
	 * 
	 */
	public String getOld_psw() {
		
		
		return (String) JSONUtil.getJSONProperty(changePasswordJson,KEY_OLD_PWD );
	}

	/**
	 * Method : setTtype()
	 * 
	 */
	public void setTtype(String ttype) {
		JSONUtil.setJSONProperty(changePasswordJson, KEY_TTYPE, ttype);

	}

	/**
	 * Method : getTtype()
	 * 
	 */
	
	public String getTtype() {
		return (String) JSONUtil.getJSONProperty(changePasswordJson, KEY_TTYPE);
	}

	
	
}
