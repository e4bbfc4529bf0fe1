/*
 * Renews service for the car passed in the intent. It loads the month options, fetches the fee for
 * the chosen month, then asks the server to renew from the user's balance. When the server replies
 * that the balance is too low, it places a WeChat or Alipay order for the shown amount and
 * launches that payment. After a successful payment it calls the renewal again after a delay, so
 * the topped-up balance is used. mMonth, the amount text and the wx_* order fields pass state
 * between the spinner, the renewal call and the payment callbacks; one sweetAlertDialog field
 * holds whichever progress, success or error dialog is showing.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.example.litiangpsw_android.adapter.Adapter_MySpinner;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.bean.XuFeiBiaoZhun2020;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.beans.PayResult;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.ui.pay.PayListBean;
import org.linphone.ui.pay.PayListView;
import org.linphone.utils.LtBaseUtils;

/**
 * 功能：车辆续费
 */
public class Activity_CarXuFei extends BaseActivity {
    /**
     * Intent extra key for a Parcelable BaseCarBean; without it initData leaves the plate number
     * blank and never requests the month list.
     */
    public static final String CARDATAKEY = Activity_CarXuFei.class.getName() + "carBean";//传递车辆信息的key
    private TextView mTextAppyhj;//应收金额
    private TextView mTextBzj;//保证金
    private LinearLayout mLayoutBzj;//保证金布局
    private TextView txt_userje;//用户余额
    private Button bt_xufei;//续费按钮
    private AppCompatSpinner month_Spinner;//月份选择

    private BaseAdapter mMonthAdapter = null;//月份
    private BaseCarBean carBean;//车辆信息
    private Handler mHandler;
    /**
     * Set first thing in onDestroy; xufei, zfSuccess and zfFail return early when it is true, so
     * late or delayed callbacks do not open dialogs on a finished screen.
     */
    private boolean mDestroyed = false;//页面是否已销毁
    private SweetAlertDialog sweetAlertDialog;
    /**
     * mMonth holds "0" whenever no real month is chosen, and xufei refuses to renew while it does;
     * mAppyhj and mBzj keep the server strings from the last fee lookup.
     */
    private String mAppyhj = "", mBzj = "", mMonth = "0";//应收费用、月选择

    //下单的信息
    private String out_trade_no = "", wx_appid = "", wx_partnerid = "";
    /**
     * Filled only by a successful WeChat order. Once out_trade_no is non-empty, a later
     * insufficient-balance reply relaunches WeChat pay with these saved values instead of placing
     * a new order, whichever payment method is checked.
     */
    private String wx_prepayid = "", wx_noncestr = "", wx_timestamp = "", wx_package = "", wx_sign = "";


