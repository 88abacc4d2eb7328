package com.alvetor.arsenal.models.store;

import java.util.ArrayList;

/**
 * The filters of one kind under their heading (Category, Colours, Sizes).
 */
public class ProductFilterModelGroup {
    private final String title;
    private final ArrayList<ProductFilterModel> items;

    public ProductFilterModelGroup(String title, ArrayList<ProductFilterModel> items) {
        this.title = title;
        this.items = items;
    }

    public ArrayList<ProductFilterModel> getItems() {
        return items;
    }
}
