/*
 * A mutable holder for one detail page's images, colours, badge and sections, filled through its
 * Builder. The Builder's setters write directly into one shared DetailItem and return the Builder,
 * and build hands back that same object, not a copy.
 */
package com.google.android.katniss.data;

import android.net.Uri;

import java.util.List;

/** An item of a detail page as DetailItemLoader reads it from a content provider. */
public class DetailItem {
    /**
     * Public fields left unset keep Java defaults: 0 for numbers and null for URIs and the section
     * list.
     */
    public long id;
    public Uri foregroundImage;
    public float foregroundImageWidth;
    public float foregroundImageHeight;
    public float foregroundImagePadding;
    public int foregroundImageBackgroundColor;
    /**
     * The scale type is stored as a plain int with no range check.
     */
    public int foregroundImageScaleType;
    public Uri backgroundImage;
    public int colorHint;
    public Uri badgeUri;
    /**
     * sectionsUri and sections are separate fields; setting one neither fills nor clears the
     * other.
     */
    public Uri sectionsUri;
    public List<DetailSection> sections;

    public static class Builder {
        /**
         * Because build returns this instance, calls made on the Builder afterwards still change
         * the item already handed out.
         */
        private final DetailItem mDetailItem = new DetailItem();

        public Builder id(long id) {
            mDetailItem.id = id;
            return this;
        }

        public Builder foregroundImage(Uri foregroundImage) {
            mDetailItem.foregroundImage = foregroundImage;
            return this;
        }

        public Builder foregroundImageWidth(float foregroundImageWidth) {
            mDetailItem.foregroundImageWidth = foregroundImageWidth;
            return this;
        }

        public Builder foregroundImageHeight(float foregroundImageHeight) {
            mDetailItem.foregroundImageHeight = foregroundImageHeight;
            return this;
        }

        public Builder foregroundImagePadding(float foregroundImagePadding) {
            mDetailItem.foregroundImagePadding = foregroundImagePadding;
            return this;
        }

        public Builder foregroundImageBackgroundColor(int foregroundImageBackgroundColor) {
            mDetailItem.foregroundImageBackgroundColor = foregroundImageBackgroundColor;
            return this;
        }

        public Builder foregroundImageScaleType(int foregroundImageScaleType) {
            mDetailItem.foregroundImageScaleType = foregroundImageScaleType;
            return this;
        }

        public Builder backgroundImage(Uri backgroundImage) {
            mDetailItem.backgroundImage = backgroundImage;
            return this;
        }

        public Builder colorHint(int colorHint) {
            mDetailItem.colorHint = colorHint;
            return this;
        }

        public Builder badgeUri(Uri badgeUri) {
            mDetailItem.badgeUri = badgeUri;
            return this;
        }

        public Builder sectionsUri(Uri sectionsUri) {
            mDetailItem.sectionsUri = sectionsUri;
            return this;
        }

        public Builder sections(List<DetailSection> sections) {
            // The list is kept by reference, not copied.
            mDetailItem.sections = sections;
            return this;
        }

        public DetailItem build() {
            return mDetailItem;
        }
    }
}
