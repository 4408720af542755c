package com.dratevan.msales.client.login.implementation;

import com.dratevan.msales.client.ChangePasswordValidationEngine;
import com.dratevan.msales.client.InputConstraints;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginValidationService;

import java.util.Hashtable;

/**
 * Checks that login, password and circle code are given, with the same constraint engine as the
 * change-password fields. A failure names the first empty field, e.g. "Login is Empty.".
 */
public class DefaultLoginValidationService implements ILoginValidationService
{
	private static ILoginValidationService instance = null;

	private ChangePasswordValidationEngine validationEngine;

	private Hashtable loginInputConstraints;

	/**
	 * static factory method to return unique instance of this class
	 */
	public static synchronized ILoginValidationService getInstance()
	{
		if (instance == null)
		{
			instance = new DefaultLoginValidationService();
		}
		return instance;
	}

	private DefaultLoginValidationService()
	{
		validationEngine = new ChangePasswordValidationEngine();
		loginInputConstraints = new Hashtable();

		Object loginVOs[] = {new Object[]{InputConstraints.NON_EMPTY}};
		loginInputConstraints.put("Login", loginVOs);

		Object passwordVOs[] = {new Object[]{InputConstraints.NON_EMPTY}};
		loginInputConstraints.put("Password", passwordVOs);

		Object circleCodeVOs[] = {new Object[]{InputConstraints.NON_EMPTY}};
		loginInputConstraints.put("Circle Code", circleCodeVOs);
	}

	public Response validateInput(String username, String password, String circleCode)
	{
		String[] fieldNames = {"Login", "Password", "Circle Code"};
		String[] fieldValues = {username, password, circleCode};
		return validationEngine.validate(fieldNames, fieldValues, loginInputConstraints);
	}
}
