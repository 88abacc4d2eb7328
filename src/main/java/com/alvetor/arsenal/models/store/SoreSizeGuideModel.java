package com.alvetor.arsenal.models.store;

import java.util.List;

/**
 * The size guide of a product type: a table of measurements, one row per size.
 */
public class SoreSizeGuideModel {
    private List<String> columns;
    private List<List<String>> rows;

    public List<String> getColumns() {
        return columns;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
