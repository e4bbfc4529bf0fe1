/*
 * Lists the members authorized under each of the user's unlock groups, and lets the user delete a
 * member, open one for details, or add new ones. A pull-to-refresh, started automatically in
 * initEvent, calls wy_yz_lst. That call replaces listAllMembers, fills the spinner labels mItems
 * from each group's getFh(), and binds the list to the getCy() members of the group at mIndex.
 * Picking a spinner entry changes mIndex and rebinds the list, while a successful swipe-delete and
 * OK results from the add and member screens each end in another wy_yz_lst. An empty result, or a
 * refresh after deleting the member matching getUsername(), posts UpdateUnlockingListEvent, which
 * this activity receives on the main thread and answers by finishing.
 */
package org.linphone.activity.unlocking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.unlocking.UnlockingMembersManageAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingManageBean;
import org.linphone.event.UpdateUnlockingListEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 开锁成员管理页面
 */

public class UnlockingMembersManageActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    private RefreshLayout mRefreshLayout;
    private AppCompatSpinner mSpinner;
    private TextView mBtnAdd;
    private SwipeMenuListView mListView;

    /**
     * Request codes for the two result screens; they only need to differ so onActivityResult can
     * tell which one returned.
     */
    private final int REQUEST_ADD_MEMBER = 0x1234;
    private final int REQUEST_DELETE_MEMBER = 0x1235;

    /**
     * Groups from the last wy_yz_lst call. It is cleared and refilled in place, never reassigned,
     * so it stays the ArrayList that the extras casts rely on, and mIndex indexes into it.
     */
    private List<UnlockingManageBean> listAllMembers = new ArrayList<>();
    /**
     * Spinner labels, one getFh() per group, in the same order as listAllMembers so a spinner
     * position equals a group index. sAdapter wraps this list itself, so changes appear after
     * notifyDataSetChanged.
     */
    private List<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> sAdapter;
    private UnlockingMembersManageAdapter mAdapter;

    /**
     * Position of the group currently shown; every list click and the prompt read listAllMembers
     * at this index, so it must be valid whenever those run.
     */
    private int mIndex = 0;
    /**
     * Set just before a delete when the removed member's getLxdh() equals getUsername(); while
     * true, a successful nonempty refresh posts UpdateUnlockingListEvent and so closes this
     * screen.
     */
    private boolean isDeleteSelf = false;
    private TextView mTextPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocking_members_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("成员管理");
        // Registered here and unregistered in onDestroy so onEvent can close this screen.
        EventBus.getDefault().register(this);
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DimenUtils.dp2px(this, 36),
                DimenUtils.dp2px(this, 36)
        );
        ImageView view = new ImageView(this);
        view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_selector));
        view.setLayoutParams(params);
        // The add icon hands the whole current group list to UnlockingAccreditActivity; an OK
        // result reloads through onActivityResult.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(this, UnlockingAccreditActivity.class);
            intent.putParcelableArrayListExtra("beans", (ArrayList<? extends Parcelable>) listAllMembers);
            startActivityForResult(intent, REQUEST_ADD_MEMBER);
        });
        getToolBar().setCustomView(view);
    }

    @Override
    public void initView() {
        mTextPrompt = findViewById(R.id.activity_unlocking_members_manage_text_prompt);
        mBtnAdd = findViewById(R.id.activity_unlocking_members_manage_btn_add);
        mBtnAdd.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.activity_unlocking_members_manage_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);
        mListView = findViewById(R.id.activity_unlocking_members_manage_listview);
        // Each row gets a single swipe item, the delete button, so a click on it always arrives as
        // menu index 0.
        SwipeMenuCreator creator = menu -> {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            // set item background
            deleteItem.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_green_3_selector));
            // set item width
            deleteItem.setWidth(DimenUtils.dp2px(getApplicationContext(), 60));
            // set a icon
            deleteItem.setIcon(R.drawable.ic_delete_white);
            // add to menu
            menu.addMenuItem(deleteItem);
        };
        mListView.setMenuCreator(creator);
        // position is a row in the current group's getCy(), the same list mAdapter was built from.
        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    // Computed before the request is sent, because the refresh after a successful
                    // delete uses it to decide whether to close the screen.
                    isDeleteSelf = listAllMembers.get(mIndex).getCy().get(position).getLxdh().equals(getUsername());
                    wy_yz_del(listAllMembers.get(mIndex).getCy().get(position).getYzid());
                    break;
            }
            // Returning false lets the library close the swipe menu after the click.
            return false;
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, UnlockingMemberActivity.class);
            // Passes the member's getMd() list, the group id as zyzid, and the member's name,
            // phone and yzid; an OK result from that screen triggers a reload.
            intent.putParcelableArrayListExtra("beans", (ArrayList<? extends Parcelable>) listAllMembers.get(mIndex).getCy().get(position).getMd());
            intent.putExtra("zyzid", listAllMembers.get(mIndex).getId());
            intent.putExtra("name", listAllMembers.get(mIndex).getCy().get(position).getLxr());
            intent.putExtra("phone", listAllMembers.get(mIndex).getCy().get(position).getLxdh());
            intent.putExtra("yzid", listAllMembers.get(mIndex).getCy().get(position).getYzid());
            startActivityForResult(intent, REQUEST_DELETE_MEMBER);
        });
        mSpinner = findViewById(R.id.activity_unlocking_members_manage_spinner);
        sAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mItems);
        mSpinner.setAdapter(sAdapter);
        // Choosing a group rebuilds the list adapter over that group's getCy() and updates the
        // empty-group prompt.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mIndex = position;
                mAdapter = new UnlockingMembersManageAdapter(UnlockingMembersManageActivity.this, listAllMembers.get(mIndex).getCy());
                mListView.setAdapter(mAdapter);
                handleTextPrompt();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initEvent() {
        // autoRefresh triggers onRefresh, so the first load goes through the same path as a user
        // pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_unlocking_members_manage_btn_add:
                // Started without a result, so returning from it does not reload the list.
                startActivity(new Intent(this, ApplyKeyActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        wy_yz_lst();
    }

    /**
     * 查询用户所有已创建的门禁录用的会员列表
     */
    private void wy_yz_lst() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Wy.wy_yz_lst(getApplicationContext(), new NormalDataCallbackListener<List<UnlockingManageBean>>() {
                @Override
                public void onSuccess(String code, List<UnlockingManageBean> list) {
                    // The list callbacks are switched to the main thread before the lists behind
                    // the adapters or any views are touched.
                    runOnUiThread(() -> {
                        // Each load starts back at the first group; for example, after a delete in
                        // the third group the spinner returns to group 0.
                        mIndex = 0;
                        listAllMembers.clear();
                        listAllMembers.addAll(list);
                        // When the result is empty, mItems keeps its old labels; the else branch
                        // below closes the screen in that case.
                        if (list.size() > 0) {
                            mItems.clear();
                            for (UnlockingManageBean bean : list) {
                                mItems.add(bean.getFh());
                            }
                        }
                        // Stops the header animation on every successful response, whether or not
                        // any groups came back.
                        mRefreshLayout.finishRefresh();
                        if (listAllMembers != null && listAllMembers.size() > 0) {
                            mAdapter = new UnlockingMembersManageAdapter(UnlockingMembersManageActivity.this, listAllMembers.get(mIndex).getCy());
                            mListView.setAdapter(mAdapter);
                            sAdapter.notifyDataSetChanged();
                            // Selecting 0 keeps the spinner in step with the reset mIndex.
                            mSpinner.setSelection(mIndex);
                            handleTextPrompt();
                            if (isDeleteSelf) {
                                EventBus.getDefault().post(new UpdateUnlockingListEvent());
                            }
                        } else {
                            // No groups left, so the event makes onEvent finish this activity.
                            EventBus.getDefault().post(new UpdateUnlockingListEvent());
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // Errors only stop the header and show the message; listAllMembers and the
                    // list keep their previous contents.
                    runOnUiThread(() -> {
                        ToastUtils.showToast(getApplicationContext(), msg);
                        mRefreshLayout.finishRefresh();
                    });
                }
            });
        } else {
            // When offline, the header is stopped at once so the refresh does not spin without a
            // request.
            mRefreshLayout.finishRefresh();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 删除门禁授权成员
     *
     * @param yzid 要删除用户的id
     */
    private void wy_yz_del(String yzid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Wy.wy_yz_del(getApplicationContext(), yzid, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A successful delete reloads from the server instead of removing the
                            // row locally, so the spinner, list and prompt all come from one fresh
                            // result.
                            wy_yz_lst();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // When offline, a delete only shows a toast and the row stays as it is.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 显示及隐藏文字提示方法
     */
    private void handleTextPrompt() {
        // The header is made visible on every call, and the prompt appears when the current
        // group's getCy() is null or empty. The wy_yz_lst caller checks first that listAllMembers
        // is nonempty, since get(mIndex) would throw on an empty list.
        findViewById(R.id.activity_unlocking_members_manage_layout_header).setVisibility(View.VISIBLE);
        if (listAllMembers.get(mIndex).getCy() == null || listAllMembers.get(mIndex).getCy().size() == 0) {
            mTextPrompt.setVisibility(View.VISIBLE);
        } else {
            mTextPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press, leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MEMBER:
                    wy_yz_lst();
                    break;
                case REQUEST_DELETE_MEMBER:
                    wy_yz_lst();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUnlockingListEvent event) {
        // Runs on the main thread whatever thread posted. Because this activity posts the event
        // itself from wy_yz_lst, a self-delete or an empty list closes this screen.
        UnlockingMembersManageActivity.this.finish();
    }
}
