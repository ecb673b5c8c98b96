/*
 * Holds a load's uri and size as final fields set once in the constructor; none of them is
 * checked.
 */
package unnamed;

import android.net.Uri;

/** An image to load into a pano view: its URI and the size wanted (0 for unbounded). */
public final class ImageRequest {
    public final Uri uri;
    public final int width;
    public final int height;

    public ImageRequest(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
