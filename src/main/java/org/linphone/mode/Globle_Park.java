/*
 * Builds spinner adapters for three fixed choice lists and runs each remote parking operation on
 * its own worker thread, which reports back through a NormalDataCallbackListener. Each remote
 * method fills a map with the local user's password, a timespan and its own fields. It wraps that
 * map as JSON via Globle_Mode.getJson, sends it as the "str" property of a SoapObject named after
 * the operation through Globle.getRemoteInfo, and decrypts the reply with AESUtils and the device
 * id. A retun_code of 500 is success, and Dd_Edit also accepts 501. Static helpers select spinner
 * entries, reshape Baidu suggestions, convert int lists and measure distance; only constants are
 * shared.
 */
package org.linphone.mode;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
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
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.park.CtCheKuBean;
import org.linphone.beans.park.CtDingDanBean;
import org.linphone.beans.park.CtIncomeBean;
import org.linphone.beans.park.CtMessageBean;
import org.linphone.beans.park.Map_CheKuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.AESUtils;
import org.linphone.utils.PhoneUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Only static members and constants live here, so callers never create an instance. Each network
 * method captures its arguments in an anonymous Runnable, which Java allows only for effectively
 * final values, so those parameters must not be reassigned inside the methods.
 */
public class Globle_Park {

    //****************车库类型：地下三层，地下二层，地下一层，地上车库，地上二层，地上三层*****//

    public static final String TS_TSXDCK_TITLE = "您的车库已被下单";

    /**
     * Garage-type labels run from the third basement level up to the third floor above ground.
     * cheKuLeiXingList passes each label as both SpinnerExt constructor arguments, so the stored
     * value and the label are the same string.
     */
    private static final String CKLX1 = "地下三层";

    private static final String CKLX2 = "地下二层";

    private static final String CKLX3 = "地下一层";

    private static final String CKLX4 = "地上车库";

    private static final String CKLX5 = "地上二层";

    private static final String CKLX6 = "地上三层";

    /**
     * @param context
     * @Description: (车库类型)设置车库类型
     * @title: cheKuLeiXingList
     */
    public static ArrayAdapter<SpinnerExt> cheKuLeiXingList(Context context) {
        // Insertion order is the spinner order, so CKLX1 lands at position 0 and CKLX6 at position
        // 5. Reordering these adds changes which entry any setSelection index refers to.
        List<SpinnerExt> spinnerList = new ArrayList<SpinnerExt>();

        SpinnerExt s1 = new SpinnerExt(CKLX1, CKLX1);
        SpinnerExt s2 = new SpinnerExt(CKLX2, CKLX2);
        SpinnerExt s3 = new SpinnerExt(CKLX3, CKLX3);
        SpinnerExt s4 = new SpinnerExt(CKLX4, CKLX4);
        SpinnerExt s5 = new SpinnerExt(CKLX5, CKLX5);
        SpinnerExt s6 = new SpinnerExt(CKLX6, CKLX6);

        spinnerList.add(s1);
        spinnerList.add(s2);
        spinnerList.add(s3);
        spinnerList.add(s4);
        spinnerList.add(s5);
        spinnerList.add(s6);

        // ArrayAdapter renders each item with its toString() inside the spinner_bg layout, so what
        // the closed spinner shows depends on SpinnerExt.toString.
        ArrayAdapter<SpinnerExt> spinnerAdapter1 = new ArrayAdapter<SpinnerExt>(context, R.layout.spinner_bg, spinnerList);

        // Without this call, the open list would reuse spinner_bg for its rows, because
        // ArrayAdapter defaults the dropdown resource to the constructor's layout.
        spinnerAdapter1.setDropDownViewResource(R.layout.myspinner_dropdown);

        return spinnerAdapter1;
    }

    //****************收费方式：按时收费，按天收费，按月收费*****//

    public static final String sffs1 = "按时收费";

    public static final String sffs2 = "按天收费";

    public static final String sffs3 = "按月收费";

