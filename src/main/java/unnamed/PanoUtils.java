/*
 * Keeps one shared instance, created on the first call to getInstance. It turns image requests
 * into downloader options and passes cancellations on to the same downloader.
 */
package unnamed;

import android.content.Context;

import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

/** The pano views' access to the app's image loader, {@link DrawableDownloader}. */
public final class PanoUtils {
    private static PanoUtils sInstance;
    private final Context mContext;
    private final DrawableDownloader mDownloader;

    private PanoUtils(Context context) {
        mContext = context;
        mDownloader = DrawableDownloader.getInstance(context);
    }

    /**
     * The first caller's context fixes the shared instance, and contexts passed later are ignored.
     * The application context is stored when there is one, so the long-lived singleton does not
     * keep the caller's own context.
     */
    public static synchronized PanoUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PanoUtils(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** Loads the request's image; the callback gets it on the main thread. */
    public void fetch(ImageRequest request, BackgroundConfig callback) {
        // Only the request's uri, width and height reach the downloader, and the callback passed
        // here is the same object that cancel takes.
        mDownloader.getBitmap(new BitmapWorkerOptions.Builder(mContext).resource(request.uri)
                .width(request.width).height(request.height).build(), callback);
    }

    public static void cancel(BackgroundConfig callback) {
        // Before the first getInstance there is no downloader, so cancel does nothing.
        if (sInstance != null) {
            sInstance.mDownloader.cancelDownload(callback);
        }
    }
}
