package com.shopify.graphql.support;

/**
 * Stand-in for the Input wrapper of Shopify's buy3 SDK (not served by any registry): a value
 * that a mutation input sets explicitly.
 */
public final class Input<T> {

    private final T value;

    private Input(T value) {
        this.value = value;
    }

    public static <T> Input<T> value(T value) {
        return new Input<>(value);
    }

    public T getValue() {
        return value;
    }
}
