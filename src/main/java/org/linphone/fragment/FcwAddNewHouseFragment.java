/*
 * Builds the first step of a new-property form. It offers spinners for city, district and
 * decoration state, a picture list, checkboxes for property types, and checkboxes with area fields
 * for the main room layouts. Pressing next reads every field and gathers the checked property
 * types as label strings and the checked layouts as ZlhxBean text/area pairs. It then checks the
 * inputs in a fixed order, showing a toast and stopping at the first failure. Only when every
 * check passes does it call next() on the host MyNewHouseActivity. onNext reads through mView and
 * mZxqkSpinner, so onCreateView must have run first.
 */
package org.linphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.activity.fcw.MyNewHouseActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.fcw.ZlhxBean;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.ToastUtils;

public class FcwAddNewHouseFragment extends BaseFragmentV4 implements View.OnClickListener {

    private Button mBtnNext;
    private View mView;
    private AppCompatSpinner mCitySpinner;
    private AppCompatSpinner mQySpinner;
    private AppCompatSpinner mZxqkSpinner;    //装修情况
    private ArrayAdapter mCityAdapter;
    private ArrayAdapter mQyAdapter;
    private ArrayAdapter mZxqkAdapter;
    /**
     * One entry, so the city spinner offers a single choice; the district list offers three.
     */
    private String[] cityItems = {"泉州市"};
    private String[] qyItems = {"鲤城区","丰泽区","洛江区"};
    private String[] zxbzItems = {"毛坯房","普通装修","精装修","高档装修"};
    private RecyclerView mRecyclerView;
    private AddGoodsPicsAdapter mAdapter;

