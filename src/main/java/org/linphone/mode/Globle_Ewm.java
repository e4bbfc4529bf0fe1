/*
 * Wraps each QR-code back-end operation as a static call that returns at once, runs on a new
 * thread of its own and reports through a NormalDataCallbackListener. Each call follows one path:
 * it puts the saved user's password, a time span and the call's own arguments into a string map.
 * Globle_Mode.getJson packs that map with the username into the single SOAP property "str", which
 * Globle.getRemoteInfo sends under ApiMode.EWM. The reply is AES-decrypted with the device id and
 * read as JSON with retun_code, retun_msg and sometimes data. A code of 500 leads to onSuccess,
 * usually with the server message and a Gson-built payload or null; other codes lead to onError
 * with the server message, and caught exceptions lead to onError with a fixed text. The class has
 * no fields, so calls share no state and need no order, but their callbacks arrive on worker
 * threads in whatever order the replies finish.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.ApiMode;
import org.linphone.beans.qr.QrBlacklistBean;
import org.linphone.beans.qr.QrCallLogBean;
import org.linphone.beans.qr.QrDlBean;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.beans.qr.QrMainBean;
import org.linphone.beans.qr.QrSearchBean;
import org.linphone.beans.qr.QrSelectBean;
import org.linphone.beans.qr.QrSellBean;
import org.linphone.beans.qr.QrTotalBean;
import org.linphone.beans.qr.QrTotalInfoBean;
import org.linphone.beans.qr.QrWsjBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 二维码接口
 */
public class Globle_Ewm {

