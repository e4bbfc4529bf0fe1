package org.linphone.beans.kd;

import com.baidu.mapapi.model.LatLng;

/**
 * A line on the map from an upper point to one of its lower points.
 */
public class KdLineBean {
    private LatLng start;
    private LatLng end;

    /**
     * from is the upper point and to the lower one; a null point throws NullPointerException here.
     */
    public KdLineBean(KdPointBean from, KdPointBean to) {
        this.start = new LatLng(from.getLa(), from.getLo());
        this.end = new LatLng(to.getLa(), to.getLo());
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getEnd() {
        return end;
    }
}
