/*
 * Loads the images that BitmapWorkerOptions name and shares them through a memory cache keyed by
 * URI and size. getBitmap answers from the cache when it can, and otherwise runs
 * loadBitmapBlocking on a four-thread pool and posts the result to the main thread. There deliver
 * drops the result if the callback was cancelled in the meantime. Every cache hit adds a reference
 * to the entry's RefcountObject; when a drawable's count reaches zero, its listener removes it
 * from the cache, but only if the entry still holds that same object. Pool threads and callers
 * reach the cache at the same time, so every access is synchronized on mCache.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.google.android.katniss.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's image loader: loads the image that {@link BitmapWorkerOptions} names (http and https
 * URLs, content, file and android.resource URIs) on a small thread pool, scaled down to the wanted
 * size, and hands it to a {@link BitmapCallback} on the main thread. Loaded images are kept in a
 * memory cache as {@link RefcountBitmapDrawable}s and shared while they are referenced.
 */
public class DrawableDownloader {
    private static final String TAG = "DrawableDownloader";
    /**
     * Used as both the connect and the read timeout for http and https loads, so one stalled
     * server can hold a pool thread for up to about 15 s in each phase.
     */
    private static final int TIMEOUT_MS = 15000;
    private static DrawableDownloader sInstance;

    /** Gets the loaded image, or null when it could not be loaded. */
    public abstract static class BitmapCallback {
        /**
         * Set while a pool task is pending for this callback and cleared on delivery or cancel;
         * whether it is set is what cancelDownload returns.
         */
        Future<?> mTask;
        /**
         * Checked on the main thread just before delivery; volatile so that a cancel made on
         * another thread is seen there.
         */
        volatile boolean mCancelled;

        public abstract void onBitmapRetrieved(Drawable bitmap);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most four loads run at once; further requests wait in submission order.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final LruCache<String, RefcountBitmapDrawable> mCache;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context from the
     * first call is the one kept.
     */
    public static synchronized DrawableDownloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawableDownloader(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private DrawableDownloader(Context context) {
        mContext = context;
        // The cache budget is one eighth of the heap limit, capped to fit in an int; for example,
        // a 256 MB heap gives 32 MB of bitmaps.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        mCache = new LruCache<String, RefcountBitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, RefcountBitmapDrawable value) {
                // Weighs entries by bitmap bytes so that the budget is in bytes; a 1920x1080
                // ARGB_8888 bitmap counts 1920 * 1080 * 4 = 8,294,400.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /** Loads the image in the background; the callback gets it on the main thread. */
    public void getBitmap(final BitmapWorkerOptions options, final BitmapCallback callback) {
        // Reset so that a callback object reused after a cancel can receive results again.
        callback.mCancelled = false;
        final RefcountBitmapDrawable cached = getCached(options.getCacheKey());
        if (cached != null) {
            // A cache hit is posted rather than delivered inline, so the callback always runs on
            // the main thread and only after getBitmap has returned.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback, cached);
                }
            });
            return;
        }
        // The task is stored so that cancelDownload can cancel it. cancel(false) does not stop a
        // load that is already running, which is why deliver also checks mCancelled.
        callback.mTask = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = loadBitmapBlocking(options);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, drawable);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread and clears mTask first, so a later cancel reports nothing pending. A
     * null drawable from a failed load is delivered as well.
     */
    private void deliver(BitmapCallback callback, Drawable drawable) {
        callback.mTask = null;
        if (!callback.mCancelled) {
            callback.onBitmapRetrieved(drawable);
        }
    }

    /** Stops a request: its callback is not called. Returns whether it was still pending. */
    public boolean cancelDownload(BitmapCallback callback) {
        // Returns false for a request already delivered and also for a cache hit whose posted
        // delivery has not run yet; in every case the callback is not called after this.
        boolean pending = callback.mTask != null;
        callback.mCancelled = true;
        if (pending) {
            callback.mTask.cancel(false);
            callback.mTask = null;
        }
        return pending;
    }

