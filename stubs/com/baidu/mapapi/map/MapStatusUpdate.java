// Stand-in for the Baidu map SDK's map status change: a new centre, zoom level or bounds to fit
// (null or NaN keeps the current value).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padX;
    final int padY;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int padX, int padY) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padX = padX;
        this.padY = padY;
    }
}
