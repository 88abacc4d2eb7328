package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (see charts.PieChart); the stand-in draws none.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
