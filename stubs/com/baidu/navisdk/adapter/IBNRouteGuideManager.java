// Stand-in for the Baidu navigation SDK's route guidance manager.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

public interface IBNRouteGuideManager {
    View onCreate(Activity activity, BNGuideConfig config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean destroyEngine);

    void onBackPressed(boolean quitDirectly);

    void onBackPressed(boolean quitDirectly, boolean showConfirm);

    void onConfigurationChanged(Configuration newConfig);

    void setNaviListener(IBNaviListener listener);

    void resetEndNodeInNavi(BNRoutePlanNode endNode);

    interface NaviAddViewCallback {
        int getViewHeight();

        View getAddedView();
    }
}
