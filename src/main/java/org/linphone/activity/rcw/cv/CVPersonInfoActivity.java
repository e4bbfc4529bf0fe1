/*
 * Builds and submits a job seeker's personal-information form: name, sex, birth month, current
 * residence, household registration place, phone and email. onCreate runs initBar, initView and
 * initEvent in that order, so the Save button exists before initEvent fills the fields from the
 * optional "bean" extra and re-enables it. initEvent also starts a worker thread that parses
 * province.json into three parallel lists, which are swapped into the activity's fields on the UI
 * thread. The residence and registration pickers read those lists. Save runs isSubmitOk and then
 * qzz_add, which posts the fields and, on success, returns RESULT_OK and finishes.
 */
package org.linphone.activity.rcw.cv;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.linphone.base.BaseActivity;
import org.linphone.beans.JsonBean;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.GetJsonDataUtil;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

public class CVPersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private ProbarDialog mProbarDialog; // 进度条Dialog
    private TextView mBtnSave;

    private EditText mEditXm;           // 姓名
    private RelativeLayout mBtnXb;      // 性别
    private RelativeLayout mBtnCsny;    // 出生年月
    private RelativeLayout mBtnXszd;    // 现居住地址
    private RelativeLayout mBtnJg;      // 户口所在地
    private RelativeLayout mBtnPhone;   // 联系电话
    private RelativeLayout mBtnDzyj;    // 电子邮箱

    private TextView mTextXb;
    private TextView mTextCsny;
    private TextView mTextXszd;
    private TextView mTextJg;
    private TextView mTextPhone;
    private TextView mTextDzyj;

    private TextView mTextErrorXm;      // 姓名错误提示
    private TextView mTextErrorXb;
    private TextView mTextErrorCsny;
    private TextView mTextErrorXszd;
    private TextView mTextErrorJg;
    private TextView mTextErrorPhone;
    private TextView mTextErrorDzyj;

    private RelativeLayout mBtnWorkTime;   // 从业时间
    private TextView mTextWorkTime;        // 从业时间
    private TextView mTextErrorWorkTime;   // 从业时间Error
    /**
     * Holds previously saved data; it stays null when the launching intent carries no "bean"
     * extra, and the form then opens empty apart from the phone.
     */
    private RcwFindBean mBean;             // 个人信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_cv_person_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("个人信息");
        // Must be read before initEvent, which copies its values into the form.
        mBean = getIntent().getParcelableExtra("bean");
        initBar();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Shown while qzz_add waits for the server and dismissed in both callbacks.
        mProbarDialog = new ProbarDialog(this);

        mEditXm = (EditText) findViewById(R.id.activity_cv_person_info_edit_xm);
        mTextErrorXm = (TextView) findViewById(R.id.activity_cv_person_info_text_error_xm);

        mTextXb = (TextView) findViewById(R.id.activity_cv_person_info_text_xb);
        mTextErrorXb = (TextView) findViewById(R.id.activity_cv_person_info_text_error_xb);

        mTextCsny = (TextView) findViewById(R.id.activity_cv_person_info_text_csny);
        mTextErrorCsny = (TextView) findViewById(R.id.activity_cv_person_info_text_error_csny);

        mTextWorkTime = (TextView) findViewById(R.id.activity_cv_person_info_text_work_time);
        mTextErrorWorkTime = (TextView) findViewById(R.id.activity_cv_person_info_text_error_work_time);

        mTextXszd = (TextView) findViewById(R.id.activity_cv_person_info_text_xszd);
        mTextErrorXszd = (TextView) findViewById(R.id.activity_cv_person_info_text_error_xszd);

        mTextJg = (TextView) findViewById(R.id.activity_cv_person_info_text_jg);
        mTextErrorJg = (TextView) findViewById(R.id.activity_cv_person_info_text_error_jg);

        mTextPhone = (TextView) findViewById(R.id.activity_cv_person_info_text_phone);
        mTextErrorPhone = (TextView) findViewById(R.id.activity_cv_person_info_text_error_phone);

        mTextDzyj = (TextView) findViewById(R.id.activity_cv_person_info_text_dzyj);
        mTextErrorDzyj = (TextView) findViewById(R.id.activity_cv_person_info_text_error_dzyj);

        mBtnXb = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_sex);
        mBtnXb.setOnClickListener(this);

        mBtnCsny = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_birth);
        mBtnCsny.setOnClickListener(this);

        mBtnWorkTime = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_work_time);
        mBtnWorkTime.setOnClickListener(this);

        mBtnXszd = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_xszd);
        mBtnXszd.setOnClickListener(this);

        mBtnJg = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_jg);
        mBtnJg.setOnClickListener(this);

        mBtnPhone = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_phone);
        mBtnPhone.setOnClickListener(this);

        mBtnDzyj = (RelativeLayout) findViewById(R.id.activity_cv_person_info_layout_dzyj);
        mBtnDzyj.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // 电话号码固定为登录名
        mTextPhone.setText(getUsername());

        // Only these six fields are prefilled; phone comes from the login name above, and work
        // time is not copied from the bean.
        if (mBean != null) {
            mEditXm.setText(mBean.getXm());
            mTextXb.setText(mBean.getXb());
            mTextCsny.setText(mBean.getCsny());
            mTextXszd.setText(mBean.getXszd());
            mTextJg.setText(mBean.getJg());
            mTextDzyj.setText(mBean.getDzyj());
        }
        // Save is enabled for both an existing profile and a new form. isSubmitOk checks the
        // required fields on each tap.
        setSaveButtonEnable(true);

        /* start initJsonData **/
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 写子线程中的操作,解析省市区数据
                initJsonData();
            }
        });
        // The parse runs off the UI thread; until initJsonData posts its results, the three picker
        // lists are still the empty lists created with the fields.
        thread.start();
    }

    private void initBar() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        mBtnSave = new TextView(this);
        mBtnSave.setLayoutParams(linearParams);
        // Horizontal padding is 8dp and vertical padding is half of that; at a density of 2 this
        // gives 16px and 8px.
        int itempadding = DimenUtils.dp2px(getApplicationContext(), 8);
        mBtnSave.setPadding(itempadding, itempadding / 2, itempadding, itempadding / 2);
        mBtnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSave.setText("保存");
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSubmitOk runs on every tap and shows the error label of each empty required
                // field, so nothing is sent until all six pass.
                if (isSubmitOk()) {
                    // The keys are the form field names sent to the server; phone is sent as
                    // "lxdh" and work time is not included.
                    Map<String, String> map = new HashMap<>();
                    map.put("xm", mEditXm.getText().toString());
                    map.put("xb", mTextXb.getText().toString());
                    map.put("csny", mTextCsny.getText().toString());
                    map.put("xszd", mTextXszd.getText().toString());
                    map.put("jg", mTextJg.getText().toString());
                    map.put("dzyj", mTextDzyj.getText().toString());
                    map.put("lxdh", mTextPhone.getText().toString());
                    qzz_add(map);
                }
            }
        });
        // Save starts disabled, and initEvent runs after initBar, so it re-enables Save once the
        // fields are set up.
        setSaveButtonEnable(false);
        // Placing the button as the toolbar's custom view puts Save in the title bar instead of
        // the layout.
        getToolBar().setCustomView(mBtnSave);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own picker or dialog and writes the choice back into that row's
        // TextView; validation only happens later, on Save.
        switch (v.getId()) {
            case R.id.activity_cv_person_info_layout_sex:
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // The current sex text decides the preselected wheel item; empty or unmatched text
                // falls back to index 0, the first entry.
                int selected = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(mTextXb.getText().toString()))
                        selected = i;
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTextXb.setText(list.get(options1));
                    }
                }).setSelectOptions(selected).setTitleText("性别").build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;

            case R.id.activity_cv_person_info_layout_birth:
                // Preselects the picker from the yyyy-MM text already shown, so reopening starts
                // at the last choice.
                final Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
                String date1 = mTextCsny.getText().toString();
                // With no text yet, the wheel opens around year 2000.
                if (TextUtils.isEmpty(date1)) {
                    selectedDate.set(Calendar.YEAR, 2000);
                    selectedDate.set(Calendar.MONTH, 0);
                    selectedDate.set(Calendar.DAY_OF_MONTH, 0);
                } else {
                    // yyyy-MM
                    String[] dateArr = date1.split("-");
                    // Only a two-part text is parsed; any other shape uses the same year 2000
                    // default as an empty field.
                    if (dateArr.length == 2) {
                        selectedDate.set(Calendar.YEAR, Integer.valueOf(dateArr[0]));
                        // Calendar months are zero-based, so "2000-03" becomes MONTH 2.
                        selectedDate.set(Calendar.MONTH, Integer.valueOf(dateArr[1]) - 1);
                        // The day is pinned to 1 because the stored text keeps no day.
                        selectedDate.set(Calendar.DAY_OF_MONTH, 1);
                    } else {
                        selectedDate.set(Calendar.YEAR, 2000);
                        selectedDate.set(Calendar.MONTH, 0);
                        selectedDate.set(Calendar.DAY_OF_MONTH, 0);
                    }
                }
                // The allowed range runs from 100 years before now up to today, so future birth
                // dates cannot be picked.
                Calendar startDate1 = Calendar.getInstance(Locale.CHINA);
                startDate1.add(Calendar.YEAR, -100);
                // The six flags show year, month and day and hide the time wheels, but only year
                // and month are kept: picking 1995-06-15 stores "1995-06".
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is written back in the same yyyy-MM form that the parsing
                        // above and the CV screens that read csny rely on.
                        mTextCsny.setText(TimeFormatUtils.dateToStr("yyyy-MM", date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setDate(selectedDate).setRangDate(startDate1, Calendar.getInstance
                        (Locale.CHINA)).build();
                pvTime1.show();
                break;

            case R.id.activity_cv_person_info_layout_work_time:
                // Same preselect logic as the birth picker, but for a yyyy/MM/dd value with a
                // default year of 2010.
                final Calendar selectedDate11 = Calendar.getInstance(Locale.CHINA);
                String date11 = mTextWorkTime.getText().toString();
                if (TextUtils.isEmpty(date11)) {
                    selectedDate11.set(Calendar.YEAR, 2010);
                    selectedDate11.set(Calendar.MONTH, 0);
                    selectedDate11.set(Calendar.DAY_OF_MONTH, 0);
                } else {
                    // yyyy/MM/dd
                    String[] dateArr = date11.split("/");
                    // A full date is restored exactly: "2015/03/20" becomes YEAR 2015, MONTH 2,
                    // DAY 20, because Calendar months count from zero.
                    if (dateArr.length == 3) {
                        selectedDate11.set(Calendar.YEAR, Integer.valueOf(dateArr[0]));
                        selectedDate11.set(Calendar.MONTH, Integer.valueOf(dateArr[1]) - 1);
                        selectedDate11.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateArr[2]));
                    } else {
                        selectedDate11.set(Calendar.YEAR, 2010);
                        selectedDate11.set(Calendar.MONTH, 0);
                        selectedDate11.set(Calendar.DAY_OF_MONTH, 0);
                    }
                }
                Calendar startDate11 = Calendar.getInstance(Locale.CHINA);
                startDate11.add(Calendar.YEAR, -100);
                TimePickerView pvTime11 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Unlike the birth month, the full day is kept, in the same slash form
                        // parsed above.
                        mTextWorkTime.setText(TimeFormatUtils.dateToStr("yyyy/MM/dd", date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setDate(selectedDate11).setRangDate(startDate11, Calendar.getInstance
                        (Locale.CHINA)).build();
                pvTime11.show();
                break;

            case R.id.activity_cv_person_info_layout_xszd:
                // The three indices pick a province, a city in it and an area in that city from
                // the parallel lists; the names are joined with two spaces, so province A, city B
                // and area C become "A  B  C".
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = (options1Items.size() > 0 ?
                                options1Items.get(options1).getPickerViewText() : "") +
                                "  " +
                                (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                        options2Items.get(options1).get(option2) : "") +
                                "  " +
                                ((options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                        && options3Items.get(options1).get(option2).size() > 0) ?
                                        options3Items.get(options1).get(option2).get(options3) : "");
                        mTextXszd.setText(tx);
                    }
                }).setTitleText("现居住城市").build();
                // The lists must be the three parsed by initJsonData; their positions line up, so
                // options2Items.get(p) holds the cities of province p.
                pvOptions1.setPicker(options1Items, options2Items, options3Items);
                pvOptions1.show();
                break;

            case R.id.activity_cv_person_info_layout_jg:
                // Same three-level selection as the residence picker, writing to the registration
                // field with the same two-space joined format.
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = (options1Items.size() > 0 ?
                                options1Items.get(options1).getPickerViewText() : "") +
                                "  " +
                                (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                        options2Items.get(options1).get(option2) : "") +
                                "  " +
                                ((options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                        && options3Items.get(options1).get(option2).size() > 0) ?
                                        options3Items.get(options1).get(option2).get(options3) : "");
                        mTextJg.setText(tx);
                    }
                }).setTitleText("户口所在地").build();
                // Uses the same shared lists as the residence picker, so both show identical
                // province data.
                pvOptions2.setPicker(options1Items, options2Items, options3Items);
                pvOptions2.show();
                break;

            case R.id.activity_cv_person_info_layout_dzyj:
                // The dialog prefills the current email and allows 8 to 30 characters; confirming
                // overwrites the field with the typed text as is.
                new MaterialDialog.Builder(this).title("电子邮箱").content("该邮箱仅用于接收企业邮件，不能用于登录搜巢").inputRange(8, 30).inputType(InputType
                        .TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .input("用于接收面试邮件", mTextDzyj.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                mTextDzyj.setText(input.toString());
                            }
                        }).build().show();
                break;
        }
    }

    /**
     * 提交求职者个人信息
     *
     * @param map 提交的表单字段
     */
    private void qzz_add(Map<String, String> map) {
        // With no connection, the request is skipped and only the network toast shows; the form
        // stays as it is.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The callbacks post their work through runOnUiThread because they dismiss the dialog,
            // show toasts and finish the activity, all of which touch views.
            Globle_Rcw.qzz_add(getApplicationContext(), map, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // RESULT_OK lets the caller know the profile changed; on error the
                            // activity stays open so the user can retry.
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
     * Enabling controls both clickability and color: colorA when active, the hint color when
     * disabled.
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
     * Every check runs without stopping early, so one tap updates all error labels at once. Phone
     * and work time are not checked.
     */
    private boolean isSubmitOk() {
        boolean isOk = true;

        if (TextUtils.isEmpty(mEditXm.getText().toString())) {
            mTextErrorXm.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorXm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextXb.getText().toString())) {
            mTextErrorXb.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorXb.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextCsny.getText().toString())) {
            mTextErrorCsny.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorCsny.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextXszd.getText().toString())) {
            mTextErrorXszd.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorXszd.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextJg.getText().toString())) {
            mTextErrorJg.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorJg.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextDzyj.getText().toString())) {
            mTextErrorDzyj.setVisibility(View.VISIBLE);
            isOk = false;
        } else {
            mTextErrorDzyj.setVisibility(View.GONE);
        }

        // True only when name, sex, birth month, residence, registration place and email are all
        // non-empty.
        return isOk;
    }

    // 省市区选择器
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Picker data indexed by position: options2Items[p] holds city names of province p, and
     * options3Items[p][c] holds area names of city c in province p. initJsonData replaces all
     * three together on the UI thread.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Called on a worker thread. It builds the nested city and area lists from the parsed
     * provinces and assigns them only after the loops finish, so pickers never see a half-filled
     * structure.
     */
    private void initJsonData() {//解析数据
        //  获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        //  解析获取到的json字符串
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // The three lists are built locally and handed to the UI thread together once complete.
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();
        // For each province, the city names and the per-city area lists are added in the same
        // order, which keeps the indices aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//  遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                // Each city gets its own copy of its area names, so the picker lists do not share
                // the bean's list objects.
                province_AreaList.add(new ArrayList<String>(city_AreaList));//添加该省所有地区数据
            }
            items2.add(cityList);//添加城市数据
            items3.add(province_AreaList);//添加地区数据
        }
        // The three fields are replaced in one UI-thread step, which keeps them consistent with
        // each other for the picker callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
            }
        });
    }

    /**
     * Turns a JSON array text into JsonBean objects one element at a time with Gson; the result is
     * never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is reserialized and mapped to JsonBean, so its keys must
                // match JsonBean's fields.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 监听EditText外的点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only acts when an EditText, here the name field, holds focus.
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // A touch outside the focused field's on-screen bounds clears its focus and hides the
            // soft keyboard.
            if (!rect.contains(x, y)) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it, such as a
        // picker row.
        return super.dispatchTouchEvent(ev);
    }
}
