/*
 * Collects a phone number and a nickname to invite a member for the device ID passed in the "sbid"
 * extra, and sends them with Globle_Wy.wy_cy_add. The screen closes at once when that extra is
 * missing or empty. A successful request shows the reply, returns RESULT_OK to the caller and
 * closes; an error only shows the message, so the user can submit again.
 */
package org.linphone.activity.unlocking;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.LtBaseUtils;

/**
 * 描述：成员管理添加成员邀请作为家庭成员
 */
public class UnlockingCyAddActivity extends Activity {
    private EditText mEditSjhm;
    private EditText mEditNickname;
    private String mSbid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it, so only cancel or a successful submit ends
        // the screen.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_unlocking_cy_add);
        mSbid = getIntent().getStringExtra("sbid");
        if (TextUtils.isEmpty(mSbid)) {
            LtBaseUtils.showErrorPrompt("参数异常");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        mEditSjhm = findViewById(R.id.activity_unlocking_cy_add_edit_sjhm);
        mEditNickname = findViewById(R.id.activity_unlocking_cy_add_edit_nickname);
    }

    public void onCancel(View view) {
        finish();
    }


    /**
     * Only the phone number is checked; an empty nickname is sent as an empty string.
     */
    public void onSubmit(View view) {
        if (isSubmitOk()) {
            String sjhm = mEditSjhm.getText().toString();
            String nickname = mEditNickname.getText().toString();
            wy_cy_add(mSbid, sjhm, nickname);
        }
    }

    /**
     * 描述：添加成员
     */
    private void wy_cy_add(String mjsb_id, String sjhm, String yqsm) {
        // Offline, nothing is sent and a network prompt is shown instead.
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_cy_add(getApplicationContext(), mjsb_id, sjhm, yqsm, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String data, Object object) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(data);
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> LtBaseUtils.showErrorPrompt(msg));
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }

    }

    private boolean isSubmitOk() {
        if (TextUtils.isEmpty(mEditSjhm.getText().toString())) {
            LtBaseUtils.showErrorPrompt("手机号码不能为空");
            return false;
        }
        return true;
    }
}
