package com.oblenix.whatsprofile.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class : ApiClient
 */
public class ApiClient {
    private static final int TIMEOUT_MILLIS = 5000;

    /**
     * Set from the api_url setting at start; a method name is appended to it.
     */
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Posts data (a JSON string, empty meaning {}) to baseUrl + method on a thread of its own and
     * calls back on the main thread. options is null at every call and is not used.
     */
    public static void request(final String method, final String data, Object options,
                               final ApiCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApiResponse response = new ApiResponse(new JSONObject(post(method, data)));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the answer's body; a status other than 2xx throws.
     */
    private static String post(String method, String data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + method).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write((data.isEmpty() ? "{}" : data).getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + method);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
