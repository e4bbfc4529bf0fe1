// Stand-in for the Baidu map SDK's map controller: keeps the overlays, status, location data and info
// window the code sets, gives them back, and reports status changes, loading, touches and taps (from the
// map view) to the code's listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map only as a centre and a zoom, with no tiles drawn. Projection derives screen points
 * from them and from the view's size, or from the screen's size before layout. Every status change
 * is applied at once and clamped to zoom 4 to 21, even animateMapStatus with a duration, where the
 * SDK animates. The listener then gets start, change and finish together in one posted run.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MAX_ZOOM = 21f;
    private static final float MIN_ZOOM = 4f;
    // How near a marker's point a tap must land to hit it.
    private static final float TAP_RADIUS_DP = 24f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    // Where the map stands until the code moves it.
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12f;
    private MyLocationData locationData;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    /** Drops the overlays and any report not yet delivered. */
    void destroy() {
        clear();
        handler.removeCallbacksAndMessages(null);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, getProjection().bounds());
    }

    public Projection getProjection() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int w = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        return new Projection(target, zoom, w, h);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        Projection p = getProjection();
        if (update.bounds != null) {
            target = Projection.center(update.bounds);
            zoom = Projection.fitZoom(update.bounds, Math.max(1, p.width - update.padX), Math.max(1, p.height - update.padY));
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        final OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            final MapStatus status = getMapStatus();
            handler.post(() -> {
                l.onMapStatusChangeStart(status);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            });
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** The info window's view is shown on top of the map view until it is hidden. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            view.addView(window.view);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && infoWindow.view != null) {
            view.removeView(infoWindow.view);
        }
        infoWindow = null;
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    /**
     * The type is ignored and the map stays as it is, unlike the SDK, where the satellite type
     * switches the tiles.
     */
    public void setMapType(int type) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * No location layer is ever drawn here; data given to setMyLocationData is only kept for
     * getLocationData.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** The map counts as loaded at once, so the callback is posted as soon as it is set. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    // Lines take no taps on the plain map view.
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap at (x, y) of the view clicks the topmost marker near it, else the map at that point. */
    void tapped(float x, float y) {
        Projection p = getProjection();
        float radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        for (int i = overlays.size() - 1; i >= 0 && markerListener != null; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).getPosition() != null) {
                Point at = p.toScreenLocation(((Marker) o).getPosition());
                if (Math.hypot(at.x - x, at.y - y) <= radius) {
                    markerListener.onMarkerClick((Marker) o);
                    return;
                }
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(p.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
