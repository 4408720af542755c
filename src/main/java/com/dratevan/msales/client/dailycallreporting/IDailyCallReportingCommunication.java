/*
 * Declares how daily call reports reach the server: a JSON request submit, and an image upload
 * given as an ID plus raw bytes.
 */
package com.dratevan.msales.client.dailycallreporting;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IDailyCallReportingCommunication
{
	Response submit(JSONObject requestData);
	Response submitImageData(String imageID, byte[] imageData);
}
