/*
 * Integer codes 0, 1 and 2 pick the search mode that DbAdapter.searchData switches on.
 */
package com.dratevan.component.util;

public class Constants {
	public static final int SEARCH_STARTS_WITH = 0;
    public static final int SEARCH_ENDS_WITH = 1;
    public static final int SEARCH_CONTAINS = 2;

}
