/*
 * Describes one table column: its name, its type as one of the integer codes declared here, and
 * whether it auto-increments or accepts null.
 */
package com.lib.database.element.interfaces;

public interface ColumnInfoHolder {
    public static final int INT = 0;
    public static final int DOUBLE = 1;
    public static final int STRING = 2;
    public static final int BYTE = 3;
    public static final int BYTE_ARRAY = 4;
    public static final int BOOLEAN = 5;
    public static final int INVALID = -1;

    public static final String INVALID_COLUMN_NAME = "invalid_column_name";

    public int getType();

    public String getName();

    public boolean isAutoIncrement();

    public boolean isNullPermitted();
}
