/*
 * Each static method here runs one remote operation of the ApiMode.KD service on a new background
 * thread and reports the outcome to the listener it was given. Every method takes the same path.
 * It fills a string map with a password, a Globle_Mode.getTimeSpan() value and its own arguments,
 * and Globle_Mode.getJson wraps that map with the stored username into the single SOAP property
 * "str". Globle.getRemoteInfo sends the request, and AESUtils decrypts the reply with
 * PhoneUtils.getDeviceId as the key argument. The decrypted text must be a JSON object whose
 * "retun_code" equals 500; only then are "data" and any other members read, with Gson building the
 * beans. Every other outcome ends in onError, and all callbacks run on the worker thread rather
 * than the caller's.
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
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.DeviceBean;
import org.linphone.beans.kd.KdDetailBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdEverydayBillBean;
import org.linphone.beans.kd.KdEverydayRecordBean;
import org.linphone.beans.kd.KdEverymonthBillBean;
import org.linphone.beans.kd.KdFinancingRecordBean;
import org.linphone.beans.kd.KdKhjlBean;
import org.linphone.beans.kd.KdMenuBean;
import org.linphone.beans.kd.KdOrderBean;
import org.linphone.beans.kd.KdPartnerBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.kd.KdPointImgsBean;
import org.linphone.beans.kd.KdPointMapTypeDistanceBean;
import org.linphone.beans.kd.KdPointMapTypeLbBean;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.beans.kd.KdProjectDataBean;
import org.linphone.beans.kd.KdProjectLbBean;
import org.linphone.beans.kd.KdRenewBean;
import org.linphone.beans.kd.KdSearchResultBean;
import org.linphone.beans.kd.KdSpeedTest1Bean;
import org.linphone.beans.kd.KdTsBean;
import org.linphone.beans.kd.KdUserInfoBean;
import org.linphone.beans.kd.KdXlBean;
import org.linphone.beans.kd.KdZtBean;
import org.linphone.beans.kd.NetTypeBean;
import org.linphone.beans.kd.StbBean;
import org.linphone.inteface.BroadbandDataCallbackListener;
import org.linphone.inteface.KdPointMapTypeListener;
import org.linphone.inteface.KdPointMapTypeOldListener;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 宽带部分
 */

