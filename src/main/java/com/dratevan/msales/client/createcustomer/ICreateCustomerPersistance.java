package com.dratevan.msales.client.createcustomer;

import java.util.Vector;

/*Create Customer persistence which is used in order to interact with the persistence layer like getting the customers 
 * saving the customer or deleting the customer*/
public interface ICreateCustomerPersistance {
	
	/**
	 * This function is used to save create retailer
	 * @param entity
	 * @param json
	 */
	public void saveCreateRetailer(String entity,String json);
	
	/**
	 * This function is used to cancel create retailer
	 * @param entity
	 * @param json
	 */
	public void cancelCreateRetailer(String entity,String json);
	
	/**
	 * This function is used to get All Customers
	 * @return
	 */
	public Vector getAllCustomers();
	
	/**
	 * The facade calls isEmpty on this result and on the selection, channel and territory lookups
	 * without a null check, so these should return an empty Vector when there is nothing to
	 * return. Saving, cancelling and fetching are keyed by entity name, and drafts use
	 * KEY_CREATE_CUSTOMER_TABLE.
	 */
	public Vector getCustomerCategory();
	/**
	 * This function is used to get a Customers Chunk from CustomerTable
	 * @param customerId
	 * @return
	 */
	public Vector getCustomersFromId(int customerId);
	
	/**
	 * This function is used to get Selection List
	 * @param ttype
	 * @return
	 */
	public Vector getSelectionList(String ttype);
	
	/**
	 * This function is used to get Distribution Channel List
	 *  @return
	 */
	public Vector getDistChannelList();
	
	/**
	 * This function is used to get territory List
	 * @return
	 */
	public Vector getTerritoryList();
	
	/**
	 * This function is used to get leaf territory List
	 * @return
	 */
	public Vector getLeafTerritoryList();
	
	/**
	 * This function is used to get territory for territoryId
	 * @return
	 */
	public Vector getTerritoryForTerritoryId(String territoryId);
	 
	/**
	 * This function is used to save updates in a particular customer
	 * @param entity
	 * @param json
	 */
	public void updateCustomer(String entity,String json);
	
	/**
	 * This function is used to save customer
	 * @param entity
	 * @param json
	 */
	public void saveCreateCustomer(String entity,String json);
	
	/**
	 * This function is used to cancel a customer
	 * @param entity
	 * @param jsonData
	 */
	public void cancelCreateCustomer(String entity,String jsonData);
	
	/**
	 * This function is used to fetch the customers saved under an entity
	 * @param entity
	 * @return
	 */
	public Vector fetchCreateCustomer(String entity);

}
