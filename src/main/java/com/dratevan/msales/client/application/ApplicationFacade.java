/*
 * Acts as one entry point between screens and the persistence layer. Most methods fetch a Vector
 * or String of JSON records from IApplicationPersistence and wrap it in a Response that succeeds
 * only when data is present. Beyond plain lookups, the class works on those JSON strings in
 * memory: it orders beats by visit date and priority, narrows products by territory, product
 * division or the isJK flag, intersects a customer's product divisions with the master list, and
 * derives submenu titles from the user's comma-separated mobile rights. Many methods share the
 * jsonParser field, which holds one JSON text at a time, so each getValue reads whatever the last
 * setJson loaded. The instance is built once through getInstance, and the persistence object given
 * on that first call serves every later call.
 */
package com.dratevan.msales.client.application;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.CoreConstants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.createcustomer.ICreateCustomer;
import com.dratevan.msales.client.customerprofile.DefaultCustomerVolume;
import com.dratevan.msales.client.customerprofile.ICustomerVolume;

import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Most query methods follow one convention. A Vector from persistence becomes Response(true, "",
 * data) when it is non-null and non-empty, and Response(false, "", null) otherwise, so callers
 * should test isSuccess rather than inspect the data.
 */
public class ApplicationFacade implements IApplicationFacade{
	/**
	 * Below constant are used in case of map key
	 */
	public static final String FIELD_KEY_DISP_NAME = "dnm";
	/**
	 * Key of the visit date in beat records. The two beat-sorting methods parse it as a long, and
	 * customerMoveToBeat writes it from StringUtil.dateToString.
	 */
	private static final String FIELD_VISIT_DATE = "vd";
	/**
	 * Key of the beat priority. It breaks ties between beats with equal visit dates, lower first,
	 * and customerMoveToBeat sets it to 1 for a newly added customer.
	 */
	private static final String FIELD_PRIORITY = "priority";
	private static final String FIELD_CUSTOMER_CODE = "customerCode";
	/**
	 * Key read from the customer record in getProductForSecondarySales to choose the territory
	 * whose products are listed.
	 */
	private static final String FIELD_TERRITORY_ID = "territoryId";
	public static final String FIELD_PRODUCT_DIV_CODE_ZE1 = "30";
	/**
	 * These six category codes are the set hasProductCategory checks. They are public and not
	 * final, so reassigning one changes which categories get the extra filter step in
	 * getProductsList.
	 */
	public static  String PRODUCTCATAGORY_AGDE ="AGDE";
	public static  String PRODUCTCATAGORY_AGMM ="AGMM";
	public static  String PRODUCTCATAGORY_AGSP ="AGSP";
	 public static  String PRODUCTCATAGORY_AGDEI ="AGDEI";
	 public static  String PRODUCTCATAGORY_AGMB ="AGMB";
	 public static  String PRODUCTCATAGORY_AGEM ="AGEM";
	/**
	 * Passed as the search value to filterImpl.filter in the six-argument getProductsList. Only
	 * the emptiness of that filter's result is used.
	 */
	public static  String SEARCH_ENDWITHCHARACTER ="e1";
	
	
	
	/**
	 * When the sales order type equals this value, the six-argument getProductsList first checks
	 * the filter result for mode 5 before falling through to mode 8.
	 */
	public static  String FIELD_SALES_ORDER_TYPE_ZE1 ="ZE1";
	private static final String FIELD_WAREHOUSE_ID = "wid";
	private static final String FIELD_TRANSACTION_TYPE = "ttype";
	private static final String FIELD_CD = "cd";
	/**
	 * Key whose value selects behaviour in two places: "intersection" in the product-division
	 * config and "resolved" in issueStatus selection entries.
	 */
	private static final String FIELD_TRANSACTION_SUBTYPE = "stype";
	/**
	 * Key of the array of product-division objects inside a customer's beat record, read by
	 * getProdDivList(customerId).
	 */
	private static final String FIELD_PRODUCT_DIV_LIST = "pdl";
	/**
	 * Key of the identifier compared when matching product divisions.
	 */
	private static final String FIELD_ID = "id";
	private static final String FIELD_DISTRIBUTION_CHANNEL_NAME = "distributionChannelName";

	/**
	 * Used only by the six-argument getProductsList; set in the constructor from
	 * FilterImpl.getInstance.
	 */
	private IFilter filterImpl;

	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static IApplicationFacade instance;

	/**
	 * Source of every stored record this class returns. No method here caches what it reads, so
	 * each call goes back to persistence.
	 */
	private IApplicationPersistence applicationPersistance;

	private IApplicationCommunication applicationCommunication;

	/**
	 * Shared, stateful parser: setJson replaces the loaded text and getValue reads from it. Any
	 * code that loads another record in between changes what the next getValue returns.
	 */
	public JSONParser jsonParser;

	/** Constructor */
	private ApplicationFacade(IApplicationPersistence persistence, IApplicationCommunication appComm) {
		// Reached only through getInstance. It keeps the two collaborators and obtains the filter
		// and the JSON parser through their own getInstance methods.
		this.applicationPersistance = persistence;
		this.applicationCommunication = appComm;
		this.filterImpl = FilterImpl.getInstance();
		jsonParser = JSONParser.getInstance();
	}

	/**
	 * Lazy creation on the first call. Later calls return the same object and ignore their
	 * arguments, so a different persistence passed on a second call is never used.
	 */
	public static IApplicationFacade getInstance(IApplicationPersistence persistence, IApplicationCommunication appComm) {
		if (instance == null) {
			instance = new ApplicationFacade(persistence, appComm);
		}
		return instance;
	}

	/**
	 * Pure delegation: the raw data string and the target vector go to persistence unchanged.
	 */
	public void addSerialNumbersInBulk(String data, Vector toVector) {
		this.applicationPersistance.addSerialNumbersInBulk(data,toVector);
		
	}


	/**
	 * Always reports success, even when persistence yields null. getRightsList therefore checks
	 * getData for null instead of isSuccess.
	 */
	public Response getUserDtail() {
		return new Response(true, "", this.applicationPersistance.getUserDetail());
	}

	/**
	 * Product divisions are returned as persistence gives them; an empty or null list becomes a
	 * failed Response.
	 */
	public Response getProdDivList() {
		Vector prodDiv = this.applicationPersistance.getProdDivList();
		return (prodDiv != null && !prodDiv.isEmpty()) ? new Response(true, "", prodDiv) : new Response(false, "", null);
	}

	public Response getDistChnlList() {
		Vector distChnl = this.applicationPersistance.getDistChnlList();
		return (distChnl != null && !distChnl.isEmpty()) ? new Response(true, "", distChnl) : new Response(false, "", null);
	}

	/**
	 * The division and channel filtering happens in persistence; this method only applies the
	 * Response convention.
	 */
	public Response getCustomerList(String productDivisionId, String distributionChannelId) {
		Vector customerList = this.applicationPersistance.getCustomerList(productDivisionId,distributionChannelId);
		return (customerList != null && !customerList.isEmpty()) ? new Response(true, "", customerList) : new Response(false, "",
				null);
	}
	
	/**
	 * Same as getCustomerList with two arguments, but limited by persistence to customers of the
	 * current beat.
	 */
	public Response getCustomerListForCurrentBeat(String productDivisionId, String distributionChannelId) {
		Vector customerList = this.applicationPersistance.getCustomerListForCurrentBeat(productDivisionId,distributionChannelId);
		return (customerList != null && !customerList.isEmpty()) ? new Response(true, "", customerList) : new Response(false, "",
				null);
	}

	/**
	 * Logs the raw vector before wrapping it; a null list prints as "null" and gives a failed
	 * Response.
	 */
	public Response getProductCategoryList(String productDivisionId) {
		Vector productCategoryList = this.applicationPersistance.getProductCategoryList(productDivisionId);
		System.out.println("AppFacde getProductCategoryList productCategoryList "+productCategoryList);
		return (productCategoryList != null && !productCategoryList.isEmpty()) ? new Response(true, "", productCategoryList): new Response(false, "",null);
	}

