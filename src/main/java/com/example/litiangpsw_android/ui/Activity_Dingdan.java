/*
 * Shows an order passed in through the Intent (type label, user, amount) and pays it through the
 * WeChat open SDK in two stages. The first tap on the pay button asks the server, via
 * Globle_Mode.wxXiaDan, to place the order and return signed payment fields. Those fields are
 * stored in this page and handed to wxPay, which launches the payment request. Each time the page
 * resumes with a stored out_trade_no, Globle_Mode.quIsSuff asks the server for the payment state,
 * and the status codes below decide between a success dialog, a closed-trade dialog or re-enabling
 * the button. Server callbacks that touch views are posted to handler, and the caller gets result
 * 1 after a successful payment and 2 after a closed recharge trade.
 */
package com.example.litiangpsw_android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息页
 * 进行充值操作
 */
public class Activity_Dingdan extends BaseActivity {

    /**充值*/
    public static final int DINGDANTYPE_CZ =  1;
    /**缴费*/
    public static final int DINGDANTYPE_HD =  2;

    /**付款中*/
    public static final int ZFZT_NOTPAY			=	 0;
    /**付款成功*/
    public static final int ZFZT_SUCCESS			=	 1;
    /**中断，要求关闭页面*/
    public static final int ZFZT_CLOSED			=	 2;
    /**参数错误,退出关闭页面*/
    public static final int ZFZT_OPTIONERR		=	 3;
    /**请求异常*/
    public static final int ZFZT_QINGQIUYICHANG	=	-2;


    /**
     * Intent extra keys, each prefixed with this class's full name so they cannot clash with
     * extras used by other pages; initData reads all of them.
     */
    public static final String DD_TYPE_KEY		= Activity_Dingdan.class.getName()+"dd_type";
    public static final String DD_TYPE_USER		= Activity_Dingdan.class.getName()+"dd_user";
    public static final String DD_TYPE_JINE		= Activity_Dingdan.class.getName()+"ddje";
    public static final String DDDH_KEY			= Activity_Dingdan.class.getName()+"order_no";
    public static final String DD_BODY			= Activity_Dingdan.class.getName()+"dd_body";
    public static final String DINGDAN_TYPE_KEY	= Activity_Dingdan.class.getName()+"dingdan_type";
    /**订单类型*/
    private String dd_type						= "";
    /**订单金额*/
    private double ddje							= 0;
    /**订单号*/
    private String order_no						= "";
    /**订单参数*/
    private String dd_body;
    /**当前用户*/
    private String dd_user;
    /**订单类型*/
    private int dingdan_type					= 0;

    /**支付*/
    private Button bt_zf;
    /**商户订单号*/
    private String out_trade_no					= "";
    /**成功提示框*/
    private SweetAlertDialog sweetAlertDialog;
    /**handler*/
    private Handler handler;
    /**
     * Created and registered in onCreate; wxPay sends every payment request through it.
     */
    private IWXAPI api;

    /**返回的数据*/
    private	String	wx_appid		=	"";
    /**
     * Signed payment fields copied from the server's order reply in wxXiaDan; onPay reuses them on
     * a later tap, so the same prepay request is resent instead of a new order being placed.
     */
    private	String	wx_partnerid	=	"";
    private	String	wx_prepayid		=	"";
    private	String	wx_noncestr		=	"";
    private	String	wx_timestamp	=	"";
    private	String	wx_package		=	"";
    private	String	wx_sign			=	"";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        bt_zf = (Button)findViewById(R.id.activity_dingdan_bt);
        initData();


        api	=	WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Main-looper handler used by every server callback in this page, so that dialogs, toasts
        // and the button are only changed on the UI thread.
        handler = new Handler(getMainLooper());

