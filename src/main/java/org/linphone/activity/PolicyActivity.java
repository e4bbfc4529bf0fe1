/*
 * Shows a privacy notice that the user must either accept or decline before going on. The policy
 * title inside the notice is a tappable link that opens WebActivity. Accepting records the choice
 * through SPUtils and returns RESULT_OK, while declining exits the app. Back presses and outside
 * touches are blocked, so the two buttons are the only way to leave.
 */
package org.linphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.example.ltlinphone.R;

import org.linphone.utils.SPUtils;

public class PolicyActivity extends Activity implements View.OnClickListener {
    private TextView mTextContent, mBtnOk, mBtnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity; with the back key swallowed in
        // dispatchKeyEvent, only the two buttons can close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_policy);

        initView();
        initEvent();
    }

    private void initView() {
        mTextContent = (TextView) findViewById(R.id.activiry_policy_text_content);
        mBtnNo = (TextView) findViewById(R.id.activiry_policy_btn_no);
        mBtnNo.setOnClickListener(this);
        mBtnOk = (TextView) findViewById(R.id.activiry_policy_btn_ok);
        mBtnOk.setOnClickListener(this);
    }

    private void initEvent() {
        SpannableString spannable = new SpannableString("在使用App之前，请您阅读并充分理解《示例通隐私政策》，了解您的用户权益和相关数据的处理方法，建议您在操作前仔细阅读。\n我们向您重点说明下述内容：\n在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会使用您的android_id、Mac地址、IMSI，用于安全验证和统计分析。\n如您同意以上的协议内容，请点击“同意”，开始使用我们的产品和服务，感谢您的信任。");
        // Offsets 18 to 26 (end exclusive) are character positions in this literal starting at the
        // 《 of the policy title, so any edit to the text before or inside the title means
        // recomputing them.
        spannable.setSpan(new OnClickTextImpl(), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextContent.setText(spannable);
        mTextContent.setMovementMethod(LinkMovementMethod.getInstance());
        //设置高亮色
        mTextContent.setHighlightColor(Color.BLUE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Declining ends the whole app rather than this screen; accepting stores "policy" =
            // true and hands RESULT_OK to the caller before closing.
            case R.id.activiry_policy_btn_no:
                AppUtils.exitApp();
                break;
            case R.id.activiry_policy_btn_ok:
                SPUtils.put(getApplicationContext(), "policy", true);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both key-down and key-up, so it never reaches the default handling
        // that would finish the activity; every other key passes through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Draws the title span in colorA without an underline and, on tap, opens WebActivity with the
     * policy URL under "url" inside a Bundle stored as "url_data".
     */
    private class OnClickTextImpl extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(PolicyActivity.this, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://www.policy-host.example/policy/policy.html");
            intent.putExtra("url_data", bundle);
            startActivity(intent);
        }
    }
}
