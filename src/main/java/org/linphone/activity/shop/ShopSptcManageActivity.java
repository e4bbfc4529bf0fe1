/*
 * Manages the packages of one shop item, identified by the "spid" intent extra, and closes at once
 * when that extra is empty. Package data comes from Globle_Shop callbacks, and every callback
 * applies its result on the UI thread before notifying the adapter. Each row's save button reads
 * that row's EditTexts, validates them through isSubmitOk, and then sends an update or an add
 * according to the bean's submit mark. Each row's flag button opens a popup that sends only the
 * new flag. A footer add button appends blank rows and is hidden once six rows exist, a count
 * checked again after every reload.
 */
package org.linphone.activity.shop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopSptcAdapter;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.shop.ShopSptcBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * Description：套餐管理
 */
public class ShopSptcManageActivity extends BaseOrangeActivity implements View.OnClickListener {
    /**
     * Item id taken from the "spid" extra; every list load and every add is scoped to it.
     */
    private String mSpid;
    private RecyclerView mRv;
    /**
     * Rows shown by the adapter; this list is changed in place (clear, addAll, add) and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<ShopSptcBean> mList = new ArrayList<>();
    private ShopSptcAdapter mAdapter;
    /**
     * Progress dialog shown by the list load, edit and status calls and dismissed in their
     * callbacks.
     */
    private ProbarDialog mProbarDialog;
    /**
     * Footer add button, whose visibility enforces the six-row limit.
     */
    private TextView mBtnAdd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_sptc_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("套餐管理");
        mSpid = getIntent().getStringExtra("spid");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so either one
        // ends the screen before any view or request is set up.
        if (TextUtils.isEmpty(mSpid)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
        } else {
            initView();
            initEvent();
        }
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        this.mRv = (RecyclerView) findViewById(R.id.activity_shop_sptc_manage_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mAdapter = new ShopSptcAdapter(mList);
        mRv.setAdapter(mAdapter);
        // Row child clicks are dispatched by view id, and position is used directly as an index
        // into mList.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.shop_sptc_item_btn_flag://启用、禁用
                    showPop(view, mList.get(position));
                    break;
                case R.id.shop_sptc_item_btn_save: //提交
                    ShopSptcBean bean = mList.get(position);

                    // The values are read from the row's on-screen EditTexts at click time, not
                    // from the bean, so what the user typed is what gets sent; the bean is changed
                    // only after the server accepts.
                    EditText editText_tcmc = (EditText) adapter.getViewByPosition(mRv, position, R.id.shop_sptc_item_edit_tcmc);
                    EditText editText_tcjg = (EditText) adapter.getViewByPosition(mRv, position, R.id.shop_sptc_item_edit_tcjg);
                    EditText editText_tcsl = (EditText) adapter.getViewByPosition(mRv, position, R.id.shop_sptc_item_edit_tcsl);
                    EditText editText_bz = (EditText) adapter.getViewByPosition(mRv, position, R.id.shop_sptc_item_edit_bz);
                    String tcmc = editText_tcmc.getText().toString();
                    String tcjg = editText_tcjg.getText().toString();
                    String tcsl = editText_tcsl.getText().toString();
                    String bz = editText_bz.getText().toString();

                    if (isSubmitOk(tcmc, tcjg, tcsl)) {
                        // isSubmit() picks the path: true updates the existing record by its id,
                        // false creates a new one under mSpid. After a successful add the list is
                        // reloaded, so the row carries its server id and a second save updates it.
                        if (bean.isSubmit()) {
                            //修改
                            sptc_upd(view, bean, bean.getId(), tcmc, tcjg, tcsl, bz);
                        } else {
                            //新增
                            sptc_add(view, bean, mSpid, tcmc, tcjg, tcsl, bz);
                        }
                    }

                    break;

            }

        });

        // The footer is inflated without a parent and attached through the adapter, so the add
        // button sits after the package rows.
        View footerView = LayoutInflater.from(this).inflate(R.layout.shop_sptc_footer, null);
        mBtnAdd = (TextView) footerView.findViewById(R.id.shop_sptc_footer_btn_add);
        mBtnAdd.setOnClickListener(this);
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void initEvent() {
        // First load; sptc_add calls the same load again after each successful add.
        sptc_all_lst(mSpid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_sptc_footer_btn_add:
                // The blank row exists only locally; nothing is sent until its save button is
                // pressed.
                ShopSptcBean bean = new ShopSptcBean();
                mList.add(bean);
                mAdapter.notifyDataSetChanged();

                //最多添加6个
                if (mList.size() < 6) {
                    // For example, with five rows, pressing add makes six and hides the button; a
                    // later reload that returns fewer rows shows it again.
                    mBtnAdd.setVisibility(View.VISIBLE);
                } else {
                    mBtnAdd.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard and drops focus when a touch lands outside the focused EditText.
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect r = new Rect();
            // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so the
            // containment test compares like with like.
            view.getGlobalVisibleRect(r);
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            if (!r.contains(rawX, rawY)) {
                view.clearFocus();   // 失去焦点
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
                }
            }
        }
        // The event is passed on in every case, so the touched view still receives it after focus
        // is cleared.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 所有套餐 数据
     */
    private void sptc_all_lst(String spid) {
        // Without a connection, only a prompt is shown and mList stays as it was.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The result replaces mList as a whole instead of being merged, so blank rows that
            // were never saved disappear on reload.
            Globle_Shop.sptc_all_lst(getApplicationContext(), spid, new NormalDataCallbackListener<List<ShopSptcBean>>() {
                @Override
                public void onSuccess(String msg, List<ShopSptcBean> lst) {
                    // The list is cleared and refilled inside runOnUiThread, where the adapter is
                    // notified together with the footer button visibility.
                    //更新数据
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(lst);

                        //服务器返回的套餐都标记为已提交,保存时走修改
                        for (ShopSptcBean bean : mList) {
                            bean.setSubmit(true);
                        }

                        mProbarDialog.dismiss();

                        // For example, six packages returned means the add button is hidden; four
                        // means it is visible, which allows two more rows.
                        if (mList.size() < 6) {
                            mBtnAdd.setVisibility(View.VISIBLE);
                        } else {
                            mBtnAdd.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    });

                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                    });
                }

            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 套餐添加
     */
    private void sptc_add(final View view, final ShopSptcBean bean, String spid, final String tcmc, final String tcjg, final String tcsl, final String bz) {
        // The validated strings are sent as they are; the bean's numeric fields are parsed from
        // them only on success.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.sptc_add(getApplicationContext(), spid, tcmc, tcjg, tcsl, bz, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bean.setTcmc(tcmc);
                            // Quantity and price cannot be empty here, because isSubmitOk rejected
                            // empty values before this method was reached.
                            bean.setTcjg(Double.valueOf(tcjg));
                            bean.setTcsl(Integer.valueOf(tcsl));
                            bean.setBz(bz);
                            bean.setFlag(1);//默认启用
                            bean.setSubmit(true);

                            mAdapter.notifyDataSetChanged();
                            mProbarDialog.dismiss();
                            // view is the save button from the row click, disabled once the server
                            // has accepted the row.
                            view.setEnabled(false);

                            // msg is the server's reply text, shown unchanged.
                            LtBaseUtils.showPrompt(msg);
                            // The add reply carries no id, so the list is fetched again to give
                            // the new package the id that later updates are sent with.
                            sptc_all_lst(mSpid);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the bean keeps its unsubmitted state, so a later save
                            // tries the add again.
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 套餐修改
     */
    private void sptc_upd(final View view, final ShopSptcBean bean, int id, final String tcmc, final String tcjg, final String tcsl, final String bz) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The last text argument is the flag, sent empty here; the status overload below fills
            // it and sends empty text fields instead.
            Globle_Shop.sptc_upd(getApplicationContext(), String.valueOf(id), tcmc, tcjg, tcsl, bz, "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fields are copied into the bean only after success, so a failed edit
                            // leaves the bean with the last saved values while the EditTexts keep
                            // the typed ones.
                            bean.setTcmc(tcmc);
                            bean.setTcjg(Double.valueOf(tcjg));
                            bean.setTcsl(Integer.valueOf(tcsl));
                            bean.setBz(bz);
                            bean.setSubmit(true); //是否操作过服务器

                            mAdapter.notifyDataSetChanged();
                            mProbarDialog.dismiss();
                            view.setEnabled(false);

                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();
                            // On failure the save button is enabled again so the row can be
                            // resubmitted.
                            view.setEnabled(true);

                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 修改状态
     *
     * @param tv
     * @param bean
     * @param id
     * @param flag
     */
    private void sptc_upd(final TextView tv, final ShopSptcBean bean, int id, final int flag) {
        // Overload chosen by its TextView and int flag parameters; it sends only the id and the
        // flag, with name, price, quantity and remark as empty strings.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Shop.sptc_upd(getApplicationContext(), String.valueOf(id), "", "", "", "", String.valueOf(flag), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A flag of 0 relabels the button 禁用 on a red background; any other
                            // value relabels it 启用 on a green one.
                            if (flag == 0) {
                                //禁用
                                tv.setText("禁用");
                                tv.setBackgroundResource(R.drawable.btn_red_2_selector);
                            } else {
                                //启用
                                tv.setText("启用");
                                tv.setBackgroundResource(R.drawable.btn_green_selector);
                            }
                            // The new flag is kept on the bean as well as shown on tv.
                            bean.setFlag(flag);
                            bean.setSubmit(true); //是否操作过服务器

                            mAdapter.notifyDataSetChanged();
                            mProbarDialog.dismiss();

                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * v is the row's flag button; the menu handler casts it to TextView, so that button must be a
     * TextView.
     */
    private void showPop(final View v, final ShopSptcBean bean) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_sptc_flag, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Menu item 1 maps to flag 1 and item 2 to flag 0, and both send bean.getId()
                    // as the record id.
                    case R.id.menu_sptc_flag_1:
                        //启用
                        sptc_upd((TextView) v, bean, bean.getId(), 1);
                        break;
                    case R.id.menu_sptc_flag_2:
                        //禁用
                        sptc_upd((TextView) v, bean, bean.getId(), 0);
                        break;
                }
                // Returning false reports the click as not consumed; the request has already been
                // issued either way.
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Checks name, then quantity, then price, and stops at the first failure with a single prompt.
     * For example, name "A" with quantity "0" fails on quantity before price is read. The remark
     * is not checked and may be empty.
     */
    private boolean isSubmitOk(String tcmc, String tcjg, String tcsl) {

        if (TextUtils.isEmpty(tcmc)) {
            LtBaseUtils.showErrorPrompt("名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(tcsl)) {
            LtBaseUtils.showErrorPrompt("库存数量不能为空");
            return false;
        } else {
            // Quantity is parsed with Integer.valueOf; "0" is refused and "3" passes.
            if (Integer.valueOf(tcsl) == 0) {
                LtBaseUtils.showErrorPrompt("库存数量不能为0");
                return false;
            }
        }

        if (TextUtils.isEmpty(tcjg)) {
            LtBaseUtils.showErrorPrompt("销售价格不能为空");
            return false;
        } else {
            // Price is compared as a double, so "0", "0.0" and "0.00" all count as zero and are
            // refused, while "9.9" passes.
            if (Double.valueOf(tcjg) == 0) {
                LtBaseUtils.showErrorPrompt("销售价格不能为0");
                return false;
            }
        }

        return true;
    }
}
