/*
 * Filters a Vector of strings against a case-insensitive query, by prefix, by substring, or by
 * prefix with a substring fallback, and separately by whether the text before the first "-" ends
 * with a given string. Each filter call stores its list in the list field, which the prefix and
 * substring helpers read, so those helpers only work after filter has set it. That field belongs
 * to the single getInstance object and is shared by all its callers. Failures are caught and
 * printed, and the caller gets whatever result was built up to that point.
 */
package com.dratevan.msales.client.application;

import com.dratevan.component.string.StringUtil;

import java.util.Vector;

public class FilterImpl implements IFilter {

	private static IFilter instance;
	private Vector list;

	public static IFilter getInstance() {
		if (instance == null) {
			instance = new FilterImpl();
		}
		return instance;
	}

	/**
	 * A null list, a null query or an unhandled search type gives an empty Vector. In the combined
	 * mode, the substring pass runs only when StringUtil.isValid rejects the prefix result, and it
	 * appends to that same Vector.
	 */
	public Vector filter(Vector list, String query, short SearchType) {
		this.list = list;
		Vector tempData = new Vector();
		try {
		    if(null != list){
			if (SearchType == IFilter.SEARCH_CONTAINS_STRATSWITH) {
				tempData = search_startsWith(query.toLowerCase(), tempData);
				if (!StringUtil.isValid(tempData)) {
					tempData = search_contains(query.toLowerCase(), tempData);
				}

			} else if (SearchType == IFilter.SEARCH_STARTSWITH) {
				tempData = search_startsWith(query.toLowerCase(), tempData);
			} else if (SearchType == IFilter.SEARCH_CONTAINS) {
				tempData = search_contains(query.toLowerCase(), tempData);
			}
		    }
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return tempData;
	}

	private Vector search_startsWith(String query, Vector tempData) {
		int length = list.size();
		for (int j = 0; j < length; j++) {
			String temp = (String) list.elementAt(j);

			// The query was already lowercased by filter, and equal strings are added only once.
			if (temp.toLowerCase().startsWith(query) && !tempData.contains(temp)) {
				tempData.addElement(temp);
			}
		}
		return tempData;
	}

	/**
	 * Keeps the entries whose part before the first "-" ends with the query.
	 */
	private Vector search_endsWith(String query, Vector tempData) {

		Vector tVector = new Vector();
		int length = tempData.size();
		for (int j = 0; j < length; j++) {
			String temp = (String) tempData.elementAt(j);
			// An entry with no "-" makes substring throw; filter catches that and returns its
			// input list unchanged. Example: "Abc-12" with query "bc" is kept, because "abc" ends
			// with "bc".
			int index = temp.indexOf("-");
			String newtemp = temp.substring(0, index);

			if (newtemp.toLowerCase().endsWith(query)) {
				tVector.addElement(temp);
			}
		}
		return tVector;
	}

	/**
	 * Keeps the entries whose part before the first "-" does not end with the query.
	 */
	private Vector search_endsWithout(String query, Vector tempData) {

		Vector tVector = new Vector();
		int length = tempData.size();
		for (int j = 0; j < length; j++) {
			String temp = (String) tempData.elementAt(j);
			int index = temp.indexOf("-");
			String newtemp = temp.substring(0, index);

			if (!newtemp.toLowerCase().endsWith(query)) {
				tVector.addElement(temp);
			}
		}
		return tVector;
	}

	private Vector search_contains(String query, Vector tempData) {
		int length = list.size();
		for (int j = 0; j < length; j++) {
			String temp = (String) list.elementAt(j);

			if (temp.toLowerCase().indexOf(query) != -1 && !tempData.contains(temp)) {
				tempData.addElement(temp);
			}
		}
		return tempData;
	}

	/**
	 * Returns the input Vector itself, not a copy, unless the type is SEARCH_ENDSWITH or
	 * SEARCH_ENDSWITHOUT and StringUtil.isValid accepts the list. A null list returns null.
	 */
	public Vector filter(Vector list, short SearchType, String endstring) {
		this.list = list;
		Vector tempData = list;
		if(null != list){
		try {
			if (SearchType == IFilter.SEARCH_ENDSWITH && StringUtil.isValid(tempData)) {
				tempData = search_endsWith(endstring.toLowerCase(), tempData);
			}if (SearchType == IFilter.SEARCH_ENDSWITHOUT && StringUtil.isValid(tempData)) {
				tempData = search_endsWithout(endstring.toLowerCase(), tempData);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		}

		return tempData;
	}
}
