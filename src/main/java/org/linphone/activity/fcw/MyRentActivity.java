/*
 * Shows the user's rental listings, fetched with listing type "cz" through Globle_Fcw, in a
 * RecyclerView, and lets each row be edited, refreshed, listed or delisted, promoted, opened,
 * scheduled or deleted. One list instance, fangyuanList, is shared with RentAdapter. Each row
 * action runs a network call whose callback goes through runOnUiThread, then patches that list and
 * notifies the adapter. Adding a listing, or fully editing a pending one, opens
 * IssueSaleRentActivity for a result, and a RESULT_OK return reloads the whole list. Promotion
 * uses one lazily built dialog that reads the target row from mTjzdPosition when it is confirmed.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.fcw_v2.FcwV2DetailActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.UserFangYuanBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.SquareImageView;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * The activity is its own click listener so that onClick can handle the empty-state add button
 * registered in initView.
 */
public class MyRentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for every IssueSaleRentActivity launch on this screen; onActivityResult reloads
     * the list only for this code with RESULT_OK.
     */
    public static final int REQUEST_EDIT = 18;
    private RecyclerView mRecyclerView;
    private RentAdapter mAdapter;
    private LinearLayout mLayoutProbar;
    private Button mBtnNone;
    /**
     * Passed to RentAdapter by reference, so it is only ever mutated in place (clear, addAll,
     * remove, bean setters) and never reassigned, or the adapter would keep showing a stale list.
     */
    private List<UserFangYuanBean> fangyuanList = new ArrayList<>();
    /**
     * Row last chosen through the edit button; fyedit_v2 writes the new price into this bean after
     * a successful price edit.
     */
    private UserFangYuanBean mBean;
    /**
     * Promotion dialog, created on first use in showTjzdDialog and reused for every later row.
     */
    private MaterialDialog mDialog;
    // 推荐置顶对话框当前对应的房源位置
    private int mTjzdPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initEvent, because initEvent calls Myfy, which shows
        // mLayoutProbar and notifies mAdapter, and both are assigned in initView.
        initBar();
        initView();
        initEvent();

    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        int paddingLeft = DimenUtils.dp2px(getApplicationContext(), 8);
        // Vertical padding is half the horizontal: if 8dp converts to 16px, the label gets 16px
        // left and right and 8px top and bottom.
        int paddingTop = paddingLeft / 2;
        textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setText("添加");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bean extra is sent, so IssueSaleRentActivity opens for a new rental listing;
                // it is started for a result so that a saved listing triggers a reload.
                Intent intent = new Intent(MyRentActivity.this, IssueSaleRentActivity.class);
                intent.putExtra("fylb", "cz");
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        getToolBar().setTitle("我的出租信息").setCustomView(textView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_rent;
    }

    @Override
    public void initView() {
        // The loading layout and the empty-state button are toggled by Myfy around each load.
        mLayoutProbar = (LinearLayout) findViewById(R.id.main_fm_im_wdfz_chuzu_loading);
        mBtnNone = (Button) findViewById(R.id.main_fm_im_wdfz_bt_nodata_addfz);
        mBtnNone.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_my_rent_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the same list object that the network callbacks later modify.
        mAdapter = new RentAdapter(fangyuanList);
        mRecyclerView.setAdapter(mAdapter);
        // Only the child views registered with addOnClickListener in RentAdapter.convert reach
        // this listener; position is the row index at tap time and indexes fangyuanList directly.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                switch (id) {

                    // 展示置顶
                    case R.id.main_fm_im_wdfz_zd://展示置顶
                        showTjzdDialog(position);
                        break;

                    // 编辑
                    case R.id.main_fm_im_wdfz_ed:
                        // Stored in mBean so that a later price edit can update this row without
                        // reloading the list.
                        mBean = fangyuanList.get(position);
                        // The status decides the edit path: "待审" opens the full editor and "已审核"
                        // allows only a price change. Any other status does nothing here, and
                        // convert also disables the edit view for "重复" and unknown statuses.
                        switch (mBean.getZt()) {
                            case "待审":// 跳到房源编辑
                                Intent intent = new Intent(MyRentActivity.this, IssueSaleRentActivity.class);
                                intent.putExtra("fylb", "cz");
                                // The bean travels under this extra key; its presence is what puts
                                // IssueSaleRentActivity into edit mode rather than add mode.
                                intent.putExtra("com.example.linphone.beans.fcw.UserFangYuanBean", mBean);
                                startActivityForResult(intent, REQUEST_EDIT);
                                break;
                            case "已审核":
                                // Numbers become strings by concatenation, e.g. id 42 and price
                                // 1500 give "42" and "1500"; the price string prefills the dialog
                                // input.
                                showJgEditDialog(mBean.getId() + "", mBean.getJg() + "", mBean.getJgdw());
                                break;
                        }
                        break;

                    // 刷新
                    case R.id.main_fm_im_wdfz_sx_tx:
                        Button btn = (Button) view;
                        // The label comes from the bean's Ljsxsm text; once it reads "手动刷新2/2" no
                        // request is sent, and any other label goes to the server.
                        String text = btn.getText().toString();
                        if (text.equals("手动刷新2/2")) {
                            ToastUtils.showToast(getApplicationContext(), "手动刷新次数已满");
                            return;
                        }
                        FcwSdsxkk("cz", fangyuanList.get(position).getId(), btn, position);
                        break;

                    // 上架/下架
                    case R.id.main_fm_im_wdfz_sxj_tx:
                        Button btnSj = (Button) view;
                        // The button is passed along so the success callback can read its current
                        // label and know whether this was a listing or a delisting.
                        fysjxj("cz", fangyuanList.get(position).getId(), btnSj, position);
                        break;

                    // 房源详情
                    case R.id.main_fm_im_wdfz_xq://房源详情
                        Intent intent = new Intent(MyRentActivity.this, FcwV2DetailActivity.class);
                        // The long id is cast to int for the detail screen's "id" extra.
                        intent.putExtra("id", (int) fangyuanList.get(position).getId());
                        startActivity(intent);
                        break;

                    // 预约刷新
                    case R.id.main_fm_im_wdfz_yysx://预约刷新
                        Intent intent1 = new Intent(MyRentActivity.this, SubscribeRefreshActivity.class);
                        // The whole bean goes across with lb "cz"; the activity is started without
                        // a result, so returning from it does not reload this list.
                        intent1.putExtra("bean", fangyuanList.get(position));
                        intent1.putExtra("lb", "cz");
                        startActivity(intent1);
                        break;

                    // 删除
                    case R.id.main_fm_im_wdfz_de:
                        final long delId = fangyuanList.get(position).getId();
                        new MaterialDialog.Builder(MyRentActivity.this)
                                .title("删除")
                                .content("确定要删除该条房源信息吗？")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The id is read when the delete button is clicked, so a
                                        // list reload while the dialog is open does not change
                                        // which item is deleted.
                                        fydel("cz", delId);
                                    }
                                })
                                .negativeText("取消")
                                .build().show();

                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Initial load of rental listings when the screen opens.
        Myfy("cz");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 空数据增加房源
            case R.id.main_fm_im_wdfz_bt_nodata_addfz:
                Intent intent = new Intent(this, IssueSaleRentActivity.class);
                intent.putExtra("fylb", "cz");
                startActivityForResult(intent, REQUEST_EDIT);
                break;
        }
    }


    /**
     * 展示我的房源
     */
    private void Myfy(String fylb) {
        // When offline, only a toast appears; the progress view is not shown and the current list
        // stays unchanged.
        if (NetUtils.isConnected(getApplicationContext())) {
            mLayoutProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.Myfy(getApplicationContext(), fylb, new NormalDataCallbackListener<List<UserFangYuanBean>>() {
                @Override
                public void onSuccess(String data, final List<UserFangYuanBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutProbar.setVisibility(View.GONE);
                            // Contents are replaced inside the shared list rather than by
                            // assigning a new list, so the adapter sees the new data after
                            // notifyDataSetChanged.
                            fangyuanList.clear();
                            fangyuanList.addAll(bean);
                            mAdapter.notifyDataSetChanged();
                            // The empty-state button reflects the freshly loaded size, e.g. 0 rows
                            // shows it and 3 rows hides it.
                            if (fangyuanList.size() == 0) {
                                mBtnNone.setVisibility(View.VISIBLE);
                            } else {
                                mBtnNone.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the progress view is hidden but the previously shown rows
                            // are kept.
                            mLayoutProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 上架/下架
     */
    private void fysjxj(String lb, long id, final Button button, final int i) {
        // Toggles a listing between listed and delisted; i is the row position captured at tap
        // time and is used to patch that bean after success.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fysjxj(getApplicationContext(), lb, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String data, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // convert labels the button "上架" whenever the bean is not listed, so
                            // that label means a listing request just succeeded; otherwise it was
                            // a delisting.
                            if (button.getText().toString().equals("上架")) {
                                fangyuanList.get(i).setSfsj("上架");
                                ToastUtils.showToast(getApplicationContext(), "上架成功");
                            } else {
                                fangyuanList.get(i).setSfsj("下架");
                                ToastUtils.showToast(getApplicationContext(), "下架成功");
                            }
                            // Rebinding row i makes convert flip the button label and show or hide
                            // the delisted overlay from the new Sfsj value.
                            mAdapter.notifyItemChanged(i);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 删除房源
     */
    private void fydel(String yflb, final long id) {
        // Deletes a listing on the server and, on success, drops the bean with the matching id
        // from the local list.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fydel(getApplicationContext(), yflb, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object bean) {

                    // Removal is by id, not by the tapped position, because the list may have been
                    // reloaded while the dialog or request was pending. This runs on the UI thread
                    // with the notify, and breaking right after remove avoids continuing to
                    // iterate a list that was just modified.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (UserFangYuanBean fangyunbean : fangyuanList) {
                                if (fangyunbean.getId() == id) {
                                    fangyuanList.remove(fangyunbean);
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // The success toast shows the server's returned text rather than a
                            // fixed message.
                            ToastUtils.showToast(getApplicationContext(), data);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 房源手动刷新
     */
    private void FcwSdsxkk(String lb, final long id, final Button button, final int position) {
        // Runs one manual refresh for a listing and then advances the row's local counter text so
        // the two-per-listing cap can be enforced without a reload.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwSdsxkk(getApplicationContext(), lb, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String text = button.getText().toString();
                            // The counter moves "手动刷新0/2" to "手动刷新1/2" to "手动刷新2/2"; any other
                            // label leaves the bean unchanged, but the row is still rebound.
                            if (text.equals("手动刷新0/2")) {
                                fangyuanList.get(position).setLjsxsm("手动刷新1/2");
                            } else if (text.equals("手动刷新1/2")) {
                                fangyuanList.get(position).setLjsxsm("手动刷新2/2");
                            }
                            // Rebinding copies the updated Ljsxsm into the refresh button, which
                            // is the text the click handler checks for the cap.
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.showToast(getApplicationContext(), data);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 房源置顶
     */
    private void fyzd(String fylb, final long id, String jg, String tjdj, String zfffs) {
        // Sends a promotion request; success only shows the server text and leaves the list and
        // its rows unchanged.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fyzd(getApplicationContext(), fylb, String.valueOf(id), jg, tjdj, zfffs, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), data);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Submits a price-only edit for an approved listing; jg is the trimmed digit string from
     * showJgEditDialog.
     */
    private void fyedit_v2(final String id, final String jg) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fyedit_v2(getApplicationContext(), id, jg, new NormalDataCallbackListener<Object>() {

                @Override
                public void onSuccess(final String msg, Object bean) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success popup shows the server's message.
                            new StatusPopupWindow(MyRentActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(msg)
                                    .showPopupWindow();

                            // mBean is the row last chosen for edit. Integer.valueOf fits because
                            // the dialog limits input to 9 digits (999,999,999 is below
                            // 2,147,483,647), and notifyDataSetChanged redraws every row so the
                            // new price appears.
                            if (mBean != null) {
                                mBean.setJg(Integer.valueOf(jg));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure is shown in a popup with the server message after an
                            // "Error:" prefix.
                            new StatusPopupWindow(MyRentActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText("Error:" + msg)
                                    .showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Price-only editor for approved listings; the hint shows the price unit and the field starts
     * with the current price.
     */
    private void showJgEditDialog(final String id, final String jg, final String jgdw) {

        new MaterialDialog.Builder(this)
                .title("出租价格")
                .content("已审房源，仅限编辑价格。")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 9)
                .input("单位:" + jgdw, jg, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Surrounding spaces are trimmed before the value is sent and later parsed
                        // as an int.
                        fyedit_v2(id, input.toString().trim());
                    }
                }).build().show();
    }

    /**
     * Opens the promotion dialog for the tapped row.
     */
    private void showTjzdDialog(final int position) {
        // Set on every call because the positive callback is created only once and must read the
        // row from this field, not from a captured position.
        mTjzdPosition = position;
        // Built once; later calls reuse the same view, so the day and price fields keep what was
        // typed last time.
        if (mDialog == null) {

            final View view = getLayoutInflater().inflate(R.layout.dialog_recommend_layout, null);
            final EditText dayEdit = (EditText) view.findViewById(R.id.dialog_recommend_layout_edit_day);
            final EditText jgEdit = (EditText) view.findViewById(R.id.dialog_recommend_layout_edit_jg);

            mDialog = new MaterialDialog.Builder(this)
                    .title("推荐竞价排名")
                    .customView(view, true)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String day = dayEdit.getText().toString();
                            String jg = jgEdit.getText().toString();

                            // Both fields must be non-empty; on a blank one a toast is shown and
                            // no request is sent.
                            if (TextUtils.isEmpty(day)) {
                                ToastUtils.showToast(getApplicationContext(), "天数不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(jg)) {
                                ToastUtils.showToast(getApplicationContext(), "价格不能为空");
                                return;
                            }

                            // Price goes in the jg argument and the day count in the tjdj
                            // argument, with the fixed payment method "账户".
                            fyzd("cz", fangyuanList.get(mTjzdPosition).getId(), jg, day, "账户");
                        }
                    })
                    .build();
        }

        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled add or edit, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    Myfy("cz");
                    break;
            }
        }
    }

    /**
     * Binds each UserFangYuanBean to a row and registers the child views whose taps reach the
     * activity's onItemChildClick.
     */
    private class RentAdapter extends BaseQuickAdapter<UserFangYuanBean, BaseViewHolder>{

        public RentAdapter(@Nullable List<UserFangYuanBean> data) {
            // Uses the same row layout as the sale list.
            super(R.layout.activity_my_sale_recycler_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserFangYuanBean bean) {
            // Glide loads the listing image into the square image view, keyed to this activity's
            // lifecycle.
            Glide.with(MyRentActivity.this).load(bean.getImgurl()).into((SquareImageView) holder.getView(R.id.main_fm_im_wdfz_item_img));

            String sfsj = bean.getSfsj();
            // A null Sfsj is treated like any value other than "上架": the delisted overlay is shown
            // and the button offers "上架".
            if (sfsj != null) {
                if (sfsj.equals("上架")) {
                    holder.setVisible(R.id.main_fm_im_wdfz_item_xiajia, false);
                    holder.setText(R.id.main_fm_im_wdfz_sxj_tx, "下架");
                } else {
                    holder.setVisible(R.id.main_fm_im_wdfz_item_xiajia, true);
                    holder.setText(R.id.main_fm_im_wdfz_sxj_tx, "上架");
                }
            } else {
                holder.setVisible(R.id.main_fm_im_wdfz_item_xiajia, true);
                holder.setText(R.id.main_fm_im_wdfz_sxj_tx, "上架");
            }

            String zt = bean.getZt();
            holder.setText(R.id.activity_my_sale_recycler_item_text_zt, zt);
            TextView textView = holder.getView(R.id.main_fm_im_wdfz_ed);
            // The status picks the badge background and whether the edit view is enabled: "待审" and
            // "已审核" enable it, while "重复" and any other status disable it.
            switch (zt) {
                case "待审":
                    holder.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_red_2_selector);
                    textView.setEnabled(true);
                    break;
                case "已审核":
                    holder.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_blue_2_selector);
                    textView.setEnabled(true);
                    break;
                case "重复":
                    holder.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_red_2_selector);
                    textView.setEnabled(false);
                    break;
                default:
                    holder.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_blue_2_selector);
                    textView.setEnabled(false);
            }

            // The price is turned into text by concatenation; the refresh, schedule and promotion
            // buttons show server-supplied text.
            holder.setText(R.id.main_fm_im_wdfz_item_hx, bean.getTx())
                    .setText(R.id.main_fm_im_wdfz_item_jg, bean.getJg() + "")
                    .setText(R.id.main_fm_im_wdfz_item_jgdw, bean.getJgdw())
                    .setText(R.id.main_fm_im_wdfz_item_mj, bean.getMj())
                    .setText(R.id.main_fm_im_wdfz_item_title, bean.getTitle())
                    .setText(R.id.main_fm_im_wdfz_item_zxbz, bean.getZhb())
                    .setText(R.id.main_fm_im_wdfz_item_fw, bean.getFw())
                    .setText(R.id.main_fm_im_wdfz_item_time, bean.getDate())
                    .setText(R.id.main_fm_im_wdfz_sx_tx, bean.getLjsxsm())
                    .setText(R.id.main_fm_im_wdfz_yysx, bean.getYysxsm())
                    .setText(R.id.main_fm_im_wdfz_zd, bean.getTjsm());

            // Each registered id has a matching case in the child-click switch in initView; an id
            // left out here would never trigger its action.
            holder.addOnClickListener(R.id.main_fm_im_wdfz_ed)
                    .addOnClickListener(R.id.main_fm_im_wdfz_xq)
                    .addOnClickListener(R.id.main_fm_im_wdfz_sxj_tx)
                    .addOnClickListener(R.id.main_fm_im_wdfz_de)
                    .addOnClickListener(R.id.main_fm_im_wdfz_zd)
                    .addOnClickListener(R.id.main_fm_im_wdfz_sx_tx)
                    .addOnClickListener(R.id.main_fm_im_wdfz_yysx);
        }
    }
}
