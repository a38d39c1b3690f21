/*
 * Maps one SQLite table, built from a subclass's own column list plus three bookkeeping columns,
 * onto DBObject rows. Schema work runs through SQLiteOpenHelper callbacks that route every
 * Throwable to the activity. Reads build SQL text, turn each cursor row into typed Column values
 * and hand those to the subclass's getData. Writes go through ContentValues, and a local change
 * stamps a timestamp and clears the server flag. The insert-or-update helpers reconcile local and
 * server copies, and most operations accept an open database plus a toClose flag so that one
 * connection can serve several calls before a single close.
 */
package com.lib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.database.element.Column;
import com.lib.database.element.DBObject;
import com.lib.database.element.Row;
import com.lib.database.element.Table;
import com.lib.database.element.TableInfoHolder;
import com.lib.database.element.interfaces.ColumnInfoHolder;
import com.lib.database.element.interfaces.IDBInterface;
import com.lib.helper.ArrayUtils;
import com.lib.helper.DateTime;
import com.lib.logger.Log;
import com.lib.logger.RaiseException;
import com.lib.superactivity.ISuperActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the table name, primary keys, table-specific columns and the
 * Column-to-DBObject conversion; this class owns the SQL for all the shared operations.
 */
public abstract class SuperDatabase extends SQLiteOpenHelper implements TableInfoHolder, IDBInterface
{
    /**
     * Log tag shared by info, error, infoo and errorr.
     */
    public static final String DATABASE = "Database";
    public final static long INSERT_ERROR = -1;
    public final static String INSERTION_FAILED = "INSERTION FAILED";
    public final static String TRANSACTION_FAILED = "TRANSACTION FAILED";

    /**
     * Kept so that the lifecycle callbacks can pass failures to handleThrow, since they never
     * rethrow.
     */
    private ISuperActivity mSuperActivity;

    public SuperDatabase(ISuperActivity superActivity, String databaseName, SQLiteDatabase.CursorFactory cursorfactory, int dbVersion)
    {
        // The activity returned by getActivity serves as the Context that SQLiteOpenHelper needs
        // to locate the database file.
        super(superActivity.getActivity(), databaseName, cursorfactory, dbVersion);
        mSuperActivity = superActivity;
    }
    

