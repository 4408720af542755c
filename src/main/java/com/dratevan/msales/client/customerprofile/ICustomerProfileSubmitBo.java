/*
 * Gathers a customer's id and name, with one JSONObject per profile section, into a single object
 * for submission. The sections are volume, remarks, contact persons, infrastructure, cash and
 * credit sales, segment and edit data. init loads it from a JSONObject, and resetBo is offered to
 * reset it.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface ICustomerProfileSubmitBo extends IJSONDataStore {

	public void init(JSONObject jsonObject);

	public String getCustomerId();

	public void setCustomerId(String customerId);

	public String getCustomerName();

	public void setCustomerName(String customerName);

	/**
	 * Each section is passed as a whole JSONObject. The section classes' toJSON returns their
	 * backing JSONObject typed as Object, so it needs a cast to fit these setters.
	 */
	public JSONObject getCustomerVolumeData();

	public void setCustomerVolumeData(JSONObject customerVolumeData);

	public JSONObject getCustomerRemarksData();

	public void setCustomerRemarksData(JSONObject customerRemarksData);

	public JSONObject getCustomerContactPersonData();

	public void setCustomerContactPersonData(JSONObject customerContactPersonData);

	public JSONObject getCustomerInfrastrucuteData();

	public void setCustomerInfrastrucuteData(JSONObject customerInfrastrucuteData);

	public JSONObject getCustomerCashAndCreditData();

	public void setCustomerCashAndCreditData(JSONObject customerCashAndCreditData);

	public JSONObject getCustomerSegmentData();

	public void setCustomerSegmentData(JSONObject customerSegmentData);

	public JSONObject getCustomerEditData();

	public void setCustomerEditData(JSONObject customerEditData);

	public void resetBo();

}
