package unnamed;

import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

/** A pending image load of a pano view, cancelled through {@link PanoUtils#cancel}. */
public abstract class BackgroundConfig extends DrawableDownloader.BitmapCallback {
}
