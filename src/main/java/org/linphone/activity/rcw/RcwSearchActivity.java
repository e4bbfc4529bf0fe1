/*
 * Runs a search screen: the user types a term, picks one of two search types from a popup menu,
 * and searching stores the term in a local Realm database of recent searches, then opens one of
 * two result screens and closes itself. onCreate reads the "lx" extra, opens the Realm, builds the
 * views, then read() loads the stored records newest first into mList, which RecordAdapter
 * displays. Tapping a record repeats that search with its stored type, and a long press asks
 * before deleting it. The Realm opened in onCreate is closed in onDestroy.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.linphone.base.BaseActivity2;
import org.linphone.beans.MenuItem;
import org.linphone.beans.rcw.dao.RcwSearchRecord;
import org.linphone.ui.MenuPopupWindow;

public class RcwSearchActivity extends BaseActivity2 implements View.OnClickListener{

    private EditText mEditContent;
    private Button mBtnSearch;
    private TextView mBtnLx;
    private ImageView mBtnBack;
    private RecyclerView mRecyclerView;

    private MenuPopupWindow mpw;

    private RecordAdapter mAdapter;
    /**
     * The adapter is given this same list, so read() refills it in place rather than replacing it.
     * It holds live Realm objects, which are only usable while mRealm is open.
     */
    private List<RcwSearchRecord> mList = new ArrayList<>();
    private Realm mRealm;

    /**
     * Popup positions 0 and 1 map to these entries in order, and next() and convert() compare
     * against the first string to pick a destination or colour.
     */
    private String[] typeItems = {"找工作", "找人才"};
    /**
     * The current search type; each saved record stores it, and next() uses it to choose the
     * result screen.
     */
    private String mLx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_search;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //获取intent
        mLx = getIntent().getStringExtra("lx");
        // Without the extra the first type is used, so next() never receives a null type from the
        // search button.
        if (mLx == null)
            mLx = "找工作";

        // This order is required: read() in initEvent queries mRealm and notifies mAdapter, so the
        // Realm must be open and the adapter built first.
        initRealm();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditContent = (EditText) findViewById(R.id.activity_rcw_search_edit_content);
        mBtnLx = (TextView) findViewById(R.id.activity_rcw_search_btn_lx);
        mBtnLx.setOnClickListener(this);

        mBtnBack = (ImageView) findViewById(R.id.activity_rcw_search_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = (Button) findViewById(R.id.activity_rcw_search_btn_search);
        mBtnSearch.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_search_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecordAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        //点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the record's own type rather than the current mLx, so a saved search
                // reopens in the same kind of result screen it was made for.
                next(mList.get(position).getText(), mList.get(position).getLx());
            }
        });

        //长按删除
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(RcwSearchActivity.this)
                        .title("删除")
                        .content("是否删除该搜索记录?")
                        .positiveText("删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // delete() matches on text only and removes the newest record with
                                // that text, whatever its type; read() then rebuilds mList and
                                // refreshes the list.
                                delete(mList.get(position).getText());
                                read();
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                // Returning true consumes the long press, so the click listener does not also
                // receive the event.
                return true;
            }
        });

        //初始化PopupWindow
        mpw = new MenuPopupWindow(this);
        // Every item gets the same id 0, so the listener below tells items apart by position only.
        for (String item : typeItems) {
            mpw.addItem(new MenuItem(0, item));
        }
        mpw.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mBtnLx.setText(typeItems[position]);
                // Any position other than 0 or 1 changes the label but leaves mLx as it was.
                switch (position) {
                    case 0:
                        mLx = "找工作";
                        break;
                    case 1:
                        mLx = "找人才";
                        break;
                }
            }
        });
        mpw.builde();
    }

    @Override
    public void initEvent() {
        read();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rcw_search_btn_back:finish();break;
            case R.id.activity_rcw_search_btn_lx:mpw.show(v);break;
            case R.id.activity_rcw_search_btn_search:
                String text = mEditContent.getText().toString();
                // Empty input is not stored, but the search still runs and passes an empty name to
                // the result screen.
                if (!TextUtils.isEmpty(text)) {
                    save(text);
                }
                next(text, mLx);
                break;
        }
    }

    private void initRealm() {
        // A named file with its own schema version keeps these records apart from any default
        // Realm the app uses.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name("rcw_search.realm")
                .schemaVersion(1)
                .build());
    }

    private void save(final String t) {
        //check
        long count = mRealm.where(RcwSearchRecord.class).count();
        // Caps the history at ten: sorting by date descending puts the oldest record last, and
        // that one is removed. For example, with 10 records the oldest goes (9 left), and the new
        // one brings it back to 10.
        if (count >= 10) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    RcwSearchRecord rcwSearchRecord = realm.where(RcwSearchRecord.class)
                            .findAll()
                            .sort("date", Sort.DESCENDING)
                            .last();
                    if (rcwSearchRecord != null) {
                        rcwSearchRecord.deleteFromRealm();
                    }
                }
            });
        }
        //check重复
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RcwSearchRecord rcwSearchRecord = realm.where(RcwSearchRecord.class)
                        .equalTo("text", t)
                        .equalTo("lx", mLx)
                        .findFirst();
                if (rcwSearchRecord != null)
                    rcwSearchRecord.deleteFromRealm();
            }
        });
        //save
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Each save adds a new object; both text and val are set from the same input.
                RcwSearchRecord rcwSearchRecord = realm.createObject(RcwSearchRecord.class);
                rcwSearchRecord.setText(t);
                rcwSearchRecord.setVal(t);
                rcwSearchRecord.setLx(mLx);
                rcwSearchRecord.setDate(new Date());
            }
        });
    }
    private void read() {
        // Newest first, matching the order save() relies on when it trims the oldest record.
        RealmResults<RcwSearchRecord> results = mRealm.where(RcwSearchRecord.class)
                .findAll()
                .sort("date", Sort.DESCENDING);
        ListIterator<RcwSearchRecord> iterator = results.listIterator();
        mList.clear();
        while (iterator.hasNext()) {
            RcwSearchRecord record = iterator.next();
            mList.add(record);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void delete(final String t) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RcwSearchRecord rcwSearchRecord = mRealm.where(RcwSearchRecord.class)
                        .equalTo("text", t)
                        .sort("date", Sort.DESCENDING)
                        .findFirst();
                if (rcwSearchRecord != null) {
                    rcwSearchRecord.deleteFromRealm();
                }
            }
        });
    }

    private void next(String name, String lx) {
        Intent intent = new Intent();
        // Only the first type opens RcwEmployActivity; every other value opens RcwFindActivity.
        if (lx.equals("找工作")) {
            intent.setClass(this, RcwEmployActivity.class);
        } else {
            intent.setClass(this, RcwFindActivity.class);
        }
        //传递数据
        intent.putExtra("name", name);
        //跳转
        startActivity(intent);
        // Closing this screen means pressing back from the result screen skips the search page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRealm stays null if the activity is destroyed before initRealm ran.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * Each row shows the record's text and type, with the type drawn in blue for the first type
     * and in red-orange otherwise.
     */
    private class RecordAdapter extends BaseQuickAdapter<RcwSearchRecord, BaseViewHolder> {

        public RecordAdapter(@Nullable List<RcwSearchRecord> data) {
            super(R.layout.recycler_text_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RcwSearchRecord item) {
            helper.setText(R.id.recycler_text_item_text, item.getText())
                    .setText(R.id.recycler_text_item_text_lx, item.getLx());
            if (item.getLx().equals("找工作")) {
                helper.setTextColor(R.id.recycler_text_item_text_lx, Color.parseColor("#FF3296FA"));
            } else {
                helper.setTextColor(R.id.recycler_text_item_text_lx, Color.parseColor("#FFff3c22"));
            }
        }
    }
}