    /**
     * The Throwable is swallowed after handleThrow, so SQLiteOpenHelper sees a normal return even
     * when table creation failed part way.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        try
        {
            info("Create... [started]");
            onCreateEH(db);
            info("Create... [finished]");
        }
        catch (Throwable t)
        {
            mSuperActivity.handleThrow(t);
            info("Create... [interrupted]");
        }
    }

    /**
     * Behaves like onCreate: the upgrade hook's failures are reported through handleThrow and
     * never reach SQLiteOpenHelper.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        try
        {
            info("Upgrade...[started]");
            info("#onUpgrade(db," + oldVersion + "," + newVersion + ") is called");
            onUpgradeEH(db, oldVersion, newVersion);
            info("Upgrade...[finished]");
        }
        catch (Throwable t)
        {
            mSuperActivity.handleThrow(t);
            info("Upgrade...[interrupted]");
        }
    }

    /**
     * Overridden because SQLiteOpenHelper's default onDowngrade throws; here downgrades go to
     * onDowngradeEH and never propagate a failure.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        try
        {
            info("Downgrade...[started]");
            info("#onDowngrade(db," + oldVersion + "," + newVersion + ") is called");
            onDowngradeEH(db, oldVersion, newVersion);
            info("Downgrade...[finished]");
        }
        catch (Throwable t)
        {
            mSuperActivity.handleThrow(t);
            info("Downgrade...[interrupted]");
        }
    }

    /**
     * Builds the DDL from getAllColumnInfos, so the bookkeeping columns are always created after
     * the table-specific ones. For columns id (INT, not null) and name (STRING, nullable), the
     * definition begins "id INTEGER NOT NULL  , name TEXT  ". The spare spaces come from the fixed
     * four-slot format.
     */
    public void create(SQLiteDatabase db)
    {

        String query = "CREATE TABLE IF NOT EXISTS " + getTableName() + " ( %s )";

        String colDefiner = "";
        ColumnInfoHolder[] allColumnInfos = getAllColumnInfos();
        // The three bookkeeping columns are appended to the subclass list, so this check only
        // trips if getAllColumnInfos itself returns nothing.
        if (allColumnInfos == null || allColumnInfos.length == 0)
        {
            error(getClass().getSimpleName() + "#create() throwing exception because the request was received to create zero columns");
            //TODO convert to exception hierarchy
            RaiseException.create(new SQLException("Unable to create table with zero columns,"
                    + " field allColumns was " + (allColumnInfos == null ? "null" : "zero in length")));
            return;
        }
        for (int i = 0; i < allColumnInfos.length; i++)
        {
            ColumnInfoHolder holder = allColumnInfos[i];
            String colname = holder.getName();

            String type = null;
            int data_type = holder.getType();
            switch (data_type)
            {
                case ColumnInfoHolder.INT:
                    type = "INTEGER";
                    break;
                case ColumnInfoHolder.BOOLEAN:
                    type = "BOOLEAN";
                    break;
                case ColumnInfoHolder.STRING:
                    type = "TEXT";
                    break;
                case ColumnInfoHolder.BYTE_ARRAY:
                    type = "BLOB";
                    break;
                case ColumnInfoHolder.DOUBLE:
                    type = "DOUBLE";
                    break;
                case ColumnInfoHolder.BYTE:
                    type = "INT8";
                    break;
                default:
                    error(getClass().getSimpleName() + "#create() throwing exception because of unknown data type : " + holder.getType());
                    RaiseException.create(new SQLException("Unable to determine the data type for the column name :" + holder.getName()
                            + ", received type was :" + holder.getType()));
                    break;
            }
            // Add the middle comma only if this column is about to be added
            // other than first column
            if (i != 0)
            {
                colDefiner += " , ";
            }
            // A nullable column gets an empty constraint slot instead of an explicit NULL.
            String nullPermitted = holder.isNullPermitted() ? "" : "NOT NULL";
            colDefiner += String.format("%s %s %s %s", colname, type, nullPermitted, "");
        }
        // Note : Now add Primary keys only if any exist
        if (getPrimaryKeys() != null)
        {
            String primarykey = "";
            for (int i = 0; i < getPrimaryKeys().length; i++)
            {
                if (i != 0)
                {
                    primarykey += ", ";
                }
                primarykey += getPrimaryKeys()[i].getName();
            }
            colDefiner += ", PRIMARY KEY(" + primarykey + ")";
        }
        // The single %s in the template receives the whole column list in one step.
        query = String.format(query, colDefiner);
        info(getClass() + "#create(): DDL Create : " + query);
        db.execSQL(query);
    }
    
    /**
     * Inserts the data and reads the inserted row back by its row id.
     * Returns null if a constraint violation prevented the insertion.
     */
    public DBObject insert(DBObject data, SQLiteDatabase db, boolean toClose)
    {
        // Stays null when the read-back finds no row or a constraint exception is caught, so
        // callers treat null as failure.
        DBObject inserteddata = null;
        Column[] columns = data.getColumns();
        // Null or unset columns are left out of the values, so SQLite applies the column defaults
        // to them.
        ContentValues insertionSet = getContentValues(columns);
        try
        {
            // SQLiteDatabase.insert returns -1 instead of throwing on most failures; looking up
            // row id -1 then finds nothing and the result stays null.
            long primarykey = db.insert(getTableName(), null, insertionSet);
            Column rowid = new Column(ROW_ID).setValue(primarykey);
            // The read-back runs on the same connection without closing it, because the finally
            // block below owns the close. It goes through select, which adds the not-deleted
            // filter, so the row is only found if its deleted flag is false.
            inserteddata = selectUnique(db, false, rowid);
        }
        catch (SQLiteConstraintException e)
        {
            e.printStackTrace();// An inserted row caused a logical constraint voilation
        }
        finally
        {
            if (toClose)
            {
                db.close();
            }
        }
        return inserteddata;
    }

