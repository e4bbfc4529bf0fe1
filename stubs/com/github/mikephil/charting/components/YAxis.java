// Stands in for com.github.mikephil.charting.components.YAxis (a vertical axis of a bar chart, left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
