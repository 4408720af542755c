/*
 * Keeps a sales order as one JSON object whose order fields are read and written by key, with line
 * items and location records held as JSON arrays inside it under "order_line_item" and
 * "locations". The outer class also keeps those arrays in fields, and the nested DefaultLineItem
 * and DefaultLocationItem classes wrap single array elements, so per-item setters write into the
 * object they were given. Line-item lookups scan the array for the first item whose product code
 * or category name matches, and totals are summed over the array on demand. A static
 * serialNoCount, zeroed by both reset methods and raised by each setProductName call, supplies the
 * number that setSerialNo writes into an item. toJSON hands back the backing object itself, so
 * later edits show up in what callers already hold.
 */
package com.dratevan.msales.client.salesorder;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Every order-level property lives only in salesOrderJson, while lineItems and locationItems point
 * at arrays that are also stored inside it, so any code that replaces salesOrderJson must reassign
 * those fields as well.
 */
public class DefaultSalesOrder implements ISalesOrder 
{
	static final String KEY_DELIVERY_DATE = "deliveryDate";
	/**
	 * Also used by DefaultLineItem, so the order and each of its line items store their
	 * transaction type under the same key.
	 */
	static final String KEY_TRANSACTION_TYPE = "ttype";
	/**
	 * Backing object for every order-level getter and setter; toJSON returns it by reference.
	 */
	private JSONObject salesOrderJson = null;

	/**
	 * Holds the array stored under "order_line_item" by resetLineItemList or the JSON constructor,
	 * or read from there by init(JSONObject); all line-item adds, lookups and removals go through
	 * this field.
	 */
	private JSONArray lineItems = null; 
	/**
	 * Array stored under or read from "locations"; addLocationItem appends to it, while
	 * getLocationItem and the set...ForLocation methods only ever touch its first element.
	 */
	private JSONArray locationItems = null;
	static final String KEY_PRODUCT_CATEGORY_CLASS = "class"; 
	private static final String KEY_ZORS_COMMENTS = "zorscomment";
	
	private static final String KEY_PRICE_CHECK_ENABLED = "priceEnabled";

	/**
	 * Keyed collection filled by addOrderLineItem and emptied by removeOrderLineItem; it is never
	 * put into salesOrderJson, so toJSON does not include it, and resetLineItemList and the JSON
	 * constructor replace it with an empty object.
	 */
	private JSONObject orderLineItems; 
	private JSONObject lineItem;

	private boolean priceCheckEnabled;
	
	/**
	 * Starts with a fresh empty order JSON holding empty "order_line_item" and "locations" arrays,
	 * and zeroes the shared serial-number counter.
	 */
	public DefaultSalesOrder() {
		init();
	}
	
	
	/**
	 * Wraps the given object without copying it and re-stores its "order_line_item" value under
	 * the same key. locationItems is its saved "locations" array, and orderLineItems starts empty.
	 */
	public DefaultSalesOrder(JSONObject salesOrderJsonObj){
		salesOrderJson = null;
		salesOrderJson = salesOrderJsonObj;
		lineItems = null;
    	lineItems =	this.getProductItemArray();
    	JSONUtil.setJSONProperty(salesOrderJson, "order_line_item", lineItems);
		locationItems = (JSONArray) JSONUtil.getJSONProperty(salesOrderJson, "locations");
		// serialNoCount is not touched on this path, unlike the no-argument constructor, which
		// zeroes it through the reset methods.
		orderLineItems = new JSONObject();
	}
	
	/**
	 * Reads straight from the order JSON rather than from the lineItems field.
	 */
	public JSONArray getProductItemArray(){
		return ((JSONArray) JSONUtil.getJSONProperty(salesOrderJson, "order_line_item"));
	}
	
	/**
	 * salesOrderJson must be assigned first, because both reset methods write their new arrays
	 * into it.
	 */
	private void init() 
	{
    	salesOrderJson = new JSONObject();
    	this.resetLineItemList();
        this.resetLocationList();
	}
	
	/**
	 * Adopts savedData as the backing object without copying it. Each array field is replaced only
	 * when its key holds a JSONArray; otherwise the field keeps its previous array, which is then
	 * no longer attached to the new object. orderLineItems and serialNoCount are left as they are.
	 */
	public void init(JSONObject savedData) 
	{
    	salesOrderJson = savedData;
    	if(JSONUtil.getJSONProperty(salesOrderJson, "order_line_item") instanceof JSONArray)
    	{
        	lineItems = (JSONArray) JSONUtil.getJSONProperty(salesOrderJson, "order_line_item"); 
    	}
		if(JSONUtil.getJSONProperty(salesOrderJson, "locations") instanceof JSONArray) 
		{
			locationItems = (JSONArray) JSONUtil.getJSONProperty(salesOrderJson, "locations");
		}
	}
	
	public Object toJSON()
	{
		return salesOrderJson;
	}

