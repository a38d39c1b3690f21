/*
 * Lets a stored element list the descriptions of all its columns.
 */
package com.lib.database.element.interfaces;

public interface IDBInterface {
     ColumnInfoHolder[] getAllColumnInfos();
}
