/*
 * Shows the signed-in user's clients as a paged, searchable list with pull-to-refresh, swipe
 * actions to edit or delete a row, and a toolbar popup for adding a client or opening
 * RoundClientsActivity. Every load goes through getKhgl_lst, which asks Globle_Mode for one page
 * and, in its callback, parses the JSON rows into listAllClient, the same list the adapter was
 * built on. The fields index, search and isLoaded are shared by the search listener, the scroll
 * listener, onRefresh and the EventBus handler, and each of these resets or advances them before
 * calling getKhgl_lst. The first load comes from initEvent's autoRefresh, which reaches onRefresh
 * through the refresh listener. EventBus registration in onCreate is paired with unregistration in
 * onDestroy, and an UpdateRecyclerEvent reloads page one.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.ClientsManagementListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.ClientBean;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 客户管理页面
 * */
public class ClientsManagementActivity extends BaseActivity implements OnRefreshListener {

    private SearchView mSearchView;
    private RefreshLayout mRefreshLayout;
    private TextView mTextPrompt;
    private SwipeMenuListView mListView;
    private ClientsManagementListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so rows are changed in place (clear, addAll,
     * iterator remove) and then announced with notifyDataSetChanged; the field is never
     * reassigned.
     */
    private List<ClientBean> listAllClient = new ArrayList<>();
    /**
     * One-based page number of the next request: reset to 1 by a submitted search, a cleared
     * query, a refresh or an event, and incremented only by the scroll listener.
     */
    private int index = 1;
    /**
     * Query sent with every page request, so pages loaded by scrolling keep the filter of the last
     * submitted search until a refresh, a cleared query or an event resets it.
     */
    private String search = "";
    /**
     * False while a list request is in flight; getKhgl_lst sets it false before calling
     * Globle_Mode and every callback sets it back to true, and the scroll listener only asks for
     * another page while it is true.
     */
    private boolean isLoaded = true;
    /**
     * Sent as the page size and reused in the end-of-data test: once at least 30 rows are loaded,
     * an empty page shows the "no more" toast.
     */
    public static final int PAGE_SIZE = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("客户管理");
        EventBus.getDefault().register(this);
        // initBar runs before initView, which assigns mSearchView; the toolbar click listener only
        // reads mSearchView when tapped, by which point it is set.
        initBar();
        initView();
        // initEvent must come after initView because it calls autoRefresh on mRefreshLayout, which
        // initView assigns.
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clients_management;
    }

    /**
     * 初始化bar
     */
    private void initBar() {
        //创建一个布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dp2px(getApplicationContext(), 32),
                DimenUtils.dp2px(getApplicationContext(), 56));
        //实例化搜索控件
        ImageView imageView = new ImageView(this);
        //设置图片
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_selector));
        //设置布局参数
        imageView.setLayoutParams(params);
        //设置点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            // Toggles the search box; when it is shown it also requests focus so the user can type
            // at once.
            @Override
            public void onClick(View view) {
                //判断搜索栏的可见情况
                if (mSearchView.getVisibility() == View.VISIBLE) {
                    //隐藏搜索框
                    mSearchView.setVisibility(View.GONE);
                } else {
                    //显示搜索框
                    mSearchView.setVisibility(View.VISIBLE);
                    //请求获取焦点
                    mSearchView.requestFocus();
                }
            }
        });
        //查看是否有子用户
        if (getIntent().getParcelableArrayListExtra("sub").size() > 0) {
            //创建线性布局
            LinearLayout linearLayout = new LinearLayout(this);
            //设置排列方式
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            //创建并设置布局参数
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DimenUtils.dp2px(getApplicationContext(), 56)));
            //设置居中方式
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            //创建一个布局参数
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DimenUtils.dp2px(getApplicationContext(), 36),
                    DimenUtils.dp2px(getApplicationContext(), 56));
            //设置外边距
            params2.setMargins(DimenUtils.dp2px(getApplicationContext(), 8), 0, 0, 0);
            //实例化图片控件
            ImageView imageView2 = new ImageView(this);
            //添加图片
            imageView2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_more_selector));
            //设置布局参数
            imageView2.setLayoutParams(params2);
            // The more icon opens the add/round popup anchored under itself.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //显示弹窗
                    showPopupWindow(view);
                }
            });
            //将两个组件添加进布局中
            linearLayout.addView(imageView);
            linearLayout.addView(imageView2);

            // The custom toolbar view is only installed when the "sub" extra has entries;
            // otherwise neither the search icon nor the more icon is placed in the toolbar.
            getToolBar().setCustomView(linearLayout);
        }

    }

    /**
     * Wires the search box, refresh header, adapter, swipe menu, row clicks and scroll paging; all
     * of these share the fields above and funnel list loads into getKhgl_lst.
     */
    @Override
    public void initView() {
        //初始搜索组件
        mSearchView = findViewById(R.id.activity_clients_management_searchview);
        //点击搜索组件时一直显示输入框
        mSearchView.onActionViewExpanded();
        //设置是否显示搜索框展开时的提交按钮
        mSearchView.setSubmitButtonEnabled(true);
        //清除搜索框的焦点
        mSearchView.clearFocus();

        //设置监听器进行搜索
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A submitted query starts over at page 1 and is kept in the search field, so later
            // scroll-triggered pages are requested with the same query.
            @Override
            public boolean onQueryTextSubmit(String query) {

                //值为1
                index = 1;
                //存储搜索的值
                search = query;
                //进行搜索
                getKhgl_lst(search, index);
                //返回值为true
                return true;
            }

            // Only an emptied query acts: typing does not query until submit, while clearing the
            // text hides the box and reloads page 1 with search reset to "".
            @Override
            public boolean onQueryTextChange(String newText) {
                //判断是否为空
                if (newText.isEmpty()) {
                    //隐藏搜索框
                    mSearchView.setVisibility(View.GONE);
                    //进行刷新
                    index = 1;
                    search = "";
                    //进行请求
                    getKhgl_lst(search, index);
                }

                return true;
            }
        });

        //实例化刷新组件
        mRefreshLayout = findViewById(R.id.activity_clients_management_refresh_layout);
        //添加刷新头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        //设置刷新头部高度
        mRefreshLayout.setHeaderHeight(80);
        //添加刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        //实例化文本控件
        mTextPrompt = findViewById(R.id.activity_clients_management_text_prompt);
        //实例化swipe组件
        mListView = findViewById(R.id.activity_clients_management_listview);
        //创建适配器
        mAdapter = new ClientsManagementListAdapter(ClientsManagementActivity.this, listAllClient);
        //添加适配器
        mListView.setAdapter(mAdapter);
        //创建一个组件创建器
        SwipeMenuCreator swipeMenuCreator = menu -> {
            //创建一个菜单项
            SwipeMenuItem bt1 = new SwipeMenuItem(getApplicationContext());
            //设置背景
            bt1.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_orange_3_selector));
            //设置宽度
            bt1.setWidth(DimenUtils.dp2px(getApplicationContext(), 60));
            //设置图标
            bt1.setIcon(R.drawable.ic_edit_white);
            //添加到menu中
            menu.addMenuItem(bt1);
            //创建一个菜单项
            SwipeMenuItem bt2 = new SwipeMenuItem(getApplicationContext());
            //设置背景
            bt2.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_red_selector));
            //设置宽度
            bt2.setWidth(DimenUtils.dp2px(getApplicationContext(), 60));
            //设置图标
            bt2.setIcon(R.drawable.ic_delete_white);
            //添加到menu中
            menu.addMenuItem(bt2);
            };
        //将组件添加到菜单创建器
        mListView.setMenuCreator(swipeMenuCreator);
        //设置菜单的点击监听
        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            //根据传递的信息进行switch选择
            switch (index) {
                // The index parameter here shadows the page field and is the menu item's position
                // in the order the creator added them, so 0 is the edit item and 1 the delete
                // item; edit sends the single row in a list under "client" with the EDIT_CLIENT
                // flag.
                case 0 :
                    //创建意图
                    Intent intent = new Intent(ClientsManagementActivity.this, ClientDetailActivity.class);
                    //添加标志
                    intent.putExtra("flag", ClientDetailActivity.EDIT_CLIENT);
                    //创建数据数组
                    ArrayList<ClientBean> list = new ArrayList<>();
                    //将数据传递给数组
                    list.add(listAllClient.get(position));
                    //添加进意图中
                    intent.putParcelableArrayListExtra("client", list);
                    //启动意图
                    startActivity(intent);
                    break;
                // Delete asks for confirmation first; on "确定" the row's id, not its position, is
                // sent to setKhgl_del, which removes matching rows by id.
                case 1 :
                    //创建按钮弹窗
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(ClientsManagementActivity.this);
                    //设置弹窗参数
                    MaterialDialog materialDialog = builder
                            .title("删除")
                            .content("确定删除该客户数据?")
                            .positiveText("确定")
                            .onPositive((dialog, which) -> {
                                //请求删除
                                setKhgl_del(listAllClient.get(position).getId());
                            })
                            .negativeText("取消")
                            .negativeColorRes(R.color.hint_grey)
                            .show();
                    break;
            }
            return false;
        });
        //item点击事件
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            //创建意图
            Intent intent = new Intent(ClientsManagementActivity.this, ClientDetailActivity.class);
            //添加标志
            intent.putExtra("flag", ClientDetailActivity.LOOK_CLIENT);
            //创建数据数组
            ArrayList<ClientBean> list = new ArrayList<>();
            //将数据传递给数组
            list.add(listAllClient.get(position));
            //添加进意图中
            intent.putParcelableArrayListExtra("client", list);
            //添加客户id
            intent.putExtra("id", listAllClient.get(position).getId());
            //启动意图
            startActivity(intent);
        });

        // Paging happens when scrolling stops with the last row visible, no request in flight and
        // at least one row loaded; for example with 30 rows, a last visible position of 29 equals
        // getCount() - 1, so index goes from 1 to 2 and page 2 is requested with the current
        // query.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //空闲状态(SCROLL_STATE_IDLE)时判断是否需要加载下一页，惯性滚动(SCROLL_STATE_FLING)时隐藏搜索框
                if (i == SCROLL_STATE_IDLE) {
                    //判断是否滑动到底部
                    if ((absListView.getLastVisiblePosition() == absListView.getCount() - 1)
                            && isLoaded && listAllClient.size() > 0) {
                        //翻到下一页
                        index++;
                        //请求数据
                        getKhgl_lst(search, index);
                    }
                } else if (i == SCROLL_STATE_FLING) {
                    // A fling hides the search box but leaves the query and page untouched.
                    mSearchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * autoRefresh shows the refresh header and calls onRefresh through the listener set in
     * initView, which performs the first page load.
     */
    @Override
    public void initEvent() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Pull-to-refresh drops any filter: page and query are reset and the box hidden, though the
     * text typed in the search box is not cleared.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //初始化
        index = 1;
        search = "";
        mSearchView.setVisibility(View.GONE);
        //请求数据
        getKhgl_lst(search, index);
    }

    /**
     * @param view 显示popupWindow
     */
    private void showPopupWindow(View view) {
        //创建视图
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_clients_management_menu, null);
        //创建popWindow
        PopupWindow popWin = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置弹窗动画
        popWin.setAnimationStyle(R.style.anim_pop_style);
        //初始化组件
        TextView mAdd = (TextView) inflate.findViewById(R.id.pop_clients_management_menu_btn_add);
        // Both popup buttons close the popup first and then check a registration condition before
        // opening a screen.
        TextView mRound = (TextView) inflate.findViewById(R.id.pop_clients_management_menu_btn_round);
        // Adding a client depends on the static Globle_Mode.IS_REGIST_COMPANY flag; ADD_CLIENT is
        // started without a "client" list, unlike edit and view.
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经显示
                if (popWin.isShowing()) {
                    //关闭页面
                    popWin.dismiss();
                }
                //查看是否注册了本地组织帐号
                if (Globle_Mode.IS_REGIST_COMPANY) {
                    //创建意图
                    Intent intent = new Intent(ClientsManagementActivity.this, ClientDetailActivity.class);
                    //添加标志
                    intent.putExtra("flag", ClientDetailActivity.ADD_CLIENT);
                    //启动意图
                    startActivity(intent);
                } else {
                    // Shown when the company flag is not set, so nothing is opened.
                    ToastUtils.showLongToast(getApplicationContext(), R.string.company_no_regist);
                }
            }
        });
        // Opening RoundClientsActivity requires a non-zero qyid on the local user rather than the
        // IS_REGIST_COMPANY flag used by the add button.
        mRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经显示
                if (popWin.isShowing()) {
                    //关闭页面
                    popWin.dismiss();
                }
                //查看用户是否有企业id
                if (getLocalUser().getQyid() != 0) {
                    //创建意图
                    Intent intent = new Intent(ClientsManagementActivity.this, RoundClientsActivity.class);
                    //启动意图
                    startActivity(intent);
                } else {
                    // Shown when the user's qyid is 0.
                    ToastUtils.showLongToast(getApplicationContext(), R.string.company_no_regist);
                }
            }
        });

        //设置触摸焦点
        popWin.setTouchable(true);
        //设置windowManager触摸事件监听
        popWin.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false lets every touch reach the popup normally; the popup is built
            // focusable and given a transparent background below.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置背景
        popWin.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.color.transparent));
        //显示弹窗
        popWin.showAsDropDown(view);
    }

    /**
     * @param search 查询关键词
     * @param index 页码
     * 客户信息列表接口
     * */
    private void getKhgl_lst(String search, int index) {
        //查看网络
        if (NetUtils.isConnected(getApplicationContext())) {
            //设置请求标志
            isLoaded = false;
            //进行请求
            Globle_Mode.getKhgl_lst(getApplicationContext(), getLocalUser().getUsername(),
                    getLocalUser().getPassword(), search, PAGE_SIZE, index, new BaseDataCallbackListener() {
                        // On success the rows are parsed and merged on the UI thread.
                        @Override
                        public void callBack(boolean success, String msg) {
                            // On failure no rows change; the refresh header is stopped and the
                            // loading flag is cleared.
                            if (success) {
                                //更新UI
                                runOnUiThread(new Runnable() {
                                    // Whether to clear is decided by the index field at the time
                                    // this runs, not by the page argument; page 1 replaces all
                                    // rows and stops the refresh header, later pages append.
                                    @Override
                                    public void run() {
                                        //转换数据
                                        List<ClientBean> clients = new Gson().fromJson(msg, new TypeToken<List<ClientBean>>() {}.getType());
                                        //判断是否为第一页
                                        if (ClientsManagementActivity.this.index == 1) {
                                            //清除原有数据
                                            listAllClient.clear();
                                            //停止刷新
                                            mRefreshLayout.finishRefresh();
                                        }
                                        //添加返回数据
                                        listAllClient.addAll(clients);
                                        //清除搜索框焦点
                                        mSearchView.clearFocus();
                                        //判断是否为空
                                        if (listAllClient.size() == 0) {
                                            //显示提示文本
                                            mTextPrompt.setVisibility(View.VISIBLE);
                                            //更新适配器
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            //隐藏提示文本
                                            mTextPrompt.setVisibility(View.GONE);
                                            //判断是否已加载完毕
                                            if (listAllClient.size() > PAGE_SIZE - 1 && clients.size() == 0) {
                                                // Reached when at least PAGE_SIZE rows are already
                                                // loaded and the returned page is empty, e.g. 30
                                                // rows shown and page 2 returns []; the toast
                                                // replaces the adapter refresh and index stays at 2.
                                                ToastUtils.showToast(getApplicationContext(), "没有更多");
                                            } else {
                                                //更新适配器
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        //设置请求标志
                                        isLoaded = true;
                                    }
                                });
                            } else {
                                //设置请求标志
                                isLoaded = true;
                                // The header is stopped on the UI thread because it is a view call
                                // made from the callback.
                                runOnUiThread(() -> mRefreshLayout.finishRefresh());
                            }
                        }

                        // Network failures release the loading flag so a later scroll can retry
                        // and stop the refresh header; no toast is shown here.
                        @Override
                        public void networkError() {
                            //设置请求标志
                            isLoaded = true;
                            // Same handling as networkError: the loading flag is released and the
                            // refresh header stopped.
                            runOnUiThread(() -> mRefreshLayout.finishRefresh());
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            //设置请求标志
                            isLoaded = true;
                            // A timeout is handled exactly like networkError.
                            runOnUiThread(() -> mRefreshLayout.finishRefresh());
                        }
                    });
        } else {
            //没有网络，提示
            ToastUtils.showNetBreakToast(this);
            // Without a connection the header is stopped at once; isLoaded was never set false on
            // this path, so paging is not blocked.
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * @param id 客户id
     *  删除客户信息接口
     * */
    private void setKhgl_del(int id) {
        //查看网络
        if (NetUtils.isConnected(getApplicationContext())) {
            // The delete call is sent with the username and the client id only, unlike the list
            // call, which also sends the password.
            Globle_Mode.setKhgl_del(getApplicationContext(), getUsername(), id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean success, String msg) {
                    // A callback with success false changes nothing and shows no message.
                    if (success) {
                        //更新UI
                        runOnUiThread(new Runnable() {
                            // The rows are removed, the adapter notified and the empty prompt set
                            // right away, while a further adapter refresh is posted 120 ms later.
                            @Override
                            public void run() {
                                //遍历集合，删除对应的元素
                                Iterator<ClientBean> iterator = listAllClient.iterator();
                                // Removes every row carrying the deleted id, so rows that share an
                                // id all disappear.
                                while (iterator.hasNext()) {
                                    ClientBean next = iterator.next();
                                    //判断id是否对应
                                    if (next.getId() == id) {
                                        //删除
                                        iterator.remove();
                                    }
                                }
                                // Notifies immediately, and a second notification is posted 120 ms
                                // later through a Handler created here on the UI thread.
                                mAdapter.notifyDataSetChanged();
                                //延迟120毫秒更新UI
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //更新UI
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 120);
                                //判断集合是否为空
                                if (listAllClient.size() == 0) {
                                    //显示提示文本
                                    mTextPrompt.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    //更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Network errors during delete leave the list unchanged and only show
                            // a toast.
                            ToastUtils.showToast(getApplicationContext(), "删除失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    //更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A delete timeout is handled the same way as a network error.
                            ToastUtils.showToast(getApplicationContext(), "删除失败");
                        }
                    });
                }
            });
        } else {
            //无网络连接，提示
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus事件回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event) {
        //初始化
        search = "";
        // Delivered on the main thread, this reloads page 1 without a filter; unlike onRefresh it
        // neither hides the search box nor starts the refresh header, though a successful page-1
        // load still calls finishRefresh.
        index = 1;
        getKhgl_lst(search, index);
    }
}
