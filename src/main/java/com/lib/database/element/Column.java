package com.lib.database.element;

import com.lib.database.DBHelper;
import com.lib.database.SuperDatabase;
import com.lib.database.element.interfaces.ColumnInfoHolder;
import com.lib.logger.Log;
import com.lib.logger.RaiseException;

/**
 * Holds one column value with its info holder. The holder's type code decides how the value is
 * read, unless the holder reports -1.
 */
public class Column implements Comparable<Column> {
	public static final String XML_COLUMN = "column";
	private Object mValue;
	private ColumnInfoHolder mInfoHolder;

	public Column setValue(String value) {
		mValue = value;
		return this;
	}

	public Column setValue(int value) {
		mValue = value;
		return this;
	}

	public Column setValue(double value) {
		mValue = value;
		return this;
	}

	public Column setValue(boolean value) {
		mValue = value;
		return this;
	}

	public Column setValue(byte value) {
		mValue = value;
		return this;
	}

	public Column setValue(byte[] value) {
		mValue = value;
		return this;
	}

	public Column(ColumnInfoHolder infoHolder) {
		mInfoHolder = infoHolder;
	}

	public String getName() {
		return mInfoHolder.getName();
	}

	/**
	 * The holder's declared type wins over the stored value's class. Only -1 falls back to the
	 * value, so a holder of type 2 with an Integer value still reports 2.
	 */
	public int getType() {
		int type = mInfoHolder.getType();
		if (type == -1) {
			type = getValueType();
		}
		return type;
	}

	/*
	 * Type codes: 0 int, 1 double, 2 string, 3 byte, 4 byte array,
	 * 5 boolean, -1 unknown.
	 */
	private int getValueType() {
		if (mValue != null) {
			if (mValue instanceof String) {
				return 2;
			} else if (mValue instanceof Integer) {
				return 0;
			} else if (mValue instanceof Boolean) {
				return 5;
			} else if (mValue instanceof Double) {
				return 1;
			} else if (mValue instanceof Byte) {
				return 3;
			} else if (mValue instanceof byte[]) {
				return 4;
			}
		}
		return -1;
	}

	public int getValueAsInt() {
		// Type 0 returns the value as is. Type 1 truncates toward zero, so 3.9 gives 3. Any other
		// type gives -1.
		return getType() == 0 ? (Integer) mValue
				: (getType() == 1 ? ((Double) mValue)
						.intValue() : -1);
	}

	public double getValueAsDouble() {
		// Type 0 widens to double, so 7 gives 7.0. Any other non-double type gives -1.0.
		return getType() == 1 ? (Double) mValue
				: (getType() == 0 ? ((Integer) mValue)
						.intValue() : -1);
	}

	/**
	 * Only type 5 converts. Otherwise the failure goes to RaiseException, and false is returned if
	 * that call returns.
	 */
	public boolean getValueAsBoolean() {

		boolean value = false;
		if (getType() == 5) {

			value = (Boolean) mValue;

		} else {
			if (mValue != null) {
				RaiseException.create(new ClassCastException(
						"Unable to convert the value belonging to class:"
								+ mValue.getClass()
								+ " to boolean"));
			} else {
				RaiseException
						.create(new NullPointerException(
								"Value was null, cannot get the boolean output"));
			}
		}

		return value;
	}

	public byte getValueAsByte() {

		// Stays -1 when the type is not 3 and RaiseException returns.
		byte value = -1;
		if (getType() == 3) {

			value = (Byte) mValue;

		} else {
			if (mValue != null) {
				RaiseException.create(new ClassCastException(
						"Unable to convert the value belonging to class:"
								+ mValue.getClass()
								+ " to byte"));
			} else {
				RaiseException
						.create(new NullPointerException(
								"Value was null, cannot get the byte output"));
			}
		}

		return value;
	}

	public byte[] getValueAsByteArray() {

		// Returned as the one-element array {-1} when the type is not 4 and RaiseException
		// returns.
		byte[] value = new byte[] { -1 };
		if (getType() == 4) {

			value = (byte[]) mValue;

		} else {
			if (mValue != null) {
				RaiseException.create(new ClassCastException(
						"Unable to convert the value belonging to class:"
								+ mValue.getClass() + " to byte array"));
			} else {
				RaiseException.create(new NullPointerException(
						"Value was null, cannot get the byte array output"));
			}
		}

		return value;
	}

	public String getValue() {
		return getValueAsString();
	}

	private ConditionType mConditionType;

	public ConditionType getConditionType() {
		return mConditionType;
	}

	public Column setConditionType(ConditionType conditionType) {
		this.mConditionType = conditionType;
		return this;
	}

	/**
	 * Only int and double pairs compare, both as doubles. Any other pair logs and returns false,
	 * so it is neither greater nor lesser.
	 */
	public boolean isValueGreaterThan(Column compare) {

		boolean value = false;
		int type1 = this.getType(), type2 = compare.getType();

		if ((type1 == 1 || type1 == 0)
				&& (type2 == 1 ||
						type2 == 0)) {

			Double val1 = getValueAsDouble(),
					val2 = compare.getValueAsDouble();
			value = (val1 > val2);

		} else {
			Log.e("Compare failed", "Unable to compare, returning false");
		}

		return value;
	}

