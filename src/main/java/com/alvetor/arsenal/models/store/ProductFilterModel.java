package com.alvetor.arsenal.models.store;

import java.util.Objects;

/**
 * One filter of the store: a category, colour or size name, whether the user picked it, and for a
 * category its image. Two filters are the same when their kind and name are.
 */
public class ProductFilterModel {
    private boolean selected;
    private final String itemName;
    private final ProductFilterItemType productFilterItemType;
    private String imageUrl;

    public ProductFilterModel(boolean selected, String itemName, ProductFilterItemType productFilterItemType) {
        this.selected = selected;
        this.itemName = itemName;
        this.productFilterItemType = productFilterItemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getItemName() {
        return itemName;
    }

    public ProductFilterItemType getProductFilterItemType() {
        return productFilterItemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductFilterModel)) {
            return false;
        }
        ProductFilterModel other = (ProductFilterModel) o;
        return productFilterItemType == other.productFilterItemType && Objects.equals(itemName, other.itemName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productFilterItemType, itemName);
    }
}
