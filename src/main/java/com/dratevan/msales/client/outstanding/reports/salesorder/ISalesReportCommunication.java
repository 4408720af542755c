/*
 * Submits one JSON request and returns the outcome as a Response.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ISalesReportCommunication
{
    public Response submit (JSONObject json);
    
}
