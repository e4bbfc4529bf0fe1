/*
 * Shows the local user's authorized keys in a paged list with pull-to-refresh, and sends an
 * open-door request when a child view in a row is clicked. Loading starts from initEvent: without
 * a local user the screen closes; with one, showUpdateView either loads page 1 at once or shows an
 * update prompt whose continue button triggers a refresh. Each list response also carries notices,
 * which a daemon Timer rotates in the TextSwitcher two at a time on the UI thread, and a flag that
 * decides whether a member-management entry is added to the toolbar. PageIndex and isLoadFinish
 * are shared by refresh, load-more and the request callbacks.
 */
package org.linphone.activity.unlocking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.litianlibray.service.UpdateService;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.adapter.unlocking.UnlockingAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingBean;
import org.linphone.beans.unlocking.UnlockingKeyBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.AppUtils;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 描述:授权钥匙界面
 */
public class UnlockingActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {
    /**
     * mLayoutPrompt is the version-update prompt; mLayoutNotice is the notice bar, shown after
     * each successful load and hidden when that load brings no notices.
     */
    private RelativeLayout mLayoutPrompt, mLayoutNotice;
    private TimerTask mTask;
    /**
     * Created as a daemon timer and cancelled in onDestroy; its task only posts next() to the UI
     * thread.
     */
    private Timer mTimer;

