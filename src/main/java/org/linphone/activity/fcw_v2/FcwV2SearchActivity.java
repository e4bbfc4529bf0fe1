/*
 * Provides a search screen that turns typed text into a request parameter and hands it to
 * FcwV2PyActivity. Typing two or more characters asks Globle_Fcw.fyxq for suggestions and shows
 * them instead of the local history list, while shorter text shows the history. The history lives
 * in the SQLite table "fcwv2search", and each read or write opens and closes its own
 * DatabaseHelper before mHistoryList is reloaded. The shared mParam gathers lx from the intent, jl
 * from the distance options fetched at start, and xq and id from typing or picking an entry.
 */
package org.linphone.activity.fcw_v2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity2;
import org.linphone.beans.fcw_v2.DbBean;
import org.linphone.beans.fcw_v2.DistanceBean;
import org.linphone.beans.fcw_v2.FyxqBean;
import org.linphone.beans.fcw_v2.ParamBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.city.DatabaseHelper;
import org.linphone.ui.pop.DistancePopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2SearchActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout mLayoutHistory;
    private ImageView mBtnBack;
    private Button mBtnSearch;
    private TextView mBtnClear;
    private TextView mBtnDistance;
    private EditText mEditKey;
    private RecyclerView mHistoryRecycler;
    private HistoryAdapter mHistoryAdapter;
    private RecyclerView mResultRecycler;
    private FyxqAdapter mResultAdapter;
    /**
     * Backs mHistoryAdapter directly, so it is changed in place and followed by
     * notifyDataSetChanged; after each reload it holds the table rows newest first.
     */
    private List<DbBean> mHistoryList = new ArrayList<>();
    private List<DistanceBean> mDistanceList = new ArrayList<>();
    private List<FyxqBean> mResultList = new ArrayList<>();
    /**
     * Stays null until the first successful distance load, and until then tapping the distance
     * button does nothing.
     */
    private DistancePopupWindow mDistancePop;
    /**
     * Request parameters passed on by next(); id is set only while the editor text comes from a
     * picked history or suggestion entry.
     */
    private ParamBean mParam = new ParamBean();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is stored as lx.
        String lx = intent.getStringExtra("lx");
        mParam.setLx(lx);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_search;
    }


    @Override
    public void initView() {
        mLayoutHistory = (RelativeLayout) findViewById(R.id.activity_fcw_v2_search_layout_history) ;
        mBtnBack = (ImageView)findViewById(R.id.search_finish);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = (Button)findViewById(R.id.search_bt_ss);
        mBtnSearch.setOnClickListener(this);
        mBtnClear = (TextView) findViewById(R.id.activity_fcw_v2_search_btn_clear) ;
        mBtnClear.setOnClickListener(this);
        mBtnDistance = (TextView) findViewById(R.id.activity_fcw_v2_search_btn_distance);
        mBtnDistance.setOnClickListener(this);
        mEditKey = (EditText)findViewById(R.id.search_ed_key);
        mEditKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit drops the picked id, so freely typed text is saved with no xqid. Item
                // clicks therefore set the id only after setText, because setText fires this
                // callback.
                mParam.setId(null);
                // For example, "ab" shows and requests suggestions, while "a" or an emptied field
                // switches back to the history view.
                if(charSequence.toString().length()>=2){
                    showSuggestView(charSequence.toString());
                }else {
                    showHistoryView();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mHistoryRecycler = (RecyclerView)findViewById(R.id.search_list_ssls);
        LinearLayoutManager HistoryLayoutManager = new LinearLayoutManager(this);
        mHistoryRecycler.setLayoutManager(HistoryLayoutManager);
        mHistoryAdapter = new HistoryAdapter(mHistoryList);
        mHistoryRecycler.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // setText runs first and clears the id through the watcher, and only then are the
               // keyword and the stored xqid put into mParam. A keyword of two or more characters
               // also starts a suggestion request and switches to the result view.
               final DbBean bean = mHistoryList.get(position);
                mEditKey.setText(bean.getKeyword());
                mParam.setXq(bean.getKeyword());
                mParam.setId(bean.getXqid());
            }
        });
        mHistoryAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(FcwV2SearchActivity.this)
                        .title("删除")
                        .content("是否删除该历史记录?")
                        .positiveText("删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The position is read when the user confirms, and the row is
                                // deleted by its table id rather than by its list position.
                                deleteSsls(mHistoryList.get(position).getId());
                            }
                        }).negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint).build().show();
                // Returns true, so the long click is reported as consumed.
                return true;
            }
        });


        mResultRecycler = (RecyclerView)findViewById(R.id.activity_fcw_v2_search_recycler_result);
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(this);
        mResultRecycler.setLayoutManager(resultLayoutManager);
        mResultAdapter = new FyxqAdapter(mResultList);
        mResultRecycler.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The editor gets getXq, while the list rows show getName.
                final String name = mResultList.get(position).getXq();
                mEditKey.setText(name);
                // The id is set after setText because the watcher clears it. The suggestion
                // request that setText starts can still refill the result list after
                // showHistoryView hides it.
                mParam.setId(mResultList.get(position).getId()+"");
                showHistoryView();
            }
        });



    }

    @Override
    public void initEvent() {
        // Loads the stored history newest first, shows the clear button only if rows exist, and
        // fetches the distance options.
        mHistoryList.addAll(getSSls());
        mHistoryAdapter.notifyDataSetChanged();
        showDeleteBtn();
        fjjl();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_fcw_v2_search_btn_clear :
                new MaterialDialog.Builder(this)
                        .title("清除全部")
                        .content("是否清除全部历史记录?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteSslsAll();
                            }
                        }).negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint).build().show();
                break;
            case R.id.activity_fcw_v2_search_btn_distance :
                if(mDistancePop!=null){
                    mDistancePop.showPopupWindow(mBtnDistance);
                }
                break;
            case R.id.search_bt_ss:
                final String key = mEditKey.getText().toString();
                // Only exactly empty text is refused, and the check runs before trimming. Text
                // made only of spaces passes and is saved trimmed to an empty keyword.
                if (key.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "搜索内容不能为空");
                    return;
                }
                mParam.setXq(key.trim());
                // The search is saved to history before next() finishes this screen.
                addSSls(mParam);
                next();
                break;
            case R.id.search_finish :
                finish();
                break;

        }
    }

    /**
     * Fetches the distance options. The first option becomes the default label and jl, and the
     * popup is built from the first successful result only.
     */
    private void fjjl(){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Fcw.fjjl(getApplicationContext(), new NormalDataCallbackListener<List<DistanceBean>>() {
                @Override
                public void onSuccess(String code, final List<DistanceBean> result) {
                    mDistanceList.clear();
                    mDistanceList.addAll(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result leaves the label and jl unchanged.
                            if(mDistanceList.size()>0){
                                mBtnDistance.setText(mDistanceList.get(0).getTitle());
                                mParam.setJl(mDistanceList.get(0).getValue());
                            }
                            // A later successful load refreshes mDistanceList but keeps the popup
                            // built with the earlier data.
                            if(mDistancePop==null){
                                mDistancePop = new DistancePopupWindow(FcwV2SearchActivity.this);
                                mDistancePop.setData(result);
                                mDistancePop.setPopupGravity(Gravity.BOTTOM);
                                mDistancePop.setOnItemClickListener(new DistancePopupWindow.OnItemClickListener() {
                                    @Override
                                    public void onClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The label and jl are read from mDistanceList by the
                                            // clicked position, so the popup and the list are
                                            // assumed to keep the same order.
                                            mBtnDistance.setText(mDistanceList.get(position).getTitle());
                                            mParam.setJl(mDistanceList.get(position).getValue());
                                            mDistancePop.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
                });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Requests suggestions for the raw text p and replaces mResultList on the UI thread. An error
     * empties the list and shows no message.
     */
    private void fyxq(String p){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Fcw.fyxq(getApplicationContext(), p, new NormalDataCallbackListener<List<FyxqBean>>() {
                @Override
                public void onSuccess(String code, final List<FyxqBean> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mResultList.clear();
                            mResultList.addAll(result);
                            mResultAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mResultList.clear();
                            mResultAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * Passes mParam with an empty "czcs" extra, and then finishes so that Back does not return to
     * this search screen.
     */
    private void next(){
        Intent intent = new Intent(this, FcwV2PyActivity.class);
        intent.putExtra("param",mParam);
        intent.putExtra("czcs","");
        startActivity(intent);
        finish();
    }

    /**
     * 添加一条历史记录
     */
    public void addSSls(ParamBean param) {
        // Rows come newest first, and this list is used both for the duplicate check and to find
        // the cut-off row.
        ArrayList<DbBean> allKey = getSSls();//所有历史记录
        if (allKey != null && allKey.size() > 0) {
            for (DbBean d : allKey) {
                // A record is treated as already saved when its xqid equals the current id, and
                // then nothing is written. A row stored with no xqid (typed words) never matches.
                if (!TextUtils.isEmpty(d.getXqid()) && d.getXqid().equals(param.getId())) {
                    return;
                }
            }
        }

        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (allKey != null && allKey.size() > 0) {
            // Trace: with 25 rows with ids 1 to 25, index 20 holds id 5, so ids 1 to 5 are deleted
            // and 20 remain, and the insert makes 21. With 20 rows nothing is deleted, so at most
            // 21 rows remain after the insert.
            if (allKey.size() > 20) {//保留前20条历史记录
                db.delete("fcwv2search", "id<=?", new String[]{allKey.get(20).getId() + ""});
            }
        }
        ContentValues values = new ContentValues();
        values.put("KeyWord", param.getXq());
        // xqid is null for typed searches, because the watcher cleared the id.
        values.put("xqid",param.getId());
        db.insert("fcwv2search", null, values);
        db.close();
        dbHelper.close();
        // The list is re-read from the table so it shows the new row first and reflects any
        // trimmed rows.
        mHistoryList.clear();
        mHistoryList.addAll(getSSls());
        mHistoryAdapter.notifyDataSetChanged();
        showDeleteBtn();
    }

    /**
     * Reads every row of "fcwv2search" in descending id order, so the newest insert comes first.
     * With an empty table it returns an empty list, never null.
     */
    public ArrayList<DbBean> getSSls() {
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("fcwv2search", null, null, null, null, null, "id desc");
        ArrayList<DbBean> resultList = new ArrayList<DbBean>();
        while (cursor.moveToNext()) {
            DbBean item = new DbBean();
            item.setId(cursor.getInt(cursor.getColumnIndex("id")));
            item.setKeyword(cursor.getString(cursor.getColumnIndex("KeyWord")));
            item.setXqid(cursor.getString(cursor.getColumnIndex("xqid")));
            resultList.add(item);
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return resultList;
    }
    /**
     * Deletes the single row with this table id and then reloads the list from the table.
     */
    private void deleteSsls(int id) {
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("fcwv2search", "id = ?", new String[]{String.valueOf(id)});
        db.close();
        dbHelper.close();
        mHistoryList.clear();
        mHistoryList.addAll(getSSls());
        mHistoryAdapter.notifyDataSetChanged();
        showDeleteBtn();
    }

    /**
     * Deletes every row and then empties the list directly without reading the table again.
     */
    private void deleteSslsAll() {
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("fcwv2search", null, null);
        db.close();
        dbHelper.close();
        mHistoryList.clear();
        mHistoryAdapter.notifyDataSetChanged();
        showDeleteBtn();
    }

    /**
     * Shows the clear-all button only while the history list has entries.
     */
    private void showDeleteBtn(){
        if(mHistoryList.size()>0){
            mBtnClear.setVisibility(View.VISIBLE);
        }else {
            mBtnClear.setVisibility(View.GONE);
        }
    }


    private void showSuggestView(String key) {
        // Text made only of spaces, for example "  ", returns here, so no request is sent and the
        // current view stays as it is.
        if(key.trim().equals("")){
            return;
        }
        mResultRecycler.setVisibility(View.VISIBLE);
        mHistoryRecycler.setVisibility(View.GONE);
        mLayoutHistory.setVisibility(View.GONE);
        fyxq(key);
    }
    private void showHistoryView() {
        mLayoutHistory.setVisibility(View.VISIBLE);
        mHistoryRecycler.setVisibility(View.VISIBLE);
        mResultRecycler.setVisibility(View.GONE);
    }

    private class HistoryAdapter extends BaseQuickAdapter<DbBean, BaseViewHolder> {

        public HistoryAdapter(@Nullable List<DbBean> data) {
            super(R.layout.recycler_text_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DbBean item) {
            helper.setText(R.id.recycler_text_item_text, item.getKeyword());
        }


    }

    private class FyxqAdapter extends BaseQuickAdapter<FyxqBean, BaseViewHolder> {

        public FyxqAdapter(@Nullable List<FyxqBean> data) {
            super(R.layout.recycler_text_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FyxqBean item) {
            // Result rows show getName and hide the item icon that history rows keep.
            helper.setText(R.id.recycler_text_item_text, item.getName())
                    .setVisible(R.id.recycler_text_item_icon,false);
        }


    }

    /**
     * When a touch falls outside the focused EditText's on-screen bounds, the field loses focus
     * and the keyboard is hidden. The event is still dispatched normally afterwards, so the
     * touched view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && (view instanceof EditText)) {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // 清除焦点
                view.clearFocus();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
