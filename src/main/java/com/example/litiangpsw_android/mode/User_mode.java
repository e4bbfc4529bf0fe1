/*
 * Wraps the user-related SOAP web-service calls: push binding, message and finance lists, name and
 * password changes, the version check, login and the car list. Each static method builds a
 * SoapObject for one operation name, starts a new Thread and calls Globle.getRemoteInfo with that
 * same name. The reply string is then reported through a listener interface. Replies are read as
 * JSON with Gson or org.json, or split on '&' for the version check. Except in bindPush,
 * IOException goes to netWorkErr and XmlPullParserException to netConnectTimeOut. Every callback
 * runs on the worker thread, not the caller's, and the class keeps no state between calls.
 */
package com.example.litiangpsw_android.mode;

import android.content.Context;

import com.example.litiangpsw_android.bean.AppVersionBean;
import com.example.litiangpsw_android.bean.CaiWuBean;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.MessageBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户相关网络请求
 */
public class User_mode {

    /**
     * 绑定推送状态监听
     */
    public interface onBindPushListene extends networkModeBasefa {
        /**
         * Called with false when the service returns null and true for any other reply, including
         * an empty string; msg is always passed as an empty string.
         */
        void onBinPush(boolean isSuccess, String msg);
    }

    /**
     * 绑定推送
     *
     * @param uid           手机APP的唯一标识
     * @param channelld     推送通道标识
     * @param userid        推送用户标识
     * @param onBindPushListene
     */
    public static void bindPush(final String uid, final String channelld,
                                final String userid,final onBindPushListene onBindPushListene){
        // Every exception, network failures included, is caught and dropped here, so in those
        // cases neither onBinPush nor the networkModeBasefa callbacks are called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "PushChannel");
                rpc.addProperty("channelld",channelld);
                rpc.addProperty("userid",userid);
                rpc.addProperty("uid",uid);
                try {
                    // Only null versus non-null decides the result; the content of the reply is
                    // never inspected.
                    String message= Globle.getRemoteInfo(rpc,"PushChannel");
                    if (message==null){
                        onBindPushListene.onBinPush(false,"");
                    }else {
                        onBindPushListene.onBinPush(true,"");
                    }
                }catch (Exception e){

                }
            }
        }).start();
    }

    /**
     * 获取消息状态监听
     */
    public interface onGetMessageListener extends networkModeBasefa{
        /**
         * In getMessage and getCarMessage, isSuccess is true on every path that reaches this
         * method and the list is never null; only the message text, querysuccessful or
         * queryfailed, separates real results from failures.
         */
        void onGetMessage(boolean isSuccess, ArrayList<MessageBean> list, String message);
    }

    /**
     *  获取消息
     * @param context
     * @param userid    账户唯一标识
     * @param data
     * @param onGetMessageListener
     */
    public static void getMessage(final Context context, final String userid,
                                  final String data, final onGetMessageListener onGetMessageListener){
        // The worker thread invokes onGetMessage and the error callbacks directly, and context is
        // used only to read the two result strings.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "PushList");
                rpc.addProperty("uid",userid);
                rpc.addProperty("date",data);
                try {
                    String message= Globle.getRemoteInfo(rpc,"PushList");
                    // A null reply and an empty reply are handled alike: an empty list with the
                    // queryfailed text, returning before any parsing.
                    if (message==null){
                        onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                                context.getString(R.string.queryfailed));
                        return;
                    }
                    if (message.equals("")){
                        onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                                context.getString(R.string.queryfailed));
                        return;
                    };
                    Gson gson  = new Gson();
                    // A reply that is valid JSON but not an array makes Gson throw
                    // JsonSyntaxException, which is caught below and reported as a failed query.
                    LinkedList<MessageBean> messageBeen = (LinkedList<MessageBean>) gson
                            .fromJson(message, new TypeToken<LinkedList<MessageBean>>(){}.getType());
                    // Gson yields a LinkedList; its items are copied into an ArrayList because the
                    // listener signature takes ArrayList.
                    ArrayList<MessageBean> messageBeans = new ArrayList<>();
                    for (MessageBean bean : messageBeen){
                        messageBeans.add(bean);
                    }
                    onGetMessageListener.onGetMessage(true,messageBeans,
                            context.getString(R.string.querysuccessful));
                } catch (JsonSyntaxException e) {
                    onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                            context.getString(R.string.queryfailed));
                    e.printStackTrace();
                } catch (IOException e) {
                    onGetMessageListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    // XmlPullParserException thrown by getRemoteInfo, meaning the SOAP response
                    // could not be parsed, is reported to the listener as a connection timeout.
                    onGetMessageListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取财务记录状态监听
     */
    public interface OnGetCaiWuJiLuListener extends networkModeBasefa{
        /**
         * list is a raw ArrayList: getCaiWuJiLu fills it with CaiWuBean items on success and
         * passes null on each failure that reaches this method.
         */
        void onGetCaiWuJiLu(boolean isSuccess, ArrayList list, String message);
    }

    /**
     * 获取财务记录
     * @param hybh  账户唯一标识
     * @param onGetCaiWuJiLuListener
     */
    public static void getCaiWuJiLu(final String hybh,
                                    final OnGetCaiWuJiLuListener onGetCaiWuJiLuListener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "GpsCwList");
                rpc.addProperty("hybh",hybh);
                try {
                    String message= Globle.getRemoteInfo(rpc,"GpsCwList");
                    // Unlike getMessage, a null, empty or unparseable reply reports isSuccess
                    // false, with the fixed text 没有数据 instead of a string resource.
                    if (message==null||message.equals("")){
                        onGetCaiWuJiLuListener.onGetCaiWuJiLu(false,null,"没有数据");
                        return;
                    };
                    Gson gson  = new Gson();
                    LinkedList<CaiWuBean> messageBeen = (LinkedList<CaiWuBean>) gson
                            .fromJson(message, new TypeToken<LinkedList<CaiWuBean>>(){}.getType());
                    ArrayList<CaiWuBean> messageBeans = new ArrayList<>();
                    for (CaiWuBean bean : messageBeen){
                        messageBeans.add(bean);
                    }
                    onGetCaiWuJiLuListener.onGetCaiWuJiLu(true,messageBeans,"获取成功");
                } catch (JsonSyntaxException e) {
                    onGetCaiWuJiLuListener.onGetCaiWuJiLu(false,null,"没有数据");
                    e.printStackTrace();
                } catch (IOException e) {
                    onGetCaiWuJiLuListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onGetCaiWuJiLuListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     *  获取车辆消息
     * @param context
     * @param carid     车辆id
     * @param data
     * @param onGetMessageListener
     */
    public static void getCarMessage(final Context context, final String carid,
                                     final String data, final onGetMessageListener onGetMessageListener){
        // Same flow and result rules as getMessage, including isSuccess always true, but it
        // queries the PushListCar operation by vehicle id, sent as carID, and reuses
        // onGetMessageListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "PushListCar");
                rpc.addProperty("carID",carid);
                rpc.addProperty("date",data);
                try {
                    String message= Globle.getRemoteInfo(rpc,"PushListCar");
                    if (message==null){
                        onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                                context.getString(R.string.queryfailed));
                        return;
                    }
                    if (message.equals("")){
                        onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                                context.getString(R.string.queryfailed));
                        return;
                    };

                    Gson gson  = new Gson();
                    LinkedList<MessageBean> messageBeen = (LinkedList<MessageBean>) gson
                            .fromJson(message, new TypeToken<LinkedList<MessageBean>>(){}.getType());
                    ArrayList<MessageBean> messageBeans = new ArrayList<>();
                    for (MessageBean bean : messageBeen){
                        messageBeans.add(bean);
                    }
                    onGetMessageListener.onGetMessage(true,messageBeans,
                            context.getString(R.string.querysuccessful));
                } catch (JsonSyntaxException e) {
                    onGetMessageListener.onGetMessage(true, new ArrayList<MessageBean>(),
                            context.getString(R.string.queryfailed));
                    e.printStackTrace();
                } catch (IOException e) {
                    onGetMessageListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onGetMessageListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     *      修改用户信息状态监听
     */
    public interface onEdUserNameListener extends networkModeBasefa{
        /**
         * isSuccess true means the change was accepted; on false, message carries the service's
         * reply text unchanged.
         */
        void onEdUserName(boolean isSuccess,String  message);
    }

    /**
     * 修改用户信息
     * @param content
     * @param userId
     * @param pwd
     * @param pwd2
     * @param UserName
     * @param onEdUserNameListener
     */
    public static void edUserName(final Context content, final String userId, final String pwd,
                                  final String pwd2, final String UserName,
                                  final onEdUserNameListener onEdUserNameListener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "UidNc");
                rpc.addProperty("uid",userId);
                rpc.addProperty("pwd",pwd);
                rpc.addProperty("pwd2",pwd2);
                rpc.addProperty("nc",UserName);
                try {
                    String message=Globle.getRemoteInfo(rpc,"UidNc");
                    // An empty or null reply counts as success and is shown with the
                    // xiugaichenggong text; any other reply is taken as the service's error
                    // message and passed on with false.
                    if (message==null||message.equals("")){
                        onEdUserNameListener.onEdUserName(true,content.getString(R.string.xiugaichenggong));
                    }else{
                        onEdUserNameListener.onEdUserName(false,message);
                    }
                } catch (IOException e) {
                    onEdUserNameListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onEdUserNameListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 修改用户密码状态监听
     */
    public interface onEdUserPswListener extends networkModeBasefa{
        /**
         * Same meaning as onEdUserName: true with the xiugaichenggong text on success, false with
         * the service's reply text otherwise.
         */
        void onEdPsw(boolean isSuccess,String message);
    }

    /**
     *
     * @param context
     * @param userid    用户唯一标识
     * @param jmm       原始密码
     * @param xmm       新密码
     * @param onEdUserPswListener
     */
    public static void EdUserPassword(final Context context, final String userid, final String jmm,
                                      final String xmm, final onEdUserPswListener onEdUserPswListener){

        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(Globle.getNAMESPACE(), "UpdatePwd");
                // The account id goes under "user" here, not "uid" as in the other calls, and the
                // old and new passwords go as yspwd and newpwd.
                rpc.addProperty("user",userid);
                rpc.addProperty("yspwd",jmm);
                rpc.addProperty("newpwd",xmm);
                try {
                    String message=Globle.getRemoteInfo(rpc,"UpdatePwd");
                    // Same rule as edUserName, written as nested checks: null or "" means the
                    // password was changed, and anything else is returned as the error text with
                    // false.
                    if (message==null){
                        onEdUserPswListener.onEdPsw(true,context.getString(R.string.xiugaichenggong));
                    }else {
                        if (message.equals("")){
                            onEdUserPswListener.onEdPsw(true,context.getString(R.string.xiugaichenggong));
                        }else{
                            onEdUserPswListener.onEdPsw(false,message);
                        }
                    }
                } catch (IOException e) {
                    onEdUserPswListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onEdUserPswListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取服务器更新监听
     */
    public interface getServiceVersionListener extends networkModeBasefa{
        /**
         * Called only after a non-null reply has been split into a version and a message; a null
         * reply returns without any callback.
         */
        void onVersionListener(AppVersionBean appVersionBean);
    }

    /**
     * 获取服务器更新
     * @param serviceVersionListener
     */
    public static void getVersion(final getServiceVersionListener serviceVersionListener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject(Globle.getNAMESPACE(),"appVer");
                soapObject.addProperty("Type","Android");
                try {
                    // Null means there is no version data, and the method returns without
                    // notifying the listener.
                    String version= Globle.getRemoteInfo(soapObject,"appVer");
                    if (version==null){
                        return;
                    }
                    // The reply is split on '&' and fields 1 and 3 are read, so the reply must
                    // hold at least four fields; "a&1.2&b&notes" gives version "1.2" and message
                    // "notes", and fewer fields throw ArrayIndexOutOfBoundsException, which is not
                    // caught.
                    String[] verSta=version.split("\\&");
                    AppVersionBean bean = new AppVersionBean();
                    bean.setVerSion(verSta[1]);
                    bean.setVerSionMessage(verSta[3]);
                    // The download URL always comes from Globle.NewGpsApiUrlUp, not from the
                    // reply.
                    bean.setVerDownUrl(Globle.NewGpsApiUrlUp);
                    serviceVersionListener.onVersionListener(bean);
                }catch (IOException e){
                    serviceVersionListener.netWorkErr();
                    e.printStackTrace();
                }catch (XmlPullParserException exe){
                    serviceVersionListener.netConnectTimeOut();
                    exe.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Used by login and login2023. isSuccess is true only when retun_code parses to
     * Globle_Mode.RETUANCODE_INT_OK. userBean is null when the reply is empty or unparseable, and
     * it is still passed when the login is rejected.
     */
    public interface LoginListener extends networkModeBasefa{
        void onLogin(boolean isSuccess, UserBean userBean, String message);
    }

    /**
     *      登录
     * @param content
     * @param user
     * @param psw
     * @param listener
     */
    public static void login(final Context content, final String user,
                             final String psw, final LoginListener listener){
        // Uid, Ups and the fixed Type "Android" go to the login2015 operation. The reply is parsed
        // as a UserBean whose retun_code and retun_msg decide the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject(Globle.getNAMESPACE(),"login2015");
                soapObject.addProperty("Uid",user);
                soapObject.addProperty("Ups",psw);
                soapObject.addProperty("Type","Android");
                try {
                    String message=Globle.getRemoteInfo(soapObject,"login2015");
                    // A null or empty reply is reported as a failed login with the
                    // xitongfanmangqingshoahouzaishi text, before any parsing.
                    if (message==null||message.equals("")){
                        listener.onLogin(false,null,content.getString(R.string.xitongfanmangqingshoahouzaishi));
                        return;
                    }
                    // Logs the raw reply at verbose level before it is parsed.
                    Logger.v(message);
                    UserBean userBean=new Gson().fromJson(message,UserBean.class);
                    // A missing or non-numeric retun_code throws NumberFormatException, which is
                    // reported as a failed login.
                    int code=Integer.parseInt(userBean.getRetun_code());
                    String messges=userBean.getRetun_msg();  //信息
                    // The code is compared as an int, so text such as "1" and "01" yields the same
                    // result.
                    if (code==Globle_Mode.RETUANCODE_INT_OK) {
                        listener.onLogin(true,userBean,messges);
                    }
                    else {
                        listener.onLogin(false,userBean,messges);
                    }
                }
                catch (SocketTimeoutException ep){
                    listener.netConnectTimeOut();
                    ep.printStackTrace();
                }
                catch (IOException e){
                    listener.netWorkErr();
                    e.printStackTrace();
                }
                catch (XmlPullParserException ep){
                    listener.netConnectTimeOut();
                    ep.printStackTrace();
                }
                catch (JsonSyntaxException | NumberFormatException e){
                    listener.onLogin(false,null,content.getString(R.string.xitongfanmangqingshoahouzaishi));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a "login2023" request without a password.
     */
    public static void login2023(Context content, String user, LoginListener listener) {
        // Same reply handling and callback rules as login, including the empty-reply and
        // parse-failure cases, but only Uid and Type are sent.
        new Thread(() -> {
            SoapObject soapObject = new SoapObject(Globle.getNAMESPACE(),"login2023");
            soapObject.addProperty("Uid",user);
            soapObject.addProperty("Type","Android");
            try {
                String message=Globle.getRemoteInfo(soapObject,"login2023");
                if (message==null||message.equals("")){
                    listener.onLogin(false,null,content.getString(R.string.xitongfanmangqingshoahouzaishi));
                    return;
                }
                Logger.v(message);
                UserBean userBean=new Gson().fromJson(message,UserBean.class);
                int code=Integer.parseInt(userBean.getRetun_code());
                String messges=userBean.getRetun_msg();  //信息
                if (code==Globle_Mode.RETUANCODE_INT_OK) {
                    listener.onLogin(true,userBean,messges);
                }
                else {
                    listener.onLogin(false,userBean,messges);
                }
            }
            catch (SocketTimeoutException ep){
                listener.netConnectTimeOut();
                ep.printStackTrace();
            }
            catch (IOException e){
                listener.netWorkErr();
                e.printStackTrace();
            }
            catch (XmlPullParserException ep){
                listener.netConnectTimeOut();
                ep.printStackTrace();
            }
            catch (JsonSyntaxException | NumberFormatException e){
                listener.onLogin(false,null,content.getString(R.string.xitongfanmangqingshoahouzaishi));
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * On success, message carries the raw JSON reply. On failure, list is null and message is the
     * reply's retun_msg, the raw reply, or null when the reply itself is null.
     */
    public interface LoginAllCarListListener extends networkModeBasefa{
        void onGetAllCar(boolean isSuccess, ArrayList<ListCarBean> list, String message);
    }

    /**
     * Sends the same Uid, Ups and Type properties as login, but to the CarList operation, and
     * expects a JSON array of cars.
     */
    public static void getAllCarList(final Context context, final String user,
                                     final String psw, final LoginAllCarListListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject soapObject = new SoapObject(Globle.getNAMESPACE(),"CarList");
                soapObject.addProperty("Uid",user);
                soapObject.addProperty("Ups",psw);
                soapObject.addProperty("Type","Android");
                try {
                    String message=Globle.getRemoteInfo(soapObject,"CarList");
                    if (message==null){
                        listener.onGetAllCar(false,null,null);
                        return;
                    }
                    try {
                        // throws JSONException when the reply is not a car list
                        new JSONArray(message);
                        // Gson builds the typed list only after JSONArray has accepted the text.
                        LinkedList<ListCarBean> carBeen = (LinkedList<ListCarBean>) new Gson()
                                .fromJson(message,
                                        new TypeToken<LinkedList<ListCarBean>>(){}.getType());
                        ArrayList<ListCarBean> carBeans=new ArrayList<>();
                        for (ListCarBean bean : carBeen){
                            carBeans.add(bean);
                        }
                        listener.onGetAllCar(true,carBeans,message);
                    }catch (JSONException | JsonSyntaxException e){
                        // An object reply such as {"retun_msg":"x"} reports false with "x". A
                        // reply that is not a JSON object, or has no retun_msg, reports false with
                        // the raw text, so "" gives false, null, "".
                        try {
                            JSONObject object=new JSONObject(message);
                            listener.onGetAllCar(false,null,object.getString("retun_msg"));
                        } catch (JSONException e1) {
                            // A null reply is reported before parsing, with false and a null
                            // message.
                            listener.onGetAllCar(false,null,message);
                            e.printStackTrace();
                        }
                    }
                }catch (SocketTimeoutException e){
                    listener.netConnectTimeOut();
                    e.printStackTrace();
                } catch (IOException e) {
                    listener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    listener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
