/*
 * Declares the contract for an invoice whose data is loaded from a JSONObject through init and
 * which extends IJSONDataStore: the key constants name its JSON fields, and the methods read and
 * write header values, line items, location capture data and resets. Per-item setters and removals
 * pick a line item by a tag or serial string. The nested ILocation, ILineItem and ISerialNoItem
 * types extend IJSONDataStore as well, so an invoice holds a tree of such stores. Interface fields
 * are implicitly public static final and nested interfaces implicitly public and static, so the
 * repeated modifiers add nothing.
 */
package com.dratevan.msales.client.invoice;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
* @api {interface}  com.dratevan.msales.client.invoice.IInvoice IInvoice  
* @apiName  IInvoice
* @apiGroup Invoice 
*
* @apiDescription This is the invoice interface.
* 
*/

public interface IInvoice extends IJSONDataStore {

	// KEYS
	public final static String KEY_USER_ID = "uid";
	public final static String KEY_EMP_ID = "eid";
	public final static String KEY_TEMPLATE_CODE  = "template_code";
	public final static String KEY_DEALER_CODE = "customer_code";
	public final static String KEY_LOCATION_CODE  = "location_code";           
	public final static String KEY_LINE_ITEMS = "order_line_item";
	public final static String KEY_PRICE_LIST = "price_list_code";
	public final static String KEY_SHIP_VIA = "ship_via";
	public final static String KEY_SHIP_TO_LOCATION = "ship_to_location";
	/**
	 * Three different order-type keys exist: orderType here, type in KEY_ORDER and salesOrderType
	 * in KEY_ORDER_TYPE, and each names a separate JSON key.
	 */
	public final static String KEY_ORDERTYPE="orderType";
	public final static String KEY_WAREHOUSE = "warehouse"; 
	/**
	 * Has the same value as KEY_ORDER_DATE_ERP, so both constants address one entry in any JSON
	 * object that uses them.
	 */
	public final static String KEY_ORDER_DATE = "order_date";
	public final static String KEY_STOCK_LEVEL_TYPE = "StockLevelType";
	public final static String KEY_ORDER = "type";
	public final static String KEY_PROD_DIV_ID = "pdid";
	/**
	 * Shares the value dnm with KEY_DIST_CHNL_NAME, so putting both into one JSONObject leaves
	 * only the later value.
	 */
	public final static String KEY_PROD_DIV_NAME = "dnm";
	/**
	 * The short values id and cd differ from the long-form PRODUCT_CATEGORY_ID and
	 * PRODUCT_CATEGORY_CODE constants below, so the two sets never match each other's keys.
	 */
	public final static String KEY_PRODUCT_CATEGORY_ID = "id";
	public final static String KEY_PRODUCT_CATEGORY_CODE = "cd";
	public final static String KEY_PRODUCT_CATEGORY_NAME = "productCatNm";
	public final static String KEY_DIST_CHNL_ID = "dcid";
	public final static String KEY_DIST_CHNL_NAME = "dnm";
	public final static String KEY_ORDER_DATE_ERP = "order_date";
	public final static String KEY_EMAIL_ID = "emailId";
	public final static String KEY_SR_NO = "srno";
	public final static String KEY_SERIAL_NO = "serialNumber";
	public final static String KEY_SERIAL_LOCATION_CODE = "locationCode";
	public final static String KEY_BOOKED_BY = "bookedBy";			
	public final static String KEY_ZORS_COMMENT = "zorscomment";
	public final static String KEY_ORDER_TYPE = "salesOrderType";
	public final static String KEY_TOTAL_AMOUNT="amount";
	public final static String KEY_WPS_ID="wpsId";
	public static final String KEY_DEALER_NAME = "customerName";
	/**
	 * Two separate ship-date keys are defined: expShipDate here and expected_ship_date in
	 * KEY_EXPECTED_SHIP_DATE.
	 */
	public static final String KEY_EXP_SHIP_DATE = "expShipDate";
	public static final String KEY_Description = "description";
	public static final String KEY_PURCHASE_ORDER_NO = "purchaseOrderNo";
	public final static String KEY_TERRITORY_LOCATION = "territoryLocation";
	public final static String KEY_SALES_ORG = "salesOrganization";
	public final static String KEY_DIST_CHNL_CODE = "distributionChannelCode";
	public final static String KEY_PROD_DIV_CODE = "productDivisionCode";
	public static final String KEY_QTY_ON_HAND = "qtyonhand";
	public static final String KEY_LOCATION_ITEMS = "locations";
	public final static String KEY_EXPECTED_SHIP_DATE = "expected_ship_date";
	public final static String KEY_DISCOUNT = "discount";
	public final static String KEY_TOTAL = "total";
	public final static String KEY_REFERENCE ="reference";
	public final static String KEY_DISCOUNT_AMOUNT = "discount_amount";
	
