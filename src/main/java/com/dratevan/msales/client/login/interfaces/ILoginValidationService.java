/*
 * Declares one check of username, password and circle code, reported as a Response.
 */
package com.dratevan.msales.client.login.interfaces;

import com.dratevan.msales.client.Response;

public interface ILoginValidationService {

    Response validateInput(String username, String password, String circleCode);
}
