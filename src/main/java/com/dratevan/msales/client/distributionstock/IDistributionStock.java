package com.dratevan.msales.client.distributionstock;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

/**
 * Business Object Interface for Distribution Stock.
 * 
 */
public interface IDistributionStock extends IJSONDataStore {

	/**
	 * Table name under which pending distribution stock entries are kept; the persistence methods
	 * take a table name, so save, cancel and fetch must all pass this same value to reach the same
	 * entries.
	 */
	static final String KEY_DISTRIBUTION_STOCK_TABLE = "DISTRIBUTION_STOCK_POSITION";

	static final String KEY_EMP_ID = "eid";

	/**
	 * The constant names say dealer, but the JSON keys are "customerName" and "customerCode". The
	 * value is what appears in the data, not the constant name.
	 */
	static final String KEY_DEALER_NAME = "customerName";

	static final String KEY_DEALER_CODE = "customerCode";

	/**
	 * The channel id goes out under the short key "dcid". The incomplete visit module stores its
	 * channel id under "distributionChannelId", so JSON from one module is not read by the other's
	 * keys.
	 */
	static final String KEY_DIST_CHNL_ID = "dcid";

	static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";
	
	/**
	 * "dnm" is also the value of KEY_PROD_DIV_NAME and KEY_PRODUCT_CATEGORY_NAME. Within one JSON
	 * object these three names share one slot, and whichever is written last is what remains.
	 */
	static final String KEY_DIST_CHNL_NAME = "dnm";

	static final String KEY_PROD_DIV_ID = "pdid";

	static final String KEY_PROD_DIV_CODE = "productDivisionCode";

	/**
	 * Despite the constant name, the date is stored under "stockDate".
	 */
	static final String KEY_ORDER_DATE = "stockDate";

	static final String KEY_USER_ID = "uid";

	static final String KEY_SALES_ORG = "salesOrganization";

	static final String KEY_LINE_ITEMS = "lineItems";
	
	static final String KEY_REMARKS = "remarks";
	
	static final String KEY_PROD_DIV_NAME = "dnm";
	
	/**
	 * Short keys "id" and "cd" for the product category; together with "dnm" they give its id,
	 * code and name.
	 */
	static final String KEY_PRODUCT_CATEGORY_ID = "id";
	
	static final String KEY_PRODUCT_CATEGORY_NAME = "dnm";
	
	static final String KEY_PRODUCT_CATEGORY_CODE = "cd";
	
	static final String KEY_STOCK_LEVEL_TYPE = "stockLevelType";
	
	static final String KEY_LOCATION_ITEMS = "locations";;
	
	static final String FIELD_FROM_DATE = "fromDate";
	
	static final String FIELD_TO_DATE = "toDate";
	
	/**
	 * Location readings are ILocationSecondary records. The accessors ending in ForLocation take
	 * and return plain strings, coordinates and the tracked date included.
	 */
	void addLocationItem(ILocationSecondary locationItem);
	
	String getLocationTrackedDateForLocation();
	
	String getLatitudeForLocation();
	
	String getImeiOfDevice();
	
	String getLongitudeForLocation();
	
	String getLocationTrackingType();
	
	void setLocationTrackedDateForLocation(String locationTrackedDate);
	
	void setLatitudeForLocation(String latitude);
	
	void setImeiOfDeviceForLocation(String imeiOfDevice);
	
	void setLongitudeForLocation(String loggitude);
	
	void setLocationTrackingTypeForLocation(String locationTracingType);
	
	String getFromDate();
	
	void setFromDate(String formDate);
	
	String getToDate();
	
	void setToDate(String toDate);
	/**
	 * Set User Id for Order
	 * 
	 * @param userId
	 */
	void setUserId(String userId);

	/**
	 * Set Order Date
	 * 
	 * @param orderDate
	 */
	void setOrderDate(String orderDate);

	/**
	 * Set Distribution Channel ID for Order
	 * 
	 * @param distributionChnlId
	 */
	void setDistributionChnlId(String distributionChnlId);

	/**
	 * Set Customer Code
	 * 
	 * @param dealerCode
	 */
	void setDealerCode(String dealerCode);

	/**
	 * Set Customer Name
	 * 
	 * @param dealerName
	 */
	void setDealerName(String dealerName);

	/**
	 * Set Employee ID for Order
	 * 
	 * @param empId
	 */
	void setEmpId(String empId);

