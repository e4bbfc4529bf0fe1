/*
 * Logs error-level messages tagged with the caller's package name, unless ISDEBUG is false.
 */
package com.example.litianlibray;

import android.content.Context;
import android.util.Log;

public class LiTianLog {

    public static final boolean ISDEBUG = true;

    public static void e(Context context,String msg){
        if (!ISDEBUG)return;
        Log.e(context.getPackageName(),msg);
    }
}
