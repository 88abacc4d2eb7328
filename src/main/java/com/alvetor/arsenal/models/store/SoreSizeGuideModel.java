package com.alvetor.arsenal.models.store;

import java.util.List;

/**
 * The size guide of a product type: a table of measurements, one row per size.
 */
public class SoreSizeGuideModel {
    private String title;
    private String unit;
    private List<String> columns;
    private List<List<String>> rows;

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getColumns() {
        return columns;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
