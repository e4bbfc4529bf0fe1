/*
 * Wraps five calls to one remote SOAP service and a helper that builds spinner adapters. Each
 * network method starts a new background thread and builds a map that always holds the stored
 * user's password and a time stamp, plus that call's own fields. Globle_Mode.getJson merges the
 * map with the username into the single "str" property, and Globle.getRemoteInfo sends it under
 * ApiMode.YS. The reply is decrypted with AESUtils, using the device id as the key argument, then
 * read as a JSON envelope of retun_code, retun_msg and data. Each outcome ends in exactly one
 * onSuccess or onError call, and that call runs on the worker thread, so callers must switch
 * threads before touching views.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.example.ltlinphone.R;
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
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.ys.YsSortBean;
import org.linphone.beans.ys.YsxxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

public class Globle_Ys {

    /**
     * Each string becomes a SpinnerExt whose two constructor arguments are the same text, so
     * {"A","B"} gives two entries. A null array gives an adapter with no entries rather than
     * failing.
     */
    public static ArrayAdapter<SpinnerExt> getSpinnerList(Context context, String[] data) {
        List<SpinnerExt> spinnerList = new ArrayList<>();

        if (data != null) {
            for (String st : data) {
                spinnerList.add(new SpinnerExt(st, st));
            }
        }
        // The closed spinner draws with ys_spinner_bg, while rows in the open list use the
        // lcmyspinner_dropdown layout set below.
        ArrayAdapter<SpinnerExt> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.ys_spinner_bg, spinnerList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.lcmyspinner_dropdown);

        return spinnerArrayAdapter;
    }

    /**
     * Returns at once. onSuccess receives both the decrypted JSON text and the parsed menu list.
     */
    public static void Menu(final Context context, final NormalDataCallbackListener<List<HomeMenuBean2.MBean>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<>();
                maps.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                maps.put("timespan", Globle_Mode.getTimeSpan());

                // The method name given here must match the one passed to getRemoteInfo below,
                // because both name the same remote operation.
                SoapObject so = new SoapObject("http://voip.example/", "Menu");
                String json = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), maps);

                so.addProperty("str", json);

                try {
                    String data = Globle.getRemoteInfo(so, ApiMode.YS, "Menu");
                    // An empty decrypted result takes the generic data-error branch rather than
                    // the parse branch.
                    String returnJson = AESUtils.decrypt(data, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(returnJson)) {
                        JSONObject json_all = new JSONObject(returnJson);
                        // getString throws JSONException if a key is missing, and the
                        // parse-failure catch handles that.
                        String retun_code = json_all.getString("retun_code");
                        String retun_msg = json_all.getString("retun_msg");
                        // Here 500 is the success code, not an HTTP-style error; any other code
                        // passes the server's retun_msg to onError. A non-numeric code throws
                        // NumberFormatException, which reaches the parse-failure branch.
                        if (Integer.valueOf(retun_code) == 500) {
                            String datas = json_all.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken keeps the element type at runtime, so Gson builds
                            // MBean objects instead of generic maps.
                            List<HomeMenuBean2.MBean> list = gson.fromJson(datas,
                                    new TypeToken<List<HomeMenuBean2.MBean>>() {
                                    }.getType());
                            callback.onSuccess(returnJson, list);
                        } else {
                            callback.onError(retun_msg);
                        }
                    } else {
                        callback.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    callback.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    callback.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The filters name and ks and the page number PageIndex go into the map as strings, unchanged.
     * Any of them may be null, because HashMap accepts null values.
     */
    public static void GetYsxxLst(final Context context, final String name, final String ks, final String PageIndex, final NormalDataCallbackListener<List<YsxxBean>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<>();
                maps.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                maps.put("timespan", Globle_Mode.getTimeSpan());
                maps.put("name", name);
                maps.put("ks", ks);
                maps.put("PageIndex", PageIndex);

                SoapObject so = new SoapObject("http://voip.example/", "GetYsxxLst");
                String json = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), maps);

                so.addProperty("str", json);

                try {
                    String data = Globle.getRemoteInfo(so, ApiMode.YS, "GetYsxxLst");
                    String returnJson = AESUtils.decrypt(data, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(returnJson)) {
                        JSONObject json_all = new JSONObject(returnJson);
                        String retun_code = json_all.getString("retun_code");
                        String retun_msg = json_all.getString("retun_msg");
                        // The same rule as in Menu applies: 500 means success and any other code
                        // reports retun_msg.
                        if (Integer.valueOf(retun_code) == 500) {
                            String datas = json_all.getString("data");
                            Gson gson = new Gson();
                            List<YsxxBean> list = gson.fromJson(datas, new TypeToken<List<YsxxBean>>() {
                            }.getType());
                            callback.onSuccess(returnJson, list);
                        } else {
                            callback.onError(retun_msg);
                        }
                    } else {
                        callback.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    callback.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    callback.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends seven string fields. On success the data argument is always null, because the reply's
     * data field is never read.
     */
    public static void AddYsxx(final Context context, final String name, final String dw, final String ks, final String zc, final String sc, final String qm, final String bq, final NormalDataCallbackListener<Object> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<>();
                maps.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                maps.put("timespan", Globle_Mode.getTimeSpan());
                maps.put("name", name);
                maps.put("dw", dw);
                maps.put("ks", ks);
                maps.put("zc", zc);
                maps.put("sc", sc);
                maps.put("qm", qm);
                maps.put("bq", bq);

                SoapObject so = new SoapObject("http://voip.example/", "AddYsxx");
                String json = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), maps);

                so.addProperty("str", json);

                try {
                    String data = Globle.getRemoteInfo(so, ApiMode.YS, "AddYsxx");
                    String returnJson = AESUtils.decrypt(data, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(returnJson)) {
                        JSONObject json_all = new JSONObject(returnJson);
                        String retun_code = json_all.getString("retun_code");
                        String retun_msg = json_all.getString("retun_msg");
                        // Only the code matters here; the reply carries no payload that is parsed.
                        if (Integer.valueOf(retun_code) == 500) {
                            callback.onSuccess(returnJson, null);
                        } else {
                            callback.onError(retun_msg);
                        }
                    } else {
                        callback.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    callback.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException e) {
                    callback.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Unlike the other calls, this one expects data to hold a single JSON object, not an array.
     */
    public static void Sort(final Context context, final NormalDataCallbackListener<YsSortBean> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = new HashMap<>();
                maps.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                maps.put("timespan", Globle_Mode.getTimeSpan());

                SoapObject so = new SoapObject("http://voip.example/", "Sort");
                String json = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), maps);

                so.addProperty("str", json);

                try {
                    String data = Globle.getRemoteInfo(so, ApiMode.YS, "Sort");
                    String returnJson = AESUtils.decrypt(data, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(returnJson)) {
                        JSONObject json_all = new JSONObject(returnJson);
                        String retun_code = json_all.getString("retun_code");
                        String retun_msg = json_all.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String datas = json_all.getString("data");
                            Gson gson = new Gson();
                            // A plain class literal is enough, since YsSortBean is not a generic
                            // type.
                            YsSortBean list = gson.fromJson(datas, YsSortBean.class);
                            callback.onSuccess(returnJson, list);
                        } else {
                            callback.onError(retun_msg);
                        }
                    } else {
                        callback.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    callback.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    callback.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