public class Globle_Kd {
    /**
     * 获取宽带用户信息
     */
    public static void kd_user_lst(final Context context, final NormalDataCallbackListener<KdUserInfoBean> listener) {
        // The request runs on a thread started for this one call, so kd_user_lst returns at once
        // and several calls can be in flight together. onSuccess and onError are invoked directly
        // on that worker thread, so a listener that updates views has to post the work to the main
        // thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This one string names the SOAP operation and is also the name passed to
                // Globle.getRemoteInfo, so both always refer to the same remote operation.
                // Changing it changes which operation the service runs.
                String methodName = "kd_user_lst";
                // The map keys go into "str" exactly as written. This request sends only the two
                // entries that every method sends, and no query arguments of its own.
                Map<String, String> info = new HashMap<String, String>();
                // getLocalUser is read here and again when "str" is built. Both reads happen
                // inside run(), so they see the user stored when the worker thread executes, not
                // when kd_user_lst was called.
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // The time value is computed inside run(), once per request, rather than being
                // captured when the method is called.
                info.put("timespan", Globle_Mode.getTimeSpan());
                // ksoap2's SoapObject takes the namespace first and the operation name second.
                // Every method in this class uses the same namespace string, so only methodName
                // tells the requests apart.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                // All parameters travel inside this one "str" property, built by getJson from the
                // stored username and the info map. A new request parameter therefore needs a new
                // map entry, not another SOAP property.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    // This is the blocking network call. The checked IOException and
                    // XmlPullParserException handled below can only come from this line or from
                    // the decrypt on the next one, because nothing else in the try block declares
                    // them.
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    // The raw reply is overwritten by its decrypted form, with the device
                    // identifier as the key argument. Every later step parses only the decrypted
                    // text.
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    // TextUtils.isEmpty returns true for both null and "". Either result of
                    // decryption goes to the "数据出错" branch and never reaches the JSON parser.
                    if (!TextUtils.isEmpty(result)) {
                        // The decrypted text has to be a single JSON object. A JSON array or plain
                        // text makes this constructor throw JSONException, which is reported as a
                        // parse failure.
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when a key is missing. Both "retun_code"
                        // and "retun_msg" must therefore be present in every reply, successful or
                        // not, and they are looked up with exactly this spelling.
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        // Only 500 counts as success. For example, a code of "500" parses to 500
                        // and continues; "200" goes to onError with the server message; a
                        // non-numeric code such as "ok" throws NumberFormatException and becomes
                        // "数据解析失败".
                        if (Integer.valueOf(code) == 500) {
                            // On Android, getString turns a nested object into its JSON text. Gson
                            // can therefore parse "data" whether the reply holds it as an object
                            // or as a quoted string.
                            String data = jsonObject.getString("data");
                            // Gson fills KdUserInfoBean by field name, and JSON members with no
                            // matching field are skipped. A type mismatch, such as an array where
                            // an object is expected, throws JsonSyntaxException and is caught
                            // below as a parse failure.
                            KdUserInfoBean kdUserInfoBean = new Gson().fromJson(data, KdUserInfoBean.class);
                            // The first argument is the whole decrypted reply text, not
                            // "retun_msg". The listener therefore gets the raw JSON alongside the
                            // parsed bean.
                            listener.onSuccess(result, kdUserInfoBean);
                        } else {
                            // Any code other than 500 hands the server's own "retun_msg" to the
                            // listener unchanged.
                            listener.onError(msg);
                        }
                    } else {
                        // Reached when the decrypted reply is null or empty. No JSON is parsed,
                        // and the listener gets a fixed message instead of a server one.
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // IOException from the transport and ClassCastException share the "获取数据失败"
                    // message, and the stack trace only goes to standard error. onSuccess is
                    // called inside the try block, so a ClassCastException thrown by the listener
                    // itself also lands here, and onError then follows onSuccess.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    // Bad SOAP XML, malformed JSON, a missing key, a non-numeric code and a Gson
                    // type mismatch all produce the same "数据解析失败" text. The listener cannot tell
                    // these causes apart, and only the printed stack trace shows which one it was.
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取每日上网记录
     */
    public static void kd_radacct_lst(final Context context, final String username, final String cdate, final BroadbandDataCallbackListener listener) {
        // Follows the same threaded path as kd_user_lst, but reports to a
        // BroadbandDataCallbackListener. Its onSuccess receives two parsed lists instead of a
        // reply string and a bean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the SOAP operation name and the getRemoteInfo argument, as in every method
                // of this class.
                String methodName = "kd_radacct_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The username argument is sent as given, next to the stored username that getJson
                // puts into "str". The two can name different accounts.
                info.put("username", username);
                // cdate is passed through untouched. No date format is checked or converted on the
                // client.
                info.put("cdate", cdate);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // A single Gson instance parses both members of this reply. Gson
                            // instances are reusable, so this is equivalent to creating one per
                            // member.
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the element type at run time.
                            // Parsing with List.class instead would give generic map entries
                            // rather than KdEverydayRecordBean objects.
                            List<KdEverydayRecordBean> kdEverydayRecordBeans = gson.fromJson(data, new TypeToken<List<KdEverydayRecordBean>>() {
                            }.getType());
                            // "data2" must exist as well; if it is missing, getString throws and
                            // nothing reaches onSuccess even though "data" parsed. Its value is
                            // read as a plain list of strings, so a reply with "data2":["a","b"]
                            // yields a list of two elements.
                            String data2 = jsonObject.getString("data2");
                            List<String> recordMonth = gson.fromJson(data2, new TypeToken<List<String>>() {
                            }.getType());
                            // The string list goes first and the bean list second, the reverse of
                            // the order they were parsed in.
                            listener.onSuccess(recordMonth, kdEverydayRecordBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 根据时间段获取账单
     */
    public static void kd_raddate_day(final Context context, final String username, final String start, final String end, final String num, final NormalDataCallbackListener<List<KdEverydayBillBean>> listener) {
        // Sends a username and three range arguments, and returns the "data" member as a list of
        // KdEverydayBillBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_raddate_day";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                // start, end and num are forwarded as strings with no client-side check. Their
                // format and meaning are left to the service.
                info.put("start", start);
                info.put("end", end);
                info.put("num", num);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // An empty JSON array in "data" becomes an empty list. A JSON null
                            // becomes the text "null" through getString, for which Gson returns
                            // null, and that null reaches onSuccess.
                            List<KdEverydayBillBean> kdEverydayBillBeans = new Gson().fromJson(data, new TypeToken<List<KdEverydayBillBean>>() {
                            }.getType());
                            // As in kd_user_lst, the listener gets the full decrypted reply text
                            // as its first argument, not the message.
                            listener.onSuccess(result, kdEverydayBillBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 按月获取账单
     */
    public static void kd_raddate_month(final Context context, final String username, final String year, final NormalDataCallbackListener<List<KdEverymonthBillBean>> listener) {
        // Sends a username and a year and returns "data" as a list of KdEverymonthBillBean. It has
        // the same shape as kd_raddate_day but uses a single year argument instead of start, end
        // and num.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_raddate_month";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                // year is sent as a string; nothing here checks that it is numeric or within a
                // range.
                info.put("year", year);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // TypeToken keeps the List element type, so each element is built as a
                            // KdEverymonthBillBean rather than a map.
                            List<KdEverymonthBillBean> kdEverymonthBillBeans = new Gson().fromJson(data, new TypeToken<List<KdEverymonthBillBean>>() {
                            }.getType());
                            // The full decrypted reply, not "retun_msg", is the first argument
                            // here as well.
                            listener.onSuccess(result, kdEverymonthBillBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取财务记录
     */
    public static void kd_ltcw(final Context context, final String username, final String start, final String end, final String num, final NormalDataCallbackListener<List<KdFinancingRecordBean>> listener) {
        // Takes the same four arguments as kd_raddate_day under the same keys, but calls a
        // different operation. The reply is parsed into a list of KdFinancingRecordBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_ltcw";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The keys username, start, end and num repeat those of kd_raddate_day. Only the
                // operation name decides which data comes back.
                info.put("username", username);
                info.put("start", start);
                info.put("end", end);
                info.put("num", num);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // The element type is fixed by the TypeToken. A reply whose "data" is
                            // an object rather than an array fails with JsonSyntaxException.
                            List<KdFinancingRecordBean> kdFinancingRecordBeans = new Gson().fromJson(data, new TypeToken<List<KdFinancingRecordBean>>() {
                            }.getType());
                            // The full reply string is passed, as in the other list calls written
                            // in this style.
                            listener.onSuccess(result, kdFinancingRecordBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * Sends one username and reports success or failure only. On code 500 the listener gets
     * "retun_msg" and a null payload, and no "data" member is read at all.
     */
    public static void kd_qyjy(final Context context, final String username, final NormalDataCallbackListener<Object> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_qyjy";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // This username is sent next to the stored one. No other argument is needed for
                // the operation.
                info.put("username", username);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // With no payload, the message text is the only information a caller
                            // can show on success.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取续费套餐列表
     */
    public static void kd_month(final Context context, final String account, final NormalDataCallbackListener<List<KdRenewBean>> listener) {
        // Sends the account and returns "data" as a list of KdRenewBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_month";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The account argument is sent under the key "username", not "account". The key
                // must stay "username" even though the Java parameter has a different name.
                info.put("username", account);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each array element becomes one KdRenewBean. Gson leaves any field
                            // absent from the JSON at its Java default.
                            List<KdRenewBean> kdRenewBeans = new Gson().fromJson(data, new TypeToken<List<KdRenewBean>>() {
                            }.getType());
                            // The full decrypted reply is passed as the first argument.
                            listener.onSuccess(result, kdRenewBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 宽带用户续费
     */
    public static void kd_user_xf(final Context context, final String account, final String month, final NormalDataCallbackListener<Object> listener) {
        // Sends an account and a month value, and reports only success or failure. No bean is
        // parsed, and onSuccess gets the message and null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_xf";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // As in kd_month, the account goes under the key "username".
                info.put("username", account);
                // month is forwarded as a string. It is not checked here for being numeric or
                // positive.
                info.put("month", month);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no data, only the server's message.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取工单列表
     */
    public static void kd_pd_lst(final Context context, final String adddate1, final String adddate2, final String zt, final String pageIndex, final NormalDataCallbackListener<List<KdOrderBean>> listener) {
        // Returns a page of KdOrderBean for two date bounds, a zt value and a page index, all
        // passed through as strings.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // adddate1 and adddate2 are sent as separate keys. The client does not check that
                // the first comes before the second.
                info.put("adddate1", adddate1);
                info.put("adddate2", adddate2);
                info.put("zt", zt);
                // The key is "pageIndex" in lower camel case. Other methods use "PageIndex", so
                // each key must keep the spelling of its own operation.
                info.put("pageIndex", pageIndex);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element of the "data" array becomes a KdOrderBean. kd_pd_work
                            // parses its reply into this same bean type.
                            List<KdOrderBean> kdOrderBeans = new Gson().fromJson(data, new TypeToken<List<KdOrderBean>>() {
                            }.getType());
                            // The full reply text is passed with the list, so a caller can read
                            // members of the reply that are not parsed here.
                            listener.onSuccess(result, kdOrderBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 创建工单
     */
    public static void kd_pd_add(final Context context, final String lxr, final String lxdh, final String lxdz, final String lrr, final String khjl, final String azg, final String cpid, final String sid, final String cid, final String qid, final String bz, final NormalDataCallbackListener<Object> listener) {
        // Sends eleven string arguments under keys named exactly like the parameters. Only success
        // or failure comes back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_add";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // Each argument maps to a key with the same name. HashMap keeps no order, so the
                // order of these puts does not matter.
                info.put("lxr", lxr);
                info.put("lxdh", lxdh);
                info.put("lxdz", lxdz);
                info.put("lrr", lrr);
                info.put("khjl", khjl);
                info.put("azg", azg);
                info.put("cpid", cpid);
                info.put("sid", sid);
                info.put("cid", cid);
                // sid, cid and qid are sent as three separate keys; none of them is checked or
                // combined on the client.
                info.put("qid", qid);
                info.put("bz", bz);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Like the other write operations, success returns the message and a
                            // null payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 创建工单
     */
    public static void kd_pd_add_2(final Context context, final String lxr, final String lxdh, final String lxdz, final String lrr, final String khjl, final String azg, final String cpid, final String sid, final String cid, final String qid, final String bz, final String smhm, final String username, final String pwd, final String yysj, final NormalDataCallbackListener<Object> listener) {
        // The Runnable is built first and started at the end of the method. This is the same as
        // passing it inline to new Thread, as the other methods do.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The operation name has a _2 suffix and is separate from kd_pd_add. The argument
                // sets of the two differ.
                String methodName = "kd_pd_add_2";
                Map<String, String> info = new HashMap<String, String>();
                // This is the only request that never reads the stored user's password. The "pwd"
                // entry put further down comes from the caller, while getJson still receives the
                // stored username.
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("lxr", lxr);
                info.put("lxdh", lxdh);
                info.put("lxdz", lxdz);
                info.put("lrr", lrr);
                info.put("khjl", khjl);
                info.put("azg", azg);
                info.put("cpid", cpid);
                info.put("sid", sid);
                info.put("cid", cid);
                info.put("qid", qid);
                info.put("bz", bz);
                // smhm, username, pwd and yysj are the four keys this request has beyond
                // kd_pd_add's list, apart from the password source.
                info.put("smhm", smhm);
                info.put("username", username);
                // Here "pwd" carries the method's pwd argument rather than
                // getLocalUser(context).getPassword().
                info.put("pwd", pwd);
                info.put("yysj", yysj);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                // The username given to getJson is still the stored one, not the username
                // argument, which travels only inside the map.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // A successful call yields the server message with no data.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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
        };
        // Starting the thread is the last step, so the method returns before any part of the
        // request has run.
        new Thread(runnable).start();
    }

    /**
     * 网络制式列表
     */
    public static void kdcplx_lst(final Context context, final NormalDataCallbackListener<List<NetTypeBean>> listener) {
        // Fetches a list of NetTypeBean with no arguments beyond the two shared entries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kdcplx_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The request carries only the password and time value, so the reply depends on
                // the stored user alone.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // The "data" array maps onto NetTypeBean elements; an empty array
                            // gives an empty list.
                            List<NetTypeBean> netTypeBeans = new Gson().fromJson(data, new TypeToken<List<NetTypeBean>>() {
                            }.getType());
                            // The full reply is passed together with the list.
                            listener.onSuccess(result, netTypeBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 网络制式列表
     */
    public static void kdcplx_lst_2(final Context context, final NormalDataCallbackListener<List<NetTypeBean>> listener) {
        // Identical to kdcplx_lst except for the operation name. The request, parsing and listener
        // type are the same, so a caller picks a variant only by which remote operation it wants.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The only difference from kdcplx_lst is this _2 suffix.
                String methodName = "kdcplx_lst_2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // The reply is read into the same NetTypeBean list type as in
                            // kdcplx_lst.
                            List<NetTypeBean> netTypeBeans = new Gson().fromJson(data, new TypeToken<List<NetTypeBean>>() {
                            }.getType());
                            listener.onSuccess(result, netTypeBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 修改工单
     */
    public static void kd_pd_upd(final Context context, final String id, final String lxr, final String lxdh, final String lxdz, final String bz, final String cpid, final String sid, final String cid, final String qid, final NormalDataCallbackListener<Object> listener) {
        // Sends id plus eight further string fields and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_upd";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // id selects the record on the remote side. The other keys repeat names used by
                // kd_pd_add, without lrr, khjl and azg.
                info.put("id", id);
                info.put("lxr", lxr);
                info.put("lxdh", lxdh);
                info.put("lxdz", lxdz);
                info.put("bz", bz);
                info.put("cpid", cpid);
                info.put("sid", sid);
                info.put("cid", cid);
                // All values are forwarded as strings without checks; none of them is validated or
                // trimmed on the client.
                info.put("qid", qid);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // The success path has no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 删除工单
     */
    public static void kd_pd_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Sends a single id and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_del";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The id is sent as a string, and the client never checks whether it is empty.
                info.put("id", id);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success passes the server message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取员工维修工单列表
     */
    public static void kd_pd_work(final Context context, final String adddate1, final String adddate2, final String zt, final String pageIndex, final NormalDataCallbackListener<List<KdOrderBean>> listener) {
        // Uses exactly the argument keys of kd_pd_lst but calls a different operation. The reply
        // is parsed into the same KdOrderBean list type.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_work";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("adddate1", adddate1);
                info.put("adddate2", adddate2);
                info.put("zt", zt);
                // Lower camel case "pageIndex", the same key as kd_pd_lst.
                info.put("pageIndex", pageIndex);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Parsed into KdOrderBean, so any view built for kd_pd_lst can show
                            // these rows too.
                            List<KdOrderBean> kdOrderBeans = new Gson().fromJson(data, new TypeToken<List<KdOrderBean>>() {
                            }.getType());
                            // The full reply string goes first, as in kd_pd_lst.
                            listener.onSuccess(result, kdOrderBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 查询设备列表
     */
    public static void kd_sb_lst(final Context context, final NormalDataCallbackListener<List<DeviceBean>> listener) {
        // Fetches a list of DeviceBean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_sb_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The request carries only the shared password and time entries.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each "data" element becomes a DeviceBean.
                            List<DeviceBean> deviceBeans = new Gson().fromJson(data, new TypeToken<List<DeviceBean>>() {
                            }.getType());
                            // The full reply string is the first argument.
                            listener.onSuccess(result, deviceBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 查询设备列表
     */
    public static void kd_sb_lst_2(final Context context, final String ontsn, final NormalDataCallbackListener<List<DeviceBean>> listener) {
        // The same reply handling as kd_sb_lst, but the request also carries an ontsn value, so
        // the reply can be narrowed by it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_sb_lst_2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // ontsn is the only key that sets this request apart from kd_sb_lst.
                info.put("ontsn", ontsn);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // The element type is DeviceBean, as in kd_sb_lst, so both variants
                            // feed the same consumer type.
                            List<DeviceBean> deviceBeans = new Gson().fromJson(data, new TypeToken<List<DeviceBean>>() {
                            }.getType());
                            listener.onSuccess(result, deviceBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 查询机顶盒列表
     */
    public static void tv_sb_lst(final Context context, final NormalDataCallbackListener<List<StbBean>> listener) {
        // Fetches a list of StbBean. It still goes through ApiMode.KD like every other method
        // here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "tv_sb_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    // This uses the same service mode as the other calls; only the operation name
                    // differs.
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each "data" element becomes a StbBean.
                            List<StbBean> stbBeans = new Gson().fromJson(data, new TypeToken<List<StbBean>>() {
                            }.getType());
                            // The full decrypted reply is passed with the list.
                            listener.onSuccess(result, stbBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 宽带绑定
     */
    public static void kd_user_bind(final Context context, final String id, final String ontsn, final String lat, final String lng, final NormalDataCallbackListener<Object> listener) {
        // Sends id, ontsn and a coordinate pair, and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_bind";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                info.put("ontsn", ontsn);
                // The coordinates go under "lat" and "lng" here. Most other methods use "la" and
                // "lo", so the keys are specific to this operation and must not be swapped.
                info.put("lat", lat);
                info.put("lng", lng);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the message and no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 宽带绑定
     */
    public static void kd_user_bd_gm2(final Context context, final String id, final String la, final String lo, final String apid, final String aplx, final String ontsn, final String fgdk, final ArrayList<String> apimg, final NormalDataCallbackListener<Object> listener) {
        // Sends id, a coordinate pair, several string fields and a list of images, and reports
        // only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_bd_gm2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                // This operation uses the "la"/"lo" pair, unlike kd_user_bind's "lat"/"lng".
                info.put("la", la);
                info.put("lo", lo);
                info.put("apid", apid);
                info.put("aplx", aplx);
                info.put("ontsn", ontsn);
                info.put("fgdk", fgdk);
                // Globle_Mode.getImgString turns the whole image list into one string value. It
                // runs inside run(), so the conversion happens on the worker thread and not on the
                // caller's.
                info.put("apimg", Globle_Mode.getImgString(context, apimg));
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // No data comes back; the message is the only success detail.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 宽带更换光猫
     */
    public static void kd_user_ghgm2(final Context context, final String username, final String newontsn, final NormalDataCallbackListener<Object> listener) {
        // Sends a username and a newontsn value, and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_ghgm2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                // The new value goes under "newontsn", not "ontsn" as in kd_user_bind.
                info.put("newontsn", newontsn);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success yields the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 宽带更换光猫
     */
    public static void kd_user_ghgm3(final Context context, final String username, final String newontsn, final String apid, final NormalDataCallbackListener<Object> listener) {
        // The same request as kd_user_ghgm2 with an extra apid entry, sent to the _3 operation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_ghgm3";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                info.put("newontsn", newontsn);
                // apid is the one key added over kd_user_ghgm2.
                info.put("apid", apid);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // The success path carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 更新用户的apid
     */
    public static void kd_user_apid(final Context context, final String username, final String apid, final NormalDataCallbackListener<Object> listener) {
        // Sends a username and an apid value, and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_apid";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                // apid is forwarded as a string with no check.
                info.put("apid", apid);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the server message only.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 员工维修提交工单
     */
    public static void kd_pd_wx2(final Context context, final String id, final String zt, final String tsid, final String ms, final String bz, final String lo, final String la, final NormalDataCallbackListener<Object> listener) {
        // Sends id, zt, tsid, ms, bz and a la/lo coordinate pair, and reports only success or
        // failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_wx2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                info.put("zt", zt);
                // tsid is sent as given. Its values can come from the list kd_ts_lst returns, but
                // nothing here enforces that.
                info.put("tsid", tsid);
                info.put("ms", ms);
                info.put("bz", bz);
                // lo is put before la, but HashMap order is irrelevant; only the key names matter.
                info.put("lo", lo);
                info.put("la", la);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success delivers the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 按类型获取投诉列表
     */
    public static void kd_ts_lst(final Context context, final String lx, final NormalDataCallbackListener<List<KdTsBean>> listener) {
        // Fetches a list of KdTsBean filtered by the lx argument.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_ts_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // lx is the only filter sent.
                info.put("lx", lx);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each "data" element becomes a KdTsBean.
                            List<KdTsBean> kdTsBeans = new Gson().fromJson(data, new TypeToken<List<KdTsBean>>() {
                            }.getType());
                            // Unlike the list calls above, the first argument here is "retun_msg",
                            // not the full reply text. The remaining list and bean calls in this
                            // class do the same.
                            listener.onSuccess(msg, kdTsBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取宽带用户详情
     */
    public static void kd_user_info(final Context context, final String username, final NormalDataCallbackListener<KdDetailBean> listener) {
        // Fetches one KdDetailBean for a username.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_info";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // This username is the account being looked up; the stored username is sent
                // separately inside "str".
                info.put("username", username);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // "data" is parsed as a single object here, not a list. A JSON array
                            // in "data" would throw JsonSyntaxException.
                            KdDetailBean kdDetailBean = new Gson().fromJson(data, KdDetailBean.class);
                            // The message comes first and the single bean second.
                            listener.onSuccess(msg, kdDetailBean);
                        } else {
                            listener.onError(msg);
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

    /**
     * 电视绑定
     */
    public static void kd_tv_bind(final Context context, final String azg, final String mac, final NormalDataCallbackListener<Object> listener) {
        // Sends azg and mac values and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_tv_bind";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("azg", azg);
                // The mac value is forwarded as a string without any format check.
                info.put("mac", mac);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 员工维修成功
     */
    public static void kd_pd_gdcg(final Context context, final String id, final String bz, final NormalDataCallbackListener<Object> listener) {
        // Sends an id and a bz text and reports only success or failure. kd_pd_gdsb has exactly
        // the same request shape and differs only in the operation name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_gdcg";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                // bz may be any string; an empty one is sent as is.
                info.put("bz", bz);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Only the message comes back on success.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 员工维修失败
     */
    public static void kd_pd_gdsb(final Context context, final String id, final String bz, final NormalDataCallbackListener<Object> listener) {
        // Same two keys as kd_pd_gdcg, sent to a different operation. Calling the wrong one of the
        // pair sends identical data to the other operation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_pd_gdsb";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                // bz is forwarded without a check, as in kd_pd_gdcg.
                info.put("bz", bz);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success yields the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 搜索宽带用户
     */
    public static void kd_user_gl(final Context context, final String ssdl, final String uid, final String username, final String zhuzhi, final String xingming, final String adddate1, final String adddate2, final String disable_time1, final String disable_time2, final String lck, final String pageIndex, final NormalDataCallbackListener<List<KdSearchResultBean>> listener) {
        // Sends eleven filter values plus a page index and returns a list of KdSearchResultBean.
        // Every filter is sent even when empty, because each argument is always put into the map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_gl";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("ssdl", ssdl);
                info.put("uid", uid);
                info.put("username", username);
                info.put("zhuzhi", zhuzhi);
                info.put("xingming", xingming);
                // The paired keys adddate1/adddate2 and disable_time1/disable_time2 are forwarded
                // unchecked. The client does not order or validate either pair.
                info.put("adddate1", adddate1);
                info.put("adddate2", adddate2);
                info.put("disable_time1", disable_time1);
                info.put("disable_time2", disable_time2);
                info.put("lck", lck);
                // Lower camel case "pageIndex", as in kd_pd_lst.
                info.put("pageIndex", pageIndex);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each "data" element becomes a KdSearchResultBean.
                            List<KdSearchResultBean> kdSearchResultBeans = new Gson().fromJson(data, new TypeToken<List<KdSearchResultBean>>() {
                            }.getType());
                            // The message, not the full reply, goes first.
                            listener.onSuccess(msg, kdSearchResultBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取搜索菜单
     */
    public static void kd_gl_menu(final Context context, final NormalDataCallbackListener<List<KdMenuBean>> listener) {
        // Fetches a list of KdMenuBean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_gl_menu";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The reply depends only on the stored user, since no filter is sent.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // The "data" array becomes KdMenuBean elements.
                            List<KdMenuBean> kdMenuBeans = new Gson().fromJson(data, new TypeToken<List<KdMenuBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdMenuBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取账号授权列表
     */
    public static void kd_dl_lst(final Context context, final NormalDataCallbackListener<List<KdPartnerBean>> listener) {
        // Fetches a list of KdPartnerBean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dl_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element of "data" becomes a KdPartnerBean.
                            List<KdPartnerBean> kdPartnerBeans = new Gson().fromJson(data, new TypeToken<List<KdPartnerBean>>() {
                            }.getType());
                            // The message comes first, as in the other list calls from kd_ts_lst
                            // on.
                            listener.onSuccess(msg, kdPartnerBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 添加授权
     */
    public static void kd_dl_add(final Context context, final String dlusername, final NormalDataCallbackListener<Object> listener) {
        // Sends one dlusername value and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dl_add";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The value goes under "dlusername", separate from the stored username that
                // getJson sends.
                info.put("dlusername", dlusername);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取地图点位的筛选条件
     */
    public static void kd_dw_com(final Context context, final KdPointMapTypeListener listener) {
        // Reads nine members of the reply into six lists and three strings, and hands all of them
        // to a KdPointMapTypeListener in a single call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_com";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The request sends only the shared entries.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // All nine keys must be present, because each getString throws on a
                            // missing key. If any one is absent, nothing at all is delivered and
                            // the listener gets the parse-failure message.
                            String num = jsonObject.getString("num");
                            // One Gson instance parses all six lists.
                            Gson gson = new Gson();
                            // "num" becomes the list of KdPointMapTypeDistanceBean, the first list
                            // passed to the listener.
                            List<KdPointMapTypeDistanceBean> kdPointMapTypeDistanceBeans = gson.fromJson(num, new TypeToken<List<KdPointMapTypeDistanceBean>>() {
                            }.getType());
                            String data = jsonObject.getString("data");
                            // "data" becomes the KdPointMapTypeLbBean list.
                            List<KdPointMapTypeLbBean> kdPointMapTypeLbBeans = gson.fromJson(data, new TypeToken<List<KdPointMapTypeLbBean>>() {
                            }.getType());
                            String lx = jsonObject.getString("lx");
                            // "lx", "dq" and "zt" are all parsed into KdProjectCableBean lists.
                            // The three are told apart only by their position in the listener
                            // call, so mixing up their order would compile without error.
                            List<KdProjectCableBean> kdProjectCableBeans = gson.fromJson(lx, new TypeToken<List<KdProjectCableBean>>() {
                            }.getType());
                            String lbList = jsonObject.getString("lblist");
                            // The key is all lower case, "lblist", even though the local variable
                            // is named lbList.
                            List<KdProjectLbBean> kdProjectLbBeans = gson.fromJson(lbList, new TypeToken<List<KdProjectLbBean>>() {
                            }.getType());
                            String dq = jsonObject.getString("dq");
                            List<KdProjectCableBean> kdProjectCityBeans = gson.fromJson(dq, new TypeToken<List<KdProjectCableBean>>() {
                            }.getType());
                            String zt = jsonObject.getString("zt");
                            List<KdProjectCableBean> kdProjectStateBeans = gson.fromJson(zt, new TypeToken<List<KdProjectCableBean>>() {
                            }.getType());
                            // action, wzjl and sjjl are kept as raw strings, so a nested object
                            // would reach the listener as JSON text.
                            String action = jsonObject.getString("action");
                            String wzjl = jsonObject.getString("wzjl");
                            String sjjl = jsonObject.getString("sjjl");
                            // The argument order is: the message, the num, data, lx, lblist, dq
                            // and zt lists, then action, wzjl and sjjl. It must match the
                            // KdPointMapTypeListener signature position by position.
                            listener.onSuccess(msg, kdPointMapTypeDistanceBeans, kdPointMapTypeLbBeans, kdProjectCableBeans, kdProjectLbBeans, kdProjectCityBeans, kdProjectStateBeans, action, wzjl, sjjl);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取地图标注的点
     */
    public static void kd_dw_list(final Context context, final String lb, final String la, final String lo, final String distance, final String dqzt, final String name, final String dq, final NormalDataCallbackListener<List<KdPointBean>> listener) {
        // Sends lb, a la/lo point, distance, dqzt, name and dq, and returns a list of KdPointBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_list";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("lb", lb);
                info.put("la", la);
                info.put("lo", lo);
                // distance is forwarded as a string; the client does not check its unit or range.
                info.put("distance", distance);
                info.put("dqzt", dqzt);
                info.put("name", name);
                info.put("dq", dq);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each "data" element becomes a KdPointBean.
                            List<KdPointBean> kdPointBeans = new Gson().fromJson(data, new TypeToken<List<KdPointBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdPointBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 分页获取地图标注的点
     */
    public static void kd_dw_list_page(final Context context, final String lb, final String la, final String lo, final String distance, final String dqzt, final String name, final String dq, final String PageIndex, final NormalDataCallbackListener<List<KdPointBean>> listener) {
        // Sends the same keys as kd_dw_list plus a page index, and returns one page of
        // KdPointBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_list_page";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("lb", lb);
                info.put("la", la);
                info.put("lo", lo);
                info.put("distance", distance);
                info.put("dqzt", dqzt);
                info.put("name", name);
                info.put("dq", dq);
                // This key is "PageIndex" with a capital P, unlike the "pageIndex" of kd_pd_lst
                // and kd_user_gl, and the spelling must stay as written.
                info.put("PageIndex", PageIndex);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each page is parsed the same way as kd_dw_list, so both can fill the
                            // same list type.
                            List<KdPointBean> kdPointBeans = new Gson().fromJson(data, new TypeToken<List<KdPointBean>>() {
                            }.getType());
                            // Only this page's points are delivered; merging pages is up to the
                            // caller.
                            listener.onSuccess(msg, kdPointBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取点位的图片
     */
    public static void kd_d_img(final Context context, final String id, final NormalDataCallbackListener<KdPointImgsBean> listener) {
        // Sends an id and returns "data" as one KdPointImgsBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_d_img";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The id is sent as given.
                info.put("id", id);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // A single object, not a list, is expected in "data".
                            KdPointImgsBean kdPointImgsBean = new Gson().fromJson(data, KdPointImgsBean.class);
                            // The message and the bean are passed.
                            listener.onSuccess(msg, kdPointImgsBean);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取测速信息
     */
    public static void kd_upload1(final Context context, final NormalDataCallbackListener<KdSpeedTest1Bean> listener) {
        // Fetches one KdSpeedTest1Bean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_upload1";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The request sends only the password and time entries.
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // "data" must be a single object, or Gson throws JsonSyntaxException.
                            KdSpeedTest1Bean kdSpeedTest1Bean = new Gson().fromJson(data, KdSpeedTest1Bean.class);
                            // The message and the bean are passed.
                            listener.onSuccess(msg, kdSpeedTest1Bean);
                        } else {
                            listener.onError(msg);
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

    /**
     * 上传测速结果
     */
    public static void kd_upload2(final Context context, final String avg, final String max, final NormalDataCallbackListener<Object> listener) {
        // Sends avg and max values and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_upload2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // avg and max are strings. Any number formatting is the caller's job before
                // calling.
                info.put("avg", avg);
                info.put("max", max);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取地图点位的距离和类别
     */
    public static void kd_d_com(final Context context, final KdPointMapTypeOldListener listener) {
        // Reads only "num" and "data" into two lists for a KdPointMapTypeOldListener. These are
        // the first two lists that kd_dw_com also returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_d_com";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Only these two keys are required here. A reply that also carries
                            // kd_dw_com's other members still parses, because the extra keys are
                            // ignored.
                            String num = jsonObject.getString("num");
                            Gson gson = new Gson();
                            // "num" becomes KdPointMapTypeDistanceBean elements, as in kd_dw_com.
                            List<KdPointMapTypeDistanceBean> kdPointMapTypeDistanceBeans = gson.fromJson(num, new TypeToken<List<KdPointMapTypeDistanceBean>>() {
                            }.getType());
                            String data = jsonObject.getString("data");
                            // "data" becomes KdPointMapTypeLbBean elements.
                            List<KdPointMapTypeLbBean> kdPointMapTypeLbBeans = gson.fromJson(data, new TypeToken<List<KdPointMapTypeLbBean>>() {
                            }.getType());
                            // The message is followed by the distance list and then the lb list.
                            listener.onSuccess(msg, kdPointMapTypeDistanceBeans, kdPointMapTypeLbBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取地图标注的点
     */
    public static void kd_d_list(final Context context, final String lb, final String la, final String lo, final String distance, final NormalDataCallbackListener<List<KdPointBean>> listener) {
        // Sends lb, a la/lo point and distance, which are the first four filters of kd_dw_list
        // without dqzt, name or dq. It returns a list of KdPointBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_d_list";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("lb", lb);
                info.put("la", la);
                info.put("lo", lo);
                // distance is forwarded unchecked.
                info.put("distance", distance);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element becomes a KdPointBean.
                            List<KdPointBean> kdPointBeans = new Gson().fromJson(data, new TypeToken<List<KdPointBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdPointBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 添加点位
     */
    public static void kd_dw_add(final Context context, final String name, final String ms, final String lb, final String lx, final String fid, final String lo, final String la, final String sfjtb, final String sfylgl, final String yljm, final String rjs, final String dqzt, final ArrayList<String> im1, final ArrayList<String> im2, final NormalDataCallbackListener<Object> listener) {
        // Builds a Runnable that sends twelve string fields and two image lists, then starts it on
        // a new thread. Only success or failure comes back.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_add";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("name", name);
                info.put("ms", ms);
                info.put("lb", lb);
                info.put("lx", lx);
                info.put("fid", fid);
                // lo and la use the short coordinate keys.
                info.put("lo", lo);
                info.put("la", la);
                info.put("sfjtb", sfjtb);
                info.put("sfylgl", sfylgl);
                info.put("yljm", yljm);
                info.put("rjs", rjs);
                info.put("dqzt", dqzt);
                // Each image list is converted separately by getImgString on the worker thread, so
                // large image lists do not block the caller.
                info.put("im1", Globle_Mode.getImgString(context, im1));
                // im2 is converted and sent under its own key, in the same way as im1.
                info.put("im2", Globle_Mode.getImgString(context, im2));
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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
        };
        // The thread starts after the Runnable is fully built; the method returns immediately.
        new Thread(runnable).start();
    }

    /**
     * 编辑点位
     */
    public static void kd_dw_edit3(final Context context, final String id, final String rjs, final String ms, final String dqzt, final String fid, final String lx, final ArrayList<String> im1, final ArrayList<String> im2, final NormalDataCallbackListener<Object> listener) {
        // Sends id, four string fields, fid, lx and two image lists, and reports only success or
        // failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_edit3";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // id selects what is edited. Compared with kd_dw_add, this request sends no name,
                // lb or coordinates.
                info.put("id", id);
                info.put("rjs", rjs);
                info.put("ms", ms);
                info.put("dqzt", dqzt);
                info.put("fid", fid);
                info.put("lx", lx);
                // Both image lists go through getImgString, as in kd_dw_add.
                info.put("im1", Globle_Mode.getImgString(context, im1));
                info.put("im2", Globle_Mode.getImgString(context, im2));
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取点位详情数据
     */
    public static void kd_dw(final Context context, final String id, final KdProjectAddListener listener) {
        // "data" is itself a JSON string with five members, so it is parsed again into dataObject
        // before Gson reads them.
        new Thread(new Runnable() {
            // Returns five values through a KdProjectAddListener, all taken from the members of
            // "data".
            @Override
            public void run() {
                String methodName = "kd_dw";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // Only the id is sent beyond the shared entries.
                info.put("id", id);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            Gson gson = new Gson();
                            // "kdjz" and "kdcz" each become a list of ImgsBean; the first goes
                            // first to the listener.
                            List<ImgsBean> kdjzList = gson.fromJson(dataObject.getString("kdjz"), new TypeToken<List<ImgsBean>>() {
                            }.getType());
                            // "kdcz" is the second image list.
                            List<ImgsBean> kdczList = gson.fromJson(dataObject.getString("kdcz"), new TypeToken<List<ImgsBean>>() {
                            }.getType());
                            // "kddw" and "sjdata" are both parsed into KdPointBean. They are
                            // distinguished only by their position in the listener call.
                            KdPointBean pointBean = gson.fromJson(dataObject.getString("kddw"), KdPointBean.class);
                            KdPointBean detailBean = gson.fromJson(dataObject.getString("sjdata"), KdPointBean.class);
                            // "kd" becomes a list of KdDwBean. A missing member among the five
                            // throws JSONException, and no partial result is delivered.
                            List<KdDwBean> serviceList = gson.fromJson(dataObject.getString("kd"), new TypeToken<List<KdDwBean>>() {
                            }.getType());
                            // The order is: message, kdjz list, kdcz list, kddw bean, sjdata bean,
                            // kd list.
                            listener.onSuccess(msg, kdjzList, kdczList, pointBean, detailBean, serviceList);
                        } else {
                            listener.onError(msg);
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

    /**
     * 删除文档
     */
    public static void kd_user_upload_del(final Context context, final String id, final NormalDataCallbackListener<Object> listener) {
        // Sends an id and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_upload_del";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // The id is forwarded as a string.
                info.put("id", id);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the message only.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取用户上传的文档
     */
    public static void kd_user_upload_lst(final Context context, final String username, final NormalDataCallbackListener<List<ImgsBean>> listener) {
        // Sends a username and returns "data" as a list of ImgsBean, the same type as kd_dw's
        // image lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_upload_lst";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // This username is the account whose entries are listed, separate from the stored
                // username.
                info.put("username", username);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element becomes an ImgsBean.
                            List<ImgsBean> imgsBeans = new Gson().fromJson(data, new TypeToken<List<ImgsBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, imgsBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 上传文档
     */
    public static void kd_user_upload(final Context context, final String username, final ArrayList<String> base64, final NormalDataCallbackListener<Object> listener) {
        // Sends a username and a list of strings, converted by getImgString, and reports only
        // success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_user_upload";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("username", username);
                // The list travels under the key "base64" after getImgString has turned it into
                // one string on the worker thread.
                info.put("base64", Globle_Mode.getImgString(context, base64));
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 根据位置获取项目数据
     */
    public static void kd_lb(final Context context, final String id, final String la, final String lo, final NormalDataCallbackListener<KdProjectDataBean> listener) {
        // Sends an id and a la/lo point, and returns "data" as one KdProjectDataBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_lb";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("id", id);
                // The coordinates use the short la/lo keys.
                info.put("la", la);
                info.put("lo", lo);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // A single object is expected; an array in "data" fails as a parse
                            // error.
                            KdProjectDataBean bean = new Gson().fromJson(data, KdProjectDataBean.class);
                            // The message and the bean are passed.
                            listener.onSuccess(msg, bean);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取地图四角范围内的点
     */
    public static void kd_dw_map(final Context context, final String lb, final String la1, final String lo1, final String la2, final String lo2, final String la3, final String lo3, final String la4, final String lo4, final String dqzt, final String name, final String dq, final NormalDataCallbackListener<List<KdPointBean>> listener) {
        // Builds a Runnable that sends lb, four la/lo pairs, dqzt, name and dq, and returns a list
        // of KdPointBean.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_map";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("lb", lb);
                // The four numbered pairs are sent as eight separate keys. The client neither
                // checks nor orders the corners, so the caller decides which point is 1, 2, 3 and
                // 4.
                info.put("la1", la1);
                info.put("lo1", lo1);
                info.put("la2", la2);
                info.put("lo2", lo2);
                info.put("la3", la3);
                info.put("lo3", lo3);
                info.put("la4", la4);
                info.put("lo4", lo4);
                // dqzt, name and dq repeat kd_dw_list's filters, so the same filter values can be
                // reused for both requests.
                info.put("dqzt", dqzt);
                info.put("name", name);
                info.put("dq", dq);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element becomes a KdPointBean, the same type as kd_dw_list and
                            // kd_d_list.
                            List<KdPointBean> kdPointBeans = new Gson().fromJson(data, new TypeToken<List<KdPointBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdPointBeans);
                        } else {
                            listener.onError(msg);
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
        };
        // The thread starts last, after the Runnable is built.
        new Thread(runnable).start();
    }

    /**
     * 按名称获取地图标注的点
     */
    public static void kd_dw_map_2(final Context context, final String name, final NormalDataCallbackListener<List<KdPointBean>> listener) {
        // Sends only a name and returns a list of KdPointBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_dw_map_2";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // name is the only filter sent here.
                info.put("name", name);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Parsed like the other point lists.
                            List<KdPointBean> kdPointBeans = new Gson().fromJson(data, new TypeToken<List<KdPointBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdPointBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 添加设备
     */
    public static void device_add(final Context context, final String mac, final String name, final NormalDataCallbackListener<Object> listener) {
        // Sends mac and name values and reports only success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "device_add";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("mac", mac);
                // Neither mac nor name is checked for format or emptiness.
                info.put("name", name);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success returns the message and null.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 编辑设备
     */
    public static void device_upd(final Context context, final String id, final String mac, final String name, final NormalDataCallbackListener<Object> listener) {
        // Sends id, mac and name. These are the keys of device_add plus the id that selects the
        // entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "device_upd";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                // id is the only key beyond those of device_add.
                info.put("id", id);
                info.put("mac", mac);
                info.put("name", name);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            // Success carries no payload.
                            listener.onSuccess(msg, null);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取客户经理
     */
    public static void kd_qyjl_list(final Context context, final NormalDataCallbackListener<List<KdKhjlBean>> listener) {
        // Fetches a list of KdKhjlBean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_qyjl_list";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element becomes a KdKhjlBean.
                            List<KdKhjlBean> kdKhjlBeans = new Gson().fromJson(data, new TypeToken<List<KdKhjlBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdKhjlBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取状态
     */
    public static void kd_log_zt_list(final Context context, final NormalDataCallbackListener<List<KdZtBean>> listener) {
        // Fetches a list of KdZtBean with no arguments of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_log_zt_list";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element becomes a KdZtBean.
                            List<KdZtBean> kdZtBeans = new Gson().fromJson(data, new TypeToken<List<KdZtBean>>() {
                            }.getType());
                            // The message and the list are passed.
                            listener.onSuccess(msg, kdZtBeans);
                        } else {
                            listener.onError(msg);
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

    /**
     * 获取设备日志列表
     */
    public static void kd_log_list(final Context context, final String sbwz, final String state, final NormalDataCallbackListener<List<KdXlBean>> listener) {
        // Sends sbwz and state values and returns a list of KdXlBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String methodName = "kd_log_list";
                Map<String, String> info = new HashMap<String, String>();
                info.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                info.put("timespan", Globle_Mode.getTimeSpan());
                info.put("sbwz", sbwz);
                // The key is "state" here, not "zt" as in other requests.
                info.put("state", state);
                SoapObject request = new SoapObject("http://soap.example/", methodName);
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), info));
                try {
                    String result = Globle.getRemoteInfo(request, ApiMode.KD, methodName);
                    result = AESUtils.decrypt(result, PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            // Each element of "data" becomes a KdXlBean.
                            List<KdXlBean> kdXlBeans = new Gson().fromJson(data, new TypeToken<List<KdXlBean>>() {
                            }.getType());
                            // The message and the list are passed, ending the same path every
                            // method in this class follows.
                            listener.onSuccess(msg, kdXlBeans);
                        } else {
                            listener.onError(msg);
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
}
