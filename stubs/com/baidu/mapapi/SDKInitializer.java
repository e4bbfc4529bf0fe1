// Stand-in for the Baidu map SDK initializer: there is no native map engine to load, so nothing is set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setApiKey(String key) {
    }
}
