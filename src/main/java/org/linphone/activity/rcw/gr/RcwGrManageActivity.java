/*
 * Personal-management menu with three buttons: the CV screen, saved postings
 * (RcwGrCollectActivity) and deliveries (RcwGrDeliverActivity). The activity listens to its own
 * buttons, initView attaches it to each one, and onClick opens the matching screen based on the
 * clicked view's id.
 */
package org.linphone.activity.rcw.gr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ltlinphone.R;

import org.linphone.activity.rcw.cv.RcwCVActivity;
import org.linphone.base.BaseActivity;

/**
 * 人才网の个人管理
 */
public class RcwGrManageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBtnCV, mBtnCollect, mBtnTd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_gr_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("个人管理");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnCV = findViewById(R.id.activity_rcw_gr_manage_btn_cv);
        mBtnCV.setOnClickListener(this);

        mBtnCollect = findViewById(R.id.activity_rcw_gr_manage_btn_collect);
        mBtnCollect.setOnClickListener(this);

        mBtnTd = findViewById(R.id.activity_rcw_gr_manage_btn_td);
        mBtnTd.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View view) {
        // Only the three ids wired in initView reach here; any other id matches no case and does
        // nothing.
        switch (view.getId()){
            case R.id.activity_rcw_gr_manage_btn_cv:
                startActivity(new Intent(this, RcwCVActivity.class));
                break;
            case R.id.activity_rcw_gr_manage_btn_collect:
                startActivity(new Intent(this, RcwGrCollectActivity.class));
                break;
            case R.id.activity_rcw_gr_manage_btn_td:
                startActivity(new Intent(this, RcwGrDeliverActivity.class));
                break;
        }
    }
}
