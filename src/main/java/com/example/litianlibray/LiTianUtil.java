/*
 * Static helpers around a Context: toasts, color and string lookup from resources, dp and sp to
 * pixel conversion, and a check for a connected network.
 */
package com.example.litianlibray;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 常用工具：提示、资源读取、尺寸换算、网络状态
 */
public class LiTianUtil {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static int getContentColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static String getContentString(Context context, int stringId) {
        return context.getString(stringId);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, both count as offline.
        return info != null && info.isConnected();
    }
}
