/*
 * Receives the outcome of an image-load future for one view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.katniss.search.view.KatnissImageView;
import com.google.common.util.concurrent.FutureCallback;

/** Shows a loaded image in the {@link KatnissImageView} that asked for it. */
public final class ImageLoadCallback implements FutureCallback<Drawable> {
    private final KatnissImageView view;

    public ImageLoadCallback(KatnissImageView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // A null result leaves the view's current image in place.
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * A failed load also leaves the view as it is.
     */
    @Override
    public void onFailure(Throwable t) {
    }
}
