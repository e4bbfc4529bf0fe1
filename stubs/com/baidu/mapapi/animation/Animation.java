// Stand-in for the Baidu map SDK's marker animation (the plain map view plays none).
package com.baidu.mapapi.animation;

public abstract class Animation {
    public enum RepeatMode {
        RESTART
    }

    public void setDuration(long duration) {
    }

    public void setRepeatCount(int count) {
    }

    public void setRepeatMode(RepeatMode mode) {
    }
}
