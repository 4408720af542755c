/*
 * Uses a record's JSON as the request; build returns that same object.
 */
package com.dratevan.msales.client.location;

import org.json.me.JSONObject;

public class LocationRequestBuilder implements ILocationRequestBuilder {
    /**
     * Static, so all builders share one slot: the latest constructor or setRequestData call
     * decides what every builder's build returns.
     */
    static JSONObject dataJson = null;
    public LocationRequestBuilder(ILocation salesOrderBo) {
        this.setRequestData((JSONObject)salesOrderBo.toJSON());
    }

    public void setRequestData(JSONObject value) {
        dataJson = value;
    }

    public JSONObject build() {
        return dataJson;
    }
}
