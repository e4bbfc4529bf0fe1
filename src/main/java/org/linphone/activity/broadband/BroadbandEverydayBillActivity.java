/*
 * Shows a paged list of daily broadband bill entries for one account over a chosen date range.
 * onCreate reads the "date" and "account" extras. initView then wires the two date labels and the
 * list, and initEvent picks the first range and requests page 1. Every request goes through
 * kd_raddate_day: page 1 replaces the list and later pages append to it. isLoadFinish keeps
 * load-more from firing while a request is pending. Both date pickers keep start no later than
 * end, reset the page to 1 and reload.
 */
package org.linphone.activity.broadband;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.linphone.adapter.BroadbandEverydayBillAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdEverydayBillBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

/**
 * 宽带每日账单
 *
 */

public class BroadbandEverydayBillActivity extends BaseActivity implements View.OnClickListener {
    public static final String DATE_PICKER_DIALOG_TAG = "kd_day_bill_date_pick";
    private TextView mTextDateStart;
    private TextView mTextDateEnd;
    private RecyclerView mRecyclerView;
    private List<KdEverydayBillBean> billList = new ArrayList<>();
    private BroadbandEverydayBillAdapter mAdapter;
    private String mStartTime;
    private String mEndTime;
    /**
     * Page number sent to the query, starting at 1. Load-more increments it, a new range resets it
     * to 1, and a failed later page rolls it back so the same page is retried.
     */
    private int num = 1;
    /**
     * Starts false and is set false when a request is sent. It turns true only in the success or
     * error callback, so scrolling before the first response does not request page 2.
     */
    private boolean isLoadFinish = false;
    private Calendar mStart;
    private Calendar mEnd;
    private String date;
    private String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("每日账单");
        // When present, expected as "year-month" because initEvent splits it on "-". When null or
        // empty, the default range from initTime is used.
        date = getIntent().getStringExtra("date");
        account = getIntent().getStringExtra("account");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextDateStart = (TextView) findViewById(R.id.activity_broadband_everyday_bill_text_date_start);
        mTextDateStart.setOnClickListener(this);
        mTextDateEnd = (TextView) findViewById(R.id.activity_broadband_everyday_bill_text_date_end);
        mTextDateEnd.setOnClickListener(this);
        initTime();
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_broadband_everyday_bill_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new BroadbandEverydayBillAdapter(billList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores load-more while a request is pending, so two requests cannot advance num
                // for the same page.
                if (isLoadFinish) {
                    num++;
                    kd_raddate_day(account, mStartTime, mEndTime, num);
                }
            }
        }, mRecyclerView);
    }

    /**
     * Start is set two days before now, and end is that start moved forward two days, so the
     * default range ends today. For example, on day 10 the range is day 8 to day 10.
     */
    private void initTime() {
        Date date = new Date(System.currentTimeMillis());
        String s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        mStart = VeDate.getCalendarByInintTimeData(s);
        mStart.add(Calendar.DAY_OF_MONTH, -2);
        mStartTime = VeDate.getCalendarByStringDate(mStart);
        mTextDateStart.setText(mStartTime);

        /************监听开始时间********/
        mTextDateStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Calendar calendarByIninthData = VeDate.getCalendarByIninthData(s.toString());
                if (calendarByIninthData.compareTo(VeDate.getCalendarByIninthData(mTextDateEnd.getText().toString())) >= 0) {
                    mTextDateEnd.setText(VeDate.getCalendarByStringDate(VeDate.getCalendarByIninthData(s.toString())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /*************设置结束时间***************/
        mEnd = VeDate.getCalendarByIninthData(VeDate.getCalendarByStringDate(mStart));
        // Built from a separately parsed Calendar rather than by adding to mStart, so mStart keeps
        // the earlier date.
        mEnd.add(Calendar.DAY_OF_MONTH, 2);
        mEndTime = VeDate.getCalendarByStringDate(mEnd);
        mTextDateEnd.setText(mEndTime);
    }

    @Override
    public void initEvent() {
        // Relies on initView having run first, because the branch below reads mEnd.
        if (TextUtils.isEmpty(date)) {
            kd_raddate_day(account, mStartTime, mEndTime, num);
        } else {
            String[] s = date.split("-");
            int year = Integer.valueOf(s[0]);
            int month = Integer.valueOf(s[1]);
            Calendar calendar = Calendar.getInstance();
            // The month from the string is 1-based, but Calendar months are 0-based. Day 0 of the
            // next month index therefore rolls back to the last day of the given month. For
            // example, month 4 gives set(year, 4, 0), which is day 0 of May, so day becomes 30.
            calendar.set(year, month, 0);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Start is the first day of the month with no zero padding, such as year-4-1. Setting
            // the label fires the start watcher, but the end label is overwritten below anyway.
            mStartTime = "" + year + "-" + month + "-" + 1;
            mTextDateStart.setText(mStartTime);
            Calendar calendarNow = Calendar.getInstance();
            int nowYear = calendarNow.get(Calendar.YEAR);
            int nowMonth = calendarNow.get(Calendar.MONTH) + 1;
            if (year == nowYear && month == nowMonth) {
                // For the current month, end is today's day from mEnd if that comes before the
                // month's last day. This keeps the range from reaching future days. Other months
                // run to their last day.
                int endDay = mEnd.get(Calendar.DAY_OF_MONTH);
                if (endDay < day)
                    mEndTime = s[0] + "-" + s[1] + "-" + endDay;
                else
                    mEndTime = s[0] + "-" + s[1] + "-" + day;
            } else {
                mEndTime = s[0] + "-" + s[1] + "-" + day;
            }
            mTextDateEnd.setText(mEndTime);
            kd_raddate_day(account, mStartTime, mEndTime, num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_broadband_everyday_bill_text_date_end:
                showEndDatePickerDialog();
                break;
            case R.id.activity_broadband_everyday_bill_text_date_start:
                showStartDatePickerDialog();
                break;
            default:
                break;
        }
    }


    /**
     * The parameter num is the page being requested and shadows the field. The callbacks use this
     * captured value, so they act on the page that was actually asked for.
     */
    private void kd_raddate_day(String account, final String start, final String end, final int num) {
        if (NetUtils.isConnected(getApplicationContext())) {
            isLoadFinish = false;
            Globle_Kd.kd_raddate_day(getApplicationContext(), account, start, end, String.valueOf(num), new NormalDataCallbackListener<List<KdEverydayBillBean>>() {
                @Override
                public void onSuccess(String code, final List<KdEverydayBillBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 clears the old rows before appending, so a new range never
                            // mixes with earlier results.
                            if (num == 1)
                                billList.clear();
                            // The list is changed on the UI thread together with the notify.
                            billList.addAll(list);
                            mAdapter.loadMoreComplete();
                            // An empty page means there is nothing more to load. Otherwise
                            // disableLoadMoreIfNotFullPage turns off load-more when the rows do
                            // not fill the screen.
                            if (list.size() == 0)
                                mAdapter.loadMoreEnd();
                            else
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            mAdapter.notifyDataSetChanged();
                            // The "none" prompt depends on the whole list, not on this page, so an
                            // empty later page keeps earlier rows visible.
                            if (billList.size() == 0) {
                                findViewById(R.id.activity_broadband_everyday_bill_text_prompt_none).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.activity_broadband_everyday_bill_text_prompt_none).setVisibility(View.GONE);
                            }
                            isLoadFinish = true;
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadFinish = true;
                            // Only later pages roll back the field and mark load-more failed. A
                            // failed page 1 leaves the existing rows and shows only the message.
                            if (num > 1) {
                                BroadbandEverydayBillActivity.this.num = num - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // With no connection, nothing is sent and isLoadFinish stays as it was. A later page
            // is still rolled back so the next scroll retries it.
            ToastUtils.showNetBreakToast(getApplicationContext());
            if (num > 1) {
                this.num = num - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    private void showStartDatePickerDialog() {
        // mStartTime is read as year-month-day to seed the dialog. The month is reduced by one
        // because the picker takes 0-based months.
        String[] split = mStartTime.split("-");
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    // Today is rebuilt from its date fields and parsed with the same pattern, so
                    // it is midnight. Any time on today's date therefore passes the check below,
                    // and a later date is refused with a toast.
                    Date today = sdf.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    Date endDate = sdf.parse(mEndTime);
                    if (date.getTime() <= today.getTime()) {
                        mStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mStart = VeDate.getCalendarByIninthData(mStartTime);
                        mTextDateStart.setText(mStartTime);
                        // A start on or after the current end pulls the end to the same day,
                        // giving a one-day range rather than an inverted one.
                        if (date.getTime() >= endDate.getTime()) {
                            mEnd = VeDate.getCalendarByIninthData(mStartTime);
                            mEndTime = VeDate.getCalendarByStringDate(mEnd);
                            mTextDateEnd.setText(mEndTime);
                        }
                        // A changed range starts again from page 1, so the success path clears the
                        // old rows.
                        num = 1;
                        kd_raddate_day(account, mStartTime, mEndTime, num);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2])).show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);//显示时间选择器
    }

    private void showEndDatePickerDialog() {
        // Seeds the dialog from mEndTime in the same year-month-day form, again lowering the month
        // by one for the picker.
        String[] split = mEndTime.split("-");
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Date today = sdf.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    Date startDate = sdf.parse(mStartTime);
                    if (date.getTime() <= today.getTime()) {
                        mEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mEnd = VeDate.getCalendarByIninthData(mEndTime);
                        mTextDateEnd.setText(mEndTime);
                        // An end on or before the start moves the start to the same day, mirroring
                        // the start picker, so start never passes end.
                        if (date.getTime() <= startDate.getTime()) {
                            mStart = VeDate.getCalendarByIninthData(mEndTime);
                            mStartTime = VeDate.getCalendarByStringDate(mStart);
                            mTextDateStart.setText(mStartTime);
                        }
                        // Resets paging so the reload replaces the list instead of appending to
                        // the old range.
                        num = 1;
                        kd_raddate_day(account, mStartTime, mEndTime, num);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2])).show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);//显示时间选择器

    }

    /**
     * Supplies the layout whose view ids initView and the "none" prompt look up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_everyday_bill;
    }
}
