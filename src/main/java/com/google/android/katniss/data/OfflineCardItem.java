/*
 * Provides one fixed card item for when there is no network. Its label text and image URI are read
 * from resources once, in the constructor. Activating the card opens the Wi-Fi settings screen.
 * Every other display field is null, zero or a constant.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.util.SearchUtils;

/**
 * A single card item for no network connectivity.
 */
public class OfflineCardItem extends Item {
    private String mDisplayName;
    private String mImageUri;

    public OfflineCardItem(Context context) {
        // The label is read from a string resource, and the image resource is turned into a URI
        // through SearchUtils.
        mDisplayName = context.getResources().getString(2131361849);

        mImageUri = SearchUtils.resourceToUri(context, 2130837517);
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getDisplayDescription() {
        return null;
    }

    @Override
    public String getDisplayDate() {
        return null;
    }

    @Override
    public String getDisplayRating() {
        return null;
    }

    @Override
    public String getDisplayLength() {
        return null;
    }

    @Override
    public boolean hasDescription() {
        return true;
    }

    @Override
    public float getHeight() {
        // Size is a constant that does not depend on screen density, unlike SearchItem, which
        // converts pixels to dip.
        return 100;
    }

    @Override
    public float getWidth() {
        return 200;
    }

    @Override
    public String getThumbnailImageUri() {
        // The thumbnail and the full image share the same resource URI.
        return mImageUri;
    }

    @Override
    public String getImageUri() {
        return mImageUri;
    }

    @Override
    public String getImageAttribution() {
        return null;
    }

    @Override
    public String getIntentUri() {
        // getIntent never returns null here, so the null branch is never taken.
        Intent intent = getIntent();
        // The intent is serialized in the intent: URI scheme.
        return intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : null;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLUE;
    }

    @Override
    public String[] getOverlayTexts() {
        return null;
    }

    @Override
    public String getOverlayImageUrl() {
        return null;
    }

    @Override
    public int getOverlayStyle() {
        return 0;
    }

    @Override
    public String getBackgroundUri() {
        return null;
    }

    @Override
    public String getBackgroundAttribution() {
        return null;
    }

    @Override
    public Intent getIntent() {
        // A new Wi-Fi settings intent is built on every call.
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    @Override
    public boolean needFaceDetection() {
        return false;
    }

    @Override
    public EntityInfo getEntityInfo() {
        return null;
    }

    @Override
    public String getUserRatingCount() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }
}
