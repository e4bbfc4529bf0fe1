/*
 * Wraps a set of remote calls to the OA service and keeps the logged-in user in memory. Every
 * network method follows the same steps on a new background thread. It builds a parameter map with
 * the local user's password and a timespan, sends it through Globle.getRemoteInfo as the "str"
 * property of a SOAP request, and decrypts the reply with AESUtils using the device id as the key.
 * It then reads retun_code and retun_msg from the JSON and treats code 500 as success. Results and
 * errors reach the NormalDataCallbackListener on that background thread, so callers must post to
 * the main thread before touching views.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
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
import org.linphone.beans.sp.CwLoginBean;
import org.linphone.beans.sp.SpConfigBean;
import org.linphone.beans.sp.SpItemBean;
import org.linphone.beans.sp.SpTpBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

public class Globle_Sp {

    /**
     * In-memory cache of the logged-in user. getCwUser fills it lazily from the "cw" preferences,
     * and setCwUser replaces it directly.
     */
    private static CwLoginBean loginBean;

    /**
     * Only the static field is replaced here; nothing in this method writes the "userinfo"
     * preference. Passing null clears the cache, and the next getCwUser call reloads from
     * preferences.
     */
    public static void setCwUser(CwLoginBean loginBean) {
        Globle_Sp.loginBean = loginBean;
    }

    // 获取登录的用户信息
    public static CwLoginBean getCwUser() {
        // The preferences are read only while the cache is empty, so a value set through setCwUser
        // wins over whatever is stored.
        if (loginBean == null) {
            // The preference file name "cw" and the key "userinfo" must match wherever the user
            // JSON is stored.
            SPUtils cwSP = SPUtils.getInstance("cw");
            String userJson = cwSP.getString("userinfo");
            if (!TextUtils.isEmpty(userJson)) {
                Gson gson = new Gson();
                // Gson maps the stored JSON onto CwLoginBean fields. Malformed JSON makes fromJson
                // throw JsonSyntaxException, which is not caught in this method.
                loginBean = gson.fromJson(userJson, CwLoginBean.class);
            }
        }
        // Returns null when nothing is cached and the stored string is empty or absent. Because
        // the field stays null in that case, every later call reads the preferences again.
        return loginBean;
    }

    /**
     * Sends the given username and password to the "login" operation and returns immediately. The
     * outcome arrives later through the listener, from the worker thread.
     */
    public static void login(Context context, String username, String pwd, NormalDataCallbackListener<CwLoginBean> listener) {
        // Everything, including reading the local user and building the map, runs on the new
        // thread. The values are therefore taken when the thread runs, not when login is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                Map map = new HashMap<>();
                // The map carries two credentials: "pwd" and the request's sender come from
                // Globle_Mode.getLocalUser, while "username"/"password" are the values being
                // checked.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // Each request gets a fresh timespan, because the map is built anew inside the
                // thread.
                map.put("timespan", Globle_Mode.getTimeSpan());

                map.put("username", username);
                map.put("password", pwd);

                // The SOAP method name here must match the operation name passed to getRemoteInfo
                // below. Each method in this class keeps the two in step.
                SoapObject request = new SoapObject("http://telephony.example/", "login");
                // The whole parameter map goes through Globle_Mode.getJson together with the local
                // username and is sent as the single "str" property.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {
                    // ApiMode.OA selects the endpoint for this call. getRemoteInfo may throw
                    // IOException, XmlPullParserException or ClassCastException, and the catch
                    // blocks below sort these into fetch or parse errors.
                    String s = Globle.getRemoteInfo(request, ApiMode.OA, "login");
                    // The reply is decrypted with the device id as key, so the server side must
                    // encrypt it with the same value.
                    String result = AESUtils.decrypt(s, PhoneUtils.getDeviceId(context));
                    // TextUtils.isEmpty is true for both null and "", so either result takes the
                    // "data error" branch instead of reaching the JSON parser.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException when retun_code or retun_msg is missing,
                        // and that lands in the parse-failure catch.
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        // Integer.valueOf unboxes for the == comparison, so the value is compared,
                        // not the object. For example, "500" takes the success path and "200"
                        // calls onError with retun_msg. A non-numeric code such as "ok" throws
                        // NumberFormatException, which is reported as a parse failure.
                        if (Integer.valueOf(retunCode) == 500) {
                            String data = json.getString("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic List<CwLoginBean>
                            // type at runtime, so Gson builds CwLoginBean elements instead of
                            // maps. "data" must be a JSON array.
                            List<CwLoginBean> loginBeans = gson.fromJson(data, new TypeToken<List<CwLoginBean>>() {
                            }.getType());

                            // The server wraps the user in an array. Only the first element is
                            // used, and any further elements are ignored.
                            if (loginBeans != null && loginBeans.size() > 0) {
                                listener.onSuccess(retunMsg, loginBeans.get(0));
                            } else {
                                // Reached when "data" is an empty array or Gson returns null for
                                // it.
                                listener.onError("数据异常");
                            }
                        } else {
                            // A non-500 code forwards the server's own message unchanged.
                            listener.onError(retunMsg);
                        }
                    } else {
                        // Covers an empty or null decrypted reply.
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // ClassCastException and IOException are both reported with the fetch-failed
                    // message. The stack trace goes to standard error only.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    // XML, JSON, number and Gson parse errors share this message. Exceptions
                    // outside these two catch groups are not caught here, so the thread ends
                    // without calling the listener.
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param username
     * @param pwd
     * @param listener
     */
    public static void info(Context context, String username, String pwd, NormalDataCallbackListener<CwLoginBean> listener) {
        // Same request and reply handling as login, but sent to the "info" operation. It returns
        // the first CwLoginBean from the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                Map map = new HashMap<>();
                // This uses the same credential layout as login: the local user's password under
                // "pwd" and the supplied username/password as separate keys.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());

                map.put("username", username);
                map.put("password", pwd);

                SoapObject request = new SoapObject("http://telephony.example/", "info");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
                try {
                    // Fetching and decrypting are done in one expression, so an empty reply from
                    // getRemoteInfo is only noticed after decryption, by the isEmpty check.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "info"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        if (Integer.valueOf(retunCode) == 500) {
                            String data = json.getString("data");
                            Gson gson = new Gson();
                            // "data" must be a JSON array of user objects. A JSON object there
                            // makes Gson throw JsonSyntaxException, which is reported as a parse
                            // failure.
                            List<CwLoginBean> loginBeans = gson.fromJson(data, new TypeToken<List<CwLoginBean>>() {
                            }.getType());

                            if (loginBeans != null && loginBeans.size() > 0) {
                                // As in login, the first argument is retun_msg, not the raw reply.
                                listener.onSuccess(retunMsg, loginBeans.get(0));
                            } else {
                                listener.onError("数据异常");
                            }
                        } else {
                            listener.onError(retunMsg);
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
     * 分页获取列表数据
     *
     * @param context
     * @param spdlx
     * @param PageIndex
     * @param listener
     */
    public static void sp_lst(Context context, String spdlx, String PageIndex, NormalDataCallbackListener<List<SpItemBean>> listener) {
        // Fetches one page of SpItemBean entries filtered by spdlx. The page is chosen by the
        // PageIndex string, which is passed through unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                Map map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                // spdlx is forwarded as given. The values it accepts are decided by the server.
                map.put("spdlx", spdlx);
                // The key is case-sensitive and is sent as "PageIndex", which differs from the
                // lowercase keys used elsewhere.
                map.put("PageIndex", PageIndex);

                SoapObject request = new SoapObject("http://telephony.example/", "sp_lst");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
                try {
                    // This follows the same fetch, decrypt and check path as login, against the
                    // "sp_lst" operation.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_lst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        if (Integer.valueOf(retunCode) == 500) {
                            String data = json.getString("data");
                            Gson gson = new Gson();
                            // There is no size check here, so an empty page reaches the listener
                            // as an empty list. A JSON null in "data" reaches it as null.
                            List<SpItemBean> spItemBeans = gson.fromJson(data, new TypeToken<List<SpItemBean>>() {
                            }.getType());
                            // Unlike login, the first argument is the whole decrypted JSON string
                            // rather than retun_msg, so a listener can read extra fields such as
                            // paging totals itself.
                            listener.onSuccess(result, spItemBeans);
                        } else {
                            listener.onError(retunMsg);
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
     * Loads one SpItemBean by id. The server returns it as the only element of a list.
     */
    public static void sp_detail(Context context, String id, NormalDataCallbackListener<SpItemBean> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                Map map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                // The id is sent as a string under "id"; sp_del and sp_action use the same key.
                map.put("id", id);

                SoapObject request = new SoapObject("http://telephony.example/", "sp_detail");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_detail"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        if (Integer.valueOf(retunCode) == 500) {
                            String data = json.getString("data");
                            Gson gson = new Gson();
                            // The element type is SpItemBean, the same as in sp_lst, so a detail
                            // record and a list row share one bean class.
                            List<SpItemBean> spItemBeans = gson.fromJson(data, new TypeToken<List<SpItemBean>>() {
                            }.getType());
                            if (spItemBeans != null && spItemBeans.size() > 0) {
                                // The full decrypted reply is passed as the message, together with
                                // the first item. An empty or null list goes to onError instead.
                                listener.onSuccess(result, spItemBeans.get(0));
                            } else {
                                listener.onError("数据异常");
                            }
                        } else {
                            listener.onError(retunMsg);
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
     * Creates a record from the caller's params plus a list of image strings. Success carries only
     * retun_msg and a null payload.
     */
    public static void sp_add(Context context, Map<String, String> params, ArrayList<String> base64, NormalDataCallbackListener<Object> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                params.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // These puts write into the caller's map on the worker thread. The map must be
                // mutable, and the caller should not read or change it until the listener fires.
                // Keys named "pwd", "timespan" or "base64" in params are overwritten.
                params.put("timespan", Globle_Mode.getTimeSpan());
                // The image list is turned into one value by Globle_Mode.getImgString and sent
                // under "base64" alongside the form fields.
                params.put("base64",Globle_Mode.getImgString(context,base64));

                SoapObject request = new SoapObject("http://telephony.example/", "sp_add");
                // params is sent as a whole, so every entry the caller put in it becomes part of
                // the request JSON.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        if (Integer.valueOf(retunCode) == 500) {
                            // The data argument is null on success. Listeners for this call should
                            // use only the message.
                            listener.onSuccess(retunMsg, null);
                        } else {
                            listener.onError(retunMsg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Has the same contract as sp_add, including the changes to the caller's params map, but
     * targets the "sp_upd" operation.
     */
    public static void sp_upd(Context context, Map<String, String> params, ArrayList<String> base64, NormalDataCallbackListener<Object> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 组合传递的数据
                params.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                params.put("timespan", Globle_Mode.getTimeSpan());
                // The image value is always replaced. The base64 list passed here becomes the
                // whole image payload for the update.
                params.put("base64",Globle_Mode.getImgString(context,base64));

                SoapObject request = new SoapObject("http://telephony.example/", "sp_upd");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), params));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_upd"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String retunCode = json.getString("retun_code");
                        String retunMsg = json.getString("retun_msg");
                        if (Integer.valueOf(retunCode) == 500) {
                            // As in sp_add, success gives retun_msg and a null payload.
                            listener.onSuccess(retunMsg, null);
                        } else {
                            listener.onError(retunMsg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("数据获取失败，请重试");
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Deletes one record by id. The reply carries only a status and a message.
     */
    public static void sp_del(Context context, String id, NormalDataCallbackListener<Object> listener) {
        // A lambda replaces the anonymous Runnable from the earlier methods. The thread body
        // behaves the same.
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());
            // No check is made on id here. An empty or null id is sent as is, and the result
            // depends on the server's reply.
            map.put("id", id);

            SoapObject request = new SoapObject("http://telephony.example/", "sp_del");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_del"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        // Success carries retun_msg and a null payload, and the caller refreshes
                        // its own data afterwards.
                        listener.onSuccess(retunMsg, null);
                    } else {
                        listener.onError(retunMsg);
                    }
                } else {
                    listener.onError("数据出错，请重试");
                }
            } catch (ClassCastException | IOException e) {
                listener.onError("数据获取失败，请重试");
                e.printStackTrace();
            } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                listener.onError("数据解析失败，请重试");
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 执行操作
     *
     * @param context
     * @param id
     * @param action
     * @param czy
     * @param listener
     */
    public static void sp_action(Context context, String id, String action, String czy, NormalDataCallbackListener<Object> listener) {
        // Sends an action for one record by id, with the action and czy strings passed through.
        // Only the status comes back.
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());
            // The id, action and czy values are all forwarded unchanged. Their allowed values are
            // decided by the server.
            map.put("id", id);
            map.put("action", action);
            // czy is passed straight from the argument and is not taken from the local user.
            map.put("czy", czy);

            SoapObject request = new SoapObject("http://telephony.example/", "sp_action");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "sp_action"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        // A 500 code reports success with retun_msg and a null payload. Any other
                        // code forwards retun_msg to onError.
                        listener.onSuccess(retunMsg, null);
                    } else {
                        listener.onError(retunMsg);
                    }
                } else {
                    listener.onError("数据出错，请重试");
                }
            } catch (ClassCastException | IOException e) {
                listener.onError("数据获取失败，请重试");
                e.printStackTrace();
            } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                listener.onError("数据解析失败，请重试");
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 获取配置数据
     *
     * @param context
     * @param listener
     */
    public static void config_sp(Context context, NormalDataCallbackListener<SpConfigBean> listener) {
        // Loads configuration for the records. Unlike the list calls, "data" is a single JSON
        // object here, not an array.
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());

            SoapObject request = new SoapObject("http://telephony.example/", "config_sp");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                // The request carries only the credential fields, so the configuration returned
                // depends on the sending user alone.
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "config_sp"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        // getString also accepts a nested object and returns its JSON text, which
                        // Gson then parses.
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        // Deserialises straight into SpConfigBean. A JSON array in "data" makes
                        // Gson throw JsonSyntaxException, which is reported as a parse failure.
                        SpConfigBean config = gson.fromJson(data, SpConfigBean.class);
                        // The full decrypted reply is passed as the message, matching sp_lst and
                        // sp_detail.
                        listener.onSuccess(result, config);
                    } else {
                        listener.onError(retunMsg);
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
        }).start();
    }

    /**
     * Uses the same reply parsing as config_sp, but calls the "config_good" operation with an
     * extra type parameter and returns the same SpConfigBean type.
     */
    public static void config_good(Context context, String type, NormalDataCallbackListener<SpConfigBean> listener) {
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());
            // type is forwarded unchanged. Its accepted values are decided by the server.
            map.put("type", type);

            SoapObject request = new SoapObject("http://telephony.example/", "config_good");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "config_good"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        // Both configuration calls share SpConfigBean, so fields one reply lacks
                        // are left at their Java defaults by Gson.
                        SpConfigBean config = gson.fromJson(data, SpConfigBean.class);
                        listener.onSuccess(result, config);
                    } else {
                        listener.onError(retunMsg);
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
        }).start();
    }

    /**
     * Lists the SpTpBean entries belonging to one image group, identified by imgId.
     */
    public static void tp_lst(Context context, String imgId, NormalDataCallbackListener<List<SpTpBean>> listener) {
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());
            // The argument imgId is sent under the snake_case key "img_id".
            map.put("img_id", imgId);

            SoapObject request = new SoapObject("http://telephony.example/", "tp_lst");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "tp_lst"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        // "data" must be an array. An empty array reaches the listener as an empty
                        // list, because no size check is made.
                        List<SpTpBean> spTpBeans = gson.fromJson(data, new TypeToken<List<SpTpBean>>() {
                        }.getType());
                        // As in the other list and detail calls, the first argument is the entire
                        // decrypted reply.
                        listener.onSuccess(result, spTpBeans);
                    } else {
                        listener.onError(retunMsg);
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
        }).start();
    }

    /**
     * Deletes entries given in one ids string. This call only checks the status of the reply.
     */
    public static void tp_del(Context context, String ids, NormalDataCallbackListener<Object> listener) {
        new Thread(() -> {
            // 组合传递的数据
            Map map = new HashMap<>();
            map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
            map.put("timespan", Globle_Mode.getTimeSpan());
            // All ids travel as one string under "ids"; the separator and format are left to the
            // caller and server.
            map.put("ids", ids);

            SoapObject request = new SoapObject("http://telephony.example/", "tp_del");
            request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));
            try {
                String result = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.OA, "tp_del"), PhoneUtils.getDeviceId(context));
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    String retunCode = json.getString("retun_code");
                    String retunMsg = json.getString("retun_msg");
                    if (Integer.valueOf(retunCode) == 500) {
                        // Success carries retun_msg and a null payload. The caller must reload the
                        // list with tp_lst to see the change.
                        listener.onSuccess(retunMsg, null);
                    } else {
                        listener.onError(retunMsg);
                    }
                } else {
                    listener.onError("数据出错，请重试");
                }
            } catch (ClassCastException | IOException e) {
                listener.onError("数据获取失败，请重试");
                e.printStackTrace();
            } catch (XmlPullParserException | JSONException | NumberFormatException | JsonSyntaxException e) {
                listener.onError("数据解析失败，请重试");
                e.printStackTrace();
            }
        }).start();
    }
}
