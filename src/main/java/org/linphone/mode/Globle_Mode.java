/*
 * Static client for a remote SOAP service, plus a small local store for the signed-in user. Nearly
 * every request method follows one path. It starts a new Thread and fills a HashMap with the
 * call's fields plus "pwd" and a "timespan" stamp. getJson or getLoginJson packs the map into one
 * Base64 string, sent as the "str" property through Globle.getRemoteInfo. The reply is decrypted
 * with AESUtils and handed to a listener on that same worker thread. Credentials mostly come from
 * getLocalUser, which caches the record that saveUserInfoToLocal writes until clearLogin resets
 * it.
 */
package org.linphone.mode;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.linphone.activity.LoginActivity;
import org.linphone.beans.AdvBean;
import org.linphone.beans.ApiMode;
import org.linphone.beans.IDCardBean;
import org.linphone.beans.MenuBean;
import org.linphone.beans.UpdateBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.YzmImgBean;
import org.linphone.beans.kd.CwBean;
import org.linphone.beans.oa.VisitingClientsBean;
import org.linphone.beans.park.CtIncomeBean;
import org.linphone.inteface.AddQunCallbackLictener;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.inteface.MenuAdvListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.inteface.PhoneLoginCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.AppUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.SPUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.luban.Luban;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state; every member is static. The cached userBean, the LtPhoneInfo
 * preferences, Globle.la/Globle.lo and PhoneUtils.deviceId are therefore shared by every caller
 * and by every worker thread started here.
 */
public class Globle_Mode {
    /**
     * 根密钥
     **/
    public static final String ROOT_KEY = "ROOT_KEY_PLACEHOLDER_XXXXXXXXXXX";

    /**
     * Name of the private SharedPreferences file that holds the "userbean" entry and its
     * "isEncrypt" flag. removeLocalUserInfo clears this whole file, not only those two keys, so
     * anything else stored under this name is lost on logout.
     */
    public static final String PREFS_NAME = "LtPhoneInfo";

    public static boolean IS_REGIST_COMPANY = true;
    
    /**
     * Filled lazily by getLocalUser and set back to null only by clearLogin. saveUserInfoToLocal
     * writes preferences without touching this field, so once it is non-null the same object keeps
     * being returned even after a later save of a different record.
     */
    public static UserBean userBean;    //用户基本信息（用户名、密码等）

    /**
     * Builds the request envelope for login, update and random. The map becomes a flat JSON
     * object, that text is AES-encrypted with a fixed key, and the ciphertext is placed as the
     * "data" value beside the quoted username. The envelope is then Base64-encoded. Example:
     * username "u" and map {pwd=p} give the inner text {"pwd":"p"}, then the envelope
     * {"username":"u",data:"<cipher>"}, then Base64 of that envelope.
     */
    public static String getLoginJson(String username, Map map) {
        StringBuilder sb1 = new StringBuilder();
        // JSONObject.quote escapes quotes and backslashes, so a username such as a"b cannot break
        // the envelope. String.valueOf turns a null username into the text "null" rather than
        // throwing.
        sb1.append("{\"username\":" + JSONObject.quote(String.valueOf(username)) + ",data:\"");

        // HashMap iteration order is not insertion order, so fields appear in an arbitrary order
        // and the receiver has to read them by key.
        Iterator iterator = map.keySet().iterator();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("{");
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            // Every value is sent as a JSON string, including the counts and ids that callers
            // converted from int. A null value becomes the quoted text "null".
            String value = String.valueOf(map.get(key));
            sb2.append(JSONObject.quote(key));
            sb2.append(":");
            sb2.append(JSONObject.quote(value));
            sb2.append(",");
        }
        sb2.append("}");
        // Each pair was written with a trailing comma, so the text ends in ",}". Removing the last
        // comma leaves valid JSON: {"a":"1","b":"2",} becomes {"a":"1","b":"2"}. The map must hold
        // at least one entry; with none, lastIndexOf returns -1 and deleteCharAt throws.
        sb2.deleteCharAt(sb2.lastIndexOf(","));

        try {
            // If encryption throws, the error is only logged. The envelope is still finished and
            // sent, with nothing between the quotes of the data value.
            sb1.append(AESUtils.encrypt(sb2.toString(), "LOGIN_KEY_PLACEHOLDER_XXXXXXXXXX"));
        } catch (Exception e) {
            Logger.v(e.toString());
            e.printStackTrace();
        }
        sb1.append("\"}");
        // getBytes() uses the platform default charset, which on Android is UTF-8, so Chinese
        // field values are carried through the Base64 step intact.
        byte[] bytes = sb1.toString().getBytes();
        // Base64.DEFAULT wraps its output with line breaks every 76 characters, so the string sent
        // as "str" can span several lines.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Builds the same envelope as getLoginJson, but the inner JSON is encrypted with the id from
     * PhoneUtils.getDeviceId instead of the fixed key. Almost every call made after login uses
     * this form, and those replies are decrypted with that same device id. clearLogin resets
     * PhoneUtils.deviceId, so the key is obtained again after a logout.
     */
    public static String getJson(Context context, String username, Map map) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("{\"username\":" + JSONObject.quote(String.valueOf(username)) + ",data:\"");

