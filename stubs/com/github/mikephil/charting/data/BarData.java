// Stands in for com.github.mikephil.charting.data.BarData (the data sets of a BarChart).
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    /** Bar width in x units. */
    public static final float BAR_WIDTH = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
