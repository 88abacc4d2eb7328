package com.alvetor.arsenal.models.store;

/**
 * The kind of a store filter: a product type, a colour or a size.
 */
public enum ProductFilterItemType {
    FILTER_CATEGORY, FILTER_COLOR, FILTER_SIZES
}
