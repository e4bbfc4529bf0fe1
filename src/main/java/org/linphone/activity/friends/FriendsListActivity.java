/*
 * Shows the user's accepted friends in a pull-to-refresh list, under a header that holds a
 * new-request badge and a friend-circle icon. The list comes from Globle_Mode.hytxl_lst. Each
 * successful response is saved verbatim to friends_list.txt and sets the static isAllowNetLoad to
 * false, so later instances rebuild the list from that file in initEvent and skip the network
 * fetch in onResume. Every network callback moves to the UI thread before it touches listFriends
 * or any view, and isLoading stops onResume from starting a second request while one is pending.
 * EventBus events clear the badge or force a reload, and IcoMsg refreshes the badge count and
 * icons on each resume.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.FriendsListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.friends.FriendBean;
import org.linphone.beans.friends.IcoMsgBean;
import org.linphone.event.UpdateFriendBzEvent;
import org.linphone.event.UpdateNewFriendBadgeViewEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.FileUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Describe:好友界面
 */
public class FriendsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView mTextPrompt;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FriendsListAdapter mAdapter;
    /**
     * Backing list handed by reference to mAdapter; it is only cleared and refilled in place, so
     * the adapter keeps reading the same instance.
     */
    private List<FriendBean> listFriends = new ArrayList<>();
    private ProgressBar mProbar;//进度条
    private ImageView pyqIcon;//朋友圈图标
    private QBadgeView qBadgeView;
    private FileUtils fileUtils;
    /**
     * Static, so it outlives this activity: true lets the next onResume fetch from the network,
     * and false makes initEvent restore the cached file. A successful load sets it to false, and
     * nothing in this class sets it back to true.
     */
    public static boolean isAllowNetLoad = true;//是否从网络加载数据
    /**
     * Holds the most recent icon-message response and is replaced on each successful IcoMsg call.
     */
    private IcoMsgBean msgBean;
    /**
     * Set when a list request starts and cleared in every callback branch; onResume reads it so
     * that loads do not overlap. The offline branch of loadFriendList never sets it.
     */
    private boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("好友");
        // Registration is paired with the unregister in onDestroy, and the @Subscribe methods
        // below receive events from then on.
        EventBus.getDefault().register(this);
        initBar();
        // initView must run before initEvent, because initEvent fills listFriends and notifies the
        // mAdapter that initView creates.
        initView();
        initEvent();
    }

    private void initBar() {
        // Square 36dp hit area for the toolbar button, converted to pixels by DimenUtils.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dp2px(this, 36), DimenUtils.dp2px(this, 36));
        ImageView ivSearchFriend = new ImageView(this);
        ivSearchFriend.setScaleType(ImageView.ScaleType.CENTER);
        ivSearchFriend.setBackgroundResource(R.drawable.btn_trans_selector);
        ivSearchFriend.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_grey));
        ivSearchFriend.setLayoutParams(params);
        ivSearchFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon leads to AddFriendActivity.
                Intent intent = new Intent(FriendsListActivity.this, AddFriendActivity.class);
                startActivity(intent);
            }
        });
        getToolBar().setCustomView(ivSearchFriend);
    }

    @Override
    public void initView() {
        mTextPrompt = (TextView) findViewById(R.id.activity_friends_list_text_prompt);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_friends_list_refresh_layout);
        // Moves the refresh spinner's resting position 36dp down, converting dp to pixels through
        // the display metrics; true lets the spinner scale as it appears.
        mRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_friends_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the listFriends reference itself, which is why every later update
        // mutates that list and then calls notifyDataSetChanged.
        mAdapter = new FriendsListAdapter(getApplicationContext(), listFriends);
        View view = LayoutInflater.from(this).inflate(R.layout.friend_list_header_layout, null);
        mProbar = (ProgressBar) view.findViewById(R.id.friends_list_header_layout_probar);
        view.findViewById(R.id.friend_list_header_btn_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes the stored pending-request count on the local user as well as the visible
                // badge before the request screen opens, so the old number is not shown on return.
                Globle_Mode.getLocalUser(getApplicationContext()).setHy(0);
                qBadgeView.setBadgeNumber(0);
                Intent intent = new Intent(FriendsListActivity.this, NewFriendsActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.friend_list_header_btn_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the new-post icon and clears the cached icon URL, so the icon also stays
                // hidden the next time this header is built.
                pyqIcon.setVisibility(View.GONE);
                Globle_Mode.getLocalUser(getApplicationContext()).setPyqico("");
                Intent intent = new Intent(getApplicationContext(), FriendsCircleActivity.class);
                startActivity(intent);
            }
        });
        qBadgeView = new QBadgeView(this);
        // The badge starts from the count on Globle_Mode.userBean, and IcoMsg later overwrites it
        // with the server's number.
        qBadgeView.bindTarget(view.findViewById(R.id.friend_list_header_btn_new_friend))
                .setBadgeNumber(Globle_Mode.userBean.getHy())
                .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                .setShowShadow(true)
                .setGravityOffset(12, 0, true)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // Dragging the badge away successfully dismisses it by setting its number
                        // to 0.
                        if (dragState == STATE_SUCCEED) {
                            badge.setBadgeNumber(0);
                        }
                    }
                });
        pyqIcon = view.findViewById(R.id.friend_list_header_img_first_icon);
        String pyqico = Globle_Mode.getLocalUser(getApplicationContext()).getPyqico();
        // The icon is loaded only when a non-empty URL is cached on the local user; otherwise the
        // layout's own image stays.
        if (pyqico != null && !pyqico.isEmpty()) {
            Glide.with(this).load(pyqico).into(pyqIcon);
        }
        // The header is added before the adapter is attached to the RecyclerView, so it is present
        // from the first layout pass.
        mAdapter.addHeaderView(view);
        mAdapter.setHeaderViewAsFlow(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FriendsListActivity.this, FriendDetailActivity.class);
                // The FriendBean is cast to Parcelable for the extra, so FriendBean must implement
                // Parcelable or this line throws ClassCastException.
                intent.putExtra("friend", (Parcelable) listFriends.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        // Created here and used later inside loadFriendList's callback, so initEvent has to run
        // before any list load finishes.
        fileUtils = new FileUtils();
        if (!isAllowNetLoad) {//应从本地加载数据
            // Only reached after an earlier successful network load, which wrote the raw JSON
            // response to this file.
            String content = fileUtils.getString(getApplicationContext(), "friends_list.txt");
            // Missing or empty content leaves the list empty and leaves the prompt as the layout
            // set it.
            if (!TextUtils.isEmpty(content)) {
                // The anonymous TypeToken subclass carries the generic List<FriendBean> type that
                // Gson needs to build typed elements.
                List<FriendBean> listData = new Gson().fromJson(content, new TypeToken<List<FriendBean>>() {
                }.getType());
                listFriends.clear();
                listFriends.addAll(listData);
                mAdapter.notifyDataSetChanged();
                // The prompt is shown only for an empty array, for example a cached "[]".
                if (listFriends.size() == 0) {
                    mTextPrompt.setVisibility(View.VISIBLE);
                } else {
                    mTextPrompt.setVisibility(View.GONE);
                }
            }
        }
    }

    private void IcoMsg() {
        // When offline, only the network-break toast appears, and the badge and icons keep their
        // current state.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.IcoMsg(getApplicationContext(), new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    // The callback may arrive off the UI thread, so the badge, Glide and toast
                    // work is posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                Gson gson = new Gson();
                                msgBean = gson.fromJson(msg, IcoMsgBean.class);
                                // The count arrives as text: for example "3" gives a badge of 3,
                                // and an empty value keeps the current badge.
                                if (!TextUtils.isEmpty(msgBean.getNum())) {
                                    qBadgeView.setBadgeNumber(Integer.valueOf(msgBean.getNum()));
                                }
                                if (!TextUtils.isEmpty(msgBean.getPyqico())) {
                                    // The fetched friend-circle icon is only displayed here and
                                    // not written to the local user, whereas fmico below is
                                    // stored.
                                    Glide.with(getApplicationContext()).load(msgBean.getPyqico()).into(pyqIcon);
                                }
                                if (!TextUtils.isEmpty(msgBean.getFmico())) {
                                    Globle_Mode.getLocalUser(getApplicationContext()).setFmico(msgBean.getFmico());
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "数据获取失败");
                            }
                        }
                    });
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "解析失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "加载失败");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 加载好友列表
     */
    private void loadFriendList(String gjz, String sq) {
        // gjz and sq are passed straight to hytxl_lst; every caller in this class passes an empty
        // gjz and 同意.
        if (NetUtils.isConnected(getApplicationContext())) {
            // Marks the request as pending until one of the three callbacks clears the flag on the
            // UI thread.
            isLoading = true;
            Globle_Mode.hytxl_lst(getApplicationContext(), gjz, sq, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                // The raw response text is cached before parsing, so the next
                                // instance can rebuild the list without a request.
                                fileUtils.saveString(getApplicationContext(), "friends_list.txt", msg);
                                // Further resumes of any instance will now skip the network fetch
                                // until this static flag is set true again.
                                isAllowNetLoad = false;
                                // Both loading indicators are hidden here on success and in each
                                // failure path below.
                                mProbar.setVisibility(View.INVISIBLE);
                                mRefreshLayout.setRefreshing(false);
                                List<FriendBean> listData = new Gson().fromJson(msg, new TypeToken<List<FriendBean>>() {
                                }.getType());
                                // The list is cleared and refilled in place because the adapter
                                // holds this same list object.
                                listFriends.clear();
                                listFriends.addAll(listData);
                                // Both branches notify the adapter; only the empty-state prompt
                                // differs, so an empty result also removes the old rows.
                                if (listFriends.size() > 0) {
                                    mTextPrompt.setVisibility(View.GONE);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mTextPrompt.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "数据获取失败");
                                mProbar.setVisibility(View.INVISIBLE);
                                mRefreshLayout.setRefreshing(false);
                            }
                            // Cleared on the UI thread after the list is updated, so a resume that
                            // checks it cannot interleave with the refill.
                            isLoading = false;
                        }
                    });
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "解析失败");
                            mProbar.setVisibility(View.INVISIBLE);
                            mRefreshLayout.setRefreshing(false);
                            isLoading = false;
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "加载失败");
                            mProbar.setVisibility(View.INVISIBLE);
                            mRefreshLayout.setRefreshing(false);
                            isLoading = false;
                        }
                    });
                }
            });
        } else {
            // Offline: the spinners are stopped at once, and isLoading is untouched because no
            // request was started.
            ToastUtils.showNetBreakToast(getApplicationContext());
            mProbar.setVisibility(View.INVISIBLE);
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only if no earlier success has turned off network loading and no request is
        // pending. For example, after one successful load, returning to this screen shows the
        // in-memory list without a new request.
        if (isAllowNetLoad && !isLoading) {
            loadFriendList("", "同意");
        }
        // The badge count and icons are refreshed on every resume, independent of the list load.
        IcoMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always fetches, checking neither isAllowNetLoad nor isLoading.
        loadFriendList("", "同意");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNewFriendBadgeViewEvent event) {
        // Posted on the main thread, so touching the badge view here needs no thread switch.
        qBadgeView.setBadgeNumber(0);
    }

    /**
     * 刷新好友列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendBzEvent event) {
        // Reloads even when isAllowNetLoad is false, regardless of isLoading.
        loadFriendList("", "同意");
    }
}
