/*
 * Shop search screen with a text box, a search button and a four-column grid of recent search
 * terms kept in the SQLite table shop_ssls. A search saves the typed term to history, then opens
 * ShopTypeActivity with the term as "mc" and closes this screen. Tapping a history term does the
 * same without saving it. A long press deletes one term after confirmation, and the delete button
 * clears all terms. After every change, refreshView reloads historyList from the database. Each
 * database method opens its own database handle and closes it before returning.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopSearchAdapter;
import org.linphone.beans.shop.ShopSearchHistoryBean;
import org.linphone.ui.shop.ShopSearchHistoryDatabaseHelper;

/**
 * 商城搜索界面
 */

public class ShopSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBtnBack;
    private EditText mEditSearch;
    private TextView mBtnSearch;
    private ImageView mBtnDelete;
    private RecyclerView mRecyclerView;
    private List<ShopSearchHistoryBean> historyList = new ArrayList<>();
    private ShopSearchAdapter mAdapter;
    /**
     * A search term passed in by the caller; when present, it is pre-filled into the search box.
     */
    private String mc;
    private ShopSearchHistoryDatabaseHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseTheme);
        setContentView(R.layout.activity_shop_search);

        mc = getIntent().getStringExtra("mc");
        initView();
        initEvent();
    }

    private void initView() {
        // The helper has to exist before initEvent calls refreshView, which reads the history
        // table through it.
        mDbHelper = new ShopSearchHistoryDatabaseHelper(getApplicationContext());

        mBtnBack = (ImageView) findViewById(R.id.activity_shop_search_btn_back);
        mBtnBack.setOnClickListener(this);
        mEditSearch = (EditText) findViewById(R.id.activity_shop_search_edit_search);
        mBtnSearch = (TextView) findViewById(R.id.activity_shop_search_btn_search);
        mBtnSearch.setOnClickListener(this);
        mBtnDelete = (ImageView) findViewById(R.id.activity_shop_search_btn_delete);
        mBtnDelete.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_search_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShopSearchAdapter(historyList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.shop_search_history_recycler_item_text: {
                        Intent intent = new Intent(ShopSearchActivity.this, ShopTypeActivity.class);
                        // Opening a history term passes its stored key unchanged and does not move
                        // it in the history.
                        intent.putExtra("mc", historyList.get(position).getKey());
                        startActivity(intent);
                        finish();
                        break;
                    }
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(ShopSearchActivity.this)
                        .title("删除")
                        .content("确定要删除该条搜索记录吗?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The key is read when the user confirms, using the position
                                // captured at the long press. The delete matches on key, so every
                                // row holding that term is removed.
                                deleteHistory(historyList.get(position).getKey());
                                refreshView();
                            }
                        })
                        .negativeText("取消")
                        .build()
                        .show();
                // Returning true means the long press is marked as consumed.
                return true;
            }
        });
    }

    private void initEvent() {
        if (!TextUtils.isEmpty(mc)) {
            mEditSearch.setText(mc);
            // Puts the cursor after the pre-filled text so the user can keep typing.
            mEditSearch.setSelection(mc.length());
        }

        refreshView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_search_btn_back:
                finish();
                break;
            case R.id.activity_shop_search_btn_search:
                // 保存到搜索历史
                if (!TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
                    insertHistory(mEditSearch.getText().toString(), "history");
                    refreshView();
                }

                // Navigation happens even when the box is empty, in which case an empty "mc" is
                // passed on.
                Intent intent = new Intent(ShopSearchActivity.this, ShopTypeActivity.class);
                intent.putExtra("mc", mEditSearch.getText().toString().trim());
                startActivity(intent);
                finish();
                break;
            case R.id.activity_shop_search_btn_delete:
                new MaterialDialog.Builder(ShopSearchActivity.this)
                        .title("全部删除")
                        .content("清空所有历史搜索记录？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteAllHistory();
                                refreshView();
                            }
                        })
                        .negativeText("取消")
                        .build()
                        .show();
                break;
        }
    }

    /**
     * 查询搜索历史
     */
    private List<ShopSearchHistoryBean> getHistory() {
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        // Returns at most 12 rows, highest id first.
        Cursor mCursor = mDb.rawQuery("select * from shop_ssls order by id desc limit 0, 12", null);
        List<ShopSearchHistoryBean> list = new ArrayList<>();
        if (mCursor.getCount() > 0) {
            while (mCursor.moveToNext()){
                ShopSearchHistoryBean bean = new ShopSearchHistoryBean();
                // Columns are read by position (0 id, 1 Key, 2 Type), so this depends on the
                // column order of shop_ssls.
                bean.setId(mCursor.getInt(0));
                bean.setKey(mCursor.getString(1));
                bean.setType(mCursor.getString(2));
                list.add(bean);
            }
            mCursor.close();
        }
        mDb.close();
        return list;
    }

    /**
     * 插入搜索记录
     * @param key String 搜索词
     * @param type String 类型
     */
    private void insertHistory(String key, String type) {
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        // Any existing rows with the same key are removed before inserting, so a term is stored
        // only once.
        Cursor mCursor = mDb.rawQuery("select * from shop_ssls where Key = ?", new String[]{key});
        if (mCursor.getCount() > 0) {
            mDb.delete("shop_ssls", "Key = ?", new String[]{key});
        }
        mCursor.close();
        // The key and type are bound as parameters instead of being spliced into the SQL text.
        mDb.execSQL("insert into shop_ssls (Key, Type) values(?, ?)", new Object[]{key, type});
        mDb.close();
    }

    /**
     * 清除搜索历史记录
     */
    private void deleteAllHistory() {
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        // A null where clause deletes every row in the table.
        mDb.delete("shop_ssls", null, null);
        mDb.close();
    }

    /**
     * 删除指定历史记录
     * @param key String 搜索词
     */
    private void deleteHistory(String key) {
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        Cursor mCursor = mDb.rawQuery("select * from shop_ssls where Key = ?", new String[]{key});
        if (mCursor.getCount() > 0) {
            mDb.delete("shop_ssls", "Key = ?", new String[]{key});
        }
        mCursor.close();
        mDb.close();
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same instance.
        historyList.clear();
        historyList.addAll(getHistory());
        mAdapter.notifyDataSetChanged();
    }

}
