package org.linphone.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.example.ltlinphone.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.activity.WebActivity;
import org.linphone.base.BaseApplication;
import org.linphone.beans.ApiMode;
import org.linphone.beans.fcw_v2.AdBean;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

/**
 * The gateway to the web services of the main app, and a few values that many screens share.
 */
public class Globle {
    /**
     * Prefixed to the method name to form the SOAP action in getRemoteInfo.
     */
    public static final String NAMESPACE = "http://softphone.example/";

    /**
     * 百度地图 key, fetched from the server at start-up.
     */
    public static String BAIDU_MAP_AK = "";

    /**
     * 客服电话
     */
    public static String CUSTOMER_HOTLINE = "4000000000";

    /**
     * The last position reported, latitude and longitude.
     */
    public static String la = "";
    public static String lo = "";

    /**
     * The address of a service: the base URL (the system property api.base.url when set, else the
     * string resource api_base_url) followed by the service's name.
     */
    public static String getApi(ApiMode mode) {
        String base = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(base)) {
            base = BaseApplication.getContext().getString(R.string.api_base_url);
        }
        // Example: base B and ApiMode.CD give B/cd; the enum name is lower-cased.
        return base + "/" + mode.name().toLowerCase();
    }

    /**
     * Calls a method of a service and returns the first value of its reply; an empty reply comes
     * back as "".
     */
    public static String getRemoteInfo(SoapObject request, ApiMode mode, String method)
            throws IOException, XmlPullParserException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        // dotNet makes ksoap2 write the request in the form .NET web services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Timeout 10 * 1000 ms, that is 10 seconds.
        HttpTransportSE transport = new HttpTransportSE(getApi(mode), 10 * 1000);
        transport.call(NAMESPACE + method, envelope);
        // A body that is not a SoapObject makes this cast throw ClassCastException, which callers
        // report as a fetch failure.
        SoapObject object = (SoapObject) envelope.bodyIn;
        String result = object.getProperty(0).toString();
        // ksoap2 prints an empty element as anyType{}; turning it into "" lets callers test with
        // isEmpty.
        if ("anyType{}".equals(result)) {
            result = "";
        }
        return result;
    }

    /**
     * The folder where files of a kind are saved: 4081 pictures, 4084 speed-test downloads, 4085
     * video; created when missing.
     */
    public static String getFileSavePath(Context context, int type) {
        File dir;
        switch (type) {
            case 4081:
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                break;
            case 4084:
                dir = new File(context.getCacheDir(), "speed");
                break;
            case 4085:
                dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                break;
            default:
                dir = context.getExternalFilesDir(null);
                break;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage
        // under a folder named by type is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), String.valueOf(type));
        }
        // Made on demand so callers can write into the folder at once.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A tapped banner ad opens its link in the web screen; an ad without a link does nothing.
     */
    public static void onAdsImgClick(Activity activity, AdBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getUrl());
        intent.putExtra("url_data", bundle);
        activity.startActivity(intent);
    }
}
