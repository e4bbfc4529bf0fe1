/*
 * Shows a paged list of broadband account search results and lets the user open a renewal screen
 * from any row. Each page is fetched through Globle_Kd.kd_user_gl using ten filter strings held in
 * fields, plus the page number kept in mIndex. Results land in resultList, which backs the
 * KdResultAdapter: page one replaces the list and later pages append to it. The first fetch runs
 * from onCreate with the filters still empty, and a later intent refills the filters from its
 * extras and restarts at page one. A load-more request advances mIndex before fetching and steps
 * it back if the fetch fails, so that page is asked for again.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.broadband.BroadbandRenewActivity;
import org.linphone.adapter.KdResultAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdSearchResultBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdMineActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private KdResultAdapter mAdapter;
    private List<KdSearchResultBean> resultList = new ArrayList<>();
    private TextView mTextNone;
    private AVLoadingIndicatorView mProbar;
    private ImageView mBtnTop;
    /**
     * First visible position at or past which the back-to-top button is shown; with 8, it appears
     * once the ninth row is the top visible row.
     */
    private final int VISIBLE_BTN_TOP_POSITION = 8;
    /**
     * Filters sent with every page request. They start empty and change only in initData, so the
     * load started from onCreate sends all of them empty.
     */
    private String ssdl = "";
    private String uid = "";
    private String username = "";
    private String zhuzhi = "";
    private String xingming = "";
    private String adddate1 = "";
    private String adddate2 = "";
    private String disable_time1 = "";
    private String disable_time2 = "";
    private String lck = "";
    /**
     * Page of the latest request, starting at 1. The success callback also reads it to decide
     * whether to clear the list, so it has to match the page being fetched.
     */
    private int mIndex = 1;
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的宽带");
        initBar();
        initView();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the filters just applied; initData itself reads the
        // parameter, not getIntent().
        setIntent(intent);
        initData(intent);
    }

    private void initBar() {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView tool_bar_btn_text = new TextView(this);
        tool_bar_btn_text.setLayoutParams(mLayoutParams);
        int padding_hor_bar = DimenUtils.dp2px(this, 8);
        // Vertical padding is half the horizontal padding, so a horizontal value of 16 px gives 8
        // px top and bottom.
        int padding_ver_bar = padding_hor_bar / 2;
        tool_bar_btn_text.setPadding(padding_hor_bar, padding_ver_bar, padding_hor_bar, padding_ver_bar);
        tool_bar_btn_text.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        tool_bar_btn_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tool_bar_btn_text.setText("查询");
        tool_bar_btn_text.setBackgroundResource(R.drawable.btn_trans_selector);
        tool_bar_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KdMineActivity.this, KdSearchActivity.class);
                startActivity(intent);
            }
        });
        getToolBar().setCustomView(tool_bar_btn_text);
    }

    private void initData(Intent intent) {
        // getStringExtra returns null for an absent key, so a missing extra leaves that filter
        // null rather than empty.
        ssdl = intent.getStringExtra("ssdl");
        uid = intent.getStringExtra("uid");
        username = intent.getStringExtra("username");
        zhuzhi = intent.getStringExtra("zhuzhi");
        xingming = intent.getStringExtra("xingming");
        adddate1 = intent.getStringExtra("adddate1");
        adddate2 = intent.getStringExtra("adddate2");
        disable_time1 = intent.getStringExtra("disable_time1");
        disable_time2 = intent.getStringExtra("disable_time2");
        lck = intent.getStringExtra("lck");

        // Going back to page 1 makes the success callback clear the old rows instead of appending
        // the new results to them.
        mIndex = 1;
        kd_user_gl(ssdl, uid, username, zhuzhi, xingming, adddate1, adddate2, disable_time1, disable_time2, lck, mIndex);
    }

    @Override
    public void initView() {
        mTextNone = (TextView) findViewById(R.id.activity_kd_mine_text_prompt_none);
        mProbar = (AVLoadingIndicatorView) findViewById(R.id.activity_kd_mine_probar);
        mBtnTop = (ImageView) findViewById(R.id.activity_kd_mine_btn_top);
        mBtnTop.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_kd_mine_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is built on resultList, and the callbacks below change that same list before
        // calling notifyDataSetChanged.
        mAdapter = new KdResultAdapter(resultList);
        mRecyclerView.setAdapter(mAdapter);

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                kd_user_gl(ssdl, uid, username, zhuzhi, xingming, adddate1, adddate2, disable_time1, disable_time2, lck, ++mIndex);
            }
        }, mRecyclerView);
        //子view点击监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.kd_search_result_recycler_item_btn_xf:
                        //续费
                        Intent intent = new Intent(KdMineActivity.this, BroadbandRenewActivity.class);
                        // The position is used directly as an index into resultList, so the list
                        // must not change between layout and click.
                        intent.putExtra("account", resultList.get(position).getUsername());
                        startActivity(intent);
                        break;
                }
            }
        });
        //设置监听器
        OnScrollListenerImpl onScrollListener = new OnScrollListenerImpl();
        // Shows or hides the back-to-top button as the list scrolls.
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void initEvent() {
        // First load of page 1. Extras from the launching intent are not read here; only
        // onNewIntent fills the filters.
        kd_user_gl(ssdl, uid, username, zhuzhi, xingming, adddate1, adddate2, disable_time1, disable_time2, lck, mIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_mine_btn_top:
                // Jumps straight to the first row without animating.
                mLayoutManager.scrollToPosition(0);
                break;
        }
    }

    /**
     * Fetches one page and either replaces or extends resultList. When the device is offline it
     * shows a toast and sends no request. The callbacks may arrive off the main thread, so each
     * one posts its work through runOnUiThread before touching views or the list.
     */
    private void kd_user_gl(String ssdl, String uid, String username, String zhuzhi, String xingming,
                            String adddate1, String adddate2, String disable_time1, String disable_time2,
                            String lck, int page) {
        if (isLoading) {
            return;
        }
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only the first page shows the full-screen progress bar; later pages rely on the
            // adapter's load-more footer.
            if (page == 1) {
                mProbar.show();
            }
            Globle_Kd.kd_user_gl(getApplicationContext(), ssdl, uid, username, zhuzhi, xingming, adddate1, adddate2,
                    disable_time1, disable_time2, lck, String.valueOf(page), new NormalDataCallbackListener<List<KdSearchResultBean>>() {
                        @Override
                        public void onSuccess(String requestTag, final List<KdSearchResultBean> data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This checks the field, not the page argument, so a reset to
                                    // 1 by initData also clears the rows before the response is
                                    // added.
                                    if (mIndex == 1) {
                                        resultList.clear();
                                    }
                                    resultList.addAll(data);
                                    mProbar.hide();
                                    // The empty-state text is based on the whole list, not only on
                                    // this page.
                                    if (resultList.size() > 0) {
                                        mTextNone.setVisibility(View.GONE);
                                    } else {
                                        mTextNone.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // A non-empty page finishes the load and lets the adapter
                                    // switch off load-more when the rows do not fill the screen.
                                    // An empty page means there are no more pages, so load-more is
                                    // ended for good.
                                    if (data.size() > 0) {
                                        mAdapter.loadMoreComplete();
                                        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                    isLoading = false;
                                }
                            });
                        }

                        @Override
                        public void onError(final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbar.hide();
                                    ToastUtils.showToast(getApplicationContext(), msg);
                                    // A failed first page only hides the bar and shows the
                                    // message. For a later page, mIndex is rolled back only if it
                                    // still equals the failed page, so an intervening reset to 1
                                    // is not undone.
                                    if (page > 1) {
                                        if (mIndex == page) mIndex--;
                                        mAdapter.loadMoreFail();
                                    }
                                    isLoading = false;
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // Offline on page 1 just shows the toast. Past page 1, the page counter is undone and
            // the footer is set to failed, so the user can retry.
            if (mIndex > 1) {
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }

    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Checked on every scroll event, so the button follows the list in both directions.
            if (mLayoutManager.findFirstVisibleItemPosition() >= VISIBLE_BTN_TOP_POSITION) {
                mBtnTop.setVisibility(View.VISIBLE);
            } else {
                mBtnTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume call is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        // Layout resource given to the base class; initView looks up the ids prefixed
        // activity_kd_mine in it.
        return R.layout.activity_kd_mine;
    }
}
