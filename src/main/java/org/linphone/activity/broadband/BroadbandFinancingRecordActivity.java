/*
 * Shows the financing records of the broadband account passed in the intent as a paged list
 * filtered by a start and end day. initTime fills the two date fields, initEvent asks for page 1,
 * and the adapter's load-more listener asks for each next page by bumping the shared page counter
 * num. A pick in either date dialog updates both range fields as needed, resets num to 1 and
 * reloads. Each response is handled on the UI thread. Page 1 replaces recordList and later pages
 * are appended to it. A failed load-more rolls num back by one so the same page is asked for
 * again.
 */
package org.linphone.activity.broadband;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import org.linphone.adapter.BroadbandFinancingRecordAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdFinancingRecordBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

public class BroadbandFinancingRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment tag shared by the start and end date dialogs.
     */
    public static final String DATE_PICKER_DIALOG_TAG = "kd_financing_record_date_pick";

    private TextView mTextDateStart;
    /**
     * Calendar for the start of the range; mStartTime holds the same day as the string sent to the
     * server and split by the start-date dialog.
     */
    private Calendar mStart;

    private TextView mTextDateEnd;
    private Calendar mEnd;

    /**
     * Both range strings are parsed by the dialogs as dash-separated year, month and day, so they
     * need at least three numeric parts.
     */
    private String mStartTime;
    private String mEndTime;

    private RecyclerView mRecyclerView;

    private String account;

    /**
     * Backing list for mAdapter; it is mutated in place and the adapter is then told its data
     * changed.
     */
    private List<KdFinancingRecordBean> recordList = new ArrayList<>();

    private BroadbandFinancingRecordAdapter mAdapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int num = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("财务记录");

        // Read before initEvent, which sends it with every request.
        account = getIntent().getStringExtra("account");

        // initView must run first: the load callbacks use mAdapter, and initTime writes into the
        // date TextViews.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_financing_record;
    }

    @Override
    public void initView() {
        mTextDateStart = (TextView) findViewById(R.id.activity_broadband_financing_record_text_date_start);
        mTextDateStart.setOnClickListener(this);
        mTextDateEnd = (TextView) findViewById(R.id.activity_broadband_financing_record_text_date_end);
        mTextDateEnd.setOnClickListener(this);

        // Runs after both TextViews are found because it sets their text and attaches a watcher.
        initTime();

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_broadband_financing_record_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new BroadbandFinancingRecordAdapter(recordList);
        mRecyclerView.setAdapter(mAdapter);
        // Turns load-more off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is bumped before the request; date-picker reloads reset it to 1.
                loadFinancingRecords(account, mStartTime, mEndTime, ++num);
            }
        }, mRecyclerView);
    }

    private void initTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // The start default is the current moment minus one day.
        mStart = VeDate.getCalendarByInintTimeData(format.format(date));
        mStart.add(Calendar.DAY_OF_MONTH, -1);
        mStartTime = VeDate.getCalendarByStringDate(mStart);
        // Set before the watcher below is attached, so this first text does not trigger the
        // start/end comparison.
        mTextDateStart.setText(mStartTime);

        mTextDateStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the start text becomes the same day as the end text or later, the end
                // text is set to that start day. Only the TextView changes here; mEnd and mEndTime
                // are left as they were.
                Calendar calendarByIninthData = VeDate.getCalendarByIninthData(s.toString());
                Calendar endCalendar = VeDate.getCalendarByIninthData(mTextDateEnd.getText().toString());
                if (calendarByIninthData.compareTo(endCalendar) >= 0) {
                    mTextDateEnd.setText(VeDate.getCalendarByStringDate(VeDate.getCalendarByIninthData(s.toString())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The end is rebuilt from the start's string and moved one day forward, so the default
        // range runs from the start day to the day after it.
        mEnd = VeDate.getCalendarByIninthData(VeDate.getCalendarByStringDate(mStart));
        mEnd.add(Calendar.DAY_OF_MONTH, 1);
        mEndTime = VeDate.getCalendarByStringDate(mEnd);
        mTextDateEnd.setText(mEndTime);
    }

    @Override
    public void initEvent() {
        // The first request always uses page 1, since num starts at 1.
        loadFinancingRecords(account, mStartTime, mEndTime, num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_broadband_financing_record_text_date_end:
                showEndDatePickerDialog();
                break;
            case R.id.activity_broadband_financing_record_text_date_start:
                showStartDatePickerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * With no network a toast is shown, and a pending load-more is marked as failed with the page
     * counter restored.
     */
    private void loadFinancingRecords(String account, String startTime, String endTime, final int num) {
        // With no connection nothing is requested. For a load-more, for example num 3, the counter
        // goes back to 2 and the adapter shows the failure, so a retry asks for page 3 again.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            if (num > 1) {
                this.num = num - 1;
                mAdapter.loadMoreFail();
            }
            return;
        }
        // The page number travels as a string. The callback keeps the num parameter it was called
        // with, not the field, so it can tell a first page from a later one.
        Globle_Kd.kd_ltcw(getApplicationContext(), account, startTime, endTime, String.valueOf(num),
                new NormalDataCallbackListener<List<KdFinancingRecordBean>>() {
                    @Override
                    public void onSuccess(String message, final List<KdFinancingRecordBean> recordBeanList) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Page 1 replaces the whole list; later pages are appended to the
                                // earlier ones.
                                if (num == 1) {
                                    recordList.clear();
                                }
                                recordList.addAll(recordBeanList);
                                // The prompt view is shown only when the list is empty.
                                if (recordList.size() > 0) {
                                    findViewById(R.id.activity_broadband_financing_record_text_promp).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.activity_broadband_financing_record_text_promp).setVisibility(View.VISIBLE);
                                }

                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();

                                // An empty page tells the adapter there is no more data and stops
                                // load-more. A non-empty page allows another load-more unless the
                                // list still does not fill the screen.
                                if (recordBeanList == null || recordBeanList.size() <= 0) {
                                    // 加载结束
                                    mAdapter.loadMoreEnd();
                                } else {
                                    // 加载完成
                                    mAdapter.loadMoreComplete();
                                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), msg);
                                // Only load-more failures roll the counter back; a failed page 1
                                // just shows the message and leaves the list as it was.
                                if (num > 1) {
                                    BroadbandFinancingRecordActivity.this.num = num - 1;
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                });
    }

    private void showStartDatePickerDialog() {
        // Opens the dialog on the current start day. The month part is reduced by one because the
        // dialog takes a zero-based month.
        String[] dateStr = mStartTime.split("-");
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    // monthOfYear is zero-based, so the dialog's month 2 becomes "3" in the
                    // string. Both sides are parsed at midnight, so any day up to and including
                    // today passes the check below.
                    Date selectedDate = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Date today = sdf.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
                    Date endDate = sdf.parse(mEndTime);
                    if (selectedDate.getTime() <= today.getTime()) {
                        mStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mStart = VeDate.getCalendarByIninthData(mStartTime);
                        mTextDateStart.setText(mStartTime);

                        // A start on or after the end day pulls the end back to the same day, so
                        // the range never runs backwards.
                        if (selectedDate.getTime() >= endDate.getTime()) {
                            mEnd = VeDate.getCalendarByIninthData(mStartTime);
                            mEndTime = VeDate.getCalendarByStringDate(mEnd);
                            mTextDateEnd.setText(mEndTime);
                        }

                        // The reload starts again from page 1.
                        num = 1;
                        loadFinancingRecords(account, mStartTime, mEndTime, num);

                    } else {
                        // A day after today is refused with a toast and nothing is reloaded.
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1]) - 1, Integer.valueOf(dateStr[2]))
                .show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    private void showEndDatePickerDialog() {
        // Opens the dialog on the current end day, with the same zero-based month adjustment as
        // the start dialog.
        String[] dateStr = mEndTime.split("-");
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    Date selectedDate = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    Date today = sdf.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
                    Date startDate = sdf.parse(mStartTime);
                    if (selectedDate.getTime() <= today.getTime()) {
                        mEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mEnd = VeDate.getCalendarByIninthData(mEndTime);
                        mTextDateEnd.setText(mEndTime);

                        // An end on or before the start day moves the start to that same day.
                        // Changing the start text also fires the start watcher, which only
                        // rewrites the end text.
                        if (selectedDate.getTime() <= startDate.getTime()) {
                            mStart = VeDate.getCalendarByIninthData(mEndTime);
                            mStartTime = VeDate.getCalendarByStringDate(mStart);
                            mTextDateStart.setText(mStartTime);
                        }

                        // A new range always starts again from page 1, so the response replaces
                        // the list instead of appending to it.
                        num = 1;
                        loadFinancingRecords(account, mStartTime, mEndTime, num);

                    } else {
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1]) - 1, Integer.valueOf(dateStr[2]))
                .show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }
}
