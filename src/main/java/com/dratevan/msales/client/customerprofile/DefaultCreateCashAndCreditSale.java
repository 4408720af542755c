/*
 * Keeps cash and credit sale percentages, their total and identifying fields in one JSONObject
 * that toJSON returns directly. Each getter casts the stored value to String. getInstance hands
 * out a lazily created shared instance. The public JSON constructor instead makes a separate
 * instance bound to the given object.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultCreateCashAndCreditSale implements ICreateCashAndCreditSale {

    /**
     * Public and mutable, so code outside the class can read or replace the shared instance that
     * getInstance hands out.
     */
    public static DefaultCreateCashAndCreditSale uniqueInstance;
    private JSONObject createEntryJson;

    private DefaultCreateCashAndCreditSale() {
        reset();
    }

    private void reset() {
        createEntryJson = new JSONObject();
    }

    public static ICreateCashAndCreditSale getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new DefaultCreateCashAndCreditSale();
        }
        return uniqueInstance;
    }
    
    /**
     * Adopts the given object as the backing store without copying it, and adds an empty "id" when
     * none is present. A JSONException from put is printed and ignored.
     */
    public void initWith(JSONObject jsonObj)
    {
        createEntryJson = jsonObj;
        if(!createEntryJson.has("id"))
        {
            try
            {
                createEntryJson.put("id", "");
            }
            catch(JSONException je)
            {
                je.printStackTrace();
            }
        }
    }
    
    /**
     * Bypasses the singleton: the new instance wraps the given object. Unlike initWith, it adds no
     * "id" default.
     */
    public DefaultCreateCashAndCreditSale (JSONObject createEntryJson) {
        this.createEntryJson = createEntryJson;
    }

    public Object toJSON() {
        
        return this.createEntryJson;
    }

    public void setPercentageOfSaleInCash(String percentageOfSaleInCash) {

        JSONUtil.setJSONProperty(createEntryJson, "salePercentCash", percentageOfSaleInCash);

    }

    public String getPercentageOfSaleInCash() {

        return (String) JSONUtil.getJSONProperty(createEntryJson, "salePercentCash");
    }

    public void setPercentageOfSaleInCredit(String percentageOfSaleInCredit) {

        JSONUtil.setJSONProperty(createEntryJson, "salePercentCredit", percentageOfSaleInCredit);
    }

    public String getPercentageOfSaleInCredit() {
        return (String) JSONUtil.getJSONProperty(createEntryJson, "salePercentCredit");
    }

    public void setUserId(String uid) {

        JSONUtil.setJSONProperty(createEntryJson, "uid", uid);
    }

    public String getUserId() {

        return (String) JSONUtil.getJSONProperty(createEntryJson, "uid");

    }

    public void setCustomerId(String customerId) {

        JSONUtil.setJSONProperty(createEntryJson, "customerId", customerId);
    }

    public String getCustomerId() {
        return (String) JSONUtil.getJSONProperty(createEntryJson, "customerId");

    }

    /**
     * Unlike the infrastructure and contact classes, the transaction type here is supplied by the
     * caller rather than fixed.
     */
    public void setTransactionType(String tType) {
        JSONUtil.setJSONProperty(createEntryJson, "ttype", tType);

    }

    public String getTransactionType() {
        return (String) JSONUtil.getJSONProperty(createEntryJson, "ttype");
    }

    public void setId(String id) {

        JSONUtil.setJSONProperty(createEntryJson, "id", id);
    }

    public String getId() {

        return (String) JSONUtil.getJSONProperty(createEntryJson, "id");
    }
    
    /**
     * The total is kept as a separate string; it is not computed from the cash and credit
     * percentages.
     */
    public void setTotal(String total) {

        JSONUtil.setJSONProperty(createEntryJson, "total", total);
    }

    public String getTotal() {

        return (String) JSONUtil.getJSONProperty(createEntryJson, "total");
    }
}
