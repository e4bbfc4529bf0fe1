/*
 * Shows one shop order passed in through the launching Intent and, for unpaid orders, lets the
 * user pay it either from balance or through the WeChat SDK. onCreate reads the "state" and "data"
 * extras, closes at once if no order arrived, then finds the views and fills them from the order
 * via handleView. Balance payment calls Globle_Shop.ddmx_fk2; WeChat payment first asks
 * Globle_Mode.WxOrder for a signed prepay payload and hands it to the WeChat app as a PayReq. Both
 * paths show the shared progress dialog, switch back to the UI thread in every callback, and
 * report through a single reused prompt dialog.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.WpBean;
import org.linphone.beans.shop.OrderBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 商城订单详情
 */
public class ShopOrderDetailActivity extends BaseOrangeActivity implements View.OnClickListener {

    /**
     * Values of the "state" extra that handleView switches on; any other value, or none, leaves
     * the pay buttons and payment-method row as the layout declares them.
     */
    public static final String STATE_TH = "退货";
    public static final String STATE_DFK = "待付款";

    private String mState;
    /**
     * Order being shown; it is not null past onCreate, because a missing extra ends the activity
     * before any view is set up, so the click handlers use it without checks.
     */
    private OrderBean mBean;
    private ProbarDialog mProbar;
    /**
     * At most one prompt is kept; showing a new one first dismisses the one held here.
     */
    private SweetAlertDialog mPromptDialog;

    private TextView mTextState;
    private TextView mTextBh;
    private TextView mTextTime;
    private TextView mTextName;
    private TextView mTextPhone;
    private TextView mTextAddress;
    private TextView mTextMethod;
    private TextView mTextJe;
    private TextView mTextSl;
    private TextView mTextTcmc;
    private LinearLayout mLayoutZffs;
    private ImageView mImageIcon;
    private TextView mTextTitle;
    private TextView mBtnYezf;
    private TextView mBtnWxzf;
    private CardView mLayoutInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        // Registered before the null check, so the unregister in onDestroy, which still runs after
        // the early finish, has a matching registration.
        EventBus.getDefault().register(this);

        mState = getIntent().getStringExtra("state");
        mBean = getIntent().getParcelableExtra("data");

        if (mBean == null) {
            LtBaseUtils.showPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbar = new ProbarDialog(this);
        mTextState = findViewById(R.id.activity_shop_order_detail_text_state);
        mTextBh = findViewById(R.id.activity_shop_order_detail_text_bh);
        mTextTime = findViewById(R.id.activity_shop_order_detail_text_time);
        mTextName = findViewById(R.id.activity_shop_order_detail_text_name);
        mTextPhone = findViewById(R.id.activity_shop_order_detail_text_phone);
        mTextAddress = findViewById(R.id.activity_shop_order_detail_text_address);
        mTextMethod = findViewById(R.id.activity_shop_order_detail_text_method);
        mTextJe = findViewById(R.id.activity_shop_order_detail_text_je);
        mTextSl = findViewById(R.id.activity_shop_order_detail_text_sl);
        mTextTcmc = findViewById(R.id.activity_shop_order_detail_text_tcmc);
        mLayoutZffs = findViewById(R.id.activity_shop_order_detail_layout_zffs);
        mLayoutInfo = findViewById(R.id.activity_shop_order_detail_layout_info);
        mLayoutInfo.setOnClickListener(this);
        mImageIcon = findViewById(R.id.activity_shop_order_detail_img);
        mTextTitle = findViewById(R.id.activity_shop_order_detail_text_title);
        mBtnYezf = findViewById(R.id.activity_shop_order_detail_btn_yezf);
        mBtnYezf.setOnClickListener(this);
        mBtnWxzf = findViewById(R.id.activity_shop_order_detail_btn_wxzf);
        mBtnWxzf.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        handleView();
    }

