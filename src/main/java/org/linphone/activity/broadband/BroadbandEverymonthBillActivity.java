/*
 * Lists an account's monthly broadband bills for one year. On start it requests the current year
 * and builds the year choices from 2015 through the current year, preselecting the last one. The
 * calendar button opens a single-choice dialog, and picking a year reloads the list for it.
 * Results replace the contents of billList, the adapter's backing list, on the UI thread. An empty
 * result shows a prompt instead of rows. Tapping a row opens the daily bill screen for that month
 * and account.
 */
package org.linphone.activity.broadband;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.linphone.adapter.BroadbandEverymonthBillAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdEverymonthBillBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class BroadbandEverymonthBillActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private BroadbandEverymonthBillAdapter mAdapter;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<KdEverymonthBillBean> billList = new ArrayList<>();
    private TextView mTextYear;
    private ImageView mBtnCalendar;

    private String sAccount, sYear;
    private List<String> yearList = new ArrayList<>();
    /**
     * Index into yearList of the year last chosen; the dialog uses it to preselect that entry.
     */
    private int mWhich;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("每月账单");
        sAccount = getIntent().getStringExtra("account");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextYear = (TextView) findViewById(R.id.activity_broadband_everymonth_bill_text_date);
        mBtnCalendar = (ImageView) findViewById(R.id.activity_broadband_everymonth_bill_btn_calendar);
        mBtnCalendar.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_broadband_everymonth_bill_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BroadbandEverymonthBillActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives billList itself, which lets notifyDataSetChanged show refills of
        // the same list.
        mAdapter = new BroadbandEverymonthBillAdapter(billList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BroadbandEverymonthBillActivity.this, BroadbandEverydayBillActivity.class);
                // The row's month value from getDmonth is passed as the "date" extra, together
                // with the account.
                intent.putExtra("date", billList.get(position).getDmonth());
                intent.putExtra("account", sAccount);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initEvent() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        sYear = String.valueOf(nowYear);
        kd_raddate_month(sAccount, sYear);

        // Years are added from 2015 up to the current year inclusive. mWhich is then the last
        // index, which is the current year.
        for (int yearI = 2015; yearI <= nowYear; yearI++) {
            yearList.add(String.valueOf(yearI));
        }
        mWhich = yearList.size() - 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_everymonth_bill;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_broadband_everymonth_bill_btn_calendar:
                new MaterialDialog.Builder(BroadbandEverymonthBillActivity.this)
                        .title("选择年份")
                        .items(yearList)
                        .itemsCallbackSingleChoice(mWhich, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mWhich = which;
                                sYear = text.toString();
                                kd_raddate_month(sAccount, sYear);
                                return true;
                            }
                        })
                        .negativeText("返回")
                        .positiveText("确定")
                        .show();
                break;
            default:
                break;
        }
    }


    private void kd_raddate_month(String account, String year) {
        // The year label is set before the connectivity check, so it changes even when no request
        // is sent and the list keeps its earlier rows.
        mTextYear.setText(year);
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_raddate_month(getApplicationContext(), account, year, new NormalDataCallbackListener<List<KdEverymonthBillBean>>() {
                @Override
                public void onSuccess(String code, final List<KdEverymonthBillBean> monthBillBeanList) {
                    // billList is the adapter's backing list and is changed on the UI thread
                    // before notifyDataSetChanged runs on it; a null result list throws at addAll.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            billList.clear();
                            billList.addAll(monthBillBeanList);
                            View textPrompt = findViewById(R.id.activity_broadband_everymonth_bill_text_prompt);
                            // An empty year shows the prompt view, and any rows hide it.
                            if (billList.size() == 0) {
                                textPrompt.setVisibility(View.VISIBLE);
                            } else {
                                textPrompt.setVisibility(View.GONE);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error only a toast is shown; the list keeps the bills of the last
                            // successful load.
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
