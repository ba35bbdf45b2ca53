package com.oblenix.whatsprofile.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Class : Inventory
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }

    /**
     * True when the user owns the product with this id.
     */
    public boolean hasPurchase(String productId) {
        return purchases.containsKey(productId);
    }
}
