/*
 * Keeps a local store of username and password pairs in the gpsw_account table, reached through
 * DatabaseHelper, with add keeping one row per username. Every method opens its own helper and
 * database, and all but get close them before returning, so no connection is held between calls.
 * add reads the whole table through getAll and then does nothing, calls update for a changed
 * password, or inserts a new row. getAll returns rows newest first by descending id.
 */
package com.example.litiangpsw_android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.linphone.ui.city.DatabaseHelper;

public class GpswAccountManager {

    /**
     * Used only to build a fresh DatabaseHelper inside each method.
     */
    private Context mContext;



    public GpswAccountManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns without writing when either field is empty. For a stored username with the same
     * password nothing changes, and a different password rewrites the row through update. Example:
     * with (a, x) stored, add(a, y) updates it to y, add(a, x) does nothing, and add(b, x) inserts
     * a new row.
     */
    public void add(SimpleUserBean bean) {
        if (TextUtils.isEmpty(bean.getUsername()) || TextUtils.isEmpty(bean.getPassword())) {
            return;
        }
        ArrayList<SimpleUserBean> accounts = getAll();
        if (accounts != null) {
            if (accounts.size() > 0) {
                for (SimpleUserBean userBean : accounts) {
                    if (userBean.getUsername().equals(bean.getUsername())) {
                        if (!userBean.getPassword().equals(bean.getPassword())) {
                            update(bean);
                        }
                        return;
                    }
                }
            }
        }
        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", bean.getUsername());
        values.put("password", bean.getPassword());
        db.insert("gpsw_account", null, values);
        db.close();
        dbHelper.close();
    }

    /**
     * Matches the exact username and builds the bean from the first matching row only. Returns
     * null when no row matches.
     */
    public SimpleUserBean get(String account) {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from gpsw_account where username=?", new String[]{account});
        if (cursor != null) {
            // no stored account with this username
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            SimpleUserBean userBean = new SimpleUserBean(
                    cursor.getString(cursor.getColumnIndex("username")),
                    cursor.getString(cursor.getColumnIndex("password")));
            cursor.close();
            return userBean;
        }
        return null;
    }

    public ArrayList<SimpleUserBean> getAll() {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Null columns select every column, and ordering by id desc puts the most recently
        // inserted accounts first.
        Cursor cursor = db.query("gpsw_account", null, null, null, null, null, "id desc");
        // Never null: an empty table gives an empty list, so the null check in add always passes.
        ArrayList<SimpleUserBean> users = new ArrayList<>();
        while (cursor.moveToNext()) {
            SimpleUserBean userBean = new SimpleUserBean();
            userBean.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            userBean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            users.add(userBean);
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return users;
    }

    public void update(SimpleUserBean bean) {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", bean.getUsername());
        values.put("password", bean.getPassword());
        // The row is matched on its username, so the username in values is written back unchanged
        // and only the password changes.
        db.update("gpsw_account", values, "username=?", new String[]{bean.getUsername()});
        db.close();
        dbHelper.close();
    }

    public void delete(String account) {
        DatabaseHelper helper = new DatabaseHelper(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // String.valueOf turns a null account into the text "null" instead of passing null as the
        // bind argument.
        db.delete("gpsw_account", "username = ?", new String[]{String.valueOf(account)});
        db.close();
        helper.close();
    }

    public void deleteAll() {
        DatabaseHelper helper = new DatabaseHelper(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete("gpsw_account", null, null);
        db.close();
        helper.close();
    }

}
