/*
 * Declares the sales order model: the JSON keys its data is stored under, header fields set one at
 * a time, line items keyed by product id, and location tracking values. It extends IJSONDataStore.
 * The facade relies on its toJSON to save, cancel and submit an order, and on init to reload one
 * from saved JSON. Two nested interfaces, also JSON data stores, describe a single line item and a
 * single location record.
 */
package com.dratevan.msales.client.salesorder;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public interface ISalesOrder extends IJSONDataStore {

    // Region : Tags Used for Data Storage
    public static final String KEY_LOCATION_ITEMS = "locations";
    /**
     * The dealer code and name are stored under customer keys, so look up the string, not the
     * constant's name.
     */
    public static final String KEY_DEALER_CODE = "customer_code";
    public static final String KEY_DEALER_NAME = "customerName";
    public static final String KEY_USER_ID = "uid";
    /**
     * KEY_ORDER, KEY_ORDER_TYPE and KEY_ORDERTYPE hold three different strings ("type",
     * "salesOrderType", "orderType").
     */
    public static final String KEY_ORDER = "type";
    public static final String KEY_ORDER_TYPE = "salesOrderType";
    public static final String KEY_ORDERTYPE = "orderType";
    public static final String KEY_BOOKED_BY = "bookedBy";
    public static final String KEY_ZORS_COMMENT = "zorscomment";
    public static final String KEY_SALES_ORG = "salesOrganization";
    public static final String KEY_PROD_DIV_ID = "pdid";
    public static final String KEY_PROD_DIV_CODE = "productDivisionCode";
    /**
     * KEY_PROD_DIV_NAME and KEY_DIST_CHNL_NAME hold the same string, so they name the same key in
     * any object that uses both.
     */
    public static final String KEY_PROD_DIV_NAME = "dnm";
    public static final String KEY_DIST_CHNL_ID = "dcid";
    public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";
    public static final String KEY_DIST_CHNL_NAME = "dnm";
    public static final String KEY_PURCHASE_ORDER_NO = "purchaseOrderNo";
    public static final String KEY_REFERENCE = "reference";
    /**
     * The product category id and code use the short generic keys "id" and "cd".
     */
    public static final String KEY_PRODUCT_CATEGORY_ID = "id";
    public static final String KEY_PRODUCT_CATEGORY_CODE = "cd";
    public static final String KEY_PRODUCT_CATEGORY_NAME = "productCatNm";
    public static final String KEY_DISCOUNT = "discount";
    public static final String KEY_DISCOUNT_AMOUNT = "discount_amount";
    public static final String KEY_TOTAL_AMOUNT = "amount";
    public static final String KEY_REMARKS = "remarks";
    public static final String KEY_EMP_ID = "eid";
    public static final String KEY_WAREHOUSE = "warehouse";
    public static final String KEY_LINE_ITEMS = "order_line_item";

    public static final String KEY_PRICE_LIST = "price_list_code";
    public static final String KEY_PO_NUMBER = "po_number";
    /**
     * KEY_ORDER_DATE_ERP and KEY_ORDER_DATE hold the same string "order_date".
     */
    public static final String KEY_ORDER_DATE_ERP = "order_date";
    public static final String KEY_ORDER_DATE = "order_date";
    public static final String KEY_SHIP_TO_LOCATION = "ship_to_location";
    public static final String KEY_SHIP_VIA = "ship_via";
    public static final String KEY_ON_HOLD = "on_hold";
    public static final String KEY_TEMPLATE_CODE = "template_code";
    public static final String KEY_QTY_ON_HAND = "qtyonhand";
    public static final String KEY_TERRITORY_LOCATION = "territoryLocation";
    public static final String KEY_STOCK_LEVEL_TYPE = "StockLevelType";
    public static final String KEY_SR_NO="srno";
    public static final String KEY_EXPECTED_SHIP_DATE = "expected_ship_date";
    /**
     * This uses the FIELD_ prefix rather than KEY_, but it is a string constant of the same form.
     */
    public static final String FIELD_WAR_DATE = "warDate";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_EXP_SHIP_DATE = "expShipDate";
    public static final String KEY_Description = "description";
    /**
     * This is not a field key. The facade passes it to persistence as the table name for saving,
     * cancelling and fetching orders.
     */
    public static final String KEY_SALES_ORDER_TABLE = "SAVED_SALES_ORDER";
    public static final String KEY_LOCATION_CODE = "location_code";

    public static final String KEY_EMAIL_ID = "emailId";
    public static final String FIELD_SALES_ORDER_TYPE_OR = "OR";
    public static final String FIELD_SALES_ORDER_TYPE_OR_VALUE = "TA";

    /**
     * These long-form names differ from the short keys above for the same ideas. For example,
     * PROD_DIV_ID is "productDivisionId" while KEY_PROD_DIV_ID is "pdid".
     */
    public static final String PROD_DIV_ID = "productDivisionId";
    public static final String PROD_DIV_NAME = "productDivisionName";
    public static final String PRODUCT_CATEGORY_CODE = "productCategoryCode";
    public static final String PRODUCT_CATEGORY_NAME = "productCategoryName";
    public static final String PRODUCT_CATEGORY_ID = "productCategoryId";

    // EndRegion

    void init(JSONObject obj);

    void reset();

    /* Header Level Data */

    String getDealerCode();

    void setDealerCode(String dealerCode);

    String getDealerName();

    void setDealerName(String dealerName);

    String getOrderDate();

    void setOrderDate(String orderDate);

    String getUserId();

    void setUserId(String userId);

    String getEmpId();

    void setEmpId(String empId);

    String getOrderType();

    /**
     * setOrderType and setOrdertype differ only in letter case and are separate methods, as are
     * getOrderType and getOrdertype.
     */
    void setOrderType(String OrderType);

    void setOrdertype(String ordertype);
    
    String getOrdertype();

    String getTransactionType();

    String getRemarks();

    void setRemarks(String remarks);

    void setTemplateCode(String template_code);

    String getTemplateCode();

    void setZorsComments(String zorsComments);

    String getPONumber();

    void setPONumber(String pONumber);

    void setPurchaseOrderNo(String purchaseOrderNo);

    String getOrderDateERP();

    void setOrderDateERP(String orderDateERP);

    /**
     * The order exposes only getters for location data here. The matching setters are declared
     * further down under Location Data.
     */
    String getLocationTrackedDateForLocation();

    String getImeiOfDevice();

    String getLocationTrackingType();

    String getLatitudeForLocation();

    String getLongitudeForLocation();

    void setProductCategoryId(String proCatId);

    String getProductCategoryId();

    void setProductCategoryCode(String code);

    String getProductCategoryCode();

    void setProductCategoryName(String conCatNa);

    String getProductCategoryName();

    void setDistributionChnlId(String disCh);

    String getDistributionChnlId();

    void setDistributionChnlCode(String disChCode);

    String getDistributionChnlCode();

    void setDistributionChnlName(String disChName);

    void setProductDivisionId(String prdDiv);

    /**
     * Spelled as declared; implementations must match this exact name.
     */
    void setSalesOrganaization(String salesOrg);

    String getProductDivisionId();

    void setProductDivisionCode(String prdDivCode);

    void setProductDivisionName(String prdDivName);

    void setProductCategoryClass(String proCatClass);

    String getProductCategoryClass();

    void setTransactionType(String type);

    void setPriceList(String value);

    void setStockLevelType(String stockLevel);

    void setEmailId(String emailId);

    String getDescription();

    String getWarehouse();

    void setDiscount(String discount);
    
    String getDiscount();

    void setDiscountAmount(String discountAmount);

    String getDiscountAmount();

    void setTotalAmount(String totalamount);

    /**
     * The total is set as a String but read back as a Double, so the implementation converts
     * between them.
     */
    Double getTotalAmount();

    void setDeliveryDate(String deliveryDate);

    void setDescription(String description);

    void setBookedBy(String value);

    void setOnHold(String value);

    void setShipToLocation(String value);

    void setWarehouse(String value);

    void setShipVia(String value);

    void setReference(String value);

    void setExpShipDate(String value);

    void setWarDate(String value);

    void setTerritoryLocation(String value);

    String getDeliveryDate();

    String getOnHold();

    String getPriceList();

    String getShipToLocation();

    String getShipVia();

    String getReference();

    String getExpShipDate();

    String getTerritoryLocation();

    String getWarDate();
    
    Boolean isPriceCheckEnabled();
    
    void setPriceCheckEnabled(Boolean value);

    /* Line Item Data */

    void addLineItem(ILineItem lineItem);

    /**
     * Line items are addressed by product id in every per-item method below.
     */
    void removeLineItem(String productId);

    void resetLineItemList();

    /**
     * Takes the product id separately from the line item, unlike addLineItem.
     */
    void addOrderLineItem(String productId, ILineItem lineItem);

    void removeOrderLineItem(String productId);

    JSONArray getProductItemArray();

    Long getTotalQuantity();

    /**
     * The quantity is a Long here, while ILineItem stores quantity as a String.
     */
    void setQuantityForLineItem(String productId, Long qty);

    /**
     * No amount is passed, so the implementation fills the amount from data it already holds for
     * that product.
     */
    void setAmountForLineItem(String productId);

    /**
     * Both this and removeProductCategory take a product category id.
     */
    void removeLineItemsProdCatWise(String productCategoryId);

    void setTrackingNoForLineItem(String productId, String serialNo);

    void setOPCValueForLineItem(String productId, Double opc);

    void setPriceForLineItem(String productId, Double price);

    void removeProductCategory(String productCategoryId);

    // PROPOSED VALUE

    public void setProposedValueForLineItem(String productId, Double PV);

    /* ILineItem Interface */
    public interface ILineItem extends IJSONDataStore {

        /**
         * One product row of the order. Quantities, totals and discounts are passed as Strings,
         * while price, amount and proposed value use Double.
         */
        void setProductId(String value);

        void setProductName(String productName);

        void setProductCode(String productCode);

        void setUOM(String uom);

        String getUOM();

        void setQuantity(String qty);

        void setQtyOnHand(String Qty);

        void setTotal(String total);

        void setDiscount(String discount);

        void setDiscountAmount(String amount);

        void setPriceListCode(String priceListcode);

        void setProductDivisionCode(String productDiv);

        void setProductCategoryCode(String productCategoryCode);

        void setProductDivisionName(String productDivisionName);

        void setProductCategoryName(String productCategoryName);

        String getProductCategoryName();

        String getProductDivisionName();

        String getQuantity();

        String getQtyOnHand();

        String getProductCode();

        String getProductName();

        String getTotal();

        String getDiscount();

        String getPriceListCode();

        String getDiscountAmount();

        String getProductCategoryCode();

        String getProductDivisionId();

        String getProductDivisionCode();

        void setProductDivisionId(String productDivisionId);

        void setProductCategoryId(String ProductCategoryId);

        /**
         * Takes no argument, so the amount comes from values already set on the item.
         * getProductAmount reads it back as a Double.
         */
        void setProductAmount();

        Double getProductAmount();

        /**
         * Serial numbers are grouped by the pair of serial number and unit of measure.
         * removeSerialNumberGroup below takes the same pair.
         */
        void addSerialNumberGroup(String serialNumber, String uom);

        void setSerialNo();

        void updateSerialNo();

        /**
         * The tracking value is a Long and the tracking number is a String, set through separate
         * methods.
         */
        void setTrackingValue(Long value);

        void setTrackingNo(String trackNo);

        void setOPCValue(Double OPCvalue);

        Double getPrice();

        void setPrice(String value);

        void setProposedValue(Double proposedvalue);

        void removeSerialNumberGroup(String serialNumber, String uom);
    }

    /* Location Data */
    void addLocationItem(ILocation location);

    String getLocationCode();

    void setLocationCode(String value);

    void setLocationTrackingTypeForLocation(String value);

    void setLocationTrackedDateForLocation(String value);

    void setImeiOfDeviceForLocation(String value);

    void setLatitudeForLocation(String value);

    void setLongitudeForLocation(String value);

    /* ILocation Interface */
    public interface ILocation extends IJSONDataStore {

        /**
         * One location record. Latitude, longitude and tracked date are all kept as Strings.
         */
        void setUserId(String value);

        void setEmpId(String value);

        void setOrderType(String ordertype);

        String getLatitude();

        void setLatitude(String value);

        String getLongitude();

        void setLongitude(String value);

        String getLocationTrackingType();

        void setLocationTrackingType(String value);

        String getLocationTrackedDate();

        void setLocationTrackedDate(String value);

        String getImeiOfDevice();

        void setImeiOfDevice(String value);
    }

}
