/*
 * Collects search conditions (a radius, a status and a name) and sends them out as an
 * UpdatekKdProjectSearchEvent on the event bus. The distance buttons come from the layout, while
 * the status buttons are built at run time from the status list passed in, with 全部 prepended. Both
 * check listeners are attached before the first button of each group is checked, so distance and
 * dqzt start with values. The activity subscribes to its own event, so submitting also closes it.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.event.UpdatekKdProjectSearchEvent;
import org.linphone.utils.DimenUtils;

public class KdProjectSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditSearch;
    private RadioGroup mRadioGroupDistance;
    private RadioGroup mRadioGroupZt;
    private RadioButton mRadioBtnDistance1;
    private TextView mBtnSubmit;
    private String distance;
    private String dqzt;
    private String name;
    private ArrayList<KdProjectCableBean> mZtList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_project_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("查询");
        EventBus.getDefault().register(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        // 首项为“全部”
        KdProjectCableBean kdProjectCableBean = new KdProjectCableBean();
        kdProjectCableBean.setItem("全部");
        mZtList.add(kdProjectCableBean);
        mZtList.addAll(intent.getParcelableArrayListExtra("zt"));
    }

    @Override
    public void initView() {
        mEditSearch = findViewById(R.id.activity_kd_project_search_edit_search);
        mBtnSubmit = findViewById(R.id.activity_kd_project_search_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mRadioGroupDistance = findViewById(R.id.activity_kd_project_search_radiogroup_distance);
        mRadioBtnDistance1 = findViewById(R.id.activity_kd_project_search_radio_btn_distance_1);
        // The case order maps each distance button to a radius string in metres; the first
        // button ("默认") sends an empty radius, as the point list does by default.
        mRadioGroupDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.activity_kd_project_search_radio_btn_distance_1:
                        distance = "";
                        break;
                    case R.id.activity_kd_project_search_radio_btn_distance_2:
                        distance = "500";
                        break;
                    case R.id.activity_kd_project_search_radio_btn_distance_3:
                        distance = "1000";
                        break;
                    case R.id.activity_kd_project_search_radio_btn_distance_4:
                        distance = "2000";
                        break;
                    case R.id.activity_kd_project_search_radio_btn_distance_5:
                        distance = "5000";
                        break;
                }
            }
        });
        // Checking the first button after the listener is attached runs the listener, which sets
        // distance to an empty string instead of leaving it null.
        mRadioBtnDistance1.setChecked(true);
        mRadioGroupZt = findViewById(R.id.activity_kd_project_search_radiogroup_zt);
        mRadioGroupZt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Button ids are the list indexes given in setRadioBtnAttribute, so checkId picks
                // the bean directly. Id 2 picks the second status passed in, and id 0 is the 全部
                // entry, sent as an empty string.
                dqzt = checkId == 0 ? "" : mZtList.get(checkId).getItem();
            }
        });
        // Built after the status listener is attached, so checking the first button here sets dqzt
        // to an empty string.
        addRadioBtnView();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_kd_project_search_btn_submit) {
            // The name is read from the box at submit time; radius and status are the last checked
            // values.
            EventBus.getDefault().post(new UpdatekKdProjectSearchEvent(distance, dqzt, mEditSearch.getText().toString()));
        }
    }

    private void addRadioBtnView() {
        // j serves as both the button id and the list index.
        int j = 0;
        for (KdProjectCableBean kdProjectCableBean : mZtList) {
            RadioButton mRadioButton = new RadioButton(this);
            setRadioBtnAttribute(mRadioButton, kdProjectCableBean.getItem(), j);
            mRadioGroupZt.addView(mRadioButton);
            if (j == 0) {
                mRadioButton.setChecked(true);
            } else {
                // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so casting the params
                // set in setRadioBtnAttribute works. Every button after the first gets an 8 dp
                // left margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRadioButton.getLayoutParams();
                params.setMargins(DimenUtils.dp2px(getApplicationContext(), 8), 0, 0, 0);
                mRadioButton.setLayoutParams(params);
            }
            j++;
        }
    }

    public void setRadioBtnAttribute(RadioButton mRadioButton, String str, int num) {
        if (mRadioButton == null) return;
        mRadioButton.setId(num);
        // A BitmapDrawable with no bitmap replaces the radio circle, so only the selector
        // background shows the checked state.
        mRadioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        mRadioButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_green_2_selector));
        mRadioButton.setTextColor(0xFFFFFFFF);
        mRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mRadioButton.setText(str);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        mRadioButton.setPadding(padding, padding,padding, padding);
        mRadioButton.setGravity(Gravity.CENTER);
        // Weight 1 on every button gives each an equal share of the group's free space along its
        // orientation.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1);
        mRadioButton.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatekKdProjectSearchEvent mUpdatekKdProjectSearchEvent) {
        finish();
    }


}
