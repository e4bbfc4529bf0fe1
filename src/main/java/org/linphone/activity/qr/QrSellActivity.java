/*
 * Shows a paged, filterable list of QR-code records and lets the user select rows, then transfer
 * them to another account or set their pricing. onCreate reads the "ej" extra, adds a toolbar
 * button, binds the views, and initEvent starts loading the filter options with ewm_search and the
 * first page with ewm_lst_cx. The filter fields mLx, mZt and mFybh and the page counter mIndex are
 * shared state that every list query reads; changing a filter resets mIndex to 1, so the response
 * replaces mList instead of appending to it. enterEditMode and exitEditMode switch the adapter's
 * checkbox mode and swap the bottom buttons, and getBhs and getIds read the selection from each
 * row's checked flag. A successful transfer or price change reloads page 1, which also ends edit
 * mode.
 */
package org.linphone.activity.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.qr.QrSellAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.beans.qr.QrSelectBean;
import org.linphone.beans.qr.QrSellBean;
import org.linphone.beans.qr.QrTcValueBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.QrPriceDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * @ClassName QrSellActivity 销售管理
 */
public class QrSellActivity extends BaseRefreshActivity implements View.OnClickListener {

    /**
     * Read from the "ej" extra and true when that extra is absent. While true, showManageView
     * keeps the manage button hidden, so edit mode can't be entered from it. The same value is
     * handed to the adapter and to QrTotalActivity.
     */
    private boolean isEj;
    /**
     * Typed as ArrayList because the toolbar button passes them with putParcelableArrayListExtra,
     * which takes an ArrayList. ewm_search refills them in place, so a tap before it returns sends
     * empty lists.
     */
    private ArrayList<NormalValueBean> mLxList = new ArrayList<>();//类型
    private ArrayList<NormalValueBean> mYjjsList = new ArrayList<>();//一级渠道
    private ArrayList<NormalValueBean> mEjjsList = new ArrayList<>();//二级渠道
    /**
     * Set by ewm_search and null until that succeeds; while null, showPriceDialog passes false for
     * all three edit permissions.
     */
    private QrSelectBean.EditBean mEditBean;
    /**
     * Options for the status picker. The chosen item's getVal becomes mZt and also decides
     * mCanManage.
     */
    private List<NormalValueBean> mZtList = new ArrayList<>();//状态
    /**
     * Passed with mYfList into QrPriceDialog.setPrefill; both stay empty if ewm_search has not
     * succeeded.
     */
    private List<QrTcValueBean> mTcList = new ArrayList<>();//套餐定价
    private List<NormalValueBean> mYfList = new ArrayList<>();//运费
    private TextView mTextCount;//二维码总数
    private TextView mBtnAuth;//授权
    private TextView mBtnPrice;//定价
    private TextView mBtnLx;//类型
    private TextView mBtnZt;//状态
    private TextView mBtnManage;//管理
    private TextView mBtnComplete;//完成
    private EditText mEditBh;//编号
    private TextView mBtnBh;//查询
    private TextView mBtnClear;//清空编号
    private ImageView mImgNone;//无数据
    private RecyclerView mRecyclerView;//列表
    private QrSellAdapter mAdapter;//适配器
    /**
     * The same list instance is handed to QrSellAdapter in initView, so clearing or adding here
     * changes what the adapter shows once it is notified. Each row's checked flag is the selection
     * that getBhs and getIds read.
     */
    private List<QrInfoBean> mList = new ArrayList<>();//队列
    /**
     * Filter values sent with every list query. The first query sends them all as empty strings,
     * and the pickers and the search box replace them later.
     */
    private String mLx = "";
    private String mZt = "";
    private String mChren = "";
    private String mSj = "";//手机号
    private String mFybh = "";//二维码编号
    /**
     * 1-based page number passed to ewm_lst_cx. Page 1 replaces mList and any higher page appends
     * to it.
     */
    private int mIndex = 1;//列表页
    /**
     * Starts true, so the manage button can show on first load. After a status pick it is true
     * only when the picked value equals "未激活". exitEditMode restores the manage button from it.
     */
    private boolean mCanManage = true;//当前状态是否允许管理

