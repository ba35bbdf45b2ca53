package com.oblenix.whatsprofile.billing;

/**
 * Class : BillingResult
 */
public class BillingResult {
    /**
     * Play's response code for success; every other code is a failure.
     */
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ERROR = 6;

    private final int response;

    BillingResult(int response) {
        this.response = response;
    }

    public boolean isFailure() {
        return response != OK;
    }
}
