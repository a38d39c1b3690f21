/*
 * Runs SettingsTable against a Robolectric activity. Reading a setting that was never saved
 * returns "false" and stores a row for it. A delete hides the row from a plain select but keeps it
 * for a select that adds the deleted-row condition, and only forceDelete takes it out of both.
 */
package com.galvitor.timber.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvitor.timber.TimberTestCase;
import com.lib.database.SuperDatabase;
import com.lib.database.element.Column;
import com.lib.superactivity.SuperFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTableTest extends TimberTestCase {

	@Test
	public void settingNeverSavedReadsFalseAndIsStored() {
		SettingsTable table = SettingsTable.getInstance(Robolectric.setupActivity(SuperFragmentActivity.class));
		assertEquals("false", table.getMobile().getValue());
		assertFalse(table.isNotFirstTime().getValueAsBoolean());
		assertEquals(1, table.select(new Column(ISettingsColumns.SETTING_NAME).setValue("MOBILE")).length);
	}

	@Test
	public void deletedRowsAreLeftOutUnlessAskedFor() {
		SettingsTable table = SettingsTable.getInstance(Robolectric.setupActivity(SuperFragmentActivity.class));
		table.setEmail("a@example.com");
		Column email = new Column(ISettingsColumns.SETTING_NAME).setValue("EMAIL");
		// The count of rows affected by the delete.
		assertEquals(1, table.delete(new Settings("EMAIL", "a@example.com")));

		assertEquals(0, table.select(email).length);
		assertEquals(1, table.select(email, SuperDatabase.getDeletedRowCondition()).length);
		// forceDelete removes the row for good, so even the deleted-row condition can no longer
		// find it.
		assertEquals(1, table.forceDelete(email));
		assertEquals(0, table.select(email, SuperDatabase.getDeletedRowCondition()).length);
	}
}
