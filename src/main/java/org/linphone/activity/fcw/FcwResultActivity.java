/*
 * Shows property search results for one of three categories chosen by an intent extra: rentals
 * ("CZ"), sales ("CS") or new developments ("XF"). initData maps the category code to the
 * request's category name. initView picks the matching list adapter and builds a drop-down filter
 * menu over a pull-to-refresh list. The menu has region, layout and price tabs, plus a source tab
 * for rentals and sales only. initEvent then fetches the filter options and the first page. Filter
 * picks are kept in fields that every refresh and load-more request reads; a pick triggers
 * autoRefresh, which goes back to page 1 through onRefresh. Pages of 20 arrive through Globle_Fcw
 * callbacks, and each callback switches to the UI thread before touching the result lists, the
 * adapter or the page counter mIndex.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.linphone.adapter.fcw.NewHouseAdapter;
import org.linphone.adapter.fcw.RentAdapter;
import org.linphone.adapter.fcw.SaleAdapter;
import org.linphone.beans.fcw.CzCsBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.beans.fcw.XinFangBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 房产网模块
 **/
public class FcwResultActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener {
    /**
     * Intent extra key for the search keyword, read into mTitle and sent as the gjz parameter of
     * every list request.
     */
    public static final String JS_GJZ_KEY = "js_gjz";
    /**
     * Intent extra key for the category code; initData, initView and every request branch on its
     * value "CZ", "CS" or "XF".
     */
    public static final String JS_TYPE_KEY = "js_type";
    /**
     * 屏幕顶端标题按钮
     **/
    private ImageView mBtnBack;
    /**
     * Search text in the title bar; tapping it closes this screen with RESULT_OK rather than
     * running a search here.
     */
    private TextView mTextSearch;
    /**
     * 可下拉刷新的容器
     **/
    private RefreshLayout mRefreshLayout;
    /**
     * -- 区域 --
     **/
    private List<String> qys = new ArrayList<>();
    /**
     * -- 户型 --
     **/
    private List<String> hxs = new ArrayList<>();
    /**
     * -- 价格 --
     **/
    private List<String> jgs = new ArrayList<>();
    /**
     * -- 来源 --
     **/
    private String[] sources = {"不限", "个人", "经纪人"};
    /**
     * Popup contents for the drop-down menu in tab order: region, layout, price, and source for
     * CZ/CS only. Its length must equal the header sublist passed to setDropDownMenu.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * dropdownmenu的头部
     */
    private String headers[] = {"区域", "户型", "价格", "来源"};
    /**
     * 底层RecyclerView
     **/
    private RecyclerView mRecyclerView;
    /**
     * 房产网适配器
     **/
    private BaseQuickAdapter mAdapter;
    /**
     * 新房实体对象
     */
    private List<XinFangBean> newHouseList = new ArrayList<>();
    /**
     * 出租/出售实体对象
     */
    private List<CzCsBean> czcsList = new ArrayList<>();
    /**
     * dropdownmenu下方的内容布局
     */
    private View mView;
    /**
     * -- 加载进度条 --
     **/
    private ProgressBar mProbar;
    /**
     * -- 加载失败或为空时的页面显示的文字 --
     **/
    private TextView mTextPrompt;
    /**
     * -- 类别名称,与接口对应 --
     **/
    private String mLbName = "cz";
    /**
     * -- 城市名称 --
     **/
    private String mCity;
    /**
     * -- 区域名称 --
     **/
    private String mQy = "";
    /**
     * -- 户型名称 --
     **/
    private String mHx = "";
    /**
     * -- 价格名称 --
     **/
    private String mJg = "";
    /**
     * -- 搜索关键字 --
     **/
    private String mTitle;
    /**
     * -- 标记房源来源，0经纪人。1个人 --
     **/
    private String mLx = "";
    /**
     * -- 下拉菜单 --
     **/
    private DropDownMenu mDropDownMenu;
    /**
     * -- 区域列表 --
     **/
    private ListView mQyListView;
    /**
     * -- 户型列表 --
     **/
    private ListView mHxListView;
    /**
     * -- 价格列表 --
     **/
    private ListView mJgListView;
    /**
     * -- 来源 --
     **/
    private ListView mSourceListView;
    /**
     * Built over qys, which is still empty at this point; SearchJgHx fills it and then notifies
     * this adapter.
     */
    private GirdDropDownAdapter qyAdapter;
    private ListDropDownAdapter hxAdapter;
    private ListDropDownAdapter jgAdapter;
    private ListDropDownAdapter sourceAdapter;
    /**
     * Category code from the intent, kept so that the listeners and request methods can branch on
     * it after initData.
     */
    private String type;
    /**
     * --每页的记录数 --
     **/
    private static final int PAGE_SIZE = 20;
    /**
     * -- 当前页号 --
     **/
    private int mIndex = 1;
    /**
     * 首次加载时显示进度条
     */
    private boolean isFirstLoad = true;

