/*
 * Shows one door-unlocking device's details and its paged member list, and lets the user rename
 * the device, change its unlock code or type, hand it to a new administrator, and add, rename or
 * delete members. onCreate reads the device bean from the intent and then runs initBar, initView
 * and initEvent, which fill the header fields and load page 1. Each edit goes through a wy_*
 * method that checks the network, sends the matching Globle_Wy request and applies the reply on
 * the UI thread. mIndex is the page number shared by refresh, load-more and every reload after a
 * member change. Device edits and administrator changes post UpdateUnlockingListEvent on success.
 */
package org.linphone.activity.unlocking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.unlocking.UnlockingCyManageAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingBean;
import org.linphone.beans.unlocking.UnlockingCyManageBean;
import org.linphone.event.UpdateUnlockingListEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;

public class UnlockingCyManageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLayoutKey;
    private TextView mTextUsername, mTextKey, mTextMc, mTextZdh, mTextSerlx;
    private TextView mBtnAdd, mBtnEditMc, mBtnKey, mBtnGly, mBtnLx;
    private RecyclerView mRv;

    /**
     * Request code for the add-member screen, matched in onActivityResult.
     */
    private final int REQUEST_ADD = 1873;
    private UnlockingCyManageAdapter mAdapter;
    /**
     * Page of the member list most recently requested, starting at 1. Load-more raises it, refresh
     * and member changes reset it to 1, and a failed load-more steps it back.
     */
    private int mIndex = 1;
    private List<UnlockingCyManageBean> mList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * mSbid identifies the device in every request. mMc and mUnlockKey hold the name and key last
     * entered, and mSjhm holds the last account typed for a new administrator.
     */
    private String mMc, mSjhm, mSbid, mUnlockKey;
    private UnlockingBean mBean;
    /**
     * Device type index: 0 is the reset type, -1 is shown as unknown, and any other value is shown
     * as the normally open/closed type.
     */
    private int mSerlx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("管理");
        // Registration happens before the bean check, and onDestroy unregisters, so the early
        // finish() below still leaves the registration paired.
        EventBus.getDefault().register(this);

        mBean = getIntent().getParcelableExtra("bean");
        // Every later step reads mBean, so a missing extra ends the screen here. The return keeps
        // initBar, initView and initEvent from running.
        if (mBean == null) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        mSbid = mBean.getSbid();
        mMc = mBean.getTitle();
        mSerlx = mBean.getSerlx();
        mUnlockKey = mBean.getUnlock_key();

        // Order matters: initView binds the views that initEvent writes into before it starts the
        // first load.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView tvRight = new TextView(this);
        tvRight.setLayoutParams(layoutParams);
        // Padding is 8dp left and right and 4dp top and bottom.
        int dp8 = DimenUtils.dp2px(this, 8);
        tvRight.setPadding(dp8, dp8 / 2, dp8, dp8 / 2);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvRight.setText("开门记录");
        tvRight.setBackgroundResource(R.drawable.btn_trans_selector);
        tvRight.setOnClickListener(v -> {
            Intent intentLog = new Intent(this, UnlockingLogActivity.class);
            // The log screen finishes at once unless it gets a non-empty "sbid" extra.
            intentLog.putExtra("sbid", mSbid);
            startActivity(intentLog);
        });
        getToolBar().setCustomView(tvRight);
    }

    @Override
    public void initView() {
        mTextMc = findViewById(R.id.activity_unlocking_cy_manage_text_mc);
        mTextZdh = findViewById(R.id.activity_unlocking_cy_manage_text_zdh);
        mTextSerlx = findViewById(R.id.activity_unlocking_cy_manage_text_serlx);
        mTextUsername = findViewById(R.id.activity_unlocking_cy_manage_text_username);
        mTextKey = findViewById(R.id.activity_unlocking_cy_manage_text_key);
        mLayoutKey = findViewById(R.id.activity_unlocking_cy_manage_layout_key);
        mBtnAdd = findViewById(R.id.activity_unlocking_cy_manage_btn_add);
        mBtnAdd.setOnClickListener(this);
        mBtnLx = findViewById(R.id.activity_unlocking_cy_manage_btn_serlx);
        mBtnLx.setOnClickListener(this);
        mBtnEditMc = findViewById(R.id.activity_unlocking_cy_manage_btn_mc_edit);
        mBtnEditMc.setOnClickListener(this);
        mBtnKey = findViewById(R.id.activity_unlocking_cy_manage_btn_key);
        mBtnKey.setOnClickListener(this);
        mBtnGly = findViewById(R.id.activity_unlocking_cy_manage_btn_gly);
        mBtnGly.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.activity_unlocking_cy_manage_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-to-refresh always restarts at page 1. wy_cy_lst clears the list for a page-1 reply
        // and drops replies for pages other than mIndex.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mIndex = 1;
            wy_cy_lst(mSbid, mIndex);
        });
        mRv = findViewById(R.id.activity_unlocking_cy_manage_rv);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(decoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UnlockingCyManageAdapter(mList);
        mRv.setAdapter(mAdapter);

        // position indexes mList, the same list the adapter displays.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.unlocking_cy_manage_item_btn_upd:
                    new MaterialDialog.Builder(this)
                            .title("修改昵称")
                            .input("请输入昵称", mList.get(position).getNickname(), false, (dialog, input) -> {
                                String nickname = input.toString();
                                wy_cy_upd(mList.get(position).getId() + "", nickname);
                            })
                            .inputRange(1, 8)
                            .negativeText("取消")
                            .negativeColorRes(R.color.text_color_hint)
                            .show();
                    break;
                case R.id.unlocking_cy_manage_item_btn_del:
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("提示");
                    dialog.setContentText("请确认是否删除该成员");
                    dialog.setCancelText("取消");
                    dialog.setConfirmText("确定");
                    // The member is deleted only after confirmation, and the dialog is dismissed
                    // before the request goes out.
                    dialog.setConfirmClickListener(dialog1 -> {
                        dialog1.dismiss();
                            wy_cy_del(mList.get(position).getId() + "");
                    });
                    dialog.show();
                    break;
            }

        });
        // mIndex is advanced before the request, and wy_cy_lst steps it back if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mIndex++;
            wy_cy_lst(mSbid, mIndex);
        }, mRv);
    }

    @Override
    public void initEvent() {
        mTextUsername.setText(mBean.getUsername());
        mTextMc.setText(mMc);
        mTextZdh.setText(mBean.getZdh());
        mTextSerlx.setText(getSerlxName(mSerlx));
        // TextUtils.isEmpty treats null and "" alike, so a device without a key hides the whole
        // key row.
        if (TextUtils.isEmpty(mUnlockKey)) {
            mLayoutKey.setVisibility(View.GONE);
        } else {
            mLayoutKey.setVisibility(View.VISIBLE);
            mTextKey.setText(mUnlockKey);
        }

        // First load, with mIndex still at 1.
        wy_cy_lst(mSbid, mIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocking_cy_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_unlocking_cy_manage_btn_add:
                // Opened for a result, so a successful add (RESULT_OK) reloads page 1 in
                // onActivityResult.
                Intent intentAdd = new Intent(this, UnlockingCyAddActivity.class);
                intentAdd.putExtra("sbid", mSbid);
                startActivityForResult(intentAdd, REQUEST_ADD);
                break;
            case R.id.activity_unlocking_cy_manage_btn_mc_edit:
                new MaterialDialog.Builder(this)
                        .title("修改名称")
                        .input("请输入名称", mMc, false, (dialog, input) -> {
                            // mMc takes the typed name as soon as it is confirmed. wy_sb_upd sends
                            // the name, type and key together, so each device edit also resends
                            // the current values of the other two fields.
                            mMc = input.toString();
                            wy_sb_upd(mSbid, mMc, mSerlx, mUnlockKey);
                        })
                        .inputRange(1, 20)
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_unlocking_cy_manage_btn_key:
                // The numeric keyboard and inputRange(6, 6) allow only exactly six characters for
                // the key.
                new MaterialDialog.Builder(this)
                        .title("修改解锁码")
                        .content("请设置6位数字密码")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入解锁码", mUnlockKey, false, (dialog, input) -> {
                            mUnlockKey = input.toString();
                            wy_sb_upd(mSbid, mMc, mSerlx, mUnlockKey);
                        })
                        .inputRange(6, 6)
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_unlocking_cy_manage_btn_gly:
                // The new administrator account must be 6 to 11 characters long, typed on the
                // phone keyboard. On success wy_gly_upd closes this screen.
                new MaterialDialog.Builder(this)
                        .title("更换管理员")
                        .content("更换后，您将失去对设备的管理，成员列表也将清空，请谨慎操作。")
                        .input("请输入新管理员账号", "", false, (dialog, input) -> {
                            mSjhm = input.toString();
                            wy_gly_upd(mSjhm, mSbid);
                        })
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .inputRange(6, 11)
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_unlocking_cy_manage_btn_serlx:
                new MaterialDialog.Builder(this)
                        .title("修改类型")
                        .items(new String[]{"复位型", "常开常关型"})
                        .itemsCallbackSingleChoice(mBean.getSerlx(), (dialog, view, which, text) -> {
                            mSerlx = which;
                            wy_sb_upd(mSbid, mMc, mSerlx, mUnlockKey);
                            return true;
                        })
                        .positiveText("确定")
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
        }
    }

    /**
     * Loads one page of members, 20 per page, for the given device. Page 1 replaces the list and
     * later pages are appended. With no network, a prompt is shown and the refresh and load-more
     * are finished as failed.
     */
    private void wy_cy_lst(String sbid, int index) {
        if (NetworkUtils.isConnected()) {
            // Page size "20" and the page number are passed as strings.
            Globle_Wy.wy_cy_lst(getApplicationContext(), sbid, "20", String.valueOf(index), new NormalDataCallbackListener<List<UnlockingCyManageBean>>() {
                @Override
                public void onSuccess(String msg, List<UnlockingCyManageBean> data) {
                    runOnUiThread(() -> {
                        // The refresh spinner is stopped on every reply, including a stale one
                        // that is dropped below.
                        mRefreshLayout.finishRefresh(true);
                        // A response for a page other than the current one is stale and is
                        // dropped. Page 1 replaces the list.
                        if (index != mIndex) {
                            return;
                        }
                        if (index == 1) {
                            mList.clear();
                        }
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page keeps load-more open and an empty one ends it. With 45
                        // members, pages 1 and 2 bring 20 each and page 3 brings 5, so load-more
                        // stays open. Page 4 brings 0, which calls loadMoreEnd and stops further
                        // requests.
                        if (data.size() > 0) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        // The empty view appears only when the whole list is empty, not when a
                        // later page is empty.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh(true);
                            // A failed later page steps mIndex back only if it still points at
                            // that page, so the next load-more retries it. For example, a failed
                            // page 3 leaves mIndex at 2 and the next scroll asks for page 3 again.
                            // If a refresh has reset mIndex to 1 in the meantime, it is left
                            // alone.
                            if (index > 1) {
                                if (mIndex == index)
                                    mIndex = index - 1;
                                mAdapter.loadMoreFail();
                            }
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh(false);
            // This branch runs synchronously right after the increment, so mIndex can be stepped
            // back without a check.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Deletes a member by id. On success it reloads from page 1, so paging restarts on the
     * shortened list.
     */
    private void wy_cy_del(String id) {
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_cy_del(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        mIndex = 1;
                        wy_cy_lst(mSbid, mIndex);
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

    /**
     * Renames a member. On success it shows the server message and reloads from page 1 so the new
     * nickname appears.
     */
    private void wy_cy_upd(String id, String nickname) {
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_cy_upd(getApplicationContext(), id, nickname, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        mIndex = 1;
                        wy_cy_lst(mSbid, mIndex);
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

    /**
     * Sends the device's name, type and unlock key in one request, with the type as a string. Only
     * after success are the stored name and type and the three labels updated, and the event lets
     * other subscribers refresh their device lists.
     */
    private void wy_sb_upd(String sbid, String mc, int serlx, String unlockKey) {
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_sb_upd(getApplicationContext(), sbid, mc, serlx + "", unlockKey, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        mMc = mc;
                        mSerlx = serlx;
                        mTextMc.setText(mMc);
                        mTextSerlx.setText(getSerlxName(mSerlx));
                        mTextKey.setText(unlockKey);
                        EventBus.getDefault().post(new UpdateUnlockingListEvent());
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

    /**
     * Hands the device to the account in phone. On success it posts the list-update event and
     * closes this screen.
     */
    private void wy_gly_upd(String phone, String sbid) {
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_gly_upd(getApplicationContext(), phone, sbid, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        EventBus.getDefault().post(new UpdateUnlockingListEvent());
                        finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUnlockingListEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled add, leaves the list as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            mIndex = 1;
            wy_cy_lst(mSbid, mIndex);
        }
    }

    /**
     * Maps the type index to a label: -1 gives unknown and 0 gives the reset type. Every other
     * value, 1 or 2 alike, gives the normally open/closed type.
     */
    private String getSerlxName(int serlx) {
        if (serlx == -1) return "未知";
        return serlx == 0 ? "复位型" : "常开常关型";
    }
}
