/*
 * Uses an order's toJSON as the request body, unchanged.
 */
package com.dratevan.msales.client.salesorder;

import org.json.me.JSONObject;

public class SalesOrderRequestBuilder implements ISalesOrderRequestBuilder {

    /**
     * This field is static, so it is shared by every builder, and build returns the JSON most
     * recently set by any of them.
     */
    static JSONObject dataJson = null;

    public SalesOrderRequestBuilder(ISalesOrder salesOrderBo) {
        this.setRequestData((JSONObject) salesOrderBo.toJSON());
    }

    public void setRequestData(JSONObject jsonObj) {
        dataJson = jsonObj;
    }

    public JSONObject build() {
        return dataJson;
    }

}