    private PayListView mPlvView;//选择支付的列表
    private IWXAPI api;
    private List<NormalValueBean> mMonthList = new ArrayList<>();//保存月份的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_xu_fei);
        // Needed so onEvent receives the WeChat pay result; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // wxPay sends its PayReq through this api, so it is created and registered before any
        // payment can start.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // initView must run first because initEvent and initData use the view fields it assigns.
        initView();
        initEvent();
        initData();
        mHandler = new Handler(getMainLooper());
    }


    private void initEvent() {
        // Picking the "请选择" placeholder, or an item with an empty value, resets both amounts to
        // "0", hides the deposit row and sets mMonth back to "0". Any other item stores its value
        // and requests that month's fee.
        month_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NormalValueBean bean = (NormalValueBean) parent.getItemAtPosition(position);
                if (bean == null || bean.getName().equals("请选择") || bean.getVal().equals("")) {
                    mAppyhj = "";
                    mBzj = "";
                    // This "0" text matters later: the insufficient-balance branch of xufei reads
                    // it back and shows a failure instead of placing an order.
                    mTextAppyhj.setText("0");
                    mTextBzj.setText("0");
                    mLayoutBzj.setVisibility(View.GONE);
                    mMonth = "0";
                    return;
                }
                mMonth = bean.getVal();
                getXufeiBiaoZhun(mMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //设置可选择支付方式
        List<PayListBean> mBeanList = new ArrayList<>();
        // WeChat is checked by default. These titles must match the "微信" and "支付宝" cases in xufei,
        // because the checked title picks the order method.
        mBeanList.add(new PayListBean(R.drawable.ic_wx_pay, "微信", "推荐常用微信用户使用", true));
        mBeanList.add(new PayListBean(R.drawable.ic_zfb_pay, "支付宝", "数亿用户都在用，安全可托付", false));
        mPlvView.setData(mBeanList);
    }

    private void initData() {
        //获取车辆信息
        carBean = (BaseCarBean) getIntent().getParcelableExtra(CARDATAKEY);
        if (carBean != null) {
            //设置车牌号
            ((TextView) findViewById(R.id.activity_car_xu_fei_cph)).setText(carBean.getCarNO() + "");
            getXuFeiMonth();
        }
    }

    /**
     * 获取月份信息
     */
    public void getXuFeiMonth() {
        // The list result is applied on the main thread through mHandler.
        Globle_Mode.getXuFeiMonth(new NormalDataCallbackListener<List<NormalValueBean>>() {
            @Override
            public void onSuccess(String msg, List<NormalValueBean> list) {
                mHandler.post(() -> {
                    mMonthList.clear();
                    // The placeholder is put at index 0, ahead of the server months, so the user
                    // has to pick a real month before a fee is fetched.
                    NormalValueBean bean = new NormalValueBean("请选择", "请选择", "0");
                    mMonthList.add(bean);
                    mMonthList.addAll(list);
                    mMonthAdapter = new Adapter_MySpinner<NormalValueBean>(mMonthList, R.layout.adapter_months) {
                        @Override
                        public void bindView(ViewHolder holder, NormalValueBean obj) {
                            holder.setText(R.id.adapter_months_txt, obj.getText());
                        }
                    };
                    month_Spinner.setAdapter(mMonthAdapter);
                    mTextAppyhj.setVisibility(View.VISIBLE);
                    month_Spinner.setVisibility(View.VISIBLE);
                    // The spinner and amount are shown, and these two views are hidden, only after
                    // the list arrives.
                    findViewById(R.id.activity_car_xu_fei_je_pr).setVisibility(View.GONE);
                    findViewById(R.id.activity_car_xu_fei_month_pr).setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(String error) {
                // On failure nothing on screen changes, so the month spinner keeps whatever state
                // the layout gives it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    private void initView() {
        mTextAppyhj = (TextView) findViewById(R.id.activity_car_xu_fei_je);
        mTextBzj = (TextView) findViewById(R.id.activity_car_xufei_text_bzj);
        // Draws the deposit amount with a line through it.
        mTextBzj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        mLayoutBzj = (LinearLayout) findViewById(R.id.activity_car_xufei_layout_bzj);
        txt_userje = (TextView) findViewById(R.id.activity_car_xu_fei_zhje);
        bt_xufei = (Button) findViewById(R.id.activity_car_xu_fei_bt);//按钮
        month_Spinner = (AppCompatSpinner) findViewById(R.id.activity_car_xu_fei_spin);//月份
        mPlvView = (PayListView) findViewById(R.id.activity_car_xu_fei_plv);//支付方式

    }

    /**
     * 顶部关闭按钮
     *
     * @param view
     */
    public void finshActivity(View view) {
        finish();
    }

    /**
     * A null fee standard closes the page. Otherwise the amounts are parsed as BigDecimal and
     * shown with two decimals using the default locale, for example "30" becomes "30.00" and
     * "30.456" becomes "30.46". Text that is not a number makes BigDecimal or parseDouble throw
     * NumberFormatException.
     */
    private void paddingData(final XuFeiBiaoZhun2020 zhun) {
        if (zhun == null) {
            finish();
            return;
        }
        mAppyhj = zhun.getAppyhj();
        mBzj = zhun.getBzj();
        BigDecimal decimal = new BigDecimal(mAppyhj);
        // This formatted text, not mAppyhj, is what xufei later reads as the amount to pay, so an
        // order for "30" is placed as "30.00".
        mTextAppyhj.setText(String.format("%.2f", decimal));
        BigDecimal decimal1 = new BigDecimal(mBzj);
        mLayoutBzj.setVisibility(View.VISIBLE);
        mTextBzj.setText(String.format("%.2f", decimal1));
        // The remaining balance is shown with the same two-decimal format.
        Double d = Double.parseDouble(zhun.getDqye());
        txt_userje.setText(String.format("%.2f", d));
    }


    /**
     * 按选择的月份获取续费标准
     *
     * @param yf
     */
    public void getXufeiBiaoZhun(String yf) {
        UserBean user = Globle.getUser(getApplicationContext());
        if (user == null) {
            finish();
            return;
        }
        // The fee is looked up by user name, car ID and month value. On error only a prompt is
        // shown, so amounts from an earlier month stay on screen.
        Globle_Mode.gpshyj_2020(user.getUserName(), carBean.getCarID(), yf, new NormalDataCallbackListener<XuFeiBiaoZhun2020>() {
            @Override
            public void onSuccess(String msg, final XuFeiBiaoZhun2020 xuFeiBiaoZhun2020) {
                runOnUiThread(() -> paddingData(xuFeiBiaoZhun2020));
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> LtBaseUtils.showPrompt(error));
            }
        });
    }

    /**
     * 充值按钮
     *
     * @param view
     */
    public void onChongZhi(View view) {
        Intent intent = new Intent(this, Activity_Redcharge.class);
        startActivity(intent);
    }

    /**
     * 续费
     *
     * @param view
     */
    public void onXuFeiClick(View view) {
        xufei();
    }

    /**
     * 具体续费操作
     */
    private void xufei() {
        // xufei is also called by delayed retries after a payment, which may fire once the page is
        // gone.
        if (mDestroyed) {
            return;
        }
        // The button is disabled against double submission. It is re-enabled only when no month is
        // chosen, on network errors or timeouts, and on failures other than insufficient balance;
        // success and the payment paths leave it disabled.
        bt_xufei.setEnabled(false);
        if (mMonth.equals("0")) {
            LiTianUtil.showToast(getApplication(), getString(R.string.qingxuanzeyuefen), Toast.LENGTH_SHORT);
            bt_xufei.setEnabled(true);
            return;
        }
        UserBean user = Globle.getUser(getApplicationContext());
        if (user == null) {
            finish();
            return;
        }
        // A non-cancelable progress dialog stays up until a result dialog replaces it or wxPay
        // dismisses it.
        showProbar();
        // Renewal is keyed by the car's machine number, not its car ID, and sends the stored user
        // name and password.
        Car_Mode.xufei(getApplicationContext(), user.getUserName(), user.getPassword(), carBean.getMachineNO(), mMonth, new Car_Mode.onXuFetListener() {
            @Override
            public void xufei(boolean flag, String msg) {
                mHandler.post(() -> {
                    if (flag) {
                        //支付成功
                        zfSuccess();
                    } else {
                        //对不起余额不足无法续费
                        if (msg.equals("对不起余额不足无法续费")) {
                            // The amount to pay is the displayed due amount, for example "30.00".
                            // If it is empty or exactly "0", there is nothing to order and the
                            // failure dialog shows the server message.
                            String appyhj = mTextAppyhj.getText().toString();
                            if (TextUtils.isEmpty(appyhj) || appyhj.equals("0")) {
                                zfFail(msg);
                                return;
                            }
                            // A WeChat order saved from an earlier attempt is reused here, so a
                            // retry on the same page does not create a second order.
                            if (out_trade_no != null && !out_trade_no.equals("")) {
                                // 启动微信支付
                                wxPay(wx_appid, wx_partnerid, wx_prepayid, wx_noncestr, wx_timestamp, wx_package, wx_sign);
                            } else {
                                //没有自己下单
                                String payTitle = mPlvView.getCheckedTitle();
                                // Only the two titles listed here lead to an order being placed.
                                switch (payTitle) {
                                    case "微信":
                                        wxXiaDan(appyhj);
                                        break;
                                    case "支付宝":
                                        alipayXiaDan(appyhj);
                                        break;
                                }
                            }
                        } else {
                            bt_xufei.setEnabled(true);
                            zfFail(msg);
                        }
                    }
                });
            }

            @Override
            public void netWorkErr() {
                mHandler.post(() -> {
                    zfFail(getString(R.string.networderror));
                    bt_xufei.setEnabled(true);
                });
            }

            @Override
            public void netConnectTimeOut() {
                mHandler.post(() -> {
                    zfFail(getString(R.string.conntionout));
                    bt_xufei.setEnabled(true);
                });
            }
        });
    }

    /**
     * 微信下单
     */
    public void wxXiaDan(String appyhj) {
        // Without a stored user it returns silently, leaving the progress dialog and the disabled
        // button as they are.
        final UserBean user = Globle.getUser(getApplicationContext());
        if (user == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);

        // The order number joins "GPSW", the user name and the date-time fields concatenated
        // without padding. For example, month 3 and day 5 contribute "35", so different times can
        // give the same digits.
        String outer_some = "GPSW" + "|" + user.getUserName() + "|" + year + "" + month + "" + day + "" + hour + "" + minute + "" + second + "" + millisecond;
        String text = "GPSW账户充值";
        String clientip = "Android";
        Globle_Mode.wxXiaDan(getApplication(), outer_some, text, "" + appyhj, "", clientip, new Globle_Mode.WxXiaDanoNJieKou() {
            @Override
            public void getInfo(final String resultStr, final String errMsg) {
                Activity_CarXuFei.this.mHandler.post(() -> {
                    // A response with a "retcode" key counts as an order failure. Otherwise all
                    // eight keys are required, and a missing one throws JSONException, which shows
                    // the same order-error dialog.
                    if (resultStr != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            if (jsonObject.has("retcode")) {
                                zfFail(getString(R.string.xiadanerror));
                            } else {
                                // The saved order fields let a later insufficient-balance reply
                                // relaunch payment without ordering again.
                                out_trade_no = jsonObject.getString("out_trade_no");
                                wx_appid = jsonObject.getString("appid");
                                wx_partnerid = jsonObject.getString("partnerid");
                                wx_prepayid = jsonObject.getString("prepayid");
                                wx_noncestr = jsonObject.getString("noncestr");
                                wx_timestamp = jsonObject.getString("timestamp");
                                wx_package = jsonObject.getString("package");
                                wx_sign = jsonObject.getString("sign");
                                // 启动微信支付
                                wxPay(wx_appid, wx_partnerid, wx_prepayid, wx_noncestr, wx_timestamp, wx_package, wx_sign);
                            }

                        } catch (JSONException e) {
                            zfFail(getString(R.string.xiadanerror));
                            e.printStackTrace();
                        }
                    } else {
                        zfFail(errMsg);
                    }
                });
            }

            @Override
            public void netWorkErr() {
                Activity_CarXuFei.this.mHandler.post(() -> {
                    zfFail(getString(R.string.networderror));
                });
            }

            @Override
            public void netConnectTimeOut() {
                Activity_CarXuFei.this.mHandler.post(() -> {
                    zfFail(getString(R.string.conntionout));
                });
            }
        });
    }

    /**
     * 启动微信支付
     *
     * @param wx_appid
     * @param wx_partnerid
     * @param wx_prepayid
     * @param wx_noncestr
     * @param wx_timestamp
     * @param wx_package
     * @param wx_sign
     */
    public void wxPay(String wx_appid, String wx_partnerid, String wx_prepayid, String wx_noncestr, String wx_timestamp, String wx_package, String wx_sign) {
        // The progress dialog is dismissed before handing off to WeChat. The result comes back as
        // an UpdateWxpayCallbackEvent in onEvent, not from this call.
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        PayReq req = new PayReq();
        req.appId = wx_appid;
        req.partnerId = wx_partnerid;
        req.prepayId = wx_prepayid;
        req.nonceStr = wx_noncestr;
        req.timeStamp = wx_timestamp;
        req.packageValue = wx_package;
        req.sign = wx_sign;
        // onEvent matches this exact extData, so results of other WeChat payments are ignored
        // here.
        req.extData = "GPSW续费";
        // When sendReq returns false, WeChat could not be launched and a failure dialog is shown.
        if (!api.sendReq(req)) {
            zfFail(getString(R.string.diaoqiweixinfailed));
        }
    }

    /**
     * 支付宝下单：自己下单
     *
     * @param appyhj 支付金额
     */
    public void alipayXiaDan(String appyhj) {
        final UserBean user = Globle.getUser(getApplicationContext());
        if (user == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        // This local variable hides the out_trade_no field, so an Alipay order never fills the
        // field and is never reused by xufei.
        final String out_trade_no = "GPSW" + "|" + user.getUserName() + "|" + year + "" + month + "" + day + "" + hour + "" + minute + "" + second + "" + millisecond;
        String subject = "GPSW续费";
        String sjlx = "GPSW";
        // The extend JSON is built by string concatenation from the member type, the user name and
        // the action.
        String extend = "{\"hylx\":\"" + sjlx + "\",\"hyh\":\"" + user.getUserName() + "\",\"action\":\"续费\"}";
        String clientip = "Android";
        Globle_Mode.alipayXiaDan(out_trade_no, subject, "" + appyhj, extend, clientip, new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, String data) {
                if (success) {
                    PayTask alipay = new PayTask(Activity_CarXuFei.this);
                    // payV2 waits for the Alipay flow to finish, then returns the result map that
                    // PayResult wraps.
                    Map<String, String> result = alipay.payV2(data, true);
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // On status "9000", the renewal is retried after 5000 ms so the server can
                    // credit the balance first. If the balance is still short, xufei goes through
                    // the ordering branch again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //延时后再次续费
                        mHandler.postDelayed(() -> {
                            xufei();
                        }, 5000);
                    } else {
                        //支付宝支付失败
                        runOnUiThread(() -> {
                            // The failure title includes the PayResult's string form.
                            zfFail("支付宝支付失败:" + payResult);
                        });
                    }
                } else {
                    //下单失败
                    Activity_CarXuFei.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zfFail("支付宝支付失败");
                        }
                    });
                }
            }

            @Override
            public void networkError() {
                mHandler.post(() -> {
                    zfFail(getString(R.string.networderror));
                });
            }

            @Override
            public void networkConttionTimeOut() {
                mHandler.post(() -> {
                    zfFail(getString(R.string.conntionout));
                });
            }
        });
    }


    /**
     * 支付成功，确认后关闭页面
     */
    private void zfSuccess() {
        if (mDestroyed) {
            return;
        }
        // Result code 1 means success and 2 means failure (set in zfFail), so the caller can tell
        // the two apart.
        setResult(1);
        if (sweetAlertDialog != null) {
            // Each dialog method dismisses the previous dialog before creating a new one, so at
            // most one dialog from this page is showing.
            sweetAlertDialog.dismiss();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.paysuccess));
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setConfirmText(getString(R.string.yes));
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
            setResult(1);
            finish();
        });
        sweetAlertDialog.show();
    }

    //提示弹窗【失败
    private void zfFail(String title) {
        if (mDestroyed) {
            return;
        }
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.showCancelButton(false);
        // Confirming any failure sets result 2 and closes the page, so every failure ends this
        // screen instead of allowing a retry in place.
        sweetAlertDialog.setConfirmButton("确定", sweetAlertDialog -> {
            //返回上一级
            setResult(2);
            finish();
        });
        sweetAlertDialog.show();
    }


    /**
     * 弹窗提示【等待弹窗
     */
    private void showProbar() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.qingshaohou));
        sweetAlertDialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(Activity_CarXuFei.this, R.color.zhu));
        // Not cancelable, so the user cannot dismiss it while a request is pending.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mHandler != null) {
            // Drops pending delayed retries (3500 ms and 5000 ms) and queued posts on mHandler;
            // work posted through runOnUiThread is not on this handler and relies on the
            // mDestroyed checks.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateWxpayCallbackEvent event) {
        String extData = event.getExtData();
        if (!TextUtils.isEmpty(extData) && extData.equals("GPSW续费")) {
            switch (event.getResultCode()) {
                case 0:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xufei();

                        }
                    }, 3500);
                    break;
                case -1: //错误
                    zfFail("支付错误");
                    break;
                case -2://用户取消
                    zfFail("支付取消");
                    break;
            }
        }

    }

}
