/*
 * Turns a Column into SQL-style predicate text of the form name op ('value'). newInstance takes
 * the operator code from the column's ConditionType and falls back to EQUALS when there is none.
 * toString escapes quotes and, for IN and NOT IN, splits a comma-separated value into separately
 * quoted items.
 */
package com.lib.database.element;

public class Condition {
	private Column mColumn;

	public Column getColumn() {
		return mColumn;
	}

	public void setColumn(Column column) {
		this.mColumn = column;
	}

	public int getCondition() {
		return mCondition;
	}

	public void setCondition(int condition) {
		this.mCondition = condition;
	}

	private int mCondition;

	/**
	 * Private; instances come only from newInstance.
	 */
	private Condition(Column column, int condition) {
		setColumn(column);
		setCondition(condition);
	}

	@Override
	public String toString() {
		String value = "%s %s ('%s')";
		String argument = mColumn.getValue();
		if (argument != null) {
			// Doubles single quotes first, so O'Neil becomes O''Neil. Doing the comma expansion
			// first would double the quotes it inserts.
			argument = argument.replace("'", "''");
		}

		// For IN or NOT IN, a value of a,b becomes a','b, which the format below wraps as
		// ('a','b').
		if (mColumn.getConditionType() != null &&
				(mColumn.getConditionType().getConditionType() == Column.ConditionType.IN
				|| mColumn.getConditionType().getConditionType() == Column.ConditionType.NOT_IN)
				&& argument != null && argument.contains(",")) {
			argument = argument.replace(",", "','");
		}

		// A null argument is formatted as the text null inside the quotes.
		return String.format(value, mColumn.getName(),
				getConditionAsString(mCondition), argument);
	}

	public static String getConditionAsString(int condition) {
		// Any code without a case below gives invalid_type.
		String result = "invalid_type";

		switch (condition) {
			case Column.ConditionType.EQUALS:
				result = "=";
				break;

			case Column.ConditionType.GREATER_THAN:
				result = ">";
				break;

			case Column.ConditionType.GREATER_THAN_OR_EQUAL:
				result = ">=";
				break;

			case Column.ConditionType.LESSER_THAN:
				result = "<";
				break;

			case Column.ConditionType.LESSER_THAN_OR_EQUAL:
				result = "<=";
				break;

			case Column.ConditionType.NOT_EQUALS:
				result = "!=";
				break;

			case Column.ConditionType.IN:
				result = "IN";
				break;

			case Column.ConditionType.NOT_IN:
				result = "NOT IN";
				break;
		}

		return result;
	}

	public static Condition newInstance(Column column) {
		Column.ConditionType conditionType = column.getConditionType();
		int condition = conditionType == null ? Column.ConditionType.EQUALS
				: conditionType.getConditionType();
		return new Condition(column, condition);
	}
}
