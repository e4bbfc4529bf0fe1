/*
 * Shows which accounts a device is shared with and sends add and remove actions to their own
 * screens. The device id comes in as the int extra "sbid"; a value of 0, which is also the default
 * when the extra is absent, closes the screen. xxgxsb fetches the list through Globle_Iot on start
 * and on pull-to-refresh. The add button opens XxShareAddActivity and a row tap opens
 * XxShareDelActivity, both for a result. onActivityResult reloads when either returns RESULT_OK,
 * so the list changes only after the other screen reports success.
 */
package org.linphone.activity.xx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.xx.XxShareListAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.xx.XxShareBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.utils.LtBaseUtils;

/**
 * 监控设备分享列表界面
 * */
public class XxShareActivity extends BaseRefreshActivity implements View.OnClickListener {
    private ProgressBar mProbar;
    private TextView mTextPrompt;
    private TextView mBtnAdd;
    private RecyclerView mRecyclerView;

    private XxShareListAdapter mAdapter;
    /** 监控设备ID */
    private int mSbid;
    private List<XxShareBean> mList = new ArrayList<>();
    /**
     * The two codes let onActivityResult tell the screens apart, and both lead to the same reload.
     */
    private static final int REQUEST_ADD = 136;     // 添加Activity跳转
    private static final int REQUEST_DEL = 137;     // 删除Activity跳转


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("共享列表");
        mSbid = getIntent().getIntExtra("sbid", 0);
        if (mSbid == 0) {
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_share;
    }

    @Override
    public void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_xx_share_probar);
        mTextPrompt = (TextView) findViewById(R.id.activity_xx_share_text_prompt);
        mBtnAdd = (TextView) findViewById(R.id.activity_xx_share_btn_add);
        mBtnAdd.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_xx_share_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XxShareListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // The delete screen receives the share's own id and its username, not the device id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            XxShareBean xxShareBean = mList.get(position);
            Intent intent = new Intent(this, XxShareDelActivity.class);
            intent.putExtra("id", xxShareBean.getId());
            intent.putExtra("username", xxShareBean.getUsername());
            startActivityForResult(intent, REQUEST_DEL);
        });
    }

    @Override
    public void initEvent() {
        // Started by hand for the first load; every callback branch of xxgxsb stops it.
        startRefreshing();
        xxgxsb(mSbid);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_xx_share_btn_add) {
            Intent intent = new Intent(this, XxShareAddActivity.class);
            intent.putExtra("sbid", mSbid);
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    @Override
    public void onRefresh() {
        xxgxsb(mSbid);
    }

    /**
     * 获取指定监控设备的共享列表
     * @param sbid 监控设备ID
     * */
    private void xxgxsb(int sbid) {
        // When offline, only the refresh indicator is stopped and a prompt is shown; the list and
        // mProbar keep their state.
        if (NetworkUtils.isConnected()) {
            Globle_Iot.xxgxsblst(getApplicationContext(), String.valueOf(sbid), new NormalDataCallbackListener<List<XxShareBean>>() {
                @Override
                public void onSuccess(String msg, List<XxShareBean> data) {
                    // The list is changed inside the UI post, just before the adapter is told, so
                    // no layout pass sees a change the adapter was not notified of.
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(data);
                        // The prompt text stands in for the list when the result is empty, and it
                        // is hidden again as soon as a later load returns entries.
                        if (mList.size() == 0) {
                            mTextPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mTextPrompt.setVisibility(View.GONE);
                        }
                        // mProbar is hidden after the first load that returns and stays hidden;
                        // later reloads rely on the refresh indicator.
                        mProbar.setVisibility(View.GONE);
                        stopRefreshing();
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        // On error the list keeps its previous entries, and both indicators are
                        // cleared so the screen does not look busy.
                        mProbar.setVisibility(View.GONE);
                        stopRefreshing();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            stopRefreshing();
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {  // 操作成功后刷新
            // A cancelled add or delete returns another result code and leaves the list as it is.
            if (requestCode == REQUEST_ADD || requestCode == REQUEST_DEL) {
                xxgxsb(mSbid);
            }
        }
    }
}
