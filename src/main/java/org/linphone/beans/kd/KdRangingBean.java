package org.linphone.beans.kd;

/**
 * One measured segment: its colour value and length in metres.
 */
public class KdRangingBean {
    private int color;
    /**
     * Whole metres only, because this int cannot hold a fraction of a metre.
     */
    private int distance;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
