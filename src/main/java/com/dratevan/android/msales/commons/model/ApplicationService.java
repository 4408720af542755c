package com.dratevan.android.msales.commons.model;

/**
 * Work run by ApplicationAsk: execute() on a background thread, postExecute() on the UI thread
 * afterwards.
 */
public interface ApplicationService {
	
	public void execute(); //This method is used for carrying out the applications main logic. 

	public void postExecute(); //This will carry out the logic after the response.

}
