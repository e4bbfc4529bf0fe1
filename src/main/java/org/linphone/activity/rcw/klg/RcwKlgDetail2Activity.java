/*
 * Shows a read-only detail view of an RcwFindBean passed as the "bean" parcelable extra and offers
 * a call button. onCreate finishes early when the extra is missing, so initView and initEvent run
 * only with a non-null mBean. It reuses the RcwKlgDetailActivity layout and also fills the extra
 * work-area field. The call button places a call to the value of getUid once CALL_PHONE is
 * granted.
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
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 苦力详情
 */

public class RcwKlgDetail2Activity extends BaseActivity {
    private TextView mTextGz,mTextQwxz,mTextFbsj,mTextBz,mTextXm,mTextGzqy;
    private Button mBtnCall;
    /**
     * This is non-null whenever initView and initEvent run, because of the guard in onCreate.
     */
    private RcwFindBean mBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_klg_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("详情");

        mBean = getIntent().getParcelableExtra("bean");

        // The return is needed because finish() does not stop onCreate; without it, initEvent
        // would dereference a null mBean.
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
        //工作区域
        mTextGzqy = (TextView) findViewById(R.id.activity_rcw_klg_detail_text_qwgzqy);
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
                // The permission is only checked here and never requested; without it, the tap
                // only shows a toast.
                if (ActivityCompat.checkSelfPermission(RcwKlgDetail2Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("请打开电话权限");
                    return;
                }
                PhoneUtils.call(mBean.getUid());
            }
        });
    }

    @Override
    public void initEvent() {
        mTextXm.setText(mBean.getXm());
        mTextGz.setText(mBean.getQzgw());
        mTextGzqy.setText(mBean.getQwgzqy());
        // The two values are joined with a colon and the unit is appended, so "A" and "3000"
        // display as "A:3000元".
        mTextQwxz.setText(mBean.getQwxz1() + ":" + mBean.getQwxz2() + "元");
        mTextFbsj.setText("");
        mTextBz.setText(mBean.getZwpj());
    }
}
