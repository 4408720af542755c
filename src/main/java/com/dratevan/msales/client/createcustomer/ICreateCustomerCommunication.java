package com.dratevan.msales.client.createcustomer;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

/*This interface gets the response from the server
 * */
public interface ICreateCustomerCommunication {
	
	/**
	 * A null return makes the facade report failure, because it reads the result unchecked.
	 */
	public Response submit(final JSONObject jsonRequest);

}