    /**
     * 二维码首页
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_home(final Context context,final NormalDataCallbackListener<QrMainBean> normalDataCallbackListener){
        // A fresh thread is started for each call so the SOAP round trip runs off the caller's
        // thread. Both listener methods are later invoked on this worker thread, so a listener
        // that updates views must pass the result to the UI thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request fields travel as a flat String-to-String map. HashMap accepts null
                // values, so a null argument in any call here is put into the map as a null entry
                // instead of failing at this point.
                Map<String,String> map = new HashMap<String,String>();
                // The password of the locally saved user goes into the map, while the username is
                // passed separately as the second argument of getJson below.
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                // The timespan value is taken when the map is built on the worker thread, not at
                // the moment the public method was invoked.
                map.put("timespan",Globle_Mode.getTimeSpan());
                // The second constructor argument is the SOAP operation name. The same string is
                // passed again as the third argument of getRemoteInfo, and the two match in every
                // method here, so keep them in step when adding or renaming a call.
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_home");
                // All request data goes into one property named str: getJson turns the username
                // and the map into the string value the service receives.
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // Everything from the remote call onward is inside this try, so failures in
                    // transport, decryption, JSON reading or number parsing all end in the catch
                    // at the bottom.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_home");
                    // The reply arrives encrypted and is decrypted with AESUtils, using the id
                    // that PhoneUtils.getDeviceId returns for this device as the key.
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    // The decrypted text must be a JSON object. Any other text makes the
                    // constructor throw JSONException, which goes to the catch.
                    JSONObject jsonObject = new JSONObject(decrypt);
                    // retun_code and retun_msg are the literal key names in the reply, and both
                    // are required: getString throws JSONException when either one is missing.
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    // Integer.valueOf parses the code, and == against the int literal unboxes it,
                    // so this is a numeric test. For example, "500" and "0500" both pass, "501"
                    // takes the error branch, and "abc" throws NumberFormatException into the
                    // catch.
                    if (Integer.valueOf(retun_code)==500){
                        // data is read only on the success branch, so an error reply does not need
                        // a data key. getString returns the value as text, and a nested object
                        // comes back as JSON text that Gson then parses again.
                        String data = jsonObject.getString("data");
                        // A single object maps directly to QrMainBean by class, because no generic
                        // element type has to be kept.
                        QrMainBean returnData = new Gson().fromJson(data,QrMainBean.class);
                        // The server's own retun_msg is passed on as the success message, together
                        // with the parsed bean.
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        // Any code other than 500 is reported with the server's message unchanged,
                        // and no data is read.
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Every caught exception becomes the same fixed retry text, so the listener
                    // cannot tell a network failure from a parsing failure; the details appear
                    // only in the stack trace printed next.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 我的
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_lst_my(final Context context,final NormalDataCallbackListener<List<QrInfoBean>> normalDataCallbackListener){
        // Follows the same worker-thread pattern as ewm_home. The request carries only the
        // credential and time fields, with no call-specific arguments.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // ewm_lst_my is used both as the SOAP method name and as the operation key for
                // getRemoteInfo below.
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_lst_my");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_lst_my");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    // As in every call here, success depends only on the numeric code 500 and not
                    // on the text of retun_msg.
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // A list needs a TypeToken because List.class loses its element type at
                        // runtime. The anonymous subclass records List<QrInfoBean>, so each
                        // element is built as a QrInfoBean rather than as a generic map.
                        List<QrInfoBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrInfoBean>>(){}.getType());
                        // A data array of three objects gives a list of size three, and an empty
                        // array gives an empty list, not null.
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Besides transport errors, a data value that is not a JSON array makes Gson
                    // throw, and that also ends in this generic message.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码绑定
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_bind(final Context context, final String id,final String mobile,final String cph, final NormalDataCallbackListener<List<QrInfoBean>> normalDataCallbackListener){
        // Binding sends three caller values alongside the credentials and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // id, mobile and cph are forwarded under the same key names exactly as given;
                // nothing here trims or validates them before the request.
                map.put("id",id);
                map.put("mobile",mobile);
                map.put("cph",cph);

                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_bind");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation key ewm_bind matches the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_bind");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    // The success test here is the same numeric comparison with 500 as in the read
                    // calls.
                    if (Integer.valueOf(retun_code)==500){
                        // No data is read on success: the listener receives null as its payload
                        // even though its declared type is a list, so callers can rely only on the
                        // message.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        // A rejected bind reports the server's retun_msg text as it is.
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Exceptions from the remote call, decryption or JSON reading end here with
                    // the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 售出车牌号查询
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_lst_cx(final Context context,final String lx,final String zt,final String num,final String chren,final String sj,final String fybh,
                                  final NormalDataCallbackListener<QrSellBean> normalDataCallbackListener){
        // The sales query takes six filter values and decodes one result object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // The six filters lx, zt, num, chren, sj and fybh are each sent under their own
                // parameter name, and empty strings are passed through unchanged, so any filtering
                // is done by the service.
                map.put("lx",lx);
                map.put("zt",zt);
                map.put("num",num);
                map.put("chren",chren);
                map.put("sj",sj);
                map.put("fybh",fybh);

                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_lst_cx");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The reply for ewm_lst_cx is handled like the others: it is decrypted first
                    // and then read as JSON.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_lst_cx");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    // Only a reply whose code parses to 500 reaches the Gson step.
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // data is expected to be one JSON object, and it is mapped to QrSellBean.
                        QrSellBean returnData = new Gson().fromJson(data,QrSellBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        // A non-500 reply gives the listener the server's message and no bean.
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // A malformed data object also ends here, because Gson's exceptions are
                    // runtime exceptions caught by this Exception handler.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 统计
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_lst_tj(final Context context,final String date,final NormalDataCallbackListener<QrTotalInfoBean> normalDataCallbackListener){
        // The statistics call sends one date value and decodes one summary object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // date is sent as a plain string, so its format is whatever the service expects;
                // nothing here parses or checks it.
                map.put("date",date);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_lst_tj");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_lst_tj names both the SOAP method and the getRemoteInfo operation.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_lst_tj");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    // The code check happens before data is touched, so an error reply without
                    // data cannot break parsing.
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // The data object becomes a QrTotalInfoBean.
                        QrTotalInfoBean returnData = new Gson().fromJson(data,QrTotalInfoBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Decryption, JSON and Gson failures here all give the same fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 提油结果
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_tyjg(final Context context,final String zdj,final String chryj,final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // This call sends two values and expects no data back, so its listener is typed Object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // zdj and chryj are the only call-specific fields, and they are forwarded exactly
                // as the caller supplied them.
                map.put("zdj",zdj);
                map.put("chryj",chryj);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_tyjg");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation key ewm_tyjg is repeated from the SoapObject above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_tyjg");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success carries only the server message, and the payload is null.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        // Failure text comes from the server, not from this class.
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 刮红更新
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_gh(final Context context,final String chren,final String id,final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // This update call sends chren and id and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // chren and id go into the map as given; their order in the map does not matter,
                // because HashMap keeps no insertion order.
                map.put("chren",chren);
                map.put("id",id);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_gh");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_gh is the key shared by the SOAP method and the getRemoteInfo call.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_gh");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // null is passed as data because the reply's data key is never read on
                        // this path.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // The same fixed retry text covers every exception raised from the remote call
                    // onward.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 刮红 撤销2
     * @param context
     * @param chren
     * @param bh
     * @param bh1
     * @param bh2
     * @param normalDataCallbackListener
     */
    public static void ewm_gh_2(final Context context,final String chren,final String bh,final String bh1,final String bh2,final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // This second undo-style call sends chren plus three separate bh values and returns no
        // payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("chren",chren);
                // bh, bh1 and bh2 travel as three independent fields; this code neither combines
                // nor compares them.
                map.put("bh",bh);
                map.put("bh1",bh1);
                map.put("bh2",bh2);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_gh_2");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation name ewm_gh_2 must match the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_gh_2");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success carries the server message and a null payload.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Any parse or transport failure here gives the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 二维码 年度设置
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_zdj(final Context context,final String id,final String year,final String sdxsj1,final String sdejfc1,final String sdxsj2,final String sdejfc2,
                               final String sdxsj3,final String sdejfc3,final String sdxsj4,final String sdejfc4,
                               final String sdxsj5,final String sdejfc5,final String yf1,final String yf2,final String yf3,final String yf4,final String yf5,
                               final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // Here the task is first held in a local Runnable and started in the method's last
        // statement, which behaves the same as the inline new Thread(...).start() used in the
        // other calls.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // With pwd and timespan, the map ends up with nineteen entries: pwd, timespan, id
                // and year, the ten paired values sdxsj1 to sdxsj5 and sdejfc1 to sdejfc5, and the
                // five values yf1 to yf5. Each one is sent even when the caller passes an empty
                // string.
                map.put("id",id);
                map.put("year",year);
                map.put("sdxsj1",sdxsj1);
                map.put("sdejfc1",sdejfc1);
                map.put("sdxsj2",sdxsj2);
                map.put("sdejfc2",sdejfc2);
                map.put("sdxsj3",sdxsj3);
                map.put("sdejfc3",sdejfc3);
                map.put("sdxsj4",sdxsj4);
                map.put("sdejfc4",sdejfc4);
                map.put("sdxsj5",sdxsj5);
                map.put("sdejfc5",sdejfc5);
                // The yf1 to yf5 values are separate keys; this code applies no pairing or
                // ordering rule between them and the sdxsj/sdejfc pairs.
                map.put("yf1",yf1);
                map.put("yf2",yf2);
                map.put("yf3",yf3);
                map.put("yf4",yf4);
                map.put("yf5",yf5);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_zdj");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation name ewm_zdj must match the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_zdj");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // The year settings reply carries no payload for the listener.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Every exception raised after the map is built gives the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        };
        // The method returns right after this start, before any reply has arrived.
        new Thread(run).start();
    }

    /**
     *  查询退货记录
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_th_list(final Context context,final String fybh,final String num, final NormalDataCallbackListener<List<QrCallLogBean>> normalDataCallbackListener){
        // The return-record query sends fybh and num and decodes a list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // fybh and num are passed as strings, so callers format num themselves before the
                // call.
                map.put("fybh",fybh);
                map.put("num",num);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_th_list");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_th_list is the operation key, identical to the SOAP method name above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_th_list");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // A TypeToken for List<QrCallLogBean> keeps the element type, so each
                        // array entry becomes a QrCallLogBean.
                        List<QrCallLogBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrCallLogBean>>(){}.getType());
                        // An empty data array reaches the listener as an empty list.
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  黑名单列表
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_hmd_list(final Context context,final NormalDataCallbackListener<List<QrBlacklistBean>> normalDataCallbackListener){
        // The blacklist read sends no arguments beyond the credential and time fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_hmd_list");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_hmd_list names both the SOAP method and the remote operation.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_hmd_list");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // The data array is decoded into QrBlacklistBean elements through a
                        // TypeToken.
                        List<QrBlacklistBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrBlacklistBean>>(){}.getType());
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // A data value that is not an array makes Gson fail, and that failure also
                    // gives this fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  添加黑名单
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_hmd_add(final Context context,final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // The call that adds an entry to the blacklist sends one id and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("id",id);
                // Adding and removing (ewm_hmd_del below) send the same single id field and differ
                // only in the operation name.
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_hmd_add");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_hmd_add");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // After an add, the listener gets the server message and null data.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Failures give the fixed retry text, whatever their cause.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  移除黑名单
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_hmd_del(final Context context,final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // The call that removes an entry from the blacklist mirrors ewm_hmd_add, with the same id
        // argument.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("id",id);
                // The method name ewm_hmd_del is the only thing that tells the service to remove
                // rather than add.
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_hmd_del");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_hmd_del");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success gives the message and null data.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码号搜索
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_search(final Context context, final NormalDataCallbackListener<QrSelectBean> normalDataCallbackListener){
        // The number search sends no call-specific fields and decodes one QrSelectBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_search");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_search is both the SOAP method name and the operation key.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_search");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // data is expected to be one JSON object that fits QrSelectBean.
                        QrSelectBean returnData = new Gson().fromJson(data,QrSelectBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Only this call appends the exception's toString to the fixed text, so the
                    // listener sees the exception class name and its detail message after the
                    // colon.
                    normalDataCallbackListener.onError("获取数据异常，请重试:"+e.toString());
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码 年份设置
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_year(final Context context,final String id,final String year, final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // The year setting call sends id and year and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // id and year are strings, so a year such as "2020" is sent as text and nothing
                // here checks its range.
                map.put("id",id);
                map.put("year",year);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_year");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation key ewm_year matches the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_year");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // The year call passes null data to the listener on success.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码账务（业绩明细）
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_cw_yj(final Context context,final String chren,final String date1,final String date2,final String num,final String lx,
                                 final String yjjs,final String ejjs,
                                 final NormalDataCallbackListener<QrTotalBean> normalDataCallbackListener){
        // The performance ledger query sends seven filters and decodes one QrTotalBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // Keys are put in a different order from the parameter list, with num last; this
                // has no effect because a HashMap keeps no insertion order.
                map.put("chren",chren);
                map.put("date1",date1);
                map.put("date2",date2);
                map.put("lx",lx);
                map.put("yjjs",yjjs);
                map.put("ejjs",ejjs);
                map.put("num",num);

                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_cw_yj");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_cw_yj is both the SOAP method name and the operation key.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_cw_yj");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // data must be one JSON object that fits QrTotalBean.
                        QrTotalBean returnData = new Gson().fromJson(data,QrTotalBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // A bad data shape and transport errors alike end in the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码账务（等级明细）
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_cw_ej(final Context context,final String date1,final String date2,final String num,
                                 final NormalDataCallbackListener<QrTotalBean> normalDataCallbackListener){
        // The level ledger query takes only the date range and num, a subset of the performance
        // query's filters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("date1",date1);
                map.put("date2",date2);
                // date1, date2 and num are sent as given; nothing here checks that date1 comes
                // before date2.
                map.put("num",num);

                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_cw_ej");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_cw_ej must match the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_cw_ej");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // Both ledger calls decode into the same QrTotalBean type, so one view
                        // model can serve both results.
                        QrTotalBean returnData = new Gson().fromJson(data,QrTotalBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码号搜索
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_search_gl(final Context context, final NormalDataCallbackListener<QrSearchBean> normalDataCallbackListener){
        // This second search sends no call-specific fields but decodes into QrSearchBean rather
        // than QrSelectBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_search_gl");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_search_gl is the operation key shared with the SOAP method.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_search_gl");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // The data object is mapped to QrSearchBean.
                        QrSearchBean returnData = new Gson().fromJson(data,QrSearchBean.class);
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Unlike ewm_search, this handler reports only the fixed text, without the
                    // exception details.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码号结算，撤销结算
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_ejjs(final Context context,final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // The settlement toggle sends one id and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // id is the only call-specific field; the same request is sent whether settling or
                // undoing, and this code passes no flag to tell the two apart.
                map.put("id",id);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_ejjs");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation name ewm_ejjs is repeated from the SOAP method name above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_ejjs");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // The listener learns the outcome only from the message text, because data
                        // is null.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  电桩列表（分页）
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_dl_lst(final Context context,final String name, final String sj, final String pageNum,final NormalDataCallbackListener<List<QrDlBean>> normalDataCallbackListener){
        // The paged charger-pile list sends a name filter, sj and a page number, and decodes a
        // list of QrDlBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("name",name);
                map.put("sj",sj);
                // pageNum is whatever string the caller supplies, and the next line fixes the page
                // size.
                map.put("pageNum",pageNum);
                // pageSize is always "20", so each request asks for a page of twenty records and
                // the caller advances pages only through pageNum.
                map.put("pageSize","20");
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_dl_lst");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_dl_lst");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // The array is decoded through a TypeToken. A page with fewer than twenty
                        // entries gives a shorter list, and an empty array gives an empty list.
                        List<QrDlBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrDlBean>>(){}.getType());
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // A failed page load gives the fixed retry text, and no partial list is
                    // delivered.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  电桩添加
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_add_dl(final Context context,final String sjhm, final String realname,final String la,final String lo,final String address,final String dw,final String bz,
                                  final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // Adding a charger pile sends seven descriptive fields and returns no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // la and lo travel as strings exactly as the caller formatted them; nothing here
                // converts them to numbers or checks their range.
                map.put("sjhm",sjhm);
                map.put("realname",realname);
                map.put("la",la);
                map.put("lo",lo);
                map.put("address",address);
                map.put("dw",dw);
                map.put("bz",bz);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_add_dl");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_add_dl is the operation key, identical to the SOAP method name above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_add_dl");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success gives the message and null data.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {

                        // A rejected add reports the server's text.
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Any exception gives the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  电桩修改
     * @param context
     * @param normalDataCallbackListener
     */
    public static void ewm_upd_dl(final Context context,final String id, final String sjhm, final String realname,final String la,final String lo,final String address,final String dw,final String bz,
                                  final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // Updating a charger pile sends the same fields as ewm_add_dl plus id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // id is what sets this request apart from an add; the other seven fields use the
                // same key names as in ewm_add_dl.
                map.put("id",id);
                map.put("sjhm",sjhm);
                map.put("realname",realname);
                map.put("la",la);
                map.put("lo",lo);
                map.put("address",address);
                map.put("dw",dw);
                map.put("bz",bz);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_upd_dl");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_upd_dl must match the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_upd_dl");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success gives the message and null data.
                        normalDataCallbackListener.onSuccess(retun_msg,null);
                    }else {

                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Every exception here gives the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  电桩列表
     * @param context
     * @param chren
     * @param normalDataCallbackListener
     */
    public static void ewm_lst_dl(final Context context,final String chren, final NormalDataCallbackListener<List<QrInfoBean>> normalDataCallbackListener){
        // The per-person charger-pile list sends chren and decodes QrInfoBean elements, the same
        // type that ewm_lst_my uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // chren is the only call-specific field.
                map.put("chren",chren);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_lst_dl");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_lst_dl names both the SOAP method and the remote operation.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_lst_dl");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // The TypeToken keeps QrInfoBean as the element type of the list.
                        List<QrInfoBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrInfoBean>>(){}.getType());
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {

                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // A malformed array also ends in the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  电桩详情
     * @param context
     * @param id
     * @param normalDataCallbackListener
     */
    public static void ewm_dl(final Context context,final String id, final NormalDataCallbackListener<List<QrDlBean>> normalDataCallbackListener){
        // The detail lookup sends a single id but still declares a list payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // id is the only call-specific field.
                map.put("id",id);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_dl");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // The operation key ewm_dl matches the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_dl");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        String data = jsonObject.getString("data");
                        // Even this single-id lookup is decoded as a list of QrDlBean, so data
                        // must be a JSON array; a lone object makes Gson throw, and the call ends
                        // with the generic error.
                        List<QrDlBean> returnData = new Gson().fromJson(data,new TypeToken<List<QrDlBean>>(){}.getType());
                        normalDataCallbackListener.onSuccess(retun_msg,returnData);
                    }else {

                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Failures give the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *   照片上传
     * @param normalDataCallbackListener
     */
    public static void dl_photo_upload(final Context context, final String id, final String tag,
                                       final ArrayList<String> image, final NormalDataCallbackListener<String> normalDataCallbackListener){
        // The photo upload adds id, tag and the encoded images, and it handles replies and errors
        // in its own way, shown below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                map.put("id",id);
                // tag is forwarded as given, next to id.
                map.put("tag",tag);
                // Globle_Mode.getImgString turns the list of image strings into one string value
                // before it goes into the map, so that conversion also runs on the worker thread.
                map.put("image",Globle_Mode.getImgString(context,image));
                SoapObject rpc = new SoapObject("http://soap-service.example/", "dl_photo_upload");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // dl_photo_upload is both the SOAP method name and the operation key.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"dl_photo_upload");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    // TextUtils.isEmpty is true for both null and "", so an empty decryption
                    // result gets its own message instead of reaching the JSON constructor.
                    if (!TextUtils.isEmpty(decrypt)){
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // The success test is the same numeric comparison with 500 as elsewhere.
                        if (Integer.valueOf(retun_code)==500){
                            // The arguments differ from the other calls: the first is a fixed
                            // upload-succeeded text, and the server's retun_msg becomes the String
                            // payload.
                            normalDataCallbackListener.onSuccess("上传成功",retun_msg);
                        }else {
                            normalDataCallbackListener.onError(retun_msg);
                        }
                    }else{
                        // This branch covers a reply that decrypts to nothing at all.
                        normalDataCallbackListener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     *  微商家对应
     * @param normalDataCallbackListener
     */
    public static void ewm_wjs_lst(final Context context,final String chren, final NormalDataCallbackListener<QrWsjBean> normalDataCallbackListener){
        // This lookup sends chren and decodes one QrWsjBean, using the empty-reply check and split
        // error handling of the upload call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // chren is the only call-specific field.
                map.put("chren",chren);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_wjs_lst");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_wjs_lst is the operation key shared with the SOAP method.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_wjs_lst");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    // A null or empty decrypted reply skips JSON parsing and reports the
                    // data-error text.
                    if (!TextUtils.isEmpty(decrypt)){
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code)==500){
                            String data = jsonObject.getString("data");
                            // data must be one object that fits QrWsjBean; a value with the wrong
                            // shape makes Gson throw JsonSyntaxException.
                            QrWsjBean returnData = new Gson().fromJson(data,QrWsjBean.class);
                            normalDataCallbackListener.onSuccess(retun_msg,returnData);

                        }else {
                            normalDataCallbackListener.onError(retun_msg);
                        }
                    }else{
                        // This is the message for an empty decrypted reply, the same text the
                        // upload call uses.
                        normalDataCallbackListener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // Transport-type failures get the fetch-failed text, as in the upload call.
                    normalDataCallbackListener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     *  二维码绩效结算
     * @param normalDataCallbackListener
     */
    public static void ewm_yjjs(final Context context,final String chren, final NormalDataCallbackListener<Object> normalDataCallbackListener){
        // The performance settlement sends chren and returns no payload, and it goes back to the
        // single Exception handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("pwd",Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan",Globle_Mode.getTimeSpan());
                // chren is forwarded as given and is the only call-specific field.
                map.put("chren",chren);
                SoapObject rpc = new SoapObject("http://soap-service.example/", "ewm_yjjs");
                rpc.addProperty("str",Globle_Mode.getJson(context,Globle_Mode.getLocalUser(context).getUsername(),map));
                try {
                    // ewm_yjjs must match the SOAP method name set above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.EWM,"ewm_yjjs");
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(context));
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String retun_code = jsonObject.getString("retun_code");
                    String retun_msg = jsonObject.getString("retun_msg");
                    if (Integer.valueOf(retun_code)==500){
                        // Success gives the server message and null data.
                        normalDataCallbackListener.onSuccess(retun_msg,null);

                    }else {
                        normalDataCallbackListener.onError(retun_msg);
                    }
                } catch (Exception e) {
                    // Any exception from the remote call onward gives the fixed retry text.
                    normalDataCallbackListener.onError("获取数据异常，请重试");
                    e.printStackTrace();
                }
            }
        }).start();

    }



}
