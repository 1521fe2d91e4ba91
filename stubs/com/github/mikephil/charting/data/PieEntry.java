// Stand-in for MPAndroidChart's PieEntry (the chart library is not served by Maven Central): one
// slice's value. The data object given with it is not kept, since nothing reads it back.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