    /**
     * @param context
     * @Description: (收费方式)设置收费方式
     * @title: YdlxList
     */
    public static ArrayAdapter<SpinnerExt> YdlxList(Context context) {
        // Positions 0 to 2 hold sffs1 to sffs3 (per hour, per day, per month). These constants are
        // public, unlike the garage-type labels, so other classes can compare a selection against
        // the same strings this adapter holds.
        List<SpinnerExt> spinnerList = new ArrayList<SpinnerExt>();

        SpinnerExt s1 = new SpinnerExt(sffs1, sffs1);
        SpinnerExt s2 = new SpinnerExt(sffs2, sffs2);
        SpinnerExt s3 = new SpinnerExt(sffs3, sffs3);

        spinnerList.add(s1);
        spinnerList.add(s2);
        spinnerList.add(s3);

        // A new list and a new adapter are built on every call, so two spinners never share one
        // backing list.
        ArrayAdapter<SpinnerExt> spinnerAdapter1 = new ArrayAdapter<SpinnerExt>(context, R.layout.spinner_bg, spinnerList);

        spinnerAdapter1.setDropDownViewResource(R.layout.myspinner_dropdown);

        return spinnerAdapter1;
    }

    //******************车库状态：空闲，占用************************//

    public static ArrayAdapter<SpinnerExt> ZtList(Context context) {
        List<SpinnerExt> spinnerList = new ArrayList<SpinnerExt>();

        // The status labels (free, occupied) are inline literals rather than constants, so code
        // that selects them through SetValue must use exactly these strings.
        SpinnerExt s1 = new SpinnerExt("空闲", "空闲");

        SpinnerExt s2 = new SpinnerExt("占用", "占用");

        spinnerList.add(s1);

        spinnerList.add(s2);

        ArrayAdapter<SpinnerExt> spinnerAdapter1 = new ArrayAdapter<SpinnerExt>(context, R.layout.spinner_bg, spinnerList);

        spinnerAdapter1.setDropDownViewResource(R.layout.myspinner_dropdown);

        return spinnerAdapter1;
    }

    //******************地球半径************************//
    private static final double EARTH_RADIUS = 6378137.0;

    //******************获取订单记录************************//

    public static void DdList(Context context, final NormalDataCallbackListener<List<CtDingDanBean>> listener) {//订单列表


        // Each call starts a new unpooled thread, and the listener is invoked on that worker
        // thread rather than the caller's. Any UI work in the callbacks must therefore be posted
        // to the main thread. Concurrent calls finish in no fixed order.
        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                // getLocalUser is read twice, once here for the password and again below for the
                // username. Every request in this class carries pwd and timespan alongside its own
                // fields.
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());

