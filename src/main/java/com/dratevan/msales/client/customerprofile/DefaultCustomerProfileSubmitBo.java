/*
 * Holds one shared JSON object that collects a customer profile for submission. Callers get the
 * single instance through getInstance, fill it with the customer id and name and with one JSON
 * section per profile area, and read it back through the matching getters or whole through toJSON.
 * The constructor, resetBo and init each put "isCustomerProfile" = "T" on the object, so the
 * marker is present whichever of them built it. All setters and getters work on the one field
 * through JSONUtil, so data set by one caller is seen by every later caller until resetBo or init
 * swaps the object.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Singleton holding the customer profile data to be submitted.
 */
public class DefaultCustomerProfileSubmitBo implements ICustomerProfileSubmitBo {
    /**
     * The profile being built. resetBo and init replace it wholesale, so references taken earlier
     * through toJSON keep pointing at the old object.
     */
    private JSONObject customerProfileObject = new JSONObject();


    /**
     * Created on the first getInstance call and kept for the rest of the run; nothing in this
     * class clears it.
     */
    private static ICustomerProfileSubmitBo instance = null;


    public void setCustomerId(String customerId) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerId", customerId);
    }

    public void setCustomerName(String customerName) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerName", customerName);
    }

    private DefaultCustomerProfileSubmitBo() {
        try {
            customerProfileObject.put("isCustomerProfile", "T");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void resetBo() {
        customerProfileObject = new JSONObject();
        try {
            customerProfileObject.put("isCustomerProfile", "T");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ICustomerProfileSubmitBo getInstance() {
        if (instance == null) {
            instance = new DefaultCustomerProfileSubmitBo();
        }
        return instance;
    }


    /**
     * Returns the live object rather than a copy, so changes made through it show up in later
     * getters, and the other way round.
     */
    public Object toJSON() {
        return customerProfileObject;
    }

    /**
     * Adopts the caller's object by reference instead of copying it, then adds the marker, so the
     * caller's own JSONObject also gains "isCustomerProfile".
     */
    public void init(JSONObject initObject) {
        customerProfileObject = initObject;
        try {
            customerProfileObject.put("isCustomerProfile", "T");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setCustomerEditData(JSONObject customerEditData) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerEdit", customerEditData);
    }

    public void setCustomerVolumeData(JSONObject customerVolumeData) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerVolume", customerVolumeData);

    }

    public void setCustomerInfrastrucuteData(JSONObject customerInfrastrcutureData) {
        JSONUtil.setJSONProperty(customerProfileObject, "infrastructure", customerInfrastrcutureData);

    }

    public void setCustomerSegmentData(JSONObject customerSegmentData) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerSegment", customerSegmentData);

    }

    /**
     * Stored under "customerSale", not under a key named after cash or credit;
     * getCustomerCashAndCreditData reads the same key.
     */
    public void setCustomerCashAndCreditData(JSONObject customerCashAndCreditData) {
        JSONUtil.setJSONProperty(customerProfileObject, "customerSale", customerCashAndCreditData);

    }

    public void setCustomerContactPersonData(JSONObject customerContactPersonData) {
        JSONUtil.setJSONProperty(customerProfileObject, "contactPerson", customerContactPersonData);

    }

    public void setCustomerRemarksData(JSONObject customerRemarksData) {
        JSONUtil.setJSONProperty(customerProfileObject, "remarks", customerRemarksData);
    }

    /**
     * The cast means a non-String value under "customerId" raises ClassCastException; the other
     * getters cast in the same way.
     */
    public String getCustomerId() {
        return (String) JSONUtil.getJSONProperty(customerProfileObject, "customerId");
    }

    public String getCustomerName() {
        return (String) JSONUtil.getJSONProperty(customerProfileObject, "customerName");
    }

    public JSONObject getCustomerEditData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "customerEdit");
    }

    public JSONObject getCustomerVolumeData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "customerVolume");
    }

    public JSONObject getCustomerInfrastrucuteData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "infrastructure");
    }

    public JSONObject getCustomerSegmentData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "customerSegment");
    }

    public JSONObject getCustomerCashAndCreditData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "customerSale");
    }

    public JSONObject getCustomerContactPersonData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "contactPerson");
    }

    public JSONObject getCustomerRemarksData() {
        return (JSONObject) JSONUtil.getJSONProperty(customerProfileObject, "remarks");
    }
}
