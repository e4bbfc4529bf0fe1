/*
 * Shows parking income for a lot over a period picked from a radio group: a total figure and, for
 * the dated periods, a bar chart of income per point. initView wires the radio buttons to mLx and
 * builds an empty chart bound to mList. Each selection runs handleSelect, which sets the caption
 * and chart visibility and then requests data through srrz_total. The reply refills mList and
 * rescales both axes on the UI thread. The detail button opens the income list for the lot with
 * the currently selected period.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/**
 * 收入统计
 */
public class TcTotalActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mRg;
    private RadioButton mRbDay;
    private TextView mTextTotal;
    private TextView mTextMs;
    private Button mBtnDetail;

    private ProbarDialog mProbarDialog;
    private String mQyid;
    private String mTccid;
    /**
     * Period key sent to the server and to the detail screen; it starts at the day period to match
     * the radio button checked in initView.
     */
    private String mLx = "本日";

    private BarChart mChart;
    private YAxis axisLeft;
    private XAxis xAxis;
    /**
     * Axis bounds taken from the last reply; srrz_total resets all three to 0 before scanning, so
     * these starting values are replaced on every success.
     */
    private float maxX = 0;
    private float minX = 10;
    private float maxY = 0;
    /**
     * Entry list handed to the bar data set in initView; srrz_total clears and refills this same
     * list and then notifies the chart.
     */
    private List<BarEntry> mList = new ArrayList<BarEntry>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("收入统计");
        // Lot identifiers passed on unchanged to the server request and to the detail screen.
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        if (TextUtils.isEmpty(mLx)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_total;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextTotal = (TextView) findViewById(R.id.activity_tc_total_text_total);
        mTextMs = (TextView) findViewById(R.id.activity_tc_total_text_ms);
        mBtnDetail = (Button) findViewById(R.id.activity_tc_total_btn_detail_lst);
        mBtnDetail.setOnClickListener(this);

        mRg = (RadioGroup) findViewById(R.id.activity_tc_total_rg);
        mRbDay = (RadioButton) findViewById(R.id.activity_tc_total_rb_day);
        // Checked before the listener is attached, so this does not fire a request; initEvent
        // sends the first one.
        mRbDay.setChecked(true);
        // Maps each radio button to its period key and reloads; the all-time button sets "默认",
        // which handleSelect handles in its default branch.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.activity_tc_total_rb_all:
                    mLx = "默认";
                    break;
                case R.id.activity_tc_total_rb_day:
                    mLx = "本日";
                    break;
                case R.id.activity_tc_total_rb_week:
                    mLx = "本周";
                    break;
                case R.id.activity_tc_total_rb_month:
                    mLx = "本月";
                    break;
                case R.id.activity_tc_total_rb_year:
                    mLx = "今年";
                    break;
                case R.id.activity_tc_total_rb_last_month:
                    mLx = "上月";
                    break;
                case R.id.activity_tc_total_rb_last_year:
                    mLx = "去年";
                    break;
            }
            handleSelect(mLx);
        });

        mChart = (BarChart) findViewById(R.id.activity_tc_total_chart);

        // With touch off, the chart cannot be zoomed, dragged or highlighted.
        mChart.setTouchEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);

        mChart.getDescription().setEnabled(false);//不显示描述文字
        mChart.getDescription().setText("这是修改那串英文的方法");
        mChart.getDescription().setTextSize(20);
        mChart.getDescription().setTextColor(Color.RED);
        mChart.getLegend().setEnabled(true);

        //设置X坐标轴样式
        xAxis = mChart.getXAxis();
        xAxis.setAxisLineColor(Color.RED);
        xAxis.setAxisLineWidth(1f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//显示的位置
        xAxis.setAvoidFirstLastClipping(false);   //图表坐标最后的点是否在图表内部

        //设置y轴样式
        axisLeft = mChart.getAxisLeft();
        axisLeft.setAxisLineColor(Color.BLUE);
        axisLeft.setAxisLineWidth(1f);

        //隐藏右侧y轴
        YAxis axisRight = mChart.getAxisRight();
        axisRight.setEnabled(false);
        //创建数据集
        BarDataSet set = new BarDataSet(mList, "收入");

        //设置多种颜色
        set.setColors(new int[]{ColorUtils.getColor(R.color.colorA), ColorUtils.getColor(R.color.colorJ)});
        //设置单个数据的边框设置
        set.setBarBorderColor(Color.CYAN);
        set.setBarBorderWidth(1f);
        //设置阴影颜色
        set.setBarShadowColor(Color.RED);
        //是否可以高亮显示
        set.setHighlightEnabled(false);
        //格式化展示的数据
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(value);
            }
        });
        //使用BarDataSet对象，创建BarData对象，这是适配器需要的数据类型
        BarData barData = new BarData(set);
        //最后为BarChart设置数据
        mChart.setData(barData);
    }

    @Override
    public void initEvent() {
        handleSelect(mLx);
    }

    /**
     * Sets the caption for the period, shows the chart for the six dated periods and hides it for
     * any other key, which covers the all-time key, then requests the data for the current mLx.
     */
    private void handleSelect(String lx) {
        switch (lx) {
            case "本日":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("本日收入:");
                break;
            case "本周":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("本周收入:");
                break;
            case "本月":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("本月收入:");
                break;
            case "上月":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("上月收入:");
                break;
            case "今年":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("今年收入:");
                break;
            case "去年":
                mChart.setVisibility(View.VISIBLE);
                mTextMs.setText("去年收入:");
                break;
            default:
                mChart.setVisibility(View.GONE);
                mTextMs.setText("总收入:");
                break;
        }
        srrz_total(mQyid, mTccid, mLx);
    }

    @Override
    public void onClick(View v) {
        // The detail button passes the lot identifiers and the selected period, so the list covers
        // the same range as the total.
        switch (v.getId()) {
            case R.id.activity_tc_total_btn_detail_lst:
                Intent intent = new Intent(this, TcIncomeActivity.class);
                intent.putExtra("qyid", mQyid);
                intent.putExtra("tccid", mTccid);
                intent.putExtra("lx", mLx);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests income data for the lot and period. The progress dialog shown here is dismissed by
     * both callbacks; with no network the dialog is never shown and only the prompt appears.
     */
    private void srrz_total(String qyid, String tccid, String lx) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Tc.srrz_total(getApplicationContext(), qyid, tccid, lx, new NormalDataCallbackListener<List<NormalValueBean>>() {
                @Override
                public void onSuccess(String code, List<NormalValueBean> list) {
                    // The chart's entries are refilled on the UI thread, where the chart reads them.
                    runOnUiThread(() -> {
                        // Each reply starts from empty entries and zero bounds, so bars from an
                        // earlier period do not remain.
                        mList.clear();
                        maxX = 0;
                        minX = 0;
                        maxY = 0;
                        for (NormalValueBean bean : list) {
                            // Each item's text is the bar's x position and its val is the income;
                            // both must parse as floats, and any that doesn't throws
                            // NumberFormatException here.
                            float px = Float.parseFloat(bean.getText());
                            float py = Float.parseFloat(bean.getVal());
                            mList.add(new BarEntry(px, py));
                            if (py > maxY) {
                                maxY = py;
                            }
                            if (px > maxX) {
                                maxX = px;
                            }
                            if (px < minX) {
                                minX = px;
                            }
                        }
                        mProbarDialog.dismiss();
                        // The callback's code string carries the total figure; an empty or null
                        // code shows 0.
                        if (!TextUtils.isEmpty(code)) {
                            mTextTotal.setText(code);
                        } else {
                            mTextTotal.setText("0");
                        }

                        // The x axis spans minX to maxX, and because minX starts at 0 the range
                        // includes 0 unless some x is negative. For points at x 1 to 7 with a top
                        // income of 35.5, the x axis runs 0 to 7 with 7 labels requested and the y
                        // axis runs 0 to 35.5 with 36. An empty reply leaves every bound and label
                        // count at 0.
                        xAxis.setAxisMaximum(maxX);
                        xAxis.setAxisMinimum(minX);
                        xAxis.setLabelCount((int)Math.ceil(maxX), false);

                        axisLeft.setAxisMaximum(maxY);
                        axisLeft.setAxisMinimum(0f);
                        axisLeft.setLabelCount((int)Math.ceil(maxY), false);
                        // The entry list changed after the data was set, so the chart must
                        // recompute its data before the redraw.
                        mChart.notifyDataSetChanged();
                        mChart.invalidate();

                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

}
