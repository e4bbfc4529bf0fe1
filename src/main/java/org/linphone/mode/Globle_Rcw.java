/*
 * Wraps SOAP operations in static methods that each start a worker thread and report through a
 * NormalDataCallbackListener. Every method builds a string map of the local user's password, a
 * timespan and its own fields. Globle_Mode.getJson combines that map with the local username into
 * the single SOAP property "str". The method then fetches the reply with Globle.getRemoteInfo,
 * decrypts it with the device ID and reads retun_code and retun_msg from the JSON. Code 500 means
 * success: read methods parse data with Gson, write methods pass null. Nothing in the class ties
 * calls together, so they may run concurrently.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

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
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.rcw.ProvinceBean;
import org.linphone.beans.rcw.RcwBmBean;
import org.linphone.beans.rcw.RcwCheckBean;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.beans.rcw.RcwHomeBean;
import org.linphone.beans.rcw.RcwHomeBean2;
import org.linphone.beans.rcw.RcwKlgBean;
import org.linphone.beans.rcw.RcwQyInfoBean;
import org.linphone.beans.rcw.RcwQyxxConfigBean;
import org.linphone.beans.rcw.RcwQzzBean;
import org.linphone.beans.rcw.RcwQzzConfigBean;
import org.linphone.beans.rcw.RcwTdBean;
import org.linphone.beans.rcw.RcwYpBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 人才网接入工具类
 */
public class Globle_Rcw {
    // 找人才
    public static final String LX_FIND = "找人才";
    // 找工作
    public static final String LX_EMPLOY = "找工作";

