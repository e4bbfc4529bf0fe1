// Stand-in for the Baidu map SDK's map view: a plain FrameLayout (no tiles are drawn) that owns a BaiduMap,
// hands it each touch and turns a tap (a short touch that does not drag) into a marker or map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private float downX;
    private float downY;
    private boolean tap;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.context = context.getApplicationContext();
        map = new BaiduMap(this);
    }

    /**
     * The options are ignored in this stub, while the SDK's MapView applies them to the map it
     * creates.
     */
    public MapView(Context context, BaiduMapOptions options) {
        this(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                tap &= Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                if (tap && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    map.tapped(downX, downY);
                }
                tap = false;
                break;
            default:
                tap = false;
        }
        return true;
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle hooks are empty in this stub, while the SDK's MapView pauses, resumes and
     * saves its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void showZoomControls(boolean show) {
    }

    public void setScaleControlPosition(Point point) {
    }

    public void setZoomControlsPosition(Point point) {
    }
}
