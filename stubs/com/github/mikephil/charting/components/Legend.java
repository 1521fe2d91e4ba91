// Stand-in for MPAndroidChart's Legend (the chart library is not served by Maven Central). This
// stand-in's PieChart draws no legend, so it only keeps its switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
