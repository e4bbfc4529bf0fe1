/*
 * Lets a user fill in or edit a job intention (desired post, industry, work region, salary range
 * and job type) and submit it to the server. Intent extras prefill the form. Industry and job-type
 * choices come from a server config request. The province, city and area picker is built from a
 * bundled province.json on a worker thread. The toolbar save button runs isSubmitOk, which copies
 * the form into the six string fields, and calls qzz_add only if every required field is filled;
 * on success those fields go back to the caller as result extras under the keys showView reads.
 */
package org.linphone.activity.rcw.cv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.linphone.base.BaseActivity;
import org.linphone.beans.JsonBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.rcw.RcwQzzConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.GetJsonDataUtil;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * @描述：求职信息—新增求职意向
 */
public class RcwAddJobIntensionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each input has a matching error label that isSubmitOk shows or hides on every save tap.
     */
    private EditText mEditQzgw;
    private TextView mTextErrorQzgw;
    private RelativeLayout mLayoutHylb;
    private TextView mTextHylb;
    private TextView mTextErrorHylb;
    private RelativeLayout mLayoutQwgzqy;
    private TextView mTextQwgzqy;
    private TextView mTextErrorQwgzqy;
    private EditText mEditQwxz1;
    private EditText mEditQwxz2;
    private TextView mTextErrorQwxz;
    private RelativeLayout mLayoutGzlx;
    private TextView mTextGzlx;
    private TextView mTextErrorGzlx;

    //dialog
    private ProbarDialog mProbarDialog;


    //解析《省——市——县三级》三级联动
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * These lists line up with options1Items by index: options2Items.get(i) holds the city names
     * of province i, and options3Items.get(i).get(c) holds the area names of that province's city
     * c. The select callback in onClick depends on this alignment.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Filled by config_qzz from the server config. Until that succeeds, the industry and job-type
     * pickers open with empty lists.
     */
    private List<NormalValueBean> mHylbList = new ArrayList<>();
    private List<NormalValueBean> mGzlxList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_add_job_intension;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("求职意向");

        // initView must run before initEvent, because showView in initEvent writes into the views
        // that initView looks up.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams mLayoutParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParames.gravity = Gravity.CENTER_VERTICAL;

        TextView mTextView = new TextView(this);
        mTextView.setLayoutParams(mLayoutParames);

        // 8 dp of horizontal and 4 dp of vertical padding, converted to pixels for the screen
        // density.
        int mPadding = DimenUtils.dp2px(getApplicationContext(), 8);
        mTextView.setPadding(mPadding, mPadding / 2, mPadding, mPadding / 2);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setBackgroundResource(R.drawable.btn_trans_selector);
        mTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        mTextView.setText("保存");

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSubmitOk both validates the form and refreshes the six fields from it, so the
                // map always carries the values just entered. When it fails, only the error labels
                // change and nothing is sent.
                if (isSubmitOk()) {
                    Map<String, String> mSubmitMap = new HashMap<>();
                    mSubmitMap.put("qzgw", mQzgw);
                    mSubmitMap.put("hylb", mHylb);
                    mSubmitMap.put("qwgzqy", mQwgzqy);
                    mSubmitMap.put("qwxz1", mQwxz1);
                    mSubmitMap.put("qwxz2", mQwxz2);
                    mSubmitMap.put("gzlx", mGzlx);

                    qzz_add(mSubmitMap);
                }
            }
        });

        getToolBar().setCustomView(mTextView);
    }


    @Override
    public void initView() {
        //dialog
        mProbarDialog = new ProbarDialog(this);
        //求职岗位
        mEditQzgw = (EditText) findViewById(R.id.activity_rcw_add_job_intension_edit_qzgw);
        mTextErrorQzgw = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_error_qzgw);
        //期望从事行业
        mLayoutHylb = (RelativeLayout) findViewById(R.id.activity_rcw_add_job_intension_layout_hylb);
        // All three picker rows share this activity as their click listener, and onClick tells
        // them apart by view id.
        mLayoutHylb.setOnClickListener(this);
        mTextHylb = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_hylb);
        mTextErrorHylb = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_error_hylb);
        //期望工作区域
        mLayoutQwgzqy = (RelativeLayout) findViewById(R.id.activity_rcw_add_job_intension_layout_qwgzqy);
        mLayoutQwgzqy.setOnClickListener(this);
        mTextQwgzqy = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_qwgzqy);
        mTextErrorQwgzqy = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_error_qwgzqy);
        //期望薪资
        mEditQwxz1 = (EditText) findViewById(R.id.activity_rcw_add_job_intension_text_qwxz1);
        mEditQwxz2 = (EditText) findViewById(R.id.activity_rcw_add_job_intension_text_qwxz2);
        mTextErrorQwxz = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_error_qwxz);
        //工作性质
        mLayoutGzlx = (RelativeLayout) findViewById(R.id.activity_rcw_add_job_intension_layout_gzlx);
        mLayoutGzlx.setOnClickListener(this);
        mTextGzlx = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_gzlx);
        mTextErrorGzlx = (TextView) findViewById(R.id.activity_rcw_add_job_intension_text_error_gzlx);

    }

    @Override
    public void initEvent() {
        //展示
        showView(getIntent());
        //省——市——县三级
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
        //获取列表
        config_qzz();
    }

    private void showView(Intent mIntent) {
        // Prefill from the caller's extras, replacing the empty-string defaults declared below.
        // getStringExtra gives null for a key that is absent.
        mQzgw = mIntent.getStringExtra("qzgw");
        mHylb = mIntent.getStringExtra("hylb");
        mQwgzqy = mIntent.getStringExtra("qwgzqy");
        mQwxz1 = mIntent.getStringExtra("qwxz1");
        mQwxz2 = mIntent.getStringExtra("qwxz2");
        mGzlx = mIntent.getStringExtra("gzlx");

        mEditQzgw.setText(mQzgw);
        mTextHylb.setText(mHylb);
        mTextQwgzqy.setText(mQwgzqy);
        mEditQwxz1.setText(mQwxz1);
        mEditQwxz2.setText(mQwxz2);
        mTextGzlx.setText(mGzlx);
    }

    /**
     * Last prefilled or submitted values, shared by showView, isSubmitOk, the save click and the
     * result intent built in qzz_add.
     */
    private String mQzgw = "";
    private String mHylb = "";
    private String mQwgzqy = "";
    private String mQwxz1 = "";
    private String mQwxz2 = "";
    private String mGzlx = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //期望从事行业
            case R.id.activity_rcw_add_job_intension_layout_hylb:
                // The picker lists each item's display text, but the chosen item's val is what
                // goes into the label. That val is what isSubmitOk reads back and submits.
                List<String> mTextList = new ArrayList<>();
                for (int i = 0; i < mHylbList.size(); i++) {
                    mTextList.add(mHylbList.get(i).getText());
                }

                OptionsPickerView mPickerView = new OptionsPickerBuilder(RcwAddJobIntensionActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Ignores a position outside the list, for example while the list is still
                        // empty because the config request has not returned.
                        if (options1 < 0 || options1 >= mHylbList.size()) {
                            return;
                        }
                        mTextHylb.setText(mHylbList.get(options1).getVal());
                    }
                }).setTitleText("期望行业").build();

                mPickerView.setPicker(mTextList);
                mPickerView.show();
                break;
            //期望工作区域
            case R.id.activity_rcw_add_job_intension_layout_qwgzqy:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(RcwAddJobIntensionActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = (options1Items.size() > 0 ?
                                options1Items.get(options1).getPickerViewText() : "") + "  " +
                                (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                        options2Items.get(options1).get(options2) : "") + "  " +
                                (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ?
                                        options3Items.get(options1).get(options2).get(options3) : "");
                        // Joins the chosen province, city and area with two spaces. For positions
                        // 0, 1, 2 the text is the picker text of options1Items[0], then
                        // options2Items[0][1], then options3Items[0][1][2]. A part is left blank
                        // when its level has no entries.
                        mTextQwgzqy.setText(tx);
                    }
                }).setTitleText("工作城市").build();

                // The three aligned lists are passed as linked levels, indexed by the same
                // positions the select callback receives.
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
                break;
            //工作性质
            case R.id.activity_rcw_add_job_intension_layout_gzlx:
                // Same pattern as the industry row: the picker shows each item's text, and the
                // label receives its val.
                List<String> mTextList1 = new ArrayList<>();
                for (int i = 0; i < mGzlxList.size(); i++) {
                    mTextList1.add(mGzlxList.get(i).getText());
                }
                OptionsPickerView mPickerView1 = new OptionsPickerBuilder(RcwAddJobIntensionActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (options1 < 0 || options1 >= mGzlxList.size()) {
                            return;
                        }
                        mTextGzlx.setText(mGzlxList.get(options1).getVal());
                    }
                }).setTitleText("工作性质").build();

                mPickerView1.setPicker(mTextList1);
                mPickerView1.show();
                break;
        }
    }

    /**
     * 提交信息
     */
    private void qzz_add(Map<String, String> mSubmitMap) {
        // Without a connection, only a network toast is shown and the form stays open for another
        // try.
        if (NetUtils.isConnected(getApplicationContext())) {

            // Both callbacks dismiss this dialog and switch to the UI thread with runOnUiThread
            // before touching views or the activity.
            mProbarDialog.show();
            Globle_Rcw.qzz_add(getApplicationContext(), mSubmitMap, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);

                            // Returns the submitted values under the same keys showView reads,
                            // marked RESULT_OK.
                            Intent mIntent = new Intent();
                            mIntent.putExtra("qzgw",mQzgw);
                            mIntent.putExtra("hylb",mHylb);
                            mIntent.putExtra("qwgzqy",mQwgzqy);
                            mIntent.putExtra("qwxz1",mQwxz1);
                            mIntent.putExtra("qwxz2",mQwxz2);
                            mIntent.putExtra("gzlx",mGzlx);
                            setResult(RESULT_OK,mIntent);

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
     * 获取求职中配置信息
     */
    private void config_qzz() {
        // Called once from initEvent. Without a connection it only toasts, and the industry and
        // job-type lists stay empty.
        if (NetUtils.isConnected(getApplicationContext())) {

            mProbarDialog.show();
            Globle_Rcw.config_qzz(getApplicationContext(), new NormalDataCallbackListener<RcwQzzConfigBean>() {
                @Override
                public void onSuccess(String msg, RcwQzzConfigBean mBean) {
                    // Each list is cleared before adding, so the response replaces its contents.
                    mHylbList.clear();
                    mHylbList.addAll(mBean.getHylb());

                    mGzlxList.clear();
                    mGzlxList.addAll(mBean.getGzxz());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    // A failed config request shows the server message and then closes the screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);

                            finish();
                        }
                    });
                }
            });

        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private boolean isSubmitOk() {
        // Every check runs even after one fails, so all error labels are updated in a single tap.
        boolean mIsOk = true;

        //求职岗位
        mQzgw = mEditQzgw.getText().toString();
        // TextUtils.isEmpty counts both null and "" as empty.
        if (TextUtils.isEmpty(mQzgw)) {
            mTextErrorQzgw.setVisibility(View.VISIBLE);
            mIsOk = false;
        } else {
            mTextErrorQzgw.setVisibility(View.GONE);
        }

        //期望从事行业
        mHylb = mTextHylb.getText().toString();
        if (TextUtils.isEmpty(mHylb)) {
            mTextErrorHylb.setVisibility(View.VISIBLE);
            mIsOk = false;
        } else {
            mTextErrorHylb.setVisibility(View.GONE);
        }
        //期望工作区域
        mQwgzqy = mTextQwgzqy.getText().toString();
        if (TextUtils.isEmpty(mQwgzqy)) {
            mTextErrorQwgzqy.setVisibility(View.VISIBLE);
            mIsOk = false;
        } else {
            mTextErrorQwgzqy.setVisibility(View.GONE);
        }
        //期望薪资，为空时填 "0"
        String mTemp1 = mEditQwxz1.getText().toString();
        if (!TextUtils.isEmpty(mTemp1)) {
            mQwxz1 = mTemp1;
        } else {
            mQwxz1 = "0";
        }
        String mTemp2 = mEditQwxz2.getText().toString();
        if (!TextUtils.isEmpty(mTemp2)) {
            mQwxz2 = mTemp2;
        } else {
            mQwxz2 = "0";
        }
        //工作性质
        mGzlx = mTextGzlx.getText().toString();
        // The job-type label holds whatever val the job-type picker last set, or the prefilled
        // extra.
        if (TextUtils.isEmpty(mGzlx)) {
            mTextErrorGzlx.setVisibility(View.VISIBLE);
            mIsOk = false;
        } else {
            mTextErrorGzlx.setVisibility(View.GONE);
        }
        return mIsOk;
    }

    /**
     * 解析《省——市——县三级》三级联动
     */
    private void initJsonData() {//解析数据
        // Runs on a worker thread started in initEvent, so the region lists are built while the UI
        // is already live. They are handed to the UI thread together once complete; until then
        // the region picker opens with empty lists.
        String JsonData = new GetJsonDataUtil().getJson(RcwAddJobIntensionActivity.this, "province.json");//获取json文件数据
        // The order of jsonBean fixes the province positions. The loops below build items2 and
        // items3 in that same order, so all three lists line up by index.
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Each city gets its own fresh copy of its area names.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            items2.add(CityList);
            items3.add(Province_AreaList);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;//添加省份数据
                options2Items = items2;
                options3Items = items3;
            }
        });
    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. Any exception
     * is printed, including one from a null or malformed string or from a non-object element
     * (optJSONObject then yields null). In that case the beans parsed so far are returned,
     * possibly none, which leaves the region picker with fewer or no provinces.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


}
