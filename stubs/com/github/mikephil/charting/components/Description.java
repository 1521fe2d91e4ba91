// Stand-in for MPAndroidChart's Description (the chart library is not served by Maven Central).
// This stand-in's PieChart draws no description, so it only keeps its switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