    /**
     * 初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses BaseTheme.
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseTheme);
        setContentView(R.layout.activity_fcw_result);
        // City is read once here and passed unchanged to the config request and to every page
        // request.
        mCity = Globle_Fcw.getLocalCityStrs(FcwResultActivity.this);
        // Order matters: initData sets type before initView uses it to choose the adapter and
        // tabs, and initEvent needs mProbar and mAdapter from initView before its first request.
        initData();
        initView();
        initEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        type = getIntent().getStringExtra(JS_TYPE_KEY);
        mTitle = getIntent().getStringExtra(JS_GJZ_KEY);
        // Maps the category code to the request's category name; a code that matches no case
        // leaves the default "cz".
        switch (type) {
            case "CZ":
                mLbName = "cz";
                break;
            case "CS":
                mLbName = "cs";
                break;
            case "XF":
                mLbName = "newpan";
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBtnBack = (ImageView) findViewById(R.id.activity_fcw_result_btn_back);
        mBtnBack.setOnClickListener(this);
        mTextSearch = (TextView) findViewById(R.id.activity_fcw_result_text_search);
        mTextSearch.setOnClickListener(this);
        //初始化dropdownmenu的view和数据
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
        // Rentals and sales share czcsList, while new developments use newHouseList; the request
        // methods fill the list bound here.
        switch (type) {
            case "CZ":
                mAdapter = new RentAdapter(FcwResultActivity.this, czcsList);
                break;
            case "CS":
                mAdapter = new SaleAdapter(FcwResultActivity.this, czcsList);
                break;
            case "XF":
                mAdapter = new NewHouseAdapter(FcwResultActivity.this, newHouseList);
                break;
        }
        mRecyclerView.setAdapter(mAdapter);
        // The clicked position indexes straight into the list bound to the adapter, so that list
        // and the adapter rows must stay in step.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (type) {
                    case "CZ":
                    case "CS":
                        Intent intent = new Intent(FcwResultActivity.this, CzcsDetailActivity.class);
                        intent.putExtra("lbtype", czcsList.get(position).getType());
                        // The numeric id is turned into a String by concatenation; both detail
                        // screens receive "id" as text.
                        intent.putExtra("id", czcsList.get(position).getId() + "");
                        startActivity(intent);
                        break;
                    case "XF":
                        Intent intent1 = new Intent(FcwResultActivity.this, NewHouseDetailActivity.class);
                        intent1.putExtra("id", String.valueOf(newHouseList.get(position).getId()));
                        intent1.putExtra("name", newHouseList.get(position).getName());
                        startActivity(intent1);
                        break;
                }
            }
        });
        // Load more pre-increments mIndex, so the request asks for the next page: after page 1, it
        // sends 2. A failed request rolls mIndex back in the error handler.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                switch (type) {
                    case "CZ":
                    case "CS":
                        AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", mTitle, mLx, PAGE_SIZE, ++mIndex);
                        break;
                    case "XF":
                        NewpanList(mCity, mTitle, mQy, mHx, mJg, "N", PAGE_SIZE, ++mIndex);
                        break;

                }
            }
        }, mRecyclerView);
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_fcw_result_dropdownmenu);
        //-- 区域view --
        mQyListView = new ListView(this);
        qyAdapter = new GirdDropDownAdapter(this, qys);
        mQyListView.setDividerHeight(0);
        mQyListView.setAdapter(qyAdapter);
        //-- 户型view --
        mHxListView = new ListView(this);
        hxAdapter = new ListDropDownAdapter(this, hxs);
        mHxListView.setDividerHeight(0);
        mHxListView.setAdapter(hxAdapter);
        //-- 价格view --
        mJgListView = new ListView(this);
        jgAdapter = new ListDropDownAdapter(this, jgs);
        mJgListView.setDividerHeight(0);
        mJgListView.setAdapter(jgAdapter);
        // Add order fixes the tab mapping: index 0 region, 1 layout, 2 price, matching
        // headers[0..2].
        popupViews.add(mQyListView);
        popupViews.add(mHxListView);
        popupViews.add(mJgListView);
        switch (type) {
            case "CZ":
            case "CS":
                //-- 来源view --
                mSourceListView = new ListView(this);
                sourceAdapter = new ListDropDownAdapter(this, Arrays.asList(sources));
                mSourceListView.setDividerHeight(0);
                mSourceListView.setAdapter(sourceAdapter);
                popupViews.add(mSourceListView);
                //-- 设置来源Item选择侦听器 --
                mSourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // While a refresh is running, the pick is ignored: no filter change, no
                        // check mark, no tab text. The menu still closes below.
                        if (!mRefreshLayout.isRefreshing()) {
                            // Position 0 ("不限") clears the source filter, "个人" sends "1" and the
                            // other entry sends "0"; for example, position 2 ("经纪人") gives mLx
                            // "0".
                            if (position == 0)
                                mLx = "";
                            else if (sources[position].equals("个人"))
                                mLx = "1";
                            else
                                mLx = "0";
                            mRefreshLayout.autoRefresh();// 触发下拉刷新
                            sourceAdapter.setCheckItem(position);
                            // Choosing position 0 restores the header label "来源" instead of
                            // showing "不限".
                            mDropDownMenu.setTabText(position == 0 ? headers[3] : sources[position]);
                        }
                        mDropDownMenu.closeMenu();
                    }
                });
                break;
        }

        //-- 设置区域Item选择侦听器 --
        mQyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {
                    // Position 0 is the "不限" entry prefixed by SearchJgHx and maps to an empty
                    // filter. Any other position sends its text: with qys ["不限","A"], position 1
                    // sets mQy to "A".
                    mQy = position == 0 ? "" : qys.get(position);
                    mRefreshLayout.autoRefresh();// 触发下拉刷新
                    qyAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[0] : qys.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });

        //-- 设置户型Item选择侦听器 --
        mHxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {
                    // Same rule as the region list: position 0 clears the layout filter; otherwise
                    // the shown text is sent as hx.
                    mHx = position == 0 ? "" : hxs.get(position);
                    mRefreshLayout.autoRefresh();// 触发下拉刷新
                    hxAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[1] : hxs.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });

        //-- 设置价格Item选择侦听器 --
        mJgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {
                    // Same rule again for price: position 0 clears jg; otherwise the shown entry
                    // text is sent.
                    mJg = position == 0 ? "" : jgs.get(position);
                    mRefreshLayout.autoRefresh();// 触发下拉刷新
                    jgAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[2] : jgs.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });
        // Header count must equal the number of popup views added above: 4 for CZ/CS and 3 for XF.
        // An unknown code gives 0.
        int size = 4;
        switch (type) {
            case "CZ":
            case "CS":
                size = headers.length;
                break;
            case "XF":
                size = headers.length - 1;
                break;
            default:
                size = 0;
                break;
        }
        // subList(0, size) drops the "来源" header for XF, whose popupViews holds only three lists.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers).subList(0, size), popupViews, mView);
    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        //获取区域、户型、价格配置
        SearchJgHx(mLbName, mCity);

        // The config request and the first page request both run asynchronously and independently;
        // mIndex is still 1 here, so the page request replaces the list.
        switch (type) {
            case "CZ":
            case "CS":
                //获取出租/出售信息
                AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", mTitle, mLx, PAGE_SIZE, mIndex);
                break;
            case "XF":
                //获取新房信息
                NewpanList(mCity, mTitle, mQy, mHx, mJg, "N", PAGE_SIZE, mIndex);
                break;
        }
    }

    /**
     * 标题布局中控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Title bar clicks are dispatched by view id; both the back and search views register this
        // activity as their listener.
        switch (v.getId()) {
            //返回按钮
            case R.id.activity_fcw_result_btn_back:
                finish();
                break;
            //搜索按钮
            case R.id.activity_fcw_result_text_search:
                // Search finishes with RESULT_OK so the caller can tell it from back, which
                // finishes without setting a result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the request's success handler clear the list before adding the
        // new page.
        mIndex = 1;
        switch (type) {
            case "CZ":
            case "CS":
                mIndex = 1;
                AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", mTitle, mLx, PAGE_SIZE, mIndex);
                break;
            case "XF":
                mIndex = 1;
                NewpanList(mCity, mTitle, mQy, mHx, mJg, "N", PAGE_SIZE, mIndex);
                break;
        }
    }

    /**
     * 获取检索配置(区域、户型、价格)
     */
    private void SearchJgHx(String lbname, String city) {
        // When offline, only a toast is shown; the filter lists stay empty, so the menus show no
        // entries.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.SearchJgHx(getApplicationContext(), lbname, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String successString, final JianSuoConfigBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "不限" goes first in each list so that position 0 means no filter in
                            // the item listeners. Regions are filled only when the response has
                            // them.
                            if (bean.getQy() != null) {
                                qys.add("不限");
                                for (int i = 0; i < bean.getQy().size(); i++) {
                                    qys.add(bean.getQy().get(i).getDistrictName());
                                }
                            }
                            // Layouts and prices arrive as comma-separated strings; for example,
                            // "a,b" yields ["不限","a","b"].
                            String[] hxs_strs = bean.getHx().split(",");
                            hxs.add("不限");
                            Collections.addAll(hxs, hxs_strs);
                            String[] jgs_strs = bean.getJg().split(",");
                            jgs.add("不限");
                            Collections.addAll(jgs, jgs_strs);
                            // These adapters were built over these same list objects, so notifying
                            // them shows the added entries.
                            qyAdapter.notifyDataSetChanged();
                            hxAdapter.notifyDataSetChanged();
                            jgAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String errorString) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Config errors only show a toast; the menus keep whatever entries
                            // they already had.
                            ToastUtils.showToast(FcwResultActivity.this.getApplicationContext(), errorString);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 获取出租信息和出售信息
     */
    private void AqfyList(String city, String lbname, String keyword, String qy, String hx, String jg, String sx, String gjz, String lx, int pagesize, int pageIndex) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress bar is used only for the very first load; later loads show progress in
            // the refresh header or the load-more footer.
            if (isFirstLoad)
                mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.AqfyList(getApplicationContext(), city, lbname, keyword, qy, hx, jg, sx, gjz, lx, String.valueOf(pagesize), String.valueOf(pageIndex), new NormalDataCallbackListener<List<CzCsBean>>() {
                @Override
                public void onSuccess(String successInfo, List<CzCsBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 (first load or refresh) replaces the results; later pages
                            // append to them.
                            if (pageIndex == 1) {
                                czcsList.clear();
                            }
                            czcsList.addAll(bean);
                            if (isFirstLoad)
                                mProbar.setVisibility(View.GONE);
                            // The empty prompt depends on the whole list, not this page, so an
                            // empty later page keeps earlier results visible.
                            if (czcsList.size() > 0) {
                                if (pageIndex == 1)
                                    mRecyclerView.scrollToPosition(0);
                                mTextPrompt.setVisibility(View.GONE);
                            } else {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            }
                            // Ends the pull header whether this request came from a refresh or
                            // from load more.
                            mRefreshLayout.finishRefresh(true);
                            mAdapter.notifyDataSetChanged();
                            // A non-empty page marks load more as done and turns it off if the
                            // rows do not fill the screen; an empty page ends paging.
                            if (bean.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            // From here on, later loads skip the progress bar.
                            isFirstLoad = false;
                        }
                    });
                }

