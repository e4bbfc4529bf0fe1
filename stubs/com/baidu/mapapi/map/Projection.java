// Stand-in for the Baidu map SDK's screen projection: Web Mercator at the map's centre and zoom level
// (256 px tiles), over the map view's size.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class Projection {
    final int width;
    final int height;
    private final double centerX;
    private final double centerY;
    private final double scale;

    Projection(LatLng target, float zoom, int width, int height) {
        this.width = width;
        this.height = height;
        centerX = x(target.longitude);
        centerY = y(target.latitude);
        scale = 256 * Math.pow(2, zoom);
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng(centerX + (point.x - width / 2.0) / scale, centerY + (point.y - height / 2.0) / scale);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round((x(point.longitude) - centerX) * scale + width / 2.0),
                (int) Math.round((y(point.latitude) - centerY) * scale + height / 2.0));
    }

    LatLngBounds bounds() {
        return new LatLngBounds.Builder().include(fromScreenLocation(new Point(0, 0)))
                .include(fromScreenLocation(new Point(width, height))).build();
    }

    static LatLng center(LatLngBounds b) {
        return latLng((x(b.northeast.longitude) + x(b.southwest.longitude)) / 2,
                (y(b.northeast.latitude) + y(b.southwest.latitude)) / 2);
    }

    /** The level at which the bounds just fit in width x height pixels. */
    static float fitZoom(LatLngBounds b, int width, int height) {
        double dx = Math.max(x(b.northeast.longitude) - x(b.southwest.longitude), 1e-9);
        double dy = Math.max(y(b.southwest.latitude) - y(b.northeast.latitude), 1e-9);
        return (float) (Math.log(Math.min(width / (256 * dx), height / (256 * dy))) / Math.log(2));
    }

    // World coordinates in [0, 1], y growing southwards.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
