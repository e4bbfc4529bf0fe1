/*
 * Client calls for the scan-to-charge service, each run on its own new background thread. Every
 * call builds a map with the stored user's password, a timestamp from Globle_Mode.getTimeSpan and
 * its own arguments. Globle_Mode.getJson wraps the map with the username, and the result goes into
 * the "str" property of a SOAP request named after the method, sent with Globle.getRemoteInfo on
 * ApiMode.CD. The reply is decrypted with the device id as key. Only a retun_code of 500 counts as
 * success; otherwise retun_msg goes to onError. Listeners are called on the background thread, so
 * UI work must be posted to the main thread.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.ApiMode;
import org.linphone.beans.unlocking.RechargeRecordsBean;
import org.linphone.beans.unlocking.RechargeTypeBean;
import org.linphone.beans.unlocking.RechargeVipBean;
import org.linphone.inteface.CdVipDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 扫码充电模块 接口
 */

public class Globle_Cd {

    //充电-充电口信息及充电类型（id：二维码的id号）
    public static void wy_cdlx(Context context, String id, final NormalDataCallbackListener<RechargeTypeBean> listener) {
        // Copied into finals so the anonymous Runnable can capture them.
        final Context context1 = context;
        final String id1 = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context1).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("id", id1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cdlx");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context1).getUsername(), parasMap));
                try {
                    // Network and cast failures land in the first catch, and malformed replies
                    // land in the second. Each sends a fixed message to onError instead of the
                    // server's text.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.CD, "wy_cdlx"), PhoneUtils.getDeviceId(context1));
                    // An empty decrypted reply is reported as a data error without any parsing.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // A non-numeric code makes Integer.valueOf throw NumberFormatException,
                        // and a missing retun_code or retun_msg key throws JSONException. Both are
                        // caught below as parse failures.
                        if (Integer.valueOf(retun_code) == 500) {
                            // The "data" value is read back as text and mapped by Gson onto a
                            // single RechargeTypeBean.
                            RechargeTypeBean bean = new Gson().fromJson(jsonObject.getString("data"), RechargeTypeBean.class);
                            // The message tells whether this user has ever bought time here.
                            listener.onSuccess(retun_msg, bean);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //充电-我的充电记录、次数、时长及会员卡
    public static void wy_cd_lst(Context context, final CdVipDataCallbackListener listener) {
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context1).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cd_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context1).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.CD, "wy_cd_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Here "data" must be an object. Its "cd" and "vip" entries become two
                            // typed lists, and "cdcs" and "cdsc" are passed on as plain strings.
                            JSONObject data = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclasses keep the generic element type, so
                            // Gson builds lists of beans rather than lists of maps.
                            List<RechargeRecordsBean> records = gson.fromJson(data.getString("cd"), new TypeToken<List<RechargeRecordsBean>>() {
                            }.getType());
                            List<RechargeVipBean> vips = gson.fromJson(data.getString("vip"), new TypeToken<List<RechargeVipBean>>() {
                            }.getType());
                            // retun_msg is not passed on success here; the listener gets the two
                            // strings and both lists.
                            listener.onSuccess(data.getString("cdcs"), data.getString("cdsc"), records, vips);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //充电-充电记录分页（zt：状态，adddate1/adddate2：起止日期）
    public static void wy_cd_lst_page(Context context, String zt, String adddate1, String adddate2, String PageIndex, final NormalDataCallbackListener<List<RechargeRecordsBean>> listener) {
        // The filters and the page number are sent as strings exactly as given, and no defaults
        // are filled in here.
        final Context context1 = context;
        final String zt1 = zt;
        final String adddate11 = adddate1;
        final String adddate21 = adddate2;
        final String PageIndex1 = PageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context1).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("zt", zt1);
                parasMap.put("adddate1", adddate11);
                parasMap.put("adddate2", adddate21);
                parasMap.put("PageIndex", PageIndex1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cd_lst_page");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context1).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.CD, "wy_cd_lst_page"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            Type type = new TypeToken<List<RechargeRecordsBean>>() {
                            }.getType();
                            List<RechargeRecordsBean> list = new Gson().fromJson(jsonObject.getString("data"), type);
                            // The first argument on success is the whole decrypted reply, not
                            // retun_msg.
                            listener.onSuccess(result, list);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //充电-开始充电（id：二维码的id号）
    public static void wy_cd_add(Context context, String id, final NormalDataCallbackListener<Object> listener) {
        // Start and stop share send() and differ only in the SOAP method name and in what the id
        // refers to.
        send(context, "wy_cd_add", id, listener);
    }

    //充电-结束充电（id：充电记录id）
    public static void wy_cd_js(Context context, String id, final NormalDataCallbackListener<Object> listener) {
        send(context, "wy_cd_js", id, listener);
    }

    /**
     * Shared body for calls that return no data, where success passes retun_msg with a null
     * payload. Gson is not used, so JsonSyntaxException is not among the caught types.
     */
    private static void send(final Context context, final String methodName, final String id, final NormalDataCallbackListener<Object> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("id", id);
                // methodName serves both as the SOAP operation name and as the name passed to
                // getRemoteInfo.
                SoapObject returnSoap = new SoapObject("http://service.example/", methodName);
                returnSoap.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.CD, methodName), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            listener.onSuccess(retun_msg, null);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
