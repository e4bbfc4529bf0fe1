/*
 * Doctor list screen with its own toolbar, a search view, and a DropDownMenu with two tabs,
 * department ("科室") and sort ("排序"), each backed by a ListView of strings. On creation it requests
 * page 1 of doctors with an empty sort code and key, and in a separate request it fetches the sort
 * data whose department list fills the first tab. Picking a tab entry stores the choice in mKs or
 * mPx, marks it checked, renames the tab and closes the menu. The list request shown here is made
 * from initEvent with empty filters. Tapping a doctor opens YsDetailActivity.
 */
package org.linphone.activity.ys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.ys.YsListAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.ys.YsSortBean;
import org.linphone.beans.ys.YsxxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ys;
import org.linphone.ui.MaterialSearchView.MaterialSearchView;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.LtBaseUtils;

public class YsListActivity extends BaseActivity2 {

    /**
     * Tab titles in tab order: index 0 is department and index 1 is sort. The same indexes are
     * used to restore a tab's title when its "all" row is picked.
     */
    private List<String> mTabTexts = new ArrayList<>();
    /**
     * Filled in the same order as mTabTexts, department list first and sort list second, before
     * both lists go to setDropDownMenu together.
     */
    private List<View> mPopupViews = new ArrayList<>();

    private YsSortBean mYsSortBean;
    /**
     * Entry 0 is the "全部" row that Sort adds, followed by the server's departments.
     */
    private List<String> mKsList = new ArrayList<>();
    private List<String> mPxList = new ArrayList<>();
    private List<YsxxBean> mList = new ArrayList<>();
    /**
     * Page number for GetYsxxLst, starting at 1 and sent as a string.
     */
    private int mIndex = 1;

    private DropDownMenu mDropDownMenu;
    private View mView;
    private ListView mPxListView;
    private ListView mKsListView;
    private ListDropDownAdapter mPxAdapter;
    private ListDropDownAdapter mKsAdapter;
    private RecyclerView mRv;
    private YsListAdapter mAdapter;
    private MaterialSearchView mSearchView;

    /**
     * An empty string means no department filter; otherwise it holds the chosen department name.
     */
    private String mKs;
    private String mPx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBar();
        // onCreateOptionsMenu hands the search item to mSearchView, which initView looks up, so
        // initView must have run before the options menu is built.
        initView();
        initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the toolbar's search action to the search view, so tapping the action opens it.
        mSearchView.setMenuItem(item);
        return true;
    }

    private void initBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_ys_list_toolbar);
        toolbar.setTitle("列表");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_blue_24dp);
        // The back arrow finishes the screen directly rather than going to a parent activity.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        // Inflated without a parent and handed to the DropDownMenu as the area shown under the
        // tabs, so mRv is looked up in mView, not in the activity layout.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_ys_list_contain, null);
        mRv = (RecyclerView) mView.findViewById(R.id.activity_ys_list_contain_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new YsListAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(YsListActivity.this, YsDetailActivity.class));
        });

        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_ys_list_ddm);
        mTabTexts.add("科室");
        mTabTexts.add("排序");

        mKsListView = new ListView(this);
        mKsAdapter = new ListDropDownAdapter(this, mKsList);
        mKsListView.setDividerHeight(0);
        mKsListView.setAdapter(mKsAdapter);
        mPopupViews.add(mKsListView);
        mKsListView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the "all" row: it clears the filter to "" and restores the tab's own
            // title. Any other position uses the department name, so position 2 picks the second
            // server department and also shows it as the tab text.
            mKs = position == 0 ? "" : mKsList.get(position);
            mKsAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? mTabTexts.get(0) : mKsList.get(position));
            mDropDownMenu.closeMenu();
        });

        mPxListView = new ListView(this);
        mPxAdapter = new ListDropDownAdapter(this, mPxList);
        mPxListView.setDividerHeight(0);
        mPxListView.setAdapter(mPxAdapter);
        mPopupViews.add(mPxListView);
        mPxListView.setOnItemClickListener((parent, view, position, id) -> {
            // Same rule as the department tab, using mPxList and tab title index 1.
            mPx = position == 0 ? "" : mPxList.get(position);
            mPxAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? mTabTexts.get(1) : mPxList.get(position));
            mDropDownMenu.closeMenu();
        });

        mDropDownMenu.setDropDownMenu(mTabTexts, mPopupViews, mView);

        mSearchView = (MaterialSearchView) findViewById(R.id.activity_ys_list_searchview);
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String key) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                }
                return false;
            }
        });
    }

    @Override
    public void initEvent() {
        // Resetting to 1 makes a fresh load start from the first page.
        mIndex = 1;
        // Empty sort code and key request the unfiltered list.
        GetYsxxLst("", "", mIndex);
        Sort();
    }

    private void GetYsxxLst(String sortCode, String key, int index) {
        if (NetworkUtils.isConnected()) {
            Globle_Ys.GetYsxxLst(getApplicationContext(), sortCode, key, String.valueOf(index),
                    new NormalDataCallbackListener<List<YsxxBean>>() {
                        @Override
                        public void onSuccess(String msg, List<YsxxBean> ysxxBeans) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The returned page replaces the whole list rather than being
                                    // appended.
                                    mList.clear();
                                    mList.addAll(ysxxBeans);
                                    mAdapter.notifyDataSetChanged();
                                }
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

    private void Sort() {
        if (NetworkUtils.isConnected()) {
            Globle_Ys.Sort(getApplicationContext(), new NormalDataCallbackListener<YsSortBean>() {
                @Override
                public void onSuccess(String msg, YsSortBean ysSortBean) {
                    runOnUiThread(() -> {
                        // The whole sort response is kept, but only its department list is shown
                        // on this screen.
                        mYsSortBean = ysSortBean;

                        mKsList.clear();
                        // The "all" row is added again at index 0 on every refresh, which keeps
                        // the position-0 rule in the click listeners valid.
                        mKsList.add("全部");
                        mKsList.addAll(mYsSortBean.getKs());
                        mKsAdapter.notifyDataSetChanged();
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
}
