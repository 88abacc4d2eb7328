package com.shopify.buy3;

/**
 * Stand-in for buy3's GraphResponse (Shopify's SDK is not served by any registry): the data of a
 * successful answer.
 */
public class GraphResponse<T> {

    private final T data;

    GraphResponse(T data) {
        this.data = data;
    }

    public T data() {
        return data;
    }
}
