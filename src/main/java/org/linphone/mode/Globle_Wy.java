/*
 * Wraps each door-access and property service operation in a static method that runs one SOAP
 * request on its own background thread and reports the outcome to a NormalDataCallbackListener.
 * Every method builds a string map with the stored user's password, a fresh timespan and its own
 * arguments. Globle_Mode.getJson folds that map into a single "str" property, and
 * Globle.getRemoteInfo sends it under ApiMode.WY with the operation name. The encrypted reply is
 * decrypted by AESUtils with the device id from PhoneUtils, then parsed with org.json, and only a
 * retun_code of 500 counts as success. The "data" field is then mapped with Gson, handed over as a
 * JSONObject, or ignored. The methods share no fields and need no call order; each call is
 * independent and ends in onSuccess or onError, both invoked on the worker thread.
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
import org.linphone.beans.oa.AreaBean;
import org.linphone.beans.oa.CommunityBean;
import org.linphone.beans.unlocking.UnlockingCyManageBean;
import org.linphone.beans.unlocking.UnlockingKeyBean;
import org.linphone.beans.unlocking.UnlockingLogBean;
import org.linphone.beans.unlocking.UnlockingManageBean;
import org.linphone.beans.unlocking.UnlockingShareBean;
import org.linphone.beans.unlocking.UnlockingVideoBean;
import org.linphone.beans.unlocking.WySharedInfoBean;
import org.linphone.beans.unlocking.XiaoquBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 门禁模块 接口
 */

public class Globle_Wy {

    //业主-用户（或成员）
    public static void wy_cy_lst(Context context,String sbid,String PageSize, String PageIndex, final NormalDataCallbackListener<List<UnlockingCyManageBean>> listener) {
        // The arguments are copied into final locals so the anonymous Runnable can capture them.
        // The Runnable also reads the context parameter directly, and both names refer to the same
        // Context object.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String PageSize1 = PageSize;
        final String PageIndex1 = PageIndex;
        // All network, decryption and parsing work runs on this new, unpooled thread. Each call
        // starts another thread, so the listener is always invoked off the calling thread, and
        // callers that touch Android views must post back to the main thread themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HashMap keeps no insertion order, so the order of the put calls below has no
                // effect on how the map iterates when getJson reads it.
                Map<String, String> parasMap = new HashMap<String, String>();
                // The stored user is fetched here for the password and again below for the
                // username. Both reads happen on the worker thread when it runs, not when the
                // method was called.
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // The timespan is taken at the moment the request is built. A request queued
                // behind slow threads therefore carries the time it actually left, not the time of
                // the call.
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                // PageSize and PageIndex are forwarded as raw strings with no range or format
                // check. Whether paging starts at 0 or 1 is not decided anywhere in this method.
                parasMap.put("PageSize", PageSize1);
                parasMap.put("PageIndex", PageIndex1);
                // The operation name in the SoapObject and the name passed to getRemoteInfo are
                // both the literal wy_cy_lst. They must be kept equal when either one is renamed.
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cy_lst");
                // All request fields travel inside one SOAP property named str. getJson receives
                // the context, the stored username and the map, so the username is never a key of
                // the map itself.
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The steps run in a fixed order: send the request, receive the reply text,
                    // decrypt it with the device id as the second argument, then parse.
                    // IOException and XmlPullParserException raised by the transport skip every
                    // later step and land in the catch blocks.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_cy_lst"), PhoneUtils.getDeviceId(context1));
                    // TextUtils.isEmpty is true for both null and "", so a failed or blank
                    // decryption result takes the data-error branch instead of reaching the
                    // JSONObject constructor.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when retun_code or retun_msg is absent.
                        // Such a reply is reported with the parse-failure message, not with a
                        // server message.
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // The code text is parsed and unboxed to an int before comparing, so there
                        // is no Integer identity issue. For example, "500" takes the success
                        // branch, "501" sends retun_msg to onError, and " 500" or "ok" throws
                        // NumberFormatException, which is reported as a parse failure.
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime. Without it Gson would build untyped maps instead of
                            // UnlockingCyManageBean elements.
                            Type type = new TypeToken<List<UnlockingCyManageBean>>() {
                            }.getType();
                            List<UnlockingCyManageBean> unlockingCyManageBeans = gson.fromJson(data, type);
                            // On success the list calls pass the whole decrypted reply as the
                            // first argument, not retun_msg. This lets the listener read any reply
                            // field besides data. The add, delete and update calls pass retun_msg
                            // instead.
                            listener.onSuccess(result, unlockingCyManageBeans);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        // Fixed message meaning "data error, please retry", used only when
                        // decryption yields nothing. The fetch-failure and parse-failure messages
                        // below are kept distinct from it.
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // Transport and cast failures get the fixed fetch-failure message. The stack
                    // trace goes only to standard error and is not passed to the listener.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    // JsonSyntaxException is listed because this method maps data with Gson, so a
                    // malformed list ends here instead of killing the thread. If onSuccess itself
                    // throws one of these caught types, onError is called after onSuccess.
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //业主-用户（或成员）添加
    public static void wy_cy_add(Context context,String sbid,String sjhm,String nickname, final NormalDataCallbackListener<Object> listener) {
        // Uses the same request and reply pipeline as wy_cy_lst, with sbid, sjhm and nickname as
        // the operation fields. No data is mapped from the reply, so success carries only the
        // server's message.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String sjhm1 = sjhm;
        final String nickname1 = nickname;
        // Runs on a separate thread like every call here, so several add requests issued quickly
        // can reach the server in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                // sjhm is sent exactly as given; no trimming or format check happens before it
                // goes into the map.
                parasMap.put("sjhm", sjhm1);
                // A null nickname is stored as a null map value, and how it is written out is left
                // to getJson.
                parasMap.put("nickname", nickname1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cy_add");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Uses the same operation name in both places as the SoapObject above,
                    // decrypted with this device's id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_cy_add"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success hands retun_msg with a null payload. Any data field in the
                            // reply is ignored, so listeners must not expect a result object.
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
        }).start();
    }

