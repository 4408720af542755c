package com.dratevan.msales.client.createcustomer;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONObject;

/*This interface declares all the methods regarding create Customer which are
 * implemented by DefaultCreateCustomerFacade
 * */
public interface ICreateCustomerFacade {
	
	/**
	 * This function is used to get current create retailer cycle
	 * @return
	 */
	public ICreateCustomer getCurrentCreateRetailer();
	
	/**
	 * This function is used to fetch the saved create retailer cycle
	 * @return
	 */
	public Vector fetchSavedCreateRetailer();
	
	/**
	 * This function is used to submit the current create retailer to the server 
	 * @return
	 */
	public Response submitCreateRetailer();
	
	/**
	 * This function is used to update the beat calendar 
	 */
	public void updateBeatCalendar();
	
	/**
	 * This function is used to save the current create retailer under the given entity
	 * @param entity
	 */
	public void saveCreateRetailer(String entity);
	
	/**
	 * This function is used to cancel the saved create retailer and delete from create retailer table
	 */
	public void cancelCreateRetailer();
	
	/**
	 * This function is used to initialise createretailer cycle with saved cycle  
	 * @param rawResponse
	 */
	
	public void initCreateRetailerCycleWithSavedCreateRetailer(String rawResponse);
	
	/**
	 * This function is used to get All Customers from Customer Table 
	 * @return
	 */
	public Response getAllCustomers();
	
	/**
	 * This function is used to get a Customers Chunk From customer Table 
	 * @return
	 */
	public Response getCustomerChunkFromId(int customerId);
	
	/**
	 * This function is used to get Selection List 
	 * @return
	 */
	
	public Response getSelectionList(String ttypeValue);

	/**
	 * This function is used to get Distribution Channel List
	 * @return
	 */
	
    public Response getDistChannelList();
    
    /**
     * An empty category list still counts as success, with null data.
     */
    public Response getCustomerCategory();
    
    /**
     * This fuction is used to get territory list from the Territory table  
     *@return
     */
    public Response getTerritoryList();
    
    /**
     * This function is used to get Territory
     * @return
     */
    public Response getTerritoryForTerritoryID(String territoryId);
    
    /**
     * Submits the given JSON text as it is. On success, that same text is removed from the
     * create-customer table.
     */
    public Response submitCreateCustomer(String jsonObject);
    
    /**
     * Submits the current customer without saving or deleting anything locally.
     */
    public Response submitEditedCustomer();
    
    /**
     * Copies fields from createCustomerBo into selectedCustomerObject in place, saves it under
     * entity and returns the same object.
     */
    public JSONObject updateCustomer(String entity,JSONObject selectedCustomerObject,ICreateCustomer createCustomerBo);
    
    
}
