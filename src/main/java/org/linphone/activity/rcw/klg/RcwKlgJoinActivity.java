/*
 * Runs a form for adding or editing one entry, chosen by whether a "bean" extra was passed: with
 * it the fields are prefilled for editing, without it the form starts empty. A background thread
 * turns the province.json asset into three nested lists for the region picker and then enables the
 * region row. search_klg fills the two single-level picker lists from the server. The toolbar save
 * button checks the required fields, asks for confirmation, then posts the values through
 * Globle_Rcw.klg_add_2. On success it returns RESULT_OK and finishes.
 */
package org.linphone.activity.rcw.klg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.linphone.activity.rcw.cv.RcwCVActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.JsonBean;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.GetJsonDataUtil;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwKlgJoinActivity extends BaseActivity implements View.OnClickListener{
    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_klg_join;
    }

    private EditText mEditXm;
    private TextView mTextGz;
    private RelativeLayout mLayoutQwgzqy;
    private TextView mTextQwgzqy;
    private EditText mEditXz;
    private TextView mTextJslx;
    private EditText mEditBz;

    private TextView mTextErrorXm;
    private TextView mTextErrorGz;
    private TextView mTextErrorQwgzqy;
    private TextView mTextErrorQwxz;

    /**
     * Checked sends gkcd "完全公开" and unchecked sends "完全保密". The box is visible only in edit mode.
     */
    private CheckBox mCbSfxs;//是否公开
    private TextView mBtnSubmit;

    /**
     * The record passed in as the "bean" extra. Null means add mode, and initEvent branches on
     * this.
     */
    private RcwFindBean mBean;

    private TextView mTextHeader;

    private RelativeLayout mLayoutGz;
    private TextView mBtnMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the init calls because initEvent decides add or edit mode from it. initView
        // must run before initEvent, which writes into the views that initView looks up.
        mBean = getIntent().getParcelableExtra("bean");
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mBtnSubmit = new TextView(this);
        mBtnSubmit.setLayoutParams(layoutParams);
        // Horizontal padding is 8dp and vertical padding is half that, 4dp, both converted to
        // pixels.
        int padding = DimenUtils.dp2px(getApplicationContext(),8);
        mBtnSubmit.setPadding(padding, padding / 2, padding, padding / 2);
        mBtnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mBtnSubmit.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSubmit.setTextColor(getResources().getColor(R.color.colorA));
        mBtnSubmit.setText("保存");
        mBtnSubmit.setOnClickListener(view -> {
            // Validation runs first and shows the error labels. Nothing is sent or confirmed
            // unless every required field is filled.
            if (isSubmitOk()){

                // Values are read as plain text from the views at click time. qwxz1 takes the
                // settlement-type text and qwxz2 takes the text typed into mEditXz.
                Map<String,String> params = new HashMap<>();
                params.put("xm",mEditXm.getText().toString());
                params.put("qzgw",mTextGz.getText().toString());
                params.put("qwgzqy",mTextQwgzqy.getText().toString());
                params.put("qwxz1",mTextJslx.getText().toString());
                params.put("qwxz2",mEditXz.getText().toString());
                params.put("zwpj",mEditBz.getText().toString());
                // hylb is the same constant for every submission. gkcd comes only from the
                // checkbox.
                params.put("hylb","苦力工");
                params.put("gkcd",mCbSfxs.isChecked() ? "完全公开" : "完全保密");

                // The request is sent only from the positive button. Cancelling leaves the form as
                // it was, so it can be edited and saved again.
                new MaterialDialog.Builder(RcwKlgJoinActivity.this)
                        .title("提示")
                        .positiveText("确定")
                        .negativeColorRes(R.color.hint_grey)
                        .negativeText("取消")
                        .content("确定要保存信息吗?")
                        .onPositive((dialog, which) -> klg_add_2(params))
                        .show();
            }
        });
        getToolBar().setCustomView(mBtnSubmit);
    }

    @Override
    public void initView() {
        mEditXm = (EditText) findViewById(R.id.activity_rcw_klg_join_edit_xm);
        mTextGz = (TextView) findViewById(R.id.activity_rcw_klg_join_text_gz);
        mTextQwgzqy = (TextView) findViewById(R.id.activity_rcw_klg_join_text_qwgzqy);
        mEditBz = (EditText) findViewById(R.id.activity_rcw_klg_join_edit_bz);

        mTextErrorXm = (TextView) findViewById(R.id.activity_rcw_klg_join_text_error_xm);
        mTextErrorGz = (TextView) findViewById(R.id.activity_rcw_klg_join_text_error_gz);
        mTextErrorQwgzqy = (TextView) findViewById(R.id.activity_rcw_klg_join_text_error_qwgzqy);
        mTextErrorQwxz = (TextView) findViewById(R.id.activity_rcw_klg_join_text_error_qwxz);

        mCbSfxs = (CheckBox) findViewById(R.id.activity_rcw_klg_join_cb_sfxs);
        // Defaults to checked. In add mode initEvent hides the box, so a new entry always submits
        // "完全公开".
        mCbSfxs.setChecked(true);
        mTextHeader = (TextView) findViewById(R.id.activity_rcw_klg_join_text_header);

        mLayoutGz = (RelativeLayout) findViewById(R.id.activity_rcw_klg_join_layout_gz);
        mLayoutGz.setOnClickListener(this);
        mLayoutQwgzqy = (RelativeLayout) findViewById(R.id.activity_rcw_klg_join_layout_qwgzqy);
        // Stays disabled until initJsonData has built the region lists and re-enables it on the UI
        // thread. The region picker therefore can't open while those lists are still being filled.
        mLayoutQwgzqy.setEnabled(false);
        mLayoutQwgzqy.setOnClickListener(this);

        mTextJslx = (TextView) findViewById(R.id.activity_rcw_klg_join_text_jslx);
        mTextJslx.setOnClickListener(this);

        mEditXz = (EditText) findViewById(R.id.activity_rcw_klg_join_edit_xz);
        mEditXz.setOnClickListener(this);

        mBtnMore = (TextView) findViewById(R.id.activity_rcw_klg_join_btn_more);
        mBtnMore.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

        // province.json is read and parsed off the main thread. The only UI work it does is the
        // final re-enable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();

        // Edit mode copies every stored field back into its view, so saving without changes
        // resubmits the same values.
        if (mBean != null) {
            getToolBar().setTitle("我的信息");
            mTextHeader.setText("修改信息");
            mCbSfxs.setVisibility(View.VISIBLE);

            mEditXm.setText(mBean.getXm());
            mEditXz.setText(mBean.getQwxz2());
            mEditBz.setText(mBean.getZwpj());
            mTextJslx.setText(mBean.getQwxz1());
            mTextGz.setText(mBean.getQzgw());
            mTextQwgzqy.setText(mBean.getQwgzqy());

            // Any gkcd value other than exactly "完全公开" leaves the box unchecked.
            mCbSfxs.setChecked(mBean.getGkcd().equals("完全公开"));

            mBtnMore.setVisibility(View.VISIBLE);

        } else {
            getToolBar().setTitle("我要加入");
            mTextHeader.setText("添加信息");
            mCbSfxs.setVisibility(View.GONE);
        }

        // Called in both modes, because both pickers need their option lists whether adding or
        // editing.
        search_klg();

    }

    /**
     * Filled by search_klg and empty until its response arrives. The picker callbacks return early
     * while the lists are empty.
     */
    private List<NormalValueBean> mGzList = new ArrayList<>();
    private List<NormalValueBean> mJslxList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_rcw_klg_join_layout_gz:
                // Preselects the item whose text equals the current text, keeping the last match
                // and falling back to 0. For example, if the current text equals item 2, the wheel
                // opens on item 2.
                int index = 0;
                for (int i = 0; i < mGzList.size(); i++){
                    if (mGzList.get(i).getText().equals(mTextGz.getText().toString())){
                        index = i;
                    }
                }
                OptionsPickerView mGzView = new OptionsPickerBuilder(RcwKlgJoinActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (mGzList.isEmpty()) return;
                        mTextGz.setText(mGzList.get(options1).getText());
                    }
                }).setSelectOptions(index).setTitleText("工种").build();
                mGzView.setPicker(mGzList);//条件选择器
                mGzView.show();
                break;
            case R.id.activity_rcw_klg_join_layout_qwgzqy:
                //条件选择
                OptionsPickerView pvOptions = new OptionsPickerBuilder(RcwKlgJoinActivity.this, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "")
                            + "  " +
                            (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(option2) : "")
                            + "  " +
                            (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(option2).size() > 0 ? options3Items.get(options1).get(option2).get(options3) : "");
                    mTextQwgzqy.setText(tx);
                }).setTitleText("工作区域").build();
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                // The wheels open at these fixed positions every time, not at the value currently
                // shown in mTextQwgzqy as the other pickers do.
                pvOptions.setSelectOptions(13, 1, 0);
                pvOptions.show();
                break;
            case R.id.activity_rcw_klg_join_text_jslx:
                int index1 = 0;
                for (int i = 0; i < mJslxList.size(); i++){
                    if (mJslxList.get(i).getText().equals(mTextJslx.getText().toString())){
                        index1 = i;
                    }
                }
                OptionsPickerView mJslxView = new OptionsPickerBuilder(RcwKlgJoinActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (mJslxList.isEmpty()) return;
                        // Choosing a settlement type empties mEditXz. The value in mEditXz must
                        // then be entered again, or validation flags it.
                        mEditXz.setText("");
                        mTextJslx.setText(mJslxList.get(options1).getText());
                    }
                }).setSelectOptions(index1).setTitleText("结算类型").build();
                mJslxView.setPicker(mJslxList);//条件选择器
                mJslxView.show();
                break;
            case R.id.activity_rcw_klg_join_btn_more:
                // mBtnMore is made visible only in edit mode, so this path is reached only when a
                // bean was passed.
                startActivity(new Intent(this,RcwCVActivity.class));
                break;
        }
    }

    /**
     * Only top-level items named "筛选" are scanned. Within them, the children of "结算类型" go to
     * mJslxList and the children of "工种" go to mGzList, with each child's title used as both
     * fields of NormalValueBean. Entries are appended and the lists are never cleared, so each
     * call adds its results again.
     */
    private void search_klg(){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Rcw.search_klg(getApplicationContext(), new NormalDataCallbackListener<List<CzcstjBean>>() {
                @Override
                public void onSuccess(String s, List<CzcstjBean> czcstjBeans) {
                    for (CzcstjBean czcstjBean : czcstjBeans){
                        if (czcstjBean.getName().equals("筛选")){
                            for (CzcstjBean.ListBean listBean : czcstjBean.getList()){
                                if (listBean.getValue().equals("结算类型")){
                                    for (CzcstjBean.ListBean.ChildBean childBean : listBean.getChild()){
                                        mJslxList.add(new NormalValueBean(childBean.getTitle(),childBean.getTitle()));
                                    }
                                } else if (listBean.getValue().equals("工种")){
                                    for (CzcstjBean.ListBean.ChildBean childBean : listBean.getChild()){
                                        mGzList.add(new NormalValueBean(childBean.getTitle(),childBean.getTitle()));
                                    }
                                }

                            }
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed load shows the message and closes the screen, since the pickers
                    // would otherwise have no options.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),msg);
                            finish();
                        }
                    });
                }
            });
        }else {
            // Offline, only a toast is shown. Both lists stay empty, so their pickers open with
            // nothing to choose.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Used for both add and edit. The server's outcome decides what happens next, and both
     * callbacks switch to the UI thread before touching views.
     */
    private void klg_add_2(Map<String,String> params){
        if (NetworkUtils.isConnected()){
            Globle_Rcw.klg_add_2(getApplicationContext(), params, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String s, Object o) {
                    // Shows the server's message s, reports RESULT_OK to the launching activity,
                    // and closes.
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(s);
                        setResult(RESULT_OK);
                        finish();
                    });
                }
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the screen stays open with its values intact, so the user
                            // can save again.
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        }else {
            // Offline, the prompt is shown and nothing is sent. The form is kept.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Three parallel structures indexed the same way. options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the area names of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // Replaces the list reference wholesale rather than adding to it.
        options1Items = jsonBean;

        // Each province adds exactly one entry to options2Items and one to options3Items. This
        // keeps all three structures aligned by index, which the region picker's lookup relies on.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the area names into a fresh list for this city.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // View state may only change on the UI thread, and the region row opens only after all
        // three lists are complete.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutQwgzqy.setEnabled(true);
            }
        });
    }

    /**
     * Converts each JSON array element into a JsonBean with Gson, in order. Any exception stops
     * parsing and returns the entries collected so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that isn't an object. Calling toString
                // on that throws, and the catch ends the loop at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }


    /**
     * Every field is checked with no early return, so all missing required fields show their
     * labels at once. For example, an empty name and an empty region show two labels and return
     * false. mEditBz and mTextJslx are not checked.
     */
    private boolean isSubmitOk(){
        boolean isSubmit = true;
        if (TextUtils.isEmpty(mEditXm.getText().toString())){
            mTextErrorXm.setVisibility(View.VISIBLE);
            isSubmit = false;
        } else {
            mTextErrorXm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextGz.getText().toString())){
            mTextErrorGz.setVisibility(View.VISIBLE);
            isSubmit = false;
        } else {
            mTextErrorGz.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mTextQwgzqy.getText().toString())){
            mTextErrorQwgzqy.setVisibility(View.VISIBLE);
            isSubmit = false;
        } else {
            mTextErrorQwgzqy.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mEditXz.getText().toString())){
            mTextErrorQwxz.setVisibility(View.VISIBLE);
            isSubmit = false;
        } else {
            mTextErrorQwxz.setVisibility(View.GONE);
        }
        return isSubmit;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Touching outside the focused input clears its focus and hides the keyboard
        if (view != null && view instanceof EditText) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Compares raw screen coordinates with the focused field's on-screen rectangle. A
            // touch inside the field keeps its focus and keyboard.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                view.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets the touch after focus is
        // cleared.
        return super.dispatchTouchEvent(ev);
    }

}
