/*
 * Lets the user pick one of the charging-time packages passed in the launching Intent, confirm it
 * in a dialog and pay for it with WeChat Pay. onCreate reads the "id" extra and the package list,
 * registers on EventBus, then initView builds a three-column grid and initEvent preselects the
 * first package into mBean. The submit button opens a confirmation dialog. Confirming creates the
 * IWXAPI once and calls WxOrder, which requests an order through Globle_Mode and sends the
 * returned payment request on the UI thread. The payment result arrives later as an
 * UpdateWxpayCallbackEvent, and the EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package org.linphone.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.linphone.adapter.RechargeAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.WpBean;
import org.linphone.beans.unlocking.RechargeTypeBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RechargePayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Backing list shared with mAdapter. The checked flags on its beans decide which cell is drawn
     * as selected, and it is filled once in onCreate before the adapter is created.
     */
    private List<RechargeTypeBean.CdlxBean> typeList;
    private RechargeAdapter mAdapter;
    private TextView mBtnSubmit;
    /**
     * Id from the launching intent, passed unchanged as "ckid" in the order's attach string.
     */
    private String mId;
    private RecyclerView mRecyclerView;
    private ProbarDialog mProbarDialog;
    /**
     * Created on the first confirmation and reused for later orders. The dialog's positive button
     * creates it before calling WxOrder, so it is set by the time the success path sends the
     * request.
     */
    private IWXAPI api;
   {
       // The instance initializer runs before onCreate, so the list already exists when the
       // intent's packages are added to it.
       typeList = new ArrayList<>();
   }
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("购买时长");
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // The launching intent must supply the "type" list, because ArrayList.addAll throws
        // NullPointerException when given null.
        typeList.addAll(intent.<RechargeTypeBean.CdlxBean>getParcelableArrayListExtra("type"));
        // Registered before any payment can start, so onEvent is in place to receive the payment
        // result.
        EventBus.getDefault().register(this);

        // initView must run first because initEvent writes to mBtnSubmit, which initView looks up.
        initView();
        initEvent();
    }

    @Override
        public void initView() {
            mProbarDialog = new ProbarDialog(this);
            mBtnSubmit = (TextView) findViewById(R.id.activity_recharge_pay_btn_submit);
            mBtnSubmit.setOnClickListener(this);
            mRecyclerView = (RecyclerView) findViewById(R.id.activity_recharge_pay_recycler_view);
            // Three packages per row, and the grid itself never scrolls vertically.
            GridLayoutManager layoutManager = new GridLayoutManager(this,3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new RechargeAdapter(typeList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every flag is cleared and then only the tapped one is set.
                    // For example, tapping position 2 of 5 leaves only index 2 checked, and
                    // notifyDataSetChanged redraws all the cells.
                    for (RechargeTypeBean.CdlxBean cdlxBean : typeList) {
                        cdlxBean.setChecked(false);
                    }
                    // The selection that showSubmitDialog later reads.
                    mBean = typeList.get(position);
                    typeList.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    mBtnSubmit.setText("购买时长:"+mBean.getHour()+"小时");
                }
            });
        }

    @Override
    public void initEvent() {
        // Preselects the first package so the button works without a tap. With an empty list mBean
        // stays null and the confirmation dialog never opens.
        if (typeList.size()>0){
           mBean =  typeList.get(0);
            mBtnSubmit.setText("购买时长:"+mBean.getHour()+"小时");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_recharge_pay_btn_submit:
                showSubmitDialog();
                break;
        }
    }

    /**
     * Currently selected package, or null while the list is empty.
     */
    private RechargeTypeBean.CdlxBean mBean;

    /**
     * Returns early, before the progress dialog, when offline or when there is no local user.
     * Otherwise the button stays disabled until a callback answers, which blocks a second order
     * meanwhile. Every callback path dismisses the dialog and re-enables the button.
     */
    private void WxOrder(String id, int hour, double jg) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // No toast here: the method just returns when no user is logged in.
        if (getLocalUser()==null) return;
        mProbarDialog.show();
        mBtnSubmit.setEnabled(false);
        // Hand-built JSON carrying the username, the id and the hours. For example, id "7" and
        // hour 2 yield …"ckid":"7","hour":"2"}.
        String attach = "{\"hylx\":\"HUYOU\",\"hyh\":\"" + getUsername() + "\",\"zhylx\":\"WY\",\"action\":\"cd\",\"ckid\":\"" + id + "\",\"hour\":\"" + hour + "\"}";
        // The price is sent as its double text form, so 9.9 becomes "9.9" and 10.0 becomes "10.0".
        Globle_Mode.WxOrder(getApplicationContext(), jg + "", "欢迎使用充电系统", attach, new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, String result) {
                if (success) {
                    // The server reply is parsed as a WpBean, and each signing field is copied
                    // into the WeChat PayReq.
                    WpBean wpBean = new Gson().fromJson(result, WpBean.class);
                    final PayReq req = new PayReq();
                    req.appId = wpBean.getAppid();
                    req.partnerId = wpBean.getPartnerid();
                    req.prepayId = wpBean.getPrepayid();
                    req.packageValue = wpBean.getPackageX();
                    req.nonceStr = wpBean.getNoncestr();
                    req.timeStamp = wpBean.getTimestamp();
                    req.sign = wpBean.getSign();
                    // The UI work is posted with runOnUiThread so it runs on the main thread,
                    // whatever thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            //核心请求请求支付
                            api.sendReq(req);
                        }
                    });
                } else {
                    // A failed order shows a toast and sends nothing to WeChat.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), "支付失败");
                        }
                    });
                }
            }

            @Override
            public void networkError() {
                // A network error and a timeout show the same retry message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), "统一下单出错，请重试");
                    }
                });
            }

            @Override
            public void networkConttionTimeOut() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.showToast(getApplicationContext(), "统一下单出错，请重试");
                    }
                });
            }
        });
    }

    /**
     * The confirmation lists the package type, the payment method, the hours and the total price,
     * one per line, joined with \r\n.
     */
    private void showSubmitDialog() {
        if (mBean!=null){
            new MaterialDialog.Builder(this).title("订单确认")
                    .content("套餐类型:  "+mBean.getLx()+"\r\n"+
                             "付款方式:  微信支付\r\n"+
                             "可用时长:  "+mBean.getHour()+"小时\r\n"+
                             "付款总价:  "+mBean.getJg()+"元")
                    .positiveText("确认").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (api==null){
                        // The app is registered once, on creation, before the first request is
                        // sent.
                        api = WXAPIFactory.createWXAPI(RechargePayActivity.this,"YOUR_WECHAT_APP_ID", true);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                    }
                    // Orders the selected package's hours and price for the id from the intent.
                    WxOrder(mId,mBean.getHour(),mBean.getJg());
                }
            })
                    .negativeText("取消")
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that a finished activity no longer receives payment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the toast and finish are safe to call here. Only result code 0
     * closes the screen; any other code is ignored and leaves the user free to retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event){
        if (event.getResultCode()==0){
            ToastUtils.showToast(getApplicationContext(),"充值成功");
            finish();
        }
    }
}
