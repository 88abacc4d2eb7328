package com.shopify.graphql.support;

/**
 * Stand-in for the ID scalar of Shopify's buy3 SDK (not served by any registry): an opaque
 * global id as the storefront gives it.
 */
public final class ID {

    private final String id;

    public ID(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ID && ((ID) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
