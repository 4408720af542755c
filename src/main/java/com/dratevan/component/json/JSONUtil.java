package com.dratevan.component.json;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Static access to business-object JSON without checked exceptions. Keys are plain member names.
 * Values come back as stored (the live JSONArray or JSONObject, a String, Double, Long, Boolean),
 * and a missing key, JSON null or a null object gives null.
 */
public final class JSONUtil
{
	private JSONUtil()
	{
		
	}
	
	public static Object getJSONProperty(JSONObject json, String key)
	{
		return json == null ? null : json.getValue(key);
	}
	
	/**
	 * A null value removes the key.
	 */
	public static void setJSONProperty(JSONObject json, String key, Object value)
	{
		try
		{
			json.put(key, value);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The element at index, or null when the index is out of range.
	 */
	public static Object get(JSONArray array, int index)
	{
		try
		{
			return array.get(index);
		}
		catch (JSONException e)
		{
			return null;
		}
	}
	
	/**
	 * True when the array exists and holds at least one element.
	 */
	public static boolean isValid(JSONArray array)
	{
		return array != null && array.length() > 0;
	}
}