    /** Loads the image into the view; a later load into the same view replaces this one. */
    public void loadBitmap(BitmapWorkerOptions options, final ImageView imageView) {
        // The view's tag holds the callback of its current request; cancelling it keeps an older,
        // slower load from replacing a newer image.
        Object previous = imageView.getTag(R.id.drawable_downloader_callback);
        if (previous instanceof BitmapCallback) {
            cancelDownload((BitmapCallback) previous);
        }
        BitmapCallback callback = new BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable bitmap) {
                // Clearing the tag marks the view as having no pending request.
                imageView.setTag(R.id.drawable_downloader_callback, null);
                imageView.setImageDrawable(bitmap);
            }
        };
        imageView.setTag(R.id.drawable_downloader_callback, callback);
        getBitmap(options, callback);
    }

    /** Loads the image on the calling thread; null when it could not be loaded. */
    public Drawable loadBitmapBlocking(BitmapWorkerOptions options) {
        // A cache hit returns the shared drawable with one more reference added. A newly decoded
        // drawable starts with a count of 1, which the caller holds.
        String key = options.getCacheKey();
        RefcountBitmapDrawable cached = getCached(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            return null;
        }
        // Wrapped with its key so that the listener can later find and remove this same entry.
        RefcountBitmapDrawable drawable = getRefcountBitmapDrawableFromBitmap(bitmap, key);
        synchronized (mCache) {
            mCache.put(key, drawable);
        }
        return drawable;
    }

    /** Wraps a bitmap made elsewhere (a cropped face, say) as a shared, counted drawable. */
    public RefcountBitmapDrawable getRefcountBitmapDrawableFromBitmap(Bitmap bitmap) {
        // Without a key, reaching zero references removes nothing from the cache; a drawable
        // wrapped this way is never put in it.
        return getRefcountBitmapDrawableFromBitmap(bitmap, null);
    }

    private RefcountBitmapDrawable getRefcountBitmapDrawableFromBitmap(Bitmap bitmap,
            final String key) {
        return new RefcountBitmapDrawable(mContext.getResources(), bitmap,
                new RefcountObject.RefcountListener<Bitmap>() {
                    @Override
                    public void onRefcountZero(RefcountObject<Bitmap> object) {
                        if (key != null) {
                            synchronized (mCache) {
                                RefcountBitmapDrawable cached = mCache.get(key);
                                // Identity check: a later load may have put a different drawable
                                // under the same key, and that newer entry must stay cached.
                                if (cached != null && cached.getRefcountObject() == object) {
                                    mCache.remove(key);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The lookup and the added reference happen under the same lock that the zero-count listener
     * uses to remove entries.
     */
    private RefcountBitmapDrawable getCached(String key) {
        synchronized (mCache) {
            RefcountBitmapDrawable drawable = mCache.get(key);
            if (drawable != null) {
                drawable.getRefcountObject().addRef();
            }
            return drawable;
        }
    }

    private Bitmap decode(BitmapWorkerOptions options) {
        Uri uri = options.getResourceUri();
        if (uri == null) {
            return null;
        }
        byte[] data;
        try {
            // I/O and permission failures are logged and turn into a null bitmap, which
            // loadBitmapBlocking returns as null.
            data = readAll(options.getContext(), uri);
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot load " + uri + ": " + e);
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass only fills bounds.outWidth and outHeight, without allocating pixels, so
        // the sample size is known before the real decode.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        // For bytes that are not an image the bounds stay at -1, so with a wanted size set the
        // sample size stays 1 and the second decode returns null.
        decode.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight,
                options.getWidth(), options.getHeight());
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode " + uri);
        }
        return bitmap;
    }

    /** The largest power of two that keeps the image at least as big as the wanted size. */
    static int sampleSize(int width, int height, int wantedWidth, int wantedHeight) {
        // Trace: a 4000x3000 image wanted at 1920x1080 tries 2 (2000 >= 1920 and 1500 >= 1080, so
        // it doubles), then 4 (1000 < 1920, so it stops), and returns 2, which decodes at
        // 2000x1500. With both wanted sizes 0 or below the result is 1; with only one side set,
        // only that side limits.
        int sample = 1;
        while ((wantedWidth > 0 || wantedHeight > 0)
                && (wantedWidth <= 0 || width / (sample * 2) >= wantedWidth)
                && (wantedHeight <= 0 || height / (sample * 2) >= wantedHeight)) {
            sample *= 2;
        }
        return sample;
    }

    private static byte[] readAll(Context context, Uri uri) throws IOException {
        // http and https go through HttpURLConnection, while content, android.resource and file
        // URIs go through the ContentResolver; any other scheme, or none, throws, so decode
        // returns null.
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 fails the load.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream");
            }
        } else {
            throw new IOException("unsupported scheme");
        }
        try {
            // The whole body is read into memory because decode parses the same bytes twice.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream, and for http also the connection, even when reading throws.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
