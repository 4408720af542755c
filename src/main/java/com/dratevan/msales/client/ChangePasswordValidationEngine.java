/*
 * Checks field values against per-field constraint lists held in a Hashtable keyed by field name,
 * and reports the first failure as a Response. The array form walks parallel name and value arrays
 * in order and calls the single-field form for each one; the first unsuccessful Response ends the
 * walk. Each constraint is an Object[] whose first element is its name; NON_EMPTY and LENGTH are
 * acted on, and any other name passes. Values are printed only as null or ****.
 */
package com.dratevan.msales.client;

import java.util.Hashtable;

public class ChangePasswordValidationEngine {

  /**
   * value must be at least as long as inputField, and every name needs an entry in the table; an
   * empty inputField array returns success without reading the table.
   */
  public Response validate(
      String[] inputField, String[] value, Hashtable chanePasswordInput_Constraints) {
      Response changePasswordResponse = null;

    for (int i = 0; i < inputField.length; i++) {
    	System.out.println(new StringBuffer("ChangePassword validation Engine  fieldname ").append(inputField).toString());
        String field = inputField[i];
        System.out.println(new StringBuffer("ChangePassword validation Engine  fieldNames   ").append(inputField[i]).toString());
        String val = value[i];
        System.out.println(new StringBuffer("ChangePassword validation Engine   fieldValues  ").append(value[i] == null ? "null" : "****").toString());
        System.out.println(new StringBuffer("ChangePassword  validation Engine    inputConstraints    ").append(chanePasswordInput_Constraints).toString());
        changePasswordResponse = validate(field, val, chanePasswordInput_Constraints);
        System.out.println(new StringBuffer("Response  EEEEEEEEEE  EEEEEEEEEE   ").append(changePasswordResponse).toString());
        if (!changePasswordResponse.isSuccess()) {
       	 System.out.println(new StringBuffer("if loop ").append(changePasswordResponse).toString());
        	return changePasswordResponse;
        }
    }

    return new Response(true, null, null);
}

public Response validate(
      String inputField, String value, Hashtable inputConstraints) {

  // Each entry is an Object[] of constraints checked in stored order, so the first one that fails
  // decides the message.
  Object[] constraint = (Object[]) inputConstraints.get(inputField);
  System.out.println(new StringBuffer("ChangePassword   Validate Engine constrain : ").append(constraint).toString());
  for (int i = 0; i < constraint.length; i++) {
      Object[] currentConstraint = (Object[]) constraint[i];
      System.out.println(new StringBuffer("ChangePassword  Validate Engine currentConstraint :   :   ").append(currentConstraint).toString());
      String constraintName = (String) currentConstraint[0];
      System.out.println(new StringBuffer("ChangePassword  Validate Engine constraintName :   ").append(constraintName).toString());
      System.out.println(new StringBuffer("ChangePassword  Validate Engine inputField    :::      ").append(inputField).toString());
      System.out.println(new StringBuffer("ChangePassword  Validate Engine  value is:   ::::    ").append(value == null ? "null" : "****").toString());
      System.out.println(new StringBuffer("ChangePassword  Validate Engine  inputConstrain").append(inputConstraints).toString());
     
      
      // Whitespace-only values also count as empty: "  " for a field named pin gives "pin is
      // Empty.".
      if ("NON_EMPTY".equals(constraintName)
              &&(value == null || value.trim().equals(""))) {
      	System.out.println(new StringBuffer("ChangePassword   Validate Engine    Response  ").append(new Response(false, new StringBuffer(String.valueOf(inputField)).append(" is Empty.").toString(), null)).toString());
          return new Response(false, new StringBuffer(String.valueOf(inputField)).append(" is Empty.").toString(), null);

          
      }
      if("LENGTH".equals(constraintName)){
      	// The length is stored as a String and parsed on each check; "abc" against "6" gives "pin
      	// must be of 6 characters.". Spaces count because the value is not trimmed here, and a
      	// null value reaching this check throws unless a NON_EMPTY constraint listed earlier has
      	// already stopped it.
      	String length = (String) currentConstraint[1];
      	if(value.length() != Integer.parseInt(length)){
          return new Response(false, new StringBuffer(String.valueOf(inputField)).append(" must be of ").append(length).append(" characters.").toString(), null);
      	}
      }
  }
  return new Response(true, null, null);
}
}