	/**
	 * Calls the private no-argument init, so all order fields, line items and locations are
	 * dropped and serialNoCount goes back to 0; the "priceEnabled" flag, kept in the old object,
	 * is gone too.
	 */
	public void reset() 
	{
		this.init();
		priceCheckEnabled = false;
	}

	/**
	 * Puts a new empty array under "order_line_item", points lineItems at it, clears
	 * orderLineItems and restarts the shared counter at 0, so an item that next gets
	 * setProductName and then setSerialNo is numbered "10".
	 */
	public void resetLineItemList() 
	{
		System.out.println("inside resetLineItemList");
		lineItems = new JSONArray();
		orderLineItems = new JSONObject();
		priceCheckEnabled = false;
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(salesOrderJson,"order_line_item",lineItems);
	}

	/**
	 * Removes only the first item whose product code equals productCode, as found by getLineItem;
	 * later duplicates stay, and an unknown code does nothing.
	 */
	public void removeLineItem(String productCode) 
	{
		ILineItem lineItem = this.getLineItem(productCode);
		if(lineItem != null) 
		{
			lineItems.remove(lineItem.toJSON());
		}
	}
	
	/**
	 * Reports whether a matching item was found and removed, which lets removeLineItemsProdCatWise
	 * decide whether to run another pass at the same index.
	 */
	private boolean removeProCatLineItem(String productCatName) 
	{
		ILineItem lineItem = this.getProCatLineItem(productCatName);
		System.out.println("getProCatLineItem getProductCategoryName"+productCatName+"---"+(lineItem != null ? lineItem.toJSON() : null));
		if(lineItem != null) 
		{
			lineItems.remove(lineItem.toJSON());
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Removes every line item of the category; the lookup method's null result is ignored.
	 */
	public void removeProductCategory(String productCategory)
	{
		this.getProductCategoryLineItem(productCategory);
	}
	
	/**
	 * Removes the line items having the productcategory; always returns null
	 */
	private ILineItem getProductCategoryLineItem(String productCategory)
	{
		for(int i = 0; i < lineItems.length(); i++) 
		{
			JSONObject currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			ILineItem lineItemBo = new DefaultLineItem(currentLineitem);
			if(lineItemBo.getProductCategoryName().equals(productCategory)) {
				lineItems.remove(lineItemBo.toJSON());
				// Removal shifts the next item into index i, so i is stepped back to examine it.
				// Example: categories A, B, B, C with B removed: at i=1 the first B goes, i
				// returns to 1, the second B goes, i returns to 1, then C is checked and kept.
				i--;
			}
		}
		return null;
	}

	/**
	 * Puts a new empty array under "locations", points locationItems at it and also zeroes
	 * serialNoCount, so resetting locations restarts line-item serial numbers too.
	 */
	public void resetLocationList() 
	{
		locationItems = new JSONArray();
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(salesOrderJson,"locations",locationItems);		
	}
	
	/**
	 * Sums each item's "amount", which setProductAmount stores as a Double. Example: 100.0 and
	 * 50.5 give 150.5. An item without "amount" counts as 0. The first item whose amount fails
	 * getDouble stops the loop silently, and the sum so far is returned.
	 */
	public Double getTotalAmount() 
	{
		double totalAmount = 0;
		try {
			for(int i=0; i < lineItems.length(); i++)
			{
				JSONObject obj = lineItems.getJSONObject(i);
				if(obj.has("amount"))
					totalAmount += obj.getDouble("amount");
			}
		} catch(Exception e) {
			
		}
		return new Double(totalAmount);
	}

	/**
	 * Adds up each item's "order_qty" read with getLong, whether it was stored as a String by
	 * setQuantity or as a Long by setTrackingValue. Any item getLong can't read, including one
	 * without the key, ends the loop, prints its stack trace and returns the sum so far. Example:
	 * quantities 3 and 4 give 7.
	 */
	public Long getTotalQuantity() 
	{
		long totalQnty = 0;
		try {
			for(int i=0; i < lineItems.length(); i++)
			{
				JSONObject obj = lineItems.getJSONObject(i);
				totalQnty += obj.getLong(DefaultLineItem.KEY_QUANTITY);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return new Long(totalQnty);
	}
	
	
	/* (non-Javadoc)
	 * @see com.dratevan.msales.client.salesorder.ISalesOrder#setDealerCode(java.lang.String)
	 */
	public void setDealerCode(String dealerCode){
		JSONUtil.setJSONProperty(salesOrderJson, "customer_code", dealerCode);
	}
	
	public String getDealerCode(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "customer_code");
	}
	
	public void setDealerName(String dealerName){
		JSONUtil.setJSONProperty(salesOrderJson, "customerName", dealerName);
	}
	
	public String getDealerName(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "customerName");
	}
	
	public void setRemarks(String remarks){
		JSONUtil.setJSONProperty(salesOrderJson, "remarks", remarks);
	}
	
	public String getRemarks(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "remarks");
	}
	
	/**
	 * The index only counts passes: each pass searches from the start of the array, and after a
	 * removal i is stepped back so passes continue while matches remain. Example: with three items
	 * of which two match, the first two passes each remove one and the third finds none, ending
	 * the loop. An exception in one pass is printed and the loop moves on.
	 */
	public void removeLineItemsProdCatWise(String productCatName){
		boolean success = false;
		if(!lineItems.isEmpty()){
			for(int i = 0;i < lineItems.length(); i++){
				try {
					System.out.println("removeLineItemsProdCatWise success--i--"+i+"productCatName"+productCatName);
					success = this.removeProCatLineItem(productCatName);
					if (success) {
						i--;
					}
					System.out.println("removeLineItemsProdCatWise success"+success+"--i--"+i+"productCatName"+productCatName);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Adds the item, replacing any existing item with the same item_name, compared ignoring case.
	 * The name is taken from the new item only when it has a "productCategoryName" key; otherwise
	 * productName stays empty and only an existing item whose name is empty would match.
	 */
	public void addLineItem(ISalesOrder.ILineItem lineItem)
	{
        int count = 0;
        String productName="";
        JSONObject currentLineItem = (JSONObject)lineItem.toJSON();
        System.out.println("addLineItem currentLineItem"+currentLineItem);
        if(currentLineItem.has("productCategoryName")){
        	try {
				// The category name read here is discarded; a missing "item_name" throws
				// JSONException on the next line, which is printed and leaves productName empty.
				currentLineItem.getString("productCategoryName");
				productName = currentLineItem.getString("item_name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        if(!lineItems.isEmpty()){
	        for(int i=0;i < lineItems.length();i++){
	        	try {
					// Reads from a copy parsed from the existing item's JSON text; the stored item
					// is then removed through removeLineItem using the copy's item_no, which
					// deletes the first item with that code.
					JSONObject preLineItem = new JSONObject((lineItems.getJSONObject(i)).toString());
					// On a name match the old item is removed, the new one is appended at the end
					// rather than at the old position, and the loop stops.
					if(preLineItem.get("item_name").toString().equalsIgnoreCase(productName)){
						this.removeLineItem(preLineItem.getString("item_no"));
						lineItems.add(lineItem.toJSON());
						break;
					}else{
						count++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        }
        // count equals the array length only when no existing item matched: with n items and no
        // match count reaches n, while a match at index k leaves count at k and the length back at
        // n. An empty list gives 0 == 0, so the first item is appended.
        if(count == lineItems.length()){
	        lineItems.add(lineItem.toJSON());
        }
	}
	
	public void setProductDivisionName(String prodDiv) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"productDivisionName",prodDiv);		
	}

	public String getProductDivisionName() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"productDivisionName");
	}

	public void setDistributionChnlName(String distChnl) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"dnm",distChnl);		
	}

	public String getDistributionChnlName() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"dnm");
	}
	
	public void setDeliveryDate(String dateString) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"deliveryDate",dateString);		
	}

