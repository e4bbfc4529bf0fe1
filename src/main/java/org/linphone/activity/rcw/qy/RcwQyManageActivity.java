/*
 * Serves as a menu screen whose six buttons each open a separate company-side activity through a
 * plain intent. Nothing is loaded or passed along, and no result is read back, because every
 * target is started with startActivity.
 */
package org.linphone.activity.rcw.qy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class RcwQyManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnIssue;
    private TextView mBtnZpList;
    private TextView mBtnYpList;
    private TextView mBtnBm;
    private TextView mBtnQy;
    private TextView mBtnCollect;   // 收藏

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_qy_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("企业管理");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnIssue = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_issue);
        mBtnIssue.setOnClickListener(this);
        mBtnZpList = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_zp_list);
        mBtnZpList.setOnClickListener(this);
        mBtnYpList = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_yp_list);
        mBtnYpList.setOnClickListener(this);
        mBtnBm = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_bm);
        mBtnBm.setOnClickListener(this);
        mBtnQy = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_qy);
        mBtnQy.setOnClickListener(this);
        mBtnCollect = (TextView) findViewById(R.id.activity_rcw_qy_manage_btn_collect);
        mBtnCollect.setOnClickListener(this);
    }

    /**
     * Nothing to load here; all click wiring happens in initView.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_rcw_qy_manage_btn_issue:
                intent = new Intent(this, RcwIssueEmployActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_rcw_qy_manage_btn_zp_list:
                intent = new Intent(this, RcwMyEmployActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_rcw_qy_manage_btn_yp_list:
                intent = new Intent(this, RcwQyAcceptActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_rcw_qy_manage_btn_bm:
                intent = new Intent(this, RcwBmManageActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_rcw_qy_manage_btn_qy:
                // No isQy extra is added, so the info screen takes its default of true and opens
                // in edit mode. Its RESULT_OK is not read here.
                intent = new Intent(this, RcwQyInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_rcw_qy_manage_btn_collect:
                intent = new Intent(this, RcwQyCollectActivity.class);
                startActivity(intent);
                break;
        }
    }
}
