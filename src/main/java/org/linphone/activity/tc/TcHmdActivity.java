/*
 * Lists the hmd entries for the qyid and tccid from the starting Intent, keeping the last server
 * result in mRawList and a filtered copy in mList, which the adapter shows. Typing in the search
 * bar filters locally through searchCph; pull-to-refresh, a delete and a successful return from
 * TcAddHmdActivity re-query the server with the current text mCph. A long press offers deletion
 * through hmd_del, which reloads the list on success. mTextCount always shows mList's size after a
 * load or a filter.
 */
package org.linphone.activity.tc;

import android.app.Activity;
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
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.tc.TcHmdAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcHmdBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/**
 * 黑名单
 */
public class TcHmdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for TcAddHmdActivity; a RESULT_OK return under this code triggers a reload.
     */
    private static final int REQUEST_HMD_ADD = 1301;
    private TextView mBtnAdd;
    private ImageView mBtnBack;
    /**
     * mRawList is the unfiltered server result; mList is rebuilt from it by searchCph, so
     * filtering never needs the network.
     */
    private List<TcHmdBean> mRawList = new ArrayList<>();
    private List<TcHmdBean> mList = new ArrayList<>();
    private RecyclerView mRv;
    private RefreshLayout mRefreshLayout;
    private TcHmdAdapter mAdapter;
    /**
     * Current search text, starting empty; refresh, delete and return from the add screen all send
     * it to hmd_lst.
     */
    private String mCph = "";
    private MaterialSearchBar mSearchBar;
    private String mQyid;
    private String mTccid;
    private String mMc;
    private ProbarDialog mProbarDialog;
    private TextView mTextCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden because the layout provides its own back and add buttons, wired up
        // in initView.
        getToolBar().setTitle("黑名单").hide();
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        mMc = getIntent().getStringExtra("mc");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_hmd;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextCount = findViewById(R.id.activity_tc_hmd_text_count);
        mBtnBack = findViewById(R.id.activity_tc_hmd_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnAdd = findViewById(R.id.activity_tc_hmd_btn_add);
        mBtnAdd.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.activity_tc_hmd_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-to-refresh re-queries with mCph, so the server applies the same search text that is
        // typed in.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> hmd_lst(mQyid, mTccid, mCph));
        mSearchBar = findViewById(R.id.activity_tc_hmd_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters mRawList locally; no request is sent while typing.
                mCph = s.toString();
                searchCph(mCph);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // While the search is open the back button is hidden. Closing the search clears
                // mCph and restores every row, so a search showing 2 of 10 rows goes back to 10.
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mCph = "";
                    searchCph(mCph);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
            }

            @Override
            public void onButtonClicked(int buttonCode) {
            }
        });
        mRv = findViewById(R.id.activity_tc_hmd_rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcHmdAdapter(mList);
        mRv.setAdapter(mAdapter);
        // The single-option dialog deletes the pressed row; position indexes the filtered mList,
        // so the id sent is that of the visible row.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add("删除");
            LiTianAlertDialog involtageAlertDialog = new LiTianAlertDialog(this);
            involtageAlertDialog.showSelectAlertDialog(dataList, (option, option_position) -> {
                switch (option) {
                    case "删除":
                        hmd_del(mQyid, mTccid, "" + mList.get(position).getId());
                        break;
                }
            });
            return false;
        });
    }

    @Override
    public void initEvent() {
        // The first load always uses an empty search text.
        hmd_lst(mQyid, mTccid, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tc_hmd_btn_add:
                Intent intent = new Intent(this, TcAddHmdActivity.class);
                intent.putExtra("qyid", mQyid);
                intent.putExtra("tccid", mTccid);
                intent.putExtra("mc", mMc);
                // Started for a result so that a successful add can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_HMD_ADD);
                break;
            case R.id.activity_tc_hmd_btn_back:
                finish();
                break;
        }
    }

    // 黑名单列表
    private void hmd_lst(String qyid, String tccid, String cph) {
        if (NetworkUtils.isConnected()) {
            Globle_Tc.hmd_lst(getApplicationContext(), qyid, tccid, cph, new NormalDataCallbackListener<List<TcHmdBean>>() {
                @Override
                public void onSuccess(String msg, List<TcHmdBean> list) {
                    runOnUiThread(() -> {
                        // Both lists are replaced with the rows the server returned for cph; mList
                        // is copied straight from mRawList without calling searchCph.
                        mRawList.clear();
                        mRawList.addAll(list);
                        mList.clear();
                        mList.addAll(mRawList);
                        mRefreshLayout.finishRefresh();
                        mTextCount.setText("" + mList.size());
                        mAdapter.notifyDataSetChanged();
                        // The empty view is set only when the result has no rows.
                        if (mList.size() == 0)
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        // On error both lists keep their previous contents and the count is left
                        // unchanged.
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            // No callback will arrive when offline, so the pull-to-refresh is finished here.
            mRefreshLayout.finishRefresh();
        }
    }

    // 删除黑名单车辆
    private void hmd_del(String qyid, String tccid, String id) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Tc.hmd_del(getApplicationContext(), qyid, tccid, id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // Reloading with mCph after a delete keeps the current search and updates
                        // both the list and the count.
                        hmd_lst(mQyid, mTccid, mCph);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else
            LtBaseUtils.showNetBreakPrompt();
    }

    /**
     * Only the query is upper-cased, and getCph is matched as is with a case-sensitive substring
     * test. For example, "a1" becomes "A1", which keeps "XA123" and drops "XB456"; an empty query
     * copies every row.
     */
    private void searchCph(String cph) {
        cph = cph.toUpperCase();
        mList.clear();
        if (TextUtils.isEmpty(cph)) {
            mList.addAll(mRawList);
        } else {
            for (TcHmdBean bean : mRawList) {
                if (bean.getCph().contains(cph)) {
                    mList.add(bean);
                }
            }
        }
        // The count and the adapter are refreshed after every filter, including one that matches
        // nothing.
        mTextCount.setText("" + mList.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so any non-OK return is ignored
        // whatever screen sent it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HMD_ADD:
                    hmd_lst(mQyid, mTccid, mCph);
                    break;
            }
        }
    }
}
