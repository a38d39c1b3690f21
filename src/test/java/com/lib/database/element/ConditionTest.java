/*
 * Pins the WHERE-clause text that Column and Condition build. The text is a column name, an
 * operator and quoted values in parentheses, and the value's type and the condition type decide
 * the form. A separate test checks column equality.
 */
package com.lib.database.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvitor.timber.db.ISettingsColumns;
import com.lib.database.SuperDatabase;

import org.junit.Test;

public class ConditionTest {

	/**
	 * setConditionType takes a ConditionType, so this wraps a bare constant in one.
	 */
	private static Column.ConditionType type(final int condition) {
		return new Column.ConditionType() {
			@Override
			public int getConditionType() {
				return condition;
			}
		};
	}

	@Test
	public void whereClauseTextPerTypeAndCondition() {
		// A single quote inside the value is doubled, as SQL string literals need.
		assertEquals("SETTING_NAME = ('O''Neil')", new Column(ISettingsColumns.SETTING_NAME).setValue("O'Neil").toString());
		assertEquals("IS_DELETED = ('1')", SuperDatabase.getDeletedRowFlag(true).toString());
		// A long value prints as a double, "5.0".
		assertEquals("ROWID = ('5.0')", new Column(TableInfoHolder.ROW_ID).setValue(5L).toString());
		// The deleted-row condition matches both flag values, so it selects rows whether or not
		// they are deleted.
		assertEquals("IS_DELETED IN ('0','1')", SuperDatabase.getDeletedRowCondition().toString());
		assertEquals("SETTING_NAME NOT IN ('a','b')", new Column(ISettingsColumns.SETTING_NAME).setValue("a,b")
				.setConditionType(type(Column.ConditionType.NOT_IN)).toString());
		assertEquals("SETTING_NAME >= ('a,b')", new Column(ISettingsColumns.SETTING_NAME).setValue("a,b")
				.setConditionType(type(Column.ConditionType.GREATER_THAN_OR_EQUAL)).toString());
		// An unknown condition code gives "invalid_type" in place of an operator.
		assertEquals("invalid_type", Condition.getConditionAsString(7));
		// Several columns join with ";" in the order given.
		assertEquals("SETTING_NAME = ('A');IS_DELETED = ('0')", Column.toString(
				new Column(ISettingsColumns.SETTING_NAME).setValue("A"), SuperDatabase.getDeletedRowFlag(false)));
	}

	@Test
	public void columnsMatchByInfoHolderNameAndValue() {
		// Columns are equal only when they have the same info holder and the same value.
		Column name = new Column(ISettingsColumns.SETTING_NAME).setValue("EMAIL");
		assertTrue(name.equals(new Column(ISettingsColumns.SETTING_NAME).setValue("EMAIL")));
		assertFalse(name.equals(new Column(ISettingsColumns.SETTING_VALUE).setValue("EMAIL")));
		assertFalse(name.equals(new Column(ISettingsColumns.SETTING_NAME).setValue("MOBILE")));
	}
}
