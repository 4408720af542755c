/*
 * Builds the request body for creating or editing a customer record as one JSON object. Every
 * setter writes a single key of createRetailerJson and every getter reads that key back cast to
 * String, so toJSON always returns the same object the setters fill. The product division list
 * lives under "pdl" and is also held in productDivisionJsonItems, which the add and remove methods
 * edit by division id. setCustomerCode(Vector) derives a code from the stored customer name and
 * the chosen divisions, so the name must be set before it is called. ProductDivisionItem wraps one
 * list entry as a JSON object with an "id" key.
 */
package com.dratevan.msales.client.createcustomer;

import com.dratevan.component.json.JSONUtil;

import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultCreateCustomer implements ICreateCustomer{
	/**
	 * Backing object for every field; replaced wholesale by init(JSONObject), so any references
	 * taken earlier through toJSON stop reflecting later changes.
	 */
	private JSONObject createRetailerJson;
	/**
	 * Product division entries kept under "pdl"; the add and remove methods change this array in
	 * place rather than rewriting the key.
	 */
	private JSONArray productDivisionJsonItems;

	/**
	 * Starts with an empty record by delegating to init(), so a fresh instance already has an
	 * empty "pdl" list.
	 */
	public DefaultCreateCustomer() {
		System.out.println("in default create retailer");
		init();
	}

	/**
	 * createRetailerJson must be created before resetProductDivisionJsonItemList runs, because the
	 * reset writes "pdl" into it; the array made on the next line is then replaced by the one the
	 * reset creates.
	 */
	public void init() {
		System.out.println("in default create retailer init");
		createRetailerJson =  new JSONObject();
		productDivisionJsonItems = new JSONArray();
		resetProductDivisionJsonItemList();
	}
	
	
	/**
	 * Reloads a previously saved record; the given object is held by reference, not copied, so
	 * later setters here also change the caller's savedData.
	 */
	public void init(JSONObject savedData) {
		createRetailerJson = savedData;
		// When "pdl" is not a JSONArray, a new empty array is stored under "pdl" in savedData and
		// held in productDivisionJsonItems.
		if (JSONUtil.getJSONProperty(createRetailerJson, "pdl") instanceof JSONArray) {
			productDivisionJsonItems = (JSONArray)JSONUtil.getJSONProperty(createRetailerJson, "pdl");
		} else {
			resetProductDivisionJsonItemList();
		}	
	}

	/**
	 * Returns the live backing object, not a snapshot; every setter called afterwards is visible
	 * through the returned value.
	 */
	public Object toJSON() {
		return this.createRetailerJson;
	}

	public void setTransactionType(String transactionType) {
		JSONUtil.setJSONProperty(createRetailerJson, "ttype", transactionType);
	}

	public String getTransactionType() {
		// The cast raises ClassCastException if the stored value is not a String, for example a
		// number loaded by init(JSONObject); the same holds for every getter here.
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "ttype");
	}

	public void setUserId(String userId) {
		JSONUtil.setJSONProperty(createRetailerJson, "uid", userId);
	}

	public String getUserId() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "uid");
	}
	
	public void setSfaCustomerCode(String sfaCustomerCode) {
		JSONUtil.setJSONProperty(createRetailerJson, "sfaCustomerCode", sfaCustomerCode);
	}

	public String getSfaCustomerCode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "sfaCustomerCode");
	}
	
	public void setFirmName(String firmName) {
		JSONUtil.setJSONProperty(createRetailerJson, "firmName", firmName);
	}

	public String getFirmName() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "firmName");
	}
	
	/**
	 * Writes the same "dcid" key as setDistributionChannelCode, so whichever of the two runs last
	 * wins.
	 */
	public void setDistributionChannelId(String distributionChannelId) {
		JSONUtil.setJSONProperty(createRetailerJson, "dcid", distributionChannelId);
	}

	public String getDistributionChannelId() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "dcid");
	}
	
	
	public void setSapCode(String SapCode) {
		JSONUtil.setJSONProperty(createRetailerJson, "sapCode", SapCode);
	}

	public String getSapCode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "sapCode");
	}
	
	/**
	 * Derives "customerCode" from the first four characters of the trimmed customer name, a
	 * division suffix and the current time in milliseconds. For one division the suffix is "_N"
	 * for a name starting "north grey", "_W" for exactly "white cement" and "_" for a name
	 * starting "south grey"; for two or more divisions it is "_M". Example: name " Sharma Traders
	 * " with the single division "White Cement" gives "Shar_W" followed by the millisecond count.
	 * A null or empty list, or one unmatched division, leaves any existing customerCode untouched.
	 */
	public void  setCustomerCode(Vector productDiveStringList) {
		System.out.println(new StringBuffer("productDiveStringList").append(productDiveStringList).toString());
		// setCustomerName or setName must run first; if no name is stored and this comes back
		// null, the trim calls below throw NullPointerException whenever a branch is taken.
		String 	customerName =   getCustomerName();
		if(productDiveStringList != null && productDiveStringList.size()==1){
			// Only element 0 is examined, via toString and lowercasing, so matching ignores case
			// and accepts any element type.
			if(productDiveStringList.get(0).toString().toLowerCase().startsWith("north grey")){
					Date date = new Date();
					String finalCustCode ;
				 // The length test and the prefix both use the trimmed name, so the two must
				 // change together.
				 if(customerName.trim().length()>4)
				  finalCustCode = new StringBuffer(customerName.trim().substring(0, 4)).append("_N").append(date.getTime()).toString();
				 else
					  finalCustCode = new StringBuffer(customerName.trim()).append("_N").append(date.getTime()).toString();
					System.out.println(new StringBuffer("grey cement finalCustCode").append(finalCustCode).toString());
					JSONUtil.setJSONProperty(createRetailerJson, "customerCode", finalCustCode);
			}else if(productDiveStringList.get(0).toString().toLowerCase().equals("white cement")){
				    Date date = new Date();
					String finalCustCode ;
					if(customerName.trim().length()>4)
					finalCustCode = new StringBuffer(customerName.trim().substring(0, 4)).append("_W").append(date.getTime()).toString();
					else 
				    finalCustCode = new StringBuffer(customerName.trim()).append("_W").append(date.getTime()).toString();
					System.out.println(new StringBuffer("white cement finalCustCode").append(finalCustCode).toString());
					JSONUtil.setJSONProperty(createRetailerJson, "customerCode", finalCustCode);
			}else if(productDiveStringList.get(0).toString().toLowerCase().startsWith("south grey")){
				Date date = new Date();
				String finalCustCode ;
				if(customerName.trim().length()>4)
				 finalCustCode = new StringBuffer(customerName.trim().substring(0, 4)).append("_").append(date.getTime()).toString();
				else
					 finalCustCode = new StringBuffer(customerName.trim()).append("_").append(date.getTime()).toString(); 
				System.out.println(new StringBuffer("white cement finalCustCode").append(finalCustCode).toString());
				JSONUtil.setJSONProperty(createRetailerJson, "customerCode", finalCustCode);
		   }
		}else if(productDiveStringList != null && productDiveStringList.size()>1){
			Date date = new Date();
			String finalCustCode ;
		    if(customerName.trim().length()>4)
		    	 finalCustCode = new StringBuffer(customerName.trim().substring(0, 4)).append("_M").append(date.getTime()).toString();
		    else 
		    	 finalCustCode = new StringBuffer(customerName.trim()).append("_M").append(date.getTime()).toString();
		    System.out.println(new StringBuffer("Multi cement finalCustCode").append(finalCustCode).toString());
		    JSONUtil.setJSONProperty(createRetailerJson, "customerCode", finalCustCode);
		}
			
	}
	
	
	/**
	 * Overwrites whatever the Vector overload derived, since both write "customerCode".
	 */
	public void setCustomerCode(String customerCode) {
		JSONUtil.setJSONProperty(createRetailerJson, "customerCode", customerCode);
	}

	public String getCustomerCode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customerCode");
	}

	/**
	 * Shares the "customerName" key with setName and getName; this value feeds
	 * setCustomerCode(Vector) and setCustomerTableRelatedKeys.
	 */
	public void setCustomerName(String customername) {
		JSONUtil.setJSONProperty(createRetailerJson, "customerName", customername);
	}

	public String getCustomerName() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customerName");
	}
	
	public void setShopNumber(String shopnumber) {
		JSONUtil.setJSONProperty(createRetailerJson, "shopNumber", shopnumber);
	}

	public String getShopNumber() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "shopNumber");
	}
	
	public void setStreetName(String streetname) {
		JSONUtil.setJSONProperty(createRetailerJson, "street", streetname);
	}

	public String getStreetName() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "street");
	}
	
	public void setPlace(String place) {
		JSONUtil.setJSONProperty(createRetailerJson, "place", place);
	}

	public String getPlace() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "place");
	}
	
	public void setCity(String city) {
		JSONUtil.setJSONProperty(createRetailerJson, "city", city);
	}

	public String getCity() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "city");
	}
	
	public void setDistrict(String district) {
		JSONUtil.setJSONProperty(createRetailerJson, "district", district);
	}

	public String getDistrict() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "district");
	}
	
	public void setPincode(String pincode) {
		JSONUtil.setJSONProperty(createRetailerJson, "pincode", pincode);
	}

	public String getPincode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "pincode");
	}
	
	public void setTerritory(String territory) {
		JSONUtil.setJSONProperty(createRetailerJson, "territory", territory);
	}

	public String getTerritory() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "territory");
	}
	
	
	public void setPriceList(String priceList) {
		JSONUtil.setJSONProperty(createRetailerJson, "price_list", priceList);
	}

	public String getPriceList() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "price_list");
	}
	

	public void setTaxGroup(String taxGroup) {
		JSONUtil.setJSONProperty(createRetailerJson, "tax_group",taxGroup);
	}

	public String getTaxGroup() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "tax_group");
	}

	public void setDeliveryMethod(String deliveryMethod) {
		JSONUtil.setJSONProperty(createRetailerJson, "delivery_method", deliveryMethod);
	}

	/**
	 * Reads "delivery_method", the key setDeliveryMethod writes, not the "delivery_method_nm"
	 * display name.
	 */
	public String getDeliverMethod() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "delivery_method");
	}

	public void setCheckLanguage(String checkLanguage) {
		JSONUtil.setJSONProperty(createRetailerJson, "check_language", checkLanguage);
	}

	public String getCheckLanguage() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "check_language");
	}

	public void setFax(String fax) {
		JSONUtil.setJSONProperty(createRetailerJson, "fax", fax);
	}

	public String getFax() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "fax");
	}

	public void setLocation(String Location) {
		JSONUtil.setJSONProperty(createRetailerJson, "location", Location);
	}

	public String getLoacation() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "location");
	}
	
	public void setCustomerGroup(String customerGroup) {
		JSONUtil.setJSONProperty(createRetailerJson, "customer_group", customerGroup);
	}

	public String getCustomerGroup() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customer_group");
	}
	
	/**
	 * Stores under "customer_code", a key separate from the "customerCode" used by
	 * setCustomerCode, so the two never overwrite each other.
	 */
	public void setCustomerCode1(String code) {
		JSONUtil.setJSONProperty(createRetailerJson, "customer_code", code);
	}

	public String getCustomerCode1() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customer_code");
	}
	
	/**
	 * Writes "customer_name", which is separate from the "customerName" key read by
	 * getCustomerName and used to build codes.
	 */
	public void setNames(String name) {
		JSONUtil.setJSONProperty(createRetailerJson, "customer_name", name);
	}

	public String getNames() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customer_name");
	}
	
	/**
	 * Same key as setCustomerName; the two setters are interchangeable.
	 */
	public void setName(String name) {
		JSONUtil.setJSONProperty(createRetailerJson, "customerName", name);
	}

	public String getName() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "customerName");
	}
	
	public void setState(String state) {
		JSONUtil.setJSONProperty(createRetailerJson, "state", state);
	}

	public String getState() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "state");
	}
	
	public void setCountry(String country) {
		JSONUtil.setJSONProperty(createRetailerJson, "country", country);
	}

	public String getCountry() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "country");
	}	

	
	public void setContactPerson(String contactPerson) {
		JSONUtil.setJSONProperty(createRetailerJson, "contactPerson", contactPerson);
	}

	public String getContactPerson() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "contactPerson");
	}
	
	public void setContactNumber(String contactNumber) {
		JSONUtil.setJSONProperty(createRetailerJson, "contactNumber", contactNumber);
	}

	public String getContactNumber() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "contactNumber");
	}
	
	
	public void setTerritoryCode(String territoryCode) {
		JSONUtil.setJSONProperty(createRetailerJson, "territoryCode", territoryCode);
	}

	public String getTerritoryCode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "territoryCode");
	}
	
	/**
	 * Same "dcid" key as setDistributionChannelId, so a code and an id cannot both be kept.
	 */
	public void setDistributionChannelCode(String distributionChannelCode) {
		JSONUtil.setJSONProperty(createRetailerJson,"dcid" , distributionChannelCode);
	}

	public String getDistributionChannelCode() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"dcid");
	}
	
	public void setLongitude(String longitude) {
		JSONUtil.setJSONProperty(createRetailerJson, "longitude", longitude);
	}

	public String getLongitude() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"longitude");
	}
	
	public void setLatitude(String latitude) {
		JSONUtil.setJSONProperty(createRetailerJson, "latitude", latitude);
	}

	public String getLatitude() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"latitude");
	}
	
	public void setMappedAddress(String address) {
		JSONUtil.setJSONProperty(createRetailerJson, "mappedAddress", address);
	}

	public String getMappedAddress() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"mappedAddress");
	}
	
	public void setRemarks(String remarks) {
		JSONUtil.setJSONProperty(createRetailerJson, "remarks", remarks);
	}

	public String getRemarks() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"remarks");
	}
	
	public void setRetailerId(String retailerId) {
		JSONUtil.setJSONProperty(createRetailerJson, "retailerId", retailerId);
	}

	public String getRetailerId() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"retailerId");
	}
	
	/**
	 * "territoryId" is separate from the "territoryCode" key read by getTerritoryCode.
	 */
	public void setTerritoryId(String territoryId) {
		JSONUtil.setJSONProperty(createRetailerJson, "territoryId", territoryId);
	}

	public String getTerritoryId() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson,"territoryId");
	}
	
	/**
	 * Creates a fresh empty array and stores it under "pdl", discarding every division added so
	 * far.
	 */
	public void resetProductDivisionJsonItemList() {
		productDivisionJsonItems = new JSONArray();
		JSONUtil.setJSONProperty(createRetailerJson,"pdl" , productDivisionJsonItems);
	}

	/**
	 * Appends the item unless an entry with the same "id" is already present, so repeated adds of
	 * one division keep a single entry. Each stored entry is re-parsed from its string form into a
	 * new JSONObject only to read its id. If parsing or getString fails, the JSONException is
	 * caught and the item is silently not added.
	 */
	public void addProductDivisionIdForRetailer(IProductDivisionItem productDivisionItem) {
		try {
			System.out.println(new StringBuffer("addProductDivisionIdForRetailer  productDivisionJsonItems ").append(productDivisionJsonItems.toString()).toString());
			if(!productDivisionJsonItems.isEmpty()){
				for (int i = 0; i < productDivisionJsonItems.length(); i++) {
					JSONObject object = new JSONObject(productDivisionJsonItems.get(i).toString());
					System.out.println(new StringBuffer("addProductDivisionIdForRetailer  object ").append(object.toString()).toString());
					System.out.println(new StringBuffer("addProductDivisionIdForRetailer  productDivisionItem ").append(productDivisionItem.toJSON().toString()).toString());
					// getProductDivisionId is called on the incoming item, so an item without an
					// id throws NullPointerException here once the list is non-empty.
					if(productDivisionItem.getProductDivisionId().equals(object.getString("id"))){
						return;
					}
				}  
			}
			// Stores the item's own JSON object; for a ProductDivisionItem, later calls to its
			// setProductDivisionId change the stored entry too.
			productDivisionJsonItems.add(productDivisionItem.toJSON());
		}catch(JSONException e) {

		}
	}
	
	public JSONArray getProductDivisionItems() {
		return this.productDivisionJsonItems;
	}
	
	/**
	 * Deletes the first entry whose "id" equals the item's id; a missing id leaves the list
	 * unchanged, and a JSONException ends the scan quietly.
	 */
	public void removeProductDivisionIdForRetailer(IProductDivisionItem productDivisionItem) {
		try {
			if(!productDivisionJsonItems.isEmpty()){
				for (int i = 0; i < productDivisionJsonItems.length(); i++) {
					JSONObject object = new JSONObject(productDivisionJsonItems.get(i).toString());
					if(productDivisionItem.getProductDivisionId().equals(object.getString("id"))){
						// Removal is by the element object fetched at i, and the break stops the
						// loop before the shifted indexes matter; only the first match is removed
						// even if duplicates exist.
						productDivisionJsonItems.remove(productDivisionJsonItems.get(i));
						break;
					}
				}  
			}
		}catch(JSONException e) {

		}
	}
	
	
	public void setfeelGoodBrand(String feelGoodBrand) {
		JSONUtil.setJSONProperty(createRetailerJson, "feelGoodBrand", feelGoodBrand);
	}

	public String getfeelGoodBrand() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "feelGoodBrand");
	}
	
	public void setinterested(String interested) {
		JSONUtil.setJSONProperty(createRetailerJson, "interested", interested);
	}

	
	
	public String getinterested() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "interested");
	}
	
	public void settaluka(String taluka) {
		JSONUtil.setJSONProperty(createRetailerJson, "taluka", taluka);
	}

	public String gettaluka() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "taluka");
	}
	public void setaddress(String address) {
		JSONUtil.setJSONProperty(createRetailerJson, "address",address);
	}

	public String getaddress() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "address");
	}
	
	public void settinNo(String tinNo) {
		JSONUtil.setJSONProperty(createRetailerJson,"tinNo", tinNo);
	}

	public String gettinNo() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "tinNo");
	}
	
	
	public void setpanNo(String panNo) {
		JSONUtil.setJSONProperty(createRetailerJson,"panNo", panNo);
	}

	public String getpanNo() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "panNo");
	}
	
	public void setfirmType(String firmType) {
		JSONUtil.setJSONProperty(createRetailerJson,"firmType", firmType);
	}

	public String getfirmType() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "firmType");
	}
	
	public void setyearOfEstablishment(String yearOfEstablishment) {
		JSONUtil.setJSONProperty(createRetailerJson,"yearOfEstablishment", yearOfEstablishment);
	}

	public String getyearOfEstablishment() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "yearOfEstablishment");
	}
	public void setCreditStatus(String creditStatus) {
		JSONUtil.setJSONProperty(createRetailerJson,"creditStatus", creditStatus);
	}

	
	public String getCreditStatus() {
		return (String)JSONUtil.getJSONProperty(createRetailerJson, "creditStatus");
	}
	
	/**
	 * Copies the customer name into "nm" and "dnm" and resets "longitude" and "latitude" to "0".
	 * Any coordinates set earlier are overwritten, so setLongitude and setLatitude must be called
	 * after this if real values are wanted.
	 */
	public void setCustomerTableRelatedKeys() {
		JSONUtil.setJSONProperty(createRetailerJson, "nm", getCustomerName());
		JSONUtil.setJSONProperty(createRetailerJson, "dnm", getCustomerName());
		JSONUtil.setJSONProperty(createRetailerJson, "longitude", "0");
		JSONUtil.setJSONProperty(createRetailerJson, "latitude", "0");
	}
	
	public void setCustomerId(String customerId){
		JSONUtil.setJSONProperty(createRetailerJson, "customerId", customerId);
	}
	
	public String getCustomerId(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "customerId");
	}
	
	public void setCustomerType(String customerType){
		JSONUtil.setJSONProperty(createRetailerJson, "customer_type", customerType);
	}
	
	public String getCustomerType(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "customer_type");
	}
	
	public void setCustomerStatus(String customerStatus){
		JSONUtil.setJSONProperty(createRetailerJson, "customerStatus", customerStatus);
	}
	
	public String getCustomerStatus(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "customerStatus");
	}
	
	/**
	 * Writes "id" at the top level of the record, not inside any "pdl" entry, so it does not
	 * affect the division matching done by the add and remove methods.
	 */
	public void setProductCategory(String productCategory){
		JSONUtil.setJSONProperty(createRetailerJson, "id", productCategory);
	}
	
	public String getProductCategoryId(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "id");
	}
	/**
	 * The stored key is spelled "custCatogary"; readers of the JSON must use that exact spelling.
	 */
	public void setCustomerCategory(String custCategory){
		JSONUtil.setJSONProperty(createRetailerJson, "custCatogary", custCategory);
	}
	
	public String getCustomerCategory(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "custCatogary");
	}
	public void setParentCustomerCode(String parentCudtomerCode){
		JSONUtil.setJSONProperty(createRetailerJson, "parentCustCode", parentCudtomerCode);
	}
	
	public String getParentCustomerCode(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "parentCustCode");
	}

	public void setLandlineNumber(String landlineNumber){
		// The key is spelled "telepfone"; any consumer must use that spelling.
		JSONUtil.setJSONProperty(createRetailerJson, "telepfone", landlineNumber);
	}
	
	public String getLandlineNumber(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "telepfone");
	}
	public void setdistributionChannelName(String name){
		JSONUtil.setJSONProperty(createRetailerJson, "distributionChannelName", name);
	}
	
	public String getdistributionChannelName(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "distributionChannelName");
	}
	
	public void setContactPersonName(String contctPerson){
		JSONUtil.setJSONProperty(createRetailerJson, "contact_person_name", contctPerson);
	}
	
	public String getContactPersonName(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "contact_person_name");
	}
	
	public void setEmail(String email){
		JSONUtil.setJSONProperty(createRetailerJson, "email", email);
	}
	
	public String getEmail(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "email");
	}
	
	public void setDeliveryMethodName(String deliveryName){
		JSONUtil.setJSONProperty(createRetailerJson, "delivery_method_nm", deliveryName);
	}
	
	/**
	 * Despite the name this takes no argument and returns the "delivery_method_nm" value, acting
	 * as the getter for the overload above.
	 */
	public String setDeliveryMethodName(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "delivery_method_nm");
	}
	
	public void setCustomerTypeName(String customerTypeName){
		JSONUtil.setJSONProperty(createRetailerJson, "customer_type_nm", customerTypeName);
	}
	
	public String getCustomerTypeName(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "customer_type_nm");
	}
	
	public void setAccountSet(String accountSet){
		JSONUtil.setJSONProperty(createRetailerJson, "account_set", accountSet);
	}
	
	public String getAccountSet(){
		return (String) JSONUtil.getJSONProperty(createRetailerJson, "account_set");
	}
	
	
	/**
	 * Wraps one division entry whose only field used by this code is "id", which the list methods
	 * compare to detect duplicates and find entries to remove.
	 */
	public static class ProductDivisionItem implements IProductDivisionItem{
		private JSONObject productDivisionLineItem;
		
		/**
		 * Wraps the given object as is, so edits through this item show in the caller's object and
		 * in any list that holds it.
		 */
		public ProductDivisionItem(JSONObject productDivisionLineItem) {
			this.productDivisionLineItem = productDivisionLineItem;
		}
		
		/**
		 * Starts with an empty object; setProductDivisionId must run before the item is passed to
		 * the add or remove methods, which read its id.
		 */
		public ProductDivisionItem() {
			this.productDivisionLineItem = new JSONObject();
		}
		
		public Object toJSON() {
			return this.productDivisionLineItem;
		}

		public void setProductDivisionId(String productDivisionId) {
			JSONUtil.setJSONProperty(this.productDivisionLineItem,"id", productDivisionId);
		}

		public String getProductDivisionId() {
			return (String)JSONUtil.getJSONProperty(this.productDivisionLineItem,"id");
		}
	}

}