    //TODO check for performance costs, how costly would it be if
    //we should validate the data and send back the error if any?
    public DBObject insert(DBObject data)
    {
        SQLiteDatabase db = getWritableDatabase();
        return insert(data, db, true);
    }
    
    /**
     * Returns null unless exactly one row matches
     */
    public DBObject selectUnique(Column... conditions)
    {
        SQLiteDatabase db = getReadableDatabase();
        return selectUnique(db, true, conditions);
    }

    /**
     * Returns null unless exactly one row matches
     */
    public DBObject selectUnique(SQLiteDatabase db, boolean toClose, Column... conditions)
    {
        // Zero matches and several matches both log an error and give null, so a caller cannot
        // tell the two cases apart.
        DBObject result = null;
        DBObject[] rows = select(db, toClose, conditions);
        if (rows.length == 1)
        {
            result = rows[0];
        }
        else
        {
            error(getClass().getSimpleName() + "#selectUnique() fetched unexpected # of rows" + " - rows count :"
                    + rows.length + ", will return null");
        }
        return result;
    }

    /**
     * Selects using default implementation Uses parameter conditions and
     * creates a where having '=' of all specified columns joined by 'AND' If you
     * want to pass your own conditions, then call #selectWithQuery()
     * method. Rows marked as deleted are left out unless a condition on the
     * deleted flag is given.
     */
    public DBObject[] select(SQLiteDatabase db, boolean toClose, Column... conditions)
    {
        // Column names come from getAllColumnInfos in declaration order. Each result column must
        // match a declared name, because createColumn resolves it by name.
        String query = "SELECT %s FROM " + getTableName();
        String selectionColumns = "";
        ColumnInfoHolder[] infos = getAllColumnInfos();
        for (int i = 0; i < infos.length; i++)
        {
            if (i != 0)
            {
                selectionColumns += " , ";
            }
            selectionColumns += infos[i].getName();
        }

        query = String.format(query, selectionColumns);
        // A null varargs array is treated as no conditions, so the default deleted filter is still
        // added.
        if (conditions == null)
        {
            conditions = new Column[0];
        }
        boolean isDeleteConditionExist = false;
        for (Column column : conditions)
        {
            // Matching is by column name only, so any holder named like IS_DELETED disables the
            // default filter, including the IN condition built by getDeletedRowCondition.
            if (IS_DELETED.getName().equals(column.getInfoHolder().getName()))
            {
                isDeleteConditionExist = true;
                break;
            }
        }
        //Add the selection filter for rows that are not deleted
        if (!isDeleteConditionExist)
        {
            // Without an explicit deleted condition, soft-deleted rows are hidden; this also keeps
            // the WHERE clause non-empty.
            conditions = ArrayUtils.addToArray(conditions, getDeletedRowFlag(false));
        }
        String where = getWhereClause(conditions);

        // The WHERE text comes from each Column's toString joined by AND, so values are embedded
        // in the SQL and not bound as arguments.
        query = query + " WHERE " + where;
        return selectWithMyOwnQuery(db, toClose, query);
    }

    public DBObject[] select(Column... conditions)
    {
        SQLiteDatabase db = getReadableDatabase();
        return select(db, true, conditions);
    }
    
    /**
     * Implemented by the subclass to build its DBObject from one row's columns, which arrive in
     * the order of the query's result columns.
     */
    public abstract DBObject getData(Column... row);
    
    public DBObject[] selectWithMyOwnQuery(SQLiteDatabase db, boolean toClose, String query)
    {
        // The connection is closed inside selectWithQuery when toClose is set, before getData
        // runs; the rows are already copied out by then.
        Table table = selectWithQuery(query,db,toClose);
        Row[] rows = table.getRows();
        DBObject[] selection = new DBObject[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            selection[i] = getData(rows[i].getColumns());
        }
        return selection;
    }
    
