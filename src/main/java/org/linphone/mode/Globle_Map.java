/*
 * Fetches administrative area lists (provinces, cities, districts) from a remote SOAP service and
 * delivers them to a callback listener. Each of the three static methods starts its own thread and
 * builds a parameter map from the stored local user's password, a timespan value and any filter
 * arguments. It wraps the map as the single "str" property of a SOAP request, decrypts the reply
 * and reads its JSON status fields. On success it turns the "data" field into a List<AreaBean>
 * with Gson; otherwise it reports a message through onError. The methods share no state, so they
 * can be called in any order.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.ApiMode;
import org.linphone.beans.oa.AreaBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

public class Globle_Map {

    //获取省份信息
    public static void S_Province(final Context context, final NormalDataCallbackListener<List<AreaBean>> listener) {
        // A new thread is started for every call, so onSuccess and onError run on that background
        // thread rather than the caller's; UI updates inside the listener must be moved to the
        // main thread by the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> mmap = new HashMap<String, String>();
                // Credentials come from Globle_Mode.getLocalUser, which is called again below for
                // the username, so a local user must already be stored before any area lookup.
                mmap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                mmap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://telecom-service.example/", "S_Province");
                // getJson combines the username and the parameter map into one string. The SOAP
                // method name used here must match the name passed to getRemoteInfo on the next
                // call.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), mmap));
                try {
                    // The raw reply goes through AESUtils.decrypt with the device ID as its second
                    // argument. An empty decrypted result skips JSON parsing and takes the generic
                    // data-error branch further down.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.MAP, "S_Province"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        // getString throws JSONException when a key is absent, so both retun_code
                        // and retun_msg must be present even on success; a missing key ends in the
                        // parse-failure message.
                        String retun_code = object.getString("retun_code");
                        String retun_msg = object.getString("retun_msg");
                        // A return code of 500 means success in this protocol; any other value is
                        // passed to the listener as the server's message. A non-numeric code
                        // throws NumberFormatException, which reaches the parse-failure branch.
                        if (Integer.valueOf(retun_code) == 500) {//返回数据成功
                            // The "data" value is read as a string and handed to Gson; malformed
                            // content throws JsonSyntaxException, which the last catch turns into
                            // the parse-failure message.
                            String return_json = object.getString("data");
                            Gson gson = new Gson();
                            List<AreaBean> list = gson.fromJson(return_json, new TypeToken<List<AreaBean>>() {
                            }.getType());
                            // The listener receives both the whole decrypted JSON text and the
                            // parsed list.
                            listener.onSuccess(result, list);
                        } else {
                            // Example: a reply with retun_code "404" and retun_msg "none" reaches
                            // this line and calls onError("none").
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (IOException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (XmlPullParserException exception) {
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException exception) {
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    //获取城市信息
    public static void S_City(final Context context, final String ProvinceID, final String CityID, final String CityName, final NormalDataCallbackListener<List<AreaBean>> listener) {
        // Follows the same request, decrypt and parse path as S_Province, with three extra filter
        // fields in the parameter map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> mmap = new HashMap<String, String>();
                mmap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                mmap.put("timespan", Globle_Mode.getTimeSpan());
                // ProvinceID, CityID and CityName are put into the map exactly as passed in;
                // HashMap accepts null values, so how a null argument is sent depends on getJson.
                mmap.put("ProvinceID", ProvinceID);
                mmap.put("CityID", CityID);
                mmap.put("CityName", CityName);
                SoapObject request = new SoapObject("http://telecom-service.example/", "S_City");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), mmap));
                try {
                    // The name "S_City" must match the SOAP method name in the request above, or
                    // the reply comes from a different operation.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.MAP, "S_City"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String retun_code = object.getString("retun_code");
                        String retun_msg = object.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {//返回数据成功
                            String return_json = object.getString("data");
                            Gson gson = new Gson();
                            List<AreaBean> list = gson.fromJson(return_json, new TypeToken<List<AreaBean>>() {
                            }.getType());
                            // On success the city list is delivered with the full decrypted
                            // response, as in the province lookup.
                            listener.onSuccess(result, list);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (IOException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (XmlPullParserException exception) {
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException exception) {
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    //获取区县信息
    public static void S_District(final Context context, final String cid, final NormalDataCallbackListener<List<AreaBean>> listener) {
        // Uses the same thread-per-call pattern, so several district requests can be in flight at
        // once and their callbacks may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> mmap = new HashMap<String, String>();
                mmap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                mmap.put("timespan", Globle_Mode.getTimeSpan());
                // cid is the only filter sent for districts; the reply is expected in the same
                // retun_code, retun_msg and data layout.
                mmap.put("cid", cid);
                SoapObject request = new SoapObject("http://telecom-service.example/", "S_District");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), mmap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.MAP, "S_District"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        String retun_code = object.getString("retun_code");
                        String retun_msg = object.getString("retun_msg");
                        // The status check is the same as in the other two methods: 500 leads to
                        // parsing, and any other number passes the server's message to onError.
                        if (Integer.valueOf(retun_code) == 500) {//返回数据成功
                            String return_json = object.getString("data");
                            Gson gson = new Gson();
                            List<AreaBean> list = gson.fromJson(return_json, new TypeToken<List<AreaBean>>() {
                            }.getType());
                            listener.onSuccess(result, list);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (IOException exception) {
                    listener.onError("获取数据失败，请重试");
                    exception.printStackTrace();
                } catch (XmlPullParserException exception) {
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException exception) {
                    // This catch covers JSON, number-format and Gson errors together, so the
                    // listener cannot tell which stage of parsing failed.
                    listener.onError("数据解析失败，请重试");
                    exception.printStackTrace();
                }
            }
        }).start();
    }

}
