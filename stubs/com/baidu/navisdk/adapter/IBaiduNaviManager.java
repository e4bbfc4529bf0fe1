// Stand-in for the Baidu navigation SDK's engine manager.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    void init(Context context, BNaviInitConfig config);

    void externalLocation(boolean external);

    void stopLocationMonitor();

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}
