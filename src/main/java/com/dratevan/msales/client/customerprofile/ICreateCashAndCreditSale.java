/*
 * Declares the accessors and JSON key names for a record of the share of sales made in cash and on
 * credit, with their total, plus user, customer, transaction type and id. All values are passed as
 * strings, and initWith supplies the backing JSONObject.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface ICreateCashAndCreditSale extends IJSONDataStore {

	/**
	 * Key strings for the two percentages and their total.
	 */
	public static final String KEY_CASH_SALE_PERC = "salePercentCash";
	public static final String KEY_CREDIT_SALE_PERC = "salePercentCredit";
	public static final String KEY_TOTAL = "total";
	public static final String ID = "id";

	public void initWith(JSONObject cashSaleCreditJson);

	public void setPercentageOfSaleInCash(String cashSale);

	public String getPercentageOfSaleInCash();

	public void setPercentageOfSaleInCredit(String creditSale);

	public String getPercentageOfSaleInCredit();

	public void setTotal(String total);

	public String getTotal();

	public void setUserId(String userId);

	public String getUserId();

	public void setCustomerId(String customerId);

	public String getCustomerId();

	public void setTransactionType(String tType);

	public String getTransactionType();
	
	public void setId(String id);

	public String getId();


}
