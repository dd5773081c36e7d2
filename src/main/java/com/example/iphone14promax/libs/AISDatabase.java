/*
 * Wrappers around SQLiteDatabase insert, query, update, delete and raw SQL, with the database
 * passed in on every call. Columns and values arrive as parallel lists matched by index, and each
 * method checks list sizes and where-clause/argument pairing before calling the database. A failed
 * check logs an error and returns 0 (null for getData) without touching the database.
 */
package com.example.iphone14promax.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AISDatabase {
    Context context;

    public AISDatabase(Context context) {
        this.context = context;
    }

    /**
     * Values are stored as strings paired by index, e.g. columns [name, age] and values [Ann, 30]
     * insert name=Ann, age="30". Returns the new row id, -1 when SQLite rejects the insert, or 0
     * when a check fails.
     */
    public long insertData(SQLiteDatabase database, String tableName, ArrayList<String> columneList, ArrayList<String> valueList) {
        if (columneList == null || valueList == null) {
            Log.e("AIS Insert Error:", "columneList and valueList must not be null");
            return 0;
        } else if (columneList.size() == valueList.size()) {
            ContentValues contentValues = new ContentValues();
            int i = 0;
            while (i < columneList.size()) {
                contentValues.put(columneList.get(i), valueList.get(i));
                i++;
            }
            return database.insert(tableName, null, contentValues);
        } else {
            Log.e("AIS Insert Error:", "Number of columns and number of values doesn't match.");
            return 0;
        }
    }

    /**
     * A null columnsList selects all columns; returns null only when arguments are given without a
     * where clause.
     */
    public Cursor getData(SQLiteDatabase database, String tableName, ArrayList<String> columnsList, String whereClause, ArrayList<String> whereArgs) {
        String[] columnsListArray = null;
        String[] whereArgsList = null;
        if (columnsList != null) {
            columnsListArray = columnsList.toArray(new String[columnsList.size()]);
        }
        // A clause with no arguments passes, since it may contain no placeholders; only arguments
        // without a clause are rejected.
        if (whereClause != null || whereArgs == null) {
            if (whereArgs != null) {
                whereArgsList = whereArgs.toArray(new String[whereArgs.size()]);
            }
            return database.query(tableName, columnsListArray, whereClause, whereArgsList, null, null, null);
        } else {
            Log.e("AIS get data Error", "selection and selectionArgs mismatch");
            return null;
        }
    }

    /**
     * whereArgs is an array here rather than a list; a null whereClause updates every row.
     */
    public int updateData(SQLiteDatabase database, String tableName, ArrayList<String> columnsList, ArrayList<String> valueList, String whereClause, String[] whereArgs) {
        if (columnsList == null || valueList == null) {
            Log.e("AIS Update Error:", "columneList and valueList must not be null");
            return 0;
        } else if (columnsList.size() == valueList.size()) {
            if (whereClause == null && whereArgs != null) {
                Log.e("AIS update data Error", "whereClause and whereArgs mismatch");
                return 0;
            }
            ContentValues contentValues = new ContentValues();
            int i = 0;
            while (i < columnsList.size()) {
                contentValues.put(columnsList.get(i), valueList.get(i));
                i++;
            }
            // Returns the number of rows changed.
            return database.update(tableName, contentValues, whereClause, whereArgs);
        } else {
            Log.e("Update Error:", "Number of columns and number of values doesn't match.");
            return 0;
        }
    }

    public int deleteData(SQLiteDatabase database, String tableName, String whereClause, ArrayList<String> whereArgs) {
        // Clause and arguments must be both null or both non-null, stricter than getData; both
        // null deletes every row.
        if ((whereClause == null && whereArgs != null) || (whereClause != null && whereArgs == null)) {
            Log.e("AIS delete data Error", "whereClause and whereArgs mismatch");
            return 0;
        }
        String[] whereArgsList = null;
        if (whereArgs != null) {
            whereArgsList = whereArgs.toArray(new String[whereArgs.size()]);
        }
        // Returns the number of rows deleted.
        return database.delete(tableName, whereClause, whereArgsList);
    }

    public void executeQuery(SQLiteDatabase database, String query) {
        // Runs one statement with no result; SQL errors surface as SQLException.
        database.execSQL(query);
    }
}
