package com.dratevan.android.component.db;

/**
 * Logical connectives for joining conditions; code switching on these values must handle each one.
 */
public enum Operator {

	AND,
	OR,
}
