/*
 * Recharge screen where the user types an amount, picks their own account or another one, picks
 * WeChat or Alipay, and submits; it also shows the current balance. The flow runs onClick, then
 * pay, then WxOrder or ZfbOrder, which request an order through Globle_Mode. A WeChat order is
 * turned into a PayReq and sent to the WeChat app. An Alipay order string is run through PayTask,
 * and its status code is checked. Success is signalled by an UpdateWxpayCallbackEvent with code 0
 * on EventBus, which onEvent handles by returning the amount to the caller and finishing. The
 * isSelf and isWxPay fields are set by UI listeners and read when pay is pressed.
 */
package org.linphone.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.PayResult;
import org.linphone.beans.UserBean;
import org.linphone.beans.WpBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class WechatPayActivity extends BaseActivity implements View.OnClickListener {


    private ProbarDialog mProbarDialog;
    private TextView mBtnPay;
    private EditText mEditMoney;
    private RadioButton mRadioButton1;
    private RadioGroup mRadioGroup;
    private EditText mEditAccount;
    /**
     * Set only by the radio group listener. It becomes true during initView because the first
     * radio button is checked there.
     */
    private boolean isSelf;
    private ProgressBar mProbar;
    private TextView mTextYe;
    private ImageButton mImgWx;
    private ImageButton mImgZfb;
    /**
     * Selects WeChat until the second payment row is clicked.
     */
    private boolean isWxPay=true;
    /**
     * Created in onCreate and used by the WeChat order callback to launch the payment.
     */
    private IWXAPI api;
    private RelativeLayout mLayoutItemWx;
    private RelativeLayout mLayoutItemZfb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("账户充值");
        // Registration here is paired with the unregister call in onDestroy, so onEvent can only
        // be delivered while the activity exists.
        EventBus.getDefault().register(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        initView();
        initEvent();
    }
    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mProbar=findViewById(R.id.activity_wechat_pay_probar);
        mTextYe=findViewById(R.id.activity_wechat_pay_text_ye);
        mEditAccount=findViewById(R.id.activity_wechat_pay_edit_account);
        mBtnPay=findViewById(R.id.activity_wechat_pay_btn_pay);
        mBtnPay.setOnClickListener(this);
        mEditMoney=findViewById(R.id.activity_wechat_pay_edit_money);
        mEditMoney.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            // Normalises the amount as it is typed. Each setText below triggers this watcher again
            // with the rewritten text. For example, "." is cleared, and "05" becomes "0". "1.2.3"
            // splits into three parts and becomes "12". "3.456" is cut to "3.45".
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                String text = s.toString();

                // Keeps the cursor at the end, so typing always continues after the last
                // character.
                mEditMoney.setSelection(text.length());

                if (text.equals(".")){
                    mEditMoney.setText("");
                }
                else if (text.length()==2&&text.substring(0,1).equals("0")&&!text.endsWith(".")){
                    mEditMoney.setText("0");
                }
                else {
                    // String.split drops trailing empty strings, so "12." yields one part and is
                    // left as typed.
                    String[] split = text.split("\\.");

                    if (split.length>2){
                        mEditMoney.setText(split[0]+split[1]);
                    }else {
                        //是数字，小数点后两位
                        if (split.length>=2){
                            String decimalPart = split[1];
                            if (decimalPart.length()>2){
                                mEditMoney.setText(split[0]+"."+split[1].substring(0,2));
                            }
                        }
                    }
                }
                // Because setText re-enters this method, the button's final state follows the last
                // rewritten text. A cleared field ends with the button disabled.
                if (text.trim().length()==0){
                    mBtnPay.setEnabled(false);
                }
                else {
                    mBtnPay.setEnabled(true);
                }

            }
        });
        mRadioButton1= findViewById(R.id.activity_wechat_pay_radio_button_1);
        mRadioGroup= findViewById(R.id.activity_wechat_pay_radio_group);
        // Option 1 recharges the signed-in user and hides the account field. Option 2 shows the
        // account field and focuses it for another account.
        mRadioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId)->{
          switch (checkedId){
              case R.id.activity_wechat_pay_radio_button_1:{

                  isSelf=true;
                  mEditAccount.setVisibility(View.GONE);
                  mRadioGroup.requestFocus();

                  break;
              }
              case R.id.activity_wechat_pay_radio_button_2:{

                  isSelf=false;
                  mEditAccount.setVisibility(View.VISIBLE);
                  mEditAccount.requestFocus();

                  break;
              }
          }
        });
        // Checking this button fires the listener above, so the screen starts in self mode with
        // the account field hidden.
        mRadioButton1.setChecked(true);

        mImgWx = (ImageButton) findViewById(R.id.wx_bt);
        mImgZfb = (ImageButton) findViewById(R.id.zfb_bt);
        mLayoutItemWx = (RelativeLayout) findViewById(R.id.wx_pay_result_layout_item);
        mLayoutItemWx.setOnClickListener(this);
        mLayoutItemZfb = (RelativeLayout) findViewById(R.id.wx_pay_result_layout_item2);
        mLayoutItemZfb.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        userinfo();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_pay;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_wechat_pay_btn_pay:{

                // The amount is sent exactly as typed; the watcher is its only shaping.
                String money=mEditMoney.getText().toString();
                String account;

                if (isSelf){
                    // In self mode the account is the user name from the base activity, so no
                    // empty check is needed.
                    account=getUsername();
                }
                else {
                    account=mEditAccount.getText().toString();
                    // Only the other-account path rejects an empty account, before any request is
                    // made.
                    if (TextUtils.isEmpty(account)){
                        LtBaseUtils.showErrorPrompt("充值帐号不能为空");
                        return;
                    }
                }
                pay(isWxPay,account,money);
                break;
            }
            case R.id.wx_pay_result_layout_item:
                isWxPay=true;
                mImgWx.setImageResource(R.drawable.select_true);
                mImgZfb.setImageResource(R.drawable.select_false);
                break;
            case R.id.wx_pay_result_layout_item2:
                isWxPay=false;
                mImgWx.setImageResource(R.drawable.select_false);
                mImgZfb.setImageResource(R.drawable.select_true);
                break;
        }
    }
    /**
     * @param isWx true:使用微信支付
     *             false:使用支付宝支付
     */
    private void pay(boolean isWx,String account,String money){
        if (isWx){
            WxOrder(account,money);
        }
        else {
            ZfbOrder(account,money);
        }
    }
    /**
     * 微信支付（统一下单）获取
     */
    private void WxOrder(String account,String money){
        // Needs a network connection and a local user. With no local user nothing happens and no
        // prompt is shown. The pay button stays disabled while the order request is outstanding,
        // and every callback path dismisses the progress dialog and enables the button again.
        if (NetUtils.isConnected(getApplicationContext())){

            if (getLocalUser()!=null){
                mProbarDialog.show();
                mBtnPay.setEnabled(false);

                // The order body carries the member type, the target account and the recharge
                // action; the amount and title are passed separately.
                String body="{\"hylx\":\"HUYOU\",\"hyh\":\""+account+"\",\"action\":\"充值\"}";

                Globle_Mode.WxOrder(getApplicationContext(), money, "会员充值", body, new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean isSuccess, String response) {

                        if (isSuccess){
                            Logger.v(response);
                            Gson gson=new Gson();
                            // The order response is parsed into WpBean, and its fields are copied
                            // one by one into the PayReq the WeChat SDK expects. The payment
                            // outcome is not read here; this screen reacts only when an
                            // UpdateWxpayCallbackEvent arrives in onEvent.
                            WpBean bean=gson.fromJson(response,WpBean.class);
                            final PayReq req = new PayReq();
                            req.appId = bean.getAppid();
                            req.partnerId = bean.getPartnerid();
                            req.prepayId = bean.getPrepayid();
                            req.packageValue = bean.getPackageX();
                            req.nonceStr = bean.getNoncestr();
                            req.timeStamp = bean.getTimestamp();
                            req.sign = bean.getSign();

                            runOnUiThread(()->{

                                mProbarDialog.dismiss();
                                mBtnPay.setEnabled(true);
                                api.sendReq(req);
                            });
                            // Returning here keeps the failure handling below for the case where
                            // isSuccess is false.
                            return;
                        }
                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("微信支付失败");
                        });

                    }

                    @Override
                    public void networkError() {
                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("微信统一下单出错，请重试");
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("微信统一下单出错，请重试");
                        });
                    }
                });
            }
        }
        else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
    /**
     * 支付宝统一下单
     */
    private void ZfbOrder(String account,String money){
        // Follows the same guards and button handling as WxOrder: a network connection and a local
        // user are required, and every callback path dismisses the progress dialog and enables the
        // button again.
        if (NetUtils.isConnected(getApplicationContext())){
            if (getLocalUser()!=null){
                mProbarDialog.show();
                mBtnPay.setEnabled(false);
                String body="{\"hylx\":\"HUYOU\",\"hyh\":\""+account+"\",\"action\":\"充值\"}";

                Globle_Mode.ZfbOrder(getApplicationContext(), money, "会员充值", body, new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean isSuccess, String response) {

                        if (isSuccess){
                            PayTask alipay = new PayTask(WechatPayActivity.this);
                            // payV2 blocks until the Alipay flow returns, and only the resulting
                            // UI work is posted to the main thread.
                            Map<String, String> result = alipay.payV2(response, true);
                            PayResult payResult = new PayResult(result);
                            String resultStatus = payResult.getResultStatus();

                            runOnUiThread(()->{

                                // Status "9000" is treated as success. It posts a code-0 event,
                                // which onEvent receives and uses to finish with the amount.
                                // Status "6001" shows the memo from the result, and any other
                                // status shows the whole result text.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    LtBaseUtils.showPrompt("支付成功");

                                    UpdateWxpayCallbackEvent event=new UpdateWxpayCallbackEvent();
                                    event.setResultCode(0);
                                    EventBus.getDefault().post(event);
                                }
                                else {

                                if (TextUtils.equals(resultStatus, "6001")) {
                                    showAlert(WechatPayActivity.this, payResult.getMemo());
                                } else {

                                    showAlert(WechatPayActivity.this, "支付失败:" + payResult.toString());
                                }
                                }
                                // Runs after every status branch, so the dialog is dismissed and
                                // the button is enabled again whatever the outcome.
                                mProbarDialog.dismiss();
                                mBtnPay.setEnabled(true);
                            });
                            return;
                        }

                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("支付宝支付失败");
                        });
                    }

                    @Override
                    public void networkError() {
                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("支付宝统一下单出错，请重试");
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        runOnUiThread(()->{
                            mProbarDialog.dismiss();
                            mBtnPay.setEnabled(true);
                            LtBaseUtils.showErrorPrompt("支付宝统一下单出错，请重试");
                        });
                    }
                });
            }

        }
        else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /**
     * Loads the balance behind the inline progress bar. The balance row is shown only when a bean
     * arrives, and its value is formatted by formatMoney. On error the message is shown and the
     * screen stays open.
     */
    private void userinfo()
    {
        if (NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);

            Globle_Mode.userinfo(getApplicationContext(), new NormalDataCallbackListener<UserBean>() {
                @Override
                public void onSuccess(String message, UserBean bean) {

                    runOnUiThread(()-> {
                        mProbar.setVisibility(View.GONE);

                        if (bean!=null){
                            findViewById(R.id.wx_pay_result_layout_ye).setVisibility(View.VISIBLE);
                            mTextYe.setText(LtBaseUtils.formatMoney(bean.getDqye()));
                        }
                    });
                }

                @Override
                public void onError(String message) {

                    runOnUiThread(()-> {
                        mProbar.setVisibility(View.GONE);
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        }
        else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Shows a plain dialog with an OK button. Its dismiss listener is empty, so closing it has no
     * further effect.
     */
    private void showAlert(Context ctx, String info) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })
                .show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister runs after super.onDestroy and ends the subscription started in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A result code of 0 returns RESULT_OK with the current amount
     * text under "money" and closes the screen. Any other code is ignored and the screen stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event)
    {
        if (event.getResultCode()==0){

            setResult(RESULT_OK,getIntent().putExtra("money",mEditMoney.getText().toString()));
            finish();
        }
    }

}
