/*
 * Wraps each remote SOAP operation the app needs behind a static method that builds a SoapObject
 * in the Globle.getNAMESPACE() namespace, adds the caller's values as named properties, and passes
 * it with the same operation name to Globle.getRemoteInfo. Each network method starts its own
 * Thread and returns at once, so results arrive later through the listener on that background
 * thread, never on the caller's thread, and UI code must switch threads itself before touching
 * views. Replies are strings: some are handed back raw, some are mapped to beans with Gson, and
 * some are read as a JSON envelope whose retun_code must equal 500 for success. IOException and
 * XmlPullParserException from the call become error callbacks rather than being thrown. The static
 * configBean is the one piece of shared state, and within this class only upConfig writes it.
 */
package com.example.litiangpsw_android.mode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.litiangpsw_android.bean.CarInfoBean;
import com.example.litiangpsw_android.bean.ConfigBean;
import com.example.litiangpsw_android.bean.DaysBean;
import com.example.litiangpsw_android.bean.XuFeiBiaoZhun2020;
import com.example.litiangpsw_android.bean.XuFeiMonthBean;
import com.example.litiangpsw_android.bean.YzmBean;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.xmlpull.v1.XmlPullParserException;

public class Globle_Mode {
    /**
     * Stays null until an upConfig call gets a non-empty reply that Gson maps to a non-null
     * ConfigBean; a later failed refresh keeps the previous value, and getConfig never assigns it.
     */
    public static ConfigBean configBean;
    /**
     * 从服务器获取系统配置信息
     */
    public interface onGetConfigListener extends networkModeBasefa {
        /**
         * Called once per getConfig call: with suc false and a null bean on an empty reply or any
         * caught failure, otherwise with suc true and the parsed bean; for IOException and
         * XmlPullParserException it comes right after a netWorkErr or netConnectTimeOut call.
         */
        void onGetConfig(boolean suc, ConfigBean bean, String msg);
    }

