/*
 * Builds an int from the hash of a random UUID's text, removing the minus sign so the result is
 * non-negative. It also prints the UUID.
 */
package com.dratevan.android.msales.util;

import java.util.UUID;

public class OrderNumberGenerator 
{
	public static int generateUniqueId()
	{
		UUID idOne = UUID.randomUUID();
		String str=""+idOne;
		System.out.println("UUID : "+str);
		System.out.println("UUID : "+str.replaceAll("-", ""));
		int uid=str.hashCode();
		String filterStr=""+uid;
		// Stripping '-' from the digits works as taking the absolute value, so -12345 becomes
		// 12345.
		str=filterStr.replaceAll("-", "");
		return Integer.parseInt(str);
	}
}
