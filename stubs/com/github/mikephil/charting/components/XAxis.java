// Stands in for com.github.mikephil.charting.components.XAxis (the horizontal axis of a bar chart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * The library also has BOTH_SIDED and the two INSIDE positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Labels are never moved in from the edges here; the callers turn that off. */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
