/*
 * Shows the shop cart items passed in by the intent, lets the user pick a delivery address and a
 * payment method, then places the order on the server. Only items marked selected are copied into
 * carList, and carList drives the adapter, the total and the id list sent with the order. The
 * default address is fetched once at start; afterwards it is replaced by UpdateShopAddressEvent
 * posts. mDab holds the chosen address and must be set before submit does anything. Balance
 * payment ends after one server call, while WeChat payment creates the order, fetches prepay
 * parameters from a second call, hands them to the WeChat SDK, and then waits for a payment
 * callback or cancel event to close the screen.
 */
package org.linphone.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.shop.OrderConfirmationAdapter;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.WpBean;
import org.linphone.beans.shop.DeliveryAddressBean;
import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.event.UpdateShopAddressEvent;
import org.linphone.event.UpdateShopCarStateEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.event.UpdateWxpayCancelEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderConfirmationActivity extends BaseOrangeActivity implements View.OnClickListener {

    /**
     * The two payment-method values that flag can hold; the values only need to differ from each
     * other and from flag's default of 0.
     */
    private static final int FLAG_YE_PAY = 560;
    private static final int FLAG_WX_PAY = 561;
    // 加载框
    private ProbarDialog mProbar;
    // 收货地址相关组件
    private TextView mTextName, mTextAddress, mTextProvince, mTextCity;
    // 应付金额(总计)
    private TextView mTextYfje;
    // 备注栏
    private EditText mEditBz;
    // 确认支付按钮
    private TextView mBtnSubmit;
    // 布局
    private RelativeLayout mLayoutAddress;
    // RadioGroup
    private RadioGroup mRadioGroup;
    /**
     * Checked in initView so that WeChat payment is the default choice.
     */
    private RadioButton mRadioBtn1;
    // RecyclerView
    private RecyclerView mRecyclerView;
    /**
     * Shows carList, the selected items only, not the full dataList.
     */
    private OrderConfirmationAdapter mAdapter;
    // 传递数据集
    private ArrayList<ShoppingCarBean.SjBean.CarsBean> dataList = new ArrayList<>();
    // 选中数据集
    private ArrayList<ShoppingCarBean.SjBean.CarsBean> carList = new ArrayList<>();
    // 收货地址对象
    private DeliveryAddressBean mDab;
    // 支付方式
    private int flag;
    // 微信支付
    private IWXAPI mWxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_confirmation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 标题设置
        setTitle("订单确认");

        // Registration comes before the empty-data check, so the unconditional unregister in
        // onDestroy always has a matching register, even when the screen closes early.
        EventBus.getDefault().register(this);

        // 判断数据集是否存在
        List<ShoppingCarBean.SjBean.CarsBean> temp = this.getIntent().getParcelableArrayListExtra("data");
        // A missing or empty "data" extra leaves dataList empty.
        if (temp != null && temp.size() > 0) {
            dataList.addAll(temp);
        }

        // With nothing to confirm, a failure popup closes the screen on dismissal. initView and
        // initEvent are skipped, so the views and mProbar stay null on this path.
        if (dataList.size() == 0) {
            new StatusPopupWindow(this)
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText("数据异常")
                    .setCallback(() -> finish())
                    .showPopupWindow();
            return;
        }

        // initView must run before initEvent, because initEvent writes into mTextYfje and totals
        // carList, which initView fills.
        initView();

        initEvent();
    }

    @Override
    public void initView() {
        // 加载框
        mProbar = new ProbarDialog(this);

        // 文字控件
        mTextName = (TextView) findViewById(R.id.activity_shop_order_confirmation_text_name);
        mTextAddress = (TextView) findViewById(R.id.activity_shop_order_confirmation_text_address);
        mTextProvince = (TextView) findViewById(R.id.activity_shop_order_confirmation_text_province);
        mTextCity = (TextView) findViewById(R.id.activity_shop_order_confirmation_text_city);
        mTextYfje = (TextView) findViewById(R.id.activity_shop_order_confirmation_text_yfje);
        mEditBz = (EditText) findViewById(R.id.activity_shop_order_confirmation_edit_bz);
        mBtnSubmit = (TextView) findViewById(R.id.activity_shop_order_confirmation_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mLayoutAddress = (RelativeLayout) findViewById(R.id.activity_shop_order_confirmation_layout_address);
        mLayoutAddress.setOnClickListener(this);

        // RadioGroup
        mRadioGroup = (RadioGroup) findViewById(R.id.activity_shop_order_confirmation_radio_group);
        // The listener is attached before mRadioBtn1.setChecked(true) so that the default check
        // fires it and sets flag to FLAG_WX_PAY. In the other order, flag would stay 0 and the
        // submit switch would match neither case.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_shop_order_confirmation_radio_btn_1: {
                        // 微信支付
                        flag = FLAG_WX_PAY;
                        break;
                    }
                    case R.id.activity_shop_order_confirmation_radio_btn_2: {
                        // 余额支付
                        flag = FLAG_YE_PAY;
                        break;
                    }
                }
            }
        });
        // 默认选中微信支付
        mRadioBtn1 = (RadioButton) findViewById(R.id.activity_shop_order_confirmation_radio_btn_1);
        mRadioBtn1.setChecked(true);

        // RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_order_confirmation_recycler_view);
        // RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // 这里需要处理：要给mAdapter适配的数据只能是选中的
        for (ShoppingCarBean.SjBean.CarsBean carsBean : dataList) {
            if (carsBean.isSelect()) {
                carList.add(carsBean);
            }
        }
        mAdapter = new OrderConfirmationAdapter(carList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The total is computed once here from carList. The argument "1" is passed through unchanged
     * to the address-list request.
     */
    @Override
    public void initEvent() {
        // 应付金额（总计）
        mTextYfje.setText("￥" + getTotal());

        // 获取收货地址
        sjrdz_Lst("1");
    }

    /**
     * Submit branches on flag. Each branch requires mDab and replaces an empty or whitespace-only
     * remark with "无" before calling the server. A tap on the address row opens the address screen
     * instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_shop_order_confirmation_btn_submit: {
                // 确认支付（微信或是余额支付）
                switch (flag) {
                    case FLAG_WX_PAY: {
                        // 微信支付
                        if (mDab != null) {
                            String bz = mEditBz.getText().toString().trim();
                            if (TextUtils.isEmpty(bz)) {
                                bz = "无";
                            }
                            // Arguments are the comma-joined cart ids, the method label, the
                            // remark, the address id, the province+city+detail string from
                            // getKddz, the receiver name and the phone number.
                            ddmx_add_wx(getGwcIds(), "微信支付", bz, mDab.getId(), getKddz(), mDab.getShrxm(), mDab.getSjhm());
                        } else {
                            showPop("请选择收货地址");
                        }
                        break;
                    }
                    case FLAG_YE_PAY: {
                        // 余额支付
                        if (mDab != null) {
                            String bz = mEditBz.getText().toString().trim();
                            if (TextUtils.isEmpty(bz)) {
                                bz = "无";
                            }
                            ddmx_add_zh(getGwcIds(), "余额支付", bz, mDab.getId(), getKddz(), mDab.getShrxm(), mDab.getSjhm());
                        } else {
                            showPop("请选择收货地址");
                        }
                        break;
                    }
                }
                break;
            }
            // Flag 1 is passed to the address screen. The chosen address comes back through
            // UpdateShopAddressEvent, not through an activity result.
            case R.id.activity_shop_order_confirmation_layout_address: {
                Intent intent = new Intent(this, ShopDeliveryAddressActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Fetches the address list and shows its first entry. A null or empty list sends the user to
     * the address screen to add one. Both callbacks hop to the UI thread before touching views or
     * showing toasts.
     */
    private void sjrdz_Lst(String st) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.sjrdz_Lst(getApplicationContext(), st, new NormalDataCallbackListener<List<DeliveryAddressBean>>() {
                @Override
                public void onSuccess(String msg, List<DeliveryAddressBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 处理默认地址展示
                            if (bean != null && bean.size() > 0) {
                                handleAddressView(bean.get(0));
                            } else {
                                // 没有收货地址，跳转到收货地址界面
                                Intent intent = new Intent(ShopOrderConfirmationActivity.this, ShopDeliveryAddressActivity.class);
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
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
     * Creates the order for WeChat payment. On success the progress dialog is left showing,
     * because WxOrder shows it again and dismisses it when the prepay request ends. The success
     * message is used as the order id inside the attach string.
     */
    private void ddmx_add_wx(String ids, String fs, String bz, int shdz_id, String kddz, String lxr, String sjh) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Shop.ddmx_add_wx_2(getApplicationContext(), ids, fs, bz, String.valueOf(shdz_id), kddz, lxr, sjh, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        // The cart is told to refresh on both success and error, since the server
                        // may have consumed the cart rows either way.
                        EventBus.getDefault().post(new UpdateShopCarStateEvent()); //刷新购物车状态
                        // 初始化微信支付流程
                        if (mWxApi == null) {
                            mWxApi = WXAPIFactory.createWXAPI(ShopOrderConfirmationActivity.this, "YOUR_WECHAT_APP_ID", true);
                            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        // The amount is recomputed from carList, so it matches the total shown in
                        // mTextYfje.
                        WxOrder(getTotal(), "商城支付", getAttach("SHOP", msg, "微信"));
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        EventBus.getDefault().post(new UpdateShopCarStateEvent());
                        // This specific server message closes the screen, since the cart items are
                        // gone. Any other error only shows a warning and leaves the screen open
                        // for a retry.
                        if (msg.equals("购物车商品不存在")) {
                            finish();
                        } else {
                            showPop(msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Balance payment needs a single call. Success shows a dialog whose confirm button closes the
     * screen, and failure shows a warning whose dismissal also closes it, so the screen does not
     * stay open after either reply.
     */
    private void ddmx_add_zh(String ids, String fs, String bz, int shdz_id, String kddz, String lxr, String sjh) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Shop.ddmx_add_zh_2(getApplicationContext(), ids, fs, bz, String.valueOf(shdz_id), kddz, lxr, sjh, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            EventBus.getDefault().post(new UpdateShopCarStateEvent()); //刷新购物车状态
                            new SweetAlertDialog(ShopOrderConfirmationActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("余额支付成功")
                                    .setConfirmButton("确定", sweetAlertDialog -> finish()).show();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            EventBus.getDefault().post(new UpdateShopCarStateEvent()); //刷新购物车状态
                            new StatusPopupWindow(ShopOrderConfirmationActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                                    .setContentText(msg)
                                    .setCallback(() -> finish())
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
     * Requests WeChat prepay parameters for the given amount and attach string, then launches the
     * WeChat client. The submit button is disabled while the request is in flight, and every reply
     * path (success, failure, network error, timeout) dismisses the progress dialog and re-enables
     * it.
     */
    private void WxOrder(String total, String subject, String attach) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            mBtnSubmit.setEnabled(false);
            Globle_Mode.WxOrder(getApplicationContext(), total, subject, attach, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean flag, String data) {
                    if (flag) {
                        // The reply body is parsed as JSON into WpBean, and each field is copied
                        // one-to-one into the SDK's PayReq.
                        WpBean wp = new Gson().fromJson(data, WpBean.class);
                        final PayReq req = new PayReq();
                        req.appId = wp.getAppid();
                        req.partnerId = wp.getPartnerid();
                        req.prepayId = wp.getPrepayid();
                        req.packageValue = wp.getPackageX();
                        req.nonceStr = wp.getNoncestr();
                        req.timeStamp = wp.getTimestamp();
                        req.sign = wp.getSign();
                        // 跳转到微信支付
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.dismiss();
                                mBtnSubmit.setEnabled(true);
                                // Only launches WeChat. The outcome arrives later as
                                // UpdateWxpayCallbackEvent or UpdateWxpayCancelEvent.
                                mWxApi.sendReq(req);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.dismiss();
                                mBtnSubmit.setEnabled(true);
                                ToastUtils.showToast(getApplicationContext(), "支付失败");
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), "支付有误");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), "支付有误");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Stores the address and fills the four text fields. Passing null clears both the fields and
     * mDab, so the next submit asks for an address again.
     */
    private void handleAddressView(DeliveryAddressBean bean) {
        this.mDab = bean;
        if (mDab != null) {
            mTextName.setText(mDab.getShrxm());
            mTextProvince.setText(mDab.getProvinceName());
            mTextCity.setText(mDab.getCityName());
            mTextAddress.setText(mDab.getXxdz());
        } else {
            mTextName.setText("");
            mTextProvince.setText("");
            mTextCity.setText("");
            mTextAddress.setText("");
        }
    }

    /**
     * Sums price times quantity over carList, using jg for plain items (tcid 0) and tcjg for items
     * with a tcid. Example: jg 12.5 × sl 2 plus a tcid item with tcjg 30 × sl 1 gives 55, which
     * formatMoney then formats. The sum is a float.
     */
    private String getTotal() {
        float size = 0;
        for (ShoppingCarBean.SjBean.CarsBean carsBean : carList) {
            if (carsBean.isSelect()) {
                if (carsBean.getTcid() == 0) {
                    size += carsBean.getJg() * carsBean.getSl();
                } else {
                    size += carsBean.getTcjg() * carsBean.getSl();
                }
            }
        }
        return LtBaseUtils.formatMoney(size);
    }

    /**
     * Joins the cart ids with commas and strips the final comma. Example: ids 5, 8, 13 build
     * "5,8,13," and return "5,8,13". An empty carList returns "".
     */
    private String getGwcIds() {
        String str = "";
        if (carList.size() > 0) {
            for (ShoppingCarBean.SjBean.CarsBean carsBean : carList) {
                str += carsBean.getId() + ",";
            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Concatenates province, city and detail address with no separator. Returns "" when no address
     * is chosen, though submit never reaches it in that case.
     */
    private String getKddz() {
        if (mDab != null) {
            return mDab.getProvinceName() + mDab.getCityName() + mDab.getXxdz();
        } else {
            return "";
        }
    }

    /**
     * Builds the attach JSON by plain string concatenation. Example: username u1, type SHOP, id 77
     * and zffs 微信 yield {"hylx":"HUYOU","hyh":"u1","zhylx":"SHOP","id":"77","zffs":"微信"}.
     */
    private String getAttach(String type, String id, String zffs) {
        return "{\"hylx\":\"HUYOU\",\"hyh\":\"" + getUsername() + "\"" +
                ",\"zhylx\":\"" + type + "\",\"id\":\"" + id + "\"" +
                ",\"zffs\":\"" + zffs + "\"}";
    }

    /**
     * A warning popup with no dismiss callback, so the screen stays open after it closes.
     */
    private void showPop(String msg) {
        new StatusPopupWindow(this)
                .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                .setContentText(msg)
                .showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the start of onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopCarStateEvent event) {
    }

    /**
     * Handles address changes made on the address screen. An "添加" event shows the new address if
     * one is present. A "删除" event clears the view only when the deleted id matches the current
     * mDab. An "编辑" event replaces the shown address unconditionally. Any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopAddressEvent event) {
        switch (event.getFlag()) {
            case "添加": {
                if (event.getAddress() != null) {
                    handleAddressView(event.getAddress());
                }
                break;
            }
            case "删除": {
                if (mDab != null && (event.getAddress().getId() == mDab.getId())) {
                    handleAddressView(null);
                }
                break;
            }
            case "编辑": {
                handleAddressView(event.getAddress());
                break;
            }
        }
    }

    /**
     * Only result code 0 refreshes the cart and closes the screen. Other codes leave it open with
     * the submit button enabled, so the user can pay again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        if (event.getResultCode() == 0) {
            EventBus.getDefault().post(new UpdateShopCarStateEvent()); //刷新购物车状态
            finish();
        }
    }

    /**
     * Shows a cancel notice, and its dismissal closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCancelEvent event) {
        new StatusPopupWindow(this)
                .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                .setContentText("支付取消")
                .setCallback(new StatusPopupWindow.CallBack() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }).showPopupWindow();
    }

}