	/**
	 * Bank codes from persistence, wrapped with the usual empty-means-failure rule.
	 */
	public Response getBankCode() {
		Vector productCategoryList = this.applicationPersistance.getBankCode();
		return (productCategoryList != null && !productCategoryList.isEmpty()) ? new Response(true, "", productCategoryList): new Response(false, "",null);
	}

	public Response getWareHouseList() {
		Vector warehouse = this.applicationPersistance.getWareHouseList();
		return (warehouse != null && !warehouse.isEmpty()) ? new Response(true, "", warehouse) : new Response(false, "", null);
	}

	/**
	 * Stores the given beat data for the customer code; the outcome is not reported back.
	 */
	public void updateBeat(String data, String custCode) {
		this.applicationPersistance.updateBeat(data, custCode);
	}

	public Response getIssueList() {
		Vector issueList = this.applicationPersistance.getIssueList();
		return (issueList != null && !issueList.isEmpty()) ? new Response(true, "", issueList) : new Response(false, "", null);
	}

	public Response getReportTypeList() {
		Vector reportTypeList = this.applicationPersistance.getReportTypeList();
		return (reportTypeList != null && !reportTypeList.isEmpty()) ? new Response(true, "", reportTypeList) : new Response(
				false, "", null);
	}
	
	public Response getCompetitorList() {
		Vector issueList = this.applicationPersistance.getCompetitorList();
		return (issueList != null && !issueList.isEmpty()) ? new Response(true, "", issueList) : new Response(false, "", null);
	}
	/**
	 * Descriptions are looked up in persistence by the competitor value passed in.
	 */
	public Response getCompetitorDescriptionList(String competitor) {
		Vector issueList = this.applicationPersistance.getCompetitorDescriptionList(competitor);
		return (issueList != null && !issueList.isEmpty()) ? new Response(true, "", issueList) : new Response(false, "", null);
	}

	/**
	 * Warehouses are narrowed in persistence by the customer name.
	 */
	public Response getWareHouseListBasedOnCustomerSelected(String customerName) {
		Vector warehouse = this.applicationPersistance.getWareHouseListBasedOnCustomerSelected(customerName);
		return (warehouse != null && !warehouse.isEmpty()) ? new Response(true, "", warehouse) : new Response(false, "", null);
	}

	/**
	 * The list comes from persistence by category id, division, channel and the channel-filter
	 * flag. productCategoryCode and salesOrderType only decide whether the list is then vetoed.
	 * salesOrderType must be non-null whenever the category code is one of the six known codes,
	 * since equals is called on it.
	 */
	public Response getProductsList(String productCategoryId, String productCategoryCode, String salesOrderType,
			String productDivisionId, String distributionChannelId, boolean filterBasedOnDistChanlId) {
		Vector productsList = this.applicationPersistance.getProductsList(productCategoryId,productDivisionId,distributionChannelId,filterBasedOnDistChanlId);
		
		// The filter step below runs only for the six codes in hasProductCategory; any other code
		// returns the persistence list as is.
		boolean hasProdcat = hasProductCategory(productCategoryCode);

		if (hasProdcat) {
			// Trace for type ZE1: if the mode-5 result is empty, the list is dropped. Otherwise
			// control reaches the else-if, so a ZE1 list must also give a non-empty mode-8 result.
			// Any other type is checked against mode 8 alone. The filtered vector is never
			// returned; on success the caller gets the full persistence list.
			if (salesOrderType.equals(FIELD_SALES_ORDER_TYPE_ZE1)
					&& this.filterImpl.filter(productsList, (short) 5, SEARCH_ENDWITHCHARACTER).isEmpty()) {
				productsList = null;
			} else if (this.filterImpl.filter(productsList, (short) 8, SEARCH_ENDWITHCHARACTER).isEmpty()) {
				productsList = null;
			}
		}
		// A vetoed list was set to null above, so it ends here as a failed Response.
		return (productsList != null && !productsList.isEmpty()) ? new Response(true, "", productsList) : new Response(false, "", null);
	}

	/**
	 * Rebuilds the six-code vector on every call and compares by String.equals, so the match is
	 * exact and case-sensitive. "AGMM" gives true, "agmm" gives false, and a null argument gives
	 * false because no code equals null.
	 */
	public boolean hasProductCategory(String productCat) {
		boolean hasProdcat = false;
		Vector prodCatVec = new Vector();
		prodCatVec.addElement(PRODUCTCATAGORY_AGDE);
		prodCatVec.addElement(PRODUCTCATAGORY_AGDEI);
		prodCatVec.addElement(PRODUCTCATAGORY_AGEM);
		prodCatVec.addElement(PRODUCTCATAGORY_AGMB);
		prodCatVec.addElement(PRODUCTCATAGORY_AGMM);
		prodCatVec.addElement(PRODUCTCATAGORY_AGSP);
		
		for(int i =0 ;i<prodCatVec.size();i++)
		{
			if(prodCatVec.elementAt(i).equals(productCat))
			{
				hasProdcat =true;
				break;
			}
		}
		return hasProdcat;
	}
	/**
	 * Divisions available for sales order type ZE1, as chosen by persistence.
	 */
	public Response getProdDivListForSalesOrderTypeZE1() {
		Vector prodDiv = this.applicationPersistance.getProdDivListForSalesOrderTypeZE1();
		return (prodDiv != null && !prodDiv.isEmpty()) ? new Response(true, "", prodDiv) : new Response(false, "", null);
	}

	/**
	 * Returns null rather than a Response, so callers of this overload must check for null before
	 * calling isSuccess.
	 */
	public Response getCompetitorDescriptionList() {
		return null;
	}
	/**
	 * Subtypes for incomplete visits, wrapped with the usual rule.
	 */
	public Response getIncompleteVisitSubTypeList() {
		Vector issueList = this.applicationPersistance.getIncompleteVisitSubTypeList();
		return (issueList != null && !issueList.isEmpty()) ? new Response(true, "", issueList) : new Response(false, "", null);
	}
	
	/**
	 * Reads the persistence list that getCompetitorDescriptionList also reads, keyed by the
	 * argument, and applies the same empty-means-failure rule.
	 */
	public Response getIncompleteVisitDescriptionList(String competitor) {
		Vector issueList = this.applicationPersistance.getCompetitorDescriptionList(competitor);
		return (issueList != null && !issueList.isEmpty()) ? new Response(true, "", issueList) : new Response(false, "", null);
	}
	
	/**
	 * Unfiltered customer list; the overloads taking division and channel narrow it in
	 * persistence.
	 */
	public Response getCustomerList() {
		Vector customerList = this.applicationPersistance.getCustomerList();
		return (customerList != null && !customerList.isEmpty()) ? new Response(true, "", customerList)
				: new Response(false, "", null);
	}

	/**
	 * Customers of the current beat without division or channel filtering.
	 */
	public Response getCustomerListForCurrentBeat() {
		Vector customerList = this.applicationPersistance.getCustomerListForCurrentBeat();
		return (customerList != null && !customerList.isEmpty()) ? new Response(true, "", customerList)
				: new Response(false, "", null);
	}

	/**
	 * Full territory list from persistence; the println only traces the call.
	 */
	public Response getTerritoryList() {
		System.out.println("in application facade territory list");
		Vector territoryList = this.applicationPersistance.getTerritoryList();
		return (territoryList != null && !territoryList.isEmpty()) ? new Response(true, "", territoryList) : new Response(false, "", null);
	}
	
	/**
	 * Leaf territories as defined by persistence; the println only traces the call.
	 */
	public Response getLeafTerritoryList() {
		System.out.println("in application facade getLeafTerritoryList list");
		Vector leafTerritoryList = this.applicationPersistance.getLeafTerritoryList();
		return (leafTerritoryList != null && !leafTerritoryList.isEmpty()) ? new Response(true, "", leafTerritoryList) : new Response(false, "", null);
	}
	
