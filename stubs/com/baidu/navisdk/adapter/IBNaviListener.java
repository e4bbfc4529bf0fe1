// Stand-in for the Baidu navigation SDK's guidance listener.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

public interface IBNaviListener {
    /**
     * This enum and the next two have no constants here, unlike the SDK's, so only null can be
     * passed for them.
     */
    enum Action {
    }

    enum DayNightMode {
    }

    enum MapStateMode {
    }

    void onLocationChange(BNaviLocation location);

    void onStartYawing(String flag);

    void onYawingSuccess();

    void onViaListRemainInfoUpdate(Message msg);

    void onYawingArriveViaPoint(int index);

    void onPreferChanged(int type);

    void onRemainInfoUpdate(int remainDistance, int remainTime);

    void onLaneInfoUpdate(Action action, List<RGLineItem> lines);

    void onFastExitWayInfoUpdate(Action action, String name, int distance, String id);

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onHeavyTraffic();

    void onMapStateChange(MapStateMode mode);

    void onSpeedUpdate(int speed, int type);

    void onGuideInfoUpdate(BNaviInfo info);

    void onDayNightChanged(DayNightMode mode);

    void onEnlargeMapUpdate(Action action, View view, String roadName, int distance, String type, Bitmap arrow);

    void onNotificationShow(String msg);

    void onRoadNameUpdate(String name);

    void onArriveDestination();

    void onOverSpeed(int type, int speed);

    void onArrivedWayPoint(int index);

    void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items);

    void onNaviGuideEnd();

    void onMainSideBridgeUpdate(int type);
}
