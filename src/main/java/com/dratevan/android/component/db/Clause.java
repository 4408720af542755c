package com.dratevan.android.component.db;

/**
 * A search rule as a right-nested chain: the query item, joined by the operator to the rest of the
 * chain in next. With no next clause the operator is not used. A null clause stands for all rows.
 */
public class Clause {

	private final QueryItem queryItem;

	private final Operator operator;

	private final Clause next;

	public Clause(QueryItem queryItem, Operator operator, Clause next) {
		this.queryItem = queryItem;
		this.operator = operator;
		this.next = next;
	}

	public QueryItem getQueryItem() {
		return queryItem;
	}

	public Operator getOperator() {
		return operator;
	}

	public Clause getNext() {
		return next;
	}

	@Override
	public String toString() {
		return next == null ? String.valueOf(queryItem) : "(" + queryItem + ") " + operator + " (" + next + ")";
	}
}
