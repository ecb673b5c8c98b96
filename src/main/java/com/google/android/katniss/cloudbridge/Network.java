/*
 * Keeps two process-wide Volley queues, created lazily under one lock: one backed by a disk cache
 * and one with no cache. Each queue is started when it is built and then reused for the life of
 * the process. The Context from the first call for each kind decides which cache directory is
 * used.
 */
package com.google.android.katniss.cloudbridge;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.NoCache;

public class Network {
    private static Network sCachedInstance;
    private static Network sInstance;
    private static final Object sLock = new Object();
    private final RequestQueue mRequestQueue;

    /**
     * cache_queue picks which singleton is returned; both share sLock, so creating one never races
     * with creating the other.
     */
    public static Network getInstance(final Context context, final boolean cache_queue) {
        synchronized (sLock) {
            Network sCachedInstance;
            if (cache_queue) {
                if (Network.sCachedInstance == null) {
                    Network.sCachedInstance = new Network(context, true);
                }
                sCachedInstance = Network.sCachedInstance;
            }
            else {
                if (Network.sInstance == null) {
                    Network.sInstance = new Network(context, false);
                }
                sCachedInstance = Network.sInstance;
            }
            return sCachedInstance;
        }
    }

    public RequestQueue getQueue() {
        return this.mRequestQueue;
    }

    private Network(final Context context, final boolean cache_enabled) {
        super();
        // The disk cache is capped at 10485760 bytes (10 MiB) inside the first caller's cache
        // directory.
        final Cache cache = cache_enabled ? new DiskBasedCache(context.getCacheDir(), 10485760) : new NoCache();
        (this.mRequestQueue = new RequestQueue(cache, new BasicNetwork(new GoogleHttpClientStack(context)))).start();
    }
}
