/*
 * Shows the contact, address, status, time and remark of one order, read from the parcelable extra
 * "bean", with a close button that finishes the screen. It also reports resume and pause to the
 * analytics agent in step with its own lifecycle.
 */
package org.linphone.activity.kd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import org.linphone.beans.kd.KdOrderBean;

public class KdOrderDetailActivity extends Activity implements View.OnClickListener {

    private TextView mTextName;
    private TextView mTextPhone;
    private TextView mTextAddress;
    private TextView mTextState;
    private TextView mTextTime;
    private TextView mTextRemark;
    private TextView mBtnClose;

    private KdOrderBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_order_detail);
        // This is null when the "bean" extra is missing, and initEvent then leaves every field as
        // the layout defines it.
        mBean = getIntent().getParcelableExtra("bean");
        initView();
        initEvent();
    }

    private void initView() {
        mTextName = findViewById(R.id.activity_kd_order_detail_text_name);
        mTextPhone = findViewById(R.id.activity_kd_order_detail_text_phone);
        mTextAddress = findViewById(R.id.activity_kd_order_detail_text_address);
        mTextState = findViewById(R.id.activity_kd_order_detail_text_state);
        mTextTime = findViewById(R.id.activity_kd_order_detail_text_time);
        mTextRemark = findViewById(R.id.activity_kd_order_detail_text_remark);
        mBtnClose = findViewById(R.id.activity_kd_order_detail_btn_close);
        mBtnClose.setOnClickListener(this);
    }

    private void initEvent() {
        // Without a bean, no field is filled in, and the screen still opens and can be closed.
        if (mBean != null) {
            mTextName.setText(mBean.getLxr());
            mTextPhone.setText(mBean.getLxdh());
            mTextAddress.setText(mBean.getLxdz());
            mTextState.setText(mBean.getZt());
            mTextTime.setText(mBean.getAdddate());
            mTextRemark.setText(mBean.getBz());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_kd_order_detail_btn_close:
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called together with the onPause call below, so the analytics agent sees matching
        // resume/pause pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
