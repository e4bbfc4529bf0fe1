/*
 * Shows the sale listings that Globle_Fcw.Myfy returns for list type cs, in a RecyclerView. Each
 * row can be opened, listed or unlisted, deleted, price-edited, promoted, refreshed by hand or
 * scheduled for refresh. Every server action first checks connectivity, calls a static Globle_Fcw
 * method, and wraps its callback body in runOnUiThread before touching fangyuanList or the
 * adapter. Row actions reach the child-click listener set in initView, which reads the bean at the
 * clicked position from fangyuanList, the same list SaleAdapter renders. Screens started with
 * REQUEST_EDIT trigger a full reload through Myfy when they return RESULT_OK; other actions update
 * the in-memory beans and redraw rows.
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

public class MySaleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used by the toolbar add button, the empty-state add button and the edit of a
     * pending listing; onActivityResult reloads the list only for this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_EDIT = 0x101;
    private LinearLayout mLayoutProbar;
    private Button mBtnNone;
    private RecyclerView mRecyclerView;
    private SaleAdapter mAdapter;
    /**
     * Backing list of the rows; it is given to SaleAdapter once in initView and afterwards only
     * changed in place (clear, addAll, remove, setters), each time from code running on the UI
     * thread.
     */
    private List<UserFangYuanBean> fangyuanList = new ArrayList<>();
    /**
     * Recommendation dialog, built on the first call to showTjzdDialog and shown again on later
     * calls.
     */
    private MaterialDialog mDialog;
    /**
     * Row index the recommendation dialog's confirm button acts on; rewritten on every call to
     * showTjzdDialog before the dialog is shown.
     */
    private int mTjzdPosition;
    /**
     * Bean of the row whose edit button was last clicked; fyedit_v2 writes the accepted price into
     * it.
     */
    private UserFangYuanBean mBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initEvent calls Myfy, which uses mLayoutProbar and mAdapter, so initView
        // must have run before it.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        int p = DimenUtils.dp2px(getApplicationContext(), 8);
        // Vertical padding is half the horizontal one, giving an 8dp by 4dp inset around the
        // toolbar text.
        int p2 = p / 2;
        textView.setPadding(p, p2, p, p2);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setText("添加");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySaleActivity.this, IssueSaleRentActivity.class);
                intent.putExtra("fylb", "cs");
                // Started for a result so that a listing added there leads to a reload in
                // onActivityResult.
                MySaleActivity.this.startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        getToolBar().setTitle("我的出售信息").setCustomView(textView);
    }

    @Override
    public void initView() {
        mLayoutProbar = (LinearLayout) findViewById(R.id.main_fm_im_wdfz_cs_loading);
        mBtnNone = (Button) findViewById(R.id.main_fm_im_wdfz_cs_bt_nodata_addfz);
        mBtnNone.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_my_sale_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SaleAdapter(fangyuanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.main_fm_im_wdfz_xq:
                        Intent intent = new Intent(MySaleActivity.this, FcwV2DetailActivity.class);
                        // The detail screen gets the id as an int, so the long id is narrowed by
                        // the cast.
                        intent.putExtra("id", (int) fangyuanList.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.main_fm_im_wdfz_sxj_tx:
                        // The clicked Button is passed along so the success callback can read its
                        // current label to decide which way the state changed.
                        fysjxj("cs", fangyuanList.get(position).getId(), (Button) view, position);
                        break;
                    case R.id.main_fm_im_wdfz_de:
                        final long delId = fangyuanList.get(position).getId();
                        new MaterialDialog.Builder(MySaleActivity.this)
                                .title("删除")
                                .content("确定要删除该条房源信息吗？")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The id is read when the delete button is clicked, so a
                                        // list reload while the dialog is open does not change
                                        // which item is deleted. The delete itself then
                                        // matches by id.
                                        fydel("cs", delId);
                                    }
                                })
                                .negativeText("取消")
                                .build()
                                .show();
                        break;
                    case R.id.main_fm_im_wdfz_ed:
                        // Kept in mBean so fyedit_v2 can update this bean's price after the server
                        // accepts it.
                        mBean = fangyuanList.get(position);
                        String zt = mBean.getZt();
                        // Only reviewed and pending listings react: reviewed ones get the
                        // price-only dialog, pending ones reopen the full form with the bean. Any
                        // other status does nothing here, matching convert, which disables the
                        // edit view for them.
                        switch (zt) {
                            case "已审核":
                                // Id and price become strings by concatenation with an empty
                                // string, e.g. id 42 and price 120 become "42" and "120"; the
                                // price prefills the dialog input.
                                showJgEditDialog("" + mBean.getId(), "" + mBean.getJg(), mBean.getJgdw());
                                break;
                            case "待审":
                                Intent intent1 = new Intent(MySaleActivity.this, IssueSaleRentActivity.class);
                                intent1.putExtra("fylb", "cs");
                                intent1.putExtra("com.example.linphone.beans.fcw.UserFangYuanBean", mBean);
                                startActivityForResult(intent1, REQUEST_EDIT);
                                break;
                        }
                        break;
                    case R.id.main_fm_im_wdfz_zd:
                        showTjzdDialog(position);
                        break;
                    case R.id.main_fm_im_wdfz_sx_tx:
                        Button btLjsx = (Button) view;
                        // The label is the per-item text from getLjsxsm; once it reads 2/2 no
                        // request is sent and only a toast appears.
                        if (btLjsx.getText().toString().equals("手动刷新2/2")) {
                            ToastUtils.showToast(getApplicationContext(), "手动刷新次数已满");
                        } else {
                            FcwSdsxkk("cs", fangyuanList.get(position).getId(), btLjsx, position);
                        }
                        break;
                    case R.id.main_fm_im_wdfz_yysx:
                        Intent intent2 = new Intent(MySaleActivity.this, SubscribeRefreshActivity.class);
                        // The whole bean is handed over; started without a result, so nothing
                        // reloads when that screen returns.
                        intent2.putExtra("bean", fangyuanList.get(position));
                        intent2.putExtra("lb", "cs");
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Initial load of the list; later reloads come only from onActivityResult.
        Myfy("cs");
    }

    @Override
    public void onClick(View view) {
        // Only the empty-state button is registered with this listener.
        if (view.getId() == R.id.main_fm_im_wdfz_cs_bt_nodata_addfz) {
            //添加房源
            Intent intent = new Intent(this, IssueSaleRentActivity.class);
            intent.putExtra("fylb", "cs");
            startActivityForResult(intent, REQUEST_EDIT);
        }
    }

    /**
     * 我的房源
     */
    private void Myfy(String fylb) {
        // When offline only a toast is shown; the progress bar stays hidden and the current rows
        // stay as they were.
        if (NetUtils.isConnected(getApplicationContext())) {
            mLayoutProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.Myfy(getApplicationContext(), fylb, new NormalDataCallbackListener<List<UserFangYuanBean>>() {
                @Override
                public void onSuccess(String msg, final List<UserFangYuanBean> bean) {
                    // Every callback body in this class is run through runOnUiThread before it
                    // touches views or fangyuanList.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutProbar.setVisibility(View.GONE);
                            // Refilled with clear and addAll, so fangyuanList stays the same
                            // object the adapter was built with.
                            fangyuanList.clear();
                            fangyuanList.addAll(bean);
                            mAdapter.notifyDataSetChanged();
                            // The empty-state add button shows only when the server returns zero
                            // listings; on error its visibility is left unchanged.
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
     * 房源上下架
     */
    private void fysjxj(String fylb, final long id, final Button part, final int position) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only the list type and id are sent; the direction of the change is inferred
            // afterwards from the button label.
            Globle_Fcw.fysjxj(getApplicationContext(), fylb, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label names the action, not the state: convert shows 上架 when the
                            // item is not listed, so reading 上架 here means the item was just
                            // listed. For example, an unlisted row shows 上架; after success sfsj
                            // becomes 上架 and the rebind below relabels the button 下架 and hides the
                            // unlisted overlay.
                            if (part.getText().toString().equals("上架")) {
                                fangyuanList.get(position).setSfsj("上架");
                                StatusPopupWindow popupWindow = new StatusPopupWindow(MySaleActivity.this);
                                popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                        .setContentText("上架成功").showPopupWindow();
                            } else {
                                fangyuanList.get(position).setSfsj("下架");
                                StatusPopupWindow popupWindow = new StatusPopupWindow(MySaleActivity.this);
                                popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                        .setContentText("下架成功").showPopupWindow();
                            }
                            // Rebinds only this row, which rereads sfsj and updates both the
                            // button label and the overlay.
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the bean is left untouched, so the row keeps its label
                            // and overlay.
                            StatusPopupWindow popupWindow = new StatusPopupWindow(MySaleActivity.this);
                            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg).showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 房源删除
     */
    private void fydel(String fylb, final long id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fydel(getApplicationContext(), fylb, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object bean) {
                    // The loop runs on the UI thread together with notifyDataSetChanged, so the
                    // list and the RecyclerView stay in step. The loop stops at the first id that
                    // matches, which also keeps remove from running into a
                    // ConcurrentModificationException.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (UserFangYuanBean userFangYuanBean : fangyuanList) {
                                if (userFangYuanBean.getId() == id) {
                                    fangyuanList.remove(userFangYuanBean);
                                    break;
                                }
                            }
                            // A full refresh is used because the index of the removed bean is not
                            // kept; if no id matches, the list is unchanged but still redrawn and
                            // the server message still shown.
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(getApplicationContext(), msg);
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
     * 手动刷新
     */
    private void FcwSdsxkk(String fylb, long fyid, final Button button, final int position) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwSdsxkk(getApplicationContext(), fylb, String.valueOf(fyid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter advances one step per success: 0/2 becomes 1/2, and 1/2
                            // becomes 2/2. Any other label leaves ljsxsm unchanged, though the row
                            // is still rebound and the server message shown. At 2/2 the click
                            // handler does not send the request at all.
                            String ljsx_text = button.getText().toString();
                            if (ljsx_text.equals("手动刷新0/2")) {
                                fangyuanList.get(position).setLjsxsm("手动刷新1/2");
                            } else if (ljsx_text.equals("手动刷新1/2")) {
                                fangyuanList.get(position).setLjsxsm("手动刷新2/2");
                            }
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.showToast(getApplicationContext(), msg);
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
     * 房源推荐排名
     */
    private void fyzd(String fylb, long fyid, String jg, String tjts, String jgdw) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Arguments map by position: showTjzdDialog passes the typed price as jg, the typed
            // days as tjts and the fixed text 账户 as jgdw.
            Globle_Fcw.fyzd(getApplicationContext(), fylb, String.valueOf(fyid), jg, tjts, jgdw, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success only shows the server message; no row is changed or
                            // reloaded.
                            ToastUtils.showToast(getApplicationContext(), msg);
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
     * 已被审核的房源仅允许编辑价格。
     */
    private void fyedit_v2(String id, final String jg) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fyedit_v2(getApplicationContext(), id, jg, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusPopupWindow popupWindow = new StatusPopupWindow(MySaleActivity.this);
                            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(msg).showPopupWindow();
                            // mBean is set by the edit click before the dialog opens, and the new
                            // price is parsed from the dialog text. The dialog allows at most 9
                            // characters, so a digit string such as 999999999 still fits an int.
                            if(mBean!=null){
                                mBean.setJg(Integer.valueOf(jg));
                                // A full refresh is used because the position of mBean is not
                                // stored.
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
                            StatusPopupWindow popupWindow = new StatusPopupWindow(MySaleActivity.this);
                            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText("Error:" + msg).showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showJgEditDialog(final String id, String jg, String jgdw) {
        new MaterialDialog.Builder(this)
                .title("出售价格")
                .content("已审房源，仅限编辑价格。")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 9)
                .input("单位:" + jgdw, jg, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The text is trimmed before sending; id is the string built when the edit
                        // button was clicked.
                        fyedit_v2(id, input.toString().trim());
                    }
                })
                .build()
                .show();
    }

    /**
     * 推荐排名
     */
    private void showTjzdDialog(final int position) {
        // The dialog is reused, so the clicked item is kept in a field
        mTjzdPosition = position;
        // Built once. Both EditTexts belong to the same inflated view, so text typed earlier is
        // still there when the dialog opens for another row.
        if (mDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_recommend_layout, null);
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
                            String price = jgEdit.getText().toString();
                            // Days are checked before price; either one empty stops with a toast
                            // and sends no request.
                            if (TextUtils.isEmpty(day)) {
                                ToastUtils.showToast(getApplicationContext(), "天数不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(price)) {
                                ToastUtils.showToast(getApplicationContext(), "价格不能为空");
                                return;
                            }
                            // The position comes from mTjzdPosition, not from the position passed
                            // to showTjzdDialog. The dialog is built once and its callback is
                            // bound on the first call, so a captured position would always point
                            // to the first item clicked. The list type sent here is "cs", like
                            // every other request on this screen.
                            fyzd("cs", fangyuanList.get(mTjzdPosition).getId(), price, day, "账户");
                        }
                    })
                    .build();
        }
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and the result must match, so a cancelled add or edit leaves the list as
        // it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT) {
            Myfy("cs");
        }
    }

    /**
     * Binds each bean into activity_my_sale_recycler_item and registers the child views whose
     * clicks reach the listener set in initView.
     */
    private class SaleAdapter extends BaseQuickAdapter<UserFangYuanBean, BaseViewHolder> {

        public SaleAdapter(@Nullable List<UserFangYuanBean> data) {
            super(R.layout.activity_my_sale_recycler_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserFangYuanBean item) {
            SquareImageView imageView = helper.getView(R.id.main_fm_im_wdfz_item_img);
            Glide.with(MySaleActivity.this)
                    .load(item.getImgurl())
                    .into(imageView);
            String sfsj = item.getSfsj();
            // A null sfsj counts as not listed: the unlisted overlay shows and the button offers
            // 上架.
            if (sfsj != null && sfsj.equals("上架")) {
                helper.setVisible(R.id.main_fm_im_wdfz_item_xiajia, false);
                helper.setText(R.id.main_fm_im_wdfz_sxj_tx, "下架");
            } else {
                helper.setVisible(R.id.main_fm_im_wdfz_item_xiajia, true);
                helper.setText(R.id.main_fm_im_wdfz_sxj_tx, "上架");
            }
            String zt = item.getZt();
            helper.setText(R.id.activity_my_sale_recycler_item_text_zt, zt);
            TextView edit = helper.getView(R.id.main_fm_im_wdfz_ed);
            // Status picks the badge color and whether the edit view is enabled. Edit is enabled
            // only for 已审核 and 待审, the two statuses the click handler acts on; for example, 重复
            // gets a red badge and a disabled edit view.
            switch (zt) {
                case "重复":
                    helper.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_red_2_selector);
                    edit.setEnabled(false);
                    break;
                case "已审核":
                    helper.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_blue_2_selector);
                    edit.setEnabled(true);
                    break;
                case "待审":
                    helper.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_red_2_selector);
                    edit.setEnabled(true);
                    break;
                default:
                    helper.setBackgroundRes(R.id.activity_my_sale_recycler_item_text_zt, R.drawable.btn_blue_2_selector);
                    edit.setEnabled(false);
                    break;
            }
            // The price is an int turned into text by concatenation, e.g. 120 becomes "120"; the
            // refresh, scheduled refresh and recommendation labels come straight from the bean.
            helper.setText(R.id.main_fm_im_wdfz_item_hx, item.getTx())
                    .setText(R.id.main_fm_im_wdfz_item_jg, "" + item.getJg())
                    .setText(R.id.main_fm_im_wdfz_item_jgdw, item.getJgdw())
                    .setText(R.id.main_fm_im_wdfz_item_mj, item.getMj())
                    .setText(R.id.main_fm_im_wdfz_item_title, item.getTitle())
                    .setText(R.id.main_fm_im_wdfz_item_zxbz, item.getZhb())
                    .setText(R.id.main_fm_im_wdfz_item_fw, item.getFw())
                    .setText(R.id.main_fm_im_wdfz_item_time, item.getDate())
                    .setText(R.id.main_fm_im_wdfz_sx_tx, item.getLjsxsm())
                    .setText(R.id.main_fm_im_wdfz_yysx, item.getYysxsm())
                    .setText(R.id.main_fm_im_wdfz_zd, item.getTjsm());
            // Each registered id is delivered to onItemChildClick together with the row's
            // position; clicks on views not listed here do not reach that listener.
            helper.addOnClickListener(R.id.main_fm_im_wdfz_ed)
                    .addOnClickListener(R.id.main_fm_im_wdfz_xq)
                    .addOnClickListener(R.id.main_fm_im_wdfz_sxj_tx)
                    .addOnClickListener(R.id.main_fm_im_wdfz_de)
                    .addOnClickListener(R.id.main_fm_im_wdfz_zd)
                    .addOnClickListener(R.id.main_fm_im_wdfz_sx_tx)
                    .addOnClickListener(R.id.main_fm_im_wdfz_yysx);
        }
    }
}
