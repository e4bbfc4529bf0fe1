/*
 * Calls the face-recognition web service and hands each outcome to a NormalDataCallbackListener.
 * Every call builds a parameter map, always adds the stored password and a timespan, and wraps it
 * with Globle_Mode.getJson into the "str" property of a SOAP request. Globle.getRemoteInfo sends
 * the request under ApiMode.FACE, and the reply is AES-decrypted with the device id from
 * PhoneUtils. Each call runs on its own new thread, so listener methods are called from that
 * thread, not the caller's. A "retun_code" of 500 is the only success. FaceSy and FaceList turn
 * "data" into beans, while FaceAdd, FaceUpd and FaceDel go through send, which reports only the
 * message.
 */
package org.linphone.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.beans.ApiMode;
import org.linphone.beans.face.FaceInfoBean;
import org.linphone.beans.fcw_v2.FaceSyBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 人脸识别模块 接口
 */

public class Globle_Face {

    //人脸识别-首页
    public static void FaceSy(Context context, final NormalDataCallbackListener<FaceSyBean> listener) {
        // Held in a final local so the anonymous Runnable below can read it.
        final Context context1 = context;
        // All network and decrypt work happens on this thread, so onSuccess and onError also run
        // here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                // Every request carries the stored password and a fresh timespan next to the
                // call's own fields.
                parasMap.put("pwd", Globle_Mode.getLocalUser(context1).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                SoapObject returnSoap = new SoapObject("http://service.example/", "FaceSy");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context1).getUsername(), parasMap));
                try {
                    // The SOAP call can throw IOException or XmlPullParserException, and the
                    // catches below turn each into a different onError message.
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.FACE, "FaceSy"), PhoneUtils.getDeviceId(context1));
                    // An empty decrypted reply gets its own "数据出错" error instead of a JSON parse
                    // failure.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        // Integer.valueOf throws NumberFormatException for a non-numeric code,
                        // which is reported as a parse failure. "500" calls onSuccess, and any
                        // other number, such as "200", passes the server's retun_msg to onError.
                        if (Integer.valueOf(retun_code) == 500) {
                            // "data" must hold a single object. Malformed JSON raises
                            // JsonSyntaxException and reaches the parse-failure branch.
                            FaceSyBean bean = new Gson().fromJson(jsonObject.getString("data"), FaceSyBean.class);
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

    //人脸识别-人脸列表
    public static void FaceList(Context context, String qyid, final NormalDataCallbackListener<List<FaceInfoBean>> listener) {
        final Context context1 = context;
        final String qyid1 = qyid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> parasMap = new HashMap<String, String>();
                parasMap.put("pwd", Globle_Mode.getLocalUser(context1).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                // qyid goes in as given. HashMap accepts null, so a null qyid still gets a key.
                parasMap.put("qyid", qyid1);
                SoapObject returnSoap = new SoapObject("http://service.example/", "FaceList");
                returnSoap.addProperty("str", Globle_Mode.getJson(context1, Globle_Mode.getLocalUser(context1).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.FACE, "FaceList"), PhoneUtils.getDeviceId(context1));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds FaceInfoBean objects rather than untyped maps.
                            Type type = new TypeToken<List<FaceInfoBean>>() {
                            }.getType();
                            List<FaceInfoBean> list = new Gson().fromJson(jsonObject.getString("data"), type);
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

    //人脸识别-个人添加人脸
    public static void FaceAdd(Context context, String qyid, String facesb, String username, String realname, ArrayList<String> images, final NormalDataCallbackListener<Object> listener) {
        // Only the call's own fields are set here. send adds pwd, timespan and, when images is not
        // null, base64.
        Map<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("qyid", qyid);
        parasMap.put("facesb", facesb);
        parasMap.put("username", username);
        parasMap.put("realname", realname);
        send(context, "FaceAdd", parasMap, images, listener);
    }

    //人脸识别-个人编辑人脸
    public static void FaceUpd(Context context, String id, String phone, String realname, ArrayList<String> images, final NormalDataCallbackListener<Object> listener) {
        Map<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("id", id);
        parasMap.put("phone", phone);
        parasMap.put("realname", realname);
        send(context, "FaceUpd", parasMap, images, listener);
    }

    //人脸识别-删除人脸
    public static void FaceDel(Context context, String id, final NormalDataCallbackListener<Object> listener) {
        Map<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("id", id);
        // Passing null images means no "base64" key is sent.
        send(context, "FaceDel", parasMap, null, listener);
    }

    /**
     * Sends a call whose reply carries only a message; the pictures (if any) go Base64-encoded in
     * "base64", joined by "." as Globle_Mode.getImgString builds them.
     */
    private static void send(final Context context, final String methodName, final Map<String, String> parasMap, final ArrayList<String> images, final NormalDataCallbackListener<Object> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // send writes into the caller's map on the background thread. Each public method
                // builds a fresh map, so no two calls share one.
                parasMap.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                parasMap.put("timespan", Globle_Mode.getTimeSpan());
                if (images != null) {
                    // The pictures are encoded on the background thread, not on the caller's
                    // thread.
                    parasMap.put("base64", Globle_Mode.getImgString(context, images));
                }
                SoapObject returnSoap = new SoapObject("http://service.example/", methodName);
                returnSoap.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), parasMap));
                try {
                    String result = AESUtils.decrypt(Globle.getRemoteInfo(returnSoap, ApiMode.FACE, methodName), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(retun_code) == 500) {
                            // These calls return no data, so success carries only the message and
                            // a null value.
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
