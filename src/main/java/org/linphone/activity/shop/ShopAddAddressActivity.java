/*
 * Form for adding a new delivery address or, when a DeliveryAddressBean arrives under "data",
 * editing that one. initEvent fills the text fields from the bean and starts the chain: S_Province
 * loads provinces, and each province selection calls S_City, which reloads the city spinner. In
 * edit mode the province and city are preselected by name on their first load only, guarded by the
 * two isFirstLoad flags. Submit validates the fields and then calls sjrdz_Add or sjrdz_Edit with
 * the city id (the province id is only checked, not sent). Success posts an UpdateShopAddressEvent
 * and closes the screen.
 */
package org.linphone.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.oa.AreaBean;
import org.linphone.beans.shop.DeliveryAddressBean;
import org.linphone.event.UpdateShopAddressEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 商城: 添加收货地址
 */

public class ShopAddAddressActivity extends BaseOrangeActivity implements View.OnClickListener {

    /**
     * Null selects add mode; non-null selects edit mode, and its getId() names the record to
     * update.
     */
    private DeliveryAddressBean mBean;

    private EditText mEditName, mEditPhone, mEditAddress;
    private TextView mBtnSubmit;

    /* Spinner */
    private Spinner mSpinnerProvince, mSpinnerCity;
    private ArrayAdapter<SpinnerExt> mAdapterProvince, mAdapterCity;
    /**
     * Parallel lists: the label at index i pairs with the id at index i, and a spinner position
     * indexes both.
     */
    private ArrayList<String> provinceList = new ArrayList<>(), provinceValList = new ArrayList<>();
    private ArrayList<String> cityList = new ArrayList<>(), cityValList = new ArrayList<>();
    private boolean isFirstLoadProvince = true; // 是否是第一次加载spinner_province
    private boolean isFirstLoadCity = true; // 是否是第一次加载spinner_city



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mBean = getIntent().getParcelableExtra("data");
        if (mBean == null) {
            setTitle("新增收货地址");
        } else {
            setTitle("编辑收货地址");
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_add_address;
    }

    @Override
    public void initView() {
        mEditName = (EditText) findViewById(R.id.activity_shop_add_address_edit_name);
        mEditPhone = (EditText) findViewById(R.id.activity_shop_add_address_edit_sj);
        mEditAddress = (EditText) findViewById(R.id.activity_shop_add_address_edit_address);
        mBtnSubmit = (TextView) findViewById(R.id.activity_shop_add_address_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mSpinnerProvince = (Spinner) findViewById(R.id.activity_shop_add_address_spinner_province);
        // Spinner reports its first selection after an adapter is laid out and every later change,
        // so each province pick, including the placeholder at position 0, reaches S_City.
        mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to the placeholder id "0", which S_City handles without a
                // request.
                String provinceId = provinceValList.get(position);
                S_City(provinceId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerCity = (Spinner) findViewById(R.id.activity_shop_add_address_spinner_city);
    }

    @Override
    public void initEvent() {
        // Only the text fields are prefilled here; province and city selections wait until their
        // lists have loaded.
        if (mBean != null) {
            mEditName.setText(mBean.getShrxm());
            mEditPhone.setText(mBean.getSjhm());
            mEditAddress.setText(mBean.getXxdz());
        }
        // Starts the province-to-city loading chain; the city spinner stays without an adapter
        // until a province selection arrives.
        S_Province();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopAddressEvent event) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_shop_add_address_btn_submit) {
            String name = mEditName.getText().toString();
            String phone = mEditPhone.getText().toString();
            // getSelectedItem() is cast to SpinnerExt. Either spinner with no adapter or no
            // selection yet, for example while loading, returns null, which counts as empty.
            SpinnerExt province = (SpinnerExt) mSpinnerProvince.getSelectedItem();
            SpinnerExt city = (SpinnerExt) mSpinnerCity.getSelectedItem();
            // SpinnerExt.getValue() is the id taken from the matching value list, for example
            // provinceValList for the province spinner.
            String provinceId = province == null ? "" : province.getValue();
            String cityId = city == null ? "" : city.getValue();
            String address = mEditAddress.getText().toString();
            // On failure isConformLimit has already shown a toast listing every missing field, so
            // nothing is sent.
            if (isConformLimit(name, phone, provinceId, cityId)) {
                if (mBean == null) {
                    // Only the city id identifies the location for the server; the province id
                    // serves validation alone.
                    sjrdz_Add(name, phone, cityId, address);
                } else {
                    sjrdz_Edit(mBean.getId(), name, phone, cityId, address);
                }
            }
        }
    }

