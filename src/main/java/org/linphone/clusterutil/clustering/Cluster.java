package org.linphone.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Items that lie close together at the current zoom, shown as one marker at their mean position.
 */
public class Cluster<T extends ClusterItem> {

    private final List<T> mItems = new ArrayList<>();

    void add(T item) {
        mItems.add(item);
    }

    /**
     * Returns the live list, not a copy.
     */
    List<T> getItems() {
        return mItems;
    }

    public int getSize() {
        return mItems.size();
    }

    public LatLng getPosition() {
        double lat = 0, lng = 0;
        for (T item : mItems) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        // The plain mean of the items; latitudes 30 and 32 give 31. With no items this is 0/0,
        // which is NaN, but ClusterManager builds a cluster only when adding an item.
        return new LatLng(lat / mItems.size(), lng / mItems.size());
    }
}
