/*
 * Shows the devices for the qyid and tccid passed in the starting Intent, fetched with
 * Globle_Tc.zjsb_lst_20220725 on create, on pull-to-refresh and after TcSettingActivity returns
 * RESULT_OK. Buttons on each row either open another screen or send a command through
 * sdgz_20220725 or sdkz_20220725. Each request first checks connectivity, and its callback
 * switches back to the UI thread before touching views or the list. mList is shared by the adapter
 * and the click handler, so it is always refilled in place and never replaced.
 */
package org.linphone.activity.tc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.WebActivity;
import org.linphone.adapter.tc.TcZjsbAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.tc.TcZjsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/**
 * 设备列表
 */
public class TcDeviceActivity extends BaseRefreshActivity {

    /**
     * Request code for TcSettingActivity; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQ_ZJSB = 1624;
    private String mQyid;
    private String mTccid;
    private RecyclerView mRv;
    /**
     * The adapter is built on this exact list instance, so it must be cleared and refilled rather
     * than reassigned, or the adapter would keep showing the old object.
     */
    private List<TcZjsbBean> mList = new ArrayList<>();
    private TcZjsbAdapter mAdapter;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("设备列表");
        // getStringExtra returns null when the extra is absent; both values are read here because
        // initEvent, called two lines below, sends them as request parameters.
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_device;
    }

    @Override
    public void initView() {
        // One dialog instance is reused by both command methods, which show it before the request
        // and dismiss it in either callback.
        mProbarDialog = new ProbarDialog(this);
        mRv = findViewById(R.id.activity_tc_device_rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcZjsbAdapter(mList);
        mRv.setAdapter(mAdapter);
        // Child clicks are dispatched by view id, and position indexes mList, which is the list
        // the adapter displays.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tc_zjsb_item_btn_open:
                    Intent intent = new Intent(this, TcOpenActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                    break;
                case R.id.tc_zjsb_item_btn_test:
                    Intent intent2 = new Intent(this, WebActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", "http://" + mList.get(position).getIp());
                    intent2.putExtra("url_data", bundle2);
                    startActivity(intent2);
                    break;
                case R.id.tc_zjsb_item_btn_setting:
                    Intent intent_setting = new Intent(this, TcSettingActivity.class);
                    // putExtra only accepts Parcelable or Serializable objects here, so the whole
                    // TcZjsbBean travels to the settings screen; the result is awaited so that a
                    // change can trigger a reload.
                    intent_setting.putExtra("bean", mList.get(position));
                    startActivityForResult(intent_setting, REQ_ZJSB);
                    break;
                case R.id.tc_zjsb_item_btn_gz:
                    // Prefixing "" converts the id to a String, so an id of 42 is sent as "42".
                    sdgz_20220725("" + mList.get(position).getId());
                    break;
                case R.id.tc_zjsb_item_btn_kz:
                    // Sent with an empty param and a fixed remark text.
                    sdkz_20220725("" + mList.get(position).getId(), "", "Android端手动开闸");
                    break;
            }
        });
    }

    @Override
    public void initEvent() {
        // The same request runs on first display and again from onRefresh.
        zjsb_lst_20220725(mQyid, mTccid);
    }

    @Override
    public void onRefresh() {
        zjsb_lst_20220725(mQyid, mTccid);
    }

    // 设备列表
    private void zjsb_lst_20220725(String qyid, String tccid) {
        // When offline, no request is made, so the refresh indicator is stopped here instead of in
        // a callback.
        if (NetworkUtils.isConnected()) {
            Globle_Tc.zjsb_lst_20220725(getApplicationContext(), qyid, tccid, "", new NormalDataCallbackListener<List<TcZjsbBean>>() {
                @Override
                public void onSuccess(String msg, List<TcZjsbBean> list) {
                    // mList is refilled on the UI thread, where the adapter is told about the
                    // change.
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(list);
                        stopRefreshing();
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    // On failure the previous list contents stay on screen; only the spinner is
                    // stopped and the message shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            stopRefreshing();
        }
    }

    // 设备控制
    private void sdkz_20220725(String id, String param, String remark) {
        if (NetworkUtils.isConnected()) {
            // The dialog is only shown on the connected path, so the offline branch has nothing to
            // dismiss.
            mProbarDialog.show();
            Globle_Tc.sdkz_20220725(getApplicationContext(), id, param, remark, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else
            LtBaseUtils.showNetBreakPrompt();
    }

    // 设备控制
    private void sdgz_20220725(String id) {
        if (NetworkUtils.isConnected()) {
            // Same show/dismiss pairing as in sdkz_20220725: each callback dismisses the dialog
            // before it shows its message.
            mProbarDialog.show();
            Globle_Tc.sdgz_20220725(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else
            LtBaseUtils.showNetBreakPrompt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed settings screen leaves the list untouched; only RESULT_OK for
        // REQ_ZJSB reloads it.
        if (requestCode == REQ_ZJSB) {
            if (resultCode == Activity.RESULT_OK) {
                zjsb_lst_20220725(mQyid, mTccid);
            }
        }
    }
}