	public boolean isValueLesserThan(Column compare) {

		boolean value = false;
		int type1 = this.getType(), type2 = compare.getType();

		if ((type1 == 1 || type1 == 0)
				&& (type2 == 1 ||
						type2 == 0)) {

			Double val1 = getValueAsDouble(),
					val2 = compare.getValueAsDouble();
			value = (val1 < val2);

		} else {
			Log.e("Compare failed", "Unable to compare, returning false");
		}

		return value;
	}

	/**
	 * Numbers compare as doubles, so int 2 equals double 2.0. Two strings compare by text. Every
	 * other pair gives false.
	 */
	public boolean isValueEqualTo(Column compare) {

		boolean value = false;
		int type1 = this.getType(), type2 = compare.getType();

		if ((type1 == 1 || type1 == 0)
				&& (type2 == 1 ||
						type2 == 0)) {

			Double val1 = getValueAsDouble(),
					val2 = compare.getValueAsDouble();
			value = (val1.doubleValue() == val2.doubleValue());

		} else {
			if (type1 == 2
					&& type2 == 2) {
				try {

					String val1 = getValue(), val2 = compare.getValue();
					value = val1.equals(val2);
					return value;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Log.e("Compare failed", "Unable to compare, returning false");
		}

		return value;
	}

	/**
	 * Strings can satisfy this only through equality, since the greater-than check rejects them.
	 */
	public boolean isValueGreaterThanOrEqualTo(Column compare) {
		return isValueEqualTo(compare) || isValueGreaterThan(compare);
	}

	public boolean isValueLesserThanOrEqualTo(Column compare) {
		return isValueEqualTo(compare) || isValueLesserThan(compare);
	}

	public String getXML() {
		// The value string is put in as is. It stays "null" when getValue throws.
		String XML = "<%s name='%s' type='%d'>%s</%s>";
		String value = "null";

		try {
			value = getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return String.format(XML, XML_COLUMN, getName(), getType(),
				value, XML_COLUMN);
	}

	public static interface ConditionType {
		public static final int NOT_EQUALS = -1;
		public static final int EQUALS = 1;
		public static final int GREATER_THAN = 2;
		public static final int GREATER_THAN_OR_EQUAL = 3;
		public static final int LESSER_THAN = -2;
		public static final int LESSER_THAN_OR_EQUAL = -3;
		public static final int IN = 4;
		public static final int NOT_IN = 5;

		public int getConditionType();
	}

	@Override
	public int compareTo(Column another) {
		// Pairs that cannot be compared give 0 and sort as equal.
		return isValueGreaterThan(another) ? 1 : (isValueLesserThan(another)
				? -1 : 0);
	}

	/**
	 * Maps a type code to its name. Unknown codes, including -1, give "null".
	 */
	public static String getType(int type) {
		String result = "null";

		switch (type) {
			case 2:
				result = "string";
				break;
			case 0:
				result = "int";
				break;
			case 1:
				result = "double";
				break;
			case 3:
				result = "byte";
				break;
			case 4:
				result = "byte_array";
				break;
			case 5:
				result = "boolean";
				break;
		}

		return result;
	}

	@Override
	public boolean equals(Object object) {
		// Needs both matching info holders under DBHelper and equal values under isValueEqualTo. A
		// non-Column falls back to identity.
		if (object instanceof Column) {
			return DBHelper.equals(getInfoHolder(), ((Column) object).getInfoHolder())
					&& isValueEqualTo((Column) object);
		} else {
			return super.equals(object);
		}
	}

	public ColumnInfoHolder getInfoHolder() {
		return mInfoHolder;
	}

	@Override
	public String toString() {
		// Renders as condition text, such as NAME = ('value').
		return Condition.newInstance(this).toString();
	}

	/**
	 * Joins with ";" and no trailing separator. Empty input gives "".
	 */
	public static String toString(Column... columnInfo) {

		String data = "";
		for (int i = 0; i < columnInfo.length; i++) {
			if (i != 0) {
				data += ";";
			}

			data += columnInfo[i].toString();
		}

		return data;
	}

	/**
	 * Booleans render as 1 or 0. Blobs raise and give null. An unknown type is reported through
	 * SuperDatabase.errorr and also gives null.
	 */
	private String getValueAsString() {
		String value = null;

		switch (getType()) {
			case 5:
				value = String.valueOf(getValueAsBoolean() ? 1 : 0);
				break;

			case 2:
				value = (String) mValue;
				break;

			case 3:
				value = String.valueOf(getValueAsByte());
				break;

			case 4:
				value = null;
				RaiseException.create(new RuntimeException(
						"It is discouraged to search with blob values"));
				break;

			case 1:
				value = String.valueOf(getValueAsDouble());
				break;

			case 0:
				value = String.valueOf(getValueAsInt());
				break;

			default:
				SuperDatabase.errorr(getName() + " has unknown data type :"
						+ getType()
						+ " and value it has is " + mValue);
		}

		return value;
	}

	public boolean isNull() {
		return mValue == null;
	}

}
