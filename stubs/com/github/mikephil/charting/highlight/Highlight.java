// Stand-in for MPAndroidChart's Highlight (the chart library is not served by Maven Central): the
// type of a selected slice, which PieChart.highlightValues takes.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
