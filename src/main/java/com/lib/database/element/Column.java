/*
 * Holds a single column value together with the info holder that names and types it. Typed
 * getters, string and XML output, and comparisons all go through getType, which prefers the
 * holder's declared code over the stored value's class. The setters chain and replace the one
 * shared mValue. An optional ConditionType gives the operator that Condition uses when toString
 * renders the column as a predicate.
 */
package com.lib.database.element;

import com.lib.database.DBHelper;
import com.lib.database.SuperDatabase;
import com.lib.database.element.interfaces.ColumnInfoHolder;
import com.lib.logger.Log;
import com.lib.logger.RaiseException;

/**
 * Holds one column value with its info holder. The holder's type code decides how the value is
 * read, unless the holder reports INVALID.
 */
public class Column implements Comparable<Column> {
	/**
	 * Tag name used for both the opening and closing tag in getXML.
	 */
	public static final String XML_COLUMN = "column";
	/**
	 * Boxed value replaced by every setValue overload; no setter checks it against the holder's
	 * declared type, so later casts rely on the caller keeping them consistent.
	 */
	private Object mValue;
	/**
	 * Set only by the constructor; getName, getType and equals all read through it.
	 */
	private ColumnInfoHolder mInfoHolder;

	/**
	 * Each overload returns this so a column can be built in one expression, e.g. new
	 * Column(holder).setValue(5).
	 */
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

	/**
	 * The array reference itself is stored, so later changes to the caller's array show up in this
	 * column.
	 */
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
	 * The holder's declared type wins over the stored value's class. Only INVALID falls back to
	 * the value, so a STRING holder with an Integer value still reports STRING.
	 */
	public int getType() {
		int type = mInfoHolder.getType();
		if (type == ColumnInfoHolder.INVALID) {
			type = getValueType();
		}
		return type;
	}

	/*
	 * Type codes: 0 int, 1 double, 2 string, 3 byte, 4 byte array,
	 * 5 boolean, -1 unknown.
	 */
	private int getValueType() {
		// A null value gives INVALID, so a column with an INVALID holder and no value has no
		// usable type.
		if (mValue != null) {
			if (mValue instanceof String) {
				return ColumnInfoHolder.STRING;
			} else if (mValue instanceof Integer) {
				return ColumnInfoHolder.INT;
			} else if (mValue instanceof Boolean) {
				return ColumnInfoHolder.BOOLEAN;
			} else if (mValue instanceof Double) {
				return ColumnInfoHolder.DOUBLE;
			} else if (mValue instanceof Byte) {
				return ColumnInfoHolder.BYTE;
			} else if (mValue instanceof byte[]) {
				return ColumnInfoHolder.BYTE_ARRAY;
			}
		}
		return ColumnInfoHolder.INVALID;
	}

	public int getValueAsInt() {
		// INT returns the value as is. DOUBLE truncates toward zero, so 3.9 gives 3. Any other
		// type gives -1.
		return getType() == ColumnInfoHolder.INT ? (Integer) mValue
				: (getType() == ColumnInfoHolder.DOUBLE ? ((Double) mValue)
						.intValue() : -1);
	}

	public double getValueAsDouble() {
		// INT widens to double, so 7 gives 7.0. Any other non-double type gives -1.0.
		return getType() == ColumnInfoHolder.DOUBLE ? (Double) mValue
				: (getType() == ColumnInfoHolder.INT ? ((Integer) mValue)
						.intValue() : -1);
	}

