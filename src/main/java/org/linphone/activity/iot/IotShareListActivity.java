/*
 * Lists the shares of one device, whose id comes from the "devid" extra. The activity closes at
 * once if that id is 0. The list field is the same instance the adapter shows, so each load
 * replaces its contents in place and then notifies the adapter. Loading goes through gxsblst and
 * runs on start, on pull-to-refresh, and when the add or delete screen returns RESULT_OK. Tapping
 * a row opens IotShareDeleteActivity with that row's id and user name, and the add button opens
 * IotShareAddActivity with the device id.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.iot.IotShareListAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.iot.IotShareBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 共享列表
 */
public class IotShareListActivity extends BaseRefreshActivity implements View.OnClickListener {

    /**
     * This instance is handed to the adapter in initView, so it is cleared and refilled rather
     * than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<IotShareBean> mList = new ArrayList<>();
    private ProgressBar mProbar;
    private RecyclerView mRecyclerView;
    private TextView mTextPrompt;
    private TextView mBtnAdd;

    private IotShareListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_share_list;
    }

    /**
     * Device whose shares are listed; it is sent as a string to gxsblst and passed on to the add
     * screen.
     */
    private int mDevid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("共享列表");

        mDevid = getIntent().getIntExtra("devid", 0);
        // getIntExtra returns 0 when "devid" is missing, and the screen closes before any view is
        // set up.
        if (mDevid == 0) {
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_iot_share_list_probar);
        mTextPrompt = (TextView) findViewById(R.id.activity_iot_share_list_text_prompt);
        mBtnAdd = (TextView) findViewById(R.id.activity_iot_share_list_btn_add);
        mBtnAdd.setOnClickListener(IotShareListActivity.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_iot_share_list_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new IotShareListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IotShareListActivity.this, IotShareDeleteActivity.class);
                // Position indexes mList directly, which matches the rows because the adapter was
                // built on this same list.
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("username", mList.get(position).getUsername());
                // REQUEST_DEL lets onActivityResult reload only after the delete screen reports
                // RESULT_OK.
                startActivityForResult(intent, REQUEST_DEL);
            }
        });
    }

    @Override
    public void initEvent() {
        // The refresh indicator is started for the first load; every outcome of gxsblst stops it,
        // including the offline branch.
        startRefreshing();
        gxsblst(mDevid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnAdd.getId()) {
            Intent intent = new Intent(IotShareListActivity.this, IotShareAddActivity.class);
            intent.putExtra("devid", mDevid);
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    @Override
    public void onRefresh() {
        gxsblst(mDevid);
    }

    private void gxsblst(int devid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.gxsblst(getApplicationContext(), String.valueOf(devid), new NormalDataCallbackListener<List<IotShareBean>>() {
                @Override
                public void onSuccess(String message, final List<IotShareBean> result) {
                    // mList is replaced on the UI thread in run(), just before the adapter is
                    // notified, so the list and the adapter stay in step.
                    IotShareListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(result);
                            // An empty result shows the prompt text instead of leaving a blank
                            // list.
                            if (mList.size() == 0) {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            } else {
                                mTextPrompt.setVisibility(View.GONE);
                            }
                            // The progress bar is hidden on the first reply, success or error, and
                            // nothing in this class shows it again.
                            mProbar.setVisibility(View.GONE);
                            stopRefreshing();
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    IotShareListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the earlier list is kept as it was, and only the indicators
                            // are cleared.
                            mProbar.setVisibility(View.GONE);
                            stopRefreshing();
                            ToastUtils.showNetBreakToast(getApplicationContext());
                        }
                    });
                }
            });
        }else{
            // Stopping the refresh here keeps the indicator from spinning when no request was
            // sent.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Distinct request codes mark which screen returned, though both lead to the same reload.
     */
    private static final int REQUEST_ADD = 0x88;
    private static final int REQUEST_DEL = 0x89;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or any other request code leaves the list untouched.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ADD || requestCode == REQUEST_DEL)) {
            gxsblst(mDevid);
        }
    }

}
