/*
 * Models one stock position report as a JSON object that holds header fields, a "lineItems" array
 * and a "locations" array, and toJSON hands that object to callers such as
 * DefaultDistributionStockRequestBuilder. DefaultLineItem and DefaultLocationItemSecondary are
 * thin wrappers that read and write one JSONObject each, and their toJSON objects are what get
 * appended to the two arrays. Lookups by code scan "lineItems" and wrap each element in turn. A
 * static serial counter on DefaultLineItem is shared by every position and item, and both reset
 * methods here set it back to zero. The constructor or reset must prepare the arrays before items
 * are added, or init(savedData) can adopt a saved object.
 */
package com.dratevan.msales.client.distributionstock;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultDistributionStockPosition implements IDistributionStock {

	/**
	 * Root object that toJSON returns; header setters write their keys straight into it, and the
	 * two lists are also stored in it under "lineItems" and "locations".
	 */
	private org.json.me.JSONObject distributionStockJson;
	/**
	 * Array that addLineItem appends to and getLineItem scans; after a reset the same new array is
	 * also placed under "lineItems" in the root.
	 */
	private org.json.me.JSONArray lineItems;
	/**
	 * Array that addLocationItem appends to; after a reset the same new array is also placed under
	 * "locations" in the root.
	 */
	private org.json.me.JSONArray locationItems;

	public DefaultDistributionStockPosition() {
		// Starts with an empty root and two empty lists, so the add and lookup methods can be used
		// before any saved data is loaded.
		init();
	}

	/**
	 * The root must be created first, because both reset methods below write their new arrays into
	 * it.
	 */
	private void init() {
		this.distributionStockJson = new JSONObject();
		resetLineItemList();
		resetLocationList();
	}

	public void reset() {
		init();
	}

	/**
	 * The field refers to the caller's object itself, so later setters change that object. Each
	 * list field is replaced only when the saved property is a JSONArray; otherwise the field
	 * keeps the array it held before this call.
	 */
	public void init(JSONObject savedData) {
		this.distributionStockJson = savedData;
		if (JSONUtil.getJSONProperty(this.distributionStockJson, "lineItems") instanceof JSONArray) {

			this.lineItems = (JSONArray) JSONUtil.getJSONProperty(this.distributionStockJson, "lineItems");
		}
		if (JSONUtil.getJSONProperty(this.distributionStockJson, "locations") instanceof JSONArray) {

			this.locationItems = (JSONArray) JSONUtil.getJSONProperty(this.distributionStockJson, "locations");
		}
	}

	public void resetLineItemList() {
		this.lineItems = new JSONArray();
		// The counter is static, so this restarts serial numbering for every DefaultLineItem, not
		// only for the items of this position.
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(this.distributionStockJson, "lineItems", this.lineItems);
	}

	public void resetLocationList() {

		this.locationItems = new JSONArray();
		// Zeroes the same line-item counter as resetLineItemList, so a new position, or a call to
		// reset, leaves it at 0.
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(this.distributionStockJson, "locations", this.locationItems);
	}

	/**
	 * Returns the live root rather than a copy, so setter calls made later still show in the
	 * object the caller holds.
	 */
	public Object toJSON() {
		return this.distributionStockJson;
	}

	public void setProductDivisionName(String prodDiv) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "productDivisionName", prodDiv);
	}

	/**
	 * The cast expects a String, as the matching setter writes; a saved root that holds another
	 * type under this key throws ClassCastException here.
	 */
	public String getProductDivisionName() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "productDivisionName");
	}

	public void setDistributionChnlName(String distChnl) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "dnm", distChnl);
	}

	public String getDistributionChnlName() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "dnm");
	}

	public void setProductDivisionCode(String code) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "productDivisionCode", code);
	}

	public String getProductDivisionCode() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "productDivisionCode");
	}

	public void setDistributionChnlCode(String code) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "distributionChannelCode", code);
	}

	public String getDistributionChnlCode() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "distributionChannelCode");
	}

	public void setProductDivisionId(String id) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "pdid", id);
	}

	public String getProductDivisionId() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "pdid");
	}

	public void setDistributionChnlId(String id) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "dcid", id);
	}

	public String getDistributionChnlId() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "dcid");
	}

	public void setDealerCode(String dealerCode) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "customerCode", dealerCode);
	}

	public String getDealerCode() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "customerCode");
	}

	public void setDealerName(String dealerName) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "customerName", dealerName);
	}

	public String getDealerName() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "customerName");
	}

	public String getFromDate() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "fromDate");
	}

	public String getToDate() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "toDate");
	}

	public void setToDate(String toDate) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "toDate", toDate);
	}

	public void setFromDate(String fromDate) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "fromDate", fromDate);
	}

	/**
	 * No duplicate check is made: two items with the same "code" both stay in the list, and
	 * getLineItem only ever finds the first of them.
	 */
	public void addLineItem(ILineItem lineItem) {
		this.lineItems.add(lineItem.toJSON());
	}

	/**
	 * Finds the item through getLineItem, so it matches on the "code" key; when nothing matches,
	 * the list is left unchanged.
	 */
	public void removeLineItem(String productCode) {
		IDistributionStock.ILineItem lineItem = getLineItem(productCode);
		if (lineItem != null)
			this.lineItems.remove(lineItem.toJSON());
	}

	/**
	 * Linear scan in list order that returns the first item whose "code" equals the argument, or
	 * null for an empty list or no match. Category, product and division codes all share the
	 * "code" key, so any of them can be passed.
	 */
	public IDistributionStock.ILineItem getLineItem(String productCatCode) {

		JSONObject currentLineitem;

		IDistributionStock.ILineItem lineItemBO;

		for (int i = 0; i < this.lineItems.length(); i++) {

			// Each element is cast to JSONObject, so saved data with a non-object entry in
			// "lineItems" throws ClassCastException during the scan.
			currentLineitem = (JSONObject) JSONUtil.get(this.lineItems, i);

			lineItemBO = new DefaultDistributionStockPosition.DefaultLineItem(currentLineitem);
			if (lineItemBO.getProductCategoryCode().equals(productCatCode)) {
				return lineItemBO;
			}
		}
		lineItemBO = null;
		return lineItemBO;
	}

	/**
	 * Only "price" is set; the stored "amount" is not recomputed until setProductAmount is called
	 * on the item.
	 */
	public void setPriceForLineItem(String productCode, Double price) {
		ILineItem lineItemBo = getLineItem(productCode);
		if (lineItemBo != null) {
			lineItemBo.setPrice(price);
		} else {
			System.out.println("lineItemBo is null productCode " + productCode);
		}
	}

	/**
	 * Writes the item's "quantity" key, which getTotalQuantityInHand sums and setProductAmount
	 * multiplies; an unknown code is only logged.
	 */
	public void setQuantityAvailable(String productCatCode, String quantityAvailable) {
		System.out.println("Inside setQuantity Available");

		IDistributionStock.ILineItem lineItemBo = getLineItem(productCatCode);
		if (lineItemBo != null) {
			lineItemBo.setProductQuantityAvailable(quantityAvailable);
		} else {
			System.out.println("lineItemBo is null productCode " + productCatCode);
		}
	}

	/**
	 * Writes "quantityInHand", a key that neither total method reads.
	 */
	public void setQuantityInHandForLineItem(String productCatCode, String quantityInHand) {
		System.out.println("Inside setQuantityInHandForLineItem");

		IDistributionStock.ILineItem lineItemBo = getLineItem(productCatCode);
		if (lineItemBo != null) {
			lineItemBo.setQuantityInHand(quantityInHand);
		} else {
			System.out.println("lineItemBo is null productCode " + productCatCode);
		}
	}

	/**
	 * Writes "quantitySold", the key that getTotalQuantitySoldOut sums.
	 */
	public void setQuantitySoldOutForLineItem(String productCatCode, String quantitySoldOut) {
		IDistributionStock.ILineItem lineItemBo = getLineItem(productCatCode);
		if (lineItemBo != null) {
			lineItemBo.setQuantitySoldOut(quantitySoldOut);
		} else {
			System.out.println("lineItemBo is null productCode " + productCatCode);
		}
	}

	public void setRemarks(String remarks) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "remarks", remarks);
	}

	public String getRemarks() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "remarks");
	}

	public void setSalesOrganaization(String keySalesOrg) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "salesOrganization", keySalesOrg);
	}

	public String getSalesOrganaization() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "salesOrganization");
	}

	/**
	 * Stored under "stockDate", the same key getOrderDate reads.
	 */
	public void setOrderDate(String dateString) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "stockDate", dateString);
	}

	public String getOrderDate() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "stockDate");
	}

	public void setEmpId(String eid) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "eid", eid);
	}

	public String getEmpId() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "eid");
	}

	public void setStockLevelType(String stockType) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "stockLevelType", stockType);
	}

	public String getStockLevelType() {
		return (String) JSONUtil.getJSONProperty(this.distributionStockJson, "stockLevelType");
	}

	public void setUserId(String user_Id) {
		JSONUtil.setJSONProperty(this.distributionStockJson, "uid", user_Id);
	}

	public Long getTotalQuantityInHand() {
		// Sums the "quantity" key of every item. getLong throws when an item lacks it, and the
		// catch ends the loop, so items 5, 7, one with no quantity, then 3 give 12.
		long totalQnty = 0L;
		try {
			for (int i = 0; i < this.lineItems.length(); i++) {
				totalQnty += this.lineItems.getJSONObject(i).getLong("quantity");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return new Long(totalQnty);
	}

	/**
	 * This sums "quantitySold" the same way, except that an item without it counts as 0.
	 */
	public Long getTotalQuantitySoldOut() {
		// Example: items with "quantitySold" 2, none, then 4 give 6; a value getLong cannot
		// convert still throws and stops the sum at that point.
		long totalQnty = 0L;
		try {
			for (int i = 0; i < this.lineItems.length(); i++) {
				JSONObject item = this.lineItems.getJSONObject(i);
				if (item.has("quantitySold")) {
					totalQnty += item.getLong("quantitySold");
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return new Long(totalQnty);
	}

	/**
	 * Retail price is stored as a String on the item; when StringUtil.isValid rejects it, the
	 * earlier value stays.
	 */
	public void setProductRetailPriceForLineItem(String productCatCode, String price) {
		IDistributionStock.ILineItem lineItemBo = getLineItem(productCatCode);
		if (lineItemBo != null) {
			lineItemBo.setProductRetailPrice(price);
		} else {
			System.out.println("lineItemBo is null productCode " + productCatCode);
		}

	}

	public String getProductRetailPriceForLineItem() {
		return null;
	}

	public void setProductWholeSalePriceForLineItem(String productCatCode, String price) {
		IDistributionStock.ILineItem lineItemBo = getLineItem(productCatCode);
		if (lineItemBo != null) {
			lineItemBo.setProductWholeSalePrice(price);
		} else {
			System.out.println("lineItemBo is null productCode " + productCatCode);
		}

	}

	public String getProductWholeSalePriceForLineItem() {
		return null;
	}

	public void setImeiOfDeviceForLocation(String imei) {
	}

	public void setLongitudeForLocation(String longitude) {
	}

	public void setLatitudeForLocation(String longitude) {
	}

	public void setLocationTrackedDateForLocation(String dateString) {
	}

	public void setLocationTrackingTypeForLocation(String trackingType) {
	}

	public String getImeiOfDevice() {
		return null;
	}

	public String getLongitudeForLocation() {
		return null;
	}

	public String getLatitudeForLocation() {
		return null;
	}

	public String getLocationTrackedDateForLocation() {
		return null;
	}

	public String getLocationTrackingType() {
		return null;
	}

	/**
	 * Appends the location's toJSON object to the same array the root holds under "locations".
	 */
	public void addLocationItem(IDistributionStock.ILocationSecondary locationItem) {
		this.locationItems.add(locationItem.toJSON());
	}

	/**
	 * Wraps one JSONObject; each getter returns the stored value through String.valueOf, and "0"
	 * when the key is absent.
	 */
	public static class DefaultLocationItemSecondary implements IDistributionStock.ILocationSecondary {

		private static final String KEY_DEVICE_IMEI = "imei";
		private static final String KEY_CURRENT_LONGITUDE = "longitude";
		public static final String KEY_CURRENT_LATITUDE = "latitude";
		private static final String KEY_LOCATION_TRACKING_DATE = "trackedOn";
		private static final String KEY_LOCATION_TRACKING_TYPE = "trackingType";

		private JSONObject locationItem;

		public DefaultLocationItemSecondary() {
			this.locationItem = new JSONObject();
		}

		/**
		 * Keeps the given object without copying, so the setters write into the caller's object.
		 */
		public DefaultLocationItemSecondary(JSONObject locationItem) {
			this.locationItem = locationItem;
		}

		public void setImeiOfDevice(String imei) {
			JSONUtil.setJSONProperty(this.locationItem, "imei", imei);
		}

		public void setLongitude(String longitude) {
			JSONUtil.setJSONProperty(this.locationItem, "longitude", longitude);
		}

		public void setLatitude(String latitude) {
			JSONUtil.setJSONProperty(this.locationItem, "latitude", latitude);
		}

		public void setLocationTrackedDate(String dateString) {
			JSONUtil.setJSONProperty(this.locationItem, "trackedOn", dateString);
		}

		public void setLocationTrackingType(String trackingType) {
			JSONUtil.setJSONProperty(this.locationItem, "trackingType", trackingType);
		}

		public String getImeiOfDevice() {
			return JSONUtil.getJSONProperty(this.locationItem, "imei") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.locationItem, "imei")) : "0";
		}

		public String getLongitude() {
			return JSONUtil.getJSONProperty(this.locationItem, "longitude") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.locationItem, "longitude")) : "0";
		}

		/**
		 * Example: a stored Double 12.5 reads back as "12.5"; a missing key reads as "0", which
		 * cannot be told apart from a stored "0".
		 */
		public String getLatitude() {
			return JSONUtil.getJSONProperty(this.locationItem, "latitude") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.locationItem, "latitude")) : "0";
		}

		public String getLocationTrackedDate() {
			return JSONUtil.getJSONProperty(this.locationItem, "trackedOn") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.locationItem, "trackedOn")) : "0";
		}

		public String getLocationTrackingType() {
			return JSONUtil.getJSONProperty(this.locationItem, "trackingType") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.locationItem, "trackingType")) : "0";
		}

		public Object toJSON() {
			return this.locationItem;
		}
	}

	/**
	 * Wraps one JSONObject, and several setters share keys: "code" for category, product and
	 * division code, "id" for category and product id, and "quantity" for setQuantity, both
	 * quantity-available setters and setTrackingValue. Whichever setter runs last decides the
	 * value.
	 */
	public static class DefaultLineItem implements IDistributionStock.ILineItem {
		private JSONObject lineItem;
		private static final String KEY_START = "start";
		private static final String KEY_END = "end";
		public static final String KEY_QUANTITY = "quantity";
		private static final String KEY_PROPOSED_VALUE = "proposedValue";
		private static final String KEY_OPC_VALUE = "opcValue";
		private static final String KEY_TRACKING_NO = "trackingNo";
		private static final String KEY_SR_NO = "srno";
		private static final String KEY_PRODUCT_NAME = "productName";
		private static final String KEY_PRODUCT_ID = "id";
		private static final String KEY_PRICE = "price";
		private static final String KEY_PRODUCT_RETAIL_PRICE = "retailPrice";
		private static final String KEY_PRODUCT_WHOLESALE_PRICE = "wholesalePrice";
		private static final String KEY_AMOUNT = "amount";
		private static final String KEY_QUANTITY_IN_HAND = "quantityInHand";
		private static final String KEY_QUANTITY_AVAILABLE = "quantity";
		private static final String KEY_QUANTITY_SOLD_OUT = "quantitySold";
		/**
		 * These three constants hold the same key, so the values they name overwrite each other in
		 * a line item.
		 */
		private static final String KEY_PRODUCT_CATEGORY_CODE = "code";
		private static final String KEY_PRODUCT_CODE = "code";
		private static final String KEY_PRODUCT_DIVISION_CODE = "code";
		/**
		 * Static, so one count is shared by every line item of every position. updateSerialNo
		 * raises it, setSerialNo reads it, and the two reset methods of the outer class zero it.
		 */
		public static int serialNoCount = 0;

		public DefaultLineItem() {
			this.lineItem = new JSONObject();
		}

		/**
		 * Used by getLineItem to wrap stored elements; setters on the wrapper write into the given
		 * object.
		 */
		public DefaultLineItem(JSONObject lineItem) {
			this.lineItem = lineItem;
		}

		public void addSerialNumberGroup(String startingSerialNumber, String endingSerialNumber) {
			JSONObject serialNumberGroup = new JSONObject();

			JSONUtil.setJSONProperty(serialNumberGroup, "start", startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, "end", endingSerialNumber);
		}

		public void removeSerialNumberGroup(String startingSerialNumber, String endingSerialNumber) {
			JSONObject serialNumberGroup = new JSONObject();

			JSONUtil.setJSONProperty(serialNumberGroup, "start", startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, "end", endingSerialNumber);
		}

		/**
		 * Stores a Long, while setProductQuantityAvailable stores a String under the same key;
		 * getQuantity returns a String in both cases.
		 */
		public void setQuantity(Long quantity) {
			JSONUtil.setJSONProperty(this.lineItem, "quantity", quantity);
		}

		public void setQuantityInHand(String quantityInHand) {
			System.out.println("setQuantityInHand " + quantityInHand);
			JSONUtil.setJSONProperty(this.lineItem, "quantityInHand", quantityInHand);
		}

		public void setProductQuantityAvailable(String quantityAvailable) {
			System.out.println("setQuantityAvailable " + quantityAvailable);
			JSONUtil.setJSONProperty(this.lineItem, "quantity", quantityAvailable);
		}

		public String getQuantityInHand() {
			return JSONUtil.getJSONProperty(this.lineItem, "quantityInHand") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.lineItem, "quantityInHand")) : "0";
		}

		public void setQuantityAvailable(String quantityAvailable) {
			System.out.println("setQuantityInHand " + quantityAvailable);
			JSONUtil.setJSONProperty(this.lineItem, "quantity", quantityAvailable);
		}

		public String getQuantitySoldOut() {
			return JSONUtil.getJSONProperty(this.lineItem, "quantitySold") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.lineItem, "quantitySold")) : "0";
		}

		public void setQuantitySoldOut(String quantitySoldOut) {
			JSONUtil.setJSONProperty(this.lineItem, "quantitySold", quantitySoldOut);
		}

		/**
		 * Quantity must parse as a long: "4" at price 12.5 stores 50.0, while "2.5" throws
		 * NumberFormatException. A missing quantity or price counts as 0.
		 */
		public void setProductAmount() {
			double amount = Long.parseLong(getQuantity()) * getPrice().doubleValue();
			JSONUtil.setJSONProperty(this.lineItem, "amount", new Double(amount));
		}

		/**
		 * The cast expects a Double, as setProductAmount writes; a value of another type under
		 * "amount" throws ClassCastException.
		 */
		public Double getProductAmount() {
			return JSONUtil.getJSONProperty(this.lineItem, "amount") != null
					? (Double) JSONUtil.getJSONProperty(this.lineItem, "amount") : new Double(0.0D);
		}

		public String getQuantity() {
			return JSONUtil.getJSONProperty(this.lineItem, "quantity") != null
					? String.valueOf(JSONUtil.getJSONProperty(this.lineItem, "quantity")) : "0";
		}

		public Object toJSON() {
			return this.lineItem;
		}

		/**
		 * When StringUtil.isValid rejects the argument nothing is written, and the earlier "code"
		 * value stays.
		 */
		public void setProductCategoryCode(String productCategoryCode) {
			if (StringUtil.isValid(productCategoryCode)) {
				JSONUtil.setJSONProperty(this.lineItem, "code", productCategoryCode);
			}
		}

		public String getProductCategoryCode() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "code");
		}

		/**
		 * Each call also advances the shared serial counter, so setting the name twice for one
		 * item uses up two numbers.
		 */
		public void setProductCategoryName(String name) {
			JSONUtil.setJSONProperty(this.lineItem, "dnm", name);
			updateSerialNo();
		}

		public String getProductCategoryName() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "dnm");
		}

		public void setProductCategoryId(String id) {
			JSONUtil.setJSONProperty(this.lineItem, "id", id);
		}

		public String getProductCategoryId() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "id");
		}

		public void setProductCode(String productCode) {
			if (StringUtil.isValid(productCode)) {
				JSONUtil.setJSONProperty(this.lineItem, "code", productCode);
			}
		}

		public String getProductCode() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "code");
		}

		public void setProductName(String productName) {
			if (StringUtil.isValid(productName)) {
				JSONUtil.setJSONProperty(this.lineItem, "productName", productName);
			}
		}

		public String getProductName() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "productName");
		}

		public void setProductId(String id) {
			if (StringUtil.isValid(id)) {
				JSONUtil.setJSONProperty(this.lineItem, "id", id);
			}
		}

		/**
		 * Goes through String.valueOf and Double.valueOf, so either a Double or a numeric string
		 * works: "12.50" gives 12.5. A non-numeric value throws NumberFormatException.
		 */
		public Double getPrice() {
			String price;
			Double d;
			if (JSONUtil.getJSONProperty(this.lineItem, "price") != null) {
				price = String.valueOf(JSONUtil.getJSONProperty(this.lineItem, "price"));
				d = Double.valueOf(price);
			} else {
				d = new Double(0.0D);
			}
			return d;
		}

		public void setProposedValue(Double proposedValue) {
			JSONUtil.setJSONProperty(this.lineItem, "proposedValue", proposedValue);
		}

		/**
		 * The cast expects a Double, as the setter writes; any other type stored under
		 * "proposedValue" throws ClassCastException. getOPCValue behaves the same way.
		 */
		public Double getProposedValue() {
			return JSONUtil.getJSONProperty(this.lineItem, "proposedValue") != null
					? (Double) JSONUtil.getJSONProperty(this.lineItem, "proposedValue") : new Double(0.0D);
		}

		public void setOPCValue(Double oPCValue) {
			JSONUtil.setJSONProperty(this.lineItem, "opcValue", oPCValue);
		}

		public Double getOPCValue() {
			return JSONUtil.getJSONProperty(this.lineItem, "opcValue") != null
					? (Double) JSONUtil.getJSONProperty(this.lineItem, "opcValue") : new Double(0.0D);
		}

		public void setTrackingNo(String trackingNo) {
			JSONUtil.setJSONProperty(this.lineItem, "trackingNo", trackingNo);
		}

		public String getTrackingNo() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "trackingNo");
		}

		/**
		 * The printed number is count times 10, the same value setSerialNo would write at this
		 * moment.
		 */
		public void updateSerialNo() {
			serialNoCount += 1;
			System.out.println("serialcount " + serialNoCount * 10);
		}

		/**
		 * Writes the current count times 10 as a String. After a reset, three
		 * setProductCategoryName calls make the next call write "30"; called before any name is
		 * set, it writes "0".
		 */
		public void setSerialNo() {
			JSONUtil.setJSONProperty(this.lineItem, "srno", String.valueOf(serialNoCount * 10));
		}

		public void setPrice(Double price) {
			JSONUtil.setJSONProperty(this.lineItem, "price", price);
		}

		/**
		 * Writes the same "quantity" key as setQuantity, replacing its value.
		 */
		public void setTrackingValue(Long trackingValue) {
			JSONUtil.setJSONProperty(this.lineItem, "quantity", trackingValue);
		}

		public void setProductDivisionCode(String code) {
			if (StringUtil.isValid(code)) {
				JSONUtil.setJSONProperty(this.lineItem, "code", code);
			}
		}

		public String getProductDivisionCode() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "code");
		}

		/**
		 * Kept as a String, separate from the Double under "price" that getPrice and
		 * setProductAmount use.
		 */
		public void setProductRetailPrice(String price) {
			if (StringUtil.isValid(price)) {
				JSONUtil.setJSONProperty(this.lineItem, "retailPrice", price);
			}
		}

		public String getProductRetailPrice() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "retailPrice");
		}

		public void setProductWholeSalePrice(String price) {
			if (StringUtil.isValid(price)) {
				JSONUtil.setJSONProperty(this.lineItem, "wholesalePrice", price);
			}
		}

		public String getProductWholeSalePrice() {
			return (String) JSONUtil.getJSONProperty(this.lineItem, "wholesalePrice");
		}
	}
}
