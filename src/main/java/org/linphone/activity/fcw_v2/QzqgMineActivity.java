/*
 * Lists the user's own rent and buy requests, lets the user filter them by type with three tabs,
 * and deletes one through a popup menu. Every load goes through qzqg_wd with the current type
 * filter mLx and page number mNum. Page 1 replaces the list and other pages append to it. A tab
 * change, a pull-to-refresh and a successful delete each reset mNum to 1 and reload. A row's more
 * button stores that row's id in mId before it opens the popup, and the popup's single item
 * deletes whatever id mId then holds.
 */
package org.linphone.activity.fcw_v2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.QzqgMineAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.fcw_v2.QzqgListBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * className ：我的求租、求购
 */

public class QzqgMineActivity extends BaseRefreshActivity {

    /**
     * Blocking dialog that qzqg_wd shows only for page-1 loads; both callbacks dismiss it.
     */
    private ProbarDialog mProbarDialog;
    private ListPopupWindow mListPop;//删除pop按钮
    private TabLayout mTabLayout;
    /**
     * Inline progress bar that stays visible until the first successful load and is then hidden.
     */
    private ProgressBar mProbar;
    /**
     * Empty-state prompt, shown when mList holds no rows after a successful load.
     */
    private TextView mTextPrompt;
    /**
     * Backing list shared by reference with mAdapter; it is changed in place and then
     * notifyDataSetChanged redraws it.
     */
    private List<QzqgListBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private QzqgMineAdapter mAdapter;
    /**
     * Stays true until the first successful load; an error leaves it true, so mProbar stays
     * visible after a failed first load.
     */
    private boolean isFirstLoad = true;
    /**
     * Type filter sent to the server: "" for all, "求租" for rent, or "求售" for the buy tab.
     */
    private String mLx = "";
    private int mNum = 1;
    /**
     * Id of the row whose more button was tapped last; the popup's delete item reads it.
     */
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qzqg_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的需求合作");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mProbar = (ProgressBar) findViewById(R.id.activity_qzqg_mine_probar);
        mTextPrompt = (TextView) findViewById(R.id.activity_qzqg_mine_text_prompt);

        mListPop = new ListPopupWindow(this);
        // The adapter has one item, so any click on the popup means delete.
        mListPop.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"删除"}));
        mListPop.setWidth(DimenUtils.dp2px(getApplicationContext(), 100));
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListPop.dismiss();
                // Deletes the row chosen last; the popup is dismissed first so it does not stay
                // over the list while the request runs.
                qzqg_del(mId);

            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.activity_qzqg_mine_tablayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("求租"));
        mTabLayout.addTab(mTabLayout.newTab().setText("求购"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without text changes nothing and triggers no reload.
                if (tab.getText() == null) return;
                switch (tab.getText().toString()) {
                    case "全部": mLx = ""; break;
                    case "求租": mLx = "求租"; break;
                    // Any tab other than the first two, which is "求购", maps to "求售", the same
                    // value the publish screen sends for a buy request.
                    default: mLx = "求售"; break;
                }

                // A new filter restarts at page 1, so rows from the old filter are cleared once
                // the new page arrives.
                mNum = 1;
                qzqg_wd(mLx, mNum);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_qzqg_mine_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new QzqgMineAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.qzqg_mine_item_btn_more) {
                    // The position indexes mList directly; this is valid because the adapter shows
                    // that same list.
                    mId = mList.get(position).getId();
                    mListPop.setAnchorView(view);
                    mListPop.show();
                }

            }
        });

    }

    @Override
    public void initEvent() {
        // The first load uses the initial values "" and 1, so it fetches page 1 of all types.
        qzqg_wd(mLx, mNum);
    }

    @Override
    public void onRefresh() {
        mNum = 1;
        qzqg_wd(mLx, mNum);
    }

    /**
     * 查询我的发布
     */
    private void qzqg_wd(String lx, final int num) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only the first page shows the blocking dialog, so loading later pages does not cover
            // the screen.
            if (num == 1) {
                mProbarDialog.show();
            }
            Globle_Fcw.qzqg_wd(getApplicationContext(), lx, String.valueOf(num), new NormalDataCallbackListener<List<QzqgListBean>>() {
                @Override
                public void onSuccess(String msg, final List<QzqgListBean> data) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the rows. For example, a tab switch with 5 old rows
                            // and 3 new ones leaves 3 rows; on any other page the 3 would be added
                            // to make 8.
                            if (num == 1) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            mProbarDialog.dismiss();
                            stopRefreshing();
                            if (isFirstLoad) {
                                mProbar.setVisibility(View.GONE);
                            }
                            // The prompt depends on the whole list, not on this page, so an empty
                            // later page keeps the rows already loaded on screen.
                            if (mList.size() > 0) {
                                if (num == 1) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                                mTextPrompt.setVisibility(View.GONE);
                            } else {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();

                            // An empty page ends load-more. A non-empty page completes it and
                            // disables it when the rows do not fill the screen.
                            if (data.size() > 0) {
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
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error, mList and isFirstLoad are left unchanged, so the old rows
                            // and, before the first success, mProbar stay visible.
                            mProbarDialog.dismiss();
                            stopRefreshing();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Offline, no dialog has been shown yet, so only the refresh indicator needs stopping.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 删除发布
     */
    private void qzqg_del(int id) {
        // A delete shows no progress dialog; feedback comes only from the toast and the reload
        // that follows.
        if (NetUtils.isConnected(getApplicationContext())) {

            Globle_Fcw.qzqg_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<List<QzqgListBean>>() {
                @Override
                public void onSuccess(final String msg, List<QzqgListBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);

                            // Reloads page 1 of the current filter so the deleted row disappears
                            // from the list.
                            mNum = 1;
                            qzqg_wd(mLx, mNum);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a failed delete, the list is not reloaded.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


}
