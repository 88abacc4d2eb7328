package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieEntry (see charts.PieChart): a slice's value and the data the
 * caller hangs on it.
 */
public class PieEntry {

    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
