/*
 * Shows the vehicles currently on site for the lot given by the qyid and tccid extras.
 * Globle_Tc.cljc_lst loads them into mRawList, and the adapter displays mList, a filtered copy.
 * The radio group sets a category in mLx (all, entries with empty getCllx, or entries with
 * non-empty getCllx) and the search bar sets a plate fragment in mCph; both then call searchCph,
 * which rebuilds mList from mRawList without a request. Tapping a row opens the last entry record
 * for that plate, and a long press offers plate correction or removal. The list reloads from the
 * server after a removal succeeds or when the correction or add screen returns RESULT_OK.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.tc.TcCljcAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcCljcBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

// 在场车辆
public class TcCarActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLayoutTop;
    private TextView mBtnAdd;
    private ImageView mBtnBack;
    private RadioGroup mRg;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;

    private TcCljcAdapter mAdapter;
    /**
     * mRawList keeps the last full server result, and mList is the filtered view. The adapter
     * holds mList itself, so mList is only ever cleared and refilled, never reassigned.
     */
    private List<TcCljcBean> mRawList = new ArrayList<>();
    private List<TcCljcBean> mList = new ArrayList<>();

    private String mQyid;
    private String mTccid;

    /**
     * Both request codes are handled alike in onActivityResult: a RESULT_OK from either child
     * screen triggers a reload.
     */
    private static final int REQUEST_CHECK = 1384;
    private static final int REQUEST_ADD = 1400;

    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("在场车辆").hide();

        // These two extras are passed unchanged to every Globle_Tc call and forwarded to the add
        // screen.
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");

        initView();
        initEvent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_car;
    }

    @Override
    public void initView() {
        // Created first because jcrz_cph_last shows this dialog on every row tap.
        mProbarDialog = new ProbarDialog(this);
        mLayoutTop = findViewById(R.id.activity_tc_car_layout_top);

        mBtnAdd = findViewById(R.id.activity_tc_car_btn_add);
        mBtnAdd.setOnClickListener(this);

        mBtnBack = findViewById(R.id.activity_tc_car_btn_back);
        mBtnBack.setOnClickListener(this);

        mRg = findViewById(R.id.activity_tc_car_rg);
        mRb1 = findViewById(R.id.activity_tc_car_rb_1);
        mRb2 = findViewById(R.id.activity_tc_car_rb_2);
        mRb3 = findViewById(R.id.activity_tc_car_rb_3);
        // Checked before the listener is attached at the next statement, so no callback fires
        // here; one would reach searchCph while mAdapter is still null.
        mRb1.setChecked(true);
        // Each button stores its category in mLx and reruns searchCph with the current plate text,
        // so both filters combine. For example, text "A1" with rb_2 keeps only entries with an
        // empty cllx whose plate contains "A1".
        mRg.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.activity_tc_car_rb_1:
                    mLx = "";
                    searchCph(mCph, mLx);
                    break;
                case R.id.activity_tc_car_rb_2:
                    mLx = "临时";
                    searchCph(mCph, mLx);
                    break;
                case R.id.activity_tc_car_rb_3:
                    mLx = "优惠";
                    searchCph(mCph, mLx);
                    break;
            }
        });

        mRefreshLayout = findViewById(R.id.activity_tc_car_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads from the server; cljc_lst ends the refresh animation on
                // success, on error and when offline.
                cljc_lst(mQyid, mTccid);
            }
        });

        mSearchBar = findViewById(R.id.activity_tc_car_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters locally against mRawList on every keystroke; no request is made here.
                mCph = s.toString();
                searchCph(mCph, mLx);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // The back and add buttons are hidden while the search field is open. Closing it
                // restores them and clears mCph, so the list falls back to the selected category
                // alone.
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.GONE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mCph = "";
                    searchCph(mCph, mLx);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });

        mRv = findViewById(R.id.activity_tc_car_rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on mList, so every update is a change to mList followed by
        // notifyDataSetChanged.
        mAdapter = new TcCljcAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the filtered mList, so the plate sent is the one in the
                // tapped visible row, not in mRawList.
                jcrz_cph_last(mQyid, mTccid, mList.get(position).getCph());
            }
        });
        // The selection callback switches on the item label, so each case string must match its
        // menu entry exactly.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ArrayList<String> menus = new ArrayList<>();
            menus.add("校正车牌");
            menus.add("移除车辆");

            LiTianAlertDialog dialog = new LiTianAlertDialog(this);
            dialog.showSelectAlertDialog(menus, (item, which) -> {
                switch (item) {
                    case "校正车牌":
                        Intent intent = new Intent(TcCarActivity.this, TcCheckPlateActivity.class);
                        // The id is converted to a string because TcCheckPlateActivity reads it
                        // with getStringExtra and finishes at once if it is empty.
                        intent.putExtra("id", mList.get(position).getId() + "");
                        intent.putExtra("cph", mList.get(position).getCph());
                        startActivityForResult(intent, REQUEST_CHECK);
                        break;
                    case "移除车辆":
                        SweetAlertDialog sAlertDialog = new SweetAlertDialog(TcCarActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sAlertDialog.setTitleText("提示");
                        sAlertDialog.setContentText("移除后车辆将不计费，系统会记录此操作，请确认");
                        sAlertDialog.setCancelText("取消");
                        sAlertDialog.setConfirmText("继续");
                        sAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // The plate of the long-pressed row is removed with sel "0";
                                // cljc_zc reloads the list on success.
                                cljc_zc(mQyid, mTccid, mList.get(position).getCph(), "0");
                            }
                        });
                        sAlertDialog.show();
                        break;
                }
            });
            // Returning true consumes the long press so the item click does not also fire.
            return true;
        });
    }

    @Override
    public void initEvent() {
        // Initial load when the screen opens; the list stays empty until it answers.
        cljc_lst(mQyid, mTccid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tc_car_btn_add:
                Intent intent2 = new Intent(this, TcAddCljcActivity.class);
                intent2.putExtra("qyid", mQyid);
                intent2.putExtra("tccid", mTccid);
                startActivityForResult(intent2, REQUEST_ADD);
                break;
            case R.id.activity_tc_car_btn_back:
                finish();
                break;
        }
    }

    /**
     * Current category filter. An empty string means all, "临时" selects entries with an empty
     * getCllx and "优惠" those with a non-empty one; searchCph switches on these exact strings.
     */
    private String mLx = "";

    /**
     * Reloads the vehicles on site. The lists are refilled and views are touched only inside
     * runOnUiThread.
     */
    private void cljc_lst(String qyid, String tccid) {
        // When offline no request is sent; only the prompt is shown and the refresh is ended.
        if (NetworkUtils.isConnected()) {
            Globle_Tc.cljc_lst(getApplicationContext(), qyid, tccid, new NormalDataCallbackListener<List<TcCljcBean>>() {
                @Override
                public void onSuccess(String mode, List<TcCljcBean> beans) {
                    runOnUiThread(() -> {
                        mRawList.clear();
                        mRawList.addAll(beans);
                        mList.clear();
                        // mList is refilled with the whole raw list here, without going through
                        // searchCph.
                        mList.addAll(mRawList);
                        mRg.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh();
                        // "全部" uses mList.size(), which equals beans.size() at this point. ls
                        // counts entries with an empty getCllx and yh all others, so ls + yh is
                        // the total. For example, 5 entries with 2 empty cllx give 全部5, 临时车2 and
                        // 优惠车3.
                        mRb1.setText("全部" + mList.size());
                        int ls = 0;
                        int yh = 0;
                        for (TcCljcBean bean : beans) {
                            if (TextUtils.isEmpty(bean.getCllx())) {
                                ls++;
                            } else {
                                yh++;
                            }
                        }
                        mRb2.setText("临时车" + ls);
                        mRb3.setText("优惠车" + yh);
                        mAdapter.notifyDataSetChanged();
                        // The empty view is set only when the server returns no entries.
                        if (mRawList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            // Without a network no request is made, so an active pull-to-refresh is finished here.
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Removes a vehicle by plate through Globle_Tc.cljc_zc. On success it shows the server message
     * and reloads the list; on error it only shows the message.
     */
    private void cljc_zc(String qyid, String tccid, String cph, String sel) {
        if (NetworkUtils.isConnected()) {
            Globle_Tc.cljc_zc(getApplicationContext(), qyid, tccid, cph, sel, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        // The reload runs on the UI thread, and cljc_lst checks the network again
                        // itself.
                        cljc_lst(mQyid, mTccid);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Fetches the latest entry record for a plate. The progress dialog is shown only when a
     * request is actually sent and is dismissed in both callbacks.
     */
    private void jcrz_cph_last(String qyid, String tccid, String cph) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Tc.jcrz_cph_last(getApplicationContext(), qyid, tccid, cph, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String jcid, Object bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        Intent intent = new Intent(TcCarActivity.this, TcSrrzDetailActivity.class);
                        // On success the returned string is passed on as the record id for the detail
                        // screen.
                        intent.putExtra("jcid", jcid);
                        startActivity(intent);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Current plate query from the search bar. It starts as an empty string, so searchCph never
     * receives null from this field.
     */
    private String mCph = "";

    /**
     * Rebuilds mList from mRawList by category lx and plate fragment. Only the query is
     * upper-cased before the substring test, so typing "a12" becomes "A12" and matches a stored
     * plate "闽A12345". Any lx other than the three known values leaves mList empty. The adapter is
     * notified in every case.
     */
    private void searchCph(String preCph, String lx) {
        String cph = preCph.toUpperCase();
        mList.clear();
        switch (lx) {
            case "":
                if (TextUtils.isEmpty(cph)) {
                    mList.addAll(mRawList);
                } else {
                    for (TcCljcBean bean : mRawList) {
                        String cph1 = bean.getCph();
                        if (cph1.contains(cph)) {
                            mList.add(bean);
                        }
                    }
                }
                break;
            case "临时":
                if (TextUtils.isEmpty(cph)) {
                    for (TcCljcBean bean : mRawList) {
                        if (TextUtils.isEmpty(bean.getCllx())) {
                            mList.add(bean);
                        }
                    }
                } else {
                    for (TcCljcBean bean : mRawList) {
                        String cph1 = bean.getCph();
                        if (TextUtils.isEmpty(bean.getCllx()) && cph1.contains(cph)) {
                            mList.add(bean);
                        }
                    }
                }
                break;
            case "优惠":
                if (TextUtils.isEmpty(cph)) {
                    for (TcCljcBean bean : mRawList) {
                        if (!TextUtils.isEmpty(bean.getCllx())) {
                            mList.add(bean);
                        }
                    }
                } else {
                    for (TcCljcBean bean : mRawList) {
                        String cph1 = bean.getCph();
                        if (!TextUtils.isEmpty(bean.getCllx()) && cph1.contains(cph)) {
                            mList.add(bean);
                        }
                    }
                }
                break;
            default:
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CHECK falls through to share the REQUEST_ADD branch; other request codes are
        // ignored.
        switch (requestCode) {
            case REQUEST_CHECK:
            case REQUEST_ADD:
                if (resultCode == RESULT_OK) {
                    cljc_lst(mQyid, mTccid);
                }
                break;

        }
    }
}