    public DBObject[] selectWithMyOwnQuery(String query)
    {
        SQLiteDatabase db = getReadableDatabase();
        return selectWithMyOwnQuery(db, true, query);
    }
    
    public Table selectWithQuery(String query)
    {
        SQLiteDatabase db = getReadableDatabase();
        return selectWithQuery(query, db, true);
    }

    public Table selectWithQuery(String query, SQLiteDatabase db, boolean toClose)
    {
        info(getClass().getSimpleName()+"#selectWithQuery(Query) : "+query);
        // rawQuery receives no bind arguments, so the query string must be complete.
        Cursor cursor = db.rawQuery(query, null);
        try
        {
            // Rows are fully read before the finally block closes the cursor; reading them after
            // the close would fail.
            Row[] allRows = getRowsFromCursor(cursor);
            Table table = new Table(allRows);
            return table;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (db != null && toClose)
            {
                db.close();
            }
        }
    }


    /**
     * Differs from update in that no timestamp or server flag is added, so the stored values are
     * exactly those the caller supplied.
     */
    public int updateServletCall(ContentValues valuesToUpdate, DBObject data, SQLiteDatabase db, boolean toClose)
    {
        Column[] primaryKeys = getPrimaryKeysAsColumns(data);
        String whereClause = getWhereClause(primaryKeys);
        int rowsupdated = -1;
        try
        {
            // The WHERE clause matches the data's own primary key values, so at most the one keyed
            // row changes when the keys are unique.
            rowsupdated = db.update(getTableName(), valuesToUpdate, whereClause, null);
        }
        finally
        {
            if (toClose)
            {
                db.close();
            }
        }
        return rowsupdated;
    }
    
    /**
     * Mutates the caller's ContentValues by adding the two bookkeeping entries before the update.
     */
    public int update(ContentValues valuesToUpdate,DBObject data,SQLiteDatabase db,boolean toClose)
    {
        //Note : a local update marks the row as not being server data
        valuesToUpdate.put(LAST_MODIFIED_TIMESTAMP.getName(), getLastModifiedTimestamp().getValue());
        // A locally changed row becomes a candidate for selectForUpload.
        valuesToUpdate.put(IS_SERVER_DATA.getName(), false);
        Column[] primaryKeys = getPrimaryKeysAsColumns(data);
        String whereClause = getWhereClause(primaryKeys);
        int rowsupdated = -1;
        try
        {
            rowsupdated = db.update(getTableName(), valuesToUpdate, whereClause, null);
        }
        finally
        {
            if (toClose)
            {
                db.close();
            }
        }
        return rowsupdated;    
    }
    
    /**
     * Unlike create, this needs getPrimaryKeys to return an array; a null there fails in the inner
     * loop. A column is added once for each key it matches under DBHelper.equals.
     */
    public Column[] getPrimaryKeysAsColumns(DBObject data)
    {
        List<Column> primarykeyColumns = new ArrayList<Column>();
        for(Column column : data.getColumns())
        {
            for(ColumnInfoHolder primarykey : getPrimaryKeys())
            {
                if(DBHelper.equals(primarykey, column.getInfoHolder()))
                {
                    primarykeyColumns.add(column);
                }
            }
        }
        return primarykeyColumns.toArray(new Column[primarykeyColumns.size()]);
    }
    
    public int update(ContentValues valuesToUpdate,DBObject data)
    {
        SQLiteDatabase db = getWritableDatabase();
        return update(valuesToUpdate,data, db, true);
    }

    
    /**
     * Note : does not remove the row from database directly, instead updates the
     * is_deleted flag to true
     */
    public int delete(DBObject data)
    {
        // Goes through update, so a soft delete also refreshes the timestamp and clears the server
        // flag, which lets selectForUpload pick up the deletion.
        ContentValues cv = new ContentValues();
        cv.put(IS_DELETED.getName(),true);
        return update(cv, data);
    }
    
