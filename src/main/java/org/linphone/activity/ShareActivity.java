/*
 * Shows the installed app's version name and has a share button that opens the system chooser with
 * a fixed plain-text message. initView wires the button to this activity's onClick, and initEvent
 * runs after it to fill the version label.
 */
package org.linphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.AppUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextVersion;
    private ImageView mBtnAndroidShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("分享");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextVersion = (TextView) findViewById(R.id.activity_share_text_latest_version);
        mBtnAndroidShare = (ImageView) findViewById(R.id.activity_share_btn_android_share);
        mBtnAndroidShare.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Must run after initView, because mTextVersion is assigned there.
        mTextVersion.setText(AppUtils.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        // Only the share button is handled; clicks from any other view fall through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.activity_share_btn_android_share:

                // ACTION_SEND with a text/plain type lets any app that accepts shared text appear
                // in the chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                // 分享文本内容
                intent.setType("text/plain");
                // 添加分享内容标题
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                // 添加分享内容
                intent.putExtra(Intent.EXTRA_TEXT, "欢迎使用示例App,官网下载地址 http://www.app-download.example/app/download.htm 使用过程中有任何疑问，请致电000000");
                intent.putExtra(Intent.EXTRA_TITLE, "标题");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // createChooser makes the picker appear every time instead of reusing a remembered
                // default app.
                startActivity(Intent.createChooser(intent, "请选择"));

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huyou_download;
    }
}
