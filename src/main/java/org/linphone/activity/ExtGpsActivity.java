/*
 * Hosts the Baidu navigation route guide view and supplies location from LocationController.
 * onCreate builds the guide view with a default BNGuideConfig. It then installs a listener whose
 * only action is to finish the activity when guidance ends. Finally it switches the navi manager
 * to external location mode and starts LocationController. Each lifecycle callback is forwarded to
 * the route guide manager, and onDestroy undoes the location setup in reverse order.
 */
package org.linphone.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

import org.linphone.utils.LocationController;

public class ExtGpsActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide manager's onCreate returns the view to display, so it must run before
        // setContentView; a default-built config is used.
        BNGuideConfig mBNGuideConfig = new BNGuideConfig.Builder().build();
        View view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, mBNGuideConfig);
        setContentView(view);
        // Of this listener's callbacks, only onNaviGuideEnd does anything; the others are empty
        // bodies the interface requires.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onLocationChange(BNaviLocation location) {

            }

            @Override
            public void onStartYawing(String s) {

            }

            @Override
            public void onYawingSuccess() {

            }

            @Override
            public void onViaListRemainInfoUpdate(Message message) {

            }

            @Override
            public void onYawingArriveViaPoint(int index) {

            }

            @Override
            public void onPreferChanged(int type) {

            }

            @Override
            public void onRemainInfoUpdate(int remainDis, int remainTime) {

            }

            @Override
            public void onLaneInfoUpdate(IBNaviListener.Action action, List<RGLineItem> list) {

            }

            @Override
            public void onFastExitWayInfoUpdate(IBNaviListener.Action action, String s, int i, String s1) {

            }

            @Override
            public void onHighWayInfoUpdate(IBNaviListener.Action action, BNHighwayInfo highwayInfo) {

            }

            @Override
            public void onHeavyTraffic() {

            }

            @Override
            public void onMapStateChange(IBNaviListener.MapStateMode mapStateMode) {

            }

            @Override
            public void onSpeedUpdate(int speed, int type) {

            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo info) {

            }

            @Override
            public void onDayNightChanged(IBNaviListener.DayNightMode dayNightMode) {

            }

            @Override
            public void onEnlargeMapUpdate(IBNaviListener.Action action, View view, String s, int i, String s1, Bitmap bitmap) {

            }

            @Override
            public void onNotificationShow(String s) {

            }

            @Override
            public void onRoadNameUpdate(String s) {

            }

            @Override
            public void onArriveDestination() {

            }

            @Override
            public void onOverSpeed(int i, int speed) {

            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onRoadConditionInfoUpdate(double v, List<BNRoadCondition> list) {

            }

            @Override
            public void onNaviGuideEnd() {
                //退出导航
                ExtGpsActivity.this.finish();
            }

            @Override
            public void onMainSideBridgeUpdate(int i) {

            }
        });
        initExtGpsData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The guide view is also told about configuration changes. This callback runs only for
        // changes the activity is declared to handle itself; other changes recreate it.
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }


    /**
     * 使用外部Gps导航打开开启外部传值
     */
    private void initExtGpsData() {
        //设置请求外部定位
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(true);
        //开始定位
        LocationController.getInstance().startLocation(getApplication());
    }

    /**
     * 重写返回键方法
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity from here; the press is handed
        // only to the route guide manager.
        BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward comes after the matching super call, keeping the guide view in
        // step with the activity.
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped first and external location mode is turned off second, the reverse
        // of the order in initExtGpsData.
        super.onDestroy();

        //停止定位
        LocationController.getInstance().stopLocation();
        //结束请求外部Gps定位
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(false);
    }
}
