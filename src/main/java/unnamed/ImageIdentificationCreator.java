/*
 * Hands ParcelCreator the constructor references for one ImageIdentification and for an array of
 * them.
 */
package unnamed;

import com.google.android.apps.gsa.shared.search.ImageIdentification;

/** Reads a ImageIdentification from a parcel. */
public final class ImageIdentificationCreator extends ParcelCreator<ImageIdentification> {
    public ImageIdentificationCreator() {
        super(ImageIdentification::new, ImageIdentification[]::new);
    }
}
