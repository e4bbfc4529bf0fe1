/*
 * Collects an order form (contact, address, region, package type, appointment time, account name
 * and password) and submits it through Globle_Kd.kd_pd_add_2, returning RESULT_OK on success. On
 * creation it requests package types and provinces. The region spinners then cascade: each
 * province selection fetches that province's cities, and each city selection fetches its
 * districts. Every network callback hops back to the UI thread before it touches views. The
 * name/id list pairs and cpid are shared between the loaders, the pickers and submission, and
 * submission runs only after isConformLimit passes.
 */
package org.linphone.activity.kd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.kd.NetTypeBean;
import org.linphone.beans.oa.AreaBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Map;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

/**
 * Clicks on the type field, the appointment field and the submit button all route into onClick,
 * while the spinners use their own selection listeners.
 */
public class KdAddOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditName, mEditPhone, mEditAddress, mEditBz, mEditSmhm, mEditUsername, mEditPwd;
    private TextView mTextType, mTextYysj, mBtnSubmit;
    private Spinner mSpinnerProvince, mSpinnerCity, mSpinnerDistrict;

    /**
     * Holds the package types from the last successful kdcplx_lst call; the picker's position
     * options1 indexes into this list to read the id and name.
     */
    private List<NetTypeBean> typeList = new ArrayList<>();

    // 省
    private ArrayList<String> provinceDataList = new ArrayList<>();
    /**
     * Names and ids are filled in the same loop, so index i of one list always pairs with index i
     * of the other. The province listener relies on this by reading the id at the spinner
     * position.
     */
    private ArrayList<String> provinceValList = new ArrayList<>();
    // 市
    private ArrayList<String> cityDataList = new ArrayList<>();
    private ArrayList<String> cityValList = new ArrayList<>();
    // 区
    private ArrayList<String> districtDataList = new ArrayList<>();
    private ArrayList<String> districtValList = new ArrayList<>();

    /**
     * Id of the chosen package type, as a string. It stays null until a type list arrives or the
     * user picks one, and while it is empty isConformLimit rejects submission.
     */
    private String cpid;
    /**
     * Starts at -1 and is only ever set to 0, the index of the package preselected after loading.
     */
    private int iWhich = -1;
    /**
     * True until the first city list is shown. This lets the initial load select a fixed position,
     * while later province changes fall back to the first city.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加订单");

        // initView runs first because the loaders started in initEvent write into the spinners and
        // text views it looks up.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_add_order;
    }

    @Override
    public void initView() {
        mEditName = findViewById(R.id.activity_kd_add_order_edit_name);
        mEditPhone = findViewById(R.id.activity_kd_add_order_edit_phone);
        mEditAddress = findViewById(R.id.activity_kd_add_order_edit_address);
        mEditBz = findViewById(R.id.activity_kd_add_order_edit_bz);
        mEditSmhm = findViewById(R.id.activity_kd_add_order_edit_smhm);
        mEditUsername = findViewById(R.id.activity_kd_add_order_edit_username);
        mEditPwd = findViewById(R.id.activity_kd_add_order_edit_pwd);
        mTextType = findViewById(R.id.activity_kd_add_order_text_type);
        mTextType.setOnClickListener(this);
        mTextYysj = findViewById(R.id.activity_kd_add_order_text_yysj);
        mTextYysj.setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.activity_kd_add_order_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mSpinnerProvince = findViewById(R.id.activity_kd_add_order_spinner_province);
        // Fires for the programmatic setSelection after provinces load as well as for user picks.
        // It requests cities with empty city id and name arguments.
        mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // 根据省获取市的数据
                S_City(provinceValList.get(i), "", "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpinnerCity = findViewById(R.id.activity_kd_add_order_spinner_city);
        // Also fires for the setSelection in S_City, which completes the province → city →
        // district cascade.
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // 根据市获取区域数据
                S_District(cityValList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpinnerDistrict = findViewById(R.id.activity_kd_add_order_spinner_district);
    }

    @Override
    public void initEvent() {
        S_Province();
        kdcplx_lst();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_kd_add_order_text_type:
                // 弹出套餐类型选择框
                int selected = 0;
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).getMc().equals(mTextType.getText().toString())) {
                        selected = i;
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    if (options1 < 0 || options1 >= typeList.size()) {
                        return;
                    }
                    // cpid is what gets submitted; the text view only shows the name.
                    cpid = String.valueOf(typeList.get(options1).getId());
                    mTextType.setText(typeList.get(options1).getMc());
                }).setTitleText("套餐类型")
                        .setSelectOptions(selected)
                        .build();
                pvOptions.setPicker(typeList);
                pvOptions.show();
                break;
            case R.id.activity_kd_add_order_text_yysj:
                // 弹出预约时间选择框
                String timeStr = mTextYysj.getText().toString();
                // The latest selectable time is exactly one calendar month after the moment the
                // picker opens.
                Calendar end = Calendar.getInstance(Locale.CHINA);
                end.add(Calendar.MONTH, 1);

                Calendar start;
                // With no earlier choice, picking starts from now. Otherwise it starts from the
                // previously chosen time, parsed with the same pattern that onTimeSelect writes,
                // so the text round-trips.
                if (TextUtils.isEmpty(timeStr)) {
                    start = Calendar.getInstance(Locale.CHINA);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
                    Calendar calendar2 = null;
                    try {
                        // The instance is created before parsing. If parse throws, start keeps the
                        // current time rather than being null.
                        calendar2 = Calendar.getInstance();
                        calendar2.setTime(format.parse(timeStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    start = calendar2;
                }

                TimePickerView pvTime = new TimePickerBuilder(KdAddOrderActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Stored in yyyy/MM/dd HH:mm:ss form; the parser above reads it back, and
                        // the same text is submitted as the reservation value.
                        mTextYysj.setText(TimeFormatUtils.dateToStr("yyyy/MM/dd HH:mm:ss", date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})// 年月日时分，不显示秒
                        .setDate(start)
                        .setRangDate(start, end)
                        .build();
                pvTime.show();
                break;
            case R.id.activity_kd_add_order_btn_submit:
                // The three SpinnerExt casts below rely on isConformLimit having already checked
                // that each selected item is non-null.
                if (isConformLimit()) {
                    // The same getUsername() value fills salesman, salesmanTell and shopPhone, and
                    // the appointment text goes in unchanged as reservVator.
                    kd_pd_add_2(mEditName.getText().toString(), mEditPhone.getText().toString(),
                            mEditAddress.getText().toString(), getUsername(), getUsername(), getUsername(),
                            cpid, ((SpinnerExt) mSpinnerProvince.getSelectedItem()).getValue(),
                            ((SpinnerExt) mSpinnerCity.getSelectedItem()).getValue(),
                            ((SpinnerExt) mSpinnerDistrict.getSelectedItem()).getValue(),
                            mEditBz.getText().toString(), mEditSmhm.getText().toString(),
                            mEditUsername.getText().toString(), mEditPwd.getText().toString(), mTextYysj.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /*套餐类型*/
    private void kdcplx_lst() {
        // When offline, no list is requested, cpid stays empty and only a network toast appears.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kdcplx_lst_2(getApplicationContext(), new NormalDataCallbackListener<List<NetTypeBean>>() {
                @Override
                public void onSuccess(String message, List<NetTypeBean> data) {
                    // The list is replaced in the callback itself; the views are updated only
                    // inside runOnUiThread.
                    typeList.clear();
                    typeList.addAll(data);

                    // 界面刷新
                    runOnUiThread(() -> {
                        // An empty result leaves cpid and the type text unchanged, so validation
                        // will report the missing choice.
                        if (typeList.isEmpty()) {
                            return;
                        }
                        // The first package is preselected so the form can be submitted without
                        // opening the picker, and the text colour is set to black.
                        iWhich = 0;
                        cpid = String.valueOf(typeList.get(iWhich).getId());
                        mTextType.setText(typeList.get(iWhich).getMc());
                        mTextType.setTextColor(Color.BLACK);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), message));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // =================================================省市区数据以及适配器 开始=========================================================
    // 所有省
    private void S_Province() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Map.S_Province(getApplicationContext(), new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String message, List<AreaBean> data) {
                    runOnUiThread(() -> {
                        provinceDataList.clear();
                        provinceValList.clear();

                        // ProvinceID is converted with String.valueOf, while the name is added as
                        // is; each name and its id land at the same index.
                        for (AreaBean bean : data) {
                            provinceDataList.add(bean.getProvinceName());
                            provinceValList.add(String.valueOf(bean.getProvinceID()));
                        }

                        // getSpinnerAdapter receives both the name and id lists. isConformLimit
                        // and submit read the ids back through SpinnerExt.getValue on the selected
                        // item.
                        ArrayAdapter<SpinnerExt> adapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(), provinceDataList, provinceValList);
                        mSpinnerProvince.setAdapter(adapter);
                        // Selecting position 12 fires the province listener, which starts the city
                        // load for that province.
                        mSpinnerProvince.setSelection(12);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), message));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 获取所有市
    private void S_City(String provinceID, String cityID, String cityName) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Map.S_City(getApplicationContext(), provinceID, cityID, cityName, new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String message, List<AreaBean> data) {
                    runOnUiThread(() -> {
                        cityDataList.clear();
                        cityValList.clear();

                        for (AreaBean bean : data) {
                            cityDataList.add(bean.getCityName());
                            // getCityID is added without String.valueOf, unlike the province and
                            // district ids.
                            cityValList.add(bean.getCityID());
                        }

                        ArrayAdapter<SpinnerExt> adapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(), cityDataList, cityValList);
                        mSpinnerCity.setAdapter(adapter);
                        // Only the first city list selects position 4; every later list, loaded
                        // after a province change, resets to the first city. Either selection
                        // fires the city listener and reloads districts.
                        if (isFirstLoad) {
                            mSpinnerCity.setSelection(4);
                        } else {
                            mSpinnerCity.setSelection(0);
                        }
                        // Cleared only inside a successful load, so if the first call fails, the
                        // next success still uses the initial position.
                        isFirstLoad = false;
                    });
                }

                @Override
                public void onError(String message) {
                    // City, district and submit errors go through LtBaseUtils prompts, while type
                    // and province errors use toasts.
                    runOnUiThread(() -> LtBaseUtils.showErrorPrompt(message));
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    // 获取区域
    private void S_District(String cityID) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Map.S_District(getApplicationContext(), cityID, new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String message, List<AreaBean> data) {
                    runOnUiThread(() -> {
                        districtDataList.clear();
                        districtValList.clear();

                        for (AreaBean bean : data) {
                            districtDataList.add(bean.getDistrictName());
                            districtValList.add(String.valueOf(bean.getDistrictID()));
                        }

                        ArrayAdapter<SpinnerExt> adapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(), districtDataList, districtValList);
                        // No selection is set here, so the spinner shows its default entry. The
                        // new adapter replaces the districts of the previously selected city.
                        mSpinnerDistrict.setAdapter(adapter);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> LtBaseUtils.showErrorPrompt(message));
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    // =================================================省市区数据以及适配器 结束=========================================================

    /*提交订单*/
    private void kd_pd_add_2(String connectPers, String connectPhone, String installAddress, String salesman, String salesmanTell,
                             String shopPhone, String comb, String provinceID, String cityID, String districtID, String note,
                             String realNameNumber, String useramc, String userapswd, String reservVator) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // 不允许用户再次点击，直到订单提交完成
            mBtnSubmit.setEnabled(false);
            Globle_Kd.kd_pd_add_2(getApplicationContext(), connectPers, connectPhone, installAddress, salesman, salesmanTell,
                    shopPhone, comb, provinceID, cityID, districtID, note, realNameNumber, useramc, userapswd, reservVator, new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            runOnUiThread(() -> {
                                mBtnSubmit.setEnabled(true);
                                ToastUtils.showToast(getApplicationContext(), "添加成功");
                                // 提交成功，返回到上一个界面
                                setResult(RESULT_OK);
                                finish();
                            });
                        }

                        @Override
                        public void onError(String message) {
                            runOnUiThread(() -> {
                                mBtnSubmit.setEnabled(true);
                                LtBaseUtils.showErrorPrompt(message);
                            });
                        }
                    });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private boolean isConformLimit() {
        // Checks every rule instead of stopping at the first failure, so all problems appear
        // together in one toast.
        boolean isConformLimit = true;
        StringBuilder result = new StringBuilder();
        // An empty cpid means no package type was loaded or chosen.
        if (TextUtils.isEmpty(cpid)) {
            isConformLimit = false;
            result.append("未选择上网方式").append("\n");
        }
        // A null selected item covers a spinner whose list has not loaded yet or came back empty;
        // the value check catches an entry whose id is empty.
        if (mSpinnerProvince.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerProvince.getSelectedItem()).getValue())) {
            isConformLimit = false;
            result.append("未选择省份").append("\n");
        }
        if (mSpinnerCity.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerCity.getSelectedItem()).getValue())) {
            isConformLimit = false;
            result.append("未选择城市").append("\n");
        }
        if (mSpinnerDistrict.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerDistrict.getSelectedItem()).getValue())) {
            isConformLimit = false;
            result.append("未选择区域").append("\n");
        }
        if (TextUtils.isEmpty(mEditName.getText().toString().trim())) {
            isConformLimit = false;
            result.append("联系人不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
            isConformLimit = false;
            result.append("联系电话不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditAddress.getText().toString().trim())) {
            isConformLimit = false;
            result.append("安装地址不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mTextYysj.getText().toString().trim())) {
            isConformLimit = false;
            result.append("预约时间不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditSmhm.getText().toString().trim())) {
            isConformLimit = false;
            result.append("实名号码不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditUsername.getText().toString().trim())) {
            isConformLimit = false;
            result.append("用户名不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditPwd.getText().toString().trim())) {
            isConformLimit = false;
            result.append("密码不能为空").append("\n");
        }
        if (!isConformLimit) {
            // Every message ends with a newline, and substring drops only the last one. For
            // example, with name and phone missing, the toast shows those two messages on two
            // lines with no trailing blank line. result is never empty here, because every failed
            // check appends text.
            ToastUtils.showLongToast(getApplicationContext(), result.toString().substring(0, result.length() - 1));
        }

        return isConformLimit;
    }

    /**
     * 点击输入框以外的区域收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a focused EditText is handled; when nothing or another kind of view has focus,
        // touches pass straight through.
        View v = getCurrentFocus();
        if (v != null) {
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                // getGlobalVisibleRect yields screen coordinates, matching getRawX and getRawY, so
                // the hit test ignores the field's position inside its parents.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is always forwarded, so a tap outside the field both hides the keyboard and
        // still reaches the view under the finger.
        return super.dispatchTouchEvent(ev);
    }
}
