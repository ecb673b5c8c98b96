/*
 * Pairs a BitmapDrawable with the RefcountObject that backs its bitmap; the drawable itself never
 * acquires or releases that object.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.katniss.util.pano.uilib.RefcountObject;

/** A bitmap drawable whose {@code resource} counts its users; a view releases it when done. */
public class RefcountDrawable extends BitmapDrawable {
    public final RefcountObject<?> resource;

    public RefcountDrawable(Resources res, Bitmap bitmap, RefcountObject<?> resource) {
        super(res, bitmap);
        this.resource = resource;
    }
}