	public final static String KEY_ON_HOLD = "on_hold";
	public final static String KEY_REMARKS = "remarks";

	/**
	 * These constants lack the KEY_ prefix and use long field names, such as productDivisionId
	 * against pdid in KEY_PROD_DIV_ID.
	 */
	public final static String PROD_DIV_ID = "productDivisionId";
	public final static String PROD_DIV_NAME = "productDivisionName";
	public final static String PRODUCT_CATEGORY_ID = "productCategoryId";
	public final static String PRODUCT_CATEGORY_NAME = "productCategoryName";
	public final static String PRODUCT_CATEGORY_CODE = "productCategoryCode";
	public final static String FIELD_WAR_DATE = "warDate";

	public final static String KEY_PO_NUMBER = "po_number";

	public final static String KEY_SALES_ORDER_TABLE = "SAVED_SALES_ORDER";

	public final static String FIELD_SALES_ORDER_TYPE_OR = "OR";
	public final static String FIELD_SALES_ORDER_TYPE_OR_VALUE = "TA";

	String getTerritoryLocation();

	/**
	 * Adds a line item under a string tag; removeOrderLineItem takes the same kind of tag, while
	 * addLineItem adds one without a tag.
	 */
	void addOrderLineItem(String tag, ILineItem orderLineItem);

	String getLocationCode();

	String getTemplateCode();

	String getEmpId();

	void reset();

	/**
	 * This method shall return the total amount of the transaction.
	 * 
	 * @return
	 */
	Double getTotalAmount();

	void setDistributionChnlId(String distributionChnlId);

	void setWarehouse(String warehouse);

	void removeLineItem(String remove);

	String getDistributionChnlId();

	void setDiscountAmount(String discountAmount);

	String getUserId();

	String getOrderType();

	void setDealerName(String toString);

	String getDealerName();

	void setDiscount(String disc);

	void setLongitudeForLocation(String longitude);

	String getLongitudeForLocation();

	void setOnHold(String onHold);

	void setExpShipDate(String expShipDate);

	String getProductCategoryId();

	void setProductCategoryId(String productCategoryId);

	void setLocationTrackedDateForLocation(
			String locationTrackingServiceTimestamp);

	void setImeiOfDeviceForLocation(String imeiNumber);

	void setPriceList(String priceListCode);

	void setSalesOrganaization(String string);

	/**
	 * The first parameter is the String that picks the line item, and the price is a boxed Double,
	 * so the type allows null.
	 */
	void setPriceForLineItem(String remove, Double price);

	String getDistributionChnlCode();

	/**
	 * Uses the Boolean wrapper in both directions, so the type of isPriceCheckEnabled allows null
	 * as well as true or false.
	 */
	void setPriceCheckEnabled(Boolean isCheckBoxSelected);

	Boolean isPriceCheckEnabled();

	void setZorsComments(String value);
	/**
	 * Differs from setOrderType only in the case of one letter; Java treats them as two separate
	 * methods, as it does getOrdertype and getOrderType.
	 */
	void setOrdertype(String ordertype);
	void setTemplateCode(String templateCode);
	/**
	 * Quantities are Long here and in getTotalQuantity, while the line-item setQuantity takes a
	 * String.
	 */
	void setQuantityForLineItem(String serialNo, Long ltQty);
	void setProductCategoryClass(String class1);
	/**
	 * Takes a String, while getTotalAmount returns a Double.
	 */
	void setTotalAmount(String prodAmt);
	void setProductDivisionCode(String productDivisionCode);
	void setEmailId(String emailId);
	void setEmpId(String empID);
	void setDealerCode(String dealerCode);

	void setUserId(String userId);

	void setDistributionChnlCode(String distCode);

	void setDistributionChnlName(String distchnlName);

	String getDealerCode();

	void setTrackingNoForLineItem(String item, String trackingNo);

	Long getTotalQuantity();

	void setLatitudeForLocation(String latitude);

	String getOnHold();

	String getExpShipDate();

	String getProductCategoryName();

	void setProductCategoryName(String productCateprop);

	void setProductCategoryCode(String productCode);

	String getProductCategoryCode();

	void setLocationTrackingTypeForLocation(String trackingServiceLoggingType);

	void setShipToLocation(String setMinItemTagAgainstValue);

	String getDiscountAmount();

	String getProductCategoryClass();

	void setProductDivisionId(String productDivisonId);

	void setRemarks(String remarks);

	void setLocationCode(String locCode);

	void addLocationItem(ILocation iLocation);

	String getProductDivisionId();

	String getDeliveryDate();

	JSONArray getProductItemArray();

	String getRemarks();

	String getShipVia();

	void removeLineItemsProdCatWise(String rmvProdCateItem);

	void setOPCValueForLineItem(String serialNO, Double OPCValue);

	void setProposedValueForLineItem(String serialNO, Double proposedValue);

	String getShipToLocation();

	String getTransactionType();

	void setProductDivisionName(String productDivisionName);

