/*
 * Lets the user add, edit or delete one education-history entry (the toolbar title) made of five
 * fields, and sends the change to the server through Globle_Rcw. An RcwJyjlBean passed as the
 * "bean" extra switches the screen into edit mode: its values fill the form, and save and delete
 * use its id. Without it, save creates a new entry and delete only closes the screen. The toolbar
 * save button runs isSubmitOk and then jyjl_add or jyjl_upd. The two picker rows write into
 * mTextXz and mTextBysj, which save reads back as plain text. Each request ends with RESULT_OK and
 * finish on success, or with a toast and the form left open on error.
 */
package org.linphone.activity.rcw.cv;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwJyjlBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

public class CVJyjlActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_cv_jyjl;
    }

    private EditText mEditXx, mEditXl, mEditZylb;
    /**
     * Each input has a matching error label here. isSubmitOk shows the label when its input is
     * empty and hides it otherwise.
     */
    private TextView mTextErrorXx, mTextErrorXl, mTextErrorZylb, mTextErrorXz, mTextErrorBysj;
    /**
     * These two values are filled only by the pickers in onClick, not by typing, so their text
     * always has the pickers' formats.
     */
    private TextView mTextXz, mTextBysj;
    private RelativeLayout mLayoutXz, mLayoutBysj;
    private TextView mBtnSave, mBtnDel;

    /**
     * Shown while any of the three requests is running and dismissed in both the success and error
     * callbacks.
     */
    private ProbarDialog mProbarDialog;

    /**
     * Null in add mode. When set, it supplies the initial form values and the id used by update
     * and delete.
     */
    private RcwJyjlBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("教育经历");

        // getParcelableExtra returns null when no "bean" extra was passed, and that null is what
        // selects add mode everywhere else.
        mBean = getIntent().getParcelableExtra("bean");

        // The order matters: initBar creates mBtnSave, initView binds the form views, and
        // initEvent needs both to fill the form and enable the button.
        initBar();
        initView();
        initEvent();
    }

    /**
     * Builds the save button in code rather than in the layout and installs it as the toolbar's
     * custom view.
     */
    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mBtnSave = new TextView(this);
        mBtnSave.setLayoutParams(layoutParams);

        // For example, 8dp converted to pixels gives the horizontal padding, and half of it gives
        // the vertical padding.
        int space = DimenUtils.dp2px(getApplicationContext(), 8f);
        mBtnSave.setPadding(space, space / 2, space, space / 2);
        mBtnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        mBtnSave.setText("保存");
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first and marks every empty field, so no request is sent while
                // any of the five values is blank.
                if (!isSubmitOk()) return;

                if (mBean == null) {
                    // The arguments follow jyjl_add's parameter order (xl, zylb, bysj, xz, xx),
                    // not the order the views are declared in. Reordering them would send values
                    // under the wrong keys.
                    jyjl_add(
                            mEditXl.getText().toString(),
                            mEditZylb.getText().toString(),
                            mTextBysj.getText().toString(),
                            mTextXz.getText().toString(),
                            mEditXx.getText().toString()
                    );
                } else {
                    // Same values as the add call, plus the bean's id, so the server updates the
                    // existing entry instead of creating one.
                    jyjl_upd(
                            mBean.getId(),
                            mEditXl.getText().toString(),
                            mEditZylb.getText().toString(),
                            mTextBysj.getText().toString(),
                            mTextXz.getText().toString(),
                            mEditXx.getText().toString()
                    );
                }
            }
        });
        getToolBar().setCustomView(mBtnSave);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mEditXx = (EditText) findViewById(R.id.activity_cv_jyjl_edit_xx);
        mTextErrorXx = (TextView) findViewById(R.id.activity_cv_jyjl_text_error_xx);

        mEditXl = (EditText) findViewById(R.id.activity_cv_jyjl_edit_xl);
        mTextErrorXl = (TextView) findViewById(R.id.activity_cv_jyjl_text_error_xl);

        mEditZylb = (EditText) findViewById(R.id.activity_cv_jyjl_edit_zylb);
        mTextErrorZylb = (TextView) findViewById(R.id.activity_cv_jyjl_text_error_zylb);

        mTextXz = (TextView) findViewById(R.id.activity_cv_jyjl_text_xz);
        mTextErrorXz = (TextView) findViewById(R.id.activity_cv_jyjl_text_error_xz);
        mLayoutXz = (RelativeLayout) findViewById(R.id.activity_cv_jyjl_layout_xz);
        // Clicks on the whole row, not only the value text, are routed to this activity's onClick,
        // which opens the matching picker.
        mLayoutXz.setOnClickListener(this);

        mTextBysj = (TextView) findViewById(R.id.activity_cv_jyjl_text_bysj);
        mTextErrorBysj = (TextView) findViewById(R.id.activity_cv_jyjl_text_error_bysj);
        mLayoutBysj = (RelativeLayout) findViewById(R.id.activity_cv_jyjl_layout_bysj);
        mLayoutBysj.setOnClickListener(this);

        mBtnDel = (TextView) findViewById(R.id.activity_cv_jyjl_btn_del);
        // In add mode delete does not call the server; the confirm callback simply finishes the
        // screen.
        mBtnDel.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Only in edit mode. The bean's strings are copied into the views, so the form starts with
        // the saved values.
        if (mBean != null) {
            mEditXx.setText(mBean.getXx());
            mEditXl.setText(mBean.getXl());
            mEditZylb.setText(mBean.getZylb());
            mTextXz.setText(mBean.getXz());
            mTextBysj.setText(mBean.getBysj());

            // In add mode this is never called, and the button keeps the enabled state and colorA
            // colour that initBar gave it.
            setSaveButtonEnable(true);
        }
    }

    @Override
    public void onClick(View view) {
        Calendar calendarNow;
        Calendar calendarOld;
        List<String> list;
        OptionsPickerView pvOptions;
        int position;

        switch (view.getId()) {
            case R.id.activity_cv_jyjl_layout_xz:
                list = new ArrayList<>();
                list.add("3年");
                list.add("4年");
                list.add("5年");

                // The picker preselects the entry that matches the current text. For example, "4年"
                // gives position 1; an empty or unmatched text leaves position 0, the first entry.
                position = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(mTextXz.getText().toString())) {
                        position = i;
                    }
                }

                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes the same list passed to setPicker, so the chosen label
                        // is written back exactly as listed.
                        mTextXz.setText(list.get(options1));
                    }
                }).setSelectOptions(position).setTitleText("学制").build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;
            case R.id.activity_cv_jyjl_layout_bysj:
                // Seeds the picker from the current "yyyy-MM" text, falling back to January 2000
                // when the text is empty or not two dash-separated parts.
                calendarNow = Calendar.getInstance(Locale.CHINA);

                String time = mTextBysj.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    calendarNow.set(Calendar.YEAR, 2000);
                    calendarNow.set(Calendar.MONTH, 0);
                } else {
                    String[] strings = time.split("-");
                    // For example, "2015-07" splits into "2015" and "07", giving YEAR 2015 and
                    // MONTH 6, because Calendar months count from 0.
                    if (strings.length == 2) {
                        calendarNow.set(Calendar.YEAR, Integer.valueOf(strings[0]));
                        calendarNow.set(Calendar.MONTH, Integer.valueOf(strings[1]) - 1);
                    } else {
                        calendarNow.set(Calendar.YEAR, 2000);
                        calendarNow.set(Calendar.MONTH, 0);
                    }
                }

                // The selectable range runs from 100 years ago up to the current moment, so future
                // dates cannot be chosen.
                calendarOld = Calendar.getInstance(Locale.CHINA);
                calendarOld.add(Calendar.YEAR, -100);

                // The type flags show only the year and month wheels. The chosen date is formatted
                // as "yyyy-MM", the same shape the parser above expects on the next open.
                TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTextBysj.setText(TimeFormatUtils.dateToStr("yyyy-MM", date));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setDate(calendarNow).setRangDate(calendarOld, Calendar.getInstance(Locale.CHINA)).build();
                timePickerView.show();
                break;
            case R.id.activity_cv_jyjl_btn_del:
                // Nothing is deleted until the user confirms. Cancel only closes the dialog.
                new MaterialDialog.Builder(this).title("删除").content("确定要删除该条教育经历吗?").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Delete reads mBean's id. mBean is only set when editing an existing
                        // entry; in add mode the unsaved entry is simply discarded.
                        if (mBean != null) {
                            jyjl_del(mBean.getId());
                        } else {
                            finish();
                        }
                    }
                }).negativeText("取消").negativeColorRes(R.color.text_color_hint).build().show();
                break;
        }
    }

    private void jyjl_add(String xl, String zylb, String bysj, String xz, String xx) {
        // When offline, no request is made and no progress dialog appears; only the network-broken
        // toast is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.jyjl_add(getApplicationContext(), xl, zylb, bysj, xz, xx, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    // The UI work is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // RESULT_OK tells the caller that the entry list changed before this
                            // screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the screen stays open with the user's input intact, so the
                            // user can retry the save.
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Same flow as jyjl_add, except that the numeric id is sent as a string ahead of the field
     * values.
     */
    private void jyjl_upd(int id, String xl, String zylb, String bysj, String xz, String xx) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.jyjl_upd(getApplicationContext(), String.valueOf(id), xl, zylb, bysj, xz, xx, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Same request flow as jyjl_add but sends only the id. On success it also returns RESULT_OK so
     * the caller drops the entry.
     */
    private void jyjl_del(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.jyjl_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Enabled state and text colour change together, so a disabled button also looks disabled with
     * the hint colour.
     */
    private void setSaveButtonEnable(boolean enable) {
        mBtnSave.setEnabled(enable);

        if (enable) {
            mBtnSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        } else {
            mBtnSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_hint));
        }
    }

    /**
     * Each field is checked without returning early, so one save click updates every error label
     * at once: empty fields show their error and filled ones hide it.
     */
    private boolean isSubmitOk() {
        boolean isAllOk = true;

        if (TextUtils.isEmpty(mEditXx.getText().toString())) {
            isAllOk = false;

            mTextErrorXx.setVisibility(View.VISIBLE);
        } else {
            mTextErrorXx.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mEditXl.getText().toString())) {
            isAllOk = false;

            mTextErrorXl.setVisibility(View.VISIBLE);
        } else {
            mTextErrorXl.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mEditZylb.getText().toString())) {
            isAllOk = false;

            mTextErrorZylb.setVisibility(View.VISIBLE);
        } else {
            mTextErrorZylb.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextXz.getText().toString())) {
            isAllOk = false;

            mTextErrorXz.setVisibility(View.VISIBLE);
        } else {
            mTextErrorXz.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextBysj.getText().toString())) {
            isAllOk = false;

            mTextErrorBysj.setVisibility(View.VISIBLE);
        } else {
            mTextErrorBysj.setVisibility(View.GONE);
        }

        return isAllOk;
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the focused view is an EditText and the touch falls outside it, focus is cleared
        // and the soft keyboard is hidden.
        View view = getCurrentFocus();
        if (view != null) { //如果存在焦点view
            if ((view instanceof EditText)) { //如果焦点view为编辑框
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // getGlobalVisibleRect and getRawX/getRawY are both in screen coordinates, so the
                // containment test compares like with like.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {//判断点击时view是否在范围内
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取输入键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                    }

                }
            }
        }
        // The event is always passed on, so the touch that hid the keyboard still reaches its
        // target view.
        return super.dispatchTouchEvent(ev);
    }
}
