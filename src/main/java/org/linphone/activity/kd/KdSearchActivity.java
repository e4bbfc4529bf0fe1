/*
 * Collects search filters and opens KdMineActivity with them as string extras. The filters are
 * four text fields, an add-date range, a disable-time range and a status. Each date range comes
 * from its own DoubleDatePickerDialog, created on first use and then reused. The ranges are stored
 * as "year-month-day" strings that stay empty until chosen. restoreView resets the fields, stored
 * strings, labels, both existing dialogs and the status index to their initial values.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.Calendar;

import org.linphone.base.BaseActivity;
import org.linphone.ui.DoubleDatePickerDialog;

public class KdSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditUsername, mEditPhone, mEditAddress, mEditName;
    private TextView mBtnRestore, mBtnSubmit;
    private TextView mTextStartTime, mTextEndTime, mTextState;

    /**
     * Index of the last chosen status, used to preselect it when the status dialog opens again.
     */
    private int iWhich = 0;

    /**
     * Each stored range starts as an empty string and stays empty until a date is picked, so
     * untouched filters are sent as "".
     */
    private String adddate1 = "";
    private String adddate2 = "";
    private String disable_time1 = "";
    private String disable_time2 = "";
    /**
     * The status filter sent as "lck". It is empty for "全部"; otherwise it holds the chosen item's
     * text.
     */
    private String lck = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_search;
    }

    @Override
    public void initView() {

        mEditUsername = findViewById(R.id.activity_kd_search_edit_username);
        mEditPhone = findViewById(R.id.activity_kd_search_edit_phone);
        mEditAddress = findViewById(R.id.activity_kd_search_edit_address);
        mEditName = findViewById(R.id.activity_kd_search_edit_name);

        mBtnRestore = findViewById(R.id.activity_kd_search_btn_restore);
        mBtnRestore.setOnClickListener(this);
        mTextStartTime = findViewById(R.id.activity_kd_search_btn_start_time);
        mTextStartTime.setOnClickListener(this);
        mTextEndTime = findViewById(R.id.activity_kd_search_btn_end_time);
        mTextEndTime.setOnClickListener(this);
        mTextState = findViewById(R.id.activity_kd_search_btn_state);
        mTextState.setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.activity_kd_search_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_search_btn_restore:
                restoreView();
                break;
            case R.id.activity_kd_search_btn_start_time:
                showStartDateRangePickerDialog();
                break;
            case R.id.activity_kd_search_btn_end_time:
                showEndDateRangePickerDialog();
                break;
            case R.id.activity_kd_search_btn_state:
                new MaterialDialog.Builder(this)
                        .title("选择状态")
                        .items("全部", "正常", "不正常")
                        .itemsCallbackSingleChoice(iWhich, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                iWhich = which;

                                // "全部" means no status filter, so it becomes an empty string
                                // rather than being sent literally.
                                lck = text.toString().equals("全部") ? "" : text.toString();
                                mTextState.setText(text);
                                return false;
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.activity_kd_search_btn_submit:
                Intent intent = new Intent(this, KdMineActivity.class);
                // "ssdl" is always sent empty from this screen.
                intent.putExtra("ssdl", "");
                // The phone field is sent under the key "uid".
                intent.putExtra("uid", mEditPhone.getText().toString());
                intent.putExtra("username", mEditUsername.getText().toString());
                intent.putExtra("zhuzhi", mEditAddress.getText().toString());
                intent.putExtra("xingming", mEditName.getText().toString());
                intent.putExtra("adddate1", adddate1);
                intent.putExtra("adddate2", adddate2);
                intent.putExtra("disable_time1", disable_time1);
                intent.putExtra("disable_time2", disable_time2);
                intent.putExtra("lck", lck);

                startActivity(intent);
                break;
        }
    }

    private void showStartDateRangePickerDialog(){
        // The dialog is built once and reused, so a reopened dialog keeps its last picked dates
        // until restoreView resets it.
        if (mStartDoubleDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // 这里初始化
            mStartDoubleDatePickerDialog = new DoubleDatePickerDialog(this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                              int startDayOfMonth, DatePicker endDataPicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                            // DatePicker months start at 0, hence the +1. Numbers are not
                            // zero-padded, so month index 2 and day 5 give "3-5" after the year.
                            adddate1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                            adddate2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth;
                            // A one-day range is shown as a single date; otherwise the label shows
                            // both dates joined by " 至 ".
                            if (adddate1.equals(adddate2)) {
                                mTextStartTime.setText(adddate1);
                            } else {
                                mTextStartTime.setText(adddate1+" 至 "+adddate2);
                            }
                        }

                        @Override
                        public void onRestore() {
                            adddate1 = "";
                            adddate2 = "";
                            mTextStartTime.setText("选择");
                        }

                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), true);
        }
        mStartDoubleDatePickerDialog.show();

    }

    /**
     * 显示结束日期
     */
    private void showEndDateRangePickerDialog(){
        if (mEndDoubleDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // 这里初始化
            mEndDoubleDatePickerDialog = new DoubleDatePickerDialog(this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                              int startDayOfMonth, DatePicker endDataPicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                            // Same formatting as the add-date range, stored in the disable-time
                            // pair instead.
                            disable_time1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                            disable_time2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth;
                            if (disable_time1.equals(disable_time2)) {
                                mTextEndTime.setText(disable_time1);
                            } else {
                                mTextEndTime.setText(disable_time1+" 至 "+disable_time2);
                            }
                        }

                        @Override
                        public void onRestore() {
                            disable_time1 = "";
                            disable_time2 = "";
                            mTextEndTime.setText("选择");
                        }

                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), true);
        }
        mEndDoubleDatePickerDialog.show();

    }

    /**
     * Both stay null until their picker is first opened, which is why restoreView checks them
     * before calling restoreDate.
     */
    private DoubleDatePickerDialog mStartDoubleDatePickerDialog, mEndDoubleDatePickerDialog;

    private void restoreView() {
        mEditUsername.setText("");
        mEditPhone.setText("");
        mEditName.setText("");
        mEditAddress.setText("");
        mTextStartTime.setText("选择");
        mTextEndTime.setText("选择");
        mTextState.setText("全部");

        adddate1 = "";
        adddate2 = "";
        disable_time1 = "";
        disable_time2 = "";
        lck = "";
        // A dialog that was never opened has no dates to reset, so it is skipped.
        if (mStartDoubleDatePickerDialog != null)
            mStartDoubleDatePickerDialog.restoreDate();
        if (mEndDoubleDatePickerDialog != null)
            mEndDoubleDatePickerDialog.restoreDate();
        // Resets the status preselection to the first item, "全部", which matches the cleared lck.
        iWhich = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("查询");
        initView();
        initEvent();

    }

    /**
     * Toutch outside input method hiden input method
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch lands outside the focused EditText. The event still goes
        // to super, so buttons tapped at that moment also react.
        View v = getCurrentFocus();// get current focus activity's view
        if (null != v && v instanceof EditText) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null)
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