	/**
	 * Set Product Division Code for Order
	 * 
	 * @param productDivisionCode
	 */
	void setProductDivisionCode(String productDivisionCode);

	/**
	 * Set Distribution Channel Code
	 * 
	 * @param distributionChnlCode
	 */
	void setDistributionChnlCode(String distributionChnlCode);

	/**
	 * Set Product Division ID for Order
	 * 
	 * @param productDivisionId
	 */
	void setProductDivisionId(String productDivisionId);

	/**
	 * Set Sales Organaization
	 * 
	 * @param salesOrganaization
	 */
	void setSalesOrganaization(String salesOrganaization);

	/**
	 * Set Remarks for current Order
	 * 
	 * @param remark
	 */
	void setRemarks(String remark);

	/**
	 * Set the Distribution Name
	 * 
	 * @param distNmae
	 */
	void setDistributionChnlName(String distNmae);

	/**
	 * Set Product Division Name
	 * 
	 * @param proddivName
	 */
	void setProductDivisionName(String proddivName);
	
	
	void setStockLevelType(String stockLevelType);
	
	String getStockLevelType();
	

	/**
	 * Get Order Date
	 */
	String getOrderDate();

	/**
	 * Get Distribution Channel ID for Order
	 */
	String getDistributionChnlId();

	/**
	 * Get Customer Code
	 */
	String getDealerCode();

	/**
	 * Get Customer Name
	 */
	String getDealerName();

	/**
	 * Get Product Division Code for Order
	 */
	String getProductDivisionCode();

	/**
	 * Get Product Division ID for Order
	 */
	String getProductDivisionId();

	/**
	 * Get Distribution Channel Code
	 */
	String getDistributionChnlCode();

	/**
	 * Get Sales Organaization
	 */
	String getSalesOrganaization();

	/**
	 * Get Remarks for current Order
	 */
	String getRemarks();

	/*
	 * set price for line item @param productId @param price
	 */
	void setPriceForLineItem(String productId, Double price);

	/**
	 * Set the available quantity for the given line item
	 */
	void setQuantityAvailable(String productCode, String quantityAvailable);

	/**
	 * Set the quantity in hand for the given line item
	 */
	void setQuantityInHandForLineItem(String productCode, String quantityInHand);

	/**
	 * Set the quantity sold out for the given line item
	 */
	void setQuantitySoldOutForLineItem(String productCode, String quantitySoldOut);

	/**
	 * Set the retail price for the given line item
	 */
	void setProductRetailPriceForLineItem(String productCode, String retailPrice);

	/**
	 * Set the whole sale price for the given line item
	 */
	void setProductWholeSalePriceForLineItem(String productCode, String wholeSalePrice);

	/**
	 * Unlike the per-product setters above, these getters take no product code.
	 */
	String getProductRetailPriceForLineItem();

	String getProductWholeSalePriceForLineItem();

	/**
	 * Add Item to Line Item List
	 * 
	 * @param lineItemBo
	 * The Line Item Business object to be added to Line Item List
	 */
	void addLineItem(ILineItem lineItemBo);

	/**
	 * Remove Item from Line Item List
	 * 
	 * @param productCode
	 * The code for Line Item to be removed from list
	 */
	void removeLineItem(String productCode);

	/**
	 * Reset the Line Item List. Removes all Line Item of list.
	 */
	void resetLineItemList();

	/**
	 * Reset the current instance to initial stage of data
	 */
	void reset();

	/**
	 * Fetch the JSON Data from Serialized String values retrieved from
	 * persistent database.
	 * 
	 * @param savedData The JSON Object containing serialized Values stored in persistent database
	 */
	void init(JSONObject savedData);
	
	/**
	 * Totals are Long, while quantity in hand and quantity sold out are set per line as strings.
	 */
	Long getTotalQuantitySoldOut();
	
	Long getTotalQuantityInHand();

	/**
	 * Sub Interface to represent the Line Item of Distribution Stock
	 * 
	 */
	public static interface ILineItem extends IJSONDataStore {
		
		/**
		 * Sold-out quantity is set and read as a string, whereas setQuantity takes a Long and
		 * getQuantity returns a String.
		 */
		void setQuantitySoldOut(String qtySoldOut);
		
		String getQuantitySoldOut();
		
		void setProposedValue(Double proposedValue);
		
		/**
		 * Neither serial number method takes a value, so the number is produced inside the line
		 * item.
		 */
		void setSerialNo();
		
