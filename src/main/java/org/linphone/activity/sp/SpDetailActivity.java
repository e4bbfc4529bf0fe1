/*
 * Shows one approval record passed in the launching Intent under the key "bean". onCreate closes
 * the screen if the record is missing. Otherwise initView looks up the views and configures a
 * three-step progress bar, and initEvent copies the record's fields into the text views. initView
 * must run before initEvent, because initEvent writes into the views that initView finds.
 */
package org.linphone.activity.sp;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.sp.SpItemBean;
import org.linphone.ui.stepview.HorizontalStepView;
import org.linphone.ui.stepview.StepBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 审批详情界面
 */
public class SpDetailActivity extends BaseActivity {


    private SpItemBean mBean;
    private TextView mTextName;
    private TextView mTextSpdlx;
    private TextView mTextSpxlx;
    private TextView mTextDept;
    private TextView mTextBmjl;
    private TextView mTextMoney;
    private TextView mTextSl;
    private TextView mTextSfgm;
    private TextView mTextKpqk;
    private TextView mTextSfqs;
    private TextView mTextSkdw;
    private TextView mTextTime;
    private HorizontalStepView mStepView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("审批详情");
        // getParcelableExtra returns null when the extra is absent, and the check below handles
        // that case.
        mBean = getIntent().getParcelableExtra("bean");
       // The return after finish() matters: initEvent dereferences mBean, so carrying on would
       // throw a NullPointerException on a missing record.
       if (mBean==null){
           LtBaseUtils.showErrorPrompt("数据异常");
           finish();
           return;
       }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_detail;
    }

    @Override
    public void initView() {
        mTextName = (TextView) findViewById(R.id.activity_sp_detail_text_name);
        mTextSpdlx = (TextView) findViewById(R.id.activity_sp_detail_text_spdlx);
        mTextSpxlx = (TextView) findViewById(R.id.activity_sp_detail_text_spxlx);
        mTextDept = (TextView) findViewById(R.id.activity_sp_detail_text_dept);
        mTextBmjl = (TextView) findViewById(R.id.activity_sp_detail_text_bmjl);
        mTextMoney = (TextView) findViewById(R.id.activity_sp_detail_text_money);
        mTextSl = (TextView) findViewById(R.id.activity_sp_detail_text_sl);
        mTextSfgm = (TextView) findViewById(R.id.activity_sp_detail_text_sfgm);
        mTextKpqk = (TextView) findViewById(R.id.activity_sp_detail_text_kpqk);
        mTextSfqs = (TextView) findViewById(R.id.activity_sp_detail_text_sfqs);
        mTextSkdw = (TextView) findViewById(R.id.activity_sp_detail_text_skdw2);
        mTextTime = (TextView) findViewById(R.id.activity_sp_detail_text_fromtime);
        mStepView = (HorizontalStepView) findViewById(R.id.activity_sp_detail_stepview);
        // The three approval steps are fixed here and do not come from mBean; the first step is
        // created with state 0 and the other two with -1.
        StepBean stepBean0 = new StepBean("部门经理", 0);
        StepBean stepBean1 = new StepBean("财务经理", -1);
        StepBean stepBean2 = new StepBean("总经理", -1);


        // stepList is declared further down, but as an instance field initializer it is already an
        // empty ArrayList when initView runs. Calling initView a second time would append the
        // three steps again.
        stepList.add(stepBean0);
        stepList.add(stepBean1);
        stepList.add(stepBean2);

        // Each setter returns the view, so the whole configuration is one chain; colours and
        // drawables are resolved from resources through the application context.
        mStepView
                .setStepViewTexts(stepList)//总步骤
                .setTextSize(12)//设置StepsView text字体大小 (单位:sp)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.white))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.uncompleted_text_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white))//设置StepsView完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getApplicationContext(), R.color.uncompleted_text_color))//设置StepsView未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_stepview_complted))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_stepview_default_icon))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_stepview_attention));//设置StepsViewIndicator AttentionIcon
    }


    /**
     * Holds the step labels handed to mStepView; only initView fills it.
     */
    private List<StepBean> stepList = new ArrayList<>();


    @Override
    public void initEvent() {
        mTextName.setText(mBean.getName());
        mTextSpdlx.setText(mBean.getSpdlx());
        mTextSpxlx.setText(mBean.getSpxlx());
        mTextDept.setText(mBean.getDept());
        mTextBmjl.setText(mBean.getBmjl());

        // Always two decimal places: 1234.5 is shown as "1234.50元" and 7 as "7.00元".
        DecimalFormat df = new DecimalFormat("0.00");
        mTextMoney.setText(df.format(mBean.getMoney()) + "元");
        // Appending an empty string turns the count into text, so setText receives a CharSequence;
        // an int passed directly would pick the overload that reads a string resource id.
        mTextSl.setText(mBean.getSl() + "");
        mTextSfgm.setText(mBean.getSfgm());
        mTextKpqk.setText(mBean.getKpqk());
        mTextSfqs.setText(mBean.getSfqs());
        mTextSkdw.setText(mBean.getSkdw2());
        mTextTime.setText(mBean.getFromtime());
    }
}
