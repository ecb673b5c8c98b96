/*
 * Immutable description of one image request, filled in through the nested Builder and read back
 * by the loader through getters and getCacheKey. The builder keeps the application context when
 * there is one, so an options object waiting in the loader's queue holds that context rather than
 * the caller's. A width or height that is never set stays 0.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.Context;
import android.net.Uri;

/**
 * What {@link DrawableDownloader} loads: the image's URI (http, https, content, file or
 * android.resource) and the size it is wanted at. A size of 0 leaves that side unbounded.
 */
public class BitmapWorkerOptions {
    private final Context mContext;
    private final Uri mResourceUri;
    private final int mWidth;
    private final int mHeight;

    private BitmapWorkerOptions(Builder builder) {
        mContext = builder.mContext;
        mResourceUri = builder.mResourceUri;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getResourceUri() {
        return mResourceUri;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The key under which the loaded image is shared: the same URI at the same size. */
    String getCacheKey() {
        // For width 320 and an unset height the key is the URI followed by "@320x0"; the same URI
        // asked for at two sizes gives two separate cache entries, and a null URI is concatenated
        // as "null".
        return mResourceUri + "@" + mWidth + "x" + mHeight;
    }

    public static class Builder {
        private final Context mContext;
        private Uri mResourceUri;
        private int mWidth;
        private int mHeight;

        public Builder(Context context) {
            // Falls back to the given context when it returns no application context.
            mContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder resource(Uri uri) {
            mResourceUri = uri;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public BitmapWorkerOptions build() {
            return new BitmapWorkerOptions(this);
        }
    }
}
