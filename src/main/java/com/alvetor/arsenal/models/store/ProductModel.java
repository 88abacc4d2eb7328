package com.alvetor.arsenal.models.store;

import com.shopify.buy3.Storefront;

import java.util.List;

/**
 * A product of the store screen: the featured pager's product model plus the product's options.
 */
public class ProductModel extends com.alvetor.androidhome.model.ProductModel {
    private List<Storefront.ProductOption> productOptions;

    public void setProductOptions(List<Storefront.ProductOption> productOptions) {
        this.productOptions = productOptions;
    }
}
