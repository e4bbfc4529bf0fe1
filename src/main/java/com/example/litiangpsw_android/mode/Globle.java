/*
 * Static helpers shared by the tracking screens. They make SOAP calls to a service under a
 * configurable base URL, keep the signed-in user as JSON in shared preferences, and open the
 * in-app web page with account parameters added. They also build a spinner adapter, filter
 * vehicles, and turn coordinates into addresses through the Baidu GeoCoder. The base URL is
 * resolved again on every SOAP call, but NewGpsApiUrlUp is fixed once when the class loads.
 * getUser and setUserInfo read and write the same preferences file and key. Both geocoding entry
 * points end in reverseGeoCode, which always reports the caller's own la and lo back.
 */
package com.example.litiangpsw_android.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.ui.Activity_WebView;
import com.example.litiangpsw_android.ui.SpinnerExt;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.base.BaseApplication;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 卫星定位模块的全局方法：网络请求、登录信息、网页打开、地址解析
 */
public class Globle {

    /**
     * Used twice: as the request namespace callers fetch through getNAMESPACE, and as the prefix
     * of the SOAP action in getRemoteInfo.
     */
    private static final String NAMESPACE = "http://tracking.example/";
    private static final String PREFS_USER = "GpswUserInfo";

    /**
     * 新版安装包下载地址
     */
    public static String NewGpsApiUrlUp = getBaseUrl() + "/gps/app/gpsw.apk";