    private void S_Province() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.S_Province(getApplicationContext(), new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isSuccess, String value) {
                    if (isSuccess) {
                        // Gson maps the JSON array in value onto AreaBean objects; the lists are
                        // touched only afterwards on the UI thread.
                        List<AreaBean> list = new Gson().fromJson(value, new TypeToken<List<AreaBean>>(){}.getType());
                        // Lists are filled on the UI thread, where the spinners read them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps a repeated load from duplicating entries.
                                provinceList.clear();
                                provinceValList.clear();
                                // Placeholder row at index 0 with id "0", which both
                                // isConformLimit and S_City treat as "nothing chosen".
                                provinceList.add("请选择");
                                provinceValList.add("0");
                                for (AreaBean bean : list) {
                                    provinceList.add(bean.getProvinceName());
                                    provinceValList.add(String.valueOf(bean.getProvinceID()));
                                }
                                mAdapterProvince = Globle_Fcw.getSpinnerAdapter(ShopAddAddressActivity.this, provinceList, provinceValList);
                                // A new adapter leaves position 0 selected, so without the
                                // setSelection below the listener requests cities for the
                                // placeholder.
                                mSpinnerProvince.setAdapter(mAdapterProvince);
                                // Preselection runs once, in edit mode only; a later reload keeps
                                // the placeholder selected.
                                if (mBean != null && isFirstLoadProvince) {
                                    // Stays 0, the placeholder, when no province name matches the
                                    // bean's.
                                    int pos = 0;
                                    for (int i = 0; i < provinceList.size(); i++) {
                                        String province = provinceList.get(i);
                                        if (province.equals(mBean.getProvinceName())) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    // The selection fires onItemSelected, which calls S_City with
                                    // the matched id, and that load then preselects the city.
                                    mSpinnerProvince.setSelection(pos);
                                    isFirstLoadProvince = false;
                                }
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "networkError");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "time out");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void S_City(String provinceId) {
        // Placeholder province: the city spinner gets only its own placeholder, with no network
        // call.
        if (provinceId.equals("0")) {
            cityList.clear();
            cityValList.clear();
            cityList.add("请选择");
            cityValList.add("0");
            mAdapterCity = Globle_Fcw.getSpinnerAdapter(this, cityList, cityValList);
            mSpinnerCity.setAdapter(mAdapterCity);
            return;
        }
        if (NetUtils.isConnected(getApplicationContext())) {
            // The two trailing arguments are passed as empty strings.
            Globle_Mode.S_City(getApplicationContext(), provinceId, "", "", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isSuccess, String value) {
                    if (isSuccess) {
                        List<AreaBean> list = new Gson().fromJson(value, new TypeToken<List<AreaBean>>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cityList.clear();
                                cityValList.clear();
                                // Unlike the province list, no placeholder is added, so the first
                                // city becomes selected after the load; for a province with cities
                                // A and B, A is selected and passes validation.
                                for (AreaBean bean : list) {
                                    cityList.add(bean.getCityName());
                                    cityValList.add(bean.getCityID());
                                }
                                mAdapterCity = Globle_Fcw.getSpinnerAdapter(ShopAddAddressActivity.this, cityList, cityValList);
                                mSpinnerCity.setAdapter(mAdapterCity);
                                // The flag flips only here, so if the province was not matched
                                // (position 0, no city load) the name match is tried on the first
                                // city list the user later loads, falling back to index 0.
                                if (mBean != null && isFirstLoadCity) {
                                    int pos = 0;
                                    for (int i = 0; i < cityList.size(); i++) {
                                        String province = cityList.get(i);
                                        if (province.equals(mBean.getCityName())) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    mSpinnerCity.setSelection(pos);
                                    isFirstLoadCity = false;
                                }
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "networkError");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "time out");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void sjrdz_Add(String name, String phone, String cityId, String address) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.sjrdz_Add(getApplicationContext(), name, phone, cityId, address, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object value) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "添加" with a null bean tells subscribers a new address exists without
                            // handing them its data.
                            EventBus.getDefault().post(new UpdateShopAddressEvent("添加", null));
                            ToastUtils.showToast(getApplicationContext(), "添加收货地址成功");
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void sjrdz_Edit(int id, String name, String phone, String cityId, String address) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The record id is sent as a string, taken from the bean that opened the screen.
            Globle_Shop.sjrdz_Edit(getApplicationContext(), String.valueOf(id), name, phone, cityId, address, new NormalDataCallbackListener<DeliveryAddressBean>() {
                @Override
                public void onSuccess(String message, DeliveryAddressBean value) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "编辑" carries the bean returned by the server so subscribers can
                            // replace their copy.
                            EventBus.getDefault().post(new UpdateShopAddressEvent("编辑", value));
                            ToastUtils.showToast(getApplicationContext(), "编辑成功");
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, gathering one message per
     * problem into sb.
     */
    private boolean isConformLimit(String name, String phone, String provinceId, String cityId) {
        boolean isConform = true;
        StringBuilder sb = new StringBuilder();
        // Name and phone are trimmed, so input made only of spaces counts as empty.
        if (name.trim().isEmpty()) {
            isConform = false;
            sb.append("收货人姓名不能为空").append("\n");
        }
        if (phone.trim().isEmpty()) {
            isConform = false;
            sb.append("手机号码不能为空").append("\n");
        }
        // Empty comes from a spinner with no selection, and "0" from the placeholder row.
        if (provinceId.isEmpty() || provinceId.equals("0")) {
            isConform = false;
            sb.append("请选择省份").append("\n");
        }
        if (cityId.isEmpty() || cityId.equals("0")) {
            isConform = false;
            sb.append("请选择城市").append("\n");
        }
        if (!isConform) {
            // Drops the trailing "\n"; sb is never empty here because each failing check appends a
            // line. Missing name and city give "收货人姓名不能为空\n请选择城市".
            ToastUtils.showLongToast(getApplicationContext(), sb.toString().substring(0, sb.length() - 1));
        }
        return isConform;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the closed form no longer receives address
        // events.
        EventBus.getDefault().unregister(this);
    }
}
