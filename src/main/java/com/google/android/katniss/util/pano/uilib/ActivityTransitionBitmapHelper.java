/*
 * Reads a transition bitmap that an earlier screen stored in a bundle under a fixed key.
 */
package com.google.android.katniss.util.pano.uilib;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Hands a transition's bitmap from one screen to the next in a bundle. */
public class ActivityTransitionBitmapHelper {
    private static final String KEY_BITMAP = "bitmap";

    /** Returns the bitmap that the previous screen put in the bundle, or null if there is none. */
    public static Bitmap getBitmapFromBinderBundle(Bundle bundle) {
        // A null bundle throws; a bundle without the key gives null.
        return bundle.getParcelable(KEY_BITMAP);
    }
}
