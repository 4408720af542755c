/*
 * Declares the accessors and JSON key names for a customer's sales split into retail, site sale,
 * sales to AR, mason, architect and other shares with a total, plus user, customer, transaction
 * type and id. Values are passed as strings, and initWith supplies the backing object.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface ICustomerSegment extends IJSONDataStore {

	public static final String KEY_RETAIL = "retail";
	public static final String KEY_SITE_SALE = "siteSale";
	public static final String KEY_SALES_TO_AR = "salesToAR";
	/**
	 * The constant names and the stored keys differ: KEY_MANSION_PAINTER is "masonShare" and
	 * KEY_ENGG_ARCHITECT is "architectShare".
	 */
	public static final String KEY_MANSION_PAINTER = "masonShare";
	public static final String KEY_ENGG_ARCHITECT = "architectShare";
	public static final String KEY_OTHER = "otherShare";
	public static final String TOTAL = "total";
	public static final String ID = "id";

	public void initWith(JSONObject customerSegmentObject);

	public void setRetail(String retail);

	public String getRetail();

	public void setSiteSale(String siteSale);

	public String getSiteSale();

	public void setsalesToAr(String salesToAR);

	public String getsalesToAr();

	public void setMansionPainter(String masonShare);

	public String getMansionPainter();

	public void setEnggArchitect(String architectShare);

	public String getEnggArchitect();

	public void setOther(String others);

	public String getOther();

	public void setTotal(String total);

	public String getTotal();

	public void setUserId(String uid);

	public String getUserId();

	public void setCustomerId(String customerId);

	public String getCustomerId();
	
	/**
	 * Takes no argument, so the implementation chooses the transaction type value.
	 */
	public void setTType();

	public String getTType();
	
	public void setId(String id);

	public String getId();
}
