/*
 * Displays a notification's title and body, passed in as string extras of the launching Intent
 * under TITLEKEY and TEXTKEY. onCreate looks up the two TextViews before reading the extras,
 * because initData writes into them directly.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.ltlinphone.R;

public class Activity_XiaoXiTongZhi extends BaseActivity {
    private TextView text_title, text_txt;
    /**
     * 通知标题
     */
    private String title = "";
    /**
     * 通知内容
     */
    private String text = "";
    /**
     * Both keys carry this class's full name as a prefix, so callers must use these constants when
     * they build the Intent.
     */
    public static final String TITLEKEY = Activity_XiaoXiTongZhi.class.getName() + "title";
    public static final String TEXTKEY = Activity_XiaoXiTongZhi.class.getName() + "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi_tong_zhi);
        // initView must run first, because initData calls setText on the views that initView looks
        // up.
        initView();
        initData();
    }

    /**
     * @param v 关闭Activity
     */
    public void finshActivity(View v) {
        finish();
    }

    private void initData() {
        Intent in = getIntent();
        title = in.getStringExtra(TITLEKEY);
        text = in.getStringExtra(TEXTKEY);
        text_title.setText(title);
        text_txt.setText(text);
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.activity_xiao_xi_tong_zhi_title);
        text_txt = (TextView) findViewById(R.id.activity_xiao_xi_tong_zhi_txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
