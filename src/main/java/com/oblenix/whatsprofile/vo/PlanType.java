package com.oblenix.whatsprofile.vo;

/**
 * Class : PlanType
 * The premium subscriptions; toString gives the product id billing knows them by.
 */
public enum PlanType {
    MONTHLY("com.oblenix.whatsprofile.monthlyplan"),
    WEEKLY("com.oblenix.whatsprofile.weeklyplan");

    private final String productId;

    PlanType(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return productId;
    }
}
