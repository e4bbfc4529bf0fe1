/*
 * Shows the app's version name on a screen titled "关于", using the layout returned by getLayoutId.
 */
package org.linphone.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    private TextView mTextVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("关于");
        // initView has to run before initEvent, which writes the version into the TextView that
        // initView looks up.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        mTextVersion = findViewById(R.id.activity_about_text_version);
    }

    @Override
    public void initEvent() {
        mTextVersion.setText(AppUtils.getVersionName(getApplicationContext()));
    }
}