    /**
     * Calls MonthList2020 with no properties and maps the whole reply as a JSON array of
     * NormalValueBean; the success message is always empty, and an empty reply or any caught
     * failure goes to onError with a fixed text rather than the exception.
     */
    public static void getXuFeiMonth(final NormalDataCallbackListener<List<NormalValueBean>> listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject xufei = new SoapObject(Globle.getNAMESPACE(), "MonthList2020");
                try {
                    String remoteInfo = Globle.getRemoteInfo(xufei, "MonthList2020");
                    if(TextUtils.isEmpty(remoteInfo)){
                        listener.onError("数据为空");
                        return;
                    }
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the List<NormalValueBean> element
                    // type at runtime so Gson builds NormalValueBean items; passing List.class
                    // would give generic maps instead.
                    List<NormalValueBean> normalValueBeans = gson.fromJson(remoteInfo, new TypeToken<List<NormalValueBean>>() {
                    }.getType());
                    listener.onSuccess("",normalValueBeans);
                } catch (IOException | XmlPullParserException | JsonParseException e) {
                    e.printStackTrace();
                    listener.onError("解析异常");
                }
            }
        }).start();
    }
    /**
     * Shown by onConfiNull; it is public and not final, so other code may replace the text before
     * it is shown.
     */
    public static String config_msg="系统繁忙,请稍后再试";
    /**
     * 2020版续费
     * @param teamID
     * @param carID
     * @param month
     * @param listener
     */
    public static void gpshyj_2020(final String teamID,final String carID,final String month,final NormalDataCallbackListener<XuFeiBiaoZhun2020> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All three values are sent as strings under the names teamID, carID and month, so
                // any number must be formatted by the caller before this call.
                SoapObject nt= new SoapObject(Globle.getNAMESPACE(), "gpshyj_2020");
                nt.addProperty("teamID", teamID);
                nt.addProperty("carID", carID);
                nt.addProperty("month", month);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "gpshyj_2020");
                    // A null or empty reply is reported as an error before parsing. IOException,
                    // XmlPullParserException and a reply Gson cannot parse are caught below.
                    if(TextUtils.isEmpty(remoteInfo)){
                        listener.onError("数据异常");
                        return;
                    }
                    Gson gson = new Gson();
                    // The reply is mapped straight onto XuFeiBiaoZhun2020 with no retun_code
                    // envelope check, so a reply that is not a JSON object ends in the catch below
                    // with the exception text in the message.
                    XuFeiBiaoZhun2020 fromJson = gson.fromJson(remoteInfo, XuFeiBiaoZhun2020.class);
                    listener.onSuccess("",fromJson);
                } catch (IOException| XmlPullParserException | JsonParseException e) {
                    e.printStackTrace();
                    listener.onError("异常:"+e.toString());
                }
            }
        }).start();
    }
    /**
     * 布局配置数据中空数据
     */
    public static void onConfiNull(Context mContext) {
        // Starts no thread and does no network work; it shows config_msg for Toast.LENGTH_LONG
        // from whatever thread calls it.
        LiTianUtil.showToast(mContext, config_msg, Toast.LENGTH_LONG);
    }

    /**
     * 强制更新配置表
     */
    public static void upConfig() {
        // Sends the same GpsKey request as getConfig, with Type set to Android, but has no
        // callback, so callers cannot tell when or whether the refresh finished; every exception,
        // parse failures included, is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "GpsKey");
                    nt.addProperty("Type", "Android");
                    String remoteInfo = Globle.getRemoteInfo(nt, "GpsKey");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        Gson gson = new Gson();
                        ConfigBean fromJson = gson.fromJson(remoteInfo, ConfigBean.class);
                        // A reply that Gson maps to null leaves the previous configuration in
                        // place instead of clearing it.
                        if (fromJson != null){
                            configBean = fromJson;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取系统配置
     */
    public static void getConfig(final onGetConfigListener onGetConfigListener) {
        // Same GpsKey request as upConfig, but the result goes only to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "GpsKey");
                nt.addProperty("Type", "Android");
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "GpsKey");
                    if (remoteInfo == null || remoteInfo.equals("")){
                        onGetConfigListener.onGetConfig(false, null, "系统繁忙,请稍后再试!");
                        return;
                    }
                    Gson gson = new Gson();

                    // This local variable shadows the static configBean field, so a successful
                    // call here leaves Globle_Mode.configBean unchanged.
                    ConfigBean configBean = gson.fromJson(remoteInfo, ConfigBean.class);
                    onGetConfigListener.onGetConfig(true, configBean, "获取配置成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    // The network callback comes first and the failure result second, so a
                    // listener sees two calls for IOException or XmlPullParserException but only
                    // one for a JsonParseException.
                    onGetConfigListener.netWorkErr();
                    onGetConfigListener.onGetConfig(false, null, "系统繁忙,请稍后再试!");
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    onGetConfigListener.netConnectTimeOut();
                    onGetConfigListener.onGetConfig(false, null, "系统繁忙,请稍后再试!");
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    onGetConfigListener.onGetConfig(false, null, "系统繁忙,请稍后再试!");
                }
            }
        }).start();
    }
    /**
     * 微信付款完毕后回调接口,用来查询是否支付成功
     */
    public interface quIsSuffJieKou extends networkModeBasefa {
        /**
         * @param iret -2查询失败,0未支付,1支付完成,2已经关闭,3其他支付状态
         * @param info 提示消息
         */
        void quIsPaySuff(int iret, String info);
    }
    public interface WxXiaDanoNJieKou extends networkModeBasefa {
        //微信下单回掉结果
        void getInfo(String info, String msg);
    }
    /**
     * 查询订单状态
     * @param out_trade_no 订单号
     */
    public static void quIsSuff(final Context context, final String out_trade_no, final quIsSuffJieKou quIsSuffJieKou) {
        // Looks up an order by out_trade_no through Wxorderquery and reduces the reply to one of
        // the iret codes listed on quIsSuffJieKou, with message text taken from the given
        // context's string resources.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject wallet = new SoapObject(Globle.getNAMESPACE(), "Wxorderquery");
                wallet.addProperty("out_trade_no", out_trade_no);
                try {
                    String remoteInfo = Globle.getRemoteInfo(wallet, "Wxorderquery");
                    if (remoteInfo == null || remoteInfo.equals("")) {
                        quIsSuffJieKou.quIsPaySuff(-2, context.getString(R.string.error));
                        return;
                    } else {
                        // The reply must be a JSON object; a missing return_code or trade_state
                        // key makes getString throw JSONException, which is reported as -2 just
                        // like an empty reply.
                        JSONObject jsonObject = new JSONObject(remoteInfo);

                        String return_code = jsonObject.getString("return_code");

                        // trade_state is read only when return_code is exactly SUCCESS; any other
                        // return_code gives -2 without looking at trade_state.
                        if (return_code != null && return_code.equals("SUCCESS")) {
                            String trad_state = jsonObject.getString("trade_state");
                            // Worked mapping: trade_state SUCCESS gives 1, NOTPAY gives 0, CLOSED
                            // gives 2, and any other value falls to default and gives 3. The
                            // string switch is case-sensitive, so success in lower case also gives
                            // 3.
                            switch (trad_state) {
                                case "SUCCESS":
                                    quIsSuffJieKou.quIsPaySuff(1, context.getString(R.string.paysuccess));
                                    break;
                                case "NOTPAY":
                                    quIsSuffJieKou.quIsPaySuff(0, context.getString(R.string.weizhifu));
                                    //未支付
                                    break;
                                case "CLOSED":
                                    quIsSuffJieKou.quIsPaySuff(2, context.getString(R.string.jiaoyiguanbi));
                                    //已经关闭
                                    break;
                                default:
                                    quIsSuffJieKou.quIsPaySuff(3, context.getString(R.string.qitazhifuzhuangtai));
                                    break;
                            }

                        }else {
                            quIsSuffJieKou.quIsPaySuff(-2, context.getString(R.string.error));
                        }
                    }

                } catch (IOException e) {
                    // On IOException or XmlPullParserException quIsPaySuff is never called, only
                    // netConnectTimeOut or netWorkErr, so a caller waiting for an iret must also
                    // handle those two callbacks.
                    quIsSuffJieKou.netConnectTimeOut();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    quIsSuffJieKou.netWorkErr();
                    e.printStackTrace();
                } catch (JSONException e) {
                    quIsSuffJieKou.quIsPaySuff(-2, context.getString(R.string.error));
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /**
     * 微信下单
     *
     * @param context
     * @param order_no   订单
     * @param body       产品描述
     * @param total_fee  产品价格
     * @param attach     定义数据
     * @param listener
     * @param device_in
     */
    public static void wxXiaDan(final Context context, final String order_no, final String body, final String total_fee, final String attach, final String device_in, final WxXiaDanoNJieKou listener) {
        // Sends the order fields to WxUnifiedOrder2 and hands the reply back unparsed; the
        // device_in argument travels under the property name device_info. The caller gets either
        // the raw reply with the success text or a null info with the failure text, and any check
        // of the reply's content is left to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject wallet = new SoapObject(Globle.getNAMESPACE(), "WxUnifiedOrder2");
                wallet.addProperty("total_fee", total_fee);
                wallet.addProperty("order_no", order_no);
                wallet.addProperty("attach", attach);
                wallet.addProperty("body", body);
                wallet.addProperty("device_info", device_in);
                try {
                    String remoteInfo = Globle.getRemoteInfo(wallet, "WxUnifiedOrder2");
                    if (TextUtils.isEmpty(remoteInfo)) {
                        listener.getInfo(null, context.getString(R.string.xiadanfailed));
                    } else {
                        listener.getInfo(remoteInfo, context.getString(R.string.xiadansucceed));
                    }
                } catch (IOException e) {
                    // Network failures produce only netWorkErr or netConnectTimeOut and no getInfo
                    // call.
                    listener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    listener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 支付宝下单
     *
     * @param order_no  订单
     * @param body      产品描述
     * @param total_fee 产品价格
     * @param attach    定义数据
     * @param device_in
     */
    public static void alipayXiaDan(final String order_no, final String body, final String total_fee, final String attach, final String device_in, final BaseDataCallbackListener listener) {
        // Same request fields as wxXiaDan but sent to AlipayOrder; a non-empty reply goes back raw
        // through callBack(true, reply), while a null or empty reply gives callBack(false) with an
        // empty string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject wallet = new SoapObject(Globle.getNAMESPACE(), "AlipayOrder");
                wallet.addProperty("total_fee", total_fee);
                wallet.addProperty("order_no", order_no);
                wallet.addProperty("attach", attach);
                wallet.addProperty("body", body);
                wallet.addProperty("device_info", device_in);
                try {
                    String remoteInfo = Globle.getRemoteInfo(wallet, "AlipayOrder");
                    if (TextUtils.isEmpty(remoteInfo)) {
                        listener.callBack(false, "");
                    } else {
                        listener.callBack(true, remoteInfo);
                    }
                } catch (IOException e) {
                    // IOException maps to networkError and XmlPullParserException to
                    // networkConttionTimeOut; neither path calls callBack.
                    listener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    listener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 获取验证码接口
     */
    public interface onGetYzmListener extends networkModeBasefa {
        /**
         * getYzm passes a newly built YzmBean on success and a null bean on failure, so
         * implementations get no reply data through the bean.
         */
        void onGetYzm(boolean success, YzmBean bean, String msg);
    }
    /**
     * 绑定接口
     */
    public interface onBindListener extends networkModeBasefa {
        /**
         * Called once per uBind call; msg is either a resource text or, when the bind is refused,
         * the reply text itself.
         */
        void onBind(boolean suc, String msg);
    }
    /**
     * 绑定
     */
    public static void uBind(final Context context, final String phone, final String userId, final String yzm, final onBindListener onGetYzmListener) {
        // Sends phone as simNO, userId as gxteamID and the code as yzm to GpsBind.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "GpsBind");
                nt.addProperty("simNO", phone);
                nt.addProperty("gxteamID", userId);
                nt.addProperty("yzm", yzm);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "GpsBind");
                    // Null is checked first because the equals call below would throw on null. A
                    // null reply means the request failed, while an empty reply is the success
                    // signal; any other reply is taken as the refusal reason and passed on as msg
                    // with suc false.
                    if(remoteInfo==null){
                        onGetYzmListener.onBind(false, context.getString(R.string.qingqiushibai));
                        return;
                    }
                    if (remoteInfo.equals("")){
                        onGetYzmListener.onBind(true, context.getString(R.string.bindok));
                    }else{
                        onGetYzmListener.onBind(false,remoteInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both exception types give the same networderror text through onBind; unlike
                    // most methods here, uBind calls neither netWorkErr nor netConnectTimeOut.
                    onGetYzmListener.onBind(false, context.getString(R.string.networderror));
                } catch (XmlPullParserException e) {
                    onGetYzmListener.onBind(false, context.getString(R.string.networderror));
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 获取验证码
     */
    public static void getYzm(final Context context, final String key, final String phone, final onGetYzmListener onGetYzmListener) {
        // Sends key as Key and phone as Mobile to SmsYzm.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "SmsYzm");
                nt.addProperty("Key", key);
                nt.addProperty("Mobile", phone);
                try {
                    // The reply is not read: any call that returns without IOException or
                    // XmlPullParserException is reported as success with a fresh YzmBean.
                    Globle.getRemoteInfo(nt, "SmsYzm");
                    onGetYzmListener.onGetYzm(true, new YzmBean(), context.getString(R.string.huoquchenggong));
                } catch (IOException e) {
                    onGetYzmListener.onGetYzm(false, null, context.getString(R.string.getyzmerr));
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onGetYzmListener.onGetYzm(false, null, context.getString(R.string.getyzmerr));
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 首页广告
     *
     * @param username 账号
     */
    public static void gpsw_home_adv(final String username, final NormalDataCallbackListener<List<AdBean>> normalDataCallbackListener) {
        // Fetches the home ads for username from gpsw_home_adv, expecting a JSON object with
        // retun_code, retun_msg and, on success, a data field that holds the ad list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "gpsw_home_adv");
                nt.addProperty("username", username);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "gpsw_home_adv");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        JSONObject jsonObject = new JSONObject(remoteInfo);

                        String return_code = jsonObject.getString(RETURNCODE_STRING);
                        String return_msg = jsonObject.getString(RETURNMSG_STRING);
                        // The service returns its code as a string field, which is parsed to an
                        // int before comparison, so "500" matches RETUANCODE_INT_OK. A non-numeric
                        // code throws NumberFormatException, which reaches the parse-failure branch.
                        if (Integer.valueOf(return_code) == RETUANCODE_INT_OK) {
                            // data is read with getString, so it may be an inline JSON array or a
                            // string holding one; in both cases Gson then parses that text as
                            // List<AdBean>.
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            List<AdBean> dataBeans = gson.fromJson(data, new TypeToken<List<AdBean>>() {
                            }.getType());
                            normalDataCallbackListener.onSuccess(return_msg, dataBeans);
                        } else {
                            // A well-formed reply with any other code, for example 400, passes the
                            // server's retun_msg straight to onError.
                            normalDataCallbackListener.onError(return_msg);
                        }
                    } else {
                        normalDataCallbackListener.onError("数据异常");
                    }
                } catch (ClassCastException | IOException e) {
                    // ClassCastException and IOException share the fetch-failure text, while XML,
                    // JSON, Gson and number-format failures share the parse-failure text.
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | JsonParseException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Success value of retun_code; gpsw_home_adv compares it as a number, while addCarfx and
     * baiduAK_v2 compare its string form 500.
     */
    public static final int RETUANCODE_INT_OK = 500;
    /**
     * Key for reading the status code from envelope replies; the code reads exactly this spelling,
     * so a reply keyed differently makes getString throw JSONException.
     */
    public static final String RETURNCODE_STRING = "retun_code";
    public static final int RETURNCODE_INT_ERR = 400;
    /**
     * Key for reading the message from envelope replies; getString needs it even when the code is
     * 500, so a reply without it fails as a parse error.
     */
    public static final String RETURNMSG_STRING = "retun_msg";
    /**
     * 获取车辆信息
     */
    public static void CarInfo(final String machineNO, final NormalDataCallbackListener<CarInfoBean> normalDataCallbackListener) {
        // Looks up one vehicle by machineNO through CarInfo; unlike the envelope methods, the
        // whole reply is mapped onto CarInfoBean and the success message is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "CarInfo");
                nt.addProperty("machineNO", machineNO);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "CarInfo");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        Gson gson = new Gson();
                        CarInfoBean carInfoBean = gson.fromJson(remoteInfo, CarInfoBean.class);
                        normalDataCallbackListener.onSuccess("", carInfoBean);
                    } else {
                        normalDataCallbackListener.onError("数据异常");
                    }
                } catch (ClassCastException | IOException e) {
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JsonParseException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 下单验证码
     */
    public static void addCarfx(final String carID, final String carNO, final String days, final String verifier, final NormalDataCallbackListener<String> normalDataCallbackListener) {
        // Sends carID, carNO, days and verifier to addCarfx as strings and reads the retun_code
        // envelope from the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "addCarfx");
                nt.addProperty("carID", carID);
                nt.addProperty("carNO", carNO);
                nt.addProperty("days", days);
                nt.addProperty("verifier", verifier);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "addCarfx");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        JSONObject jsonObject = new JSONObject(remoteInfo);

                        String return_code = jsonObject.getString(RETURNCODE_STRING);
                        String return_msg = jsonObject.getString(RETURNMSG_STRING);
                        // The string match is exact: a code sent as the JSON number 500 still
                        // matches, because getString returns its text 500, but 0500 or a padded
                        // value does not, whereas gpsw_home_adv would accept 0500 after
                        // Integer.valueOf.
                        if (return_code.equals(String.valueOf(RETUANCODE_INT_OK))) {
                            // On success the whole raw reply goes in the first argument and
                            // retun_msg as the data value, so a caller that needs more fields
                            // reads them from the first argument.
                            normalDataCallbackListener.onSuccess(remoteInfo, return_msg);
                        } else {
                            normalDataCallbackListener.onError(return_msg);
                        }
                    } else {
                        normalDataCallbackListener.onError("数据异常");
                    }
                } catch (ClassCastException | IOException e) {
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 时长信息
     */
    public static void carts(final NormalDataCallbackListener<List<DaysBean>> normalDataCallbackListener) {
        // Takes no input; the carts reply must be a JSON array and is mapped to a list of
        // DaysBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "carts");
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "carts");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        Gson gson = new Gson();
                        List<DaysBean> carInfoBean = gson.fromJson(remoteInfo, new TypeToken<List<DaysBean>>() {
                        }.getType());
                        normalDataCallbackListener.onSuccess("", carInfoBean);
                    } else {
                        normalDataCallbackListener.onError("数据异常");
                    }
                } catch (ClassCastException | IOException e) {
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JsonParseException e) {
                    // Parse failures here go to onError without printing a stack trace, unlike the
                    // other branch.
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                }
            }
        }).start();
    }

    /**
     * Sends lx to baiduAK_v2 and reads the same envelope as addCarfx; on success the caller gets
     * the raw reply and must pull the value it needs from it.
     */
    public static void baiduAK_v2(final String lx, final NormalDataCallbackListener<String> normalDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject nt = new SoapObject(Globle.getNAMESPACE(), "baiduAK_v2");
                nt.addProperty("lx", lx);
                try {
                    String remoteInfo = Globle.getRemoteInfo(nt, "baiduAK_v2");
                    if (!TextUtils.isEmpty(remoteInfo)) {
                        JSONObject jsonObject = new JSONObject(remoteInfo);

                        String return_code = jsonObject.getString(RETURNCODE_STRING);
                        String return_msg = jsonObject.getString(RETURNMSG_STRING);
                        // Same exact string check and argument order on success as addCarfx.
                        if (return_code.equals(String.valueOf(RETUANCODE_INT_OK))) {
                            normalDataCallbackListener.onSuccess(remoteInfo, return_msg);
                        } else {
                            normalDataCallbackListener.onError(return_msg);
                        }
                    } else {
                        normalDataCallbackListener.onError("数据异常");
                    }
                } catch (ClassCastException | IOException e) {
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Listener for a month list given as an ArrayList of XuFeiMonthBean; getXuFeiMonth in this
     * class reports through NormalDataCallbackListener instead.
     */
    public interface onGetXuFeiMonthBeanListener extends networkModeBasefa{
        void onGetXuFeiMonth(boolean suc,ArrayList<XuFeiMonthBean> normalValueBeans,String msg);
    }
    /**
     * Starts false, the default for a static boolean, until other code sets it.
     */
    public static boolean isShowVersionUpdata;
}
