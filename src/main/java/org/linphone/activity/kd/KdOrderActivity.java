/*
 * Shows a paged, pull-to-refresh list of work orders filtered by status and date range, and lets
 * the user add, edit, delete, call or print an order. The filter state is held in mDate1, mDate2
 * and mZt, and the page counter in mIndex. Every filter change, refresh, delete or successful
 * add/edit resets mIndex to 1 and calls kd_pd_lst, which replaces the list for page 1 and appends
 * for later pages. Load-more increments mIndex before the request, and a failed load steps it
 * back. Row buttons lead to the edit screen, a confirm-then-delete dialog, the dialer or the print
 * screen, and a scroll listener toggles a back-to-top button.
 */
package org.linphone.activity.kd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

import org.linphone.activity.lpapi.LpapiMainActivity;
import org.linphone.adapter.KdOrderAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdOrderBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.DoubleDatePickerDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;

public class KdOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult treats both the same way and
     * reloads page 1 only when the result is RESULT_OK.
     */
    private static final int REQUEST_ADD_ORDER = 12306;
    private static final int REQUEST_EDIT_ORDER = 12307;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private KdOrderAdapter mAdapter;
    private TextView mTextNone;
    private AVLoadingIndicatorView mProbar;
    private ImageView mBtnTop;

    private TextView mTextState;
    private TextView mCheckAll, mCheckDay, mCheckWeek, mCheckMonth, mCheckCustom;
    private DoubleDatePickerDialog mDoubleDatePickerDialog;      //自定义日期选择器

    private final int VISIBLE_BTN_TOP_POSITION = 8;    // 显示回到顶端按钮的位置

    /**
     * The adapter is built on this same list instance, so it is changed only on the UI thread and
     * followed by notifyDataSetChanged.
     */
    private List<KdOrderBean> orderList = new ArrayList<>();
    /**
     * Status labels for the picker, filled in initEvent; a picked index maps straight into this
     * list, and index 0 stands for no status filter.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Date bounds are sent to the query exactly as stored; empty strings mean no date filter,
     * which is what check("全部") restores.
     */
    private String mDate1 = "";
    private String mDate2 = "";
    /**
     * Status sent to the query; empty means every status.
     */
    private String mZt = "";
    /**
     * 1-based number of the last requested page; it is reset to 1 before every fresh query.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent starts the first load and its
        // callbacks use the views found in initView.
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("工单管理");
        initBar();
        initView();
        initEvent();
    }

    /**
     * 初始化Bar
     */
    private void initBar() {
        // Builds a 36dp square add button as the toolbar's custom view; it opens the add screen
        // for a result, so a saved order triggers a reload.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp2px(this, 36), DimenUtils.dp2px(this, 36));
        ImageView menu = new ImageView(this);
        menu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_selector));
        menu.setLayoutParams(layoutParams);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KdOrderActivity.this, KdAddOrderActivity.class);
                startActivityForResult(intent, REQUEST_ADD_ORDER);
            }
        });
        getToolBar().setCustomView(menu);
    }

    @Override
    public void initView() {
        mProbar = findViewById(R.id.activity_kd_order_probar);
        mBtnTop = findViewById(R.id.activity_kd_order_btn_top);
        mBtnTop.setOnClickListener(this);
        mTextState = findViewById(R.id.activity_kd_order_text_state);
        mTextState.setOnClickListener(this);
        mTextNone = findViewById(R.id.activity_kd_order_text_prompt_none);
        mCheckAll = findViewById(R.id.activity_kd_order_btn_all);
        // The all-dates chip starts selected to match the empty mDate1 and mDate2.
        mCheckAll.setSelected(true);
        mCheckAll.setOnClickListener(this);
        mCheckDay = findViewById(R.id.activity_kd_order_btn_day);
        mCheckDay.setOnClickListener(this);
        mCheckWeek = findViewById(R.id.activity_kd_order_btn_week);
        mCheckWeek.setOnClickListener(this);
        mCheckMonth = findViewById(R.id.activity_kd_order_btn_month);
        mCheckMonth.setOnClickListener(this);
        mCheckCustom = findViewById(R.id.activity_kd_order_btn_custom);
        mCheckCustom.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.activity_kd_order_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and keeps the current status and date
                // filters.
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
            }
        });
        mRecyclerView = findViewById(R.id.activity_kd_order_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new KdOrderAdapter(orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.kd_order_recycler_btn_edit:
                        Intent intent = new Intent(KdOrderActivity.this, KdEditOrderActivity.class);
                        // The cast needs KdOrderBean to be Parcelable; the row's bean is sent
                        // under the key "bean", and a RESULT_OK return reloads page 1.
                        intent.putExtra("bean", (Parcelable) orderList.get(position));
                        startActivityForResult(intent, REQUEST_EDIT_ORDER);
                        break;
                    case R.id.kd_order_recycler_btn_delete:
                        final int orderId = orderList.get(position).getId();
                        MaterialDialog materialDialog = new MaterialDialog.Builder(KdOrderActivity.this)
                                .title("删除工单")
                                .content("确定要删除该工单吗?")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Uses the id read when the dialog opened, so a reload
                                        // while the dialog is open does not change the target.
                                        kd_pd_del(orderId);
                                    }
                                })
                                .negativeText("取消")
                                .build();
                        materialDialog.show();
                        break;
                    case R.id.kd_order_recycler_item_btn_call:
                        // Dials only when the row has a non-empty number; the SuppressLint above
                        // silences the permission lint for this call.
                        String phoneNumber = orderList.get(position).getLxdh();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            PhoneUtils.call(KdOrderActivity.this, phoneNumber);
                        }
                        break;
                    case R.id.kd_order_recycler_btn_print:
                        // The print screen receives the row's bq and lxdz values as extras and
                        // returns no result.
                        Intent intent2 = new Intent(KdOrderActivity.this, LpapiMainActivity.class);
                        intent2.putExtra("bq", orderList.get(position).getBq());
                        intent2.putExtra("lxdz", orderList.get(position).getLxdz());
                        startActivity(intent2);
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increments so the request asks for the next page; the page counter steps
                // back if the request fails or the network is down.
                kd_pd_lst(mDate1, mDate2, mZt, ++mIndex);
            }
        }, mRecyclerView);
        mRecyclerView.addOnScrollListener(new OnScrollListenerImpl());
    }

    @Override
    public void initEvent() {
        // The order matters: position 0 must be "全部", because the picker callback turns that label
        // into an empty status filter.
        itemList.add("全部");
        itemList.add("提交中");
        itemList.add("受理中");
        itemList.add("派单中");
        itemList.add("已完成");
        itemList.add("失败");
        // First load: empty filters and page 1.
        kd_pd_lst(mDate1, mDate2, mZt, mIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_kd_order_btn_top:
                // Jumps straight to the first row without animation.
                mLayoutManager.scrollToPosition(0);
                break;
            case R.id.activity_kd_order_text_state:
                // Preselects the picker at the label currently shown; if the shown text matches no
                // label, it stays at 0.
                int position = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).equals(mTextState.getText().toString())) {
                        position = i;
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(KdOrderActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTextState.setText(itemList.get(options1));
                        // Example: picking index 2 sends "受理中" as the status, while picking index
                        // 0 sends "".
                        mZt = itemList.get(options1).equals("全部") ? "" : itemList.get(options1);
                        mIndex = 1;
                        kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                    }
                })
                        .setSelectOptions(position)
                        .setTitleText("状态")
                        .build();
                pvOptions.setPicker(itemList);
                pvOptions.show();
                break;
            case R.id.activity_kd_order_btn_all:
                // Every chip goes through check, which updates chip selection, sets the date
                // bounds and reloads, except for the custom chip, which waits for the dialog.
                check("全部");
                break;
            case R.id.activity_kd_order_btn_day:
                check("今天");
                break;
            case R.id.activity_kd_order_btn_week:
                check("一周内");
                break;
            case R.id.activity_kd_order_btn_month:
                check("一个月内");
                break;
            case R.id.activity_kd_order_btn_custom:
                check("其他");
                break;
        }
    }

    /**
     * 查询工单
     */
    private void kd_pd_lst(final String date1, final String date2, String zt, final int index) {
        // Offline, a toast is shown and the refresh spinner and load-more state are finished as
        // failed.
        if (NetUtils.isConnected(getApplicationContext())) {
            // The full-screen spinner is shown only for page 1; later pages rely on the adapter's
            // load-more footer.
            if (index == 1) {
                mProbar.show();
            }
            // The empty prompt is hidden while loading, and the success callback decides it again.
            mTextNone.setVisibility(View.GONE);
            Globle_Kd.kd_pd_lst(getApplicationContext(), date1, date2, zt, String.valueOf(index), new NormalDataCallbackListener<List<KdOrderBean>>() {
                @Override
                public void onSuccess(String info, final List<KdOrderBean> detailItemBeans) {
                    // Page 1 replaces; later pages append. The list changes on the UI thread
                    // right before notifyDataSetChanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (index == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(detailItemBeans);
                            mProbar.hide();
                            mRefreshLayout.finishRefresh(true);
                            // The empty prompt depends on the whole list, not the page: if page 3
                            // comes back empty with 20 rows already loaded, the prompt stays
                            // hidden and loadMoreEnd marks the end.
                            if (orderList.size() > 0) {
                                mTextNone.setVisibility(View.GONE);
                            } else {
                                mTextNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (detailItemBeans.size() > 0) {
                                mAdapter.loadMoreComplete();
                                // Turns off load-more when the loaded rows do not fill the screen,
                                // so a short list does not keep asking for more pages.
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String errorCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.hide();
                            // On error the refresh is failed; a failed load-more marks its footer
                            // failed and steps the page counter back.
                            mRefreshLayout.finishRefresh(false);
                            if (index > 1) {
                                // The step-back happens only if no newer query has reset mIndex.
                                // If a refresh set it to 1 while page 3 was in flight, the failure
                                // leaves 1 alone; otherwise 3 goes back to 2.
                                if (mIndex == index) {
                                    mIndex = index - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), errorCode);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // No spinner is shown on this path, so only the refresh and load-more states are
            // closed.
            mRefreshLayout.finishRefresh(false);
            if (index > 1) {
                if (mIndex == index) {
                    mIndex = index - 1;
                }
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 删除工单
     */
    private void kd_pd_del(int id) {
        // Offline, the delete is not sent and only a toast is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_pd_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String info, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "删除成功");
                            // After a delete, the list reloads from page 1 so that row positions
                            // match the server again.
                            mIndex = 1;
                            kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                        }
                    });
                }

                @Override
                public void onError(final String errorCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorCode);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 弹出自定义日期选择器
     */
    private void showDateRangePickerDialog() {
        // The dialog is built once and reused, so it opens with the last picked dates; the first
        // time it starts at today's date.
        if (mDoubleDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            mDoubleDatePickerDialog = new DoubleDatePickerDialog(this,
                    0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // Picker months are 0-based, hence the +1. Values are not zero-padded:
                            // month index 2 and day 5 give "-3-5", unlike getDateString's
                            // "yyyy-MM-dd". The start date goes to mDate1 and the end date to
                            // mDate2.
                            mDate1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                            mDate2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth;
                            mIndex = 1;
                            kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                        }

                        @Override
                        public void onRestore() {
                            // Restoring the dialog goes back to the all-dates filter through
                            // check, which also reloads.
                            check("全部");
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    true);
        }
        mDoubleDatePickerDialog.show();
    }

    /**
     * 日期状态切换
     */
    private void check(String str) {
        // Each case selects exactly one chip; any other string matches no case and does nothing.
        switch (str) {
            case "全部":
                mCheckAll.setSelected(true);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                mDate1 = "";
                mDate2 = "";
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                break;
            case "今天":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(true);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                // Both bounds are today's date, so the query covers a single day.
                mDate1 = getDateString(calendar1);
                mDate2 = getDateString(calendar1);
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                break;
            case "一周内":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(true);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(false);
                Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
                // mDate1 is formatted before the calendar moves, so mDate1 holds today and mDate2
                // the date seven days earlier; this is the reverse of the custom picker's
                // start/end order.
                mDate1 = getDateString(calendar2);
                calendar2.add(Calendar.DATE, -7);
                mDate2 = getDateString(calendar2);
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                break;
            case "一个月内":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(true);
                mCheckCustom.setSelected(false);
                Calendar calendar3 = Calendar.getInstance(Locale.CHINA);
                mDate1 = getDateString(calendar3);
                // Calendar.add on MONTH clamps the day when the previous month is shorter, so the
                // 31st becomes that month's last day.
                calendar3.add(Calendar.MONTH, -1);
                mDate2 = getDateString(calendar3);
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
                break;
            case "其他":
                mCheckAll.setSelected(false);
                mCheckDay.setSelected(false);
                mCheckWeek.setSelected(false);
                mCheckMonth.setSelected(false);
                mCheckCustom.setSelected(true);
                // The dates and list stay unchanged until the dialog reports a picked range.
                showDateRangePickerDialog();
                break;
        }
    }

    private String getDateString(Calendar calendar) {
        // A new formatter is created on each call; "yyyy-MM-dd" zero-pads the month and day to two
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(calendar.getTimeInMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed add/edit screens leave the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_ORDER || requestCode == REQUEST_EDIT_ORDER) {
                mIndex = 1;
                kd_pd_lst(mDate1, mDate2, mZt, mIndex);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Checked on every scroll: the button shows once the first visible row's index is 8 or
            // more, and hides when row 7 or an earlier row is at the top.
            if (mLayoutManager.findFirstVisibleItemPosition() >= VISIBLE_BTN_TOP_POSITION) {
                mBtnTop.setVisibility(View.VISIBLE);
            } else {
                mBtnTop.setVisibility(View.GONE);
            }
        }
    }

}
