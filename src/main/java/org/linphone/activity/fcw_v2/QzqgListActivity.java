/*
 * Shows a paged list of rent-wanted and buy-wanted entries that can be narrowed by four drop-down
 * filters and a keyword search. The filter fields (mLx, mDq, mYhsf, mSfjszj), the keyword mWz and
 * the page counter mNum are shared state. Pull-to-refresh, filter picks, the search bar and
 * load-more all write this state and then call qzqg_lst. qzqg_lst asks Globle_Fcw for one page
 * and, on the UI thread, replaces the list for page 1 or appends to it for later pages. If a
 * request fails, the page counter is stepped back. Touches outside a focused search bar hide the
 * keyboard.
 */
package org.linphone.activity.fcw_v2;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.QzqgListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.QzqgListBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class QzqgListActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBtnBack;
    private TextView mBtnSearch;
    private MaterialSearchBar mSearchBar;

    private DropDownMenu mDropDownMenu;
    /**
     * There is one list view per filter tab, and each shows that filter's options in the
     * drop-down.
     */
    private ListView mLxListView, mDqListView, mYhsfListView, mSfjszjListView;
    private GirdDropDownAdapter mLxAdapter, mDqAdapter, mYhsfAdapter, mSfjszjAdapter;
    /**
     * These are the tab labels, indexed like popupViews; when a tab's option 0 is picked, the tab
     * goes back to headers.get(i) for its own index.
     */
    private List<String> headers = new ArrayList<>();
    private List<String> mLxList = new ArrayList<>();
    private List<String> mDqList = new ArrayList<>();
    private List<String> mSfjszjList = new ArrayList<>();
    private List<String> mYhsfList = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    /**
     * This is the content container handed to DropDownMenu. The progress bar, prompt, refresh
     * layout and recycler sit inside it, so they are looked up through mView rather than through
     * the activity.
     */
    private View mView;
    private ProgressBar mProbar;
    private TextView mTextPrompt;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private QzqgListAdapter mAdapter;
    /**
     * Stays true until the first request gets a success or error callback. Until then, that
     * callback also hides the centre progress bar.
     */
    private boolean isFirstLoad = true;
    /**
     * The adapter's data. qzqg_lst changes it in place and then calls notifyDataSetChanged.
     */
    private List<QzqgListBean> mList = new ArrayList<>();

    /**
     * Current request parameters. An empty string means no filter, because option 0 ("全部") of
     * every list maps to "". mWz holds the search keyword.
     */
    private String mLx = "", mDq = "", mSfjszj = "", mYhsf = "", mWz = "";
    /**
     * One-based number of the page most recently requested.
     */
    private int mNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the adapters and setDropDownMenu read the
        // lists it fills. initEvent comes last, since its request uses the views and adapter that
        // initView creates.
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("求租求购").hide();
        initData();
        initView();
        initEvent();
    }

    /**
     * Fills the tab labels and the option lists. Each option list starts with "全部", which the
     * click handlers turn into an empty filter.
     */
    private void initData() {
        headers.add("全部");
        headers.add("区域");
        headers.add("类型");
        headers.add("中介");
        mLxList.add("全部");
        mLxList.add("求租");
        mLxList.add("求购");
        mDqList.add("全部");
        mDqList.add("鲤城区");
        mDqList.add("丰泽区");
        mDqList.add("洛江区");
        mDqList.add("泉港区");
        mDqList.add("惠安县");
        mDqList.add("安溪县");
        mDqList.add("永春县");
        mDqList.add("德化县");
        mDqList.add("石狮市");
        mDqList.add("晋江市");
        mYhsfList.add("全部");
        mYhsfList.add("个人");
        mYhsfList.add("经纪人");
        mSfjszjList.add("全部");
        mSfjszjList.add("接受");
        mSfjszjList.add("拒绝");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qzqg_list;
    }

    @Override
    public void initView() {
        mBtnBack = (ImageView) findViewById(R.id.activity_qzqg_list_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = (TextView) findViewById(R.id.activity_qzqg_list_btn_search);
        mBtnSearch.setOnClickListener(this);

        // Inflated without a parent, because DropDownMenu takes it as its content view in
        // setDropDownMenu.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_new_house_container, null);
        mProbar = (ProgressBar) mView.findViewById(R.id.activity_new_house_probar);
        mTextPrompt = mView.findViewById(R.id.activity_new_house_text_prompt);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.activity_new_house_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so onSuccess clears the list before adding.
                // Filter picks reach this same path through autoRefresh.
                mNum = 1;
                qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
            }
        });
        mRecyclerView = mView.findViewById(R.id.activity_new_house_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(QzqgListActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new QzqgListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Passing mRecyclerView ties load-more to scrolling to the end of this recycler.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request; on failure it is rolled back,
                // so the next load-more asks for the same page again.
                mNum++;
                qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
            }
        }, mRecyclerView);
        mSearchBar = (MaterialSearchBar) findViewById(R.id.activity_qzqg_list_searchbar);
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // While the search bar is open, the back button gives way to a search button.
                // Closing it swaps them back.
                if (enabled){
                    mBtnBack.setVisibility(View.GONE);
                    mBtnSearch.setVisibility(View.VISIBLE);
                }else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnSearch.setVisibility(View.GONE);
                    // Closing search drops the keyword and reloads page 1 with only the drop-down
                    // filters applied.
                    mWz = "";
                    mNum = 1;
                    qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                // Pressing the keyboard's search action starts a fresh page-1 query with the typed
                // text.
                mWz = text.toString();
                mNum = 1;
                qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_qzqg_list_dropdownmenu);
        mLxListView = new ListView(this);
        mLxAdapter = new GirdDropDownAdapter(this, mLxList);
        mLxListView.setDividerHeight(0);
        mLxListView.setAdapter(mLxAdapter);
        mLxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Picks made during a refresh are ignored, so a filter cannot change while a
                // page-1 request is in flight. The menu still closes either way.
                if (!mRefreshLayout.isRefreshing()){
                    // The value sent can differ from the label. Picking position 2 ("求购") sends
                    // "求售", yet the tab text is set from mLxList and so still reads "求购".
                    mLx = position == 0 ? "" : mLxList.get(position);
                    if (mLx.equals("求购")){
                        mLx = "求售";
                    }
                    // autoRefresh fires the refresh listener, which resets mNum to 1 and requests
                    // with the filter just stored.
                    mRefreshLayout.autoRefresh();
                    mLxAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers.get(0) : mLxList.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });
        mDqListView = new ListView(this);
        mDqAdapter = new GirdDropDownAdapter(this, mDqList);
        mDqListView.setDividerHeight(0);
        mDqListView.setAdapter(mDqAdapter);
        mDqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!mRefreshLayout.isRefreshing()){
                    // Position 0 clears the area filter; any other position sends the district
                    // name exactly as listed.
                    mDq = position == 0 ? "" : mDqList.get(position);
                    mRefreshLayout.autoRefresh();
                    mDqAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers.get(1) : mDqList.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });
        mYhsfListView = new ListView(this);
        mYhsfAdapter = new GirdDropDownAdapter(this, mYhsfList);
        mYhsfListView.setDividerHeight(0);
        mYhsfListView.setAdapter(mYhsfAdapter);
        mYhsfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!mRefreshLayout.isRefreshing()){
                    // Position 0 clears this filter; "个人" or "经纪人" is sent as-is.
                    mYhsf = position == 0 ? "" : mYhsfList.get(position);
                    mRefreshLayout.autoRefresh();
                    mYhsfAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers.get(2) : mYhsfList.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });
        mSfjszjListView = new ListView(this);
        mSfjszjAdapter = new GirdDropDownAdapter(this, mSfjszjList);
        mSfjszjListView.setDividerHeight(0);
        mSfjszjListView.setAdapter(mSfjszjAdapter);
        mSfjszjListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!mRefreshLayout.isRefreshing()){
                    // Position 0 clears this filter; "接受" or "拒绝" is sent as-is.
                    mSfjszj = position == 0 ? "" : mSfjszjList.get(position);
                    mRefreshLayout.autoRefresh();
                    mSfjszjAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers.get(3) : mSfjszjList.get(position));
                }
                mDropDownMenu.closeMenu();
            }
        });
        //init popupViews
        popupViews.add(mLxListView);
        // The list views go in the same order as headers, since DropDownMenu pairs tab i with
        // popupViews i.
        popupViews.add(mDqListView);
        popupViews.add(mYhsfListView);
        popupViews.add(mSfjszjListView);
        //init dropdownview
        mDropDownMenu.setDropDownMenu(headers, popupViews, mView);
    }

    @Override
    public void initEvent() {
        // The first load asks for page 1 with every filter and the keyword empty.
        mNum = 1;
        qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_qzqg_list_btn_back:
                finish();
                break;
            case R.id.activity_qzqg_list_btn_search:
                // Takes the keyword straight from the bar, so the button works without the
                // keyboard's search action.
                mWz = mSearchBar.getText();
                mNum = 1;
                qzqg_lst(mLx, mDq, mSfjszj, mYhsf, mWz, mNum);
                break;
        }
    }

    /**
     * 获取求租求购列表数据
     */
    private void qzqg_lst(String lx, String dq, String sfjszj, String yhsf, String wz, final int num){
        // When offline, no request is made and the failure handling below runs at once on the
        // calling thread.
        if (NetUtils.isConnected(getApplicationContext())){
            if (isFirstLoad){
                mProbar.setVisibility(View.VISIBLE);
            }
            // The page number is sent as a decimal string, for example page 2 as "2".
            Globle_Fcw.qzqg_lst(getApplicationContext(), lx, dq, sfjszj, yhsf, wz, String.valueOf(num), new NormalDataCallbackListener<List<QzqgListBean>>() {
                @Override
                public void onSuccess(String msg, final List<QzqgListBean> bean) {
                    // The list is changed on the UI thread, right before the adapter is notified.
                    QzqgListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and later pages append. A refresh returning
                            // 10 items leaves 10; a load-more for page 2 with 10 more leaves 20.
                            if (num == 1){
                                mList.clear();
                            }
                            mList.addAll(bean);
                            mRefreshLayout.finishRefresh(true);
                            if (isFirstLoad){
                                mProbar.setVisibility(View.GONE);
                            }
                            // The empty prompt depends on the whole list, not on this page. An
                            // empty page 3 after 20 items keeps the prompt hidden.
                            if (mList.size() > 0){
                                if (num == 1){
                                    mRecyclerView.scrollToPosition(0);
                                }
                                mTextPrompt.setVisibility(View.GONE);
                            } else {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A non-empty page ends the current load-more;
                            // disableLoadMoreIfNotFullPage also turns load-more off when the items
                            // do not fill the screen. An empty page calls loadMoreEnd, meaning
                            // there are no more pages.
                            if (bean.size() > 0){
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            isFirstLoad = false;
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    QzqgListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFirstLoad){
                                mProbar.setVisibility(View.GONE);
                            }
                            mRefreshLayout.finishRefresh(false);
                            mAdapter.loadMoreComplete();
                            // Only pages after 1 are rolled back, and only if mNum still equals
                            // the failed page. For example, a failed page 3 returns mNum to 2. If
                            // a refresh set mNum to 1 in the meantime, it stays 1.
                            if (num > 1 && mNum == num){
                                mNum--;
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                            isFirstLoad = false;
                        }
                    });
                }
            });
        } else {
            // Offline, the progress bar is never shown, and isFirstLoad stays true for the next
            // attempt.
            ToastUtils.showNetBreakToast(getApplicationContext());
            mRefreshLayout.finishRefresh(false);
            mAdapter.loadMoreComplete();
            // Same rollback rule as in onError, applied straight away.
            if (num > 1 && mNum == num){
                mNum--;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a focused MaterialSearchBar is handled. Any other focused view or no focus passes
        // straight through.
        View view = getCurrentFocus();
        if (view != null && view instanceof MaterialSearchBar) {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            // Raw screen coordinates are checked against the bar's global visible rectangle. A tap
            // inside the bar keeps focus and the keyboard.
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                view.clearFocus();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event always goes on to super, so a tap that hides the keyboard still reaches the
        // view under it.
        return super.dispatchTouchEvent(event);
    }
}