    public int forceDelete(Column... conditions)
    {
        SQLiteDatabase db = getWritableDatabase();
        return forceDelete(db, true, conditions);
    }
    /**
     * Removes rows physically with the same AND-joined conditions as select, but adds no deleted
     * filter. With no conditions, the where string is empty.
     */
    public int forceDelete(SQLiteDatabase db,boolean toClose, Column... conditions)
    {
        String where = getWhereClause(conditions);
        try
        {
            return db.delete(getTableName(), where, null);
        }
        finally{
            if(toClose)
            {
                db.close();
            }
        }
            
            
    }

    private Row[] getRowsFromCursor(Cursor c)
    {
        // Starts empty so that a null cursor or an empty result gives a zero-length array and
        // never null.
        Row[] rows = new Row[0];
        if (c == null)
        {
            return rows;
        }
        if (!c.moveToFirst())
        {
            return rows;
        }
        do
        {
            // The column count is read for each row, but it is the same for every row of a cursor.
            Column[] columns = new Column[c.getColumnCount()];
            for (int i = 0; i < c.getColumnCount(); i++)
            {
                String colname = c.getColumnName(i);
                columns[i] = createColumn(colname, c, i);
            }
            Row row = new Row(columns);
            rows = ArrayUtils.addToArray(rows, row);
        } while (c.moveToNext());
        return rows;
    }

    /**
     * Static so that it can build values for any column set; null entries and columns whose value
     * is unset are skipped. An update therefore changes only the fields the caller filled in.
     */
    public static ContentValues getContentValues(Column... columns)
    {
        ContentValues values = new ContentValues();
        for (Column column : columns)
        {
            if(column == null || column.isNull())
            {
                //We are not adding the fields that are not set
                continue;
            }
            switch (column.getType())
            {
                case ColumnInfoHolder.BYTE_ARRAY:
                    values.put(column.getName(), column.getValueAsByteArray());
                    break;
                case ColumnInfoHolder.BOOLEAN:
                    values.put(column.getName(), column.getValueAsBoolean());
                    break;
                case ColumnInfoHolder.DOUBLE:
                    values.put(column.getName(), column.getValueAsDouble());
                    break;
                case ColumnInfoHolder.INT:
                    values.put(column.getName(), column.getValueAsInt());
                    break;
                case ColumnInfoHolder.BYTE:
                    values.put(column.getName(), column.getValueAsByte());
                    break;
                case ColumnInfoHolder.STRING:
                    values.put(column.getName(), column.getValue());
                    break;
                default:
                    // An unknown type is logged and the column is left out, so the write carries
                    // on without it.
                    errorr(column.getName() + " has unknown data type :" + column.getType()
                            + " and value it has is " + column.getValue());
                    break;
            }
        }
        return values;
    }

    /**
     * Conditions are joined in the given order. One condition gives its toString alone, and an
     * empty array gives "".
     */
    private static String getWhereClause(Column... conditions)
    {
        String where = "";
        for (int i=0;i<conditions.length; i++)
        {
            Column condition = conditions[i];
            if (i != 0)
            {
                where += " AND ";
            }
            where += condition.toString();
        }
        return where;
    }

    /**
     * Linear search by exact, case-sensitive name over the declared columns, bookkeeping ones
     * included.
     */
    private ColumnInfoHolder getColumnInfoHolder(String colname)
    {
        ColumnInfoHolder result = null;
        for (ColumnInfoHolder infoholder : getAllColumnInfos())
        {
            if (infoholder.getName().equals(colname))
            {
                result = infoholder;
                return result;
            }
        }
        // Null is returned after logging; createColumn dereferences the holder, so an undeclared
        // result column ends in a NullPointerException there.
        error(getClass().getSimpleName() + "#getColumnInfoHolder(" + colname + ") is returning null because of unrecognized column name");
        return result;
    }

