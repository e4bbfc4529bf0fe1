/*
 * The activity collects an old, a new and a confirmation password and shows a clear button beside
 * each field only while that field has text. On submit, isSubmitOk first reports every empty field
 * in one message. Only when all three are filled does it check, in order, the new password's
 * length, that it matches the confirmation, the old password against the locally stored user, and
 * that the new password differs from the old. The first failing rule there is reported. Failures
 * appear in a fail-type StatusPopupWindow, and a pass shows a success popup.
 */
package org.linphone.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.UserBean;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.pop.StatusPopupWindow;

public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBtnOldDel;
    private ImageView mBtnNewDel;
    private ImageView mBtnVerifyDel;
    private EditText mEditOld;
    private EditText mEditNew;
    private EditText mEditVerify;
    private TextView mBtnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("修改密码");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initView() {
        mBtnOldDel = (ImageView) findViewById(R.id.activity_password_setting_btn_old_del);
        mBtnOldDel.setOnClickListener(PasswordSettingActivity.this);
        mBtnNewDel = (ImageView) findViewById(R.id.activity_password_setting_btn_new_del);
        mBtnNewDel.setOnClickListener(PasswordSettingActivity.this);
        mBtnVerifyDel = (ImageView) findViewById(R.id.activity_password_setting_btn_verify_del);
        mBtnVerifyDel.setOnClickListener(PasswordSettingActivity.this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_password_setting_btn_submit);
        mBtnSubmit.setOnClickListener(PasswordSettingActivity.this);
        //edit
        mEditOld = (EditText) findViewById(R.id.activity_password_setting_edit_old);
        // Each of the three watchers only toggles its own clear button; the before and after hooks
        // do nothing.
        mEditOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the button with GONE. Because the clear buttons call
                // setText(""), which fires this watcher, a clear button hides itself after use.
                if (s.toString().length() > 0) {
                    mBtnOldDel.setVisibility(View.VISIBLE);
                } else {
                    mBtnOldDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditNew = (EditText) findViewById(R.id.activity_password_setting_edit_new);
        mEditNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mBtnNewDel.setVisibility(View.VISIBLE);
                } else {
                    mBtnNewDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditVerify = (EditText) findViewById(R.id.activity_password_setting_edit_verify);
        mEditVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mBtnVerifyDel.setVisibility(View.VISIBLE);
                } else {
                    mBtnVerifyDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_password_setting_btn_old_del: {
                // requestFocus puts the cursor back in the field that was just emptied.
                mEditOld.setText("");
                mEditOld.requestFocus();
                break;
            }
            case R.id.activity_password_setting_btn_new_del: {
                mEditNew.setText("");
                mEditNew.requestFocus();
                break;
            }
            case R.id.activity_password_setting_btn_verify_del: {
                mEditVerify.setText("");
                mEditVerify.requestFocus();
                break;
            }
            case R.id.activity_password_setting_btn_submit: {
                // The success popup shows only when isSubmitOk returns true; isSubmitOk has
                // already shown any failure popup.
                if (isSubmitOk()) {
                    new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS).setContentText("修改成功").showPopupWindow();
                }
                break;
            }
        }
    }

    private boolean isSubmitOk() {
        boolean submitOk = true;
        StringBuilder stringBuilder = new StringBuilder();
        String oldStr = mEditOld.getText().toString();
        String newStr = mEditNew.getText().toString();
        String verifyStr = mEditVerify.getText().toString();
        // The three empty checks run separately, so every empty field adds its own message
        // followed by a newline. For example, an empty old and verify field give two lines in one
        // popup.
        if (TextUtils.isEmpty(oldStr)) {
            submitOk = false;
            stringBuilder.append("原密码不能为空");
            stringBuilder.append("\n");
        }
        if (TextUtils.isEmpty(newStr)) {
            submitOk = false;
            stringBuilder.append("新密码不能为空");
            stringBuilder.append("\n");
        }
        if (TextUtils.isEmpty(verifyStr)) {
            submitOk = false;
            stringBuilder.append("确认新密码不能为空");
            stringBuilder.append("\n");
        }
        if (!submitOk) {
            // substring drops only the trailing newline; for example "A\nB\n" becomes "A\nB". The
            // builder is never empty here, because submitOk turns false only after an append.
            showFailPop(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        } else {
            // A null local user stops every further check and shows its own message instead.
            UserBean userBean = Globle_Mode.getLocalUser(getApplicationContext());
            if (null != userBean) {
                // Length is checked before the match, so a 5-character new password reports the
                // length rule even when the confirmation differs.
                if (newStr.length() < 6) {
                    submitOk = false;
                    stringBuilder.append("新密码长度不能少于6个");
                    stringBuilder.append("\n");
                } else if (newStr.equals(verifyStr)) {
                    // The old password is compared in plain text with the stored user's
                    // getPassword value. Only after it matches is the new password compared with
                    // the old one.
                    if (!oldStr.equals(userBean.getPassword())) {
                        submitOk = false;
                        stringBuilder.append("原密码不正确");
                        stringBuilder.append("\n");
                    } else if (oldStr.equals(newStr)) {
                        submitOk = false;
                        stringBuilder.append("新密码与旧密码不能相同");
                        stringBuilder.append("\n");
                    }
                } else {
                    submitOk = false;
                    stringBuilder.append("新密码输入不一致");
                    stringBuilder.append("\n");
                }
            } else {
                submitOk = false;
                stringBuilder.append("用户数据异常");
                stringBuilder.append("\n");
            }
            // This branch runs only when all fields were filled, so the builder holds exactly one
            // message and trimming leaves that single line.
            if (!submitOk) {
                showFailPop(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            }
        }

        return submitOk;
    }

    /**
     * Shared by both failure paths of isSubmitOk; each call builds a new popup.
     */
    private void showFailPop(String msg) {
        new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText(msg).showPopupWindow();
    }
}
