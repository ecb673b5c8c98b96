/*
 * A mutable holder of a detail section's descriptive fields, filled through the nested Builder.
 * Each Builder setter writes straight into one Blurb and returns the Builder for chaining. build
 * returns that same object rather than a copy.
 */
package com.google.android.katniss.data;

import android.net.Uri;

import java.util.List;

/** The descriptive block of a detail section. */
public class Blurb {
    /**
     * All fields are public, and unset ones keep Java defaults: null for objects and 0 for rating
     * and progress.
     */
    public Uri contentUri;
    public String name;
    public String subname;
    public String description;
    public String category;
    public String contentDate;
    public String contentRating;
    public String contentLength;
    public String ratingCustom;
    public String ratingCount;
    public float rating;
    public Uri ratingIcon;
    public String accessDisplay;
    public Uri action;
    /**
     * actions and action are separate fields; setting one leaves the other untouched.
     */
    public List<DetailAction> actions;
    public Uri notifications;
    public int progress;

    public static class Builder {
        /**
         * There is one Blurb per Builder. Setters called after build still change the returned
         * Blurb, and calling build twice gives the same instance, so use a new Builder for each
         * Blurb.
         */
        private final Blurb mBlurb = new Blurb();

        public Builder contentUri(Uri contentUri) {
            mBlurb.contentUri = contentUri;
            return this;
        }

        public Builder name(String name) {
            mBlurb.name = name;
            return this;
        }

        public Builder subname(String subname) {
            mBlurb.subname = subname;
            return this;
        }

        public Builder description(String description) {
            mBlurb.description = description;
            return this;
        }

        public Builder category(String category) {
            mBlurb.category = category;
            return this;
        }

        public Builder contentDate(String contentDate) {
            mBlurb.contentDate = contentDate;
            return this;
        }

        public Builder contentRating(String contentRating) {
            mBlurb.contentRating = contentRating;
            return this;
        }

        public Builder contentLength(String contentLength) {
            mBlurb.contentLength = contentLength;
            return this;
        }

        public Builder ratingCustom(String ratingCustom) {
            mBlurb.ratingCustom = ratingCustom;
            return this;
        }

        public Builder ratingCount(String ratingCount) {
            mBlurb.ratingCount = ratingCount;
            return this;
        }

        /**
         * Setting a field twice keeps the last value.
         */
        public Builder rating(float rating) {
            mBlurb.rating = rating;
            return this;
        }

        public Builder ratingIcon(Uri ratingIcon) {
            mBlurb.ratingIcon = ratingIcon;
            return this;
        }

        public Builder accessDisplay(String accessDisplay) {
            mBlurb.accessDisplay = accessDisplay;
            return this;
        }

        public Builder action(Uri action) {
            mBlurb.action = action;
            return this;
        }

        public Builder actions(List<DetailAction> actions) {
            // The list is stored by reference, so later changes to the caller's list show in the
            // Blurb.
            mBlurb.actions = actions;
            return this;
        }

        public Builder notifications(Uri notifications) {
            mBlurb.notifications = notifications;
            return this;
        }

        public Builder progress(int progress) {
            mBlurb.progress = progress;
            return this;
        }

        public Blurb build() {
            return mBlurb;
        }
    }
}
