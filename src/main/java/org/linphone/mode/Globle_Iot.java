/*
 * Client calls for the device features: each public static method starts a worker thread. The
 * thread builds a request map and wraps it with Globle_Mode.getJson into the single SOAP property
 * "str". It sends that through Globle.getRemoteInfo under ApiMode.IOT, passes the reply to
 * AESUtils.decrypt and reads the resulting JSON. A reply whose retun_code parses to 500 goes to
 * listener.onSuccess, with "data" turned into beans by Gson where the method has a result type, or
 * null where it has none; any other code, an empty reply or a caught exception goes to
 * listener.onError. The class keeps no fields, so calls share no state, may overlap and may report
 * in either order.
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
import org.linphone.beans.iot.IotDeviceInfoBean;
import org.linphone.beans.iot.IotMainBean;
import org.linphone.beans.iot.IotShareBean;
import org.linphone.beans.iot.IotSubscribeBean;
import org.linphone.beans.xx.XxHomeBean;
import org.linphone.beans.xx.XxSbptBean;
import org.linphone.beans.xx.XxShareBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods that repeat one request pattern; they differ in the SOAP method name,
 * the extra keys sent beside pwd and timespan, and how "data" is read on success.
 */
public class Globle_Iot {
    //    物联首页
    public static void device_lst(final Context context, final NormalDataCallbackListener<IotMainBean> listener) {
        // A new Thread is made per call, so the caller returns at once and the request and decrypt
        // steps never block its thread; the listener is then called on this worker thread, so any
        // UI work inside it has to be posted back to the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body is a plain HashMap with no key order; Globle_Mode.getJson
                // receives the whole map together with the user name, so every key has to be put
                // before that call.
                Map<String, String> contentMap = new HashMap<>();
                // The local user is read inside run(), not when device_lst is called, so the
                // values reflect the user at send time; getLocalUser is called again two
                // statements down for the user name.
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // A new timespan is fetched for every request rather than stored, so two requests
                // sent back to back each carry their own value.
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                // The second SoapObject argument names the remote method and is repeated as the
                // last argument to Globle.getRemoteInfo below; every method in this class keeps
                // the two strings equal, so renaming one means renaming both.
                SoapObject soapObject = new SoapObject("http://voip.example/", "device_lst");
                // The JSON built here is the whole payload: it is attached as the property "str",
                // and nothing from contentMap is added to the SoapObject directly.
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                // addProperty has to run before getRemoteInfo, because the SoapObject is handed
                // over in whatever state it is in when the request is sent.
                soapObject.addProperty("str", sendInfo);
                try {
                    // Request and reply form one expression: the string returned by
                    // Globle.getRemoteInfo goes straight into AESUtils.decrypt, whose second
                    // argument is PhoneUtils.getDeviceId(context). The checked IOException and
                    // XmlPullParserException caught below are not declared by the org.json or Gson
                    // calls that follow.
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "device_lst"), PhoneUtils.getDeviceId(context));

