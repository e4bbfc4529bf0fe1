/*
 * Adds or edits a video share, with the mode chosen by intent extras in onCreate. initView binds
 * the views and listeners, initEvent fills the fields in edit mode, and the submit click checks
 * the input before sending either the add or the edit request through Globle_Jk. mHf holds the
 * playback flag as "0" or "1" and follows the checkbox. On success the screen posts
 * UpdateJkAddShareEvent and finishes once the success popup's callback runs. The screen registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package org.linphone.activity.jk2;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.event.UpdateJkAddShareEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeUtils;
import org.linphone.utils.ToastUtils;

/**
 * 添加/编辑分享
 */
public class Jk2AddShareActivity extends BaseActivity implements View.OnClickListener {

    // 分享主键
    private int mFxid;

    // 视频主键
    private int mJkid;

    // 是否是编辑操作标识
    private boolean isEdit;

    // 编辑时设备用户账号
    private String mUsername;

    // 编辑时用户真实姓名
    private String mXm;

    // 编辑时是否具有分享/回放权限
    private String mHf;
    /**
     * Underline views under the username and name fields, recoloured when their field gains or
     * loses focus.
     */
    private View mLine;
    private View mLine2;
    private EditText mEditUsername;
    private EditText mEditXm;
    private TextView mBtnSubmit;
    private ProbarDialog mProbarDialog;
    private CheckBox mCbHf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A missing extra defaults to false, so the screen opens in add mode unless the caller
        // asks for editing.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            // 编辑模式
            getToolBar().setTitle("编辑分享");

            // -1 marks a missing share key. The screen toasts and finishes, and the return stops
            // initView from running on a finishing activity.
            mFxid = getIntent().getIntExtra("fxid", -1);
            if (mFxid == -1) {
                ToastUtils.showToast(getApplicationContext(), "数据异常");
                finish();
                return;
            }

            // These values are only read in edit mode, where initEvent uses them to fill the form.
            mHf = getIntent().getStringExtra("hf");
            mUsername = getIntent().getStringExtra("username");
            mXm = getIntent().getStringExtra("xm");
        } else {
            // 添加模式
            getToolBar().setTitle("添加分享");

            mJkid = getIntent().getIntExtra("jkid", -1);
            if (mJkid == -1) {
                ToastUtils.showToast(getApplicationContext(), "数据异常");
                finish();
                return;
            }

            // A new share starts without the flag, matching an unchecked checkbox until the user
            // ticks it.
            mHf = "0";
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2_add_share;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateJkAddShareEvent event) {
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mLine = findViewById(R.id.activity_jk2_add_share_line);
        mLine2 = findViewById(R.id.activity_jk2_add_share_line2);

        mBtnSubmit = findViewById(R.id.activity_jk2_add_share_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mCbHf = findViewById(R.id.activity_jk2_cb_hf);
        // Keeps mHf in step with the checkbox: checked gives "1", unchecked gives "0". It is set
        // before initEvent calls setChecked, so the prefilled state goes through the same path.
        mCbHf.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mHf = "1";
            } else {
                mHf = "0";
            }
        });

        mEditUsername = findViewById(R.id.activity_jk2_add_share_edit_username);
        // The underline turns colorK while the field has focus and black otherwise.
        mEditUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorK));
            } else {
                mLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
            }
        });

        mEditXm = findViewById(R.id.activity_jk2_add_share_edit_xm);
        mEditXm.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mLine2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorK));
            } else {
                mLine2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
            }
        });
    }

    @Override
    public void initEvent() {
        if (isEdit) {
            // The box is checked only when the stored flag is exactly "1". Any other value leaves
            // it unchecked.
            mCbHf.setChecked(mHf.equals("1") ? true : false);

            mEditUsername.setText(mUsername);
            // Username is locked in edit mode because the edit request sends only the share id,
            // name and flag. isConfirmOk still checks this prefilled value.
            mEditUsername.setFocusable(false);
            mEditUsername.setFocusableInTouchMode(false);

            mEditXm.setText(mXm);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk2_add_share_btn_submit:
                // A failed check shows its own popup, so nothing is sent.
                if (!isConfirmOk()) return;

                // Edit sends the share key, name and flag. Add sends the camera key, username,
                // name, the current time from TimeUtils.getDateStr and the flag.
                if (isEdit) {
                    // 修改操作
                    jk_fx_edit(mFxid, mEditXm.getText().toString(), mHf);
                } else {
                    // 添加操作
                    jk_fx_add(mJkid, mEditUsername.getText().toString(), mEditXm.getText().toString(), TimeUtils.getDateStr(new Date(), null), mHf);
                }
                break;
        }
    }

    // 视频分享添加 - jk_fx_add
    private void jk_fx_add(int jkid, String username, String xm, String xgsj, String hf) {
        // Offline, only a network toast appears. No request is sent and the button stays enabled.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The button is disabled while the request runs to block repeat submits. Only onError
            // enables it again, because success closes the screen.
            mBtnSubmit.setEnabled(false);
            Globle_Jk.jk_fx_add(getApplicationContext(), String.valueOf(jkid), username, xm, xgsj, hf, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // View work is wrapped in runOnUiThread so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        // The update event is posted before the popup so that subscribed screens
                        // can refresh. finish waits for the popup callback so the user sees the
                        // server message.
                        EventBus.getDefault().post(new UpdateJkAddShareEvent());
                        new StatusPopupWindow(Jk2AddShareActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(()->{
                                    finish();
                                })
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), error);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 视频分享修改 - jk_fx_edit
    private void jk_fx_edit(int id, String xm, String hf) {
        // Same flow as jk_fx_add, but it targets an existing share by its key and cannot change
        // the username.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            mBtnSubmit.setEnabled(false);
            Globle_Jk.jk_fx_edit(getApplicationContext(), String.valueOf(id), xm, hf, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        EventBus.getDefault().post(new UpdateJkAddShareEvent());
                        new StatusPopupWindow(Jk2AddShareActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(()->{
                                    finish();
                                })
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), error);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 确认是否填写正确
    private boolean isConfirmOk() {
        String username = mEditUsername.getText().toString();

        // The username must be non-empty and at least 6 characters. For example, "abc12" (5) fails
        // and "abc123" passes. The name field is not checked.
        if (TextUtils.isEmpty(username) || username.length() < 6) {
            new StatusPopupWindow(this)
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText("账号不正确")
                    .showPopupWindow();
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping outside the focused EditText clears its focus and hides the keyboard. With no
        // focused view, the event goes straight on.
        View v = getCurrentFocus();
        if (v == null) return super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);

            // getGlobalVisibleRect and the raw coordinates are both in screen space, so they
            // compare directly.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }
}
