/*
 * Declares the search-mode codes and two filter overloads, one for prefix and substring queries
 * and one for suffix tests. The byte codes widen to the short parameter.
 */
package com.dratevan.msales.client.application;

import java.util.Vector;

public interface IFilter {

	public static final byte SEARCH_STARTSWITH = 4;
	public static final byte SEARCH_CONTAINS = 3;
	public static final byte SEARCH_ENDSWITH = 5;
	public static final byte SEARCH_EQUALS = 6;
	public static final byte SEARCH_CONTAINS_STRATSWITH = 7;
	public static final byte SEARCH_ENDSWITHOUT = 8;
	
	public abstract Vector filter(Vector list, String startString,	short SearchType);
	public abstract Vector filter(Vector list, short SearchType, String endString);;
}
