/*
 * Declares sending a built JSON request and getting back a Response.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public interface ICommunication
{
	Response submit( JSONObject jsonObject );
}
