package org.linphone.ui.npv;

/**
 * One step of a delivery: when it happened and what happened.
 */
public class LogisticsData {

    /**
     * NodeProgressView shows both values as they are, and a null value as an empty line. The
     * setters return this so calls can be chained.
     */
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public LogisticsData setTime(String time) {
        this.time = time;
        return this;
    }

    public String getContext() {
        return context;
    }

    public LogisticsData setContext(String context) {
        this.context = context;
        return this;
    }
}
