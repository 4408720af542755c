/*
 * Declares a contact-person section: a JSONArray of people together with a user id, a customer id
 * and a transaction type. It also declares a nested IContactPerson type for each entry. init loads
 * the section from a JSONObject, addContactPerson takes one person, and reset is offered for
 * reuse.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public interface ICreateContactPerson extends IJSONDataStore {

	/**
	 * JSON key strings for one contact person's fields; the mobile number uses "mobileNumber" and
	 * the birth date uses "birthday".
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_DESIGNATION = "designation";
	public static final String KEY_MOBILE = "mobileNumber";
	public static final String KEY_BIRTH_DATE = "birthday";
	public static final String KEY_ANNIVERSARY = "anniversary";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_ID = "id";

	public void init(JSONObject createContactPersonData);

	public void setContactPersonArray(JSONArray contactPersonArray);

	public JSONArray getContactPersonArray();

	public void setUserId(String userId);

	public String getUserId();

	public String getCustomerId();

	public void setCustomerId(String customerId);

	public String getTtype();
	
	/**
	 * Takes no argument, so the implementation supplies the transaction type value itself.
	 */
	public void setTtype();

	public void reset();

	public void addContactPerson(IContactPerson contactPerson);

	public interface IContactPerson extends IJSONDataStore {

		public void setName(String name);

		public String getName();

		public void setAnniversary(String anniversary);

		public String getAnniversary();

		public void setDesignation(String designation);

		public String getDesignation();

		public void setMobile(String mobileNumber);

		public String getMobile();

		public void setBirthDate(String birthDate);

		public String getBirthDate();

		public void setEmail(String email);

		public String getEmail();

		public void setID(String contactID);

		public String getID();
		
		/**
		 * The delete flag is set from a string but read back as a boolean through IsDeleteFlag.
		 */
		public void setDeleteFlag(String string);

		public boolean IsDeleteFlag();

	}
}