    /**
     * Created on the first WeChat tap and reused afterwards; WxOrder relies on it being set before
     * it is called.
     */
    private IWXAPI api;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_order_detail_btn_yezf:
                ddmx_fk2(mBean.getId(), "余额支付");
                break;
            case R.id.activity_shop_order_detail_btn_wxzf:
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER", true);
                    api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
                }

                // Same amount rule as handleView: a plain item (tcid 0) charges the total zj, a
                // package charges unit price times quantity, e.g. tcjg 25.5 and sl 2 give 51.0.
                double je;
                if (mBean.getTcid() == 0) {
                    je = mBean.getZj();
                } else {
                    je = mBean.getTcjg() * mBean.getSl();
                }
                WxOrder(je, "商城支付", getAttach("SHOP", mBean.getId(), "微信"));
                break;
            case R.id.activity_shop_order_detail_layout_info:
                Intent intent = new Intent(this, ShopGoodsDetailActivity.class);
                // The goods detail screen is opened by the goods id spid, not by the order id.
                intent.putExtra("id", mBean.getSpid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 支付订单
     *
     * @param id     订单id
     * @param payway 支付方式
     */
    private void ddmx_fk2(int id, String payway) {
        // Offline taps only show a toast; no request is sent and no dialog appears.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Shop.ddmx_fk2(getApplicationContext(), String.valueOf(id), payway, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String key, Object data) {
                    // Callbacks may arrive off the main thread, so all view and dialog work is
                    // posted back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            // The success dialog's confirm button closes this screen.
                            showSuccessDialog("余额支付成功");
                            // Result code 0 is posted on the default bus for any subscriber; this
                            // activity is itself registered for this event type.
                            UpdateWxpayCallbackEvent updateWxpayCallbackEvent = new UpdateWxpayCallbackEvent();
                            updateWxpayCallbackEvent.setResultCode(0);
                            EventBus.getDefault().post(updateWxpayCallbackEvent);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            showFailDialog(msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 微信支付
     *
     * @param je     金额
     * @param body   交易标题
     * @param attach 附加信息
     */
    private void WxOrder(double je, String body, String attach) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            // Disabled while the order request is in flight to block repeated taps; every callback
            // branch turns it back on.
            mBtnWxzf.setEnabled(false);
            // The amount is sent as the string formatMoney returns, not as a raw double.
            Globle_Mode.WxOrder(getApplicationContext(), LtBaseUtils.formatMoney(je), body, attach, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean success, String mark) {
                    if (success) {
                        // The payload is parsed and the PayReq filled before switching threads;
                        // only the dialog, button and send steps run on the UI thread.
                        WpBean wpBean = new Gson().fromJson(mark, WpBean.class);
                        final PayReq req = new PayReq();
                        req.appId = wpBean.getAppid();
                        req.partnerId = wpBean.getPartnerid();
                        req.prepayId = wpBean.getPrepayid();
                        req.packageValue = wpBean.getPackageX();
                        req.nonceStr = wpBean.getNoncestr();
                        req.timeStamp = wpBean.getTimestamp();
                        req.sign = wpBean.getSign();

                        runOnUiThread(() -> {
                            mProbar.dismiss();
                            mBtnWxzf.setEnabled(true);
                            // Without the WeChat app installed, nothing is sent and only a prompt
                            // is shown; the button is already enabled again, so the user can
                            // retry.
                            if (api.isWXAppInstalled()) {
                                api.sendReq(req);
                            } else {
                                LtBaseUtils.showPrompt("未安装微信");
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            mProbar.dismiss();
                            mBtnWxzf.setEnabled(true);
                            showFailDialog("支付失败");
                        });
                    }
                }

                // The two network failure paths match the unsuccessful callBack branch except for
                // their message text.
                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            mBtnWxzf.setEnabled(true);
                            showFailDialog("支付有误");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            mBtnWxzf.setEnabled(true);
                            showFailDialog("支付错误");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 附加信息
     *
     * @param zhylx 对应类型
     * @param id    订单id
     * @param zffs  支付方式
     */
    private String getAttach(String zhylx, int id, String zffs) {
        String attach;
        // Builds a JSON object by concatenation with every value quoted, the id too; for example
        // zhylx "SHOP", id 123 and zffs "微信" give
        // {"hylx":"HUYOU","hyh":"<user>","zhylx":"SHOP","id":"123","zffs":"微信"}, where hyh is
        // getUsername().
        attach = "{\"hylx\":\"HUYOU\",\"hyh\":\"" + getUsername() + "\",\"zhylx\":\"" + zhylx + "\",\"id\":\"" + id + "\",\"zffs\":\"" + zffs + "\"}";
        return attach;
    }

    /**
     * 处理界面
     */
    private void handleView() {
        // A null state is mapped to an empty string, because switching on a null String throws
        // NullPointerException; the empty string matches neither case.
        switch (mState == null ? "" : mState) {
            case STATE_DFK:
                // An unpaid order shows the pay buttons and hides the payment-method row; a return
                // shows the reverse.
                mBtnYezf.setVisibility(View.VISIBLE);
                mBtnWxzf.setVisibility(View.VISIBLE);
                mLayoutZffs.setVisibility(View.GONE);
                break;
            case STATE_TH:
                mBtnYezf.setVisibility(View.GONE);
                mBtnWxzf.setVisibility(View.GONE);
                mLayoutZffs.setVisibility(View.VISIBLE);
                break;
        }

        if (mBean != null) {
            mTextState.setText(mBean.getMxzt());
            mTextBh.setText(String.valueOf(mBean.getId()));
            mTextTime.setText(mBean.getXdsj());
            mTextName.setText(mBean.getShr());
            mTextPhone.setText(mBean.getLxhm());
            mTextAddress.setText(mBean.getXxdz());
            mTextMethod.setText(mBean.getZffs());
            // The amount label follows the same rule as the WeChat charge, so the shown sum is the
            // requested sum; package orders also show the package name in brackets.
            if (mBean.getTcid() == 0) {
                mTextTcmc.setText("");
                mTextJe.setText("￥" + LtBaseUtils.formatMoney(mBean.getZj()));
            } else {
                mTextTcmc.setText("【" + mBean.getTcmc() + "】");
                mTextJe.setText("￥" + LtBaseUtils.formatMoney(mBean.getTcjg() * mBean.getSl()));
            }
            // Loads the picture named by the order's sl1 value into the item image.
            Glide.with(ShopOrderDetailActivity.this).load(mBean.getSl1()).into(mImageIcon);
            mTextTitle.setText(mBean.getMc());
            mTextSl.setText(String.valueOf(mBean.getSl()));
        }
    }

    /**
     * The success prompt cannot be closed by back or an outside touch; its confirm dismisses it
     * and finishes the activity.
     */
    private void showSuccessDialog(String message) {
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
        mPromptDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        mPromptDialog.setCanceledOnTouchOutside(false);
        mPromptDialog.setCancelable(false);
        mPromptDialog.setTitleText(message);
        mPromptDialog.showCancelButton(false);
        mPromptDialog.setConfirmButton("确定", sweetAlertDialog -> {
            sweetAlertDialog.dismissWithAnimation();
            finish();
        });
        mPromptDialog.show();
    }

    /**
     * Like the success prompt, but in the error style, and confirm only dismisses it, leaving the
     * order on screen for another try.
     */
    private void showFailDialog(String message) {
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
        mPromptDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        mPromptDialog.setCanceledOnTouchOutside(false);
        mPromptDialog.setCancelable(false);
        mPromptDialog.setTitleText(message);
        mPromptDialog.showCancelButton(false);
        mPromptDialog.setConfirmButton("确定", SweetAlertDialog::dismissWithAnimation);
        mPromptDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        event.getResultCode();
    }

}
