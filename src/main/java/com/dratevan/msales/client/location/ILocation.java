/*
 * Declares the contract of a location record stored as JSON: the string keys its fields are saved
 * under, paired getters and setters for those fields, loading through init and clearing through
 * reset. The toJSON that callers use comes from IJSONDataStore. The nested IRemarks contract
 * covers smaller tracked or remark items kept alongside a record.
 */
package com.dratevan.msales.client.location;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface ILocation extends IJSONDataStore {

    /**
     * These are the JSON property names used inside a record; changing one changes the stored and
     * submitted format, and records saved under the old name are no longer read under the new one.
     */
    public static final String KEY_CUSTOMER_ID = "customerId";
    public static final String KEY_CUSTOMER_NAME = "customerName";
    public static final String KEY_REMARKS = "remarks";
    public static final String KEY_LINE_ITEMS = "lineItems";
    public static final String KEY_LOCATION_ITEMS = "locations";
    public static final String KEY_TOTAL_AMOUNT = "totalAmount";
    public static final String KEY_PRODUCT_CATEGORY_ID = "id";
    public static final String KEY_PRODUCT_CATEGORY_CODE = "cd";
    public static final String KEY_PRODUCT_CATEGORY_NAME = "productCatNm";
    public static final String KEY_SR_NO = "srno";
    public static final String KEY_PROD_DIV_NAME = "dnm";
    public static final String KEY_PROD_DIV_CODE = "productDivisionCode";
    public static final String KEY_PROD_DIV_ID = "pdid";
    public static final String KEY_USER_ID = "uid";
    public static final String KEY_DIST_CHNL_NAME = "dnm";
    public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";
    public static final String KEY_DIST_CHNL_ID = "dcid";
    public static final String KEY_PURCHASE_ORDER_NO = "purchaseOrderNo";
    public static final String KEY_SALES_ORG = "salesOrganization";
    public static final String KEY_ORDER_DATE = "orderDate";
    public static final String KEY_ORDER_TYPE = "salesOrderType";
    public static final String KEY_BOOKED_BY = "bookedBy";
    public static final String FIELD_WAR_DATE = "warDate";
    public static final String KEY_STOCK_LEVEL_TYPE = "StockLevelType";
    /**
     * Order-type key for remark items, separate from KEY_ORDER_TYPE, which the record itself uses.
     */
    public static final String KEY_ORDER = "type";
    /**
     * Not a JSON field: the persistence key under which the facade saves, fetches and cancels
     * records.
     */
    public static final String KEY_SALES_ORDER_TABLE = "SAVED_SALES_ORDER";
    public static final String KEY_EMP_ID = "eid";
    public static final String KEY_EMAIL_ID = "emailId";
    public static final String KEY_ZORS_COMMENT = "zorscomment";
    public static final String KEY_MAPPED_ADDRESS = "mappedAddress";
    public static final String KEY_RETAILER_ID = "retailerId";
    public static final String KEY_TRANSACTION_TYPE = "ttype";
    /**
     * DefaultLocation.setOrderType stores FIELD_SALES_ORDER_TYPE_OR_VALUE whenever it is given
     * FIELD_SALES_ORDER_TYPE_OR, so an order type set through it never reads back as "OR".
     */
    public static final String FIELD_SALES_ORDER_TYPE_OR = "OR";
    public static final String FIELD_SALES_ORDER_TYPE_OR_VALUE = "TA";
	
	
	public void setOrderDate(String dateString);

	public String getOrderDate();
	
	public void setOrderType(String orderType);

	public String getOrderType();

	public void setWarDate(String expDateStr);

	public String getWarDate();

    public void setCustomerId(String customerId);

    public String getCustomerId();

    public void setCustomerName(String customerName);

    public String getCustomerName();

    public void setRemarks(String remarks);

    public String getRemarks();

    public void setLocationTrackedDateForLocation(String dateString);

    public String getLocationTrackedDate();

    public String getLongitude();

    public String getLatitude();

    public String getLongitudeForLocation();

    public String getLatitudeForLocation();

    public String getLocationTrackedDateForLocation();

    public String getLocationTrackingType();

    public String getImeiOfDevice();

    public void reset();

    public void setLongitude(String longitude);

    public void setLatitude(String latitude);

    public void setLocationTrackedDate(String dateString);

    public void setLocationTrackingTypeForLocation(String locationTrackingType);

    public void addRemrksItem(IRemarks remarksId);

    public void setImeiOfDevice(String imeiOfDevice);

    /**
     * DefaultLocation keeps savedData by reference and writes later changes into it, and takes any
     * arrays found under the line-item and location keys.
     */
    public void init(JSONObject savedData);

    public void setUserId(String userId);


    public String getUserId();

    public String getRetailerId();
    
    public void setTransactionType(String transactionType);
    
    void setRetailerId(String retailerId);

    public void setMappedAddress(String mappedAddress);

    public String getMappedAddress();

    public void setLocationTrackingTypeForRemarks(String remarks);

    public void setOrderTypeForRemarks(String remarks);

    public void setDealerNameForRemarks(String remarks);

    /**
     * Contract for a single remark or tracked item; DefaultLocation.DefaultLocationItem implements
     * it and answers "0" for any field it does not hold.
     */
    static interface IRemarks extends IJSONDataStore {
    	
        public void setLocationTrackingType(String locationTrackingType);

        public void setOrderType(String orderType);

        public void setDealerName(String locationTracking);

        public String getLocationTrackingType();

    }

}