    private Column createColumn(String colname, Cursor c, int columnIndex)
    {
        Column column = null;
        ColumnInfoHolder colInfoHolder = getColumnInfoHolder(colname);
        // The Column is created before the switch, so an unrecognized type still returns a Column,
        // but with no value set.
        column = new Column(colInfoHolder);
        switch (colInfoHolder.getType())
        {
            case ColumnInfoHolder.BYTE_ARRAY:
            {
                byte[] b = c.getBlob(columnIndex);
                column.setValue(b);
            }
            break;
            case ColumnInfoHolder.BOOLEAN:
            {
                // SQLite stores booleans as integers, so any non-zero value reads as true; 2 gives
                // true and 0 gives false.
                column.setValue(c.getInt(columnIndex) != 0);
            }
            break;
            case ColumnInfoHolder.DOUBLE:
                column.setValue(c.getDouble(columnIndex));
                break;
            case ColumnInfoHolder.INT:
                column.setValue(c.getInt(columnIndex));
                break;
            case ColumnInfoHolder.BYTE:
                // The int is narrowed to a byte, keeping only the low 8 bits; a stored 300 comes
                // back as 44.
                column.setValue((byte) c.getInt(columnIndex));
                break;
            case ColumnInfoHolder.STRING:
                column.setValue(c.getString(columnIndex));
                break;
            default:
                error(getClass().getSimpleName() + "#createColumn(" + colname + ",cursor," + columnIndex + ") is returning null because of unrecognized column type");
                break;
        }
        return column;
    }

    /**
     * Parses text into a typed Column for a declared column name. Parse failures propagate as
     * NumberFormatException.
     */
    public Column createColumn(String colname, String value)
    {
        Column column = null;
        ColumnInfoHolder colInfoHolder = getColumnInfoHolder(colname);
        column = new Column(colInfoHolder);
        switch (colInfoHolder.getType())
        {
            // A blob column is returned with no value, whatever text is passed.
            case ColumnInfoHolder.BYTE_ARRAY:
                //TODO define colinfoholder  of blob type, 
                //and define how to convert a blob into a string value
                break;
            case ColumnInfoHolder.BOOLEAN:
                // Expects numeric text, so "1" gives true and "0" gives false; "true" fails to
                // parse.
                column.setValue(Integer.parseInt(value) != 0);
                break;
            case ColumnInfoHolder.DOUBLE:
                column.setValue(Double.parseDouble(value));
                break;
            case ColumnInfoHolder.INT:
                column.setValue(Integer.parseInt(value));
                break;
            case ColumnInfoHolder.BYTE:
                column.setValue(Byte.parseByte(value));
                break;
            case ColumnInfoHolder.STRING:
                column.setValue(value);
                break;
            default:
                error(getClass().getSimpleName() + "#createColumn(" + colname + "," + value
                        + ") is returning null because of unrecognized column type");
                break;
        }
        return column;
    }
    
    /**
     * Builds the last modified timestamp column holding the current time in MySQL format
     */
    public static Column getLastModifiedTimestamp()
    {
        String dateString = DateTime.getDesired(DateTime.getMySQLFormat());
        Column lastModified = new Column(LAST_MODIFIED_TIMESTAMP).setValue(dateString);
        return lastModified;
    }
    
    /**
     * Used to mark a row as soft deleted
     */
    public static Column getDeletedRowFlag(boolean isDeleted)
    {
        // Pairs with select's default filter: select adds getDeletedRowFlag(false) to hide
        // soft-deleted rows.
        Column deletedFlag = new Column(IS_DELETED).setValue(isDeleted);
        return deletedFlag;
    }

    /**
     * The instance variant prefixes the concrete subclass name; infoo and errorr exist for static
     * methods, where no instance is available.
     */
    public void info(String message)
    {
        Log.i(DATABASE, getClass().getSimpleName() + "#" + message);
    }

    public void error(String message)
    {
        Log.e(DATABASE, getClass().getSimpleName() + "#" + message);
    }

    public static void infoo(String message)
    {
        Log.i(DATABASE, SuperDatabase.class.getSimpleName() + "#" + message);
    }

    public static void errorr(String message)
    {
        Log.e(DATABASE, SuperDatabase.class.getSimpleName() + "#" + message);
    }


    /**
     * Final so that creation always means the single create(db) call for this helper's table.
     */
    public final void onCreateEH(SQLiteDatabase db)
    {
        create(db);
    }


