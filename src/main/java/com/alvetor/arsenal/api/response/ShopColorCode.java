package com.alvetor.arsenal.api.response;

/**
 * A colour name that the shop uses for its products, with its hex code.
 */
public class ShopColorCode {
    private String name;
    private String hex;

    public String getName() {
        return name;
    }

    public String getHex() {
        return hex;
    }
}
