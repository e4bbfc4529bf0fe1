/*
 * Lists incoming friend requests and lets the user accept or refuse each one. loadFriendRequests
 * fetches them with the local user's credentials through Globle_Mode.hytxl_blst, parses the
 * response on the callback thread and refills listAllFriends on the UI thread. respondToRequest
 * sends the choice through hytxl_sq and reloads the list on success. After an acceptance it also
 * marks FriendsListFragment for a network load and opens the new friend's details. Tapping a row
 * opens the details, with isFriend derived from the row's sq status, and a RESULT_OK return from
 * AddFriendActivity closes this screen.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.NewFriendsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.friends.FriendBean;
import org.linphone.event.UpdateNewFriendBadgeViewEvent;
import org.linphone.fragment.FriendsListFragment;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Describe:好友请求
 */
public class NewFriendsActivity extends BaseActivity {

    private NewFriendsAdapter mAdapter;
    /**
     * Backing list handed by reference to mAdapter; it is only cleared and refilled in place on
     * the UI thread.
     */
    private List<FriendBean> listAllFriends = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ProgressBar mProbar;
    private TextView mTextPrompt;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the empty subscriber below exists only to make
        // this registration valid.
        EventBus.getDefault().register(this);
        getToolBar().setTitle("新的朋友");
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        // The toolbar action is a padded text button, centred vertically, instead of an icon.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        tv.setBackgroundResource(R.drawable.btn_trans_selector);
        tv.setText("添加朋友");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewFriendsActivity.this, AddFriendActivity.class);
                // Started for a result so that onActivityResult can close this screen when adding
                // succeeds.
                startActivityForResult(intent, REQUEST_ADD_FRIEND);
            }
        });
        getToolBar().setCustomView(tv);
    }

    /**
     * Request code for AddFriendActivity, matched in onActivityResult.
     */
    private final int REQUEST_ADD_FRIEND = 17682;

    @Override
    public void initView() {
        mTextPrompt = (TextView) findViewById(R.id.activity_new_friends_text_prompt);
        mProbar = (ProgressBar) findViewById(R.id.activity_new_friends_probar);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_new_friends_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewFriendsAdapter(listAllFriends);
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks come from the refuse and agree buttons inside each row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on any other child view match no case and do nothing.
                switch (view.getId()) {
                    case R.id.activity_new_friends_item_btn_refuse:
                        // The tapped button itself is passed so respondToRequest can disable it
                        // while the request is pending.
                        respondToRequest(view, listAllFriends.get(position).getHyhy(), "拒绝");
                        break;
                    case R.id.activity_new_friends_item_btn_agree:
                        respondToRequest(view, listAllFriends.get(position).getHyhy(), "同意");
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewFriendsActivity.this, FriendDetailActivity.class);
                // The detail screen is told to fetch the person by the hyhy id instead of
                // receiving a parcelled bean.
                intent.putExtra("isLoadById", true);
                intent.putExtra("hyhy", listAllFriends.get(position).getHyhy());
                // Only the status 同意 counts as already a friend; any other status opens the
                // details with isFriend false.
                switch (listAllFriends.get(position).getSq()) {
                    case "同意":
                        intent.putExtra("isFriend", true);
                        break;
                    default:
                        intent.putExtra("isFriend", false);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        // The request list is fetched once when the screen is created; later reloads come only
        // from respondToRequest.
        loadFriendRequests();
    }

    /**
     * 加载好友请求列表
     */
    private void loadFriendRequests() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Posted through runOnUiThread because respondToRequest calls this method from a
            // network callback thread; when called from initEvent on the UI thread, it runs at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProbar.setVisibility(View.VISIBLE);
                }
            });

            // Credentials come from the local user, and the two empty strings are passed unchanged
            // to hytxl_blst.
            Globle_Mode.hytxl_blst(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), "", "", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String msg) {
                    if (isOk) {
                        // Parsing happens on the callback thread; the list the adapter reads is
                        // refilled on the UI thread together with the notify.
                        List<FriendBean> listData = new Gson().fromJson(msg, new TypeToken<List<FriendBean>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listAllFriends.clear();
                                listAllFriends.addAll(listData);
                                mProbar.setVisibility(View.GONE);
                                // An empty list shows the prompt, and both branches notify the
                                // adapter so stale rows are removed.
                                if (listAllFriends.size() > 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mTextPrompt.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // A failed response only hides the spinner: no toast appears and the
                        // previous list stays.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                        }
                    });
                    // Network errors and timeouts are logged and not shown to the user.
                    Logger.v("networkError()");
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                        }
                    });
                    Logger.v("networkConttionTimeOut()");
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 响应好友请求
     */
    private void respondToRequest(View view, String hyhy, String sq) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Disabling the tapped button blocks repeat taps until a callback re-enables it.
            view.setEnabled(false);
            Globle_Mode.hytxl_sq(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), hyhy, sq, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String msg) {
                    if (isOk) {
                        // The reload starts from this callback thread, which is why
                        // loadFriendRequests posts its spinner change to the UI thread.
                        loadFriendRequests();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an acceptance re-enables the button and opens the details, and
                            // it does so whether or not the call succeeded. A refusal leaves the
                            // button disabled here.
                            if (sq.equals("同意")) {
                                // The flag set here is the static one on FriendsListFragment.
                                FriendsListFragment.isAllowNetLoad = true;
                                view.setEnabled(true);
                                Intent intent = new Intent(NewFriendsActivity.this, FriendDetailActivity.class);
                                intent.putExtra("isLoadById", true);
                                intent.putExtra("hyhy", hyhy);
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Errors and timeouts re-enable the button so the user can try again.
                            view.setEnabled(true);
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 注册需要至少一个订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNewFriendBadgeViewEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or any other request code, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_FRIEND:
                    // Closes this screen once a friend has been added successfully.
                    finish();
                    break;
            }
        }
    }

}
