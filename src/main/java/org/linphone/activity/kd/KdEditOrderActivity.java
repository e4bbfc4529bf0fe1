/*
 * Screen that edits an existing order passed in the launching intent under "bean": it prefills the
 * contact, phone, address and remark fields, then asks the server for the list of access types and
 * the province list. Province, city and district spinners cascade: each selection fetches the next
 * level, and every level preselects the item whose id matches the order's saved value. The chosen
 * type id is kept in cpid, and the spinners' selected items carry the area ids. On submit the form
 * is validated, the update is sent, and the screen finishes with RESULT_OK on success.
 */
package org.linphone.activity.kd;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.kd.KdOrderBean;
import org.linphone.beans.kd.NetTypeBean;
import org.linphone.beans.oa.AreaBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Map;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**注释：编辑订单任务
 */

public class KdEditOrderActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditName,mEditPhone,mEditAddress,mEditBz;
    private TextView mTextType,mBtnSubmit;
    private Spinner mSpinnerCity,mSpinnerDistrict,mSpinnerProvince;
    private KdOrderBean mBean;
    /**
     * Id of the chosen access type; null until the type list loads or the user picks one, and
     * submission is refused while it is empty.
     */
    private String cpid;
    /**
     * Filled by kdcplx_lst; its order matches the dialog items, so a dialog index is also an index
     * into this list.
     */
    private List<NetTypeBean> typeList = new ArrayList<>();
    /**
     * Each pair of name and value lists is index-aligned with its spinner's positions, so a
     * position picks an id from the value list.
     */
    private ArrayList<String> provinceDataList = new ArrayList<>();
    private ArrayList<String> provinceValList = new ArrayList<>();
    private ArrayList<String> cityDataList = new ArrayList<>();
    private ArrayList<String> cityValList = new ArrayList<>();
    private ArrayList<String> districtDataList = new ArrayList<>();
    private ArrayList<String> districtValList = new ArrayList<>();
    /**
     * Index of the selected type, passed to the dialog as the preselected item; -1 means none is
     * checked.
     */
    private int iWhich = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_edit_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("编辑订单");
        // May be null; initEvent then loads nothing, cpid stays null and the spinners keep no
        // adapter, so isConformLimit fails before mBean.getId() is reached.
        mBean = getIntent().getParcelableExtra("bean");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditName = (EditText)findViewById(R.id.activity_kd_edit_order_edit_name);
        mEditPhone = (EditText)findViewById(R.id.activity_kd_edit_order_edit_phone);
        mEditAddress = (EditText)findViewById(R.id.activity_kd_edit_order_edit_address);
        mEditBz = (EditText)findViewById(R.id.activity_kd_edit_order_edit_bz);
        mTextType = (TextView)findViewById(R.id.activity_kd_edit_order_text_type);
        mTextType.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_edit_order_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mSpinnerProvince = (Spinner)findViewById(R.id.activity_kd_edit_order_spinner_province);
        mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Also runs after S_Province sets the adapter and selection, so loading provinces
                // cascades into loading that province's cities.
                S_City(provinceValList.get(pos),"","");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mSpinnerCity = (Spinner)findViewById(R.id.activity_kd_edit_order_spinner_city);
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Same cascade one level down: a city selection, programmatic or by the user,
                // reloads the district list for that city.
                S_District(cityValList.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mSpinnerDistrict = (Spinner)findViewById(R.id.activity_kd_edit_order_spinner_district);
    }

    @Override
    public void initEvent() {
        if (mBean != null){
            mEditName.setText(mBean.getLxr());
            mEditPhone.setText(mBean.getLxdh());
            mEditAddress.setText(mBean.getLxdz());
            mEditBz.setText(mBean.getBz());
            // The two requests run independently and may answer in either order; each touches only
            // its own views and state.
            kdcplx_lst();
            S_Province();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_kd_edit_order_text_type:
                List<String> tagsList = new ArrayList<>();
                // Names are added in typeList order, so the dialog's which index maps straight
                // back to typeList.
                for (NetTypeBean info : typeList) {
                    tagsList.add(info.getMc());
                }
                new MaterialDialog.Builder(this)
                        .title("选择上网方式")
                        .items(tagsList)
                        .itemsCallbackSingleChoice(iWhich, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // All three updates use the same index, so cpid, iWhich and the
                                // shown text always name the same type.
                                iWhich = which;
                                cpid = String.valueOf(typeList.get(iWhich).getId());
                                mTextType.setText(typeList.get(iWhich).getMc());
                                mTextType.setTextColor(Color.BLACK);
                                return false;
                            }
                        }).build().show();
                break;
            case R.id.activity_kd_edit_order_btn_submit:
                // A spinner with no adapter returns a null selected item, so isConformLimit
                // checks for that before the casts here run.
                if (isConformLimit()){
                    // The casts are reached only after isConformLimit has confirmed that each
                    // spinner has a non-null item with a non-empty value.
                    kd_pd_upd(mBean.getId(),mEditName.getText().toString(),mEditPhone.getText().toString(),mEditAddress.getText().toString(),mEditBz.getText().toString(),
                            cpid,
                            ((SpinnerExt) mSpinnerProvince.getSelectedItem()).getValue(),((SpinnerExt) mSpinnerCity.getSelectedItem()).getValue(),((SpinnerExt) mSpinnerDistrict.getSelectedItem()).getValue());
                }
                break;
        }
    }


    /**
     * 功能：查询数据接口(上网方式信息)
     */
    private void kdcplx_lst() {
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kdcplx_lst(getApplicationContext(), new NormalDataCallbackListener<List<NetTypeBean>>() {
                @Override
                public void onSuccess(String returnCode, final List<NetTypeBean> list) {
                    // The list is refilled before the UI work is posted, so run() reads the new
                    // contents.
                    typeList.clear();
                    typeList.addAll(list);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the order's cpid matches no loaded type, the first type is chosen
                            // silently. An empty list leaves the type unchosen.
                            if (typeList.isEmpty()) {
                                return;
                            }
                            // Default to the first type; the loop below replaces it with the index
                            // whose id, as a string, equals the order's cpid, stopping at the
                            // first match.
                            iWhich = 0;
                            for (int i=0 ; i<typeList.size() ; i++){
                                if (mBean.getCpid().equals(String.valueOf(typeList.get(i).getId()))){
                                    iWhich = i;
                                    break;
                                }
                            }
                            // Setting cpid here as well as the label means an untouched form can
                            // pass validation with the order's own type.
                            cpid = String.valueOf(typeList.get(iWhich).getId());
                            mTextType.setText(typeList.get(iWhich).getMc());
                            mTextType.setTextColor(Color.BLACK);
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
        }else {
            // With no connection the list stays empty, so the dialog has no items and cpid remains
            // unset.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * 功能：查询省份
     */
    private void S_Province() {
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Map.S_Province(getApplicationContext(), new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String returnCode, final List<AreaBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Starts at 0, so if no province id matches the order's sid, the first
                            // province is shown. The loop does not break, so with duplicate ids
                            // the last match wins: ids [11, 12, 12] with sid "12" give position 2.
                            int position = 0;
                            // The lists are cleared before refilling so that a repeated response
                            // replaces the entries instead of appending to them.
                            provinceDataList.clear();
                            provinceValList.clear();
                            for (int i = 0 ; i<bean.size() ; i++){
                                provinceDataList.add(bean.get(i).getProvinceName());
                                provinceValList.add(String.valueOf(bean.get(i).getProvinceID()));
                                // Province ids are turned into strings so they can be compared
                                // with the order's string sid.
                                if (String.valueOf(bean.get(i).getProvinceID()).equals(mBean.getSid())){
                                    position = i;
                                }
                            }
                            // Adapter built from the parallel name and id lists; the selected
                            // SpinnerExt's getValue is what validation and submission read.
                            ArrayAdapter<SpinnerExt> spinnerProvinceAdapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(),provinceDataList,provinceValList);
                            mSpinnerProvince.setAdapter(spinnerProvinceAdapter);
                            // Setting the selection fires the province listener, which starts the
                            // city request.
                            mSpinnerProvince.setSelection(position);
                        }
                    });
                }

                @Override
                public void onError(final String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),errMsg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 功能：查询城市
     */
    private void S_City(String provinceID, String cityID, String cityName) {
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Map.S_City(getApplicationContext(), provinceID, cityID, cityName, new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String returnCode, final List<AreaBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same matching as for provinces, but against the order's cid. When
                            // the user picks a different province, no city matches, so position
                            // stays 0 and the first city is selected.
                            int position = 0;
                            cityDataList.clear();
                            cityValList.clear();
                            for (int i = 0 ; i<bean.size() ; i++){
                                cityDataList.add(bean.get(i).getCityName());
                                // City ids are stored as returned, without String.valueOf, and
                                // compared directly with the order's cid.
                                cityValList.add(bean.get(i).getCityID());
                                if (mBean.getCid().equals(bean.get(i).getCityID())){
                                    position = i;
                                }
                            }
                            ArrayAdapter<SpinnerExt> spinnerCityAdapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(),cityDataList,cityValList);
                            mSpinnerCity.setAdapter(spinnerCityAdapter);
                            // Fires the city listener, which in turn loads the districts for the
                            // selected city.
                            mSpinnerCity.setSelection(position);
                        }
                    });
                }

                @Override
                public void onError(final String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),errMsg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 功能：查询区域
     * @param cityId
     */
    private void S_District(String cityId) {
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Map.S_District(getApplicationContext(), cityId, new NormalDataCallbackListener<List<AreaBean>>() {
                @Override
                public void onSuccess(String returnCode, final List<AreaBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Districts match the order's qid after converting each id to a
                            // string; with no match, the first district is selected.
                            int position = 0;
                            districtDataList.clear();
                            districtValList.clear();
                            for (int i = 0 ; i<bean.size() ; i++){
                                districtDataList.add(bean.get(i).getDistrictName());
                                districtValList.add(String.valueOf(bean.get(i).getDistrictID()));
                                if (mBean.getQid().equals(String.valueOf(bean.get(i).getDistrictID()))){
                                    position = i;
                                }
                            }
                            ArrayAdapter<SpinnerExt> spinnerDistrictAdapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(),districtDataList,districtValList);
                            mSpinnerDistrict.setAdapter(spinnerDistrictAdapter);
                            // Last level of the cascade: no listener is attached to the district
                            // spinner, so nothing further is loaded.
                            mSpinnerDistrict.setSelection(position);
                        }
                    });
                }

                @Override
                public void onError(final String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),errMsg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 功能:修改派单信息
     */
    private void kd_pd_upd(int pdid,String lxr,String lxdh, String lxdz, String bz,
                           String cpid, String sid, String cid, String qid) {
        if (NetUtils.isConnected(getApplicationContext())){
            // The button stays disabled while the request is pending, which blocks repeated
            // submissions; both callbacks enable it again. When offline it is never disabled.
            mBtnSubmit.setEnabled(false);
            // The numeric order id is sent as a string, like all the other parameters.
            Globle_Kd.kd_pd_upd(getApplicationContext(), String.valueOf(pdid), lxr, lxdh,
                    lxdz, bz, cpid, sid, cid, qid,
                    new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String returnCode, Object data) {
                            runOnUiThread(() -> {
                                mBtnSubmit.setEnabled(true);
                                ToastUtils.showToast(getApplicationContext(), "编辑成功");
                                // RESULT_OK tells the launching screen that the order changed
                                // before this one closes.
                                setResult(RESULT_OK);
                                finish();
                            });
                        }

                        @Override
                        public void onError(final String errMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSubmit.setEnabled(true);
                                    // On failure the screen stays open with the user's edits
                                    // intact, so they can retry.
                                    LtBaseUtils.showErrorPrompt(errMsg);
                                }
                            });
                        }
                    });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * 功能：判断是否符合要求
     */
    private boolean isConformLimit() {
        // Every rule is checked instead of stopping at the first failure, so a single toast lists
        // all the problems.
        boolean flag = true;
        StringBuilder sbBuilder = new StringBuilder();
        if (TextUtils.isEmpty(cpid)){
            flag = false;
            sbBuilder.append("未选择上网方式").append("\n");
        }
        // The null check comes first so that the cast runs only when the spinner has an adapter
        // and a selected item.
        if (mSpinnerProvince.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerProvince.getSelectedItem()).getValue())){
            flag = false;
            sbBuilder.append("未选择省份").append("\n");
        }
        if (mSpinnerCity.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerCity.getSelectedItem()).getValue())){
            flag = false;
            sbBuilder.append("未选择城市").append("\n");
        }
        if (mSpinnerDistrict.getSelectedItem() == null || TextUtils.isEmpty(((SpinnerExt) mSpinnerDistrict.getSelectedItem()).getValue())){
            flag = false;
            sbBuilder.append("未选择区域").append("\n");
        }
        // Text is trimmed, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(mEditName.getText().toString().trim())){
            flag = false;
            sbBuilder.append("联系人不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())){
            flag = false;
            sbBuilder.append("联系电话不能为空").append("\n");
        }
        if (TextUtils.isEmpty(mEditAddress.getText().toString().trim())){
            flag = false;
            sbBuilder.append("安装地址不能为空").append("\n");
        }
        if (!flag){
            // Each message ends with a newline, and substring drops only the last one. Missing
            // name and phone build "联系人不能为空\n联系电话不能为空\n", which is shown without the final
            // newline. When flag is false at least one message was appended, so the length is at
            // least 1.
            ToastUtils.showLongToast(getApplicationContext(),sbBuilder.toString().substring(0,sbBuilder.length() -1));
        }
        return flag;
    }

}
