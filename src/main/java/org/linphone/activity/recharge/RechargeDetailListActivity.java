/*
 * Shows a paged list of recharge records filtered by a start and an end date, loaded through
 * Globle_Cd.wy_cd_lst_page into a BaseQuickAdapter with load-more. The range starts as the three
 * months up to now. Two date pickers change it, keep the start no later than the end, refuse days
 * after today, and reload from page 1 after each change. mIndex is the current page, shared by
 * load-more, the pickers and the reply callbacks, which compare it with the page they asked for to
 * drop stale replies and roll back failed ones. A child click on a row sends that record's id
 * through Globle_Cd.wy_cd_js and, on success, clears the date filter and reloads.
 */
package org.linphone.activity.recharge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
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

import org.linphone.adapter.unlocking.RechargeStatusAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.RechargeRecordsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Cd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

public class RechargeDetailListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment tag under which either date picker is shown; both pickers use the same tag.
     */
    public static final String DATE_PICKER_DIALOG_TAG = "recharge_detail_list_date_pick";
    private ProgressBar mProbar;
    private TextView mTextPromptNone;
    private ProbarDialog mProbarDialog;
    private RecyclerView mRecyclerView;
    private RechargeStatusAdapter mAdapter;
    /**
     * Passed unchanged as the first filter of every list request; nothing in this class assigns
     * it.
     */
    private String zt = "";
    /**
     * Start and end dates sent with list requests; both are emptied after a successful wy_cd_js,
     * and the pickers then fall back to mStart and mEnd.
     */
    private String adddate1 = "";
    private String adddate2 = "";
    /**
     * One-based number of the last requested page; reset to 1 whenever the filter changes.
     */
    private int mIndex = 1;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<RechargeRecordsBean> recordsList = new ArrayList<>();
    private TextView mTextDateStart;
    /**
     * Calendars behind the two date fields, used to open the pickers and as fallbacks when the
     * date strings are empty.
     */
    private Calendar mStart;
    private TextView mTextDateEnd;
    private Calendar mEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("记录");
        // initView must run first: the request started by initEvent uses mProbar, mAdapter and
        // mRecyclerView created there.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mProbar = (ProgressBar) findViewById(R.id.activity_recharge_detail_list_probar);
        mTextPromptNone = (TextView) findViewById(R.id.activity_recharge_detail_list_text_prompt_none);
        mTextDateStart = (TextView) findViewById(R.id.activity_recharge_detail_list_text_date_start);
        mTextDateStart.setOnClickListener(this);
        mTextDateEnd = (TextView) findViewById(R.id.activity_recharge_detail_list_text_date_end);
        mTextDateEnd.setOnClickListener(this);
        // Fills both date fields and adddate1/adddate2 before the first request in initEvent reads
        // them.
        initTime();
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_recharge_detail_list_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RechargeStatusAdapter(this, recordsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on a row acts on that row's record; position indexes
                // recordsList, the list the adapter shows.
                wy_cd_js(recordsList.get(position).getId());
            }
        });
        // Passing mRecyclerView lets the adapter fire this when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request; a failed request rolls it back.
                mIndex++;
                wy_cd_lst_page(zt, adddate1, adddate2, mIndex);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        // First load: page 1 with the default range set by initTime.
        wy_cd_lst_page(zt, adddate1, adddate2, mIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_detail_list_text_date_start:
                showStartDatePickerDialog();
                break;
            case R.id.activity_recharge_detail_list_text_date_end:
                showEndDatePickerDialog();
                break;
        }
    }

    private void initTime() {
        Date date;
        SimpleDateFormat format;
        date = new Date(System.currentTimeMillis());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The current time is formatted to the minute, turned back into a Calendar and moved three
        // months earlier to give the default start.
        mStart = VeDate.getCalendarByInintTimeData(format.format(date));
        mStart.add(Calendar.MONTH, -3);
        adddate1 = VeDate.getCalendarByStringDate(mStart);
        mTextDateStart.setText(adddate1);
        // Attached after the start text is set, so that first setText does not fire it while the
        // end field is still empty.
        mTextDateStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Calendar calendarByIninthData = VeDate.getCalendarByIninthData(s.toString());
                Calendar endCalendar = VeDate.getCalendarByIninthData(mTextDateEnd.getText().toString());
                // When the new start is on or after the end, only the end field's text is set to
                // the start; adddate2 and mEnd are left as they are here.
                if (calendarByIninthData.compareTo(endCalendar) >= 0) {
                    calendarByIninthData = VeDate.getCalendarByIninthData(s.toString());
                    mTextDateEnd.setText(VeDate.getCalendarByStringDate(calendarByIninthData));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The end is rebuilt from the start's text and moved three months forward, so it lands
        // back on the current day: a start in month 2 gives an end in month 5.
        mEnd = VeDate.getCalendarByIninthData(VeDate.getCalendarByStringDate(mStart));
        mEnd.add(Calendar.MONTH, 3);
        adddate2 = VeDate.getCalendarByStringDate(mEnd);
        mTextDateEnd.setText(adddate2);
    }

    private void showStartDatePickerDialog() {
        // Assumes adddate1 is "year-month-day"; an empty string, as left by wy_cd_js, falls back
        // to the start calendar.
        String[] dateParts = (adddate1.isEmpty() ? VeDate.getCalendarByStringDate(mStart) : adddate1).split("-");

        // The picker opens on the current start; the month part minus one gives the picker's
        // zero-based month, so a 3 in the text opens March.
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date today = null;
                try {
                    // monthOfYear is zero-based, hence the +1 before parsing.
                    Date selectTime = format.parse((year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                    // Today is parsed at day precision, so picking the current day passes the
                    // check below whatever the time.
                    today = format.parse((calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)));
                    Date endDate = format.parse(adddate2.isEmpty() ? VeDate.getCalendarByStringDate(mEnd) : adddate2);
                    if (selectTime.getTime() <= today.getTime()) {
                        adddate1 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mStart = VeDate.getCalendarByIninthData(adddate1);
                        mTextDateStart.setText(adddate1);
                        // Restores adddate2 from mEnd so the request below does not send an empty
                        // end after wy_cd_js cleared the filter.
                        if (adddate2.isEmpty()) {
                            adddate2 = VeDate.getCalendarByStringDate(mEnd);
                        }

                        // A start on or after the end pulls the end to the same day: end on the
                        // 10th and start picked on the 12th leave both on the 12th.
                        if (selectTime.getTime() >= endDate.getTime()) {
                            mEnd = VeDate.getCalendarByIninthData(adddate1);
                            adddate2 = VeDate.getCalendarByStringDate(mEnd);
                            mTextDateEnd.setText(adddate2);
                        }
                        // Back to page 1 so the reply replaces the list instead of appending to
                        // it.
                        mIndex = 1;
                        wy_cd_lst_page(zt, adddate1, adddate2, mIndex);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]) - 1, Integer.valueOf(dateParts[2])).show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    private void showEndDatePickerDialog() {
        // Opens on the current end, falling back to mEnd just as the start picker falls back to
        // mStart.
        String[] dateParts = (adddate2.isEmpty() ? VeDate.getCalendarByStringDate(mEnd) : adddate2).split("-");

        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date today = null;
                try {
                    Date selectTime = format.parse((year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                    today = format.parse((calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)));
                    Date startDate = format.parse(adddate1.isEmpty() ? VeDate.getCalendarByStringDate(mStart) : adddate1);
                    if (selectTime.getTime() <= today.getTime()) {
                        adddate2 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mEnd = VeDate.getCalendarByIninthData(adddate2);
                        mTextDateEnd.setText(adddate2);
                        // Restores adddate1 from mStart so the request below does not send an
                        // empty start.
                        if (adddate1.isEmpty()) {
                            adddate1 = VeDate.getCalendarByStringDate(mStart);
                        }
                        // An end on or before the start pulls the start to the same day: start on
                        // the 8th and end picked on the 5th leave both on the 5th.
                        if (selectTime.getTime() <= startDate.getTime()) {
                            mStart = VeDate.getCalendarByIninthData(adddate2);
                            adddate1 = VeDate.getCalendarByStringDate(mStart);
                            mTextDateStart.setText(adddate1);
                        }
                        mIndex = 1;
                        wy_cd_lst_page(zt, adddate1, adddate2, mIndex);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "不能超过当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]) - 1, Integer.valueOf(dateParts[2])).show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    /**
     * Every caller passes mIndex; a reply is applied only while index still equals mIndex.
     */
    private void wy_cd_lst_page(String zt, String adddate1, String adddate2, int index) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only the first page shows the full progress bar; later pages rely on the adapter's
            // load-more footer.
            if (mIndex == 1) {
                mProbar.setVisibility(View.VISIBLE);
            }
            // Timers held by the adapter are stopped before every request, whether it replaces the
            // list or appends to it.
            mAdapter.cancelAllTimers();
            Globle_Cd.wy_cd_lst_page(getApplicationContext(), zt, adddate1, adddate2, index + "", new NormalDataCallbackListener<List<RechargeRecordsBean>>() {
                @Override
                public void onSuccess(String response, final List<RechargeRecordsBean> recordsBeen) {
                    // The adapter's list is changed on the UI thread, together with
                    // notifyDataSetChanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            // A reply for a page other than the current one is stale and is
                            // dropped.
                            if (index != mIndex) {
                                return;
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (index == 1) {
                                recordsList.clear();
                            }
                            recordsList.addAll(recordsBeen);
                            if (recordsList.size() > 0) {
                                mTextPromptNone.setVisibility(View.GONE);
                            } else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty page ends load-more; otherwise loading completes, and
                            // load-more is turned off when the items do not fill the RecyclerView.
                            if (recordsBeen.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), response);
                            // Only load-more failures roll back, and mIndex changes only if no
                            // newer request moved it: load-more raises mIndex to 3, the request
                            // fails, mIndex returns to 2 and the next scroll asks for page 3
                            // again.
                            if (index > 1) {
                                if (mIndex == index)
                                    mIndex = index - 1;
                                mAdapter.loadMoreFail();
                            }
                        }
                    });
                }
            });
        } else {
            // With no connection nothing is requested; a pending load-more is marked as failed
            // with mIndex rolled back.
            ToastUtils.showNetBreakToast(getApplicationContext());
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Sends one record id through Globle_Cd.wy_cd_js while mProbarDialog is shown; success clears
     * the date filter and reloads, failure only shows the response text.
     */
    private void wy_cd_js(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Cd.wy_cd_js(getApplicationContext(), id + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String response, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // The empty dates are sent to the list request as they are; a date
                            // picker opened afterwards falls back to mStart and mEnd.
                            adddate1 = "";
                            adddate2 = "";
                            mIndex = 1;
                            wy_cd_lst_page(zt, adddate1, adddate2, mIndex);
                        }
                    });
                }

                @Override
                public void onError(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), response);
                        }
                    });
                }
            });
        } else {
            // Offline, nothing is sent and the list and filter stay as they are.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_detail_list;
    }
}
