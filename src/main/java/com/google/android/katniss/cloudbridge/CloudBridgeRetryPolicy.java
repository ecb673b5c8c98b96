/*
 * Sets Volley's retry policy for CanvasClientRequest to a 20-second timeout, one retry and no
 * backoff. The first auth failure gets its own extra retry after the cached token is invalidated,
 * without using up that one retry. Every other error goes through DefaultRetryPolicy's counting.
 */
package com.google.android.katniss.cloudbridge;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class CloudBridgeRetryPolicy extends DefaultRetryPolicy {
    private static int DEFAULT_TIMEOUT_MS;
    private static int DEFAULT_MAX_RETRIES;
    private static float DEFAULT_BACKOFF_MULT;
    private final ApiContext mApiContext;
    private boolean mHadAuthException;

    static {
        CloudBridgeRetryPolicy.DEFAULT_TIMEOUT_MS = 20000;
        CloudBridgeRetryPolicy.DEFAULT_MAX_RETRIES = 1;
        CloudBridgeRetryPolicy.DEFAULT_BACKOFF_MULT = 0.0f;
    }

    public CloudBridgeRetryPolicy(final ApiContext apiContext) {
        super(CloudBridgeRetryPolicy.DEFAULT_TIMEOUT_MS, CloudBridgeRetryPolicy.DEFAULT_MAX_RETRIES,
                CloudBridgeRetryPolicy.DEFAULT_BACKOFF_MULT);
        this.mApiContext = apiContext;
    }

    @Override
    public void retry(final VolleyError error) throws VolleyError {
        final NetworkResponse networkResponse = error.networkResponse;
        if (error instanceof AuthFailureError) {
            if (this.mHadAuthException) {
                throw error;
            }
            this.mHadAuthException = true;
            this.mApiContext.invalidateAuthToken();
        }
        else {
            super.retry(error);
        }
    }
}
