/*
 * Keeps the customer segment form as one shared JSON object, reached through the lazily created
 * singleton from getInstance. Each setter writes a single key through JSONUtil, and each getter
 * reads it back and turns a missing value into an empty string, so callers never receive null.
 * initWith swaps in an object loaded elsewhere and makes sure it carries an "id" key, and toJSON
 * hands out the live object for submission. Several keys differ from the method names
 * (setMansionPainter writes "masonShare", for example), so the key strings, not the method names,
 * decide what goes into the JSON.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultCustomerSegment implements ICustomerSegment {

	/**
	 * Public, so callers can also read or replace the instance directly instead of going through
	 * getInstance.
	 */
	public static DefaultCustomerSegment uniqueInstance=null;
	private JSONObject createCustomerSegmentJson;

	private DefaultCustomerSegment(){
		reset();
	}
	/**
	 * Private and called only from the constructor, so after construction the object is replaced
	 * only by initWith.
	 */
	private void reset() {
		createCustomerSegmentJson = new JSONObject();
	}

	public static ICustomerSegment getInstance(){
		if(uniqueInstance==null){
			uniqueInstance = new DefaultCustomerSegment();
		}
		return uniqueInstance;
	}
	public Object toJSON() {
		return createCustomerSegmentJson;
	}

	/**
	 * Takes the given object by reference, and a null argument fails on has() with a
	 * NullPointerException. An existing "id" is left untouched, while a missing one is set to "",
	 * so getId returns "" for a new segment.
	 */
	public void initWith(JSONObject jsonObject) {
		this.createCustomerSegmentJson = jsonObject;
		if (!createCustomerSegmentJson.has("id")) {
			try {
				createCustomerSegmentJson.put("id","");
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
	}

	public void setRetail(String retail) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"retail",retail);
	}

	public String getRetail() {
		// Looks the key up twice: once to test for null, which gives "", and once to cast the
		// value. A non-String value raises ClassCastException.
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "retail")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "retail"));
	}

	/**
	 * Writes the key "salesToAR" with a capital AR; getsalesToAr reads that same spelling.
	 */
	public void setsalesToAr(String salesToAr) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"salesToAR",salesToAr);
	}

	public String getsalesToAr() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "salesToAR")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "salesToAR"));
	}

	public void setSiteSale(String siteSale) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"siteSale",siteSale);
	}

	public String getSiteSale() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "siteSale")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "siteSale"));
	}

	public void setMansionPainter(String mansionPainter) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"masonShare",mansionPainter);
	}

	public String getMansionPainter() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "masonShare")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "masonShare"));
	}

	public void setEnggArchitect(String enggArchitect) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"architectShare",enggArchitect);
	}

	public String getEnggArchitect() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "architectShare")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "architectShare"));
	}

	public void setOther(String other) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"otherShare",other);
	}

	public String getOther() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "otherShare")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "otherShare"));
	}

	/**
	 * Takes no argument and always stores the fixed type "customerSegment" under "ttype".
	 */
	public void setTType() {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"ttype","customerSegment");
	}

	public String getTType() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "ttype")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "ttype"));
	}

	public void setUserId(String uid) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"uid",uid);
	}

	public String getUserId() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "uid")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "uid"));
	}

	public void setCustomerId(String customerId) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"customerId",customerId);
	}

	public String getCustomerId() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "customerId")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "customerId"));
	}

	public void setTotal(String total) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"total",total);
	}

	public String getTotal() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "total")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "total"));
	}
	
	public void setId(String id) {
		JSONUtil.setJSONProperty(createCustomerSegmentJson,"id",id);
	}

	public String getId() {
		return (JSONUtil.getJSONProperty(createCustomerSegmentJson, "id")==null?"":(String)JSONUtil.getJSONProperty(createCustomerSegmentJson, "id"));
	}


}
