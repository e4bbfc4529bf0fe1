/*
 * Shows the vehicle list for a qyid/tccid pair, fetched in full through Globle_Tc.clxx_lst and
 * filtered on the device by plate text. Each fetch, on first open and on every pull-to-refresh,
 * stores the whole response in mRawList and copies it into mList, the list the adapter displays.
 * searchCph rebuilds mList from mRawList without making another request. mTextCount is set to the
 * size of mList after every successful fetch and every search.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.tc.TcClxxAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcClxxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcClxxActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextCount;
    private ImageView mBtnBack;
    private TextView mBtnClsb;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;

    private TcClxxAdapter mAdapter;
    /**
     * Full result of the last successful fetch; searching never changes it, so clearing the search
     * can restore every row.
     */
    private List<TcClxxBean> mRawList = new ArrayList<>();
    /**
     * Rows the adapter shows: either all of mRawList or only the rows whose plate contains the
     * search text.
     */
    private List<TcClxxBean> mList = new ArrayList<>();

    private String mQyid, mTccid;
    private String mCph="";
    /**
     * Sent as the sfyz filter on refresh; nothing here assigns it, so it stays an empty string,
     * the same value initEvent passes.
     */
    private String mSfyz="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("车辆管理").hide();

        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextCount=findViewById(R.id.activity_tc_clxx_text_count);
        mBtnBack = findViewById(R.id.activity_tc_clxx_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnClsb = findViewById(R.id.activity_tc_clxx_btn_clsb);
        mBtnClsb.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.activity_tc_clxx_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Refresh fetches everything again with the current filters; the search text is never sent
        // to the server.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            clxx_lst(mQyid,mTccid,mSfyz);
        });

        mSearchBar=findViewById(R.id.activity_tc_clxx_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索框输入内容
                mCph=s.toString();
                // Each keystroke filters the list on the device, so typing causes no network
                // request.
                searchCph(mCph);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // 搜索开启(点击搜索框)
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    // 恢复默认搜索框（点击返回键）
                    mCph = "";
                    // Leaving search clears the filter, which puts every fetched row back.
                    searchCph(mCph);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                // 键盘提交
            }

            @Override
            public void onButtonClicked(int buttonCode) {
                // 按钮点击
            }
        });

        mRv = findViewById(R.id.activity_tc_clxx_rv);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(divider);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcClxxAdapter(mList);
        mRv.setAdapter(mAdapter);

    }

    @Override
    public void initEvent() {
        clxx_lst(mQyid, mTccid, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_clxx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tc_clxx_btn_back:
                finish();
                break;
            case R.id.activity_tc_clxx_btn_clsb:
                Intent intent = new Intent(TcClxxActivity.this, TcAddClxxActivity.class);
                // TcAddClxxActivity is started with no extras and without a request code.
                startActivity(intent);
                break;
        }
    }

    private void clxx_lst(String qyid, String tccid, String sfyz) {
        if (NetworkUtils.isConnected()) {
            Globle_Tc.clxx_lst(getApplicationContext(), qyid, tccid, sfyz, new NormalDataCallbackListener<List<TcClxxBean>>() {
                @Override
                public void onSuccess(String data, List<TcClxxBean> Response) {
                    runOnUiThread(() -> {
                        // Both lists are replaced with the response and the count is taken from
                        // it, so 5 returned vehicles give 5 rows and a count of 5.
                        mRawList.clear();
                        mRawList.addAll(Response);
                        mList.clear();
                        mList.addAll(mRawList);
                        mRefreshLayout.finishRefresh();
                        mTextCount.setText(mList.size()+"");
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh();
                            // An error leaves both lists and the count unchanged; only the refresh
                            // spinner is stopped.
                            LtBaseUtils.showErrorPrompt(errorMsg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 搜索车牌
     */
    private void searchCph(String cph) {
        // The query is upper-cased but getCph() is not, and contains is case-sensitive. Typing
        // "ab1" therefore searches for "AB1" and matches only plates whose letters are stored in
        // upper case.
        cph=cph.toUpperCase();
        mList.clear();
        // An empty query, for example after leaving search, copies all of mRawList back.
        if (TextUtils.isEmpty(cph)) {
            mList.addAll(mRawList);
        } else {
            for (TcClxxBean item : mRawList) {
                if (item.getCph().contains(cph)) {
                    mList.add(item);
                }
            }
        }
        // The count follows the filtered list, so 2 matches out of 10 fetched rows shows 2.
        mTextCount.setText(mList.size()+"");
        mAdapter.notifyDataSetChanged();
    }

}
