/*
 * Opens or creates the SQLite database behind the shop's stored searches at schema version 1. It
 * has one table with an auto-increment id, a required Key column and an optional Type column.
 */
package org.linphone.ui.shop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商城搜索历史记录
 */

public class ShopSearchHistoryDatabaseHelper extends SQLiteOpenHelper {
    private static final int version=1;
    private static final String name="sss_shop_search";
    public static final String SSLS_TABLENAME = "shop_ssls";

    public ShopSearchHistoryDatabaseHelper(Context context) {
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already present. SQLite does not
        // enforce the varchar lengths; they only give the columns text affinity.
        String sql = "CREATE TABLE IF NOT EXISTS "+SSLS_TABLENAME+" (id integer primary key autoincrement," +
                "Key varchar(15) not null," +
                "Type varchar(20)" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
