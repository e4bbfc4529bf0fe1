/*
 * Shows attendance statistics for a chosen day and an optional department, and lets the user send
 * a reminder to a listed employee. On start, getBm loads the department list. When that succeeds
 * it sets sDate to today and calls getKqrz_Date, which refills listAllStatistics and refreshes the
 * RecyclerView. The date and department buttons later re-run getKqrz_Date with the picked sDate
 * and mBmid. Request callbacks post every view change through runOnUiThread. The shared lists are
 * replaced in place, so the adapter and the picker dialog keep seeing the current data.
 */
package org.linphone.activity.oa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.linphone.adapter.StatisticsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.EmployeeLocationBean;
import org.linphone.beans.oa.StatisticsBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Activity screen that ties two remote lookups together: departments feed the picker, and the date
 * and department choices decide which statistics are fetched.
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * The same instance is handed to StatisticsAdapter, so it must only be cleared and refilled,
     * never reassigned.
     */
    private List<StatisticsBean> listAllStatistics = new ArrayList<>();
    /**
     * Its order matches the items shown in showBmPickerDialog, so a dialog index maps straight to
     * a department here.
     */
    private List<EmployeeLocationBean> listAllBm = new ArrayList<>();
    private StatisticsAdapter mAdapter;
    private ProgressBar mProbar;
    /**
     * Stays true until the first statistics response is applied, and limits the spinner to that
     * first load.
     */
    private boolean isFirstLoadData = true;
    /**
     * Stays null until department loading succeeds, and showDatePickerDialog does nothing while it
     * is null.
     */
    private String sDate;
    public static final String DATE_PICKER_DIALOG_TAG = "date_pick";
    private Button mBtnDate, mBtnBm;
    //选择的部门在列表中的位置
    private int mPickId = -1;
    /**
     * Starts empty and is the department id sent with date changes until a department is picked.
     */
    private String mBmid = "";
    private TextView mTextPrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must run before initEvent, because getBm touches mProbar and the
        // buttons.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        getToolBar().setTitle("考勤统计");
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_statistics_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is given listAllStatistics itself, which is why later loads mutate that list
        // rather than replace it.
        mAdapter = new StatisticsAdapter(this, listAllStatistics);
        mRecyclerView.setAdapter(mAdapter);
        // A tapped row's position is used directly as an index into listAllStatistics by msg_send.
        mAdapter.setOnItemClickToSendListener(new StatisticsAdapter.OnItemClickToSendListener() {
            @Override
            public void onItemClick(int position) {
                msg_send(position);
            }
        });

        mProbar = (ProgressBar) findViewById(R.id.activity_statistics_probar);
        mBtnDate = (Button) findViewById(R.id.activity_statistics_btn_date);
        mBtnBm = (Button) findViewById(R.id.activity_statistics_btn_bm);
        mTextPrompt = (TextView) findViewById(R.id.activity_statistics_text_prompt);

        // Both buttons share this activity as listener and are told apart by view id in onClick.
        mBtnDate.setOnClickListener(this);
        mBtnBm.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Starts the load chain; statistics are requested only after departments arrive.
        getBm();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()){
            case R.id.activity_statistics_btn_date:
                showDatePickerDialog();
                break;
            case R.id.activity_statistics_btn_bm:
                showBmPickerDialog();
                break;
        }
    }

    /**
     * Fetches the departments visible to the logged-in user. On success it fills listAllBm, sets
     * sDate to today and triggers the first statistics load. When offline, only a toast is shown,
     * so sDate stays null and the date button stays inert.
     */
    public void getBm(){
        if (NetUtils.isConnected(getApplicationContext())){
            // The spinner is shown only before any statistics have loaded. The department failure
            // callbacks, including a callBack with isSuccess false, hide it again.
            if (isFirstLoadData) {
                mProbar.setVisibility(View.VISIBLE);
            }
            Globle_Mode.getBm(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    "",
                    "考勤统计",
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean isSuccess, String result) {
                            if (isSuccess){
                                Gson gson = new Gson();
                                List<EmployeeLocationBean> list = gson.fromJson(result,
                                        new TypeToken<List<EmployeeLocationBean>>() {
                                        }.getType());
                                // Cleared before filling so a repeated call does not stack
                                // duplicate departments.
                                listAllBm.clear();
                                // Gson returns null for an empty or "null" body, so that case is
                                // skipped along with the zero-length one.
                                if (list != null && list.size() != 0) {
                                    listAllBm.addAll(list);
                                }
                                // Today's date is zero-padded here, which the later split in
                                // showDatePickerDialog also accepts.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                sDate = format.format(System.currentTimeMillis());
                                //刷新人员考勤状态的时候，把日期传给后台
                                getKqrz_Date(sDate, "");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBtnDate.setText("日期：" + sDate);
                                        // With no departments, the button reads as the user's own
                                        // view and is made unclickable, so the picker is never
                                        // opened with an empty list.
                                        if (listAllBm.size() == 0) {
                                            mBtnBm.setText("本人");
                                            mBtnBm.setClickable(false);
                                        } else {
                                            mBtnBm.setText("部门：全部");
                                        }
                                    }
                                });
                            } else {
                                // Any unsuccessful department response ends the spinner and shows
                                // the same failure toast as the network callbacks.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProbar.setVisibility(View.GONE);
                                        ToastUtils.showToast(StatisticsActivity.this, "部门获取失败");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbar.setVisibility(View.GONE);
                                    ToastUtils.showToast(StatisticsActivity.this, "部门获取失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbar.setVisibility(View.GONE);
                                    ToastUtils.showToast(StatisticsActivity.this, "部门获取失败");
                                }
                            });
                        }
                    });
        }else {
            ToastUtils.showNetBreakToast(this);
        }
    }

    /**
     * Requests statistics for date kqrq and department mBmid. The parameter, not the field of the
     * same name, is what gets sent.
     */
    public void getKqrz_Date(String kqrq, String mBmid){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.getKqrz_Date(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    kqrq,
                    mBmid,
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean isSuccess, String result) {
                            if (isSuccess){
                                Gson gson = new Gson();
                                // Parsing happens in the callback. Only the list reference is
                                // carried into the UI Runnable.
                                List<StatisticsBean> list = gson.fromJson(result,
                                        new TypeToken<List<StatisticsBean>>() {
                                        }.getType());
                                // The adapter holds this same list instance, so it is cleared and
                                // refilled in place rather than replaced, on the UI thread, before
                                // notifyDataSetChanged().
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listAllStatistics.clear();
                                        if (list != null) {
                                            listAllStatistics.addAll(list);
                                        }
                                        // The empty-state prompt tracks the refreshed list,
                                        // including when Gson returns null.
                                        if (listAllStatistics.size() == 0) {
                                            mTextPrompt.setVisibility(View.VISIBLE);
                                        } else {
                                            mTextPrompt.setVisibility(View.GONE);
                                        }
                                        // The spinner is hidden only on the first success.
                                        // isFirstLoadData is then cleared, so later refreshes
                                        // never show it.
                                        if (isFirstLoadData) {
                                            mProbar.setVisibility(View.GONE);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        isFirstLoadData = false;
                                    }
                                });
                            }
                        }

                        // Network failures only toast. The previous statistics stay on screen.
                        @Override
                        public void networkError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(StatisticsActivity.this, "加载失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(StatisticsActivity.this, "加载失败");
                                }
                            });
                        }
                    }
            );
        }else {
            ToastUtils.showToast(this, "网络断开，请连接后重试");
        }
    }

    /**
     * Sends a fixed "not clocked in" reminder from the current user to the employee at pos in
     * listAllStatistics. Only a successful send gives feedback.
     */
    private void msg_send(int pos){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.msg_send(getApplicationContext(),
                    getUsername(),
                    listAllStatistics.get(pos).getUsername(),
                    "未打卡,请及时打卡！",
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean isSuccess, String result) {
                            if (isSuccess){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(getApplicationContext(), "发送成功");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {

                        }

                        @Override
                        public void networkConttionTimeOut() {

                        }
                    });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }



    private void showDatePickerDialog() {
        // sDate is only set in the success callback of getBm(), so until then no dialog is
        // shown. The split relies on the "yyyy-MM-dd" shape of
        // sDate, for example "2024-3-5" gives 2024, 2 (zero-based March) and 5.
        if (sDate == null) {
            return;
        }
        // The three parts feed the picker's initial year, month and day below.
        String[] split = sDate.split("-");
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked date is built without zero padding, for example month index 2
                        // and day 5 give "-3-5". Parsing still accepts this, because
                        // SimpleDateFormat reads numeric fields regardless of digit count.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar instance = Calendar.getInstance();
                        try {
                            Date date = format.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            // Today is rebuilt through the same format, so both values sit at
                            // midnight and the comparison is by whole day. Picking today gives
                            // equal times and is accepted, while tomorrow is rejected.
                            Date nowDate = format.parse(instance.get(Calendar.YEAR)
                                    + "-" + (instance.get(Calendar.MONTH) + 1)
                                    + "-" + instance.get(Calendar.DAY_OF_MONTH));
                            if (date.getTime() <= nowDate.getTime()) {
                                // sDate is stored unpadded after a pick. Integer.valueOf still
                                // reads each split part the next time the dialog opens.
                                sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                mBtnDate.setText("日期：" + sDate);
                                // The current mBmid field is passed, so a chosen department filter
                                // survives a date change.
                                getKqrz_Date(sDate, mBmid);
                            } else {
                                ToastUtils.showToast(StatisticsActivity.this, "选择的日期超过，请重选");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        datePickerDialog.show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    //选择部门作为请求回来数据的条件
    private void showBmPickerDialog() {
        // Names are added in listAllBm order, so the dialog's which index addresses the same bean
        // in listAllBm.
        List<CharSequence> charSequenceList = new ArrayList<>();
        for (EmployeeLocationBean bean : listAllBm) {
            charSequenceList.add(bean.getBmmc());
        }
        new MaterialDialog.Builder(this)
                .title("部门列表")
                .items(charSequenceList)
                .itemsCallbackSingleChoice(mPickId, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view,
                                               int which, CharSequence text) {
                        // The index is remembered so the dialog reopens on this department.
                        mPickId = which;
                        //把id转换成字符串请求数据用
                        mBmid = String.valueOf(listAllBm.get(which).getId());
                        mBtnBm.setText("部门：" + listAllBm.get(which).getBmmc());
                        // Uses the current sDate, so the department filter applies to the date
                        // already chosen.
                        getKqrz_Date(sDate, mBmid);
                        // Returning true accepts the selection in the single-choice callback.
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }
}
