package com.oblenix.whatsprofile.api;

/**
 * Interface : ApiCallback
 */
public interface ApiCallback {
    /**
     * Called on the main thread with the server's answer, also when that answer says error.
     */
    void onResponse(ApiResponse response);

    /**
     * Called on the main thread when the server can't be reached or its answer can't be read.
     */
    void onFailure(Throwable error);
}
