// Stands in for com.github.mikephil.charting.utils.ViewPortHandler (handed to value formatters; theirs read nothing from it).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
