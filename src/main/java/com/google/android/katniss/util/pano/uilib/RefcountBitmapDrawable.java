package com.google.android.katniss.util.pano.uilib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawable that {@link DrawableDownloader} shares among its users by reference count. */
public class RefcountBitmapDrawable extends BitmapDrawable {
    private final RefcountObject<RefcountBitmapDrawable> mRefcountObject;

    public RefcountBitmapDrawable(Resources res, Bitmap bitmap,
            RefcountObject.RefcountListener<RefcountBitmapDrawable> listener) {
        super(res, bitmap);
        mRefcountObject = new RefcountObject<>(this, listener);
    }

    public RefcountObject<RefcountBitmapDrawable> getRefcountObject() {
        return mRefcountObject;
    }
}
