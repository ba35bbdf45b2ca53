package com.oblenix.whatsprofile.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class : ApiResponse
 */
public class ApiResponse {
    private final boolean error;
    private final JSONObject data;

    /**
     * The answer is {"error": boolean, "message": string, "data": object}; a missing error flag
     * throws, so such an answer counts as unreadable.
     */
    ApiResponse(JSONObject answer) throws JSONException {
        error = answer.getBoolean("error");
        JSONObject answerData = answer.optJSONObject("data");
        data = answerData != null ? answerData : new JSONObject();
    }

    public boolean hasError() {
        return error;
    }

    /**
     * An empty object when the answer has no data.
     */
    public JSONObject getData() {
        return data;
    }
}
