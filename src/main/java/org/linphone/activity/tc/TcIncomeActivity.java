/*
 * Shows a refreshable list of income rows for the qyid and tccid passed in the intent, limited to
 * a time range chosen by name, such as 本日 or 上月. handleSelect turns the name into a start and end
 * timestamp in mDate1 and mDate2, writes the name on the date button and sends the list request.
 * Pull-to-refresh resends the request with the stored bounds. Each reply replaces the adapter's
 * backing list on the UI thread. The totals screen is opened with the current range name and may
 * return a new one, which goes through handleSelect again.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.linphone.adapter.tc.TcSrrzAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcSrrzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcIncomeActivity extends BaseActivity {

    /**
     * The text of mBtnDate is the name of the current range; handleSelect sets it and the totals
     * button passes it on.
     */
    private Button mBtnDate,mBtnTotal;
    private RecyclerView mRv;
    private RefreshLayout mRefreshLayout;
    private TcSrrzAdapter mAdapter;
    private List<TcSrrzBean> mList = new ArrayList<>();
    /**
     * mDate1 and mDate2 are the range bounds as "yyyy-MM-dd HH:mm:ss" strings; when both are
     * empty, the request has no time filter.
     */
    private String mQyid,mTccid,mLx,mDate1 = "",mDate2 = "";
    private SweetAlertDialog mDialog;
    /**
     * Request code for the totals screen; onActivityResult acts only on a reply that carries this
     * code.
     */
    private final static int REQUEST_TOTAL = 0x999;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("收入列表");
        // All three extras come from the caller; mLx is the range name applied when the screen
        // opens.
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        mLx = getIntent().getStringExtra("lx");
        initView(); initEvent();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_income;
    }

    
    @Override
    public void initView() {

        mBtnDate = (Button) findViewById(R.id.activity_tc_income_btn_date);
        mBtnDate.setOnClickListener(view -> {
        });

        mBtnTotal = (Button) findViewById(R.id.activity_tc_income_btn_total);
        mBtnTotal.setOnClickListener(v -> {
            Intent i = new Intent(TcIncomeActivity.this,TcTotalActivity.class);
            i.putExtra("qyid",mQyid);
            i.putExtra("tccid",mTccid);
            // The totals screen receives the range name shown on the button, not the computed
            // timestamps, under the key "lx".
            i.putExtra("lx",mBtnDate.getText());
            startActivityForResult(i,REQUEST_TOTAL);
        });


        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_tc_income_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // A refresh reuses the bounds from the last handleSelect call, so the range stays the
        // same.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
        });

        mRv = (RecyclerView) findViewById(R.id.activity_tc_income_rv);
        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration. VERTICAL);
        //自定义分割线
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(divider);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcSrrzAdapter(mList);
        mRv.setAdapter(mAdapter);

        // Only a tap on the detail button inside a row opens the detail screen; taps on other
        // child views do nothing here.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tc_srrz_item_btn_detail){
                Intent i = new Intent(this,TcSrrzDetailActivity.class);
                // The jcid is read from mList at the tapped position, and mList is the same list
                // the adapter draws.
                i.putExtra("jcid",mList.get(position).getJcid());
                startActivity(i);
            }
        });
    }


    @Override
    public void initEvent() {
        // Applies the range name from the intent, which sets the button text and both bounds
        // before the list is loaded.
        handleSelect(mLx);
        srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
    }

    
    /**
     * Loads the income rows for the given ids and range. With no network it only shows a prompt
     * and stops the refresh spinner, so the current rows stay as they are.
     */
    private void srrz_lst_20220725(String qyid,String tccid,String date1,String date2){
        if (NetworkUtils.isConnected()) {
            Globle_Tc.srrz_lst_20220725(getApplicationContext(), qyid, tccid, date1, date2, new NormalDataCallbackListener<List<TcSrrzBean>>() {
                @Override
                public void onSuccess(String msg, List<TcSrrzBean> list) {
                    // mList is the adapter's backing list, so it is changed on the UI thread.
                    // Clearing first also drops the results of any older request.
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(list);
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // A reply of 500 or more rows also shows a prompt that only the latest 500
                        // are shown by default.
                        if (mList.size() >= 500){
                            LtBaseUtils.showPrompt("默认仅显示最近500条数据");
                        }
                        // An empty reply opens the warning dialog, and confirming that dialog
                        // closes this screen.
                        if (mList.size() == 0){
                            showDialog();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // On error the spinner stops and the rows already shown stay on screen.
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }


    //显示选择日期的签单
    private void showDatePick() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("本日");
        list.add("本周");
        list.add("本月");
        list.add("上月");
        list.add("今年");
        list.add("去年");

        //默认选中按钮当前显示的项
        int defIndex=0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(mBtnDate.getText().toString())) {
                defIndex = i;
            }
        }

        OptionsPickerView options = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String text = list.get(options1);
            handleSelect(text);
        })
                .setSelectOptions(defIndex)
                .setTitleText("")
                .build();
        options.setPicker(list);
        options.show();
    }
    
    /**
     * Sets the button text to s, computes the bounds for that name and then requests the list. Any
     * name not matched by a case, such as 全部, falls into default and clears both bounds, so the
     * request has no time filter. The formatter drops milliseconds, so each bound only shows date,
     * hour, minute and second.
     */
    private void handleSelect(String s){
        mBtnDate.setText(s);
        switch (s){
            default:
                mDate1 = "";
                mDate2 = "";
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
                break;
            // Today, from 00:00:00 to 23:59:59.
            case "本日":
                getToolBar().setTitle("本日收入");
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.set(Calendar.HOUR_OF_DAY, 00);
                cal.set(Calendar.MINUTE, 00);
                cal.set(Calendar.SECOND, 00);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                mDate1 = sdf.format(cal.getTime());
                // A fresh calendar is used for the end bound, so the time fields set for the start
                // do not carry over.
                cal = Calendar.getInstance(Locale.CHINA);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                mDate2 = sdf.format(cal.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
                break;
            case "本周":
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                //1.设置本周开始日期为周一
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves
                // back to this week's Monday. On a Thursday, the start is three days earlier at
                // 00:00:00.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calendar.set(Calendar.HOUR_OF_DAY, 00);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                SimpleDateFormat weekSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                mDate1 = weekSdf.format(calendar.getTime());
                // The end is today at 23:59:59, not Sunday, so the range covers the week so far.
                calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                mDate2 = weekSdf.format(calendar.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
                break;
            case "本月":
                getToolBar().setTitle("本月收入");
                Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                //1.设置为本月第一天
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                // The start is the first day of this month at 00:00:00.
                calendar1.set(Calendar.HOUR_OF_DAY, 00);
                calendar1.set(Calendar.MINUTE, 00);
                calendar1.set(Calendar.SECOND, 00);
                SimpleDateFormat monthSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                mDate1 = monthSdf.format(calendar1.getTime());
                // As with the week, the end is today at 23:59:59 rather than the last day of the
                // month.
                calendar1 = Calendar.getInstance(Locale.CHINA);
                calendar1.set(Calendar.HOUR_OF_DAY, 23);
                calendar1.set(Calendar.MINUTE, 59);
                calendar1.set(Calendar.SECOND, 59);
                mDate2 = monthSdf.format(calendar1.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
                break;
            case "上月":
                getToolBar().setTitle("上月收入");
                Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
                //1.设置为上一个月
                calendar2.add(Calendar.MONTH, -1);
                //2.设置为该月第一天
                int maximum = calendar2.getMaximum(Calendar.DATE);
                calendar2.set(Calendar.DATE, maximum);
                // The start becomes the first day of the previous month at 00:00:00.
                calendar2.set(Calendar.DATE, 1);
                calendar2.set(Calendar.HOUR_OF_DAY, 00);
                calendar2.set(Calendar.MINUTE, 00);
                calendar2.set(Calendar.SECOND, 00);
                SimpleDateFormat lastMonthSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                mDate1 = lastMonthSdf.format(calendar2.getTime());
                // The end bound is the last day of last month at 23:59:59.
                calendar2.set(Calendar.DATE, calendar2.getActualMaximum(Calendar.DATE));
                calendar2.set(Calendar.HOUR_OF_DAY, 23);
                calendar2.set(Calendar.MINUTE, 59);
                calendar2.set(Calendar.SECOND, 59);
                // The end uses the previous month's actual length, so when that month is February
                // in a non-leap year the end is the 28th at 23:59:59.
                mDate2 = lastMonthSdf.format(calendar2.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);

                break;
            case "今年":
                getToolBar().setTitle("今年收入");

                // This range runs from January 1 at 00:00:00 to December 31 at 23:59:59 of the
                // current year.
                Calendar ca = Calendar.getInstance(Locale.CHINA);
                ca.set(Calendar.MONTH, Calendar.JANUARY);
                ca.set(Calendar.DAY_OF_MONTH, 1);
                ca.set(Calendar.HOUR_OF_DAY, 00);
                ca.set(Calendar.MINUTE, 00);
                ca.set(Calendar.SECOND, 00);

                SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                mDate1 = yearSdf.format(ca.getTime());
                // Month and day are both set before the time is read, so the end lands on December
                // 31 whatever today's date is.
                Calendar ca2 = Calendar.getInstance(Locale.CHINA);
                ca2.set(Calendar.MONTH, Calendar.DECEMBER);
                ca2.set(Calendar.DAY_OF_MONTH, 31);
                ca2.set(Calendar.HOUR_OF_DAY, 23);
                ca2.set(Calendar.MINUTE, 59);
                ca2.set(Calendar.SECOND, 59);
                mDate2 = yearSdf.format(ca2.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);
                break;
            case "去年":
                getToolBar().setTitle("去年收入");

                Calendar calendar3 = Calendar.getInstance(Locale.CHINA);
                // Each bound gets its own calendar moved back one year, giving last year's January
                // 1 at 00:00:00 to its December 31 at 23:59:59.
                calendar3.add(Calendar.YEAR, -1);
                //去年1月1日 -- 去年12月31日
                calendar3.set(Calendar.MONTH, Calendar.JANUARY);
                calendar3.set(Calendar.DAY_OF_MONTH, 1);
                calendar3.set(Calendar.HOUR_OF_DAY, 00);
                calendar3.set(Calendar.MINUTE, 00);
                calendar3.set(Calendar.SECOND, 00);
                SimpleDateFormat lastYearSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
                mDate1 = lastYearSdf.format(calendar3.getTime());
                Calendar calendar4 = Calendar.getInstance(Locale.CHINA);
                calendar4.add(Calendar.YEAR, -1);
                calendar4.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar4.set(Calendar.DAY_OF_MONTH, 31);
                calendar4.set(Calendar.HOUR_OF_DAY, 23);
                calendar4.set(Calendar.MINUTE, 59);
                calendar4.set(Calendar.SECOND, 59);
                mDate2 = lastYearSdf.format(calendar4.getTime());
                srrz_lst_20220725(mQyid, mTccid, mDate1, mDate2);

                break;
        }

    }


    /**
     * Shown when a reply has no rows. Confirming it dismisses the dialog and finishes the
     * activity, which returns to the caller.
     */
    private void showDialog(){
        mDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
        mDialog.setTitleText(LiTianUtil.getContentString(this, R.string.tishi));
        mDialog.setConfirmText("知道了");
        mDialog.setContentText("暂无收入记录");

        mDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            finish();
        });
        mDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "date" extra from the totals screen is treated as a range name and applied as if it
        // had been picked here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TOTAL && data != null){
            String date = data.getStringExtra("date");
            handleSelect(date);
        }
    }
}
