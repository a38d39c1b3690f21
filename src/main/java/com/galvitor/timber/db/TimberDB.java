package com.galvitor.timber.db;

import com.lib.database.SuperDatabase;
import com.lib.superactivity.ISuperActivity;

/**
 * This class is a super class for all tables existing in this app's database.
 * It supplies the database name and version.
 * 
 * 
 */
public abstract class TimberDB extends SuperDatabase {

	/**
	 * Every table class extends this one, so all share this database file and version number.
	 */
	private static final int VERSION = 1;
	private static final String DB_NAME = "Timber.db";

	public TimberDB(ISuperActivity activity) {
		super(activity, DB_NAME, null, VERSION);
	}

}
