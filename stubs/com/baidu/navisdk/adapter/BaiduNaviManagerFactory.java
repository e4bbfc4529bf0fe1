// Stand-in for the Baidu navigation SDK's entry point. There is no navigation engine: init reports
// start and success through its listener, speech set-up does nothing, every route plan starts and
// then fails through the code's handler (1000 started, 1003 failed), and the guidance view is a plain
// view whose back key ends guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.ui.util.ResourceUtils2;

import java.util.List;

public class BaiduNaviManagerFactory {
    private static final StandIn NAVI = new StandIn();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return NAVI;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return NAVI;
    }

    public static IBNTTSManager getTTSManager() {
        return NAVI;
    }

    private static class StandIn implements IBaiduNaviManager, IBNRouteGuideManager, IBNRoutePlanManager, IBNTTSManager {
        private static final int MSG_PLAN_START = 1000;
        private static final int MSG_PLAN_FAILED = 1003;

        private Activity guideActivity;
        private IBNaviListener naviListener;

        @Override
        public void init(Context context, String sdcardRootPath, String appFolderName, final INaviInitListener listener) {
            ResourceUtils2.init(context);
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.initStart();
                listener.initSuccess();
            });
        }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            init(context, config.sdcardRootPath, config.appFolderName, config.naviInitListener);
        }

        @Override
        public void externalLocation(boolean external) {
        }

        @Override
        public void stopLocationMonitor() {
        }

        /**
         * Nodes, preference and extras are ignored here, so no route is computed whatever the
         * input.
         */
        @Override
        public boolean routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_PLAN_START);
                handler.sendEmptyMessage(MSG_PLAN_FAILED);
            }
            return true;
        }

        @Override
        public boolean routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            return routePlan(nodes, preference, extras, handler);
        }

        @Override
        public void initTTS(BNTTsInitConfig config) {
        }

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            guideActivity = activity;
            return new FrameLayout(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        /**
         * destroyEngine is ignored here; nothing is torn down beyond the two fields.
         */
        @Override
        public void onDestroy(boolean destroyEngine) {
            guideActivity = null;
            naviListener = null;
        }

        @Override
        public void onBackPressed(boolean quitDirectly) {
            onBackPressed(quitDirectly, false);
        }

        /** Ends guidance: the listener hears it when one is set, else the guidance screen closes. */
        @Override
        public void onBackPressed(boolean quitDirectly, boolean showConfirm) {
            // Both flags are ignored here, so guidance ends at once with no confirmation.
            if (naviListener != null) {
                naviListener.onNaviGuideEnd();
            } else if (guideActivity != null) {
                guideActivity.finish();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        /**
         * The new end node is ignored here.
         */
        @Override
        public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
        }
    }
}
