package com.alvetor.androidhome.model;

import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One store product with its variants, and for each value of its "Color" option the variant that
 * has that colour.
 */
public class ProductModel {
    private Storefront.Product product;
    private ArrayList<Storefront.ProductVariant> productVariants;
    private HashMap<String, Storefront.ProductVariant> colorMapData;

    public Storefront.Product getProduct() {
        return product;
    }

    public void setProduct(Storefront.Product product) {
        this.product = product;
    }

    public ArrayList<Storefront.ProductVariant> getProductVariants() {
        return productVariants;
    }

    public void setProductVariants(ArrayList<Storefront.ProductVariant> productVariants) {
        this.productVariants = productVariants;
    }

    public void setColorMapData(HashMap<String, Storefront.ProductVariant> colorMapData) {
        this.colorMapData = colorMapData;
    }
}
