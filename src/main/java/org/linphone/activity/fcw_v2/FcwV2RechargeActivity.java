/*
 * Lets the user pick a points price package from a four-column grid and pay for it by WeChat,
 * Alipay or account balance. onCreate registers on the EventBus and the WeChat API, shows the
 * points count passed in the intent, binds the views and then loads the price list, whose first
 * entry is preselected. The selection lives in the checked flags of the JfjgBean items:
 * changeSelectedView keeps one item checked, and getValue and getId read its price and id when the
 * pay button is pressed. pay dispatches on mType to the order or balance-purchase request, and an
 * UpdateWxpayCallbackEvent with result code 0 sets RESULT_OK and finishes.
 */
package org.linphone.activity.fcw_v2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.MultiSelectAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.PayResult;
import org.linphone.beans.WpBean;
import org.linphone.beans.fcw_v2.JfjgBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 积分购买界面Activity
 */
public class FcwV2RechargeActivity extends BaseActivity implements View.OnClickListener {
    //支付类型
    private enum PayType {WX,ZFB,YEZF}

    /**
     * Modal progress shown while an order or balance purchase request is in flight, separate from
     * the inline spinner used for the price list load.
     */
    private ProbarDialog mProbarDialog;
    private ProgressBar mProbar;
    private TextView mTextPrice, mTextDqjf, mTextDqye, mBtnPay;
    private RelativeLayout  mLayoutItemWx, mLayoutItemZfb,mLayoutYezf;
    private ImageButton  mImgWx, mImgZfb, mImgYezf;
    private MultiSelectAdapter mAdapter;
    /**
     * Never reassigned; it is cleared and refilled in place and its checked flags are changed in
     * place, with the adapter notified afterwards.
     */
    private List<JfjgBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Defaults to WeChat until a payment row is tapped; onClick changes it together with the three
     * selection images.
     */
    private PayType mType = PayType.WX;
    /**
     * Created and registered in onCreate, before WxOrder can call sendReq on it.
     */
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("积分购买");
        // Pairs with unregister in onDestroy; without it onEvent never receives the
        // payment-success event.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // initData finds its own TextView, so it does not depend on initView, but initView must
        // run before initEvent because jfjg uses mProbar, mBtnPay, mAdapter and mTextPrice.
        initData();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mProbar = (ProgressBar) findViewById(R.id.activity_fcw_v2_recharge_probar);
        mTextPrice = (TextView) findViewById(R.id.activity_fcw_v2_recharge_text_price);
        mTextDqye = (TextView) findViewById(R.id.activity_fcw_v2_recharge_text_dqye);
        mBtnPay = (TextView) findViewById(R.id.activity_fcw_v2_recharge_btn_pay);
        mBtnPay.setOnClickListener(this);

        mImgWx= (ImageButton) findViewById(R.id.wx_bt);
        mImgZfb= (ImageButton) findViewById(R.id.zfb_bt);
        mImgYezf= (ImageButton) findViewById(R.id.zhye_bt);

