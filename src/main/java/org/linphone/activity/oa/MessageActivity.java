/*
 * Shows a paged list of notices for the logged-in user, filtered by the "lx" intent extra, and
 * lets rows be opened, deleted or edited. The automatic refresh at start, pull-to-refresh, a
 * successful delete and an UpdateRecyclerEvent each reload from page 1. Scrolling to the end while
 * idle asks for the next page. Each reply arrives through a callback and is applied on the UI
 * thread: page 1 replaces listAllMessage and later pages append to it. isLoaded is cleared when a
 * request starts and set again when a status reply is handled, and scroll paging runs only while
 * it is set.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.MessageAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.MessageBean;
import org.linphone.event.UpdateAppRecyclerEvent;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 通知
 */
public class MessageActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Rows asked for per request; it is also the list size at which scrolling to the end will ask
     * for another page.
     */
    public static final int PAGE_SIZE = 25;

    /**
     * Backing list shared with the adapter. The same instance is handed to MessageAdapter, and it
     * is only cleared and appended in place, never reassigned, so a notify is enough to redraw.
     */
    private List<MessageBean> listAllMessage;

    private RefreshLayout mRefreshLayout;
    private SwipeMenuListView mListView;
    private MessageAdapter mAdapter;
    private TextView mTextPrompt;

    /**
     * False while a list request is pending and before the first reply, so scroll paging cannot
     * start until a first page has been handled.
     */
    private boolean isLoaded;
    /**
     * 1-based page number of the latest request. It is reset to 1 on refresh, delete and update
     * events, and pre-incremented for each scroll-triggered request.
     */
    private int index;
    /**
     * True until the first non-empty page arrives; that page creates the adapter and decides once
     * whether swipe menus are installed.
     */
    private boolean isFirstLoad;

    /**
     * Category filter sent with every list request.
     */
    private String lx;

    /**
     * Starts with an empty list on page 1, with no adapter yet.
     */
    public MessageActivity() {
        listAllMessage = new ArrayList<>();
        index = 1;
        isFirstLoad = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the onEvent subscribers receive posts
        // only while the activity exists.
        EventBus.getDefault().register(this);

        lx = getIntent().getStringExtra("lx");
        // A missing extra becomes an empty string, so the request is always given a non-null
        // filter.
        if (lx == null) lx = "";
        // initView must come before initEvent: the refresh started in initEvent leads to
        // getTzxx_lst, whose handling uses the layout, list and prompt found in initView.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        getToolBar().setTitle("通知");
        ArrayList<Parcelable> subTitle = getIntent().getParcelableArrayListExtra("sub");
        // The add button is shown only when the "sub" extra holds exactly one entry; only the size
        // of that list is checked, not its content.
        if (subTitle != null && subTitle.size() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dp2px(this, 36), DimenUtils.dp2px(this, 36));
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_selector));
            icon.setLayoutParams(params);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishing needs a registered company; otherwise a toast explains why
                    // nothing opens.
                    if(Globle_Mode.IS_REGIST_COMPANY) {
                        Intent intent = new Intent(MessageActivity.this, IssueMessageActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtils.showLongToast(getApplicationContext(),R.string.company_no_regist);
                    }
                }
            });
            getToolBar().setCustomView(icon);
        }
    }

    @Override
    public void initView() {
        mTextPrompt = (TextView) findViewById(R.id.activity_message_text_prompt);

        // 下拉刷新监听
        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_message_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80.0f);
        mRefreshLayout.setOnRefreshListener(this);

        mListView = ((SwipeMenuListView) findViewById(R.id.activity_message_listview));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // The clicked position is used directly as an index into listAllMessage, the list
                // given to the adapter.
                intent.putExtra("message", listAllMessage.get(i));
                startActivity(intent);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When the list comes to rest with its last row visible, the next page is
                // requested. This happens only if the previous reply was handled and at least one
                // full page is held. For example, 25 rows on page 1 lead to a request for page 2,
                // while 12 rows request nothing.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        if (isLoaded) {
                            if (listAllMessage.size() >= PAGE_SIZE)
                                getTzxx_lst(++index);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void initEvent() {
        // Starts the refresh header programmatically, which calls onRefresh and so loads page 1
        // when the screen opens.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Every pull restarts at page 1. That page's reply clears the list and stops the header.
        index = 1;
        getTzxx_lst(index);
    }

    /**
     * 通知信息列表
     */
    private void getTzxx_lst(final int pageIndex) {
        // A request is sent only when the device is connected. pageIndex is captured so the reply
        // can tell a first page, which replaces the list, from a later one, which appends.
        if (NetUtils.isConnected(getApplicationContext())) {
            // Cleared before sending so scrolling cannot request another page until a reply sets
            // it again.
            isLoaded = false;
            Globle_Mode.getTzxx_lst(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    lx,
                    PAGE_SIZE,
                    pageIndex,
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean status, String data) {
                            if (status) {
                                // Parsing runs on the callback's thread; the list is changed
                                // on the UI thread, where the adapter reads it.
                                List<MessageBean> list = new Gson().fromJson(data, new TypeToken<List<MessageBean>>() {
                                }.getType());

                                MessageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Page 1 replaces the content and ends the pull-to-refresh
                                        // animation; later pages only append.
                                        if (pageIndex == 1) {
                                            listAllMessage.clear();
                                            mRefreshLayout.finishRefresh();
                                        }
                                        listAllMessage.addAll(list);
                                        // An empty result shows the prompt and notifies any existing
                                        // adapter.
                                        if (listAllMessage.size() == 0) {
                                            mTextPrompt.setVisibility(View.VISIBLE);
                                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                                        } else {
                                            // The first non-empty result builds the adapter and
                                            // sets it on the list; later results only need a
                                            // notify. Swipe menus are installed only if the first
                                            // item's edit value is the exact string "True" at that
                                            // moment, and this choice is not revisited by later
                                            // loads.
                                            if (isFirstLoad) {
                                                mAdapter = new MessageAdapter(MessageActivity.this, listAllMessage);
                                                mListView.setAdapter(mAdapter);
                                                if (listAllMessage.get(0).getEdit()!=null&&listAllMessage.get(0).getEdit().equals("True"))
                                                    handleSwipeMenu();
                                                isFirstLoad = false;
                                            } else {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            mTextPrompt.setVisibility(View.GONE);
                                        }
                                        // Set only after the list and views are updated, which
                                        // reopens scroll paging.
                                        isLoaded = true;
                                    }
                                });
                            } else {
                                // A false status keeps the current list, reopens paging at once,
                                // shows a toast and stops the header.
                                isLoaded = true;
                                MessageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(getApplicationContext(), "加载失败");
                                        mRefreshLayout.finishRefresh();
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            MessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getApplicationContext(), "加载失败");
                                    mRefreshLayout.finishRefresh();
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            MessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getApplicationContext(), "加载失败");
                                    mRefreshLayout.finishRefresh();
                                }
                            });
                        }
                    });
        } else {
            // A toast is shown and the refresh header stopped; isLoaded keeps its previous value
            // because the request never started.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showNetBreakToast(MessageActivity.this);
                    mRefreshLayout.finishRefresh();
                }
            });
        }
    }

    /**
     * 左滑菜单控制
     */
    private void handleSwipeMenu() {
        // Every row gets two items in a fixed order: delete at menu index 0, then edit at index 1.
        // The click listener's switch depends on that order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_green_3_selector));
                deleteItem.setWidth(DimenUtils.dp2px(getApplicationContext(), 48));
                deleteItem.setIcon(R.drawable.ic_delete_white);
                menu.addMenuItem(deleteItem);

                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                editItem.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_orange_3_selector));
                editItem.setWidth(DimenUtils.dp2px(getApplicationContext(), 48));
                editItem.setIcon(R.drawable.ic_edit_white);
                menu.addMenuItem(editItem);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // 删除
                        new MaterialDialog.Builder(MessageActivity.this)
                                .title("删除")
                                .content("确定要删除该通知吗?")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // On confirmation, the id is read from the item at the
                                        // swiped position. A successful delete makes tzxx_del
                                        // reload page 1.
                                        tzxx_del(listAllMessage.get(position).getId());
                                    }
                                })
                                .show();
                        break;
                    case 1:
                        // 编辑
                        Intent intent = new Intent(MessageActivity.this, IssueMessageActivity.class);
                        // The chosen item is sent as a one-element list under "data" to the same
                        // screen that the add button opens without extras.
                        ArrayList<MessageBean> bean = new ArrayList<>();
                        bean.add(listAllMessage.get(position));
                        intent.putParcelableArrayListExtra("data", bean);
                        startActivity(intent);
                        break;
                }
                // true : close the menu; false : not close the menu
                return true;
            }
        });
    }

    /**
     * 删除通知
     */
    private void tzxx_del(String id) {
        // With no connection, nothing is sent and only the network toast is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.tzxx_del(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    id,
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean status, String data) {
                            if (status) {
                                // After a successful delete the list is reloaded from page 1 so
                                // the removed item disappears. A false status, timeout or network
                                // error leaves the list unchanged and shows no message.
                                index = 1;
                                getTzxx_lst(index);
                            }
                        }

                        @Override
                        public void networkConttionTimeOut() {

                        }

                        @Override
                        public void networkError() {

                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posted before unregistering, so this activity's own empty UpdateAppRecyclerEvent handler
        // may receive it along with other subscribers.
        EventBus.getDefault().post(new UpdateAppRecyclerEvent());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppRecyclerEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event) {
        // Delivered on the main thread, this reloads from page 1 just like pull-to-refresh.
        index = 1;
        getTzxx_lst(index);
    }
}
