/*
 * Maps one cart line to a row of the ORMLite table product_cart, with each annotated field as a
 * column. The product id is the table's id column, so the table holds at most one row per product
 * variant. Getters and setters are the only access, and several columns have setters only.
 */
package com.alvetor.arsenal.models.store;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One line of the local cart: a product variant (its Shopify id keys the line), its options as
 * chosen, its unit price and how many of it.
 */
@DatabaseTable(tableName = "product_cart")
public class ProductCartModel {
    /**
     * The name of the id column, kept public so queries can refer to the column through this
     * constant.
     */
    public static final String PRODUCT_ID = "productId";

    /**
     * id = true makes this the primary key, which the app sets; the database does not generate it.
     */
    @DatabaseField(id = true, columnName = PRODUCT_ID)
    private String productId;
    @DatabaseField
    private String productTitle;
    @DatabaseField
    private String productColor;
    @DatabaseField
    private String productSize;
    @DatabaseField
    private String productFinish;
    @DatabaseField
    private String productStyle;
    @DatabaseField
    private String productModelName;
    @DatabaseField
    private String productMaterial;
    /**
     * A boxed Boolean, so the column can also hold null when availability was never set.
     */
    @DatabaseField
    private Boolean availableForSale;
    @DatabaseField
    private String productImageUrl;
    /**
     * The unit price, kept as a float, so decimal amounts are approximated.
     */
    @DatabaseField
    private float price;
    /**
     * How many of this variant are in the cart; a new instance starts at 0.
     */
    @DatabaseField
    private int productQuantity;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setProductFinish(String productFinish) {
        this.productFinish = productFinish;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public void setProductMaterial(String productMaterial) {
        this.productMaterial = productMaterial;
    }

    public void setAvailableForSale(Boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }
}
