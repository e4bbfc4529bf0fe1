package org.linphone.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * A point that a ClusterManager puts on the map, alone with its own icon or grouped with its
 * neighbours.
 */
public interface ClusterItem {

    LatLng getPosition();

    /**
     * The marker icon when the item stands alone. A group gets a drawn count icon instead.
     */
    BitmapDescriptor getBitmapDescriptor();
}
