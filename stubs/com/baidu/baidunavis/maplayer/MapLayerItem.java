// Stand-in for the Baidu navigation SDK's map layer item: a point with its "latitude,longitude" key.
package com.baidu.baidunavis.maplayer;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class MapLayerItem {
    private final String location;

    public MapLayerItem(GeoPoint point, String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
