/*
 * Adds to the column listing a call that stores given column values.
 */
package com.lib.database.element.interfaces;

import com.lib.database.element.Column;

public interface IDBStorage extends IDBInterface {
    void storeValues(Column... columnValues);
}
