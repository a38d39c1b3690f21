/*
 * Holds the given Row array and returns it unchanged.
 */
package com.lib.database.element;

public class Table {
	private Row[] rows;

	public Table(Row... rows) {
		this.rows = rows;
	}

	public Row[] getRows() {
		return rows;
	}
}