                    // TextUtils.isEmpty is true for both null and "", so a missing or empty
                    // decrypted reply skips JSON parsing and reports a fixed local message instead
                    // of a server one.
                    if (!TextUtils.isEmpty(data)) {
                        // new JSONObject throws JSONException when the text is not a JSON object,
                        // for example a bare array or plain text, and that lands in the
                        // parse-failure catch.
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException if the key is absent, and Android's
                        // org.json coerces a numeric value to text, so both "retun_code":"500" and
                        // "retun_code":500 yield the string "500".
                        String retun_code = jsonObject.getString("retun_code");
                        // retun_msg is read before the code is checked, so a reply without it
                        // fails as a parse error even when retun_code is 500; on both success and
                        // server error this text is what the listener receives.
                        String retun_msg = jsonObject.getString("retun_msg");
                        // The Integer from valueOf is compared with == against an int literal,
                        // which unboxes and compares numerically, so the Integer cache plays no
                        // part. Example: "500" gives 500 and the success branch; "200" gives
                        // onError(retun_msg); " 500" or "" throw NumberFormatException, since
                        // valueOf does not trim, and report the parse-failure message.
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            // A new Gson with default settings is made per call, so "data" keys
                            // are matched to IotMainBean by Gson's defaults and any annotations on
                            // that class.
                            Gson gson = new Gson();
                            // getString returns "data" as JSON text, coercing an object to its
                            // string form, and Gson parses that text again into the bean; a value
                            // of the wrong shape raises JsonSyntaxException, which this method
                            // catches with the other parse errors.
                            IotMainBean iotMainBean = gson.fromJson(dataJson, IotMainBean.class);
                            // The payload is passed only when the code is 500, together with the
                            // server's message.
                            listener.onSuccess(retun_msg, iotMainBean);
                        } else {
                            // Any code other than 500 is treated as a refusal and only the
                            // server's message is forwarded; the numeric code itself never reaches
                            // the listener.
                            listener.onError(retun_msg);
                        }
                    } else {
                        // The listener sees this same fixed text whether the decrypted reply was
                        // null or an empty string.
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // ClassCastException and IOException share the fetch-failure message; the
                    // stack trace goes only to standard error through printStackTrace.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        // start() is called once on the fresh Thread and device_lst returns without waiting; no
        // reference to the thread is kept, so it cannot be joined or interrupted from here.
        thread.start();
    }

    //    物联设备开关
    public static void device_kg(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Same worker-thread pattern as device_lst with one extra key; the listener type is Object
        // because success carries no payload.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                // The caller's id is the only method-specific value; device_del sends exactly the
                // same three keys, so only the SOAP method name tells the two requests apart.
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "device_kg");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "device_kg"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // No "data" field is read on success, so a reply may omit it; only
                        // retun_code and retun_msg have to be present.
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    物联删除设备
    public static void device_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Same shape as device_kg, including the null payload on success and the same three catch
        // messages.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "device_del");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "device_del"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // Success passes null as data, so a listener for this call gets only the
                        // server message.
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    设备指令列表
    public static void sbzl_lst(final Context context, final String devid, final NormalDataCallbackListener<List<IotSubscribeBean>> listener) {
        // Lists entries for one device: the request names the device under devid, and the success
        // payload is a List of IotSubscribeBean parsed from "data".
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("devid", devid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbzl_lst");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbzl_lst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the element type at runtime;
                            // passing List.class instead would lose it to erasure, and Gson would
                            // then fill the list with generic maps rather than IotSubscribeBean
                            // objects.
                            Type type = new TypeToken<List<IotSubscribeBean>>() {
                            }.getType();
                            // A "data" value of [] yields an empty list, not null, and the
                            // listener still gets onSuccess; a JSON object where an array is
                            // expected raises JsonSyntaxException and the parse-failure message.
                            List<IotSubscribeBean> subscribes = gson.fromJson(dataJson, type);
                            listener.onSuccess(retun_msg, subscribes);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    添加设备指令
    public static void sbzl_add(final Context context, final String devid, final String name, final String time, final String xq, final String kg, final NormalDataCallbackListener<Object> listener) {
        // Creates an entry for the device given by devid from four caller strings; the values go
        // out unchanged, so any format for time, xq or kg has to be prepared by the caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                // Keyed by devid here, whereas sbzl_edit sends the same four fields with an "id"
                // key in its place.
                contentMap.put("devid", devid);
                contentMap.put("name", name);
                contentMap.put("time", time);
                contentMap.put("xq", xq);
                contentMap.put("kg", kg);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbzl_add");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbzl_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    编辑设备指令
    public static void sbzl_edit(final Context context, final String id, final String name, final String time, final String xq, final String kg, final NormalDataCallbackListener<Object> listener) {
        // Sends name, time, xq and kg for the entry named by id; all four are put on every call,
        // with no check here for which of them changed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                // id replaces the devid used by sbzl_add; the rest of the map is built the same
                // way.
                contentMap.put("id", id);
                contentMap.put("name", name);
                contentMap.put("time", time);
                contentMap.put("xq", xq);
                contentMap.put("kg", kg);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbzl_edit");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbzl_edit"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    删除设备指令
    public static void sbzl_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Takes only the entry id; sbzl_enable builds the same three-key map and differs only in
        // its method name.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbzl_del");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbzl_del"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    启用设备指令
    public static void sbzl_enable(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Same request as sbzl_del apart from the method name; the success path again forwards
        // only retun_msg.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbzl_enable");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbzl_enable"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    共享设备列表
    public static void gxsblst(final Context context, final String devid, final NormalDataCallbackListener<List<IotShareBean>> listener) {
        // Returns the share list for one device, keyed by devid, parsed from "data" into
        // IotShareBean elements through a TypeToken as in sbzl_lst.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("devid", devid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "gxsblst");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "gxsblst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<IotShareBean>>() {
                            }.getType();
                            // Because getString returns a string value as its content, "data" may
                            // arrive either as an array or as a string holding array JSON, such as
                            // "[{...}]"; both reach Gson as the same text and parse alike.
                            List<IotShareBean> shares = gson.fromJson(dataJson, type);
                            listener.onSuccess(retun_msg, shares);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    设备信息
    public static void device_info(final Context context, final String id, final NormalDataCallbackListener<IotDeviceInfoBean> listener) {
        // Fetches one device's details by id and parses "data" into a single IotDeviceInfoBean,
        // catching JsonSyntaxException like the other parsing methods.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "device_info");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "device_info"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // A class literal is enough here because IotDeviceInfoBean is not
                            // generic; only the list methods need a TypeToken.
                            IotDeviceInfoBean iotDeviceInfoBean = gson.fromJson(dataJson, IotDeviceInfoBean.class);
                            listener.onSuccess(retun_msg, iotDeviceInfoBean);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    共享设备
    public static void gxsb_add(final Context context, final String devid, final String uid, final NormalDataCallbackListener<Object> listener) {
        // Sends devid and uid together as two extra keys; success carries no payload.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("devid", devid);
                // uid is put beside devid as given, with no check for emptiness before sending.
                contentMap.put("uid", uid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "gxsb_add");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "gxsb_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    删除共享
    public static void gxsb_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Only id is sent here, not the devid and uid that gxsb_add uses.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "gxsb_del");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "gxsb_del"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    Xx设备首页
    public static void xxsb_lst(final Context context, final NormalDataCallbackListener<XxHomeBean> listener) {
        // Mirrors device_lst: no method-specific keys and a single object result, here an
        // XxHomeBean.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject soapObject = new SoapObject("http://voip.example/", "xxsb_lst");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "xxsb_lst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // A reply with code 500 but no "data" key throws JSONException at
                            // getString, so it reports the parse-failure message rather than a
                            // success with null.
                            XxHomeBean xxHomeBean = gson.fromJson(dataJson, XxHomeBean.class);
                            listener.onSuccess(retun_msg, xxHomeBean);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    设备平台列表
    public static void sbpt_lst(final Context context, final String sbid, final NormalDataCallbackListener<List<XxSbptBean>> listener) {
        // Lists entries for the device given by sbid and parses them into XxSbptBean elements; the
        // Xx methods name the device sbid where the earlier methods use devid.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("sbid", sbid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "sbpt_lst");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "sbpt_lst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<XxSbptBean>>() {
                            }.getType();
                            // No reference to the list is kept in this class after onSuccess, so
                            // the listener is its only holder.
                            List<XxSbptBean> sbpts = gson.fromJson(dataJson, type);
                            listener.onSuccess(retun_msg, sbpts);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    添加开启
    public static void open_add(final Context context, final String sbid, final String ptid, final String mrsc, final NormalDataCallbackListener<Object> listener) {
        // Sends sbid, ptid and mrsc exactly as given, with no local checks, and reports only the
        // server's message.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("sbid", sbid);
                contentMap.put("ptid", ptid);
                contentMap.put("mrsc", mrsc);
                SoapObject soapObject = new SoapObject("http://voip.example/", "open_add");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "open_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // Even a successful open_add reply has to include retun_msg, or
                        // JSONException routes it to the parse-failure message.
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    修改Xx设备名称
    public static void xxsb_upd(final Context context, final String sbid, final String sbmc, final NormalDataCallbackListener<Object> listener) {
        // Sends sbid with the new value sbmc; an empty sbmc goes out as "" with no local check.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("sbid", sbid);
                // sbmc is the only value that changes between rename calls for the same sbid.
                contentMap.put("sbmc", sbmc);
                SoapObject soapObject = new SoapObject("http://voip.example/", "xxsb_upd");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "xxsb_upd"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    Xx设备共享列表
    public static void xxgxsblst(final Context context, final String sbid, final NormalDataCallbackListener<List<XxShareBean>> listener) {
        // List counterpart for Xx shares: keyed by sbid and parsed into XxShareBean elements.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("sbid", sbid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "xxgxsblst");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "xxgxsblst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<XxShareBean>>() {
                            }.getType();
                            // Gson keeps the element order of the JSON array, and the list goes to
                            // the listener in that order.
                            List<XxShareBean> shares = gson.fromJson(dataJson, type);
                            listener.onSuccess(retun_msg, shares);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    共享Xx设备
    public static void xxgxsb_add(final Context context, final String sbid, final String uid, final NormalDataCallbackListener<Object> listener) {
        // Pairs sbid with uid, the same two-key pattern as gxsb_add but under the Xx method name
        // and the sbid key.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("sbid", sbid);
                contentMap.put("uid", uid);
                SoapObject soapObject = new SoapObject("http://voip.example/", "xxgxsb_add");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "xxgxsb_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //    移除Xx设备共享
    public static void xxgxsb_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Removes an Xx share by id only; like every method here it starts a thread and returns at
        // once.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                contentMap.put("timespan", Globle_Mode.getTimeSpan());
                contentMap.put("id", id);
                SoapObject soapObject = new SoapObject("http://voip.example/", "xxgxsb_del");
                String sendInfo = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), contentMap);
                soapObject.addProperty("str", sendInfo);
                try {
                    String data = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.IOT, "xxgxsb_del"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            //成功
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        });
        // As in every method here, start() is the last statement, so nothing after the request
        // runs on the caller's thread.
        thread.start();
    }
}
