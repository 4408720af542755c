package com.dratevan.component.json.parser;

import java.util.Vector;

/**
 * Text-level reader of a JSON string, implemented by the shared JSONParser.
 */
public interface IJSONParser
{
	void setJson(String json);
	
	/**
	 * The raw text of the first value written under "key", quotes stripped; null when absent.
	 */
	String getValue(String key);
	
	/**
	 * The {...} elements of the value under key, or null when there are none.
	 */
	Vector getArray(String key);
}
