/*
 * Edits one work or internship entry of a CV and sends it to the server through Globle_Rcw. When
 * the intent carries a "bean" extra, its fields are filled in and saving updates that record by
 * its id; without it, saving adds a new record. At start config_qzz loads the industry options.
 * The industry is then picked from a list, the join and leave months from year/month pickers, and
 * the work content in CVInputGznrActivity, which hands it back through onActivityResult. A
 * successful add, update or delete sets RESULT_OK and closes the screen; onCreate must build the
 * save button before initEvent toggles it.
 */
package org.linphone.activity.rcw.cv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.rcw.RcwGzjyBean;
import org.linphone.beans.rcw.RcwQzzConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

/**
 * 描述：工作/实习经历
 */

public class CVGzjyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the work-content editor; onActivityResult reads the returned text only when
     * the result carries this code.
     */
    private final static int REQUEST_CONTENT = 0x222;

    private EditText mEditSxdw; //所属单位
    private EditText mEditZw;   //职位
    private TextView mTextRzsj; //入职时间
    private TextView mTextLcsj; //离职时间
    private RelativeLayout mLayoutDwhy; //单位行业
    private TextView mTextDwhy; //单位行业
    private TextView mTextGznr; //工作内容
    private RelativeLayout mLayoutGznr;

    private TextView mTextErrorSxdw;
    private TextView mTextErrorZw;
    private TextView mTextErrorRzsj;
    private TextView mTextErrorDwhy;
    private TextView mTextErrorGznr;

    private TextView mBtnDel;
    private TextView mBtnSave;
    /**
     * Null means a new entry; otherwise it supplies the initial field values and the id used by
     * gzjy_upd and gzjy_del.
     */
    private RcwGzjyBean mBean;
    /**
     * Industry options from the config request; stays empty until config_qzz succeeds, so the
     * picker opened before then has no rows.
     */
    private List<NormalValueBean> mDwhyList = new ArrayList<>();
    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cv_gzjy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("工作/实习经历");
        // getParcelableExtra returns null when the extra is absent, which is what puts the screen
        // in add mode.
        mBean = getIntent().getParcelableExtra("bean");
        // initBar must run before initEvent, because initEvent calls setSaveButtonEnable on the
        // button created here.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mBtnSave = new TextView(this);
        mBtnSave.setLayoutParams(params);
        // 8dp horizontal padding and half of it, 4dp, vertical padding.
        int pt = DimenUtils.dp2px(getApplicationContext(), 8);
        mBtnSave.setPadding(pt, pt / 2, pt, pt / 2);
        mBtnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSave.setText("保存");
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSubmitOk updates every error label before the request is chosen, so nothing is
                // sent while any required field is empty; the leave month is not among the checked
                // fields and may go out empty.
                if (isSubmitOk()) {
                    if (mBean == null) { //新增
                        gzjy_add(mEditSxdw.getText().toString(), mEditZw.getText().toString(), mTextDwhy.getText().toString(), mTextRzsj.getText().toString(),
                                mTextLcsj.getText().toString(), mTextGznr.getText().toString());
                    } else { //修改
                        gzjy_upd(mBean.getId(), mEditSxdw.getText().toString(), mEditZw.getText().toString(), mTextDwhy.getText().toString(),
                                mTextRzsj.getText().toString(), mTextLcsj.getText().toString(), mTextGznr.getText().toString());
                    }
                }
            }
        });
        // Starts disabled; initEvent enables it when editing an existing entry, and
        // onActivityResult enables it once work content comes back, so a new entry cannot be saved
        // before the content editor returns.
        setSaveButtonEnable(false);
        getToolBar().setCustomView(mBtnSave);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditSxdw = findViewById(R.id.activity_cv_gzjy_edit_sxdw);
        mEditZw = findViewById(R.id.activity_cv_gzjy_edit_zw);
        mTextDwhy = findViewById(R.id.activity_cv_gzjy_text_dwhy);
        mTextGznr = findViewById(R.id.activity_cv_gzjy_text_gznr);

        mTextErrorSxdw = findViewById(R.id.activity_cv_gzjy_text_error_gsmc);
        mTextErrorZw = findViewById(R.id.activity_cv_gzjy_text_error_zwmc);
        mTextErrorRzsj = findViewById(R.id.activity_cv_gzjy_text_error_zwsj);
        mTextErrorDwhy = findViewById(R.id.activity_cv_gzjy_text_error_sshy);
        mTextErrorGznr = findViewById(R.id.activity_cv_gzjy_text_error_gzms);

        mTextLcsj = findViewById(R.id.activity_cv_gzjy_text_lcsj);
        mTextLcsj.setOnClickListener(this);
        mTextRzsj = findViewById(R.id.activity_cv_gzjy_text_rzsj);
        mTextRzsj.setOnClickListener(this);
        mLayoutDwhy = findViewById(R.id.activity_cv_gzjy_layout_hylb);
        mLayoutDwhy.setOnClickListener(this);
        mLayoutGznr = findViewById(R.id.activity_cv_gzjy_layout_gznr);
        mLayoutGznr.setOnClickListener(this);
        mBtnDel = findViewById(R.id.activity_cv_gzjy_btn_del);
        mBtnDel.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Copies the stored values into the form so an update resends unchanged fields as they
        // were.
        if (mBean != null) {
            mEditSxdw.setText(mBean.getSxdw());
            mEditZw.setText(mBean.getZw());
            mTextRzsj.setText(mBean.getRzsj());
            mTextLcsj.setText(mBean.getLcsj());
            mTextDwhy.setText(mBean.getDwhy());
            mTextGznr.setText(mBean.getGznr());
            setSaveButtonEnable(true);
        }
        //网络请求
        config_qzz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cv_gzjy_layout_hylb: { //单位行业
                // Builds the picker rows from each option's display text, in the same order as
                // mDwhyList, so the selected index maps straight back to the list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mDwhyList.size(); i++) {
                    list.add(mDwhyList.get(i).getText());
                }

                OptionsPickerView pickerView = new OptionsPickerBuilder(CVGzjyActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Guards the index, which matters when the list is still empty.
                        if (options1 < 0 || options1 >= mDwhyList.size()) {
                            return;
                        }
                        // Writes the option's value rather than its display text into the field,
                        // and that field text is what gets submitted.
                        mTextDwhy.setText(mDwhyList.get(options1).getVal());
                    }
                }).setTitleText("所属行业")
                        .build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            }
            case R.id.activity_cv_gzjy_text_rzsj: { //入职时间
                // Opens the picker on the month already in the field, for example "2015/07" gives
                // year 2015 and Calendar month 6, because Calendar months count from 0; an empty
                // field or one that does not split into two parts falls back to January 2000.
                Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
                String date_rzsj = mTextRzsj.getText().toString();
                if (TextUtils.isEmpty(date_rzsj)) {
                    selectedDate.set(Calendar.YEAR, 2000);
                    selectedDate.set(Calendar.MONTH, 0);
                } else {
                    String[] date1 = date_rzsj.split("/");
                    if (date1.length == 2) {
                        selectedDate.set(Calendar.YEAR, Integer.valueOf(date1[0]));
                        selectedDate.set(Calendar.MONTH, Integer.valueOf(date1[1]) - 1);
                    } else {
                        selectedDate.set(Calendar.YEAR, 2000);
                        selectedDate.set(Calendar.MONTH, 0);
                    }
                }
                // The selectable range runs from 100 years before now up to the current date, so
                // future months cannot be chosen.
                Calendar startDate = Calendar.getInstance(Locale.CHINA);
                startDate.add(Calendar.YEAR, -100);
                // Only the year and month columns are shown; the chosen date is written back as
                // "yyyy/MM", the same form the split above parses, so reopening starts on the
                // chosen month.
                TimePickerView startDatePickerView = new TimePickerBuilder(CVGzjyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        mTextRzsj.setText(TimeFormatUtils.dateToStr("yyyy/MM", date));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setDate(selectedDate)
                        .setRangDate(startDate, Calendar.getInstance(Locale.CHINA))
                        .build();
                startDatePickerView.show();
                break;
            }
            case R.id.activity_cv_gzjy_text_lcsj: { //离职时间
                // Same parsing, defaults and range as the join month, applied to the leave month
                // field.
                Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
                String date_lcsj = mTextLcsj.getText().toString();
                if (TextUtils.isEmpty(date_lcsj)) {
                    selectedDate.set(Calendar.YEAR, 2000);
                    selectedDate.set(Calendar.MONTH, 0);
                } else {
                    String[] date1 = date_lcsj.split("/");
                    if (date1.length == 2) {
                        selectedDate.set(Calendar.YEAR, Integer.valueOf(date1[0]));
                        selectedDate.set(Calendar.MONTH, Integer.valueOf(date1[1]) - 1);
                    } else {
                        selectedDate.set(Calendar.YEAR, 2000);
                        selectedDate.set(Calendar.MONTH, 0);
                    }
                }
                Calendar startDate = Calendar.getInstance(Locale.CHINA);
                startDate.add(Calendar.YEAR, -100);
                TimePickerView startDatePickerView = new TimePickerBuilder(CVGzjyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        mTextLcsj.setText(TimeFormatUtils.dateToStr("yyyy/MM", date));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setDate(selectedDate)
                        .setRangDate(startDate, Calendar.getInstance(Locale.CHINA))
                        .build();
                startDatePickerView.show();
                break;
            }
            case R.id.activity_cv_gzjy_layout_gznr: { //输入工作内容
                Intent intent = new Intent(CVGzjyActivity.this, CVInputGznrActivity.class);
                // Sends the current content so the editor opens prefilled; the edited text returns
                // in onActivityResult under the same "content" key.
                intent.putExtra("content", mTextGznr.getText().toString());
                startActivityForResult(intent, REQUEST_CONTENT);
                break;
            }
            case R.id.activity_cv_gzjy_btn_del: { //删除
                // Asks for confirmation first; the negative button only closes the dialog.
                new MaterialDialog.Builder(CVGzjyActivity.this)
                        .title("删除")
                        .content("确定要删除该条工作/实习经历吗?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes by the id of the record loaded from the "bean" extra.
                                // A new entry that was never saved is simply discarded.
                                if (mBean != null) {
                                    gzjy_del(mBean.getId());
                                } else {
                                    finish();
                                }
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build().show();
                break;
            }
        }
    }

    /**
     * Loads the config and keeps only its industry list. A failed request shows the message and
     * closes the screen, while being offline only shows a toast and leaves the list empty.
     */
    private void config_qzz() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.config_qzz(getApplicationContext(), new NormalDataCallbackListener<RcwQzzConfigBean>() {
                @Override
                public void onSuccess(String message, RcwQzzConfigBean data) {
                    // Clearing first keeps repeated loads from duplicating options.
                    mDwhyList.clear();
                    mDwhyList.addAll(data.getHylb());
                    // The progress dialog is dismissed inside runOnUiThread, and the same pattern
                    // is used in every callback below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 添加
     */
    private void gzjy_add(String sxdw, String zw, String gzdw, String rzrq, String lzrq, String gzzrong) {
        // The third argument receives the industry field text. On success the result is RESULT_OK
        // and the screen closes; on failure the dialog is dismissed and the form stays, so the
        // user can retry.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.gzjy_add(getApplicationContext(), sxdw, zw, gzdw, rzrq, lzrq, gzzrong, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 修改
     */
    private void gzjy_upd(int id, String sxdw, String zw, String gzdw, String rzrq, String lzrq, String gzzrong) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The numeric id is sent as a string; the success and failure handling matches
            // gzjy_add.
            Globle_Rcw.gzjy_upd(getApplicationContext(), String.valueOf(id), sxdw, zw, gzdw, rzrq, lzrq, gzzrong, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 删除
     */
    private void gzjy_del(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // On success the caller also receives RESULT_OK, the same as after add and update.
            Globle_Rcw.gzjy_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Enabled state and text colour change together, so the button looks inactive whenever it
     * ignores clicks.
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
     * Evaluates every field rather than stopping at the first failure, so all empty required
     * fields show their error labels at once; the flag is true only when all five pass.
     */
    private boolean isSubmitOk() {
        boolean flag = true;
        if (TextUtils.isEmpty(mEditSxdw.getText().toString())) {
            mTextErrorSxdw.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorSxdw.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mEditZw.getText().toString())) {
            mTextErrorZw.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorZw.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextRzsj.getText().toString())) {
            mTextErrorRzsj.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorRzsj.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextDwhy.getText().toString())) {
            mTextErrorDwhy.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorDwhy.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextGznr.getText().toString())) {
            mTextErrorGznr.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorGznr.setVisibility(View.GONE);
        }
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // A touch outside the focused EditText's on-screen rectangle clears its focus and hides
        // the keyboard; the event is still passed to super, so the touched view gets it as well.
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // 清除焦点
                view.clearFocus();
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, for example closed with back, returns no RESULT_OK and leaves the
        // current content untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTENT:
                    if (data != null) {
                        String gznr = data.getStringExtra("content");
                        mTextGznr.setText(gznr);
                        // Receiving content is what enables saving for a new entry, since the
                        // button started disabled.
                        setSaveButtonEnable(true);
                    }
                    break;
            }
        }
    }
}
