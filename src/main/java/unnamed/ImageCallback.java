/*
 * Delivers a loaded drawable to the view only if that view still awaits this callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.katniss.search.view.KatnissRefcountImageView;

/** Puts a loaded image into the {@link KatnissRefcountImageView} that asked for it. */
public final class ImageCallback extends BackgroundConfig {
    private final KatnissRefcountImageView view;

    public ImageCallback(KatnissRefcountImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapRetrieved(Drawable drawable) {
        // A newer load replaces downloadCallback, so a stale result is dropped rather than
        // overwriting the newer image.
        if (view.downloadCallback != this) {
            return;
        }
        view.downloadCallback = null;
        view.needsLoad = false;
        view.currentDrawable = drawable;
        view.setImageDrawable(drawable);
    }
}
