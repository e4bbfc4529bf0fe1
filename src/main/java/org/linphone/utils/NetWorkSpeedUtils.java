/*
 * startShowNetSpeed records a starting byte count and time, then starts a Timer whose background
 * thread calls showNetSpeed each second. Each call turns the bytes received by this app's uid
 * since the last tick into a rate and posts it to the handler's thread. stopShowNetSpeed cancels
 * the timer.
 */
package org.linphone.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the app's download speed once a second and sends it to the handler: what 100, obj the
 * speed in KB/s.
 */
public class NetWorkSpeedUtils {
    private static final long PERIOD = 1000;
    private Handler mHandler;
    private int mUid;
    private long lastTotalRxBytes;
    private long lastTimeStamp;
    private Timer mTimer;

    public NetWorkSpeedUtils(Context context, Handler handler) {
        mHandler = handler;
        mUid = context.getApplicationInfo().uid;
    }

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        }, PERIOD, PERIOD);
    }

    public void stopShowNetSpeed() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private long getTotalRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(mUid);
        // Where per-uid counts are unsupported, 0 is used, so every speed reads 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // At least 1 ms, so a zero gap cannot divide by zero.
        long elapsed = Math.max(1, nowTimeStamp - lastTimeStamp);
        // For example, 512000 bytes in 1000 ms gives 512000 * 1000 / 1000 / 1024 = 500 KB/s.
        double speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000d / elapsed / 1024d;
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Message msg = mHandler.obtainMessage(100, speed);
        mHandler.sendMessage(msg);
    }
}
