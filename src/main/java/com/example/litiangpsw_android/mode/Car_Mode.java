/*
 * Wraps several SOAP web-service calls about vehicles as static methods: car lists, renewal,
 * renewal price, a carDy operation, mileage statistics, track playback and car positions. Each
 * method builds a SoapObject for one operation and starts a new Thread that calls
 * Globle.getRemoteInfo. The reply string is either passed on as is or parsed with Gson or
 * org.json, then reported to the caller's listener. No state is shared between calls. Every
 * listener extends networkModeBasefa, whose netWorkErr and netConnectTimeOut receive transport
 * failures. All callbacks run on the worker thread, so a caller that touches views must switch to
 * the UI thread itself.
 */
package com.example.litiangpsw_android.mode;

import android.content.Context;
import android.text.TextUtils;

import com.example.litiangpsw_android.bean.CarBean;
import com.example.litiangpsw_android.bean.GuiJiDianBean;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.XuFeiBiaoZhunBean;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * Holds only static request methods and the nested listener interfaces; there are no fields and no
 * instance state.
 */
public class Car_Mode {



    /**
     * 获取车辆列表
     */
    public static void getCarList(final Context content,final String user,final String psw,final onGetCarListListener listener){
        // The blocking SOAP call runs on a fresh thread, and the listener is invoked from that
        // same thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The operation name CarList_v2 is given both to the SoapObject and again to
                // getRemoteInfo, so both places have to change together.
                SoapObject so = new SoapObject(Globle.getNAMESPACE(),"CarList_v2");
                so.addProperty("Uid",user);
                so.addProperty("Ups",psw);
                so.addProperty("Type","Android");
                String s = null;
                try {
                    s = Globle.getRemoteInfo(so,"CarList_v2");
                    // A null or empty reply skips parsing and reports failure with the
                    // xitongfanmangqingshoahouzaishi string.
                    if(s!=null&&!s.equals("")){
                        // 非数组时抛出 JSONException，按错误消息处理
                        new JSONArray(s);
                        Gson gson =new Gson();
                        LinkedList<ListCarBean> data =gson.fromJson(s,new TypeToken<LinkedList<ListCarBean>>(){}.getType());
                        ArrayList<ListCarBean> Beans =new ArrayList<ListCarBean>();
                        ArrayList<ListCarBean> XhqdBeans =new ArrayList<ListCarBean>();
                        ArrayList<ListCarBean> invalidBeans =new ArrayList<ListCarBean>();
                        // Sorts every car: an invalid car goes only to invalidBeans, and a valid
                        // one always goes to Beans and additionally to XhqdBeans when xhqd
                        // matches, so XhqdBeans is a subset of Beans.
                        for (ListCarBean bean : data) {

                            // Compares through toString so the test works whatever object type
                            // getSfky returns; "0" marks the car expired and skips the
                            // service-time and xhqd checks.
                            if (bean.getSfky().toString().equals("0")) {
                                bean.setExpire(true);
                                invalidBeans.add(bean);
                                continue;

                            }
                            else if (bean.getOverServiceTime().contains(content.getResources().getString(R.string.mode_fuwufeidaoqi))) {
                                bean.setExpire(true);
                                invalidBeans.add(bean);
                                continue;
                            } else {
                                Beans.add(bean);

                                if (bean.getXhqd() !=null
                                        &&bean.getXhqd().equals(content.getResources().getString(R.string.xhqdqd)))
                                    XhqdBeans.add(bean);
                            }

                        }
                        // On success the msg argument carries the raw reply JSON, not a readable
                        // message.
                        listener.onGetCarList(true,Beans,XhqdBeans,invalidBeans,s);
                    }
                    else{
                        listener.onGetCarList(false,null,null,null,content.getResources().getString(R.string.xitongfanmangqingshoahouzaishi));
                }} catch (SocketTimeoutException | XmlPullParserException e) {
                    listener.netConnectTimeOut();

                    e.printStackTrace();
                } catch (IOException e) {
                    listener.netWorkErr();
                    e.printStackTrace();
                }
                catch (JSONException | JsonParseException e) {
                    // A reply that is not a JSON array is retried as an object holding retun_msg;
                    // if that parse fails too, the raw reply text itself becomes the failure
                    // message.
                    try {
                        JSONObject json =new JSONObject(s);
                        String msg=json.getString("retun_msg");
                        listener.onGetCarList(false,null,null,null,msg);
                    } catch (JSONException e1) {
                        listener.onGetCarList(false,null,null,null,s);
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    /**
     * Sends a renewal request for one machine and a month count; the outcome comes only from
     * retun_code, and retun_msg is forwarded for both success and failure.
     */
    public static void xufei(final Context context, final String Nameid, final String password, final String machineNO, final String month, final onXuFetListener onXuFetListener){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the car-list calls, this request sends no Type property.
                SoapObject so=new SoapObject(Globle.getNAMESPACE(),"GpsCarXf");
                so.addProperty("Nameid",Nameid);
                so.addProperty("password",password);
                so.addProperty("machineNO",machineNO);
                so.addProperty("month",month);
                try {
                    String s = Globle.getRemoteInfo(so,"GpsCarXf");
                    if(s!=null&&!s.equals("")) {
                        JSONObject jsonObject =new JSONObject(s);
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type, which is reported as xufeishibai by the last catch.
                        int code = jsonObject.getInt("retun_code");
                        String msg = jsonObject.getString("retun_msg");
                        // Example: retun_code equal to Globle_Mode.RETUANCODE_INT_OK gives
                        // xufei(true, msg); any other integer gives xufei(false, msg) with the
                        // same server text.
                        if (code == Globle_Mode.RETUANCODE_INT_OK) {
                            onXuFetListener.xufei(true, msg);
                        } else
                            onXuFetListener.xufei(false,msg);
                    }
                    else {
                        onXuFetListener.xufei(false,context.getResources().getString(R.string.xufeishibai));
                    }
                } catch (IOException e) {
                    // In this method a SocketTimeoutException is an IOException and lands here as
                    // netWorkErr; only XmlPullParserException is reported as a timeout.
                    onXuFetListener.netWorkErr();

                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onXuFetListener.netConnectTimeOut();

                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onXuFetListener.xufei(false,context.getResources().getString(R.string.xufeishibai));
                }

            }
        }).start();
    }