	public Response getTerritoryCustomerList() {
		Vector territoryCustomerList = this.applicationPersistance.getTerritoryCustomerList();
		return (territoryCustomerList != null && !territoryCustomerList.isEmpty()) ? new Response(true, "", territoryCustomerList) : new Response(false, "", null);
	}

	/**
	 * Customers of one territory, selected by persistence from the id given.
	 */
	public Response getTerritoryCustomerList(String territoryId) {
		Vector territoryCustomerList = this.applicationPersistance.getTerritoryCustomerList(territoryId);
		return (territoryCustomerList != null && !territoryCustomerList.isEmpty()) ? new Response(true, "", territoryCustomerList) : new Response(false, "", null);
	}
	
	/**
	 * Returns the persistence beat list in stored order, without the date and priority ordering
	 * that getBeatList applies.
	 */
	public Response getDealerList() {
		Vector dealerList = this.applicationPersistance.getBeatList();
		return (dealerList != null && !dealerList.isEmpty()) ? new Response(true, "", dealerList) : new Response(false, "", null);
	}

	public Response getCompetitorActivityCategoryList() {
		Vector activityCategoryList = this.applicationPersistance.getCompetitorActivityCategoryList();
		return (activityCategoryList != null && !activityCategoryList.isEmpty()) ? new Response(true, "", activityCategoryList)
				: new Response(false, "", null);
	}

	public Response getFeedbackCategoryList() {
		Vector feedbackCategoryList = this.applicationPersistance.getFeedbackCategoryList();
		return (feedbackCategoryList != null && !feedbackCategoryList.isEmpty()) ? new Response(true, "", feedbackCategoryList): new Response(false, "", null);
	}

	public Response getVisitType() {
		Vector visitType = this.applicationPersistance.getVisitType();
		return (visitType != null && !visitType.isEmpty()) ? new Response(true, "", visitType) : new Response(false, "", null);
	}

	public Response getCompetitorNames() {
		Vector competitorNames = this.applicationPersistance.getCompetitorNames();
		return (competitorNames != null && !competitorNames.isEmpty()) ? new Response(true, "", competitorNames) : new Response(false,
				"", null);
	}

	public Response getModeOfTransport() {
		Vector modeOfTransports = this.applicationPersistance.getModeOfTransports();
		return (modeOfTransports != null && !modeOfTransports.isEmpty()) ? new Response(true, "", modeOfTransports) : new Response(
				false, "", null);
	}

	public Response getUnitsOfMeasurement() {
		Vector unitsOfMeasurement = this.applicationPersistance.getUnitsOfMeasurement();
		System.out.println("Inside Get units Of measurement");
		return (unitsOfMeasurement != null && !unitsOfMeasurement.isEmpty()) ? new Response(true, "", unitsOfMeasurement)
				: new Response(false, "", null);
	}

	/**
	 * Success needs a non-null, non-empty customer string; an empty string is treated like a
	 * missing customer.
	 */
	public Response getCustomer(String customerCode) {
		String customer = this.applicationPersistance.getCustomer(customerCode);
		System.out.println("Inside Get Customer code");
		return (customer != null && !customer.equals("")) ? new Response(true, "", customer) : new Response(false, "", null);
	}

	/**
	 * Products of one category as persistence returns them.
	 */
	public Response getProductsList(String productCateroryId) {
		Vector products = this.applicationPersistance.getProductsList(productCateroryId);
		System.out.println("Inside Get getProductsList");
		return (products != null && !products.isEmpty()) ? new Response(true, "", products) : new Response(false, "", null);
	}

