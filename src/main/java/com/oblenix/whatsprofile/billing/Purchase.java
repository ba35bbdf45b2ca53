package com.oblenix.whatsprofile.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class : Purchase
 */
public class Purchase {
    private final String receipt;
    private final String signature;
    private final String productId;
    private final String transactionId;
    private final String token;

    /**
     * Reads the purchase from Play's receipt JSON; the signature is kept as it came.
     */
    Purchase(String receipt, String signature) throws JSONException {
        JSONObject json = new JSONObject(receipt);
        this.receipt = receipt;
        this.signature = signature;
        this.productId = json.optString("productId");
        this.transactionId = json.optString("orderId");
        this.token = json.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The order id.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return BillingHelper.ITEM_TYPE_SUBS;
    }

    /**
     * The purchase JSON as Play sent it.
     */
    public String getReceipt() {
        return receipt;
    }

    String getToken() {
        return token;
    }
}
