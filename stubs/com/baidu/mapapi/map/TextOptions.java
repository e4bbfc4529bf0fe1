// Stand-in for the Baidu map SDK's text overlay options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    @Override
    Overlay newOverlay() {
        return new Overlay(null);
    }

    // How the text is drawn does not matter on the plain map view.
    public TextOptions zIndex(int zIndex) {
        return this;
    }

    public TextOptions text(String text) {
        return this;
    }

    public TextOptions position(LatLng position) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions bgColor(int color) {
        return this;
    }
}
