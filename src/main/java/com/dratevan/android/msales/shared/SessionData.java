/*
 * Process-wide session values kept in public static fields that any class reads and writes
 * directly; StateStorage.initializeUserInfo fills userInfo, and SyncMenuActivity passes it to the
 * sync facade.
 */
package com.dratevan.android.msales.shared;

import java.util.ArrayList;

public class SessionData {
	
	public static boolean seesionCreated = false;
	public static String seesionId = null;
	
	public static boolean savedOrder = false;
	public static boolean savedReceipt = false;
	
	public static String userType=null;
	public static String userInfo=null;
	
	public static String currentDelaerTerritoryId=null;
	public static String currentDelaerDistributionChannelCode=null;
	
	public static ArrayList<String> customerCheckedInList = null;
	

}
