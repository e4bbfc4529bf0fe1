// Stand-in for the Baidu navigation SDK's bubble overlay (there is no navigation map to draw it on).
package com.baidu.baidunavis.maplayer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class MapBubbleOverlay extends MapLayerItem {
    public MapBubbleOverlay(GeoPoint point, String location, String type) {
        super(point, location);
    }

    public void setIcon(Drawable icon) {
    }

    public void setAnchor(float x, float y) {
    }

    public void setAnchorMode(int mode) {
    }

    public void setBundle(Bundle bundle) {
    }
}
