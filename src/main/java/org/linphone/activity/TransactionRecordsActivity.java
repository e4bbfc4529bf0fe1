/*
 * Lists the user's account transactions page by page, with a balance header and a category filter
 * shown in a bottom sheet. initEvent starts three independent requests: ltcw_lb loads categories
 * into selectList and only then adds the filter button to the toolbar, ltcw loads one page of
 * records filtered by lxmc, and userinfo fills the balance. mIndex and isLoadFinish are shared by
 * pull-to-refresh, load-more and the filter. Refresh and a filter choice reset to page 1,
 * load-more advances the page, and isLoadFinish stops a new load-more while a request is in
 * flight. View updates from callbacks are posted to the UI thread.
 */
package org.linphone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.MenuItem;
import org.linphone.beans.UserBean;
import org.linphone.beans.kd.CwBean;
import org.linphone.beans.park.CtIncomeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class TransactionRecordsActivity extends BaseRefreshActivity {

    private RecyclerView mRecyclerView;
    private TextView mTextYe;
    private RecordsAdapter mAdapter;
    /**
     * Filter options. Once loaded, index 0 is the synthetic "all" item and each fetched category
     * follows it, and the bottom sheet treats position 0 as no filter.
     */
    private List<MenuItem> selectList = new ArrayList<>();
    /**
     * Rows shown by mAdapter and read by the item-click dialog. Page 1 replaces the contents and
     * later pages are appended.
     */
    private List<CwBean> recordsList = new ArrayList<>();

    /**
     * Category name sent with each record request; the empty string selects all categories.
     */
    private String lxmc = "";

    /**
     * 1-based number of the most recently requested page.
     */
    private int mIndex = 1;

    /**
     * Set to false when a ltcw request starts and back to true when it succeeds; load-more
     * requests are skipped while it is false.
     */
    private boolean isLoadFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("交易记录");
        initView();
        initEvent();
    }

    /**
     * Builds the filter button as a TextView and installs it as the toolbar's custom view. It is
     * called only after categories arrive, so the button appears only once there are options to
     * show.
     */
    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView mTextMore = new TextView(this);
        mTextMore.setLayoutParams(layoutParams);
        int padding = DimenUtils.dp2px(this, 8);
        // Vertical padding is half the horizontal padding by integer division; for example, if 8
        // dp converts to 21 px, the top and bottom each get 10 px.
        mTextMore.setPadding(padding, padding / 2, padding, padding / 2);
        mTextMore.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        mTextMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTextMore.setText("筛选");
        mTextMore.setBackgroundResource(R.drawable.btn_trans_selector);

        mTextMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBottomDialog();
            }
        });
        getToolBar().setCustomView(mTextMore);

    }

    @Override
    public void initView() {
        mTextYe = (TextView) findViewById(R.id.activity_transaction_records_text_ye);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_transaction_records_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter =
                new RecordsAdapter(recordsList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // ++mIndex moves to the next page before the call, so pages after the first run 2,
                // 3 and so on. When a request is pending, the whole statement is skipped,
                // including the increment, so no page number is lost.
                if (isLoadFinish)
                    ltcw(lxmc, "", "", ++mIndex);
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog joins the tapped record's remark, formatted amount, platform,
                // category and date. position is valid because the adapter displays recordsList
                // itself.
                new MaterialDialog.Builder(TransactionRecordsActivity.this)
                        .title("详情")
                        .contentColorRes(R.color.black_2)
                        .content(recordsList.get(position).getBz() + "\r\n\r\n金额:￥" + LtBaseUtils.formatMoney(recordsList.get(position).getJe()) + "\r\n类型:" + recordsList.get(position).getPt() + "-" + recordsList.get(position).getLxmc() + "\r\n日期:" + recordsList.get(position).getAdddate())
                        .positiveText("关闭")
                        .show();
            }
        });
    }

    /**
     * Does nothing until ltcw_lb has filled selectList. Each opening builds a new dialog and
     * SelectAdapter over selectList, whose select flags persist, so the last choice stays
     * highlighted.
     */
    private void initBottomDialog() {
        if (selectList.size() > 0) {

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog_custom, null);
            RecyclerView mRecyclerView = (RecyclerView) inflate.findViewById(R.id.bottom_sheet_dialog_custom_recycler_view);
            // Four columns with vertical scrolling turned off, so the grid does not scroll inside
            // the bottom sheet.
            GridLayoutManager mManager = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(mManager);
            SelectAdapter mAdapter = new SelectAdapter(selectList);
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A new filter always starts again from page 1, which also makes ltcw clear
                    // the old rows.
                    mIndex = 1;
                    // Position 0 is the synthetic "all" item, whose title is not a category, so it
                    // maps to the empty filter.
                    if (position == 0) {
                        lxmc = "";
                    } else {
                        lxmc = selectList.get(position).getTitle();
                    }
                    // Leaves exactly one item marked; for example, tapping position 2 of four
                    // items gives the flags false, false, true, false.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i == position) {
                            selectList.get(i).setSelect(true);
                        } else {
                            selectList.get(i).setSelect(false);
                        }
                    }
                    // The fetch is started before the dialog closes, and its results arrive
                    // asynchronously.
                    ltcw(lxmc, "", "", mIndex);

                    dialog.dismiss();
                }
            });

            inflate.findViewById(R.id.bottom_sheet_dialog_custom_btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setContentView(inflate);
            dialog.show();
        }
    }

    @Override
    public void initEvent() {
        // The three requests have no ordering between them, and their callbacks update separate
        // parts of the screen.
        ltcw_lb();
        ltcw(lxmc, "", "", mIndex);
        userinfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_records;
    }

    @Override
    public void onRefresh() {
        // Keeps the current category filter and reloads from the first page.
        mIndex = 1;
        ltcw(lxmc, "", "", mIndex);
    }

    //交易类别
    private void ltcw_lb() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // On success, selectList is rebuilt from scratch, so repeated calls do not duplicate
            // options.
            Globle_Mode.ltcw_lb(getApplicationContext(), new NormalDataCallbackListener<List<CtIncomeBean>>() {
                @Override
                public void onSuccess(String msg, List<CtIncomeBean> data) {
                    selectList.clear();
                    MenuItem item = new MenuItem(0, "全部");
                    item.setSelect(true);
                    selectList.add(item);
                    for (CtIncomeBean bean : data) {
                        MenuItem menuItem = new MenuItem(0, bean.getLxmc());
                        menuItem.setSelect(false);
                        selectList.add(menuItem);
                    }
                    // Only the toolbar change is posted to the UI thread; each success installs
                    // the filter button again through setCustomView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBar();
                        }
                    });


                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Fetches one page of records for the given category. Every caller passes empty start and end
     * times, and the page number is sent as a string.
     */
    private void ltcw(String lxmc, String startTime, String endTime, int pageIndex) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Cleared before the request is sent, so a load-more triggered in the meantime is
            // ignored.
            isLoadFinish = false;
            Globle_Mode.ltcw(getApplicationContext(), lxmc, startTime, endTime, String.valueOf(pageIndex), new NormalDataCallbackListener<List<CwBean>>() {
                @Override
                public void onSuccess(String msg, List<CwBean> bean) {
                    // isLoadFinish is reset on the callback thread, before the rows are applied on
                    // the UI thread.
                    isLoadFinish = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first page replaces the whole list, and load-more pages are
                            // appended so the rows accumulate.
                            if (pageIndex == 1)
                                recordsList.clear();
                            recordsList.addAll(bean);
                            stopRefreshing();
                            // The empty-state prompt shows only when no rows are held at all, for
                            // example when page 1 comes back empty.
                            if (recordsList.size() > 0) {
                                findViewById(R.id.activity_transaction_records_text_prompt).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.activity_transaction_records_text_prompt).setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();

                            // A page with rows completes this load-more round, and
                            // disableLoadMoreIfNotFullPage then switches load-more off when the
                            // rows do not fill the screen. A page with no rows ends paging through
                            // loadMoreEnd.
                            if (bean != null && bean.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadFinish = false;
                            stopRefreshing();
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });
                }
            });
        } else {
            // Without a network, the refresh indicator is stopped so it does not stay on screen.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Fetches the user profile and reveals the balance row, which stays hidden unless this request
     * succeeds.
     */
    private void userinfo() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.userinfo(getApplicationContext(), new NormalDataCallbackListener<UserBean>() {
                @Override
                public void onSuccess(String msg, UserBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.activity_transaction_records_layout_ye).setVisibility(View.VISIBLE);
                            mTextYe.setText(String.valueOf(bean.getDqye()));
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * Binds one CwBean per row and picks the icon, sign and colour from the record's type code.
     */
    private class RecordsAdapter extends BaseQuickAdapter<CwBean, BaseViewHolder> {

        public RecordsAdapter(@Nullable List<CwBean> data) {
            super(R.layout.broadband_financing_record_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CwBean item) {
            helper.setText(R.id.broadband_financing_record_list_item_text_bz, item.getBz())
                    .setText(R.id.broadband_financing_record_list_item_text_date, item.getAdddate());
            // Type "1" is shown as income with a plus sign in black. Every other code, including
            // unknown ones, is shown as a payment with a minus sign in red. The amount is printed
            // as returned, unlike the formatted amount in the detail dialog.
            switch (item.getLx()) {
                case "1":
                    ((ImageView) helper.getView(R.id.broadband_financing_record_list_item_icon)).setImageResource(R.drawable.ic_kd_wallet);
                    helper.setText(R.id.broadband_financing_record_list_item_text_je, "+" + item.getJe());
                    helper.setTextColor(R.id.broadband_financing_record_list_item_text_je, Color.BLACK);
                    break;
                default:
                    ((ImageView) helper.getView(R.id.broadband_financing_record_list_item_icon)).setImageResource(R.drawable.ic_kd_pay);
                    helper.setText(R.id.broadband_financing_record_list_item_text_je, "-" + item.getJe());
                    helper.setTextColor(R.id.broadband_financing_record_list_item_text_je, Color.RED);
                    break;
            }
        }
    }

    /**
     * Renders the filter options as buttons. The click is registered on the text child, so the
     * bottom sheet listens with setOnItemChildClickListener instead of an item click listener.
     */
    private class SelectAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

        public SelectAdapter(@Nullable List<MenuItem> data) {
            super(R.layout.bottom_sheet_dialog_custom_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem item) {
            helper.setText(R.id.bottom_sheet_dialog_custom_item_text, item.getTitle())
                    .addOnClickListener(R.id.bottom_sheet_dialog_custom_item_text);

            // Both branches set the background and text colour, because a recycled view would
            // otherwise keep the previous item's look.
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.bottom_sheet_dialog_custom_item_text, R.drawable.btn_green_normal);
                helper.setTextColor(R.id.bottom_sheet_dialog_custom_item_text, ContextCompat.getColor(getApplicationContext(), R.color.white));

            } else {
                helper.setBackgroundRes(R.id.bottom_sheet_dialog_custom_item_text, R.drawable.btn_white_selector);
                helper.setTextColor(R.id.bottom_sheet_dialog_custom_item_text, ContextCompat.getColor(getApplicationContext(), R.color.black));
            }
        }
    }


}