	public String getDeliveryDate() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"deliveryDate");
	}

	/**
	 * The code "OR" is stored as "TA"; every other value is stored unchanged, and a null argument
	 * throws NullPointerException at the equals call.
	 */
	public void setOrderType(String orderType) 
	{
		if(orderType.equals("OR"))
			orderType = "TA";
		
		JSONUtil.setJSONProperty(salesOrderJson,"salesOrderType",orderType);
	}

	/**
	 * Returns the stored value, so after setOrderType("OR") this gives "TA".
	 */
	public String getOrderType() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"salesOrderType");
	}

	/**
	 * Stores a String under the order's own "amount" key; getTotalAmount does not read it and sums
	 * the line items instead.
	 */
	public void setTotalAmount(String amount) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"amount",amount);
	}

	public void setProductDivisionCode(String code) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"productDivisionCode",code);		
	}

	public String getProductDivisionCode() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"productDivisionCode");
	}

	public void setDistributionChnlCode(String code) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"distributionChannelCode",code);
	}

	public String getDistributionChnlCode() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"distributionChannelCode");
	}

	public void setProductDivisionId(String id) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"productDivisionId",id);
	}

	public String getProductDivisionId() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"productDivisionId");
	}

	public void setUserId(String userid) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"uid",userid);		
	}

	public String getUserId() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"uid");
	}

	public void setDistributionChnlId(String id) 
	{
		JSONUtil.setJSONProperty(salesOrderJson,"dcid",id);		
	}

	public String getDistributionChnlId() 
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"dcid");
	}

	/**
	 * Updates the first item with this product code, storing the quantity as its decimal text,
	 * e.g. 5 becomes "5", while a null quantity becomes "null". An unknown code only prints a
	 * message.
	 */
	public void setQuantityForLineItem(String productCode, Long quantity) 
	{
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setQuantity(String.valueOf(quantity));
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode);
		}
	}
	
	/**
	 * Get the line item having the productcategory
	 */
	private ILineItem getProCatLineItem(String proCat)
	{
		for(int i = 0; i < lineItems.length(); i++) 
		{
			JSONObject currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			ILineItem lineItemBo = new DefaultLineItem(currentLineitem);
			if(lineItemBo.getProductCategoryName().equals(proCat)) {
				return lineItemBo;
			}
		}
		return null;
	}
	

	/**
	 * Scans in array order and wraps the first element whose item_no equals productCode; the
	 * wrapper holds the object JSONUtil.get returned, so setters on the result write into it.
	 * Returns null when nothing matches or the list is empty.
	 */
	public ILineItem getLineItem(String productCode) 
	{
		for(int i = 0; i < lineItems.length(); i++) 
		{
			JSONObject currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			ILineItem lineItemBo = new DefaultLineItem(currentLineitem);
			if(lineItemBo.getProductCode().equals(productCode)) {
				return lineItemBo;
			}
		}
		return null;
	}
	
	/**
	 * Only the first location is ever returned, because the loop body returns on its first pass;
	 * an empty array gives null, in which case the set...ForLocation methods do nothing.
	 */
	public ILocation getLocationItem() 
	{
		for(int i = 0; i < locationItems.length() ;i++) 
		{
			JSONObject currentLoactionitem = (JSONObject) JSONUtil.get(locationItems, i);
			return new DefaultLocationItem(currentLoactionitem);
		}
		return null;
	}

	public void setPurchaseOrderNo(String poRefNo) {
		JSONUtil.setJSONProperty(salesOrderJson, "purchaseOrderNo", poRefNo);
	}
	
	public String getPurchaseOrderNo() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "purchaseOrderNo");
	}

	/**
	 * Stores the price as the text of the Double, e.g. 12.5 becomes "12.5", which getPrice parses
	 * back with Double.valueOf.
	 */
	public void setPriceForLineItem(String productCode, Double price) {
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setPrice(String.valueOf(price));
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode);
		}
	}

	public void setProposedValueForLineItem(String productCode, Double proposedValue) {
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setProposedValue(proposedValue);
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode);
		}
	}
	
	public void setOPCValueForLineItem(String productCode, Double OPCValue) {
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setOPCValue(OPCValue);
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode );
		}
	}
	
	public void setTrackingNoForLineItem(String productCode, String trackingNo) {
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setTrackingNo(trackingNo);
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode);
		}
	}
	

	/**
	 * Call after quantity and price are set: setProductAmount multiplies the quantity, parsed as a
	 * long, by the price and stores the result as a Double under "amount", the key getTotalAmount
	 * sums. Example: quantity "4" and price "12.5" give 50.0.
	 */
	public void setAmountForLineItem(String productCode) {
		ILineItem lineItemBo = this.getLineItem(productCode);
		if(lineItemBo != null) {
			lineItemBo.setProductAmount();
		} else {
			System.out.println("lineItemBo is null "+"productCode "+productCode);
		}
	}
	
	public void setSalesOrganaization(String keySalesOrg) {
		JSONUtil.setJSONProperty(salesOrderJson, "salesOrganization", keySalesOrg);
	}
	
	public String getSalesOrganaization() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "salesOrganization");
	}
	
	/**
	 * Shares the "order_date" key with setOrderDateERP, so whichever of the two runs last wins.
	 */
	public void setOrderDate(String dateString) {
		JSONUtil.setJSONProperty(salesOrderJson, "order_date", dateString);
	}
	
	public String getOrderDate() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "order_date");
	}
	
	public void setEmpId(String eid) {
		JSONUtil.setJSONProperty(salesOrderJson, "eid", eid);
	}
	
	public String getEmpId() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "eid");
	}
	
	public void setStockLevelType(String stockType) {
		JSONUtil.setJSONProperty(salesOrderJson, "StockLevelType", stockType);
	}
	
	public void setEmailId(String emailId) {
		JSONUtil.setJSONProperty(salesOrderJson, "emailId", emailId);
	}
	
	public void setBookedBy(String bookedBy) {
		JSONUtil.setJSONProperty(salesOrderJson, "bookedBy", bookedBy);
	}
	
	public void setZorsComments(String zorsComment) {
		JSONUtil.setJSONProperty(salesOrderJson,KEY_ZORS_COMMENTS , zorsComment);
	}
	
	/**
	 * Stored in the order JSON under "priceEnabled", so it goes out with toJSON and is dropped by
	 * reset.
	 */
	public void setPriceCheckEnabled(Boolean flag) {
		JSONUtil.setJSONProperty(salesOrderJson,KEY_PRICE_CHECK_ENABLED , flag);
	}
	
	/**
	 * A null lookup result reads as false.
	 */
	public Boolean isPriceCheckEnabled(){
		return (JSONUtil.getJSONProperty(salesOrderJson,KEY_PRICE_CHECK_ENABLED) != null ? 
				(Boolean) JSONUtil.getJSONProperty(salesOrderJson,KEY_PRICE_CHECK_ENABLED) :
					new Boolean(false));
	}
	
	public void setWarDate(String expDateStr) {
		JSONUtil.setJSONProperty(salesOrderJson, "warDate", expDateStr);
	}
	
	public String getWarDate() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "warDate");
	}
	
	public void setImeiOfDeviceForLocation(String imei) {
		ILocation locationItemBo = this.getLocationItem();
		if(locationItemBo != null) {
			locationItemBo.setImeiOfDevice(imei);
		}
	}
	
	public void setLongitudeForLocation(String longitude) {
		ILocation locationItemBo = this.getLocationItem();
		if(locationItemBo != null) {
			locationItemBo.setLongitude(longitude);
		}
	}
	
	public void setLatitudeForLocation(String latitude) {
		ILocation locationItemBo = this.getLocationItem();
		if(locationItemBo != null) {
			locationItemBo.setLatitude(latitude);
		}
	}
	
	public void setLocationTrackedDateForLocation(String dateString) {
		ILocation locationItemBo = this.getLocationItem();
		if(locationItemBo != null) {
			locationItemBo.setLocationTrackedDate(dateString);
		}
	}
	
	public void setLocationTrackingTypeForLocation(String trackingType) {
		ILocation locationItemBo = this.getLocationItem();
		if(locationItemBo != null) {
			locationItemBo.setLocationTrackingType(trackingType);
		}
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
	 * Appends without checking for duplicates; since getLocationItem reads only index 0, a
	 * location added after the first is never edited by the set...ForLocation methods.
	 */
	public void addLocationItem(ILocation locationItem){
		locationItems.add(locationItem.toJSON());
	}

	public String getImeiOfDevice() {
		return null;
	}
	
	public void setProductCategoryClass(String classValue) {
		JSONUtil.setJSONProperty(salesOrderJson,KEY_PRODUCT_CATEGORY_CLASS,classValue);
	}
	
	public String getProductCategoryClass() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson,KEY_PRODUCT_CATEGORY_CLASS);
	}

	public void setProductCategoryId(String id) {
		JSONUtil.setJSONProperty(salesOrderJson,"productCategoryId",id);		
	}

	public String getProductCategoryId() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"productCategoryId");
	}

	/**
	 * Values StringUtil.isValid rejects are ignored, leaving any earlier code in place.
	 */
	public void setProductCategoryCode(String productCategoryCode) {
		if (StringUtil.isValid(productCategoryCode)) {
			JSONUtil.setJSONProperty(salesOrderJson, "productCategoryCode", productCategoryCode);
		}
	}

	public void setProductCategoryName(String name) {
		JSONUtil.setJSONProperty(salesOrderJson,"productCategoryName",name);		
	}
	
	public String getProductCategoryName() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"productCategoryName");
	}
	
	public String getProductCategoryCode() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "productCategoryCode");
	}

	public void setTransactionType(String transactionType) {
		JSONUtil.setJSONProperty(salesOrderJson,KEY_TRANSACTION_TYPE,transactionType);
	}
	
	public String getTransactionType() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson,KEY_TRANSACTION_TYPE);
	}

	public void setOrdertype(String orderType) {
		JSONUtil.setJSONProperty(salesOrderJson,"orderType",orderType);
	}
	
	public String getOrdertype() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson,"orderType");
	}

	public void setTerritoryLocation(String location) {
		JSONUtil.setJSONProperty(salesOrderJson, "territoryLocation", location);
	}
	public String getTerritoryLocation(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "territoryLocation");
	}

	public void setExpShipDate(String expShipDate) {
		JSONUtil.setJSONProperty(salesOrderJson, "expected_ship_date", expShipDate);
		
	}
	
	public String getExpShipDate() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "expected_ship_date");
	}
	
	public void setWarehouse(String warehouse){
		JSONUtil.setJSONProperty(salesOrderJson, "warehouse", warehouse);
	}
	
	public String getWarehouse(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "warehouse");
	}
	
	public void setPriceList(String priceList){
		JSONUtil.setJSONProperty(salesOrderJson, "price_list_code", priceList);
	}
	
	public String getPriceList(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "price_list_code");
	}
	
	public void setDescription(String desciption){
		JSONUtil.setJSONProperty(salesOrderJson, "description", desciption);
	}
	
	public String getDescription(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "description");
	}
	
	public void setReference(String reference){
		JSONUtil.setJSONProperty(salesOrderJson, "reference", reference);
	}
	
	public String getReference(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "reference");
	}
	
	public void setTemplateCode(String templateCode){
		JSONUtil.setJSONProperty(salesOrderJson, "template_code", templateCode);
	}
	
	public String getTemplateCode(){
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "template_code");
	}

	/**
	 * Writes the same "order_date" key as setOrderDate, and getOrderDateERP reads the same value
	 * as getOrderDate.
	 */
	public void setOrderDateERP(String orderDate) {
		JSONUtil.setJSONProperty(salesOrderJson, "order_date",orderDate);
	}


	public String getOrderDateERP() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "order_date");
	}


	public void setPONumber(String poNumber) {
		JSONUtil.setJSONProperty(salesOrderJson, "po_number",poNumber);
	}


	public String getPONumber() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "po_number");
	}


	public void setLocationCode(String locationCode) {
		JSONUtil.setJSONProperty(salesOrderJson, "location_code",locationCode);
	}


	public String getLocationCode() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "location_code");
	}
	
	public void setShipToLocation(String shipToLocation) {
		JSONUtil.setJSONProperty(salesOrderJson, "ship_to_location",shipToLocation);
	}


	public String getShipToLocation() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "ship_to_location");
	}


	public void setDiscount(String discount) {
		JSONUtil.setJSONProperty(salesOrderJson, "discount",discount);
	}


	public String getDiscount() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "discount");
	}


	public void setDiscountAmount(String discountAmount) {
		JSONUtil.setJSONProperty(salesOrderJson, "discount_amount",discountAmount);
	}


	public String getDiscountAmount() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "discount_amount");
	}


	public void setShipVia(String shipVia) {
		JSONUtil.setJSONProperty(salesOrderJson, "ship_via",shipVia);
	}


	public String getShipVia() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "ship_via");
	}


	public void setOnHold(String onHold) {
		JSONUtil.setJSONProperty(salesOrderJson, "on_hold",onHold);
	}


	public String getOnHold() {
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "on_hold");
	}


	
	/**
	 * put replaces any value already under the key; a JSONException is printed and leaves
	 * orderLineItems unchanged.
	 */
	public void addOrderLineItem(String key,ILineItem serialNoLineItem) 
	{
		try {
			orderLineItems.put(key, serialNoLineItem.toJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}


	/**
	 * Removing a key that is not present leaves orderLineItems unchanged.
	 */
	public void removeOrderLineItem(String itemCode) {
		orderLineItems.remove(itemCode);
		
	}


	/**
	 * Wraps one line-item JSON object; every setter writes straight into it and toJSON returns
	 * that same object, which is what lets DefaultSalesOrder remove an item by passing its toJSON
	 * result to the array.
	 */
	public static class DefaultLineItem implements ISalesOrder.ILineItem 
	{
		private JSONObject lineItem;

		private static final String KEY_PRODUCT_CODE = "item_no";
		private static final String KEY_PRODUCT_NAME = "item_name";
		private static final String KEY_PRODUCT_ID = "item_id";
		private static final String KEY_PRODUCT_CATEGORY_CODE = "productCategoryCode";		
		public static final String KEY_QUANTITY = "order_qty"; 
		private static final String KEY_AMOUNT = "amount";
		private static final String KEY_PRICE = "price";
		private static final String KEY_PROPOSED_VALUE = "proposedValue";
		private static final String KEY_OPC_VALUE = "opcValue";
		private static final String KEY_TRACKING_NO = "trackingNo";
		private static final String KEY_SR_NO = "srno";
		private static final String KEY_UOM = "uom";
		private static final String KEY_DISCOUNT = "discount";
		private static final String KEY_DISCOUNT_AMOUNT = "discount_amount";
		private static final String KEY_PRICE_LIST_CODE = "price_list_code";
		/**
		 * Shared by every line item of every order: setProductName raises it by one, setSerialNo
		 * writes ten times its current value, and the order's resetLineItemList and
		 * resetLocationList set it back to 0. Example: after a reset and three setProductName
		 * calls, setSerialNo stores "30".
		 */
		public static int serialNoCount = 0;
		
		/**
		 * Created and stored under "order_line_item" inside the item only by the no-argument
		 * constructor; it stays null when an existing object is wrapped.
		 */
		private JSONArray serialNoArray;
		
		private static final String KEY_START = "start";
		private static final String KEY_END = "end";
		
		public DefaultLineItem() {
			lineItem = new JSONObject();
			serialNoArray = new JSONArray();
			JSONUtil.setJSONProperty(lineItem, "order_line_item", serialNoArray);
		}
		
		/**
		 * Wraps the given object without copying it, so the item's data stays in whatever array or
		 * map holds that object.
		 */
		public DefaultLineItem(JSONObject lineItem) 
		{
			this.lineItem = lineItem;
		}

		public void addSerialNumberGroup(String startingSerialNumber,
				String endingSerialNumber) 
		{
			JSONObject serialNumberGroup = new JSONObject();
			
			JSONUtil.setJSONProperty(serialNumberGroup, "start", startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, "end", endingSerialNumber);
		}

		public void removeSerialNumberGroup(String startingSerialNumber,
				String endingSerialNumber) 
		{
			JSONObject serialNumberGroup = new JSONObject();
			
			JSONUtil.setJSONProperty(serialNumberGroup, "start", startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, "end", endingSerialNumber);
		}

		public void setTransactionType(String transactionType) {
			JSONUtil.setJSONProperty(lineItem,KEY_TRANSACTION_TYPE,transactionType);
		}
		
		public String getTransactionType(){
			return (String) JSONUtil.getJSONProperty(lineItem,KEY_TRANSACTION_TYPE);
		}
		
		/**
		 * Stores the quantity as given, a String; setProductAmount needs it to parse as a whole
		 * number.
		 */
		public void setQuantity(String quantity) 
		{
			JSONUtil.setJSONProperty(lineItem, KEY_QUANTITY, quantity);
		}
		/**
		 * Long.parseLong throws NumberFormatException for a quantity such as "2.5" or "null"; with
		 * no stored quantity getQuantity gives "0" and the amount is 0.0. The result is stored as
		 * a Double, matching the cast in getProductAmount.
		 */
		public void setProductAmount() 
		{
			double amount = Long.parseLong(this.getQuantity()) * this.getPrice();
			JSONUtil.setJSONProperty(lineItem, KEY_AMOUNT, new Double(amount));
		}
		
		/**
		 * A null lookup reads as 0.0; the cast expects the Double that setProductAmount stores.
		 */
		public Double getProductAmount(){
			return (JSONUtil.getJSONProperty(lineItem, KEY_AMOUNT) != null ? 
					(Double) JSONUtil.getJSONProperty(lineItem, KEY_AMOUNT) : new Double(0));
		}

		/**
		 * Handles both storage forms: a String from setQuantity comes back as is, and a Long from
		 * setTrackingValue becomes its decimal text, e.g. 7 gives "7"; a null lookup gives "0".
		 */
		public String getQuantity() 
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_QUANTITY) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(lineItem, KEY_QUANTITY)) : "0");
		}

		public Object toJSON() 
		{
			return this.lineItem;
		}

		public void setProductDivisionId(String id) 
		{
			JSONUtil.setJSONProperty(lineItem, "productDivisionId", id);
		}

		public String getProductDivisionId() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "productDivisionId");
		}

		public void setProductDivisionCode(String code) 
		{
			JSONUtil.setJSONProperty(lineItem, "productDivisionCode", code);
		}

		public String getProductDivisionCode() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "productDivisionCode");
		}

		public void setProductCategoryCode(String productCategoryCode) {

			if (StringUtil.isValid(productCategoryCode)) {
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_CATEGORY_CODE, productCategoryCode);
			}
		}
		
		public String getProductCategoryCode() {
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_CATEGORY_CODE);
		}

		public void setProductCategoryName(String name) {
			JSONUtil.setJSONProperty(lineItem,"productCategoryName",name);		
		}
		
		public String getProductCategoryName() {
			return (String) JSONUtil.getJSONProperty(lineItem,"productCategoryName");
		}

		public void setProductDivisionName(String prodDiv) 
		{
			JSONUtil.setJSONProperty(lineItem,"productDivisionName",prodDiv);		
		}

		public String getProductDivisionName() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem,"productDivisionName");
		}

		public void setProductCategoryId(String id) 
		{
			JSONUtil.setJSONProperty(lineItem,"productCategoryId",id);		
		}

		public String getProductCategoryId() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem,"productCategoryId");
		}

		public void setProductCode(String productCode)
		{
			if (StringUtil.isValid(productCode)) {
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_CODE, productCode);
			}
		}

		public String getProductCode() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_CODE);
		}

		/**
		 * The serial counter is raised even when the name fails StringUtil.isValid and is not
		 * stored.
		 */
		public void setProductName(String productName) 
		{
			if (StringUtil.isValid(productName)) {
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_NAME, productName);
			}
			updateSerialNo();
		}
		
		public String getProductName() {
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_NAME);
		}

		public void setProductId(String id)
		{
			if (StringUtil.isValid(id)) {
				JSONUtil.setJSONProperty(this.lineItem,KEY_PRODUCT_ID,id);
			}
		}

		public void setPrice(String price) 
		{
			JSONUtil.setJSONProperty(lineItem,KEY_PRICE,price);
		}
		
		/**
		 * Turns whatever is stored into text and parses it, so both the String from setPrice and a
		 * stored number work; a null lookup gives 0.0, and non-numeric text throws
		 * NumberFormatException.
		 */
		public Double getPrice() 
		{
			Double d;
			if(JSONUtil.getJSONProperty(lineItem,KEY_PRICE) != null) {
				String price = String.valueOf(JSONUtil.getJSONProperty(lineItem,KEY_PRICE));
				d = Double.valueOf(price);
			}else {
				d = new Double(0);
			}
			return d;
		}

		public void setProposedValue(Double proposedValue) 
		{
			JSONUtil.setJSONProperty(lineItem, KEY_PROPOSED_VALUE, proposedValue);
		}

		public Double getProposedValue() 
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_PROPOSED_VALUE) != null ? 
					(Double) JSONUtil.getJSONProperty(lineItem, KEY_PROPOSED_VALUE): new Double(0));
		}

		public void setOPCValue(Double oPCValue) 
		{
			JSONUtil.setJSONProperty(lineItem, KEY_OPC_VALUE, oPCValue);
		}

		public Double getOPCValue() 
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_OPC_VALUE) != null ? 
					(Double) JSONUtil.getJSONProperty(lineItem, KEY_OPC_VALUE) : new Double(0));
		}

		public void setTrackingNo(String trackingNo) 
		{
			JSONUtil.setJSONProperty(lineItem, KEY_TRACKING_NO, trackingNo);		
		}

		public String getTrackingNo() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_TRACKING_NO);
		}
		
		/**
		 * The counter is static, so raising it here moves the next serial number of every line
		 * item, not only this one.
		 */
		public void updateSerialNo() 
		{
			++serialNoCount;
		}
		
		/**
		 * Uses the counter's current value times ten, e.g. 2 gives "20"; calling it twice with no
		 * setProductName in between repeats the same number.
		 */
		public void setSerialNo() {
			JSONUtil.setJSONProperty(lineItem, KEY_SR_NO, String.valueOf(serialNoCount * 10));
		}

		/**
		 * Writes the same "order_qty" key as setQuantity but as a Long, replacing any String
		 * quantity.
		 */
		public void setTrackingValue(Long trackingValue) {
			JSONUtil.setJSONProperty(lineItem,"order_qty",trackingValue);
			
		}
		
		public void setUOM(String uom) {
			JSONUtil.setJSONProperty(lineItem,KEY_UOM,uom);
		}

		public String getUOM() {
			return (String) JSONUtil.getJSONProperty(lineItem,KEY_UOM);
		}

		public void setDiscount(String discount) {
			JSONUtil.setJSONProperty(lineItem,KEY_DISCOUNT,discount);
		}


		public String getDiscount() {
			return (String) JSONUtil.getJSONProperty(lineItem,KEY_DISCOUNT);
		}

		public void setDiscountAmount(String discountAmount) {
			JSONUtil.setJSONProperty(lineItem,KEY_DISCOUNT_AMOUNT,discountAmount);
		}
		

		public String getDiscountAmount() {
			return (String) JSONUtil.getJSONProperty(lineItem,KEY_DISCOUNT_AMOUNT);
		}

		public void setTotal(String total) {
			JSONUtil.setJSONProperty(lineItem,"total",total);
		}

		public String getTotal() {
			return (String) JSONUtil.getJSONProperty(lineItem,"total");
		}

		public void setPriceListCode(String priceListCode) {
			JSONUtil.setJSONProperty(lineItem,KEY_PRICE_LIST_CODE,priceListCode);
		}

		public String getPriceListCode() {
			return (String) JSONUtil.getJSONProperty(lineItem,KEY_PRICE_LIST_CODE);
		}
		
		public void setQtyOnHand(String qtyOnHand) {
			JSONUtil.setJSONProperty(lineItem,"qtyonhand",qtyOnHand);
		}

		public String getQtyOnHand() {
			return (String) JSONUtil.getJSONProperty(lineItem,"qtyonhand");
		}
		
	}

	/**
	 * Wraps one location JSON object, normally an element of the order's "locations" array; each
	 * setter writes one key into it.
	 */
	public static class DefaultLocationItem implements ILocation 
	{
		private static final String KEY_DEVICE_IMEI = "imei";
		private static final String KEY_CURRENT_LONGITUDE = "longitude";
		public static final String KEY_CURRENT_LATITUDE = "latitude";
		private static final String KEY_LOCATION_TRACKING_DATE = "trackedOn";
		private static final String KEY_LOCATION_TRACKING_TYPE = "trackingType";
		
		private JSONObject locationItem;
		
		public DefaultLocationItem() {
			this.locationItem = new JSONObject();
		}

		/**
		 * @param locationItem
		 */
		public DefaultLocationItem(JSONObject locationItem) {
			this.locationItem = locationItem;
		}
		
		public void setImeiOfDevice(String imei) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_DEVICE_IMEI, imei);
		}
		

		public void setLongitude(String longitude) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LONGITUDE, longitude);
		}
		

		public void setLatitude(String latitude) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LATITUDE, latitude);
		}
		
		public void setLocationTrackedDate(String dateString) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE, dateString);
		}

		public void setLocationTrackingType(String trackingType) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE, trackingType);
		}

		/**
		 * A null lookup reads as the string "0" rather than null, and a stored value of any type
		 * is turned into text; the other getters below follow the same rule.
		 */
		public String getImeiOfDevice() 
		{
			return (JSONUtil.getJSONProperty(locationItem, KEY_DEVICE_IMEI) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_DEVICE_IMEI)) : "0");
		}

		public String getLongitude()
		{
			return (JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE)) : "0");
		}

		public String getLatitude() 
		{
			return (JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE)) : "0");
		}

		public String getLocationTrackedDate() 
		{
			return (JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE)) : "0");
		}

		public String getLocationTrackingType() 
		{
			return (JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE) != null ? 
					String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE)) : "0");
		}

		public Object toJSON() 
		{
			return this.locationItem;
		}

		public void setEmpId(String eId) {
			JSONUtil.setJSONProperty(locationItem, "eid",eId);
		}

		public void setUserId(String userId) {
			JSONUtil.setJSONProperty(locationItem, "uid", userId);
		}

		/**
		 * Stored under "type", separate from the order's "salesOrderType" key.
		 */
		public void setOrderType(String orderType) {
			JSONUtil.setJSONProperty(locationItem, "type", orderType);
		}

		
	}


	


}
