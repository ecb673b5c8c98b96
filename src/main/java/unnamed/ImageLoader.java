/*
 * Starts a DrawableDownloader fetch sized to the view and exposes its result as a future. It
 * tracks the callback per view, so a newer load or a cancel can stop the older one. The
 * WeakHashMap keys views weakly, so a discarded view does not stay reachable through the map.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.WeakHashMap;

/** Loads images for views through {@link DrawableDownloader}, one pending load per view. */
public final class ImageLoader {
    private final WeakHashMap<ImageView, DrawableDownloader.BitmapCallback> pending =
            new WeakHashMap<>();

    /** The future completes on the main thread with the image, or null if it could not load. */
    public ListenableFuture<Drawable> load(Uri uri, ImageView view) {
        // Cancelling first keeps at most one pending download per view.
        cancel(view);
        final SettableFuture<Drawable> future = SettableFuture.create();
        DrawableDownloader.BitmapCallback callback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable bitmap) {
                future.set(bitmap);
            }
        };
        pending.put(view, callback);
        // A view that is not yet laid out has width and height 0, and Math.max turns any negative
        // size into 0.
        DrawableDownloader.getInstance(view.getContext()).getBitmap(
                new BitmapWorkerOptions.Builder(view.getContext()).resource(uri)
                        .width(Math.max(view.getWidth(), 0)).height(Math.max(view.getHeight(), 0))
                        .build(), callback);
        return future;
    }

    public void cancel(ImageView view) {
        // A view with no pending load gives null, and nothing is cancelled.
        DrawableDownloader.BitmapCallback callback = pending.remove(view);
        if (callback != null) {
            DrawableDownloader.getInstance(view.getContext()).cancelDownload(callback);
        }
    }
}
