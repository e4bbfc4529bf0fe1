// Stand-in for the Baidu map SDK's marker scale animation.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float... scales) {
    }
}