	void setOrderType(String orderType);

	String getPriceList();

	void setWarDate(String dateInFormat);

	void removeProductCategory(String selectedCategoryID);

	void removeOrderLineItem(String tag);

	void setDeliveryDate(String deliveryDt);

	String getLatitudeForLocation();

	void setTransactionType(String transType);

	void setReference(String reference);

	String getLocationTrackingType();

	String getImeiOfDevice();

	void resetLineItemList();

	String getWarDate();

	String getLocationTrackedDateForLocation();

	void setDescription(String Description);

	void setAmountForLineItem(String localUserRequestEditedAmount);

	void init(JSONObject savedData);

	String getWarehouse();

	void setPONumber(String poNumber);

	String getOrderDate();

	void setOrderDate(String orderDate);

	String getOrderDateERP();

	void setOrderDateERP(String orderDateERP);

	String getPONumber();

	void setPurchaseOrderNo(String purchaseOrderNo);

	void setBookedBy(String bookedBy);

	void setStockLevelType(String stockLevelType);

	String getDescription();

	void setShipVia(String transportModeValue);

	void setTerritoryLocation(String territoryLocation);

	String getDiscount();

	String getReference();

	String getOrdertype();

	/**
	 * Adds an item without the tag argument that addOrderLineItem takes.
	 */
	void addLineItem(ILineItem lineItem);
	
	/**
	 * Declared without public but still public, because every member type of an interface is
	 * implicitly public and static.
	 */
	static interface ILocation extends IJSONDataStore {

		void setUserId(String userId);

		void setEmpId(String empId);

		void setLatitude(String latitude);

		void setLongitude(String longitude);

		void setLocationTrackingType(String trackingTypeLoggingService);

		void setLocationTrackedDate(String locationTrackUpdateTimestamp);

		void setOrderType(String orderType);

		void setImeiOfDevice(String imeiNumber);
		/**
		 * Coordinates are carried as Strings in both setters and getters.
		 */
		String getLatitude();

		String getImeiOfDevice();

		String getLocationTrackingType();

		String getLongitude();

		String getLocationTrackedDate();

	}

	/**
	 * Each item mixes String amounts, such as setPrice and setDiscount, with Double values, such
	 * as getPrice, setOPCValue and getProductAmount, so a value may change type between how it is
	 * set and how it is read.
	 */
	public static interface ILineItem extends IJSONDataStore {

		void setDiscountAmount(String discount);

		void setQuantity(String quantity);

		void setPriceListCode(String priceList);

		/**
		 * Takes no argument, unlike the other setters, and getProductAmount returns a Double.
		 */
		void setProductAmount();

		void setPrice(String price);

		void setDiscount(String discount);

		/**
		 * Like setSerialNo, this takes no arguments.
		 */
		void updateSerialNo();

		/**
		 * Takes a parameter string and a serial number, the same pair of strings that
		 * addSerialNumberGroup takes as key and serial number.
		 */
		void removeSerialNumberGroup(String parameter, String serialNO);

		Double getPrice();

		void setProductCategoryName(String string);

		void setProductCategoryCode(String string);

		void setProductCode(String productCode);

		void setQtyOnHand(String qtyOnHand);

		void setProposedValue(Double proposedValue);

		void setUOM(String UOM);

		String getQtyOnHand();

		void setSerialNo();

		void setOPCValue(Double OPCValue);

		void setProductDivisionName(String productDivisionName);

		void setTrackingNo(String data);

		void setProductId(String itemTag);

		void setProductName(String itemtag);

		void setTrackingValue(Long ltQty);

		void setProductCategoryId(String productCategoryId);

		/**
		 * Adds a whole ISerialNoItem, separate from the key-and-serial grouping methods.
		 */
		void addSerialNo(ISerialNoItem serialNoItem);

		void setProductDivisionCode(String productDivisionCode);

		void setProductDivisionId(String productDivisionId);

		void setTotal(String total);

		void addSerialNumberGroup(String key, String serialNo);

		String getDiscount();

		String getQuantity();

		String getUOM();

		String getPriceListCode();

		String getDiscountAmount();

		String getProductCode();

		String getProductCategoryCode();

		String getProductCategoryName();

		String getProductDivisionCode();

		String getProductDivisionId();

		String getTotal();

		String getProductName();

		String getProductDivisionName();

		Double getProductAmount();

		/**
		 * A serial entry that carries its own product and location codes as Strings.
		 */
		static interface ISerialNoItem extends IJSONDataStore {

			void setWPSID(String data);

			String getLocationCode();

			void setLocationCode(String locationCode);

			void setProductCode(String itemTag);

			String getSerialNo();

			void setSerialNo(String serialNo);

			String getProductCode();

			/**
			 * Upper-case WPSID in both accessors, against the invoice-level KEY_WPS_ID value
			 * wpsId.
			 */
			String getWPSID();

		}

	}
	
}
