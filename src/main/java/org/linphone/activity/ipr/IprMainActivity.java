/*
 * Shows the licence-plate recognition entry screen. Its one action is a records button that opens
 * IprRecordsActivity.
 */
package org.linphone.activity.ipr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class IprMainActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtnRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("车牌识别");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ipr_main;
    }

    @Override
    public void initView() {
        // Registering this activity as the button's listener sends taps to onClick, which picks
        // the action by view id.
        mBtnRecords= findViewById(R.id.activity_ipr_main_btn_records);
        mBtnRecords.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Only the records button id is handled here; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.activity_ipr_main_btn_records:
                startActivity(new Intent(IprMainActivity.this, IprRecordsActivity.class));
                break;
            default:break;
        }
    }
}