    /**
     * 服务地址：系统属性 api.base.url，未设置时取字符串资源 api_base_url
     */
    private static String getBaseUrl() {
        // A non-empty system property overrides the string resource. An empty property counts as
        // unset, because TextUtils.isEmpty treats null and "" alike.
        String url = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.getContext().getString(R.string.api_base_url);
        }
        return url;
    }

    public static String getNAMESPACE() {
        return NAMESPACE;
    }

    /**
     * 调用定位服务的方法，返回结果字符串，空结果返回 ""
     */
    public static String getRemoteInfo(SoapObject request, String method) throws IOException, XmlPullParserException {
        // SOAP 1.2 envelope. With dotNet set, ksoap2 encodes parameters the way a .NET web service
        // expects. Both bodyOut and setOutputSoapObject point at the same request object.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The endpoint is the base URL plus "/gps", with a timeout of 15 * 1000 = 15000 ms. A
        // failed or timed-out call surfaces as the IOException this method declares.
        HttpTransportSE transport = new HttpTransportSE(getBaseUrl() + "/gps", 15 * 1000);
        // The SOAP action is the namespace followed by the method name, so method must equal the
        // service operation's name.
        transport.call(NAMESPACE + method, envelope);
        SoapObject object = (SoapObject) envelope.bodyIn;
        // Only the first property of the response body is read, as a string.
        String result = object.getProperty(0).toString();
        // ksoap2 renders an empty element as the text "anyType{}". Mapping it to "" lets callers
        // test with isEmpty instead of comparing against that literal.
        if ("anyType{}".equals(result)) {
            result = "";
        }
        return result;
    }

    /**
     * 读取登录的用户，未登录返回 null
     */
    public static UserBean getUser(Context context) {
        // Mode 0 is MODE_PRIVATE. A missing key yields "", which the check below treats as signed
        // out.
        String json = context.getSharedPreferences(PREFS_USER, 0).getString("user", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new Gson per call. The stored JSON must match the fields of UserBean as written by
        // setUserInfo.
        return new Gson().fromJson(json, UserBean.class);
    }

    /**
     * 保存登录的用户，传 null 清空登录信息
     */
    public static void setUserInfo(Context context, UserBean userBean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_USER, 0).edit();
        if (userBean == null) {
            editor.remove("user");
        } else {
            editor.putString("user", new Gson().toJson(userBean));
        }
        // commit writes synchronously before returning, so a getUser right after sees the change.
        // Its boolean result is not checked.
        editor.commit();
    }

    /**
     * 带上账号信息打开网页
     */
    public static void openWebView(Context context, String url, UserBean userBean) {
        String openUrl = url;
        // Account parameters are added only when both url and user are present; otherwise url
        // opens unchanged. Example: "page?x=1" with user "u" and password "p&q" becomes
        // "page?x=1&teamID=u&password=p%26q". Uri.encode keeps the "&" inside the password value.
        if (!TextUtils.isEmpty(url) && userBean != null) {
            openUrl = url + (url.contains("?") ? "&" : "?") + "teamID=" + Uri.encode(userBean.getUserName())
                    + "&password=" + Uri.encode(userBean.getPassword());
        }
        Intent intent = new Intent(context, Activity_WebView.class);
        intent.putExtra(Activity_WebView.OPENURLKEY, openUrl);
        // Starting an activity from an application or service context requires
        // FLAG_ACTIVITY_NEW_TASK. An Activity can start it in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开断油断电网页
     */
    public static void openDuanYouDuanDian(Activity activity, String carID, String machineNO, UserBean userBean) {
        // Requires a non-null Globle_Mode.configBean and userBean. The URL built here already
        // contains "?", so openWebView appends teamID and password with "&".
        String url = Globle_Mode.configBean.getDydd() + "?carID=" + carID + "&machineNO=" + machineNO
                + "&hylx=gpsw&tel=" + Uri.encode(userBean.getTel());
        openWebView(activity, url, userBean);
    }

    /**
     * 断油断电指令类型
     */
    public static ArrayAdapter<SpinnerExt> getdyddtype(Context context) {
        ArrayList<SpinnerExt> list = new ArrayList<>();
        // Two fixed entries. For each, both SpinnerExt arguments are the same localized string.
        list.add(new SpinnerExt(context.getString(R.string.dydd_type_dy), context.getString(R.string.dydd_type_dy)));
        list.add(new SpinnerExt(context.getString(R.string.dydd_type_hf), context.getString(R.string.dydd_type_hf)));
        ArrayAdapter<SpinnerExt> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * 按车牌号或设备号搜索车辆
     */
    public static ArrayList<ListCarBean> getSuosouList(ArrayList<ListCarBean> list, String content) {
        // A null list gives null back. Otherwise a new list is returned, possibly empty, and the
        // input is left untouched. content must be non-null.
        if (list == null) {
            return null;
        }
        // Case-insensitive substring match on either number. Example: "ab" matches carNO "XAB12".
        // A null number on an entry just skips that field.
        String key = content.toUpperCase();
        ArrayList<ListCarBean> result = new ArrayList<>();
        for (ListCarBean bean : list) {
            if ((bean.getCarNO() != null && bean.getCarNO().toUpperCase().contains(key))
                    || (bean.getMachineNO() != null && bean.getMachineNO().toUpperCase().contains(key))) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 地址解析结果，la、lo 为解析时传入的经纬度
     */
    public interface OnGetAddress {
        /**
         * la and lo are always the coordinates the caller first passed, even when jwdJxAddr
         * queried a converted pair instead.
         */
        void onGetAddress(boolean isSuccess, String address, String la, String lo);
    }

    /**
     * 百度坐标解析地址
     */
    public static void jwdJxAddr_bd(Context context, String la, String lo, OnGetAddress onGetAddress) {
        // Baidu coordinates need no conversion, so the queried pair and the reported pair are the
        // same.
        reverseGeoCode(la, lo, la, lo, onGetAddress);
    }

    /**
     * GPS坐标解析地址，用转换后的经纬度 pla、plo 查询
     */
    public static void jwdJxAddr(Context context, String la, String lo, String pla, String plo, OnGetAddress onGetAddress) {
        // If either converted value is empty, the raw GPS pair is queried instead. Either way, the
        // callback reports la and lo.
        if (TextUtils.isEmpty(pla) || TextUtils.isEmpty(plo)) {
            reverseGeoCode(la, lo, la, lo, onGetAddress);
        } else {
            reverseGeoCode(pla, plo, la, lo, onGetAddress);
        }
    }

    private static void reverseGeoCode(String qla, String qlo, final String la, final String lo, final OnGetAddress onGetAddress) {
        LatLng latLng;
        try {
            // A non-numeric or null value reports failure at once, on the calling thread, with an
            // empty address. No GeoCoder is created in that case.
            latLng = new LatLng(Double.parseDouble(qla), Double.parseDouble(qlo));
        } catch (NumberFormatException | NullPointerException e) {
            onGetAddress.onGetAddress(false, "", la, lo);
            return;
        }
        // Each call gets its own GeoCoder, which its own listener destroys. Concurrent lookups
        // therefore never share a coder.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed before the branch, so the coder is released on both success and
                // failure.
                geoCoder.destroy();
                // A null result or any error code other than NO_ERROR is reported as failure with
                // "".
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    onGetAddress.onGetAddress(true, result.getAddress(), la, lo);
                } else {
                    onGetAddress.onGetAddress(false, "", la, lo);
                }
            }
        });
        // The lookup is asynchronous: this method returns before the listener fires.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
