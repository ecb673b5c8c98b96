/*
 * Pairs a bitmap drawable with a RefcountObject around the same bitmap, starting at a count of 1,
 * whose listener decides what happens when the last user releases it.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.res.Resources;
import android.graphics.Bitmap;

import unnamed.RefcountDrawable;

/** A bitmap drawable that {@link DrawableDownloader} shares among its users by reference count. */
public class RefcountBitmapDrawable extends RefcountDrawable {

    public RefcountBitmapDrawable(Resources res, Bitmap bitmap,
            RefcountObject.RefcountListener<Bitmap> listener) {
        super(res, bitmap, new RefcountObject<>(bitmap, listener));
    }

    @SuppressWarnings("unchecked")
    public RefcountObject<Bitmap> getRefcountObject() {
        // The cast holds only while the inherited resource field holds the RefcountObject made in
        // the constructor.
        return (RefcountObject<Bitmap>) resource;
    }
}