    /**
     * 获取续费标准
     */
    public static void getXuFeiBiaoZhun(final Context context,final String teamID,final String carID,final onGetXuFeiBiaoZHunListener onGetXuFeiBiaoZHunListener){

        // Asks for the renewal price of one car within a team and delivers it as a
        // XuFeiBiaoZhunBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject so=new SoapObject(Globle.getNAMESPACE(),"gpshyj");
                so.addProperty("teamID",teamID);
                so.addProperty("carID",carID);
                try {
                    String s = Globle.getRemoteInfo(so, "gpshyj");
                    if (s != null && !s.equals("")) {
                        Gson gson=new Gson();
                        // Gson maps the whole reply onto XuFeiBiaoZhunBean; on success msg is
                        // passed as an empty string.
                        XuFeiBiaoZhunBean bean=gson.fromJson(s,XuFeiBiaoZhunBean.class);
                        onGetXuFeiBiaoZHunListener.getXufeiBiaoZhun(true, bean,"");}
                    else if (s == null){
                        onGetXuFeiBiaoZHunListener.getXufeiBiaoZhun(false,null,context.getResources().getString(R.string.huoquxufeibiaozhunshibai));
                    }
                    else {
                        onGetXuFeiBiaoZHunListener.getXufeiBiaoZhun(false, null, context.getResources().getString(R.string.huoquxufeibiaozhunshibai));
                    }

                } catch (IOException e) {
                    onGetXuFeiBiaoZHunListener.netWorkErr();

                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onGetXuFeiBiaoZHunListener.netConnectTimeOut();

                    e.printStackTrace();
                } catch (JsonParseException e) {
                    // A malformed reply from Gson is reported through the normal callback with the
                    // same failure text, not as a network error.
                    e.printStackTrace();
                    onGetXuFeiBiaoZHunListener.getXufeiBiaoZhun(false, null, context.getResources().getString(R.string.huoquxufeibiaozhunshibai));
                }

            }

        }).start();

    }

    /**
     * Sends a carDy request whose action is chosen by czlb, with user, car and phone fields; the
     * reply is a plain string rather than JSON.
     */
    public static void duanYouDuanDian(final Context context, final String userId, final String userPassword, final String carID, final String carNo, final String tel, final String czlb, final onDuanYouDuanDianListener onDuanYouDuanDianListener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject so =new SoapObject(Globle.getNAMESPACE(),"carDy");
                so.addProperty("Uid",userId);
                so.addProperty("Ups",userPassword);
                so.addProperty("CarId",carID);
                so.addProperty("CarNO",carNo);
                so.addProperty("Utel",tel);
                so.addProperty("czlb",czlb);
                so.addProperty("Type","Android");

                try {

                    String s = Globle.getRemoteInfo(so, "carDy");

                    if (s != null&& !s.equals(""))
                    {
                        // Only the exact reply "success" counts as success and is shown as
                        // caozuochenggong; any other non-empty reply is passed on unchanged as the
                        // failure message.
                        if(s.equals("success")) {
                            onDuanYouDuanDianListener.onDuanYouDuanDian(true,context.getResources().getString(R.string.caozuochenggong));
                        }
                        else onDuanYouDuanDianListener.onDuanYouDuanDian(false,s);
                    } else {
                        // A null or empty reply reports caozuoshibai.
                        onDuanYouDuanDianListener.onDuanYouDuanDian(false,context.getResources().getString(R.string.caozuoshibai));
                    }
                } catch (IOException e) {
                    onDuanYouDuanDianListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onDuanYouDuanDianListener.netConnectTimeOut();
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * 历程统计查询
     */
    public static void queryLiCheng( final Context context, final String uerid, final String psw, final String carId,
                                     final String carNo, final String startTime,final String endTime, final onLiChengTongJi onLiChengTongJi) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject object = new SoapObject(Globle.getNAMESPACE(), "carLcTj");
                object.addProperty("Uid", uerid);
                object.addProperty("Ups", psw);
                object.addProperty("CarId", carId);
                object.addProperty("CarNO", carNo);
                object.addProperty("sTime", startTime);
                object.addProperty("eTime", endTime);
                try {
                    String s=Globle.getRemoteInfo(object, "carLcTj");
                    // The startTime check runs only after the request has been sent, so an empty
                    // startTime still makes the network call and then reports queryfailed. On
                    // success the raw reply is handed over unparsed.
                    if(startTime!=null&&!startTime.equals("")&&s!=null&&!s.equals("")){

                        onLiChengTongJi.onLiCheng(true,s);}
                    else {
                        onLiChengTongJi.onLiCheng(false,context.getResources().getString(R.string.queryfailed));
                    }
                } catch (IOException e) {
                    onLiChengTongJi.netWorkErr();

                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    onLiChengTongJi.netConnectTimeOut();

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 轨迹查询
     */
    public static void queryGuiJi( final Context context, final String uerid, final String psw, final String carId,
                                    final String startTime,final String endTime, final onQueryGuiJi onQueryGuiJi) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject object = new SoapObject(Globle.getNAMESPACE(), "carGjHf2016");
                object.addProperty("Uid", uerid);
                object.addProperty("Ups", psw);
                object.addProperty("CarId", carId);
                object.addProperty("sTime", startTime);
                object.addProperty("eTime", endTime);
                // positionID is always sent as "0"; callers cannot set it.
                object.addProperty("positionID","0");
                try {
                    String s=Globle.getRemoteInfo(object, "carGjHf2016");
                    // Only null is rejected here; an empty reply makes Gson return null, which the
                    // bean null test below turns into queryfailed.
                    if(s!=null){
                        Gson gson =new Gson();

                        GuiJiDianBean bean = gson.fromJson(s,new TypeToken<GuiJiDianBean>(){}.getType());
                        // A bean with no retun_code is treated as a failed query.
                        if(bean!=null&&bean.getRetun_code()!=null){

                        // Any retun_code other than "500" is a failure. Example: code "0" with
                        // retun_msg "x" gives onGuiJi(false, null, "x"); with a null retun_msg it
                        // gives the queryfailed text.
                        if(!bean.getRetun_code().equals("500")){
                            String msg=bean.getRetun_msg();
                            if(msg!=null) {
                                onQueryGuiJi.onGuiJi(false, null, msg);
                                return;
                            }
                            else onQueryGuiJi.onGuiJi(false, null,context.getResources().getString(R.string.queryfailed));

                            return;
                        }
                        if (bean == null) {
                            onQueryGuiJi.onGuiJi(false, null, context.getResources().getString(R.string.queryfailed));
                        } else {
                            // On success the whole parsed bean is delivered, together with the
                            // querysuccessful text.
                            onQueryGuiJi.onGuiJi(true, bean, context.getResources().getString(R.string.querysuccessful));
                        }
                    }else {
                            onQueryGuiJi.onGuiJi(false, null,context.getResources().getString(R.string.queryfailed));
                    }

                    }
                    else {
                        onQueryGuiJi.onGuiJi(false, null,context.getResources().getString(R.string.queryfailed));
                    }
                } catch (IOException e) {
                onQueryGuiJi.netWorkErr();

                e.printStackTrace();
            } catch (XmlPullParserException e) {
                onQueryGuiJi.netConnectTimeOut();

                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
                onQueryGuiJi.onGuiJi(false, null, context.getResources().getString(R.string.queryfailed));
            }
            catch(OutOfMemoryError e){
                onQueryGuiJi.onGuiJi(false, null, context.getResources().getString(R.string.queryfailed));
            }
            }
        }).start();
    }

    /**
     * 获取车辆地址
     */
    public static void getCarDataListener(final Context context, final String uid, final String psw, final String carids, final ongetCarListener ongetCarListener){
        // Fetches positions for the cars named in carids, sent as one string, and returns them as
        // CarBean objects.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject so=new SoapObject(Globle.getNAMESPACE(),"Xzcarwz2016_v2");
                so.addProperty("Uid",uid);
                so.addProperty("Ups",psw);
                so.addProperty("Type","Android");
                so.addProperty("carids",carids);
                try {
                    String s = Globle.getRemoteInfo(so, "Xzcarwz2016_v2");
                    // TextUtils.isEmpty covers both null and empty replies, which are reported as
                    // cheliangbuchunzai.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        LinkedList<CarBean> data = gson.fromJson(s, new TypeToken<LinkedList<CarBean>>() {
                        }.getType());
                        ArrayList<CarBean> Beans =new ArrayList<CarBean>();
                        // Copies the parsed LinkedList into an ArrayList in the same order,
                        // because the listener takes an ArrayList.
                        for (CarBean bean : data) {
                            Beans.add(bean);
                        }
                        ongetCarListener.getCarListener(true,
                                Beans, "");
                    } else {
                        ongetCarListener.getCarListener(false, null, context.getResources().getString(R.string.cheliangbuchunzai));
                    }
                } catch (IOException e) {
                    ongetCarListener.netWorkErr();
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    ongetCarListener.netConnectTimeOut();
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    // Unparseable JSON reports queryfailed.
                    ongetCarListener.getCarListener(false, null, context.getResources().getString(R.string.queryfailed));
                }
            }
        }).start();

    }

    /**
     * 获取车列表（地图）
     */
    public static void getCarListMap(final Context context, final String uid, final String psw, final onGetMapCarListListener listener){
        // Sends the same CarList_v2 request as getCarList, but sorts cars into four lists for the
        // map view.
        new Thread(()->{
            SoapObject so = new SoapObject(Globle.getNAMESPACE(),"CarList_v2");
            so.addProperty("Uid",uid);
            so.addProperty("Ups",psw);
            so.addProperty("Type","Android");
            try {
                String s = Globle.getRemoteInfo(so,"CarList_v2");
                if(s!=null&&!s.equals("")){

                    Logger.v("***:"+s);
                    Gson gson =new Gson();
                    LinkedList<ListCarBean> data = gson.fromJson(s,new TypeToken<LinkedList<ListCarBean>>(){}.getType());
                    ArrayList<ListCarBean> normalList =new ArrayList<>();
                    ArrayList<ListCarBean> WJMList =new ArrayList<>();
                    ArrayList<ListCarBean> expiredList =new ArrayList<>();
                    ArrayList<ListCarBean> noSignList = new ArrayList<>();
                    // Checks run in a fixed order and the first match wins through continue, so
                    // each car lands in exactly one list. Example: sfky "1", no mode_fuwufeidaoqi
                    // text and xhqd equal to wuxinhao puts the car in noSignList only.
                    for (ListCarBean bean : data) {
                        if (bean.getSfky().toString().equals("0")) {
                            bean.setExpire(true);
                            expiredList.add(bean);
                            continue;
                        }
                        // The expiry tests come first, so an expired car never appears in WJMList
                        // or noSignList, whatever its xhqd value.
                        if (bean.getOverServiceTime().contains(context.getResources().getString(R.string.mode_fuwufeidaoqi))) {
                            bean.setExpire(true);
                            expiredList.add(bean);
                            continue;
                        }
                        // Unlike getCarList, a car whose xhqd equals xhqdqd is kept out of
                        // normalList.
                        if(bean.getXhqd() !=null
                                &&bean.getXhqd().equals(context.getResources().getString(R.string.xhqdqd))){
                            WJMList.add(bean);
                            continue;
                        }
                        if (bean.getXhqd() !=null
                                &&bean.getXhqd().equals(context.getResources().getString(R.string.wuxinhao))){
                            noSignList.add(bean);
                            continue;
                        }
                        normalList.add(bean);
                    }
                    // The arguments go in the order normal, WJM, no-signal, expired, matching the
                    // parameters mCarLists, wujianmoList, mNosignList and mInvalidList; msg
                    // carries the raw reply.
                    listener.getMapCarList(true,normalList,WJMList,noSignList,expiredList,s);
                }
                else{
                    listener.getMapCarList(false,null,null,null,null,context.getResources().getString(R.string.xitongfanmangqingshoahouzaishi));
                }} catch (SocketTimeoutException | XmlPullParserException e) {
                listener.netConnectTimeOut();
                e.printStackTrace();
            } catch (IOException e) {
                listener.netWorkErr();
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
                listener.getMapCarList(false,null,null,null,null,context.getResources().getString(R.string.xitongfanmangqingshoahouzaishi));
            }
        }).start();
    }


    /**
     * Receives the four disjoint lists from getCarListMap; on failure every list is null and msg
     * holds the failure text.
     */
    public interface onGetMapCarListListener extends networkModeBasefa{
        void getMapCarList(boolean isSuccess, ArrayList<ListCarBean> mCarLists,ArrayList<ListCarBean> wujianmoList,ArrayList<ListCarBean> mNosignList, ArrayList<ListCarBean> mInvalidList, String msg);
    }

    /**
     * On success CarBeans holds every parsed CarBean in reply order and msg is empty; on failure
     * CarBeans is null.
     */
    public interface ongetCarListener extends networkModeBasefa{
        void getCarListener(boolean isSuccess,ArrayList<CarBean> CarBeans, String msg);


    }

    /**
     * bean is non-null only when isSuccess is true; msg then holds the querysuccessful text or a
     * failure message.
     */
    public interface onQueryGuiJi extends  networkModeBasefa{

        void onGuiJi(boolean isSuccess, GuiJiDianBean bean, String msg);
    }

    /**
     * result is the raw carLcTj reply on success, or the queryfailed text on failure.
     */
    public interface onLiChengTongJi extends  networkModeBasefa{

        void onLiCheng(boolean isSuccess, String result);
    }




    /**
     * On success msg is the caozuochenggong text; on failure it is the server reply or
     * caozuoshibai.
     */
    public interface onDuanYouDuanDianListener extends networkModeBasefa{
        void onDuanYouDuanDian(boolean IsSuccess,String msg);

    }

    /**
     * On success bean is the parsed price and msg is empty; on failure bean is null and msg is
     * huoquxufeibiaozhunshibai.
     */
    public interface onGetXuFeiBiaoZHunListener extends networkModeBasefa{

        void getXufeiBiaoZhun(boolean isSuccess,XuFeiBiaoZhunBean bean,String msg);
    }

    /**
     * msg is the server's retun_msg, or xufeishibai when the reply is empty or cannot be parsed.
     */
    public interface onXuFetListener extends networkModeBasefa{
        void xufei(boolean isSuccess, String msg);
    }

    /**
     * XhqdBeans is a subset of normalBeans, so one car can appear in both, while invalidBeans
     * shares no car with either. On success msg is the raw reply; on failure all three lists are
     * null.
     */
    public interface onGetCarListListener extends networkModeBasefa{
        void onGetCarList(boolean IsSuccess,ArrayList<ListCarBean> normalBeans,ArrayList<ListCarBean> XhqdBeans,ArrayList<ListCarBean> invalidBeans, String msg);
    }







}
