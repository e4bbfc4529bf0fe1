/*
 * Shows a read-only detail view of an RcwKlgBean that RcwKlgActivity passes as the "bean"
 * parcelable extra, with a call button. onCreate finishes early when the extra is missing, so
 * initView and initEvent run only with a non-null mBean. The call button places a call to the
 * value of getUsername once CALL_PHONE is granted, and otherwise only shows a toast.
 */
package org.linphone.activity.rcw.klg;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwKlgBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 苦力详情
 */

public class RcwKlgDetailActivity extends BaseActivity {
    private TextView mTextGz,mTextQwxz,mTextFbsj,mTextBz,mTextXm;
    private Button mBtnCall;
    /**
     * This is non-null after onCreate's guard, so the click handler and initEvent use it without
     * checks.
     */
    private RcwKlgBean mBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_klg_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("详情");

        mBean = getIntent().getParcelableExtra("bean");

        // The return keeps onCreate from reaching initView and initEvent after finish(), because
        // both read mBean.
        if(mBean == null){
            LtBaseUtils.showPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        //姓名
        mTextXm =(TextView) findViewById(R.id.activity_rcw_klg_detail_text_xm);
        //岗位
        mTextGz = (TextView) findViewById(R.id.activity_rcw_klg_detail_text_gz);
        //期望薪资
        mTextQwxz = (TextView) findViewById(R.id.activity_rcw_klg_detail_text_qwxz);
        //发布时间
        mTextFbsj = (TextView) findViewById(R.id.activity_rcw_klg_detail_text_fbsj);
        //备注
        mTextBz = (TextView) findViewById(R.id.activity_rcw_klg_detail_text_bz);

        mBtnCall = (Button) findViewById(R.id.activity_rcw_klg_detail_btn_call);
        mBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked but not requested, so a denied state needs no result
                // callback here.
                if (ActivityCompat.checkSelfPermission(RcwKlgDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("请打开电话权限");
                    return;
                }
                PhoneUtils.call(mBean.getUsername());
            }
        });
    }

    @Override
    public void initEvent() {
        mTextXm.setText(mBean.getXm());
        mTextGz.setText(mBean.getGz());
        // The result is getJslx, a colon, getXz, then the unit, for example "A:5000元".
        mTextQwxz.setText(mBean.getJslx() + ":" + mBean.getXz() + "元");
        mTextFbsj.setText("");
        mTextBz.setText(mBean.getBz());
    }
}
