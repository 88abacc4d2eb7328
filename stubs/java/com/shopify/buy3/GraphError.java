package com.shopify.buy3;

/**
 * Stand-in for buy3's GraphError (Shopify's SDK is not served by any registry): a request that
 * failed, or an answer that carries errors instead of data.
 */
public class GraphError extends Exception {

    public GraphError(String message) {
        super(message);
    }
}
