/*
 * A HashMap keyed by name whose constructors pass straight to HashMap. getValue casts the stored
 * value to String, returning null for an absent key and throwing ClassCastException for a
 * non-String value.
 */
package com.lib.database;

import java.util.HashMap;
import java.util.Map;

public class ContentValues extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public ContentValues() {
		super();
	}

	public ContentValues(int capacity) {
		super(capacity);
	}

	public ContentValues(Map<? extends String, ? extends Object> map) {
		super(map);
	}

	public ContentValues(int capacity, float loadFactor) {
		super(capacity, loadFactor);
	}

	public String getValue(String name) {
		return (String) get(name);
	}

}
