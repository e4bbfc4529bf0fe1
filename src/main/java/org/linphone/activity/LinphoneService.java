package org.linphone.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service: LinphoneActivity starts it once, unless it already runs
 * (isReady()).
 */
public class LinphoneService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so isReady() is true only while the service is
     * running.
     */
    private static LinphoneService instance;

    public static boolean isReady() {
        return instance != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
