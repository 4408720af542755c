package com.dratevan.msales.client.incompleteVisit;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

/**
 *  Communication Interface for the Incomplete Visit Order Module. Sends the request to
 *  Server.
 * 
 */
public interface IIncompleteVisitOrderCommunication {

	/**
	 * Sends the Incomplete Visit Order Request to Server
	 * 
	 * @param eventSourcingRequest The JSON Data to be sent to Server
	 * @return Response The Response received from the Server
	 * @see <code>Response<code>
	 * 
	 */
	Response submit(JSONObject eventSourcingRequest);
}