    /**
     * The versions are ignored: the table is dropped and rebuilt, so every stored row is lost on
     * any version change.
     */
    public void onUpgradeEH(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Ignore the version and recreate the database
        recreate(db);
    }


    public void onDowngradeEH(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        recreate(db);
    }

    /**
     * Only getTableName() is dropped. Recreation goes through the final onCreate, so its failures
     * also reach handleThrow.
     */
    public void recreate(SQLiteDatabase db)
    {
        String query = "DROP TABLE IF EXISTS " + getTableName();
        db.execSQL(query);
        onCreate(db);
    }

    /**
     * Final so that every subclass schema ends with IS_DELETED, LAST_MODIFIED_TIMESTAMP and
     * IS_SERVER_DATA, in that order; create, select and column lookups all depend on it.
     */
    @Override
    public final ColumnInfoHolder[] getAllColumnInfos()
    {
        ColumnInfoHolder[] allColumns = getTableSpecificColumnInfos();
        ColumnInfoHolder[] deletedFlagAppended = ArrayUtils.addToArray(allColumns, IS_DELETED);
        ColumnInfoHolder[] timeStampAppended = ArrayUtils.addToArray(deletedFlagAppended, LAST_MODIFIED_TIMESTAMP);
        ColumnInfoHolder[] isServerDataAppended = ArrayUtils.addToArray(timeStampAppended, IS_SERVER_DATA);
        return isServerDataAppended;
    }
    
    public ISuperActivity getSuperActivity()
    {
        return mSuperActivity;
    }
    
    /**
     * Retrieves the columns of the data that are not primary key columns
     */
    public Column[] getNonPrimaryKeyColumns(DBObject data)
    {
        List<Column> nonPrimaryColumns = new ArrayList<Column>();
        for(Column column : data.getColumns())
        {
            boolean isPrimaryKeyColumn = false;
            for(ColumnInfoHolder primarykey : getPrimaryKeys())
            {
                if(DBHelper.equals(primarykey, column.getInfoHolder()))
                {
                    isPrimaryKeyColumn = true;
                    break;
                }
            }
            if(!isPrimaryKeyColumn)
            {
                nonPrimaryColumns.add(column);
            }
        }
        return nonPrimaryColumns.toArray(new Column[nonPrimaryColumns.size()]);
    }
    

