/*
 * Sends camera-monitoring requests to a SOAP service and hands the parsed replies to a
 * NormalDataCallbackListener. Every public method follows one path on a fresh background thread.
 * It puts the local user's password, a new timestamp and the call's own arguments in a map, and
 * wraps them through Globle_Mode.getJson into the single "str" property of a SoapObject named
 * after the remote operation. It then fetches the reply through Globle.getRemoteInfo with
 * ApiMode.JK, decrypts it with AESUtils keyed by the device id, and reads retun_code, retun_msg
 * and, for some calls, data. No fields are kept, so calls share no state and need no particular
 * order.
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
import org.linphone.beans.jk.JkCmdResultBean;
import org.linphone.beans.jk.JkMainBean;
import org.linphone.beans.jk2.Jk2HistoryBean;
import org.linphone.beans.jk2.JkFxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods and no fields; each method returns at once and reports later through
 * its listener, so no result ever comes back as a return value.
 */
public class Globle_Jk {

    /**
     * 获取摄像头索引
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void jk_sj(final Context mContext, final NormalDataCallbackListener<JkMainBean> dataCallbackListener) {
        // The request and both callbacks run on this new thread, not the caller's, so a listener
        // that updates Android views has to switch to the main thread itself. Nothing here cancels
        // the thread or limits how many run at once, so two quick calls make two independent
        // requests whose callbacks may arrive in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The stored user is fetched twice per request, once for the password here and
                // once for the username below. Both reads sit before the try block, so an
                // exception from them is not caught and neither callback runs.
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                // A fresh timestamp is taken on every call rather than cached, so each request
                // carries the time it was built.
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // The operation name given here matches the string passed to getRemoteInfo below;
                // keep the two in step when adding or renaming a call.
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_sj");
                // All parameters travel inside one string property named "str"; the map entries
                // are not added as separate SOAP properties.
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_sj");  //获取返回数据
                    // The device id read from PhoneUtils serves as the AES key for the reply, so
                    // the same device id must be available on every call.
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    // TextUtils.isEmpty treats both null and "" as empty, so a blank or failed
                    // decryption takes the else branch instead of reaching the JSON parser.
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        // getString throws JSONException when a key is absent, which lands in the
                        // parse-failure catch; the key is spelled retun_code and must match the
                        // reply's field exactly.
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        // retun_code arrives as text; Integer.valueOf turns "500" into 500, while
                        // text such as "" or "ok" throws NumberFormatException and is reported as
                        // a parse failure.
                        int returnCode = Integer.valueOf(retun_code);
                        // In this service 500 marks success, unlike its HTTP meaning; any other
                        // value, for example 400, goes to onError with the server's retun_msg.
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // On Android, getString returns a nested object or array under "data"
                            // as its JSON text, which is what Gson parses next.
                            String data = jsonObject.getString("data");  //获取data数据
                            // Text that cannot map onto JkMainBean throws JsonSyntaxException,
                            // caught below as a parse failure; fields missing from the text stay
                            // at their Java defaults.
                            JkMainBean mainBean = new Gson().fromJson(data, JkMainBean.class);
                            // retun_msg is handed over with the bean, so the caller also gets the
                            // server's message on success.
                            dataCallbackListener.onSuccess(retun_msg, mainBean);  //回调
                        } else {  //错误信息
                            // The server's own message is passed on as is, so the text on this
                            // path comes from the service, not from this class.
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        // An empty decryption gets a fixed local message, because there is no JSON
                        // from which to read retun_msg.
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    // The stack trace goes only to the log; the listener receives just the
                    // message.
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 控制摄像头
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void SxtCmd(final Context mContext, final String id, final String cmdlx, final NormalDataCallbackListener<JkCmdResultBean> dataCallbackListener) {
        // Follows the same request, decrypt and status-code path as jk_sj; only the extra id and
        // cmdlx entries and the result bean differ.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // id and cmdlx are sent as given, with no check here; a null value still goes into
                // the map because HashMap accepts null values.
                map.put("id", id);//摄像头id
                map.put("cmdlx", cmdlx);//命令类型
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "SxtCmd");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "SxtCmd");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        // Only code 500 reaches the Gson step; any other code skips parsing of
                        // data entirely.
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            String data = jsonObject.getString("data");  //获取data数据
                            // The command reply is parsed into JkCmdResultBean, so a mismatch with
                            // that class's fields throws JsonSyntaxException and reaches the
                            // parse-failure catch.
                            JkCmdResultBean cmdResultBean = new Gson().fromJson(data, JkCmdResultBean.class);
                            dataCallbackListener.onSuccess(retun_msg, cmdResultBean);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 获取GB监控列表
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void gbjk_lst(final Context mContext, final String username, final NormalDataCallbackListener<JkMainBean> dataCallbackListener) {
        // Same pipeline as jk_sj and the same result bean type, with one extra parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // The "username" in the map is the caller's argument, while the name passed to
                // getJson below is always the logged-in user's, so a request can name a different
                // user in its parameters than the one it is sent as.
                map.put("username", username);  //用户名
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "gbjk_lst");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "gbjk_lst");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            String data = jsonObject.getString("data");  //获取data数据
                            // Parsed into the same JkMainBean class as jk_sj, so both replies fill
                            // one bean type.
                            JkMainBean mainBean = new Gson().fromJson(data, JkMainBean.class);
                            dataCallbackListener.onSuccess(retun_msg, mainBean);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取GB监控回放列表
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void gbjk_Reclst(final Context mContext, final String sxtbh, final String starttme, final NormalDataCallbackListener<List<Jk2HistoryBean>> dataCallbackListener) {
        // Returns a list rather than a single bean, so the parsing step below needs a TypeToken.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // sxtbh and starttme are sent as plain strings; no date format is checked or
                // applied here, so the caller must pass starttme in the form the service expects.
                map.put("sxtbh", sxtbh);//设备编号
                map.put("starttme", starttme);//所查询的日期
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "gbjk_Reclst");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "gbjk_Reclst");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            String data = jsonObject.getString("data");  //获取data数据
                            // The anonymous TypeToken subclass keeps the element type at runtime;
                            // with plain List.class, Gson would build LinkedTreeMap elements, and
                            // a later cast to Jk2HistoryBean would throw ClassCastException. A
                            // data value of [] yields an empty list, not null.
                            List<Jk2HistoryBean> histories = new Gson().fromJson(data, new TypeToken<List<Jk2HistoryBean>>() {
                            }.getType());
                            dataCallbackListener.onSuccess(retun_msg, histories);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 摄像头分享列表
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void jk_fx_list(final Context mContext, final String id, final NormalDataCallbackListener<List<JkFxBean>> dataCallbackListener) {
        // Same pipeline, returning a list of JkFxBean for the camera whose id is given.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // A single id entry is the only call-specific parameter.
                map.put("id", id); //摄像头id
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_fx_list");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_fx_list");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            String data = jsonObject.getString("data");  //获取data数据
                            // As in gbjk_Reclst, the TypeToken keeps JkFxBean as the element type;
                            // for example, data holding two objects gives a two-element list in
                            // that order.
                            List<JkFxBean> fxBeans = new Gson().fromJson(data, new TypeToken<List<JkFxBean>>() {
                            }.getType());
                            dataCallbackListener.onSuccess(retun_msg, fxBeans);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException | JsonSyntaxException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 移除分享
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void jk_fx_del(final Context mContext, final String id, final NormalDataCallbackListener<Object> dataCallbackListener) {
        // No data field is read in this method, so the listener is typed Object and success
        // carries no payload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                map.put("id", id);
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_fx_del");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_fx_del");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // The success payload is always null here, so callers learn the
                            // outcome only from which callback fires and from retun_msg.
                            dataCallbackListener.onSuccess(retun_msg, null);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 添加分享
     *
     * @param mContext
     * @param dataCallbackListener
     */
    public static void jk_fx_add(final Context mContext, final String jkid, final String username, final String xm, final String adddate, final String hf, final NormalDataCallbackListener<Object> dataCallbackListener) {
        // Same no-payload pattern as jk_fx_del, with five call-specific entries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // Each argument becomes one map entry under the key written here; the keys are
                // sent exactly as spelled, so renaming one changes the request the server
                // receives.
                map.put("jkid", jkid);
                map.put("username", username); //用户名
                map.put("xm", xm);
                map.put("adddate", adddate);
                map.put("hf", hf);
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_fx_add");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_fx_add");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // Success again carries null; nothing from the reply besides
                            // retun_code and retun_msg is read.
                            dataCallbackListener.onSuccess(retun_msg, null);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 修改分享
     *
     * @param mContext
     * @param id
     * @param xm
     * @param hf
     * @param dataCallbackListener
     */
    public static void jk_fx_edit(final Context mContext, final String id, final String xm, final String hf, final NormalDataCallbackListener<Object> dataCallbackListener) {
        // Same no-payload pattern, sending three entries for the share to change.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // xm and hf are sent as given, even when empty or null.
                map.put("id", id);
                map.put("xm", xm);
                map.put("hf", hf);
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_fx_edit");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_fx_edit");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // A null payload on success; the caller must refresh its list itself
                            // to see the changed values.
                            dataCallbackListener.onSuccess(retun_msg, null);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 编辑设备名称
     *
     * @param mContext
     * @param id
     * @param name
     * @param dataCallbackListener
     */
    public static void jk_sb_edit(final Context mContext, final String id, final String name, final NormalDataCallbackListener<Object> dataCallbackListener) {
        // Same no-payload pattern, sending a device id and a new name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // The name is passed through without trimming or length checks, so any limit is
                // left to the server.
                map.put("id", id); //设备id
                map.put("name", name); //要修改的名字
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_sb_edit");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_sb_edit");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // Success carries null, so the new name is known only from what the
                            // caller sent.
                            dataCallbackListener.onSuccess(retun_msg, null);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 刷新设备状态
     *
     * @param mContext
     * @param id
     * @param dataCallbackListener
     */
    public static void jk_sb_upzt(final Context mContext, final String id, final NormalDataCallbackListener<String> dataCallbackListener) {
        // Unlike the other calls, this one returns a single string taken from inside data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", Globle_Mode.getLocalUser(mContext).getPassword()); //创建Map集合，添加参数
                map.put("timespan", Globle_Mode.getTimeSpan());  //传最新的时间戳
                // Only the device id is sent besides the shared password and timestamp.
                map.put("id", id); //设备id
                SoapObject soapObject = new SoapObject("http://soapservice.example/", "jk_sb_upzt");
                soapObject.addProperty("str", Globle_Mode.getJson(mContext, Globle_Mode.getLocalUser(mContext).getUsername(), map));
                try {
                    String remoteInfo = Globle.getRemoteInfo(soapObject, ApiMode.JK, "jk_sb_upzt");  //获取返回数据
                    String decrypt = AESUtils.decrypt(remoteInfo, PhoneUtils.getDeviceId(mContext)); //解密返回数据
                    if (!TextUtils.isEmpty(decrypt)) {  //判断获取的数据是否正确
                        JSONObject jsonObject = new JSONObject(decrypt);
                        String retun_code = jsonObject.getString("retun_code"); //状态码
                        String retun_msg = jsonObject.getString("retun_msg");    //提示信息
                        int returnCode = Integer.valueOf(retun_code);
                        if (returnCode == 500) {  //判断是否成功请求到数据
                            // Here data must be a JSON object holding "state"; if data is plain
                            // text or has no state key, getJSONObject or getString throws
                            // JSONException and the parse-failure message is sent. For example,
                            // {"state":"1"} yields "1", and on Android a numeric state 1 is also
                            // returned as the text "1".
                            String data = jsonObject.getJSONObject("data").getString("state");
                            dataCallbackListener.onSuccess(retun_msg, data);  //回调
                        } else {  //错误信息
                            dataCallbackListener.onError(retun_msg);
                        }
                    } else {  //数据出错
                        dataCallbackListener.onError("\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                    }
                } catch (ClassCastException | IOException e) {  //获取网络数据错误
                    dataCallbackListener.onError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                } catch (JSONException | XmlPullParserException | NumberFormatException e) {  //解析错误
                    dataCallbackListener.onError("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