                @Override
                public void onError(String errorString) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFirstLoad)
                                mProbar.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh(false);
                            // Failed later page: with mIndex at 3 after a failed page 3, mIndex
                            // drops to 2, so the next load-more asks for 3 again.
                            if (pageIndex > 1) {
                                // Rolls back only if mIndex still equals the failed page; if a
                                // refresh has since reset it to 1, it is left alone.
                                if (mIndex == pageIndex)
                                    mIndex--;
                                // Marks the footer as failed so the user can retry loading this
                                // page.
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(FcwResultActivity.this.getApplicationContext(), errorString);
                            isFirstLoad = false;
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 获取新房信息列表
     */
    private void NewpanList(String city, String gjz, String qy, String hx, String jg, String sx, int pagesize, int pageIndex) {
        // Mirrors AqfyList for new developments, filling newHouseList with the same page, prompt
        // and load-more rules.
        if (NetUtils.isConnected(getApplicationContext())) {
            if (isFirstLoad)
                mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.NewpanList(getApplicationContext(), city, gjz, qy, hx, jg, sx, String.valueOf(pagesize), String.valueOf(pageIndex), new NormalDataCallbackListener<List<XinFangBean>>() {
                @Override
                public void onSuccess(String successInfo, List<XinFangBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the new-development results; later pages append.
                            if (pageIndex == 1) {
                                newHouseList.clear();
                            }
                            newHouseList.addAll(bean);
                            if (isFirstLoad)
                                mProbar.setVisibility(View.GONE);
                            if (newHouseList.size() > 0) {
                                if (pageIndex == 1)
                                    mRecyclerView.scrollToPosition(0);
                                mTextPrompt.setVisibility(View.GONE);
                            } else {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            }
                            mRefreshLayout.finishRefresh(true);
                            mAdapter.notifyDataSetChanged();
                            // A null or empty page ends paging, just as an empty rental or sales
                            // page does.
                            if (bean != null && bean.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            // Clears the first-load flag so later loads skip the progress bar.
                            isFirstLoad = false;
                        }
                    });
                }

                @Override
                public void onError(String errorString) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFirstLoad)
                                mProbar.setVisibility(View.GONE);
                            mRefreshLayout.finishRefresh(false);
                            // Same rollback as for rentals: a failed page 2 turns mIndex from 2
                            // back to 1, so the retry asks for page 2 again.
                            if (pageIndex > 1) {
                                if (mIndex == pageIndex)
                                    mIndex--;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(FcwResultActivity.this.getApplicationContext(), errorString);
                            isFirstLoad = false;
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 友盟统计onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the screen session opened in onResume.
        MobclickAgent.onPause(this);
    }
}
