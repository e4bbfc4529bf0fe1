package org.linphone.event;

/**
 * A broadband point was added or changed; with a category and a position when the map should go
 * there.
 */
public class UpdateKdProjectEvent {
    private String lb;
    private double la;
    private double lo;

    /**
     * With this constructor lb stays null and la, lo stay 0, meaning reload without moving the
     * map.
     */
    public UpdateKdProjectEvent() {
    }

    public UpdateKdProjectEvent(String lb, double la, double lo) {
        this.lb = lb;
        this.la = la;
        this.lo = lo;
    }

    public String getLb() {
        return lb;
    }

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }
}