    /**
     * 找职场 首页
     */
    public static void zpzx_sy(final Context context, final String pindex,
                               final String where , final NormalDataCallbackListener<RcwHomeBean> normalDataCallbackListener) {
        // Starts a new, unpooled thread per call so the blocking SOAP request never runs on the
        // caller's thread, and zpzx_sy returns at once. Every listener callback below fires on
        // this worker thread, so a listener that updates views has to post to the main thread
        // itself. Nothing cancels the thread, so the Context and the listener stay referenced
        // until the request finishes.
        new Thread(new Runnable() {
            public void run() {
                // A fresh map is built for each request, so concurrent calls never share
                // parameters. pwd and timespan are sent by every operation in this class; pindex
                // and where belong to this operation alone.
                Map<String, String> id = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                id.put("pwd", pwd);
                // The password above and this timespan are both read when the worker thread runs,
                // not at the moment zpzx_sy is called, so they reflect the state at send time.
                String times = Globle_Mode.getTimeSpan();
                id.put("timespan", times);
                id.put("pindex",pindex);
                // where is put into the map as given. klg_sy and the list operations send their
                // where Base64-encoded instead, so the same caller string reaches the server in
                // two different forms depending on which operation carries it.
                id.put("where",where);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_sy");
                // getJson merges the username with the finished map into the one string sent as
                // "str". Every field must therefore be in the map before this call, because
                // nothing is added to the request afterwards.
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), id);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                // The try spans the remote call, the decryption and the parsing, so every caught
                // failure ends in exactly one onError call. Fetch problems and parse problems get
                // different fixed messages.
                try {
                    // The operation name here and the one given to the SoapObject are both
                    // "zpzx_sy". They are separate literals, so renaming the operation means
                    // changing both strings together.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_sy");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    // The reply is decrypted with this device's ID as the key argument, and the
                    // plain JSON text is expected back.
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    // TextUtils.isEmpty is true for both null and "". A blank or absent decryption
                    // result therefore stops here with the generic data-error message, and no JSON
                    // parsing is attempted.
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        // The decrypted text must be a JSON object. Plain text or a JSON array
                        // throws JSONException, which the last catch reports as a parse failure.
                        JSONObject jsonObj = new JSONObject(decrypt);
                        // getString throws JSONException when the key is absent. A reply without
                        // retun_code or retun_msg is therefore a parse failure even if its data
                        // part is intact.
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        // retun_code arrives as text and is converted with Integer.valueOf. "500"
                        // gives 500, while " 500" with a space or an empty string throws
                        // NumberFormatException and ends in the parse-failure branch.
                        Integer returnCode = Integer.valueOf(code);
                        // Only 500 is treated as success. A code of 200 or 0, for example, goes to
                        // onError with the server's retun_msg, so a server that changed its
                        // success code would make every request here report failure.
                        if (returnCode.intValue() == 500) {
                            // data is read only on the success path, so error replies may omit it.
                            // On success, a missing data key throws JSONException and becomes a
                            // parse failure.
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Gson fills RcwHomeBean by matching JSON keys to field names. Unknown
                            // keys are ignored and absent keys leave fields at their defaults.
                            // Malformed JSON throws JsonSyntaxException, which is caught below as
                            // a parse failure.
                            RcwHomeBean info = gson.fromJson(data, RcwHomeBean.class);
                            // Success hands over retun_msg together with the parsed bean. Gson
                            // returns null for an empty data string, so the listener has to accept
                            // a null bean.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            // Any code other than 500 forwards the server's own message unchanged.
                            // The fixed messages are used only when no server message could be
                            // read.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    // A ClassCastException raised anywhere in the try is reported with the
                    // fetch-failure text, not the parse-failure text.
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    // IOException is a checked exception declared by a call in the try. It covers
                    // transport problems such as a refused connection or a timeout, and shares the
                    // fetch-failure text.
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    // XmlPullParserException signals that the XML of the SOAP reply could not be
                    // read. It is reported as a parse failure, just like a bad JSON body.
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    // Stack traces go only to standard error and none of these exceptions is
                    // rethrown, so the listener's onError is the caller's only signal of failure.
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 课 堂 首页
     */
    public static void klg_sy(final Context context, final String pindex,
                               final String where , final NormalDataCallbackListener<RcwHomeBean2> normalDataCallbackListener) {
        // Runs the same pipeline as zpzx_sy on its own worker thread, addressed to the "klg_sy"
        // operation. It delivers an RcwHomeBean2 rather than an RcwHomeBean.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> id = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                id.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                id.put("timespan", times);
                // pindex is sent untouched as text, so formatting a page number, say 2 as "2", is
                // the caller's job.
                id.put("pindex",pindex);
                // getBytes uses the platform default charset, UTF-8 on Android. Base64.DEFAULT
                // wraps long output and ends it with a newline, so "abc" goes out as "YWJj\n". A
                // null where throws NullPointerException here, before any request is sent.
                id.put("where",Base64.encodeToString(where.getBytes(), Base64.DEFAULT));

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "klg_sy");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), id);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // The name passed here must stay equal to the "klg_sy" given to the SoapObject
                    // above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "klg_sy");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    // A null or empty decryption result stops here before any JSON parsing,
                    // exactly as in zpzx_sy.
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // As everywhere in this class, 500 is the one success code. The server's
                        // message for any other code goes to onError unchanged.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The data JSON is mapped onto RcwHomeBean2 by field name. A JSON
                            // array here instead of an object makes Gson throw
                            // JsonSyntaxException, which reaches the parse-failure branch.
                            RcwHomeBean2 info = gson.fromJson(data, RcwHomeBean2.class);
                            // The listener receives retun_msg and the bean, on the worker thread.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    // ClassCastException and IOException share the fetch-failure text, while XML,
                    // JSON, number and Gson errors share the parse-failure text.
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 找职场-消息详情
     */
    public static void zpzx_info(final Context context, final String id , final NormalDataCallbackListener<RcwEmployBean> normalDataCallbackListener) {
        // Looks up one record by id through the "zpzx_info" operation. The data of the reply is
        // turned into a single RcwEmployBean.
        new Thread(new Runnable() {
            public void run() {
                // Besides the two common fields, only id is sent, so the request carries three
                // entries.
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // id is passed through as text. HashMap accepts a null value, so nothing on this
                // side rejects a missing id before the request goes out.
                params.put("id",id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_info");
                // The serialized string travels as the only SOAP property, "str".
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // "zpzx_info" appears both here and in the SoapObject, and both must be kept
                    // equal.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_info");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    // The device ID is used as the decryption key, as in every method here.
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    // An empty result is reported with the generic data-error text, and parsing is
                    // skipped.
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        // Missing retun_code or retun_msg keys throw JSONException and turn into a
                        // parse failure.
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // Only code 500 leads to reading data. Any other code forwards retun_msg
                        // to onError.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // data is parsed as a single object; if Gson cannot parse it, it
                            // throws JsonSyntaxException, which reaches the parse-failure branch.
                            RcwEmployBean info = gson.fromJson(data, RcwEmployBean.class);
                            // On success, the listener receives the server message and one
                            // RcwEmployBean, which may be null if data was empty.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            // A non-500 reply passes the server's own wording to the caller.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    // The catch blocks below match zpzx_sy, so the caller sees the same two fixed
                    // failure texts here.
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 找职场-查看消息
     */
    public static void zpzx_ck(final Context context, final String id , final NormalDataCallbackListener<RcwEmployBean> normalDataCallbackListener) {
        // Sends id to the "zpzx_ck" operation. The reply is parsed into the same RcwEmployBean
        // type as zpzx_info, so callers can reuse one handler for both.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // id is the only operation-specific field, placed after the common pwd and
                // timespan entries.
                params.put("id",id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_ck");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_ck" identical here and in the SoapObject constructor.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_ck");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // 500 selects the success branch, and any other numeric code goes to
                        // onError with retun_msg.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Gson maps data onto RcwEmployBean by field name and ignores unknown
                            // keys.
                            RcwEmployBean info = gson.fromJson(data, RcwEmployBean.class);
                            // The first argument is retun_msg, not the raw reply.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            // The server message is forwarded unchanged on a non-500 code.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 找职场-找工作消息列表
     * @param pindex 当前页码：取下一页时+1
     */
    public static void zpzx_lst(final Context context,final String pindex,
                                final String where , final String name , final NormalDataCallbackListener<List<RcwEmployBean>> normalDataCallbackListener) {
        // Fetches one page of RcwEmployBean records through "zpzx_lst", filtered by where and
        // name. The whole decrypted reply comes back alongside the list.
        new Thread(new Runnable() {
            public void run() {
                // The map holds five entries: pwd, timespan, pindex, where and name.
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // pindex is sent as text exactly as given, for example "3" for the third page.
                params.put("pindex",pindex);
                // where is Base64-encoded with Base64.DEFAULT, so the server receives it with a
                // trailing newline, for example "abc" as "YWJj\n". A null where throws
                // NullPointerException here, before any network activity.
                params.put("where", Base64.encodeToString(where.getBytes(), Base64.DEFAULT));
                // name is sent as plain text, unlike where, which is encoded.
                params.put("name",name);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_lst");
                // All five entries must be in the map before this call, because getJson produces
                // the complete "str" value.
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_lst" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    // The decrypted text is kept in decrypt and handed to the listener on success,
                    // not just parsed.
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // A non-500 code skips list parsing and reports retun_msg.
                        if (returnCode.intValue() == 500) {
                            // data must hold a JSON array for the list parse below to succeed.
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps List<RcwEmployBean> available
                            // at runtime despite erasure. With a bare List.class, Gson would not
                            // know the element type and would produce map objects instead of
                            // beans. An empty JSON array yields an empty list.
                            List<RcwEmployBean> employBeanList = gson.fromJson(data, new TypeToken<List<RcwEmployBean>>() {}.getType());
                            // The first argument here is the full decrypted JSON text rather than
                            // retun_msg, so the listener can read any other top-level field
                            // itself. Showing it as a message would display raw JSON.
                            normalDataCallbackListener.onSuccess(decrypt, employBeanList);
                        } else {
                            // Failure still passes retun_msg, so onSuccess and onError carry
                            // different kinds of first argument in this method.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 课堂-课堂列表
     * @param pindex 当前页码：取下一页时+1
     */
    public static void klg_lst(final Context context,final String pindex,
                                final String where , final String name , final NormalDataCallbackListener<List<RcwKlgBean>> normalDataCallbackListener) {
        // Fetches one page of RcwKlgBean records through "klg_lst" with the same three inputs as
        // zpzx_lst. It also returns the full decrypted reply on success.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // pindex goes out unchanged, so the caller tracks the page number.
                params.put("pindex",pindex);
                // where is Base64-encoded with the default flags, which wrap long output and add a
                // trailing newline.
                params.put("where", Base64.encodeToString(where.getBytes(), Base64.DEFAULT));
                // name is sent unencoded.
                params.put("name",name);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "klg_lst");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // "klg_lst" must match the SoapObject's method name above.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "klg_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // Only 500 leads to the list parse.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken supplies List<RcwKlgBean> as the target type, so each
                            // array element becomes an RcwKlgBean. A non-array data value throws
                            // JsonSyntaxException, which is caught as a parse failure.
                            List<RcwKlgBean> klgBeanList = gson.fromJson(data, new TypeToken<List<RcwKlgBean>>() {}.getType());
                            // As in zpzx_lst, the first argument is the whole decrypted JSON, not
                            // retun_msg.
                            normalDataCallbackListener.onSuccess(decrypt, klgBeanList);
                        } else {
                            // A non-500 code forwards the server message.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 课堂-添加课程
     */
    public static void klg_add(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends a map supplied by the caller to "klg_add". Only retun_code decides the outcome,
        // and no data field is read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller's own map is written to on the worker thread, so it must be mutable
                // and must not be touched by other threads until a callback arrives. Any pwd entry
                // the caller put in is replaced by the local user's password.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                // timespan likewise overwrites any caller value. After the call, the caller's map
                // still holds both added keys.
                map.put("timespan", times);

                // The namespace and method name are fixed, and the caller's map supplies every
                // other field.
                SoapObject rpc = new SoapObject("http://soap.example/", "klg_add");
                // Whatever keys the caller placed in the map are serialized as they stand, so the
                // field names the server expects are decided at the call site.
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "klg_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "klg_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    // Blank decryption output ends the request with the generic data-error text.
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // 500 is the only success code.
                        if (returnCode.intValue() == 500) {
                            // No payload is parsed, so onSuccess always receives null as its data
                            // for this listener type, together with retun_msg.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            // Any other code forwards the server message.
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 课堂-添加课程2
     */
    public static void klg_add_2(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Same steps as klg_add against the "klg_add_2" operation. The caller's map supplies all
        // operation fields, and success carries no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Adds pwd to the caller's map, replacing any existing entry; the map must stay
                // mutable and unshared while this runs.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // The method name differs from klg_add only in this string and the one passed to
                // getRemoteInfo, so both must change together.
                SoapObject rpc = new SoapObject("http://soap.example/", "klg_add_2");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // getRemoteInfo receives the same "klg_add_2" name used for the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "klg_add_2");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success reports retun_msg with a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 课堂-修改课程
     */
    public static void klg_upd(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends the caller's map to "klg_upd". No identifier is added here, so the map must
        // already carry whatever key the server uses to find the record.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pwd and timespan are written into the caller's map on the worker thread and
                // overwrite existing values.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // "klg_upd" is set here and repeated in the getRemoteInfo call below.
                SoapObject rpc = new SoapObject("http://soap.example/", "klg_upd");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Both names must stay identical for the request to be addressed consistently.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "klg_upd");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply yields onSuccess with retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 联系求职者-找人才列表
     * @param pindex 当前页码：取下一页时+1
     */
    public static void qzz_lst(final Context context,final String pindex,
                                final String where , final String name , final NormalDataCallbackListener<List<RcwFindBean>> normalDataCallbackListener) {
        // Fetches one page of RcwFindBean records through "qzz_lst", with pindex, where and name
        // as in zpzx_lst. It returns the full decrypted reply on success.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // pindex is forwarded as text, without validation.
                params.put("pindex",pindex);
                // where is Base64-encoded with Base64.DEFAULT, adding line wrapping and a trailing
                // newline; a null where throws before the request starts.
                params.put("where", Base64.encodeToString(where.getBytes(), Base64.DEFAULT));
                // name stays plain text.
                params.put("name",name);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qzz_lst");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qzz_lst" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qzz_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken makes each array element an RcwFindBean; an empty
                            // array gives an empty list.
                            List<RcwFindBean> findBeanList = gson.fromJson(data, new TypeToken<List<RcwFindBean>>() {}.getType());
                            // The first argument is the whole decrypted JSON, so other top-level
                            // fields are available to the listener.
                            normalDataCallbackListener.onSuccess(decrypt, findBeanList);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 联系求职者-初次进入检测
     */
    public static void check(final Context context, final NormalDataCallbackListener<RcwCheckBean> normalDataCallbackListener) {
        // Sends only the common pwd and timespan fields to "check" and parses the reply into one
        // RcwCheckBean. Like the list calls, it returns the full decrypted text on success.
        new Thread(new Runnable() {
            public void run() {
                // The request map holds just the two common entries, because this operation takes
                // no caller input.
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "check");
                // The username still travels alongside the map through getJson, as in every
                // method.
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "check" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "check");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // Only 500 leads to the bean being read.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // data is mapped onto RcwCheckBean by field name, and unknown keys are
                            // ignored.
                            RcwCheckBean info = gson.fromJson(data, RcwCheckBean.class);
                            // Unlike qzz_info and similar single-object reads, the first argument
                            // is the whole decrypted JSON, not retun_msg.
                            normalDataCallbackListener.onSuccess(decrypt, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-企业信息配置
     */
    public static void config_qyxx(final Context context, final NormalDataCallbackListener<RcwQyxxConfigBean> normalDataCallbackListener) {
        // Reads configuration through "config_qyxx" using only the common fields. The data is
        // parsed into one RcwQyxxConfigBean, and the full decrypted JSON comes back as the first
        // success argument.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                // No further parameters follow, so the request contains exactly pwd and timespan.
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "config_qyxx");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "config_qyxx" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "config_qyxx");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // A data object is mapped onto RcwQyxxConfigBean, and a malformed one
                            // throws JsonSyntaxException into the parse-failure catch.
                            RcwQyxxConfigBean info = gson.fromJson(data, RcwQyxxConfigBean.class);
                            // decrypt, the whole reply text, is passed where most single-object
                            // reads pass retun_msg.
                            normalDataCallbackListener.onSuccess(decrypt, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-求职者信息配置
     */
    public static void config_qzz(final Context context, final NormalDataCallbackListener<RcwQzzConfigBean> normalDataCallbackListener) {
        // Same shape as config_qyxx for the "config_qzz" operation, returning one RcwQzzConfigBean
        // plus the full decrypted text.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "config_qzz");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // The operation name here must match the SoapObject's "config_qzz".
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "config_qzz");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Gson fills RcwQzzConfigBean from data, and absent keys leave fields
                            // at their defaults.
                            RcwQzzConfigBean info = gson.fromJson(data, RcwQzzConfigBean.class);
                            // The listener receives the raw decrypted JSON as its first argument.
                            normalDataCallbackListener.onSuccess(decrypt, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-求职者信息添加
     */
    public static void qzz_add(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends a caller-built map to "qzz_add" and reports only success or failure, with no
        // payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller's map gains pwd, replacing any value already there. It must be
                // mutable and left alone by other threads until the callback.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                // timespan is added the same way, so the caller's map ends up holding both common
                // keys.
                map.put("timespan", times);

                SoapObject rpc = new SoapObject("http://soap.example/", "qzz_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // "qzz_add" here and in the SoapObject must stay equal.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qzz_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // 500 gives onSuccess with retun_msg and a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-企业信息添加
     */
    public static void qyxx_add(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Same steps as qzz_add against "qyxx_add": the caller's map carries every operation
        // field, and success has no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes pwd into the caller's map on the worker thread, overwriting any existing
                // entry.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                SoapObject rpc = new SoapObject("http://soap.example/", "qyxx_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qyxx_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qyxx_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-工作经验添加
     * @param sxdw 所属单位
     * @param zw 职务
     * @param dwhy 单位行业
     * @param rzsj 入职时间
     * @param lcsj 离职时间
     * @param gznr 工作内容
     */
    public static void gzjy_add(final Context context, final String sxdw , final String zw , final String dwhy,
                                final String rzsj , final String lcsj, final String gznr,
                                final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends six separate text fields to "gzjy_add". Unlike the map-taking methods, it builds
        // its own map, so the caller's objects are never modified.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new map is made here, so repeated calls with the same arguments never see each
                // other's entries.
                Map<String,String> map = new HashMap<>();
                // pwd and timespan come first, and the six fields are added after them.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // Each argument is stored under a fixed key. All six are Strings, so swapping two
                // arguments at a call site compiles yet sends values under the wrong keys.
                map.put("sxdw",sxdw);
                map.put("zw",zw);
                map.put("dwhy",dwhy);
                map.put("rzsj",rzsj);
                map.put("lcsj",lcsj);
                // The last field; null values are stored as-is, because HashMap accepts them.
                map.put("gznr",gznr);

                // The map is complete before the SoapObject is built, so getJson sees all eight
                // entries.
                SoapObject rpc = new SoapObject("http://soap.example/", "gzjy_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "gzjy_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "gzjy_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply gives onSuccess with retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    // Only JSON and number errors can occur after decryption here, since nothing
                    // is parsed by Gson.
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-工作经验修改
     * @param id 工作经验ID
     * @param sxdw 所属单位
     * @param zw 职务
     * @param dwhy 单位行业
     * @param rzsj 入职时间
     * @param lcsj 离职时间
     * @param gznr 工作内容
     */
    public static void gzjy_upd(final Context context, final String id, final String sxdw , final String zw , final String dwhy,
                                final String rzsj , final String lcsj, final String gznr,
                                final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Like gzjy_add, with an extra leading id, sending nine entries in all to "gzjy_upd".
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The method owns this map; no caller map is touched.
                Map<String,String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // id is stored first among the operation fields and is forwarded as text,
                // unchecked.
                map.put("id",id);
                map.put("sxdw",sxdw);
                map.put("zw",zw);
                map.put("dwhy",dwhy);
                map.put("rzsj",rzsj);
                map.put("lcsj",lcsj);
                // With all seven operation fields in place, the request holds nine entries.
                map.put("gznr",gznr);

                SoapObject rpc = new SoapObject("http://soap.example/", "gzjy_upd");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "gzjy_upd" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "gzjy_upd");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success carries retun_msg and no payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-工作经验删除
     * @param id 工作经验ID
     */
    public static void gzjy_del(final Context context, final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends only id, with the common fields, to "gzjy_del" and reports success or failure
        // without data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A private map is built, so the request holds exactly pwd, timespan and id.
                Map<String,String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);
                // id is sent as passed; HashMap stores a null id without complaint.
                map.put("id",id);

                SoapObject rpc = new SoapObject("http://soap.example/", "gzjy_del");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "gzjy_del" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "gzjy_del");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // 500 gives onSuccess with retun_msg and null; every other code goes
                            // to onError.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-教育经历添加
     * @param bysj 毕业时间
     * @param xl 学历
     * @param zylb 专业类别
     * @param xz 学制
     * @param xx 学校名称
     */
    public static void jyjl_add(final Context context, final String xl , final String zylb , final String bysj ,
                                final String xz , final String xx ,
                                final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends five text fields to "jyjl_add" in a map the method builds itself, so no caller
        // object is changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pwd and timespan are added first, and the five fields follow.
                Map<String,String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // Values are bound by position in the signature, whose order is xl, zylb, bysj,
                // xz, xx. All five are Strings, so a call site that follows a different order
                // compiles but fills the wrong keys.
                map.put("xl",xl);
                map.put("zylb",zylb);
                map.put("bysj",bysj);
                map.put("xz",xz);
                // After this put, the map holds seven entries.
                map.put("xx",xx);

                SoapObject rpc = new SoapObject("http://soap.example/", "jyjl_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "jyjl_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "jyjl_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-教育经历修改
     * @param id 教育经历ID
     * @param bysj 毕业时间
     * @param xl 学历
     * @param zylb 专业类别
     * @param xz 学制
     * @param xx 学校名称
     */
    public static void jyjl_upd(final Context context, final String id, final String xl , final String zylb , final String bysj ,
                                final String xz , final String xx ,
                                final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Same fields as jyjl_add plus a leading id, sent to "jyjl_upd" in a method-owned map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                // id comes first and is forwarded as text without checks.
                map.put("id",id);
                map.put("xl",xl);
                map.put("zylb",zylb);
                map.put("bysj",bysj);
                map.put("xz",xz);
                // With xx added, the map holds eight entries: the common pair, id and five fields.
                map.put("xx",xx);

                SoapObject rpc = new SoapObject("http://soap.example/", "jyjl_upd");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "jyjl_upd" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "jyjl_upd");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply reports success with no payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 求职者信息-教育经历删除
     * @param id 教育经历ID
     */
    public static void jyjl_del(final Context context, final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends id alone to "jyjl_del", using a method-owned map, and reports success or failure
        // without data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);
                // The request holds exactly pwd, timespan and id.
                map.put("id",id);

                SoapObject rpc = new SoapObject("http://soap.example/", "jyjl_del");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "jyjl_del" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "jyjl_del");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 简历-查看简历
     */
    public static void qzz_info(final Context context, final NormalDataCallbackListener<RcwQzzBean> normalDataCallbackListener) {
        // Reads one RcwQzzBean through "qzz_info" with only the common fields, so the result
        // depends on the local user alone.
        new Thread(new Runnable() {
            public void run() {
                // Only pwd and timespan go into this map.
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qzz_info");
                // The username passed to getJson is the only identity the request carries.
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qzz_info" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qzz_info");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // data is mapped onto RcwQzzBean, and an empty data string makes Gson
                            // return null.
                            RcwQzzBean info = gson.fromJson(data, RcwQzzBean.class);
                            // retun_msg is the first argument here, unlike check and the config
                            // reads.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 简历-查看简历
     */
    public static void qzz_ck(final Context context,final String id, final String ypid, final NormalDataCallbackListener<RcwQzzBean> normalDataCallbackListener) {
        // Reads one RcwQzzBean through "qzz_ck", identified by id and ypid, and returns the same
        // type as qzz_info.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // Both id and ypid are forwarded as text, in addition to the common fields.
                params.put("id",id);
                // ypid is the second key and is sent as passed.
                params.put("ypid",ypid);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qzz_ck");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qzz_ck" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qzz_ck");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Gson builds the bean from data by field name.
                            RcwQzzBean info = gson.fromJson(data, RcwQzzBean.class);
                            // The listener gets retun_msg and the bean.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 企业信息-查看信息
     */
    public static void qyxx_info(final Context context, final NormalDataCallbackListener<RcwQyInfoBean> normalDataCallbackListener) {
        // Reads one RcwQyInfoBean through "qyxx_info" with only the common fields, so no caller
        // input selects the record.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qyxx_info");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qyxx_info" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qyxx_info");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // data is mapped onto RcwQyInfoBean, and malformed JSON throws
                            // JsonSyntaxException into the parse-failure catch.
                            RcwQyInfoBean info = gson.fromJson(data, RcwQyInfoBean.class);
                            // Success hands over retun_msg and the bean.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 企业信息-查看信息
     */
    public static void qyxx_ck(final Context context, final String id, final NormalDataCallbackListener<RcwQyInfoBean> normalDataCallbackListener) {
        // Reads one RcwQyInfoBean through "qyxx_ck" for a given id, returning the same type as
        // qyxx_info.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // id is the only operation field and is sent as text.
                params.put("id", id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qyxx_ck");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qyxx_ck" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qyxx_ck");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The bean is filled from data by field name.
                            RcwQyInfoBean info = gson.fromJson(data, RcwQyInfoBean.class);
                            // retun_msg and the bean go to the listener on the worker thread.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 企业信息-部门列表
     */
    public static void qybm_lst(final Context context, final NormalDataCallbackListener<List<RcwBmBean>> normalDataCallbackListener) {
        // Fetches a list of RcwBmBean through "qybm_lst" without paging or filters, sending only
        // the common fields.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qybm_lst");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qybm_lst" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qybm_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken gives Gson the element type RcwBmBean; an empty JSON
                            // array becomes an empty list.
                            List<RcwBmBean> info = gson.fromJson(data, new TypeToken<List<RcwBmBean>>() {}.getType());
                            // Unlike zpzx_lst and the other paged lists, this list call passes
                            // retun_msg, not the whole decrypted reply.
                            normalDataCallbackListener.onSuccess(msg, info);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 企业信息-添加部门
     */
    public static void qybm_add(final Context context, final String bm, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends bm to "qybm_add" and reports success or failure without data.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // bm is sent as plain text under the key "bm".
                params.put("bm",bm);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qybm_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qybm_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qybm_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply reports retun_msg with a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 企业信息-修改部门
     */
    public static void qybm_upd(final Context context, final String id, final String bm, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends id and bm to "qybm_upd", so the request holds four entries, and returns no
        // payload.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // id goes in first, then bm, both as text.
                params.put("id", id);
                // bm carries the new value sent alongside id.
                params.put("bm",bm);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qybm_upd");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qybm_upd" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qybm_upd");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 企业信息-删除部门
     */
    public static void qybm_del(final Context context, final String id, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends id to "qybm_del" and reports the outcome without data.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // id is the only operation field.
                params.put("id", id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "qybm_del");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "qybm_del" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "qybm_del");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // 500 gives onSuccess with retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 发布找职信息
     */
    public static void zpzx_add(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends a caller-built map to "zpzx_add". The outcome depends only on retun_code, and no
        // payload is parsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pwd is written into the caller's map, overwriting any value. The map must be
                // mutable and untouched by other threads until a callback arrives.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_add");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_add" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_add");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success reports retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 修改找职信息
     */
    public static void zpzx_upd(final Context context, final Map<String, String> map , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends a caller-built map to "zpzx_upd". Any record identifier has to be in that map
        // already, because this method adds only pwd and timespan.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller's map is modified here and keeps the two added keys after the call.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);

                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_upd");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_upd" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_upd");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply gives onSuccess with a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 删除找职信息
     * @param id 找工作信息ID
     */
    public static void zpzx_del(final Context context, final String id , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        // Sends id to "zpzx_del" using a method-owned map and reports success or failure without
        // data.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // id is forwarded as text, unchecked.
                params.put("id",id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_del");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_del" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_del");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 区域数据接口
     */
    public static void citys(final Context context, final NormalDataCallbackListener<List<ProvinceBean>> normalDataCallbackListener) {
        // Fetches the full list of ProvinceBean through "citys" with only the common fields; there
        // is no paging, so the whole list arrives in one reply.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "citys");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "citys" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "citys");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        // Only 500 leads to the list being parsed.
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken supplies List<ProvinceBean> at runtime. Nested
                            // structures inside each element are filled according to
                            // ProvinceBean's own field types.
                            List<ProvinceBean> provinces = gson.fromJson(data, new TypeToken<List<ProvinceBean>>() {}.getType());
                            // retun_msg is the first argument, together with the list.
                            normalDataCallbackListener.onSuccess(msg, provinces);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 找职信息列表
     */
    public static void zpzx_my(final Context context, final NormalDataCallbackListener<List<RcwEmployBean>> normalDataCallbackListener) {
        // Fetches RcwEmployBean records through "zpzx_my" using only the common fields. It returns
        // the same element type as zpzx_lst, but without paging or filters.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "zpzx_my");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "zpzx_my" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "zpzx_my");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The array in data becomes a List<RcwEmployBean> through the
                            // TypeToken.
                            List<RcwEmployBean> employBeans = gson.fromJson(data, new TypeToken<List<RcwEmployBean>>() {}.getType());
                            // Unlike zpzx_lst, this call passes retun_msg rather than the
                            // decrypted JSON, so handlers shared between the two must not treat
                            // the first argument alike.
                            normalDataCallbackListener.onSuccess(msg, employBeans);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * @param pindex 当前页
     */
    public static void ypsc_qy_lst(final Context context, final String lx, final String pindex, final NormalDataCallbackListener<List<RcwYpBean>> normalDataCallbackListener) {
        // Fetches one page of RcwYpBean records through "ypsc_qy_lst", selected by lx and pindex.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // lx is sent as plain text, unencoded.
                params.put("lx",lx);
                // pindex is forwarded unchanged, so the caller counts pages.
                params.put("pindex",pindex);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_qy_lst");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_qy_lst" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_qy_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Each array element in data becomes an RcwYpBean.
                            List<RcwYpBean> ypBeanList = gson.fromJson(data, new TypeToken<List<RcwYpBean>>() {}.getType());
                            // retun_msg is passed with the list.
                            normalDataCallbackListener.onSuccess(msg, ypBeanList);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * @param pindex 当前页
     */
    public static void ypsc_gr_lst(final Context context, final String lx, final String pindex, final NormalDataCallbackListener<List<RcwTdBean>> normalDataCallbackListener) {
        // Same inputs as ypsc_qy_lst, lx and pindex, against "ypsc_gr_lst", but the elements are
        // parsed as RcwTdBean.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // lx and pindex are sent as plain text, in that order.
                params.put("lx",lx);
                params.put("pindex",pindex);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_gr_lst");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_gr_lst" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_gr_lst");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken makes each element an RcwTdBean rather than the
                            // RcwYpBean used by ypsc_qy_lst.
                            List<RcwTdBean> tdBeanList = gson.fromJson(data, new TypeToken<List<RcwTdBean>>() {}.getType());
                            // The listener gets retun_msg and the list.
                            normalDataCallbackListener.onSuccess(msg, tdBeanList);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends qzbh, ypzw and qyly to "ypsc_qy_mstz" and reports success or failure with no payload.
     * It uses the same request and reply steps as every other write call here.
     */
    public static void ypsc_qy_mstz(final Context context, final String qzbh, final String ypzw, final String qyly, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // The three fields go under the keys qzbh, ypzw and qyly. All are Strings, so
                // argument order at call sites must follow the signature.
                params.put("qzbh",qzbh);
                params.put("ypzw",ypzw);
                params.put("qyly",qyly);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_qy_mstz");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_qy_mstz" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_qy_mstz");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply gives onSuccess with retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Takes the same three inputs under the same keys as ypsc_qy_mstz but addresses
     * "ypsc_qy_zwsc", so the two differ only in the operation name sent.
     */
    public static void ypsc_qy_zwsc(final Context context, final String qzbh, final String ypzw, final String qyly, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // qzbh, ypzw and qyly are stored exactly as passed.
                params.put("qzbh",qzbh);
                params.put("ypzw",ypzw);
                params.put("qyly",qyly);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_qy_zwsc");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_qy_zwsc" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_qy_zwsc");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends id to "ypsc_qyxx_qxsc" and reports the outcome without data.
     */
    public static void ypsc_qyxx_qxsc(final Context context, final String id , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // id is the only operation field.
                params.put("id",id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_qyxx_qxsc");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_qyxx_qxsc" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_qyxx_qxsc");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply reports success with a null payload.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Sends qybh, ypzw and qzly to "ypsc_gr_gzsq" and returns no payload. Its first and third keys
     * differ from the qzbh and qyly keys of ypsc_qy_mstz, so the two methods are not
     * interchangeable even though both take three Strings.
     */
    public static void ypsc_gr_gzsq(final Context context, final String qybh, final String ypzw, final String qzly, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // The keys qybh, ypzw and qzly are fixed here, and values are bound by their
                // position in the signature.
                params.put("qybh",qybh);
                params.put("ypzw",ypzw);
                params.put("qzly",qzly);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_gr_gzsq");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_gr_gzsq" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_gr_gzsq");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Takes the same inputs under the same keys as ypsc_gr_gzsq but addresses "ypsc_gr_zwsc".
     */
    public static void ypsc_gr_zwsc(final Context context, final String qybh, final String ypzw, final String qzly, final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // qybh, ypzw and qzly are forwarded as text.
                params.put("qybh",qybh);
                params.put("ypzw",ypzw);
                params.put("qzly",qzly);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_gr_zwsc");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_gr_zwsc" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_gr_zwsc");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // A 500 reply gives onSuccess with null data.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends id to "ypsc_qzz_qxsc" and reports success or failure without a payload.
     */
    public static void ypsc_qzz_qxsc(final Context context, final String id , final NormalDataCallbackListener<Object> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                params.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                params.put("timespan", times);
                // id is the only field beyond the common pair.
                params.put("id",id);

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "ypsc_qzz_qxsc");
                String str = Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "ypsc_qzz_qxsc" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "ypsc_qzz_qxsc");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            // Success passes retun_msg and null.
                            normalDataCallbackListener.onSuccess(msg, null);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches a list of CzcstjBean through "search_qzz" using only the common fields. It shares
     * its element type with search_klg and search_qyxx, so one list handler can serve all three.
     */
    public static void search_qzz(final Context context, final NormalDataCallbackListener<List<CzcstjBean>> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                // The map holds just pwd and timespan.
                Map<String, String> map = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                map.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);
                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "search_qzz");
                // getJson receives the same inputs as elsewhere; the call is only split across two
                // lines.
                String str = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "search_qzz" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "search_qzz");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken makes each element of the data array a CzcstjBean, and
                            // an empty array gives an empty list.
                            List<CzcstjBean> czcstjBeans = gson.fromJson(data, new TypeToken<List<CzcstjBean>>() {}.getType());
                            // retun_msg is passed with the list.
                            normalDataCallbackListener.onSuccess(msg, czcstjBeans);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Same request and result type as search_qzz, addressed to "search_klg".
     */
    public static void search_klg(final Context context, final NormalDataCallbackListener<List<CzcstjBean>> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                map.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);
                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "search_klg");
                String str = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "search_klg" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "search_klg");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // Each element of the data array becomes a CzcstjBean.
                            List<CzcstjBean> czcstjBeans = gson.fromJson(data, new TypeToken<List<CzcstjBean>>() {}.getType());
                            // The listener gets retun_msg and the list on the worker thread.
                            normalDataCallbackListener.onSuccess(msg, czcstjBeans);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Same request and result type as search_qzz, addressed to "search_qyxx".
     */
    public static void search_qyxx(final Context context, final NormalDataCallbackListener<List<CzcstjBean>> normalDataCallbackListener) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                String pwd = Globle_Mode.getLocalUser(context).getPassword();
                map.put("pwd", pwd);
                String times = Globle_Mode.getTimeSpan();
                map.put("timespan", times);
                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject("http://soap.example/", "search_qyxx");
                String str = Globle_Mode.getJson(context,
                        Globle_Mode.getLocalUser(context).getUsername(), map);
                // 设置调用WebService接口需要传入的参数 str
                rpc.addProperty("str", str);
                try {
                    // Keep "search_qyxx" identical here and in the SoapObject.
                    String remoteInfo = Globle.getRemoteInfo(rpc, ApiMode.RCW, "search_qyxx");
                    // 解密
                    String deviceId = PhoneUtils.getDeviceId(context);
                    String decrypt = AESUtils.decrypt(remoteInfo, deviceId);
                    if (TextUtils.isEmpty(decrypt)) {
                        normalDataCallbackListener.onError("数据出错，请重试");
                    } else {
                        JSONObject jsonObj = new JSONObject(decrypt);
                        String code = jsonObj.getString("retun_code");
                        String msg = jsonObj.getString("retun_msg");
                        Integer returnCode = Integer.valueOf(code);
                        if (returnCode.intValue() == 500) {
                            String data = jsonObj.getString("data");
                            Gson gson = new Gson();
                            // The data array becomes a List<CzcstjBean> through the TypeToken.
                            List<CzcstjBean> czcstjBeans = gson.fromJson(data, new TypeToken<List<CzcstjBean>>() {}.getType());
                            // Success passes retun_msg with the list. Any failure reaches onError
                            // through the same catch blocks as the other methods.
                            normalDataCallbackListener.onSuccess(msg, czcstjBeans);
                        } else {
                            normalDataCallbackListener.onError(msg);
                        }
                    }
                } catch (ClassCastException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (IOException e) {
                    normalDataCallbackListener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    normalDataCallbackListener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