    private TextSwitcher mTextSwitcher;
    /**
     * Index of the first notice the next rotation shows; reset to 0 whenever a load brings new
     * notices and advanced by two per rotation.
     */
    private int curPosition;
    /**
     * Kept as a string because it is passed to the request as is; it is parsed back to 30 to
     * detect a short first page.
     */
    private final String PAGE_SIZE = "30";
    private RefreshLayout mRefreshLayout;
    /**
     * Interval in milliseconds between notice rotations; the first rotation runs immediately.
     */
    private final long NOTICE_DURATION = 3000;
    private UnlockingAdapter mAdapter;
    private List<UnlockingBean> listAllKey = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Notices from the latest load; trimmed to an even size when it holds more than one, so next()
     * always shows full pairs.
     */
    private List<UnlockingKeyBean.XqBean> listAllNotice = new ArrayList<>();
    private Button mBtnUpdate, mBtnContinue;
    /**
     * Page last requested; load-more increments it before the request, and a failed later page
     * decrements it again.
     */
    private int PageIndex = 1;
    /**
     * False while a list request is running, so load-more does not start a second request; a
     * refresh does not check it.
     */
    private boolean isLoadFinish = true;
    /**
     * Keeps the toolbar entry from being added more than once, since every page-1 load calls
     * initBar.
     */
    private boolean isInitBar = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's navigation button opens LinphoneActivity instead of only closing this
        // screen.
        getToolBar().setTitle("授权钥匙").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UnlockingActivity.this, LinphoneActivity.class);
                startActivity(intent);
            }
        });
        // initView must run first because initEvent may start a load that uses the refresh layout
        // and adapter created there.
        initView();
        initEvent();
    }

    /**
     * 初始化ToolBar
     *
     * @param isVisible 判断是否有成员管理权限 1为有
     */
    private void initBar(boolean isVisible) {
        // Adds a text button 36dp high with 4dp padding as the toolbar's custom view, which opens
        // UnlockingMembersManageActivity; nothing happens when the server flag was not "1" or the
        // button was already added.
        if (isVisible && isInitBar) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DimenUtils.dp2px(this, 36));
            int diff = DimenUtils.dp2px(getApplicationContext(), 4);
            TextView mTextView = new TextView(this);
            mTextView.setPadding(diff, diff, diff, diff);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setText("成员管理");
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setBackgroundResource(R.drawable.btn_trans_selector);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UnlockingActivity.this, UnlockingMembersManageActivity.class);
                    startActivity(intent);
                }
            });
            getToolBar().setCustomView(mTextView);
            isInitBar = false;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocking;
    }

    @Override
    public void initView() {
        /**提示更新版本*/
        mLayoutPrompt = findViewById(R.id.activity_unlocking_layout_prompt);
        /**通知*/
        mLayoutNotice = findViewById(R.id.activity_unlocking_layout_notice);
        mLayoutNotice.setOnClickListener(this);
        /**更新*/
        mBtnUpdate = findViewById(R.id.activity_unlocking_btn_update);
        mBtnUpdate.setOnClickListener(this);
        /**取消更新*/
        mBtnContinue = findViewById(R.id.activity_unlocking_btn_continue);
        mBtnContinue.setOnClickListener(this);
        /**文字滚动*/
        mTextSwitcher = findViewById(R.id.activity_unlocking_line_text_switcher);
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(UnlockingActivity.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.brown));
                textView.setLineSpacing(0f, 1.5f);
                return textView;
            }
        });
        // The timer starts at once while the notice list is still empty, so next() does nothing
        // until the first load fills it.
        mTimer = new Timer(true);
        mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                });
            }
        };
        mTimer.schedule(mTask, 0, NOTICE_DURATION);

        /**下拉刷新、上拉加载*/
        mRefreshLayout = findViewById(R.id.activity_unlocking_refresh_layout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this)
                .setSpinnerStyle(SpinnerStyle.Translate);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        /**列表信息*/
        mRecyclerView = findViewById(R.id.activity_unlocking_recycler_view);
        /**匹配设置效果布局*/
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        /**填充数据*/
        mAdapter = new UnlockingAdapter(this, listAllKey);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                View probar_view = getLayoutInflater().inflate(R.layout.probar_dialog, null);
                ToastUtils.showCustomToast(getApplicationContext(), probar_view);
                // The key ID of the clicked row is sent with an empty device number while a custom
                // toast built from the progress layout is shown; the activity then finishes
                // without waiting for the reply.
                wy_mj_add(position, listAllKey.get(position).getID(), "");
                finish();
            }
        });
        /**加载更多事件*/
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a request is running the event is ignored, so PageIndex advances only
                // after the previous load has finished.
                if (isLoadFinish) {
                    wy_sq_lst(++PageIndex);
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        // The local user is needed both for the version check and later for the update address.
        if (getLocalUser() != null) {
            showUpdateView();
        } else {
            ToastUtils.showToast(getApplicationContext(), "未登录");
            finish();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            /**安装更新*/
            case R.id.activity_unlocking_btn_update:
                // The button is disabled first, and the update service is started only when the
                // local user has an apk address.
                mBtnUpdate.setEnabled(false);
                Intent intent = new Intent(getApplicationContext(), UpdateService.class);
                String updateAddress = getLocalUser().getAndroidApk();
                if (updateAddress == null) {
                    return;
                }
                intent.putExtra("appDownUrlKey", updateAddress);
                startService(intent);
                break;
            /**忽略安装*/
            case R.id.activity_unlocking_btn_continue:
                mLayoutPrompt.setVisibility(View.GONE);
                // autoRefresh runs the pull-to-refresh animation and ends in onRefresh, which
                // loads page 1; this is how the first load happens after the prompt is dismissed.
                mRefreshLayout.autoRefresh();
                break;
            case R.id.activity_unlocking_layout_notice:
                Intent intent1 = new Intent(this, MessageActivity.class);
                intent1.putExtra("lx", "xq");
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1, and the success callback then replaces the list
        // instead of appending to it.
        PageIndex = 1;
        wy_sq_lst(PageIndex);
    }

    /**
     * 文字切换轮播
     */
    private boolean isSlide = true;

    /**
     * Called every 3000 ms on the UI thread. With one notice it shows it once and clears isSlide,
     * after which every later call does nothing. With several it shows two on separate lines and
     * advances by two, wrapping with the modulo: four notices give 0 and 1, then 2 and 3, then at
     * curPosition 4 again 0 and 1.
     */
    private void next() {
        if (isSlide) {
            int length = listAllNotice.size();
            if (length > 0) {
                if (length == 1) {
                    String first = listAllNotice.get((curPosition++) % length).getBt();
                    mTextSwitcher.setText("@" + first);
                    isSlide = false;
                } else {
                    String first = listAllNotice.get((curPosition) % length).getBt();
                    String second = listAllNotice.get((curPosition + 1) % length).getBt();
                    mTextSwitcher.setText("@" + first + "\n" + "@" + second);
                    curPosition++;
                    curPosition++;
                    isSlide = true;
                }
            }
        }
    }

    /**
     * 授权钥匙列表
     */
    private void wy_sq_lst(int pageIndex) {
        Context context = getApplicationContext();
        if (NetUtils.isConnected(context)) {
            // Cleared here and set again in both callbacks; the offline branch below never clears
            // it.
            isLoadFinish = false;
            Globle_Wy.wy_sq_lst(context, "", "", "", PAGE_SIZE, String.valueOf(pageIndex), new NormalDataCallbackListener<UnlockingKeyBean>() {
                @Override
                public void onSuccess(String data, UnlockingKeyBean bean) {
                    isLoadFinish = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh(true);
                            mLayoutNotice.setVisibility(View.VISIBLE);
                            List<UnlockingBean> dataBeen = bean.getData();
                            List<UnlockingKeyBean.XqBean> xqBeen = bean.getXq();
                            // Only the first page decides the toolbar entry and whether load-more
                            // stays possible: fewer than 30 keys means there is no further page.
                            if (pageIndex == 1) {
                                //判断是否隐藏按钮功能
                                initBar(bean.getSfky().equals("1"));
                                if (dataBeen != null) {
                                    if (dataBeen.size() < Integer.valueOf(PAGE_SIZE)) {
                                        mAdapter.disableLoadMoreIfNotFullPage();
                                    }
                                }
                            }
                            if (xqBeen != null && xqBeen.size() > 0) {
                                listAllNotice.clear();
                                listAllNotice.addAll(xqBeen);
                                // Example: 5 notices become 4, shown as 0 and 1, then 2 and 3; a
                                // single notice is kept as is.
                                if (listAllNotice.size() > 1 && listAllNotice.size() % 2 != 0) {
                                    listAllNotice.remove(listAllNotice.get(listAllNotice.size() - 1));
                                }
                                curPosition = 0;
                            } else {
                                mLayoutNotice.setVisibility(View.GONE);
                            }
                            // A non-empty page is appended, with page 1 first replacing the old
                            // keys, and load-more is reopened for the next page.
                            if (dataBeen != null && dataBeen.size() > 0) {
                                if (pageIndex == 1) {
                                    listAllKey.clear();
                                }
                                listAllKey.addAll(dataBeen);
                                mAdapter.notifyDataSetChanged();
                                if (pageIndex >= 1) {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                if (pageIndex == 1) {
                                    listAllKey.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                // An empty page 1 clears the old keys and shows the empty view; an
                                // empty later page just ends load-more.
                                if (listAllKey.size() == 0) {
                                    mAdapter.setEmptyView(R.layout.empty_view);
                                }
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadFinish = true;
                            mRefreshLayout.finishRefresh(true);
                            // Rolling back PageIndex makes the next load-more ask for the same
                            // page again: page 3 fails, PageIndex returns to 2, and the next
                            // request is again for page 3. A failed page 1 leaves the list as it
                            // was.
                            if (pageIndex > 1) {
                                PageIndex = pageIndex - 1;
                                mAdapter.loadMoreFail();
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(context);
            // Offline, the refresh is finished as failed, and a later page is rolled back the same
            // way as in onError.
            mRefreshLayout.finishRefresh(false);
            if (pageIndex > 1) {
                PageIndex = pageIndex - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 开门指令
     */
    private void wy_mj_add(int index, int fk_sqid, String bianhao) {
        Context applicationContext = getApplicationContext();
        if (NetUtils.isConnected(applicationContext)) {
            // The unlock button of the clicked row stays disabled while the request runs and is
            // re-enabled by either callback.
            final View unlockView = mAdapter.getViewByPosition(mRecyclerView, index, R.id.unlocking_recycler_item_btn_unlocking);
            unlockView.setEnabled(false);
            Globle_Wy.wy_mj_add(applicationContext, String.valueOf(fk_sqid), bianhao, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String data, Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Looks up the button again by position, because the row may have been
                            // rebound while the request ran; off screen the lookup returns null.
                            View unlockingView = mAdapter.getViewByPosition(mRecyclerView, index, R.id.unlocking_recycler_item_btn_unlocking);
                            if (unlockingView != null) unlockingView.setEnabled(true);
                            // The toast shows the text the server returned.
                            ToastUtils.showToast(getApplicationContext(), data);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            View unlockingView = mAdapter.getViewByPosition(mRecyclerView, index, R.id.unlocking_recycler_item_btn_unlocking);
                            if (unlockingView != null) unlockingView.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(applicationContext);
        }
    }

    /**
     * Loads page 1 only when the installed version name equals the version stored for the local
     * user. An empty or different version name shows the update prompt instead and leaves loading
     * to its buttons.
     */
    private void showUpdateView() {
        /**判断是否需要更新*/
        String versionName = AppUtils.getVersionName(getApplicationContext());
        if (!TextUtils.isEmpty(versionName)) {
            if (versionName.equals(getLocalUser().getAndroidVer())) {
                mLayoutPrompt.setVisibility(View.GONE);
                PageIndex = 1;
                wy_sq_lst(PageIndex);
            } else {
                mLayoutPrompt.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutPrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation task so it no longer posts next() after the activity is gone.
        mTimer.cancel();
    }

    /**
     * 监听返回键按钮
     *
     * @return false 不拦截  true 拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens LinphoneActivity and still passes the key on, so the default handling can
            // also close this screen.
            startActivity(new Intent(UnlockingActivity.this, LinphoneActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
