/*
 * Shows one day's broadband traffic for an account as an hourly line chart. On start it formats
 * the current time, passes it through VeDate to get a Calendar and a date string, shows that
 * string and requests the day's records for the account given in the intent. The calendar button
 * opens a date picker; choosing a day up to today reloads the chart for that day. Each successful
 * load is normalized so that an hour "0" record comes first. On the UI thread the load then
 * rebuilds point and axis lists that the chart objects keep reusing across loads.
 */
package org.linphone.activity.broadband;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdEverydayRecordBean;
import org.linphone.inteface.BroadbandDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

/**
 * Chart objects are created once in initView and only refilled by each load, so the point list,
 * axes and line keep their identity between requests.
 */
public class BroadbandEverydayRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextDate, mTextTopDate, mTextDown, mTextUp, mTextTotal;
    private RelativeLayout mLayoutDetail;
    private ImageView mBtnDate;
    /**
     * Date of the records on screen. showStartDatePickerDialog splits it on "-" and parses three
     * integers, so it must hold year, month and day separated by dashes.
     */
    private String mNowTime;
    private Calendar mNow;
    private LineChartView mChart;
    private LineChartData mLineChartData;
    private Axis mAxisX, mAxisY;
    private Line mLine;
    private String account;

    /**
     * Filled inside onSuccess before the hop to the UI thread, then read by the Runnable that
     * builds the chart.
     */
    private List<KdEverydayRecordBean> recordList = new ArrayList<>();
    /**
     * Set false when a request starts and back to true when it succeeds or fails, always from the
     * UI thread on completion.
     */
    private boolean isLoadFinish = true;

    /**
     * Cleared and rebuilt on every successful load; index 0 is always the hour-0 point.
     */
    private List<PointValue> totalPointList = new ArrayList<>();
    private List<AxisValue> xValueList = new ArrayList<>();
    private List<AxisValue> yValueList = new ArrayList<>();
    private List<Line> linesList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("流量日志");

        account = getIntent().getStringExtra("account");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextTopDate = (TextView) findViewById(R.id.activity_broadband_everyday_record_text_date_top);
        mTextDown = (TextView) findViewById(R.id.activity_broadband_everyday_record_text_down);
        mTextUp = (TextView) findViewById(R.id.activity_broadband_everyday_record_text_up);
        mTextTotal = (TextView) findViewById(R.id.activity_broadband_everyday_record_text_total);
        mTextDate = (TextView) findViewById(R.id.activity_broadband_everyday_record_text_date);
        mLayoutDetail = (RelativeLayout) findViewById(R.id.activity_broadband_everyday_record_layout_detail);

        mBtnDate = (ImageView) findViewById(R.id.activity_broadband_everyday_record_btn_calendar);
        mBtnDate.setOnClickListener(this);

        mLineChartData = new LineChartData();
        mChart = (LineChartView) findViewById(R.id.activity_broadband_everyday_record_line_chart_view);
        // Zoom and container scrolling are limited to the horizontal (hour) axis.
        mChart.setInteractive(true);
        mChart.setZoomType(ZoomType.HORIZONTAL);
        mChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        mChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

            }

            @Override
            public void onValueDeselected() {

            }
        });


        mAxisX = new Axis();
        mAxisX.setHasTiltedLabels(false);
        mAxisX.setTextColor(Color.BLACK);
        mAxisX.setHasLines(true);
        mAxisX.setName("时间");

        mAxisY = new Axis();
        mAxisY.setHasTiltedLabels(false);
        mAxisY.setTextColor(Color.BLACK);
        mAxisY.setHasLines(true);
        mAxisY.setName("流量（MB）");

        // The line wraps totalPointList, the same list that each load clears and refills.
        mLine = new Line(totalPointList).setColor(ContextCompat.getColor(getApplicationContext(), R.color.darkred));
        mLine.setCubic(false);
        mLine.setStrokeWidth(1);
        mLine.setHasLabels(false);
        // Fills the area under the line; cubic smoothing and per-point labels are off.
        mLine.setFilled(true);

    }

    @Override
    public void initEvent() {

        Date date = new Date(System.currentTimeMillis());
        // The current time is formatted with minutes and handed to VeDate, which yields the
        // Calendar; the displayed and queried date string is then derived from that Calendar.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String string = simpleDateFormat.format(date);
        mNow = VeDate.getCalendarByInintTimeData(string);
        mNowTime = VeDate.getCalendarByStringDate(mNow);
        mTextTopDate.setText(mNowTime);

        kd_radacct_lst(account, mNowTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_everyday_record;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_broadband_everyday_record_btn_calendar:
                // 打开DatePicker 选择年月日
                showStartDatePickerDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 查询每日流量记录
     */
    private void kd_radacct_lst(String account, String date) {
        // When offline no request is sent and the chart keeps the data from the previous load.
        if (NetUtils.isConnected(getApplicationContext())) {
            isLoadFinish = false;
            Globle_Kd.kd_radacct_lst(getApplicationContext(), account, date, new BroadbandDataCallbackListener() {
                @Override
                public void onSuccess(List<String> dateList, List<KdEverydayRecordBean> recordBeanList) {

                    recordList.clear();
                    // A null or empty result leaves recordList empty, so the chart shows only the
                    // seeded point (0, 0).
                    if (recordBeanList != null && recordBeanList.size() > 0) {
                        // When the first record is not hour "0", a zero record dated with the
                        // header's date is put in front. This way the series always starts at hour
                        // 0.
                        if (!recordBeanList.get(0).getChh().equals("0")) {
                            KdEverydayRecordBean recordBean = new KdEverydayRecordBean();
                            recordBean.setChh("0");
                            recordBean.setDown(0);
                            recordBean.setUp(0);
                            recordBean.setUd((float) 0.0);
                            recordBean.setCdate(mTextTopDate.getText().toString());

                            recordList.add(recordBean);
                        }
                        recordList.addAll(recordBeanList);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linesList.clear();

                            totalPointList.clear();
                            xValueList.clear();
                            yValueList.clear();

                            // The hour-0 point is seeded at (0, 0) and the x axis gets a matching
                            // label, so the chart has an origin even with no data.
                            totalPointList.add(new PointValue(0f, 0f));
                            xValueList.add(new AxisValue(0));

                            for (KdEverydayRecordBean bean : recordList) {
                                // A record with hour "0" overwrites the y of the seeded point
                                // rather than adding a second point at x = 0.
                                if (bean.getChh().equals("0")) {
                                    totalPointList.get(0).set(0f, bean.getUd());
                                } else {
                                    // Other records are plotted at x = chh parsed as an integer
                                    // and y = ud. For example, chh "3" with ud 12.5 gives point
                                    // (3, 12.5). A non-numeric chh throws NumberFormatException
                                    // here.
                                    totalPointList.add(new PointValue(Integer.valueOf(bean.getChh()), bean.getUd()));
                                }
                            }

                            mLine.setValues(totalPointList);

                            linesList.add(mLine);

                            // X labels run from 0 to 24 inclusive, covering every hour boundary of
                            // the day.
                            for (int i = 0; i <= 24; i++) {
                                xValueList.add(new AxisValue(i));
                            }
                            mAxisX.setValues(xValueList);
                            // Y labels are generated from the data range instead of being fixed
                            // values.
                            mAxisY.setAutoGenerated(true);

                            mLineChartData.setLines(linesList);
                            mLineChartData.setAxisXBottom(mAxisX);
                            mLineChartData.setAxisYLeft(mAxisY);

                            // The chart is given the rebuilt data so it redraws with the new
                            // points.
                            mChart.setLineChartData(mLineChartData);

                            isLoadFinish = true;
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadFinish = true;
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showStartDatePickerDialog() {
        // 时间选择器

        String[] nowTime = mNowTime.split("-");
        // Integer.valueOf throws NumberFormatException if any part of mNowTime is not numeric.
        int nowYear = Integer.valueOf(nowTime[0]);
        int nowMonth = Integer.valueOf(nowTime[1]);
        int nowDay = Integer.valueOf(nowTime[2]);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();

                        try {
                            // Both dates are parsed with the same day-only pattern, so the time of
                            // day is dropped and the comparison is by calendar day. Today is
                            // accepted, and any later day only shows a toast.
                            Date selectedDate = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Date today = sdf.parse(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
                            if (selectedDate.getTime() <= today.getTime()) {
                                // The rebuilt string is not zero-padded. For example, month index
                                // 2 and day 7 give a string ending in "-3-7".
                                mNowTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                mTextTopDate.setText(mNowTime);
                                kd_radacct_lst(account, mNowTime);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                },
                nowYear,
                nowMonth - 1,
                nowDay
        );
        datePickerDialog.show(getFragmentManager(), "kd_everyday_record_date_picker");
    }

    /**
     * A non-null bean fills and shows the detail panel with down, up, total and date. Null resets
     * every field to "-" and hides the panel.
     */
    private void showRecordDetail(KdEverydayRecordBean bean) {
        if (bean != null) {
            mLayoutDetail.setVisibility(View.VISIBLE);
            mTextDown.setText(String.valueOf(bean.getDown()));
            mTextUp.setText(String.valueOf(bean.getUp()));
            mTextTotal.setText(String.valueOf(bean.getUd()));
            mTextDate.setText(bean.getCdate());
        } else {
            mTextDown.setText("-");
            mTextUp.setText("-");
            mTextTotal.setText("-");
            mTextDate.setText("-");
            mLayoutDetail.setVisibility(View.GONE);
        }

    }

}
