/*
 * Holds a store product id and the game's item name; both are final, so an item never changes once
 * built.
 */
package com.ralroNex.shenlan.common;

/**
 * An item to buy: the store's product id and the game's item name.
 */
public class ProductItem {
    private final String productId;
    private final String productName;

    public ProductItem(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
