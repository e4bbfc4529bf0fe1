// Stand-in for the Baidu map SDK's info window: a view that the map shows over the map view.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    /**
     * This stub keeps only the view and ignores position and yOffset, which the SDK uses to place
     * the window.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
