/*
 * Lists the match kinds used for adapter row lookups; the manager passes only EQUALS_TO.
 */
package com.dratevan.android.component.db;

/**
 * 
 * Enum SearchConditions
 * 
 * 
 */
public enum SearchCondition {
	STARTS_WITH, ENDS_WITH, EQUALS, 
	CONTAINS, LESS_THAN, GREATER_THAN, 
	EQUALS_TO, LESS_EQUALS_TO, GREATER_EQUALS_TO, 
	ALL, STARTS_WITH_STR
}
