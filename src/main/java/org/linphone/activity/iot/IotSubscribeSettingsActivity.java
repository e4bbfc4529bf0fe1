/*
 * Screen that adds or edits one scheduled on/off entry for a device. onCreate picks the mode from
 * the intent: a parcelable "bean" means edit, and no bean means add, which needs a nonzero
 * "devid". The screen binds its views, then fills them from the bean in edit mode. On submit,
 * isSubmitOk copies the label and picker time into mName and mTime. getXqStr reads the seven day
 * buttons into a comma list, and sbzl_add or sbzl_edit sends everything through Globle_Iot. A
 * success popup sets RESULT_OK and finishes when it is dismissed.
 */
package org.linphone.activity.iot;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.iot.IotSubscribeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 预约设置
 * <p>
 * 添加/编辑
 */

public class IotSubscribeSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null selects add mode; when set, its id keys the edit request and its fields prefill the
     * form.
     */
    private IotSubscribeBean mBean;
    /**
     * Read only in add mode; zero is treated as missing.
     */
    private int mDevid;
    /**
     * mName and mTime are filled by isSubmitOk right before a request, so they hold stale values
     * between submits.
     */
    private String mName = "";
    private String mTime = "";
    /**
     * Rebuilt by getXqStr on every submit; nothing reads it between submits.
     */
    private String mXq = "";
    /**
     * Defaults to "1" and changes only through showKgOpenView and showKgOffView, so an add with
     * the switch never tapped sends "1".
     */
    private String mKg = "1";

    private EditText mEditTitle;
    private TimePicker mTimePicker;
    private TextView mBtnXq1, mBtnXq2, mBtnXq3, mBtnXq4, mBtnXq5, mBtnXq6, mBtnXq7;
    private TextView mBtnSubmit;
    private CheckedTextView mCheckTextOpen, mCheckTextOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edit mode is decided solely by whether this extra is present.
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            getToolBar().setTitle("添加预约");
            // 0 is the default getIntExtra returns when the extra is absent.
            mDevid = getIntent().getIntExtra("devid", 0);
            if (mDevid == 0) {
                finish();
                // Returning here skips initView and initEvent on a finishing activity.
                return;
            }
        } else {
            getToolBar().setTitle("修改预约");
        }
        // initView must come first because initEvent writes into the views it binds.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_subscribe_settings;
    }

    @Override
    public void initView() {
        mEditTitle = (EditText) findViewById(R.id.activity_iot_subscribe_settings_edit_title);
        mTimePicker = (TimePicker) findViewById(R.id.activity_iot_subscribe_settings_timepicker);
        // 24-hour mode makes the hour read back in isSubmitOk run from 0 to 23, matching the
        // stored "H:M" form.
        mTimePicker.setIs24HourView(true);  // 设置为24小时格式
        mBtnXq1 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_1);
        mBtnXq1.setOnClickListener(this);
        mBtnXq2 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_2);
        mBtnXq2.setOnClickListener(this);
        mBtnXq3 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_3);
        mBtnXq3.setOnClickListener(this);
        mBtnXq4 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_4);
        mBtnXq4.setOnClickListener(this);
        mBtnXq5 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_5);
        mBtnXq5.setOnClickListener(this);
        mBtnXq6 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_6);
        mBtnXq6.setOnClickListener(this);
        mBtnXq7 = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_xq_7);
        mBtnXq7.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_iot_subscribe_settings_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mCheckTextOpen = (CheckedTextView) findViewById(R.id.activity_iot_subscribe_settings_btn_open);
        mCheckTextOpen.setOnClickListener(this);
        mCheckTextOff = (CheckedTextView) findViewById(R.id.activity_iot_subscribe_settings_btn_off);
        mCheckTextOff.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Add mode leaves every view at its layout default.
        if (mBean != null) {
            // 标签
            mEditTitle.setText(mBean.getName());
            // 时间
            String time = mBean.getTime();
            if (!TextUtils.isEmpty(time)) {
                // Expects "H:M"; for example "7:30" sets hour 7 and minute 30. A non-numeric part
                // makes Integer.valueOf throw NumberFormatException, and extra parts after the
                // second are ignored.
                String[] split = time.split(":");
                if (split.length >= 2) {
                    // setHour and setMinute exist only from API 23; older devices use the
                    // deprecated setCurrentHour and setCurrentMinute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTimePicker.setHour(Integer.valueOf(split[0]));
                        mTimePicker.setMinute(Integer.valueOf(split[1]));
                    } else {
                        mTimePicker.setCurrentHour(Integer.valueOf(split[0]));
                        mTimePicker.setCurrentMinute(Integer.valueOf(split[1]));
                    }
                }
            }
            // 星期
            String xq = mBean.getXq();
            // "0" is treated as no days selected. For example "1,3,5" selects buttons 1, 3 and 5,
            // and any value outside "1" to "7" is ignored.
            if (!TextUtils.isEmpty(xq) && !xq.equals("0")) {
                String[] xqs = xq.split(",");
                if (xqs.length >= 1) {
                    for (String str : xqs) {
                        switch (str) {
                            case "1":
                                mBtnXq1.setSelected(true);
                                break;
                            case "2":
                                mBtnXq2.setSelected(true);
                                break;
                            case "3":
                                mBtnXq3.setSelected(true);
                                break;
                            case "4":
                                mBtnXq4.setSelected(true);
                                break;
                            case "5":
                                mBtnXq5.setSelected(true);
                                break;
                            case "6":
                                mBtnXq6.setSelected(true);
                                break;
                            case "7":
                                mBtnXq7.setSelected(true);
                                break;
                        }
                    }
                }
            }
            // 开关状态
            switch (mBean.getKg()) {
                case "0":
                    showKgOffView();
                    break;
                case "1":
                    showKgOpenView();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iot_subscribe_settings_btn_off:
                // 关：0
                showKgOffView();
                break;
            case R.id.activity_iot_subscribe_settings_btn_open:
                // 开：1
                showKgOpenView();
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_1:
                toggleXqView(mBtnXq1);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_2:
                toggleXqView(mBtnXq2);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_3:
                toggleXqView(mBtnXq3);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_4:
                toggleXqView(mBtnXq4);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_5:
                toggleXqView(mBtnXq5);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_6:
                toggleXqView(mBtnXq6);
                break;
            case R.id.activity_iot_subscribe_settings_btn_xq_7:
                toggleXqView(mBtnXq7);
                break;
            case R.id.activity_iot_subscribe_settings_btn_submit:
                // Validation also captures mName and mTime, so it must run before either request
                // reads them.
                if (isSubmitOk()) {
                    if (mBean == null) {
                        // getXqStr is evaluated at tap time, so the request reflects the current
                        // day selection.
                        sbzl_add(mDevid, mName, mTime, getXqStr(), mKg);
                    } else {
                        sbzl_edit(mBean.getId(), mName, mTime, getXqStr(), mKg);
                    }
                }
                break;
        }
    }

    /**
     * 添加
     */
    private void sbzl_add(int devid, String name, String time, String xq, String kg) {
        // When offline, only a toast is shown and no request is made.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.sbzl_add(getApplicationContext(), String.valueOf(devid), name, time, xq, kg, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String sucMsg, Object o) {
                    // Both callbacks post to the UI thread, so the popup and toast are built there
                    // whichever thread calls back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new StatusPopupWindow(IotSubscribeSettingsActivity.this).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS).setContentText(sucMsg).setCallback(new StatusPopupWindow.CallBack() {
                                @Override
                                public void onDismiss() {
                                    // The result and finish wait for the user to dismiss the
                                    // popup, not for the request to complete.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 编辑
     */
    private void sbzl_edit(int id, String name, String time, String xq, String kg) {
        // Same flow as sbzl_add, but it sends the entry id from mBean instead of the device id.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Iot.sbzl_edit(getApplicationContext(), String.valueOf(id), name, time, xq, kg, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String sucMsg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new StatusPopupWindow(IotSubscribeSettingsActivity.this).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS).setContentText(sucMsg).setCallback(new StatusPopupWindow.CallBack() {
                                @Override
                                public void onDismiss() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 切换星期选中状态
     */
    private void toggleXqView(TextView view) {
        // The view's selected flag is the only record of the chosen days; getXqStr reads it back.
        view.setSelected(!view.isSelected());
    }

    /**
     * 设置开关状态：开
     */
    private void showKgOpenView() {
        // Writes the value the submit sends and highlights the open option, greying the off one,
        // so the two options never show checked together.
        mKg = "1";
        mCheckTextOpen.setChecked(true);
        mCheckTextOpen.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        mCheckTextOff.setChecked(false);
        mCheckTextOff.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
    }

    /**
     * 设置开关状态：关
     */
    private void showKgOffView() {
        // Mirror of showKgOpenView: stores "0" and swaps the checked state and colours.
        mKg = "0";
        mCheckTextOpen.setChecked(false);
        mCheckTextOpen.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
        mCheckTextOff.setChecked(true);
        mCheckTextOff.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
    }

    /**
     * 获取星期
     */
    private String getXqStr() {
        // Buttons are checked in fixed order 1 to 7, so the list is ascending whatever the tap
        // order. For example, tapping 5 then 2 gives "2,5," and then "2,5".
        StringBuilder builder = new StringBuilder();
        if (mBtnXq1.isSelected()) {
            builder.append("1");
            builder.append(",");
        }
        if (mBtnXq2.isSelected()) {
            builder.append("2");
            builder.append(",");
        }
        if (mBtnXq3.isSelected()) {
            builder.append("3");
            builder.append(",");
        }
        if (mBtnXq4.isSelected()) {
            builder.append("4");
            builder.append(",");
        }
        if (mBtnXq5.isSelected()) {
            builder.append("5");
            builder.append(",");
        }
        if (mBtnXq6.isSelected()) {
            builder.append("6");
            builder.append(",");
        }
        if (mBtnXq7.isSelected()) {
            builder.append("7");
            builder.append(",");
        }
        mXq = builder.toString();
        // Drops the trailing comma. With no day selected the result stays "", which is what the
        // request sends.
        if (mXq.length() > 0) {
            mXq = mXq.substring(0, mXq.length() - 1);
        }
        return mXq;
    }

    /**
     * 添加/编辑表单校验
     */
    private boolean isSubmitOk() {
        // Only the label is validated, since the picker always yields a valid time.
        boolean isOk = true;
        StringBuilder builder = new StringBuilder();
        mName = mEditTitle.getText().toString();
        if (TextUtils.isEmpty(mName)) {
            builder.append("未填写标签");
            builder.append("\n");
            isOk = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Minutes are not zero-padded, so 9:05 is sent as "9:5". initEvent's split on ":"
            // still parses that form.
            mTime = mTimePicker.getHour() + ":" + mTimePicker.getMinute();
        } else {
            mTime = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();
        }

        if (!isOk) {
            // isOk is false only after a message and "\n" were appended, so the builder is
            // non-empty here. The substring removes that final newline.
            new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText(builder.toString().substring(0, builder.length() - 1)).showPopupWindow();
        }
        return isOk;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Tapping outside the focused text field clears its focus and hides the soft keyboard.
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches whatever view was touched.
        return super.dispatchTouchEvent(ev);
    }
}