    //业主-用户（或成员）删除
    public static void wy_cy_del(Context context,String id, final NormalDataCallbackListener<Object> listener) {
        // Deletes one record by id. The request carries only pwd, timespan and id, and the reply
        // yields only the server message.
        final Context context1 = context;
        final String id1 = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // id is the only operation-specific key. An empty or repeated id is sent as is,
                // and the outcome depends on the server's retun_code.
                parasMap.put("id", id1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cy_del");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Any reply that decrypts to text is parsed; only a retun_code of 500 leads to
                    // onSuccess.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_cy_del"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success passes retun_msg and a null payload, so the caller must
                            // refresh its own list to see the removal.
                            listener.onSuccess(retun_msg, null);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // A network failure during a delete leaves the caller unsure whether the
                    // server acted; only the fetch-failure message is reported.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //业主-用户（或成员）修改
    public static void wy_cy_upd(Context context,String id, String nickname, final NormalDataCallbackListener<Object> listener) {
        // Updates one record's nickname by id. Reply handling matches wy_cy_del: retun_msg on
        // success and nothing mapped.
        final Context context1 = context;
        final String id1 = id;
        final String nickname1 = nickname;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("id", id1);
                // The nickname is sent even when unchanged or empty, since nothing compares it
                // with a previous value.
                parasMap.put("nickname", nickname1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_cy_upd");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation name wy_cy_upd must match the SoapObject above.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_cy_upd"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // Any code other than 500, including other success-looking codes, is
                        // treated as an error carrying retun_msg.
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
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //业主-设备信息修改
    public static void wy_sb_upd(Context context,String sbid, String mc, String serlx,String unlock_key, final NormalDataCallbackListener<Object> listener) {
        // Sends four device fields in one update: sbid, mc, serlx and unlock_key. All of them,
        // including unlock_key, travel inside the single str property rather than as separate SOAP
        // properties.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String mc1 = mc;
        final String serlx1 = serlx;
        final String unlock_key1 = unlock_key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                parasMap.put("mc", mc1);
                parasMap.put("serlx", serlx1);
                // unlock_key goes into the same plain map as the other fields. Any transformation
                // before sending can only happen inside getJson.
                parasMap.put("unlock_key",unlock_key1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_sb_upd");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The reply is decrypted with the device id exactly as for the other
                    // operations; no field-specific handling happens for this update.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_sb_upd"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // Success carries only retun_msg; the updated device values are not echoed
                        // back to the listener.
                        if (Integer.valueOf(retun_code) == 500) {
                            listener.onSuccess(retun_msg, null);
                        } else {
                            listener.onError(retun_msg);
                        }
                    } else {
                        listener.onError("数据出错，请重试");
                    }
                } catch (ClassCastException | IOException e) {
                    // A fetch failure does not say whether the device record was changed.
                    listener.onError("获取数据失败，请重试");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //业主-查询钥匙
    public static void wy_sq_lst(Context context, String xqm, String ldm, String mdm, String PageSize, String PageIndex,final NormalDataCallbackListener<UnlockingKeyBean> listener) {
        // Paged query filtered by xqm, ldm and mdm. Unlike the other list calls, data maps to one
        // UnlockingKeyBean object rather than a list.
        final Context context1 = context;
        final String xqm1 = xqm;
        final String ldm1 = ldm;
        final String mdm1 = mdm;
        final String PageSize1 = PageSize;
        final String PageIndex1 = PageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // xqm, ldm and mdm are always added, even when null or empty, so the server sees
                // every filter key on every request.
                parasMap.put("xqm", xqm1);
                parasMap.put("ldm", ldm1);
                parasMap.put("mdm", mdm1);
                // Paging values are forwarded unchanged as strings, as in wy_cy_lst.
                parasMap.put("PageSize", PageSize1);
                parasMap.put("PageIndex", PageIndex1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_sq_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_sq_lst is sent through the same ApiMode.WY route as every call
                    // in this class.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_sq_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // data must be a JSON object here. A JSON array makes Gson throw
                            // JsonSyntaxException, which the second catch reports as a parse
                            // failure.
                            UnlockingKeyBean unlockingKeyBeans = gson.fromJson(data, UnlockingKeyBean.class );
                            // Passes the full reply text, like the list calls, along with the
                            // single mapped bean.
                            listener.onSuccess(result, unlockingKeyBeans);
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
        }).start();
    }

    //业主-远程控制门禁
    public static void wy_mj_add(Context context, String sbid, String czlx, final NormalDataCallbackListener<Object> listener) {
        // Sends sbid and czlx as one control request. czlx is forwarded unchanged, and its allowed
        // values are not checked here.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String czlx1 = czlx;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                // czlx is the only value that distinguishes one control action from another in
                // this request.
                parasMap.put("czlx", czlx1);
                // wy_mj_add_v2 below builds the identical parameter map and differs only in the
                // operation name.
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_mj_add");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The reply is awaited on this worker thread, so the listener hears nothing
                    // until the server answers or the transport fails.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_mj_add"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success reports only retun_msg, with no device state returned.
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
        }).start();
    }

    //业主-远程控制门禁v2
    public static void wy_mj_add_v2(Context context, String sbid, String czlx, final NormalDataCallbackListener<Object> listener) {
        // Identical to wy_mj_add except that the SoapObject name and the getRemoteInfo method name
        // are both wy_mj_add_v2. If one is changed without the other, the request no longer
        // matches a single operation.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String czlx1 = czlx;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                parasMap.put("czlx", czlx1);
                // This name and the one passed to getRemoteInfo below must stay in step.
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_mj_add_v2");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The decryption and parsing steps are the same as in wy_mj_add, so both
                    // versions report the same three fixed failure messages.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_mj_add_v2"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // The payload is null; callers learn only that retun_code was 500 and
                            // what retun_msg said.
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
        }).start();
    }

