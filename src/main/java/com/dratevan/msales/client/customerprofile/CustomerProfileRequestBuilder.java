/*
 * Wraps a business object's JSON into a request payload. Each typed constructor calls toJSON on
 * its argument, casts the result to JSONObject and stores it. build then returns that stored
 * object for sending.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.createcustomer.ICreateCustomer;

import org.json.me.JSONObject;

public class CustomerProfileRequestBuilder implements ICustomerProfileRequestBuilder {

    /**
     * This field is static, so every builder instance reads and writes this one object. Whatever
     * the latest setRequestData call on any instance stored is what every build returns.
     */
    static JSONObject dataJson = null;
    
    // constructor codes for various type of data
    public CustomerProfileRequestBuilder(IRemarks createRetailerBO) {
    
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    public CustomerProfileRequestBuilder(ICustomerVolume createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    public CustomerProfileRequestBuilder(ICreateContactPerson createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    public CustomerProfileRequestBuilder(ICreateCashAndCreditSale createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    public CustomerProfileRequestBuilder(IInfrastructureDetails createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    public CustomerProfileRequestBuilder(ICustomerSegment createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    
    public CustomerProfileRequestBuilder(ICreateCustomer createRetailerBO) {
        
        setRequestData((JSONObject)createRetailerBO.toJSON());
    }
    
    /**
     * Leaves the shared payload as it already is. Callers then supply data through setRequestData
     * before calling build.
     */
    public CustomerProfileRequestBuilder(){
        
    }
    
    public void setRequestData(JSONObject value) {
        this.dataJson = value;
    }

    public JSONObject build() {
        return dataJson;
    }

}
