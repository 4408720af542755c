package com.dratevan.msales.client.distributionstock;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

/**
 * Communication Interface for the Distribution Stock Module Sends the request to
 *  Server.
 * 
 */
public interface IDistributionStockCommunication {

	/**
	 * Sends the Distribution Stock Request to Server
	 * 
	 * @param distributionStock The JSON Data to be sent to Server
	 * @return Response The Response received from the Server
	 * @see <code>Response<code>
	 * 
	 */
	Response submit(JSONObject distributionStock);
}