    //业主-查询钥匙添加
    public static void wy_sq_add(Context context, String zyzid, String mdid, String username, String lxr, String lxdh,final NormalDataCallbackListener<Object> listener) {
        // Adds a record from five caller fields: zyzid, mdid, username, lxr and lxdh. The reply
        // yields only the server message.
        final Context context1 = context;
        final String zyzid1 = zyzid;
        final String mdid1 = mdid;
        final String username1 = username;
        final String lxr1 = lxr;
        final String lxdh1 = lxdh;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("zyzid", zyzid1);
                parasMap.put("mdid", mdid1);
                // This username is a request field inside the map. The stored account name passed
                // to getJson below is a separate value, and the two can differ.
                parasMap.put("username", username1);
                parasMap.put("lxr", lxr1);
                parasMap.put("lxdh", lxdh1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_sq_add");
                // getJson still receives the stored user's name, not the username argument.
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_sq_add"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success gives retun_msg and null; no id of the new record is
                            // returned to the caller.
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

    //业主-验证删除
    public static void wy_yz_del(Context context, String id, final NormalDataCallbackListener<Object> listener) {
        // Deletes one record by id. The request shape matches wy_cy_del, but the operation name is
        // wy_yz_del.
        final Context context1 = context;
        final String id1 = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // Only id is added beyond the credentials; an invalid id surfaces only as a
                // non-500 code from the server.
                parasMap.put("id", id1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_yz_del");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The operation name here must match the SoapObject above.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_yz_del"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // The listener receives retun_msg and null on success.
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

    //业主-查询钥匙修改
    public static void wy_sq_upd(Context context,String zyzid, String yzid, String lxr,String mdidstr, final NormalDataCallbackListener<Object> listener) {
        // Update keyed by zyzid and yzid, carrying lxr and mdidstr. The reply yields only the
        // server message.
        final Context context1 = context;
        final String zyzid1 = zyzid;
        final String yzid1 = yzid;
        final String lxr1 = lxr;
        final String mdidstr1 = mdidstr;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("zyzid", zyzid1);
                parasMap.put("yzid", yzid1);
                parasMap.put("lxr", lxr1);
                // mdidstr is sent as one string. This method does no joining or splitting, so the
                // caller must pass it already in its final form.
                parasMap.put("mdidstr", mdidstr1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_sq_upd");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_sq_upd uses the same ApiMode.WY route and device-id decryption
                    // as the others.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_sq_upd"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success gives retun_msg with a null payload.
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

    //业主-验证列表
    public static void wy_yz_lst(Context context, final NormalDataCallbackListener<List<UnlockingManageBean>> listener) {
        // Takes no arguments beyond the context, so the stored user's password and username are
        // the only inputs identifying what is listed.
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                // Only pwd and timespan fill the map; getJson adds the stored username.
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_yz_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The reply is decrypted and checked exactly as in the other list calls.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_yz_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken here names UnlockingManageBean, so each element of
                            // data is built as that type.
                            Type type = new TypeToken<List<UnlockingManageBean>>() {
                            }.getType();
                            // The local variable is named after a different bean type, but the
                            // list actually holds UnlockingManageBean elements.
                            List<UnlockingManageBean> unlockingCyManageBeans = gson.fromJson(data, type);
                            // The full reply string goes to the listener with the mapped list.
                            listener.onSuccess(result, unlockingCyManageBeans);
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
        }).start();
    }

    //业主-小区列表
    public static void wy_xq_lst( Context context,final NormalDataCallbackListener<List<CommunityBean>> listener) {
        // Credentials-only list request whose data maps to CommunityBean elements.
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_xq_lst");
                // No filter keys are sent, so the same user gets the same request every time apart
                // from timespan.
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_xq_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The element type for Gson is CommunityBean.
                            Type type = new TypeToken<List<CommunityBean>>() {
                            }.getType();
                            // Although the variable is named areaBeans, it holds CommunityBean
                            // objects, matching the listener's type.
                            List<CommunityBean> areaBeans = gson.fromJson(data, type);
                            // Passes the whole reply plus the list, as the other list calls do.
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-招商宣传城市列表
    public static void wy_city(Context context,final NormalDataCallbackListener<List<AreaBean>> listener) {
        // Credentials-only request like wy_xq_lst, but the data list maps to AreaBean.
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_city");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_city is sent under ApiMode.WY.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_city"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // AreaBean is the element type; china_dis below uses the same type and
                            // parsing.
                            Type type = new TypeToken<List<AreaBean>>() {
                            }.getType();
                            List<AreaBean> areaBeans = gson.fromJson(data, type);
                            // The first argument is the full decrypted reply, not retun_msg.
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-招商宣传地域查询
    public static void china_dis(Context context,String cid, final NormalDataCallbackListener<List<AreaBean>> listener) {
        // Same parsing as wy_city, returning an AreaBean list. The one request difference is the
        // cid key.
        final Context context1 = context;
        final String cid1 = cid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // cid is forwarded unchanged; an empty cid still produces a request.
                parasMap.put("cid", cid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "china_dis");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation china_dis is sent through ApiMode.WY like every other call in this
                    // class.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "china_dis"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<AreaBean>>() {
                            }.getType();
                            // A data value that is not a JSON array of objects makes Gson throw,
                            // and the second catch reports a parse failure.
                            List<AreaBean> areaBeans = gson.fromJson(data, type);
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-物业小区列表
    public static void wy_xq_lst2(Context context, String did, String xqm, final NormalDataCallbackListener<List<XiaoquBean>> listener) {
        // Filtered by did and xqm, with data mapped to XiaoquBean. wy_ld_lst, wy_md_lst and
        // wy_fh_lst below also return XiaoquBean lists, each keyed by a single id.
        final Context context1 = context;
        final String did1 = did;
        final String xqm1 = xqm;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // Both did and xqm are always sent, so an unused filter must be passed as an empty
                // or null value rather than omitted.
                parasMap.put("did", did1);
                parasMap.put("xqm", xqm1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_xq_lst2");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_xq_lst2 is sent and decrypted with the device id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_xq_lst2"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // XiaoquBean is the element type shared by this method and the three
                            // following list calls.
                            Type type = new TypeToken<List<XiaoquBean>>() {
                            }.getType();
                            List<XiaoquBean> areaBeans = gson.fromJson(data, type);
                            // The full reply string and the list go to the listener.
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-物业楼栋列表
    public static void wy_ld_lst(Context context, String xqid, final NormalDataCallbackListener<List<XiaoquBean>> listener) {
        // Lists XiaoquBean entries for one xqid.
        final Context context1 = context;
        final String xqid1 = xqid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // xqid is the only operation-specific key.
                parasMap.put("xqid", xqid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_ld_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // The operation name is wy_ld_lst in both places.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_ld_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<XiaoquBean>>() {
                            }.getType();
                            // Elements are XiaoquBean, the same type as in wy_xq_lst2, so the same
                            // adapter code can show either result.
                            List<XiaoquBean> areaBeans = gson.fromJson(data, type);
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-物业门栋列表
    public static void wy_md_lst(Context context, String ldid, final NormalDataCallbackListener<List<XiaoquBean>> listener) {
        // Lists XiaoquBean entries for one ldid.
        final Context context1 = context;
        final String ldid1 = ldid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // ldid is the only operation-specific key and is not checked.
                parasMap.put("ldid", ldid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_md_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_md_lst, decrypted with the device id before parsing.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_md_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<XiaoquBean>>() {
                            }.getType();
                            // data is mapped to a list of XiaoquBean.
                            List<XiaoquBean> areaBeans = gson.fromJson(data, type);
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-物业房号列表
    public static void wy_fh_lst(Context context, String mdid, final NormalDataCallbackListener<List<XiaoquBean>> listener) {
        // Lists XiaoquBean entries for one mdid.
        final Context context1 = context;
        final String mdid1 = mdid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // mdid is forwarded as given.
                parasMap.put("mdid", mdid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_fh_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_fh_lst goes through the same route and decryption.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_fh_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<XiaoquBean>>() {
                            }.getType();
                            // Same element type as the other three XiaoquBean list calls.
                            List<XiaoquBean> areaBeans = gson.fromJson(data, type);
                            listener.onSuccess(result, areaBeans);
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
        }).start();
    }

    //业主-物业验证添加
    public static void wy_yz_add(Context context, String xm, String code, String mdid, String fh,final NormalDataCallbackListener<Object> listener) {
        // Sends xm, code, mdid and fh in one add request. Success yields only the server message.
        final Context context1 = context;
        final String xm1 = xm;
        final String code1 = code;
        final String mdid1 = mdid;
        final String fh1 = fh;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("xm", xm1);
                // The code value is added as plain text to the map, like every other field.
                parasMap.put("code", code1);
                parasMap.put("mdid", mdid1);
                // fh is sent as given; no check ties it to a value returned by wy_fh_lst.
                parasMap.put("fh", fh1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_yz_add");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_yz_add, decrypted with the device id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_yz_add"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success gives retun_msg and null, so a pending state must be read
                            // back through a list call.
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
        }).start();
    }

    //业主-门栋查询设备
    public static void wy_md_sb(Context context,String kdhm ,final NormalDataCallbackListener<UnlockingVideoBean> listener) {
        // Looks up by kdhm and maps data to a single UnlockingVideoBean. Success passes retun_msg,
        // not the full reply, so the listener gets only the message and the bean.
        final Context context1 = context;
        final String kdhm1 = kdhm;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // kdhm is the only operation-specific key.
                parasMap.put("kdhm", kdhm1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_md_sb");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_md_sb follows the same send, decrypt and parse order as every
                    // other method here.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_md_sb"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // data must be a JSON object for UnlockingVideoBean; an array or plain
                            // text ends in the parse-failure catch.
                            UnlockingVideoBean unlockingVideoBean = gson.fromJson(data, UnlockingVideoBean.class);
                            // Unlike the list calls, the first argument here is retun_msg.
                            listener.onSuccess(retun_msg, unlockingVideoBean);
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
        }).start();
    }

    // 用户分享更新
    public static void fkfx_upd(Context context,String id, final NormalDataCallbackListener<WySharedInfoBean> listener) {
        // The local is named sbid1 but holds the id argument, and it is sent under the key id.
        final Context context1 = context;
        final String sbid1 = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // The map key is id, not sbid, even though the local name suggests otherwise.
                parasMap.put("id", sbid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "fkfx_upd");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation fkfx_upd is sent and decrypted with the device id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "fkfx_upd"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            // Only this method checks data for emptiness. A 500 reply with empty
                            // data becomes onError carrying the server's message, so the listener
                            // never gets a bean built from an empty field.
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                // A non-empty data value must be a JSON object for
                                // WySharedInfoBean; anything else ends in the parse-failure catch.
                                WySharedInfoBean bean = gson.fromJson(data, WySharedInfoBean.class);
                                listener.onSuccess(retun_msg, bean);
                            } else {
                                // This case reports retun_msg as an error even though retun_code
                                // was 500, so that message may read like a success notice.
                                listener.onError(retun_msg);
                            }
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
        }).start();
    }

   //用户分享查询
    public static void fkfx_data(Context context,final NormalDataCallbackListener<UnlockingShareBean> listener) {
        // Credentials-only query whose data maps to one UnlockingShareBean.
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                // Only pwd and timespan fill the map; getJson adds the stored username.
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "fkfx_data");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation fkfx_data is sent under ApiMode.WY.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "fkfx_data"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // There is no empty check here, unlike fkfx_upd. Whatever Gson returns
                            // for the data text is passed on unchanged.
                            UnlockingShareBean bean = gson.fromJson(data, UnlockingShareBean.class);
                            // The first argument is retun_msg, not the full reply.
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
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //业务-分享添加
    public static void fkfx_add2(Context context,String mdid,String fksj,String fkxm,String fksx,String isfk,final NormalDataCallbackListener<JSONObject> listener) {
        // Creates a record from mdid and four more fields, then hands the raw data JSONObject to
        // the listener instead of a Gson bean.
        final Context context1 = context;
        final String mdid1 = mdid;
        final String fksj1 = fksj;
        final String fkxm1 = fkxm;
        final String fksx1 = fksx;
        final String isfk1 = isfk;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // mdid is the first operation key; fkfx_add_v3 uses sbid in this position instead.
                parasMap.put("mdid", mdid1);
                parasMap.put("fksj", fksj1);
                parasMap.put("fkxm", fkxm1);
                parasMap.put("fksx", fksx1);
                // isfk is sent as a string; no mapping to a boolean happens here.
                parasMap.put("isfk", isfk1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "fkfx_add2");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation fkfx_add2, decrypted with the device id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "fkfx_add2"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // getJSONObject throws JSONException when data is missing or is not an
                            // object, and that exception lands in the parse-failure catch. So a
                            // 500 reply without an object data field is reported as a failure, not
                            // a success.
                            listener.onSuccess(retun_msg, jsonObject.getJSONObject("data"));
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
        }).start();
    }

    //用户-创建分享
    public static void fkfx_add_v3(Context context, String sbid, String fksj, String fkxm, String fksx, String isfk, final NormalDataCallbackListener<JSONObject> listener) {
        // Same fields and reply handling as fkfx_add2, except that the first key is sbid rather
        // than mdid and the operation is fkfx_add_v3.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String fksj1 = fksj;
        final String fkxm1 = fkxm;
        final String fksx1 = fksx;
        final String isfk1 = isfk;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // sbid takes the place that mdid has in fkfx_add2; the other four keys are the
                // same.
                parasMap.put("sbid", sbid1);
                parasMap.put("fksj", fksj1);
                parasMap.put("fkxm", fkxm1);
                parasMap.put("fksx", fksx1);
                parasMap.put("isfk", isfk1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "fkfx_add_v3");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation fkfx_add_v3 appears in both the SoapObject and this call.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "fkfx_add_v3"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Returns the data object itself. The listener reads its fields with
                            // org.json and must handle JSONException on its own.
                            listener.onSuccess(retun_msg, jsonObject.getJSONObject("data"));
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
        }).start();
    }

    //分享-保存号码和人脸
    public static void fkfx_bahs(Context context, String id, String bahs, String fkzjhm, String fkzjxm, String fkqtxx, String fkimg, final NormalDataCallbackListener<Object> listener) {
        // Sends six fields for one record id, including fkimg. All values are strings, so any
        // encoding of the image must already be done by the caller.
        final Context context1 = context;
        final String id1 = id;
        final String bahs1 = bahs;
        final String fkzjhm1 = fkzjhm;
        final String fkzjxm1 = fkzjxm;
        final String fkqtxx1 = fkqtxx;
        final String fkimg1 = fkimg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("id", id1);
                // bahs and the fkzj fields are forwarded unchanged.
                parasMap.put("bahs",bahs1);
                parasMap.put("fkzjhm", fkzjhm1);
                parasMap.put("fkzjxm",fkzjxm1);
                parasMap.put("fkqtxx", fkqtxx1);
                // fkimg goes into the same JSON text as the other fields, so a large value
                // directly enlarges the single str property and the encrypted request.
                parasMap.put("fkimg", fkimg1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "fkfx_bahs");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation fkfx_bahs is sent and decrypted with the device id.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "fkfx_bahs"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // Success yields retun_msg and null; nothing saved is echoed back.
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
        }).start();
    }

    //管理员-小区
    public static void wy_gly_upd(Context context, String sjhm, String sbid, final NormalDataCallbackListener<Object> listener) {
        // Sends sjhm and sbid in one update. Success yields only the server message.
        final Context context1 = context;
        final String sjhm1 = sjhm;
        final String sbid1 = sbid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // sjhm is forwarded verbatim without format checks.
                parasMap.put("sjhm", sjhm1);
                parasMap.put("sbid", sbid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_gly_upd");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_gly_upd goes through the same ApiMode.WY route.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_gly_upd"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // The listener gets retun_msg and null on success.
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
        }).start();
    }

    //业主-门卡记录
    public static void wy_mj_lst(Context context,String sbid, String PageSize, String PageIndex, final NormalDataCallbackListener<List<UnlockingLogBean>> listener) {
        // Paged list with the same sbid, PageSize and PageIndex inputs as wy_cy_lst, with data
        // mapped to UnlockingLogBean.
        final Context context1 = context;
        final String sbid1 = sbid;
        final String PageSize1 = PageSize;
        final String PageIndex1 = PageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                parasMap.put("sbid", sbid1);
                parasMap.put("PageSize", PageSize1);
                // Paging values are forwarded unchanged, so the caller tracks which page comes
                // next.
                parasMap.put("PageIndex", PageIndex1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "wy_mj_lst");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    // Operation wy_mj_lst, decrypted with the device id before parsing.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.WY, "wy_mj_lst"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // UnlockingLogBean is the element type given to Gson.
                            Type type = new TypeToken<List<UnlockingLogBean>>() {
                            }.getType();
                            List<UnlockingLogBean> unlockingLogBeans = gson.fromJson(data, type);
                            // The full reply text is passed with the list, as in the other list
                            // calls.
                            listener.onSuccess(result, unlockingLogBeans);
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
                    // Gson errors from a malformed list are reported here as parse failures,
                    // alongside org.json and number errors.
                    listener.onError("数据解析失败，请重试");
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
