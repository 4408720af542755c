/*
 * Keeps one location record as a JSON object that every setter writes into and every getter reads
 * from, so the object returned by toJSON is the record itself. A record starts empty from the
 * constructor or reset, or adopts a saved object through init(JSONObject), which also picks up any
 * array already stored under the line-item or location keys. addLocationItem nests the JSON of
 * other records under the locations key. The nested DefaultLocationItem class follows the same
 * pattern for a single tracked point, keeping its own object and answering "0" for any field it
 * lacks.
 */
package com.dratevan.msales.client.location;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultLocation implements ILocation {

    /**
     * Keys this class adds to those from ILocation; latitude and longitude use the same key
     * strings as the nested item class, so a record and an item store coordinates under identical
     * names.
     */
    private static final String KEY_ZORS_COMMENTS = "zorscomment";
    private static final String KEY_LATTITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_PRICE_CHECK_ENABLED = "priceEnabled";
    /**
     * lineItems and locationItems are set by init(JSONObject) when the saved data holds an array
     * under the matching key. addLocationItem creates locationItems when it is absent.
     */
    private JSONArray lineItems;
    private JSONArray locationItems;
    /**
     * The whole record. Every accessor goes through JSONUtil on this object, and toJSON hands it
     * out directly, so a change made through the returned object and a change made through a
     * setter are the same change.
     */
    private JSONObject salesOrderJson;

    public DefaultLocation() {
        init();
    }

    /**
     * Starts a blank record; shared by the constructor and reset, so both drop every field set so
     * far.
     */
    private void init() {
        salesOrderJson = new JSONObject();
    }

    /**
     * Takes the caller's object by reference rather than copying it, so later setters change
     * savedData itself.
     */
    public void init(JSONObject savedData) {
        this.salesOrderJson = savedData;

        // An array is only cached when the stored value really is a JSONArray; a missing key or
        // any other type leaves the field holding whatever it held before.
        if (JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LINE_ITEMS) instanceof JSONArray)
            lineItems = (JSONArray) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LINE_ITEMS);
        if (JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LOCATION_ITEMS) instanceof JSONArray)
            locationItems = (JSONArray) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LOCATION_ITEMS);

    }

    /**
     * Returns the live record, not a snapshot; the facade serializes it with toString and the
     * request builder sends this same object.
     */
    public Object toJSON() {

        return salesOrderJson;
    }

    /**
     * Swaps in a new empty object; an object handed out earlier by toJSON keeps its contents and
     * is no longer tied to this record.
     */
    public void reset() {
        init();
    }

    public void setCustomerId(String customerId) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_CUSTOMER_ID, customerId);
    }

    public String getCustomerId() {

        // Getters of this kind cast the stored value, so they return null for an absent key, and a
        // stored value that is not a String raises ClassCastException.
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_CUSTOMER_ID);
    }

    public void setCustomerName(String customerName) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_CUSTOMER_NAME, customerName);
    }

    public String getCustomerName() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_CUSTOMER_NAME);
    }

    public void setRemarks(String remarks) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_REMARKS, remarks);
    }

    public String getRemarks() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_REMARKS);
    }

    public void setProductDivisionName(String prodDiv) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PROD_DIV_NAME, prodDiv);
    }

    public String getProductDivisionName() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PROD_DIV_NAME);
    }
    
    public void setDistributionChnlName(String distChnl) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_NAME, distChnl);
    }

    public String getDistributionChnlName() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_NAME);
    }
    
    /**
     * orderType must not be null, because equals is called on it. The code "OR" is stored as "TA"
     * and any other value, for example "ZR", is stored unchanged, so setOrderType("OR") followed
     * by getOrderType() gives "TA".
     */
    public void setOrderType(String orderType) {
        String type = orderType;
        if(type.equals(FIELD_SALES_ORDER_TYPE_OR)){
        	type = FIELD_SALES_ORDER_TYPE_OR_VALUE;
        }
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_ORDER_TYPE, type);
    }

    public String getOrderType() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_ORDER_TYPE);
    }

    public void setProductDivisionCode(String prodDivCode) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PROD_DIV_CODE, prodDivCode);
    }

    public String getProductDivisionCode() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PROD_DIV_CODE);
    }
    
    public void setDistributionChnlCode(String dtrbtnChnlCode) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_CODE, dtrbtnChnlCode);
    }

    public String getDistributionChnlCode() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_CODE);
    }
    
    public void setProductDivisionId(String prodDivId) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PROD_DIV_ID, prodDivId);
    }

    public String getProductDivisionId() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PROD_DIV_ID);
    }
    
    public void setUserId(String userid) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_USER_ID, userid);
    }

    public String getUserId() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_USER_ID);
    }
    
    public void setDistributionChnlId(String disChnlId) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_ID, disChnlId);
    }

    public String getDistributionChnlId() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_DIST_CHNL_ID);
    }
    
    public void setPurchaseOrderNo(String poRefNo) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PURCHASE_ORDER_NO, poRefNo);
    }

    public String getPurchaseOrderNo() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PURCHASE_ORDER_NO);
    }

    public void setSalesOrganaization(String keySalesOrg) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_SALES_ORG, keySalesOrg);
    }

    public String getSalesOrganaization() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_SALES_ORG);
    }

    public void setOrderDate(String dateString) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_ORDER_DATE, dateString);
    }

    public String getOrderDate() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_ORDER_DATE);
    }
    
    public void setEmpId(String eid) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_EMP_ID, eid);
    }

    public String getEmpId() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_EMP_ID);
    }
    
    /**
     * This setter and the three after it have no matching getter in this class; their values are
     * seen only through the JSON returned by toJSON.
     */
    public void setStockLevelType(String stockType) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_STOCK_LEVEL_TYPE, stockType);
    }
    
    public void setEmailId(String emailId) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_EMAIL_ID, emailId);
    }
    
    public void setBookedBy(String bookedBy){
    	JSONUtil.setJSONProperty(this.salesOrderJson,KEY_BOOKED_BY, bookedBy);
    }
    
    public void setZorsComments(String zorsComment){
    	JSONUtil.setJSONProperty(this.salesOrderJson,KEY_ZORS_COMMENTS, zorsComment);
    }
    
    public void setPriceCheckEnabled(Boolean flag) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED, flag);
    }
    
    public Boolean isPriceCheckEnabled() {
        // Falls back to a false Boolean when the key is absent; the property is looked up twice,
        // once for the test and once for the value.
        return JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED) != null ? (Boolean)JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED) : new Boolean(false); 
    }
    
    public void setWarDate(String expDateStr) {
        JSONUtil.setJSONProperty(this.salesOrderJson, FIELD_WAR_DATE, expDateStr);
    }
    
    public String getWarDate() {
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, FIELD_WAR_DATE);
    }

    /**
     * One tracked point, held in its own JSON object in the same way as the outer record. It
     * implements IRemarks, not ILocation, so it cannot be passed to addLocationItem, which takes
     * an ILocation.
     */
    public static class DefaultLocationItem implements IRemarks {
        private static final String KEY_LOCATION_TRACKING_DATE = "trackedOn";
        private static final String KEY_CURRENT_LONGITUDE = "longitude";
        /**
         * Public, unlike the sibling keys, so code outside this class can name the latitude key
         * when reading an item's JSON.
         */
        public static final String KEY_CURRENT_LATITUDE = "latitude";
        private static final String KEY_DEVICE_IMEI = "imei";
        private static final String KEY_LOCATION_TRACKING_TYPE = "trackingType";
        private JSONObject locationItem;

        public DefaultLocationItem() {
            this.locationItem = new JSONObject();
        }

        /**
         * Wraps an existing object by reference; setters then change the caller's object in place.
         */
        public DefaultLocationItem(JSONObject jsonObject) {
            this.locationItem = jsonObject;
        }

        public void setImeiOfDevice(String imei) {
            JSONUtil.setJSONProperty(this.locationItem, KEY_DEVICE_IMEI, imei);
        }

        public void setLongitude(String longitude) {
            JSONUtil.setJSONProperty(this.locationItem, KEY_CURRENT_LONGITUDE, longitude);
        }

        public void setLatitude(String latitude) {
            JSONUtil.setJSONProperty(this.locationItem, KEY_CURRENT_LATITUDE, latitude);
        }

        public void setLocationTrackedDate(String dateString) {
            JSONUtil.setJSONProperty(this.locationItem, KEY_LOCATION_TRACKING_DATE, dateString);
        }

        public void setLocationTrackingType(String locationTrackingType) {

            JSONUtil.setJSONProperty(this.locationItem,
                                     KEY_LOCATION_TRACKING_TYPE,
                                     locationTrackingType);
        }

        /**
         * Each getter here returns the text "0" when the key is absent and String.valueOf of the
         * value otherwise, so a non-string value such as a Double 12.5 comes back as "12.5" rather
         * than failing a cast.
         */
        public String getImeiOfDevice() {
            return JSONUtil.getJSONProperty(this.locationItem, KEY_DEVICE_IMEI) != null ? String.valueOf(JSONUtil.getJSONProperty(this.locationItem,
                                                                                                                                  KEY_DEVICE_IMEI)) : "0";
        }

        public String getLongitude() {
            return JSONUtil.getJSONProperty(this.locationItem, KEY_CURRENT_LONGITUDE) != null ? String.valueOf(JSONUtil.getJSONProperty(this.locationItem,
                                                                                                                                         KEY_CURRENT_LONGITUDE)) : "0";
        }

        public String getLatitude() {
            return JSONUtil.getJSONProperty(this.locationItem, KEY_CURRENT_LATITUDE) != null ? String.valueOf(JSONUtil.getJSONProperty(this.locationItem,
                                                                                                                                        KEY_CURRENT_LATITUDE)) : "0";
        }

        public String getLocationTrackedDate() {
            return JSONUtil.getJSONProperty(this.locationItem, KEY_LOCATION_TRACKING_DATE) != null ? String.valueOf(JSONUtil.getJSONProperty(this.locationItem,
                                                                                                                                              KEY_LOCATION_TRACKING_DATE)) : "0";
        }

        public String getLocationTrackingType() {

            return JSONUtil.getJSONProperty(this.locationItem,
                                            KEY_LOCATION_TRACKING_TYPE) != null ? String.valueOf(JSONUtil.getJSONProperty(this.locationItem,
                                                                                                                          KEY_LOCATION_TRACKING_TYPE)) : "0";

        }

        /**
         * Returns the live item object, so later setters still change what was returned.
         */
        public Object toJSON() {
            return this.locationItem;
        }

        /**
         * Employee and user ids go under the same keys the outer record uses, "eid" and "uid".
         */
        public void setEmpId(String eId) {
            JSONUtil.setJSONProperty(this.locationItem, ILocation.KEY_EMP_ID, eId);
        }

        public void setUserId(String userId) {
            JSONUtil.setJSONProperty(this.locationItem, ILocation.KEY_USER_ID, userId);
        }

        public void setDealerName(String dealerId) {
        }

        /**
         * Stores the value as given under "type"; unlike the outer setOrderType there is no
         * OR-to-TA mapping, and the key differs from "salesOrderType".
         */
        public void setOrderType(String orderType) {
            JSONUtil.setJSONProperty(this.locationItem, ILocation.KEY_ORDER, orderType);

        }

    }

    /**
     * Coordinates are stored exactly as passed, with no format or range check.
     */
    public void setLongitude(String longitude) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_LONGITUDE, longitude);
    }

    public void setLatitude(String latitude) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_LATTITUDE, latitude);
    }

    public void setLocationTrackedDate(String dateString) {

    }

    /**
     * There is no default here, unlike the item getters: toString is called on the looked-up
     * value, so the key must have been set or loaded first, and a numeric value comes back in its
     * toString form.
     */
    public String getLongitude() {

        return JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LONGITUDE).toString();
    }

    public String getLatitude() {

        return JSONUtil.getJSONProperty(this.salesOrderJson, KEY_LATTITUDE).toString();
    }

    public String getLocationTrackedDate() {
        return null;
    }

    public void setLocationTrackingTypeForRemarks(String remarks) {


    }

    public void setOrderTypeForRemarks(String remarks) {

    }

    public void setDealerNameForRemarks(String remarks) {

    }

    public void setLocationTrackingTypeForLocation(String remarks) {


    }

    public void addRemrksItem(IRemarks remarksItem) {

    }

    /**
     * Appends the item's JSON form. If no array exists yet, one is created and stored under
     * KEY_LOCATION_ITEMS.
     */
    public void addLocationItem(ILocation locationId) {
        if (locationItems == null) {
            locationItems = new JSONArray();
            JSONUtil.setJSONProperty(this.salesOrderJson, KEY_LOCATION_ITEMS, locationItems);
        }
        // locationId must not be null; whatever its toJSON returns is appended as is, after any
        // items already in the array.
        locationItems.add(locationId.toJSON());
    }

    public String getImeiOfDevice() {

        return null;
    }

    public void setImeiOfDevice(String imei) {
    }


    public String getMappedAddress() {
        // Reads the address text stored by setMappedAddress, or null when none was set or loaded.
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_MAPPED_ADDRESS);
    }


    public void setMappedAddress(String mappedAddress) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_MAPPED_ADDRESS, mappedAddress);
    }

    
    public void setTransactionType(String transactionType) {
        // Stored under "ttype"; the record offers no getter for it, so it is only seen in the
        // JSON.
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_TRANSACTION_TYPE, transactionType);
    }
   
    public void setRetailerId(String retailerId) {
        JSONUtil.setJSONProperty(this.salesOrderJson, KEY_RETAILER_ID, retailerId);
    }
    
    public String getRetailerId() {
        // Returns null until a retailer id is set or loaded.
        return (String) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_RETAILER_ID);
    }

	@Override
	public void setLocationTrackedDateForLocation(String dateString) {
		
	}

	@Override
	public String getLongitudeForLocation() {
		return null;
	}

	@Override
	public String getLatitudeForLocation() {
		return null;
	}

	@Override
	public String getLocationTrackedDateForLocation() {
		return null;
	}

	@Override
	public String getLocationTrackingType() {
		return null;
	}
}
