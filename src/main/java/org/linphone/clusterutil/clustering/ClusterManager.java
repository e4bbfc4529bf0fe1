/*
 * Items live in mItems. addItems and clearItems change it and then call cluster, which removes
 * every old marker and projects each item onto a Mercator pixel grid at the map's current zoom. It
 * then gathers the items per cell and adds one marker per cell. mMarkers maps each drawn marker
 * back to its cluster so onMarkerClick can hand a tap to the cluster listener or the item
 * listener. The manager must be registered as the map's status-change and marker-click listener
 * for regrouping and taps to work.
 */
package org.linphone.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.linphone.utils.DimenUtils;

/**
 * Puts items on a map, grouping those that fall into the same grid cell (GRID_SIZE map pixels at
 * the current zoom) into one numbered marker. The map's status and marker events must be routed to
 * it; it regroups when the zoom changes and passes marker taps to its listeners.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    /**
     * At zoom 10 the world is 256 * 1024 = 262144 pixels wide, so it splits into about 2622 cells
     * across.
     */
    private static final int GRID_SIZE = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        /**
         * The returned value becomes onMarkerClick's result; true tells the map the tap was
         * handled.
         */
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    /**
     * Holds only the markers currently drawn; cluster() empties it on every regroup.
     */
    private final Map<Marker, Cluster<T>> mMarkers = new HashMap<>();
    /**
     * Starts at -1 so that a finished status change before any cluster() call still triggers the
     * first grouping.
     */
    private float mZoom = -1;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
        // Every call regroups all items, so adding items one at a time redraws every marker each
        // time.
        cluster();
    }

    public void clearItems() {
        mItems.clear();
        cluster();
    }

    /**
     * Redraws the markers for the current zoom.
     */
    private void cluster() {
        // Old markers must go first, or each regroup would stack new markers over the previous
        // ones.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        mZoom = mMap.getMapStatus().zoom;
        // World size in map pixels at this zoom: 256 * 2^zoom.
        double worldSize = 256 * Math.pow(2, mZoom);
        // A LinkedHashMap keeps cells in the order their first item was seen, so markers are added
        // in a stable order.
        Map<String, Cluster<T>> cells = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            // Maps longitude -180..180 onto 0..worldSize. For example, longitude 0 at zoom 10
            // gives 131072.
            double x = (p.longitude + 180) / 360 * worldSize;
            double sinLat = Math.sin(Math.toRadians(p.latitude));
            // Mercator y: the equator lands at half of worldSize, and northern latitudes get
            // smaller values.
            double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
            // The cell key is column:row. Longitude 0 on the equator at zoom 10 gives x = y =
            // 131072, so the key is "1310:1310".
            String key = (long) (x / GRID_SIZE) + ":" + (long) (y / GRID_SIZE);
            Cluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new Cluster<>();
                cells.put(key, cluster);
            }
            cluster.add(item);
        }
        for (Cluster<T> cluster : cells.values()) {
            // A lone item keeps its own icon; a group gets a drawn circle showing its count.
            BitmapDescriptor icon = cluster.getSize() == 1
                    ? cluster.getItems().get(0).getBitmapDescriptor()
                    : makeClusterIcon(cluster.getSize());
            Marker marker = (Marker) mMap.addOverlay(new MarkerOptions()
                    .position(cluster.getPosition()).icon(icon));
            mMarkers.put(marker, cluster);
        }
    }

    private BitmapDescriptor makeClusterIcon(int size) {
        int diameter = DimenUtils.dp2px(mContext, 36);
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0xCC (204/255) makes the blue circle about 80% opaque.
        paint.setColor(0xCC1E88E5);
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DimenUtils.dp2px(mContext, 14));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from the centre puts
        // the text's middle on the circle's centre.
        canvas.drawText(String.valueOf(size), diameter / 2f, diameter / 2f - (fm.ascent + fm.descent) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkers.get(marker);
        // Returns false for markers this manager did not draw, leaving them to the map.
        if (cluster == null) return false;
        if (cluster.getSize() > 1) {
            // Groups go to the cluster listener and single items to the item listener. The result
            // is false when the matching listener is unset.
            return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
        }
        return mClusterItemClickListener != null
                && mClusterItemClickListener.onClusterItemClick(cluster.getItems().get(0));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Panning at the same zoom keeps every item in the same cell, so only a zoom change needs
        // regrouping.
        if (status.zoom != mZoom) cluster();
    }
}