	/**
	 * Builds the divisions a customer may use. All divisions are loaded, then the product-division
	 * config decides. When its stype is exactly "intersection", only divisions whose trimmed id
	 * appears in the beat record's pdl array are kept. Example: pdl [{"id":"10"},{"id":"20"}] and
	 * division ids 10, 20, 30 give divisions 10 and 20. Any other stype returns every division.
	 */
	public Response getProdDivList(String customerId) {
		Vector prodDivList = this.applicationPersistance.getProdDivList();
		Vector prodDivCustList = new Vector();
		String customer = this.applicationPersistance.getBeat(customerId);
		String productDivConfid = this.applicationPersistance.getProductDivisionConfig();
		// The shared parser now holds the config, so the two getValue calls below read the
		// config's stype.
		jsonParser.setJson(productDivConfid);
		// For Product division - All/Instersection - Condition
		if (jsonParser.getValue(FIELD_TRANSACTION_SUBTYPE) != null
				&& jsonParser.getValue(FIELD_TRANSACTION_SUBTYPE).equals("intersection")) {
			try {
				JSONObject jsonObject = new JSONObject(customer);
				JSONParser jsonParser = JSONParser.getInstance();
				// A JSONException here or in the loop is printed. prodDivCustList keeps whatever
				// matched before it, and that partial list decides the Response.
				JSONArray jsonArray = jsonObject.getJSONArray(FIELD_PRODUCT_DIV_LIST);

				for (int i = 0; i < prodDivList.size(); i++) {
					// Loads division i so that getValue(FIELD_ID) in the inner loop compares
					// against this division's id.
					jsonParser.setJson(prodDivList.elementAt(i).toString());
					for (int j = 0; j < jsonArray.length(); j++) {
						// The inner loop has no break, so a pdl array listing the same id twice
						// adds the division twice.
						if (((JSONObject) jsonArray.get(j)).get(FIELD_ID).toString().trim()
								.equals(jsonParser.getValue(FIELD_ID).trim())) {
							prodDivCustList.addElement(prodDivList.elementAt(i));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs after the intersection whether or not it failed, asking the VM to collect
				// the parsed objects.
				System.gc();
			}
		} else {
			// Returns the vector obtained from persistence, not a copy.
			prodDivCustList = prodDivList;
		}
		return (prodDivCustList != null && !prodDivCustList.isEmpty()) ? new Response(true, "", prodDivCustList) : new Response(false,
				"", null);

	}

	/**
	 * Beat record for a customer code; an empty string counts as not found.
	 */
	public Response getBeat(String customerCode) {
		String customer = this.applicationPersistance.getBeat(customerCode);
		System.out.println("Inside Get Customer code");
		return (customer != null && !customer.equals("")) ? new Response(true, "", customer) : new Response(false, "", null);
	}
	
	/**
	 * Constant false: no synchronisation state is tracked in this class.
	 */
	public boolean isSyncCompleted() {
		return false;
	}

	/**
	 * Orders beats in place by visit date ascending, then priority ascending. Each position i is
	 * compared with every later j and the two are swapped when i is later, or has the same date
	 * and a higher priority. Example: A{vd:200} and B{vd:100} gives B, A. Equal dates with
	 * priorities 3 and 1 put priority 1 first.
	 */
	public Response getBeatList() {
		Response response;
		try {
			Vector beatList = this.applicationPersistance.getBeatList();
			System.out.println(" beatList " + beatList.size());
			if (beatList.size() > 0) {
				for (int i = 0; i < beatList.size(); i++) {
					for (int j = i + 1; j < beatList.size(); j++) {
						// Element i is re-read on every j, so after a swap later comparisons use
						// the new occupant of position i. This is what makes the exchange sort
						// settle the smallest beat at i.
						String beat1 = beatList.elementAt(i).toString();
						System.out.println("beat1" + beat1);
						this.jsonParser.setJson(beat1);
						// Only the first beat of a pair defaults missing fields to 0. The second
						// beat's vd and priority go straight to parseLong and parseInt.
						long beat1VisitDate = 0L;
						int priority1 = 0;
						if (this.jsonParser.getValue(FIELD_VISIT_DATE) != null) {
							beat1VisitDate = Long.parseLong(this.jsonParser.getValue(FIELD_VISIT_DATE));
						}
						if (this.jsonParser.getValue(FIELD_PRIORITY) != null) {
							priority1 = Integer.parseInt(this.jsonParser.getValue(FIELD_PRIORITY));
						}
						String beat2 = beatList.elementAt(j).toString();
						this.jsonParser.setJson(beat2);
						System.out.println("FIELD_VISIT_DATE" + this.jsonParser.getValue(FIELD_VISIT_DATE));
						System.out.println("FIELD_PRIORITY" + this.jsonParser.getValue(FIELD_PRIORITY));
						// A missing or non-numeric vd or priority raises NumberFormatException.
						// The catch below then turns the whole call into a failed Response.
						long beat2VisitDate = Long.parseLong(this.jsonParser.getValue(FIELD_VISIT_DATE));
						int priority2 = Integer.parseInt(this.jsonParser.getValue(FIELD_PRIORITY));
						if (beat1VisitDate > beat2VisitDate) {
							beatList.setElementAt(beat2, i);
							beatList.setElementAt(beat1, j);
						}
						if ((beat1VisitDate == beat2VisitDate) && (priority1 > priority2)) {
							beatList.setElementAt(beat2, i);
							beatList.setElementAt(beat1, j);
						}
					}
				}
			}
			// A swap does not change the size, so success depends only on the list being
			// non-empty.
			response = (beatList != null && !beatList.isEmpty()) ? new Response(true, "", beatList) : new Response(false, "", null);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			response = new Response(false, "", null);
		}
		return response;
	}

	/**
	 * Uses the same ordering as getBeatList but parses each record into its own JSONObject instead
	 * of the shared parser. A JSONException on a pair is printed and only that pair is left
	 * unswapped; sorting then continues with the next j. A NumberFormatException still fails the
	 * whole call.
	 */
	public Response getItenaryList() {
		Response response;
		try {
			Vector beatList = this.applicationPersistance.getBeatList();
			System.out.println(" beatList " + beatList.size());
			if (beatList.size() > 0) {
				for (int i = 0; i < beatList.size(); i++) {
					for (int j = i + 1; j < beatList.size(); j++) {
						String beat1 = beatList.elementAt(i).toString();
						System.out.println("beat1" + beat1);
						try {
						JSONObject beat1Json = new JSONObject(beat1);
						long beat1VisitDate = 0L;
						int priority1 = 0;
						if (beat1Json.get(FIELD_VISIT_DATE) != null) {
							beat1VisitDate = Long.parseLong(beat1Json.get(FIELD_VISIT_DATE).toString());
						}
						if (beat1Json.get(FIELD_PRIORITY) != null) {
							priority1 = Integer.parseInt(beat1Json.get(FIELD_PRIORITY).toString());
						}
						String beat2 = beatList.elementAt(j).toString();
						JSONObject beat2Json = new JSONObject(beat2);
						System.out.println("FIELD_VISIT_DATE" + beat2Json.get(FIELD_VISIT_DATE));
						System.out.println("FIELD_PRIORITY" + beat2Json.get(FIELD_PRIORITY));
						long beat2VisitDate = Long.parseLong(beat2Json.get(FIELD_VISIT_DATE).toString());
						int priority2 = Integer.parseInt(beat2Json.get(FIELD_PRIORITY).toString());
						if (beat1VisitDate > beat2VisitDate) {
							beatList.setElementAt(beat2, i);
							beatList.setElementAt(beat1, j);
						}
						if ((beat1VisitDate == beat2VisitDate) && (priority1 > priority2)) {
							beatList.setElementAt(beat2, i);
							beatList.setElementAt(beat1, j);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
					}
				}
			}
			response = (beatList != null && !beatList.isEmpty()) ? new Response(true, "", beatList) : new Response(false, "", null);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			response = new Response(false, "", null);
		}
		return response;
	}

	/**
	 * Products by category and division, both resolved in persistence.
	 */
	public Response getProductsList(String productCategoryId, String productDivisionId) {
		Vector products = this.applicationPersistance.getProductsList(productCategoryId, productDivisionId);
		System.out.println("AppFacade Inside Get getProductsList");
		return (products != null && !products.isEmpty()) ? new Response(true, "", products) : new Response(false, "", null);
	}

	/**
	 * Keeps the products of a category and division whose territoryAndGrade array has an entry
	 * equal to territoryId, ignoring case. Example: territoryId "t1" keeps a product with
	 * ["T1","T2"]. Products without that key are skipped. A null or empty territoryId keeps
	 * nothing, yet still returns success with an empty vector when products existed.
	 */
	public Response getProductsList(String productCategoryId, String productDivisionId, String territoryId) {
		System.out.println("AppFacade Inside Get getProductsList " + productCategoryId + " div " + productDivisionId
				+ " ter " +  territoryId);
		Vector products = this.applicationPersistance.getProductsList(productCategoryId, productDivisionId);
		Vector newProducts = null;
		System.out.println("AppFacade Inside Get getProductsList " + (products != null ? products.size() : 0));
		if (products != null) {
			try {
				// A null or empty persistence result skips the loop and reaches the failed
				// Response with null data.
				if (!products.isEmpty() && (products.size() != 0)) {
					newProducts = new Vector();
					for (int i = 0; i < products.size(); i++) {
						System.out.println(" "  + products.elementAt(i));
						JSONObject jsonObject =  new JSONObject(products.elementAt(i).toString());
						if(jsonObject.has("territoryAndGrade"))
						{
						JSONArray jsonArray = jsonObject.getJSONArray("territoryAndGrade");
						for (int j = 0; j < jsonArray.length(); j++) {
							String productTerritoryId =  jsonArray.getString(j);
							System.out.println(" " );
							
							if (((territoryId != null) && (!territoryId.equals("")))
									&& (territoryId.equalsIgnoreCase(productTerritoryId))) {
								newProducts.addElement(products.elementAt(i));
								// Stops after the first matching territory so that a product is
								// added only once.
								break;
							}
						}
						}
					}
					
					System.out.println(" appFacade getProductsList " + newProducts.size());
					return new Response(true, "", newProducts);
				}
			} catch (JSONException e) {
				System.out.println("ApplicationFacade getProductsList(String productCategoryId, String productDivisionId, String territoryId) :" +  e);
			}
			
		}
		return new Response(false, "", newProducts);
	}
	
	/**
	 * Issue categories are returned only when the list is non-empty.
	 */
	public Response getIssueCategory() {
		System.out.println("application facade  getIssueCategory::");
		Vector issueCatergory = this.applicationPersistance.getIssueCategory();
		System.out.println("application facade  getIssueCategory:: " + issueCatergory.size());
		return (!issueCatergory.isEmpty()) ? new Response(true, "", issueCatergory) : new Response(false, "", null);
	}
	
	/**
	 * Loads every subcategory and keeps those whose issueCategory value equals issueCategoryId,
	 * stored as strings. issueCategoryId must be non-null because equals is called on it. Unlike
	 * getIssueSubCategoryAndroid, the filtering is done here, not in persistence.
	 */
	public Response getIssueSubCategory(String issueCategoryId) {
		Vector vectorIssueSubCatergory = this.applicationPersistance.getIssueSubCategory();
		Vector vectorFilteredIssueSubCatergory = new Vector();
		Response response;
		System.out.println("application facade  issueCategoryId::" + issueCategoryId);
		for (int i = 0; i < vectorIssueSubCatergory.size(); i++) {
			jsonParser.setJson(vectorIssueSubCatergory.elementAt(i).toString());
			if (issueCategoryId.equals(jsonParser.getValue("issueCategory"))) {
				System.out.println("application facade  ID match::" + issueCategoryId);
				vectorFilteredIssueSubCatergory.addElement(vectorIssueSubCatergory.elementAt(i).toString());
			}
		}
		if (!vectorFilteredIssueSubCatergory.isEmpty()) {
			response = new Response(true, "", vectorFilteredIssueSubCatergory);
		} else {
			response = new Response(false, "", null);
		}
		return response;
	}

	/**
	 * Passes the category id to persistence, which returns only its subcategories.
	 */
	public Response getIssueSubCategoryAndroid(String issueCategoryId) {
		Vector vectorIssueSubCatergory = this.applicationPersistance.getIssueSubCategory(issueCategoryId);
		System.out.println("application facade  vectorIssueSubCatergory size ::" + vectorIssueSubCatergory.size());
		return (!vectorIssueSubCatergory.isEmpty()) ? new Response(true, "", vectorIssueSubCatergory) : new Response(false, "",
				null);
	}

	/**
	 * Returns the persistence vector directly, without a Response wrapper.
	 */
	public Vector getTerritoryLocation(String territoryID) {
		return this.applicationPersistance.getTerritoryLocation(territoryID);
	}
	
	/**
	 * Extracts each record's name and drops values that StringUtil.isValid rejects. The result can
	 * be shorter than the input, so its positions need not line up with the source records.
	 */
	public Vector getIssueNameDisplayList(Vector issueCatergory) {
		Vector displayNames = new Vector();
		for (int i = 0; i < issueCatergory.size(); i++) {
			this.jsonParser.setJson(issueCatergory.elementAt(i).toString());
			String name = this.jsonParser.getValue("name");
			if (StringUtil.isValid(name)) {
				displayNames.addElement(name);
			}
		}
		return displayNames;
	}

	/**
	 * Case-insensitive substring search on the field named by searchCriteria. Example: searching
	 * "ram" on a field holding "Sriram Traders" keeps that record. Matching records are copied out
	 * as strings.
	 */
	public Vector getSearchedCustomerList(String searchString, String searchCriteria, Vector customerVector) {
		Vector searchedVector = new Vector();
		for (int i = 0; i < customerVector.size(); i++) {
			this.jsonParser.setJson(customerVector.elementAt(i).toString());
			String toBeCompared = this.jsonParser.getValue(searchCriteria).toLowerCase();
			if (toBeCompared.contains(searchString.toLowerCase())) {
				searchedVector.addElement(customerVector.elementAt(i).toString());
			}
		}
		return searchedVector;
	}
	
	/**
	 * Search done entirely in persistence; isBeatSearch is passed along to pick the data set
	 * there.
	 */
	public Vector getSearchedCustomerList(String searchString, String searchCriteria, boolean isBeatSearch) {
		return this.applicationPersistance.searchCustomerList(searchString, searchCriteria, isBeatSearch);
	}

	/**
	 * Same extraction as getIssueNameDisplayList with a caller-chosen key, including skipping
	 * invalid values, so positions may not match the input.
	 */
	public Vector getNameDisplayList(Vector data, String getByKey) {
		Vector displayNames = new Vector();
		for (int i = 0; i < data.size(); i++) {
			this.jsonParser.setJson(data.elementAt(i).toString());
			String name = this.jsonParser.getValue(getByKey);
			if (StringUtil.isValid(name)) {
				displayNames.addElement(name);
			}
		}
		return displayNames;
	}

	/**
	 * Deletes the data of every table name that getAllTableListsV reports, one deleteDB call per
	 * name.
	 */
	public void clearOfflineDataBase() {
		Vector dbTableV = getAllTableListsV();
		for (int i = 0; i < dbTableV.size(); i++) {
			this.applicationPersistance.deleteDB(dbTableV.elementAt(i).toString());
		}
	}

	public Vector getAllTableListsV() {
		return this.applicationPersistance.getTableLists();
	}

	/**
	 * Success requires a non-empty string from persistence for the given criteria and value.
	 */
	public Response getCustomerDetailsFor(String criteria, String value) {
		String customerDetails = this.applicationPersistance.getCustomerDetailsFor(criteria, value);
		return (!customerDetails.equals("")) ? new Response(true, "", customerDetails) : new Response(false, "", null);
	}

	/**
	 * Returns the customer's divisions in pdl order, each division at most once because of the
	 * contains check. Example: pdl ids 20 then 10 give [div20, div10]. A pdl value rejected by
	 * StringUtil.isValid returns every division. An invalid customer record gives success with an
	 * empty vector, and any exception gives failure carrying its message.
	 */
	public Response getCustomerProductDivisionList(String customerCode) {
		String customerDetails = this.applicationPersistance.getCustomer(customerCode);
		Vector productDivList = this.applicationPersistance.getProdDivList();
		Vector outputV = new Vector();
		System.out.println("customer:" + customerDetails);
		try {
			if (StringUtil.isValid(customerDetails)) {
				this.jsonParser.setJson(customerDetails);
				Vector pdl = this.jsonParser.getArray("pdl");
				if (!StringUtil.isValid(pdl)) {
					return new Response(true, "", productDivList);
				}
				for (int i = 0; i < pdl.size(); i++) {
					// The parser is reloaded with pdl entry i before reading its id. The inner
					// loop then replaces it with each division in turn, so pd must be read first.
					this.jsonParser.setJson(pdl.elementAt(i).toString());
					String pd = this.jsonParser.getValue("id");
					for (int j = 0; j < productDivList.size(); j++) {
						this.jsonParser.setJson(productDivList.elementAt(j).toString());
						if ((pd.equals(this.jsonParser.getValue("id")))
								&& (!outputV.contains(productDivList.elementAt(j)))) {
							outputV.addElement(productDivList.elementAt(j));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Response(false, e.getMessage(), null);
		}
		return new Response(true, "", outputV);
	}
	
	/**
	 * Competitors are returned only when the list is non-empty.
	 */
	public Response getCompetitors() {
		Vector vectorCompetitors = this.applicationPersistance.getCompetitors();
		System.out.println("application facade  vectorIssueSubCatergory size ::" + vectorCompetitors.size());

		return (!vectorCompetitors.isEmpty()) ? new Response(true, "", vectorCompetitors) : new Response(false, "",
				null);
	}
	
	/**
	 * For ttype "issueStatus", removes the first entry whose stype equals "resolved", ignoring
	 * case; the break means later such entries stay. The removal changes the persistence vector in
	 * place. Other ttype values are returned unfiltered.
	 */
	public Response getSelectionList(String ttypeValue) {
		Vector selectionListV = this.applicationPersistance.getSelectionList(ttypeValue);
		Response response;
		 if (!selectionListV.isEmpty()) {
		 if(ttypeValue.equals("issueStatus"))
			{
		 for (int i = 0; i < selectionListV.size(); i++) {
			 jsonParser.setJson(selectionListV.elementAt(i).toString());
				if(jsonParser.getValue(FIELD_TRANSACTION_SUBTYPE).equalsIgnoreCase("resolved"))
				{
					selectionListV.removeElementAt(i);
					break;
				}
			}
			}
			response = new Response(true, "", selectionListV);
		} else {
			response = new Response(false, "", null);
		}
		return response;
	}

	/**
	 * Converts the persistence boolean into a Response with no data.
	 */
	public Response saveData(String entity, String dataToSave) {
		boolean isSaved = this.applicationPersistance.saveData(entity, dataToSave);
		return isSaved ? new Response(true, "", null) : new Response(false, "", null);
	}

	public Response getAllCustomers() {
		Vector customersVector = this.applicationPersistance.getAllCustomers();
		return (customersVector != null && !customersVector.isEmpty()) ? new Response(true, "", customersVector) : new Response(false,
				"", null);
	}

	/**
	 * Copies the customer record into a new beat entry with priority 1, visited flag "T", a visit
	 * date for now and the isFromCustomer flag, then stores it through persistence. Nothing
	 * happens when the customer is not found, and the method returns null in every case.
	 */
	public Response customerMoveToBeat(String customerId) {
		Response response = this.getCustomerDetailsFor("customerId", customerId);
		if (response.isSuccess()) {
			System.out.println("AppFacade customerMoveToBeat " + response.getData());
			try {
				JSONObject customerObject = new JSONObject(response.getData().toString());
				customerObject.put(FIELD_PRIORITY, 1);
				Date date = new Date();
				// The beat id is "C" followed by the current time in milliseconds, so calls made
				// in different milliseconds get different ids.
				customerObject.put("beatId", "C"+ date.getTime());
				customerObject.put("isVisited", "T");
				customerObject.put(FIELD_VISIT_DATE, StringUtil.dateToString(date.getTime()));
				customerObject.put("isFromCustomer", "T");
				this.applicationPersistance.addCustomerToBeat(customerObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Lists a customer's secondary-sales products. Products come from the category and division in
	 * the customer's territory. When the customer's volume data holds competitor records for that
	 * category and division, only products whose id matches a record's competitor id are kept.
	 * Otherwise all territory products are kept.
	 */
	public Response getProductForSecondarySales(String productCategoryId, String productDivisionId, String customerId) {
		Vector competitorsList = new Vector();
		Vector productsList = new Vector();
		JSONObject selectedCustomerJson = new JSONObject();
		ICustomerVolume customerVolume = DefaultCustomerVolume.getInstance();
		new DefaultCustomerVolume.DefaultCompetitor();
		DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo customerVolumeProduct;
		Response response = this.getCustomerDetailsFor("customerId", customerId);
		if (response.isSuccess()) {
			try {
				selectedCustomerJson = new JSONObject(response.getData().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A customer record without territoryId raises JSONException, which gives a failed
		// Response and leaves competitorsList empty.
		try {
			response = this.getProductsList(productCategoryId, productDivisionId,
					selectedCustomerJson.getString(FIELD_TERRITORY_ID));
		} catch (JSONException e) {
			e.printStackTrace();
			response = new Response(false, "", null);
		}
		if (response.isSuccess()) {
			competitorsList = (Vector) response.getData();
		}
		try {
			customerVolume.init(selectedCustomerJson.getJSONObject("customerVolume"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICustomerVolume.ICompetitorsJson competitorsJson = customerVolume.getCompetitor(productCategoryId, productDivisionId);
		if (competitorsJson != null) {
			if (competitorsJson.getRecordLength() > 0) {
				JSONArray competitorJsonArray = (JSONArray) competitorsJson.getRecords();
				for (int i = 0; i < competitorsList.size(); i++) {
					jsonParser.setJson(competitorsList.elementAt(i).toString());
					for (int j = 0; j < competitorJsonArray.length(); j++) {
						try {
							customerVolumeProduct = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(
									competitorJsonArray.getJSONObject(j));
							// There is no break, so a product matching several competitor records
							// is added once per match.
							if (jsonParser.getValue("id").equals(
									customerVolumeProduct
											.getCompetitorId())) {
								productsList.addElement(competitorsList.elementAt(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				productsList = competitorsList;
			}
		} else {
			productsList = competitorsList;
		}
		// Both branches report success; an empty result carries null data instead of failing.
		return (productsList != null && !productsList.isEmpty()) ? new Response(true, "", productsList) : new Response(true, "",
				null);
	}

	/**
	 * Marks the beat found by customer id as visited and saves it. A record that cannot be parsed
	 * is printed and left unchanged.
	 */
	public void setBeatCustomerVisited(String customerId) {
		try {
			JSONObject selectedBeatJson = new JSONObject(this.applicationPersistance.getBeatByCustomerId(customerId));
			selectedBeatJson.put("isVisited", "T");
			boolean isSaved = this.applicationPersistance.saveBeat(selectedBeatJson.toString());
			System.out.println("finish is data saved " + isSaved);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the beat by id and skips null or empty records before marking it visited and saving.
	 */
	public void setBeatVisited(String beatId) {
		try {
			if (!(this.applicationPersistance.getBeatById(beatId) == null)) {
				if (!this.applicationPersistance.getBeatById(beatId).equals("")) {
					JSONObject selectedBeatJson = new JSONObject(this.applicationPersistance.getBeatById(beatId));
					selectedBeatJson.put("isVisited", "T");
					boolean isSaved = this.applicationPersistance.saveBeat(selectedBeatJson.toString());
					System.out.println("finish is data saved " + isSaved);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the record has isVisited exactly "T". Any exception, including an unparsable
	 * record, gives false.
	 */
	public boolean isBeatVisited(String beatId) {
		try {
			JSONObject selectedCustomerJson = new JSONObject(this.applicationPersistance.getBeatById(beatId));
			if ((selectedCustomerJson.has("isVisited"))
					&& (selectedCustomerJson.getString("isVisited").equals("T"))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Applies the territory match of the three-argument getProductsList to the products of every
	 * category. Here every product must have territoryAndGrade, since getJSONArray throws
	 * JSONException when it is missing.
	 */
	public Response getALLProductsListByTerritory(String territoryId) {
		Response response = getALLProducts();
		Vector products = null;
		if (response.isSuccess()) {
			products = (Vector) response.getData();
		}
		Vector newProducts = null;
		if (products != null) {
			try {
				if (!products.isEmpty() && (products.size() != 0)) {
					newProducts = new Vector();
					for (int i = 0; i < products.size(); i++) {
						JSONObject jsonObject = new JSONObject(products.elementAt(i)
								.toString());
						JSONArray jsonArray = jsonObject.getJSONArray("territoryAndGrade");
						for (int j = 0; j < jsonArray.length(); j++) {
							String productTerritoryId =  jsonArray.getString(j);
							
							if (((territoryId != null) && (!territoryId.equals(""))) && (territoryId.equalsIgnoreCase(productTerritoryId))){
								newProducts.addElement(products.elementAt(i));
								break;
							}
						}
					}
					// Normal completion always succeeds, even with no matches.
					return new Response(true, "", newProducts);
				}

			} catch (JSONException e) {
				System.out.println("ApplicationFacade getProductsList(String productCategoryId, String productDivisionId, String territoryId) :" +  e);
	
			}
		}
		return (newProducts != null && !newProducts.isEmpty()) ? new Response(true, "", newProducts) : new Response(false, "", null);
	}
	
	/**
	 * Concatenates the product lists of all categories in category order, looking each category up
	 * by its id. A category record without an id raises JSONException, which fails the whole call.
	 */
	public Response getALLProducts() {
		try {
			JSONParser jsonParser = JSONParser.getInstance();
			Vector products = new Vector();
			Vector competitors = new Vector();
			Vector productCategoryList = this.applicationPersistance.getProductCategoryList();
			System.out.println("getALLProducts productCategoryList???"+productCategoryList.toString());
			
			for (int i = 0; i < productCategoryList.size(); i++) {
				jsonParser.setJson(productCategoryList.elementAt(i).toString());
				JSONObject obj =  new JSONObject(productCategoryList.elementAt(i).toString());
				
				 competitors = this.applicationPersistance.getProductsList(obj.getString("id"));
				for (int j = 0; j < competitors.size(); j++) {
					products.addElement(competitors.elementAt(j));
				}
			}
			return (products != null && !products.isEmpty()) ? new Response(true, "", products)
					: new Response(false, "", null);

		} catch (JSONException e) {
			e.printStackTrace();
			return new Response(false, "", null);
		}
	}

	public Response getSearchedCustomerList(String customerStr) {
		Vector customersVector = this.applicationPersistance.getSearchedCustomerList(customerStr);
		return (customersVector != null && !customersVector.isEmpty()) ? new Response(true, "", customersVector) : new Response(false,
				"", null);
	}
	/**
	 * Each element of productDivisionIdVec is a JSON division record whose id selects products.
	 * The merged list is then narrowed by territory.
	 */
	public Response getProductsList(String productCategoryId, Vector productDivisionIdVec, String territoryId) {
		System.out.println("AppFacade Inside Get getProductsList " + productCategoryId + " div "
				+ productDivisionIdVec.toString() + " ter " + territoryId);
		Vector products = new Vector();
		for(int i =0;i<productDivisionIdVec.size();i++)
		{
			jsonParser.setJson(productDivisionIdVec.elementAt(i).toString());
			Vector productsVector = this.applicationPersistance.getProductsList(
					productCategoryId, jsonParser.getValue("id"));
			for(int j =0 ;j <productsVector.size();j++)
			{
				products.addElement(productsVector.elementAt(j));
			}	
		}
		Vector newProducts = null;
		System.out.println("AppFacade Inside Get getProductsList " + products.size());
		try {
			newProducts = new Vector();
			for (int i = 0; i < products.size(); i++) {
				String mainString = products.elementAt(i).toString();
				System.out.println("***************** AppFacad getProductsList " + mainString);
				this.jsonParser.setJson(mainString);
				System.out.println("***************** AppFacad getProductsList territor "
						+ this.jsonParser.getValue("territoryAndGrade"));
				// The raw territoryAndGrade text is searched with indexOf, a substring test rather
				// than an element comparison. For example territoryId "T1" is found in
				// ["T1","T2"].
				String terriritoryIdString = this.jsonParser.getValue("territoryAndGrade");
				System.out.println(" *************** " + mainString.indexOf("ujwala"));
				System.out.println(" *************** " + terriritoryIdString.indexOf(territoryId));
				if (terriritoryIdString.indexOf(territoryId) != -1) {
					newProducts.addElement(products.elementAt(i));
				}
			}
			System.out.println("newProducts   _______________ "+newProducts.toString());
			return new Response(true, "", newProducts);
		} catch (Exception e) {
			System.out.println("ApplicationFacade getProductsList(String productCategoryId, String productDivisionId, String territoryId) :" +  e);
			return new Response(false, "", newProducts);
		}
	}

	/**
	 * Keeps products from the category and territory search whose pdid equals any entry of
	 * pdArray. A duplicate entry in pdArray adds the product twice. Success follows the unfiltered
	 * persistence list, so success can carry an empty vector.
	 */
	public Response searchProductList(String[] pdArray, String pcId, String territory) {
		Vector vectorCompetitors = this.applicationPersistance.searchProductList(pcId,territory);
		Vector productsList = new Vector();
		System.out.println("application facade  vectorIssueSubCatergory size ::" + vectorCompetitors.size());

		for (int j = 0; j < vectorCompetitors.size(); j++) {
			jsonParser.setJson(vectorCompetitors.elementAt(j).toString());
			for (int i = 0; i < pdArray.length; i++) {
				try {

					String pdId = pdArray[i];

					if(pdId.equals(jsonParser.getValue("pdid"))){
						productsList.addElement(vectorCompetitors.elementAt(j));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return (!vectorCompetitors.isEmpty()) ? new Response(true, "", productsList) : new Response(false, "",
				null);
	}
	/**
	 * Keeps records whose trimmed isJK equals "F". Records lacking isJK throw JSONException, which
	 * is printed, and the record is skipped. The result always reports success.
	 */
	public Response getOtherCompetitors(Vector data	) {
		Vector competitors = new Vector();
		for (int i = 0; i < data.size(); i++) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data.elementAt(i).toString());
				String isJkString = jsonObject.getString("isJK");
				if(isJkString.trim().equals("F"))
				{
					competitors.addElement(data.elementAt(i).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		
		return new Response(true, "", competitors);
		
	}
	/**
	 * Reorders records so that isJK "T" ones come first and all others follow, each group in
	 * original order. Example: A(T), B(F), C(T) gives A, C, B. Records for which getValue returns
	 * null are left out.
	 */
	public Response setIsJkFirstProducts(Vector data) {
		Vector competitors = new Vector();
		Vector jkProducts = new Vector();
		for (int i = 0; i < data.size(); i++) {
			jsonParser.setJson(data.elementAt(i).toString());
			String isJk = jsonParser.getValue("isJK");
			if(isJk!=null && isJk!="")
			{
				if(isJk.equals("T"))
				{
					jkProducts.addElement(data.elementAt(i));
				}
				else
				{
					competitors.addElement(data.elementAt(i));
				}
			}
		}
		
		
		for(int i =0;i<competitors.size();i++)
		{
		jkProducts.addElement(competitors.elementAt(i));
		}
		return new Response(true, "", jkProducts);
	}
	
	/**
	 * Gathers the categories of every division in pdIds. For each category it runs
	 * searchProductList with the full pdIds array and the territory, optionally keeps only isJK
	 * "F" records, and concatenates the results. A null pdIds fails with an empty vector, and any
	 * exception fails with the products gathered so far.
	 */
	public Response getAllProducts(String[] pdIds, String terrotoryId,boolean isOtherProducts) {
		Vector productCategoryList = new Vector();
		Vector products = new Vector();

		try {
			if (pdIds != null) {
				for (int i = 0; i < pdIds.length; i++) {
					Vector tempVector = this.applicationPersistance.getProductCategoryList(pdIds[i]);
					for (int k = 0; k < tempVector.size(); k++) {
						productCategoryList.addElement(tempVector.elementAt(k));
					}
				}
				for (int j = 0; j < productCategoryList.size(); j++) {
					jsonParser.setJson(productCategoryList.elementAt(j).toString());
					Response response = searchProductList(pdIds, jsonParser.getValue("id"), terrotoryId);
					if (response.isSuccess()) {
						
						if(isOtherProducts)
						{
							response =  getOtherCompetitors((Vector)response.getData());
						}
						
						Vector tempVector = (Vector) response.getData();
						for (int l = 0; l < tempVector.size(); l++) {
							products.addElement(tempVector.elementAt(l));
						}
					}
				}
				return new Response(true, "Products fetched Successfully.", products);
			} else {
				return new Response(false, "", products);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Response(false, "", products);
		}
	}


	/**
	 * Saves under the CREATE_CUSTOMER entity, the one cancelCustomerProfile removes from.
	 */
	public void saveProfileData(String dataToSave) {
		this.applicationPersistance.saveData("CREATE_CUSTOMER", dataToSave);
	}

	
	/**
	 * Removes the given data from the CREATE_CUSTOMER entity.
	 */
	public void cancelCustomerProfile(String dataToDelete) {
		this.applicationPersistance.cancelCustomerProfile("CREATE_CUSTOMER", dataToDelete);
	}

	/**
	 * Success only when persistence returns image bytes for the entity.
	 */
	public Response getIssueImageData(String Entity) {
		byte[] imageObject = this.applicationPersistance.getIssueImageData(Entity);
		return imageObject!= null ? new Response(true, "", imageObject) : new Response(false, "", null);
	}
	
	public void saveIssueImageData(String entity,byte[] image) {
		this.applicationPersistance.saveIssueImageData(entity,image);
	}

	
	/**
	 * Returns the first saved record whose isCustomerProfile is "T" and whose customerId equals
	 * the argument, or null when none matches.
	 */
	public String getSavedCustomerProfile(String customerId) {
		String customerProfile = null;
		Vector savedCustomers = this.applicationPersistance.fetchSavedCustomer();
		System.out.println("public String getSavedCustomerProfile(String customerId) "+customerId+" " +savedCustomers);
		for (int i = 0; i < savedCustomers.size(); i++) {
			jsonParser.setJson(savedCustomers.elementAt(i).toString());
			System.out.println("saved Customer "+savedCustomers.elementAt(i).toString());
			if (jsonParser.getValue("isCustomerProfile")!=null && jsonParser.getValue("isCustomerProfile").equals("T") && jsonParser.getValue("customerId").equals(customerId)) 
			{
				customerProfile = savedCustomers.elementAt(i).toString();
				break;
			}
		}
		return customerProfile;
	}

	/**
	 * Officer target-versus-actual records with the usual empty-means-failure rule.
	 */
	public Response getOfficerTargetVsActual() {
		Vector vector = this.applicationPersistance.getOfficerTargetVsActual();
		return (vector != null && !vector.isEmpty()) ? new Response(true,"", vector):new Response(false,"",null);
	}
	
	public Response getTargetVsActual() {
		Vector vector = this.applicationPersistance.getTargetVsActual();
		return (vector != null && !vector.isEmpty()) ? new Response(true,"", vector):new Response(false,"",null);
	}
	
	public Response getKeyInformation() {
		Vector vector = this.applicationPersistance.getKeyInformation();
		return (vector != null && !vector.isEmpty()) ? new Response(true,"", vector):new Response(false,"",null);
	}
	
	
	
	/**
	 * Transactions for one customer code, wrapped with the usual rule.
	 */
	public Response getCustomerTransaction(String customerCode)
	{
		Vector vector = this.applicationPersistance.getCustomerTransaction(customerCode);
		return (vector != null && !vector.isEmpty()) ? new Response(true, "", vector) : new Response(false, "", null);
	}
	
	public Response getKeyInformation(String customerCode)
	{
		Vector vector = this.applicationPersistance.getKeyInformation(customerCode);
		return (vector != null && !vector.isEmpty()) ? new Response(true, "", vector) : new Response(false, "", null);
	}
	
	public Response getTargetVsActual(String customerCode)
	{
		Vector vector = this.applicationPersistance.getTargetVsActual(customerCode);
		return (vector != null && !vector.isEmpty()) ? new Response(true, "", vector) : new Response(false, "", null);
	}

	/**
	 * Same data as getProductCategoryList() but wrapped in a Response with the usual rule.
	 */
	public Response getProductCategoryList1() {
		Vector productCategoryList = this.applicationPersistance.getProductCategoryList();
		return (productCategoryList != null && !productCategoryList.isEmpty()) ? new Response(true, "", productCategoryList): new Response(false, "",null);
	}
	
	/**
	 * Returns the raw vector without a Response; the toString in the log line requires a non-null
	 * list.
	 */
	public Vector getProductCategoryList(){
		Vector productCategoryList = this.applicationPersistance.getProductCategoryList();
		System.out.println("AppFacde getProductCategoryList productCategoryList "+productCategoryList.toString());
		return productCategoryList;
	}
	
	/**
	 * Division subtype entries for a division code, passed through from persistence.
	 */
	public Vector getProdDivStype(String prodDivCode){
		return this.applicationPersistance.getProdDivStype(prodDivCode);
	}

	public Response getSecondarySales(String customerCode) {
		Vector vector = this.applicationPersistance.getSecondarySales(customerCode);
		return (vector != null && !vector.isEmpty()) ? new Response(true, "", vector): new Response(false, "", null);
	}

	public Response getClassList() {
		Vector classList = this.applicationPersistance.getClassList();
		return (classList != null && !classList.isEmpty()) ? new Response(true, "", classList) : new Response(false, "", null);
	}

	public Response getVisitedList(String isVisited, String vd) {
		Vector data = this.applicationPersistance.getVisitedList(isVisited, vd);
		return (data != null && !data.isEmpty()) ? new Response(true, "", data) : new Response(false, "", null);
	}
	
	/**
	 * Splits the user's mobileRights value on commas into a vector. Returns null when the user
	 * detail has no data.
	 */
	private Vector getRightsList()
	{
		Vector rights = null;
		Response response = this.getUserDtail();
		if(response.getData()!=null) //getting user detail json of the user.
		{
			String userData = (String) response.getData();
			IJSONParser parser = JSONParser.getInstance();
			parser.setJson(userData);
			String mobileRights =  parser.getValue("mobileRights");// getting rights in string comma separated wise.
			//creating the rights vector from the string vector.
			 rights = StringUtil.createVectorFromCommaSeparatedValues(mobileRights);
		}
		return rights;
	}
	

	/**
	 * Builds submenu titles for a menu from the user's rights. The menu name is uppercased and
	 * spaces become underscores, so "Sales Order" becomes SALES_ORDER. Each right containing that
	 * name adds titles through the first branch that matches, in the order VIEW, ADD, recommended
	 * sales, retailer stock, DSE stock.
	 */
	public Vector getSubMenuList(String menu) {
		String _menu = menu.toUpperCase();
		_menu = _menu.replace(' ', '_');
		Vector display_Submenus = new Vector();
		
		Vector rights = getRightsList();
		
		for(int i=0; i<rights.size(); i++) //for all rights.
		{
			// indexOf is a substring test, so any right containing the menu name anywhere counts.
			if(((String)rights.elementAt(i)).indexOf(_menu) != -1) //right found for the menu.
			{
				if(((String)rights.elementAt(i)).indexOf(_menu.concat("_VIEW")) != -1) //search right found.	
				{
					display_Submenus.addElement(CoreConstants.subMenuTitle_Search);
				}
					
				else if(((String)rights.elementAt(i)).indexOf(_menu.concat("_ADD")) != -1) //create right found.
				{
					display_Submenus.addElement(CoreConstants.subMenuTitle_Create);
					display_Submenus.addElement(CoreConstants.subMenuTitle_Saved);
				}
				else if(((String)rights.elementAt(i)).indexOf("RECOMMENDED_SALES_".concat(_menu)) != -1) // Recomended sales right found.
				{
					display_Submenus.addElement(CoreConstants.Recommended_Sales);
				}
				else if(((String)rights.elementAt(i)).indexOf("RETAILER_STOCK_".concat(_menu)) != -1) //retailer stock right found.
				{
					display_Submenus.addElement(CoreConstants.Retailer_Stock);
				}
				else if(((String)rights.elementAt(i)).indexOf("DSE_STOCK_".concat(_menu)) != -1) //DSE stock right found.
				{
					display_Submenus.addElement(CoreConstants.DSE_Stock_FTD);
				}
				
			}
		}
		// When Create is present, the list is rebuilt as Create, Search if it was present, then
		// Saved. Other titles are dropped. Example: rights SALES_ORDER_ADD and SALES_ORDER_VIEW
		// first give Create, Saved, Search, then Create, Search, Saved.
		if(display_Submenus.contains(CoreConstants.subMenuTitle_Create))
		{
			Vector dataV = display_Submenus;
			display_Submenus = new Vector();
			display_Submenus.addElement(CoreConstants.subMenuTitle_Create);
			if(dataV.contains(CoreConstants.subMenuTitle_Search))
			{
				display_Submenus.addElement(CoreConstants.subMenuTitle_Search);
			}
			display_Submenus.addElement(CoreConstants.subMenuTitle_Saved);
		}
		return display_Submenus;
	}

	/**
	 * Returns null instead of an empty vector when no contact detail exists.
	 */
	public Vector getContactDetail(String contactId) {
		Vector classList = this.applicationPersistance.getContactDetail(contactId);
		classList = ((classList == null) || (classList.isEmpty())) ? null : classList;

		return classList;
	}

	/**
	 * Dashboard storage is delegated to persistence keyed by territory id, here and in the methods
	 * that follow.
	 */
	public Vector fetchDashboard(String TerritoryId) {
		return applicationPersistance.fetchDashboard(TerritoryId);

	}

	public void createDashboardTable(String TerritoryId) {
		applicationPersistance.createDashboardTable(TerritoryId);

	}

	public void saveTerritoryDashboard(String TerritoryId, String javaObject) {
		applicationPersistance.saveTerritoryDashboard(TerritoryId, javaObject);

	}

	
	/**
	 * Passes the table names straight to persistence.
	 */
	public void dropTable(String TableNames){
		applicationPersistance.dropTable(TableNames);
		
	}
	
	public void saveDashboard(String TerritoryId, String javaObject) {
		applicationPersistance.saveDashboard(TerritoryId, javaObject);

	}

	public void clearDashBoard(String entity) {
		this.applicationPersistance.clearDashBoard(entity);
		
	}

	/**
	 * Order status for one customer code; the no-argument overload returns all entries.
	 */
	public Response getOrderStatus(String customerCode) {
		Vector orderStatusList = this.applicationPersistance.getOrderStatus(customerCode);
		return (orderStatusList != null && !orderStatusList.isEmpty()) ? new Response(true, "", orderStatusList): new Response(false, "", null);
	}

	public Response getOrderStatus() {
		Vector vector = this.applicationPersistance.getOrderStatus();
		return (vector != null && !vector.isEmpty()) ? new Response(true,"", vector):new Response(false,"",null);
	}

	/**
	 * Updates the customer's beat record so that both dnm and nm hold the firm name from
	 * createCustomerBo, then saves it. An empty record is left alone, and a JSONException is
	 * printed with nothing saved.
	 */
	public void updateBeatCalendar(String customerCode, ICreateCustomer createCustomerBo) {
		String record = this.applicationPersistance.getBeat(customerCode);
		System.out.println("record" + record);
		try {
			if (!record.equals("")) {
				JSONObject object = new JSONObject(record);
				object.put(FIELD_KEY_DISP_NAME, createCustomerBo.getFirmName());
				object.put("nm", createCustomerBo.getFirmName());
				System.out.println("beatCalendar object" + object.toString());
				this.applicationPersistance.saveBeat(object.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