	/**
	 * Only BOOLEAN converts. Otherwise the failure goes to RaiseException, and false is returned if
	 * that call returns.
	 */
	public boolean getValueAsBoolean() {

		boolean value = false;
		if (getType() == ColumnInfoHolder.BOOLEAN) {

			// Unboxes the stored Boolean; the type check above decides whether this cast is
			// reached.
			value = (Boolean) mValue;

		} else {
			// The null check picks the exception type handed to RaiseException:
			// NullPointerException for a missing value, ClassCastException naming the actual class
			// otherwise.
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

		// Stays -1 when the type is not BYTE and RaiseException returns.
		byte value = -1;
		if (getType() == ColumnInfoHolder.BYTE) {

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

		// Returned as the one-element array {-1} when the type is not BYTE_ARRAY and RaiseException
		// returns.
		byte[] value = new byte[] { -1 };
		if (getType() == ColumnInfoHolder.BYTE_ARRAY) {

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

	/**
	 * Public string form used by getXML, isValueEqualTo and Condition.toString.
	 */
	public String getValue() {
		return getValueAsString();
	}

	/**
	 * Operator used by Condition.newInstance; null there means EQUALS.
	 */
	private ConditionType mConditionType;

	public ConditionType getConditionType() {
		return mConditionType;
	}

	public Column setConditionType(ConditionType conditionType) {
		this.mConditionType = conditionType;
		return this;
	}

	/**
	 * Both sides must be INT or DOUBLE and are compared as doubles, so INT 3 against DOUBLE 2.5
	 * gives 3.0 > 2.5, true; any other pair logs and gives false.
	 */
	public boolean isValueGreaterThan(Column compare) {

		boolean value = false;
		int type1 = this.getType(), type2 = compare.getType();

		if ((type1 == ColumnInfoHolder.DOUBLE || type1 == ColumnInfoHolder.INT)
				&& (type2 == ColumnInfoHolder.DOUBLE ||
						type2 == ColumnInfoHolder.INT)) {

			// getValueAsDouble returns a primitive that is boxed here and unboxed again by the
			// comparison below.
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

		if ((type1 == ColumnInfoHolder.DOUBLE || type1 == ColumnInfoHolder.INT)
				&& (type2 == ColumnInfoHolder.DOUBLE ||
						type2 == ColumnInfoHolder.INT)) {

			Double val1 = getValueAsDouble(),
					val2 = compare.getValueAsDouble();
			value = (val1 < val2);

		} else {
			Log.e("Compare failed", "Unable to compare, returning false");
		}

		return value;
	}

	/**
	 * Numeric pairs compare as doubles, so INT 2 equals DOUBLE 2.0; two STRING columns compare
	 * their text with equals; any other pair logs and gives false.
	 */
	public boolean isValueEqualTo(Column compare) {

		boolean value = false;
		int type1 = this.getType(), type2 = compare.getType();

		if ((type1 == ColumnInfoHolder.DOUBLE || type1 == ColumnInfoHolder.INT)
				&& (type2 == ColumnInfoHolder.DOUBLE ||
						type2 == ColumnInfoHolder.INT)) {

			Double val1 = getValueAsDouble(),
					val2 = compare.getValueAsDouble();
			// Compares primitives, because == on two Double objects would compare references
			// rather than values.
			value = (val1.doubleValue() == val2.doubleValue());

		} else {
			if (type1 == ColumnInfoHolder.STRING
					&& type2 == ColumnInfoHolder.STRING) {
				try {

					String val1 = getValue(), val2 = compare.getValue();
					value = val1.equals(val2);
					// Returns early so a successful string comparison skips the error log below;
					// an exception thrown above falls through to the log and gives false.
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
	 * Short-circuits, so two equal strings give true without a further call; for a non-numeric
	 * pair that is not equal, both calls log before false is returned.
	 */
	public boolean isValueGreaterThanOrEqualTo(Column compare) {
		return isValueEqualTo(compare) || isValueGreaterThan(compare);
	}

	public boolean isValueLesserThanOrEqualTo(Column compare) {
		return isValueEqualTo(compare) || isValueLesserThan(compare);
	}

	/**
	 * For a column named age holding 7 this gives <column name='age' type='N'>7</column>, where N
	 * is the code from getType.
	 */
	public String getXML() {
		String XML = "<%s name='%s' type='%d'>%s</%s>";
		String value = "null";

		// If getValue throws, the element keeps the text null.
		try {
			value = getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return String.format(XML, XML_COLUMN, getName(), getType(),
				value, XML_COLUMN);
	}

	/**
	 * Operator codes read by Condition: each negative code is the reverse of its positive
	 * counterpart (NOT_EQUALS against EQUALS, LESSER against GREATER), and IN and NOT_IN use 4 and
	 * 5.
	 */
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
		// Numeric pairs give 1, -1 or 0; INT 5 against DOUBLE 5.0 gives 0. A non-numeric pair also
		// gives 0, since both checks return false, so sorting treats such columns as equal.
		return isValueGreaterThan(another) ? 1 : (isValueLesserThan(another)
				? -1 : 0);
	}

	/**
	 * Maps a type code to its name. Unknown codes, including INVALID, give "null".
	 */
	public static String getType(int type) {
		String result = "null";

		switch (type) {
			case ColumnInfoHolder.STRING:
				result = "string";
				break;
			case ColumnInfoHolder.INT:
				result = "int";
				break;
			case ColumnInfoHolder.DOUBLE:
				result = "double";
				break;
			case ColumnInfoHolder.BYTE:
				result = "byte";
				break;
			case ColumnInfoHolder.BYTE_ARRAY:
				result = "byte_array";
				break;
			case ColumnInfoHolder.BOOLEAN:
				result = "boolean";
				break;
		}

		return result;
	}

	@Override
	public boolean equals(Object object) {
		// Two columns are equal only when DBHelper.equals matches their holders and isValueEqualTo
		// matches their values; any other object falls back to Object.equals.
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
		// Renders as a predicate such as name = ('x') through Condition.newInstance, using this
		// column's ConditionType.
		return Condition.newInstance(this).toString();
	}

	/**
	 * Joins with ';' between entries and none at the end, e.g. a = ('1');b = ('2'); an empty
	 * argument list gives the empty string.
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
	 * BOOLEAN becomes "1" or "0", BYTE and INT give their decimal text, and DOUBLE goes through
	 * String.valueOf, so 2.5 gives "2.5". BYTE_ARRAY and unknown types report an error and give
	 * null.
	 */
	private String getValueAsString() {
		String value = null;

		switch (getType()) {
			case ColumnInfoHolder.BOOLEAN:
				value = String.valueOf(getValueAsBoolean() ? 1 : 0);
				break;

			case ColumnInfoHolder.STRING:
				value = (String) mValue;
				break;

			case ColumnInfoHolder.BYTE:
				value = String.valueOf(getValueAsByte());
				break;

			case ColumnInfoHolder.BYTE_ARRAY:
				value = null;
				RaiseException.create(new RuntimeException(
						"It is discouraged to search with blob values"));
				break;

			case ColumnInfoHolder.DOUBLE:
				value = String.valueOf(getValueAsDouble());
				break;

			case ColumnInfoHolder.INT:
				value = String.valueOf(getValueAsInt());
				break;

			default:
				SuperDatabase.errorr(getName() + " has unknown data type :"
						+ getType()
						+ " and value it has is " + mValue);
		}

		return value;
	}

	/**
	 * Checks the raw stored value only, whatever the holder's type.
	 */
	public boolean isNull() {
		return mValue == null;
	}

}
