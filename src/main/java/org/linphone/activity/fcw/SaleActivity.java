/*
 * Shows a paged, pull-to-refresh list of for-sale listings for the current city, filtered by four
 * drop-down menus (area, layout, price, source). onCreate reads the city, builds the views, then
 * initEvent fetches the filter options and the first page. A filter click stores its value in mQy,
 * mHx, mJg or mLx and calls autoRefresh, which reaches onRefresh and reloads page 1; reaching the
 * end of the list requests the next page through mIndex. Both requests go through Globle_Fcw, and
 * their callbacks are posted back to the UI thread, where czcsList, shared with SaleAdapter, is
 * cleared or appended.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.linphone.adapter.fcw.SaleAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.CzCsBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Description:房源出售信息
 *
 */

public class SaleActivity extends BaseActivity implements OnRefreshListener {


    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTextPrompt;
    private ProgressBar mProbar;
    private SaleAdapter mAdapter;
    /**
     * The same list instance is handed to SaleAdapter, so it is only cleared and filled in place
     * before notifying the adapter; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<CzCsBean> czcsList = new ArrayList<>();

    private View mView;
    //出售(cs)
    private String mLbName = "cs";
    //城市及筛选条件
    private String mCity, mQy = "", mHx = "", mJg = "", mLx = "";
    //当前页
    private int mIndex = 1;
    /**
     * Sent as the page size on every list request, both for refresh and for load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Stays true until the first list response, success or error, so the centre progress bar
     * appears only for the initial load; later loads rely on the refresh header or load-more
     * footer.
     */
    private boolean isFirstLoad = true;
    private DropDownMenu mDropDownMenu;
    //下拉菜单展开后的View,共四种菜单
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter sourceAdapter, hxAdapter, jgAdapter;
    private GirdDropDownAdapter qyAdapter;
    /**
     * Created in code rather than inflated; each becomes one popup of mDropDownMenu through
     * popupViews.
     */
    private ListView mQyListView, mHxListView, mJgListView, mSourceListView;
    //筛选标题
    private String headers[] = {"区域", "户型", "价格","来源"};
    //筛选数据
    private List<String> qys = new ArrayList<>();
    /**
     * hxs and jgs start empty and are filled by SearchJgHx with "不限" first, so position 0 in every
     * menu means "clear this filter".
     */
    private List<String> hxs = new ArrayList<>();
    private List<String> jgs = new ArrayList<>();
    /**
     * Fixed options; the source listener maps position 0 to an empty mLx, "个人" to "1" and any
     * other entry to "0".
     */
    private String sources[] = {"不限", "个人", "经纪人"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("出售信息");
        mCity = Globle_Fcw.getLocalCityStrs(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Inflated without a parent and later passed to setDropDownMenu as the content under the
        // tabs, so its children must be found through mView rather than through the activity.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_new_house_container, null);
        mProbar = (ProgressBar) mView.findViewById(R.id.activity_new_house_probar);
        mTextPrompt = (TextView) mView.findViewById(R.id.activity_new_house_text_prompt);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.activity_new_house_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.activity_new_house_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SaleAdapter(this, czcsList);
        mRecyclerView.setAdapter(mAdapter);
        // position indexes czcsList directly; the id is sent as a String to CzcsDetailActivity.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SaleActivity.this, CzcsDetailActivity.class);
                intent.putExtra("lbtype", czcsList.get(position).getType());
                intent.putExtra("id", czcsList.get(position).getId() + "");
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increments mIndex so it already names the requested page; a failed request
                // rolls it back in onError.
                AqfyList(mCity,mLbName,"",mQy,mHx,mJg,"N","",mLx, PAGE_SIZE, ++mIndex);
            }
        }, mRecyclerView);

        // The menu lives in the activity layout itself, unlike the views inside mView.
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_sale_dropdownmenu);

        //区域菜单
        mQyListView = new ListView(this);
        qyAdapter = new GirdDropDownAdapter(this, qys);
        mQyListView.setDividerHeight(0);
        mQyListView.setAdapter(qyAdapter);

        //户型菜单
        mHxListView = new ListView(this);
        hxAdapter = new ListDropDownAdapter(this, hxs);
        mHxListView.setDividerHeight(0);
        mHxListView.setAdapter(hxAdapter);

        //价格菜单
        mJgListView = new ListView(this);
        jgAdapter = new ListDropDownAdapter(this, jgs);
        mJgListView.setDividerHeight(0);
        mJgListView.setAdapter(jgAdapter);

        //来源菜单
        mSourceListView = new ListView(this);
        sourceAdapter = new ListDropDownAdapter(this, Arrays.asList(sources));
        mSourceListView.setDividerHeight(0);
        mSourceListView.setAdapter(sourceAdapter);

        //init popupViews
        popupViews.add(mQyListView);
        popupViews.add(mHxListView);
        popupViews.add(mJgListView);
        popupViews.add(mSourceListView);

        mQyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks during a running refresh change nothing, but the menu still closes, so
                // the filter cannot change under an in-flight page-1 request.
                if (!mRefreshLayout.isRefreshing()) {
                    // Position 0 is "不限" and clears the area filter; any other row sends its own
                    // text as the filter value.
                    mQy = (position == 0) ? "" : qys.get(position);
                    mRefreshLayout.autoRefresh();
                    qyAdapter.setCheckItem(position);
                    // Restores the header name when the filter is cleared, otherwise shows the
                    // chosen value on the tab.
                    mDropDownMenu.setTabText(position == 0 ? headers[0] : qys.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });

        mHxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mRefreshLayout.isRefreshing()) {
                    // Same pattern as the area menu: row text becomes the layout filter, position
                    // 0 clears it.
                    mHx = (position == 0) ? "" : hxs.get(position);
                    mRefreshLayout.autoRefresh();
                    hxAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[1] : hxs.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });

        mJgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mRefreshLayout.isRefreshing()) {
                    // Same pattern for price.
                    mJg = (position == 0) ? "" : jgs.get(position);
                    mRefreshLayout.autoRefresh();
                    jgAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[2] : jgs.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });

        mSourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mRefreshLayout.isRefreshing()) {
                    // For example, picking "经纪人" at position 2 fails the "个人" check and sets mLx
                    // to "0".
                    if(position == 0){
                        mLx = "";
                    }else{
                        if(sources[position].equals("个人")){
                            mLx = "1";
                        }else{
                            mLx = "0";
                        }
                    }
                    mRefreshLayout.autoRefresh();
                    sourceAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[3] : sources[position]);
                }
                mDropDownMenu.closeMenu();
            }
        });
        // Tab i opens popupViews.get(i), so the add order above must match the order of headers.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);
    }

    @Override
    public void initEvent() {
        // Uses the literal "cs", the same value as mLbName, so the options match the listed
        // category.
        SearchJgHx("cs", mCity);
        // First page with mIndex 1; keyword and extra stay empty and the flag stays "N" in every
        // call of this class.
        AqfyList(mCity,mLbName,"",mQy,mHx,mJg,"N","",mLx, PAGE_SIZE, mIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear the list instead of appending, and drops any
        // load-more position.
        mIndex = 1;
        AqfyList(mCity,mLbName,"",mQy,mHx,mJg,"N","",mLx,PAGE_SIZE, mIndex);
    }

    /**
     * 获取搜索项
     */
    private void SearchJgHx(String type, String city) {
        // Offline, only a toast shows and the area, layout and price menus stay empty.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.SearchJgHx(getApplicationContext(), type, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String message, final JianSuoConfigBean data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If no districts arrive, qys gets no rows at all, not even "不限".
                            if (data.getQy() != null) {
                                qys.add("不限");
                                for (JianSuoConfigBean.QyBean bean : data.getQy()) {
                                    qys.add(bean.getDistrictName());
                                }
                            }
                            String[] strings;
                            // Layout and price arrive as comma-separated strings; "A,B" yields
                            // ["不限","A","B"]. The lists are only appended to, which relies on
                            // SearchJgHx running once.
                            strings = data.getHx().split(",");
                            hxs.add("不限");
                            Collections.addAll(hxs, strings);
                            strings = data.getJg().split(",");
                            jgs.add("不限");
                            Collections.addAll(jgs, strings);
                            qyAdapter.notifyDataSetChanged();
                            hxAdapter.notifyDataSetChanged();
                            jgAdapter.notifyDataSetChanged();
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
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 出售列表
     */
    private void AqfyList(String city, String lbName, String keyword, String qy, String hx, String jg, String flag, String extra,String lx, int pageSize, final int PageIndex) {
        if (NetUtils.isConnected(getApplicationContext())) {
            if (isFirstLoad) {
                mProbar.setVisibility(View.VISIBLE);
            }
            // Page size and index are sent as strings.
            Globle_Fcw.AqfyList(getApplicationContext(), city, lbName, keyword, qy, hx, jg, flag, extra,lx, String.valueOf(pageSize), String.valueOf(PageIndex), new NormalDataCallbackListener<List<CzCsBean>>() {
                @Override
                public void onSuccess(String message, final List<CzCsBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list, so a refresh or filter change never mixes
                            // old and new results.
                            if (PageIndex == 1) {
                                czcsList.clear();
                            }
                            czcsList.addAll(data);
                            mRefreshLayout.finishRefresh(true);
                            if (isFirstLoad) {
                                mProbar.setVisibility(View.GONE);
                            }
                            // The empty prompt depends on the whole list, so an empty later page
                            // keeps earlier items visible.
                            if (czcsList.size() > 0) {
                                if (PageIndex == 1) {
                                    // Only a fresh page 1 jumps back to the top; appended pages
                                    // keep the scroll position.
                                    mRecyclerView.scrollToPosition(0);
                                }
                                mTextPrompt.setVisibility(View.GONE);
                            } else {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A non-empty page hides the footer and disables load-more when the
                            // list does not fill the screen; an empty page marks the end so no
                            // further pages are requested.
                            if (data != null && data.size() > 0) {
                                //隐藏脚布局
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            // Cleared only after the first response, so later loads never show the
                            // centre progress bar.
                            isFirstLoad = false;
                        }

                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFirstLoad) {
                                mProbar.setVisibility(View.GONE);
                            }
                            // Passing false finishes the refresh header as failed.
                            mRefreshLayout.finishRefresh(false);
                            // Example: mIndex was raised to 3 and page 3 fails, so it returns to 2
                            // and the next load-more asks for 3 again. The equality check skips
                            // the rollback when a refresh has since reset mIndex to 1.
                            if (PageIndex > 1 && PageIndex == mIndex) {
                                mIndex--;
                            }
                            // Resets the footer so the user can trigger load-more again.
                            mAdapter.loadMoreComplete();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            isFirstLoad = false;
                        }
                    });

                }
            });
        } else {
            // Offline, no request is made and only the network toast shows.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

}
