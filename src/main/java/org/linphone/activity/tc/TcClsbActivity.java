/*
 * Lists submissions for one qyid/tccid pair, fetched page by page through Globle_Tc.ShrzList and
 * shown in a RecyclerView with pull-to-refresh, load-more and a text search. Every trigger goes
 * through ShrzList with the current filter fields and page number mNum: first open, refresh,
 * typing, closing the search, scrolling to the end, and returning from the add screen with
 * RESULT_OK. mNum, isLoadFinish and mRequestSeq are shared between these triggers and the network
 * callbacks, which do their UI work on the main thread. mZt, mAddtime1 and mAddtime2 keep their
 * empty-string defaults, since nothing here assigns them.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.tc.TcClsbAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcShrzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;

public class TcClsbActivity extends BaseActivity implements View.OnClickListener{
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;

    private TcClsbAdapter mAdapter;
    /**
     * Backing list handed to the adapter; ShrzList clears and refills it in place, so the adapter
     * always reads this same list instance.
     */
    private List<TcShrzBean> mList = new ArrayList<>();

    private ImageView mBtnBack;
    private TextView mBtnAdd;

    private String mQyid;
    private String mTccid;

    /**
     * Used by the add button from the layout; onActivityResult reloads from page 1 when that
     * screen returns with RESULT_OK.
     */
    private static final int REQUEST_CLSB_ADD = 1590;


    private String mZt = "";
    private String mTjr = "";//提报人
    private String mNr = "";//内容
    private String mAddtime1 = "";//提报时间
    private String mAddtime2 = "";//提报截止时间

    /**
     * Page number of the last page asked for, starting at 1; reset to 1 for every new query and
     * increased by load-more.
     */
    private int mNum = 1;
    /**
     * False while a request is in flight, so load-more does not ask for another page on top of it;
     * the offline path leaves it unchanged because no request starts there.
     */
    private boolean isLoadFinish = true;
    //最近一次列表请求的序号，只有它的回复会被显示
    private int mRequestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("申报列表").hide();

        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        // Every request passes the current user's name from getUsername() as the reporter filter.
        mTjr=getUsername();
        initBar();
        initView();
        initEvent();
    }

    private void initBar(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        // Padding is 8dp left and right and half of that, 4dp, top and bottom, converted to pixels
        // for the screen density.
        int padding8dp = DimenUtils.dp2px(this, 8);
        int padding4dp = padding8dp / 2;

        textView.setPadding(padding8dp, padding4dp, padding8dp, padding4dp);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText("添加申报");
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        // This toolbar button uses plain startActivity, so unlike the layout's add button it
        // receives no result and does not cause a reload.
        textView.setOnClickListener(v -> {
            Intent intent = new Intent(TcClsbActivity.this, TcAddClsbActivity.class);
            intent.putExtra("qyid", mQyid);
            intent.putExtra("tccid", mTccid);
            startActivity(intent);
        });

        getToolBar().setCustomView(textView);
    }

    @Override
    public void initView() {
        mBtnBack=findViewById(R.id.activity_tc_clsb_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnAdd=findViewById(R.id.activity_tc_clsb_btn_add);
        mBtnAdd.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.activity_tc_clsb_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // A pull-down always restarts at page 1 with the current filters, so its reply replaces
        // the list rather than extending it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mNum = 1;
            ShrzList(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
        });

        mSearchBar = findViewById(R.id.activity_tc_clsb_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索框输入内容
                mNr= s.toString();
                // Each keystroke starts a new page-1 request. Typing "ab" sends requests 1 and 2;
                // if request 1 replies last, the mRequestSeq check in ShrzList drops it and only
                // request 2's rows are shown.
                mNum = 1;
                ShrzList(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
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
                    mNr = "";
                    // Leaving search clears the text filter and reloads from page 1, so the list
                    // without a text filter comes back.
                    mNum = 1;
                    ShrzList(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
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

        mRv = findViewById(R.id.activity_tc_clsb_rv);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(divider);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcClsbAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // This only runs when the last request has finished. mNum is bumped before the call, and
        // a failed page steps it back, so the page is retried with the same number.
        mAdapter.setOnLoadMoreListener(() -> {
            if (isLoadFinish) {
                mNum++;
                ShrzList(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
            }
        }, mRv);

    }

    @Override
    public void initEvent() {
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as empty, so
        // the add button shows only when a tccid was passed in.
        if (TextUtils.isEmpty(mTccid)){
            mBtnAdd.setVisibility(View.GONE);
        }else{
            mBtnAdd.setVisibility(View.VISIBLE);
        }
        // The first load uses mNum's initial value of 1.
        ShrzList(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_clsb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tc_clsb_btn_back:
                finish();
                break;
            case R.id.activity_tc_clsb_btn_add:
                Intent intent = new Intent(TcClsbActivity.this, TcAddClsbActivity.class);
                intent.putExtra("qyid", mQyid);
                intent.putExtra("tccid", mTccid);
                startActivityForResult(intent,REQUEST_CLSB_ADD);
                break;
        }
    }

    private void ShrzList(String qyid, String tccid, String zt, String tjr, String nr, String addtime1, String addtime2,int num) {
        // With no connection no request is made; the else branch below stops the refresh spinner
        // and rolls mNum back instead.
        if (NetworkUtils.isConnected()) {
            isLoadFinish = false;
            // Each request takes a new number. Its callbacks compare that number with mRequestSeq
            // and do nothing if a newer request has started since.
            final int seq = ++mRequestSeq;
            // The page number is sent as a decimal string, so page 3 is sent as "3".
            Globle_Tc.ShrzList(getApplicationContext(), qyid, tccid, zt, tjr, nr, addtime1, addtime2, num + "", new NormalDataCallbackListener<List<TcShrzBean>>() {
                @Override
                public void onSuccess(String data, List<TcShrzBean> Response) {
                    // Page 1 replaces the list and later pages append to it. This is why every
                    // filter change and every pull-to-refresh first resets mNum to 1.
                    // The list is changed on the UI thread, where the adapter reads it.
                    runOnUiThread(() -> {
                        // A dropped reply also leaves isLoadFinish alone; the newer request's own
                        // reply sets it back to true.
                        if (seq != mRequestSeq) return;
                        if (num == 1) {
                            mList.clear();
                        }
                        mList.addAll(Response);
                        isLoadFinish = true;
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page keeps load-more on, but disableLoadMoreIfNotFullPage
                        // switches it off when the rows do not fill the RecyclerView. An empty
                        // page means there is nothing further, so loadMoreEnd stops further
                        // load-more calls.
                        if (Response.size() > 0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        // The placeholder layout is set only when nothing at all is listed, for
                        // example when page 1 came back empty.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }
                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(() -> {
                        if (seq != mRequestSeq) return;
                        // Cleared after an error, so load-more can be retried.
                        isLoadFinish = true;
                        mRefreshLayout.finishRefresh();
                        // A failed page 1 leaves the existing rows and mNum untouched; only a
                        // failed later page marks load-more as failed.
                        if (num > 1) {
                            mNum = num - 1;
                            mAdapter.loadMoreFail();
                        }
                        LtBaseUtils.showPrompt(errorMsg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
            // This is the same rollback as in onError, but loadMoreFail runs for every page here,
            // page 1 included.
            if (num > 1) {
                mNum = num - 1;
            }
            mAdapter.loadMoreFail();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, or any result other than RESULT_OK, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CLSB_ADD:
                    mNum = 1;
                    ShrzList(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
                    break;
            }
        }
    }
}
