package com.google.android.katniss.data;

import android.content.Context;

import com.google.android.katniss.proto.SearchResults;

/**
 * This class represents an image type search result item.
 */
public class ImageSearchItem extends SearchItem {
    private float mDisplayedWidth;
    private boolean mIsAnimated;

    /**
     * Constructor for an image search entry.
     *
     * @param listEntry The current List Entry
     *
     * @param height The height of the image search item
     *
     * @param width The width of the image search item
     *
     * @param searchRow The search row that this image belongs to
     */
    public ImageSearchItem(Context context,
                           SearchResults.ListEntry listEntry,
                           int height,
                           int width,
                           ImageSearchRow searchRow) {
        // The given height and width are stored unchanged and returned by getHeight and getWidth.
        super(context, listEntry, height, width, false, false, null,
            false, 0, searchRow);
    }

    /**
     * @return The URL of the image thumbnail
     */
    @Override
    public String getThumbnailImageUri() {
        // All image URL getters need listEntry.image to be non-null.
        return mListItem.image.thumbnailUrl;
    }

    /**
     * @return The URL of the full size image
     */
    @Override
    public String getImageUri() {
        return mListItem.image.fullSizeImageUrl;
    }

    @Override
    public String getBackgroundUri() {
        // The background uses the same full-size image as getImageUri.
        return mListItem.image.fullSizeImageUrl;
    }

    /**
     * Stored as a float although set from an int.
     */
    public void setDisplayedWidth(int displayedWidth) {
        mDisplayedWidth = displayedWidth;
    }

    public float getDisplayedWidth() {
        return mDisplayedWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    public boolean isAnimated() {
        return mIsAnimated;
    }

    /**
     * One-way flag; nothing resets it to false.
     */
    public void setIsAnimated() {
        mIsAnimated = true;
    }
}
