/*
 * Stores app settings as name/value rows in one table keyed by setting name, reached through a
 * lazily created singleton. The named getters go through getSettings, which inserts a row holding
 * "false" when the setting is missing, so a read can also write. The named setters build a
 * Settings row and save it with insertOrUpdate on the writable database. getData turns the columns
 * of a row read back into a Settings object.
 */
package com.galvitor.timber.db;

import com.lib.database.element.Column;
import com.lib.database.element.interfaces.ColumnInfoHolder;
import com.lib.superactivity.ISuperActivity;

/**
 * The Table implementation for storing and retrieving the settings.
 * 
 * 
 */
public class SettingsTable extends TimberDB implements ISettingsColumns {

	public static final String SETTINGS_TABLE_NAME = "SETTINGS_TABLE";

	public static final ColumnInfoHolder[] ALL_COLUMNS = new ColumnInfoHolder[] {
		SETTING_NAME,
		SETTING_VALUE
	};
	
	/**
	 * The setting name alone is the primary key, so each name can have only one row.
	 */
	public static final ColumnInfoHolder[] PRIMARY_KEYS = { SETTING_NAME };

	@Override
	public String getTableName() {
		return SETTINGS_TABLE_NAME;
	}

	@Override
	public ColumnInfoHolder[] getPrimaryKeys() {
		return PRIMARY_KEYS;
	}

	@Override
	public Settings getData(Column... createColumns) {
		// Starts from an empty-name, empty-value row and overwrites whichever columns are
		// supplied.
		Settings settings = new Settings();
		settings.storeValues(createColumns);
		return settings;
	}

	@Override
	public ColumnInfoHolder[] getTableSpecificColumnInfos() {
		return ALL_COLUMNS;
	}

	private SettingsTable(ISuperActivity activity) {
		super(activity);
	}

	private static SettingsTable singleton;

	public static SettingsTable getInstance(ISuperActivity activity) {
		// Created only on the first call; later calls return that instance and ignore the activity
		// passed in.
		if (singleton == null)
			singleton = new SettingsTable(activity);
		return singleton;
	}

	/* Setting Names */

	//My Profile
	public static final String SETTING_NAME_USER_NAME 	   	 = "NAME";
	public static final String SETTING_NAME_EMAIL 	   	 	 = "EMAIL";
	public static final String SETTING_NAME_MOBILE 	   	 	 = "MOBILE";
	public static final String SETTING_NAME_ADDRESS        	 = "ADDRESS";
	public static final String SETTING_NAME_COMPANY_NAME 	 = "COMPANY_NAME";

	public static final String SETTING_NAME_IS_NOT_FIRST_TIME = "IS_NOT_FIRST_TIME";

	// Methods
	
	private Settings getSettings(String settingName) {
		// Matches rows on the name column alone.
		Column c = new Column(SETTING_NAME).setValue(settingName); 
		Settings settings = (Settings) selectUnique(c);
		// When the setting is missing, a row holding "false" is inserted and returned. For
		// example, the first getEmail() yields the value "false", and that row then exists in the
		// table.
		if (settings == null) {
			settings = new Settings(settingName,false);
			insert(settings);
		}
		return settings;
	}
	
	public boolean saveSettings(String settingName, String value) {
		Settings setting = new Settings(settingName, value);
		return saveSettings(setting);

	}

	private boolean saveSettings(Settings setting) {
		// A setting that already has a row is updated; a new name is inserted.
		return insertOrUpdate(setting,getWritableDatabase(),true);
	}

	/* Getters */
	
	public Settings getName() {
		return getSettings(SETTING_NAME_USER_NAME);
	}

	public Settings getEmail() {
		return getSettings(SETTING_NAME_EMAIL);
	}

	public Settings getMobile() {
		return getSettings(SETTING_NAME_MOBILE);
	}

	public Settings getAddress() {
		return getSettings(SETTING_NAME_ADDRESS);
	}

	public Settings getCompanyName() {
		return getSettings(SETTING_NAME_COMPANY_NAME);
	}	

	/* Setters */
	
	public boolean setName(String name) {
		return saveSettings(SETTING_NAME_USER_NAME, name);
	}
	
	public boolean setEmail(String email) {
		return saveSettings(SETTING_NAME_EMAIL, email);
	}

	public boolean setMobile(String mobile) {
		return saveSettings(SETTING_NAME_MOBILE, mobile);
	}

	public boolean setAddress(String address) {
		return saveSettings(SETTING_NAME_ADDRESS, address);
	}	

	public boolean setCompanyName(String companyName) {
		return saveSettings(SETTING_NAME_COMPANY_NAME, companyName);
	}	

	/**
	 * Returns the row, not a boolean; call getValueAsBoolean on it. Before any save, this reads
	 * the "false" that getSettings inserts.
	 */
	public Settings isNotFirstTime() {
		return getSettings(SETTING_NAME_IS_NOT_FIRST_TIME);
	}	

	public boolean setNotFirstTime(boolean isNotFirstTime) {
		// The boolean constructor stores the flag as "true" or "false".
		return saveSettings(new Settings(SETTING_NAME_IS_NOT_FIRST_TIME, isNotFirstTime));
	}	
}