    /**
     * Shown while a transfer or price request runs and dismissed in both its success and error
     * callbacks.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_sell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("销售管理");
        // This must be read before initView, because the adapter is built with it there, and
        // before initEvent, whose showManageView call also reads it.
        isEj = getIntent().getBooleanExtra("ej", true);
        initData();
        initView();
        initEvent();
    }

    /**
     * Builds a text button in code and sets it as the toolbar's custom view. The vertical padding
     * is half the horizontal padding, which is 8dp converted to pixels.
     */
    private void initData() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8.0F);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundResource(R.drawable.btn_trans_selector);
        tv.setTextColor(getResources().getColor(R.color.colorA));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText("统计");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is left before navigating, so every checked flag is cleared and the
                // bottom buttons are reset when the user comes back.
                if (mAdapter.isEditMode()) {
                    exitEditMode();
                }
                Intent intent = new Intent(QrSellActivity.this, QrTotalActivity.class);
                intent.putExtra("ej", isEj);
                intent.putParcelableArrayListExtra("lx", mLxList);
                intent.putParcelableArrayListExtra("yjjs", mYjjsList);
                intent.putParcelableArrayListExtra("ejjs", mEjjsList);
                startActivity(intent);
            }
        });
        getToolBar().setCustomView(tv);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextCount = findViewById(R.id.activity_qr_sell_text_count);
        mImgNone = findViewById(R.id.activity_qr_sell_rv_img_none);
        mBtnAuth = findViewById(R.id.activity_qr_sell_btn_auth);
        mBtnAuth.setOnClickListener(this);
        mBtnPrice = findViewById(R.id.activity_qr_sell_btn_price);
        mBtnPrice.setOnClickListener(this);
        mBtnLx = findViewById(R.id.activity_qr_sell_btn_lx);
        mBtnLx.setOnClickListener(this);
        mBtnZt = findViewById(R.id.activity_qr_sell_btn_zt);
        mBtnZt.setOnClickListener(this);
        mBtnManage = findViewById(R.id.activity_qr_sell_btn_manage);
        mBtnManage.setOnClickListener(this);
        mBtnComplete = findViewById(R.id.activity_qr_sell_btn_complete);
        mBtnComplete.setOnClickListener(this);
        mBtnBh = findViewById(R.id.activity_qr_sell_btn_bh);
        mBtnBh.setOnClickListener(this);
        mBtnClear = findViewById(R.id.activity_qr_sell_btn_clear);
        mBtnClear.setOnClickListener(this);
        mEditBh = findViewById(R.id.activity_qr_sell_edit_bh);
        mEditBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the number box holds text. Clearing it
                // through the clear button also lands here and hides the button again.
                if (s.length() == 0) {
                    mBtnClear.setVisibility(View.GONE);
                } else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A vertical list with a divider drawable between rows. The adapter renders mList
        // directly.
        mRecyclerView = findViewById(R.id.activity_qr_sell_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new QrSellAdapter(mList, isEj);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls this when the list is scrolled to its end, and stops once loadMoreEnd
        // has been signalled, until a page-1 load resets it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIndex advances before the request is sent. A failed page steps it back, so the
                // next load-more asks for that page again.
                mIndex++;
                ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        // Sets the manage button from isEj before any data arrives. The two requests that follow
        // are started one after the other without waiting on each other.
        showManageView(true);
        ewm_search();
        ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_sell_btn_auth:
                //授权
                showAuthDialog();
                break;
            case R.id.activity_qr_sell_btn_price:
                //设置价格
                showPriceDialog();
                break;
            case R.id.activity_qr_sell_btn_lx:
                //选择类型
                int posLx = 0;
                for (int i = 0; i < mLxList.size(); i++) {
                    if (mLxList.get(i).getText().equals(mBtnLx.getText().toString())) {
                        posLx = i;
                    }
                }
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The label is set from getName and the filter from getVal, and the list
                        // is then reloaded from page 1 with the new type.
                        mBtnLx.setText(mLxList.get(options1).getName());
                        mLx = mLxList.get(options1).getVal();
                        mIndex = 1;
                        ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                    }
                }).setSelectOptions(posLx).setTitleText("类型").build();
                optionsPickerView.setPicker(mLxList);
                optionsPickerView.show();
                break;
            case R.id.activity_qr_sell_btn_zt:
                //选择状态
                int posZt = 0;
                for (int i = 0; i < mZtList.size(); i++) {
                    if (mZtList.get(i).getText().equals(mBtnZt.getText().toString())) {
                        posZt = i;
                    }
                }
                OptionsPickerView optionsPickerView1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mBtnZt.setText(mZtList.get(options1).getName());
                        mZt = mZtList.get(options1).getVal();
                        mIndex = 1;
                        // Any status other than the exact value "未激活" hides the manage button. For
                        // example, choosing a status whose value is empty sets mCanManage to
                        // false.
                        mCanManage = mZt.equals("未激活");
                        showManageView(mCanManage);
                        ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                    }
                }).setSelectOptions(posZt).setTitleText("状态").build();
                optionsPickerView1.setPicker(mZtList);
                optionsPickerView1.show();
                break;
            case R.id.activity_qr_sell_btn_manage:
                //管理
                enterEditMode();
                break;
            case R.id.activity_qr_sell_btn_complete:
                //完成
                exitEditMode();
                break;
            case R.id.activity_qr_sell_btn_bh:
                //编号查询
                mFybh = mEditBh.getText().toString();
                mIndex = 1;
                ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                break;
            case R.id.activity_qr_sell_btn_clear:
                //清除搜索编号
                mEditBh.setText("");
                mFybh = "";
                mIndex = 1;
                ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh always restarts from page 1, keeping the current type, status and number
     * filters.
     */
    @Override
    public void onRefresh() {
        mIndex = 1;
        ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
    }

    /**
     * Turns on the adapter's checkbox mode and shows the transfer, price and complete buttons. It
     * hides the manage button and both filter pickers, so the filters can't change while rows are
     * selected.
     */
    private void enterEditMode() {
        mAdapter.setEditMode(true);
        mAdapter.notifyDataSetChanged();
        mBtnAuth.setVisibility(View.VISIBLE);
        mBtnPrice.setVisibility(View.VISIBLE);
        mBtnComplete.setVisibility(View.VISIBLE);
        showManageView(false);
        mBtnLx.setVisibility(View.GONE);
        mBtnZt.setVisibility(View.GONE);
    }

    /**
     * Unchecks every row first, so getBhs and getIds return null until the user selects again. It
     * then turns checkbox mode off and brings the manage button back only if mCanManage and isEj
     * allow it. Each page-1 load also calls this, so a reload always ends edit mode.
     */
    private void exitEditMode() {
        for (QrInfoBean item : mList) {
            item.setChecked(false);
        }
        mAdapter.setEditMode(false);
        mAdapter.notifyDataSetChanged();
        mBtnAuth.setVisibility(View.GONE);
        mBtnPrice.setVisibility(View.GONE);
        mBtnComplete.setVisibility(View.GONE);
        showManageView(mCanManage);
        mBtnLx.setVisibility(View.VISIBLE);
        mBtnZt.setVisibility(View.VISIBLE);
    }

    private void showAuthDialog() {
        // Only the numbers are shown in the dialog; only the ids are sent. Both come from the same
        // checked rows in the same order.
        final String authBhs = getBhs();
        final String authIds = getIds();
        if (!TextUtils.isEmpty(authBhs)) {
            // The count is the number of comma-separated entries. For example, "101,205,310" gives
            // 3.
            int count = authBhs.split(",").length;
            // The phone-type input takes 8 to 11 characters and may not be empty, so onInput only
            // receives an account of that length.
            new MaterialDialog.Builder(this)
                    .title("分销转出")
                    .content("将以下二维码转出到指定账号:(共" + count + "个)\r\n" + authBhs)
                    .inputType(InputType.TYPE_CLASS_PHONE)
                    .inputRange(8, 11)
                    .input("输入对方账号", null, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            ewm_gh(input.toString(), authIds);
                        }
                    }).positiveText("确定").negativeText("取消").negativeColorRes(R.color.text_color_hint).show();
        } else {
            new StatusPopupWindow(QrSellActivity.this).setContentText("至少选择一个").setType(StatusPopupWindow.Type.POP_TYPE_WARNING).showPopupWindow();
        }
    }

    private void showPriceDialog() {
        // Both strings come from the same checked rows, so they are either both null or both
        // non-empty.
        final String priceBhs = getBhs();
        final String priceIds = getIds();
        if (!TextUtils.isEmpty(priceBhs) && !TextUtils.isEmpty(priceIds)) {
            String[] idArr = priceIds.split(",");
            int index = 0;
            // With exactly one row selected, its position in mList is found by id so its getTc can
            // prefill the dialog. With several selected, index stays 0 and row 0 of mList supplies
            // the prefill.
            if (idArr.length == 1) {
                for (int i = 0; i < mList.size(); i++) {
                    if (Integer.valueOf(idArr[0]) == mList.get(i).getId()) {
                        index = i;
                        break;
                    }
                }
            }
            QrPriceDialog dialog = new QrPriceDialog(this);
            // setPrefill receives the number of selected rows, the tc value of the row at index,
            // and the tc and yf option lists loaded by ewm_search.
            dialog.setContent("将设置以下二维码价格:(共" + idArr.length + "个)\r\n" + priceBhs)
                    .setPrefill(idArr.length, mList.get(index).getTc(), mTcList, mYfList)
                    .setEditEnabled(mEditBean != null && "1".equals(mEditBean.getSdxsjf()), mEditBean != null && "1".equals(mEditBean.getSdejfcf()), mEditBean != null && "1".equals(mEditBean.getYf()))
                    .setOnPriceListener(new QrPriceDialog.OnSubmitClick() {
                        @Override
                        public void onSubmit(String tc, String ml, String cs, String zh, String ll, String yuf, String dai, String bai, String qiang, String jianguang, String fl, String rh, String hk, String anti, String jiaz, String cichang) {
                            // Applies the dialog's sixteen values to every selected id in one
                            // request.
                            ewm_zdj(priceIds, tc, ml, cs, zh, ll, yuf, dai, bai, qiang, jianguang, fl, rh, hk, anti, jiaz, cichang);
                        }
                    }).show();
        } else {
            new StatusPopupWindow(QrSellActivity.this).setContentText("至少选择一个").setType(StatusPopupWindow.Type.POP_TYPE_WARNING).showPopupWindow();
        }
    }

    /**
     * Joins getFybh of each checked row in list order, separated by commas, and cuts the trailing
     * comma. For example, checked rows numbered 101 and 205 give "101,205". It returns null, not
     * "", when nothing is checked.
     */
    private String getBhs() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                builder.append(String.valueOf(mList.get(i).getFybh()));
                builder.append(",");
            }
        }
        if (builder.toString().length() > 0) {
            return builder.substring(0, builder.toString().length() - 1);
        }
        return null;
    }

    /**
     * Same walk as getBhs but over getId, so position n in both strings refers to the same row. It
     * returns null when nothing is checked.
     */
    private String getIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                builder.append(String.valueOf(mList.get(i).getId()));
                builder.append(",");
            }
        }
        if (builder.toString().length() > 0) {
            return builder.substring(0, builder.toString().length() - 1);
        }
        return null;
    }

    /**
     * isEj overrides the argument: when it is true the button is hidden even if show is true.
     */
    private void showManageView(boolean show) {
        if (isEj) {
            mBtnManage.setVisibility(View.GONE);
        } else {
            if (show) {
                mBtnManage.setVisibility(View.VISIBLE);
            } else {
                mBtnManage.setVisibility(View.GONE);
            }
        }
    }

    //api
    //搜索字段
    private void ewm_search() {
        // Without a network it only shows a toast, and every option list and mEditBean keep their
        // current contents.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Ewm.ewm_search(getApplicationContext(), new NormalDataCallbackListener<QrSelectBean>() {
                @Override
                public void onSuccess(String result, QrSelectBean data) {
                    // Each option list is cleared and refilled rather than reassigned, so the same
                    // instances stay referenced by the pickers and by the statistics intent. A
                    // null result changes nothing.
                    if (data != null) {
                        mEditBean = data.getEdit();
                        mLxList.clear();
                        mLxList.addAll(data.getLx());
                        mZtList.clear();
                        mZtList.addAll(data.getZt());
                        mTcList.clear();
                        mTcList.addAll(data.getTc());
                        mYfList.clear();
                        mYfList.addAll(data.getYf());
                        mYjjsList.clear();
                        mYjjsList.addAll(data.getYjjs());
                        mEjjsList.clear();
                        mEjjsList.addAll(data.getEjjs());
                    }
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                            // A failed options load closes the screen after the toast.
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //二维码列表查询
    private void ewm_lst_cx(String lx, String zt, final int index, String chrenId, String sj, String fybh) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Ewm.ewm_lst_cx(getApplicationContext(), lx, zt, String.valueOf(index), chrenId, sj, fybh, new NormalDataCallbackListener<QrSellBean>() {
                @Override
                public void onSuccess(String result, QrSellBean data) {
                    // The page's rows are read on the callback's thread and then handed to the UI
                    // thread.
                    final List<QrInfoBean> list = data.getList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and later pages append to it. A refresh,
                            // filter change or search therefore resets mIndex to 1 before calling,
                            // or stale rows stay above the new ones. mList is changed here, on the
                            // UI thread, right before the adapter is notified.
                            if (index == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            stopRefreshing();
                            // Shows the number of rows loaded so far. For example, it reads 20
                            // after one page of 20 rows and 40 after two.
                            mTextCount.setText(mList.size() + "");
                            if (index == 1) {
                                // For page 1, exitEditMode also notifies the adapter and clears
                                // the checks, so rows selected before a reload can't be acted on
                                // afterwards.
                                exitEditMode();
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            // An empty page tells the adapter that there is nothing more to load.
                            // Any other page re-arms load-more for the next scroll to the end.
                            if (list.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // The empty-state image follows the whole list, not the last page, so
                            // an empty later page keeps earlier rows visible.
                            if (mList.size() == 0) {
                                mImgNone.setVisibility(View.VISIBLE);
                            } else {
                                mImgNone.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            // A failed later page steps mIndex back so the retry asks for it again.
                            if (index > 1) {
                                // mIndex steps back only if it still equals the failed page. For
                                // example, if page 3 fails after a pull-to-refresh has set mIndex
                                // to 1, mIndex stays 1.
                                if (mIndex == index)
                                    mIndex = index - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            stopRefreshing();
            // This branch runs right after the load-more increment, with no other request in
            // between, so it steps back without comparing. For page 1 it only stops the refresh
            // indicator.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //二维码资源转手
    private void ewm_gh(String account, String ids) {
        // On success the server's message is shown and page 1 is reloaded, which also leaves edit
        // mode. On error the selection and edit mode stay as they were, so the transfer can be
        // tried again.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Ewm.ewm_gh(getApplicationContext(), account, ids, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String result, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), result);
                            mIndex = 1;
                            ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //二维码资源设置套餐定价
    private void ewm_zdj(String ids, String tc, String ml, String cs, String zh, String
            ll, String yuf, String dai, String bai, String qiang, String jianguang, String fl, String rh,
                         String hk, String anti, String jiaz, String cichang) {
        // Same flow as ewm_gh: a progress dialog while the request runs, a page-1 reload on
        // success, and on error the selection is kept.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Ewm.ewm_zdj(getApplicationContext(), ids, tc, ml, cs, zh, ll, yuf, dai, bai, qiang, jianguang, fl, rh, hk, anti, jiaz, cichang, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String result, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), result);
                            mIndex = 1;
                            ewm_lst_cx(mLx, mZt, mIndex, mChren, mSj, mFybh);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the focused view is an EditText and the touch falls outside its on-screen bounds,
        // it loses focus and the soft keyboard is hidden.
        View v = getCurrentFocus();
        if (v != null) {
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared because getGlobalVisibleRect gives the box
                // in screen space too.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is always passed on, so the touch that dismissed the keyboard still reaches
        // the view under it.
        return super.dispatchTouchEvent(ev);
    }

}
