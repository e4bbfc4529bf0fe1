/*
 * Opens the local SQLite database file at version 1. On first creation it makes one table with a
 * single userid column of up to 20 characters. onUpgrade has no body, so a higher version number
 * alone changes nothing in the schema.
 */
package org.linphone.mode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDataBaseHelp extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "ltphonedatabase.db";
    public static final int DATABASE_VERSION = 1;

    public SQLiteDataBaseHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MSGSOUNDOFFLIST_TABLE_CREATESQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static final String MSGSOUNDOFFLIST_TABLE_NAME="msgdoundofflist";
    public static final String MSGSOUNDOFFLIST_TABLE_USERID="userid";

    /**
     * This builds "create table msgdoundofflist(userid varchar(20));". The table has no key, so
     * duplicate userid rows are allowed.
     */
    public static final String MSGSOUNDOFFLIST_TABLE_CREATESQL ="create table "+MSGSOUNDOFFLIST_TABLE_NAME+"("+ MSGSOUNDOFFLIST_TABLE_USERID +" varchar(20));";
}
