/*
 * Callbacks for store loading. One call hands over the hot, featured and related product lists
 * together with the category filters. A second passes one image URL to preload, and a third
 * delivers a plain product list.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.store.ProductFilterModel;
import com.alvetor.arsenal.models.store.ProductModel;

import java.util.ArrayList;

public interface StoreProductLoading {
    void onLoadStoreGategoryFilter(ArrayList<ProductModel> hotProducts,
                                   ArrayList<ProductModel> featuredProducts,
                                   ArrayList<ProductFilterModel> categoryFilter,
                                   ArrayList<ProductModel> relatedProducts);
    void onPreloadImage(String navUrl);
    void onLoadStoreProducts(ArrayList<ProductModel> products);
}