    /**
     * sets the is_server_data flag of incoming data to true, and tries to insert,
     * if the insertion fails tries to update the non primary key columns,
     * if still fails, gives up
     * returns true if the insertion or updation was successful
     */
    public boolean insertOrUpdateServletCall(DBObject data, SQLiteDatabase db, boolean toClose)
    {
        boolean result = false;
        try {
            // The flag is set on the caller's object before insertion, so it stays changed even if
            // both attempts fail.
            data.setIsServerData(true);
            boolean isInserted = false;
            try {
                // The connection stays open here, because an update may follow; only the outer
                // finally closes it.
                DBObject inserted = insert(data, db, false);
                if (inserted != null)
                {
                    isInserted = true;
                }
                else
                {
                    isInserted = false;
                }
            }
            catch (SQLiteConstraintException e)
            {
                e.printStackTrace();
            }
            if (isInserted)
            {
                result = true;
                return result;
            }

            // Reaching this point means the insert gave null. The update then uses the primary
            // keys as the match, on the assumption that the row already exists.
            Log.d(
                    INSERTION_FAILED,
                    "Failed to insert the data for primary keys :("
                            + Column.toString(getPrimaryKeysAsColumns(data))
                            + "). Attempting to update..");
            Column[] updateColumns = getNonPrimaryKeyColumns(data);
            ContentValues cv = getContentValues(updateColumns);
            boolean isUpdated = false;
            // updateServletCall is used so that the stored server flag and timestamp come from the
            // data and are not overwritten by local values.
            if (updateServletCall(cv, data, db, false) > 0) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }
            if (isUpdated) {
                result = true;
                return result;
            }

            Log.e(TRANSACTION_FAILED, "Unable to insert or update the object :" + data.toString());
        } finally{
        if(toClose) {
            db.close();
        }
            }
        return result;
    }



    /**
     * The local counterpart of insertOrUpdateServletCall: the update path goes through update,
     * which stamps the current time and marks the row as not server data.
     */
    public boolean insertOrUpdate(DBObject data, SQLiteDatabase db, boolean toClose)
    {
        boolean result = false;
        try {
            boolean isInserted = false;
            try {
                DBObject inserted = insert(data, db, false);
                if (inserted != null)
                {
                    isInserted = true;
                }
                else
                {
                    isInserted = false;
                }
            }
            catch (SQLiteConstraintException e)
            {
                e.printStackTrace();
            }
            if (isInserted)
            {
                result = true;
                return result;
            }

            Log.d(
                    INSERTION_FAILED,
                    "Failed to insert the data for primary keys :("
                            + Column.toString(getPrimaryKeysAsColumns(data))
                            + "). Attempting to update..");
            Column[] updateColumns = getNonPrimaryKeyColumns(data);
            ContentValues cv = getContentValues(updateColumns);
            boolean isUpdated = false;
            // A count of zero means no row matched the primary keys, for instance when the keys in
            // the data were incomplete.
            if (update(cv, data, db, false) > 0) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }
            if (isUpdated) {
                result = true;
                return result;
            }

            Log.e(TRANSACTION_FAILED, "Unable to insert or update the object :" + data.toString());
        } finally{
        if(toClose) {
            db.close();
        }
    }
        return result;
    }

    /**
     * Selects the rows that are not server data, whether deleted or not
     */
    public DBObject[] selectForUpload()
    {
        // This IN condition carries the IS_DELETED name, so select skips its default not-deleted
        // filter and soft-deleted rows are included too.
        Column isDeleted = getDeletedRowCondition();
        Column isServer = new Column(IS_SERVER_DATA).setValue(false);
        return select(isDeleted, isServer);
        
    }

    public static Column getDeletedRowCondition()
    {
        // The holder copies IS_DELETED's name but declares STRING type, so the value "0,1" is held
        // as text for the IN condition.
        Column isDeleted = new Column(new ColumnInfoHolder()
        {
            @Override
            public String getName()
            {
                return TableInfoHolder.IS_DELETED.getName();
            }

            @Override
            public int getType()
            {
                return ColumnInfoHolder.STRING;
            }

            @Override
            public boolean isNullPermitted()
            {
                return false;
            }

            @Override
            public boolean isAutoIncrement()
            {
                return false;
            }
        }).setValue("0,1")
                .setConditionType(new Column.ConditionType()
                {
                    @Override
                    public int getConditionType()
                    {
                        return Column.ConditionType.IN;
                    }
                });
        return isDeleted;
    }
    
    public String getLastModifiedDateForDownload()
    {
        // The AS alias gives the result column the declared column name, which getRowsFromCursor
        // needs to resolve its ColumnInfoHolder.
        String query = "SELECT MAX(" + LAST_MODIFIED_TIMESTAMP.getName() + ") AS "
                + LAST_MODIFIED_TIMESTAMP.getName() + " FROM " + getTableName() + " WHERE ";
        String whereClause = getWhereClause(new Column(IS_DELETED).setValue(false), new Column(
                IS_SERVER_DATA).setValue(true));
        query = query + whereClause;
        // Opens and closes its own readable connection through the single-argument
        // selectWithQuery.
        Table maxTimestampTable = selectWithQuery(query);
        // An aggregate without GROUP BY always returns one row, so index 0 exists. With no
        // non-deleted server rows, MAX yields NULL for that value.
        Column[] column = maxTimestampTable.getRows()[0].getColumns();
        String lastModifiedTimestamp = column[0].getValue();
        return lastModifiedTimestamp;
    }

    /**
     * Only the table's own columns; the bookkeeping columns are appended by getAllColumnInfos and
     * must not be repeated here.
     */
    protected abstract ColumnInfoHolder[] getTableSpecificColumnInfos();

    
    
    
}