		void updateSerialNo();

		/**
		 * Get Unique Product Code for current Line Item
		 */
		String getProductCode();

		/**
		 * Set Unique Product Code for current Line Item
		 * 
		 * @param productCode
		 */
		void setProductCode(String productCode);

		/**
		 * Set Price for current Line Item
		 * 
		 * @param price
		 */
		void setPrice(Double price);

		/**
		 * Set Product Division Code for Line Item
		 * 
		 * @param productDivisionCode
		 */
		void setProductDivisionCode(String productDivisionCode);

		/**
		 * Set product Quantity Available of the LineItem
		 * 
		 * @param proqtyavb
		 */
		void setProductQuantityAvailable(String proqtyavb);

		/**
		 * Set Quantity in Hand of the LineItem
		 * 
		 * @param qtyinhand
		 */
		void setQuantityInHand(String qtyinhand);

		/**
		 * Set Opening Quantity Value for Product
		 * 
		 * @param openingValue
		 */
		void setOPCValue(Double openingValue);

		/**
		 * Set TrackingNo of the product
		 * 
		 * @param trackingNo
		 */
		void setTrackingNo(String trackingNo);

		/**
		 * Set Tracking Value of the product
		 * 
		 * @param trackingValue
		 */
		void setTrackingValue(Long trackingValue);

		/**
		 * Set ProductName of the Line Item.<br>
		 * The Product name of the current Product is set in the Line Item
		 * 
		 * @param productName
		 */
		void setProductName(String productName);

		/**
		 * Set Quantity of Product for current Line Item
		 * 
		 * @param quantity 
		 * */
		void setQuantity(Long quantity);

		/**
		 * Associates the Unique Serial Numbers provided to the Line Item.
		 * 
		 * @param productId
		 * @param code
		 * The Unique Serial Number
		 */
		void addSerialNumberGroup(String productId, String code);

		/**
		 * Removes the Unique Serial Numbers from the Line Item
		 * 
		 * @param productId
		 * @param code
		 * The Unique Serial Number
		 */
		void removeSerialNumberGroup(String productId, String code);

		/**
		 * Set the Sales Individual Amount
		 */
		void setProductAmount();

		/**
		 * Get the Sales Individual Amount
		 */
		Double getProductAmount();

		/**
		 * Set the product Category Code
		 * 
		 * @param pcatCode
		 */
		void setProductCategoryCode(String pcatCode);

		/**
		 * Set the product Category Id
		 * 
		 * @param pcatId
		 */
		void setProductCategoryId(String pcatId);

		/**
		 * Set the product Category Name
		 * 
		 * @param pcatName
		 */
		void setProductCategoryName(String pcatName);
		
		void setProductId(String pcatName);
		
		/**
		 * Retail and wholesale prices are strings here, while setPrice and getPrice use Double.
		 */
		void setProductRetailPrice(String prodRetailPrice);
		
		void setProductWholeSalePrice(String prodWholeSalePrice);
		
		/**
		 * Get Product Category Name from the Line Item<br>
		 */
		String getProductCategoryName();

		/**
		 * Get Product Category Code from the Line Item<br>
		 */
		String getProductCategoryCode();

		/**
		 * Get Product Division Code from the Line Item<br>
		 */
		String getProductDivisionCode();

		/**
		 * Get the Product Name from the Line Item<br>
		 */
		String getProductName();

		/**
		 * Get the Price for current Line Item
		 */
		Double getPrice();

		/**
		 * Get the Quantity Ordered from the Line Item<br>
		 */
		String getQuantity();

		/**
		 * Get the Product Quantity in Hand from the Line Item<br>
		 */
		String getQuantityInHand();
		
		String getProductRetailPrice();
		
		String getProductWholeSalePrice(); 
	} 
	
	
	/**
	 * As a member of an interface this is implicitly public and static, even without those
	 * modifiers. Records are added through addLocationItem.
	 */
	static interface ILocationSecondary extends IJSONDataStore {
		
		void setLatitude(String latitude);
		
		void setLongitude(String longitude);
		
		void setLocationTrackedDate(String longitude);
		
		void setImeiOfDevice(String imeiOfDevice);
		
		void setLocationTrackingType(String imeiOfDevice);		

		String getLatitude();
		
		String getLongitude();
		
		String getLocationTrackedDate();
		
		String getImeiOfDevice();
		
		String getLocationTrackingType();
	}

}
