// Stand-in for the Baidu map SDK's marker: keeps what the code sets on it and gives it back.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;

    Marker(Bundle extraInfo) {
        super(extraInfo);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    // How the marker is drawn does not matter on the plain map view.
    public void setAnchor(float x, float y) {
    }

    public void setTitle(String title) {
    }

    public void setPerspective(boolean perspective) {
    }

    public void setRotate(float rotate) {
    }

    public void setScale(float scale) {
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
