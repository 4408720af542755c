/*
 * Describes the customer record that the facade fills in, serializes and restores. It declares the
 * JSON key names and a getter and setter for each field, plus a nested type for product division
 * entries. The facade calls toJSON on it, which this interface does not declare itself, so that
 * method comes from IJSONDataStore.
 */
package com.dratevan.msales.client.createcustomer;

import com.dratevan.msales.client.application.IJSONDataStore;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/*This interface represents the create Customer object*/
public interface ICreateCustomer extends IJSONDataStore {
	
			/**
			 * Entity name under which the facade stores and removes draft customers.
			 */
			public static final String KEY_CREATE_CUSTOMER_TABLE = "CREATE_CUSTOMER";
			
						public static final String KEY_TERRITORY_CODE = "territoryCode";
						public static final String KEY_PLACE = "place";
						/**
						 * Has the same key string as TERRITORY_CODE, so both constants address one
						 * JSON field.
						 */
						public static final String KEY_TERRITORY = "territory";
						public static final String KEY_TRANSACTION_TYPE = "ttype";
			
	public static final String KEY_USER_ID = "uid"; 
	/**
	 * Has the same value as CUSTOMER_NAME. CUSTOMER_NAMES uses a different key, "customer_name".
	 */
	String KEY_CUSTOMER_NAME = "customerName";
	String KEY_COUNTRY = "country";
	String KEY_STATE = "state";
	String KEY_DISTRICT = "district";
	String KEY_CITY = "city";
	String KEY_PINCODE = "pincode";
	String KEY_REMARKS = "remarks";
	String KEY_SFA_CUSTOMER_CODE = "sfaCustomerCode";
	String KEY_DISTRIBUTION_CHANNEL_ID = "dcid";
	String KEY_RETAILER_ID = "retailerId";
	String KEY_SHOP_NUMBER = "shopNumber";
	String KEY_STREET = "street";
	String KEY_MAPPED_ADDRESS = "mappedAddress";
	/**
	 * LATITUDE and LONGITUDE repeat the same key strings as KEY_LATTITUDE and KEY_LONGITUDE.
	 */
	String KEY_LATTITUDE = "latitude";
	String KEY_LONGITUDE = "longitude";
	
	String KEY_FIRM_NAME = "firmName";
	String KEY_SAP_CODE = "sapCode";
	String KEY_CUSTOMER_CODE = "customerCode";
	String KEY_TERRITORY_ID = "territoryId";
	String KEY_DISTRIBUTION_CHANNEL = "distributionChannelName";
	String KEY_CONTACT_PERSON = "contactPerson";
	String KEY_CONTACT_NUMBER = "contactNumber";
	String KEY_ACCOUNT_SET = "account_set";
	String CUSTOMER_NAMES = "customer_name";
	String CUSTOMER_NAME = "customerName";
	/**
	 * NM and DNM are both filled with the firm name by updateCustomer.
	 */
	String NM = "nm";
	String DNM = "dnm";
	String EMAIL = "email";
	String TERRITORY_CODE = "territory";
	String CUSTOMER_CODE = "customer_code";
	String PARENT_CUSTOMER_CODE = "parentCustCode";
	String PRICE_LIST = "price_list";
	String CUSTOMER_GROUP = "customer_group";
	String TAX_GROUP = "tax_group";
	String DELIVERY_METHOD = "delivery_method";
	String DELIVERY_METHOD_NAME = "delivery_method_nm";
	String CHECK_LANGUAGE = "check_language";
	String CUSTOMER_TYPE = "customer_type";
	String CUSTOMER_TYPE_NM = "customer_type_nm";
	String CUSTOMER_CATEGORY = "custCatogary";
	String INVENTORY_LOCATION= "location";
	String FAX="fax";
	String YEAR_OF_ESTABLISHMENT = "yearOfEstablishment";
	String KEY_CONTACT_NAME = "contact_person_name";
	String ADDRESS = "address";
	/**
	 * The key string is written as it stands into stored customer JSON, so it must match the
	 * existing data exactly.
	 */
	String LANDLINE_NUMBER = "telepfone";
	String LATITUDE = "latitude";
	String LONGITUDE = "longitude";
	String TIN_NO = "tinNo";
	String PAN_NO = "panNo";
	String TALUKA = "taluka";
	String FIRM_TYPE = "firmType";
	String FEEL_GOOD_BRAND = "feelGoodBrand";
	String INTERESTED = "interested";
	/**
	 * KEY_PRODUCT_CATEGORY_ID and KEY_PRODUCT_DIVISION_ID share the key "id".
	 */
	String KEY_PRODUCT_CATEGORY_ID = "id";
	String KEY_PRODUCT_DIVISION_ID = "id";
	String KEY_PRODUCT_DIVISION = "pdl";
	
	String CREDIT_STATUS = "creditStatus";
	String CUSTOMER_STATUS = "customerStatus";
	
	String CUSTOMER_ID = "customerId";
	
	void init();
	
	/**
	 * Used by the facade to restore a saved draft from its parsed JSON.
	 */
	void init(JSONObject json);
	public String getCustomerCategory();
	
	void setCustomerCategory(String customerCategory);
	
	String getTerritory();
	
	void setTerritory(String territory);
	
	String getDistributionChannelCode();
	
