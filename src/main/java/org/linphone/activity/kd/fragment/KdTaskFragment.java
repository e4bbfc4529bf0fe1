/*
 * Shows a paged list of order records for one status, filtered by a date range picked from tabs or
 * from a two-date dialog. Every load goes through kd_pd_work, which sends the dates, the status
 * and a page number. The fields mDate1, mDate2, mZt and mIndex hold the current query, so
 * pull-to-refresh, load-more, tab changes and returning activities all reuse it. Page 1 replaces
 * the list, later pages append to it, and a failed later page rolls the counter back. Row menu
 * labels open other screens, and the ones started for a result reload page 1 when they finish with
 * RESULT_OK.
 */
package org.linphone.activity.kd.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.linphone.activity.broadband.auth.AuthIDCardActivity;
import org.linphone.activity.kd.KdBindCatActivity;
import org.linphone.activity.kd.KdChangeApActivity;
import org.linphone.activity.kd.KdChangeCatActivity;
import org.linphone.activity.kd.KdDetailActivity;
import org.linphone.activity.kd.KdEquipmentBindingActivity;
import org.linphone.activity.kd.KdRepairActivity;
import org.linphone.activity.lpapi.LpapiMainActivity;
import org.linphone.adapter.KdTaskAdapter;
import org.linphone.beans.kd.KdOrderBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.DoubleDatePickerDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;

