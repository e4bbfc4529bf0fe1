// Stands in for com.github.mikephil.charting.highlight.Highlight (the selection a chart reports; its callers read nothing from it).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
