package org.linphone.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneUtils {
    /**
     * The id of this device, read once; the key of every encrypted request and reply. Cleared on
     * logout and read again on the next call.
     */
    public static String deviceId;

    private static final String PREFS_NAME = "LtDevice";

    /**
     * The IMEI where the phone-state permission is granted, else ANDROID_ID, else an id generated
     * once and kept in the preferences; handed out as its 32-character MD5, so it is the same for
     * this device every time and always fits as a key.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        // Worked out once and then returned as is, whatever context is passed, until it is
        // cleared.
        if (deviceId == null) {
            String id = null;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    id = tm.getDeviceId();
                } catch (SecurityException e) {
                    // Android 10 and later keep the IMEI from apps
                    id = null;
                }
            }
            // ANDROID_ID is used when the IMEI is denied or empty.
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                id = sp.getString("uuid", null);
                // commit writes the generated id at once, so later runs find and reuse the same
                // value.
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("uuid", id).commit();
                }
            }
            // Hashing gives 32 hex characters, whatever the length or format of the source.
            deviceId = MD5Utils.encrypt(id);
        }
        return deviceId;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String number) {
        // ACTION_DIAL only fills in the number and needs no call permission; the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets a non-activity context open the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