public class KdTaskFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes for screens started from the row menu. onActivityResult treats all four the
     * same way and reloads page 1. REQUEST_CAT is shared by both the bind and the change cat
     * screens.
     */
    private static final int REQUEST_REPAIR = 1041;
    private static final int REQUEST_CAT = 1042;
    private static final int REQUEST_STB = 1043;
    private static final int REQUEST_AUTH = 1045;

    /**
     * Bundle keys for newInstance. The value stored under param1 becomes the status filter mZt
     * that is sent with every request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created the first time the custom tab opens it and then reused, so its listener and starting
     * date are fixed from that first call.
     */
    private DoubleDatePickerDialog mDoubleDatePickerDialog;

    private TextView mCheckAll;
    private TextView mCheckDay;
    private TextView mCheckWeek;
    private TextView mCheckMonth;
    private TextView mCheckCustom;
    private ImageView mBtnTop;

    private AVLoadingIndicatorView mProbar;
    private ImageView mImgNone;

    private RefreshLayout mRefreshLayout;

    private String mParam1;
    private String mParam2;
    private View mView;

    private KdTaskAdapter mAdapter;
    private List<KdOrderBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Current query. Empty dates are what the All tab sends. mIndex is the 1-based page number of
     * the most recent request.
     */
    private String mDate1 = "";
    private String mDate2 = "";
    private String mZt = "";
    private int mIndex = 1;

    /**
     * Stores both strings in the arguments bundle rather than in fields, so they are still there
     * when the system recreates the fragment and onCreate reads them back.
     */
    public static KdTaskFragment newInstance(String param1, String param2) {
        KdTaskFragment fragment = new KdTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // If no arguments were set, mParam1 stays null and mZt becomes null in place of its empty
        // default.
        mZt = mParam1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be inflated before initView, because initView finds every widget through
        // mView. initEvent then fires the first load.
        mView = inflater.inflate(R.layout.fragment_kd_task, container, false);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mProbar = (AVLoadingIndicatorView) mView.findViewById(R.id.fragment_kd_task_probar);
        mImgNone = (ImageView) mView.findViewById(R.id.fragment_kd_task_img_none);
        mCheckAll = (TextView)mView.findViewById(R.id.fragment_kd_task_btn_all);
        // The All tab starts selected, which matches the empty default dates.
        mCheckAll.setSelected(true);
        mCheckAll.setOnClickListener(this);
        mCheckDay = (TextView)mView.findViewById(R.id.fragment_kd_task_btn_day);
        mCheckDay.setOnClickListener(this);
        mCheckWeek = (TextView)mView.findViewById(R.id.fragment_kd_task_btn_week);
        mCheckWeek.setOnClickListener(this);
        mCheckMonth = (TextView)mView.findViewById(R.id.fragment_kd_task_btn_month);
        mCheckMonth.setOnClickListener(this);
        mCheckCustom = (TextView)mView.findViewById(R.id.fragment_kd_task_btn_custom);
        mCheckCustom.setOnClickListener(this);
        mBtnTop = (ImageView)mView.findViewById(R.id.fragment_kd_task_btn_top);
        mBtnTop.setOnClickListener(this);

        mRefreshLayout = (RefreshLayout)mView.findViewById(R.id.fragment_kd_task_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80f);
        // Pull-to-refresh keeps the current dates and status and only resets the page to 1.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
            }
        });
        mRecyclerView = (RecyclerView)mView.findViewById(R.id.fragment_kd_task_rv);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given mList itself. kd_pd_work therefore changes mList in place and calls
        // notifyDataSetChanged, instead of handing the adapter a new list.
        mAdapter = new KdTaskAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // Only the call button is handled here. A row with an empty phone number does nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.kd_task_recycler_item_btn_call) {
                String lxdh = mList.get(position).getLxdh();
                if (!TextUtils.isEmpty(lxdh)) {
                    PhoneUtils.call(getActivity(), lxdh);
                }
            }
        });
        // The labels must match the strings the adapter passes exactly, and an unmatched label
        // does nothing. In three cases the handler returns without opening anything when
        // hasPermissions reports that fine location is missing. Only screens started with
        // startActivityForResult lead to a reload.
        mAdapter.setOnBottomMenuClickListener((label, position) -> {
            Intent intent;
            switch (label) {
                case "标签打印":
                    intent = new Intent(getActivity(), LpapiMainActivity.class);
                    intent.putExtra("bq", mList.get(position).getBq());
                    intent.putExtra("lxdz", mList.get(position).getLxdz());
                    startActivity(intent);
                    break;
                case "维修完单":
                    if (!Globle_Mode.hasPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                        return;
                    intent = new Intent(getActivity(), KdRepairActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivityForResult(intent, REQUEST_REPAIR);
                    break;
                case "绑定光猫":
                    if (!Globle_Mode.hasPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                        return;
                    intent = new Intent(getActivity(), KdBindCatActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("lxdz", mList.get(position).getLxdz());
                    intent.putExtra("bq", mList.get(position).getBq());
                    startActivityForResult(intent, REQUEST_CAT);
                    break;
                case "绑定机顶盒":
                    intent = new Intent(getActivity(), KdEquipmentBindingActivity.class);
                    intent.putExtra("flag", KdEquipmentBindingActivity.FLAG_STB);
                    intent.putExtra("azg", mList.get(position).getAzg());
                    startActivityForResult(intent, REQUEST_STB);
                    break;
                case "修改AP":
                    if (!Globle_Mode.hasPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                        return;
                    intent = new Intent(getActivity(), KdChangeApActivity.class);
                    intent.putExtra("username", mList.get(position).getUsername());
                    startActivity(intent);
                    break;
                case "更换光猫":
                    intent = new Intent(getActivity(), KdChangeCatActivity.class);
                    intent.putExtra("username", mList.get(position).getUsername());
                    startActivityForResult(intent, REQUEST_CAT);
                    break;
                case "查看":
                    intent = new Intent(getActivity(), KdDetailActivity.class);
                    intent.putExtra("username", mList.get(position).getUsername());
                    startActivity(intent);
                    break;
                case "实名认证":
                    intent = new Intent(getActivity(), AuthIDCardActivity.class);
                    intent.putExtra("live", mList.get(position).getLive());
                    intent.putExtra("lxdh", mList.get(position).getLxdh());
                    startActivityForResult(intent, REQUEST_AUTH);
                    break;
            }
        });
        // The page counter moves forward before the request is sent. kd_pd_work steps it back if
        // that page fails or the device is offline.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++mIndex;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
            }
        }, mRecyclerView);
        // The listener only toggles the back-to-top button, based on the first visible row.
        OnScrollListenerImpl scrollListener = new OnScrollListenerImpl();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void initEvent() {
        // First load: empty dates, the status from the arguments, and page 1.
        kd_pd_work(mDate1, mDate2, mZt, mIndex);
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to the label that check switches on. The top button jumps straight to
        // row 0.
        switch (v.getId()) {
            case R.id.fragment_kd_task_btn_all:
                check("全部");
                break;
            case R.id.fragment_kd_task_btn_day:
                check("今天");
                break;
            case R.id.fragment_kd_task_btn_week:
                check("一周内");
                break;
            case R.id.fragment_kd_task_btn_month:
                check("一个月内");
                break;
            case R.id.fragment_kd_task_btn_custom:
                check("其他");
                break;
            case R.id.fragment_kd_task_btn_top:
                mLayoutManager.scrollToPosition(0);
                break;
        }
    }

    /**
     * Loads one page and merges it into mList. It returns early if the fragment is detached. When
     * offline, the refresh is finished as failed, and for a page above 1 the counter is rolled
     * back and load-more is marked failed. For example, a load-more to page 3 while offline sets
     * mIndex back to 2, so the next attempt asks for page 3 again. An offline page 1 leaves the
     * current list untouched.
     */
    private void kd_pd_work(String date1, String date2, String zt, int page) {
        if (getActivity() == null) return;
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showNetBreakToast(getActivity());
            mRefreshLayout.finishRefresh(false);
            if (page > 1) {
                mIndex = page - 1;
                mAdapter.loadMoreFail();
            }
            return;
        }
        // The full-view loading indicator is only shown for the first page.
        if (page == 1) {
            mProbar.show();
        }
        // The empty-state image is hidden while loading. onSuccess shows it again if the merged
        // list turns out empty.
        mImgNone.setVisibility(View.GONE);
        Globle_Kd.kd_pd_work(getActivity(), date1, date2, zt, String.valueOf(page), new NormalDataCallbackListener<List<KdOrderBean>>() {
            @Override
            public void onSuccess(String msg, List<KdOrderBean> bean) {
                // The list and the views are only changed inside runOnUiThread, since the callback
                // is not assumed to be on the main thread.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing only on page 1 means refreshes and filter changes replace the
                        // rows, while load-more appends to them.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(bean);
                        mProbar.hide();
                        mRefreshLayout.finishRefresh(true);
                        // The check uses the whole list, not this page. A page 3 that returns
                        // nothing after 20 rows keeps the image hidden.
                        if (mList.size() > 0) {
                            mImgNone.setVisibility(View.GONE);
                        } else {
                            mImgNone.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends load-more. Otherwise disableLoadMoreIfNotFullPage
                        // turns load-more off when the rows do not fill the screen, so a short
                        // first page does not at once trigger a request for page 2.
                        if (bean.size() == 0) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        }
                    }
                });
            }

            // On error of a later page the page counter is rolled back, so the next load-more asks
            // for the failed page again.
            @Override
            public void onError(String msg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbar.hide();
                        mRefreshLayout.finishRefresh(false);
                        if (page > 1) {
                            // The rollback only happens if mIndex still points at the failed page.
                            // If a refresh has already reset it to 1, a late failure of page 3
                            // does not set it to 2.
                            if (mIndex == page) mIndex = page - 1;
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(getActivity(), msg);
                    }
                });
            }
        });
    }

    /**
     * Selects exactly one tab, sets the date pair and resets to page 1 before loading. The custom
     * tab is the exception and waits for the dialog.
     */
    private void check(String flag) {
        switch (flag) {
            case "全部":
                mCheckAll.setSelected(true);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                mDate1 = "";
                mDate2 = "";
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
                break;
            case "今天":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(true);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                // Today sends the same date as both bounds.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                mDate1 = getDateString(calendar);
                mDate2 = getDateString(calendar);
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
                break;
            case "一周内":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(true);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                // For the week and month tabs, mDate1 is today and mDate2 is the earlier date, so
                // the pair is sent newest first. Calendar.add on MONTH clamps the day when the
                // previous month is shorter.
                calendar = Calendar.getInstance(Locale.CHINA);
                mDate1 = getDateString(calendar);
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                mDate2 = getDateString(calendar);
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
                break;
            case "一个月内":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(true);
                mCheckCustom.setSelected(false);
                calendar = Calendar.getInstance(Locale.CHINA);
                mDate1 = getDateString(calendar);
                calendar.add(Calendar.MONTH, -1);
                mDate2 = getDateString(calendar);
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
                break;
            case "其他":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(true);
                // No request is sent here. Loading happens in onDateSet, and onRestore falls back
                // to the All tab.
                showDateRangePickerDialog();
                break;
        }
    }

    /**
     * A new formatter is built on each call and produces zero-padded yyyy-MM-dd text from the
     * calendar's current time.
     */
    private String getDateString(Calendar calendar) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long nowTimesTamp = calendar.getTimeInMillis();
        return sdfDate.format(nowTimesTamp);
    }

    private void showDateRangePickerDialog() {
        if (mDoubleDatePickerDialog == null) {
            // The dialog opens on the current date. Because the dialog is cached, later opens keep
            // whatever state it had.
            Calendar mCalendar = Calendar.getInstance();
            mDoubleDatePickerDialog = new DoubleDatePickerDialog(getActivity(), 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // DatePicker months are 0-based, hence the +1. Unlike getDateString
                            // there is no zero padding: month index 4 and day 3 give "-5-3", where
                            // the tabs would send "-05-03".
                            mDate1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                            mDate2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth;
                            mIndex = 1;
                            kd_pd_work(mDate1, mDate2, mZt, mIndex);
                        }

                        @Override
                        public void onRestore() {
                            check("全部");
                        }
                    },
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH), true);
        }
        mDoubleDatePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // It returns early if detached, and also for any result other than RESULT_OK, such as a
        // cancelled screen. Request codes not listed are ignored.
        if (getActivity() == null) return;
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_REPAIR:
            case REQUEST_STB:
            case REQUEST_CAT:
            case REQUEST_AUTH:
                mIndex = 1;
                kd_pd_work(mDate1, mDate2, mZt, mIndex);
                break;
        }
    }

    /**
     * Only onScrolled does work. onScrollStateChanged just delegates to the base class.
     */
    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The button appears once the row at index 8 (the ninth row) is the first visible one,
            // and hides above that. With an empty list the position is RecyclerView.NO_POSITION
            // (-1), so the button stays hidden.
            int position = mLayoutManager.findFirstVisibleItemPosition();
            final int SHOW_TOP_POSITION = 8;
            if (position >= SHOW_TOP_POSITION) {
                mBtnTop.setVisibility(View.VISIBLE);
            } else {
                mBtnTop.setVisibility(View.GONE);
            }
        }
    }
}
