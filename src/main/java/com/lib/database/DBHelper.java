package com.lib.database;

import com.lib.database.element.interfaces.ColumnInfoHolder;

public class DBHelper {

	/**
	 * Two info holders stand for the same column when both are null or both carry the same name.
	 */
	public static boolean equals(ColumnInfoHolder holder1, ColumnInfoHolder holder2) {
		if (holder1 == null || holder2 == null) {
			return holder1 == holder2;
		}
		return holder1.getName().equals(holder2.getName());
	}
}
