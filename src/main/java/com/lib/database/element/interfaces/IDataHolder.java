/*
 * Declares default field values and a getter for an object's column values.
 */
package com.lib.database.element.interfaces;

import com.lib.database.element.Column;
import com.lib.helper.DateTime;

public interface IDataHolder {

     /**
      * Set once, when the interface is initialised, and not again on each use.
      */
     String DEFAULT_DATE_TIME = DateTime.getDesired(DateTime.getMySQLFormat());
     String EMPTY_STRING = "";
     int DEFAULT_INT_ZERO = 0;
     int INVALID_INT_VALUE = -1;

     Column[] getColumns();
}
