/*
 * Shows one month's sales summary and a paged list of account entries for that month, with picker
 * filters and a manage mode that totals the commission of checked rows. onCreate reads the ej flag
 * and the filter lists from the intent, builds the toolbar button and the views, then initEvent
 * loads the channel-person list (only when the filter bar is shown) and calls onRefresh. onRefresh
 * resets to page 1 and fires both the summary request and the list request; the month picker goes
 * through onRefresh, while a filter pick reloads only the list. Every network callback moves to
 * the UI thread before it touches mList, mIndex or any view.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.qr.QrTotalAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.qr.QrCwBean;
import org.linphone.beans.qr.QrGlInfoBean;
import org.linphone.beans.qr.QrSearchBean;
import org.linphone.beans.qr.QrTotalBean;
import org.linphone.beans.qr.QrTotalInfoBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.event.UpdateFcwV2CollectCheckboxEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * @ClassName QrTotalActivity 销售统计:按月的销售汇总和账务明细。
 * ej(二级分销商)只看自己的明细(ewm_cw_ej),否则可按类型、结算状态、渠道人筛选(ewm_cw_yj)。
 * 管理模式下勾选明细,合计所选佣金。
 */
public class QrTotalActivity extends BaseRefreshActivity implements View.OnClickListener {

    /**
     * True also when the intent has no "ej" extra, since true is the default; it selects the list
     * endpoint and hides the filter bar.
     */
    private boolean isEj;
    private ArrayList<NormalValueBean> mLxList;//类型
    private ArrayList<NormalValueBean> mYjjsList;//一级结算
    private ArrayList<NormalValueBean> mEjjsList;//二级结算
    /**
     * Starts empty and is filled only by ewm_search_gl, so the 渠道人 picker does nothing until that
     * request succeeds, because pick returns on an empty list.
     */
    private ArrayList<NormalValueBean> mChrenList = new ArrayList<>();//渠道人
    private TextView mBtnDate;
    private TextView mTextBrxs;
    private TextView mTextTrdx;
    private TextView mTextJh;
    private TextView mTextSum;
    private TextView mTextSelect;
    private TextView mBtnLx;
    private TextView mBtnYjjs;
    private TextView mBtnEjjs;
    private TextView mBtnChren;
    private TextView mBtnManage;
    private RecyclerView mRv;
    private QrTotalAdapter mAdapter;
    private List<QrCwBean> mList = new ArrayList<>();
    /**
     * Only the year and month matter: the summary is queried with a yyyy-MM string and the list
     * from the first to the last day of this month.
     */
    private Calendar mMonth = Calendar.getInstance();
    /**
     * These filter values are sent to ewm_cw_yj; each starts as an empty string, which is also the
     * value the 全部 channel entry sets.
     */
    private String mLx = "";
    private String mYjjs = "";
    private String mEjjs = "";
    private String mChren = "";
    /**
     * 1-based page of the list; loadList copies it for each request, and the error paths step it
     * back so the load-more retry asks for the same page again.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_total;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("销售统计");
        isEj = getIntent().getBooleanExtra("ej", true);
        mLxList = getList("lx");
        mYjjsList = getList("yjjs");
        mEjjsList = getList("ejjs");
        // Registered here and unregistered in onDestroy, so checkbox events update the selection
        // total only while the activity exists.
        EventBus.getDefault().register(this);
        initBar();
        initView();
        initEvent();
    }

    /**
     * An intent list may be absent; an empty list then makes the matching picker do nothing
     * instead of failing on null.
     */
    private ArrayList<NormalValueBean> getList(String name) {
        ArrayList<NormalValueBean> list = getIntent().getParcelableArrayListExtra(name);
        return list == null ? new ArrayList<>() : list;
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mBtnManage = new TextView(this);
        mBtnManage.setLayoutParams(params);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8.0F);
        mBtnManage.setPadding(padding, padding / 2, padding, padding / 2);
        mBtnManage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnManage.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnManage.setTextColor(getResources().getColor(R.color.colorA));
        mBtnManage.setText("管理");
        // Toggles manage mode. Leaving the mode clears every checked flag first, so re-entering
        // starts with nothing selected and a total of 0.00; notifyDataSetChanged redraws the rows
        // in the new mode, and showSelect shows or hides the total line.
        mBtnManage.setOnClickListener(v -> {
            boolean edit = !mAdapter.isEditMode();
            if (!edit) {
                for (QrCwBean bean : mList) {
                    bean.setChecked(false);
                }
            }
            mAdapter.setEditMode(edit);
            mAdapter.notifyDataSetChanged();
            mBtnManage.setText(edit ? "完成" : "管理");
            showSelect();
        });
        getToolBar().setCustomView(mBtnManage);
    }

    @Override
    public void initView() {
        mBtnDate = findViewById(R.id.activity_qr_total_btn_date);
        mBtnDate.setOnClickListener(this);
        mTextBrxs = findViewById(R.id.activity_qr_total_text_brxs);
        mTextTrdx = findViewById(R.id.activity_qr_total_text_trdx);
        mTextJh = findViewById(R.id.activity_qr_total_text_jh);
        mTextSum = findViewById(R.id.activity_qr_total_text_sum);
        mTextSelect = findViewById(R.id.activity_qr_total_text_select);
        mBtnLx = findViewById(R.id.activity_qr_total_btn_lx);
        mBtnLx.setOnClickListener(this);
        mBtnYjjs = findViewById(R.id.activity_qr_total_btn_yjjs);
        mBtnYjjs.setOnClickListener(this);
        mBtnEjjs = findViewById(R.id.activity_qr_total_btn_ejjs);
        mBtnEjjs.setOnClickListener(this);
        mBtnChren = findViewById(R.id.activity_qr_total_btn_chren);
        mBtnChren.setOnClickListener(this);
        // 二级分销商的明细不能筛选
        findViewById(R.id.activity_qr_total_layout_filter).setVisibility(isEj ? View.GONE : View.VISIBLE);
        mRv = findViewById(R.id.activity_qr_total_rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(decoration);
        mAdapter = new QrTotalAdapter(mList);
        mRv.setAdapter(mAdapter);
        // Load-more advances the page before loadList, which captures that value; if the load
        // fails, loadList moves the page back.
        mAdapter.setOnLoadMoreListener(() -> {
            mIndex++;
            loadList();
        }, mRv);
    }

    @Override
    public void initEvent() {
        showMonth();
        // The channel people are only needed by the filter bar, which ej users never see.
        if (!isEj) {
            ewm_search_gl();
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        ewm_lst_tj();
        loadList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_total_btn_date:
                // The type array enables only year and month, so the picked date just sets
                // mMonth's month; the label and both requests then refresh from page 1.
                new TimePickerBuilder(this, (date, view) -> {
                    mMonth.setTime(date);
                    showMonth();
                    onRefresh();
                }).setType(new boolean[]{true, true, false, false, false, false}).setDate(mMonth).build().show();
                break;
            case R.id.activity_qr_total_btn_lx:
                pick("类型", mLxList, mBtnLx, 0);
                break;
            case R.id.activity_qr_total_btn_yjjs:
                pick("一级结算", mYjjsList, mBtnYjjs, 1);
                break;
            case R.id.activity_qr_total_btn_ejjs:
                pick("二级结算", mEjjsList, mBtnEjjs, 2);
                break;
            case R.id.activity_qr_total_btn_chren:
                pick("渠道人", mChrenList, mBtnChren, 3);
                break;
            default:
                break;
        }
    }

    /**
     * 选择一个筛选条件后从第一页重新查询
     */
    private void pick(String title, List<NormalValueBean> list, TextView btn, int which) {
        // An empty option list, such as 渠道人 before ewm_search_gl has answered, opens no picker.
        if (list.size() == 0) {
            return;
        }
        OptionsPickerView<NormalValueBean> pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            NormalValueBean bean = list.get(options1);
            btn.setText(bean.getName());
            // which selects the filter field: 0 type, 1 一级结算, 2 二级结算, anything else the channel
            // person.
            switch (which) {
                case 0:
                    mLx = bean.getVal();
                    break;
                case 1:
                    mYjjs = bean.getVal();
                    break;
                case 2:
                    mEjjs = bean.getVal();
                    break;
                default:
                    mChren = bean.getVal();
                    break;
            }
            // Only the list reloads, because ewm_lst_tj takes just the month and none of these
            // filters.
            mIndex = 1;
            loadList();
        }).setTitleText(title).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    private void showMonth() {
        mBtnDate.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(mMonth.getTime()));
    }

    /**
     * 管理模式下显示所选明细的数量和佣金合计
     */
    private void showSelect() {
        int count = 0;
        double yj = 0;
        // Sums over all loaded rows; for example, two checked rows with yj 12.5 and 7.5 show
        // 已选2条,佣金合计20.00元.
        for (QrCwBean bean : mList) {
            if (bean.isChecked()) {
                count++;
                yj += bean.getYj();
            }
        }
        // Hidden outside manage mode, but the text is still recomputed so it is current when the
        // mode is entered.
        mTextSelect.setVisibility(mAdapter.isEditMode() ? View.VISIBLE : View.GONE);
        mTextSelect.setText("已选" + count + "条,佣金合计" + String.format(Locale.CHINA, "%.2f", yj) + "元");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFcwV2CollectCheckboxEvent event) {
        // Runs on the main thread because showSelect touches views; it recomputes the total from
        // the beans' checked flags.
        showSelect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //api
    //月度统计
    private void ewm_lst_tj() {
        // When offline, the summary lines keep their previous text.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // The month is sent formatted as yyyy-MM, so the third month of a year goes out as that
        // year followed by -03.
        Globle_Ewm.ewm_lst_tj(getApplicationContext(), new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(mMonth.getTime()), new NormalDataCallbackListener<QrTotalInfoBean>() {
            @Override
            public void onSuccess(String result, QrTotalInfoBean data) {
                runOnUiThread(() -> {
                    mTextBrxs.setText("本人销售:" + data.getBrxs_sl() + "个," + data.getBrxs_je() + "元");
                    mTextTrdx.setText("他人代销:" + data.getTrdx_sl() + "个," + data.getTrdx_je() + "元");
                    mTextJh.setText("已激活:" + data.getJh_sl() + "个,未激活:" + data.getWjh_sl() + "个");
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), error));
            }
        });
    }

    //渠道人
    private void ewm_search_gl() {
        Globle_Ewm.ewm_search_gl(getApplicationContext(), new NormalDataCallbackListener<QrSearchBean>() {
            @Override
            public void onSuccess(String result, QrSearchBean data) {
                runOnUiThread(() -> {
                    mChrenList.clear();
                    // The first entry is 全部 with an empty value, so choosing it clears the channel
                    // filter; clear() stops repeat calls from duplicating entries.
                    mChrenList.add(new NormalValueBean("全部", "全部", ""));
                    // The getSj people come before the getXj people; each entry shows the real
                    // name and sends the username as its value.
                    addChren(data.getSj());
                    addChren(data.getXj());
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), error));
            }
        });
    }

    private void addChren(List<QrGlInfoBean> list) {
        // A null group from the server adds nothing.
        if (list != null) {
            for (QrGlInfoBean bean : list) {
                mChrenList.add(new NormalValueBean(bean.getRealname(), bean.getRealname(), bean.getUsername()));
            }
        }
    }

    //账务明细
    private void loadList() {
        // When offline, the refresh spinner stops, and a load-more page is undone (mIndex back,
        // loadMoreFail) so scrolling retries the same page; on page 1 the old rows simply stay.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            if (mIndex > 1) {
                mIndex--;
                mAdapter.loadMoreFail();
            }
            return;
        }
        // Copied because mIndex can change before the callback arrives; the copy decides which
        // page is sent and whether the rows are replaced or appended.
        final int index = mIndex;
        // Works on clones so mMonth is untouched; for a 30-day month date1 ends in -01 and date2
        // in -30, because getActualMaximum gives 28, 29, 30 or 31 as the month needs.
        Calendar first = (Calendar) mMonth.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date1 = format.format(first.getTime());
        String date2 = format.format(last.getTime());
        NormalDataCallbackListener<QrTotalBean> listener = new NormalDataCallbackListener<QrTotalBean>() {
            @Override
            public void onSuccess(String result, QrTotalBean data) {
                runOnUiThread(() -> {
                    stopRefreshing();
                    // Page 1 replaces the rows (refresh, month change or filter change); later
                    // pages append to them.
                    if (index == 1) {
                        mList.clear();
                    }
                    // A null list is treated as empty, which ends load-more.
                    List<QrCwBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // The count and the amount come from the server for the whole query, not from
                    // the rows loaded so far.
                    mTextSum.setText("共" + data.getSl() + "条,佣金合计" + data.getJe() + "元");
                    if (list.size() == 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Recomputed because replacing the rows on page 1 drops the checked beans that
                    // were there before.
                    showSelect();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    stopRefreshing();
                    // A failed later page steps mIndex back so the retry asks for it again.
                    if (index > 1 && mIndex == index) mIndex = index - 1;
                    // The mIndex == index test above leaves the page alone if a refresh has
                    // already reset it since this request started.
                    mAdapter.loadMoreFail();
                    ToastUtils.showToast(getApplicationContext(), error);
                });
            }
        };
        // ej users get only their own entries, by date range and page; everyone else also sends
        // the channel person, the type and both settlement filters.
        if (isEj) {
            Globle_Ewm.ewm_cw_ej(getApplicationContext(), date1, date2, String.valueOf(index), listener);
        } else {
            Globle_Ewm.ewm_cw_yj(getApplicationContext(), mChren, date1, date2, String.valueOf(index), mLx, mYjjs, mEjjs, listener);
        }
    }
}
