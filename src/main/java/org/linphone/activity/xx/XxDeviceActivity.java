/*
 * Shows the transfer entries of one device, passed in as the Parcelable extra "bean", in a
 * two-column grid, and lets the user start one by tapping its text. onCreate rejects a missing
 * bean before any view is built, so every later method can read mBean without a null check.
 * sbpt_lst fetches the list through Globle_Iot and replaces the contents of mList, which the
 * adapter shares by reference. open_add sends the chosen entry and, on success, calls sbpt_lst
 * again so the grid matches the server. Both network callbacks post their view changes with
 * runOnUiThread.
 */
package org.linphone.activity.xx;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.xx.XxSbptAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.xx.XxSbptBean;
import org.linphone.beans.xx.XxsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 信息中心--传送列表
 * */
public class XxDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Device received from the launching screen; its id is the key for both requests and its sbmc
     * value becomes the toolbar title.
     */
    private XxsbBean mBean;
    private XxSbptAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<XxSbptBean> mList = new ArrayList<>();
    private RecyclerView mRv;
    private AVLoadingIndicatorView mLoadingView;
    private ImageView mImgNone;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = getIntent().getParcelableExtra("bean");
        // Without the bean there is no device id, so the screen closes and returns before
        // initView, leaving the views unset.
        if (mBean == null) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        getToolBar().setTitle(mBean.getSbmc());
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_device;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.activity_xx_device_probar);
        mImgNone = (ImageView) findViewById(R.id.activity_xx_device_img_none);
        mRv = (RecyclerView) findViewById(R.id.activity_xx_device_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new XxSbptAdapter(mList);
        mRv.setAdapter(mAdapter);
        // Only the child with id xx_sbpt_item_text triggers a request. The ids become strings by
        // concatenation, so a device id of 12, an entry id of 5 and an mrsc of 30 are sent as
        // "12", "5" and "30".
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.xx_sbpt_item_text) {
                int id = mList.get(position).getId();
                int mrsc = mList.get(position).getMrsc();
                open_add(mBean.getId()+"", id+"", mrsc+"");
            }
        });
    }

    @Override
    public void initEvent() {
        sbpt_lst(mBean.getId()+"");
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取设备传送列表
     * */
    private void sbpt_lst(String sbid) {
        // When offline, the loading indicator is hidden and a network prompt is shown, while mList
        // keeps whatever it held.
        if (NetUtils.isConnected(getApplicationContext())) {
            mLoadingView.show();
            Globle_Iot.sbpt_lst(getApplicationContext(), sbid, new NormalDataCallbackListener<List<XxSbptBean>>() {
                @Override
                public void onSuccess(String msg, List<XxSbptBean> data) {
                    runOnUiThread(() -> {
                        mLoadingView.hide();
                        mList.clear();
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // The placeholder image follows the result: it is visible for an empty
                        // list and hidden otherwise.
                        if (mList.size() == 0) {
                            mImgNone.setVisibility(View.VISIBLE);
                        } else {
                            mImgNone.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // On failure the old entries stay on screen; only the indicator is hidden and
                    // the message shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.hide();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            mLoadingView.hide();
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Sends one entry's id and mrsc for device sbid, with a progress dialog shown until either
     * callback dismisses it.
     */
    private void open_add(String sbid, String id, String mrsc) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Iot.open_add(getApplicationContext(), sbid, id, mrsc, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // 重新载入
                        sbpt_lst(mBean.getId()+"");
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
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

}
