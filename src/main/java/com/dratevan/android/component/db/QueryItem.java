package com.dratevan.android.component.db;

/**
 * One condition of a search: the value found under key in a stored JSON record is compared with
 * value according to the search condition.
 */
public class QueryItem {

	private final String key;

	private final String value;

	private final SearchCondition searchCondition;

	public QueryItem(String key, String value, SearchCondition searchCondition) {
		this.key = key;
		this.value = value;
		this.searchCondition = searchCondition;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public SearchCondition getSearchCondition() {
		return searchCondition;
	}

	@Override
	public String toString() {
		return key + " " + searchCondition + " " + value;
	}
}
