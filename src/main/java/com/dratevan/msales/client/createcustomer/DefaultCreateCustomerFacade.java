/*
 * Runs the create-customer workflow around one in-memory customer record. Requests are built from
 * that record, or from raw JSON, with CreateCustomerRequestBuilder and sent through the
 * communication object. Depending on the result, JSON copies are saved to or removed from the
 * persistence object. On a successful submitCreateRetailer the server-assigned id is stored on the
 * record, the record is saved under the CUSTOMER entity name, and its draft is removed from the
 * create-customer table; a failed submit saves the draft there instead. The lookup methods wrap
 * Vectors from persistence into Response objects.
 */
package com.dratevan.msales.client.createcustomer;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/*This class implements all the methods regarding create Customer declared in
 * ICreateCustomerFacade
 * */

public class DefaultCreateCustomerFacade implements ICreateCustomerFacade {
	
	/**
	 * Shared instance created lazily by getInstance; once set it is never replaced, so the
	 * collaborators passed on the first call stay in use for its lifetime.
	 */
	private static DefaultCreateCustomerFacade instance;
	/**
	 * Replaced by a new builder on every submit call, so it only ever holds the builder for the
	 * most recent request.
	 */
	private ICreateCustomerRequestBuilder createRetailerRequestBuilder;
	// can be set when the create retailer cycle is initialized locally or when
	// the saved create retailer cycle is initialized
	private ICreateCustomer currentRetailer;
	private ICreateCustomerCommunication createRetailerCommunication;
	private ICreateCustomerPersistance createRetailerPersistance;
	private IApplicationFacade applicationFacade;
	/**
	 * Holds the shared JSONParser instance; callers must call setJson before getValue, because the
	 * parser reads whatever JSON was set last.
	 */
	JSONParser jsonParser;

	/**
	 * Public as well as reachable through getInstance, so a caller can also create separate
	 * instances. Each one starts with a fresh record from initCreateRetailerCycle.
	 */
	public DefaultCreateCustomerFacade(
			ICreateCustomerPersistance createRetailerPersistance,
			ICreateCustomerCommunication createRetailerCommunication,
			IApplicationFacade applicationFacade) {
		initCreateRetailerCycle();

		this.createRetailerCommunication = createRetailerCommunication;
		this.createRetailerPersistance = createRetailerPersistance;
		this.applicationFacade = applicationFacade;
		jsonParser = JSONParser.getInstance();
	}

	/*
	 * This function is used to initialise create retailer cycle
	 */
	private void initCreateRetailerCycle() {
		System.out.println("in init create retailer cycle");
		// Discards any record in progress and starts an empty DefaultCreateCustomer.
		currentRetailer = new DefaultCreateCustomer();
	}

	/*
	 * This function fetches the saved create retailer
	 */
	public Vector fetchSavedCreateRetailer() {
		// Returns the drafts stored under the create-customer table key, which is where a failed
		// submitCreateRetailer leaves its copy.
		return createRetailerPersistance.fetchCreateCustomer(ICreateCustomer.KEY_CREATE_CUSTOMER_TABLE);
	}

	/*
	 * This fuction is used to get the singleton instance of the class
	 */

	public synchronized static ICreateCustomerFacade getInstance(
			ICreateCustomerPersistance createRetailerPersistance,
			ICreateCustomerCommunication createRetailerCommunication,
			IApplicationFacade applicationFacade) {
		// The method is synchronized, so the null check and the creation happen as one step.
		// Arguments given after the first call are ignored.
		if (instance == null) {
			instance = new DefaultCreateCustomerFacade(
					createRetailerPersistance, createRetailerCommunication,
					applicationFacade);
		}
		return instance;
	}

	/*
	 * This function is used to get current create retailer cycle
	 */
	public ICreateCustomer getCurrentCreateRetailer() {
		System.out.println("in default create retailer facade get current create retailer");
		// Recreates the record if it is null, so every caller of this getter gets a non-null
		// record.
		if (currentRetailer == null) {
			initCreateRetailerCycle();
		}

		return currentRetailer;
	}

