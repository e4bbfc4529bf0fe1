/*
 * Shows details for one car, passed as a Parcelable ListCarBean under CARDATAKEY. The plate and
 * machine number come straight from that bean. Start time, end time and status are then fetched by
 * machine number through Globle_Mode.CarInfo and filled in on the UI thread. Without a bean, the
 * screen shows an error prompt and closes.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.litiangpsw_android.bean.CarInfoBean;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.ltlinphone.R;

import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 车辆详细信息
 */
public class CarInfoActivity extends AppCompatActivity {

    private ListCarBean mBean;
    private TextView mTextCarNo;
    private TextView mTextFromTime;
    private TextView mTextOverTime;
    private TextView mTextMachineNo;
    private TextView mTextZt;

    public static final String CARDATAKEY = CarInfoActivity.class.getName() + "carBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        Intent intent = getIntent();
        mBean = intent.getParcelableExtra(CARDATAKEY);
        // Returning right after finish skips initView and initEvent, both of which read mBean.
        if (mBean == null) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    /**
     * @param v 关闭当前Activity
     */
    public void finshActivity(View v) {
        finish();
    }

    private void initView() {
        mTextCarNo = (TextView) findViewById(R.id.activity_car_info_text_carno);
        mTextFromTime = (TextView) findViewById(R.id.activity_car_info_text_from_time);
        mTextOverTime = (TextView) findViewById(R.id.activity_car_info_text_over_time);
        mTextMachineNo = (TextView) findViewById(R.id.activity_car_info_text_machine_no);
        mTextZt = (TextView) findViewById(R.id.activity_car_info_text_zt);
    }

    private void initEvent() {
        mTextCarNo.setText(mBean.getCarNO());
        mTextMachineNo.setText(mBean.getMachineNO());
        // The request is keyed by machine number only. The time and status fields stay as laid out
        // until it answers.
        CarInfo(mBean.getMachineNO());
    }

    /**
     * 获取车辆信息
     */
    private void CarInfo(String machineNo) {
        // With no connection, no request is sent; only the network prompt appears.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.CarInfo(machineNo, new NormalDataCallbackListener<CarInfoBean>() {
                @Override
                public void onSuccess(String message, CarInfoBean bean) {
                    // Both callbacks switch to the UI thread before they touch views or show
                    // prompts.
                    runOnUiThread((() -> {
                        mTextFromTime.setText(bean.getFromtime());
                        mTextOverTime.setText(bean.getTotime());
                        mTextZt.setText(bean.getZt());
                    }));
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
