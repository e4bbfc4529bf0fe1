package org.linphone.base;

import android.app.Application;
import android.content.Context;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: keeps the application context for code that has none at hand, and sets up the
 * utilities (blankj Utils, which also tracks the open activities), the Logger and Fresco. The panorama
 * screen creates mBMapManager when it first needs it.
 */
public class BaseApplication extends Application {
    private static Context sContext;

    public BMapManager mBMapManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this line has run.
        sContext = getApplicationContext();
        // Utils is set up before any screen can use the blankj utilities.
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Fresco must be initialized before any Fresco view is inflated.
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Told by the panorama engine whether its key was accepted; nothing to do either way.
     */
    public static class MyGeneralListener implements MKGeneralListener {
        /**
         * The error code is ignored, so a refused key shows nothing here.
         */
        @Override
        public void onGetPermissionState(int iError) {
        }
    }
}
