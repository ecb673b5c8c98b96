package com.google.android.katniss.data;

import android.content.Intent;

import com.google.android.apps.tvsearch.results.data.EntityInfo;

/**
 * Base class for displayed items.
 */
public abstract class Item {
    /**
     * Optional getters default to null, 0 or false, so subclasses override only what they provide.
     */
    public String getDisplayName() {
        return null;
    }

    public String getDisplayDescription() {
        return null;
    }

    /**
     * @return the intent for this item
     */
    abstract public Intent getIntent();

    /**
     * @return the URI of the intent for this item
     */
    abstract public String getIntentUri();

    /**
     * @return the publication date of the entity if otherwise unspecified in the description field
     */
    public String getDisplayDate() {
        return null;
    }

    /**
     * @return rating of this item
     */
    public String getDisplayRating() {
        return null;
    }

    /**
     * @return the length of this item
     */
    public String getDisplayLength() {
        return null;
    }

    /**
     * @return the width of this item
     */
    abstract public float getWidth();

    /**
     * @return the height of this item
     */
    abstract public float getHeight();

    /**
     * @return the URI of the thumbnail image
     */
    public String getThumbnailImageUri() {
        return null;
    }

    /**
     * @return the URI of the full size image
     */
    abstract public String getImageUri();

    /**
     * @return the attribution text of the image
     */
    public String getImageAttribution() {
        return null;
    }

    /**
     * @return the style for the overlay icon on top of this item
     */
    abstract public int getOverlayStyle();

    /**
     * @return the background color for this item
     */
    public int getBackgroundColor() {
        // 0 means no background color is specified.
        return 0;
    }

    /**
     * @return the number of user ratings
     */
    public String getUserRatingCount() {
        return null;
    }

    /**
     * @return the overlay texts of this item
     */
    public String[] getOverlayTexts() {
        return null;
    }

    /**
     * @return The URL of the overlay image
     */
    public String getOverlayImageUrl() {
        return null;
    }

    public String getBackgroundUri() {
        return null;
    }

    /**
     * @return The attribution to be displayed along with a background image.
     */
    public String getBackgroundAttribution() {
        return null;
    }

    /**
     * Subclasses must supply entity info; this class gives no default.
     */
    public abstract EntityInfo getEntityInfo();

    /*
     * @return Whether the image associated with this item needs faceDetection
     */
    public boolean needFaceDetection() {
        return false;
    }

    public int getProgress() {
        // -1 means the item has no progress to show.
        return -1;
    }

    public boolean hasDescription() {
        return false;
    }

    public boolean hasAdditionalDescriptionRow() {
        return false;
    }

    public String getPackageName() {
        return null;
    }

    public boolean hasRating(){
        return false;
    }

    public int getDisplayFormat() {
        // 0 is the default display format for subclasses that do not override it.
        return 0;
    }
}