        Iterator iterator = map.keySet().iterator();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("{");
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            String value = String.valueOf(map.get(key));
            sb2.append(JSONObject.quote(key));
            sb2.append(":");
            sb2.append(JSONObject.quote(value));
            sb2.append(",");
        }
        sb2.append("}");
        // Same comma trim as in getLoginJson, with the same rule: callers always add at least
        // "pwd" and "timespan", so a comma is present to remove.
        sb2.deleteCharAt(sb2.lastIndexOf(","));

        try {
            // The device id is fetched on every call. A failure to encrypt is only logged and
            // leaves the data value empty, exactly as in getLoginJson.
            sb1.append(AESUtils.encrypt(sb2.toString(), PhoneUtils.getDeviceId(context)));
        } catch (Exception e) {
            Logger.v(e.toString());
            e.printStackTrace();
        }
        sb1.append("\"}");
        byte[] bytes = sb1.toString().getBytes();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Produces the "timespan" value every request carries. It is fourteen digits from year through
     * second, then milliseconds from the "SS" pattern padded to at least two digits. So 5 ms adds
     * "05", 123 ms adds "123", and the result is 16 or 17 characters long.
     */
    public static String getTimeSpan() {
        String timeSpan = "";
        // A new formatter per call means the many worker threads never share one SimpleDateFormat,
        // a class that is not thread-safe. The fixed Locale keeps the output in ASCII digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.CHINA);
        timeSpan = simpleDateFormat.format(new Date());
        return timeSpan;
    }

    /**
     * 判断是否登录
     *
     * @param activity 上下文
     * @param isToast true: 未登录时提示 false: 不提示
     * @return true: 已登录 false: 未登录
     */
    public static boolean isLogin(Activity activity, boolean isToast) {
        // Starts as "not logged in", so a missing stored record or an empty username returns false
        // with no toast and no redirect. Only the "tempuser" branch below can prompt the user.
        boolean isLogin = false;
        // Goes through getLocalUser with the application context. The cached static record is used
        // when present, and preferences are read only while the cache is empty.
        UserBean userBean = Globle_Mode.getLocalUser(activity.getApplicationContext());
        if (userBean != null && !TextUtils.isEmpty(userBean.getUsername())) {
            // The "tempuser" account counts as logged out even though a record exists. With
            // isToast true the user is told to log in and LoginActivity is started; with false the
            // method just returns false.
            if(userBean.getUsername().equals("tempuser")){
                isLogin = false;
                if (isToast) {
                    ToastUtils.showLongToast(activity, "您还未登录，请先登录");
                    toLoginPage(activity);
                }
            }else{
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * 跳转登录页
     *
     * @param activity 上下文
     */
    private static void toLoginPage(Activity activity) {
        // A null activity is ignored, so isLogin can pass its activity through without checking it
        // first.
        if (activity == null) {
            return;
        }
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
    }

    /**
     * 动态申请权限
     */
    public static boolean hasPermissions(final Activity activity) {
        // The result reflects only the check made right now. When a permission is missing, the
        // request starts asynchronously and false is returned at once. Callers must check again
        // later to learn whether the user granted it.
        boolean isHasPermissions = false;
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // All three permissions must be held for true. A single missing one sends the whole set to
        // XXPermissions, which asks only for what is still denied.
        if (XXPermissions.hasPermission(activity, permissions)) {
            isHasPermissions = true;
        } else {    //拒绝或者没有权限，请求权限
            isHasPermissions = false;
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermission() {
                        // Granting needs no action here; the caller learns the new state only by
                        // calling hasPermissions again.
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // The explanatory dialog appears only when "quick" is true, which the
                            // comment marks as "never ask again" being chosen. An ordinary denial
                            // does nothing, so the system prompt can appear again on the next
                            // call.
                            if (quick) {        //点击了不再询问
                                String s = "";
                                // index counts only the recognised permissions, in denial order.
                                // Denied storage and location give "1、存储读、写访问权限" then
                                // "2、位置信息访问权限". A permission without a case adds no line and uses
                                // no number.
                                int index = 1;
                                for (String str : denied) {
                                    switch (str) {
                                        case Manifest.permission.READ_PHONE_STATE:
                                            s += (index++) + "、电话访问权限\n\n";
                                            break;
                                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                            s += (index++) + "、存储读、写访问权限\n\n";
                                            break;
                                        case Manifest.permission.ACCESS_FINE_LOCATION:
                                            s += (index++) + "、位置信息访问权限\n\n";
                                            break;
                                    }
                                }
                                // The cancel settings below let the dialog close only through one
                                // of its two buttons, never by tapping outside or pressing back.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                                builder.title("本应用想要访问您的以下权限，来为您提供服务")
                                        .content(s)
                                        .positiveText("前往开启")
                                        .onPositive((dialog, which) -> {
                                            dialog.dismiss();
                                            // The dialog is dismissed first, then the system
                                            // permission screen opens for exactly the permissions
                                            // that were denied.
                                            XXPermissions.startPermissionActivity(activity, denied);
                                        })
                                        .negativeText("取消")
                                        .negativeColorRes(R.color.hint_grey)
                                        .onNegative((dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .canceledOnTouchOutside(false)
                                        .cancelable(false)
                                        .build()
                                        .show();
                            }
                        }
                    });
        }
        return isHasPermissions;
    }

    /**
     * 自定义权限
     * @param act 上下文
     * @param permissions 需要动态的权限
     * @return 是否有权限，true: 有 false: 无
     */
    public static boolean hasPermissions(Activity act, @Nonnull String[] permissions){
        // Runs the same flow as the three-permission overload, but for a caller-chosen set, marked
        // @Nonnull. The explanatory dialog has text for four permissions, including CAMERA; any
        // other denied permission adds no line to it.
        boolean isHasPermissions = false;
        // true only when every requested permission is already held; otherwise false is returned
        // while the asynchronous request runs.
        if (XXPermissions.hasPermission(act, permissions)){
            isHasPermissions = true;
        }else {
            isHasPermissions = false;
            XXPermissions.with(act)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // The dialog appears only for a permanent denial, as in the other
                            // overload. The wording for the same permissions differs slightly from
                            // the texts above.
                            if (never){     //不再询问
                                String s = "";
                                int index = 1;
                                for (String str: denied) {
                                    switch (str){
                                        case Manifest.permission.READ_PHONE_STATE:
                                            s += (index ++) + "、手机状态访问权限\n\n";
                                            break;
                                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                            s += (index ++) + "、存储访问权限\n\n";
                                            break;
                                        case Manifest.permission.ACCESS_FINE_LOCATION:
                                            s += (index ++) + "、位置信息访问权限\n\n";
                                            break;
                                        case Manifest.permission.CAMERA:
                                            s += (index ++) + "、相机访问权限\n\n";
                                            break;
                                    }
                                }
                                // Non-cancelable like the other dialog, so the user has to choose
                                // one of the two buttons.
                                new MaterialDialog.Builder(act)
                                        .title("本应用想要访问您的以下权限，来为您提供服务")
                                        .content(s)
                                        .positiveText("前往开启")
                                        .onPositive((dialog, which) -> {
                                            XXPermissions.startPermissionActivity(act, denied);
                                        })
                                        .negativeText("取消")
                                        .negativeColorRes(R.color.hint_grey)
                                        .onNegative((dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .canceledOnTouchOutside(false)
                                        .cancelable(false)
                                        .build()
                                        .show();
                            }
                        }
                    });
        }
        return isHasPermissions;
    }

    /**
     * 登录
     *
     * @param username          用户名
     * @param pwd               密码
     * @param device            手机型号
     * @param zDevice           操作系统
     * @param macno             设备号（手机IMEI码）
     * @param token             推送令牌
     * @param targetSdk         目标sdk版本
     * @param curVer            版本号
     * @param baseDataCallbackListener 回调
     */
    public static void login(String username, String pwd, String device,
                             String zDevice, String macno, String token,
                             int targetSdk, int curVer,
                             LoginCallBackListener baseDataCallbackListener) {
        // All work, including the listener call, runs on this new thread. Listeners that touch
        // views must switch to the UI thread themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // These are the request fields besides the username. targetSdk and curVer go out
                // as decimal text, so 28 becomes "28".
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("device", device);
                map.put("zDevice", zDevice);
                map.put("token", token);
                map.put("macno", macno);
                map.put("targetSdk", targetSdk + "");
                map.put("curVer", curVer + "");
                SoapObject soapObject = new SoapObject("http://service.example/", "Login");
                // Login builds its request with the fixed-key envelope. The reply, however, is
                // decrypted with the macno argument, not with either key used for requests.
                String loginJson = getLoginJson(username, map);
                soapObject.addProperty("str", loginJson);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.BASE, "Login"), macno);
                    // A null or empty decrypted reply is reported as a failed login with a null
                    // user and a null message, not as a network error.
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.isLogin(false, null, null);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String code = jsonObject.getString("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    // retun_code arrives as text and is parsed. "500" means success; any other
                    // number passes retun_msg to the listener. Text that is not a number raises
                    // NumberFormatException, which is caught below as a parse failure.
                    if (Integer.valueOf(code) == 500) {     //登录成功
                        Gson gson = new Gson();
                        // The whole decrypted reply, not a nested field, is mapped onto UserBean.
                        // The raw text goes to the listener as well. Nothing is saved locally
                        // here; storing the user is left to the caller, through
                        // saveUserInfoToLocal.
                        UserBean userBean = gson.fromJson(decrypt, UserBean.class);
                        baseDataCallbackListener.isLogin(true, userBean, decrypt);
                    } else {
                        baseDataCallbackListener.isLogin(false, null, msg);
                    }

                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                    e.printStackTrace();
                    baseDataCallbackListener.isLogin(false, null, "解析失败");
                }
            }
        }).start();
    }

    /**
     * Sends the same fields as login to the "update" operation, using the fixed-key envelope. The
     * reply is decrypted with that same fixed key. The whole decrypted text is mapped to
     * UpdateBean without reading any retun_code, so judging the result is left to the listener.
     * Empty data, transport errors and parse errors each reach onError with their own "Error:"
     * text.
     */
    public static void update(String username, String pwd, String device,
                              String zDevice, String macno, String token,
                              int targetSdk, int curVer, NormalDataCallbackListener<UpdateBean> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("device", device);
                map.put("zDevice", zDevice);
                map.put("token", token);
                map.put("macno", macno);
                map.put("targetSdk", targetSdk + "");
                map.put("curVer", curVer + "");
                SoapObject soapObject = new SoapObject("http://service.example/", "update");
                String json = getLoginJson(username, map);
                soapObject.addProperty("str", json);
                try {
                    String data = Globle.getRemoteInfo(soapObject, ApiMode.BASE, "update");
                    String decrypt = AESUtils.decrypt(data, "LOGIN_KEY_PLACEHOLDER_XXXXXXXXXX");
                    // TextUtils.isEmpty covers both null and "", so either one becomes
                    // onError("Error:数据为空").
                    if (TextUtils.isEmpty(decrypt)) {
                        listener.onError("Error:数据为空");
                        return;
                    }
                    Gson gson = new Gson();
                    UpdateBean bean = gson.fromJson(decrypt, UpdateBean.class);
                    listener.onSuccess(decrypt, bean);
                } catch (ClassCastException | IOException e) {
                    listener.onError("Error:传输异常");
                    e.printStackTrace();
                } catch (XmlPullParserException | JsonSyntaxException e) {
                    listener.onError("Error:解析异常");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registers a push token for the stored user. The password and username come from
     * getLocalUser, so a user must already be saved before calling. retun_code 500 reports
     * success, and retun_msg is passed on in both outcomes.
     */
    public static void userinfo_token(Context context, String token, BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("token", token);
                SoapObject soapObject = new SoapObject("http://service.example/", "userinfo_token");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    // The request uses the device-id envelope, and the reply is decrypted with the
                    // same device id.
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.BASE, "userinfo_token"), PhoneUtils.getDeviceId(context));
                    // JSON errors here are only printed. A reply that is not a JSON object, or
                    // that has a non-numeric code, therefore ends with no callback at all.
                    try {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Registration is sent as four plain SOAP properties, not as an encrypted "str" envelope. The
     * reply is decrypted with macno. On code 500 the server-issued username and password are
     * returned with the text "成功"; on any other code the server message goes out with empty
     * credentials.
     */
    public static void registerUser(Context context, String usersj, String pwd,
                                    String yzm, String macno, PhoneLoginCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "Regist");
                soapObject.addProperty("usersj", usersj);
                soapObject.addProperty("pwd", pwd);
                soapObject.addProperty("yzm", yzm);
                soapObject.addProperty("macno", macno);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.BASE, "Regist"), macno);
                    // A null decryption ends the thread with no callback, so the caller sees
                    // neither success nor failure.
                    if (decrypt == null) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(decrypt);
                        // getInt accepts the code either as a JSON number or as numeric text, so
                        // both 500 and "500" count as success.
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            String password = jsonObject.getString("password");
                            String username = jsonObject.getString("username");
                            baseDataCallbackListener.callBack(true, username, password, "成功");
                        } else {
                            baseDataCallbackListener.callBack(false, "", "", msg);
                        }
                    } catch (JSONException e) {
                        // A reply that is not the expected JSON becomes a failure carrying the
                        // app's R.string.requerror text.
                        baseDataCallbackListener.callBack(false, "", "", context.getString(R.string.requerror));
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Requests an SMS code by sending plain Key and Mobile properties. The reply is read as
     * unencrypted JSON: code 500 reports success with the server message, and any other code
     * reports failure with it.
     */
    public static void senYzm(final Context context, String key, String mobile, BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "regyzm");
                soapObject.addProperty("Key", key);
                soapObject.addProperty("Mobile", mobile);
                try {
                    String info = Globle.getRemoteInfo(soapObject, ApiMode.BASE, "regyzm");
                    // The raw reply is logged before the empty check, so it appears in the log
                    // even when no callback follows.
                    Logger.v("***:" + info);
                    // A null or empty reply returns with no callback.
                    if (TextUtils.isEmpty(info)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(info);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException | ClassCastException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                    Logger.v("***:" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Fetches an image captcha for a mobile number. The request uses the fixed-key envelope from
     * getLoginJson, with credentials read from the stored user. The reply is decrypted with the
     * device id. On code 500 the "data" field is mapped to YzmImgBean and passed with the server
     * message.
     */
    public static void random(Context context, String mobile, NormalDataCallbackListener<YzmImgBean> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("mobile", mobile);
                SoapObject obj = new SoapObject("http://service.example/", "random");
                String json = getLoginJson(Globle_Mode.getLocalUser(context).getUsername(), map);
                obj.addProperty("str", json);
                try {
                    String data = Globle.getRemoteInfo(obj, ApiMode.BASE, "random");
                    String decrypt = AESUtils.decrypt(data, PhoneUtils.getDeviceId(context));
                    // A null or empty decryption is reported as "数据为空" rather than being dropped
                    // silently.
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            // getString returns the JSON text of the "data" value even when it is
                            // an object, and Gson then parses that text.
                            String dataJson = jsonObject.getString("data");
                            Gson gson = new Gson();
                            YzmImgBean imgBean = gson.fromJson(dataJson, YzmImgBean.class);
                            listener.onSuccess(msg, imgBean);
                        } else {
                            listener.onError(msg);
                        }
                    } else {
                        listener.onError("数据为空");
                    }
                } catch (ClassCastException | XmlPullParserException | JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onError("解析异常");
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError("传输异常");
                }
            }
        }).start();
    }

    /**
     * Creates a chat group for the given user with the qm field, using ApiMode.OA and
     * caller-supplied credentials. On code 500 the server's qid is passed as the third argument.
     * On any other code the fixed text "失败" is passed, so the server's own message is not shown.
     */
    public static void addQun(Context context, String username, String pwd, String qm, AddQunCallbackLictener addQunCallbackLictener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("qm", qm);
                SoapObject soapObject = new SoapObject("http://service.example/", "AddQun");
                soapObject.addProperty("str", getJson(context, username, map));
                try {
                    String info = Globle.getRemoteInfo(soapObject, ApiMode.OA, "AddQun");
                    String decrypt = AESUtils.decrypt(info, PhoneUtils.getDeviceId(context));
                    // A null decryption returns silently, with no callback.
                    if (decrypt == null) {
                        return;
                    }
                    int code = -1;
                    String msg = "";
                    String qid = "";
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(decrypt);
                        code = jsonObject.getInt("retun_code");
                        msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            qid = jsonObject.getString("qid");
                            addQunCallbackLictener.chatgroup(true, "", qid, msg);
                        } else {
                            addQunCallbackLictener.chatgroup(false, "", "", "失败");
                        }
                    } catch (JSONException e) {
                        addQunCallbackLictener.chatgroup(false, "", "", context.getString(R.string.requerror));
                        e.printStackTrace();
                    }

                } catch (ClassCastException | IOException e) {
                    addQunCallbackLictener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    addQunCallbackLictener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Adds the member username to group qid, acting as operator czy. czy is both the envelope
     * username and a field inside the map. The reply must be a JSON array whose first element
     * carries retun_code and retun_msg.
     */
    public static void addQunName(Context context, String czy, String username,
                                  String pwd, String qid,
                                  final BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("czy", czy);
                map.put("username", username);
                map.put("qid", qid);
                SoapObject soapObject = new SoapObject("http://service.example/", "AddQunName");
                soapObject.addProperty("str", getJson(context, czy, map));
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "AddQunName"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        // getJSONObject(0) throws JSONException on an empty array. That case lands
                        // in the requerror failure below, together with non-array text.
                        JSONArray array = new JSONArray(decrypt);
                        jsonObject = array.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }

                    } catch (JSONException e) {
                        baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Removes username from group qid. The acting user comes from getLocalUser, but the pwd
     * argument, not the stored password, is sent. Any non-empty decrypted reply counts as success
     * and is passed on unparsed, so the listener must read the server code itself. A null or empty
     * reply means callBack(false, "").
     */
    public static void RemoveQunName(Context context, String qid, String username,
                                     String pwd, BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("qid", qid);
                map.put("username", username);
                SoapObject soapObject = new SoapObject("http://service.example/", "RemoveQunName");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "RemoveQunName"), PhoneUtils.getDeviceId(context));
                    if (decrypt != null && !decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Lists the members of group qid using only stored credentials. As with RemoveQunName, any
     * non-empty decrypted text is handed over as success without reading a code.
     */
    public static void qun_list(Context context, String qid, BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("qid", qid);
                SoapObject soapObject = new SoapObject("http://service.example/", "qun_list");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "qun_list"), PhoneUtils.getDeviceId(context));
                    if (decrypt != null && !decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Lists the groups of the given user with caller-supplied credentials. The raw decrypted text
     * is passed on success, and "" on failure.
     */
    public static void qunlist_lst(Context context, String username, String pwd,
                                   BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "qunlist_lst");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "qunlist_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt != null && !decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stores the user record as Gson JSON under "userbean". When AppUtils.getVersionCode returns
     * more than 19, the JSON is AES-encrypted with ROOT_KEY and "isEncrypt" is set to true.
     * Otherwise plain JSON is stored and the flag is left as it was. commit writes synchronously
     * before the method returns. The static userBean cache is not refreshed here.
     */
    public static void saveUserInfoToLocal(Context context, UserBean userBean) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        try {
            if(AppUtils.getVersionCode(context) > 19){
                // getLocalUser decrypts only when this flag is true, so the encrypted value and
                // the flag have to be written in the same commit.
                sharedPreferences.putString("userbean", AESUtils.encrypt(gson.toJson(userBean), ROOT_KEY));
                sharedPreferences.putBoolean("isEncrypt", true);
            }else{
                sharedPreferences.putString("userbean", gson.toJson(userBean));
            }
            // commit sits inside the try, after the puts. If encryption throws, neither key is
            // written and the previous stored record stays.
            sharedPreferences.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached user, reading preferences only while the cache is null. An empty stored
     * string makes Gson return null, so with no saved user the result is null and the next call
     * reads preferences again. There is no locking, so worker threads calling at the same moment
     * may each load and assign the field.
     */
    public static UserBean getLocalUser(Context context) {
        if(userBean == null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            String info = "";
            // Both conditions must hold to decrypt. A record saved while the version code was 19
            // or less carries no flag and is read back as plain JSON.
            if (AppUtils.getVersionCode(context) > 19 &&
                    sharedPreferences.getBoolean("isEncrypt", false)) {
                info = AESUtils.decrypt(sharedPreferences.getString("userbean", ""), ROOT_KEY);
            }else{
                info = sharedPreferences.getString("userbean", "");
            }
            Gson gson = new Gson();
            userBean = gson.fromJson(info, UserBean.class);
        }
        return userBean;
    }

    /**
     * clear() removes every key in the LtPhoneInfo file, including isEncrypt, and commit applies
     * that synchronously.
     */
    public static void removeLocalUserInfo(Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        sharedPreferences.clear();
        sharedPreferences.commit();
    }

    /**
     * Logs out locally. It deletes wy_sq_lst.txt from app storage, drops the in-memory user, wipes
     * the preferences, resets PhoneUtils.deviceId so getJson looks the id up again, and clears the
     * saved home menu. Both the cache and the preferences must be cleared for getLocalUser to
     * return null: clearing only the preferences leaves the cached user, and clearing only the
     * cache lets it reload from preferences.
     */
    public static void clearLogin(Context context) {
        context.deleteFile("wy_sq_lst.txt");
        userBean = null;
        removeLocalUserInfo(context);
        PhoneUtils.deviceId = null;
        SPUtils.clearHomeMenu(context);
    }

    /**
     * Reports a location fix with caller credentials, type lx and time dwtime. The caller is given
     * no result: the reply is ignored, and failures are only printed.
     */
    public static void huYouDw(Context context, String username, String pwd, String lo, String la, String dwtime, String lx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("lo", lo);
                map.put("la", la);
                map.put("dwtime", dwtime);
                map.put("lx", lx);
                SoapObject soapObject = new SoapObject("http://service.example/", "HuYouDw");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    Globle.getRemoteInfo(soapObject, ApiMode.OA, "HuYouDw");
                } catch (IOException | XmlPullParserException e) {
                    e.printStackTrace();
                }
                // The shared Globle.la and Globle.lo are updated after the request whether it
                // succeeded or threw, since these lines sit outside the try.
                Globle.la = la;
                Globle.lo = lo;
            }
        }).start();
    }

    /**
     * Sends the same report as huYouDw, plus a wmac field, using stored credentials from
     * getLocalUser. It also updates Globle.la and Globle.lo whatever the request's outcome.
     */
    public static void huYouDw2(Context context, String wmac, String lo, String la, String dwtime, String lx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("lo", lo);
                map.put("la", la);
                map.put("dwtime", dwtime);
                map.put("lx", lx);
                map.put("wmac", wmac);
                SoapObject soapObject = new SoapObject("http://service.example/", "HuYouDw2");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    Globle.getRemoteInfo(soapObject, ApiMode.OA, "HuYouDw2");
                } catch (IOException | XmlPullParserException e) {
                    e.printStackTrace();
                }
                Globle.la = la;
                Globle.lo = lo;
            }
        }).start();
    }

    /**
     * Adds userid to the local msgdoundofflist table and reports whether the insert worked;
     * SQLiteDatabase.insert returns -1 on failure, which becomes false. Each call opens a new
     * helper and closes the database before returning.
     */
    public static boolean addXiaoXiMianDaRao(Context context, String userid) {
        SQLiteDataBaseHelp dataBaseHelp = new SQLiteDataBaseHelp(context);
        SQLiteDatabase db = dataBaseHelp.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        long msgdoundofflist = db.insert("msgdoundofflist", null, values);
        db.close();
        return msgdoundofflist != -1;
    }

    /**
     * Deletes every row whose userid equals the argument. Returns true when at least one row was
     * removed and false when none matched.
     */
    public static boolean rmXiaoXiMianDaRao(Context context, String userid) {
        SQLiteDataBaseHelp dataBaseHelp = new SQLiteDataBaseHelp(context);
        SQLiteDatabase db = dataBaseHelp.getWritableDatabase();
        int delete = db.delete("msgdoundofflist", "userid=?", new String[]{userid});
        db.close();
        return delete > 0;
    }

    /**
     * The query filters with LIKE, where % and _ in userid act as wildcards, so the loop then
     * requires an exact equals match. For example, userid "a%" can select a stored "abc", which
     * the loop rejects. Returns true at the first exact match and false when none is found.
     */
    public static boolean isXiaoXiMianDaRao(Context context, String userid) {
        SQLiteDataBaseHelp dataBaseHelp = new SQLiteDataBaseHelp(context);
        SQLiteDatabase db = dataBaseHelp.getReadableDatabase();
        Cursor cursor = db.query("msgdoundofflist",
                new String[]{"userid"},
                "userid like ?",
                new String[]{userid}, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            if (id != null && id.equals(userid)) {
                // The database is closed before each return, so every exit path releases it.
                db.close();
                return true;
            }
        }
        db.close();
        return false;
    }

    /**
     * 我的推荐
     */
    public static void Wdtj(final Context context, String username, String pwd, final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends the recommendation request with caller credentials. The reply must be a JSON array
        // whose first element holds the code; 500 gives success with retun_msg. A null reply, or a
        // JSON error, ends with no callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "Wdtj");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "Wdtj"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 获取登录人的部门号和岗位
     */
    public static void getBm(Context context,
                             String username,
                             String pwd,
                             String BMID,
                             String action,
                             BaseDataCallbackListener baseDataCallbackListener) {
        // Fetches department and post data for the bmid and action values, with caller
        // credentials. The decrypted text is passed unparsed on success, and a null or empty reply
        // becomes callBack(false, "").
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("bmid", BMID);
                map.put("action", action);
                SoapObject soapObject = new SoapObject("http://service.example/", "GetBm");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "GetBm"), PhoneUtils.getDeviceId(context));
                    if (decrypt != null && !decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void sendDw(Context context,
                              String username,
                              String LX,
                              BaseDataCallbackListener baseDataCallbackListener) {
        // Sends a SendDw request aimed at username with type LX, acting as the stored user. Unlike
        // the pass-through calls, it parses the reply. An empty reply fails with "". Otherwise the
        // first element of a JSON array decides the result by code 500, and malformed JSON fails
        // with requerror.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", username);
                map.put("lx", LX);
                SoapObject soapObject = new SoapObject("http://service.example/", "SendDw");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "SendDw"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                        return;
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }
                    } catch (JSONException e) {
                        baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void getUserInfoList(Context context,
                                       String usernames,
                                       BaseDataCallbackListener baseDataCallbackListener) {
        // Requests profiles for the usernames value, sent in the "username" field in whatever list
        // format the caller built. The envelope is signed as the stored user. The raw decrypted
        // text is passed on success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", usernames);
                SoapObject soapObject = new SoapObject("http://service.example/", "UserInfoList");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "UserInfoList"), PhoneUtils.getDeviceId(context));
                    if (decrypt != null && !decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取菜单
     */
    public static void getMenu(final Context context,
                               String username,
                               String pwd,
                               final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads the menu with caller credentials. Any non-empty decrypted text is passed on as
        // success for the listener to parse; empty means failure with "".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "menu");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "menu"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 通知消息列表
     */
    public static void getTzxx_lst(final Context context,
                                   String username,
                                   String pwd,
                                   String Bmlx,
                                   int PageSize,
                                   int PageIndex,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads one page of notices of type Bmlx. PageSize and PageIndex are sent as decimal
        // strings, so 20 and 1 become "20" and "1". The raw decrypted page goes to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("lx", Bmlx);
                map.put("PageSize", String.valueOf(PageSize));
                map.put("PageIndex", String.valueOf(PageIndex));
                SoapObject soapObject = new SoapObject("http://service.example/", "tzxx_lst");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "tzxx_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Turns a list of image paths into one string for upload. The images are compressed with
     * Luban, each compressed file is Base64-encoded, and the pieces are joined with ".". Every
     * upload call in this class fills its image fields through here, always on a worker thread.
     */
    public static String getImgString(Context context, ArrayList<String> imgArray) {
        // A null or empty list yields "", which callers put into their map unchanged, so a request
        // with no images sends an empty field.
        if (imgArray == null || imgArray.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<File> list = new ArrayList<>();
        try {
            // Luban writes the compressed copies into the cache directory; ignoreBy(100) sets the
            // size, in KB, below which a file is left as it is. get() runs synchronously, so this
            // method blocks and must not run on the UI thread.
            list = Luban.with(context).load(imgArray).ignoreBy(100).setTargetDir(context.getCacheDir().getAbsolutePath())
                    .get();
            for (File file : list) {
                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                    // For a FileInputStream, available() gives the remaining file length, so one
                    // buffer holds the whole file. Encoding uses len, the count of bytes actually
                    // read.
                    byte[] bytes = new byte[is.available()];
                    int len = is.read(bytes);
                    String str = Base64.encodeToString(bytes, 0, len, Base64.DEFAULT);
                    sb.append(str);
                    // "." never occurs in Base64 output, so the receiver can split the joined
                    // string on it. Two files encoded as "QUJD" and "REVG" give "QUJD.REVG" once
                    // the trailing dot is removed.
                    sb.append(".");
                } catch (IOException e) {
                    // A file that cannot be read is skipped with no separator added. The other
                    // images remain correctly joined, but their positions in the string shift.
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // If compression fails, nothing is encoded and the method returns "".
            e.printStackTrace();
        }
        // drop the trailing "." separator
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * Edits notice id, with title Bt, body Nr, xqid and images. Images are compressed and encoded
     * before the request is built, so a long image list delays the call. The raw decrypted reply
     * is passed on as success.
     */
    public static void sendTzxx_edit(final Context context,
                                     String username,
                                     String pwd,
                                     String Bt,
                                     String Nr,
                                     String Xqid,
                                     final ArrayList<String> imArray,
                                     String id,
                                     final BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("bt", Bt);
                map.put("nr", Nr);
                // Encoding runs here, on the worker thread, before the map is packed, so the
                // images travel inside the encrypted envelope.
                String im = Globle_Mode.getImgString(context, imArray);
                map.put("im", im);
                map.put("id", id);
                map.put("xqid", Xqid);
                SoapObject soapObject = new SoapObject("http://service.example/", "tzxx_edit");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "tzxx_edit"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Adds a new notice. It is the same as sendTzxx_edit but sends no id, and the image string is
     * built the same way. The raw decrypted text is returned as success.
     */
    public static void sendTzxx_add(final Context context,
                                    String username,
                                    String pwd,
                                    String Bt,
                                    String Nr,
                                    String Xqid,
                                    final ArrayList<String> imArray,
                                    final BaseDataCallbackListener baseDataCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("bt", Bt);
                map.put("nr", Nr);
                map.put("xqid", Xqid);
                String im = Globle_Mode.getImgString(context, imArray);
                map.put("im", im);
                SoapObject soapObject = new SoapObject("http://service.example/", "tzxx_add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "tzxx_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 检查是否办公室sbmid
     */
    public static void getKqsjsz_check(Context context,
                                       String username,
                                       String pwd,
                                       String Sxb,
                                       final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends the sxb value with caller credentials to kqsjsz_check. The decrypted text is
        // passed through unparsed; the listener decides what it means.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("sxb", Sxb);
                SoapObject soapObject = new SoapObject("http://service.example/", "kqsjsz_check");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "kqsjsz_check"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 签到
     */
    public static void sendSign(Context context,
                                String username,
                                String pwd,
                                String kqtype,
                                String la,
                                String lo,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends one sign-in with type kqtype and the latitude and longitude strings. Any non-empty
        // decrypted reply counts as success and is forwarded whole.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("kqtype", kqtype);
                map.put("la", la);
                map.put("lo", lo);
                SoapObject soapObject = new SoapObject("http://service.example/", "Sign");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "Sign"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 根据日期读取考勤
     */
    public static void getKqrz_Date(final Context context,
                                    String username,
                                    String pwd,
                                    String date,
                                    String Bmid1,
                                    final BaseDataCallbackListener baseDataCallbackListener) {
        // Reads attendance for one date. The arguments are renamed on the wire: date goes as
        // "date1" and Bmid1 as "bmid1". The raw decrypted text is passed to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("date1", date);
                map.put("bmid1", Bmid1);
                SoapObject soapObject = new SoapObject("http://service.example/", "Kqrz_Date");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "Kqrz_Date"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 拜访客户
     */
    public static void getBfkh_lst(Context context,
                                   String username,
                                   String search,
                                   int PageSize,
                                   int PageIndex,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends plain SOAP properties with no envelope and no encryption. PageSize and PageIndex
        // go as ints rather than strings, and the reply is passed as received. An empty string
        // means failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_lst");
                soapObject.addProperty("username", username);
                soapObject.addProperty("search", search);
                soapObject.addProperty("PageSize", PageSize);
                soapObject.addProperty("PageIndex", PageIndex);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_lst");
                    if (s.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, s);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 拜访客户编辑
     */
    public static void sendBfkh_edit(final Context context,
                                     String username,
                                     String pwd,
                                     String id,
                                     String zjrz,
                                     String customer,
                                     final ArrayList<String> imArray,
                                     BaseDataCallbackListener baseDataCallbackListener) {
        // Edits visit record id with zjrz, customer and encoded images, using caller credentials.
        // Any non-empty decrypted reply is reported as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                map.put("zjrz", zjrz);
                map.put("customer", customer);
                String im = Globle_Mode.getImgString(context, imArray);
                map.put("im", im);
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_edit");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_edit"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 拜访客户添加
     */
    public static void sendBfkh_add(final Context context,
                                    String username,
                                    String pwd,
                                    String zjrz,
                                    String customer,
                                    final ArrayList<String> imArray,
                                    String khid,
                                    String la,
                                    String lo,
                                    final BaseDataCallbackListener baseDataCallbackListener) {
        // Adds a visit record with images, a customer id khid and the current coordinates. The
        // images are encoded before the request, and the raw decrypted reply is passed on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("zjrz", zjrz);
                map.put("customer", customer);
                String im = Globle_Mode.getImgString(context, imArray);
                map.put("im", im);
                map.put("khid", khid);
                map.put("la", la);
                map.put("lo", lo);
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_add");

                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 客户管理列表
     */
    public static void getKhgl_lst(final Context context,
                                   String username,
                                   String pwd,
                                   String search,
                                   int PageSize,
                                   int PageIndex,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads a page of customers matching search. The page numbers are sent as decimal strings,
        // and the result is the raw decrypted text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("search", search);
                map.put("PageSize", String.valueOf(PageSize));
                map.put("PageIndex", String.valueOf(PageIndex));
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_lst");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 客户管理添加
     */
    public static void setKhgl_add(Context context,
                                   String username,
                                   String pwd,
                                   String Xm,
                                   String Lxdh,
                                   String Dwmc,
                                   String Lxdz,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Adds a customer with name, phone, unit and address fields, sent as xm, lxdh, dwmc and
        // lxdz. The raw decrypted reply goes to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("xm", Xm);
                map.put("lxdh", Lxdh);
                map.put("dwmc", Dwmc);
                map.put("lxdz", Lxdz);
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 客户管理编辑
     */
    public static void setKhgl_edit(Context context,
                                    String username,
                                    String pwd,
                                    int id,
                                    String Xm,
                                    String Lxdh,
                                    String Dwmc,
                                    String Lxdz,
                                    BaseDataCallbackListener baseDataCallbackListener) {
        // Updates customer id with the same four fields as setKhgl_add. The int id is sent as
        // decimal text, so 42 becomes "42".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("id", String.valueOf(id));
                map.put("xm", Xm);
                map.put("lxdh", Lxdh);
                map.put("dwmc", Dwmc);
                map.put("lxdz", Lxdz);
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_edit");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_edit"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 客户管理删除
     */
    public static void setKhgl_del(final Context context,
                                   String username,
                                   int id,
                                   BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes customer id. The password comes from the stored user, while the envelope
        // username is the username argument. The raw decrypted reply is returned as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", String.valueOf(id));
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_del");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void khgl_load(Context context,
                                 int id,
                                 BaseDataCallbackListener baseDataCallbackListener) {
        // Loads one customer by id, using stored credentials only. Non-empty decrypted text is
        // passed through as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", String.valueOf(id));
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_load");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_load"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void Google_BaiDu(Context context,
                                    String la,
                                    String lo,
                                    BaseDataCallbackListener baseDataCallbackListener) {
        // Sends la and lo as plain properties to Google_BaiDu and forwards the unencrypted reply
        // as received. Only an empty string counts as failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "Google_BaiDu");
                soapObject.addProperty("la", la);
                soapObject.addProperty("lo", lo);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.OA, "Google_BaiDu");
                    if (s.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, s);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void bfkh_lst2017(Context context,
                                    String username,
                                    String pwd,
                                    String search,
                                    String PageSize,
                                    String PageIndex,
                                    String sbmid,
                                    String sygbh,
                                    String date,
                                    BaseDataCallbackListener baseDataCallbackListener) {
        // Lists visits with filters for search, sbmid, sygbh and date. The page values arrive as
        // strings and are sent unchanged. The raw decrypted text is passed on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("search", search);
                map.put("PageSize", PageSize);
                map.put("PageIndex", PageIndex);
                map.put("sbmid", sbmid);
                map.put("sygbh", sygbh);
                map.put("date", date);
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_lst2017");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_lst2017"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 拜访记录结束
     */
    public static void bfkh_js(Context context, String id, BaseDataCallbackListener baseDataCallbackListener){
        // Ends visit record id as the stored user. The code is compared as text with "500", so a
        // reply of "0500" counts as failure. An empty reply is reported through networkError, and
        // malformed JSON as a timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_js");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String send = Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_js");
                    String result = AESUtils.decrypt(send, PhoneUtils.getDeviceId(context));
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        String retun_code = jsonObject.getString("retun_code");
                        String retun_msg = jsonObject.getString("retun_msg");
                        if(retun_code.equals(String.valueOf(500))){
                            baseDataCallbackListener.callBack(true, retun_msg);
                        }else {
                            baseDataCallbackListener.callBack(false, retun_msg);
                        }
                    }else{
                        baseDataCallbackListener.networkError();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void bfkh_load(Context context, String id, NormalDataCallbackListener<VisitingClientsBean> listener){
        // Loads one visit record. The whole decrypted reply, not a "data" field, is mapped to
        // VisitingClientsBean, and no code is checked. An empty reply becomes "数据为空", and mapping
        // errors become "解析异常".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "bfkh_load");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String send = Globle.getRemoteInfo(soapObject, ApiMode.OA, "bfkh_load");
                    String result = AESUtils.decrypt(send, PhoneUtils.getDeviceId(context));
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        VisitingClientsBean bean = gson.fromJson(result, VisitingClientsBean.class);
                        listener.onSuccess("", bean);
                    }else{
                        listener.onError("数据为空");
                    }
                } catch (ClassCastException | IOException e) {
                    listener.onError("数据传输异常");
                    e.printStackTrace();
                } catch (XmlPullParserException | JsonSyntaxException e) {
                    listener.onError("解析异常");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 商品类型列表
     */
    public static void splx_lst(final Context context,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads the list of product types with stored credentials. The decrypted text is passed
        // unparsed on success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "splx_lst");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "splx_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 商品信息添加
     */
    public static void spxx_add(final Context context,
                                String username,
                                String pwd,
                                final int Lx,
                                final String Mc,
                                final String Title,
                                final ArrayList<String> imgms,
                                final String Wbms,
                                final String Kc,
                                final String Jg,
                                final ArrayList<String> base64,
                                final int Sffx,
                                final int Fxbl,
                                final int GMCP,
                                final int JMF,
                                final String YF,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // The Runnable is built first and started below, unlike the inline threads elsewhere. Both
        // image lists, imgms and base64, are compressed and encoded here, and the int fields are
        // sent as decimal text. The raw decrypted reply is returned as success.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("lx", String.valueOf(Lx));
                map.put("mc", Mc);
                map.put("title", Title);
                String IMGMS = Globle_Mode.getImgString(context, imgms);
                map.put("imgms", IMGMS);
                map.put("wbms", Wbms);
                map.put("kc", Kc);
                map.put("jg", Jg);
                // The base64 field also holds a "."-joined image string from getImgString, not raw
                // Base64 of one file.
                String bases = Globle_Mode.getImgString(context, base64);
                map.put("base64", bases);
                map.put("sffx", String.valueOf(Sffx));
                map.put("fxbl", String.valueOf(Fxbl));
                map.put("gmcp", String.valueOf(GMCP));
                map.put("jmf", String.valueOf(JMF));
                map.put("yf", YF);
                SoapObject soapObject = new SoapObject("http://service.example/", "spxx_add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "spxx_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 商品信息读取
     */
    public static void spxx_load(final Context context,
                                 String id,
                                 BaseDataCallbackListener baseDataCallbackListener) {
        // Loads product id. On failure the decrypted value itself, which may be null or "", is
        // passed as the message, rather than a fixed "".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "spxx_load");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "spxx_load"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 商品删除
     */
    public static void images_del(final Context context,
                                  final String id,
                                  final String Imgms,
                                  final BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes images of product id; the Imgms argument is sent under the key "imglx". A null
        // decryption returns silently. Otherwise the first element of a JSON array decides the
        // result by code 500. A JSON error is reported as a timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                map.put("imglx", Imgms);
                SoapObject soapObject = new SoapObject("http://service.example/", "images_del");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "images_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 商品修改
     */
    public static void spxx_Upd(final Context context,
                                final String id,
                                final String username,
                                final String pwd,
                                final int Lx,
                                final String Mc,
                                final String Title,
                                final ArrayList<String> imgms,
                                final String Wbms,
                                final String Kc,
                                final String Jg,
                                final ArrayList<String> base64,
                                final int Sffx,
                                final int Fxbl,
                                final int GMCP,
                                final int JMF,
                                final String YF,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Updates product id with the same field set as spxx_add, both image lists included. The
        // reply is read as a JSON array decided by code 500. A null reply or a JSON error ends
        // with no callback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                map.put("lx", String.valueOf(Lx));
                map.put("mc", Mc);
                map.put("title", Title);
                String IMGMS = Globle_Mode.getImgString(context, imgms);
                map.put("imgms", IMGMS);
                map.put("wbms", Wbms);
                map.put("kc", Kc);
                map.put("jg", Jg);
                String bases = Globle_Mode.getImgString(context, base64);
                map.put("base64", bases);
                map.put("sffx", String.valueOf(Sffx));
                map.put("fxbl", String.valueOf(Fxbl));
                map.put("gmcp", String.valueOf(GMCP));
                map.put("jmf", String.valueOf(JMF));
                map.put("yf", YF);
                SoapObject soapObject = new SoapObject("http://service.example/", "spxx_Upd");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "spxx_Upd"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /***
     * 客户关键字模糊查询
     */
    public static void khgl_search(final Context context,
                                   String username,
                                   String pwd,
                                   String gjz,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Searches customers by keyword; gjz is sent under "search". The raw decrypted matches are
        // passed to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("search", gjz);
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_search");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_search"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 微信支付请求
     */
    public static void WxUnifiedOrder(Context context,
                                      String hyh,
                                      String total_fee,
                                      String out_trade_no,
                                      String attach,
                                      String body,
                                      String device_info,
                                      BaseDataCallbackListener baseDataCallbackListener) {
        // Builds a payment order from plain SOAP properties, without the "str" envelope or
        // encryption. The server reply is forwarded as received, and only an empty string is
        // failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "WxUnifiedOrder");
                soapObject.addProperty("hyh", hyh);
                soapObject.addProperty("total_fee", total_fee);
                soapObject.addProperty("out_trade_no", out_trade_no);
                soapObject.addProperty("attach", attach);
                soapObject.addProperty("body", body);
                soapObject.addProperty("device_info", device_info);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.OA, "WxUnifiedOrder");
                    if (s.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, s);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 微信订单查询
     */
    public static void WxOrder(Context context,
                               String total_fee,
                               String body,
                               String attach,
                               BaseDataCallbackListener baseDataCallbackListener) {
        // Sends total_fee, body and attach as plain properties and forwards the unencrypted reply
        // as received.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "WxOrder");
                soapObject.addProperty("total_fee", total_fee);
                soapObject.addProperty("body", body);
                soapObject.addProperty("attach", attach);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.OA, "WxOrder");
                    if (s.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, s);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 支付宝订单返回
     */
    public static void ZfbOrder(Context context,
                                String total_fee,
                                String body,
                                String attach,
                                BaseDataCallbackListener baseDataCallbackListener) {
        // Same plain-property shape as WxOrder, sent to the ZfbOrder operation; a non-empty reply
        // is passed through as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "ZfbOrder");
                soapObject.addProperty("total_fee", total_fee);
                soapObject.addProperty("body", body);
                soapObject.addProperty("attach", attach);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.OA, "ZfbOrder");
                    if (s.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, s);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 添加会员信息
     */
    public static void txl_add(final Context context,
                               String Zj,
                               String Json,
                               BaseDataCallbackListener baseDataCallbackListener) {
        // Adds member data with stored credentials. Json is a caller-built string that travels as
        // one escaped field named "json" inside the encrypted envelope.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("zj", Zj);
                map.put("json", Json);
                SoapObject soapObject = new SoapObject("http://service.example/", "txl_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "txl_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 通知消息删除
     */
    public static void tzxx_del(final Context context,
                                String username,
                                String pwd,
                                String id,
                                BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes notice id with caller credentials. Any non-empty decrypted reply counts as
        // success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "tzxx_del");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "tzxx_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 云保险添加
     * Ygbx_Add
     */
    public static void ygbx_Add(final Context context,
                                String username,
                                String pwd,
                                String sy,
                                String zj,
                                String bz,
                                ArrayList<String> im,
                                BaseDataCallbackListener baseDataCallbackListener) {
        // Adds an insurance entry with sy, zj, bz and compressed images. Images are encoded before
        // the request, and the raw decrypted text is returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("sy", sy);
                map.put("zj", zj);
                map.put("bz", bz);
                String IM = Globle_Mode.getImgString(context, im);
                map.put("im", IM);
                SoapObject soapObject = new SoapObject("http://service.example/", "ygbx_Add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "ygbx_Add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 根据GPS找出某一范围的产品信息
     */
    public static void khgl_distance(final Context context,
                                     String username,
                                     String pwd,
                                     String la,
                                     String lo,
                                     String Distance,
                                     final BaseDataCallbackListener baseDataCallbackListener) {
        // Searches by position: la, lo and the distance value are sent as given. The decrypted
        // result is passed through unparsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("la", la);
                map.put("lo", lo);
                map.put("distance", Distance);
                SoapObject soapObject = new SoapObject("http://service.example/", "khgl_distance");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "khgl_distance"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 消息推送通道编号
     */
    public static void PushChannel(final Context context,
                                   String username,
                                   String pwd,
                                   String channelld,
                                   String userid,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Registers the push channel id (sent as "channelld") and userid for the given user. The
        // raw decrypted reply is forwarded as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("channelld", channelld);
                map.put("userid", userid);
                SoapObject soapObject = new SoapObject("http://service.example/", "PushChannel");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "PushChannel"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void kqdz_Add(final Context context,
                                String username,
                                String pwd,
                                String la,
                                String lo,
                                String title,
                                String bmsx,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Adds an attendance location with coordinates and a title. The bmsx argument is sent
        // under the key "kqpc". The reply is passed through.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("la", la);
                map.put("lo", lo);
                map.put("title", title);
                map.put("kqpc", bmsx);
                SoapObject soapObject = new SoapObject("http://service.example/", "kqdz_Add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "kqdz_Add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void kqdz_List(final Context context,
                                 String username,
                                 String pwd,
                                 final BaseDataCallbackListener baseDataCallbackListener) {
        // Lists attendance locations. Only pwd and timespan are sent, so the list depends on the
        // envelope username alone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());

                SoapObject soapObject = new SoapObject("http://service.example/", "kqdz_List");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "kqdz_List"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void kqdz_Del(final Context context,
                                String username,
                                String pwd,
                                String id,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes attendance location id with caller credentials and forwards the decrypted reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "kqdz_Del");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "kqdz_Del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void msg_send(final Context context,
                                String zjusername,
                                String bjusername,
                                String msg,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends message msg from zjusername to bjusername, signed as the stored user. Any
        // non-empty decrypted text is success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("zjusername", zjusername);
                map.put("bjusername", bjusername);
                map.put("msg", msg);

                SoapObject soapObject = new SoapObject("http://service.example/", "msg_send");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "msg_send"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public static void hytxl_add(final Context context,
                                 String username,
                                 String hyhy,
                                 String bz,
                                 String fjxx,
                                 BaseDataCallbackListener baseDataCallbackListener) {
        // Adds member hyhy with remark bz and extra info fjxx. The password comes from the stored
        // user, while the envelope username is the argument. The first array element's code
        // decides the result, and JSON errors report requerror.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("hyhy", hyhy);
                map.put("bz", bz);
                map.put("fjxx", fjxx);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_add");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        jsonObject = jsonArray.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }

                    } catch (JSONException e) {
                        baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void hytxl_has(final Context context,
                                 String username,
                                 String hyhy,
                                 final BaseDataCallbackListener baseDataCallbackListener) {
        // Checks member hyhy for the given user. A null reply returns silently. Code 500 in the
        // first array element means success, any other code means failure, and bad JSON yields
        // requerror.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("hyhy", hyhy);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_has");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_has"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        jsonObject = jsonArray.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, msg);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }
                    } catch (JSONException e) {
                        baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                        e.printStackTrace();
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 加载会员列表
     */
    public static void hytxl_lst(final Context context,
                                 String nc,
                                 String sq,
                                 final BaseDataCallbackListener baseDataCallbackListener) {
        // Lists members filtered by nc and sq, signed as the stored user. The raw decrypted text
        // is passed on success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("nc", nc);
                map.put("sq", sq);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_lst");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void hytxl_blst(final Context context,
                                  String username,
                                  String pwd,
                                  String nc,
                                  String sq,
                                  BaseDataCallbackListener baseDataCallbackListener) {
        // Same filters as hytxl_lst but with caller-supplied username and password. The result is
        // passed through unparsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("nc", nc);
                map.put("sq", sq);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_blst");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_blst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void hytxl_sq(final Context context,
                                String username,
                                String pwd,
                                String hyhy,
                                String sq,
                                BaseDataCallbackListener baseDataCallbackListener) {
        // Sends sq for member hyhy with caller credentials and forwards the decrypted reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                map.put("hyhy", hyhy);
                map.put("sq", sq);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_sq");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_sq"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void hytxl_upd(final Context context,
                                 String username,
                                 String hyhy,
                                 String bz,
                                 BaseDataCallbackListener baseDataCallbackListener) {
        // Updates remark bz for member hyhy. The reply is read as a JSON array decided by code
        // 500. JSON errors are reported as a timeout, and a null reply returns silently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("hyhy", hyhy);
                map.put("bz", bz);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_upd");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_upd"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 删除
     */
    public static void hytxl_del(final Context context,
                                 String username,
                                 String hyhy,
                                 BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes member hyhy, following the same rules as hytxl_upd: array reply, code 500, and
        // JSON errors reported through networkConttionTimeOut.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("hyhy", hyhy);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_del");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException | JSONException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void S_Province(final Context context,
                                  final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads the province list with stored credentials. The decrypted text is passed unparsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "S_Province");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "S_Province"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void S_City(final Context context,
                              String ProvinceID,
                              String CityID,
                              String CityName,
                              final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads cities for the given ProvinceID, CityID and CityName, whose keys keep their
        // capitals on the wire. The result is the raw decrypted text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("ProvinceID", ProvinceID);
                map.put("CityID", CityID);
                map.put("CityName", CityName);
                SoapObject soapObject = new SoapObject("http://service.example/", "S_City");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "S_City"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null || decrypt.isEmpty()) {
                        baseDataCallbackListener.callBack(false, "");
                    } else {
                        baseDataCallbackListener.callBack(true, decrypt);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 修改用户信息
     */
    public static void UserInfo_Upd(final Context context,
                                    String username,
                                    String pwd,
                                    final ArrayList<String> Ico,
                                    ArrayList<String> FMICO,
                                    String NC,
                                    String City,
                                    String Sex,
                                    String QM,
                                    final BaseDataCallbackListener baseDataCallbackListener) {
        // Updates the profile with nickname, city, sex and signature, plus two image lists, Ico
        // and FMICO, each encoded separately by getImgString. The first array element's code
        // decides the result, and JSON errors give requerror.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", pwd);
                map.put("timespan", getTimeSpan());
                String imgs = Globle_Mode.getImgString(context, Ico);
                map.put("ico", imgs);
                String fmicos = Globle_Mode.getImgString(context, FMICO);
                map.put("fmico", fmicos);
                map.put("nc", NC);
                map.put("city", City);
                map.put("sex", Sex);
                map.put("qm", QM);
                SoapObject soapObject = new SoapObject("http://service.example/", "UserInfo_Upd");
                String json = getJson(context, username, map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "UserInfo_Upd"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void pyq_lst(final Context context,
                               int PageSize,
                               int PageIndex,
                               final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads a page of posts as the stored user. A null decryption returns with no callback,
        // while "" reports failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("PageSize", String.valueOf(PageSize));
                map.put("PageIndex", String.valueOf(PageIndex));
                SoapObject soapObject = new SoapObject("http://service.example/", "pyq_lst");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyq_lst"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(decrypt)) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void pyq_add(final Context context,
                               ArrayList<String> Img,
                               String NR,
                               String LA,
                               String LO,
                               String ZDYWZ,
                               String KQX,
                               String AV,
                               final BaseDataCallbackListener baseDataCallbackListener) {
        // Publishes a post with encoded images, text, coordinates, a custom place name and the kqx
        // and av flags. The reply is read as an array decided by code 500.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                String img = Globle_Mode.getImgString(context, Img);
                map.put("img", img);
                map.put("nr", NR);
                map.put("la", LA);
                map.put("lo", LO);
                map.put("zdywz", ZDYWZ);
                map.put("kqx", KQX);
                map.put("av", AV);
                SoapObject soapObject = new SoapObject("http://service.example/", "pyq_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyq_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 朋友圈评价添加
     */
    public static void pyqpj_add(final Context context,
                                 String Pyqid,
                                 String PJLX,
                                 String PJNR,
                                 final BaseDataCallbackListener baseDataCallbackListener) {
        // Adds a comment of type PJLX with text PJNR to post Pyqid. A null reply is silent;
        // otherwise the first array element's code decides success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("pyqid", Pyqid);
                map.put("pjlx", PJLX);
                map.put("pjnr", PJNR);
                SoapObject soapObject = new SoapObject("http://service.example/", "pyqpj_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyqpj_add"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 会员信息读取
     */
    public static void hytxl_info(final Context context,
                                  String HYHY,
                                  final BaseDataCallbackListener baseDataCallbackListener) {
        // Reads member HYHY. Any reply that parses as a JSON object with an integer retun_code and
        // a retun_msg is passed on whole as success, whatever the code's value. Missing keys or
        // non-JSON text give the requerror failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("hyhy", HYHY);
                SoapObject soapObject = new SoapObject("http://service.example/", "hytxl_info");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "hytxl_info"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(decrypt);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    baseDataCallbackListener.callBack(true, decrypt);
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    baseDataCallbackListener.callBack(false, context.getString(R.string.requerror));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void pyq_lst_dyh(final Context context,
                                   String DYH,
                                   int PageSize,
                                   int PageIndex,
                                   final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads a page of posts for DYH, with the same null and empty handling as pyq_lst.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("dyh", DYH);
                map.put("PageSize", String.valueOf(PageSize));
                map.put("PageIndex", String.valueOf(PageIndex));
                SoapObject soapObject = new SoapObject("http://service.example/", "pyq_lst_dyh");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyq_lst_dyh"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(decrypt)) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 朋友圈删除
     */
    public static void pyq_del(final Context context,
                               String id,
                               final BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes post id. On code 500 the whole decrypted reply, not retun_msg, is passed as the
        // message. JSON errors are reported through networkError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "pyq_del");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyq_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException | JSONException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void pyqpj_del(final Context context,
                                 String id,
                                 final BaseDataCallbackListener baseDataCallbackListener) {
        // Deletes comment id. It differs from pyq_del in passing retun_msg on success; JSON errors
        // likewise go to networkError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://service.example/", "pyqpj_del");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "pyqpj_del"), PhoneUtils.getDeviceId(context));
                    if (decrypt == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(decrypt);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int code = jsonObject.getInt("retun_code");
                    String msg = jsonObject.getString("retun_msg");
                    if (code == 500) {
                        baseDataCallbackListener.callBack(true, msg);
                    } else {
                        baseDataCallbackListener.callBack(false, msg);
                    }
                } catch (ClassCastException | IOException | JSONException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 读取用户信息列表
     */
    public static void userinfo_lst(final Context context,
                                    String username,
                                    final BaseDataCallbackListener baseDataCallbackListener) {
        // Looks up username. On code 500 the whole decrypted array text is passed; other codes
        // pass retun_msg. An empty reply or a JSON error ends with no callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", username);
                SoapObject soapObject = new SoapObject("http://service.example/", "userinfo_lst");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "userinfo_lst"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (code == 500) {
                            baseDataCallbackListener.callBack(true, decrypt);
                        } else {
                            baseDataCallbackListener.callBack(false, msg);
                        }
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 获取用户头像和粉丝头像
     */
    public static void IcoMsg(final Context context,
                              final BaseDataCallbackListener baseDataCallbackListener) {
        // Loads avatar data for the stored user. Any non-empty decrypted text is success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "IcoMsg");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "IcoMsg"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        baseDataCallbackListener.callBack(true, decrypt);
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void ksbh_add(final Context context,
                                String ZSH,
                                String XXH,
                                final BaseDataCallbackListener baseDataCallbackListener) {
        // Sends zsh and xxh. Only a code of 400 counts as failure, so "500" and any other number
        // report success. Non-numeric code text raises NumberFormatException, which is only
        // printed, so no callback fires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("zsh", ZSH);
                map.put("xxh", XXH);
                SoapObject soapObject = new SoapObject("http://service.example/", "ksbh_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "ksbh_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONArray jsonArray = new JSONArray(decrypt);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 400) {
                            baseDataCallbackListener.callBack(false, msg);
                        } else {
                            baseDataCallbackListener.callBack(true, msg);
                        }
                    } else {
                        baseDataCallbackListener.callBack(false, "");
                    }
                } catch (ClassCastException | IOException e) {
                    baseDataCallbackListener.networkError();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    baseDataCallbackListener.networkConttionTimeOut();
                    e.printStackTrace();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 添加实名认证
     */
    public static void smrz_add(Context context,
                                ArrayList<String> imgS,
                                IDCardBean bean,
                                String base64,
                                NormalDataCallbackListener<Object> listener) {
        // Submits identity verification. The image list and an optional extra Base64 piece share
        // the "base64" field, and the card fields come from bean when it is non-null. The reply's
        // code 500 gives onSuccess with retun_msg and a null payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                if (!TextUtils.isEmpty(base64)) {
                    // The extra piece is appended after a "."; images encoded as "A" and "B" with
                    // base64 "C" give "A.B.C". With no images the field starts with the separator,
                    // as in ".C".
                    String base64Str = Globle_Mode.getImgString(context, imgS) + "." + base64;
                    map.put("base64", base64Str);
                } else {
                    String base64Str = Globle_Mode.getImgString(context, imgS);
                    map.put("base64", base64Str);
                }

                if (bean != null) {
                    map.put("uid", bean.getPhone());
                    map.put("name", bean.getName());
                    map.put("sex", bean.getSex());
                    map.put("ethnicity", bean.getEthnicity());
                    map.put("birth", bean.getBirth());
                    map.put("address", bean.getAddress());
                    map.put("cardNo", bean.getCardNo());
                    map.put("authority", bean.getAuthority());
                    map.put("period", bean.getPeriod());
                    map.put("dn", bean.getDn());
                    // When bean is given, its avatar bytes must be non-null, since their length is
                    // read here.
                    String avatar = Base64.encodeToString(bean.getAvatar(), 0, bean.getAvatar().length, Base64.DEFAULT);
                    map.put("avatar", avatar);
                }

                SoapObject soapObject = new SoapObject("http://service.example/", "smrz_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "smrz_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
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
     * 历史财务列表
     */
    public static void ltcw_lb(final Context context, NormalDataCallbackListener<List<CtIncomeBean>> listener) {
        // Loads the income list. The "data" value is read as text, since getString returns an
        // array's JSON text, and Gson maps it to a List of CtIncomeBean. onSuccess receives the
        // whole decrypted reply and the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "ltcw_lb");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);

                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "ltcw_lb"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            List<CtIncomeBean> beanList = gson.fromJson(data, new TypeToken<List<CtIncomeBean>>() {
                            }.getType());
                            listener.onSuccess(decrypt, beanList);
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
     * 查看历史财务
     */
    public static void ltcw(final Context context,
                            String name,
                            String month,
                            String months,
                            String pageNum,
                            final NormalDataCallbackListener<List<CwBean>> listener) {
        // Queries finance history. The arguments are renamed on the wire: name goes as lxmc, month
        // as start, months as end and pageNum as num. On code 500 the "data" array is mapped to a
        // List of CwBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("lxmc", name);
                map.put("start", month);
                map.put("end", months);
                map.put("num", pageNum);
                SoapObject soapObject = new SoapObject("http://service.example/", "ltcw");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "ltcw"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            List<CwBean> beanList = gson.fromJson(data, new TypeToken<List<CwBean>>() {
                            }.getType());
                            listener.onSuccess(decrypt, beanList);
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
     * 用户信息
     */
    public static void userinfo(final Context context, NormalDataCallbackListener<UserBean> listener) {
        // Fetches the stored user's profile. On code 500 the nested "data" object, not the whole
        // reply, is mapped to UserBean. The cached record and the preferences are not updated
        // here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                SoapObject soapObject = new SoapObject("http://service.example/", "userinfo");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "userinfo"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            UserBean userBean = new Gson().fromJson(data, UserBean.class);
                            listener.onSuccess(decrypt, userBean);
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
     * 菜单
     */
    public static void homemenu(final String username, MenuAdvListener listener) {
        // Loads the home menu and ads from ApiMode.BASE, sending a plain username property; the
        // reply is not decrypted. On code 500 the "menu" and "adv" values are each read as JSON
        // text and mapped to their lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject("http://service.example/", "homemenu");
                soapObject.addProperty("username", username);
                try {
                    String s = Globle.getRemoteInfo(soapObject, ApiMode.BASE, "homemenu");
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String menuJson = jsonObject.getString("menu");
                            String advJson = jsonObject.getString("adv");
                            Gson gson = new Gson();
                            List<MenuBean> menuBeans = gson.fromJson(menuJson, new TypeToken<List<MenuBean>>() {
                            }.getType());
                            List<AdvBean> advBeans = gson.fromJson(advJson, new TypeToken<List<AdvBean>>() {
                            }.getType());
                            listener.onSuccess(s, menuBeans, advBeans);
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
     * 企业信息
     */
    public static void qyinfo_info(final Context context, String spxxid, NormalDataCallbackListener<List<CwBean>> listener) {
        // Reads company info; spxxid is sent under "username". On code 500 the "data" value's text
        // is passed as the first argument, and the typed payload is always null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", spxxid);
                SoapObject soapObject = new SoapObject("http://service.example/", "qyinfo_info");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "qyinfo_info"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
                            String data = jsonObject.getString("data");
                            listener.onSuccess(data, null);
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
     * 更新企业信息
     */
    public static void qyinfo_upd(Context context,
                                  String spxxid,
                                  String qymc,
                                  final NormalDataCallbackListener<List<CwBean>> listener) {
        // Updates the company name for spxxid, sent as "username". Success passes retun_msg with a
        // null payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", spxxid);
                map.put("qymc", qymc);
                SoapObject soapObject = new SoapObject("http://service.example/", "qyinfo_upd");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "qyinfo_upd"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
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
     * 意见反馈添加
     */
    public static void yjfk_add(Context context,
                                String spxxid,
                                String fknr,
                                final NormalDataCallbackListener<List<CwBean>> listener) {
        // Submits feedback text fknr for spxxid. Code 500 passes retun_msg with a null payload;
        // other codes pass retun_msg to onError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", getTimeSpan());
                map.put("username", spxxid);
                map.put("fknr", fknr);
                SoapObject soapObject = new SoapObject("http://service.example/", "yjfk_add");
                String json = getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map);
                soapObject.addProperty("str", json);
                try {
                    String decrypt = AESUtils.decrypt(Globle.getRemoteInfo(soapObject, ApiMode.OA, "yjfk_add"), PhoneUtils.getDeviceId(context));
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String code = jsonObject.getString("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        if (Integer.valueOf(code) == 500) {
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
}
