// Stand-in for the Baidu map SDK's polyline options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    /**
     * Only the points reach the polyline in this stub; the SDK's options also pass on colour,
     * width, dotting and textures.
     */
    @Override
    Overlay newOverlay() {
        return new Polyline(points);
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    // How the line is drawn does not matter on the plain map view.
    public PolylineOptions zIndex(int zIndex) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions dottedLine(boolean dotted) {
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> indexes) {
        return this;
    }
}