    /**
     * Handed to AddGoodsPicsAdapter in initView, which renders whatever this list holds.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_add_new_house, container,false);
        // initView must run first, since it creates the views and adapters that later steps and
        // onNext read.
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        mBtnNext = (Button) mView.findViewById(R.id.fragment_add_lou_pan_next);
        mBtnNext.setOnClickListener(this);
        mCitySpinner = (AppCompatSpinner) mView.findViewById(R.id.fragment_add_lou_pan_city);
        // City and district use the same helper, while the decoration spinner uses a different
        // one; onNext casts only the decoration selection to SpinnerExt.
        mCityAdapter = Globle_Fcw.getSpinnerJgdwList(getActivity(),cityItems);
        mCitySpinner.setAdapter(mCityAdapter);
        mQySpinner = (AppCompatSpinner) mView.findViewById(R.id.fragment_add_lou_pan_dis);
        mQyAdapter = Globle_Fcw.getSpinnerJgdwList(getActivity(),qyItems);
        mQySpinner.setAdapter(mQyAdapter);
        mZxqkSpinner = (AppCompatSpinner) mView.findViewById(R.id.fragment_add_lou_pan_sp_zxqk);
        mZxqkAdapter = Globle_Fcw.getSpinnerAdapterStyleNormal(getActivity(),zxbzItems);
        mZxqkSpinner.setAdapter(mZxqkAdapter);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_add_new_house_recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new AddGoodsPicsAdapter(getActivity(),R.layout.add_goods_type_adapter_item,imgList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEvent(){

    }

    @Override
    public void onClick(View v) {
        // Only the next button registers this listener, so every other id falls to the default
        // branch.
        switch (v.getId()){
            case R.id.fragment_add_lou_pan_next:
                onNext();
                break;

            default:
                break;
        }
    }

    //点击下一步
    private void onNext(){
        String title = ((TextView)mView.findViewById(R.id.fragment_add_lou_pan_ed_title)).getText().toString();
        String address = ((TextView)mView.findViewById(R.id.fragment_add_lou_pan_ed_address)).getText().toString();
        String sladdress = ((TextView)mView.findViewById(R.id.fragment_add_lou_pan_ed_sladdress)).getText().toString();
        String cs = ((TextView)mView.findViewById(R.id.fragment_add_lou_pan_ed_zts)).getText().toString();
        String mj = ((TextView)mView.findViewById(R.id.fragment_add_lou_pan_ed_mj)).getText().toString();
        // A spinner selection must exist: getSelectedItem returns null on an empty adapter, and
        // getValue would then throw before any check runs.
        String zxqkStr = ((SpinnerExt) mZxqkSpinner.getSelectedItem()).getValue();
        //楼盘类型集合
        ArrayList<String> lpTypeArr = new ArrayList<String>();
        // Each checked box adds its visible label, so the list holds display text in the fixed
        // order zz, bs, xzl, sp, cszht. For example, ticking the first and fourth boxes gives two
        // entries in that order.
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_zz)).isChecked()){
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_zz)).getText().toString();
            lpTypeArr.add(ckbStr);
        }
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_bs)).isChecked()){
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_bs)).getText().toString();
            lpTypeArr.add(ckbStr);
        }
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_xzl)).isChecked()){
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_xzl)).getText().toString();
            lpTypeArr.add(ckbStr);
        }
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_sp)).isChecked()){
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_sp)).getText().toString();
            lpTypeArr.add(ckbStr);
        }
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_cszht)).isChecked()){
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_cszht)).getText().toString();
            lpTypeArr.add(ckbStr);
        }

        //主力户型集合
        ArrayList<ZlhxBean> hxArr = new ArrayList<ZlhxBean>();
        // Only the checkbox is tested, so a checked layout whose area field is blank still adds a
        // bean, with an empty area string.
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_1j)).isChecked()){
            ZlhxBean bean = new ZlhxBean();
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_1j)).getText().toString();
            String edmj = ((EditText) mView.findViewById(R.id.fragment_add_lou_pan_ed_1j)).getText().toString();
            bean.setTxt(ckbStr);
            bean.setMj(edmj);
            hxArr.add(bean);
        }

        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_2j)).isChecked()){
            ZlhxBean bean = new ZlhxBean();
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_2j)).getText().toString();
            String edmj = ((EditText) mView.findViewById(R.id.fragment_add_lou_pan_ed_2j)).getText().toString();
            bean.setTxt(ckbStr);
            bean.setMj(edmj);
            hxArr.add(bean);
        }

        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_3j)).isChecked()){
            ZlhxBean bean = new ZlhxBean();
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_3j)).getText().toString();
            String edmj = ((EditText) mView.findViewById(R.id.fragment_add_lou_pan_ed_3j)).getText().toString();
            bean.setTxt(ckbStr);
            bean.setMj(edmj);
            hxArr.add(bean);
        }

        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_4j)).isChecked()){
            ZlhxBean bean = new ZlhxBean();
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_4j)).getText().toString();
            String edmj = ((EditText) mView.findViewById(R.id.fragment_add_lou_pan_ed_4j)).getText().toString();
            bean.setTxt(ckbStr);
            bean.setMj(edmj);
            hxArr.add(bean);
        }
        if(((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_5j)).isChecked()){
            ZlhxBean bean = new ZlhxBean();
            String ckbStr = ((CheckBox) mView.findViewById(R.id.fragment_add_lou_pan_chebox_5j)).getText().toString();
            String edmj = ((EditText) mView.findViewById(R.id.fragment_add_lou_pan_ed_5j)).getText().toString();
            bean.setTxt(ckbStr);
            bean.setMj(edmj);
            hxArr.add(bean);
        }


        // Every value is collected before any check. The checks then run as title, address, sales
        // address, total units, area, decoration, types and layouts, so only the first missing
        // item is reported.
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(getActivity(),"请填写楼盘标题");
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtils.showToast(getActivity(),"请填写楼盘地址");
            return;
        }
        if(TextUtils.isEmpty(sladdress)){
            ToastUtils.showToast(getActivity(),"请填写售楼地址");
            return;
        }
        if(TextUtils.isEmpty(cs)){
            ToastUtils.showToast(getActivity(),"请填写总套数");
            return;
        }
        if(TextUtils.isEmpty(mj)){
            ToastUtils.showToast(getActivity(),"请填写占地面积");
            return;
        }

        // A selection whose value equals the prompt text counts as no choice, the same as an empty
        // value.
        if(TextUtils.isEmpty(zxqkStr) || zxqkStr.equals("请选择")){
            ToastUtils.showToast(getActivity(),"请选择装修情况");
            return;
        }
        if(lpTypeArr.size() < 1){
            ToastUtils.showToast(getActivity(),"请至少选择一个楼盘类型");
            return;
        }
        if(hxArr.size() < 1){
            ToastUtils.showToast(getActivity(),"请至少选择一个主力户型");
            return;
        }
        ((MyNewHouseActivity)getActivity()).next();

    }


}
