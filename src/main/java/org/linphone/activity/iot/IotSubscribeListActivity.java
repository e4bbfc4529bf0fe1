/*
 * Lists the timed schedules of one device, whose id comes from the "devid" extra, and lets the
 * user add, edit, enable or disable, and delete them. A toolbar button switches the adapter
 * between normal mode and edit mode. In normal mode, tapping a row opens
 * IotSubscribeSettingsActivity with that row's bean. In edit mode row taps are ignored, but the
 * child views in each row still call sbzl_enable or sbzl_del. The list is shared with the adapter
 * and reloaded by sbzl_lst on start, on refresh, after a successful delete, and when the settings
 * screen returns RESULT_OK.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.iot.IotSubscribeListAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.iot.IotSubscribeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 预约定时
 */
public class IotSubscribeListActivity extends BaseRefreshActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private IotSubscribeListAdapter mAdapter;
    private TextView mTextPrompt;
    private TextView mBtnAdd;

    /**
     * Same instance as the adapter's data, so loads clear and refill it instead of assigning a new
     * list.
     */
    private List<IotSubscribeBean> mList = new ArrayList<>();
    private int mDevid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_subscribe_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("预约定时");

        mDevid = getIntent().getIntExtra("devid", 0);
        // A missing "devid" extra reads as 0, and the screen closes before the toolbar or views
        // are built.
        if (mDevid == 0) {
            finish();
            return;
        }

        // initBar runs before initView has created mAdapter; this works because the toolbar button
        // reads mAdapter only when clicked, after onCreate has finished.
        initBar();
        initView();
        initEvent();
    }

    /**
     * Builds a text button in code and places it in the toolbar as its custom view, to toggle the
     * list's edit mode.
     */
    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        final TextView btnEdit = new TextView(this);
        btnEdit.setLayoutParams(layoutParams);
        final int padding8 = DimenUtils.dp2px(this, 8);
        // Horizontal padding is 8dp and vertical padding is half that, 4dp.
        btnEdit.setPadding(padding8, padding8 / 2, padding8, padding8 / 2);
        btnEdit.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        btnEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnEdit.setText("管理");
        btnEdit.setBackgroundResource(R.drawable.btn_trans_selector);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is picked from the mode before it flips. Leaving edit mode (true) sets
                // "管理", and entering it (false) sets "完成"; after the flip, the label names what
                // the next tap will do.
                btnEdit.setText(mAdapter.isEditModel() ? "管理" : "完成");
                mAdapter.setEditModel(!mAdapter.isEditModel());
                // Every row is rebound so it reflects the new mode.
                mAdapter.notifyDataSetChanged();
            }
        });
        getToolBar().setCustomView(btnEdit);
    }

    @Override
    public void initView() {
        mTextPrompt = (TextView) findViewById(R.id.activity_iot_subscribe_list_text_prompt);
        mBtnAdd = (TextView) findViewById(R.id.activity_iot_subscribe_list_btn_add);
        mBtnAdd.setOnClickListener(IotSubscribeListActivity.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_iot_subscribe_list_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new IotSubscribeListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode row taps do nothing, so a tap on the row body cannot open the
                // settings screen while rows are being managed.
                if (!mAdapter.isEditModel()) {
                    Intent intent = new Intent(IotSubscribeListActivity.this, IotSubscribeSettingsActivity.class);
                    // The bean is sent as a Parcelable extra, so the cast needs IotSubscribeBean
                    // to implement Parcelable, or it throws ClassCastException.
                    intent.putExtra("bean", (Parcelable) mList.get(position));
                    startActivityForResult(intent, REQUEST_SETTINGS);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iot_subscribe_list_item_checked_text:
                        AppCompatCheckedTextView ctView = (AppCompatCheckedTextView) view;
                        // The tapped view itself is passed in so its checked state can be flipped
                        // once the server agrees.
                        sbzl_enable(ctView, mList.get(position).getId());
                        break;

                    case R.id.iot_subscribe_list_item_btn_delete:
                        // Deletion is sent at once with the row's schedule id; the list is not
                        // edited locally but reloaded after success.
                        sbzl_del(mList.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Starts the refresh indicator for the first load; sbzl_lst stops it on success, on error
        // and when offline.
        startRefreshing();
        sbzl_lst(mDevid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnAdd.getId()) {
            Intent intent = new Intent(IotSubscribeListActivity.this, IotSubscribeSettingsActivity.class);
            intent.putExtra("devid", mDevid);
            // Adding uses the same request code as editing but sends "devid" instead of "bean", so
            // either way a RESULT_OK return reloads the list.
            startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }

    @Override
    public void onRefresh() {
        sbzl_lst(mDevid);
    }

    private void sbzl_lst(int devid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.sbzl_lst(getApplicationContext(), String.valueOf(devid), new NormalDataCallbackListener<List<IotSubscribeBean>>() {
                @Override
                public void onSuccess(String message, List<IotSubscribeBean> result) {
                    // The shared list is changed on the UI thread, just before the adapter is
                    // notified, so the two stay in step.
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(result);
                            // An empty result shows the prompt text in place of rows.
                            if (mList.size() == 0) {
                                mTextPrompt.setVisibility(View.VISIBLE);
                            } else {
                                mTextPrompt.setVisibility(View.GONE);
                            }
                            stopRefreshing();
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            // On error the earlier rows stay, and the server's message is toasted.
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        } else {
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void sbzl_del(int delid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.sbzl_del(getApplicationContext(), String.valueOf(delid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object result) {
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The popup is shown first, then the list is reloaded so the deleted
                            // row drops out once the new data arrives.
                            new StatusPopupWindow(IotSubscribeListActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(message)
                                    .showPopupWindow();
                            // This call runs on the UI thread but may send a new request, so a
                            // second delete can start before this reload finishes.
                            sbzl_lst(mDevid);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed delete changes nothing on screen apart from the toast.
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 启用/禁用定时
     */
    private void sbzl_enable(final AppCompatCheckedTextView ctView, int id) {
        // Offline, no request is sent and the check mark stays as it was.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.sbzl_enable(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object result) {
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check mark is flipped only after success, by inverting its
                            // current state; on error it keeps its old state.
                            ctView.setChecked(!ctView.isChecked());
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    IotSubscribeListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Used for both adding and editing, since both return to the same reload.
     */
    private static final int REQUEST_SETTINGS = 0x122;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the settings screen reloads the list; a cancel keeps the current
        // rows.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SETTINGS) {
                sbzl_lst(mDevid);
            }
        }
    }

}
