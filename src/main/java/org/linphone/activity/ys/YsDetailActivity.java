/*
 * Detail screen whose only action is a call button, which opens a YsCallDialog; the dialog's click
 * listener then moves on to the doctor registration screen. The toolbar title is set to empty text
 * and no data is loaded.
 */
package org.linphone.activity.ys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.ui.dialog.YsCallDialog;

public class YsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnCall = (TextView) findViewById(R.id.activity_ys_detail_btn_call);
        mBtnCall.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_ys_detail_btn_call:
                YsCallDialog dialog = new YsCallDialog(YsDetailActivity.this);
                // The listener ignores which view v1 was clicked and always starts
                // YsRegistActivity; nothing here dismisses the dialog.
                dialog.setOnClickListener(v1 -> startActivity(new Intent(YsDetailActivity.this, YsRegistActivity.class)));
                dialog.show();
                break;
            default:
                break;
        }
    }
}