        Globle.getUser(getApplication());
    }


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        dd_body = intent.getStringExtra(DD_BODY);
        dd_type = intent.getStringExtra(DD_TYPE_KEY);
        // A missing amount reads as 0, and a missing order type defaults to a recharge
        // (DINGDANTYPE_CZ).
        ddje = intent.getDoubleExtra(DD_TYPE_JINE, 0);
        dingdan_type = intent.getIntExtra(DINGDAN_TYPE_KEY,DINGDANTYPE_CZ);
        dd_user = intent.getStringExtra(DD_TYPE_USER);

        // Only payment orders (DINGDANTYPE_HD) arrive with a ready order number. For recharges
        // order_no stays empty, so wxXiaDan builds one. An absent HD extra gives null, which
        // wxXiaDan also treats as empty.
        if (dingdan_type == DINGDANTYPE_HD) {
            order_no = intent.getStringExtra(DDDH_KEY);
        }

        TextView txt_dingdantype = (TextView)findViewById(R.id.activity_dingdan_type);
        TextView txt_ddyonghu = (TextView)findViewById(R.id.activity_dingdan_userid);
        TextView txt_ddje = (TextView)findViewById(R.id.activity_dingdan_je);

        txt_dingdantype.setText(dd_type);
        txt_ddyonghu.setText(dd_user);
        // The double is printed in Java's default format followed by the unit string, so an amount
        // of 50 shows as "50.0" plus the unit.
        txt_ddje.setText(ddje + getString(R.string.yuan));
    }

    /**
     * Disables the tapped button so a second order cannot be placed while one is pending. An empty
     * out_trade_no means the server holds no order yet, so wxXiaDan places one and then pays;
     * otherwise the stored fields are reused. On the reuse path the button stays disabled until
     * onResume learns that the order is still unpaid.
     */
    public void onPay(View view){
        view.setEnabled(false);
        //如果为空，则先微信下单，进行支付操作
        if (out_trade_no == null || out_trade_no.equals("")) {
            wxXiaDan();
        }else{
            wxPay(wx_appid, wx_partnerid, wx_prepayid, wx_noncestr, wx_timestamp, wx_package, wx_sign);
        }
    }

    /**
     * 充值成功
     */
    public void showCzSuccess()
    {
        // Any earlier dialog is dismissed first, so sweetAlertDialog only ever refers to the one
        // currently shown.
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }

        sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.chognzhichenggong));
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setConfirmText(getString(R.string.yes));
        // Confirming and dismissing both set result 1 and close the page, so the caller sees
        // success however the dialog is left.
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Activity_Dingdan.this.setResult(1);
                Activity_Dingdan.this.finish();

            }
        });
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity_Dingdan.this.setResult(1);
                Activity_Dingdan.this.finish();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * 提示支付成功
     */
    public void showPaySuccess()
    {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }

        sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.paysuccess));
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setConfirmText(getString(R.string.yes));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Activity_Dingdan.this.setResult(1);
                Activity_Dingdan.this.finish();
            }
        });
        // Dismissing only finishes the page, because zfSuccess has already set result 1 before
        // building this dialog.
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity_Dingdan.this.finish();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * 支付成功
     */
    public void zfSuccess()
    {
        // The order type picks the dialog: recharges get the recharge-success text and payment
        // orders get the payment-success text. Any other type value shows nothing.
        if (dingdan_type == DINGDANTYPE_CZ) {
            setResult(1);
            showCzSuccess();
        }

        if (dingdan_type == DINGDANTYPE_HD) {
            setResult(1);
            showPaySuccess();
        }
    }

    /**
     * 中断，要求关闭页面
     */
    public void showZfClose()
    {
        //显示提示信息
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }

        // Error dialog saying the trade is closed. Confirming it sets result 2 and finishes the
        // page.
        sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.jiaoyiyiguanbi));
        sweetAlertDialog.showCancelButton(false);
        sweetAlertDialog.setContentText(getString(R.string.yes));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Activity_Dingdan.this.setResult(2);
                Activity_Dingdan.this.finish();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * 交易关闭
     */
    public void zfClose()
    {
        //显示提示信息
        if (dingdan_type == DINGDANTYPE_CZ) {
            // Only recharge orders react to a closed trade; for a payment order this method does
            // nothing.
            showZfClose();
            setResult(2);
        }

    }


    /**
     * 微信下单
     */
    public void wxXiaDan()
    {
        // Builds an order number only when none exists. It takes a prefix that marks the order
        // type, then the user, then the current time fields appended as plain decimal numbers with
        // no padding, so minute 5 followed by second 7 adds "57".
        if (order_no == null || order_no.equals("")) {
            Calendar calendar = Calendar.getInstance();
            //重新生成订单号
            if(dingdan_type == DINGDANTYPE_HD){
                order_no ="GPSWHD|"+dd_user+"|" + calendar.get(Calendar.YEAR)+(calendar.get(Calendar.MONTH)+1)+calendar.get(Calendar.DAY_OF_MONTH)+calendar.get(Calendar.HOUR_OF_DAY)+calendar.get(Calendar.MINUTE)+
                        calendar.get(Calendar.SECOND)+calendar.get(Calendar.MILLISECOND);
            }else {
                order_no = "GPSW|"+dd_user+"|"+calendar.get(Calendar.YEAR)+(calendar.get(Calendar.MONTH)+1)+calendar.get(Calendar.DAY_OF_MONTH)+calendar.get(Calendar.HOUR_OF_DAY)+calendar.get(Calendar.MINUTE)+
                        calendar.get(Calendar.SECOND)+calendar.get(Calendar.MILLISECOND);
            }
        }
        // Sends the order number, the body, the amount as text (50.0 becomes "50.0") and the
        // platform name to the server. The callback reports a reply string, a network error or a
        // timeout.
        Globle_Mode.wxXiaDan(getApplication(), order_no, dd_body,ddje+"", "", "Android", new Globle_Mode.WxXiaDanoNJieKou() {
            @Override
            public void getInfo(String result, final String backmsg) {
                //下单成功，进行支付操作
                Activity_Dingdan.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //说明下单成功
                        if(result != null){

                            try {
                                //json解析
                                JSONObject jsonObject= new JSONObject(result);

                                // A reply containing retcode counts as a failed order. Otherwise
                                // every payment field is read, and a missing field throws
                                // JSONException and ends in the error toast.
                                if (!jsonObject.has("retcode")) {


                                    out_trade_no = jsonObject.getString("out_trade_no");
                                    wx_appid = jsonObject.getString("appid");
                                    wx_partnerid = jsonObject.getString("partnerid");
                                    wx_prepayid = jsonObject.getString("prepayid");
                                    wx_noncestr = jsonObject.getString("noncestr");
                                    wx_timestamp = jsonObject.getString("timestamp");
                                    wx_package = jsonObject.getString("package");
                                    wx_sign = jsonObject.getString("sign");
                                    wxPay(wx_appid, wx_partnerid, wx_prepayid, wx_noncestr, wx_timestamp, wx_package, wx_sign);
                                }else {
                                    LiTianUtil.showToast(Activity_Dingdan.this.getApplicationContext(), Activity_Dingdan.this.getString(R.string.xiadanerror), Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                LiTianUtil.showToast(Activity_Dingdan.this.getApplicationContext(), Activity_Dingdan.this.getString(R.string.xiadanerror), Toast.LENGTH_SHORT);
                                e.printStackTrace();
                            }finally {
                                // Re-enables the button whether parsing succeeded or failed, so
                                // the user can tap again.
                                bt_zf.setEnabled(true);
                            }

                        }else {
                            // A null result means the call failed, and the server's message is
                            // shown as it is.
                            LiTianUtil.showToast(Activity_Dingdan.this.getApplicationContext(), backmsg, Toast.LENGTH_SHORT);
                            bt_zf.setEnabled(true);
                        }
                    }
                });

            }

            @Override
            public void netWorkErr() {
                // A network error or a timeout only shows a toast and re-enables the button.
                // out_trade_no stays empty, so the next tap places the order again with the same
                // order_no.
                Activity_Dingdan.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(Activity_Dingdan.this.getApplication(), Activity_Dingdan.this.getString(R.string.networderror), Toast.LENGTH_SHORT);
                        bt_zf.setEnabled(true);
                    }
                });

            }

            @Override
            public void netConnectTimeOut() {
                Activity_Dingdan.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(Activity_Dingdan.this.getApplication(), Activity_Dingdan.this.getString(R.string.conntionout), Toast.LENGTH_SHORT);
                        bt_zf.setEnabled(true);
                    }
                });

            }
        });
    }

    /**
     * 进行微信支付
     */
    public void wxPay(String appid,String partnerid,String prepayid,String noncestr,String timestamp, String packages,String sign)
    {
        // Copies the server's signed fields unchanged into the SDK request, and extData gets a
        // fixed label. If sendReq returns false, the request was not handed over and only a toast
        // is shown.
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId= prepayid;
        request.nonceStr= noncestr;
        request.timeStamp= timestamp;
        request.packageValue = packages;
        request.sign= sign;
        request.extData	= "GPSW续费";
        if(!api.sendReq(request)){
            LiTianUtil.showToast(this.getApplication(), this.getString(R.string.diaoqiweixinfailed), Toast.LENGTH_SHORT);
        }
    }


    @Override
    protected void onResume() {
        // Runs on every return to the page, including the return from the payment app. Before any
        // order has been placed, out_trade_no is empty and no query is made.
        if (out_trade_no != null && !out_trade_no.equals("")) {
            //每次微信返回，都会查询服务器上是否成功。
            Globle_Mode.quIsSuff(getApplicationContext(), out_trade_no, new Globle_Mode.quIsSuffJieKou() {
                @Override
                public void quIsPaySuff(final int status,String backmsg) {

                    Activity_Dingdan.this.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Maps the server status. Success shows the result dialog, not-paid
                            // re-enables the button for another try, and closed goes to zfClose.
                            // Parameter errors and any other value change nothing.
                            if (status == ZFZT_SUCCESS) {
                                //付款成功
                                Activity_Dingdan.this.zfSuccess();
                            }else if(status == ZFZT_NOTPAY) {
                                bt_zf.setEnabled(true);
                            }else if(status == ZFZT_CLOSED){
                                zfClose();
                            }else if(status == ZFZT_OPTIONERR){

                            }else{

                            }
                        }
                    });
                }

                // Query failures are ignored here; the next onResume asks the server again.
                @Override
                public void netWorkErr() {

                }

                @Override
                public void netConnectTimeOut() {

                }
            });

        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * 关闭页面
     * @param view
     */
    public void finshActivity(View view) {
        // Closes the page and keeps whatever result was set earlier, if any.
        finish();
    }

}