        mLayoutItemWx = (RelativeLayout) findViewById(R.id.wx_pay_result_layout_item);
        mLayoutItemWx.setOnClickListener(this);
        mLayoutItemZfb = (RelativeLayout) findViewById(R.id.wx_pay_result_layout_item2);
        mLayoutItemZfb.setOnClickListener(this);
        mLayoutYezf = (RelativeLayout) findViewById(R.id.wx_pay_result_layout_item3);
        mLayoutYezf.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_fcw_v2_recharge_recycler);
        // Four columns with vertical scrolling turned off, so the grid does not scroll on its own.
        GridLayoutManager manager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MultiSelectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Only taps on the item's text view change the selection; taps on other child views are
        // ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.multi_select_item_text) {
                changeSelectedView(position);
            }
        });
    }

    @Override
    public void initEvent() {
        jfjg();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_fcw_v2_recharge_btn_pay:
                // getValue gives the checked price as a double, so a price of 30 is sent as
                // "30.0"; with nothing checked it is "0.0", but getId then returns -1 and pay
                // stops.
                String value = String.valueOf(getValue());
                pay(mType, getUsername(),getId(),value);
                break;
            // Each payment row sets mType and shows select_true on its own image and select_false
            // on the other two.
            case R.id.wx_pay_result_layout_item:
                mType = PayType.WX;
                mImgWx.setImageResource(R.drawable.select_true);
                mImgZfb.setImageResource(R.drawable.select_false);
                mImgYezf.setImageResource(R.drawable.select_false);
                break;
            case R.id.wx_pay_result_layout_item2:
                mType = PayType.ZFB;
                mImgWx.setImageResource(R.drawable.select_false);
                mImgZfb.setImageResource(R.drawable.select_true);
                mImgYezf.setImageResource(R.drawable.select_false);
                break;
            case R.id.wx_pay_result_layout_item3:
                mType = PayType.YEZF;
                mImgWx.setImageResource(R.drawable.select_false);
                mImgZfb.setImageResource(R.drawable.select_false);
                mImgYezf.setImageResource(R.drawable.select_true);
            default:
                break;
        }
    }

    private void pay(PayType type, String account, int id,String amount) {
        // -1 comes from getId when no item is checked; nothing is requested and no prompt is
        // shown.
        if (id == -1){
            return;
        }
        switch (type) {
            case WX:
                WxOrder(account,id,amount);
                break;
            case ZFB:
                ZfbOrder(account,id,amount);
                break;
            // Balance payment asks for confirmation first and then sends only the package id;
            // account and amount are not used on this path.
            case YEZF:
                new MaterialDialog.Builder(this)
                        .title("余额支付")
                        .content("确定要使用账户余额购买积分吗?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                gmjf(id);
                            }
                        }).negativeText("取消")
                        .build().show();
                break;
                default:
                    break;
        }

    }

    /**
     * 获取积分价格列表
     */
    private void jfjg() {
        // Offline, the screen has no prices to show, so it toasts and closes.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.jfjg(getApplicationContext(), new NormalDataCallbackListener<List<JfjgBean>>() {
                @Override
                public void onSuccess(String msg, List<JfjgBean> data) {
                    // The list is changed on the UI thread and the adapter is notified inside
                    // changeSelectedView. An empty list leaves nothing selected, so pay() returns
                    // early.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(data);
                            mProbar.setVisibility(View.INVISIBLE);
                            mBtnPay.setVisibility(View.VISIBLE);
                            if (mList.size() > 0) {
                                changeSelectedView(0);
                            }
                            // The success message text, not a field of the returned data, is what
                            // goes into mTextDqye.
                            mTextDqye.setText(msg);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed price load also closes the screen, so the user never sees
                            // an empty grid.
                            mProbar.setVisibility(View.INVISIBLE);
                            LtBaseUtils.showErrorPrompt(msg);
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            finish();
        }
    }
    //微信下单
    private void WxOrder(String account, int id, String amount){
        if (NetUtils.isConnected(getApplicationContext())) {
            // Returns silently with no prompt when getLocalUser() is null.
            if (getLocalUser() == null){
                return;
            }
            // The dialog and the disabled button block a second order while this one is pending;
            // every callback branch below dismisses the dialog and re-enables the button.
            mProbarDialog.show();
            mBtnPay.setEnabled(false);
            // Hand-built JSON passed to the server as the order's extra data; for account "u1" and
            // id 5 it reads {"hylx":"HUYOU","hyh":"u1","id":"5","action":"积分"}.
            String extra = "{\"hylx\":\"HUYOU\",\"hyh\":\"" + account + "\",\"id\":\"" + id + "\",\"action\":\"积分\"}";
            Globle_Mode.WxOrder(getApplicationContext(), amount, "积分充值", extra, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean state, String extra) {
                    if (state) {
                        Logger.v(extra);
                        // The response JSON's fields map one to one onto the WeChat PayReq, which
                        // is built here and sent on the UI thread.
                        WpBean bean = new Gson().fromJson(extra, WpBean.class);
                        PayReq req = new PayReq();
                        req.appId = bean.getAppid();
                        req.partnerId = bean.getPartnerid();
                        req.prepayId = bean.getPrepayid();
                        req.packageValue = bean.getPackageX();
                        req.nonceStr = bean.getNoncestr();
                        req.timeStamp = bean.getTimestamp();
                        req.sign = bean.getSign();
                        runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            // sendReq only hands the request to the WeChat app; this class
                            // completes only when an UpdateWxpayCallbackEvent with result code 0
                            // reaches onEvent.
                            api.sendReq(req);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("微信支付失败");
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnPay.setEnabled(true);
                        LtBaseUtils.showErrorPrompt("微信统一下单出错，请重试");
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnPay.setEnabled(true);
                        LtBaseUtils.showErrorPrompt("微信统一下单出错，请重试");
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
    //支付宝下单
    private void ZfbOrder(String account, int id, String amount) {
        if (NetUtils.isConnected(getApplicationContext())) {
            if (getLocalUser() == null){
                return;
            }
            mProbarDialog.show();
            mBtnPay.setEnabled(false);
            String extra = "{\"hylx\":\"HUYOU\",\"hyh\":\"" + account + "\",\"id\":\"" + id + "\",\"action\":\"积分\"}";
            Globle_Mode.ZfbOrder(getApplicationContext(), amount, "积分充值", extra, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean state, String extra) {
                    if (state) {
                        PayTask pay = new PayTask(FcwV2RechargeActivity.this);
                        // payV2 blocks until the Alipay flow returns and yields a status map; the
                        // true flag asks the SDK to show its own loading UI.
                        Map<String, String> result = pay.payV2(extra, true);
                        PayResult payResult = new PayResult(result);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        runOnUiThread( () -> {
                            // Alipay reports success as status 9000; any other status shows the
                            // memo from the result.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                showAlert(FcwV2RechargeActivity.this, "支付成功");
                                // Posting this event reaches this activity's own onEvent
                                // subscriber, which sets RESULT_OK and finishes.
                                UpdateWxpayCallbackEvent event = new UpdateWxpayCallbackEvent();
                                event.setResultCode(0);
                                EventBus.getDefault().post(event);
                            } else {
                                showAlert(FcwV2RechargeActivity.this, "支付失败:" + payResult.getMemo());
                            }
                            // The dialog and button are reset on both outcomes.
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), "支付宝支付失败");
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnPay.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), "支付宝统一下单出错，请重试");
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnPay.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), "支付宝统一下单出错，请重试");
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //购买积分
    private void gmjf(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Unlike the order paths, the pay button stays enabled here; only the progress dialog
            // covers the request.
            mProbarDialog.show();
            Globle_Fcw.gmjf(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // On success the server message is shown and the screen closes without
                        // setting a result.
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void initData() {
        String dqjf = getIntent().getStringExtra("dqjf");
        mTextDqjf = (TextView) findViewById(R.id.activity_fcw_v2_recharge_text_dqjf);
        // Falls back to 未知 when the caller passed no dqjf or an empty one.
        mTextDqjf.setText(TextUtils.isEmpty(dqjf) ? "未知" : dqjf);
    }

    private void showAlert(Context ctx, String msg) {
        // One-button alert; the null positive listener means the button just closes the dialog.
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }
    // 重新设置选中项
    private void changeSelectedView(int position) {
        // Clearing every flag first keeps one item checked, which getValue and getId rely on
        // because each returns the first match. For three items with item 0 checked,
        // changeSelectedView(2) leaves only item 2 checked and shows its price.
        for (JfjgBean bean :mList){
            if (bean.isChecked()){
                bean.setChecked(false);
            }
        }
        // position must be a valid index into mList, or get throws IndexOutOfBoundsException.
        mList.get(position).setChecked(true);
        mAdapter.notifyDataSetChanged();
        mTextPrice.setText("" + mList.get(position).getJg());
    }
    //获取选中项的钱
    private double getValue() {
       for (JfjgBean bean : mList){
           if (bean.isChecked()){
               return bean.getJg();
           }
       }
       // This fallback goes with getId's -1; pay rejects that id before any amount is sent.
       return 0.0d;
    }
    //获取选中项的id
    private int getId() {
        for (JfjgBean bean : mList){
            if (bean.isChecked()){
                return bean.getId();
            }
        }
        return -1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering to and holding this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent payCallbackEvent) {
        // Only result code 0 counts as success; other codes leave the screen open so the user can
        // try again.
        if (payCallbackEvent.getResultCode() == 0) {
            setResult(RESULT_OK,getIntent());
            finish();
        }
    }

}