	/*
	 * This function is used to submit the current create retailer to the server
	 */
	public Response submitCreateRetailer() {
		Response ret = null;

		try {
			// The builder is created from the current record each time, so any edits made to the
			// record before this call go into the request.
			createRetailerRequestBuilder = new CreateCustomerRequestBuilder(
					getCurrentCreateRetailer());
			Response resp = createRetailerCommunication
					.submit(createRetailerRequestBuilder.build());

			System.out
					.println("...DefaultSalesOrderFacade: createretailer: response "
							+ resp.toString());
			if (resp.isSuccess()) {
				// Runs before setCustomerId and the save below, so whatever it sets on the record
				// is included in the JSON stored under the CUSTOMER entity.
				getCurrentCreateRetailer().setCustomerTableRelatedKeys();
				jsonParser = JSONParser.getInstance();
				// The response data is fed to the shared parser, and the value under "data" is
				// taken as the new customer id. For example, a response whose data is
				// {"data":"C12"} sets customerId to "C12".
				jsonParser.setJson(resp.getData().toString());
				String customerId = jsonParser.getValue("data");
				System.out.println(" create facade submitcreateretailer "+customerId);
				getCurrentCreateRetailer().setCustomerId(customerId);
				// The record is saved under the entity SyncEnum names for CUSTOMER, not under the
				// create-customer table.
				saveCreateRetailer(SyncEnum.getName(SyncEnum.CUSTOMER));
				// Removes the draft row from the create-customer table by matching the record's
				// JSON. The in-memory record is left in place, so the Response below still carries
				// it.
				cancelCreateRetailer();
				ret = new Response(true, resp.getMessage(),
						getCurrentCreateRetailer());
			} else {

				// On a server rejection the record is kept as a draft under the create-customer
				// table, and fetchSavedCreateRetailer can return it later.
				saveCreateRetailer(ICreateCustomer.KEY_CREATE_CUSTOMER_TABLE);
				ret = new Response(false, StringUtil.getMessage(resp
						.getMessage()), null);
			}
		} catch (Throwable e) {
			// Any Throwable is caught here, including one from a null response or a failed parse.
			// It is reported as a failed Response with a null message and null data.
			e.printStackTrace();

			ret = new Response(false, null, null);
		}
		return ret;

	}
	/**
	 * Copies fields from createCustomerBo into selectedCustomerObject in place, saves the result
	 * under entity, and returns the same object it was given.
	 */
	public JSONObject updateCustomer(String entity,JSONObject selectedCustomerObject,ICreateCustomer createCustomerBo){
		System.out.println("craeteCustmerFacade saveEditedCustomer entity " + entity);
		System.out.println("craeteCustmerFacade saveEditedCustomer selectedCustomerObject " + selectedCustomerObject.toString());
		System.out.println("craeteCustmerFacade saveEditedCustomer createCustomerBo " + createCustomerBo.toJSON().toString());
		
		try {
			// The firm name is written to three keys: DNM, NM and KEY_FIRM_NAME.
			selectedCustomerObject.put(ICreateCustomer.DNM, createCustomerBo.getFirmName());
			selectedCustomerObject.put(ICreateCustomer.NM, createCustomerBo.getFirmName());
			selectedCustomerObject.put(ICreateCustomer.EMAIL, createCustomerBo.getEmail());
			 selectedCustomerObject.put(ICreateCustomer.CUSTOMER_NAME, createCustomerBo.getCustomerName());
			selectedCustomerObject.put(ICreateCustomer.KEY_TERRITORY,createCustomerBo.getTerritory());
			selectedCustomerObject.put(ICreateCustomer.KEY_TERRITORY_CODE, createCustomerBo.getTerritoryCode());
	        selectedCustomerObject.put(ICreateCustomer.KEY_DISTRIBUTION_CHANNEL, createCustomerBo.getdistributionChannelName());
	        selectedCustomerObject.put(ICreateCustomer.KEY_FIRM_NAME, createCustomerBo.getFirmName());
	        selectedCustomerObject.put(ICreateCustomer.CUSTOMER_GROUP, createCustomerBo.getCustomerGroup());
	        selectedCustomerObject.put(ICreateCustomer.PRICE_LIST, createCustomerBo.getPriceList());
	        selectedCustomerObject.put(ICreateCustomer.TAX_GROUP, createCustomerBo.getTaxGroup());
	        selectedCustomerObject.put(ICreateCustomer.DELIVERY_METHOD, createCustomerBo.getDeliverMethod());
	        selectedCustomerObject.put(ICreateCustomer.CHECK_LANGUAGE, createCustomerBo.getCheckLanguage());
	        selectedCustomerObject.put(ICreateCustomer.CUSTOMER_TYPE, createCustomerBo.getCustomerType());
	        selectedCustomerObject.put(ICreateCustomer.INVENTORY_LOCATION, createCustomerBo.getLoacation());
	        selectedCustomerObject.put(ICreateCustomer.FAX, createCustomerBo.getFax());
	        selectedCustomerObject.put( ICreateCustomer.YEAR_OF_ESTABLISHMENT,  createCustomerBo.getyearOfEstablishment());
	        selectedCustomerObject.put(ICreateCustomer.KEY_CONTACT_NAME, createCustomerBo.getContactPersonName());
	        selectedCustomerObject.put(ICreateCustomer.KEY_TERRITORY_ID, createCustomerBo.getTerritoryId());
	        selectedCustomerObject.put(ICreateCustomer.KEY_PINCODE, createCustomerBo.getPincode());
	        selectedCustomerObject.put(ICreateCustomer.ADDRESS,createCustomerBo.getaddress());
	        selectedCustomerObject.put(ICreateCustomer.KEY_CONTACT_PERSON, createCustomerBo.getContactPerson());
	        selectedCustomerObject.put(ICreateCustomer.KEY_CONTACT_NUMBER, createCustomerBo.getContactNumber());
	        selectedCustomerObject.put(ICreateCustomer.CUSTOMER_TYPE, createCustomerBo.getCustomerType());
	        selectedCustomerObject.put(ICreateCustomer.LANDLINE_NUMBER, createCustomerBo.getLandlineNumber());
	                    
		} catch (JSONException e) {
			// A JSONException stops the copying at the failing key, but the keys already put stay
			// in the object, and it is still saved below.
			e.printStackTrace();
		}
		System.out.println("craeteCustmerFacade saveEditedCustomer selectedCustomerObject " + selectedCustomerObject.toString());
		createRetailerPersistance.saveCreateCustomer(entity, selectedCustomerObject.toString());
		return selectedCustomerObject;
	}
	
