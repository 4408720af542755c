/*
 * Builds and edits one daily call report as a tree of JSON objects and arrays, and nests small
 * wrapper classes that read and write named properties on the JSON objects they hold. The outer
 * class is reached through getInstance, which creates one shared instance. Its root object carries
 * scalar fields such as customer, user and division ids, plus three arrays for reporting entries,
 * locations and images, and each array is also kept in a field that the add and lookup methods
 * work on. init(JSONObject) adopts saved data and resetDailyCallReporting starts an empty report
 * on the same instance. addReportingJSON is the main write path: by the entry's ttype and key ids
 * it replaces, removes or appends an entry. The nested classes wrap single entries such as
 * product-division groups, line items, issue records, images, locations and secondary sales, and
 * each keeps its child rows in a "records" or image array.
 */
package com.dratevan.msales.client.dailycallreporting;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultDailyCallReporting implements IDailyCallReporting {

	/**
	 * Keys of the root report object; each value is the literal property name written to and read
	 * from dailyCallReportingJson, so changing one changes the stored data format that saved
	 * reports are reloaded from.
	 */
	private static final String KEY_REPORTING_JSON_ITEM_LIST = "reportingJson";

	/**
	 * The dtrId value is filled either by setDtrId(), which derives it from the user id and the
	 * clock, or directly by setDtrId(String).
	 */
	private static final String KEY_DTRID = "dtrId";

	private static final String KEY_LOCATION_ITEM_LIST = "location";

	private static final String KEY_DCR_IMAGE_ITEM_LIST = "dcrImages";

	private static final String KEY_BEAT_ID = "beatId";

	private static final String KEY_PRODUCT_DIVISION = "productDivisionName";

	/**
	 * Holds "productDivisionId"; getDCRForObject and the nested group lookups match on this key,
	 * and the nested setProductDivisionCode methods write it.
	 */
	private static final String KEY_PRODUCT_DIVISION_CODE = "productDivisionId";

	/**
	 * Holds "id"; setProductDivisionId and getProductDivisionId use it, so on the root object the
	 * division id sits under the plain key "id".
	 */
	private static final String KEY_PRODUCT_DIVISION_NAME = "id";

	private static final String KEY_RETAILER_NAME = "retailerName";

	/**
	 * Holds "ttype", the key that addReportingJSON, getDCRForObjectArrayOfType, getDCRForObject
	 * and the nested groups use to tell entry kinds apart.
	 */
	private static final String KEY_TRANSACTION_TYPE = "ttype";

	private static final String KEY_CUSTOMER_NAME = "customerName";

	private static final String KEY_DEALER_GRADE = "dealer_grade";

	private static final String KEY_DISTRIBUTION_CHANNEL_ID = "distributionChannelId";

	private static final String KEY_COMPETITOR = "competitorName";

	private static final String KEY_CUSTOMER_TURNOVER = "customerTurnover";

	private static final String KEY_OVERALL_TURNOVER = "overallTurnover";

	private static final String KEY_CUSTOMER_TYPE = "customerType";

	private static final String KEY_CUSTOMER_ID = "customerId";

	private static final String KEY_USER_ID = "uid";

	private static final String KEY_DCR_DATE = "date";

	private static final String KEY_CUSTOMER_CODE = "customerCode";

	private static final String KEY_CHECKIN_DONE = "checkInDone";

	private static final String KEY_VISIT_TYPE = "visitType";

	private static final String KEY_TOTALSTOCK = "totalStock";

	private static final String KEY_MODE_OF_TRANSPORT = "modeOfTransport";

	private static final String KEY_REMARKS = "remarks";
	
	private static final String KEY_DEALER_POTENTIAL = "counter_potential";

	/**
	 * Root of the report; toJSON returns this object itself and every scalar setter on the outer
	 * class writes into it.
	 */
	private JSONObject dailyCallReportingJson;

	/**
	 * The instance getInstance hands out; within this class it is only assigned there, so
	 * resetDailyCallReporting and init(JSONObject) change its contents instead of replacing it.
	 */
	private static IDailyCallReporting dailyCallReporting;

	/**
	 * Location entries as JSON objects; getLocationItem and the location setters only ever look at
	 * index 0.
	 */
	private JSONArray locationItems;

	/**
	 * Reporting entries that addReportingJSON and the lookups work on; the reset and
	 * addReportingJsonArray set this field and store the same array under "reportingJson".
	 */
	private JSONArray reportingJsonItems;

	/**
	 * Image entries appended by addDCRImage; resetDCRImagesJsonArray stores the array it creates
	 * here under "dcrImages".
	 */
	private JSONArray dcrImagesJsonArray;

	/**
	 * Image paths kept only in memory; nothing here writes them into the JSON, and
	 * resetDailyCallReporting does not clear them.
	 */
	private List dcrImagePaths = new ArrayList();

	/**
	 * Private, so getInstance is the way to obtain an instance; init then builds an empty root and
	 * the three arrays.
	 */
	private DefaultDailyCallReporting() {
		System.out.println("in DefaultDailyCallReporting");
		init();
	}

	/**
	 * 
	 * @return returns the instance of <code>IDailyCallReporting</code> interface
	 */
	public static IDailyCallReporting getInstance() {
		// The first call builds the instance and later calls return the stored one, so every
		// caller works on the same report until it is reset or reloaded.
		if (dailyCallReporting == null) {
			dailyCallReporting = new DefaultDailyCallReporting();
		}
		return dailyCallReporting;
	}

	/**
	 * Order matters: the root object must exist before the reset methods run, because each one
	 * stores its new array as a property of dailyCallReportingJson.
	 */
	private void init() {
		System.out.println("in DefaultDailyCallReporting");
		dailyCallReportingJson = new JSONObject();
		resetReportingJsonItemList();
		resetLocationList();
		resetDCRImagesJsonArray();

	}

	/**
	 * Returns the live root rather than a copy, so later setter calls still change the object a
	 * caller already holds.
	 */
	public Object toJSON() {
		return dailyCallReportingJson;
	}

	public String getDtrId() {

		// The value is cast to String, so whatever sits under dtrId must be a string or a
		// ClassCastException follows; the other getters cast the same way.
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DTRID);
	}

	/**
	 * Builds the id from the user id, an underscore and the current time in milliseconds: uid "u7"
	 * at 1234567890123 ms gives "u7_1234567890123". setUserId should run first; if getUserId
	 * returns null, String.valueOf turns it into the text "null".
	 */
	public void setDtrId() {
		String uid = getUserId();
		Date date = new Date();
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DTRID, new StringBuffer(String.valueOf(uid)).append("_")
				.append(date.getTime()).toString());
	}

	/**
	 * Adopts saved data as the root. Each array field is taken over only when the saved property
	 * is a JSONArray; if a key is missing or holds something else, that field keeps the array it
	 * held before, which then belongs to the previous root rather than to savedData.
	 */
	public void init(JSONObject savedData) {
		dailyCallReportingJson = savedData;
		if ((JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_REPORTING_JSON_ITEM_LIST)) instanceof JSONArray) {
			reportingJsonItems = (JSONArray) JSONUtil
					.getJSONProperty(dailyCallReportingJson, KEY_REPORTING_JSON_ITEM_LIST);
		}
		if ((JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_LOCATION_ITEM_LIST)) instanceof JSONArray) {
			locationItems = (JSONArray) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_LOCATION_ITEM_LIST);
		}
		if ((JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DCR_IMAGE_ITEM_LIST)) instanceof JSONArray) {
			dcrImagesJsonArray = (JSONArray) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DCR_IMAGE_ITEM_LIST);
		}
	}

	/**
	 * Starts a fresh empty entry list and stores it under "reportingJson", dropping every entry
	 * added before; the print shows the root afterwards.
	 */
	public void resetReportingJsonItemList() {
		reportingJsonItems = new JSONArray();
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_REPORTING_JSON_ITEM_LIST, reportingJsonItems);
		System.out.println("---IN RESET" + dailyCallReportingJson.toString() + "---in RESET reportingJsonItems" + reportingJsonItems.toString());
	}

	/**
	 * Empty location list; afterwards getLocationItem returns null and the location setters do
	 * nothing until addLocationItem runs.
	 */
	public void resetLocationList() {
		locationItems = new JSONArray();
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_LOCATION_ITEM_LIST, locationItems);
	}

	/**
	 * This writes ttype on the root; addReportingJSON reads ttype from each entry it is given, not
	 * from here.
	 */
	public void setTransactionType(String transactionType) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_TRANSACTION_TYPE, transactionType);
	}

	public String getTransactionType() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_TRANSACTION_TYPE);
	}

	public void setDistributionChannelId(String distributionChannelId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DISTRIBUTION_CHANNEL_ID, distributionChannelId);
	}

	public String getDistributionChannelId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DISTRIBUTION_CHANNEL_ID);
	}

	// customer code
	public void setCustomerCode(String customerCode) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_CODE, customerCode);
	}

	public String getCustomerCode() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_CODE);
	}

	// customer id
	public void setCustomerId(String customerId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_ID, customerId);
	}

	public String getCustomerId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_ID);
	}

	public void setCustomerName(String customerName) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_NAME, customerName);
	}

	public String getCustomerName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_NAME);
	}

	// user id
	public void setUserId(String uId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_USER_ID, uId);
	}

	/**
	 * setDtrId() reads the user id through this getter, so setUserId must be called before the id
	 * is derived.
	 */
	public String getUserId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_USER_ID);
	}

	// beat id

	public void setBeatId(String beatId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_BEAT_ID, beatId);
	}

	public String getBeatId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_BEAT_ID);
	}

	/**
	 * The date parameter is not read: the stored value is always the current time formatted by
	 * StringUtil.dateToString.
	 */
	public void setDailyCallReportingDate(String date) {
		Date newDate = new Date();
		String s = StringUtil.dateToString(newDate.getTime());
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DCR_DATE, s);
	}

	public String getDailyCallReportingDate() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DCR_DATE);
	}

	public void setCompetitorName(String competitorName) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_COMPETITOR, competitorName);
	}

	public String getCompetitorName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_COMPETITOR);
	}

	// customer turnover
	public void setCustomerTurnover(String customerTurnover) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_TURNOVER, customerTurnover);
	}

	public String getCustomerTurnover() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_TURNOVER);
	}

	// OVERALL TURNOVER
	public void setOverallTurnover(String overallTurnover) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_OVERALL_TURNOVER, overallTurnover);
	}

	public String getOverallTurnover() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_OVERALL_TURNOVER);
	}

	// total stock
	public void setTotalStock(String totalStock) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_TOTALSTOCK, totalStock);
	}

	public String getTotalStock() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_TOTALSTOCK);
	}

	// product division name
	public void setProductDivisionName(String productDivisionName) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION, productDivisionName);
	}

	public String getProductDivisionName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION);
	}

	public void setProductDivisionCode(String productDivisionCode) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION_CODE, productDivisionCode);
	}

	public String getProductDivisionCode() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION_CODE);
	}

	/**
	 * Writes under the key "id" (KEY_PRODUCT_DIVISION_NAME), not under "productDivisionId", which
	 * setProductDivisionCode uses.
	 */
	public void setProductDivisionId(String productDivisionId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION_NAME, productDivisionId);
	}

	public String getProductDivisionId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_PRODUCT_DIVISION_NAME);
	}

	/**
	 * Each location setter wraps the object JSONUtil.get returns for index 0 in a new
	 * DefaultLocationItemForDCR and writes through it; with an empty location list the value is
	 * dropped without error.
	 */
	public void setImeiOfDeviceForLocation(String imei) {
		ILocationForDCR locationItemBo = (ILocationForDCR) getLocationItem();
		if (locationItemBo != null)
			locationItemBo.setImeiOfDevice(imei);
	}

	public void setLongitudeForLocation(String longitude) {
		ILocationForDCR locationItemBo = (ILocationForDCR) getLocationItem();
		if (locationItemBo != null)
			locationItemBo.setLongitude(longitude);
	}

	public void setLatitudeForLocation(String latitude) {
		ILocationForDCR locationItemBo = (ILocationForDCR) getLocationItem();
		if (locationItemBo != null)
			locationItemBo.setLatitude(latitude);
	}

	public void setLocationTrackedDateForLocation(String dateString) {
		ILocationForDCR locationItemBo = (ILocationForDCR) getLocationItem();
		if (locationItemBo != null)
			locationItemBo.setLocationTrackedDate(dateString);
	}

	public void setLocationTrackingTypeForLocation(String trackingType) {
		ILocationForDCR locationItemBo = (ILocationForDCR) getLocationItem();
		if (locationItemBo != null)
			locationItemBo.setLocationTrackingType(trackingType);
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
	 * Appends locationItem.toJSON() to the list; a null argument raises NullPointerException.
	 */
	public void addLocationItem(ILocationForDCR locationItem) {
		locationItems.add(locationItem.toJSON());
	}

	// Wraps the first stored location, or returns null when there is none.
	public ILocationForDCR getLocationItem() {
		ILocationForDCR locationItemBO;
		// The index is fixed at 0, so only the first location is ever wrapped, even when more were
		// added.
		int i = 0;
		if (i < locationItems.length()) {
			JSONObject currentLoactionitem = (JSONObject) JSONUtil.get(locationItems, i);
			locationItemBO = new DefaultLocationItemForDCR(currentLoactionitem);
		} else {
			locationItemBO = null;
		}

		return locationItemBO;
	}

	public void setCheckInDone(String checkIn) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CHECKIN_DONE, checkIn);

	}

	public String getCheckInDone() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CHECKIN_DONE);
	}

	public void setVisitType(String visitType) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_VISIT_TYPE, visitType);

	}

	public String getVisitType() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_VISIT_TYPE);
	}

	public void setRetailerName(String retailerName) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_RETAILER_NAME, retailerName);
	}

	public String getRetailerName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_RETAILER_NAME);
	}

	/**
	 * Appends the group's toJSON(), which for DefaultDCRForProductDivision is a JSONArray, so
	 * reportingJsonItems can hold arrays as well as objects; getDCRForProductDivision(String)
	 * looks only at the array entries.
	 */
	public void addDCRForPrductDivision(IDCRForProductDivision dcrItemForProductdivision) {

		reportingJsonItems.add(dcrItemForProductdivision.toJSON());

	}

	/**
	 * This and getReportingJSONArray both return the live field, not a copy.
	 */
	public JSONArray getDCRForProductDivision() {
		return reportingJsonItems;
	}

	public JSONArray getReportingJSONArray() {
		return reportingJsonItems;
	}

	public int getReportingJSONLength() {
		return reportingJsonItems.length();
	}

	/**
	 * Returns the first nested array whose element 0 has productDivisionId equal to the argument,
	 * or null when none matches. Object entries are skipped, a JSONException on an entry is
	 * printed and the scan goes on, and productDivision must not be null because equals is called
	 * on it.
	 */
	public JSONArray getDCRForProductDivision(String productDivision) {
		for (int i = 0; i < reportingJsonItems.length(); i++) {
			JSONArray dcrItem = new JSONArray();
			try {
				Object item = reportingJsonItems.get(i);
				if (!(item instanceof JSONArray)) {
					continue;
				}
				dcrItem = (JSONArray) item;
				// Only the first element of each nested array is checked, so a group's division is
				// taken from its first item; an empty nested array makes get(0) throw
				// JSONException, which is printed.
				if (productDivision.equals(JSONUtil.getJSONProperty((JSONObject) dcrItem.get(0), "productDivisionId"))) {
					return dcrItem;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return null;
	}

	public void setCustomerType(String customerType) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_TYPE, customerType);
	}

	public String getCustomerType() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_CUSTOMER_TYPE);
	}

	public void setModeOfTRansport(String modeOfTransport) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_MODE_OF_TRANSPORT, modeOfTransport);
	}

	public String getModeOfTRansport() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_MODE_OF_TRANSPORT);
	}

	public void setRemarks(String remarks) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_REMARKS, remarks);

	}

	public String getRemarks() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_REMARKS);
	}
	
	public void setCounterPotential(String counter_potential)
	{
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DEALER_POTENTIAL, counter_potential);
	}

	public String getCounterPotential()
	{
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DEALER_POTENTIAL);
	}
	
	public void setDealerGrade(String dealer_grade)
	{
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DEALER_GRADE, dealer_grade);
	}
	
	public String getDealerGrade()
	{
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DEALER_GRADE);
	}
	
	/**
	 * The no-argument overload reads dealer_grade and returns it, the same as getDealerGrade.
	 */
	public String setDealerGrade()
	{
		return (String) JSONUtil.getJSONProperty(dailyCallReportingJson, KEY_DEALER_GRADE);
	}

	/**
	 * Replaces the entry list with the given array and stores it under reportingJson, so later
	 * adds and lookups work on the caller's array.
	 */
	public void addReportingJsonArray(JSONArray jsonArray) {
		reportingJsonItems = jsonArray;
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_REPORTING_JSON_ITEM_LIST, reportingJsonItems);
	}

	/**
	 * Stores one entry according to its ttype: for secondarySales, issueCategory, receipt,
	 * salesOrder and shipment it first looks for a stored entry with the same key ids and replaces
	 * it in place, and salesOrder and shipment remove it instead when amount is "0.0". Any entry
	 * not placed that way is appended in the finally block. An object without ttype throws
	 * JSONException from the first getString, which is printed, and finally then appends it.
	 */
	public void addReportingJSON(JSONObject jsonObject) {

		// Becomes true once the object has replaced or removed a stored entry, or must not be
		// stored; the finally block appends only while it is still false.
		boolean savedInLocalFLag = false;
		try {
			System.out.println("addReportingJSON "+jsonObject);
			// Because this first getString already throws when ttype is absent, the has checks in
			// the later branches are always true by the time they run.
			if (jsonObject.getString(KEY_TRANSACTION_TYPE).equals("secondarySales")) {
				IDailyCallReporting.IDCRForProductDivision.ISecondarySales currentSecondarySales = new DefaultSecondarySales(
						jsonObject);
				// Every stored entry is read as a JSONObject; if one is not, getJSONObject throws,
				// the loop stops, and the object is appended unless an earlier index had already
				// matched.
				for (int i = 0; i < reportingJsonItems.length(); i++) {
					System.out.println("DefaultSecondarySales"+reportingJsonItems.getJSONObject(i));
					// Wrapping a stored entry also writes its records property back onto it,
					// because the DefaultSecondarySales constructor calls setJSONProperty.
					IDailyCallReporting.IDCRForProductDivision.ISecondarySales secondarySales = new DefaultSecondarySales(
							reportingJsonItems.getJSONObject(i));
					// A match needs both category ids present and equal, a stored ttype of
					// secondarySales and equal division ids; there is no break, so every matching
					// index is overwritten. Example: a new entry with category C1 and division D1
					// replaces a stored secondarySales C1/D1 entry and is not appended again.
					if (secondarySales.getProductCategoryId() != null && currentSecondarySales.getProductCategoryId() != null && 
						secondarySales.getProductCategoryId().equals(currentSecondarySales.getProductCategoryId())
							&& "secondarySales".equals(secondarySales.getTransactionType())
							&& secondarySales.getProductDivisionId().equals(currentSecondarySales.getProductDivisionId())) {
						reportingJsonItems.put(i, jsonObject);
						savedInLocalFLag = true;
					}
				}
			} else if (jsonObject.getString(KEY_TRANSACTION_TYPE).equals("issueCategory")) {
				// JSONParser is one shared instance whose input is swapped by setJson, so the new
				// entry's ids are read into locals before the loop points the parser at each
				// stored entry.
				JSONParser jsonParser = JSONParser.getInstance();
				jsonParser.setJson(jsonObject.toString());
				String newIssuePdDivId = jsonParser.getValue("productDivisionId");
				String newIssuePdCatId = jsonParser.getValue("productCategoryId");
				
				System.out.println(" newIssuePdDivId " + newIssuePdDivId);
				System.out.println(" newIssuePdCatId " + newIssuePdCatId);

				for (int i = 0; i < reportingJsonItems.length(); i++) {
					jsonParser.setJson(reportingJsonItems.getJSONObject(i).toString());
					String issuePdDivId = jsonParser.getValue("productDivisionId");
					String issuePdCatId = jsonParser.getValue("productCategoryId");
					String tType = jsonParser.getValue("ttype");
					System.out.println(" newIssuePdDivId " + newIssuePdDivId + " issuePdDivId " + issuePdDivId
							+ " tType " + tType);
					System.out.println(" newIssuePdCatId " + newIssuePdCatId + " issuePdCatId " + 
							issuePdCatId);
					// Matches on both ids and a stored ttype of issueCategory; newIssuePdDivId,
					// newIssuePdCatId and tType must not be null because equals is called on them.
					if ((newIssuePdDivId.equals(issuePdDivId) == true) && (newIssuePdCatId.equals(issuePdCatId) == true) 
							&& (tType.equals("issueCategory") == true)
							)  {
						reportingJsonItems.put(i, jsonObject);
						savedInLocalFLag = true;
					} 
				}
			} else if (jsonObject.has(KEY_TRANSACTION_TYPE) && jsonObject.getString(KEY_TRANSACTION_TYPE).equals("receipt")) {
				JSONParser jsonParser = JSONParser.getInstance();
				jsonParser.setJson(jsonObject.toString());
				System.out.println("Inside receipt receiptObject"+jsonObject);
				for (int i = 0; i < reportingJsonItems.length(); i++) {
					// getString(i) hands the parser the stored entry as text, which for a
					// JSONObject entry is its JSON form.
					jsonParser.setJson(reportingJsonItems.getString(i));
					// There is no id check for receipts: every stored entry whose ttype is receipt
					// is overwritten by the new object, so a second receipt replaces the first
					// rather than adding another.
					if (jsonParser.getValue(KEY_TRANSACTION_TYPE).equals("receipt")) {
						reportingJsonItems.put(i, jsonObject);
						savedInLocalFLag = true;
					}
				}
			}
			else if (jsonObject.has(KEY_TRANSACTION_TYPE) && jsonObject.getString(KEY_TRANSACTION_TYPE).equals("salesOrder")) {
				// Same shared parser as above, so catId and className are captured from the new
				// order before the loop reuses it.
				JSONParser jsonParser = JSONParser.getInstance();
				jsonParser.setJson(jsonObject.toString());
				// A sales order is keyed by productCategoryId together with the "class" property;
				// both must be present in the new object since equals is called on them.
				String catId = jsonParser.getValue("productCategoryId");
				String className= jsonParser.getValue("class");
				System.out.println("current element reporting json true "+jsonObject);
				for (int i = 0; i < reportingJsonItems.length(); i++) {
					System.out.println("i th element reporting json true "+reportingJsonItems.getJSONObject(i));
					System.out.println("i th element reporting json true "+jsonObject.getString("amount"));
					jsonParser.setJson(reportingJsonItems.getJSONObject(i).toString());
					// Example with a stored order C1 and class A: a new C1/A order with amount
					// "250.0" overwrites it, while one with amount "0.0" removes it. The amount
					// test is an exact text comparison ignoring case, so "0" or "0.00" count as
					// non-zero and replace instead of remove.
					if (catId.equals(jsonParser.getValue("productCategoryId")) && className.equals(jsonParser.getValue("class")) && jsonParser.getValue("ttype").equals("salesOrder")) 
					{
						// a zero amount drops the existing entry instead of replacing it
						if (jsonObject.getString("amount").equalsIgnoreCase("0.0"))
						{
							System.out.println("inside remove");
							reportingJsonItems.remove(reportingJsonItems.get(i));
						}
						else
						{
							reportingJsonItems.put(i, jsonObject);
						}
						savedInLocalFLag = true;
					}
				}
				// A zero amount sets the flag even with no match, so a zero-amount order with
				// nothing to delete is neither replaced nor appended: amount "0.0" for a new
				// category leaves the list unchanged.
				if (jsonObject.getString("amount").equalsIgnoreCase("0.0"))
				{
					savedInLocalFLag = true;
				}
			}
			else if (jsonObject.has(KEY_TRANSACTION_TYPE) && jsonObject.getString(KEY_TRANSACTION_TYPE).equals("shipment")) {
				// Shipments follow the salesOrder rules: the same productCategoryId and class
				// keys, the same "0.0" removal and the same no-append for zero amounts, but only
				// against stored entries whose ttype is shipment.
				JSONParser jsonParser = JSONParser.getInstance();
				jsonParser.setJson(jsonObject.toString());
				String catId = jsonParser.getValue("productCategoryId");
				String className= jsonParser.getValue("class");
				System.out.println("current element reporting json true "+jsonObject);
				for (int i = 0; i < reportingJsonItems.length(); i++) {
					
					jsonParser.setJson(reportingJsonItems.getJSONObject(i).toString());
					if (catId.equals(jsonParser.getValue("productCategoryId")) && className.equals(jsonParser.getValue("class")) && jsonParser.getValue("ttype").equals("shipment")) 
					{
						if (jsonObject.getString("amount").equalsIgnoreCase("0.0"))
						{
							reportingJsonItems.remove(reportingJsonItems.get(i));
						}
						else
						{
							reportingJsonItems.put(i, jsonObject);
						}
						savedInLocalFLag = true;
					}
				}
				if (jsonObject.getString("amount").equalsIgnoreCase("0.0"))
				{
					savedInLocalFLag = true;
				}
			}
			else {
				System.out.println("inside else");
			}
			// Returning from inside try still runs finally; the flag check there is what keeps a
			// replaced entry from also being appended.
			if(savedInLocalFLag)
			{
				return;
			}
		}

		catch (JSONException e) {
			// A JSONException from any branch ends up here; whether finally then appends the
			// object depends on whether an earlier match had already set the flag.
			e.printStackTrace();
		} finally {
			// anything not replaced or dropped above is appended as a new entry
			if (!savedInLocalFLag) {
				System.out.println(" adding in reportingJsonItem");
				reportingJsonItems.add(jsonObject);
			}
		}
	}

	/**
	 * Returns a new array holding, in list order, the stored entries whose ttype equals the
	 * argument. Entries that are not JSONObjects or lack ttype raise JSONException, which is
	 * printed and skipped, and a null ttype gives an empty array.
	 */
	public JSONArray getDCRForObjectArrayOfType(String ttype) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < reportingJsonItems.length(); i++) {
			try {
				JSONObject jsonObject = reportingJsonItems.getJSONObject(i);

				if (jsonObject.getString(KEY_TRANSACTION_TYPE) != null
						&& jsonObject.getString(KEY_TRANSACTION_TYPE).equals(ttype)) {
					array.add(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	/**
	 * Returns the first stored entry whose ttype, productDivisionId and productCategoryId all
	 * equal the arguments, or null. An entry missing any of these keys makes getString throw
	 * JSONException, which is printed before the scan moves on; null arguments never match.
	 */
	public JSONObject getDCRForObject(String productDivisionCode, String productCategoryCode, String ttype) {

		for (int i = 0; i < reportingJsonItems.length(); i++) {
			try {
				JSONObject jsonObject = reportingJsonItems.getJSONObject(i);
				if (jsonObject.getString(KEY_TRANSACTION_TYPE) != null
						&& jsonObject.getString(KEY_TRANSACTION_TYPE).equals(ttype)
						&& jsonObject.getString(KEY_PRODUCT_DIVISION_CODE).equals(productDivisionCode)
						&& jsonObject.getString("productCategoryId").equals(productCategoryCode)) {
					return jsonObject;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Groups line items for one product division in a JSONArray; toJSON returns that array itself,
	 * which is what addDCRForPrductDivision appends to the report.
	 */
	public static class DefaultDCRForProductDivision implements IDCRForProductDivision {

		/**
		 * One list for every item kind; items are told apart by their ttype and productDivisionId
		 * properties.
		 */
		private JSONArray reportingDCRItems;

		public DefaultDCRForProductDivision() {
			init();
		}

		private void init() {
			reportingDCRItems = new JSONArray();
		}

		/**
		 * Adopts the given array; null is replaced by an empty one so the add methods can always
		 * append.
		 */
		public DefaultDCRForProductDivision(JSONArray reportingItems) {
			init(reportingItems);
		}

		private void init(JSONArray reportingItems) {
			reportingDCRItems = reportingItems;
			if (reportingDCRItems == null) {
				System.out.println("reporting dcr items null initialising");
				reportingDCRItems = new JSONArray();
			}
		}

		/**
		 * Appends dcrItem.toJSON(); the competitor, issue and feedback add methods do the same for
		 * their types, so all kinds share this one list.
		 */
		public void addDCRItem(IDCR dcrItem) {
			System.out.println("in add dcr item default daily call reporting");
			reportingDCRItems.add(dcrItem.toJSON());

		}

		public void addCompetitorItem(ICompetitor competitorItem) {
			reportingDCRItems.add(competitorItem.toJSON());

		}

		/**
		 * Returns the records array of the last item whose productDivisionId equals the argument
		 * and whose ttype is competitorActivity; there is no break, so a later match overrides an
		 * earlier one. With no match a new empty array is returned. The scan expects every item to
		 * be a JSONObject holding both keys.
		 */
		public JSONArray getCompetitorItem(String productDivision) {
			JSONArray arrayToBeReturned = new JSONArray();
			for (int i = 0; i < reportingDCRItems.length(); i++) {
				JSONObject currentDcrItem = (JSONObject) JSONUtil.get(reportingDCRItems, i);
				String productdivisioncode = null;
				String transactionType = null;
				try {
					productdivisioncode = (String) currentDcrItem.get(KEY_PRODUCT_DIVISION_CODE);
					transactionType = (String) currentDcrItem.get(KEY_TRANSACTION_TYPE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (productdivisioncode.equals(productDivision) && transactionType.equals("competitorActivity")) {
					arrayToBeReturned = (JSONArray) JSONUtil.getJSONProperty(currentDcrItem, "records");
				}
			}
			return arrayToBeReturned;
		}

		public void addIssueItem(IIssue issueItem) {
			reportingDCRItems.add(issueItem.toJSON());
		}

		/**
		 * Same scan as getCompetitorItem but for ttype issueCategory: the last matching item's
		 * records, or an empty array.
		 */
		public JSONArray getIssueItem(String productDivision) {
			JSONArray arrayToBeReturned = new JSONArray();
			for (int i = 0; i < reportingDCRItems.length(); i++) {
				JSONObject currentDcrItem = (JSONObject) JSONUtil.get(reportingDCRItems, i);
				String productdivisioncode = null;
				String transactionType = null;
				try {
					productdivisioncode = (String) currentDcrItem.get(KEY_PRODUCT_DIVISION_CODE);
					transactionType = (String) currentDcrItem.get(KEY_TRANSACTION_TYPE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (productdivisioncode.equals(productDivision) && transactionType.equals("issueCategory")) {
					arrayToBeReturned = (JSONArray) JSONUtil.getJSONProperty(currentDcrItem, "records");
				}
			}
			return arrayToBeReturned;
		}

		public void addFeedbackItem(IFeedback feedbackItem) {
			reportingDCRItems.add(feedbackItem.toJSON());
		}

		/**
		 * Same scan for ttype feedback; here ttype is read with getString rather than get.
		 */
		public JSONArray getFeedbackItem(String productDivision) {
			JSONArray arrayToBeReturned = new JSONArray();
			for (int i = 0; i < reportingDCRItems.length(); i++) {
				JSONObject currentDcrItem = (JSONObject) JSONUtil.get(reportingDCRItems, i);
				String productdivisioncode = null;
				String transactionType = null;
				try {
					productdivisioncode = (String) currentDcrItem.get(KEY_PRODUCT_DIVISION_CODE);
					transactionType = currentDcrItem.getString(KEY_TRANSACTION_TYPE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (productdivisioncode.equals(productDivision) && transactionType.equals("feedback")) {
					arrayToBeReturned = (JSONArray) JSONUtil.getJSONProperty(currentDcrItem, "records");
				}
			}
			return arrayToBeReturned;
		}

		

		public Object toJSON() {
			return reportingDCRItems;
		}

		/**
		 * Same scan for ttype DSR, printing each visited item first.
		 */
		public JSONArray getDSRItem(String productDivision) {
			JSONArray arrayToBeReturned = new JSONArray();
			for (int i = 0; i < reportingDCRItems.length(); i++) {
				JSONObject currentDcrItem = (JSONObject) JSONUtil.get(reportingDCRItems, i);
				System.out.println("current dcr item>>" + currentDcrItem.toString());
				String productdivisioncode = null;
				String transactionType = null;
				try {
					productdivisioncode = (String) currentDcrItem.get(KEY_PRODUCT_DIVISION_CODE);
					transactionType = (String) currentDcrItem.get(KEY_TRANSACTION_TYPE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (productdivisioncode.equals(productDivision) && transactionType.equals("DSR")) {
					arrayToBeReturned = (JSONArray) JSONUtil.getJSONProperty(currentDcrItem, "records");
				}
			}
			return arrayToBeReturned;
		}
		/**
		 * Returns the live list, the same object toJSON returns.
		 */
		public JSONArray getAllDCRItems()
		{
			return reportingDCRItems;
			
		}


		/**
		 * Wraps one line item JSON object whose "records" array holds DSR line items; the no-arg
		 * constructor starts with an empty records array, while the JSONObject constructor and
		 * init(JSONObject) adopt an existing one.
		 */
		public static class DefaultDCRLineItem implements IDCR {
			private JSONArray otherReportingLineItems;
			private JSONObject lineItem;
			private JSONArray dSRReportingLineItems;

			public Object toJSON() {
				return lineItem;
			}

			public DefaultDCRLineItem() {
				init();
			}

			private void init() {
				lineItem = new JSONObject();
				resetDSRReportingJsonItemList();
			}

			/**
			 * Unlike the constructor this can run on an item in use; without a records array in
			 * savedData the field keeps its earlier array, which is then not stored under the new
			 * lineItem.
			 */
			public void init(JSONObject savedData) {
				lineItem = savedData;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					dSRReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}
			}

			/**
			 * When records is missing or not an array, dSRReportingLineItems stays null, and
			 * addDSRReportingJsonItem fails until resetDSRReportingJsonItemList runs.
			 */
			public DefaultDCRLineItem(JSONObject lineItem) {
				this.lineItem = lineItem;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					dSRReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}

			}

			/**
			 * Both reset methods store their new array under the same "records" key, so whichever
			 * ran last decides what the array getters return; addDSRReportingJsonItem always
			 * appends to dSRReportingLineItems.
			 */
			public void resetDSRReportingJsonItemList() {
				dSRReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						dSRReportingLineItems);
			}

			/**
			 * After this runs, records holds otherReportingLineItems while addDSRReportingJsonItem
			 * still appends to dSRReportingLineItems, so the two no longer refer to the same
			 * array.
			 */
			public void resetOtherReportingJsonItemList() {
				otherReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						otherReportingLineItems);
			}

			/**
			 * Stored under productCategoryCode; getProductCategorycode reads the same key back.
			 */
			public void setProductCategoryCode(String productCategoryCode) {
				JSONUtil.setJSONProperty(lineItem, "productCategoryCode",
						productCategoryCode);
			}

			public String getProductCategorycode() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "productCategoryCode");
			}

			public void setTransactionType(String transactionType) {
				JSONUtil.setJSONProperty(lineItem, KEY_TRANSACTION_TYPE, transactionType);
			}

			public String getTransactionType() {
				return (String) (JSONUtil.getJSONProperty(lineItem, KEY_TRANSACTION_TYPE));
			}

			

			public void setCompetitorName(String competitorName) {
				JSONUtil.setJSONProperty(lineItem, "competitorName", competitorName);

			}

			public String getCompetitorName() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "competitorName");
			}

			public void addDSRReportingJsonItem(
					IDSRREPORTINGJSON dsrReportingJsonItem) {
				dSRReportingLineItems.add(dsrReportingJsonItem.toJSON());
			}

			/**
			 * Wraps one DSR line as a flat JSON object; each setter writes one key and each getter
			 * casts that key's value to String.
			 */
			public static class DefaultDSRLineItem implements IDSRREPORTINGJSON {
				private JSONObject dsrLineItem;

				public DefaultDSRLineItem() {
					dsrLineItem = new JSONObject();
				}

				public DefaultDSRLineItem(JSONObject lineItem) {
					dsrLineItem = lineItem;
				}

				public void setTypeName(String categoryCode) {
					JSONUtil.setJSONProperty(dsrLineItem, "typeName",
							categoryCode);
				}

				public String getTypeName() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"typeName");
				}

				public void setDesignCode(String designcode) {
					JSONUtil.setJSONProperty(dsrLineItem, "designCode",
							designcode);
				}

				public String getDesignCode() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"designCode");
				}

				public void setMerchantCode(String merchantcode) {
					JSONUtil.setJSONProperty(dsrLineItem, "merchantCode",
							merchantcode);
				}

				public String getMerchantCode() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"merchantCode");
				}

				public void setQuantity(String quantity) {
					JSONUtil.setJSONProperty(dsrLineItem, "quantity", quantity);

				}

				public String getQuantity() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"quantity");
				}

				public void setUOM(String uom) {
					JSONUtil.setJSONProperty(dsrLineItem, "uom", uom);

				}

				public String getUOM() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"uom");
				}

				/**
				 * setType and getType use the key productCategoryCode, the same key the parent
				 * line item uses for its category.
				 */
				public void setType(String type) {
					JSONUtil.setJSONProperty(dsrLineItem, "productCategoryCode", type);

				}

				public String getType() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem, "productCategoryCode");
				}

				public void setShadeCode(String type) {
					JSONUtil.setJSONProperty(dsrLineItem, "shadeCode", type);

				}

				public String getShadeCode() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem, "shadeCode");
				}

				public void setCompanyQuantity(String quantity) {
					JSONUtil.setJSONProperty(dsrLineItem, "companyQuantity",
							quantity);
				}

				public String getCompanyQuantity() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"companyQuantity");
				}

				public void setDealerQuantity(String quantity) {
					JSONUtil.setJSONProperty(dsrLineItem, "dealerQuantity",
							quantity);
				}

				public String getDealerQuantity() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"dealerQuantity");
				}

				public void setRate(String rate) {
					JSONUtil.setJSONProperty(dsrLineItem, "rate", rate);
				}

				public String getRate() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"rate");
				}

				public void setDeliverySchedule(String deliverySchedule) {
					JSONUtil.setJSONProperty(dsrLineItem,
							"deliverySchedule", deliverySchedule);

				}

				public String getDeliverySchedule() {
					return (String) JSONUtil.getJSONProperty(dsrLineItem,
							"deliverySchedule");
				}

				public Object toJSON() {
					return dsrLineItem;
				}

			}


			public void removeDSRReportingJsonItem(String designCode) {
			}

			/**
			 * Linear search of the records array for the first DSR line with the given design
			 * code, returned as a wrapper around the stored object, or null when none matches.
			 * Every stored line needs a designCode, since equals is called on it.
			 */
			public IDSRREPORTINGJSON getLineItem(String designCode) {
				IDSRREPORTINGJSON lineItemBO;
				for (int i = 0; i < dSRReportingLineItems.length(); i++) {
					JSONObject currentLineitem = (JSONObject) JSONUtil.get(
							dSRReportingLineItems, i);
					lineItemBO = new DefaultDCRLineItem.DefaultDSRLineItem(
							currentLineitem);
					if (lineItemBO.getDesignCode().equals(designCode)) {
						return lineItemBO;
					}
				}
				lineItemBO = null;
				return lineItemBO;
			}

			public void removeOTHERReportingJsonItem(String subType) {
				

			}

			/**
			 * Both array getters read "records" from lineItem on each call rather than using a
			 * field, so they return the same array and reflect whichever reset ran last.
			 */
			public JSONArray getDSRReportingJsonItemArray() {
				
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public JSONArray getOTHERReportingJsonItemArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public void setProductDivisionCode(String productDivisionCode) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE, productDivisionCode);

			}

			public String getProductDivisionCode() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE);
			}

			public void setProductDivisionName(String productDivisionName) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION, productDivisionName);

			}

			public String getProductDivisionName() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION);
			}

		}

		/**
		 * Same layout as DefaultDCRLineItem, but addOTHERReportingJsonItem appends to
		 * otherReportingLineItems, which the no-arg constructor creates and stores under records.
		 */
		public static class DefaultCompetitorLineItem implements ICompetitor {
			private JSONArray otherReportingLineItems;
			private JSONObject lineItem;
			private JSONArray dSRReportingLineItems;

			public Object toJSON() {
				return lineItem;
			}

			public DefaultCompetitorLineItem() {
				init();
			}

			private void init() {
				lineItem = new JSONObject();
				resetOtherReportingJsonItemList();
			}

			public void init(JSONObject savedData) {
				lineItem = savedData;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					otherReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}
			}

			/**
			 * Adopts records when it is an array; otherwise otherReportingLineItems stays null and
			 * addOTHERReportingJsonItem fails until resetOtherReportingJsonItemList is called.
			 */
			public DefaultCompetitorLineItem(JSONObject lineItem) {
				this.lineItem = lineItem;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					otherReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}

			}

			/**
			 * Writes a new array under the same records key through dSRReportingLineItems, so
			 * later addOTHERReportingJsonItem calls go to the older otherReportingLineItems array,
			 * which is then no longer stored on lineItem.
			 */
			public void resetDSRReportingJsonItemList() {
				dSRReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						dSRReportingLineItems);
			}

			public void resetOtherReportingJsonItemList() {
				otherReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						otherReportingLineItems);
			}

			public void setProductCategoryCode(String productCategoryCode) {
				JSONUtil.setJSONProperty(lineItem, "productCategoryCode",
						productCategoryCode);
			}

			public String getProductCategorycode() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "productCategoryCode");
			}

			public void setTransactionType(String transactionType) {
				JSONUtil.setJSONProperty(lineItem, KEY_TRANSACTION_TYPE, transactionType);
			}

			public String getTransactionType() {
				return (String) (JSONUtil.getJSONProperty(lineItem, KEY_TRANSACTION_TYPE));
			}

			public void setCompetitorName(String competitorName) {
				JSONUtil.setJSONProperty(lineItem, "competitorName", competitorName);

			}

			public String getCompetitorName() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "competitorName");
			}

			public void addOTHERReportingJsonItem(
					IOTHERREPORTINGJSON otherReportingJsonItem) {
				otherReportingLineItems.add(otherReportingJsonItem.toJSON());
			}

			/**
			 * Flat item for the competitor records array, storing desc, stype and competitorName.
			 */
			public static class DefaultOTHERCategoriesLineItem implements
					IOTHERREPORTINGJSON {

				private JSONObject otherCategoriesLineItem;

				public DefaultOTHERCategoriesLineItem() {
					otherCategoriesLineItem = new JSONObject();
				}

				public DefaultOTHERCategoriesLineItem(JSONObject lineItem) {
					otherCategoriesLineItem = lineItem;
				}

				public void setDescription(String description) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"desc", description);
				}

				public String getDescription() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "desc");
				}

				public void setSubType(String subtype) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"stype", subtype);
				}

				public String getSubType() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "stype");
				}

				public void setCompetitorName(String competitorName) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"competitorName", competitorName);
				}

				public String getCompetitorName() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "competitorName");
				}

				public Object toJSON() {
					return otherCategoriesLineItem;
				}

			}

			public void removeDSRReportingJsonItem(String designCode) {
				

			}

			public void removeOTHERReportingJsonItem(String subType) {
				

			}

			/**
			 * Both getters read the records property, so they return the same array.
			 */
			public JSONArray getDSRReportingJsonItemArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public JSONArray getOTHERReportingJsonItemArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public void setProductDivisionCode(String productDivisionCode) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE, productDivisionCode);

			}

			public String getProductDivisionCode() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE);
			}

			public void setProductDivisionName(String productDivisionName) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION, productDivisionName);

			}

			public String getProductDivisionName() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION);
			}
		}

		/**
		 * Wraps an issue line item whose records array holds issue records; as long as records go
		 * in through addIssueInRecords, each issueSubCategoryId appears at most once.
		 */
		public static class DefaultIssueLineItem implements IIssue {
			private JSONObject lineItem;
			private JSONArray dSRReportingLineItems;
			private JSONArray issueRecords;

			public Object toJSON() {
				return lineItem;
			}

			public DefaultIssueLineItem() {
				init();
			}

			/**
			 * Public here, unlike in the other line items, so a caller can start over: it replaces
			 * lineItem with an empty object holding an empty records array.
			 */
			public void init() {
				lineItem = new JSONObject();
				resetIssueRecords();
			}

			/**
			 * Adopts savedData; without a records array issueRecords keeps its earlier array,
			 * which is then not stored under the new lineItem.
			 */
			public void init(JSONObject savedData) {
				lineItem = savedData;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					issueRecords = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}
			}

			public DefaultIssueLineItem(JSONObject lineItem) {
				this.lineItem = lineItem;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					issueRecords = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}
			}

			/**
			 * Stores a new array under records through dSRReportingLineItems while issueRecords
			 * keeps the earlier array, so addIssueInRecords then edits an array no longer stored
			 * on lineItem.
			 */
			public void resetDSRReportingJsonItemList() {
				dSRReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						dSRReportingLineItems);
			}

			/**
			 * Gives issueRecords a new empty array and stores it under records, discarding earlier
			 * records.
			 */
			public void resetIssueRecords() {
				issueRecords = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records", issueRecords);
			}

			public void setProductCategoryId(String productCategoryId) {
				JSONUtil.setJSONProperty(lineItem, "productCategoryId",
						productCategoryId);
			}

			public String getProductCategoryId() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "productCategoryId");
			}

			public void setTransactionType(String transactionType) {
				JSONUtil.setJSONProperty(lineItem, KEY_TRANSACTION_TYPE, transactionType);
			}

			public String getTransactionType() {
				return (String) (JSONUtil.getJSONProperty(lineItem, KEY_TRANSACTION_TYPE));
			}

		

			public void setCompetitorName(String competitorName) {
				JSONUtil.setJSONProperty(lineItem, "competitorName", competitorName);

			}

			public String getCompetitorName() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "competitorName");
			}

			// Replaces the record with the same sub-category, otherwise appends it.
			public void addIssueInRecords(IIssueRecords otherReportingJsonItem) {
				try {
					boolean flag = false;
					for (int i = 0; i < issueRecords.length(); i++) {
						// A stored record without issueSubCategoryId makes getString throw; the
						// catch then skips the append below, so the new record is not stored. A
						// null id on the new record never matches and is appended.
						if (issueRecords.getJSONObject(i).getString(
								"issueSubCategoryId").equals(
								otherReportingJsonItem.getIssueSubCategoryId())) {
							flag = true;
							// Replaces in place and stops at the first match. Example: records for
							// S1 and S2 plus a new S2 give S1 and the new S2; a new S3 gives S1,
							// S2 and S3.
							issueRecords.put(i, otherReportingJsonItem.toJSON());
							break;
						}

					}
					if (!flag) {
						issueRecords.add(otherReportingJsonItem.toJSON());
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			/**
			 * Removes the first record whose issueCategoryId and issueSubCategoryId both equal the
			 * arguments, then stops; a JSONException from an entry that is not an object is
			 * printed and ends the search.
			 */
			public void deleteIssueInRecords(String issueCategoryId,
					String issueSubcategoryId) {
				try {
					for (int i = 0; i < issueRecords.length(); i++) {
						// Wrapping each record also reads its issueImages, printing a stack trace
						// when that array is absent, but here the wrapper is used only for the two
						// ids.
						IIssueRecords issuerecord = new DefaultIssueRecordJson(
								issueRecords.getJSONObject(i));
						if (issuerecord.getIssueCategoryId().equals(
								issueCategoryId)
								&& issuerecord.getIssueSubCategoryId().equals(
										issueSubcategoryId)) {
							issueRecords.remove(issueRecords.getJSONObject(i));
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void removeDSRReportingJsonItem(String designCode) {
			}

			public void removeOTHERReportingJsonItem(String subType) {
			}

			/**
			 * Reads records from lineItem, so it returns the array the last reset or constructor
			 * stored there.
			 */
			public JSONArray getIssueRecordsArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public void setProductDivisionId(String productDivisionId) {
				JSONUtil.setJSONProperty(lineItem, "productDivisionId",
						productDivisionId);

			}

			public String getProductDivisionId() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						"productDivisionId");
			}

			public void setProductDivisionName(String productDivisionName) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION, productDivisionName);

			}

			public void setProductCategoryName(String productCategoryName) {
				JSONUtil.setJSONProperty(lineItem,
						"productCategoryName", productCategoryName);

			}

			public String getProductDivisionName() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION);
			}

			public String getProductCategoryName() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						"productCategoryName");
			}

			/**
			 * Formats the current time with StringUtil.dateToStringWithTime; each call reads the
			 * clock again.
			 */
			public String getCurrentTimeStamp() {
				Date now = new Date();
				return StringUtil.dateToStringWithTime(now.getTime());
			}

			// Prefixes each record's description with the user name and the current time.
			public void appendDataToDiscription(String userName,
					String userCode, JSONArray issueRecords) {

				// Works on the array passed in, which shadows the issueRecords field, so the
				// caller chooses which records get prefixed. Example: user name u1 and description
				// Leak give "u1 <time> : Leak", and a second call prefixes again. If
				// getDescription returns null, string concatenation writes the text null.
				for (int i = 0; i < issueRecords.length(); i++) {
					JSONObject issue;
					try {
						issue = issueRecords.getJSONObject(i);

						IIssueRecords issueRecord = new DefaultIssueRecordJson(
								issue);
						System.out.println(getCurrentTimeStamp() + "  :: issueRecord " + issueRecord);
						// The wrapper writes into the record object taken from the array with
						// getJSONObject, so the change appears in that array; setIssueDescription
						// and getDescription share the description key.
						issueRecord.setIssueDescription(
								userName 
								+ " "
								+ getCurrentTimeStamp() + " : "
								+ issueRecord.getDescription());
						System.out.println(" changed issueRecord " + issueRecord);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			/**
			 * Stored under the key date on the issue line item.
			 */
			public void setIssueDate(String issueDate) {
				JSONUtil.setJSONProperty(lineItem, "date", issueDate);
			}

			public String getIssueDate() {
				return (String) JSONUtil.getJSONProperty(lineItem, "date");
			}

			/**
			 * Wraps one issue record holding category and subcategory ids and names, description,
			 * status, comment, identifier and an issueImages array of image objects.
			 */
			public static class DefaultIssueRecordJson implements IIssueRecords {

				private JSONObject issueRecordItem;
				private JSONArray issueImagesJsonArray;

				public Object toJSON() {
					return issueRecordItem;
				}

				/**
				 * The no-arg constructor creates an empty record and stores an empty issueImages
				 * array on it, so the image methods work at once.
				 */
				public DefaultIssueRecordJson() {
					init();
				}

				private void init() {
					issueRecordItem = new JSONObject();
					resetIssueImagesJsonArray();
				}

				/**
				 * Returns a new empty record on each call, not a shared instance.
				 */
				public static IIssueRecords getInstance() {
					return new DefaultIssueRecordJson();
				}

				/**
				 * Adopts an existing record; when it has no issueImages array, getJSONArray
				 * throws, the trace is printed and issueImagesJsonArray stays null, so
				 * resetIssueImagesJsonArray must run before images are added or counted.
				 */
				public DefaultIssueRecordJson(JSONObject lineItem) {
					issueRecordItem = lineItem;
					System.out.println("DefaultIssueCallReporting "
							+ "DefaultIssueRecordJson " + issueRecordItem);
					try {
						issueImagesJsonArray = issueRecordItem
								.getJSONArray("issueImages");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public String getDescription() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"description");
				}

				public void setSubType(String subtype) {
					JSONUtil.setJSONProperty(issueRecordItem, "stype", subtype);
				}

				public String getSubType() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"stype");
				}

				public void setCompetitorName(String competitorName) {
					JSONUtil.setJSONProperty(issueRecordItem, "competitorName",
							competitorName);
				}

				public String getCompetitorName() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"competitorName");
				}

				public void setIssueCategoryId(String issueCategoryId) {
					JSONUtil.setJSONProperty(issueRecordItem, "issueCategoryId",
							issueCategoryId);

				}

				public String getIssueCategoryId() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"issueCategoryId");
				}

				public void setIssueCategoryName(String issueCategoryName) {
					JSONUtil.setJSONProperty(issueRecordItem,
							"issueCategoryName", issueCategoryName);

				}

				public String getIssueCategoryName() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"issueCategoryName");
				}

				public void setIssueSubCategoryId(String issueSubCategoryId) {
					JSONUtil.setJSONProperty(issueRecordItem,
							"issueSubCategoryId", issueSubCategoryId);

				}

				public String getIssueSubCategoryId() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"issueSubCategoryId");
				}

				public void setIssueDescription(String issueDescription) {
					JSONUtil.setJSONProperty(issueRecordItem, "description",
							issueDescription);
				}

				public void setIssueStatus(String issueStatus) {
					JSONUtil.setJSONProperty(issueRecordItem, "status",
							issueStatus);

				}

				public String getIssueStatus() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"status");
				}

				public void setIssueSubCategoryName(String issueCategoryName) {
					JSONUtil.setJSONProperty(issueRecordItem,
							"issueSubCategoryName", issueCategoryName);

				}

				public String getIssueSubCategoryName() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"issueSubCategoryName");
				}

				/**
				 * Appends to issueImagesJsonArray, which is non-null only after the no-arg
				 * constructor, resetIssueImagesJsonArray or adoption of a record that has
				 * issueImages.
				 */
				public void addIssueImage(IImages image) {
					issueImagesJsonArray.add(image.toJSON());
				}

				public int getIssueImageSize() {
					return issueImagesJsonArray.length();
				}

				public JSONArray getIssueImages() {
					return issueImagesJsonArray;
				}

				/**
				 * Creates a new empty image array and stores it on the record under issueImages,
				 * dropping any images stored before.
				 */
				public void resetIssueImagesJsonArray() {
					issueImagesJsonArray = new JSONArray();
					JSONUtil.setJSONProperty(issueRecordItem, "issueImages",
							issueImagesJsonArray);
				}

				/**
				 * Replaces the image at position with put(int, Object); a negative position makes
				 * put throw JSONException, which is printed.
				 */
				public void addIssueImage(IImages image, int position) {
					try {
						issueImagesJsonArray.put(position, image.toJSON());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				/**
				 * Looks up the object at position and removes it; a position without a JSONObject
				 * raises JSONException, which is printed and leaves the array unchanged.
				 */
				public void deleteIssueImageAt(int imagePosition) {
					try {
						issueImagesJsonArray
								.remove(issueImagesJsonArray
										.getJSONObject(imagePosition));
						System.out.println(" Default issue "
								+ issueImagesJsonArray.length());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void setComment(String issueComment) {
					JSONUtil.setJSONProperty(issueRecordItem, "comment",
							issueComment);

				}

				public String getComment() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"comment");
				}

				public void setIssueIdentifier(String identifier) {
					JSONUtil.setJSONProperty(issueRecordItem,
							"issueIdentifier", identifier);
				}

				public String getIssueIdentifier() {
					return (String) JSONUtil.getJSONProperty(issueRecordItem,
							"issueIdentifier");
				}
			}

		}

		

		/**
		 * Feedback line item with the same layout and reset rules as DefaultCompetitorLineItem:
		 * addOTHERReportingJsonItem appends to otherReportingLineItems, and both reset methods
		 * write the records key.
		 */
		public static class DefaultFeedbackLineItem implements IFeedback {
			private JSONArray otherReportingLineItems;
			private JSONObject lineItem;
			private JSONArray dSRReportingLineItems;

			public Object toJSON() {
				return lineItem;
			}

			public DefaultFeedbackLineItem() {
				init();
			}

			private void init() {
				lineItem = new JSONObject();
				resetOtherReportingJsonItemList();
			}

			public void init(JSONObject savedData) {
				lineItem = savedData;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					otherReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}
			}

			/**
			 * Records are adopted only when they form an array; otherwise otherReportingLineItems
			 * stays null until resetOtherReportingJsonItemList runs.
			 */
			public DefaultFeedbackLineItem(JSONObject lineItem) {
				this.lineItem = lineItem;
				if ((JSONUtil.getJSONProperty(lineItem, "records")) instanceof JSONArray) {
					otherReportingLineItems = (JSONArray) JSONUtil
							.getJSONProperty(lineItem, "records");
				}

			}

			public void resetDSRReportingJsonItemList() {
				dSRReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						dSRReportingLineItems);
			}

			public void resetOtherReportingJsonItemList() {
				otherReportingLineItems = new JSONArray();
				JSONUtil.setJSONProperty(lineItem, "records",
						otherReportingLineItems);
			}

			public void setProductCategoryCode(String productCategoryCode) {
				JSONUtil.setJSONProperty(lineItem, "productCategoryCode",
						productCategoryCode);
			}

			public String getProductCategorycode() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "productCategoryCode");
			}

			public void setTransactionType(String transactionType) {
				JSONUtil.setJSONProperty(lineItem, KEY_TRANSACTION_TYPE, transactionType);
			}

			public String getTransactionType() {
				return (String) (JSONUtil.getJSONProperty(lineItem, KEY_TRANSACTION_TYPE));
			}

			public void setCompetitorName(String competitorName) {
				JSONUtil.setJSONProperty(lineItem, "competitorName", competitorName);

			}

			public String getCompetitorName() {
				return (String) JSONUtil
						.getJSONProperty(lineItem, "competitorName");
			}

			public void addOTHERReportingJsonItem(
					IOTHERREPORTINGJSON otherReportingJsonItem) {
				otherReportingLineItems.add(otherReportingJsonItem.toJSON());

			}

			public void removeDSRReportingJsonItem(String designCode) {
				
			}

			public void removeOTHERReportingJsonItem(String subType) {
				
			}

			public JSONArray getDSRReportingJsonItemArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public JSONArray getOTHERReportingJsonItemArray() {
				return (JSONArray) JSONUtil.getJSONProperty(lineItem, "records");
			}

			public void setProductDivisionCode(String productDivisionCode) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE, productDivisionCode);

			}

			public String getProductDivisionCode() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION_CODE);
			}

			public void setProductDivisionName(String productDivisionName) {
				JSONUtil.setJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION, productDivisionName);

			}

			public String getProductDivisionName() {
				return (String) JSONUtil.getJSONProperty(lineItem,
						KEY_PRODUCT_DIVISION);
			}

			/**
			 * A separate item type with the same desc, stype and competitorName keys as the one
			 * nested in DefaultCompetitorLineItem.
			 */
			public static class DefaultOTHERCategoriesLineItem implements
					IOTHERREPORTINGJSON {

				private JSONObject otherCategoriesLineItem;

				public DefaultOTHERCategoriesLineItem() {
					otherCategoriesLineItem = new JSONObject();
				}

				public DefaultOTHERCategoriesLineItem(JSONObject lineItem) {
					otherCategoriesLineItem = lineItem;
				}

				public void setDescription(String description) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"desc", description);
				}

				public String getDescription() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "desc");
				}

				public void setSubType(String subtype) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"stype", subtype);
				}

				public String getSubType() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "stype");
				}

				public void setCompetitorName(String competitorName) {
					JSONUtil.setJSONProperty(otherCategoriesLineItem,
							"competitorName", competitorName);
				}

				public String getCompetitorName() {
					return (String) JSONUtil.getJSONProperty(
							otherCategoriesLineItem, "competitorName");
				}

				public Object toJSON() {
					return otherCategoriesLineItem;
				}

			}

		}

		}

	/**
	 * Wraps one image object with its data under the key image; KEY_IMAGE is an instance field,
	 * not a static constant.
	 */
	public static class DefaultImage implements IImages {
		String KEY_IMAGE = "image";
		private final JSONObject image;

		public DefaultImage() {
			image = new JSONObject();

		}

		public DefaultImage(JSONObject image) {
			this.image = image;
		}

		public Object toJSON() {

			return image;
		}

		public void setImage(String imageData) {

			JSONUtil.setJSONProperty(image, KEY_IMAGE, imageData);
		}

		public String getImage() {

			return (String) JSONUtil.getJSONProperty(image, KEY_IMAGE);
		}

	}

	/**
	 * Appends to the image array created by resetDCRImagesJsonArray or adopted by
	 * init(JSONObject).
	 */
	public void addDCRImage(IImages image) {
		dcrImagesJsonArray.add(image.toJSON());
	}

	/**
	 * Replaces the entry at position through put(int, Object); a negative position throws
	 * JSONException, which is printed.
	 */
	public void addDCRImage(IImages image, int position) {
		try {
			dcrImagesJsonArray.put(position, image.toJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from init, so every new or reset report starts with an empty dcrImages array stored
	 * on the root.
	 */
	public void resetDCRImagesJsonArray() {
		dcrImagesJsonArray = new JSONArray();
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DCR_IMAGE_ITEM_LIST, dcrImagesJsonArray);
	}

	public JSONArray getDCRImages() {

		return dcrImagesJsonArray;
	}

	public int getDCRImagesSize() {

		return dcrImagesJsonArray.length();
	}

	/**
	 * Removes the image object found at position; a bad position makes getJSONObject throw
	 * JSONException, which is printed.
	 */
	public void deleteDCRImageAt(int position) {
		try {
			dcrImagesJsonArray.remove(dcrImagesJsonArray.getJSONObject(position));
			System.out.println(" Default image " + dcrImagesJsonArray.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONArray getDCRForIssueReporting() {
		return null;
	}

	/**
	 * Returns the list itself, so a caller that adds paths changes this report's list directly.
	 */
	public List getDCRImagesPath() {

		return dcrImagePaths;
	}

	/**
	 * Calls List.remove(int) by index; an index outside the list throws IndexOutOfBoundsException,
	 * which is not caught here.
	 */
	public void deleteDCRImagePathAt(int position) {
		dcrImagePaths.remove(position);
	}

	/**
	 * Wraps one location object with keys for device id, coordinates, tracking date and type,
	 * mapped address, speed, accuracy, provider and capture time.
	 */
	public static class DefaultLocationItemForDCR implements ILocationForDCR {
		private static final String KEY_DEVICE_IMEI = "imei";
		public static final String KEY_CURRENT_LATITUDE = "latitude";
		private static final String KEY_CURRENT_LONGITUDE = "longitude";
		private static final String KEY_LOCATION_TRACKING_DATE = "trackedOn";
		private static final String KEY_LOCATION_TRACKING_TYPE = "trackingType";
		/**
		 * Shared instance for getInstance, independent of the wrappers getLocationItem creates on
		 * each call.
		 */
		private static ILocationForDCR locationForDCR;
		private static final String KEY_MAPPED_ADDRESS = "mappedAddress";
		private static final String KEY_TYPE = "type";
		/**
		 * KEY_TRACKING_TYPE and KEY_LOCATION_TRACKING_TYPE both hold trackingType, so
		 * setLocationTrackingType and setTrackingType write the same property.
		 */
		private static final String KEY_TRACKING_TYPE = "trackingType";
		private static final String KEY_SPEED = "speed";
		private static final String KEY_ACCURACY = "accuracy";
		private static final String KEY_PROVIDER = "provider";
		private static final String KEY_GPS_CAPTURE_TIME = "gpsCaptureTime";
		private JSONObject locationItem;

		public DefaultLocationItemForDCR() {
			locationItem = new JSONObject();

		}

		/**
		 * Lazily creates one empty location item and returns it on every later call; this method
		 * does not add it to any report.
		 */
		public static ILocationForDCR getInstance() {
			if (locationForDCR == null)
				locationForDCR = new DefaultLocationItemForDCR();
			return locationForDCR;
		}

		public DefaultLocationItemForDCR(JSONObject locationItem) {
			this.locationItem = locationItem;

		}

		public void setImeiOfDevice(String imei) {
			JSONUtil.setJSONProperty(locationItem, KEY_DEVICE_IMEI, imei);
		}

		public void setLongitude(String longitude) {
			JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LONGITUDE, longitude);
		}

		public void setLatitude(String latitude) {
			JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LATITUDE, latitude);
		}

		public void setLocationTrackedDate(String dateString) {
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE, dateString);
		}

		public void setLocationTrackingType(String trackingType) {
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE, trackingType);
		}

		/**
		 * These string getters turn any stored value into text with String.valueOf and return "0"
		 * when JSONUtil gives null, so a stored Double 12.5 comes back as "12.5".
		 */
		public String getImeiOfDevice() {
			return JSONUtil.getJSONProperty(locationItem, KEY_DEVICE_IMEI) != null ? String.valueOf(JSONUtil
					.getJSONProperty(locationItem, KEY_DEVICE_IMEI)) : "0";
		}

		public String getLongitude() {
			return JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE) != null ? String.valueOf(JSONUtil
					.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE)) : "0";
		}

		public String getLatitude() {
			return JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE) != null ? String.valueOf(JSONUtil
					.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE)) : "0";
		}

		public String getLocationTrackedDate() {
			return JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE) != null ? String.valueOf(JSONUtil
					.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE)) : "0";
		}

		/**
		 * Reads KEY_TRACKING_TYPE, which holds the same key setLocationTrackingType writes.
		 */
		public String getLocationTrackingType() {
			return JSONUtil.getJSONProperty(locationItem, KEY_TRACKING_TYPE) != null ? String.valueOf(JSONUtil
					.getJSONProperty(locationItem, KEY_TRACKING_TYPE)) : "0";
		}

		public Object toJSON() {
			return locationItem;
		}

		public void setEmpId(String eId) {
			JSONUtil.setJSONProperty(locationItem, "eId", eId);
		}

		public void setUserId(String userId) {
			JSONUtil.setJSONProperty(locationItem, "uid", userId);
		}

		public void setOrderType(String orderType) {
			JSONUtil.setJSONProperty(locationItem, "orderType", orderType);
		}

		public void setMappedAddress(String mappedAddress) {
			JSONUtil.setJSONProperty(locationItem, KEY_MAPPED_ADDRESS, mappedAddress);
		}

		public String getMappedAddress() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_MAPPED_ADDRESS);
		}

		public void setTrackingType(String trackingType) {
			JSONUtil.setJSONProperty(locationItem, KEY_TRACKING_TYPE, trackingType);

		}

		public String getTrackingType() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_TRACKING_TYPE);
		}

		public void setType(String type) {
			JSONUtil.setJSONProperty(locationItem, KEY_TYPE, type);
		}

		public String getType() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_TYPE);
		}

		public void setSpeed(String speed) {
			JSONUtil.setJSONProperty(locationItem, KEY_SPEED, speed);

		}

		public void setAccuracy(String accuracy) {
			JSONUtil.setJSONProperty(locationItem, KEY_ACCURACY, accuracy);
		}

		public void setProvider(String provider) {
			JSONUtil.setJSONProperty(locationItem, KEY_PROVIDER, provider);
		}

		public void setGpsCaptureTime(String gpsCaptureTime) {
			JSONUtil.setJSONProperty(locationItem, KEY_GPS_CAPTURE_TIME, gpsCaptureTime);
		}

		public String getSpeed() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_SPEED);
		}

		public String getAccuracy() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_ACCURACY);
		}

		public String getProvider() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_PROVIDER);
		}

		public String getGpsCaptureTime() {
			return (String) JSONUtil.getJSONProperty(locationItem, KEY_GPS_CAPTURE_TIME);
		}

	}

	/**
	 * Builds a new empty root and new arrays on the same instance; dcrImagePaths is not cleared.
	 */
	public void resetDailyCallReporting() {
		init();
	}

	/**
	 * Stores the id as given, unlike setDtrId(), which derives it from the user id and the clock.
	 */
	public void setDtrId(String dtrId) {
		JSONUtil.setJSONProperty(dailyCallReportingJson, KEY_DTRID, dtrId);
	}

	public int getLocationListSize() {

		// Returns 0 when locationItems is null instead of throwing.
		return locationItems != null ? locationItems.length() : 0;
	}

	/**
	 * Wraps a secondary-sales entry with product division and category ids and names, a ttype, and
	 * a records array of product rows keyed by productId.
	 */
	public static class DefaultSecondarySales implements IDCRForProductDivision.ISecondarySales {

		private JSONObject secondary_sales;
		/**
		 * Kept in step with the records property: each method that changes it writes it back with
		 * setJSONProperty.
		 */
		private JSONArray records;

		public Object toJSON() {
			return secondary_sales;
		}

		/**
		 * Starts an empty entry with an empty records array stored on it.
		 */
		public DefaultSecondarySales() {
			secondary_sales = new JSONObject();
			records = new JSONArray();
			JSONUtil.setJSONProperty(secondary_sales, "records", records);
		}

		/**
		 * Adopts the object and re-stores its records value under records; if that value is not a
		 * JSONArray the cast in getProductItemArray throws ClassCastException, and addProductItem
		 * needs it to be a non-null array.
		 */
		public DefaultSecondarySales(JSONObject jsonObject) {
			secondary_sales = null;
			secondary_sales = jsonObject;
			records = null;
			records = getProductItemArray();
			JSONUtil.setJSONProperty(secondary_sales, "records", records);
		}

		public void setProductCategoryId(String productCategoryId) {
			JSONUtil.setJSONProperty(secondary_sales, "productCategoryId",
					productCategoryId);

		}

		public String getProductCategoryId() {
			return (String) JSONUtil.getJSONProperty(secondary_sales,
					"productCategoryId");
		}

		public void setProductDivisionId(String productDivisionId) {
			JSONUtil.setJSONProperty(secondary_sales, "productDivisionId",
					productDivisionId);

		}

		public String getProductDivisionId() {
			return (String) JSONUtil.getJSONProperty(secondary_sales,
					"productDivisionId");
		}

		public void setTransactionType(String transactionType) {
			JSONUtil.setJSONProperty(secondary_sales, KEY_TRANSACTION_TYPE,
					transactionType);

		}

		public String getTransactionType() {
			return (String) JSONUtil.getJSONProperty(secondary_sales,
					KEY_TRANSACTION_TYPE);
		}

		// Replaces the record with the same product id, otherwise appends it.
		public void addProductItem(JSONObject productInfo) {
			boolean flag = false;
			ISecondarySalesRecord currentSalesRecord = new DefaultSecondarySalesRecord(productInfo);
			for (int i = 0; i < records.length(); i++) {
				try {
					// There is no break, so every row with the same productId is overwritten.
					// Example: rows P1 and P2 plus a new P2 row give P1 and the new P2; a new P3
					// row is appended. Each stored row needs a productId, since equals is called
					// on it.
					if ((new DefaultSecondarySalesRecord(
							(JSONObject) records.get(i))).getProductId()
							.equals(currentSalesRecord.getProductId())) {
						records.put(i, productInfo);
						flag = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (!flag) {
				records.add(productInfo);
			}
			// Writes records back onto the entry so the property holds the array just edited.
			JSONUtil.setJSONProperty(secondary_sales, "records", records);

		}

		public JSONArray getProductItemArray() {
			return (JSONArray) JSONUtil.getJSONProperty(secondary_sales,
					"records");
		}

		/**
		 * Re-reads records from the object first, then removes rows whose productId equals the
		 * argument; a row without productId raises JSONException, which is printed and skipped.
		 */
		public void removeProductItem(String productId) {
			records = (JSONArray) JSONUtil.getJSONProperty(secondary_sales,
					"records");
			for (int i = 0; i < records.length(); i++) {
				try {
					JSONObject jsonObject = records.getJSONObject(i);
					if (jsonObject.getString("productId").equals(productId)) {
						records.remove(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			JSONUtil.setJSONProperty(secondary_sales, "records", records);
		}

		public void setProductCategoryName(String productCategoryName) {
			JSONUtil.setJSONProperty(secondary_sales,
					"productCategoryName", productCategoryName);

		}

		public String getProductCategoryName() {
			return (String) JSONUtil.getJSONProperty(secondary_sales,
					"productCategoryName");
		}

		public void setProductDivisionName(String productDivisionName) {
			JSONUtil.setJSONProperty(secondary_sales,
					KEY_PRODUCT_DIVISION, productDivisionName);

		}

		public String getProductDivisionName() {
			return (String) JSONUtil.getJSONProperty(secondary_sales,
					KEY_PRODUCT_DIVISION);
		}

		/**
		 * Returns the first row whose productId equals the argument, or null; it also refreshes
		 * the records field from the object.
		 */
		public JSONObject getProductItem(String productId) {
			records = (JSONArray) JSONUtil.getJSONProperty(secondary_sales,
					"records");
			for (int i = 0; i < records.length(); i++) {
				try {
					JSONObject jsonObject = records.getJSONObject(i);
					if (jsonObject.getString("productId").equals(productId)) {
						return jsonObject;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		/**
		 * Clears by replacing both the field and the records property with a new empty array.
		 */
		public void removeALLProducts() {
			records = new JSONArray();
			JSONUtil.setJSONProperty(secondary_sales, "records", records);

		}

		/**
		 * Wraps one product row stored under productId, productName, wholeSalePrice,
		 * retailSalePrice, marketShare, stock and oc.
		 */
		public static class DefaultSecondarySalesRecord implements
				ISecondarySalesRecord {
			private JSONObject productInfo;

			public Object toJSON() {
				return productInfo;
			}

			public DefaultSecondarySalesRecord() {
				productInfo = new JSONObject();
			}

			public DefaultSecondarySalesRecord(JSONObject jsonObject) {
				productInfo = jsonObject;
			}

			public void setProductId(String productId) {
				JSONUtil.setJSONProperty(productInfo, "productId",
						productId);

			}

			public String getProductId() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"productId");
			}

			public void setProductName(String productName) {
				JSONUtil.setJSONProperty(productInfo, "productName",
						productName);

			}

			public String getProductName() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"productName");
			}

			/**
			 * setWSP and getWsp both use the key wholeSalePrice.
			 */
			public void setWSP(String WSP) {
				JSONUtil.setJSONProperty(productInfo, "wholeSalePrice", WSP);
			}

			public String getWsp() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"wholeSalePrice");
			}

			public void setRSP(String RSP) {
				JSONUtil.setJSONProperty(productInfo, "retailSalePrice", RSP);
			}

			public String getRSP() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"retailSalePrice");
			}

			public void setMarketShare(String MarketShare) {
				JSONUtil.setJSONProperty(productInfo, "marketShare",
						MarketShare);

			}

			public String getMarketShare() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"marketShare");
			}

			/**
			 * Stock in hand is stored under stock, and orders collected under oc.
			 */
			public void setStockInHand(String StockInHand) {
				JSONUtil.setJSONProperty(productInfo, "stock", StockInHand);

			}

			public String getStockInhand() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"stock");
			}

			public void setOrdersCollected(String ordersCollected) {
				JSONUtil.setJSONProperty(productInfo, "oc", ordersCollected);

			}

			public String getOrdersCollected() {
				return (String) JSONUtil.getJSONProperty(productInfo,
						"oc");
			}

		}
	}
}
