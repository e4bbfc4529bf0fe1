/*
 * Shows toasts through one shared Toast that is reused, so a new message replaces the current text
 * instead of stacking. Each show call drops any pending hide and schedules a cancel five seconds
 * later on a class-level Handler. A separate method builds a one-off centered toast from a custom
 * view.
 */
package org.linphone.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    private static Toast mToast;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread needs a Looper.
     */
    private static Handler mhandler = new Handler();
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    public static void showToast(Context context, String msg) {
        mhandler.removeCallbacks(hideRunnable);
        if (mToast != null) {
            // Once created, the toast keeps the context and duration of its first creation; later
            // calls, short or long, only change the text.
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        mhandler.postDelayed(hideRunnable, 5 * 1000);
        mToast.show();
    }

    public static void showToast(Context context, int msg) {
        showToast(context, context.getString(msg));
    }

    public static void showLongToast(Context context, String msg) {
        mhandler.removeCallbacks(hideRunnable);
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }
        mhandler.postDelayed(hideRunnable, 5 * 1000);
        mToast.show();
    }

    public static void showLongToast(Context context, int msg) {
        showLongToast(context, context.getString(msg));
    }

    //显示网络断开的提示
    public static void showNetBreakToast(Context context){
        showToast(context.getApplicationContext(), "\u7f51\u7edc\u65ad\u5f00\uff0c\u8bf7\u8fde\u63a5\u540e\u91cd\u8bd5");
    }
    public static void showLocationBreakToast(Context cx){
        showToast(cx,"\u5b9a\u4f4d\u672a\u5f00\u542f\uff0c\u8bf7\u5f00\u542f\u540e\u91cd\u8bd5");
    }

    /**
     * 使用自定义布局显示toast
     *
     * @param context 上下文
     * @param view    需要显示的布局
     */
    public static void showCustomToast(Context context, View view) {
        Toast toast = new Toast(context);// 实例化Toast
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
