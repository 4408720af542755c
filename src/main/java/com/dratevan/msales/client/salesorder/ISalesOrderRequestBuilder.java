/*
 * Declares a builder that holds request JSON and returns it.
 */
package com.dratevan.msales.client.salesorder;

import org.json.me.JSONObject;

public interface ISalesOrderRequestBuilder {

    void setRequestData(JSONObject dataJson);

    JSONObject build();

}
