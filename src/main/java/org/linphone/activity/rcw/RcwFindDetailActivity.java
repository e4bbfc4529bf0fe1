/*
 * Detail screen for one job-seeker entry, titled 求职详情, that needs an int "id" extra; -1, also the
 * default when the extra is absent, makes it toast 数据出错 and finish before initView and initEvent
 * run.
 */
package org.linphone.activity.rcw;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.ToastUtils;

public class RcwFindDetailActivity extends BaseActivity {
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_find_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("求职详情");
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1){
            ToastUtils.showToast(getApplicationContext(),"数据出错");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

    }
}
