/*
 * Shows a paged, pull-to-refresh list of RcwKlgBean entries loaded through Globle_Rcw.klg_lst. The
 * list is filtered by a where string from the tab menu and a name string from the launching
 * intent. mWhere, mName and mIndex are shared by every path that loads data: menu submit,
 * pull-to-refresh, a new intent and a successful join result all restart at page 1, while
 * load-more advances the page. search_klg separately loads the menu tabs and the user's own entry,
 * which sets the toolbar button's label and is handed to the join screen. Tapping an item opens
 * the detail screen for a logged-in user.
 */
package org.linphone.activity.rcw.klg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwKlgAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.rcw.RcwKlgBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.LtMenuTabLayout2;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 苦力列表
 */

public class RcwKlgActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Request code for the join screen; onActivityResult reloads data only for a result with this
     * code.
     */
    private final int REQUEST_KLG =530;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RcwKlgAdapter mAdapter;
    private ImageView mImgNone;
    private LtMenuTabLayout2 mMenuView;
    private ProbarDialog mProbarDialog;
    private TextView mTextJoin;
    /**
     * Only the first successful search_klg shows the button, sets its label and installs the tabs.
     * Later calls, such as the one after a join result, still update mBean but leave the label and
     * tabs as first set.
     */
    private boolean isSearchLoaded =false;

    /**
     * The adapter is built on this same instance, so it must be cleared and appended in place,
     * never reassigned.
     */
    private List<RcwKlgBean> mList =new ArrayList<>();
    /**
     * mWhere starts empty and is replaced on each menu submit; mName comes from the "name" extra
     * and is null when that extra is absent.
     */
    private String mWhere ="",mName ="";
    /**
     * 1-based page number of the most recently requested page.
     */
    private int mIndex =1;
    /**
     * The user's own entry, parsed from the search message; it stays null until a non-empty
     * message arrives.
     */
    private RcwKlgBean mBean =null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_klg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow first collapses an unfolded tab menu and leaves the screen only when the
        // menu is closed.
        getToolBar().setTitle("苦力列表").setNavigationOnClickListener(view -> {
            if (mMenuView.isUnfold()){
                mMenuView.close();
            }else{
                finish();
            }
        });

        // initData must run first because it creates mTextJoin, which search_klg's callback
        // touches. initView must build the menu, refresh layout and adapter before initEvent
        // starts requests whose callbacks use them.
        initData();
        initView();
        initEvent();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);

        // Only the name is replaced; the current menu filter in mWhere is kept for the reload.
        mName = intent.getStringExtra("name");
        mIndex =1;
        klg_lst(mWhere,mName,mIndex);
    }
    private void initData(){
        mName = getIntent().getStringExtra("name");
        //右上角添加
        mTextJoin = new TextView(this);
        // The button stays hidden until search_klg succeeds, so it never shows with a label that
        // does not match mBean.
        mTextJoin.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextJoin.setLayoutParams(layoutParams);
        // The padding is 8dp on the left and right and half of that, 4dp, on the top and bottom.
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        mTextJoin.setPadding(padding,padding/2,padding,padding/2);
        mTextJoin.setTextColor(ColorUtils.getColor(R.color.dodgerblue));
        mTextJoin.setText("我要加入");
        mTextJoin.setTextSize(Dimension.SP,16);
        mTextJoin.setBackgroundResource(R.drawable.btn_trans_selector);
        mTextJoin.setOnClickListener(view -> {
            Intent intent = new Intent(this, RcwKlgJoinActivity.class);
            // mBean may be null here when no own entry has been returned yet.
            intent.putExtra("bean", mBean);
            startActivityForResult(intent, REQUEST_KLG);
        });
        getToolBar().setCustomView(mTextJoin);
    }
    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mImgNone = (ImageView) findViewById(R.id.activity_rcw_klg_img_none);
        mMenuView = (LtMenuTabLayout2) findViewById(R.id.activity_rcw_klg_tab_menu);
        // A submitted filter restarts at page 1, so the response replaces the list instead of
        // appending to it.
        mMenuView.setOnSubmitListener(where -> {
            mIndex =1;
            mWhere = where;
            klg_lst(mWhere,mName,mIndex);
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_rcw_klg_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_klg_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        //adapter
        mAdapter = new RcwKlgAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen opens only when Globle_Mode.isLogin(this, true) returns true.
            if(Globle_Mode.isLogin(this,true)) {
                Intent intent = new Intent(this, RcwKlgDetailActivity.class);
                // The position indexes mList directly, which works because the adapter displays
                // that same list.
                intent.putExtra("bean", mList.get(position));
                startActivity(intent);
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(()->{
            // Increments before the request; a failed or offline request steps it back.
            mIndex++;
            klg_lst(mWhere,mName,mIndex);
        },mRecyclerView);

    }
    @Override
    public void initEvent() {
        search_klg();
        // The two requests run independently, and their callbacks can arrive in either order.
        klg_lst(mWhere,mName,mIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh keeps the current filter and name and reloads from the first page.
        mIndex =1;
        klg_lst(mWhere,mName,mIndex);
    }


    /**
     * 苦力查询
     */
    private void search_klg(){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Rcw.search_klg(getApplicationContext(), new NormalDataCallbackListener<List<CzcstjBean>>() {
                @Override
                public void onSuccess(final String msg, final List<CzcstjBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty message leaves mBean as it was; it does not reset it to
                            // null.
                            if(!TextUtils.isEmpty(msg)){
                                mBean = GsonUtils.fromJson(msg,RcwKlgBean.class);
                            }

                            if(!isSearchLoaded){
                                mTextJoin.setVisibility(View.VISIBLE);
                                if(mBean == null){
                                    mTextJoin.setText("我要加入");
                                }else{
                                    mTextJoin.setText("管理");
                                }

                                // The tab list comes from the same response that sets mBean.
                                mMenuView.setTabs(list);
                            }
                            isSearchLoaded = true;

                        }
                    });
                }
                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // Any search failure closes the whole screen after the toast.
                            finish();
                        }
                    });
                }
            });
        }else{
            // When offline, the button stays hidden and no tabs are set, and nothing retries the
            // search.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
    /**
     * 苦力列表
     */
    private void klg_lst(String where,String name,final int index){
        if(NetUtils.isConnected(getApplicationContext())){
            // The blocking progress dialog appears only for page 1; later pages rely on the
            // adapter's load-more footer.
            if(index ==1){
                mProbarDialog.show();
            }
            Globle_Rcw.klg_lst(getApplicationContext(), String.valueOf(index), where, name, new NormalDataCallbackListener<List<RcwKlgBean>>() {
                @Override
                public void onSuccess(String msg, List<RcwKlgBean> list) {
                    // mList is changed on the UI thread before notifyDataSetChanged runs on it;
                    // the adapter holds this same list.
                    runOnUiThread(()->{
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // 10-item page 2 added to 10 existing items gives 20.
                        if(index == 1){
                            mList.clear();
                        }
                        mList.addAll(list);
                        mProbarDialog.dismiss();
                        mRefreshLayout.finishRefresh(true);

                        // The empty image depends on the whole accumulated list, not only on this
                        // page.
                        if(mList.size() == 0){
                            mImgNone.setVisibility(View.VISIBLE);
                        }else{
                            mImgNone.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                        // Only an empty page ends load-more; any non-empty page allows another
                        // request, even a short one.
                        if(list.size() ==0){
                            mAdapter.loadMoreEnd();
                        }else{
                            mAdapter.loadMoreComplete();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        mRefreshLayout.finishRefresh(false);
                        // Only a failed page above 1 comes from load-more, so only that case
                        // touches the page counter and the footer.
                        if(index > 1){
                            // The counter steps back only if no newer request has moved it. If
                            // page 3 fails while mIndex is still 3, mIndex becomes 2 and the next
                            // load-more asks for page 3 again. If a refresh has already reset
                            // mIndex to 1, it stays 1.
                            if(mIndex == index){
                                mIndex = index - 1;
                            }
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(getApplicationContext(),msg);
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
            // No dialog was shown on this path, so only the refresh indicator and the footer need
            // finishing.
            mRefreshLayout.finishRefresh(false);
            if(index > 1){
                if(mIndex == index){
                    mIndex = index - 1;
                }
                mAdapter.loadMoreFail();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful join or edit both the list and the user's
        // own entry are reloaded.
        if(resultCode == RESULT_OK && requestCode == REQUEST_KLG){
            mIndex =1;
            klg_lst(mWhere,mName,mIndex);
            //查询苦力
            search_klg();
        }
    }
}
