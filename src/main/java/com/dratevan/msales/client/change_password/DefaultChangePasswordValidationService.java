/*
 * Validates the three password-change inputs by handing them, together with a table of per-field
 * constraints, to ChangePasswordValidationEngine. The constraint table is built once, in the
 * private constructor of this singleton. Each validateChange_Password call pairs field names with
 * values by position.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.msales.client.ChangePasswordValidationEngine;
import com.dratevan.msales.client.Response;

import java.util.Hashtable;

public class DefaultChangePasswordValidationService implements IChangePasswordValidationService 
{
	private static IChangePasswordValidationService instance=null;
	
	private ChangePasswordValidationEngine changePassword_validationEngine; 
	
	
	/**
	 * Maps a field name to an array of constraint entries; each entry is itself an Object array,
	 * here holding only the rule name NON_EMPTY.
	 */
	private Hashtable chanePasswordInput_Constraints;
	

	/**
	 * Method : getInstance()
	 * @return
	 * static factory method to return unique instance of this class
	 */
	public static synchronized IChangePasswordValidationService getInstance()
	{
		if(instance ==null)
		{
			instance = new DefaultChangePasswordValidationService();
		}
		return instance;
	}

	/**
	 * Docs:Default Constructor
	 */
	private DefaultChangePasswordValidationService()
	{
		
		changePassword_validationEngine = new ChangePasswordValidationEngine();
		chanePasswordInput_Constraints = new Hashtable();
		

		Object currentPasswordVOs[] = {new Object[]{"NON_EMPTY"}};
		chanePasswordInput_Constraints.put("Current_Password", currentPasswordVOs);
		
		Object newPasswordVOs[] = {new Object[]{"NON_EMPTY"}};
		chanePasswordInput_Constraints.put("New_Password", newPasswordVOs);
		
		Object confirmPasswordVOs[] = {new Object[]{"NON_EMPTY"}};
		// The confirmation field is registered under Change_Password, and validateChange_Password
		// uses the same key, so the two must be renamed together.
		chanePasswordInput_Constraints.put("Change_Password", confirmPasswordVOs);
	}

	
	public Response validateChange_Password(String current_psw,String new_psw,String confirm_psw)
	{
		// Names and values are parallel arrays: index 0 is the current password, 1 the new one and
		// 2 the confirmation.
		String[] fieldNames = {"Current_Password", "New_Password", "Change_Password"};
		String[] fieldValues ={current_psw,new_psw,confirm_psw};
		return changePassword_validationEngine.validate(fieldNames,fieldValues,chanePasswordInput_Constraints);
	}

	
}
