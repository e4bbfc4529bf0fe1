// Stand-in for the Baidu navigation SDK's map layer manager. The stand-in map has no projection of its
// own, so a map point is the geographic point itself.
package com.baidu.baidunavis.maplayer;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class MapLayerManager {
    private static final MapLayerManager INSTANCE = new MapLayerManager();

    public static MapLayerManager getInstance() {
        return INSTANCE;
    }

    public GeoPoint toMapPoint(GeoPoint point) {
        return point == null ? null : new GeoPoint(point.getLongitude(), point.getLatitude());
    }

    public GeoPoint toMapPoint(double longitude, double latitude) {
        return new GeoPoint(longitude, latitude);
    }
}
