// Stands in for com.github.mikephil.charting.components.Description (a chart's caption, drawn right-aligned).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";
    private float[] mPosition;

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    /** In pixels: where the text ends; unset, it sits at the chart's bottom right. */
    public void setPosition(float x, float y) {
        mPosition = new float[]{x, y};
    }

    public float[] getPosition() {
        return mPosition;
    }
}
