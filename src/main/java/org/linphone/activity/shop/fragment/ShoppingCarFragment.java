/*
 * Shows the user's shopping cart as a list the user can refresh, edit and select from, then sends
 * the cart on to order confirmation. gwc_lst loads the cart from the server and flattens each
 * group's items into mCarList, which is the same list instance the adapter displays. Row clicks
 * call gwc_upd, gwc_del or sptc_lst, and each of these changes mCarList only after the server call
 * succeeds. Selection changes drive displayCount and displayTotal, and the count they compute
 * decides whether checkout may proceed. Static fields set through setBtnBackVisibility are applied
 * in onResume, and an EventBus event forces a fresh load.
 */
package org.linphone.activity.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.linphone.adapter.shop.ShoppingCarAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.shop.ShopSptcBean;
import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.event.UpdateShopCarStateEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.shop.AddShoppingCarBottomDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseFragmentV4 implements View.OnClickListener, OnRefreshListener {
    /**
     * Root view inflated in onCreateView; every findViewById lookup goes through it, so initView
     * must run after inflation.
     */
    private View mView;
    private TextView mTextCount;
    private TextView mTextTotal;
    private TextView mTextPromptNone;
    private AVLoadingIndicatorView mLoadingView;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private CheckBox mBtnSelectAll;
    private ImageView mBtnBack;
    private TextView mBtnJs;

    /**
     * Flattened cart rows from all groups. The adapter holds this same instance, so it is only
     * changed in place (clear, add, remove) and adapter positions index straight into it.
     */
    private ArrayList<ShoppingCarBean.SjBean.CarsBean> mCarList = new ArrayList<>();
    /**
     * Total quantity of the selected rows, recomputed by displayCount; onClick allows checkout
     * only when it is above zero.
     */
    private int count;

    /**
     * Static, so it is shared by every instance and survives until the next onResume, which
     * applies it and then resets it to false.
     */
    private static boolean isBtnBackVisibility;
    /**
     * Goods id used by the back button; set only through setBtnBackVisibility and not reset after
     * use.
     */
    private static int spid;

    private ShoppingCarAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so that onEvent receives UpdateShopCarStateEvent
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_shopping_car, container, false);
        // initView must come before initEvent because gwc_lst immediately uses mLoadingView,
        // mRefreshLayout and mAdapter.
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mLoadingView = (AVLoadingIndicatorView) mView.findViewById(R.id.fragment_shop_car_probar);
        mTextCount = (TextView) mView.findViewById(R.id.fragment_shop_shopping_car_text_count);
        mTextTotal = (TextView) mView.findViewById(R.id.fragment_shop_car_text_count);
        mTextPromptNone = (TextView) mView.findViewById(R.id.fragment_shop_car_text_prompt_none_data);

        mBtnBack = (ImageView) mView.findViewById(R.id.fragment_shop_shoping_car_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnSelectAll = (CheckBox) mView.findViewById(R.id.fragment_shop_car_btn_select_all);
        // 全选
        mBtnSelectAll.setOnClickListener(view -> refreshSelectView(mBtnSelectAll.isChecked()));

        mBtnJs = (TextView) mView.findViewById(R.id.fragment_shop_car_btn_js);
        mBtnJs.setOnClickListener(this);

        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.fragment_shop_shoping_car_refresh_layout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(getActivity());
        // 设置 Header 的拖动样式
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setHeaderHeight(80);
        // 设置监听
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_shop_shopping_car_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter gets this fragment and the shared mCarList, so later changes to the list
        // only need a notify call.
        mAdapter = new ShoppingCarAdapter(getActivity(), this, mCarList);
        mRecyclerView.setAdapter(mAdapter);

        // Child clicks are routed by view id, and position is used directly as an index into
        // mCarList.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                //加
                case R.id.shop_car_item_btn_add:
                    // Asks the server for quantity plus one, for example 2 becomes 3; the local
                    // row keeps its old quantity until gwc_upd succeeds.
                    int newSl = mCarList.get(position).getSl() + 1;
                    gwc_upd(mCarList.get(position).getId(), newSl, "", position);
                    break;
                //减
                case R.id.shop_car_item_btn_reduce:
                    // Subtracts without a bound of its own; gwc_upd disables the reduce button
                    // once the quantity reaches 1.
                    newSl = mCarList.get(position).getSl() - 1;
                    gwc_upd(mCarList.get(position).getId(), newSl, "", position);
                    break;
                case R.id.shop_car_item_btn_delete:
                    // The record id is captured before the dialog opens because deletion matches
                    // rows by id, not by position.
                    int delId = mCarList.get(position).getId();
                    new MaterialDialog.Builder(getActivity())
                            .title("删除")
                            .content("确定把该商品移出吗?")
                            .positiveText("确定")
                            .onPositive((dialog, which) -> gwc_del(delId))
                            .negativeText("取消")
                            .negativeColorRes(R.color.hint_grey)
                            .build()
                            .show();
                    break;
                case R.id.shop_car_item_layout_content:
                    Intent mIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                    mIntent.putExtra("id", mCarList.get(position).getSpid());
                    startActivity(mIntent);
                    break;
                //套餐名称
                case R.id.shop_car_item_text_tcmc:
                    ShoppingCarBean.SjBean.CarsBean mCarsBean = mCarList.get(position);
                    // Fetches the goods' package options first; the package dialog opens only when
                    // that request succeeds.
                    sptc_lst(mCarsBean.getSpid(), mCarsBean);
                    break;
                //数量
                case R.id.shop_car_item_text_count:
                    // The quantity dialog takes 1 to 3 digits, prefilled with the current
                    // quantity. An input of exactly "0" is ignored, and any other input is parsed,
                    // for example "12" becomes 12.
                    new MaterialDialog.Builder(getActivity())
                            .title("数量")
                            .content("购买的商品数量")
                            .input("请输入...", String.valueOf(mCarList.get(position).getSl()), new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    String charSequence = input.toString();
                                    if (!charSequence.equals("0")) {
                                        gwc_upd(mCarList.get(position).getId(), Integer.valueOf(charSequence), "", position);
                                    }

                                }
                            })
                            .inputRange(1, 3, Color.RED)
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .positiveText("确定")
                            .negativeText("取消")
                            .build()
                            .show();
            }
        });
    }

    private void initEvent() {
        // The first load happens when the view is created, with an empty optype.
        gwc_lst("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回商品详情
            case R.id.fragment_shop_shoping_car_btn_back:
                Intent mIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                // spid comes from the last setBtnBackVisibility call.
                mIntent.putExtra("id", spid);
                startActivity(mIntent);
                break;
            //去结算
            case R.id.fragment_shop_car_btn_js:
                // count is 0 when nothing is selected, so the toast is shown instead of opening
                // confirmation.
                if (count > 0) {
                    Intent mJsIntent = new Intent(getActivity(), ShopOrderConfirmationActivity.class);
                    // The whole list is sent, unselected rows included; the rows are put in a
                    // Parcelable extra.
                    mJsIntent.putParcelableArrayListExtra("data", mCarList);
                    startActivity(mJsIntent);
                } else {
                    ToastUtils.showToast(getActivity(), "请至少选择一件商品");
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the select-all box because the reload below clears the selection of every row.
        mBtnSelectAll.setChecked(false);
        gwc_lst("");
    }

    //购物车列表
    private void gwc_lst(String optype) {
        // Skipped when the fragment is detached, since the network helpers and the callbacks need
        // the activity.
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                mLoadingView.show();
                Globle_Shop.gwc_lst_2(getActivity(), optype, new NormalDataCallbackListener<ShoppingCarBean>() {
                    @Override
                    public void onSuccess(String dataTag, ShoppingCarBean mShoppingCarBean) {
                        if (getActivity() != null) {
                            // The callback is posted to the UI thread because it changes views and
                            // the list the adapter reads.
                            getActivity().runOnUiThread(() -> {
                                mCarList.clear();
                                // A null or empty group list leaves mCarList empty, which shows
                                // the empty prompt below.
                                if (mShoppingCarBean.getSj() != null && mShoppingCarBean.getSj().size() > 0) {
                                    for (ShoppingCarBean.SjBean mSjBean : mShoppingCarBean.getSj()) {
                                        for (ShoppingCarBean.SjBean.CarsBean mCarsBean : mSjBean.getCars()) {
                                            // Every row starts unselected, so the count and total
                                            // shown after a reload are 0.
                                            mCarsBean.setSelect(false);
                                            mCarList.add(mCarsBean);
                                        }
                                    }
                                }
                                // 关闭动画
                                mLoadingView.hide();
                                // Ends pull-to-refresh as a success.
                                mRefreshLayout.finishRefresh(true);
                                displayCount();
                                displayTotal();
                                // The adapter is notified even when the list is empty; the
                                // prompt text then covers the list.
                                mAdapter.notifyDataSetChanged();
                                if (mCarList.size() > 0) {
                                    mTextPromptNone.setVisibility(View.GONE);
                                } else {
                                    mTextPromptNone.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                mLoadingView.hide();
                                // Ends pull-to-refresh as a failure and keeps the rows that were
                                // already shown.
                                mRefreshLayout.finishRefresh(false);
                                LtBaseUtils.showErrorPrompt(result);
                            });
                        }
                    }
                });
            } else {
                // 关闭动画
                mLoadingView.hide();
                // Without a connection no request is sent, but the spinners are still stopped so
                // the screen does not hang in a loading state.
                mRefreshLayout.finishRefresh(false);
                LtBaseUtils.showNetBreakPrompt();
            }
        }
    }

    //删除
    private void gwc_del(int recordid) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Shop.gwc_del(getActivity(), String.valueOf(recordid), new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String dataTag, Object object) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // Removes the first row with the matching id and stops the loop at
                                // once, because continuing to iterate after remove would throw
                                // ConcurrentModificationException.
                                for (ShoppingCarBean.SjBean.CarsBean mCarsBean : mCarList) {
                                    if (mCarsBean.getId() == recordid) {
                                        mCarList.remove(mCarsBean);
                                        break;
                                    }
                                }
                                // The count and total are recomputed because the removed row may
                                // have been selected.
                                mAdapter.notifyDataSetChanged();
                                displayCount();
                                displayTotal();
                                if (mCarList.size() > 0) {
                                    mTextPromptNone.setVisibility(View.GONE);
                                } else {
                                    mTextPromptNone.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> LtBaseUtils.showErrorPrompt(result));
                        }
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    //购物车修改
    private void gwc_upd(int recordid, int sl, String optype, int position) {
        // Changes one row's quantity in place without a reload; position must still point at the
        // same row when the callback runs.
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Shop.gwc_upd_2(getActivity(), String.valueOf(recordid), String.valueOf(sl), optype, new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String dataTag, Object object) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // The local quantity changes only after the server accepts the new
                                // value.
                                mCarList.get(position).setSl(sl);
                                TextView mText = (TextView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.shop_car_item_text_count);
                                if (mText != null) {
                                    mText.setText(String.valueOf(sl));
                                } else {
                                    // The row is off screen (a cached row is shown again without
                                    // a rebind), so it is rebound from mCarList.
                                    mAdapter.notifyItemChanged(position);
                                }
                                // The reduce button tracks the new quantity: with sl 2 it is black
                                // and enabled, and with sl 1 it is greyed with colorE and
                                // disabled. When the row is not on screen the button is left
                                // alone.
                                TextView mTextReduce = ((TextView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.shop_car_item_btn_reduce));
                                if (mTextReduce != null && sl > 1) {
                                    mTextReduce.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_2));
                                    mTextReduce.setEnabled(true);
                                } else if (mTextReduce != null) {
                                    mTextReduce.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorE));
                                    mTextReduce.setEnabled(false);
                                }
                                // The totals are refreshed because a selected row's quantity may
                                // have changed.
                                displayCount();
                                displayTotal();
                            });
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> LtBaseUtils.showErrorPrompt(result));
                        }
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * @param optype 如果修改套餐就是套餐索引值
     */
    private void gwc_upd(int recordid, int sl, String optype) {
        // This overload is used for package changes. Because price and package can both change, a
        // success reloads the whole cart instead of patching one row.
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Shop.gwc_upd_2(getActivity(), String.valueOf(recordid), String.valueOf(sl), optype, new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String dataTag, Object object) {
                        if (getActivity() != null) {
                            // The full reload also clears every row's selection.
                            getActivity().runOnUiThread(() -> gwc_lst(""));
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> LtBaseUtils.showErrorPrompt(result));
                        }
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * 商品套餐列表
     */
    private void sptc_lst(int spid, ShoppingCarBean.SjBean.CarsBean carsBean) {
        // The parameter spid shadows the static field; here it is the goods id of the tapped row.
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Shop.sptc_lst(getActivity(), String.valueOf(spid), new NormalDataCallbackListener<List<ShopSptcBean>>() {
                    @Override
                    public void onSuccess(String dataTag, List<ShopSptcBean> data) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showAlertDialog(carsBean, data));
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> LtBaseUtils.showErrorPrompt(result));
                        }
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * 计算商品总价
     */
    public void displayTotal() {
        // Sums price times quantity over the selected rows only. For example, a row with tcid 0,
        // jg 12.5 and sl 2 adds 25, while a row with a package uses tcjg instead of jg.
        float total = 0;
        for (ShoppingCarBean.SjBean.CarsBean mGoodsBean : mCarList) {

            if (mGoodsBean.isSelect()) {
                if (mGoodsBean.getTcid() == 0) {
                    // 无套餐按单价计算
                    total += mGoodsBean.getJg() * mGoodsBean.getSl();
                } else {
                    // 有套餐按套餐价计算
                    total += mGoodsBean.getTcjg() * mGoodsBean.getSl();
                }
            }
        }
        // Formatted with LtBaseUtils.formatMoney and prefixed with the yuan sign.
        mTextTotal.setText("￥" + LtBaseUtils.formatMoney(total));
    }

    /**
     * 计算商品件数
     */
    public void displayCount() {
        // Counts units, not rows: two selected rows with quantities 2 and 3 show "购物车(5)".
        count = 0;
        for (ShoppingCarBean.SjBean.CarsBean mGoodsBean : mCarList) {
            if (mGoodsBean.isSelect()) {
                count += mGoodsBean.getSl();
            }
        }
        mTextCount.setText("购物车(" + count + ")");
    }

    /**
     * Static, so other code can call it before the fragment is shown; the values take effect at
     * the next onResume.
     */
    public static void setBtnBackVisibility(boolean isShow, int goodId) {
        isBtnBackVisibility = isShow;
        spid = goodId;
    }

    private void refreshBtnBackViewVisiblility(boolean isBtnBackVisibility) {
        if (isBtnBackVisibility) {
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.GONE);
        }
        // The flag is cleared once it has been applied, so the back button appears for only one
        // resume unless it is set again.
        ShoppingCarFragment.isBtnBackVisibility = false;
    }

    /**
     * setChecked does not fire the OnClickListener, so this syncs the select-all box without
     * reselecting every row.
     */
    public void refreshCheckbox(boolean isSelect) {
        mBtnSelectAll.setChecked(isSelect);
    }

    /**
     * Rows without a package always follow isSelect. Package rows change only when flag is 1, so a
     * package row with flag 0 keeps its previous selection.
     */
    public void refreshSelectView(boolean isSelect) {
        // 刷新UI
        for (ShoppingCarBean.SjBean.CarsBean mGoodsBean : mCarList) {
            if (mGoodsBean.getTcid() == 0) {
                mGoodsBean.setSelect(isSelect);
            } else {
                if (mGoodsBean.getFlag() == 1) {
                    mGoodsBean.setSelect(isSelect);
                }
            }
        }
        // Both the count and the total are refreshed here.
        mAdapter.notifyDataSetChanged();
        displayCount();
        displayTotal();
    }

    private void showAlertDialog(ShoppingCarBean.SjBean.CarsBean carsBean, List<ShopSptcBean> shopSptcBeanList) {
        if (getActivity() != null) {
            AddShoppingCarBottomDialog mShoppingCarDialog = new AddShoppingCarBottomDialog(getActivity());
            // The dialog is prefilled with the row's name, quantity, image, package list and
            // current package id.
            mShoppingCarDialog.setTcData(carsBean.getMc(), carsBean.getSl(), carsBean.getImg(), shopSptcBeanList, carsBean.getTcid());
            mShoppingCarDialog.setOnItemClickListener(new AddShoppingCarBottomDialog.OnItemClickListener() {
                @Override
                public void onTcClick(AddShoppingCarBottomDialog dialog, View view, int position) {
                    dialog.dismiss();
                    // Sends the quantity from the dialog and the chosen package index as optype;
                    // the three-argument overload then reloads the cart.
                    gwc_upd(carsBean.getId(), dialog.getSl(), String.valueOf(position));
                }

                @Override
                public void onNormalClick(AddShoppingCarBottomDialog dialog, View view) {
                }
            });
            mShoppingCarDialog.show();
        }
    }

    // 隐藏时同时隐藏返回按钮
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again does not restore the button; only onResume does that, based
        // on the static flag.
        if (hidden) {
            mBtnBack.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies the flag stored by setBtnBackVisibility and resets it.
        refreshBtnBackViewVisiblility(isBtnBackVisibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopCarStateEvent eventRefresh) {
        mBtnSelectAll.setChecked(false);
        gwc_lst("");
    }
}
