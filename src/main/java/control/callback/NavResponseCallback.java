/*
 * Turns a finished request into onSuccess or onFailure, run at once on the calling thread in
 * synchronous mode and otherwise posted to the main thread's looper.
 */
package control.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * 请求结果回调：同步模式在请求线程回调，否则切回主线程
 */
public abstract class NavResponseCallback {
    /**
     * Defaults to false, so results go to the main thread unless this is set before a send method
     * is called.
     */
    private boolean useSynchronousMode;

    public void setUseSynchronousMode(boolean useSynchronousMode) {
        this.useSynchronousMode = useSynchronousMode;
    }

    public void sendSuccessMessage(final int statusCode, final byte[] responseBody) {
        deliver(() -> onSuccess(statusCode, responseBody));
    }

    public void sendFailureMessage(final int statusCode, final byte[] responseBody, final Throwable throwable) {
        deliver(() -> onFailure(statusCode, responseBody, throwable));
    }

    private void deliver(Runnable runnable) {
        if (useSynchronousMode) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public abstract void onSuccess(int statusCode, byte[] responseBody);

    public abstract void onFailure(int statusCode, byte[] responseBody, Throwable throwable);
}