                // The operation name appears both here and in the getRemoteInfo call below, and
                // the two must match.
                SoapObject request = new SoapObject("http://soapservice.example/", "DdList");
                // The whole map travels as one JSON string in the single "str" SOAP property, not
                // as separate properties.
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    // The raw reply from getRemoteInfo is decrypted with the value from
                    // PhoneUtils.getDeviceId before parsing, so reply holds plain JSON text.
                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "DdList"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    // getString throws JSONException when a key is missing, which lands in the
                    // catch below and becomes the generic error message.
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    // Integer.valueOf returns an Integer that is unboxed for the == against the
                    // int literal, so this compares numbers. A non-numeric code throws
                    // NumberFormatException into the catch. Only 500 counts as success here; for
                    // example, 501 goes to onError.
                    if (Integer.valueOf(retun_code) == 500) {

                        // Android's org.json getString turns an array value back into its JSON
                        // text, which Gson then parses.
                        String data = jsolist.getString("data");
                        // The anonymous TypeToken subclass keeps the List<CtDingDanBean> element
                        // type at run time, so Gson builds bean objects rather than generic maps.
                        List<CtDingDanBean> dingDans = new Gson().fromJson(data, new TypeToken<List<CtDingDanBean>>() {
                        }.getType());

                        // List calls hand onSuccess the whole decrypted reply as the first
                        // argument. Write calls such as Ck_Del pass retun_msg there instead.
                        listener.onSuccess(reply, dingDans);

                    } else {

                        // For any code other than 500, the server's own retun_msg is passed
                        // through unchanged.
                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    // The catch covers the network call, decryption, JSON and number parsing,
                    // Gson, and any exception thrown inside listener.onSuccess itself. This means
                    // onError can follow an onSuccess that already ran.
                    listener.onError("获取数据异常，请重试");

                    // The stack trace goes only to the log; the listener sees just the fixed
                    // message.
                    e.printStackTrace();

                }

            }
        }

        ).start();
    }


    /**
     * Sends id and sjxj exactly as given, with no check here. On success it reports only the
     * server message, since no data payload is read.
     */
    public static void Ck_Sjxj(Context context, String id, String sjxj, final NormalDataCallbackListener<Object> listener) {///短租时间下架

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                // Both values are put into the map unchanged, alongside pwd and timespan.
                map.put("id", id);
                map.put("sjxj", sjxj);

                SoapObject request = new SoapObject("http://soapservice.example/", "Ck_Sjxj");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Ck_Sjxj"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        // onSuccess gets retun_msg and a null payload, so callers of this and the
                        // other write calls must not expect data.
                        listener.onSuccess(retun_msg, null);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }

    /**
     * Follows the same request and reply flow as Ck_Sjxj, with id as the only extra field. Success
     * carries retun_msg and null.
     */
    public static void Ck_Del(Context context, String id, final NormalDataCallbackListener<Object> listener) {///删除车位

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("id", id);


                SoapObject request = new SoapObject("http://soapservice.example/", "Ck_Del");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Ck_Del"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        listener.onSuccess(retun_msg, null);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//Ck_Del


    /**
     * Takes no query fields: the request carries only pwd, timespan and the username wrapper added
     * by getJson.
     */
    public static void CkHyh(Context context, final NormalDataCallbackListener<List<CtCheKuBean>> listener) {//车库


        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());

                SoapObject request = new SoapObject("http://soapservice.example/", "CkHyh");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "CkHyh"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        List<CtCheKuBean> cheKus = new Gson().fromJson(data, new TypeToken<List<CtCheKuBean>>() {
                        }.getType());

                        // As in DdList, the decrypted reply text goes first and the parsed
                        // CtCheKuBean list second.
                        listener.onSuccess(reply, cheKus);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }


    /**
     * All five query values are forwarded as strings exactly as passed, with no parsing or range
     * check here. Callers must therefore format coordinates and distance in the form the server
     * expects.
     */
    public static void CkList(Context context, String la,String lo,String distance,String czsj1,String czfs, final NormalDataCallbackListener<List<Map_CheKuBean>> listener) {//附近车库

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());

                map.put("la", la);
                map.put("lo", lo);
                map.put("distance", distance);
                map.put("czsj1", czsj1);
                map.put("czfs", czfs);

                SoapObject request = new SoapObject("http://soapservice.example/", "CkList");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "CkList"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        List<Map_CheKuBean> cheKus = new Gson().fromJson(data, new TypeToken<List<Map_CheKuBean>>() {
                        }.getType());

                        listener.onSuccess(reply, cheKus);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();


    }

    /**
     * Takes two coordinate pairs, la1/lo1 and la4/lo4, plus czsj1 and czfs, and parses the same
     * Map_CheKuBean list type as CkList.
     */
    public static void CkMap(Context context, String la1,String lo1,String la4,String lo4, String czsj1,String czfs, final NormalDataCallbackListener<List<Map_CheKuBean>> listener) {//附近车库

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("la1", la1);
                map.put("lo1", lo1);
                map.put("la4", la4);
                map.put("lo4", lo4);
                map.put("czsj1", czsj1);
                map.put("czfs", czfs);

                SoapObject request = new SoapObject("http://soapservice.example/", "CkMap");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "CkMap"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        List<Map_CheKuBean> cheKus = new Gson().fromJson(data, new TypeToken<List<Map_CheKuBean>>() {}.getType());

                        listener.onSuccess(reply, cheKus);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();


    }


    /**
     * Sends sixteen fields, all as given. In the parameter list lo comes before la, while CkList
     * takes la first, so the two arguments are easy to swap by mistake.
     */
    public static void Ck_Add(Context context, String sf, String cs, String xq, String ckbh,String lo,String la,String czfs,String zt,
                              String czsj1,String czsj2,String czsj3,String czsj4,String jg,String bz,String xq2,String dsdx,
                              final NormalDataCallbackListener<Object> listener) {///上架车库

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("sf", sf);
                map.put("cs", cs);
                map.put("xq", xq);
                map.put("ckbh", ckbh);
                map.put("lo", lo);
                map.put("la", la);
                map.put("czfs", czfs);
                map.put("zt", zt);
                map.put("czsj1", czsj1);
                map.put("czsj2", czsj2);
                map.put("czsj3", czsj3);
                map.put("czsj4", czsj4);
                map.put("jg", jg);
                map.put("bz", bz);
                map.put("xq2", xq2);
                map.put("dsdx", dsdx);

                SoapObject request = new SoapObject("http://soapservice.example/", "Ck_Add");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Ck_Add"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        // Success yields retun_msg only; nothing else, such as an id for the new
                        // entry, is read from the reply.
                        listener.onSuccess(retun_msg, null);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }

    /**
     * Takes the same sixteen fields in the same order as Ck_Add, with id added first, so the two
     * signatures line up apart from id.
     */
    public static void Ck_Update(Context context, String id,String sf, String cs, String xq, String ckbh, String lo, String la, String czfs, String zt,
                              String czsj1,String czsj2,String czsj3,String czsj4,String jg,String bz,String xq2,String dsdx,
                                 final NormalDataCallbackListener<Object> listener) {///车库编辑

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("id", id);
                map.put("sf", sf);
                map.put("cs", cs);
                map.put("xq", xq);
                map.put("ckbh", ckbh);
                map.put("lo", lo);
                map.put("la", la);
                map.put("czfs", czfs);
                map.put("zt", zt);
                map.put("czsj1", czsj1);
                map.put("czsj2", czsj2);
                map.put("czsj3", czsj3);
                map.put("czsj4", czsj4);
                map.put("jg", jg);
                map.put("bz", bz);
                map.put("xq2", xq2);
                map.put("dsdx", dsdx);

                SoapObject request = new SoapObject("http://soapservice.example/", "Ck_Update");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Ck_Update"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        listener.onSuccess(retun_msg, null);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }

    /**
     * Fetches one record by id and reports it together with the decrypted reply text.
     */
    public static void CkDetail(Context context, String id, final NormalDataCallbackListener<CtCheKuBean> listener) {///车库详情

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("id", id);


                SoapObject request = new SoapObject("http://soapservice.example/", "CkDetail");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "CkDetail"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        // Unlike the list calls, data is parsed straight into a single CtCheKuBean
                        // by its class, so no TypeToken is needed.
                        CtCheKuBean cheKu = new Gson().fromJson(data,CtCheKuBean.class);
                        listener.onSuccess(reply, cheKu);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//CkDetail


    /**
     * Any exception while handling the reply, including a non-numeric retun_code or a null
     * decryption result, is reported through onError.
     */
    public static void Dd_Add(Context context, String ck_id, String ddje, String ddbz, String ddh,
                               String fkfs,String lksj,final NormalDataCallbackListener<Object> listener) {///创建订单

        // The six order fields are forwarded as given; none of them, ddje included, is checked or
        // formatted here.
        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("ck_id", ck_id);
                map.put("ddje", ddje);
                map.put("ddbz", ddbz);
                map.put("ddh", ddh);
                map.put("fkfs", fkfs);
                map.put("lksj", lksj);

                SoapObject request = new SoapObject("http://soapservice.example/", "Dd_Add");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Dd_Add"), PhoneUtils.getDeviceId(context));
                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        // Success yields only retun_msg with a null payload, the same shape as the
                        // other write calls.
                        listener.onSuccess(retun_msg, null);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//Dd_Add

    /**
     * Sends bh and parses data into a list of CtIncomeBean; as with the other list calls, the
     * reply text is handed over too.
     */
    public static void CkSl(Context context, String bh, final NormalDataCallbackListener<List<CtIncomeBean>> listener) {

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("bh", bh);

                SoapObject request = new SoapObject("http://soapservice.example/", "CkSl");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "CkSl"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        // The TypeToken keeps the CtIncomeBean element type so Gson fills real
                        // beans.
                        List<CtIncomeBean> incomes = new Gson().fromJson(data, new TypeToken<List<CtIncomeBean>>() {
                        }.getType());

                        listener.onSuccess(reply, incomes);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//CkSl

    /**
     * date1, date2 and current go to the server as raw strings; no format check is made on any of
     * them here.
     */
    public static void PushMsgList(Context context, String date1, String date2, String current, final NormalDataCallbackListener<List<CtMessageBean>> listener) {

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("date1", date1);
                map.put("date2", date2);
                map.put("current", current);


                SoapObject request = new SoapObject("http://soapservice.example/", "PushMsgList");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "PushMsgList"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        List<CtMessageBean> messages = new Gson().fromJson(data, new TypeToken<List<CtMessageBean>>() {
                        }.getType());

                        listener.onSuccess(reply, messages);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//PushMsgList

    /**
     * Takes no query fields and parses data into ImgsBean items, passing them with the reply text.
     */
    public static void AdvList(Context context, final NormalDataCallbackListener<List<ImgsBean>> listener) {///获取广告图片

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());

                SoapObject request = new SoapObject("http://soapservice.example/", "AdvList");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "AdvList"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        String data = jsolist.getString("data");
                        List<ImgsBean> imgs = new Gson().fromJson(data, new TypeToken<List<ImgsBean>>() {
                        }.getType());

                        listener.onSuccess(reply, imgs);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//AdvList

    /**
     * Selects the first adapter entry whose SpinnerExt value equals value, ignoring case, scanning
     * from position 0. If nothing matches, the current selection stays as it was. The adapter must
     * hold SpinnerExt items or the cast throws ClassCastException. A null value never matches,
     * because equalsIgnoreCase(null) returns false.
     */
    public static void SetValue(Spinner spinner, String value) {
        ArrayAdapter _Adapter = (ArrayAdapter) spinner.getAdapter();
        for (int i = 0; i < _Adapter.getCount(); i++) {
            // The break keeps the first match when two entries share a value.
            if (((SpinnerExt) _Adapter.getItem(i)).getValue().equalsIgnoreCase(value)) {
                spinner.setSelection(i);
                break;

            }
        }
    }

    /**
     * Has two success outcomes. Code 500 calls onSuccess with a null payload, and code 501 calls
     * it with the data field as a string, so callers tell them apart by checking the payload for
     * null.
     */
    public static void Dd_Edit(Context context, String id, final NormalDataCallbackListener<String> listener) {

        new Thread(new Runnable() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("pwd", Globle_Mode.getLocalUser(context).getPassword());
                map.put("timespan", Globle_Mode.getTimeSpan());
                map.put("id", id);

                SoapObject request = new SoapObject("http://soapservice.example/", "Dd_Edit");
                request.addProperty("str", Globle_Mode.getJson(context, Globle_Mode.getLocalUser(context).getUsername(), map));

                try {

                    String reply = AESUtils.decrypt(Globle.getRemoteInfo(request, ApiMode.TC, "Dd_Edit"), PhoneUtils.getDeviceId(context));

                    JSONObject jsolist = new JSONObject(reply);
                    String retun_code = jsolist.getString("retun_code");
                    String retun_msg = jsolist.getString("retun_msg");

                    if (Integer.valueOf(retun_code) == 500) {

                        listener.onSuccess(retun_msg, null);

                    } else if(Integer.valueOf(retun_code) == 501){

                        // getString returns data as text even when it is a JSON object or array,
                        // and the listener gets it unparsed.
                        String data = jsolist.getString("data");
                        listener.onSuccess(retun_msg,data);

                    } else {

                        listener.onError(retun_msg);

                    }


                } catch (Exception e) {

                    listener.onError("获取数据异常，请重试");

                    e.printStackTrace();

                }

            }
        }

        ).start();
    }//Dd_Edit


    /**
     * Returns null for a null list and an empty list for an empty one. Kept suggestions stay in
     * their input order.
     */
    public static ArrayList<HashMap<String, String>> SuggestionInfoToMap(List<SuggestionResult.SuggestionInfo> mSugAdapter) {
        if (mSugAdapter == null) return null;
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mSugAdapter.size(); i++) {
            // The null checks come before equals, so an entry missing city or district is skipped
            // without throwing. For example, an entry with a city but an empty district is
            // dropped. Entries without a point are dropped by the check below.
            if (mSugAdapter.get(i).city != null && !mSugAdapter.get(i).city.equals("") && mSugAdapter.get(i).district != null && !mSugAdapter.get(i).district.equals("")) {
                if (mSugAdapter.get(i).pt != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("city", mSugAdapter.get(i).city);
                    map.put("district", mSugAdapter.get(i).district);
                    // key and uid are copied without a null check, so those map values can be
                    // null.
                    map.put("key", mSugAdapter.get(i).key);
                    // Coordinates become strings through concatenation with the double's default
                    // text form; for example, 39.915 gives "39.915".
                    map.put("la", mSugAdapter.get(i).pt.latitude + "");
                    map.put("lo", mSugAdapter.get(i).pt.longitude + "");
                    map.put("uid", mSugAdapter.get(i).uid);
                    listItem.add(map);
                }
            }
        }
        return listItem;
    }

    /**
     * Joins the values with commas and no trailing separator: {3, 15} gives "3,15", {7} gives "7",
     * and an empty array gives an empty string. The array must not be null. For any non-empty
     * array the output parses back with GetStrToInts.
     */
    public static String GetIntsToStr(int[] intArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intArray.length; i++) {
            // Only the last element skips the comma.
            if (i == (intArray.length - 1)) {
                sb.append(intArray[i]);
            } else {
                sb.append(String.valueOf(intArray[i]));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    // one slot a number: "3,15" gives {3, 15}. Every token must be a plain integer with no spaces;
    // an empty string splits to one empty token, and parseInt then throws NumberFormatException.
    public static int[] GetStrToInts(String str) {
        // The escaped comma is a regex that matches a literal comma. String.split drops trailing
        // empty tokens, so "3,15," yields {3, 15}. An inner empty token, as in "3,,15", reaches
        // parseInt and throws.
        String[] strings = str.split("\\,");
        int[] temp_array = new int[strings.length];
        for (int n = 0; n < strings.length; n++){
            // parseInt accepts a leading minus sign, so "-2,5" gives {-2, 5}; a token outside int
            // range throws NumberFormatException.
            temp_array[n] = Integer.parseInt(strings[n]);
        }

        return temp_array;
    }

    /**
     * Takes two points in decimal degrees and returns the haversine great-circle distance in
     * metres on a sphere of radius EARTH_RADIUS, 6378137 m. Latitudes are converted to radians
     * first; the longitude difference is converted after subtracting.
     */
    public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double latDiff = radLat1 - radLat2;
        double lngDiff = (lng_a - lng_b) * Math.PI / 180.0;
        // This is the central angle in radians. Worked case: points one degree of latitude apart
        // on one meridian give latDiff 0.0174533 and lngDiff 0. The root is then sin(0.0087266),
        // and s becomes 0.0174533, about 111319.49 m after scaling by the radius.
        double s = 2 *
                Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2) +
                        Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long and the division by 10000 is integer division, so the fraction
        // is dropped and the result is whole metres. For example, 111319.49 becomes 1113194900,
        // then 111319, returned as 111319.0.
        s = Math.round(s * 10000) / 10000;
        return s;
    }
}
