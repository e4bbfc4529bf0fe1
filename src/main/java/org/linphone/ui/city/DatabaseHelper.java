package org.linphone.ui.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the search histories of the house screens (sousuoLs, fcwv2search) and of the
 * tracker accounts saved at GPS login (gpsw_account). Every table keeps an autoincrement id, so
 * "id desc" lists newest first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lt_city.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper runs onCreate only when the database file does not exist yet.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run again over existing tables without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS sousuoLs (id integer primary key autoincrement,"
                + "Key varchar(50) not null, ssType varchar(20))");
        db.execSQL("CREATE TABLE IF NOT EXISTS fcwv2search (id integer primary key autoincrement,"
                + "KeyWord varchar(50), xqid varchar(20))");
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsw_account (id integer primary key autoincrement,"
                + "username varchar(50) not null, password varchar(50) not null)");
    }

    /**
     * Nothing runs on a version change, so existing tables stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