	void setDistributionChannelCode(String channelCode);
	
	String getTransactionType();
	
	void setTransactionType(String transactionType);
	
	String getUserId();
	
	void setUserId(String userId);
	
	String getCustomerName();
	
	void setCustomerName(String customerName);
	
	String getCountry();
	
	void setCountry(String country);
	
	String getState();
	
	void setState(String state);
	
	String getDistrict();
	
	void setDistrict(String district) ;
	
	String getCity() ;
	
	void setCity(String city) ;
	
	String getPlace();
	
	void setPlace(String place);
	
	String getPincode() ;
	
	void setPincode(String pincode);
	
	String getRemarks() ;
	
	void setRemarks(String remarks);
	
	String getSfaCustomerCode();
	
	void setSfaCustomerCode(String sfaCustomerCode);
	
	String getDistributionChannelId() ;
	
	
	void setDistributionChannelId(String distributionChannelId);
	
	String getRetailerId();
	
	void setRetailerId(String retailerId);
	
	String getShopNumber();
	
	void setShopNumber(String shopNumber);
	
	String getStreetName();
	
	void setStreetName(String streetName);
	
	String getMappedAddress();
	
	void setMappedAddress(String mappedAddress) ;
	
	String getLatitude();
	
	void setLatitude(String latitude) ;
	
	String getLongitude();
	
	void setLongitude(String longitude);
	
	String getFirmName();
	
	void setFirmName(String firmName);
	
	String getSapCode();
	
	void setSapCode(String sapCode);
	
	String getCustomerCode();
	
	void setCustomerCode(String customerCode);
	
	String getTerritoryId();
	
	void setTerritoryId(String territoryId);
	
	JSONArray getProductDivisionItems();
	
	void addProductDivisionIdForRetailer(IProductDivisionItem productDivisionItem);
	
	void removeProductDivisionIdForRetailer(IProductDivisionItem productDivisionItem);
	
	void resetProductDivisionJsonItemList();
	
	String getContactPerson();
	
	void setContactPerson(String contactPerson);
	
	String getContactNumber();
	
	void setContactNumber(String contactNumber);
	
	String getProductCategoryId();
	
	void setProductCategory(String productCategoryId);
	
	String getName();
	
	void setName(String Name);
	
	String getdistributionChannelName();
	
	void setdistributionChannelName(String distribution);
	
	String getNames();
	
	void setNames(String names);
	
	String getEmail();
	
	void setEmail(String email);
	
	String getTerritoryCode();
	
	void setTerritoryCode(String territoryCode);
	
	String getaddress();
	
	void setaddress(String address);

	String getCreditStatus();
	
	void setCreditStatus(String creditStatus);
	
	String getCustomerStatus();
	
	void setCustomerStatus(String customerStatus);
	
	String getCustomerCode1();
	
	void setCustomerCode1(String customerCode);
	
	/**
	 * An overload that takes a Vector of codes, next to the String setter above.
	 */
	void setCustomerCode(Vector customerCodes);
	
	String getParentCustomerCode();
	
	void setParentCustomerCode(String customerCode);
	
	String getPriceList();
	
	void setPriceList(String priceList);
	
	String getCustomerGroup();
	
	void setCustomerGroup(String customerGroup);
	
	String getTaxGroup();
	
	void setTaxGroup(String taxGroup);
	
	String getDeliverMethod();
	
	void setDeliveryMethodName(String deliveryMethodName);
	 
	void setDeliveryMethod(String deliveryMethod);
	
	String setDeliveryMethodName();
	
	String getCheckLanguage();
	
	void setCheckLanguage(String checkLanguage);
	
	String getCustomerType();
	
	void setCustomerType(String customerType);
	
	String getCustomerTypeName();
	
	void setCustomerTypeName(String customerTypeName);
	
	String getLoacation();
	
	void setLocation(String inventoryLocation);
	
	String getLandlineNumber();
	
	void setLandlineNumber(String landlineNumber);
	
	String getFax();
	
	void setFax(String fax);
	
	String getContactPersonName();
	
	void setContactPersonName(String contactPersonName);
	
	String getyearOfEstablishment();
	
	void setyearOfEstablishment(String yearOfEstablishment);
	
	String gettinNo();
	
	void settinNo(String tinNo);
	
	String getpanNo();
	
	void setpanNo(String panNo);
	
	String gettaluka();
	
	void settaluka(String taluka);
	
	void setfirmType(String firmType);
	
	String getfirmType();
	
	void setfeelGoodBrand(String feelGoodBrand);
	
	String getfeelGoodBrand();
	
	void setinterested(String interested);
	
	String getinterested();
	
	/**
	 * The facade sets this from the "data" value in a successful submit response.
	 */
	String getCustomerId();
	
	void setCustomerId(String CustomerId);
	
	/**
	 * This interface is used for product division fields 
	 */
	public interface IProductDivisionItem extends IJSONDataStore {
		
		String getProductDivisionId();
		
		void setProductDivisionId(String productDivisionId);
	}
	
	/**
	 * The facade calls this after a successful submit, before the record is saved under the
	 * CUSTOMER entity name.
	 */
	void setCustomerTableRelatedKeys();
	
	String getAccountSet();
	
	void setAccountSet(String accountSet);
}
