package org.linphone.utils;

import android.os.Handler;
import android.os.Looper;

import org.linphone.base.BaseApplication;

import java.util.Locale;

/**
 * Prompts that any code can show without a screen at hand (through the application context, on
 * the main thread), and the money format of the app.
 */
public class LtBaseUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showPrompt(final String msg) {
        // Posted to the main looper, so it may be called from any thread. The toast shows after
        // the current main-thread work.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(BaseApplication.getContext(), msg);
            }
        });
    }

    public static void showErrorPrompt(String msg) {
        showPrompt(msg);
    }

    public static void showNetBreakPrompt() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showNetBreakToast(BaseApplication.getContext());
            }
        });
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatMoney(double money) {
        // The locale is fixed so the decimal mark is a dot, whatever the device language.
        return String.format(Locale.CHINA, "%.2f", money);
    }
}