	 /*
	 * This function is used to update the beat calendar
	 */
	public void updateBeatCalendar() {

	}

	 /*
	 * This function is used to save the current create retailer under the given entity
	 */
	public void saveCreateRetailer(String entity) {

		System.out.println("craeteCustmerFacade saveCreateRetailer entity " + entity);
		// The record is serialized fresh on each call, so the saved JSON reflects its state at the
		// moment of saving.
		createRetailerPersistance.saveCreateCustomer(entity, getCurrentCreateRetailer()
				.toJSON().toString());
	}

	/*
	 * This function is used to cancel the saved create retailer and delete from
	 * create retailer table
	 */
	public void cancelCreateRetailer() {

		// Always targets the create-customer table, whatever entity the record was saved under.
		// The row is matched by the current record's JSON.
		createRetailerPersistance.cancelCreateCustomer(
				ICreateCustomer.KEY_CREATE_CUSTOMER_TABLE, getCurrentCreateRetailer()
						.toJSON().toString());

	}

	/*
	 * This function is used to initialise createretailer cycle with saved cycle
	 */
	public void initCreateRetailerCycleWithSavedCreateRetailer(
			String savedCreateRetailer) {
		try {
			// Loads the saved JSON into the existing record rather than into a new one. If the
			// string is not valid JSON, the JSONObject constructor throws before init runs, and
			// the error is only printed.
			getCurrentCreateRetailer().init(new JSONObject(savedCreateRetailer));
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/*
	 * This function is used to get All Customers from Customer Table
	 */
	public Response getAllCustomers() {

		Vector customersVector = createRetailerPersistance.getAllCustomers();

		// A null or empty result counts as failure with an empty message. The list lookups further
		// down instead report success with null data when nothing is found.
		if (customersVector == null || customersVector.isEmpty()) {
			return new Response(false, "", null);
		} else {
			return new Response(true, "", customersVector);
		}
	}
	/*
	 * This function is used to get a Customers Chunk From customer Table
	 */
	public Response getCustomerChunkFromId(int customerId) {
		// Follows the same rule as getAllCustomers: a null or empty Vector gives a failed
		// Response.
		Vector customersVector = createRetailerPersistance.getCustomersFromId(customerId);

		if (customersVector == null || customersVector.isEmpty()) {
			return new Response(false, "", null);
		} else {
			return new Response(true, "", customersVector);
		}
	}
	/*
	 * This function is used to get Selection List 
	 */
	

	public Response getSelectionList(String ttypeValue) {
		Vector selectionListV = createRetailerPersistance.getSelectionList(ttypeValue);
		// An empty list still gives success, with null data. There is no null check, so the
		// persistence layer must return a non-null Vector here.
		if (!selectionListV.isEmpty()) {
			return new Response(true, "", selectionListV);
		} else {
			return new Response(true, "", null);
		}
		
	}
	/*
	 * This function is used to get Distribution Channel List
	 */

	public Response getDistChannelList() {
		Vector selectionListV = createRetailerPersistance.getDistChannelList();
		if (!selectionListV.isEmpty()) {
			return new Response(true, "", selectionListV);
		} else {
			return new Response(true, "", null);
		}
	}
	
	/**
	 * Follows the same empty-gives-success-with-null-data rule as getSelectionList, and also
	 * relies on a non-null Vector.
	 */
	public Response getCustomerCategory() {
		Vector custCategoryList = createRetailerPersistance.getCustomerCategory();
		if (!custCategoryList.isEmpty()) {
			return new Response(true, "", custCategoryList);
		} else {
			return new Response(true, "", null);
		}
	}
	/*
	 * This fuction is used to get the leaf territory list from the Territory table
	 */
	public Response getTerritoryList() {
		// Uses the leaf territory list, not getTerritoryList.
		Vector territoryVector = createRetailerPersistance.getLeafTerritoryList();
		if (!territoryVector.isEmpty()) {
			return new Response(true, "", territoryVector);
		} else {
			return new Response(true, "", null);
		}
	}
	/**
	 * Returns the territories matched by territoryId, again as success with null data when none
	 * are found.
	 */
	public Response getTerritoryForTerritoryID(String territoryId){
		
		Vector territoryVector =createRetailerPersistance.getTerritoryForTerritoryId(territoryId);
		if (!territoryVector.isEmpty()) {
			return new Response(true, "", territoryVector);
		} else {
			return new Response(true, "", null);
		}
		
	}
	/**
	 * The request data here is the raw requestJSON, not the current record. On success the draft
	 * matching that same string is removed, yet the Response carries the current in-memory record.
	 */
	public Response submitCreateCustomer(String requestJSON) {
		Response ret = null;

		try {
			
			createRetailerRequestBuilder = new CreateCustomerRequestBuilder();
			JSONObject jsonData = new JSONObject(requestJSON);
			createRetailerRequestBuilder.setRequestData(jsonData);
			Response resp = createRetailerCommunication
					.submit(createRetailerRequestBuilder.build());

			System.out
					.println("...DefaultSalesOrderFacade: createretailer: response "
							+ resp.toString());
			if (resp.isSuccess()) {
				
			
				// Uses the parser already held in the field. The value read on the next line is
				// not stored.
				jsonParser.setJson(resp.getData().toString());
				jsonParser.getValue("data");
				createRetailerPersistance.cancelCreateCustomer(ICreateCustomer.KEY_CREATE_CUSTOMER_TABLE,requestJSON);
				ret = new Response(true, resp.getMessage(),
						getCurrentCreateRetailer());
			} else {

				ret = new Response(false, StringUtil.getMessage(resp
						.getMessage()), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();

			ret = new Response(false, null, null);
		}
		return ret;

	}
	/**
	 * Sends the current record the same way submitCreateRetailer does, but neither branch saves or
	 * removes anything in persistence.
	 */
	public Response submitEditedCustomer() {
		Response ret = null;

		try {
			createRetailerRequestBuilder = new CreateCustomerRequestBuilder(
					getCurrentCreateRetailer());
			Response resp = createRetailerCommunication
					.submit(createRetailerRequestBuilder.build());

			System.out
					.println("...DefaultSalesOrderFacade: createretailer: response "
							+ resp.toString());
			if (resp.isSuccess()) {
				ret = new Response(true, resp.getMessage(),
						getCurrentCreateRetailer());
			} else {

				ret = new Response(false, StringUtil.getMessage(resp
						.getMessage()), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();

			ret = new Response(false, null, null);
		}
		return ret;

	}
}
