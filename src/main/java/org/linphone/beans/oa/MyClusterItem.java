/*
 * Wraps one fixed map position as a cluster item: the constructor sets the position once,
 * getPosition returns it unchanged, and every item gives the same marker drawable.
 */
package org.linphone.beans.oa;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import org.linphone.clusterutil.clustering.ClusterItem;

/**
 * A team member's point on the team map.
 */
public class MyClusterItem implements ClusterItem {
    private final LatLng mPosition;

    public MyClusterItem(LatLng latLng) {
        mPosition = latLng;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // A new descriptor is built from the resource on each call.
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_location_other_1);
    }
}
