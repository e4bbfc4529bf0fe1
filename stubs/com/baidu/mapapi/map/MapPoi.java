// Stand-in for the Baidu map SDK's tapped map point of interest (the plain map view reports none).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private LatLng position;

    /**
     * This stub never sets the position, so it is always null; the SDK gives the tapped point's
     * position.
     */
    public LatLng getPosition() {
        return position;
    }
}
