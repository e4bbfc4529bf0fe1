/*
 * Lists the user's IoT devices in a two-column grid and opens the control screen for the device
 * that is tapped. device_lst fetches the list and refills mList in place, the same list object the
 * adapter holds, and then notifies the adapter. The list is loaded when the screen is created,
 * when retry is tapped, when the control screen returns RESULT_OK for REQUEST_DEL, and each time
 * an UpdateIotDeviceEvent arrives through EventBus. Registering with EventBus in onCreate is
 * paired with unregistering in onDestroy.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.iot.esp.EsptouchDemoActivity;
import org.linphone.adapter.iot.IotMainAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.iot.IotDeviceBean;
import org.linphone.beans.iot.IotMainBean;
import org.linphone.event.UpdateIotDeviceEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 智能家居的界面
 *
 */

public class IotMainActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Value of the "flag" extra sent to EsptouchDemoActivity when the more button starts adding a
     * device.
     */
    public static final String FLAG_IOT = "iot_add";
    /**
     * Request code for the control screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_DEL = 0x89;

    private ImageView mBtnBack;
    private ImageView mBtnMore;
    private TextView mBtnRetry;

    private RecyclerView mRecyclerView;
    private IotMainAdapter mAdapter;
    private ProgressBar mProbar;

    /**
     * The adapter holds this same list object, so it is refilled with clear and addAll instead of
     * being replaced, and the adapter keeps seeing the current devices.
     */
    private List<IotDeviceBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the first load; onEvent can fire at any time until onDestroy
        // unregisters this screen.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {

        mProbar = (ProgressBar) findViewById(R.id.activitty_iot_main_text_probar);

        mBtnBack = (ImageView) findViewById(R.id.activitty_iot_main_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnMore = (ImageView) findViewById(R.id.activitty_iot_main_btn_more);
        mBtnMore.setOnClickListener(this);

        mBtnRetry = (TextView) findViewById(R.id.activitty_iot_main_text_btn_retry);
        mBtnRetry.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activitty_iot_main_recycler);
        // Two columns, so devices appear in pairs across each row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new IotMainAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(IotMainActivity.this, IotControllActivity.class);
                // The position indexes mList, which is the adapter's data, so it points at the
                // tapped device; a device id of zero would make the control screen close at once.
                intent.putExtra("devid",mList.get(position).getId());
                intent.putExtra("mac",mList.get(position).getMac());
                startActivityForResult(intent,REQUEST_DEL);
            }
        });
    }

    @Override
    public void initEvent() {

        // First load of the list, called from onCreate through initEvent.
        device_lst();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_main;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.activitty_iot_main_btn_back:

                finish();
                break;
            case R.id.activitty_iot_main_btn_more:

                Intent intent = new Intent(this, EsptouchDemoActivity.class);
                intent.putExtra("flag", FLAG_IOT);
                startActivity(intent);
                break;
            case R.id.activitty_iot_main_text_btn_retry:

                device_lst();
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备列表
     */
    private void device_lst(){

        if (NetUtils.isConnected(getApplicationContext())) {

            // The spinner stays visible until a callback hides it.
            mProbar.setVisibility(View.VISIBLE);

            Globle_Iot.device_lst(getApplicationContext(), new NormalDataCallbackListener<IotMainBean>() {
                @Override
                public void onSuccess(String successMsg, IotMainBean json) {

                    // A null body returns before any UI work, so neither the list nor the spinner
                    // is changed.
                    if (json == null){
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared and refilled on the UI thread, right before
                            // notifyDataSetChanged, so the adapter never draws a list that is half
                            // updated.
                            mList.clear();
                            mList.addAll(json.getDevicelst());
                            mProbar.setVisibility(View.GONE);
                            mBtnRetry.setVisibility(View.GONE);

                            mAdapter.notifyDataSetChanged();

                        }
                    });
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbar.setVisibility(View.GONE);
                            // The retry button appears only after a failure, and the next
                            // successful load hides it again.
                            mBtnRetry.setVisibility(View.VISIBLE);

                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        }
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The control screen sets RESULT_OK only after it deletes a device; a back press returns
        // RESULT_CANCELED, which does not reload the list.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_DEL:

                    device_lst();
                    break;
            }
        }
    }

    /**
     * 数据变化时，重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateIotDeviceEvent event){

        // ThreadMode.MAIN delivers the event on the main thread; the reload itself still goes
        // through the network and its callbacks.
        device_lst();
    }
}
